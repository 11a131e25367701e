/*
 * A BasePopupWindow subclass built from a Context alone, whose onCreateContentView returns null
 * instead of inflating a layout.
 */
package com.mivebex.openhr.home.workbench.popwindow;

import android.content.Context;
import android.view.View;

import razerdp.basepopup.BasePopupWindow;

public class AuditorSelectPopup extends BasePopupWindow {

    public AuditorSelectPopup(Context context) {
        super(context);
    }

    @Override
    public View onCreateContentView() {
        return null;
    }
}
