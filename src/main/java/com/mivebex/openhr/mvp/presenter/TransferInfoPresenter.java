/*
 * Connects a transfer-info screen to TransferInfoModel for personal and company transfer details,
 * addAttent, deleteAttent and checkFellow. The two transfer requests share one success callback
 * and one failure callback, so the view is not told which of them answered. The other three
 * requests answer through flag-and-message callbacks instead. Requests are skipped without a
 * model, and answers are dropped without a view.
 */
package com.mivebex.openhr.mvp.presenter;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.mvp.base.BasePresenter;
import com.mivebex.openhr.mvp.item.ItemTransferInfo;
import com.mivebex.openhr.mvp.listener.ReqTransferInfoListener;
import com.mivebex.openhr.mvp.model.TransferInfoModel;
import com.mivebex.openhr.mvp.view.TransferInfoView;

public class TransferInfoPresenter extends BasePresenter<TransferInfoModel, TransferInfoView> implements ReqTransferInfoListener {

    @Override
    protected void onViewDestroy() {

    }

    /*请求个人转账信息*/
    public void reqPerTransferInfo(HttpParams params) {
        // The presenter method is reqPerTransferInfo, but it calls the model's reqPerTransfer.
        // Both transfer requests answer through onReqTransferInfoSuccess or
        // onReqTransferInfoFailed.
        if (model != null)
            model.reqPerTransfer(params, this);
    }

    /*请求企业转账信息*/
    public void reqEnterTransferInfo(HttpParams params) {
        if (model != null)
            model.reqEnterTransfer(params, this);
    }

    //加关注
    public void addAttent(HttpParams params) {
        if (model != null) {
            model.addAttent(params, this);
        }
    }

    //取消关注
    public void deleteAttent(HttpParams params) {
        if (model != null) {
            model.deleteAttent(params, this);
        }
    }

    //接口检查是否好友
    public void checkFellow(HttpParams params) {
        if (model != null) {
            model.checkFellow(params, this);
        }
    }

    /**
     * Success carries only the ItemTransferInfo and failure only a message, so this pair has no
     * isSuc flag as the other callbacks do.
     */
    @Override
    public void onReqTransferInfoSuccess(ItemTransferInfo info) {
        if (getView() != null) {
            getView().reqTransferInfoSuccess(info);
        }
    }

    //返回错误信息
    @Override
    public void onReqTransferInfoFailed(String errorMsg) {
        // Failures go to the view's general loadDataFailed, not to a transfer-specific method.
        if (getView() != null) {
            getView().loadDataFailed(errorMsg);
        }
    }

    @Override
    public void onAddAttentResult(boolean isSuc, String msg) {
        if (getView() != null) {
            getView().addAttentResult(isSuc, msg);
        }
    }

    @Override
    public void onDeleteAttentResult(boolean isSuc, String msg) {
        if (getView() != null) {
            getView().deleteAttentResult(isSuc, msg);
        }
    }

    /**
     * The check reports only a flag and a message, and the view decides what the flag means for
     * the screen.
     */
    @Override
    public void onCheckFellowResult(boolean isSuc, String msg) {
        if (getView() != null) {
            getView().checkFellowResullt(isSuc, msg);
        }
    }
}
