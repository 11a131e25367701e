/*
 * Sends work-experience edits and name lookups with OkGo, mapping each reply onto one
 * ReqPerAddWorkListener callback per method. The three edit methods read only the status and
 * message from a raw ItemCommon. The three searches parse a typed result list and hand it on only
 * when the status is 0, passing null otherwise. Every method posts the caller's params unchanged
 * to its own Url endpoint and returns at once, with results arriving later through the callback.
 * Request errors report the localized generic error string, and no state is kept between calls, so
 * requests may overlap in any order.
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
import com.mivebex.openhr.mvp.item.ItemPerEduInfo;
import com.mivebex.openhr.mvp.item.ItemPostContent;
import com.mivebex.openhr.mvp.listener.ReqPerAddWorkListener;

import java.util.List;

public class PerPageAddWorkModelImpl implements PerPageAddWorkModel {
    /**
     * Adds a work entry. The listener learns only whether the server accepted it and the server's
     * message.
     */
    @Override
    public void addWorkExp(HttpParams params, final ReqPerAddWorkListener reqPerAddWorkListener) {
        OkGo.<ItemCommon>post(Url.URL_ADD_WORK_EXP)
                .params(params)
                .execute(new JsonCallBack<ItemCommon>() {
                    @Override
                    public void onSuccess(Response<ItemCommon> response) {
                        super.onSuccess(response);
                        ItemCommon itemCommon = response.body();
                        // Only status 0 counts as success. The message is forwarded on both
                        // branches so the listener can show the server's text either way.
                        if (itemCommon.getStatus() == 0) {
                            reqPerAddWorkListener.onAddWorkExpResult(true, itemCommon.getMsg());
                        } else {
                            reqPerAddWorkListener.onAddWorkExpResult(false, itemCommon.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon> response) {
                        super.onError(response);
                        // MiveBexApplication.getContext() supplies the resources for the error
                        // text, so no Activity has to be held by the request.
                        reqPerAddWorkListener.onAddWorkExpResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error));
                    }
                });
    }

    /**
     * Updates an existing entry. Only the params are sent, so whatever identifies the entry has to
     * be in them.
     */
    @Override
    public void updateWorkExp(HttpParams params, final ReqPerAddWorkListener reqPerAddWorkListener) {
        OkGo.<ItemCommon>post(Url.URL_UPDATE_WORK_EXP)
                .params(params)
                .execute(new JsonCallBack<ItemCommon>() {
                    @Override
                    public void onSuccess(Response<ItemCommon> response) {
                        super.onSuccess(response);
                        ItemCommon itemCommon = response.body();
                        if (itemCommon.getStatus() == 0) {
                            reqPerAddWorkListener.onUpdateWorkExpResult(true, itemCommon.getMsg());
                        } else {
                            reqPerAddWorkListener.onUpdateWorkExpResult(false, itemCommon.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon> response) {
                        super.onError(response);
                        reqPerAddWorkListener.onUpdateWorkExpResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error));
                    }
                });
    }

    /**
     * Deletes an entry using the same status rule: 0 is success, and any other code fails with the
     * server's message.
     */
    @Override
    public void deleteWorkExp(HttpParams params, final ReqPerAddWorkListener reqPerAddWorkListener) {
        OkGo.<ItemCommon>post(Url.URL_DELETE_WORK_EXP)
                .params(params)
                .execute(new JsonCallBack<ItemCommon>() {
                    @Override
                    public void onSuccess(Response<ItemCommon> response) {
                        super.onSuccess(response);
                        ItemCommon itemCommon = response.body();
                        if (itemCommon.getStatus() == 0) {
                            reqPerAddWorkListener.onDeleteWorkExpResult(true, itemCommon.getMsg());
                        } else {
                            reqPerAddWorkListener.onDeleteWorkExpResult(false, itemCommon.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon> response) {
                        super.onError(response);
                        reqPerAddWorkListener.onDeleteWorkExpResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error));

                    }
                });
    }

    /**
     * The company lookup parses the reply as a list of ItemPostContent, the same item type the
     * interview and offer lists use. A non-zero status yields a null list rather than the server's
     * result.
     */
    @Override
    public void searchCompanyName(HttpParams params, final ReqPerAddWorkListener reqPerAddWorkListener) {
        OkGo.<ItemCommon<List<ItemPostContent>>>post(Url.URL_SEARCH_COMPANT_NAME)
                .params(params)
                .execute(new JsonCallBack<ItemCommon<List<ItemPostContent>>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<List<ItemPostContent>>> response) {
                        super.onSuccess(response);
                        ItemCommon<List<ItemPostContent>> itemCommon = response.body();
                        // getResult is read only inside the success branch, so a failed reply's
                        // payload never reaches the listener.
                        if (itemCommon.getStatus() == 0) {
                            reqPerAddWorkListener.onSearchCompanyNameResult(true, itemCommon.getMsg(), itemCommon.getResult());
                        } else {
                            reqPerAddWorkListener.onSearchCompanyNameResult(false, itemCommon.getMsg(), null);
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<List<ItemPostContent>>> response) {
                        super.onError(response);
                        // Errors report the generic localized string and a null list, matching the
                        // non-zero status branch, so the listener needs only one null check for
                        // both failure paths.
                        reqPerAddWorkListener.onSearchCompanyNameResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error), null);

                    }
                });
    }

    /**
     * The job title lookup returns plain strings, so the listener gets the suggested names
     * directly with no item wrapper.
     */
    @Override
    public void searchJobName(HttpParams params, final ReqPerAddWorkListener reqPerAddWorkListener) {
        OkGo.<ItemCommon<List<String>>>post(Url.URL_SEARCH_JOBNAME)
                .params(params)
                .execute(new JsonCallBack<ItemCommon<List<String>>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<List<String>>> response) {
                        super.onSuccess(response);
                        ItemCommon<List<String>> itemCommon = response.body();
                        if (itemCommon.getStatus() == 0) {
                            reqPerAddWorkListener.onSearchJobNameResult(true, itemCommon.getMsg(), itemCommon.getResult());
                        } else {
                            reqPerAddWorkListener.onSearchJobNameResult(false, itemCommon.getMsg(), null);

                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<List<String>>> response) {
                        super.onError(response);
                        reqPerAddWorkListener.onSearchJobNameResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error), null);

                    }
                });
    }

    /**
     * The school lookup parses ItemPerEduInfo entries and, like the other searches, forwards the
     * list only on status 0.
     */
    @Override
    public void searchSchoolName(HttpParams params, final ReqPerAddWorkListener reqPerAddWorkListener) {
        OkGo.<ItemCommon<List<ItemPerEduInfo>>>post(Url.URL_SEARCH_SCHOOL_NAME)
                .params(params)
                .execute(new JsonCallBack<ItemCommon<List<ItemPerEduInfo>>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<List<ItemPerEduInfo>>> response) {
                        super.onSuccess(response);
                        ItemCommon<List<ItemPerEduInfo>> itemCommon = response.body();
                        if (itemCommon.getStatus() == 0) {
                            reqPerAddWorkListener.onSearchSchoolNameResult(true, itemCommon.getMsg(), itemCommon.getResult());
                        } else {
                            // Failure passes null here in place of a result list. The edit methods
                            // differ: they carry no result at all.
                            reqPerAddWorkListener.onSearchSchoolNameResult(false, itemCommon.getMsg(), null);

                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<List<ItemPerEduInfo>>> response) {
                        super.onError(response);
                        reqPerAddWorkListener.onSearchSchoolNameResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error), null);

                    }
                });
    }
}
