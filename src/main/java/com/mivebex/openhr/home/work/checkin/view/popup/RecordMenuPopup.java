/*
 * Shows a small menu popup with two entries: one opens the daily check-in record screen and the
 * other opens the monthly one. The constructor sets up a transparent background aligned with the
 * anchor and clears the padding of the layout root before wiring the click handlers. After an
 * entry starts its activity, the menu dismisses itself.
 */
package com.mivebex.openhr.home.work.checkin.view.popup;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.mivebex.openhr.R;
import com.mivebex.openhr.home.work.checkin.activity.PerCheckInRecordDayActivity;
import com.mivebex.openhr.home.work.checkin.activity.PerCheckInRecordMonthActivity;
import com.mivebex.openhr.utils.IntentUtil;

import razerdp.basepopup.BasePopupWindow;

public class RecordMenuPopup extends BasePopupWindow implements View.OnClickListener {

    public RecordMenuPopup(Context context) {
        super(context);
        // The popup background is aligned and given a transparent color, so the menu appears
        // without a visible dimmed layer.
        setAlignBackground(true);
        setBackgroundColor(context.getResources().getColor(R.color.clr_00FFFFFF));

        ((RelativeLayout) findViewById(R.id.relativeLayout)).setPadding(0, 0, 0, 0);

        init();
    }

    private void init() {
        findViewById(R.id.rel_menu_day).setOnClickListener(this);
        findViewById(R.id.rel_menu_month).setOnClickListener(this);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_record_menu);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rel_menu_day:
                // No extras are passed to the record activity, and the menu dismisses right after
                // starting it.
                IntentUtil.getInstance().intentAction(getContext(), PerCheckInRecordDayActivity.class, null);
                dismiss();
                break;
            case R.id.rel_menu_month:
                IntentUtil.getInstance().intentAction(getContext(), PerCheckInRecordMonthActivity.class, null);
                dismiss();
                break;

            default:
                break;
        }
    }
}
