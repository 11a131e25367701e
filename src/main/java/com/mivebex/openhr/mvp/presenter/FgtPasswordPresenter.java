/*
 * Handles password recovery: resetting the password and sending a verification code by email or by
 * mobile, each sent to FgtPasswordModel with this presenter as listener. All three replies carry
 * only isSuccess and errMsg and are passed to the FgtPasswordView method of the same name. The
 * presenter enforces no order between sending a code and calling forgetPassword.
 */
package com.mivebex.openhr.mvp.presenter;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.mvp.base.BasePresenter;
import com.mivebex.openhr.mvp.listener.ReqFgtPasswordListener;
import com.mivebex.openhr.mvp.model.FgtPasswordModel;
import com.mivebex.openhr.mvp.view.FgtPasswordView;

public class FgtPasswordPresenter extends BasePresenter<FgtPasswordModel, FgtPasswordView> implements ReqFgtPasswordListener {
    @Override
    protected void onViewDestroy() {

    }

    /**
     * If model is null the reset is skipped with no callback, so the view never receives an
     * onForgetPasswordResult for that call.
     */
    public void forgetPassword(HttpParams params) {
        if (model != null) {
            model.forgetPassword(params, this);
        }
    }

    /**
     * The email and mobile code requests are independent; each reports back through its own
     * callback.
     */
    public void sendEmailCode(HttpParams params) {
        if (model != null) {
            model.sendEmailCode(params, this);
        }
    }

    public void sendMobileCode(HttpParams params) {
        if (model != null) {
            model.sendMobileCode(params, this);
        }
    }

    @Override
    public void onForgetPasswordResult(boolean isSuccess, String errMsg) {
        if (getView() != null) {
            getView().onForgetPasswordResult(isSuccess, errMsg);
        }
    }

    @Override
    public void onSendEmailCodeResult(boolean isSuccess, String errMsg) {
        if (getView() != null) {
            getView().onSendEmailCodeResult(isSuccess, errMsg);
        }
    }

    @Override
    public void onSendMobileCodeResult(boolean isSuccess, String errMsg) {
        if (getView() != null) {
            getView().onSendMobileCodeResult(isSuccess, errMsg);
        }
    }
}
