/*
 * Implements PerWpInnerModel with one OkGo POST per method. Each posts the caller's HttpParams to
 * a fixed Url constant and parses the reply as an ItemCommon wrapper whose status 0 means success.
 * Results go to the supplied PerWpInnerListener, and displayType or applyPosition is echoed back
 * without being sent, so the caller can match a reply to what asked for it. Where a status is
 * checked, a non-zero value yields false, the server message and, for lists, null. Every onError
 * reports false with the localized request-error string. No fields are kept, so overlapping
 * requests may complete in any order.
 */
package com.mivebex.openhr.mvp.model;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.mivebex.openhr.R;
import com.mivebex.openhr.MiveBexApplication;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.home.mine.multitem.item.ItemPerWpCollCompanyInfo;
import com.mivebex.openhr.home.mine.multitem.item.ItemPerWpEnterListInfo;
import com.mivebex.openhr.home.mine.multitem.item.ItemPerWpHadJoinedInfo;
import com.mivebex.openhr.home.mine.multitem.item.ItemPerWpInviteJoinInfo;
import com.mivebex.openhr.home.mine.multitem.item.ItemPerWpViewsInfo;
import com.mivebex.openhr.home.mine.multitem.item.ItemWpTobeAddedInfo;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemCommon;
import com.mivebex.openhr.mvp.listener.PerWpInnerListener;

import java.util.List;

public class PerWpInnerModelImpl implements PerWpInnerModel {

