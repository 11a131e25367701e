/*
 * Implements the collection requests by posting HttpParams to one endpoint per method and mapping
 * each decoded reply onto the matching listener callback. A status of 0 becomes a true flag and
 * any other status becomes a false flag with the server's message. Network or parse errors report
 * the localized request-error string. The two list calls pass displayType through untouched, so
 * the caller gets back the value it sent. Only the feed call reads through OkGo's cache.
 */
package com.mivebex.openhr.mvp.model;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.mivebex.openhr.R;
import com.mivebex.openhr.MiveBexApplication;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemCommon;
import com.mivebex.openhr.mvp.item.ItemInfoShare;
import com.mivebex.openhr.mvp.item.ItemPerCollectPost;
import com.mivebex.openhr.mvp.listener.ReqPerCollectListener;

import java.util.List;

public class PerCollectModelImpl implements PerCollectModel {
    /**
     * Loads collected posts from URL_SHOW_ALL_RESUME_STATION. Both status branches forward the
     * body's result, so a failure may still carry a list, while onError passes null.
     */
    @Override
    public void showCollectPost(HttpParams params, final ReqPerCollectListener reqPerCollectListener,final int displayType) {
        OkGo.<ItemCommon<List<ItemPerCollectPost>>>post(Url.URL_SHOW_ALL_RESUME_STATION)
                .params(params)
                .execute(new JsonCallBack<ItemCommon<List<ItemPerCollectPost>>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<List<ItemPerCollectPost>>> response) {
                        super.onSuccess(response);
                        ItemCommon<List<ItemPerCollectPost>> itemCommon = response.body();
                        if (itemCommon.getStatus() == 0) {
                            reqPerCollectListener.onShowCollectPostResult(true, itemCommon.getMsg(), itemCommon.getResult(),displayType);
                        }else {
                            reqPerCollectListener.onShowCollectPostResult(false, itemCommon.getMsg(), itemCommon.getResult(),displayType);
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<List<ItemPerCollectPost>>> response) {
                        super.onError(response);
                        reqPerCollectListener.onShowCollectPostResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error), null,displayType);
                    }
                });
    }

    /**
     * Collects a post. Only the status and message are read from the untyped ItemCommon.
     */
    @Override
    public void collectPost(HttpParams params, final ReqPerCollectListener reqPerCollectListener) {
        OkGo.<ItemCommon>post(Url.URL_COLLECT_SHEET_STATION)
                .params(params)
                .execute(new JsonCallBack<ItemCommon>() {
                    @Override
                    public void onSuccess(Response<ItemCommon> response) {
                        super.onSuccess(response);
                        ItemCommon itemCommon = response.body();
                        if (itemCommon.getStatus() == 0) {
                            reqPerCollectListener.onCollectPostResult(true, itemCommon.getMsg());
                        }else {
                            reqPerCollectListener.onCollectPostResult(false, itemCommon.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon> response) {
                        super.onError(response);
                        reqPerCollectListener.onCollectPostResult(false,MiveBexApplication.getContext().getString(R.string.str_req_error));
                    }
                });
    }

    /**
     * Removes a collected post through URL_DEL_COLLECT_RESUME and reports the outcome through
     * onCancelCollectPostResult.
     */
    @Override
    public void cancelCollectPost(HttpParams params, final ReqPerCollectListener reqPerCollectListener) {
        OkGo.<ItemCommon>post(Url.URL_DEL_COLLECT_RESUME)
                .params(params)
                .execute(new JsonCallBack<ItemCommon>() {
                    @Override
                    public void onSuccess(Response<ItemCommon> response) {
                        super.onSuccess(response);
                        ItemCommon itemCommon = response.body();
                        if (itemCommon.getStatus() == 0) {
                            reqPerCollectListener.onCancelCollectPostResult(true, itemCommon.getMsg());
                        }else {
                            reqPerCollectListener.onCancelCollectPostResult(false, itemCommon.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon> response) {
                        super.onError(response);
                        reqPerCollectListener.onCancelCollectPostResult(false,MiveBexApplication.getContext().getString(R.string.str_req_error));
                    }
                });
    }

    /**
     * Submits an interview application. The listener gets only a flag and the server message.
     */
    @Override
    public void applyInterview(HttpParams params, final ReqPerCollectListener reqPerCollectListener) {
        OkGo.<ItemCommon>post(Url.URL_APPLY_INTERVIEW)
                .params(params)
                .execute(new JsonCallBack<ItemCommon>() {
                    @Override
                    public void onSuccess(Response<ItemCommon> response) {
                        super.onSuccess(response);
                        ItemCommon itemCommon = response.body();
                        if (itemCommon.getStatus() == 0) {
                            reqPerCollectListener.onApplyInterviewResult(true, itemCommon.getMsg());
                        }else {
                            reqPerCollectListener.onApplyInterviewResult(false, itemCommon.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon> response) {
                        super.onError(response);
                        reqPerCollectListener.onApplyInterviewResult(false,MiveBexApplication.getContext().getString(R.string.str_req_error));
                    }
                });
    }

    @Override
    public void getCollectDynamicData(HttpParams params, final ReqPerCollectListener reqPerCollectListener, final int displayType) {
        // FIRST_CACHE_THEN_REQUEST makes OkGo read the entry stored under the cache key before
        // sending the request, and the fresh reply is saved under that key. The key is
        // IndexRecModelImpl's simple name rather than this class's name, so any other request that
        // uses the same name reads and replaces the same entry.
        OkGo.<ItemCommon<List<ItemInfoShare>>>post(Url.URL_CIRCLE_COLLECT)
                .params(params)
                .cacheKey(IndexRecModelImpl.class.getSimpleName())
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new JsonCallBack<ItemCommon<List<ItemInfoShare>>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<List<ItemInfoShare>>> response) {
                        super.onSuccess(response);
                        ItemCommon<List<ItemInfoShare>> itemCommon = response.body();
                        if (itemCommon.getStatus() == 0) {
                            reqPerCollectListener.onGetCollectDynamicResult(true, itemCommon.getMsg(), itemCommon.getResult(),displayType);
                        }else {
                            // As with the post list, a non-zero status still forwards the result
                            // with a false flag.
                            reqPerCollectListener.onGetCollectDynamicResult(false, itemCommon.getMsg(), itemCommon.getResult(),displayType);
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<List<ItemInfoShare>>> response) {
                        super.onError(response);
                        // Errors pass a null list along with the original displayType.
                        reqPerCollectListener.onGetCollectDynamicResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error), null,displayType);
                    }
                });
    }
}
