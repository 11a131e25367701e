/*
 * Connects a sheet detail screen to SheetDetailModel for loading the detail, collecting it or
 * cancelling the collect, and fetching the tag-use list. Each request passes its HttpParams and
 * this presenter as listener to the model. Each ReqSheetDetailListener callback forwards the flag,
 * message and any payload to SheetDetailView. Requests are dropped when there is no model, and
 * answers are dropped when there is no view.
 */
package com.mivebex.openhr.mvp.presenter;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.mvp.base.BasePresenter;
import com.mivebex.openhr.mvp.item.ItemCommonTagInfo;
import com.mivebex.openhr.mvp.item.ItemSheetDetailInfo;
import com.mivebex.openhr.mvp.listener.ReqSheetDetailListener;
import com.mivebex.openhr.mvp.model.SheetDetailModel;
import com.mivebex.openhr.mvp.view.SheetDetailView;

import java.util.List;

public class SheetDetailPresenter extends BasePresenter<SheetDetailModel, SheetDetailView> implements ReqSheetDetailListener {
    public SheetDetailPresenter() {
    }

    @Override
    protected void onViewDestroy() {

    }

    /**
     * The answer comes back through onReqSheetDetailResult.
     */
    public void reqSheetDetail(HttpParams params) {
        if (model != null)
            model.reqSheetDetail(params, this);
    }

    @Override
    public void onReqSheetDetailResult(boolean isSuc, String msg, ItemSheetDetailInfo info) {
        if (getView() != null) {
            getView().onReqSheetDetailResult(isSuc, msg, info);
        }
    }

    public void collectSheet(HttpParams params) {
        if (model != null)
            model.collectSheet(params, this);
    }

    @Override
    public void onCollectSheetResult(boolean isSuc, String msg) {
        if (getView() != null) {
            getView().onCollectSheetResult(isSuc, msg);
        }
    }

    /**
     * The cancel call uses the model's cancelCollectPosition. Its answer reaches the view as
     * cancelCollectResult, not under the callback's own name.
     */
    public void cancelCollectPosition(HttpParams params) {
        if (model != null)
            model.cancelCollectPosition(params, this);
    }

    @Override
    public void onCancelCollectPositionResult(boolean isSuc, String msg) {
        if (getView() != null) {
            getView().cancelCollectResult(isSuc, msg);
        }
    }

    public void getTagUseList(HttpParams params) {
        if (model != null)
            model.getTagUseList(params, this);
    }

    @Override
    public void onGetTagUseListResult(boolean isSuc, String msg, List<ItemCommonTagInfo> list) {
        // The tag list is forwarded exactly as received, so a null or empty list reaches the view
        // as is.
        if (getView() != null)
            getView().onGetTagUseListResult(isSuc, msg, list);
    }
}
