/*
 * Drives a wallet screen. It loads the wallet content, lists pay ways, starts a balance charge,
 * lists cards and checks a withdrawal, each by handing HttpParams to WalletJustModel with this
 * presenter as the listener. The model reports through one on...Result method per request, and
 * each of these forwards its arguments unchanged to the matching WalletJustView method. The class
 * adds no fields, so as far as it is concerned the requests are independent and may be made in any
 * order.
 */
package com.mivebex.openhr.mvp.presenter;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.home.mine.multitem.ItemCard;
import com.mivebex.openhr.mvp.base.BasePresenter;
import com.mivebex.openhr.mvp.item.ItemPayWay;
import com.mivebex.openhr.mvp.item.ItemWalleContent;
import com.mivebex.openhr.mvp.item.ItemWxPayInfo;
import com.mivebex.openhr.mvp.listener.ReqWalletJustListener;
import com.mivebex.openhr.mvp.model.WalletJustModel;
import com.mivebex.openhr.mvp.view.WalletJustView;

import java.util.List;

public class WalletJustPresenter extends BasePresenter<WalletJustModel,WalletJustView> implements ReqWalletJustListener {
    @Override
    protected void onViewDestroy() {

    }

    /**
     * The result returns through onGetPostWalletJustResult and reaches the view as
     * getPostWalletJustResult.
     */
    public void getPostWalletJust(HttpParams httpParams) {

        if (model!=null)
            model.getPostWalletJust(httpParams,this);

    }

    public void showPayWay(HttpParams httpParams) {

        if (model!=null)
            model.showPayWay(httpParams,this);

    }

    /**
     * The charge reply arrives as an ItemWxPayInfo through onChargeBalanceResult and reaches the
     * view as ChargeBalanceResult.
     */
    public void getChargeBalance(HttpParams httpParams) {

        if (model != null)
            model.getChargeBalance(httpParams,this);

    }

    public void showCardInfo(HttpParams httpParams) {

        if (model!=null)
            model.showCardInfo(httpParams,this);

    }

    /**
     * The reply carries only a flag and error text, through onCheckWithDrawMoneyResult.
     */
    public void checkWithDrawMoney(HttpParams httpParams) {

        if (model!=null)
            model.checkWithDrawMoney(httpParams,this);

    }

    @Override
    public void onGetPostWalletJustResult(boolean flag, String err, ItemWalleContent walleContent) {

        if (getView()!=null){
            getView().getPostWalletJustResult(flag,err,walleContent);
        }

    }

    @Override
    public void onShowPayWayResult(boolean flag, String err, List<ItemPayWay> itemPayWays) {

        if (getView()!=null){
            getView().showPayWayResult(flag, err, itemPayWays);
        }

    }

    /**
     * The view may be detached by the time the model calls back, so its absence silently drops the
     * payment info rather than failing.
     */
    @Override
    public void onChargeBalanceResult(boolean flag, String err, ItemWxPayInfo itemWxPayInfo) {

        if (getView()!=null){
            getView().ChargeBalanceResult(flag,err,itemWxPayInfo);
        }

    }

    @Override
    public void onShowCardInfoResult(boolean flag, String err, List<ItemCard> cards) {

        if (getView()!=null){
            getView().ShowCardInfoResult(flag, err, cards);
        }

    }

    @Override
    public void onCheckWithDrawMoneyResult(boolean flag, String err) {

        if (getView()!=null){
            getView().CheckWithDrawMoneyResult(flag,err);
        }

    }
}
