/*
 * Relays requests for an enterprise's business tags, product tags, hot tags and tag matches from
 * the screen to EnpPageEditBusinessModel, and carries each answer back. Each request method hands
 * params to the model along with this presenter as the listener, so the model's reply arrives in
 * the matching on...Result method, which forwards it to the view. Both hops are guarded: with no
 * model the call is dropped and no reply follows, and with no view the reply is dropped.
 */
package com.mivebex.openhr.mvp.presenter;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.mvp.base.BasePresenter;
import com.mivebex.openhr.mvp.item.ItemCommonTagInfo;
import com.mivebex.openhr.mvp.item.ItemHotTagInfo;
import com.mivebex.openhr.mvp.listener.EnpBusinessEditListener;
import com.mivebex.openhr.mvp.model.EnpPageEditBusinessModel;
import com.mivebex.openhr.mvp.view.EnpPageBusinessEditView;

import java.util.List;

public class EnpPageBusinessPresenter extends BasePresenter<EnpPageEditBusinessModel, EnpPageBusinessEditView> implements EnpBusinessEditListener {


    /**
     * Empty, so nothing is cancelled when the view goes away; a late reply still goes through the
     * getView() null check before reaching the view.
     */
    @Override
    protected void onViewDestroy() {

    }

    public void getEnpBusinessInfo(HttpParams params) {
        if (model != null) {
            model.getEnpBusinessInfo(params, this);
        }
    }

    public void getProductInfo(HttpParams params) {
        if (model != null) {
            model.getProductInfo(params, this);
        }
    }

    public void getEnpBusinessHotTags(HttpParams params) {
        if (model != null) {
            model.getEnpBusinessHotTags(params, this);
        }
    }

    public void addTag(HttpParams params) {
        if (model != null) {
            model.addTag(params, this);
        }
    }

    public void addTagUse(HttpParams params) {
        if (model != null) {
            model.addTagUse(params, this);
        }
    }

    public void deleteEnpBusinessTag(HttpParams params) {
        if (model != null) {
            model.deleteBusinessTag(params, this);
        }
    }

    /**
     * The model method is spelled getMatachTags; its reply comes back in onGetMatchTagsResult as a
     * list of ItemHotTagInfo.
     */
    public void getMatchTags(HttpParams params) {
        if (model != null) {
            model.getMatachTags(params, this);
        }
    }

    @Override
    public void onGetEnpBusinessInfoResult(boolean isSuccess, String errMsg, List<ItemCommonTagInfo> d) {
        if (getView() != null) {
            getView().getEnpBusinessInfoResult(isSuccess, errMsg, d);
        }
    }

    /**
     * Product results are passed to the view's getEnpBusinessInfoResult, the same view method used
     * for business info, so both lists reach the view through that one callback.
     */
    @Override
    public void onGetEnpProductResult(boolean isSuccess, String errMsg, List<ItemCommonTagInfo> d) {
        if (getView() != null) {
            getView().getEnpBusinessInfoResult(isSuccess, errMsg, d);
        }
    }

    @Override
    public void onGetHotTagsResult(boolean isSuccess, String errMsg, List<ItemHotTagInfo> d) {
        if (getView() != null) {
            getView().getEnpBusinessHotTagsResult(isSuccess, errMsg, d);
        }
    }

    /**
     * Unlike the other tag replies this carries a single ItemHotTagInfo, not a list.
     */
    @Override
    public void onAddTagResult(boolean isSuccess, String errMsg, ItemHotTagInfo d) {
        if (getView() != null) {
            getView().onAddTagResult(isSuccess, errMsg, d);
        }
    }

    @Override
    public void onAddTagUseResult(boolean isSuccess, String errMsg, List<ItemCommonTagInfo> d) {
        if (getView() != null) {
            getView().onAddTagUseResult(isSuccess, errMsg, d);
        }
    }


    /**
     * The delete reply carries only the status and message, with no data.
     */
    @Override
    public void onDeleteBusinessTagResult(boolean isSuccess, String errMsg) {
        if (getView() != null) {
            getView().deleteEnpBusinessTagResult(isSuccess, errMsg);
        }
    }

    @Override
    public void onGetMatchTagsResult(boolean isSuccess, String errMsg, List<ItemHotTagInfo> d) {
        if (getView() != null) {
            getView().onGetMatchTagsResult(isSuccess, errMsg, d);
        }
    }
}
