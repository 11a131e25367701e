/*
 * Fetches personal member-centre info, enterprise member-centre info and the current
 * person-and-enterprise data by POSTing the caller's parameters with OkGo. Each outcome goes to a
 * ReqMemberCenListener instead of being returned. Every response body carries a status, a message
 * and a result: status 0 passes the result on, and any other status passes the message with a null
 * result. The two member-centre requests fall back to their own cache entries and share one
 * per-instance flag, while the current-data request sets no cache options. All three methods
 * return at once, and the listener is called later from the OkGo callback.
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
import com.mivebex.openhr.mvp.item.ItemCommonCache;
import com.mivebex.openhr.mvp.item.ItemEnterPriseCurrent;
import com.mivebex.openhr.mvp.item.ItemMemberCenInfo;
import com.mivebex.openhr.mvp.listener.ReqMemberCenListener;

/**
 * Only the shown code writes isInitCache, and it only ever sets it from false to true, so a caller
 * that needs a cached delivery again must use a new instance.
 */
public class MemberCenModelImpl implements MemberCenModel {
    /**
     * 是否初始化过缓存
     */
    private boolean isInitCache;
    /**
     * 获取个人中心信息
     *
     * @param httpParams            请求参数
     * @param reqMemberCenListener  获取个人中心信息监听
     */
    @Override
    public void reqMinePersonCenterInfo(HttpParams httpParams, final ReqMemberCenListener reqMemberCenListener) {

        // The network is tried first, and OkGo reads the cache only if the request fails. The
        // cache key is this class's simple name; reqMineEnterCenterInfo uses its own key, so
        // neither call is answered from what the other stored.
        OkGo.<ItemCommonCache<ItemMemberCenInfo>>post(Url.URL_GET_MEMBER_CENTER_INFO)
                .params(httpParams)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .cacheKey(MemberCenModelImpl.class.getSimpleName())
                .execute(new JsonCallBack<ItemCommonCache<ItemMemberCenInfo>>() {
                    // Interprets a parsed body. OkGo calls it for a network reply, and
                    // onCacheSuccess below calls it directly for cached data.
                    @Override
                    public void onSuccess(Response<ItemCommonCache<ItemMemberCenInfo>> data) {
                        super.onSuccess(data);
                        ItemCommonCache<ItemMemberCenInfo> itemMemberCenInfo = data.body();
                        int status = itemMemberCenInfo.getStatus();
                        // Example: a body with status 0 reaches the listener as (true, msg,
                        // result). Status 2 arrives as (false, msg, null), so the listener never
                        // gets a result together with a false flag.
                        if (status == 0) {
                            reqMemberCenListener
                                    .onReqMemberCenterInfoResult(true, itemMemberCenInfo.getMsg(), itemMemberCenInfo.getResult());
                        } else {
                            reqMemberCenListener
                                    .onReqMemberCenterInfoResult(false, itemMemberCenInfo.getMsg(), null);
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<ItemCommonCache<ItemMemberCenInfo>> response) {
                        // 只获取一次缓存

                        if (!isInitCache) {
                            // Reusing onSuccess means a cached body with a non-zero status is
                            // still reported as a failure with its own stored message.
                            onSuccess(response);
                            // The flag is set only after onSuccess returns, so an exception in the
                            // listener leaves it false. It is shared by both requests of this
                            // instance, so after the first cached delivery from either, later
                            // cache hits are reported as errors.
                            isInitCache = true;
                        } else {
                            // This message comes from the application's string resources, not from
                            // the cached body, even though cached data existed.
                            reqMemberCenListener
                                    .onReqMemberCenterInfoResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error), null);
                        }
                    }

                    // This path reads no response body, so the listener gets the localized generic
                    // error text rather than a server message.
                    @Override
                    public void onError(Response<ItemCommonCache<ItemMemberCenInfo>> data) {
                        super.onError(data);
                        reqMemberCenListener
                                .onReqMemberCenterInfoResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error), null);
                    }
                });
    }

    /**
     * 获取企业个人信息
     *
     * @param httpParams            请求参数
     * @param reqMemberCenListener  获取个人中心信息监听
     */
    @Override
    public void reqMineEnterCenterInfo(HttpParams httpParams, final ReqMemberCenListener reqMemberCenListener) {
        // Follows the same pattern as reqMinePersonCenterInfo: network first, cache on failure,
        // and the same isInitCache flag, but its own cache key.
        OkGo.<ItemCommonCache<ItemMemberCenInfo>>post(Url.URL_GET_ENTER_CENTERINFO)
                .params(httpParams)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .cacheKey(MemberCenModelImpl.class.getSimpleName() + "_enter")
                .execute(new JsonCallBack<ItemCommonCache<ItemMemberCenInfo>>() {
                    // Uses the same status mapping as the personal request, and both report
                    // through onReqMemberCenterInfoResult. A listener that issues both cannot tell
                    // from the callback alone which request answered.
                    @Override
                    public void onSuccess(Response<ItemCommonCache<ItemMemberCenInfo>> data) {
                        super.onSuccess(data);
                        ItemCommonCache<ItemMemberCenInfo> itemMemberCenInfo = data.body();
                        ItemMemberCenInfo result = itemMemberCenInfo.getResult();
                        int status = itemMemberCenInfo.getStatus();
                        if (status == 0) {
                            reqMemberCenListener
                                    .onReqMemberCenterInfoResult(true, itemMemberCenInfo.getMsg(), itemMemberCenInfo.getResult());
                        } else {
                            reqMemberCenListener
                                    .onReqMemberCenterInfoResult(false, itemMemberCenInfo.getMsg(), null);
                        }
                    }

                    // Trace: the personal request fails and serves its cache, which sets the flag
                    // to true. If this request then fails too, its own cached entry goes to the
                    // else branch and the listener receives the generic error.
                    @Override
                    public void onCacheSuccess(Response<ItemCommonCache<ItemMemberCenInfo>> response) {
                        // 只获取一次缓存

                        if (!isInitCache) {
                            onSuccess(response);
                            isInitCache = true;
                        } else {
                            reqMemberCenListener.onReqMemberCenterInfoResult(
                                    false, MiveBexApplication.getContext().getString(R.string.str_req_error), null);
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommonCache<ItemMemberCenInfo>> data) {
                        super.onError(data);
                        reqMemberCenListener.onReqMemberCenterInfoResult(
                                false, MiveBexApplication.getContext().getString(R.string.str_req_error), null);
                    }
                });
    }


    /**
     * 获取当前个人信息和当前企业信息
     *
     * @param httpParams            请求参数
     * @param reqMemberCenListener  获得个人和企业信息监听
     */
    @Override
    public void getCurrentEnterData(HttpParams httpParams,
                                    final ReqMemberCenListener reqMemberCenListener) {
        // No cache key, cache mode or onCacheSuccess override is set here, so this class adds no
        // cache handling of its own for this request.
        OkGo.<ItemCommon<ItemEnterPriseCurrent>>post(Url.URL_ORG_PERSONAL_CURRENT)
                .params(httpParams)
                .execute(new JsonCallBack<ItemCommon<ItemEnterPriseCurrent>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<ItemEnterPriseCurrent>> data) {
                        super.onSuccess(data);
                        ItemCommon<ItemEnterPriseCurrent> itemCommon = data.body();
                        int status = itemCommon.getStatus();
                        // Results go to onGetCurrentEnterData, a listener method separate from the
                        // member-centre callback, under the same status-0 rule.
                        if (status == 0) {
                            reqMemberCenListener.onGetCurrentEnterData(true, itemCommon.getMsg(), itemCommon.getResult());
                        } else {
                            reqMemberCenListener.onGetCurrentEnterData(false, itemCommon.getMsg(), null);
                        }
                    }

                    // Any failed request is reduced to the same localized error text, with no way
                    // to tell network errors apart from others.
                    @Override
                    public void onError(Response<ItemCommon<ItemEnterPriseCurrent>> data) {
                        super.onError(data);
                        reqMemberCenListener.onGetCurrentEnterData(
                                false, MiveBexApplication.getContext().getString(R.string.str_req_error), null);
                    }
                });

    }
}
