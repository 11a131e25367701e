/*
 * Gets a string from the model and gives it straight to the view. Unlike the listener-based
 * presenters, the model returns the value from the call itself.
 */
package com.mivebex.openhr.mvp.presenter;

import com.mivebex.openhr.mvp.base.BasePresenter;
import com.mivebex.openhr.mvp.model.DiscoverModel;
import com.mivebex.openhr.mvp.view.DiscoverView;

public class DiscoverPresenter extends BasePresenter<DiscoverModel, DiscoverView> {

    /**
     * Stops any model request when the view goes away.
     */
    @Override
    protected void onViewDestroy() {
        if (model != null) {
            model.stopRequest();
        }
    }

    public void getData() {
        // Stays null when no model is attached, and the view still receives setData(null) in that
        // case.
        String data = null;
        if (model != null) {
            data = model.getDataFromNet();
        }
        if (getView() != null) {
            getView().setData(data);
        }
    }

}
