/*
 * Sends the hot index screen's requests as OkGo form POSTs and turns each JSON reply into a
 * success flag, a message and, for the list, a result list. Only status 0 counts as success; other
 * statuses still forward the server's message. Only the share list uses a cache: on network
 * failure it serves the stored copy once per instance, then reports errors. Follow and unfollow
 * report to an AttFriendResultInterface, while collect, delete-collect and interview applications
 * report to the screen's own listener, and every failure uses the str_req_error resource.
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
import com.mivebex.openhr.mvp.item.ItemInfoShare;
import com.mivebex.openhr.mvp.listener.AttFriendResultInterface;
import com.mivebex.openhr.mvp.listener.ReqIndexHotListener;

/**
 * The single flag ties to the one cached request; all other calls carry no state between them.
 */
public class IndexHotModelImpl implements IndexHotModel {
    /**
     * Set only after the first cached delivery of the share list, and never cleared by this class,
     * so later fallbacks on this instance report failure.
     */
    private boolean isInitCache;

    @Override
    public void getIndexHotData(HttpParams params, final ReqIndexHotListener reqIndexHotListener, final int displayType) {
        // Tries the network first and reads the cache only on failure; the key is the bare class
        // name and ignores params, so all calls share one stored entry, kept apart from other
        // screens' copies of the same URL. displayType is echoed back, not sent.
        OkGo.<ItemCommonList<ItemInfoShare>>post(Url.URL_GET_SHARE_LIST)
                .params(params)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .cacheKey(IndexHotModelImpl.class.getSimpleName())
                .execute(new JsonCallBack<ItemCommonList<ItemInfoShare>>() {
                    @Override
                    public void onSuccess(Response<ItemCommonList<ItemInfoShare>> response) {
                        super.onSuccess(response);
                        ItemCommonList<ItemInfoShare> item = response.body();
                        // A non-zero status still passes the server's list on, so the listener
                        // must check the flag.
                        if (item.getStatus() == 0) {
                            reqIndexHotListener.onGetIndexHotData(true, item.getMsg(), item.getResult(), displayType);
                        } else {
                            reqIndexHotListener.onGetIndexHotData(false, item.getMsg(), item.getResult(), displayType);
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<ItemCommonList<ItemInfoShare>> response) {
                        // cached data is delivered only once; later cache hits count as errors
                        if (!isInitCache) {
                            // Reuses the status-0 check for cached data; the flag is set only
                            // after onSuccess returns.
                            onSuccess(response);
                            isInitCache = true;
                        } else {
                            // After the first cached delivery, further fallbacks give failure and
                            // a null list.
                            reqIndexHotListener.onGetIndexHotData(false, MiveBexApplication.getContext().getString(R.string.str_req_error), null, displayType);
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommonList<ItemInfoShare>> response) {
                        super.onError(response);
                        // Network failures always pass a null list, unlike a non-zero status
                        // reply.
                        reqIndexHotListener.onGetIndexHotData(false, MiveBexApplication.getContext().getString(R.string.str_req_error), null, displayType);
                    }
                });
    }

    @Override
    public void attent(HttpParams params, final AttFriendResultInterface attFriendResultInterface) {
        // Follow results go to AttFriendResultInterface rather than the screen listener, so the
        // follow and unfollow outcomes are handled where that interface is implemented.
        OkGo.<ItemCommon>post(Url.URL_ADD_ATTENT)
                .params(params)
                .execute(new JsonCallBack<ItemCommon>() {
                    @Override
                    public void onSuccess(Response<ItemCommon> response) {
                        super.onSuccess(response);
                        ItemCommon item = response.body();
                        if (item.getStatus() == 0) {
                            attFriendResultInterface.onAttentFriendListener(true, item.getMsg());
                        } else {
                            attFriendResultInterface.onAttentFriendListener(false, item.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon> response) {
                        super.onError(response);
                        attFriendResultInterface.onAttentFriendListener(false, MiveBexApplication.getContext().getString(R.string.str_req_error));
                    }
                });
    }

    @Override
    public void delAttent(HttpParams params, final AttFriendResultInterface attFriendResultInterface) {
        // Reports on onDelFriendListener of the same interface used by attent, so one
        // implementation receives both outcomes.
        OkGo.<ItemCommon>post(Url.URL_DELETE_ATTENT)
                .params(params)
                .execute(new JsonCallBack<ItemCommon>() {
                    @Override
                    public void onSuccess(Response<ItemCommon> response) {
                        super.onSuccess(response);
                        ItemCommon item = response.body();
                        if (item.getStatus() == 0) {
                            attFriendResultInterface.onDelFriendListener(true, item.getMsg());
                        } else {
                            attFriendResultInterface.onDelFriendListener(false, item.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon> response) {
                        super.onError(response);
                        attFriendResultInterface.onDelFriendListener(false, MiveBexApplication.getContext().getString(R.string.str_req_error));
                    }
                });
    }

    @Override
    public void collect(HttpParams params, final ReqIndexHotListener reqIndexHotListener) {
        // Unlike the other index models, collect here reports through onCollectResult of the
        // screen listener, not a CollectResultInterface, and its error message is the
        // str_req_error resource.
        OkGo.<ItemCommon>post(Url.URL_COLLECT_SHEET_STATION)
                .params(params)
                .execute(new JsonCallBack<ItemCommon>() {
                    @Override
                    public void onSuccess(Response<ItemCommon> response) {
                        super.onSuccess(response);
                        ItemCommon item = response.body();
                        if (item.getStatus() == 0) {
                            reqIndexHotListener.onCollectResult(true, item.getMsg());
                        } else {
                            reqIndexHotListener.onCollectResult(false, item.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon> response) {
                        super.onError(response);
                        reqIndexHotListener.onCollectResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error));
                    }
                });
    }

    @Override
    public void delCollect(HttpParams params, final ReqIndexHotListener reqIndexHotListener) {
        // The delete outcome goes to onDelCollectResult on the same listener, so the screen tells
        // collect and delete apart by callback.
        OkGo.<ItemCommon>post(Url.URL_DEL_COLLECT_RESUME)
                .params(params)
                .execute(new JsonCallBack<ItemCommon>() {
                    @Override
                    public void onSuccess(Response<ItemCommon> response) {
                        super.onSuccess(response);
                        ItemCommon item = response.body();
                        if (item.getStatus() == 0) {
                            reqIndexHotListener.onDelCollectResult(true, item.getMsg());
                        } else {
                            reqIndexHotListener.onDelCollectResult(false, item.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon> response) {
                        super.onError(response);
                        reqIndexHotListener.onDelCollectResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error));
                    }
                });
    }

    @Override
    public void applyInterview(HttpParams params, final ReqIndexHotListener reqIndexHotListener) {
        // No cache mode is set, so a failed application goes straight to onError with no fallback.
        OkGo.<ItemCommon>post(Url.URL_APPLY_INTERVIEW)
                .params(params)
                .execute(new JsonCallBack<ItemCommon>() {
                    @Override
                    public void onSuccess(Response<ItemCommon> response) {
                        super.onSuccess(response);
                        ItemCommon item = response.body();
                        if (item.getStatus() == 0) {
                            reqIndexHotListener.onApplyInterview(true, item.getMsg());
                        } else {
                            reqIndexHotListener.onApplyInterview(false, item.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon> response) {
                        super.onError(response);
                        reqIndexHotListener.onApplyInterview(false, MiveBexApplication.getContext().getString(R.string.str_req_error));
                    }
                });
    }
}
