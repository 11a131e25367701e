/*
 * Implements each EnpWpInnerModel call as one asynchronous OkGo POST to its own Url endpoint,
 * delivering the parsed ItemCommon reply to the EnpWpInnerListener method that matches the call.
 * Methods return at once, and the listener hears back later from either onSuccess or onError of an
 * anonymous JsonCallBack. Status 0 is the only success. On any other status the message is
 * forwarded with a false flag and, for every call that carries data, a null result. onError
 * forwards the app's str_req_error text instead. The list calls echo their display type unchanged,
 * and nothing is stored between calls.
 */
package com.mivebex.openhr.mvp.model;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.mivebex.openhr.R;
import com.mivebex.openhr.MiveBexApplication;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.home.mine.multitem.item.ItemEnpWpInvitedInfo;
import com.mivebex.openhr.home.mine.multitem.item.ItemEnpWpNotJoinInfo;
import com.mivebex.openhr.home.mine.multitem.item.ItemEnpWpPendingReview;
import com.mivebex.openhr.home.mine.multitem.item.ItemEnpWpStaff;
import com.mivebex.openhr.home.mine.multitem.item.ItemStaffCommentInfo;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemCommon;
import com.mivebex.openhr.mvp.item.ItemWpEnterMainInfo;
import com.mivebex.openhr.mvp.listener.EnpWpInnerListener;

import java.util.List;

