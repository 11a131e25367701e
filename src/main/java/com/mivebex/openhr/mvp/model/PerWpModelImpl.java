/*
 * Implements PerWpModel with independent OkGo POSTs. Each sends the caller's HttpParams to a fixed
 * Url constant, parses an ItemCommon reply, treats status 0 as success and reports through the
 * supplied listener. getWpMain, getViewsNum and getColleagueNum parse the same ItemWpMainInfo type
 * from three endpoints and report through three different PerWpListener methods. The two list
 * methods echo displayType back. A non-zero status yields false, the server message and a null
 * payload, and onError yields false with the localized request-error string.
 */
package com.mivebex.openhr.mvp.model;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.mivebex.openhr.R;
import com.mivebex.openhr.MiveBexApplication;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.home.mine.multitem.item.ItemPerWpEnterListInfo;
import com.mivebex.openhr.home.mine.multitem.item.ItemPerWpNewComment;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemCommon;
import com.mivebex.openhr.mvp.item.ItemWpMainInfo;
import com.mivebex.openhr.mvp.listener.PerWpInnerListener;
import com.mivebex.openhr.mvp.listener.PerWpListener;

import java.util.List;

public class PerWpModelImpl implements PerWpModel {

    //职场主要状态的文字和数字
    @Override
    public void getWpMain(HttpParams params, final PerWpListener perWpListener) {
        // The result is parsed as ItemWpMainInfo, the same type getViewsNum and getColleagueNum
        // use. A change to that type affects all three responses.
        OkGo.<ItemCommon<ItemWpMainInfo>>post(Url.URL_WPMAIN).params(params)
                .execute(new JsonCallBack<ItemCommon<ItemWpMainInfo>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<ItemWpMainInfo>> response) {
                        super.onSuccess(response);
                        ItemCommon<ItemWpMainInfo> body = response.body();
                        if (body.getStatus() == 0) {
                            perWpListener.onGetWpMainResult(true, body.getMsg(), body.getResult());
                        } else {
                            // The server result is dropped on a non-zero status, so the listener
                            // receives either a full object with true or null with false.
                            perWpListener.onGetWpMainResult(false, body.getMsg(), null);
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<ItemWpMainInfo>> response) {
                        super.onError(response);
                        perWpListener.onGetWpMainResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error), null);
                    }
                });
    }

    @Override
    public void getViewsNum(HttpParams params, final PerWpListener perWpListener) {
        // This onSuccess skips super.onSuccess, and so does getColleagueNum's, unlike getWpMain.
        OkGo.<ItemCommon<ItemWpMainInfo>>post(Url.URL_VIEWS).params(params)
                .execute(new JsonCallBack<ItemCommon<ItemWpMainInfo>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<ItemWpMainInfo>> response) {
                        ItemCommon<ItemWpMainInfo> body = response.body();
                        if (body.getStatus() == 0) {
                            // Only onGetWpViewsResult tells the listener which request replied,
                            // since the payload type is the same as the other two calls.
                            perWpListener.onGetWpViewsResult(true, body.getMsg(), body.getResult());
                        } else {
                            perWpListener.onGetWpViewsResult(false, body.getMsg(), null);
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<ItemWpMainInfo>> response) {
                        super.onError(response);
                        perWpListener.onGetWpViewsResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error), null);
                    }
                });
    }

    @Override
    public void getColleagueNum(HttpParams params, final PerWpListener perWpListener) {
        OkGo.<ItemCommon<ItemWpMainInfo>>post(Url.URL_COLLEAGUE_NUMS).params(params)
                .execute(new JsonCallBack<ItemCommon<ItemWpMainInfo>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<ItemWpMainInfo>> response) {
                        ItemCommon<ItemWpMainInfo> body = response.body();
                        if (body.getStatus() == 0) {
                            // The colleague count arrives inside ItemWpMainInfo as well, so the
                            // listener reads whichever fields this endpoint fills.
                            perWpListener.onGetWpColleagueResult(true, body.getMsg(), body.getResult());
                        } else {
                            perWpListener.onGetWpColleagueResult(false, body.getMsg(), null);
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<ItemWpMainInfo>> response) {
                        super.onError(response);
                        perWpListener.onGetWpColleagueResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error), null);
                    }
                });
    }

    @Override
    public void getBehaviorRecordList(HttpParams params, final PerWpInnerListener perWpInnerListener, final int displayType) {
        // This is the same request and callback as PerWpInnerModelImpl.getBehaviorRecordList. It
        // takes a PerWpInnerListener, unlike the rest of this class.
        OkGo.<ItemCommon<List<ItemPerWpEnterListInfo>>>post(Url.URL_ENTER_LIST).params(params)
                .execute(new JsonCallBack<ItemCommon<List<ItemPerWpEnterListInfo>>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<List<ItemPerWpEnterListInfo>>> response) {
                        super.onSuccess(response);
                        ItemCommon<List<ItemPerWpEnterListInfo>> body = response.body();
                        if (body.getStatus() == 0) {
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

    @Override
    public void getCompanyList(HttpParams params, final PerWpListener perWpListener, final int displayType) {
        // Posts to the same URL_COMPANY_LIST as PerWpInnerModelImpl.getCompanyList but parses the
        // items as ItemPerWpNewComment. The parsed type here decides which fields reach the
        // listener.
        OkGo.<ItemCommon<List<ItemPerWpNewComment>>>post(Url.URL_COMPANY_LIST).params(params)
                .execute(new JsonCallBack<ItemCommon<List<ItemPerWpNewComment>>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<List<ItemPerWpNewComment>>> response) {
                        super.onSuccess(response);
                        ItemCommon<List<ItemPerWpNewComment>> body = response.body();
                        // On status 0 the list and displayType go to onGetCompanyList. Otherwise
                        // the list is null, and displayType still comes back.
                        if (body.getStatus() == 0) {
                            perWpListener.onGetCompanyList(true, body.getMsg(), body.getResult(), displayType);
                        } else {
                            perWpListener.onGetCompanyList(false, body.getMsg(), null, displayType);
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<List<ItemPerWpNewComment>>> response) {
                        super.onError(response);
                        perWpListener.onGetCompanyList(false,
                                MiveBexApplication.getContext().getString(R.string.str_req_error),
                                null, displayType);
                    }
                });
    }
}
