/*
 * Callback invoked on popup dismissal, receiving the full list of popup windows.
 */
package com.mivebex.openhr.home.index.interfaces;

import android.widget.PopupWindow;

import java.util.List;

public interface DismissListener {

    /**
     * @param popWindowList 全部已检出控件集合
     */
    void onPopDismissListener(List<PopupWindow> popWindowList);

}
