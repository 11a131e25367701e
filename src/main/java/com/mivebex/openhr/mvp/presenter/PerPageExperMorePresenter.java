/*
 * Serves a page of expertise tags. Requests to load the user's tags, add a tag, fetch hot tags,
 * add a tag use, delete a tag and match tags go to the model with this presenter as listener. The
 * ReqPerSeeMoreExperListener callbacks pass the results to the view. Nothing links one request to
 * another here, so any sequence, such as reloading the list after a delete, is up to the caller. A
 * request is skipped when model is null, and a result is skipped when getView() returns null.
 */
package com.mivebex.openhr.mvp.presenter;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.mvp.base.BasePresenter;
import com.mivebex.openhr.mvp.item.ItemCommonTagInfo;
import com.mivebex.openhr.mvp.item.ItemHotTagInfo;
import com.mivebex.openhr.mvp.listener.ReqPerSeeMoreExperListener;
import com.mivebex.openhr.mvp.model.PerPageExperMoreModel;
import com.mivebex.openhr.mvp.view.PerPageExperMoreView;

import java.util.List;

public class PerPageExperMorePresenter extends BasePresenter<PerPageExperMoreModel, PerPageExperMoreView> implements ReqPerSeeMoreExperListener{

    @Override
    protected void onViewDestroy() {

    }

    public void reqPerExpertiseInfo(HttpParams params) {
        if (model != null){
            model.reqPerExper(params, this);
        }
    }

    public void reqPerAddTag(HttpParams params) {
        if (model != null){
            model.reqPerAddTag(params, this);
        }
    }

    public void reqPerGetHotTags(HttpParams params) {
        if (model != null){
            model.reqPerGetHotTags(params, this);
        }
    }

    public void reqPerAddTagUse(HttpParams params) {
        if (model != null){
            model.reqPerAddTagUse(params, this);
        }
    }

    /**
     * The presenter method is reqDeleteTag but the model method is reqPerDeleteTag; its callback
     * onReqPerDeleteTag carries only the flag and message.
     */
    public void reqDeleteTag(HttpParams params) {
        if (model != null){
            model.reqPerDeleteTag(params, this);
        }
    }

    public void getMatchTags(HttpParams params) {
        if (model != null){
            model.getMatchTags(params, this);
        }
    }

    @Override
    public void onReqPerExperResult(boolean success, String msg, List<ItemCommonTagInfo> data) {
        if (getView() != null){
            getView().reqPerExpertiseResult(success, msg, data);
        }
    }

    /**
     * Adding a tag yields a single ItemHotTagInfo, while adding a tag use yields the full
     * ItemCommonTagInfo list, so the view receives different shapes from the two add paths.
     */
    @Override
    public void onReqPerAddTagResult(boolean success, String msg, ItemHotTagInfo data) {
        if (getView() != null){
            getView().reqPerAddTagResult(success, msg, data);
        }
    }

    @Override
    public void onReqPerGetHotTagsResult(boolean success, String msg, List<ItemHotTagInfo> data) {
        // The view method is reqPerGetHotTags, the same name as the request, not a Result-suffixed
        // one.
        if (getView() != null){
            getView().reqPerGetHotTags(success, msg, data);
        }
    }

    @Override
    public void onReqPerAddTagUseResult(boolean success, String msg, List<ItemCommonTagInfo> data) {
        if (getView() != null){
            getView().reqPerAddTagUseResult(success, msg, data);
        }
    }

    @Override
    public void onReqPerDeleteTag(boolean success, String msg) {
        if (getView() != null){
            getView().reqPerDeleteTag(success, msg);
        }
    }

    /**
     * Matched tags come back as ItemHotTagInfo, the same type as hot tags, and go to the view's
     * onGetMatchTagsResult.
     */
    @Override
    public void onGetMatchTagsResult(boolean success, String msg, List<ItemHotTagInfo> data) {
        if (getView() != null){
            getView().onGetMatchTagsResult(success, msg, data);
        }
    }
}
