/*
 * Keeps a single process-wide DismissListener; each setter call replaces the one stored before.
 */
package com.mivebex.openhr.home.index.utils;

import com.mivebex.openhr.home.index.interfaces.DismissListener;

public class CallbackUtil {
    private static DismissListener listener;

    public static void setPopDismisslistener(DismissListener listener) {
        CallbackUtil.listener = listener;
    }
}
