/*
 * Loads the list of positions the user applied to from URL_GET_INTERVIEW_LIST_DETAILS and returns
 * it to ReqPerPostAppliedListener together with the caller's displayType.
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
import com.mivebex.openhr.mvp.item.ItemPostContent;
import com.mivebex.openhr.mvp.listener.ReqPerPostAppliedListener;

import java.util.List;

public class PerPostAppliedModelImpl implements PerPostAppliedModel{

    @Override
    public void getPostApplied(HttpParams params, final ReqPerPostAppliedListener reqPerPostAppliedListener, final int displayType) {
        OkGo.<ItemCommon<List<ItemPostContent>>>post(Url.URL_GET_INTERVIEW_LIST_DETAILS)
                .params(params)
                .execute(new JsonCallBack<ItemCommon<List<ItemPostContent>>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<List<ItemPostContent>>> response) {
                        super.onSuccess(response);
                        ItemCommon<List<ItemPostContent>> itemCommon = response.body();
                        // The list is taken before the status check and forwarded in both
                        // branches, so a non-zero status may still come with entries.
                        List<ItemPostContent> itemPostContentList = itemCommon.getResult();
                        if (itemCommon.getStatus() == 0) {
                            reqPerPostAppliedListener.onGetPostAppliedResult(true, itemCommon.getMsg(), itemPostContentList, displayType);
                        } else {
                            reqPerPostAppliedListener.onGetPostAppliedResult(false, itemCommon.getMsg(), itemPostContentList, displayType);
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<List<ItemPostContent>>> response) {
                        super.onError(response);
                        // A request failure gives a null list, never an empty one, so the listener
                        // has to handle null here.
                        reqPerPostAppliedListener.onGetPostAppliedResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error),null, displayType);
                    }
                });
    }
}
