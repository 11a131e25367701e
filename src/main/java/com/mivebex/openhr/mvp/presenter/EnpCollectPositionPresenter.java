/*
 * Runs collected positions: a paged list, a load of more positions, collecting, cancelling a
 * collection, and applying for an interview. It shares EnpCollectListener with the dynamics
 * presenter. The position and interview callbacks forward to the view, and the dynamic callbacks
 * are left empty. Every request passes this presenter as listener, and null model or view turns a
 * call into a no-op.
 */
package com.mivebex.openhr.mvp.presenter;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.home.mine.multitem.ItemEnpCollectSheet;
import com.mivebex.openhr.mvp.base.BasePresenter;
import com.mivebex.openhr.mvp.item.ItemInfoShare;
import com.mivebex.openhr.mvp.listener.EnpCollectListener;
import com.mivebex.openhr.mvp.model.EnpCollectModel;
import com.mivebex.openhr.mvp.view.EnpCollectPositionView;

import java.util.List;

public class EnpCollectPositionPresenter extends BasePresenter<EnpCollectModel, EnpCollectPositionView> implements EnpCollectListener {

    /**
     * Page comes back in onShowCollectPopsitionResult so the view can replace or append the list.
     */
    public void showCollectPosition(HttpParams params,int page) {
        if (model != null) {
            model.showCollectPosition(params, this, page);
        }
    }

    /**
     * Takes no page; its callback passes the list without a page, so the view has to track where
     * more items belong.
     */
    public void showMoreCollectPosition(HttpParams params) {
        if (model != null) {
            model.showMoreCollectPosition(params, this);
        }
    }

    /**
     * Collect and cancel report only success and message, through onCollectPositionResult and
     * onCancelCollectPositionResult.
     */
    public void collectPosition(HttpParams params) {
        if (model != null) {
            model.collectPosition(params, this);
        }
    }

    public void cancelCollectPosition(HttpParams params) {
        if (model != null) {
            model.cancelCollectPosition(params, this);
        }
    }

    /**
     * The interview result comes back through onApplyInterviewResult.
     */
    public void applyInterview(HttpParams params) {
        if (model != null) {
            model.applyInterview(params, this);
        }
    }

    @Override
    protected void onViewDestroy() {

    }

    /**
     * The listener method is spelled onShowCollectPopsitionResult and forwards to the view's
     * showCollectPositionResult.
     */
    @Override
    public void onShowCollectPopsitionResult(boolean isSuccess, String msg, List<ItemEnpCollectSheet> list, int page) {
        if (getView() != null) {
            getView().showCollectPositionResult(isSuccess, msg, list,page);
        }
    }

    @Override
    public void onShowMoreCollectPositionResult(boolean isSuccess, String msg, List<ItemEnpCollectSheet> list) {
        if (getView() != null) {
            getView().showMoreCollectPositionResult(isSuccess, msg, list);
        }
    }

    @Override
    public void onCollectPositionResult(boolean isSuccess, String msg) {
        if (getView() != null){
            getView().collectResult(isSuccess,msg);
        }
    }

    @Override
    public void onCancelCollectPositionResult(boolean isSuccess, String msg) {
        if (getView() != null){
            getView().cancelCollectResult(isSuccess,msg);
        }
    }

    @Override
    public void onApplyInterviewResult(boolean isSuccess, String msg) {
        if (getView() != null) {
            getView().applyInterviewResult(isSuccess, msg);
        }
    }

    /**
     * Dynamic callbacks are empty here because this presenter never sends those requests and its
     * view has no matching methods.
     */
    @Override
    public void onGetCollectDynamicResult(boolean isSuccess, String msg, List<ItemInfoShare> list, int page) {

    }

    @Override
    public void onShowCollectDynamicResult(boolean isSuccess, String msg) {

    }

    @Override
    public void onShowMoreCollectDynamicResult(boolean isSuccess, String msg) {

    }
}
