/*
 * Loads and deletes message notices for a RequestMsgNotListener by POSTing the caller's parameters
 * with OkGo. Three reads fetch the unread category list, the notices of one category and the
 * notices of one origin. Two writes remove a single notice or an interview notice and report only
 * a flag and a message. In each response, status 0 means success and any other value is a failure
 * carrying the server's message, while a failed request yields the generic error text. Only the
 * unread list uses the cache, guarded by a per-instance flag, and the two detail reads hand a
 * displayType back to the listener unchanged.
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
import com.mivebex.openhr.mvp.item.ItemNotDetailsInfo;
import com.mivebex.openhr.mvp.item.ItemUnNotList;
import com.mivebex.openhr.mvp.listener.RequestMsgNotListener;

import java.util.List;

/**
 * 获取未读消息内容
 */
public class MsgNotModelImpl implements MsgNotModel {
    /**
     * 是否初始化过缓存
     */
    private boolean isInitCache;

    /**
     * @param httpParams                 未读消息请求参数
     * @param requestMsgNotListener      获取未读消息监听
     */
    @Override
    public void getNotData(HttpParams httpParams, final RequestMsgNotListener requestMsgNotListener) {
        // With FIRST_CACHE_THEN_REQUEST, OkGo delivers any cached entry through onCacheSuccess and
        // then still makes the network request. One call can therefore reach the listener twice:
        // first with cached data, then with fresh data.
        OkGo.<ItemCommon<List<ItemUnNotList>>>post(Url.URL_GET_UNREAD_NOTICE_CATEGORY_LIST)
                .params(httpParams)
                .cacheKey(MsgNotModelImpl.class.getSimpleName())
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new JsonCallBack<ItemCommon<List<ItemUnNotList>>>() {
                    // Handles the network reply, and also the cached reply when onCacheSuccess
                    // forwards it.
                    @Override
                    public void onSuccess(Response<ItemCommon<List<ItemUnNotList>>> data) {
                        super.onSuccess(data);
                        ItemCommon<List<ItemUnNotList>> itemCommonOnNotData = data.body();
                        int status = itemCommonOnNotData.getStatus();
                        // Example: status 0 with a list of three categories gives (true, msg, list
                        // of three), and status 1 gives (false, msg, null).
                        if (status == 0) {
                            requestMsgNotListener
                                    .onReqMsgNotInfoSuccess(
                                            true, itemCommonOnNotData.getMsg(), itemCommonOnNotData.getResult());
                        } else {
                            requestMsgNotListener
                                    .onReqMsgNotInfoSuccess(false, itemCommonOnNotData.getMsg(), null);
                        }
                    }

                    // Only the first call on this instance passes its cache hit on. Later cache
                    // hits are dropped silently, with no error callback, and the listener waits
                    // for the network result. Trace: the first getNotData delivers the cached list
                    // and then the fresh list, while the second getNotData delivers the fresh list
                    // only.
                    @Override
                    public void onCacheSuccess(Response<ItemCommon<List<ItemUnNotList>>> response) {
                        // 只获取一次缓存
                        if (!isInitCache) {
                            // The flag is raised only after onSuccess returns, so the listener has
                            // already run with the cached list by then.
                            onSuccess(response);
                            isInitCache = true;
                        }
                    }

                    // Because the cache is read first, the listener may already hold cached data
                    // when this failure arrives.
                    @Override
                    public void onError(Response<ItemCommon<List<ItemUnNotList>>> data) {
                        requestMsgNotListener
                                .onReqMsgNotInfoSuccess(false, MiveBexApplication.getContext().getString(R.string.str_req_error), null);
                    }
                });
    }

    /**
     * @param httpParams                 未读消息子内容请求参数
     * @param requestMsgNotListener      业务板快监听
     * @param displayType                显示类型
     */
    @Override
    public void getNotitemData(HttpParams httpParams, final RequestMsgNotListener requestMsgNotListener,
                               final int displayType) {
        // Unlike getNotData, no cache key, cache mode or onCacheSuccess override is set here.
        OkGo.<ItemCommon<List<ItemNotDetailsInfo>>>post(Url.URL_GET_NOTICE_CATEGORY_LIST)
                .params(httpParams)
                .execute(new JsonCallBack<ItemCommon<List<ItemNotDetailsInfo>>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<List<ItemNotDetailsInfo>>> data) {
                        super.onSuccess(data);
                        ItemCommon<List<ItemNotDetailsInfo>> itemCommonOnNotItemData = data.body();
                        int status = itemCommonOnNotItemData.getStatus();
                        // displayType comes from the caller and is returned untouched alongside
                        // the list. This lets one listener tell apart replies meant for different
                        // display types.
                        if (status == 0) {
                            requestMsgNotListener
                                    .onReqMsgNotitemInfoSuccess(
                                            true, itemCommonOnNotItemData.getMsg(),
                                            itemCommonOnNotItemData.getResult(), displayType);
                        } else {
                            requestMsgNotListener
                                    .onReqMsgNotitemInfoSuccess(false, itemCommonOnNotItemData.getMsg(), null, displayType);
                        }
                    }

                    // Failures also carry displayType back, so all three outcomes reach the
                    // listener with it.
                    @Override
                    public void onError(Response<ItemCommon<List<ItemNotDetailsInfo>>> data) {
                        requestMsgNotListener
                                .onReqMsgNotitemInfoSuccess(
                                        false, MiveBexApplication.getContext().getString(R.string.str_req_error), null, displayType);
                    }
                });
    }

    /**
     * 获取某个消息的所有通知
     *
     * @param httpParams                 获取某个消息通知请求参数
     * @param requestMsgNotListener      获取某个消息通知监听
     * @param displayType                显示类型
     */
    @Override
    public void getNotitemByOriginData(HttpParams httpParams, final RequestMsgNotListener requestMsgNotListener,
                                       final int displayType) {
        // Same flow as getNotitemData, but against the per-origin endpoint, with results reported
        // through onReqMsgNotitemByOriginInfoSuccess.
        OkGo.<ItemCommon<List<ItemNotDetailsInfo>>>post(Url.URL_GET_SPECIFIC_USER_NOTICE)
                .params(httpParams)
                .execute(new JsonCallBack<ItemCommon<List<ItemNotDetailsInfo>>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<List<ItemNotDetailsInfo>>> data) {
                        super.onSuccess(data);
                        ItemCommon<List<ItemNotDetailsInfo>> itemCommonOnNotItemByOriginData = data.body();
                        int status = itemCommonOnNotItemByOriginData.getStatus();
                        // Example: status 0 gives (true, msg, notices, displayType), and any other
                        // status gives (false, msg, null, displayType).
                        if (status == 0) {
                            requestMsgNotListener
                                    .onReqMsgNotitemByOriginInfoSuccess(
                                            true, itemCommonOnNotItemByOriginData.getMsg(), itemCommonOnNotItemByOriginData.getResult(),
                                            displayType);
                        } else {
                            requestMsgNotListener
                                    .onReqMsgNotitemByOriginInfoSuccess(
                                            false, itemCommonOnNotItemByOriginData.getMsg(), null, displayType);

                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<List<ItemNotDetailsInfo>>> data) {
                        requestMsgNotListener
                                .onReqMsgNotitemByOriginInfoSuccess(
                                        false, MiveBexApplication.getContext().getString(R.string.str_req_error), null, displayType);
                    }
                });
    }

    /**
     * 删除单条消息
     *
     * @param httpParams                 删除消息请求参数
     * @param requestMsgNotListener      删除消息监听
     */
    @Override
    public void removeNotice(HttpParams httpParams, final RequestMsgNotListener requestMsgNotListener) {
        // The raw ItemCommon type is enough here because only the status and message are read; any
        // result in the body is ignored.
        OkGo.<ItemCommon>post(Url.URL_REMOVE_NOTICE)
                .params(httpParams)
                .execute(new JsonCallBack<ItemCommon>() {
                    @Override
                    public void onSuccess(Response<ItemCommon> data) {
                        super.onSuccess(data);
                        ItemCommon itemCommonRemove = data.body();
                        int status = itemCommonRemove.getStatus();
                        // The outcome is only the flag and the message, and this method does not
                        // change any list the listener may hold.
                        if (status == 0) {
                            requestMsgNotListener.onRemoveNotice(true, itemCommonRemove.getMsg());
                        } else {
                            requestMsgNotListener.onRemoveNotice(false, itemCommonRemove.getMsg());
                        }
                    }

                    // A failed request reports false with the localized generic error text.
                    @Override
                    public void onError(Response<ItemCommon> data) {
                        requestMsgNotListener.onRemoveNotice(false, MiveBexApplication.getContext().getString(R.string.str_req_error));
                    }
                });
    }

    /**
     * 删除面试消息
     *
     * @param httpParams                 请求参数
     * @param requestMsgNotListener      删除面试消息监听
     */
    @Override
    public void removeInterviewNotice(HttpParams httpParams, final RequestMsgNotListener requestMsgNotListener) {
        // Same shape as removeNotice, but against the interview endpoint. It reports through the
        // listener's removeInterviewNotice, which shares this method's name but is a separate
        // callback.
        OkGo.<ItemCommon>post(Url.URL_REMOVE_INTERVIEW_NOTICE)
                .params(httpParams)
                .execute(new JsonCallBack<ItemCommon>() {
                    @Override
                    public void onSuccess(Response<ItemCommon> data) {
                        super.onSuccess(data);
                        ItemCommon itemCommon = data.body();
                        int status = itemCommon.getStatus();
                        // Example: status 0 gives (true, msg), and status 1 gives (false, msg).
                        if (status == 0) {
                            requestMsgNotListener.removeInterviewNotice(true, itemCommon.getMsg());
                        } else {
                            requestMsgNotListener.removeInterviewNotice(false, itemCommon.getMsg());
                        }
                    }

                    // A failed request reports false with the localized generic error text.
                    @Override
                    public void onError(Response<ItemCommon> data) {
                        requestMsgNotListener.removeInterviewNotice(false, MiveBexApplication.getContext().getString(R.string.str_req_error));
                    }
                });
    }
}
