/*
 * Reports the outcomes of sending an email or mobile code and of resetting a password, each as a
 * status plus a statusChild.
 */
package com.mivebex.openhr.mvp.listener;

public interface ReqFgtPasswordListener {

    void onSendEmailCodeResult(boolean status, String statusChild);
    void onSendMobileCodeResult(boolean status, String statusChild);
    void onForgetPasswordResult(boolean status, String statusChild);
}
