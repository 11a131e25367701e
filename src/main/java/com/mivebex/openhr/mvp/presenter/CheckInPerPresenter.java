/*
 * Sends attendance requests from the view to the model: check-in, rule area, server time, member
 * records, punch-out count and punch-out. This presenter is the listener for every request, and
 * each callback forwards one result to the view. Check-in and punch-out add a device identifier to
 * the params before sending. The other four requests pass the params through untouched. Nothing is
 * sent without a model, and nothing reaches the view after it is gone.
 */
package com.mivebex.openhr.mvp.presenter;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.mvp.base.BasePresenter;
import com.mivebex.openhr.mvp.item.ItemCheckInInfo;
import com.mivebex.openhr.mvp.item.ItemCheckInRuleArea;
import com.mivebex.openhr.mvp.item.ItemCurrentTime;
import com.mivebex.openhr.mvp.listener.CheckInPerListener;
import com.mivebex.openhr.mvp.model.CheckInPerModel;
import com.mivebex.openhr.mvp.view.CheckInPerView;

public class CheckInPerPresenter extends BasePresenter<CheckInPerModel, CheckInPerView> implements CheckInPerListener {

    @Override
    protected void onViewDestroy() {

    }

    /**
     * Puts ConstantData.getDeviceIdNew() into the caller's own params under appCodeNew, so that
     * object carries the entry afterwards. The put happens only when a model is attached.
     */
    public void checkInAdd(HttpParams params) {
        if (model != null) {
            params.put("appCodeNew", ConstantData.getDeviceIdNew());
            model.checkInAdd(params, this);
        }
    }

    /**
     * The result arrives in onGetRuleAreaListener.
     */
    public void getRuleArea(HttpParams params) {
        if (model != null) {
            model.getRuleArea(params, this);
        }
    }

    /**
     * The time result comes back as an ItemCurrentTime through onGetCurrentTime.
     */
    public void getCurrentTime(HttpParams params) {
        if (model != null) {
            model.getCurrentTime(params, this);
        }
    }

    public void getMemberRecords(HttpParams params) {
        if (model != null) {
            model.getMemberRecords(params, this);
        }
    }

    public void getPunchOutCount(HttpParams params) {
        if (model != null) {
            model.getPunchOutCount(params, this);
        }
    }

    /**
     * Adds the same appCodeNew entry as checkInAdd before the punch-out request.
     */
    public void setPunchOut(HttpParams params) {
        if (model != null) {
            params.put("appCodeNew", ConstantData.getDeviceIdNew());
            model.setPunchOut(params, this);
        }
    }

    @Override
    public void onCheckInAddListener(boolean isSuccess, String msg) {
        if (getView() != null) {
            getView().onCheckInAddResult(isSuccess, msg);
        }
    }


    @Override
    public void onGetRuleAreaListener(boolean isSuccess, String msg, ItemCheckInRuleArea data) {
        if (getView() != null) {
            getView().onGetRuleAreaResult(isSuccess, msg, data);
        }
    }


    @Override
    public void onGetCurrentTime(boolean isSuccess, String msg, ItemCurrentTime data) {
        if (getView() != null) {
            getView().onGetCurrentTimeResult(isSuccess, msg, data);
        }
    }


    @Override
    public void onGetMemberRecords(boolean isSuccess, String msg, ItemCheckInInfo data) {
        if (getView() != null) {
            getView().onGetMemberRecordsResult(isSuccess, msg, data);
        }
    }


    /**
     * The count arrives as a boxed Integer and is passed on as is, so a null value would reach the
     * view unchanged.
     */
    @Override
    public void onGetPunchCountListener(boolean isSuccess, String msg, Integer code) {
        if (getView() != null) {
            getView().onGetPunchCountListener(isSuccess, msg, code);
        }
    }

    /**
     * The listener method has no "on" prefix, but the view method it calls does.
     */
    @Override
    public void setPunchOutListener(boolean isSuccess, String msg) {
        if (getView() != null) {
            getView().onSetPunchOutListener(isSuccess, msg);
        }
    }

}
