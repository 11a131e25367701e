/*
 * Relays work-profile requests from a screen to PerWpModel and sends the model's answers back to
 * PerWpView. Each request method hands its HttpParams to the model with this presenter as the
 * listener. The model then reports back through the PerWpListener and PerWpInnerListener callbacks
 * implemented here. A request is skipped when no model is attached, and a callback does nothing
 * when getView() returns null. The list callbacks carry an int type back alongside their list.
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
import com.mivebex.openhr.mvp.item.ItemWpMainInfo;
import com.mivebex.openhr.mvp.listener.PerWpInnerListener;
import com.mivebex.openhr.mvp.listener.PerWpListener;
import com.mivebex.openhr.mvp.model.PerWpModel;
import com.mivebex.openhr.mvp.view.PerWpView;

import java.util.List;

/**
 * Both listener interfaces are implemented by this one object, so the model is given the same
 * listener reference for every request.
 */
public class PerWpPresenter extends BasePresenter<PerWpModel, PerWpView> implements PerWpListener, PerWpInnerListener {
    @Override
    protected void onViewDestroy() {

    }

    /**
     * The main-page, views and colleague requests all answer with an ItemWpMainInfo, each through
     * its own callback. The view therefore learns which figure arrived from the method called on
     * it, not from the payload type.
     */
    public void getWpMain(HttpParams params) {
        if (model != null) {
            model.getWpMain(params, this);
        }
    }

    @Override
    public void onGetWpMainResult(boolean isSuc, String msg, ItemWpMainInfo info) {
        // getView() is looked up again on each callback instead of being cached, so a view
        // detached before the answer arrives reads as null and the result is discarded.
        if (getView() != null) {
            getView().onGetWpMainResult(isSuc, msg, info);
        }
    }

    public void getViewsNum(HttpParams params) {
        if (model != null) {
            model.getViewsNum(params, this);
        }
    }

    @Override
    public void onGetWpViewsResult(boolean isSuc, String msg, ItemWpMainInfo info) {
        if (getView() != null) {
            getView().onGetWpViewsResult(isSuc, msg, info);
        }
    }

    public void getColleagueNum(HttpParams params) {
        if (model != null) {
            model.getColleagueNum(params, this);
        }
    }

    @Override
    public void onGetWpColleagueResult(boolean isSuc, String msg, ItemWpMainInfo info) {
        if (getView() != null) {
            getView().onGetWpColleagueResult(isSuc, msg, info);
        }
    }

    /**
     * Both onGetCompanyList and onGetCompanyListResult feed the same view method, so the view
     * cannot tell which listener path produced the list.
     */
    @Override
    public void onGetCompanyList(boolean isSuc, String msg, List<ItemPerWpNewComment> list, int type) {
        if (getView() != null)
            getView().onGetCompanyListResult(isSuc, msg, list, type);
    }

    @Override
    public void onGetJoinedListResult(boolean isSuc, String msg, List<ItemPerWpHadJoinedInfo> lst, int type) {

    }

    @Override
    public void onGetTobeAddedResult(boolean isSuc, String msg, List<ItemWpTobeAddedInfo> lst, int type) {

    }

    @Override
    public void onChoiceJoin(boolean isSuc, String msg) {

    }

    @Override
    public void onGetInviteJoinListResult(boolean isSuc, String msg, List<ItemPerWpInviteJoinInfo> lst, int type) {

    }

    @Override
    public void applyJoinWpResult(boolean isSuc, String msg, int type) {

    }

    /**
     * The view method has the same name as this callback; the list and type are forwarded
     * unchanged.
     */
    @Override
    public void gonGetBehaviorRecordListResult(boolean isSuc, String msg, List<ItemPerWpEnterListInfo> lst, int type) {
        if (getView() != null) {
            getView().gonGetBehaviorRecordListResult(isSuc, msg, lst, type);
        }
    }

    @Override
    public void onGetViewsListResult(boolean isSuc, String msg, List<ItemPerWpViewsInfo> lst, int type) {

    }

    @Override
    public void onGetCompanyListResult(boolean isSuc, String msg, List<ItemPerWpNewComment> lst, int type) {
        if (getView() != null) {
            getView().onGetCompanyListResult(isSuc, msg, lst, type);
        }
    }

    /**
     * type goes to the model as given. The result callback forwards whatever type it receives to
     * the view unchanged.
     */
    public void getBehaviorRecordList(HttpParams params, final int type) {
        if (model != null) {
            model.getBehaviorRecordList(params, this, type);
        }
    }

    /**
     * The answer can come through either of the two company-list callbacks above, and both pass
     * type through unchanged.
     */
    public void getCompanyList(HttpParams params, final int type) {
        if (model != null) {
            model.getCompanyList(params, this, type);
        }
    }
}
