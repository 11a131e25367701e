/*
 * Loads the shared-info list for the attention feed with OkGo, falls back to a cached copy once
 * when the request fails, and reports the parsed ItemCommonList to a ReqIndexAttentListener with
 * the caller's refreshType. A non-zero status still forwards getResult() along with the message.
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
import com.mivebex.openhr.mvp.item.ItemCommonList;
import com.mivebex.openhr.mvp.item.ItemInfoShare;
import com.mivebex.openhr.mvp.listener.ReqIndexAttentListener;

public class IndexAttentModelImpl implements IndexAttentModel {
    /**
     * Per-instance flag, never reset, that gates onCacheSuccess so that only one cached delivery
     * reaches the listener for this model object.
     */
    private boolean isInitCache;

    @Override
    public void getIndexAttentData(HttpParams param,
                                   final ReqIndexAttentListener reqIndexAttentListener, final int refreshType) {

        // The cache key is fixed to the class's simple name, so every call shares one stored entry
        // whatever its params, and a fallback may return a list saved for different params.
        OkGo.<ItemCommonList<ItemInfoShare>>post(Url
                .URL_GET_SHARE_LIST).params(param).cacheMode(
                CacheMode.REQUEST_FAILED_READ_CACHE).cacheKey(
                IndexAttentModelImpl.class.getSimpleName()).execute(new JsonCallBack<ItemCommonList<ItemInfoShare>>() {
            @Override
            public void onSuccess(Response<ItemCommonList<ItemInfoShare>> response) {
                super.onSuccess(response);
                ItemCommonList<ItemInfoShare> itemCommon = response.body();
                if (itemCommon.getStatus() == 0) {
                    reqIndexAttentListener.onGetIndexAttentData(true, itemCommon.getMsg(),
                            itemCommon.getResult(), refreshType);
                } else {
                    // Unlike the failure paths below, a non-zero status still passes getResult(),
                    // so the listener can receive a list together with the false flag.
                    reqIndexAttentListener.onGetIndexAttentData(false, itemCommon.getMsg(),
                            itemCommon.getResult(), refreshType);
                }
            }

            @Override
            public void onCacheSuccess(
                    final Response<ItemCommonList<ItemInfoShare>> response) {

                // The cached data is only delivered once, on the first load
                if (!isInitCache) {
                    onSuccess(response);
                    isInitCache = true;
                } else {
                    // Later cache hits report a failure with a null list and the same refreshType,
                    // so the listener can end that load as failed.
                    reqIndexAttentListener.onGetIndexAttentData(false,
                            MiveBexApplication.getContext()
                                    .getString(R.string.str_req_error),
                            null, refreshType);
                }

            }

            @Override
            public void onError(
                    Response<ItemCommonList<ItemInfoShare>> response) {
                super.onError(response);
                reqIndexAttentListener.onGetIndexAttentData(false, MiveBexApplication.getContext()
                        .getString(R.string.str_req_error), null, refreshType);
            }
        });
    }

    @Override
    public void clickLike(HttpParams param, ReqIndexAttentListener reqIndexAttentListener) {
    }

    @Override
    public void collect(HttpParams param, ReqIndexAttentListener reqIndexAttentListener) {
    }

}
