/*
 * Loads and updates the pieces of an enterprise page: basic info, business and product tags,
 * achievements, job posts, the self and self-query lists, follow and unfollow, and photo uploads.
 * Each public method passes the caller's HttpParams to EnpPageModel with this presenter as
 * listener; the model answers through the EnpPageListener callbacks below, which forward
 * isSuccess, errMsg and data to EnpPageView. Calls made while model is null are dropped with no
 * callback, and replies arriving while getView() is null are dropped too. loadDataFailed is a
 * separate error path that carries only a message.
 */
package com.mivebex.openhr.mvp.presenter;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.mvp.base.BasePresenter;
import com.mivebex.openhr.mvp.item.CircleItem;
import com.mivebex.openhr.mvp.item.ItemAttentInfo;
import com.mivebex.openhr.mvp.item.ItemCommonTagInfo;
import com.mivebex.openhr.mvp.item.ItemEnpBasicInfo;
import com.mivebex.openhr.mvp.item.ItemEnpPostListInfo;
import com.mivebex.openhr.mvp.item.ItemInfoShare;
import com.mivebex.openhr.mvp.item.ItemPerAchieveInfo;
import com.mivebex.openhr.mvp.listener.EnpPageListener;
import com.mivebex.openhr.mvp.model.EnpPageModel;
import com.mivebex.openhr.mvp.view.EnpPageView;

import java.util.List;

/**
 * 功能：enterprise home page
 */
public class EnpPagePresenter extends BasePresenter<EnpPageModel, EnpPageView> implements EnpPageListener {


    /**
     * Empty, so leaving the view does not stop requests already handed to the model.
     */
    @Override
    protected void onViewDestroy() {

    }

    public void getEnpBasicInfo(HttpParams params) {
        if (model != null) {
            model.getEnpBasicInfo(params, this);
        }
    }

    public void getEnpBusinessInfo(HttpParams params) {
        if (model != null) {
            model.getEnpBusinessInfo(params, this);
        }
    }

    public void getEnpProductInfo(HttpParams params) {
        if (model != null) {
            model.getEnpProductInfo(params, this);
        }
    }

    public void getEnpAchieveInfo(HttpParams params) {
        if (model != null) {
            model.getEnpAchieveInfo(params, this);
        }
    }

    public void getEnpRecruitInfo(HttpParams params) {
        if (model != null) {
            model.getEnpRecruitInfo(params, this);
        }
    }

    /**
     * getSelf and getSelfQuery reply with different item types: CircleItem lists through
     * onGetSelfResult and ItemInfoShare lists through onGetSelfQueryResult.
     */
    public void getSelf(HttpParams params) {
        if (model != null) {
            model.getSelf(params, this);
        }
    }

    public void getSelfQuery(HttpParams params) {
        if (model != null) {
            model.getSelfQuery(params, this);
        }
    }

    /**
     * Only the follow reply carries data (an ItemAttentInfo); the reply to delAttent carries just
     * the status and message.
     */
    public void attent(HttpParams params) {
        if (model != null) {
            model.attent(params, this);
        }
    }

    public void delAttent(HttpParams params) {
        if (model != null) {
            model.delAttent(params, this);
        }
    }

    /**
     * The upload reply hands the picture back as a String in onUploadIDPhotoResult.
     */
    public void uploadIDPhoto(HttpParams params) {
        if (model != null) {
            model.uploadIDPhoto(params, this);
        }
    }

    public void updateBgPic(HttpParams params) {
        if (model != null) {
            model.updateBgPic(params, this);
        }
    }

    /**
     * Basic info arrives as one ItemEnpBasicInfo rather than a list.
     */
    @Override
    public void onGetEnpBasicInfoResult(boolean isSuccess, String errMsg, ItemEnpBasicInfo d) {
        if (getView() != null) {
            getView().getEnpBasicInfoResult(isSuccess, errMsg, d);
        }
    }

    /**
     * This and the similar handlers below also receive failures. isSuccess and errMsg are
     * forwarded unchanged.
     */
    @Override
    public void onGetEnpBusinessInfoResult(boolean isSuccess, String errMsg, List<ItemCommonTagInfo> d) {
        if (getView() != null) {
            getView().getEnpBusinessInfoResult(isSuccess, errMsg, d);
        }
    }

    @Override
    public void onGetEnpProductInfoResult(boolean isSuccess, String errMsg, List<ItemCommonTagInfo> d) {
        if (getView() != null) {
            getView().getEnpProductInfoResult(isSuccess, errMsg, d);
        }
    }

    @Override
    public void onGetEnpAchieveInfoResult(boolean isSuccess, String errMsg, List<ItemPerAchieveInfo> d) {
        if (getView() != null) {
            getView().getEnpAchieveInfoResult(isSuccess, errMsg, d);
        }
    }

    @Override
    public void onGetEnpRecruitInfoResult(boolean isSuccess, String errMsg, List<ItemEnpPostListInfo> d) {
        if (getView() != null) {
            getView().getEnpRecruitInfoResult(isSuccess, errMsg, d);
        }
    }

    /**
     * The view methods here are named getSelfSuccess and getSelfQuerySuccess, yet isSuccess is
     * passed through as received.
     */
    @Override
    public void onGetSelfResult(boolean isSuccess, String errMsg, List<CircleItem> d) {
        if (getView() != null) {
            getView().getSelfSuccess(isSuccess, errMsg, d);
        }
    }

    @Override
    public void onGetSelfQueryResult(boolean isSuccess, String errMsg, List<ItemInfoShare> d) {
        if (getView() != null) {
            getView().getSelfQuerySuccess(isSuccess, errMsg, d);
        }
    }

    @Override
    public void onAttentResult(boolean isSuccess, String errMsg, ItemAttentInfo d) {
        if (getView() != null) {
            getView().onAttentResult(isSuccess, errMsg, d);
        }
    }

    @Override
    public void onDelAttentResult(boolean isSuccess, String errMsg) {
        if (getView() != null) {
            getView().onDelAttentResult(isSuccess, errMsg);
        }
    }

    @Override
    public void onUploadIDPhotoResult(boolean isSuccess, String errMsg, String pic) {
        if (getView() != null) {
            getView().uploadIDPhotoResult(isSuccess, errMsg, pic);
        }
    }

    /**
     * Unlike the other callbacks this takes no isSuccess flag and no data, only the error message,
     * and goes to the view's own loadDataFailed.
     */
    @Override
    public void loadDataFailed(String errMsg) {
        if (getView() != null) {
            getView().loadDataFailed(errMsg);
        }
    }
}