    //已去职的职场的动态
    @Override
    public void getJoinedList(HttpParams params, final PerWpInnerListener perWpInnerListener, final int displayType) {
        // The list type given to post is what JsonCallBack parses the body into, so it must match
        // the server's result array.
        OkGo.<ItemCommon<List<ItemPerWpHadJoinedInfo>>>post(Url.URL_JOINED_LIST).params(params)
                .execute(new JsonCallBack<ItemCommon<List<ItemPerWpHadJoinedInfo>>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<List<ItemPerWpHadJoinedInfo>>> response) {
                        super.onSuccess(response);
                        ItemCommon<List<ItemPerWpHadJoinedInfo>> body = response.body();
                        if (body.getStatus() == 0) {
                            perWpInnerListener.onGetJoinedListResult(true, body.getMsg(),
                                    body.getResult(), displayType);
                        } else {
                            // On a non-zero status the list is replaced by null rather than
                            // forwarded. The listener sees null for both server rejections and
                            // transport errors and can tell them apart only by the message.
                            perWpInnerListener.onGetJoinedListResult(false, body.getMsg(),
                                    null, displayType);
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<List<ItemPerWpHadJoinedInfo>>> response) {
                        super.onError(response);
                        // displayType is passed on the error path too, so the listener can clear
                        // or reset the right view even when nothing was loaded.
                        perWpInnerListener.onGetJoinedListResult(false,
                                MiveBexApplication.getContext().getString(R.string.str_req_error),
                                null, displayType);
                    }
                });
    }

    //待加入职场的动态
    @Override
    public void getTobeAddedList(HttpParams params, final PerWpInnerListener perWpInnerListener, final int displayType) {
        // This follows the same pattern as getJoinedList, with a different endpoint, item type and
        // listener method. A change to the status convention has to be made in each method
        // separately.
        OkGo.<ItemCommon<List<ItemWpTobeAddedInfo>>>post(Url.URL_TOBE_ADDED_LIST).params(params)
                .execute(new JsonCallBack<ItemCommon<List<ItemWpTobeAddedInfo>>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<List<ItemWpTobeAddedInfo>>> response) {
                        super.onSuccess(response);
                        ItemCommon<List<ItemWpTobeAddedInfo>> body = response.body();
                        if (body.getStatus() == 0) {
                            perWpInnerListener.onGetTobeAddedResult(true, body.getMsg(),
                                    body.getResult(), displayType);
                        } else {
                            perWpInnerListener.onGetTobeAddedResult(false, body.getMsg(),
                                    null, displayType);
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<List<ItemWpTobeAddedInfo>>> response) {
                        super.onError(response);
                        perWpInnerListener.onGetTobeAddedResult(false,
                                MiveBexApplication.getContext().getString(R.string.str_req_error),
                                null, displayType);
                    }
                });
    }

    @Override
    public void applyJoinWp(HttpParams params, final PerWpInnerListener perWpInnerListener, final int applyPosition) {
        // The raw ItemCommon type means no result payload is read. Only the status and message
        // matter for applying to join.
        OkGo.<ItemCommon>post(Url.URL_APPLY_JOINWP).params(params)
                .execute(new JsonCallBack<ItemCommon>() {
                    @Override
                    public void onSuccess(Response<ItemCommon> response) {
                        super.onSuccess(response);
                        ItemCommon body = response.body();
                        // Both branches pass applyPosition. It is never sent to the server, so it
                        // only lets the listener tell which entry this reply belongs to.
                        if (body.getStatus() == 0) {
                            perWpInnerListener.applyJoinWpResult(true, body.getMsg(),
                                    applyPosition);
                        } else {
                            perWpInnerListener.applyJoinWpResult(false, body.getMsg(),
                                    applyPosition);
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon> response) {
                        super.onError(response);
                        // The error path also returns applyPosition, so the entry that was tapped
                        // can be restored after a network failure.
                        perWpInnerListener.applyJoinWpResult(false,
                                MiveBexApplication.getContext().getString(R.string.str_req_error),
                                applyPosition);
                    }
                });
    }

    /**
     * 邀请加入职场的动态
     */
    @Override
    public void getInviteJoinList(HttpParams params, final PerWpInnerListener perWpInnerListener, final int displayType) {
        OkGo.<ItemCommon<List<ItemPerWpInviteJoinInfo>>>post(Url.URL_INVITE_JOIN_LIST).params(params)
                .execute(new JsonCallBack<ItemCommon<List<ItemPerWpInviteJoinInfo>>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<List<ItemPerWpInviteJoinInfo>>> response) {
                        // This onSuccess does not call super.onSuccess, unlike most other
                        // callbacks in this class. Any work JsonCallBack does there is skipped for
                        // this request.
                        ItemCommon<List<ItemPerWpInviteJoinInfo>> body = response.body();
                        if (body.getStatus() == 0) {
                            perWpInnerListener.onGetInviteJoinListResult(true, body.getMsg(),
                                    body.getResult(), displayType);
                        } else {
                            perWpInnerListener.onGetInviteJoinListResult(false, body.getMsg(),
                                    null, displayType);
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<List<ItemPerWpInviteJoinInfo>>> response) {
                        super.onError(response);
                        perWpInnerListener.onGetInviteJoinListResult(false,
                                MiveBexApplication.getContext().getString(R.string.str_req_error),
                                null, displayType);
                    }
                });
    }

    /**
     * 选择加入职场
     */
    @Override
    public void choiceJoin(HttpParams params, final PerWpInnerListener perWpInnerListener) {
        // Uses the raw ItemCommon type like applyJoinWp but carries no position. The listener gets
        // only the flag and the message, so it must already know which invitation was chosen.
        OkGo.<ItemCommon>post(Url.URL_CHOICE_JOIN).params(params)
                .execute(new JsonCallBack<ItemCommon>() {
                    @Override
                    public void onSuccess(Response<ItemCommon> response) {
                        super.onSuccess(response);
                        ItemCommon body = response.body();
                        if (body.getStatus() == 0) {
                            // The server's message is forwarded on both outcomes, so text for the
                            // user comes from the server whether the choice succeeded or not.
                            perWpInnerListener.onChoiceJoin(true, body.getMsg());
                        } else {
                            perWpInnerListener.onChoiceJoin(false, body.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon> response) {
                        super.onError(response);
                        perWpInnerListener.onChoiceJoin(false,
                                MiveBexApplication.getContext().getString(R.string.str_req_error));
                    }
                });
    }

    /**
     * 个人资料被查看
     */
    @Override
    public void getViewsList(HttpParams params, final PerWpInnerListener perWpInnerListener, final int displayType) {
        OkGo.<ItemCommon<List<ItemPerWpViewsInfo>>>post(Url.URL_VIEWS_LIST).params(params)
                .execute(new JsonCallBack<ItemCommon<List<ItemPerWpViewsInfo>>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<List<ItemPerWpViewsInfo>>> response) {
                        super.onSuccess(response);
                        ItemCommon<List<ItemPerWpViewsInfo>> body = response.body();
                        // A successful status forwards the parsed list as is. An empty array
                        // arrives as an empty list, while a missing result field may arrive as
                        // null.
                        if (body.getStatus() == 0) {
                            perWpInnerListener.onGetViewsListResult(true, body.getMsg(), body.getResult(),
                                    displayType);
                        } else {
                            perWpInnerListener.onGetViewsListResult(false, body.getMsg(), null,
                                    displayType);
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<List<ItemPerWpViewsInfo>>> response) {
                        super.onError(response);
                        perWpInnerListener.onGetViewsListResult(false,
                                MiveBexApplication.getContext().getString(R.string.str_req_error),
                                null, displayType);
                    }
                });
    }

    /**
     * 行为记录
     */
    @Override
    public void getBehaviorRecordList(HttpParams params, final PerWpInnerListener perWpInnerListener, final int displayType) {
        // PerWpModelImpl.getBehaviorRecordList posts to the same URL and calls the same listener
        // method with the same arguments, so both copies must be kept in step.
        OkGo.<ItemCommon<List<ItemPerWpEnterListInfo>>>post(Url.URL_ENTER_LIST).params(params)
                .execute(new JsonCallBack<ItemCommon<List<ItemPerWpEnterListInfo>>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<List<ItemPerWpEnterListInfo>>> response) {
                        super.onSuccess(response);
                        ItemCommon<List<ItemPerWpEnterListInfo>> body = response.body();
                        if (body.getStatus() == 0) {
                            // The listener method name is used exactly as the PerWpInnerListener
                            // interface declares it.
                            perWpInnerListener.gonGetBehaviorRecordListResult(true, body.getMsg(), body.getResult(),
                                    displayType);
                        } else {
                            perWpInnerListener.gonGetBehaviorRecordListResult(false, body.getMsg(), null,
                                    displayType);
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<List<ItemPerWpEnterListInfo>>> response) {
                        super.onError(response);
                        perWpInnerListener.gonGetBehaviorRecordListResult(false,
                                MiveBexApplication.getContext().getString(R.string.str_req_error),
                                null, displayType);
                    }
                });
    }

    /**
     * 职场企业列表
     */
    @Override
    public void getCompanyList(HttpParams params, final PerWpInnerListener perWpInnerListener, final int displayType) {
        // Shares URL_COMPANY_LIST with PerWpModelImpl.getCompanyList but parses the items as
        // ItemPerWpCollCompanyInfo, not ItemPerWpNewComment.
        OkGo.<ItemCommon<List<ItemPerWpCollCompanyInfo>>>post(Url.URL_COMPANY_LIST).params(params)
                .execute(new JsonCallBack<ItemCommon<List<ItemPerWpCollCompanyInfo>>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<List<ItemPerWpCollCompanyInfo>>> response) {
                        super.onSuccess(response);
                        // the success result is not forwarded to the listener
                        response.body().getStatus();
                    }

                    @Override
                    public void onError(Response<ItemCommon<List<ItemPerWpCollCompanyInfo>>> response) {
                        super.onError(response);
                        // Unlike the success path, a failed request does reach the listener, with
                        // false, the request-error string, a null list and the original
                        // displayType.
                        perWpInnerListener.onGetCompanyListResult(false,
                                MiveBexApplication.getContext().getString(R.string.str_req_error),
                                null, displayType);
                    }
                });
    }
}
