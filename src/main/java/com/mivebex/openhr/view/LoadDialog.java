/*
 * Builds a dark rounded box with a spinner and a text on first creation. setMessage before that
 * only stores the text, which onCreate then shows; after that it also changes the text on screen.
 * The back key and outside touches do not close the box, so only dismiss does.
 */
package com.mivebex.openhr.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivebex.openhr.R;

/**
 * A small "loading" box that blocks the screen while a request runs. Its views are built in code.
 */
public class LoadDialog extends Dialog {

    private String message = "加载中...";
    private TextView messageTv;

    public LoadDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        int pad = DialogLayout.dp(getContext(), 20);
        root.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        // Black at alpha 0xCC, about 80 % opaque.
        bg.setColor(Color.argb(0xCC, 0, 0, 0));
        bg.setCornerRadius(DialogLayout.dp(getContext(), 8));
        root.setBackground(bg);
        root.setMinimumWidth(DialogLayout.dp(getContext(), 120));
        ProgressBar progressBar = new ProgressBar(getContext());
        root.addView(progressBar, new LinearLayout.LayoutParams(DialogLayout.dp(getContext(), 36), DialogLayout.dp(getContext(), 36)));
        messageTv = new TextView(getContext());
        messageTv.setTextColor(Color.WHITE);
        messageTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        messageTv.setText(message);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = DialogLayout.dp(getContext(), 12);
        root.addView(messageTv, lp);
        setContentView(root);
        // Neither the back key nor an outside touch closes the box, so the caller has to call
        // dismiss.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void setMessage(String message) {
        this.message = message;
        if (messageTv != null) {
            messageTv.setText(message);
        }
    }

    @Override
    public void dismiss() {
        // A dismiss on a box that is not showing does nothing, so repeated calls are harmless.
        if (isShowing()) {
            super.dismiss();
        }
    }
}
