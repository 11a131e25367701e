/*
 * Forwards payment requests and Ali order checks from a pay screen to PayModel and relays each
 * outcome to PayView. Both getPay and checkAliOrder pass this presenter as the PayAppliedListener,
 * so the model's results come back through onGetPayResult and onCheckAliOrderResult. Those
 * callbacks carry only a success flag and error text, and they do nothing when getView() is null.
 */
package com.mivebex.openhr.mvp.presenter;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.mvp.base.BasePresenter;
import com.mivebex.openhr.mvp.listener.PayAppliedListener;
import com.mivebex.openhr.mvp.model.PayModel;
import com.mivebex.openhr.mvp.view.PayView;

public class PayPresenter extends BasePresenter<PayModel, PayView>
        implements PayAppliedListener {
    public void getPay(HttpParams params) {
        if (model != null) {
            model.getPayApplied(params, this);
        }
    }

    public void checkAliOrder(HttpParams params) {
        if (model != null) {
            model.checkAliOrder(params, this);
        }
    }

    @Override
    protected void onViewDestroy() {

    }

    @Override
    public void onGetPayResult(boolean isSuccess, String err) {
        if (getView() != null) {
            getView().getPayResult(isSuccess, err);
        }
    }

    @Override
    public void onCheckAliOrderResult(boolean isSuccess, String err) {
        if (getView() != null) {
            getView().checkAliOrderResult(isSuccess, err);
        }
    }
}
