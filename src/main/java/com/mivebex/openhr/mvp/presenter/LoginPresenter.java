/*
 * Passes login requests and user-existence checks from LoginView to LoginModel, with this
 * presenter as LoginListener. Each result is relayed back to the view when one is attached.
 * Nothing is sent while the model is null.
 */
package com.mivebex.openhr.mvp.presenter;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.mvp.base.BasePresenter;
import com.mivebex.openhr.mvp.item.UserInfo;
import com.mivebex.openhr.mvp.listener.LoginListener;
import com.mivebex.openhr.mvp.model.LoginModel;
import com.mivebex.openhr.mvp.view.LoginView;

public class LoginPresenter extends BasePresenter<LoginModel, LoginView> implements LoginListener {
    @Override
    protected void onViewDestroy() {
    }

    /**
     * 登录
     * @param param
     */
    public void login(HttpParams param){
        if (model!=null){
            model.login(param,this);
        }
    }
    /**
     * 查询用户是否存在
     * @param param
     */
    public void checkUser(HttpParams param){
        if(model!=null){
            model.checkUser(param,this);
        }
    }
    @Override
    public void onLoginResult(boolean success, String msg, UserInfo userInfo) {
        if(getView()!=null){
            // A login result carries a UserInfo, while the user check returns only a flag and a
            // message.
            getView().onLoginResult(success,msg,userInfo);
        }
    }

    @Override
    public void oncheckUserResult(boolean success, String msg) {
        if(getView()!=null){
            getView().oncheckUserResult(success,msg);
        }
    }
}
