/*
 * Sends the enterprise side's collection requests as OkGo POSTs and reports each outcome to an
 * EnpCollectListener. Each method with a body follows one pattern: it posts the caller's
 * HttpParams to a fixed Url constant and reads the ItemCommon envelope in onSuccess. Status 0
 * counts as success and any other value as failure, with the server message passed on either way;
 * a failed request reports false with the str_req_error string resource. Results arrive later in
 * callbacks, so the caller has no data when a method returns. The first-load and paging calls
 * share one endpoint and differ only in which listener method they call and whether a type value
 * is echoed back.
 */
package com.mivebex.openhr.mvp.model;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.mivebex.openhr.R;
import com.mivebex.openhr.MiveBexApplication;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.home.mine.multitem.ItemEnpCollectSheet;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemCommon;
import com.mivebex.openhr.mvp.item.ItemInfoShare;
import com.mivebex.openhr.mvp.listener.EnpCollectListener;

import java.util.List;

/**
 * 企业端候选人收藏页,数据model实现
 */
public class EnpCollectModelImpl implements EnpCollectModel {

    /**
     * Loads the collected list. type is never sent to the server; it is only handed back with the
     * result so the caller can match the answer to the request that produced it.
     */
    @Override
    public void showCollectPosition(HttpParams params, final EnpCollectListener enpCollectListener, final int type) {
        OkGo.<ItemCommon<List<ItemEnpCollectSheet>>>post(Url.URL_SHOW_ALL_RESUME_STATION)
                .params(params)
                .execute(new JsonCallBack<ItemCommon<List<ItemEnpCollectSheet>>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<List<ItemEnpCollectSheet>>> response) {
                        super.onSuccess(response);
                        ItemCommon<List<ItemEnpCollectSheet>> res = response.body();
                        // The result is read before the status check and forwarded in both
                        // branches, so the listener can get a non-null list together with false;
                        // only the error path always passes null.
                        List<ItemEnpCollectSheet> info = res.getResult();
                        if (res.getStatus() == 0) {
                            enpCollectListener.onShowCollectPopsitionResult(true, res.getMsg(), info, type);
                        } else {
                            enpCollectListener.onShowCollectPopsitionResult(false, res.getMsg(), info, type);
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<List<ItemEnpCollectSheet>>> response) {
                        super.onError(response);
                        // A failed request has no server envelope, so the message comes from the
                        // app's string resource and the list is null.
                        enpCollectListener.onShowCollectPopsitionResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error), null, type);
                    }
                });
    }

    /**
     * Posts to the same endpoint as showCollectPosition, so only the paging values the caller puts
     * in params separate a next page from a first load. The result goes to its own listener
     * method, which carries no type value.
     */
    @Override
    public void showMoreCollectPosition(HttpParams params, final EnpCollectListener enpCollectListener) {
        OkGo.<ItemCommon<List<ItemEnpCollectSheet>>>post(Url.URL_SHOW_ALL_RESUME_STATION)
                .params(params)
                .execute(new JsonCallBack<ItemCommon<List<ItemEnpCollectSheet>>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<List<ItemEnpCollectSheet>>> response) {
                        super.onSuccess(response) ;
                        ItemCommon<List<ItemEnpCollectSheet>> res = response.body();
                        List<ItemEnpCollectSheet> info = res.getResult();
                        if (res.getStatus() == 0) {
                            enpCollectListener.onShowMoreCollectPositionResult(true, res.getMsg(), info);
                        } else {
                            enpCollectListener.onShowMoreCollectPositionResult(false, res.getMsg(), info);
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<List<ItemEnpCollectSheet>>> response) {
                        super.onError(response);
                        enpCollectListener.onShowMoreCollectPositionResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error), null);
                    }
                });
    }

    /**
     * Collects a candidate. The envelope is read as raw ItemCommon because only status and message
     * are used; the listener gets a flag and a message but no data.
     */
    @Override
    public void collectPosition(HttpParams params, final EnpCollectListener enpCollectListener) {
        OkGo.<ItemCommon>post(Url.URL_COLLECT_SHEET_STATION)
                .params(params)
                .execute(new JsonCallBack<ItemCommon>() {
                    @Override
                    public void onSuccess(Response<ItemCommon> response) {
                        super.onSuccess(response);
                        ItemCommon  res = response.body();
                        if (res.getStatus() == 0) {
                            enpCollectListener.onCollectPositionResult(true, res.getMsg());
                        } else {
                            enpCollectListener.onCollectPositionResult(false, res.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon> response) {
                        super.onError(response);
                        enpCollectListener.onCollectPositionResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error));
                    }
                });
    }

    /**
     * Removes a collection through URL_DEL_COLLECT_RESUME. It reports in the same shape as
     * collectPosition, but to a separate listener method.
     */
    @Override
    public void cancelCollectPosition(HttpParams params, final EnpCollectListener enpCollectListener) {
        OkGo.<ItemCommon>post(Url.URL_DEL_COLLECT_RESUME)
                .params(params)
                .execute(new JsonCallBack<ItemCommon>() {
                    @Override
                    public void onSuccess(Response<ItemCommon> response) {
                        super.onSuccess(response);
                        ItemCommon  res = response.body();
                        if (res.getStatus() == 0) {
                            enpCollectListener.onCancelCollectPositionResult(true, res.getMsg());
                        } else {
                            enpCollectListener.onCancelCollectPositionResult(false, res.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon> response) {
                        super.onError(response);
                        enpCollectListener.onCancelCollectPositionResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error));
                    }
                });
    }

    /**
     * Sends an interview request for the candidate described by params. Only success and the
     * message reach onApplyInterviewResult.
     */
    @Override
    public void applyInterview(HttpParams params, final EnpCollectListener enpCollectListener) {
        OkGo.<ItemCommon>post(Url.URL_APPLY_INTERVIEW)
                .params(params)
                .execute(new JsonCallBack<ItemCommon>() {
                    @Override
                    public void onSuccess(Response<ItemCommon> response) {
                        super.onSuccess(response);
                        ItemCommon  res = response.body();
                        if (res.getStatus() == 0) {
                            enpCollectListener.onApplyInterviewResult(true, res.getMsg());
                        } else {
                            enpCollectListener.onApplyInterviewResult(false, res.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon> response) {
                        super.onError(response);
                        enpCollectListener.onApplyInterviewResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error));
                    }
                });
    }

    /**
     * Loads collected dynamic posts. displayType is not sent; it is echoed back to
     * onGetCollectDynamicResult with the list.
     */
    @Override
    public void getCollectDynamicData(HttpParams params, final EnpCollectListener enpCollectListener, final int displayType) {
        OkGo.<ItemCommon<List<ItemInfoShare>>>post(Url.URL_CIRCLE_COLLECT)
                .params(params)
                .cacheKey(IndexRecModelImpl.class.getSimpleName())
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new JsonCallBack<ItemCommon<List<ItemInfoShare>>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<List<ItemInfoShare>>> response) {
                        super.onSuccess(response);
                        ItemCommon<List<ItemInfoShare>> res = response.body();
                        // As in showCollectPosition, the server's result is forwarded even when
                        // status is non-zero.
                        if (res.getStatus() == 0) {
                            enpCollectListener.onGetCollectDynamicResult(true, res.getMsg(), res.getResult(), displayType);
                        } else {
                            enpCollectListener.onGetCollectDynamicResult(false, res.getMsg(), res.getResult(), displayType);
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<List<ItemInfoShare>>> response) {
                        super.onError(response);
                        enpCollectListener.onGetCollectDynamicResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error), null, displayType);
                    }
                });
    }

    @Override
    public void showCollectDynamic(HttpParams params, EnpCollectListener listener) {

    }

    @Override
    public void showMoreCollectDynamic(HttpParams params, EnpCollectListener listener) {

    }
}
