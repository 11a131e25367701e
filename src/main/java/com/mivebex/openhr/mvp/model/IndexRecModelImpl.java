/*
 * Runs the recommendation screen's server calls as OkGo POSTs: loading the shared-item list,
 * adding or removing a followed friend, collecting or uncollecting, and applying for an interview.
 * Each call posts the caller's HttpParams to its Url constant and answers through a listener.
 * Status 0 in the body means success, other statuses forward the server message, and transport or
 * parse errors forward the generic str_req_error text. Only the list load sets a cache key, a
 * fixed one, and an instance flag lets just its first cached reply through as data.
 */
package com.mivebex.openhr.mvp.model;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.mivebex.openhr.R;
import com.mivebex.openhr.MiveBexApplication;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemCommon;
import com.mivebex.openhr.mvp.item.ItemCommonList;
import com.mivebex.openhr.mvp.item.ItemInfoShare;
import com.mivebex.openhr.mvp.listener.AttFriendResultInterface;
import com.mivebex.openhr.mvp.listener.ReqIndexRecListener;

/**
 * 首页推荐Model层
 */

public class IndexRecModelImpl implements IndexRecModel {

    /**
     * Instance-wide and never reset. After the first cached reply is delivered, every later cached
     * reply on any getIndexRecData call made through this object is reported as a failure instead.
     */
    private boolean isInitCache = false;

    /**
     * Reports through onGetIndexRexData, echoing displayType in every outcome.
     */
    @Override
    public void getIndexRecData(HttpParams params, final ReqIndexRecListener reqIndexRecListener, final int displayType) {
        PostRequest request = OkGo.<ItemCommonList<ItemInfoShare>>post(Url.URL_GET_SHARE_LIST).params(params);
        // The key is the fixed class simple name, so calls with different params write and read
        // the same cached entry.
        request.cacheKey(IndexRecModelImpl.class.getSimpleName());
        request.execute(new JsonCallBack<ItemCommonList<ItemInfoShare>>() {
            @Override
            public void onSuccess(Response<ItemCommonList<ItemInfoShare>> response) {
                super.onSuccess(response);
                ItemCommonList<ItemInfoShare> list = response.body();
                if (list.getStatus() == 0) {
                    reqIndexRecListener.onGetIndexRexData(true, list.getMsg(), list.getResult(), displayType);
                } else {
                    // Unlike the error path, a non-zero status still passes the parsed result, so
                    // false may come with a non-null list.
                    reqIndexRecListener.onGetIndexRexData(false, list.getMsg(), list.getResult(), displayType);
                }
            }

            @Override
            public void onCacheSuccess(Response<ItemCommonList<ItemInfoShare>> response) {
                if (!isInitCache) {
                    // Calls this callback's own onSuccess directly, so the cached body goes
                    // through the same status check and JsonCallBack success handling as a network
                    // reply.
                    onSuccess(response);
                    isInitCache = true;
                } else {
                    // Any later cached reply is turned into a failure with the generic error text
                    // and a null list.
                    reqIndexRecListener.onGetIndexRexData(false, MiveBexApplication.getContext().getString(R.string.str_req_error), null, displayType);
                }
            }

            @Override
            public void onError(Response<ItemCommonList<ItemInfoShare>> response) {
                super.onError(response);
                reqIndexRecListener.onGetIndexRexData(false, MiveBexApplication.getContext().getString(R.string.str_req_error), null, displayType);
            }
        });
    }

    /**
     * Posts to URL_ADD_ATTENT and reports only a flag and a message through
     * onAttentFriendListener; no result is read from the body.
     */
    @Override
    public void attendFriend(HttpParams params, final AttFriendResultInterface attFriendResultInterface) {
        PostRequest request = OkGo.<ItemCommon>post(Url.URL_ADD_ATTENT).params(params);
        request.execute(new JsonCallBack<ItemCommon>() {
            @Override
            public void onSuccess(Response<ItemCommon> response) {
                super.onSuccess(response);
                ItemCommon common = response.body();
                if (common.getStatus() == 0) {
                    attFriendResultInterface.onAttentFriendListener(true, common.getMsg());
                } else {
                    attFriendResultInterface.onAttentFriendListener(false, common.getMsg());
                }
            }

            @Override
            public void onError(Response<ItemCommon> response) {
                super.onError(response);
                attFriendResultInterface.onAttentFriendListener(false, MiveBexApplication.getContext().getString(R.string.str_req_error));
            }
        });
    }

