/*
 * Backs the collected-positions list: it shows saved positions page by page, collects or
 * uncollects a position, and applies for an interview. Requests go to PerCollectModel, the same
 * model the dynamic-post presenter uses, with this presenter as the listener. Results reach
 * PerCollectPositionView only while getView() is non-null. loadIndex travels from
 * showCollectPosition through the model and back into showCollectPostResult unchanged.
 */
package com.mivebex.openhr.mvp.presenter;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.mvp.base.BasePresenter;
import com.mivebex.openhr.mvp.item.ItemInfoShare;
import com.mivebex.openhr.mvp.item.ItemPerCollectPost;
import com.mivebex.openhr.mvp.listener.ReqPerCollectListener;
import com.mivebex.openhr.mvp.model.PerCollectModel;
import com.mivebex.openhr.mvp.view.PerCollectPositionView;

import java.util.List;

public class PerCollectPostPresenter extends BasePresenter<PerCollectModel, PerCollectPositionView>
        implements ReqPerCollectListener {
    //展示收藏的职位
    public void showCollectPosition(HttpParams params, int loadIndex) {
        if (model != null) {
            model.showCollectPost(params, this, loadIndex);
        }
    }

    //收藏职位
    public void collectPosition(HttpParams params) {
        // Collecting and cancelling report separately, through collectResult and
        // cancelCollectResult, so the view knows which action the answer belongs to.
        if (model != null) {
            model.collectPost(params, this);
        }
    }

    //取消收藏职位
    public void cancelCollectPosition(HttpParams params) {
        if (model != null) {
            model.cancelCollectPost(params, this);
        }
    }

    //申请面试
    public void applyInterview(HttpParams params) {
        if (model != null) {
            model.applyInterview(params, this);
        }
    }

    @Override
    protected void onViewDestroy() {

    }


    @Override
    public void onShowCollectPostResult(boolean isSuccess, String err, List<ItemPerCollectPost> datalist, int loadIndex) {
        if (getView() != null) {
            getView().showCollectPostResult(isSuccess, err, datalist, loadIndex);
        }
    }

    /**
     * Dynamic-post results belong to the other presenter that shares this listener. This class
     * never requests them, so the callback is empty.
     */
    @Override
    public void onGetCollectDynamicResult(boolean isSuccess, String err, List<ItemInfoShare> datalist, int loadIndex) {

    }

    @Override
    public void onCollectPostResult(boolean isSuccess, String err) {
        if (getView() != null) {
            getView().collectResult(isSuccess, err);
        }
    }

    @Override
    public void onCancelCollectPostResult(boolean isSuccess, String err) {
        if (getView() != null) {
            getView().cancelCollectResult(isSuccess, err);
        }
    }

    @Override
    public void onApplyInterviewResult(boolean isSuccess, String err) {
        if (getView() != null) {
            getView().applyInterviewResult(isSuccess, err);
        }
    }
}
