/*
 * Sends attendance requests to the server through OkGo and hands each parsed reply back to the
 * CheckInPerListener passed with that call. Every method posts the caller's HttpParams to a fixed
 * Url constant and parses the body as an ItemCommon envelope in a JsonCallBack, whose own
 * onSuccess or onError runs before the listener is told. A status of 0 counts as success. Other
 * statuses and request errors yield a message and a null typed result, except that the punch count
 * falls back to 0. No fields are kept, so each reply reaches only the listener passed with its own
 * request.
 */
package com.mivebex.openhr.mvp.model;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.mivebex.openhr.R;
import com.mivebex.openhr.MiveBexApplication;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemCheckInInfo;
import com.mivebex.openhr.mvp.item.ItemCheckInRuleArea;
import com.mivebex.openhr.mvp.item.ItemCommon;
import com.mivebex.openhr.mvp.item.ItemCurrentTime;
import com.mivebex.openhr.mvp.listener.CheckInPerListener;

public class CheckInPerModelImpl implements CheckInPerModel {
    /**
     * Posts a check-in to URL_SIGN_ADD; the listener gets a success flag and a message, and no
     * data.
     */
    @Override
    public void checkInAdd(HttpParams httpParams, final CheckInPerListener checkInPerInterface) {
        OkGo.<ItemCommon>post(Url.URL_SIGN_ADD)
                .params(httpParams)
                .execute(new JsonCallBack<ItemCommon>() {
                    @Override
                    public void onSuccess(Response<ItemCommon> response) {
                        super.onSuccess(response);
                        ItemCommon itemCommon = response.body();
                        // Only status 0 counts as success; the server's msg is passed through
                        // unchanged.
                        if (itemCommon.getStatus() == 0) {
                            checkInPerInterface.onCheckInAddListener(true, itemCommon.getMsg());
                        } else if (itemCommon.getStatus() == 9500) {
                            // For status 9500 and 9501 a fixed local message replaces the server's
                            // msg, so the server's wording for these two codes never reaches the
                            // listener.
                            checkInPerInterface.onCheckInAddListener(false, "打卡失败，该设备已绑定其他账号！");
                        } else if (itemCommon.getStatus() == 9501) {
                            checkInPerInterface.onCheckInAddListener(false, "打卡失败，绑定设备不一致！");

                        } else {
                            // Every other non-zero status falls back to the server's msg with a
                            // false flag.
                            checkInPerInterface.onCheckInAddListener(false, itemCommon.getMsg());
                        }

                    }

                    @Override
                    public void onError(Response<ItemCommon> response) {
                        super.onError(response);
                        // A failed request has no parsed envelope to read, so the message comes
                        // from the str_req_error string resource through the application context.
                        checkInPerInterface.onCheckInAddListener(false, MiveBexApplication.getContext().getString(R.string.str_req_error));
                    }
                });
    }

