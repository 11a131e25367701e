/*
 * Loads pages of collected dynamic posts. getCollectDynamicData sends the params and loadIndex to
 * PerCollectModel, and onGetCollectDynamicResult returns the ItemInfoShare list with the same
 * loadIndex to the view. ReqPerCollectListener is shared with the collected-position presenter, so
 * this class must implement the position callbacks too.
 */
package com.mivebex.openhr.mvp.presenter;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.mvp.base.BasePresenter;
import com.mivebex.openhr.mvp.item.ItemInfoShare;
import com.mivebex.openhr.mvp.item.ItemPerCollectPost;
import com.mivebex.openhr.mvp.listener.ReqPerCollectListener;
import com.mivebex.openhr.mvp.model.PerCollectModel;
import com.mivebex.openhr.mvp.view.PerCollectDynamicView;

import java.util.List;

public class PerCollectDynamicPresenter extends BasePresenter<PerCollectModel, PerCollectDynamicView>
        implements ReqPerCollectListener {

    public void getCollectDynamicData(HttpParams params, int loadIndex) {
        if (model != null) {
            model.getCollectDynamicData(params, this, loadIndex);
        }
    }

    @Override
    protected void onViewDestroy() {

    }

    @Override
    public void onGetCollectDynamicResult(boolean isSuccess, String err, List<ItemInfoShare> datalist, int loadIndex) {
        if (getView() != null) {
            getView().onGetCollectDynamicResult(isSuccess, err, datalist, loadIndex);
        }
    }

    /**
     * This presenter never starts position, collect or interview requests. These callbacks are
     * therefore empty, and anything delivered to them is ignored.
     */
    @Override
    public void onShowCollectPostResult(boolean isSuccess, String err, List<ItemPerCollectPost> datalist, int loadIndex) {

    }

    @Override
    public void onCollectPostResult(boolean isSuccess, String err) {

    }

    @Override
    public void onCancelCollectPostResult(boolean isSuccess, String err) {

    }

    @Override
    public void onApplyInterviewResult(boolean isSuccess, String err) {

    }
}
