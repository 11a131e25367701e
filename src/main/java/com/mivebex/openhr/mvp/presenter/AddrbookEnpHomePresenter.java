/*
 * Sends three requests from the enterprise address book screen to the model: a staff list, a
 * sector list and sector creation. This presenter is the listener for each request, and each
 * result is forwarded to the matching view method. The null checks mean a request without a model
 * does nothing, and a result that arrives after the view is gone is discarded.
 */
package com.mivebex.openhr.mvp.presenter;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.mvp.base.BasePresenter;
import com.mivebex.openhr.mvp.item.ItemSector;
import com.mivebex.openhr.mvp.item.ItemStaff;
import com.mivebex.openhr.mvp.listener.ReqAddrbookEnpHomeListener;
import com.mivebex.openhr.mvp.model.AddrbookEnpHomeModel;
import com.mivebex.openhr.mvp.view.AddrbookEnpHomeView;

import java.util.List;

public class AddrbookEnpHomePresenter extends BasePresenter<AddrbookEnpHomeModel, AddrbookEnpHomeView> implements ReqAddrbookEnpHomeListener {

    @Override
    protected void onViewDestroy() {

    }

    /**
     * Page is echoed back in onGetAddrbookListResult so the view can tell a first load from a
     * later page.
     */
    public void getAddrbookList(HttpParams params, int page) {
        if (model != null) {
            model.getAddrbookList(params, this,page);
        }
    }

    public void getSectorList(HttpParams params, int page) {
        if (model != null) {
            model.getSectorList(params, this,page);
        }
    }

    /**
     * Takes no page; the result carries the single ItemSector the model reports back, or whatever
     * it passes on failure.
     */
    public void createSector(HttpParams params) {
        if (model != null) {
            model.createSector(params, this);
        }
    }

    @Override
    public void onGetAddrbookListResult(boolean isSuccess, String msg, List<ItemStaff> list, int page) {
        if (getView() != null) {
            getView().onGetAddrbookListResult(isSuccess, msg, list,page);
        }
    }

    @Override
    public void onGetSectorListResult(boolean isSuccess, String msg, List<ItemSector> list, int page) {
        if (getView() != null) {
            getView().onGetSectorListResult(isSuccess, msg, list,page);
        }
    }

    /**
     * The sector object is forwarded unchanged, so the view receives exactly what the model
     * passed, null included.
     */
    @Override
    public void onCreateSectorResult(boolean isSuccess, String msg, ItemSector sector) {
        if (getView() != null) {
            getView().onCreateSectorResult(isSuccess, msg, sector);
        }
    }

}
