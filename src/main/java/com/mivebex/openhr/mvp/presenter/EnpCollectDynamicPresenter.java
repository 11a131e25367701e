/*
 * Loads a paged list of collected dynamics, given as ItemInfoShare items, and forwards the result
 * to the view. It shares EnpCollectListener with the position presenter, so it must implement
 * every callback. Only onGetCollectDynamicResult does anything; the rest are empty and their
 * results are discarded.
 */
package com.mivebex.openhr.mvp.presenter;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.home.mine.multitem.ItemEnpCollectSheet;
import com.mivebex.openhr.mvp.base.BasePresenter;
import com.mivebex.openhr.mvp.item.ItemInfoShare;
import com.mivebex.openhr.mvp.listener.EnpCollectListener;
import com.mivebex.openhr.mvp.model.EnpCollectModel;
import com.mivebex.openhr.mvp.view.EnpCollectDynamicView;

import java.util.List;

public class EnpCollectDynamicPresenter extends BasePresenter<EnpCollectModel, EnpCollectDynamicView> implements EnpCollectListener {

    /**
     * Page is handed back in onGetCollectDynamicResult so the view can tell a refresh from loading
     * more.
     */
    public void getCollectDynamicData(HttpParams params, int page) {
        if (model != null) {
            model.getCollectDynamicData(params, this, page);
        }
    }


    @Override
    protected void onViewDestroy() {

    }

    /**
     * The only callback that reaches the view from this presenter.
     */
    @Override
    public void onGetCollectDynamicResult(boolean isSuccess, String msg, List<ItemInfoShare> list, int page) {
        if (getView() != null) {
            getView().onGetCollectDynamicResult(isSuccess, msg, list, page);
        }
    }

    /**
     * Empty, because this presenter never sends position requests and its view has no position
     * methods.
     */
    @Override
    public void onShowCollectPopsitionResult(boolean isSuccess, String msg, List<ItemEnpCollectSheet> list, int page) {

    }

    @Override
    public void onShowMoreCollectPositionResult(boolean isSuccess, String msg, List<ItemEnpCollectSheet> list) {

    }

    /**
     * Empty like the others: the interface requires these dynamic callbacks, but this presenter
     * uses only onGetCollectDynamicResult.
     */
    @Override
    public void onShowCollectDynamicResult(boolean isSuccess, String msg) {

    }

    @Override
    public void onShowMoreCollectDynamicResult(boolean isSuccess, String msg) {

    }

    @Override
    public void onCollectPositionResult(boolean isSuccess, String msg) {

    }

    @Override
    public void onCancelCollectPositionResult(boolean isSuccess, String msg) {

    }

    @Override
    public void onApplyInterviewResult(boolean isSuccess, String msg) {

    }
}