    /**
     * Counterpart of attendFriend against URL_DELETE_ATTENT, answering through onDelFriendListener
     * on the same AttFriendResultInterface.
     */
    @Override
    public void deleteAttend(HttpParams params, final AttFriendResultInterface attFriendResultInterface) {
        PostRequest request = OkGo.<ItemCommon>post(Url.URL_DELETE_ATTENT).params(params);
        request.execute(new JsonCallBack<ItemCommon>() {
            @Override
            public void onSuccess(Response<ItemCommon> response) {
                super.onSuccess(response);
                ItemCommon common = response.body();
                if (common.getStatus() == 0) {
                    attFriendResultInterface.onDelFriendListener(true, common.getMsg());
                } else {
                    attFriendResultInterface.onDelFriendListener(false, common.getMsg());
                }
            }

            @Override
            public void onError(Response<ItemCommon> response) {
                super.onError(response);
                attFriendResultInterface.onDelFriendListener(false, MiveBexApplication.getContext().getString(R.string.str_req_error));
            }
        });
    }

    /**
     * Posts to URL_COLLECT_SHEET_STATION and reports through onCollectResult with either the
     * server message or the generic error text.
     */
    @Override
    public void collect(HttpParams params, final ReqIndexRecListener reqIndexRecListener) {
        PostRequest request = OkGo.<ItemCommon>post(Url.URL_COLLECT_SHEET_STATION).params(params);
        request.execute(new JsonCallBack<ItemCommon>() {
            @Override
            public void onSuccess(Response<ItemCommon> response) {
                super.onSuccess(response);
                ItemCommon common = response.body();
                if (common.getStatus() == 0) {
                    reqIndexRecListener.onCollectResult(true, common.getMsg());
                } else {
                    reqIndexRecListener.onCollectResult(false, common.getMsg());
                }
            }

            @Override
            public void onError(Response<ItemCommon> response) {
                super.onError(response);
                reqIndexRecListener.onCollectResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error));
            }
        });
    }

    /**
     * Posts to URL_DEL_COLLECT_RESUME and reports a flag and a message through onDelCollectResult.
     */
    @Override
    public void delCollect(HttpParams params, final ReqIndexRecListener reqIndexRecListener) {
        PostRequest request = OkGo.<ItemCommon>post(Url.URL_DEL_COLLECT_RESUME).params(params);
        request.execute(new JsonCallBack<ItemCommon>() {
            @Override
            public void onSuccess(Response<ItemCommon> response) {
                super.onSuccess(response);
                ItemCommon common = response.body();
                if (common.getStatus() == 0) {
                    reqIndexRecListener.onDelCollectResult(true, common.getMsg());
                } else {
                    reqIndexRecListener.onDelCollectResult(false, common.getMsg());
                }
            }

            @Override
            public void onError(Response<ItemCommon> response) {
                super.onError(response);
                reqIndexRecListener.onDelCollectResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error));
            }
        });
    }

    /**
     * Posts to URL_APPLY_INTERVIEW and reports a flag and a message through onApplyInterview.
     */
    @Override
    public void applyInterview(HttpParams params, final ReqIndexRecListener reqIndexRecListener) {
        PostRequest request = OkGo.<ItemCommon>post(Url.URL_APPLY_INTERVIEW).params(params);
        request.execute(new JsonCallBack<ItemCommon>() {
            @Override
            public void onSuccess(Response<ItemCommon> response) {
                super.onSuccess(response);
                ItemCommon common = response.body();
                if (common.getStatus() == 0) {
                    reqIndexRecListener.onApplyInterview(true, common.getMsg());
                } else {
                    reqIndexRecListener.onApplyInterview(false, common.getMsg());
                }
            }

            @Override
            public void onError(Response<ItemCommon> response) {
                super.onError(response);
                reqIndexRecListener.onApplyInterview(false, MiveBexApplication.getContext().getString(R.string.str_req_error));
            }
        });
    }
}
