/*
 * Handles three lists of ItemAuditInfoBean: audit, cc and apply. Each has one request method and
 * one callback. Every request carries an int requestType that the callback hands back unchanged,
 * so the view can tell which kind of load a result answers. The model or view is checked for null
 * before each use, so missing ones turn a call into a no-op.
 */
package com.mivebex.openhr.mvp.presenter;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.home.work.audit.bean.ItemAuditInfoBean;
import com.mivebex.openhr.mvp.base.BasePresenter;
import com.mivebex.openhr.mvp.listener.ReqAuditListListener;
import com.mivebex.openhr.mvp.model.AuditInfoListModel;
import com.mivebex.openhr.mvp.view.AuditInfoListView;

import java.util.List;

public class AuditInfoListPresenter extends BasePresenter<AuditInfoListModel, AuditInfoListView> implements ReqAuditListListener {
    @Override
    protected void onViewDestroy() {

    }

    /**
     * The public name is getAuditInfoList but it calls model.getAuditList; the answer comes back
     * through onGetAuditListResult.
     */
    public void getAuditInfoList(HttpParams params, int requestType) {
        if (model != null) {
            model.getAuditList(params, this, requestType);
        }
    }


    public void getCcList(HttpParams params, int requestType) {
        if (model != null) {
            model.getCcList(params, this, requestType);
        }
    }

    public void getApplyList(HttpParams params, int requestType) {
        if (model != null) {
            model.getApplyList(params, this, requestType);
        }
    }

    /**
     * Forwards to the view's onGetAuditInfoListResult, matching the public request name rather
     * than the listener name.
     */
    @Override
    public void onGetAuditListResult(boolean isSuccess, String msg, List<ItemAuditInfoBean> list, int requestType) {
        if (getView() != null) {
            getView().onGetAuditInfoListResult(isSuccess, msg, list, requestType);
        }
    }

    /**
     * Cc and apply results share the same item type and requestType echo as audit results.
     */
    @Override
    public void onGetCcListResult(boolean isSuccess, String msg, List<ItemAuditInfoBean> list, int requestType) {
        if (getView() != null) {
            getView().onGetCcListResult(isSuccess, msg, list, requestType);
        }
    }

    @Override
    public void onGetApplyListResult(boolean isSuccess, String msg, List<ItemAuditInfoBean> list, int requestType) {
        if (getView() != null) {
            getView().onGetApplyListResult(isSuccess, msg, list, requestType);
        }
    }

}
