/*
 * Sends one paged request for sent invitations to the model and forwards the resulting list of
 * ItemPostContent, with its page, to the view. Both steps are skipped when the model or view is
 * missing.
 */
package com.mivebex.openhr.mvp.presenter;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.mvp.base.BasePresenter;
import com.mivebex.openhr.mvp.item.ItemPostContent;
import com.mivebex.openhr.mvp.listener.ReqEnpEmitInviteListener;
import com.mivebex.openhr.mvp.model.EnpEmitInviteModel;
import com.mivebex.openhr.mvp.view.EnpEmitInviteView;

import java.util.List;

public class EnpEmitInvitePresenter extends BasePresenter<EnpEmitInviteModel, EnpEmitInviteView> implements ReqEnpEmitInviteListener {

    @Override
    protected void onViewDestroy() {

    }

    /**
     * This presenter is the listener, so the list comes back in onGetEmitInviteResult with the
     * same page number.
     */
    public void getEmitInvite(HttpParams params,int page){
        if (model != null){
            model.getEmitInvite(params,this,page);
        }
    }


    /**
     * Forwards to getEmitInviteResult, dropping the "on" prefix.
     */
    @Override
    public void onGetEmitInviteResult(boolean isSuccess, String msg, List<ItemPostContent> list,int page) {
        if (getView() != null){
            getView().getEmitInviteResult(isSuccess,msg,list,page);
        }
    }
}
