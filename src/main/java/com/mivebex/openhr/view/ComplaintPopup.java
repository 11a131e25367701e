/*
 * BasePopupWindow calls onCreateContentView during the super constructor, which builds the three
 * rows before this constructor sets its own fields and attaches itself as their click listener.
 * onClick tells the rows apart by identity. Report closes the popup and opens either the login
 * screen or the complaint web page. Hide goes to the caller's listener, and cancel only closes the
 * popup.
 */
package com.mivebex.openhr.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.login.STLoginActivity;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.webview.WebViewActivity;

import razerdp.basepopup.BasePopupWindow;

/**
 * The "..." menu of a post in the feed: report (投诉) the post, which opens the complaint page,
 * or hide the author (不看TA), whose action the caller gives. Shown at the bottom of the screen;
 * its views are built in code.
 */
public class ComplaintPopup extends BasePopupWindow implements View.OnClickListener {

    private int lineId;
    private int userId;
    private View.OnClickListener screenListener;
    // Set while the content is built from the super constructor, so no initialiser here.
    private TextView tvComplaint;
    private TextView tvScreen;
    private TextView tvCancel;

    public ComplaintPopup(Context context, int lineId, int userId, View.OnClickListener screenListener) {
        super(context);
        this.lineId = lineId;
        this.userId = userId;
        this.screenListener = screenListener;
        // Places the popup at the bottom of the screen.
        setPopupGravity(Gravity.BOTTOM);
        tvComplaint.setOnClickListener(this);
        tvScreen.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    @Override
    public View onCreateContentView() {
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.rgb(0xF2, 0xF2, 0xF2));
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tvComplaint = item(context, "投诉");
        tvScreen = item(context, "不看TA的动态");
        tvCancel = item(context, "取消");
        root.addView(tvComplaint);
        root.addView(tvScreen);
        // item gives every row LinearLayout.LayoutParams, so the cast holds. The 8 dp top margin
        // leaves a band of the grey background between cancel and the rows above it.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tvCancel.getLayoutParams();
        lp.topMargin = DialogLayout.dp(context, 8);
        root.addView(tvCancel);
        return root;
    }

    private static TextView item(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        tv.setGravity(Gravity.CENTER);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        tv.setBackground(bg);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DialogLayout.dp(context, 50));
        // The 1 px gap below each white row lets the grey background show through as a divider.
        lp.bottomMargin = 1;
        tv.setLayoutParams(lp);
        return tv;
    }

    @Override
    public void onClick(View v) {
        if (v == tvComplaint) {
            // The popup closes before either screen is opened.
            dismiss();
            // A user who is not logged in is sent to the login screen, and no complaint page
            // opens.
            if (!ConstantData.getIsLogin()) {
                IntentUtil.getInstance().intentAction(getContext(), STLoginActivity.class, null);
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            // The template is the HTML base URL joined to the complaint path, filled in order with
            // the token, lineId and userId.
            bundle.putString("url", String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_TSJY,
                    ConstantData.getToken(), lineId, userId));
            IntentUtil.getInstance().intentAction(getContext(), WebViewActivity.class, bundle);
        } else if (v == tvScreen) {
            // With a caller listener set, the popup is not dismissed here; that listener has to
            // close it.
            if (screenListener != null) {
                screenListener.onClick(v);
            } else {
                dismiss();
            }
        } else if (v == tvCancel) {
            dismiss();
        }
    }
}
