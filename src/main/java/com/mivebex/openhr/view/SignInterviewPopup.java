/*
 * Builds a centred card popup with a fixed title, a message line and one dismiss button.
 * onCreateContentView runs from the super constructor and fills tvMessage and tvOk; the
 * constructor then wires tvOk, and setData later writes the server message and keeps the sign-in
 * item for getData.
 */
package com.mivebex.openhr.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivebex.openhr.mvp.item.ItemStatisticsInfo;

import razerdp.basepopup.BasePopupWindow;

/**
 * Confirms an interview sign-in: shown after the person scanned the company's sign-in QR code and
 * the server accepted it. One button closes it. Its views are built in code.
 */
public class SignInterviewPopup extends BasePopupWindow {

    /**
     * Only held for callers of getData; nothing in this class reads it.
     */
    private ItemStatisticsInfo statisticsInfo;
    // Set while the content is built from the super constructor, so no initialiser here.
    private TextView tvOk;
    private TextView tvMessage;

    public SignInterviewPopup(Activity context) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button only closes the popup; the stored sign-in item stays available
                // through getData.
                dismiss();
            }
        });
    }

    /**
     * The server's answer to the sign-in: its message (签到成功, 已签到) and the sign-in.
     */
    public void setData(String msg, ItemStatisticsInfo statisticsInfo) {
        // Relies on tvMessage from onCreateContentView, which has already run by the time the
        // constructor returns.
        this.statisticsInfo = statisticsInfo;
        tvMessage.setText(msg);
    }

    public ItemStatisticsInfo getData() {
        return statisticsInfo;
    }

    @Override
    public View onCreateContentView() {
        Activity context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(DialogLayout.dp(context, 8));
        root.setBackground(bg);
        // A fixed 280dp wide card whose height follows its content.
        root.setLayoutParams(new ViewGroup.LayoutParams(DialogLayout.dp(context, 280), ViewGroup.LayoutParams.WRAP_CONTENT));
        int pad = DialogLayout.dp(context, 20);
        // No bottom padding, so the divider and the 48dp button row reach the card's lower edge.
        root.setPadding(pad, pad, pad, 0);

        TextView title = new TextView(context);
        title.setText("面试签到");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setTextColor(DialogLayout.COLOR_TITLE);
        root.addView(title);

        tvMessage = DialogLayout.messageView(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = DialogLayout.dp(context, 16);
        lp.bottomMargin = DialogLayout.dp(context, 20);
        root.addView(tvMessage, lp);

        View line = new View(context);
        line.setBackgroundColor(DialogLayout.COLOR_LINE);
        // A one-pixel divider across the full inner width above the button.
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        tvOk = new TextView(context);
        tvOk.setText("我知道了");
        tvOk.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvOk.setTextColor(DialogLayout.COLOR_POSITIVE);
        tvOk.setGravity(Gravity.CENTER);
        // The button row spans the width between the side paddings, with its text centred.
        root.addView(tvOk, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DialogLayout.dp(context, 48)));
        return root;
    }
}
