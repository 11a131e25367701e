/*
 * Wraps seven POST endpoints behind an EnpBusinessEditListener: business tags, products, hot tags,
 * matching tags, and adding, using and deleting a tag. Each method makes one asynchronous OkGo
 * call. It posts the caller's HttpParams unchanged to a fixed Url constant and reads the
 * ItemCommon reply through a JsonCallBack. A reply status of 0 counts as success and forwards
 * true, msg and the result. Any other status forwards false with the server's msg. A failed
 * request (onError) forwards false with the localized str_req_error text. No state is shared
 * between calls, so overlapping requests may report back in any order.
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
import com.mivebex.openhr.mvp.item.ItemCommonTagInfo;
import com.mivebex.openhr.mvp.item.ItemHotTagInfo;
import com.mivebex.openhr.mvp.listener.EnpBusinessEditListener;

import java.util.List;

/**
 * Holds no fields, so one instance can serve repeated calls. Each anonymous callback keeps its own
 * reference to the listener passed to the method that created it.
 */
public class EnpPageEditBusinessModelImpl implements EnpPageEditBusinessModel{
    @Override
    public void getEnpBusinessInfo(HttpParams params, EnpBusinessEditListener enpBusinessEditListener) {
        // execute returns at once and the listener has not been called by then. The result arrives
        // later through onSuccess or onError below, and the generic type names the shape the reply
        // is read into, here a list of ItemCommonTagInfo.
        OkGo.<ItemCommon<List<ItemCommonTagInfo>>>post(Url.URL_HOMEPAGE_BUSINESS).params(params).execute(new JsonCallBack<ItemCommon<List<ItemCommonTagInfo>>>() {
            @Override
            public void onSuccess(Response<ItemCommon<List<ItemCommonTagInfo>>> response) {
                // The base callback runs first, before the listener is told anything, and every
                // handler in this class keeps that order.
                super.onSuccess(response);
                ItemCommon<List<ItemCommonTagInfo>> itemCommon = response.body();
                // Status 0 is the only success code. With status 1, for example, the else branch
                // runs and the listener gets false, the server's msg and null, never a partial
                // list.
                if (itemCommon.getStatus() == 0) {
                    enpBusinessEditListener.onGetEnpBusinessInfoResult(true, itemCommon.getMsg(), itemCommon.getResult());
                } else {
                    enpBusinessEditListener.onGetEnpBusinessInfoResult(false, itemCommon.getMsg(), null);
                }
            }

            @Override
            public void onError(Response<ItemCommon<List<ItemCommonTagInfo>>> response) {
                super.onError(response);
                // The listener gets the same false-and-null shape as a non-zero status, but with
                // the app's generic request-error string instead of a server message. Only the
                // message tells a failed request from a rejected one.
                enpBusinessEditListener.onGetEnpBusinessInfoResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error), null);
            }
        });
    }

    @Override
    public void getProductInfo(HttpParams params, EnpBusinessEditListener enpBusinessEditListener) {
        // Same flow as getEnpBusinessInfo, but against the product URL and reported through
        // onGetEnpProductResult.
        OkGo.<ItemCommon<List<ItemCommonTagInfo>>>post(Url.URL_HOMEPAGE_PRODUCT).params(params).execute(new JsonCallBack<ItemCommon<List<ItemCommonTagInfo>>>() {
            @Override
            public void onSuccess(Response<ItemCommon<List<ItemCommonTagInfo>>> response) {
                super.onSuccess(response);
                ItemCommon<List<ItemCommonTagInfo>> itemCommon = response.body();
                if (itemCommon.getStatus() == 0) {
                    enpBusinessEditListener.onGetEnpProductResult(true, itemCommon.getMsg(), itemCommon.getResult());
                } else {
                    enpBusinessEditListener.onGetEnpProductResult(false, itemCommon.getMsg(), null);
                }
            }

            @Override
            public void onError(Response<ItemCommon<List<ItemCommonTagInfo>>> response) {
                super.onError(response);
                enpBusinessEditListener.onGetEnpProductResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error), null);
            }
        });
    }

    @Override
    public void getEnpBusinessHotTags(HttpParams params, EnpBusinessEditListener enpBusinessEditListener) {
        // Hot tags are parsed as ItemHotTagInfo, not ItemCommonTagInfo. The list given to
        // onGetHotTagsResult therefore has a different element type from the business and product
        // lists.
        OkGo.<ItemCommon<List<ItemHotTagInfo>>>post(Url.URL_GET_HOT_TAGS).params(params).execute(new JsonCallBack<ItemCommon<List<ItemHotTagInfo>>>() {
            @Override
            public void onSuccess(Response<ItemCommon<List<ItemHotTagInfo>>> response) {
                super.onSuccess(response);
                ItemCommon<List<ItemHotTagInfo>> itemCommon = response.body();
                if (itemCommon.getStatus() == 0) {
                    enpBusinessEditListener.onGetHotTagsResult(true, itemCommon.getMsg(), itemCommon.getResult());
                } else {
                    enpBusinessEditListener.onGetHotTagsResult(false, itemCommon.getMsg(), null);
                }
            }

            @Override
            public void onError(Response<ItemCommon<List<ItemHotTagInfo>>> response) {
                super.onError(response);
                enpBusinessEditListener.onGetHotTagsResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error), null);
            }
        });
    }

    @Override
    public void addTag(HttpParams params, EnpBusinessEditListener enpBusinessEditListener) {
        // Adding a tag expects a single ItemHotTagInfo, not a list. On success that one record
        // goes to onAddTagResult, and on either kind of failure it gets null.
        OkGo.<ItemCommon<ItemHotTagInfo>>post(Url.URL_ADD_TAG).params(params).execute(new JsonCallBack<ItemCommon<ItemHotTagInfo>>() {

            @Override
            public void onSuccess(Response<ItemCommon<ItemHotTagInfo>> response) {
                super.onSuccess(response);
                ItemCommon<ItemHotTagInfo> itemCommon = response.body();
                if (itemCommon.getStatus() == 0) {
                    enpBusinessEditListener.onAddTagResult(true, itemCommon.getMsg(), itemCommon.getResult());
                } else {
                    enpBusinessEditListener.onAddTagResult(false, itemCommon.getMsg(), null);
                }
            }

            @Override
            public void onError(Response<ItemCommon<ItemHotTagInfo>> response) {
                super.onError(response);
                enpBusinessEditListener.onAddTagResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error), null);
            }
        });
    }

    @Override
    public void addTagUse(HttpParams params, EnpBusinessEditListener enpBusinessEditListener) {
        // The reply has the same shape as the business fetch, a list of ItemCommonTagInfo, and is
        // passed to onAddTagUseResult.
        OkGo.<ItemCommon<List<ItemCommonTagInfo>>>post(Url.URL_ADD_TAG_USE).params(params).execute(new JsonCallBack<ItemCommon<List<ItemCommonTagInfo>>>() {
            @Override
            public void onSuccess(Response<ItemCommon<List<ItemCommonTagInfo>>> response) {
                super.onSuccess(response);
                ItemCommon<List<ItemCommonTagInfo>> itemCommon = response.body();
                if (itemCommon.getStatus() == 0) {
                    enpBusinessEditListener.onAddTagUseResult(true, itemCommon.getMsg(), itemCommon.getResult());
                } else {
                    enpBusinessEditListener.onAddTagUseResult(false, itemCommon.getMsg(), null);
                }
            }

            @Override
            public void onError(Response<ItemCommon<List<ItemCommonTagInfo>>> response) {
                super.onError(response);
                enpBusinessEditListener.onAddTagUseResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error), null);
            }
        });
    }

    @Override
    public void deleteBusinessTag(HttpParams params, EnpBusinessEditListener enpBusinessEditListener) {
        // Uses raw ItemCommon because only status and msg are read. onDeleteBusinessTagResult
        // therefore takes no payload on any path.
        OkGo.<ItemCommon>post(Url.URL_DELETE_TAG).params(params).execute(new JsonCallBack<ItemCommon>() {
            @Override
            public void onSuccess(Response<ItemCommon> response) {
                super.onSuccess(response);
                ItemCommon itemCommon = response.body();
                if (itemCommon.getStatus() == 0) {
                    enpBusinessEditListener.onDeleteBusinessTagResult(true, itemCommon.getMsg());
                } else {
                    enpBusinessEditListener.onDeleteBusinessTagResult(false, itemCommon.getMsg());
                }
            }

            @Override
            public void onError(Response<ItemCommon> response) {
                super.onError(response);
                enpBusinessEditListener.onDeleteBusinessTagResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error));
            }
        });
    }

    @Override
    public void getMatachTags(HttpParams params, EnpBusinessEditListener enpBusinessEditListener) {
        OkGo.<ItemCommon<List<ItemHotTagInfo>>>post(Url.URL_GET_MATCH_TAGS).params(params).execute(new JsonCallBack<ItemCommon<List<ItemHotTagInfo>>>() {
            @Override
            public void onSuccess(Response<ItemCommon<List<ItemHotTagInfo>>> response) {
                super.onSuccess(response);
                ItemCommon<List<ItemHotTagInfo>> itemCommon = response.body();
                // Reply items are ItemHotTagInfo, the same type as the hot-tag fetch, so one list
                // view can show either result.
                if (itemCommon.getStatus() == 0) {
                    enpBusinessEditListener.onGetMatchTagsResult(true, itemCommon.getMsg(), itemCommon.getResult());
                } else {
                    // Unlike the other methods here, a non-zero status still forwards whatever
                    // result the reply carried rather than null. The listener may therefore
                    // receive data alongside a false flag.
                    enpBusinessEditListener.onGetMatchTagsResult(false, itemCommon.getMsg(), itemCommon.getResult());
                }
            }

            @Override
            public void onError(Response<ItemCommon<List<ItemHotTagInfo>>> response) {
                super.onError(response);
                // Only a failed request guarantees a null list from this method, since the
                // status-failure branch above passes the reply's result through.
                enpBusinessEditListener.onGetMatchTagsResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error), null);
            }
        });
    }
}
