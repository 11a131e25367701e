/*
 * Feeds the lists and actions of a section listing joined items, items to be added, invitations,
 * views, behavior records and companies. Each request hands params to the model with this
 * presenter as the PerWpInnerListener, and most requests also pass a type. The presenter never
 * reads type; it only carries it to the model and back. The joined, to-be-added, invite, views and
 * behavior record results, and the join and choice outcomes, go to the matching view methods along
 * with type where one is given. Requests need a non-null model, and forwarded results need a
 * non-null view.
 */
package com.mivebex.openhr.mvp.presenter;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.home.mine.multitem.item.ItemPerWpEnterListInfo;
import com.mivebex.openhr.home.mine.multitem.item.ItemPerWpHadJoinedInfo;
import com.mivebex.openhr.home.mine.multitem.item.ItemPerWpInviteJoinInfo;
import com.mivebex.openhr.home.mine.multitem.item.ItemPerWpNewComment;
import com.mivebex.openhr.home.mine.multitem.item.ItemPerWpViewsInfo;
import com.mivebex.openhr.home.mine.multitem.item.ItemWpTobeAddedInfo;
import com.mivebex.openhr.mvp.base.BasePresenter;
import com.mivebex.openhr.mvp.listener.PerWpInnerListener;
import com.mivebex.openhr.mvp.model.PerWpInnerModel;
import com.mivebex.openhr.mvp.view.PerWpInnerView;

import java.util.List;

public class PerWpInnerPresenter extends BasePresenter<PerWpInnerModel, PerWpInnerView> implements PerWpInnerListener{
    @Override
    protected void onViewDestroy() {

    }

    /**
     * The type given here is expected back in onGetJoinedListResult, which hands it to the view
     * with the list; the other typed list requests work the same way.
     */
    public void getJoinedList(HttpParams params, int type){
        if (model != null){
            model.getJoinedList(params, this, type);
        }
    }
    public void getTobeAddedList(HttpParams params, int type){
        if (model != null){
            model.getTobeAddedList(params, this, type);
        }
    }
    /**
     * This applyJoinWp takes a type and reports through applyJoinWpResult, which forwards it to
     * the view's onApplyJoinWpResult.
     */
    public void applyJoinWp(HttpParams params, int type){
        if (model != null){
            model.applyJoinWp(params, this, type);
        }
    }
    public void getInviteJoinList(HttpParams params, int type){
        if (model != null){
            model.getInviteJoinList(params, this, type);
        }
    }
    /**
     * choiceJoin is the one request here without a type, and its callback onChoiceJoin carries
     * only a flag and message.
     */
    public void choiceJoin(HttpParams params){
        if (model != null){
            model.choiceJoin(params, this);
        }
    }
    public void getViewsList(HttpParams params, int type){
        if (model != null){
            model.getViewsList(params, this, type);
        }
    }
    public void getBehaviorRecordList(HttpParams params, int type){
        if (model != null){
            model.getBehaviorRecordList(params, this, type);
        }
    }
    public void getCompanyList(HttpParams params, int type){
        if (model != null){
            model.getCompanyList(params, this, type);
        }
    }

    @Override
    public void onGetJoinedListResult(boolean success, String msg, List<ItemPerWpHadJoinedInfo> data, int type) {
        if (getView() != null){
            getView().onGetJoinedListResult(success, msg, data, type);
        }
    }

    @Override
    public void onGetTobeAddedResult(boolean success, String msg, List<ItemWpTobeAddedInfo> data, int type) {
        if (getView() != null){
            getView().onGetTobeAddedResult(success, msg, data, type);
        }
    }

    /**
     * The listener name applyJoinWpResult maps to the view's onApplyJoinWpResult; no data list
     * comes with it.
     */
    @Override
    public void applyJoinWpResult(boolean success, String msg, int type) {
        if (getView() != null){
            getView().onApplyJoinWpResult(success, msg, type);
        }
    }

    @Override
    public void onGetInviteJoinListResult(boolean success, String msg, List<ItemPerWpInviteJoinInfo> data, int type) {
        if (getView() != null){
            getView().onGetInviteJoinListResult(success, msg, data, type);
        }
    }

    @Override
    public void onChoiceJoin(boolean success, String msg) {
        if (getView() != null){
            getView().onChoiceJoinResult(success, msg);
        }
    }

    @Override
    public void onGetViewsListResult(boolean success, String msg, List<ItemPerWpViewsInfo> data, int type) {
        if (getView() != null){
            getView().onGetViewsListResult(success, msg, data, type);
        }
    }

    /**
     * The listener callback is named gonGetBehaviorRecordListResult while the view method is
     * onGetBehaviorRecordListResult; the ItemPerWpEnterListInfo list and type pass through
     * unchanged.
     */
    @Override
    public void gonGetBehaviorRecordListResult(boolean success, String msg, List<ItemPerWpEnterListInfo> data, int type) {
        if (getView() != null){
            getView().onGetBehaviorRecordListResult(success, msg, data, type);
        }
    }

    @Override
    public void onGetCompanyListResult(boolean success, String msg, List<ItemPerWpNewComment> data, int type) {
    }
}
