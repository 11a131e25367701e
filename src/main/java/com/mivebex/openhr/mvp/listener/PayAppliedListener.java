/*
 * Reports a pay request result and an Ali order check, each as a status plus a statusChild.
 */
package com.mivebex.openhr.mvp.listener;

public interface PayAppliedListener {

    void onGetPayResult(boolean status, String statusChild);
    void onCheckAliOrderResult(boolean status, String statusChild);
}
