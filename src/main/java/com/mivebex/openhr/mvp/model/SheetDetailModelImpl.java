/*
 * Fetches a sheet's detail, collects it or removes the collection, and fetches the tag use list,
 * by POSTing HttpParams through OkGo to fixed Url endpoints. Each reply reaches the matching
 * ReqSheetDetailListener callback asynchronously: status 0 is a success, other statuses are
 * failures with the server message, and a failed request carries the str_req_error text. Callbacks
 * that carry data get null on any failure. The class holds no state.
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
import com.mivebex.openhr.mvp.item.ItemCommonTagInfo;
import com.mivebex.openhr.mvp.item.ItemSheetDetailInfo;
import com.mivebex.openhr.mvp.listener.ReqSheetDetailListener;

import java.util.List;

public class SheetDetailModelImpl implements SheetDetailModel {

    @Override
    public void reqSheetDetail(HttpParams params, final ReqSheetDetailListener reqSheetDetailListener) {
        // The reply is parsed as ItemCommon of ItemSheetDetailInfo, and its result reaches
        // onReqSheetDetailResult only when the status is 0.
        OkGo.<ItemCommon<ItemSheetDetailInfo>>post(Url.URL_GET_RESUME_SHEET_INFO)
                .params(params)
                .execute(new JsonCallBack<ItemCommon<ItemSheetDetailInfo>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<ItemSheetDetailInfo>> response) {
                        super.onSuccess(response);
                        ItemCommon<ItemSheetDetailInfo> result = response.body();
                        // For example, status 0 with msg m gives (true, m, detail), while status 1
                        // with msg m gives (false, m, null).
                        if (result.getStatus() == 0) {
                            reqSheetDetailListener.onReqSheetDetailResult(true, result.getMsg(), result.getResult());
                        } else {
                            reqSheetDetailListener.onReqSheetDetailResult(false, result.getMsg(), null);
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<ItemSheetDetailInfo>> response) {
                        super.onError(response);
                        reqSheetDetailListener.onReqSheetDetailResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error), null);
                    }
                });
    }

    @Override
    public void collectSheet(HttpParams params, final ReqSheetDetailListener reqSheetDetailListener) {
        // Reads only status and msg, so raw ItemCommon suffices and no payload is forwarded to
        // onCollectSheetResult.
        OkGo.<ItemCommon>post(Url.URL_COLLECT_SHEET_STATION)
                .params(params)
                .execute(new JsonCallBack<ItemCommon>() {
                    @Override
                    public void onSuccess(Response<ItemCommon> response) {
                        super.onSuccess(response);
                        ItemCommon result = response.body();
                        if (result.getStatus() == 0) {
                            // Both outcomes pass the server's msg, and only the boolean separates
                            // them.
                            reqSheetDetailListener.onCollectSheetResult(true, result.getMsg());
                        } else {
                            reqSheetDetailListener.onCollectSheetResult(false, result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon> response) {
                        super.onError(response);
                        reqSheetDetailListener.onCollectSheetResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error));
                    }
                });
    }

    @Override
    public void cancelCollectPosition(HttpParams params, final ReqSheetDetailListener reqSheetDetailListener) {
        // Reports through onCancelCollectPositionResult using the same status-0 rule; a failed
        // request yields false with str_req_error.
        OkGo.<ItemCommon>post(Url.URL_DEL_COLLECT_RESUME)
                .params(params)
                .execute(new JsonCallBack<ItemCommon>() {
                    @Override
                    public void onSuccess(Response<ItemCommon> response) {
                        super.onSuccess(response);
                        ItemCommon result = response.body();
                        if (result.getStatus() == 0) {
                            reqSheetDetailListener.onCancelCollectPositionResult(true, result.getMsg());
                        } else {
                            reqSheetDetailListener.onCancelCollectPositionResult(false, result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon> response) {
                        super.onError(response);
                        reqSheetDetailListener.onCancelCollectPositionResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error));
                    }
                });
    }

    @Override
    public void getTagUseList(HttpParams params, final ReqSheetDetailListener reqSheetDetailListener) {
        // Parses a List of ItemCommonTagInfo; on status 0 the whole list goes to
        // onGetTagUseListResult, otherwise null is passed.
        OkGo.<ItemCommon<List<ItemCommonTagInfo>>>post(Url.URL_GET_TAG_USE_LIST)
                .params(params)
                .execute(new JsonCallBack<ItemCommon<List<ItemCommonTagInfo>>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<List<ItemCommonTagInfo>>> response) {
                        super.onSuccess(response);
                        ItemCommon<List<ItemCommonTagInfo>> result = response.body();
                        if (result.getStatus() == 0) {
                            reqSheetDetailListener.onGetTagUseListResult(true, result.getMsg(), result.getResult());
                        } else {
                            reqSheetDetailListener.onGetTagUseListResult(false, result.getMsg(), null);
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<List<ItemCommonTagInfo>>> response) {
                        super.onError(response);
                        // A failed request supplies no server message, so the str_req_error text
                        // and a null list are reported.
                        reqSheetDetailListener.onGetTagUseListResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error), null);
                    }
                });
    }
}
