/*
 * Callbacks for password recovery: the reset itself and sending a mobile or email code, each with
 * a flag and error text.
 */
package com.mivebex.openhr.mvp.view;

import com.mivebex.openhr.mvp.base.View;

public interface FgtPasswordView extends View {

    void onForgetPasswordResult(boolean flag, String err);

    void onSendMobileCodeResult(boolean flag, String err);

    void onSendEmailCodeResult(boolean flag, String err);
}
