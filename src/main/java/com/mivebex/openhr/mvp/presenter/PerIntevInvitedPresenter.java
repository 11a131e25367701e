/*
 * Fetches a page of interview invitations. getPostInvited passes the params and loadIndex to
 * PerIntevInvitedModel with this presenter as the listener. onGetPostInvitedResult then hands the
 * ItemPostContent list, error text and the same loadIndex to the view. A missing model or view
 * means the request or result is silently dropped.
 */
package com.mivebex.openhr.mvp.presenter;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.mvp.base.BasePresenter;
import com.mivebex.openhr.mvp.item.ItemPostContent;
import com.mivebex.openhr.mvp.listener.ReqPerIntevInvitedListener;
import com.mivebex.openhr.mvp.model.PerIntevInvitedModel;
import com.mivebex.openhr.mvp.view.PerIntevInvitedView;

import java.util.List;

public class PerIntevInvitedPresenter extends BasePresenter<PerIntevInvitedModel, PerIntevInvitedView>
        implements ReqPerIntevInvitedListener {


    public void getPostInvited(HttpParams params, int loadIndex) {
        if (model != null) {
            model.getPostInvited(params, this, loadIndex);
        }
    }

    @Override
    protected void onViewDestroy() {

    }

    @Override
    public void onGetPostInvitedResult(boolean isSuccess, String error, List<ItemPostContent> data, int loadIndex) {
        if(getView()!=null){
            getView().getPostInvitedResult(isSuccess,error,data,loadIndex);
        }
    }
}
