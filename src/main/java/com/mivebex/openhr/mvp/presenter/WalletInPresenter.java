/*
 * Forwards three wallet operations from a screen to WalletInModel and passes each outcome back to
 * WalletInView: a withdrawal to a bank, getCredidtTransction, and the credit evaluation grade sum.
 * A request is skipped when no model is set, and a result is skipped when no view is attached.
 */
package com.mivebex.openhr.mvp.presenter;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.mvp.base.BasePresenter;
import com.mivebex.openhr.mvp.listener.ReqWalletInListener;
import com.mivebex.openhr.mvp.model.WalletInModel;
import com.mivebex.openhr.mvp.view.WalletInView;

public class WalletInPresenter extends BasePresenter<WalletInModel,WalletInView> implements ReqWalletInListener {
    @Override
    protected void onViewDestroy() {

    }

    /**
     * Only a success flag and error text come back, through onWithDrawToBankResult.
     */
    public void getWithDrawToBank(HttpParams httpParams) {

        if (model!=null)
            model.getWithDrawToBank(httpParams,this);

    }

    public void getCredidtTransction(HttpParams httpParams) {

        if (model!=null)
            model.getCredidtTransction(httpParams,this);

    }

    public void getCreditEvaluateSumGrade(HttpParams httpParams) {

        if (model!=null)
            model.getCreditEvaluateSumGrade(httpParams,this);

    }

    @Override
    public void onWithDrawToBankResult(boolean flag, String err) {

        if (getView()!=null){
            getView().getWithDrawToBankResult(flag,err);
        }

    }

    @Override
    public void onCredidtTransctionResult(boolean flag, String err) {

        if (getView()!=null){
            getView().getCredidtTransctionResult(flag,err);
        }

    }

    /**
     * The grade is passed on as a plain int with no range check here, and the view receives it
     * between the flag and the error text.
     */
    @Override
    public void onCreditEvaluateSumGrade(boolean flag, int grade, String err) {

        if (getView()!=null){
            getView().CreditEvaluateSumGradeResult(flag, grade, err);
        }

    }
}
