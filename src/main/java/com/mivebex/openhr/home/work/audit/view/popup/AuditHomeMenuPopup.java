package com.mivebex.openhr.home.work.audit.view.popup;

import android.content.Context;
import android.view.View;

import com.mivebex.openhr.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * Drop-down menu of the approval home (PerAuditHomeActivity), shown under an anchor with a
 * transparent background. The home screen keeps a field for it but does not open it yet.
 */
public class AuditHomeMenuPopup extends BasePopupWindow {

    public AuditHomeMenuPopup(Context context) {
        super(context);
        setAlignBackground(true);
        setBackgroundColor(context.getResources().getColor(R.color.clr_00FFFFFF));
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_audit_home_menu);
    }
}
