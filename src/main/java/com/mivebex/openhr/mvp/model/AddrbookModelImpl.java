/*
 * Wraps three OkGo POST requests for the contact screen and maps each reply to a listener call,
 * treating status 0 as success. The friend information request also reads OkGo's cache before
 * going to the network. The first cached response this instance ever sees goes through the same
 * onSuccess path, so the listener can be called twice: first with cached data, then with fresh
 * data. The isInitCache flag is the only state; it lives on the model instance, so it spans every
 * call made on it.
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
import com.mivebex.openhr.mvp.item.ItemContact;
import com.mivebex.openhr.mvp.listener.RequestAddrbookListener;

import java.util.List;

public class AddrbookModelImpl implements AddrbookModel {

    /**
     * Set after the first cached response is delivered and never reset here, so for the life of
     * this instance later calls show only network results, even when their cache key differs.
     */
    private boolean isInitCache;

    /**
     * With FIRST_CACHE_THEN_REQUEST, OkGo first reports any cached entry through onCacheSuccess
     * and then performs the network request, whose result arrives in onSuccess or onError.
     */
    @Override
    public void showFriendShipInfo(HttpParams httpParams, final RequestAddrbookListener requestAddrbookListener, final int displayType) {
        // The cache key is the class name plus the params, so each distinct request reads and
        // overwrites its own cache entry.
        OkGo.<ItemCommon<List<ItemContact>>>post(Url.URL_SHOW_FRIEND_INFO)
                .params(httpParams)
                .cacheKey(AddrbookModelImpl.class.getSimpleName() + String.valueOf(httpParams))
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new JsonCallBack<ItemCommon<List<ItemContact>>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<List<ItemContact>>> response) {
                        super.onSuccess(response);
                        ItemCommon<List<ItemContact>> itemCommon = response.body();
                        int status = itemCommon.getStatus();
                        if (status == 0) {
                            requestAddrbookListener.onShowFriendShipInfoResult(true, itemCommon.getMsg(), itemCommon.getResult(), displayType);
                        } else {
                            requestAddrbookListener.onShowFriendShipInfoResult(false, itemCommon.getMsg(), null, displayType);
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<ItemCommon<List<ItemContact>>> response) {
                        // 缓存数据只在首次进行请求时获取
                        if (!isInitCache) {
                            // Reuses onSuccess so cached data goes through the same status check;
                            // for example, a cached body with status 0 reaches the listener as
                            // true with its list before the network reply is handled.
                            onSuccess(response);
                            isInitCache = true;
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<List<ItemContact>>> response) {
                        super.onError(response);
                        // A failed network request after a cache hit still reports false, so the
                        // listener may receive cached data first and then an error.
                        requestAddrbookListener.onShowFriendShipInfoResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error), null, displayType);
                    }
                });
    }

    @Override
    public void addAttent(HttpParams httpParams, final RequestAddrbookListener requestAddrbookListener) {
        // Raw ItemCommon is used because only the status and message are read; no result payload
        // is used.
        OkGo.<ItemCommon>post(Url.URL_ADD_ATTENT)
                .params(httpParams)
                .execute(new JsonCallBack<ItemCommon>() {
                    @Override
                    public void onSuccess(Response<ItemCommon> response) {
                        super.onSuccess(response);
                        ItemCommon itemCommon = response.body();
                        int status = itemCommon.getStatus();
                        if (status == 0) {
                            // Success passes a null message, unlike the list calls, which forward
                            // the server's message even on success.
                            requestAddrbookListener.onAddAttentResult(true, null);
                        } else {
                            requestAddrbookListener.onAddAttentResult(false, itemCommon.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon> response) {
                        super.onError(response);
                        requestAddrbookListener.onAddAttentResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error));
                    }
                });
    }

    @Override
    public void deleteAttent(HttpParams httpParams, final RequestAddrbookListener requestAddrbookListener) {
        // Same status handling as addAttent, against the delete URL and reporting through
        // onDeleteAttentResult.
        OkGo.<ItemCommon>post(Url.URL_DELETE_ATTENT)
                .params(httpParams)
                .execute(new JsonCallBack<ItemCommon>() {
                    @Override
                    public void onSuccess(Response<ItemCommon> response) {
                        super.onSuccess(response);
                        ItemCommon itemCommon = response.body();
                        int status = itemCommon.getStatus();
                        if (status == 0) {
                            requestAddrbookListener.onDeleteAttentResult(true, null);
                        } else {
                            requestAddrbookListener.onDeleteAttentResult(false, itemCommon.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon> response) {
                        super.onError(response);
                        requestAddrbookListener.onDeleteAttentResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error));
                    }
                });
    }
}
