/*
 * Sends the talent index screen's requests as OkGo form POSTs and turns each JSON reply into a
 * success flag, a message and, for list requests, a result list for a listener. Only status 0
 * counts as success; any other status still forwards the server's message and result. The two list
 * requests fall back to a stored copy when the network call fails, and two instance flags let each
 * serve that copy once before later fallbacks become error reports. Collect and delete-collect
 * keep no cache or flag state.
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
import com.mivebex.openhr.mvp.item.ItemCommonList;
import com.mivebex.openhr.mvp.item.ItemEnterRecommendJob;
import com.mivebex.openhr.mvp.item.ItemInfoShare;
import com.mivebex.openhr.mvp.listener.CollectResultInterface;
import com.mivebex.openhr.mvp.listener.ReqIndexFtalentListener;

/**
 * The fallback flags live on the instance, so the once-only limit spans every call on one model
 * object, and a new object starts with both flags false.
 */
public class IndexFtalentModelImpl implements IndexFtalentModel {

    /**
     * The share-list request uses this flag, and this class never clears it. Once it has served a
     * cached copy, every later cache fallback of that request is reported as a failure.
     */
    private boolean isInitCache;
    /**
     * Same role as isInitCache but only for the recommend-job request, so using up one request's
     * cached copy never blocks the other's.
     */
    private boolean isInitRecommendCache;

    /**
     * 获取首页分享数据
     */
    @Override
    public void getIndexFalentData(HttpParams params, final ReqIndexFtalentListener reqIndexFtalentListener, final int displayType) {
        // REQUEST_FAILED_READ_CACHE tries the network first and reads the stored copy only on
        // failure. The key is the bare class name and ignores params, so every call shares one
        // cached entry. displayType is not sent; it is returned unchanged so the listener can
        // match a result to its call.
        OkGo.<ItemCommonList<ItemInfoShare>>post(Url.URL_GET_SHARE_LIST)
                .params(params)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .cacheKey(IndexFtalentModelImpl.class.getSimpleName())
                .execute(new JsonCallBack<ItemCommonList<ItemInfoShare>>() {
                    @Override
                    public void onSuccess(Response<ItemCommonList<ItemInfoShare>> response) {
                        super.onSuccess(response);
                        ItemCommonList<ItemInfoShare> item = response.body();
                        // With a non-zero status the server's list is still passed on, so a
                        // listener must check the flag before using it.
                        if (item.getStatus() == 0) {
                            reqIndexFtalentListener.onGetIndexFtalentData(true, item.getMsg(), item.getResult(), displayType);
                        } else {
                            reqIndexFtalentListener.onGetIndexFtalentData(false, item.getMsg(), item.getResult(), displayType);
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<ItemCommonList<ItemInfoShare>> response) {
                        // cached data is delivered only once; later cache hits count as errors
                        if (!isInitCache) {
                            // Routing through onSuccess judges the cached reply by the same status
                            // rule as a fresh one; the flag is set only after that returns, so an
                            // exception from the listener leaves it false.
                            onSuccess(response);
                            isInitCache = true;
                        } else {
                            reqIndexFtalentListener.onGetIndexFtalentData(false, MiveBexApplication.getContext().getString(R.string.str_req_error), null, displayType);
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommonList<ItemInfoShare>> response) {
                        super.onError(response);
                        // Failures deliver a null list, unlike a non-zero status, which may carry
                        // one.
                        reqIndexFtalentListener.onGetIndexFtalentData(false, MiveBexApplication.getContext().getString(R.string.str_req_error), null, displayType);
                    }
                });
    }

    @Override
    public void collect(HttpParams params, final CollectResultInterface collectResultInterface) {
        OkGo.<ItemCommon>post(Url.URL_COLLECT_SHEET_STATION)
                .params(params)
                .execute(new JsonCallBack<ItemCommon>() {
                    @Override
                    public void onSuccess(Response<ItemCommon> response) {
                        super.onSuccess(response);
                        ItemCommon item = response.body();
                        if (item.getStatus() == 0) {
                            collectResultInterface.onCollectListener(true, item.getMsg());
                        } else {
                            collectResultInterface.onCollectListener(false, item.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon> response) {
                        super.onError(response);
                        // This path sends a fixed literal message rather than the str_req_error
                        // resource used by the list requests.
                        collectResultInterface.onCollectListener(false, "请检查网络");
                    }
                });
    }

    @Override
    public void delCollect(HttpParams params, final CollectResultInterface collectResultInterface) {
        // Reports through onDelCollectListener, so one CollectResultInterface gets both collect
        // and delete outcomes and tells them apart by which callback fires.
        OkGo.<ItemCommon>post(Url.URL_DEL_COLLECT_RESUME)
                .params(params)
                .execute(new JsonCallBack<ItemCommon>() {
                    @Override
                    public void onSuccess(Response<ItemCommon> response) {
                        super.onSuccess(response);
                        ItemCommon item = response.body();
                        if (item.getStatus() == 0) {
                            collectResultInterface.onDelCollectListener(true, item.getMsg());
                        } else {
                            collectResultInterface.onDelCollectListener(false, item.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon> response) {
                        super.onError(response);
                        collectResultInterface.onDelCollectListener(false, "请检查网络");
                    }
                });

    }

    @Override
    public void getEnterRecommendJobData(HttpParams params, final ReqIndexFtalentListener reqIndexFtalentListener) {
        // Appending the method name keeps this list's stored copy apart from the share list's,
        // whose key is the class name alone.
        OkGo.<ItemCommonList<ItemEnterRecommendJob>>post(Url.URL_ENP_RECOMMEND_JOB)
                .params(params)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .cacheKey(IndexFtalentModelImpl.class.getSimpleName() + "getEnterRecommendJobData")
                .execute(new JsonCallBack<ItemCommonList<ItemEnterRecommendJob>>() {
                    @Override
                    public void onSuccess(Response<ItemCommonList<ItemEnterRecommendJob>> response) {
                        super.onSuccess(response);
                        ItemCommonList<ItemEnterRecommendJob> item = response.body();
                        if (item.getStatus() == 0) {
                            // No displayType travels with this result, unlike the share list.
                            reqIndexFtalentListener.onGetEnterRecommendData(true, item.getMsg(), item.getResult());
                        } else {
                            reqIndexFtalentListener.onGetEnterRecommendData(false, item.getMsg(), item.getResult());
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<ItemCommonList<ItemEnterRecommendJob>> response) {
                        // cached data is delivered only once; later cache hits count as errors
                        if (!isInitRecommendCache) {
                            // This request keeps its own flag, apart from the share list request.
                            onSuccess(response);
                            isInitRecommendCache = true;
                        } else {
                            reqIndexFtalentListener.onGetEnterRecommendData(false, MiveBexApplication.getContext().getString(R.string.str_req_error), null);
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommonList<ItemEnterRecommendJob>> response) {
                        super.onError(response);
                        reqIndexFtalentListener.onGetEnterRecommendData(false, MiveBexApplication.getContext().getString(R.string.str_req_error), null);
                    }
                });
    }
}
