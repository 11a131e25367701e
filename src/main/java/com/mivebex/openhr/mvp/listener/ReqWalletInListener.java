/*
 * Results of a credit transaction and a withdrawal to a bank, plus a credit evaluation grade that
 * also returns a year.
 */
package com.mivebex.openhr.mvp.listener;

/**
 * <p>描述：钱包充值回调<p>
 */
public interface ReqWalletInListener {
    void onCredidtTransctionResult(boolean isSuccess, String errMsg);

    void onWithDrawToBankResult(boolean isSuccess, String errMsg);

    void onCreditEvaluateSumGrade(boolean isSuccess, int year, String errMsg);
}
