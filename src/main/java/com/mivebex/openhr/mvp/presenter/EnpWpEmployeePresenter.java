/*
 * Loads an enterprise's employee list and changes an employee's state, relaying each request to
 * EnpWpEmployeeModel with this presenter as listener and forwarding the model's replies to
 * EnpWpEmployeeView. A missing model drops the request, and a missing view drops the reply.
 */
package com.mivebex.openhr.mvp.presenter;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.home.mine.multitem.item.ItemEnpWpStaff;
import com.mivebex.openhr.mvp.base.BasePresenter;
import com.mivebex.openhr.mvp.listener.ReqEnpWpEmployeeListener;
import com.mivebex.openhr.mvp.model.EnpWpEmployeeModel;
import com.mivebex.openhr.mvp.view.EnpWpEmployeeView;

import java.util.List;

public class EnpWpEmployeePresenter extends BasePresenter<EnpWpEmployeeModel, EnpWpEmployeeView> implements ReqEnpWpEmployeeListener {
    @Override
    protected void onViewDestroy() {

    }

    /**
     * type is not read here; it rides along with the request, and the type the callback receives
     * is handed to the view unchanged beside the ItemEnpWpStaff list.
     */
    public void getEmployeeList(HttpParams params, int type) {
        if (model != null) {
            model.getEmployeeList(params, this, type);
        }
    }

    public void modifyEmployeeState(HttpParams params) {
        if (model != null) {
            model.modifyEmployeeState(params, this);
        }
    }

    @Override
    public void onGetEmployeeList(boolean isSuccess, String errMsg, List<ItemEnpWpStaff> beans, int type) {
        if (getView() != null) {
            getView().onGetEmployeeListResult(isSuccess, errMsg, beans, type);
        }
    }

    /**
     * The state change reply carries only the status and message.
     */
    @Override
    public void onModifyEmployeeState(boolean isSuccess, String errMsg) {
        if (getView() != null) {
            getView().onModifyEmployeeState(isSuccess, errMsg);
        }
    }
}
