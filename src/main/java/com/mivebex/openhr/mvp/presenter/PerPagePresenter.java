/*
 * Drives a personal profile page. Separate requests load basic info, work and education history,
 * expertise, achievements and sheet lists; follow and unfollow; upload an ID photo; change the
 * background picture; apply to join; and fetch self posts and self queries. Each request method
 * hands its params to the model with this presenter as the PerPageListener, and the model answers
 * through a matching callback that forwards success, message and data to the view. loadDataFailed
 * is a separate path that carries only a message text. Requests are dropped when model is null and
 * results when getView() returns null, and no state is held.
 */
package com.mivebex.openhr.mvp.presenter;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.mvp.base.BasePresenter;
import com.mivebex.openhr.mvp.item.CircleItem;
import com.mivebex.openhr.mvp.item.ItemAttentInfo;
import com.mivebex.openhr.mvp.item.ItemCommonTagInfo;
import com.mivebex.openhr.mvp.item.ItemInfoShare;
import com.mivebex.openhr.mvp.item.ItemPerAchieveInfo;
import com.mivebex.openhr.mvp.item.ItemPerBasicInfo;
import com.mivebex.openhr.mvp.item.ItemPerEduInfo;
import com.mivebex.openhr.mvp.item.ItemPerSheetListInfo;
import com.mivebex.openhr.mvp.item.ItemPerWorkExpInfo;
import com.mivebex.openhr.mvp.listener.PerPageListener;
import com.mivebex.openhr.mvp.model.PerPageModel;
import com.mivebex.openhr.mvp.view.PerPageView;

import java.util.List;

public class PerPagePresenter extends BasePresenter<PerPageModel, PerPageView> implements PerPageListener{

    @Override
    protected void onViewDestroy() {

    }

    /**
     * The basic info result arrives as one ItemPerBasicInfo, while the work, education, expertise,
     * achievement and sheet requests each return a list to their own callback.
     */
    public void reqPerBasicInfo(HttpParams params) {
        if (model != null){
            model.reqPerBasicInfo(params, this);
        }
    }

    public void reqPerWorkExpInfo(HttpParams params) {
        if (model != null){
            model.reqPerWorkExpInfo(params, this);
        }
    }

    public void reqPerEduExpInfo(HttpParams params) {
        if (model != null){
            model.reqPerEduExpInfo(params, this);
        }
    }

    public void reqPerExpertiseInfo(HttpParams params) {
        if (model != null){
            model.reqPerExpertiseInfo(params, this);
        }
    }

    public void reqPerAchieveInfo(HttpParams params) {
        if (model != null){
            model.reqPerAchieveInfo(params, this);
        }
    }

    public void reqPerSheetListInfo(HttpParams params) {
        if (model != null){
            model.reqPerSheetListInfo(params, this);
        }
    }

    /**
     * Following returns an ItemAttentInfo to reqPerAttentResult, while reqPerDelAttent's callback
     * carries only the flag and message.
     */
    public void reqPerAttent(HttpParams params){
        if (model != null){
            model.reqPerAttent(params, this);
        }
    }

    public void reqPerDelAttent(HttpParams params){
        if (model != null){
            model.reqPerDelAttent(params, this);
        }
    }

    /**
     * The uploaded photo result comes back as a String in onUploadIDPhotoResult, passed unchanged
     * to the view.
     */
    public void uploadIDPhoto(HttpParams params){
        if (model != null){
            model.uploadIDPhoto(params, this);
        }
    }

    public void updateBgPic(HttpParams params){
        if (model != null){
            model.updateBgPic(params, this);
        }
    }

    /**
     * The join outcome arrives in applyJoinWpResult, which has no data argument and no type,
     * unlike the typed version in PerWpInnerPresenter.
     */
    public void applyJoinWp(HttpParams params) {
        if (model != null){
            model.applyJoinWp(params, this);
        }
    }

    /**
     * self feeds selfResult and getSelfQuery feeds onGetSelfQueryResult. Each of these requests
     * has its own callback.
     */
    public void self(HttpParams params) {
        if (model != null){
            model.self(params,this);
        }
    }

    public void getSelfQuery(HttpParams params) {
        if (model != null){
            model.getSelfQuery(params, this);
        }
    }

    /**
     * data is handed on even when success is false, so the view must check the flag before reading
     * it.
     */
    @Override
    public void onReqPerBasicInfoResult(boolean success, String msg, ItemPerBasicInfo data) {
        if (getView() != null){
            getView().reqPerBasicInfoResult(success, msg, data);
        }
    }

    @Override
    public void onReqPerWorkExpInfoResult(boolean success, String msg, List<ItemPerWorkExpInfo> data) {
        if (getView() != null){
            getView().reqPerWorkExpInfoResult(success, msg, data);
        }
    }

    @Override
    public void onReqPerEduExpInfoResult(boolean success, String msg, List<ItemPerEduInfo> data) {
        if (getView() != null){
            getView().reqPerEduExpInfoResult(success, msg, data);
        }
    }

    @Override
    public void onReqPerAchieveInfoResult(boolean success, String msg, List<ItemPerAchieveInfo> data) {
        if (getView() != null){
            getView().reqPerAchieveInfoResult(success, msg, data);
        }
    }

    @Override
    public void onReqPerExpertiseInfoResult(boolean success, String msg, List<ItemCommonTagInfo> data) {
        if (getView() != null){
            getView().reqPerExpertiseInfoResult(success, msg, data);
        }
    }

    @Override
    public void onReqPerSheetListInfoResult(boolean success, String msg, List<ItemPerSheetListInfo> data) {
        if (getView() != null){
            getView().reqPerSheetListInfoResult(success, msg, data);
        }
    }

    @Override
    public void onReqPerAttentResult(boolean success, String msg, ItemAttentInfo data) {
        if (getView() != null){
            getView().reqPerAttentResult(success, msg, data);
        }
    }

    @Override
    public void onReqPerDelAttentResult(boolean success, String msg) {
        if (getView() != null){
            getView().reqPerDelAttentResult(success, msg);
        }
    }

    @Override
    public void onUploadIDPhotoResult(boolean success, String msg, String data) {
        if (getView() != null){
            getView().uploadIDPhotoResult(success, msg, data);
        }
    }

    /**
     * The listener callback and the view method share the name applyJoinWpResult.
     */
    @Override
    public void applyJoinWpResult(boolean success, String msg) {
        if (getView() != null){
            getView().applyJoinWpResult(success, msg);
        }
    }

    @Override
    public void selfResult(boolean success, String msg, List<CircleItem> data) {
        if (getView() != null){
            getView().selfResult(success, msg, data);
        }
    }

    /**
     * The list arrives as lists and goes to the view's getSelfQuerySuccess, which is also called
     * on failure, with success false.
     */
    @Override
    public void onGetSelfQueryResult(boolean success, String msg, List<ItemInfoShare> lists) {
        if (getView() != null){
            getView().getSelfQuerySuccess(success, msg, lists);
        }
    }

    /**
     * Unlike the other callbacks, this one has no success flag or data; only the message text
     * reaches the view's loadDataFailed.
     */
    @Override
    public void loadDataFailed(String msgTxt) {
        if (getView() != null){
            getView().loadDataFailed(msgTxt);
        }
    }
}