    /**
     * Fetches the check-in area rule from URL_GET_AREA; the ItemCheckInRuleArea is handed over
     * only when status is 0 and is null otherwise, so the listener must null-check it.
     */
    @Override
    public void getRuleArea(HttpParams httpParams, final CheckInPerListener checkInPerInterface) {
        OkGo.<ItemCommon<ItemCheckInRuleArea>>post(Url.URL_GET_AREA)
                .params(httpParams)
                .execute(new JsonCallBack<ItemCommon<ItemCheckInRuleArea>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<ItemCheckInRuleArea>> response) {
                        super.onSuccess(response);
                        ItemCommon<ItemCheckInRuleArea> itemCommon = response.body();
                        if (itemCommon.getStatus() == 0) {
                            checkInPerInterface.onGetRuleAreaListener(true, itemCommon.getMsg(), itemCommon.getResult());
                        } else {
                            checkInPerInterface.onGetRuleAreaListener(false, itemCommon.getMsg(), null);
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<ItemCheckInRuleArea>> response) {
                        super.onError(response);
                        checkInPerInterface.onGetRuleAreaListener(false, MiveBexApplication.getContext().getString(R.string.str_req_error), null);
                    }
                });
    }

    /**
     * Fetches the server's current time as an ItemCurrentTime, in the same flow as getRuleArea:
     * the result on status 0, null with a message on any other status or on error.
     */
    @Override
    public void getCurrentTime(HttpParams httpParams, final CheckInPerListener checkInPerListener) {
        OkGo.<ItemCommon<ItemCurrentTime>>post(Url.URL_GET_CURRENT_TIME)
                .params(httpParams)
                .execute(new JsonCallBack<ItemCommon<ItemCurrentTime>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<ItemCurrentTime>> response) {
                        super.onSuccess(response);
                        ItemCommon<ItemCurrentTime> itemCommon = response.body();
                        if (itemCommon.getStatus() == 0) {
                            checkInPerListener.onGetCurrentTime(true, itemCommon.getMsg(), itemCommon.getResult());
                        } else {
                            checkInPerListener.onGetCurrentTime(false, itemCommon.getMsg(), null);
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<ItemCurrentTime>> response) {
                        super.onError(response);
                        checkInPerListener.onGetCurrentTime(false, MiveBexApplication.getContext().getString(R.string.str_req_error), null);
                    }
                });
    }

    /**
     * Fetches member check-in records as one ItemCheckInInfo; null takes its place on a non-zero
     * status or on error.
     */
    @Override
    public void getMemberRecords(HttpParams httpParams, final CheckInPerListener checkInPerListener) {
        OkGo.<ItemCommon<ItemCheckInInfo>>post(Url.URL_GET_MEMBER_RECORDS)
                .params(httpParams)
                .execute(new JsonCallBack<ItemCommon<ItemCheckInInfo>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<ItemCheckInInfo>> response) {
                        super.onSuccess(response);
                        ItemCommon<ItemCheckInInfo> itemCommon = response.body();
                        if (itemCommon.getStatus() == 0) {
                            checkInPerListener.onGetMemberRecords(true, itemCommon.getMsg(), itemCommon.getResult());
                        } else {
                            checkInPerListener.onGetMemberRecords(false, itemCommon.getMsg(), null);
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<ItemCheckInInfo>> response) {
                        super.onError(response);
                        checkInPerListener.onGetMemberRecords(false, MiveBexApplication.getContext().getString(R.string.str_req_error), null);
                    }
                });
    }

    /**
     * Fetches a punch count as an Integer from URL_GET_PUNCH_COUNT.
     */
    @Override
    public void getPunchOutCount(HttpParams httpParams, final CheckInPerListener checkInPerListener) {
        OkGo.<ItemCommon<Integer>>post(Url.URL_GET_PUNCH_COUNT)
                .params(httpParams)
                .execute(new JsonCallBack<ItemCommon<Integer>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<Integer>> response) {
                        super.onSuccess(response);
                        ItemCommon<Integer> itemCommon = response.body();
                        if (itemCommon.getStatus() == 0) {
                            checkInPerListener.onGetPunchCountListener(true, itemCommon.getMsg(), itemCommon.getResult());
                        } else {
                            // A non-zero status gives a count of 0 with the server's msg, so the
                            // listener receives a number rather than null from this branch.
                            checkInPerListener.onGetPunchCountListener(true, itemCommon.getMsg(), 0);
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<Integer>> response) {
                        super.onError(response);
                        // A request error also reports a count of 0, with the str_req_error text
                        // as the message.
                        checkInPerListener.onGetPunchCountListener(true, MiveBexApplication.getContext().getString(R.string.str_req_error), 0);
                    }
                });
    }

    /**
     * Posts a punch-out to URL_SET_POUNCH_OUT; status handling mirrors checkInAdd, including the
     * separate 9500 and 9501 cases.
     */
    @Override
    public void setPunchOut(HttpParams httpParams, final CheckInPerListener checkInPerListener) {
        OkGo.<ItemCommon>post(Url.URL_SET_POUNCH_OUT)
                .params(httpParams)
                .execute(new JsonCallBack<ItemCommon>() {
                    @Override
                    public void onSuccess(Response<ItemCommon> response) {
                        super.onSuccess(response);
                        ItemCommon itemCommon = response.body();
                        if (itemCommon.getStatus() == 0) {
                            checkInPerListener.setPunchOutListener(true, itemCommon.getMsg());
                        } else if (itemCommon.getStatus() == 9500) {
                            // These 9500 and 9501 texts differ from the ones in checkInAdd, so
                            // editing one method's messages leaves the other's unchanged.
                            checkInPerListener.setPunchOutListener(false, "打卡失败，当前设备已绑定了其他帐号。如需解绑设备，请联系人事部！");
                        } else if (itemCommon.getStatus() == 9501) {
                            checkInPerListener.setPunchOutListener(false, "打卡失败，当前设备不是帐号绑定设备。如需解绑设备，请联系人事部！");
                        } else {
                            checkInPerListener.setPunchOutListener(false, itemCommon.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon> response) {
                        super.onError(response);
                        checkInPerListener.setPunchOutListener(false, MiveBexApplication.getContext().getString(R.string.str_req_error));
                    }
                });
    }
}
