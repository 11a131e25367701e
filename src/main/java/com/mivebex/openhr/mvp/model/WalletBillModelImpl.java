/*
 * Sends three wallet queries as OkGo POSTs and hands the parsed ItemCommon result to a
 * ReqWalletBillListener. The queries fetch a date-based bill list, an ItemAmount and bill details.
 * Status 0 passes the result through, while any other status passes the server message with a null
 * result. Request failures pass str_req_error instead. displayType is never sent; it is echoed
 * back on every path so the listener can match each reply to the display mode of its request.
 */
package com.mivebex.openhr.mvp.model;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.mivebex.openhr.R;
import com.mivebex.openhr.MiveBexApplication;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.home.mine.multitem.ItemAmount;
import com.mivebex.openhr.home.mine.multitem.ItemBill;
import com.mivebex.openhr.home.mine.multitem.ItemBillDetail;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemCommon;
import com.mivebex.openhr.mvp.listener.ReqWalletBillListener;

import java.util.List;

public class WalletBillModelImpl implements WalletBillModel {

    @Override
    public void getFindBillsPageInfoByDate(HttpParams params, final ReqWalletBillListener reqWalletBillListener, final int displayType) {
        // Posts the caller's params to the bill-page-by-date endpoint and expects a list of
        // ItemBill in the result.
        PostRequest<ItemCommon<List<ItemBill>>> postRequest=
                (PostRequest<ItemCommon<List<ItemBill>>>) OkGo.<ItemCommon<List<ItemBill>>>post(Url.URL_FIND_BILIS_PAGEINFO_BYDATE).params(params);
        postRequest.execute(new JsonCallBack<ItemCommon<List<ItemBill>>>() {
            @Override
            public void onSuccess(Response<ItemCommon<List<ItemBill>>> response) {
                super.onSuccess(response);
                ItemCommon<List<ItemBill>> jsonResult = response.body();
                // Example with displayType 2: a status-0 reply yields (true, msg, bills, 2) and a
                // status-1 reply yields (false, msg, null, 2). The onError path also yields
                // displayType 2.
                if(jsonResult.getStatus() == 0 )
                    reqWalletBillListener.onFindBillsPageInfoByDateResult(true,jsonResult.getMsg(),jsonResult.getResult(),displayType);
                else
                    reqWalletBillListener.onFindBillsPageInfoByDateResult(false,jsonResult.getMsg(),null,displayType);
            }

            @Override
            public void onError(Response<ItemCommon<List<ItemBill>>> response) {
                super.onError(response);
                reqWalletBillListener.onFindBillsPageInfoByDateResult(
                        false, MiveBexApplication.getContext().getString(R.string.str_req_error),null,displayType);
            }
        });
    }

    @Override
    public void getFountAmount(HttpParams params, final ReqWalletBillListener reqWalletBillListener) {
        // Requests a single ItemAmount. Success forwards it, and both failure paths forward null.
        PostRequest<ItemCommon<ItemAmount>> postRequest=(PostRequest<ItemCommon<ItemAmount >>) OkGo.<ItemCommon<ItemAmount >>post(Url.URL_COUNT_AMOUNT).params(params);
        postRequest.execute(new JsonCallBack<ItemCommon<ItemAmount >>() {
            @Override
            public void onSuccess(Response<ItemCommon<ItemAmount >> response) {
                super.onSuccess(response);
                ItemCommon<ItemAmount > jsonResult = response.body();
                if (jsonResult.getStatus() == 0)
                    reqWalletBillListener.onFountAmountResult(true, jsonResult.getMsg(), jsonResult.getResult());
                else
                    reqWalletBillListener.onFountAmountResult(false, jsonResult.getMsg(), null);
            }


            @Override
            public void onError(Response<ItemCommon<ItemAmount >> response) {
                super.onError(response);
                reqWalletBillListener.onFountAmountResult(
                        false, MiveBexApplication.getContext().getString(R.string.str_req_error),null);
            }

        });
    }

    @Override
    public void getFindBillsInfo(HttpParams params, final ReqWalletBillListener reqWalletBillListener) {
        // Bill details come back as a list of ItemBillDetail. Any failure gives null rather than
        // an empty list, so callers should check before iterating.
        PostRequest<ItemCommon<List<ItemBillDetail>>> postRequest=(PostRequest<ItemCommon<List<ItemBillDetail>>>) OkGo.<ItemCommon<List<ItemBillDetail>>>post(Url.URL_FIND_BILLSINFO).params(params);
        postRequest.execute(new JsonCallBack<ItemCommon<List<ItemBillDetail>>>() {
            @Override
            public void onSuccess(Response<ItemCommon<List<ItemBillDetail>>> response) {
                super.onSuccess(response);
                ItemCommon<List<ItemBillDetail>> jsonResult = response.body();
                if (jsonResult.getStatus() == 0)
                    reqWalletBillListener.onFindBillsInfoResult(true, jsonResult.getMsg(), jsonResult.getResult());
                else
                    reqWalletBillListener.onFindBillsInfoResult(false, jsonResult.getMsg(), null);
            }


            @Override
            public void onError(Response<ItemCommon<List<ItemBillDetail>>> response) {
                super.onError(response);
                reqWalletBillListener.onFindBillsInfoResult(
                        false, MiveBexApplication.getContext().getString(R.string.str_req_error),null);
            }
        });
    }

}
