/*
 * Handles setting and changing the pay password, sending email and mobile verification codes,
 * looking up a card type and adding a bank card. It forwards HttpParams to WalletPayPwdModel and
 * returns each result to WalletPayPwdPositionView. Each request reaches the model only when one is
 * set, and each result reaches the view only when one is attached. The view's result methods are
 * named inconsistently, so follow the callbacks below when adding a call.
 */
package com.mivebex.openhr.mvp.presenter;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.home.mine.multitem.ItemCardType;
import com.mivebex.openhr.mvp.base.BasePresenter;
import com.mivebex.openhr.mvp.listener.ReqPerWalletPayPwdListener;
import com.mivebex.openhr.mvp.model.WalletPayPwdModel;
import com.mivebex.openhr.mvp.view.WalletPayPwdPositionView;

public class WalletPayPwdPositionPresenter extends BasePresenter<WalletPayPwdModel,WalletPayPwdPositionView> implements ReqPerWalletPayPwdListener {

    @Override
    protected void onViewDestroy() {

    }

    /**
     * Setting and modifying use separate model calls and separate callbacks, so a screen can tell
     * which of the two finished.
     */
    public void setPayPassword(HttpParams httpParams) {

        if (model!=null)
            model.setPayPassword(httpParams,this);

    }

    public void modifyPayPassword(HttpParams httpParams) {

        if (model != null)
            model.modifyPayPassword(httpParams,this);

    }

    /**
     * get code of email
     * @param httpParams
     */
    public void sendEmailCode(HttpParams httpParams) {

        if (model!=null)
            model.sendEmailCode(httpParams,this);

    }

    /**
     * get code of mobile
     * @param httpParams
     */
    public void sendMobileCode(HttpParams httpParams) {

        if (model!=null)
            model.sendMobileCode(httpParams,this);

    }

    public void findCardType(HttpParams httpParams) {

        if (model!=null)
            model.findCardType(httpParams,this);

    }

    public void addBankCard(HttpParams httpParams) {

        if (model!=null)
            model.addBankCard(httpParams,this);

    }

    /**
     * getView().setPayPassword here delivers the outcome to the view, not a new request. The same
     * holds for modifyPayPassword in the next callback.
     */
    @Override
    public void onSetPatPasswordResult(boolean flag, String err) {

        if (getView()!=null){
            getView().setPayPassword(flag,err);
        }

    }

    @Override
    public void onmodifyPayPasswordResult(boolean flag, String err) {

        if (getView() != null) {
            getView().modifyPayPassword(flag, err);
        }

    }

    @Override
    public void onSendEmailCodeResult(boolean flag, String err) {

        if (getView() != null) {
            getView().onSendEmailCodeResult(flag, err);
        }

    }

    @Override
    public void onSendMobileCodeResult(boolean flag, String err) {

        if (getView() != null) {
            getView().onSendMobileCodeResult(flag, err);
        }

    }

    /**
     * A single ItemCardType comes back, not a list, and is passed to the view unchanged.
     */
    @Override
    public void onfindCardTypeResult(boolean flag, String err, ItemCardType itemCardType) {

        if (getView()!=null){
            getView().onfindCardTypeResult(flag, err,itemCardType);
        }

    }

    /**
     * Adding a card reports only a success flag and error text.
     */
    @Override
    public void onaddBankCardResult(boolean flag, String err) {

        if (getView()!=null){
            getView().onaddBankCardResult(flag,err);
        }

    }
}
