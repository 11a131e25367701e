/*
 * Fetches a list of achievement records by posting the caller's HttpParams to the achievement-list
 * endpoint and passes the decoded outcome to a listener. The result arrives later through an OkGo
 * callback, so getAchieveList returns before the listener is called with a success flag, a message
 * and the list.
 */
package com.mivebex.openhr.mvp.model;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.mivebex.openhr.R;
import com.mivebex.openhr.MiveBexApplication;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemCommon;
import com.mivebex.openhr.mvp.item.ItemPerAchieveInfoList;
import com.mivebex.openhr.mvp.listener.PerPageAchieveListListener;

import java.util.List;

public class PerAchieveListModelImpl implements PerAchieveListModel {

    @Override
    public void getAchieveList(HttpParams params, final PerPageAchieveListListener perPageAchieveListListener) {
        OkGo.<ItemCommon<List<ItemPerAchieveInfoList>>>post(Url.URL_SHOW_ACHIEVE_LIST)
                .params(params).execute(new JsonCallBack<ItemCommon<List<ItemPerAchieveInfoList>>>() {
            @Override
            public void onSuccess(Response<ItemCommon<List<ItemPerAchieveInfoList>>> response) {
                super.onSuccess(response);
                ItemCommon<List<ItemPerAchieveInfoList>> itemCommon = response.body();
                // A status of 0 is the only success signal. Any other value reports failure with
                // the server's message and whatever result the body holds, so a failure can still
                // carry a list.
                if (itemCommon.getStatus() == 0) {
                    perPageAchieveListListener.getAchieveListResult(true,itemCommon.getMsg(),itemCommon.getResult());
                } else {
                    perPageAchieveListListener.getAchieveListResult(false,itemCommon.getMsg(),itemCommon.getResult());
                }
            }

            @Override
            public void onError(Response<ItemCommon<List<ItemPerAchieveInfoList>>> response) {
                super.onError(response);
                // Network or parsing errors carry the localized request-error string and a null
                // list, so listeners have to handle null.
                perPageAchieveListListener.getAchieveListResult(false,MiveBexApplication.getContext().getString(R.string.str_req_error),null);
            }
        });
    }
}
