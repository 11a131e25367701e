/*
 * Drives the sign-up steps of a registration screen: sending and checking email or mobile codes,
 * checking a nickname, registering, and the first-login call. Each request forwards its HttpParams
 * to RegisterModel with this presenter as the ReqRegisterListener. Each answer comes back through
 * a matching callback that passes the success flag and message straight to RegisterView. No
 * request is sent when the model is absent, and no answer is shown when getView() is null. Only
 * register returns a payload, a UserInfo; every other step reports just a flag and a message.
 */
package com.mivebex.openhr.mvp.presenter;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.mvp.base.BasePresenter;
import com.mivebex.openhr.mvp.item.UserInfo;
import com.mivebex.openhr.mvp.listener.ReqRegisterListener;
import com.mivebex.openhr.mvp.model.RegisterModel;
import com.mivebex.openhr.mvp.view.RegisterView;

public class ReqRegisterPresenter extends BasePresenter<RegisterModel, RegisterView> implements ReqRegisterListener {
    @Override
    protected void onViewDestroy() {

    }

    /**
     * The UserInfo from the model reaches the view unchanged through onRegisterResult; this
     * presenter stores nothing from it.
     */
    public void register(HttpParams params) {
        if (model != null) {
            model.register(params, this);
        }
    }

    @Override
    public void onRegisterResult(boolean isSuc, String msg, UserInfo info) {
        if (getView() != null) {
            getView().onRegisterResult(isSuc, msg, info);
        }
    }

    /**
     * Sending and checking codes are separate calls with separate callbacks for email and for
     * mobile. The presenter does not link a send to its later check, so the order of those steps
     * rests with the caller.
     */
    public void sendEmailCode(HttpParams params) {
        if (model != null) {
            model.sendEmailCode(params, this);
        }
    }

    @Override
    public void onSendEmailCodeResult(boolean isSuc, String msg) {
        if (getView() != null) {
            getView().onSendEmailCodeResult(isSuc, msg);
        }
    }

    public void sendMobileCode(HttpParams params) {
        if (model != null) {
            model.sendMobileCode(params, this);
        }
    }

    @Override
    public void onSendMobileCodeResult(boolean isSuc, String msg) {
        if (getView() != null) {
            getView().onSendMobileCodeResult(isSuc, msg);
        }
    }

    public void checkEmailCode(HttpParams params) {
        if (model != null) {
            model.checkEmailCode(params, this);
        }
    }

    @Override
    public void onCheckEmialCodeResult(boolean isSuc, String msg) {
        if (getView() != null) {
            getView().onCheckEmialCodeResult(isSuc, msg);
        }
    }

    public void checkMobileCode(HttpParams params) {
        if (model != null) {
            model.checkMobileCode(params, this);
        }
    }

    @Override
    public void onCheckMobileCodeResult(boolean isSuc, String msg) {
        if (getView() != null) {
            getView().onCheckMobileCodeResult(isSuc, msg);
        }
    }

    /**
     * firstLogin reports only a flag and a message, with no UserInfo as register has.
     */
    public void firstLogin(HttpParams params) {
        if (model != null) {
            model.firstLogin(params, this);
        }
    }

    @Override
    public void onFirstLoginResult(boolean isSuc, String msg) {
        if (getView() != null) {
            getView().onFirstLoginResult(isSuc, msg);
        }
    }

    /**
     * The nickname check is independent of the code and register calls, so from this class's side
     * it can be issued at any point.
     */
    public void checkNickname(HttpParams params) {
        if (model != null) {
            model.checkNickname(params, this);
        }
    }

    @Override
    public void onCheckNicknameResult(boolean isSuc, String msg) {
        if (getView() != null) {
            getView().onCheckNicknameResult(isSuc, msg);
        }
    }
}
