/*
 * Loads an experience detail screen through two requests. getSupportListTitle fetches a single
 * ItemPerExperDetail, and reqGetSupportList fetches a list of them. Both go to PerExperDetailModel
 * with this presenter as ReqGetSupportListListener. Both callbacks drop their result when
 * getView() is null.
 */
package com.mivebex.openhr.mvp.presenter;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.home.mineself.item.ItemPerExperDetail;
import com.mivebex.openhr.mvp.base.BasePresenter;
import com.mivebex.openhr.mvp.listener.ReqGetSupportListListener;
import com.mivebex.openhr.mvp.model.PerExperDetailModel;
import com.mivebex.openhr.mvp.view.PerExperDetailView;

import java.util.List;

public class PerExperDetailPresenter extends BasePresenter<PerExperDetailModel, PerExperDetailView>
        implements ReqGetSupportListListener {

    /**
     * The two requests are independent, and nothing here orders them. refreshType returns
     * unchanged with the list, so the view can match the list to the request that asked for it.
     */
    public void reqGetSupportList(HttpParams params, int refreshType) {
        if (model != null) {
            model.getSupportList(params, this, refreshType);
        }
    }

    public void getSupportListTitle(HttpParams params) {
        if (model != null) {
            model.getSupportListTitle(params,this);
        }
    }

    @Override
    protected void onViewDestroy() {

    }

    @Override
    public void getSupportListListener(boolean isSuccess, String msg, List<ItemPerExperDetail> dataList, int refreshType) {
        if (getView() != null) {
            getView().getSupportListResult(isSuccess, msg, dataList, refreshType);
        }
    }

    @Override
    public void getSupportListTitleListener(boolean isSuccess, String msg, ItemPerExperDetail detailData) {
        if (getView() != null) {
            getView().getSupportListTitleResult(isSuccess, msg, detailData);
        }
    }


}
