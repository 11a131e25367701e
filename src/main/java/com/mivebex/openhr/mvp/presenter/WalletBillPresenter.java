/*
 * Relays wallet bill requests from a screen to WalletBillModel and returns each reply to
 * WalletBillView. Each public method hands the caller's HttpParams to the inherited model, with
 * this presenter as the listener. The model answers through the matching on...Result callback,
 * which passes the flag, error text and data unchanged to the view if one is attached. The class
 * has no fields of its own, so calls do not depend on one another here.
 */
package com.mivebex.openhr.mvp.presenter;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.home.mine.multitem.ItemAmount;
import com.mivebex.openhr.home.mine.multitem.ItemBill;
import com.mivebex.openhr.home.mine.multitem.ItemBillDetail;
import com.mivebex.openhr.mvp.base.BasePresenter;
import com.mivebex.openhr.mvp.listener.ReqWalletBillListener;
import com.mivebex.openhr.mvp.model.WalletBillModel;
import com.mivebex.openhr.mvp.view.WalletBillView;

import java.util.List;

public class WalletBillPresenter extends BasePresenter<WalletBillModel,WalletBillView> implements ReqWalletBillListener {
    @Override
    protected void onViewDestroy() {

    }

    /**
     * The position argument is not read here. It goes to the model and comes back untouched in
     * onFindBillsPageInfoByDateResult, so the view gets back the same value it sent.
     */
    public void getFindBillsPageInfoByDate(HttpParams httpParams,int position) {

        // With no model the request is dropped and no callback fires, so the view gets no result
        // at all, not even a failure.
        if (model != null) {
            model.getFindBillsPageInfoByDate(httpParams, this, position);
        }

    }

    public void getFountAmount(HttpParams httpParams) {

        if (model != null)
            model.getFountAmount(httpParams,this);

    }

    public void getFindBillsInfo(HttpParams httpParams) {

        if (model != null)
            model.getFindBillsInfo(httpParams,this);

    }

    @Override
    public void onFindBillsPageInfoByDateResult(boolean flag, String err, List<ItemBill> list,int position) {

        // If the view is detached by the time the model calls back, the result is discarded. The
        // same guard is repeated in every callback below.
        if (getView()!=null){
            getView().FindBillsPageInfoByDateResult(flag,err,list,position);
        }

    }

    @Override
    public void onFountAmountResult(boolean flag, String err, ItemAmount amount) {

        if (getView()!=null){
            getView().FountAmountResult(flag,err,amount);
        }

    }

    @Override
    public void onFindBillsInfoResult(boolean flag, String err, List<ItemBillDetail> list) {

        if (getView()!=null){
            getView().FindBillsInfoResult(flag,err,list);
        }

    }
}
