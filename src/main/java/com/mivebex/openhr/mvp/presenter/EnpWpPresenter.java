/*
 * Loads the workplace main info and the counts of people not yet joined and invited to join, and
 * changes a hide status, all through EnpWpModel. Each request passes this presenter as listener;
 * the three loaders reply with an ItemWpEnterMainInfo, while modifyHideStatus replies with status
 * and message only. Each reply is forwarded to EnpWpView when one is attached.
 */
package com.mivebex.openhr.mvp.presenter;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.mvp.base.BasePresenter;
import com.mivebex.openhr.mvp.item.ItemWpEnterMainInfo;
import com.mivebex.openhr.mvp.listener.EnpWpListener;
import com.mivebex.openhr.mvp.model.EnpWpModel;
import com.mivebex.openhr.mvp.view.EnpWpView;

public class EnpWpPresenter extends BasePresenter<EnpWpModel, EnpWpView> implements EnpWpListener {
    @Override
    protected void onViewDestroy() {

    }

    public void getWpMainInfo(HttpParams params) {
        if (model != null) {
            model.getWpMainInfo(params, this);
        }
    }

    public void getNotJoinNumber(HttpParams params) {
        if (model != null) {
            model.getNotJoinNumber(params, this);
        }
    }

    public void getInvitedToJoinNumber(HttpParams params) {
        if (model != null) {
            model.getInvitedToJoinNumber(params, this);
        }
    }

    /**
     * The reply carries no new status value, so the view learns only whether the change succeeded.
     */
    public void modifyHideStatus(HttpParams params) {
        if (model != null) {
            model.modifyHideStatus(params, this);
        }
    }

    @Override
    public void onGetWpMainInfo(boolean isSuccess, String errMsg, ItemWpEnterMainInfo d) {
        if (getView() != null) {
            getView().onGetWpMainInfoResult(isSuccess, errMsg, d);
        }
    }

    /**
     * The count replies use the same ItemWpEnterMainInfo type as the main info reply.
     */
    @Override
    public void onGetNotJoinNumber(boolean isSuccess, String errMsg, ItemWpEnterMainInfo d) {
        if (getView() != null) {
            getView().onGetNotJoinNumberResult(isSuccess, errMsg, d);
        }
    }

    @Override
    public void onGetInvitedToJoinNumber(boolean isSuccess, String errMsg, ItemWpEnterMainInfo d) {
        if (getView() != null) {
            getView().onGetInvitedToJoinNumberResult(isSuccess, errMsg, d);
        }
    }

    @Override
    public void onModifyHideStatus(boolean isSuccess, String errMsg) {
        if (getView() != null) {
            getView().onModifyHideStatusResult(isSuccess, errMsg);
        }
    }
}
