/*
 * Both payment outcomes carry only a success flag and message, with no payload.
 */
package com.mivebex.openhr.mvp.view;

import com.mivebex.openhr.mvp.base.View;

/**
 * Function: 确认付款
 */

public interface PayView extends View {
    void getPayResult(boolean success, String msg);

    void checkAliOrderResult(boolean success, String msg);
}
