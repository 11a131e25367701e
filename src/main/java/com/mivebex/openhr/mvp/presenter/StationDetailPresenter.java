/*
 * Connects a station detail screen to StationDetailModel for loading the detail, collecting or
 * uncollecting it, applying for an interview and fetching the tag-use list. Requests go to the
 * model with this presenter as the ReqStationDetailListener. Each callback forwards its result to
 * StationDetailView when one is attached. The presenter keeps no state, so a collect and a cancel
 * issued close together are answered independently through their own callbacks.
 */
package com.mivebex.openhr.mvp.presenter;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.mvp.base.BasePresenter;
import com.mivebex.openhr.mvp.item.ItemCommonTagInfo;
import com.mivebex.openhr.mvp.item.ItemStationInfo;
import com.mivebex.openhr.mvp.listener.ReqStationDetailListener;
import com.mivebex.openhr.mvp.model.StationDetailModel;
import com.mivebex.openhr.mvp.view.StationDetailView;

import java.util.List;

public class StationDetailPresenter extends BasePresenter<StationDetailModel, StationDetailView> implements ReqStationDetailListener {

    @Override
    protected void onViewDestroy() {
    }

    /*获取职位详情*/
    public void reqStationDetail(HttpParams params) {
        if (model != null)
            model.reqStationDetail(params, this);
    }

    @Override
    public void onReqStationDetailResult(boolean isSuc, String msg, ItemStationInfo itemInfo) {
        if (getView() != null) {
            getView().onReqStationDetailResult(isSuc, msg, itemInfo);
        }
    }

    /*收藏职位*/
    public void collectStation(HttpParams params) {
        if (model != null) {
            model.collectStation(params, this);
        }
    }

    @Override
    public void onCollectStationResult(boolean isSuc, String msg) {
        if (getView() != null) {
            getView().onCollectStationResult(isSuc, msg);
        }
    }

    /*取消收藏职位*/
    public void cancelCollectPosition(HttpParams params) {
        if (model != null) {
            model.cancelCollectPosition(params, this);
        }
    }

    /**
     * As in the sheet detail presenter, the cancel answer is delivered to the view as
     * cancelCollectResult.
     */
    @Override
    public void onCancelCollectPositionResult(boolean isSuc, String msg) {
        if (getView() != null) {
            getView().cancelCollectResult(isSuc, msg);
        }
    }

    /*申请面试*/
    public void applyInterview(HttpParams params) {
        if (model != null) {
            model.applyInterview(params, this);
        }
    }

    /**
     * The interview answer carries only a flag and a message; nothing about the application itself
     * is returned to the view.
     */
    @Override
    public void onApplyInterviewResult(boolean isSuc, String msg) {
        if (getView() != null) {
            getView().onApplyInterviewResult(isSuc, msg);
        }
    }

    public void getTagUseList(HttpParams params) {
        if (model != null)
            model.getTagUseList(params, this);
    }

    @Override
    public void onGetTagUseListResult(boolean isSuc, String msg, List<ItemCommonTagInfo> list) {
        // The list reaches the view exactly as received, null or empty included.
        if (getView() != null)
            getView().onGetTagUseListResult(isSuc, msg, list);
    }
}
