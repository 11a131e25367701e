/*
 * Connects the enterprise screen for received applications to EnpReceiveApplyModel: the paged list
 * of applications, interview details, sending an offer, offer interview info and refusal
 * templates. Requests go to the model with this presenter as listener, and the replies come back
 * through ReqEnpReceiveApplyListener, each forwarded to EnpReceiveApplyView when a view is
 * attached. With no model the request is dropped and no reply follows.
 */
package com.mivebex.openhr.mvp.presenter;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.mvp.base.BasePresenter;
import com.mivebex.openhr.mvp.item.ItemCommonRequest;
import com.mivebex.openhr.mvp.item.ItemOfferInfo;
import com.mivebex.openhr.mvp.item.ItemPostContent;
import com.mivebex.openhr.mvp.item.ItemPostDetailsContent;
import com.mivebex.openhr.mvp.item.ItemRefuseInfo;
import com.mivebex.openhr.mvp.listener.ReqEnpReceiveApplyListener;
import com.mivebex.openhr.mvp.model.EnpReceiveApplyModel;
import com.mivebex.openhr.mvp.view.EnpReceiveApplyView;

import java.util.List;

public class EnpReceiveApplyPresenter extends BasePresenter<EnpReceiveApplyModel, EnpReceiveApplyView> implements ReqEnpReceiveApplyListener {
    @Override
    protected void onViewDestroy() {

    }

    /**
     * pageNum goes to the model beside params, and onGetReceiveApplyResult hands the pageNum it
     * receives to the view unchanged, so each list reaches the view together with a page number.
     */
    public void getReceiveApply(HttpParams params, int pageNum) {
        if (model != null) {
            model.getReceiveApply(params, this, pageNum);
        }
    }

    public void getInterviewInfo(HttpParams params) {
        if (model != null) {
            model.getInterviewInfo(params, this);
        }
    }

    public void getEnterpriseSendOffer(HttpParams params) {
        if (model != null) {
            model.getEnterpriseSendOffer(params, this);
        }
    }

    public void getOfferInterviewInfo(HttpParams params) {
        if (model != null) {
            model.getOfferInterviewInfo(params, this);
        }
    }

    /**
     * num goes to the model as a third argument; the reply's int, named code, is forwarded to the
     * view as is.
     */
    public void getRefuseTemplateInfo(HttpParams params, int num) {
        if (model != null) {
            model.getRefuseTemplateInfo(params, this, num);
        }
    }

    @Override
    public void onGetReceiveApplyResult(boolean isSuccess, String errMsg, List<ItemPostContent> d, int pageNum) {
        if (getView() != null) {
            getView().getReceiveApplyResult(isSuccess, errMsg, d, pageNum);
        }
    }

    @Override
    public void onGetInterviewInfoResult(boolean isSuccess, String errMsg, ItemPostDetailsContent d) {
        if (getView() != null) {
            getView().getInterviewInfoResult(isSuccess, errMsg, d);
        }
    }

    @Override
    public void onGetEnterpriseSendOfferResult(boolean isSuccess, String errMsg, ItemCommonRequest d) {
        if (getView() != null) {
            getView().getEnterpriseSendOfferResult(isSuccess, errMsg, d);
        }
    }

    /**
     * Both interview replies call the view's getInterviewInfoResult; Java picks the overload by
     * the static type of d, ItemOfferInfo here versus ItemPostDetailsContent in
     * onGetInterviewInfoResult.
     */
    @Override
    public void onGetInterviewInfo(boolean isSuccess, String errMsg, ItemOfferInfo d) {
        if (getView() != null) {
            getView().getInterviewInfoResult(isSuccess, errMsg, d);
        }
    }

    @Override
    public void onGetRefuseTemplateInfo(boolean isSuccess, String errMsg, List<ItemRefuseInfo> d, int code) {
        if (getView() != null) {
            getView().getRefuseTemplateInfoResult(isSuccess, errMsg, d, code);
        }
    }
}
