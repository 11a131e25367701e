/*
 * Sends the contact-list request and the add and delete requests for a follow from the view to the
 * model, with this presenter as the listener. Each of the three callbacks forwards its result to
 * one view method. Calls are skipped when no model or view is attached.
 */
package com.mivebex.openhr.mvp.presenter;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.mvp.base.BasePresenter;
import com.mivebex.openhr.mvp.item.ItemContact;
import com.mivebex.openhr.mvp.listener.RequestAddrbookListener;
import com.mivebex.openhr.mvp.model.AddrbookModel;
import com.mivebex.openhr.mvp.view.AddrbookView;

import java.util.List;

public class AddrbookPresenter extends BasePresenter<AddrbookModel, AddrbookView> implements RequestAddrbookListener {


    @Override
    protected void onViewDestroy() {

    }

    /**
     * The page is echoed in onShowFriendShipInfoResult so the view can append or replace the
     * contact list.
     */
    public void showFriendShipInfo(HttpParams params, int page) {
        if (model != null) {
            model.showFriendShipInfo(params, this,page);
        }
    }

    public void addAttent(HttpParams params) {
        if (model != null) {
            model.addAttent(params, this);
        }
    }

    public void deleteAttent(HttpParams params) {
        if (model != null) {
            model.deleteAttent(params, this);
        }
    }

    @Override
    public void onShowFriendShipInfoResult(boolean isSuccess, String msg, List<ItemContact> list,int page) {
        if (getView() != null) {
            getView().onShowFriendShipInfoResult(isSuccess, msg, list,page);
        }
    }

    /**
     * The view method drops the "on" prefix: onAddAttentResult forwards to addAttentResult, and
     * onDeleteAttentResult forwards to deleteAttentResult.
     */
    @Override
    public void onAddAttentResult(boolean isSuccess, String msg) {
        if (getView() != null) {
            getView().addAttentResult(isSuccess, msg);
        }
    }

    @Override
    public void onDeleteAttentResult(boolean isSuccess, String msg) {
        if (getView() != null) {
            getView().deleteAttentResult(isSuccess, msg);
        }
    }

}
