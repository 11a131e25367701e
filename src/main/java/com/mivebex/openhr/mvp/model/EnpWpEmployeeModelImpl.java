/*
 * Implements EnpWpEmployeeModel with asynchronous OkGo POSTs whose replies reach a
 * ReqEnpWpEmployeeListener through JsonCallBack. Status 0 is treated as success. Any other status
 * passes the server's message with a false flag, and onError passes the str_req_error text.
 */
package com.mivebex.openhr.mvp.model;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.mivebex.openhr.R;
import com.mivebex.openhr.MiveBexApplication;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.home.mine.multitem.item.ItemEnpWpStaff;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemCommon;
import com.mivebex.openhr.mvp.listener.ReqEnpWpEmployeeListener;

import java.util.List;

public class EnpWpEmployeeModelImpl implements EnpWpEmployeeModel {
    @Override
    public void getEmployeeList(HttpParams params, final ReqEnpWpEmployeeListener reqEnpWpEmployeeListener, final int type) {
        OkGo.<ItemCommon<List<ItemEnpWpStaff>>>post(Url.URL_PERSONAL_LIST)
                .params(params)
                .execute(new JsonCallBack<ItemCommon<List<ItemEnpWpStaff>>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<List<ItemEnpWpStaff>>> response) {
                        super.onSuccess(response);
                        ItemCommon<List<ItemEnpWpStaff>> itemCommonCommon = response.body();
                        if(itemCommonCommon.getStatus() == 0){
                            reqEnpWpEmployeeListener.onGetEmployeeList(true, itemCommonCommon.getMsg(), itemCommonCommon.getResult(), type);
                        }else {
                            // Unlike EnpReceiveApplyModelImpl, a nonzero status drops the result
                            // and passes null, so the listener sees a list only together with a
                            // true flag.
                            reqEnpWpEmployeeListener.onGetEmployeeList(false, itemCommonCommon.getMsg(), null, type);
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<List<ItemEnpWpStaff>>> response) {
                        super.onError(response);
                        reqEnpWpEmployeeListener.onGetEmployeeList(false, MiveBexApplication.getContext().getString(R.string.str_req_error), null, type);
                    }
                });
    }

    @Override
    public void modifyEmployeeState(HttpParams params, final ReqEnpWpEmployeeListener reqEnpWpEmployeeListener) {
        // Raw ItemCommon is used because the reply's result is never read, only its status and
        // message. The caller learns nothing back except whether the change took.
        OkGo.<ItemCommon>post(Url.URL_MODIFY_WORKING_PERSONAL)
                .params(params)
                .execute(new JsonCallBack<ItemCommon>() {
                    @Override
                    public void onSuccess(Response<ItemCommon> response) {
                        super.onSuccess(response);
                        ItemCommon itemCommon = response.body();
                        if(itemCommon.getStatus() == 0){
                            reqEnpWpEmployeeListener.onModifyEmployeeState(true, itemCommon.getMsg());
                        }else {
                            reqEnpWpEmployeeListener.onModifyEmployeeState(false, itemCommon.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon> response) {
                        super.onError(response);
                        // Every failed request yields the same fixed message, so the listener
                        // cannot tell one kind of request failure from another here.
                        reqEnpWpEmployeeListener.onModifyEmployeeState(false, MiveBexApplication.getContext().getString(R.string.str_req_error));
                    }
                });
    }
}
