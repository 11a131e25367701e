/*
 * Each dialog creates one DialogLayout in onCreate, adds its own views to content, passes root to
 * setContentView and then sets texts and click listeners on the exposed fields. The buttons split
 * the bottom row by equal weight. setSingle hides cancel and its divider, so confirm takes the
 * full width. The dp helper, messageView and the colours are shared with the other dialogs in this
 * package.
 */
package com.mivebex.openhr.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds, in code, the views shared by the app's small dialogs: a white rounded card with a title,
 * a content area and a row of buttons (cancel | confirm) under a thin line.
 */
class DialogLayout {

    /**
     * Shared colours that other dialogs also use for their own text, borders and counters.
     */
    static final int COLOR_TITLE = Color.rgb(0x10, 0x10, 0x10);
    static final int COLOR_TEXT = Color.rgb(0x66, 0x66, 0x66);
    static final int COLOR_LINE = Color.rgb(0xE5, 0xE5, 0xE5);
    static final int COLOR_POSITIVE = Color.rgb(0x32, 0x99, 0xCB);
    static final int COLOR_NEGATIVE = Color.rgb(0x99, 0x99, 0x99);

    final LinearLayout root;
    final TextView titleTv;
    final LinearLayout content;
    final TextView negativeBn;
    final TextView positiveBn;
    final View columnLine;

    DialogLayout(Context context) {
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(context, 8));
        root.setBackground(bg);
        // The card is at least 280 dp wide, even for short messages.
        root.setMinimumWidth(dp(context, 280));

        titleTv = new TextView(context);
        titleTv.setTextColor(COLOR_TITLE);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleTv.setTypeface(Typeface.DEFAULT_BOLD);
        titleTv.setGravity(Gravity.CENTER);
        // The title has no bottom padding; the content's 16 dp top padding makes the gap below it.
        titleTv.setPadding(dp(context, 20), dp(context, 20), dp(context, 20), 0);
        root.addView(titleTv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(dp(context, 20), dp(context, 16), dp(context, 20), dp(context, 20));
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View line = new View(context);
        line.setBackgroundColor(COLOR_LINE);
        // A 1 px high divider above the button row.
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        negativeBn = button(context, "取消", COLOR_NEGATIVE);
        positiveBn = button(context, "确定", COLOR_POSITIVE);
        columnLine = new View(context);
        columnLine.setBackgroundColor(COLOR_LINE);
        // Zero width with weight 1 lets the two buttons share the row equally. When cancel is
        // GONE, confirm's weight takes the whole row.
        buttons.addView(negativeBn, new LinearLayout.LayoutParams(0, dp(context, 48), 1));
        buttons.addView(columnLine, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        buttons.addView(positiveBn, new LinearLayout.LayoutParams(0, dp(context, 48), 1));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Shows only the confirm button when single.
     */
    void setSingle(boolean single) {
        negativeBn.setVisibility(single ? View.GONE : View.VISIBLE);
        columnLine.setVisibility(single ? View.GONE : View.VISIBLE);
    }

    void setTitle(String title) {
        titleTv.setText(title);
        // A null or empty title hides the view, so the content moves up to the top of the card.
        titleTv.setVisibility(title == null || title.length() == 0 ? View.GONE : View.VISIBLE);
    }

    static TextView messageView(Context context) {
        TextView tv = new TextView(context);
        tv.setTextColor(COLOR_TEXT);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv.setGravity(Gravity.CENTER);
        // Adds 4 dp between lines while keeping the normal line height.
        tv.setLineSpacing(dp(context, 4), 1f);
        return tv;
    }

    private static TextView button(Context context, String text, int color) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    static int dp(Context context, float value) {
        // Converts dp to pixels and truncates. For example, 28 dp at density 2.625 is 73.5, which
        // becomes 73 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
