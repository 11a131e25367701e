/*
 * Sends the work index screen's requests as OkGo form POSTs and turns each JSON reply into a
 * success flag, a message and, for list requests, a result list for a listener. Only status 0
 * counts as success; other statuses still forward the server's message and result. The share list
 * and recommend-job list fall back to a stored copy when the network fails, and one instance flag
 * per list lets that copy be served once before fallbacks become error reports. Collect,
 * delete-collect and interview applications have no cache and share no state.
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
import com.mivebex.openhr.mvp.listener.ReqIndexFworkListener;

/**
 * Both flags belong to this object, so the once-only cache limit covers all calls made on it; a
 * fresh instance serves cached copies again.
 */
public class IndexFworkModelImpl implements IndexFworkModel {
    /**
     * The share-list request uses this flag, and this class never clears it. After its first
     * cached delivery, later cache fallbacks of that request are reported as failures.
     */
    private boolean isInitCache;
    /**
     * Tracks only the recommend-job fallback, separate from isInitCache, so each list uses up its
     * own cached copy.
     */
    private boolean isInitRecommendCache;

    @Override
    public void getIndexFworkData(HttpParams params, final ReqIndexFworkListener reqIndexFworkListener, final int displayType) {
        // The cache key is this class's simple name, so although the URL matches the talent
        // screen's request, each screen keeps its own stored copy; params are not part of the key,
        // so all calls here share one entry. displayType is returned untouched so the listener can
        // match results to calls.
        OkGo.<ItemCommonList<ItemInfoShare>>post(Url.URL_GET_SHARE_LIST)
                .params(params)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .cacheKey(IndexFworkModelImpl.class.getSimpleName())
                .execute(new JsonCallBack<ItemCommonList<ItemInfoShare>>() {
                    @Override
                    public void onSuccess(Response<ItemCommonList<ItemInfoShare>> response) {
                        super.onSuccess(response);
                        ItemCommonList<ItemInfoShare> item = response.body();
                        // A non-zero status still forwards the server's list, so callers must look
                        // at the flag first.
                        if (item.getStatus() == 0) {
                            reqIndexFworkListener.onGetIndexFworkData(true, item.getMsg(), item.getResult(), displayType);
                        } else {
                            reqIndexFworkListener.onGetIndexFworkData(false, item.getMsg(), item.getResult(), displayType);
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<ItemCommonList<ItemInfoShare>> response) {
                        // cached data is delivered only once; later cache hits count as errors
                        if (!isInitCache) {
                            // Calling onSuccess reuses the status check for the cached reply; the
                            // flag is written afterwards, so it stays false if the listener
                            // throws.
                            onSuccess(response);
                            isInitCache = true;
                        } else {
                            // Later fallbacks report failure with a null list even while a cached
                            // list still exists.
                            reqIndexFworkListener.onGetIndexFworkData(false, MiveBexApplication.getContext().getString(R.string.str_req_error), null, displayType);
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommonList<ItemInfoShare>> response) {
                        super.onError(response);
                        // Network failures always give a null list, so the listener has to cope
                        // with null here as well as with a non-zero status.
                        reqIndexFworkListener.onGetIndexFworkData(false, MiveBexApplication.getContext().getString(R.string.str_req_error), null, displayType);
                    }
                });
    }

    @Override
    public void collect(HttpParams params, final CollectResultInterface collectResultInterface) {
        // No cache mode is set, so a failed collect goes straight to onError with no stored copy
        // to fall back on.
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
                        // Uses a fixed literal message, not str_req_error, so this text does not
                        // come from the app's string resources.
                        collectResultInterface.onCollectListener(false, "请检查网络");
                    }
                });
    }

    @Override
    public void delCollect(HttpParams params, final CollectResultInterface collectResultInterface) {
        // The delete outcome arrives on onDelCollectListener of the same interface that collect
        // uses, so the caller distinguishes them by callback.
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
    public void applyInterview(HttpParams params, final ReqIndexFworkListener reqIndexFworkListener) {
        // Reports through the screen listener rather than a separate result interface, and on
        // failure uses the str_req_error resource, unlike collect and delete-collect here.
        OkGo.<ItemCommon>post(Url.URL_APPLY_INTERVIEW)
                .params(params)
                .execute(new JsonCallBack<ItemCommon>() {
                    @Override
                    public void onSuccess(Response<ItemCommon> response) {
                        super.onSuccess(response);
                        ItemCommon item = response.body();
                        if (item.getStatus() == 0) {
                            reqIndexFworkListener.onApplyInterview(true, item.getMsg());
                        } else {
                            reqIndexFworkListener.onApplyInterview(false, item.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon> response) {
                        super.onError(response);
                        reqIndexFworkListener.onApplyInterview(false, MiveBexApplication.getContext().getString(R.string.str_req_error));
                    }
                });
    }

    @Override
    public void getEnterRecommendJobData(HttpParams params, final ReqIndexFworkListener reqIndexFworkListener) {
        // The method-name suffix keeps this list's cached copy separate from the share list's
        // under the same class-name key.
        OkGo.<ItemCommonList<ItemEnterRecommendJob>>post(Url.URL_ENP_RECOMMEND_JOB)
                .params(params)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .cacheKey(IndexFworkModelImpl.class.getSimpleName() + "getEnterRecommendJobData")
                .execute(new JsonCallBack<ItemCommonList<ItemEnterRecommendJob>>() {
                    @Override
                    public void onSuccess(Response<ItemCommonList<ItemEnterRecommendJob>> response) {
                        super.onSuccess(response);
                        ItemCommonList<ItemEnterRecommendJob> item = response.body();
                        if (item.getStatus() == 0) {
                            // Unlike the share list, this result carries no displayType.
                            reqIndexFworkListener.onGetEnterRecommendData(true, item.getMsg(), item.getResult());
                        } else {
                            reqIndexFworkListener.onGetEnterRecommendData(false, item.getMsg(), item.getResult());
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<ItemCommonList<ItemEnterRecommendJob>> response) {
                        // cached data is delivered only once; later cache hits count as errors
                        if (!isInitRecommendCache) {
                            // This request keeps its own flag, apart from getIndexFworkData.
                            onSuccess(response);
                            isInitRecommendCache = true;
                        } else {
                            // Once the flag is set, every fallback of this request reports failure
                            // with a null list.
                            reqIndexFworkListener.onGetEnterRecommendData(false, MiveBexApplication.getContext().getString(R.string.str_req_error), null);
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommonList<ItemEnterRecommendJob>> response) {
                        super.onError(response);
                        reqIndexFworkListener.onGetEnterRecommendData(false, MiveBexApplication.getContext().getString(R.string.str_req_error), null);
                    }
                });
    }
}
