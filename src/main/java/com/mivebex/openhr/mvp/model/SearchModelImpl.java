/*
 * Runs the search requests. Each method POSTs the given HttpParams to a Url endpoint through OkGo
 * and reports the outcome to the SearchListener asynchronously. Status 0 yields success with the
 * parsed list, any other status yields failure with the server message and a null list, and a
 * failed request yields failure with the str_req_error text. The paged searches capture
 * loadMoreFlag and pass it back in all three outcomes, so the listener always gets the flag the
 * caller supplied. Nothing is stored between calls.
 */
package com.mivebex.openhr.mvp.model;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.mivebex.openhr.R;
import com.mivebex.openhr.MiveBexApplication;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemCommon;
import com.mivebex.openhr.mvp.item.ItemCommonList;
import com.mivebex.openhr.mvp.item.ItemInfoShare;
import com.mivebex.openhr.mvp.item.ItemSearchHot;
import com.mivebex.openhr.mvp.listener.SearchListener;

import java.util.List;

/**
 * Holds no fields; each call creates its own request and anonymous callback.
 */
public class SearchModelImpl implements SearchModel {

    @Override
    public void getSearchHot(HttpParams params, final SearchListener searchListener) {
        OkGo.<ItemCommon<List<ItemSearchHot>>>post(Url.URL_GET_SEARCH_HOT)
                .params(params)
                .execute(new JsonCallBack<ItemCommon<List<ItemSearchHot>>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<List<ItemSearchHot>>> response) {
                        super.onSuccess(response);
                        // The body is an ItemCommon whose result is a List of ItemSearchHot; on
                        // status 0 that list is forwarded as it is.
                        ItemCommon<List<ItemSearchHot>> result = response.body();
                        if (result.getStatus() == 0) {
                            searchListener.onGetSearchHotResult(true, result.getMsg(), result.getResult());
                        } else {
                            // Any non-zero status drops the list and passes null, so the listener
                            // must handle a null list on failure.
                            searchListener.onGetSearchHotResult(false, result.getMsg(), null);
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<List<ItemSearchHot>>> response) {
                        super.onError(response);
                        // A failed request has no server message, so the str_req_error text is
                        // sent instead.
                        searchListener.onGetSearchHotResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error), null);
                    }
                });
    }

    @Override
    public void searchTalent(HttpParams params, final SearchListener searchListener, final int loadMoreFlag) {
        // The talent, resume and post searches all parse ItemCommon of List of ItemInfoShare, so
        // one item type serves all three result lists.
        OkGo.<ItemCommon<List<ItemInfoShare>>>post(Url.URL_SEARCH_TALENT)
                .params(params)
                .execute(new JsonCallBack<ItemCommon<List<ItemInfoShare>>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<List<ItemInfoShare>>> response) {
                        super.onSuccess(response);
                        ItemCommon<List<ItemInfoShare>> result = response.body();
                        if (result.getStatus() == 0) {
                            // Status 0 forwards the server's list together with the untouched
                            // flag.
                            searchListener.onSearchTalentResult(true, result.getMsg(), result.getResult(), loadMoreFlag);
                        } else {
                            searchListener.onSearchTalentResult(false, result.getMsg(), null, loadMoreFlag);
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<List<ItemInfoShare>>> response) {
                        super.onError(response);
                        searchListener.onSearchTalentResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error), null, loadMoreFlag);
                    }
                });
    }

    @Override
    public void searchResume(HttpParams params, final SearchListener searchListener, final int loadMoreFlag) {
        OkGo.<ItemCommon<List<ItemInfoShare>>>post(Url.URL_SEARCH_SHEET)
                .params(params)
                .execute(new JsonCallBack<ItemCommon<List<ItemInfoShare>>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<List<ItemInfoShare>>> response) {
                        super.onSuccess(response);
                        ItemCommon<List<ItemInfoShare>> result = response.body();
                        if (result.getStatus() == 0) {
                            searchListener.onSearchResumeResult(true, result.getMsg(), result.getResult(), loadMoreFlag);
                        } else {
                            searchListener.onSearchResumeResult(false, result.getMsg(), null, loadMoreFlag);
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<List<ItemInfoShare>>> response) {
                        super.onError(response);
                        searchListener.onSearchResumeResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error), null, loadMoreFlag);
                    }
                });
    }

    @Override
    public void searchPost(HttpParams params, final SearchListener searchListener, final int loadMoreFlag) {
        OkGo.<ItemCommon<List<ItemInfoShare>>>post(Url.URL_SEARCH_SATION)
                .params(params)
                .execute(new JsonCallBack<ItemCommon<List<ItemInfoShare>>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<List<ItemInfoShare>>> response) {
                        super.onSuccess(response);
                        ItemCommon<List<ItemInfoShare>> result = response.body();
                        if (result.getStatus() == 0) {
                            searchListener.onSearchPostResult(true, result.getMsg(), result.getResult(), loadMoreFlag);
                        } else {
                            searchListener.onSearchPostResult(false, result.getMsg(), null, loadMoreFlag);
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<List<ItemInfoShare>>> response) {
                        super.onError(response);
                        searchListener.onSearchPostResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error), null, loadMoreFlag);
                    }
                });
    }

    @Override
    public void searchCompany(HttpParams params, final SearchListener searchListener, final int loadMoreFlag) {
        // Parses the reply as ItemCommonList of ItemInfoShare instead of ItemCommon of List, so
        // the JSON layout it expects follows that class. getStatus, getMsg and getResult are still
        // read the same way.
        OkGo.<ItemCommonList<ItemInfoShare>>post(Url.URL_SEARCH_COMPANY)
                .params(params)
                .execute(new JsonCallBack<ItemCommonList<ItemInfoShare>>() {
                    @Override
                    public void onSuccess(Response<ItemCommonList<ItemInfoShare>> response) {
                        super.onSuccess(response);
                        ItemCommonList<ItemInfoShare> result = response.body();
                        if (result.getStatus() == 0) {
                            // On status 0, onSearchCompanyResult receives the list from
                            // ItemCommonList.getResult() and the caller's loadMoreFlag.
                            searchListener.onSearchCompanyResult(true, result.getMsg(), result.getResult(), loadMoreFlag);
                        } else {
                            searchListener.onSearchCompanyResult(false, result.getMsg(), null, loadMoreFlag);
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommonList<ItemInfoShare>> response) {
                        super.onError(response);
                        searchListener.onSearchCompanyResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error), null, loadMoreFlag);
                    }
                });
    }

    /**
     * Like searchCompany, it parses ItemCommonList of ItemInfoShare and echoes loadMoreFlag in the
     * success, rejection and error paths.
     */
    @Override
    public void getCreditSearch(HttpParams params, final SearchListener searchListener, final int loadMoreFlag) {
        OkGo.<ItemCommonList<ItemInfoShare>>post(Url.URL_GET_CREDIT_SEARCH)
                .params(params)
                .execute(new JsonCallBack<ItemCommonList<ItemInfoShare>>() {
                    @Override
                    public void onSuccess(Response<ItemCommonList<ItemInfoShare>> response) {
                        super.onSuccess(response);
                        ItemCommonList<ItemInfoShare> result = response.body();
                        if (result.getStatus() == 0) {
                            searchListener.onSearchTalentResult(true, result.getMsg(), result.getResult(), loadMoreFlag);
                        } else {
                            searchListener.onSearchTalentResult(false, result.getMsg(), null, loadMoreFlag);
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommonList<ItemInfoShare>> response) {
                        super.onError(response);
                        // A failed request reports false, the str_req_error text, a null list and
                        // the original flag.
                        searchListener.onSearchTalentResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error), null, loadMoreFlag);
                    }
                });
    }
}
