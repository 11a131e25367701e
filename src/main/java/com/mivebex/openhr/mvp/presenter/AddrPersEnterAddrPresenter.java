/*
 * Passes two paged list requests from the view to the model and hands each result back to the
 * view. Each request passes this presenter as the model's listener, so results come back through
 * the two listener methods below, each with the page it was asked for. A request is dropped
 * silently when no model is attached. A result is dropped when no view is attached.
 */
package com.mivebex.openhr.mvp.presenter;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.mvp.base.BasePresenter;
import com.mivebex.openhr.mvp.item.ItemSector;
import com.mivebex.openhr.mvp.item.ItemStaff;
import com.mivebex.openhr.mvp.listener.ReqPersEnterAddrListener;
import com.mivebex.openhr.mvp.model.AddrPersEnterAddrModel;
import com.mivebex.openhr.mvp.view.AddrPersAddrCollView;

import java.util.List;

public class AddrPersEnterAddrPresenter extends BasePresenter<AddrPersEnterAddrModel, AddrPersAddrCollView> implements ReqPersEnterAddrListener {

    @Override
    protected void onViewDestroy() {

    }

    /**
     * The page number goes through unchanged so the view can match a returning staff list to the
     * page it requested.
     */
    public void getEnterCollList(HttpParams params, int page) {
        if (model != null) {
            model.getEnterCollList(params, this, page);
        }
    }

    public void getSectorList(HttpParams params, int page) {
        if (model != null) {
            model.getSectorList(params, this,page);
        }
    }


    /**
     * Staff-list results go to onGetAddrCollListResult; sector results use the separate method
     * below.
     */
    @Override
    public void onGetAddrCollListListener(boolean isSuccess, String msg, List<ItemStaff> list, int page) {
        if (getView() != null) {
            getView().onGetAddrCollListResult(isSuccess, msg, list, page);
        }
    }

    @Override
    public void onGetSectorListListener(boolean isSuccess, String msg, List<ItemSector> list, int page) {
        if (getView() != null) {
            getView().onGetSectorListResult(isSuccess, msg, list, page);
        }
    }

}
