package com.mivebex.openhr.view.showalltextview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * The "全文" link at the end of a shortened text; a tap goes to the listener.
 */
public class ShowAllSpan extends ClickableSpan {

    public interface OnAllSpanClickListener {
        void onClick(View widget);
    }

    private OnAllSpanClickListener clickListener;
    private Context context;
    private boolean isPressed;
    private int textColor = Color.rgb(0x32, 0x99, 0xCB);

    public ShowAllSpan(Context context, OnAllSpanClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View widget) {
        if (clickListener != null) {
            clickListener.onClick(widget);
        }
    }

    public void setPressed(boolean pressed) {
        isPressed = pressed;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(textColor);
        ds.bgColor = isPressed ? Color.rgb(0xE5, 0xE5, 0xE5) : Color.TRANSPARENT;
        ds.setUnderlineText(false);
    }
}
