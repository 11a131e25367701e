/*
 * Sends each wallet request as an asynchronous OkGo POST to its endpoint in Url and turns the JSON
 * reply into a call on ReqWalletJustListener. Every method follows one path: JsonCallBack parses
 * the body into an ItemCommon or ItemCommonList wrapper, a status of 0 marks success, and any
 * other status reports failure with the server's message. Transport or parse errors reach onError,
 * which substitutes a localized generic error text from the application context. The class holds
 * no state, so calls may be made in any order and may overlap.
 */
package com.mivebex.openhr.mvp.model;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.mivebex.openhr.R;
import com.mivebex.openhr.MiveBexApplication;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.home.mine.multitem.ItemCard;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemCommon;
import com.mivebex.openhr.mvp.item.ItemCommonList;
import com.mivebex.openhr.mvp.item.ItemPayWay;
import com.mivebex.openhr.mvp.item.ItemWalleContent;
import com.mivebex.openhr.mvp.item.ItemWxPayInfo;
import com.mivebex.openhr.mvp.listener.ReqWalletJustListener;

public class WalletJustModelImpl implements WalletJustModel {

    /**
     * Loads the wallet home data and reports it through onGetPostWalletJustResult.
     */
    @Override
    public void getPostWalletJust(HttpParams params, final ReqWalletJustListener reqWalletJustListener) {
        // execute returns at once and the listener is invoked later from the callback, so callers
        // cannot expect a result when this method returns.
        OkGo.<ItemCommon<ItemWalleContent>>post(Url.URL_WALLET_HOME)
                .params(params)
                .execute(new JsonCallBack<ItemCommon<ItemWalleContent>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<ItemWalleContent>> response) {
                        // The superclass handler runs first, so whatever JsonCallBack does on
                        // success happens before the listener is told.
                        super.onSuccess(response);
                        ItemCommon<ItemWalleContent> itemCommon = response.body();
                        // Only status 0 counts as success; for example, status 1 with some message
                        // text goes to the failure branch carrying that text.
                        if (itemCommon.getStatus() == 0) {
                            reqWalletJustListener.onGetPostWalletJustResult(true, itemCommon.getMsg(), itemCommon.getResult());
                        } else {
                            // Unlike the other requests here, this failure branch still forwards
                            // the body's result, so a listener may receive non-null wallet content
                            // together with false.
                            reqWalletJustListener.onGetPostWalletJustResult(false, itemCommon.getMsg(), itemCommon.getResult());
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<ItemWalleContent>> response) {
                        super.onError(response);
                        // A request that never produced a parsed body has no server message, so
                        // the generic string resource is reported instead and the result is null.
                        String msg = MiveBexApplication.getContext().getString(R.string.str_req_error);
                        reqWalletJustListener.onGetPostWalletJustResult(false, msg, null);
                    }
                });
    }

    @Override
    public void showPayWay(HttpParams params, final ReqWalletJustListener reqWalletJustListener) {
        // The reply is a list wrapper, and on either failure path the listener gets null rather
        // than a partial list.
        OkGo.<ItemCommonList<ItemPayWay>>post(Url.URL_SHOW_PAY_WAY)
                .params(params)
                .execute(new JsonCallBack<ItemCommonList<ItemPayWay>>() {
                    @Override
                    public void onSuccess(Response<ItemCommonList<ItemPayWay>> response) {
                        super.onSuccess(response);
                        ItemCommonList<ItemPayWay> itemCommonList = response.body();
                        if (itemCommonList.getStatus() == 0) {
                            reqWalletJustListener.onShowPayWayResult(true, itemCommonList.getMsg(), itemCommonList.getResult());
                        } else {
                            reqWalletJustListener.onShowPayWayResult(false, itemCommonList.getMsg(), null);
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommonList<ItemPayWay>> response) {
                        super.onError(response);
                        String msg = MiveBexApplication.getContext().getString(R.string.str_req_error);
                        reqWalletJustListener.onShowPayWayResult(false, msg, null);
                    }
                });
    }

    @Override
    public void showCardInfo(HttpParams params, final ReqWalletJustListener reqWalletJustListener) {
        // Same flow as showPayWay, but the list items are parsed as ItemCard.
        OkGo.<ItemCommonList<ItemCard>>post(Url.URL_SHOW_CARDINFO)
                .params(params)
                .execute(new JsonCallBack<ItemCommonList<ItemCard>>() {
                    @Override
                    public void onSuccess(Response<ItemCommonList<ItemCard>> response) {
                        super.onSuccess(response);
                        ItemCommonList<ItemCard> itemCommonList = response.body();
                        if (itemCommonList.getStatus() == 0) {
                            reqWalletJustListener.onShowCardInfoResult(true, itemCommonList.getMsg(), itemCommonList.getResult());
                        } else {
                            reqWalletJustListener.onShowCardInfoResult(false, itemCommonList.getMsg(), null);
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommonList<ItemCard>> response) {
                        super.onError(response);
                        String msg = MiveBexApplication.getContext().getString(R.string.str_req_error);
                        reqWalletJustListener.onShowCardInfoResult(false, msg, null);
                    }
                });
    }

    @Override
    public void getChargeBalance(HttpParams params, final ReqWalletJustListener reqWalletJustListener) {
        // Only on status 0 does the listener receive the parsed ItemWxPayInfo; both failure paths
        // pass null.
        OkGo.<ItemCommon<ItemWxPayInfo>>post(Url.URL_CHARGE_BALANCE)
                .params(params)
                .execute(new JsonCallBack<ItemCommon<ItemWxPayInfo>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<ItemWxPayInfo>> response) {
                        super.onSuccess(response);
                        ItemCommon<ItemWxPayInfo> itemCommon = response.body();
                        if (itemCommon.getStatus() == 0) {
                            reqWalletJustListener.onChargeBalanceResult(true, itemCommon.getMsg(), itemCommon.getResult());
                        } else {
                            reqWalletJustListener.onChargeBalanceResult(false, itemCommon.getMsg(), null);
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<ItemWxPayInfo>> response) {
                        super.onError(response);
                        String msg = MiveBexApplication.getContext().getString(R.string.str_req_error);
                        reqWalletJustListener.onChargeBalanceResult(false, msg, null);
                    }
                });
    }

    @Override
    public void checkWithDrawMoney(HttpParams params, final ReqWalletJustListener reqWalletJustListener) {
        // The raw ItemCommon type is enough because only status and message are read; no result
        // payload reaches the listener.
        OkGo.<ItemCommon>post(Url.URL_CHECK_WITH_DRAW_MONEY)
                .params(params)
                .execute(new JsonCallBack<ItemCommon>() {
                    @Override
                    public void onSuccess(Response<ItemCommon> response) {
                        super.onSuccess(response);
                        ItemCommon itemCommon = response.body();
                        // The outcome is reduced to a boolean plus a message, so the listener
                        // cannot tell a server refusal from a network error except by the message
                        // text.
                        if (itemCommon.getStatus()==0){
                            reqWalletJustListener.onCheckWithDrawMoneyResult(true,itemCommon.getMsg());
                        }else {
                            reqWalletJustListener.onCheckWithDrawMoneyResult(false,itemCommon.getMsg());
                        }

                    }

                    @Override
                    public void onError(Response<ItemCommon> response) {
                        super.onError(response);
                        String msg = MiveBexApplication.getContext().getString(R.string.str_req_error);
                        reqWalletJustListener.onCheckWithDrawMoneyResult(false, msg);
                    }
                });
    }
}