public class EnpWpInnerModelImpl implements EnpWpInnerModel {
    @Override
    public void getPendingReviewList(HttpParams params, final EnpWpInnerListener enpWpInnerListener, final int displayType) {
        OkGo.<ItemCommon<List<ItemEnpWpPendingReview>>>post(Url.URL_PENDING_REVIEW_PERSONAL_LIST)
                .params(params)
                .execute(new JsonCallBack<ItemCommon<List<ItemEnpWpPendingReview>>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<List<ItemEnpWpPendingReview>>> response) {
                        super.onSuccess(response);
                        ItemCommon<List<ItemEnpWpPendingReview>> itemCommonCommon = response.body();
                        // An empty list under status 0 still counts as success. For example,
                        // status 2 takes the else branch, and the listener receives the server
                        // message with a null list rather than partial data.
                        if(itemCommonCommon.getStatus() == 0){
                            enpWpInnerListener.onGetPendingReviewList(true, itemCommonCommon.getMsg(), itemCommonCommon.getResult(), displayType);
                        }else {
                            enpWpInnerListener.onGetPendingReviewList(false, itemCommonCommon.getMsg(), null, displayType);
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<List<ItemEnpWpPendingReview>>> response) {
                        super.onError(response);
                        // The message is the fixed str_req_error resource, looked up through the
                        // application context, and the list is null as in the status-failure case.
                        enpWpInnerListener.onGetPendingReviewList(false, MiveBexApplication.getContext().getString(R.string.str_req_error), null, displayType);
                    }
                });
    }

    @Override
    public void review(HttpParams params, final EnpWpInnerListener enpWpInnerListener) {
        // The review decision travels entirely in params. The reply's result is ignored, and only
        // the status and message reach onReview.
        OkGo.<ItemCommon>post(Url.URL_REVIEW)
                .params(params)
                .execute(new JsonCallBack<ItemCommon>() {
                    @Override
                    public void onSuccess(Response<ItemCommon> response) {
                        super.onSuccess(response);
                        ItemCommon itemCommon = response.body();
                        if(itemCommon.getStatus() == 0){
                            enpWpInnerListener.onReview(true, itemCommon.getMsg());
                        }else {
                            enpWpInnerListener.onReview(false, itemCommon.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon> response) {
                        super.onError(response);
                        enpWpInnerListener.onReview(false, MiveBexApplication.getContext().getString(R.string.str_req_error));
                    }
                });
    }

    @Override
    public void getPersonalList(HttpParams params, final EnpWpInnerListener enpWpInnerListener, final int displayType) {
        // Uses the same endpoint and element type as EnpWpEmployeeModelImpl.getEmployeeList, but
        // reports to onGetPersonalList of this listener.
        OkGo.<ItemCommon<List<ItemEnpWpStaff>>>post(Url.URL_PERSONAL_LIST)
                .params(params)
                .execute(new JsonCallBack<ItemCommon<List<ItemEnpWpStaff>>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<List<ItemEnpWpStaff>>> response) {
                        super.onSuccess(response);
                        ItemCommon<List<ItemEnpWpStaff>> itemCommonCommon = response.body();
                        if(itemCommonCommon.getStatus() == 0){
                            enpWpInnerListener.onGetPersonalList(true, itemCommonCommon.getMsg(), itemCommonCommon.getResult(), displayType);
                        }else {
                            enpWpInnerListener.onGetPersonalList(false, itemCommonCommon.getMsg(), null, displayType);
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<List<ItemEnpWpStaff>>> response) {
                        super.onError(response);
                        enpWpInnerListener.onGetPersonalList(false, MiveBexApplication.getContext().getString(R.string.str_req_error), null, displayType);
                    }
                });
    }

    @Override
    public void getNotJoinedPersonalList(HttpParams params, final EnpWpInnerListener enpWpInnerListener, final int displayType) {
        // Loads the not-joined list as ItemEnpWpNotJoinInfo. Apart from the endpoint, the type and
        // the listener method, the flow matches the other list loads.
        OkGo.<ItemCommon<List<ItemEnpWpNotJoinInfo>>>post(Url.URL_NOT_JOINED_PERSONAL_LIST)
                .params(params)
                .execute(new JsonCallBack<ItemCommon<List<ItemEnpWpNotJoinInfo>>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<List<ItemEnpWpNotJoinInfo>>> response) {
                        super.onSuccess(response);
                        ItemCommon<List<ItemEnpWpNotJoinInfo>> itemCommonCommon = response.body();
                        if(itemCommonCommon.getStatus() == 0){
                            enpWpInnerListener.onGetNotJoinedPersonalList(true, itemCommonCommon.getMsg(), itemCommonCommon.getResult(), displayType);
                        }else {
                            enpWpInnerListener.onGetNotJoinedPersonalList(false, itemCommonCommon.getMsg(), null, displayType);
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<List<ItemEnpWpNotJoinInfo>>> response) {
                        super.onError(response);
                        enpWpInnerListener.onGetNotJoinedPersonalList(false, MiveBexApplication.getContext().getString(R.string.str_req_error), null, displayType);
                    }
                });
    }

    @Override
    public void invitePersonal(HttpParams params, final EnpWpInnerListener enpWpInnerListener) {
        // Sends the invitation described by params. Nothing here reloads the invited or not-joined
        // lists afterwards; only onInvitePersonal is told the outcome.
        OkGo.<ItemCommon>post(Url.URL_INVITE_PERSONAL)
                .params(params)
                .execute(new JsonCallBack<ItemCommon>() {
                    @Override
                    public void onSuccess(Response<ItemCommon> response) {
                        super.onSuccess(response);
                        ItemCommon itemCommon = response.body();
                        if(itemCommon.getStatus() == 0){
                            enpWpInnerListener.onInvitePersonal(true, itemCommon.getMsg());
                        }else {
                            enpWpInnerListener.onInvitePersonal(false, itemCommon.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon> response) {
                        super.onError(response);
                        enpWpInnerListener.onInvitePersonal(false, MiveBexApplication.getContext().getString(R.string.str_req_error));
                    }
                });
    }

    @Override
    public void getInvitedPersonalList(HttpParams params, final EnpWpInnerListener enpWpInnerListener, final int displayType) {
        // Loads people already invited, as ItemEnpWpInvitedInfo, with the same rule of null on any
        // failure.
        OkGo.<ItemCommon<List<ItemEnpWpInvitedInfo>>>post(Url.URL_INVITED_TOJOIN_PERSONAL_LIST)
                .params(params)
                .execute(new JsonCallBack<ItemCommon<List<ItemEnpWpInvitedInfo>>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<List<ItemEnpWpInvitedInfo>>> response) {
                        super.onSuccess(response);
                        ItemCommon<List<ItemEnpWpInvitedInfo>> itemCommonCommon = response.body();
                        if(itemCommonCommon.getStatus() == 0){
                            enpWpInnerListener.onGetInvitedPersonalList(true, itemCommonCommon.getMsg(), itemCommonCommon.getResult(), displayType);
                        }else {
                            enpWpInnerListener.onGetInvitedPersonalList(false, itemCommonCommon.getMsg(), null, displayType);
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<List<ItemEnpWpInvitedInfo>>> response) {
                        super.onError(response);
                        enpWpInnerListener.onGetInvitedPersonalList(false, MiveBexApplication.getContext().getString(R.string.str_req_error), null, displayType);
                    }
                });
    }

    @Override
    public void getCommentList(HttpParams params, final EnpWpInnerListener enpWpInnerListener, final int displayType) {
        // Comments come back as ItemStaffCommentInfo, and displayType is echoed as in the other
        // list loads.
        OkGo.<ItemCommon<List<ItemStaffCommentInfo>>>post(Url.URL_COMMENT_LIST)
                .params(params)
                .execute(new JsonCallBack<ItemCommon<List<ItemStaffCommentInfo>>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<List<ItemStaffCommentInfo>>> response) {
                        super.onSuccess(response);
                        ItemCommon<List<ItemStaffCommentInfo>> itemCommonCommon = response.body();
                        if(itemCommonCommon.getStatus() == 0){
                            enpWpInnerListener.onGetCommentList(true, itemCommonCommon.getMsg(), itemCommonCommon.getResult(), displayType);
                        }else {
                            enpWpInnerListener.onGetCommentList(false, itemCommonCommon.getMsg(), null, displayType);
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<List<ItemStaffCommentInfo>>> response) {
                        super.onError(response);
                        enpWpInnerListener.onGetCommentList(false, MiveBexApplication.getContext().getString(R.string.str_req_error), null, displayType);
                    }
                });
    }

    @Override
    public void removeComment(HttpParams params, final EnpWpInnerListener enpWpInnerListener) {
        // Removal reports only a flag and a message. The comment list is not reloaded here, so the
        // caller decides whether to call getCommentList again.
        OkGo.<ItemCommon>post(Url.URL_REMOVE_COMMENT)
                .params(params)
                .execute(new JsonCallBack<ItemCommon>() {
                    @Override
                    public void onSuccess(Response<ItemCommon> response) {
                        super.onSuccess(response);
                        ItemCommon itemCommon = response.body();
                        if(itemCommon.getStatus() == 0){
                            enpWpInnerListener.onRemoveComment(true, itemCommon.getMsg());
                        }else {
                            enpWpInnerListener.onRemoveComment(false, itemCommon.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon> response) {
                        super.onError(response);
                        enpWpInnerListener.onRemoveComment(false, MiveBexApplication.getContext().getString(R.string.str_req_error));
                    }
                });
    }

    @Override
    public void getApplyNum(HttpParams params, final EnpWpInnerListener enpWpInnerListener) {
        // Both number queries parse the same ItemWpEnterMainInfo type but use different endpoints
        // and report to different listener methods, so each listener method gets only its own
        // endpoint's reply.
        OkGo.<ItemCommon<ItemWpEnterMainInfo>>post(Url.URL_ENPWP_APPLY)
                .params(params)
                .execute(new JsonCallBack<ItemCommon<ItemWpEnterMainInfo>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<ItemWpEnterMainInfo>> response) {
                        super.onSuccess(response);
                        ItemCommon<ItemWpEnterMainInfo> itemCommonCommon = response.body();
                        if(itemCommonCommon.getStatus() == 0){
                            enpWpInnerListener.onGetApplyNum(true, itemCommonCommon.getMsg(), itemCommonCommon.getResult());
                        }else {
                            // A nonzero status gives null rather than a partly filled info object.
                            enpWpInnerListener.onGetApplyNum(false, itemCommonCommon.getMsg(), null);
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<ItemWpEnterMainInfo>> response) {
                        super.onError(response);
                        enpWpInnerListener.onGetApplyNum(false, MiveBexApplication.getContext().getString(R.string.str_req_error), null);
                    }
                });
    }

    @Override
    public void getWorkingNum(HttpParams params, final EnpWpInnerListener enpWpInnerListener) {
        // Same shape as getApplyNum, against the working-number endpoint. There is no display
        // type, so each reply stands alone.
        OkGo.<ItemCommon<ItemWpEnterMainInfo>>post(Url.URL_WORKING_NUM)
                .params(params)
                .execute(new JsonCallBack<ItemCommon<ItemWpEnterMainInfo>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<ItemWpEnterMainInfo>> response) {
                        super.onSuccess(response);
                        ItemCommon<ItemWpEnterMainInfo> itemCommonCommon = response.body();
                        if(itemCommonCommon.getStatus() == 0){
                            enpWpInnerListener.onGetWorkingNum(true, itemCommonCommon.getMsg(), itemCommonCommon.getResult());
                        }else {
                            enpWpInnerListener.onGetWorkingNum(false, itemCommonCommon.getMsg(), null);
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<ItemWpEnterMainInfo>> response) {
                        super.onError(response);
                        enpWpInnerListener.onGetWorkingNum(false, MiveBexApplication.getContext().getString(R.string.str_req_error), null);
                    }
                });
    }
}
