/*
 * A popup built on BasePopupWindow from the popup_chat_func layout, fading in and out. Clicking
 * its copy entry reports index 0 to the registered listener and closes the popup. Every close, by
 * click or otherwise, then calls the listener's dismiss.
 */
package com.mivebex.openhr.utils.ImUtils;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.mivebex.openhr.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * Small bubble shown on a long-pressed chat row. Item 0 is "copy"; the listener gets the index
 * and the popup closes.
 */
public class ChatFuncPopup extends BasePopupWindow implements View.OnClickListener {
    /**
     * The listener is read at click and dismiss time, so it can be set after construction. While
     * it is null, clicks and closes are handled only by the popup itself.
     */
    private OnItemFuncClickListener onItemFuncClickListener;

    public interface OnItemFuncClickListener {
        void onItemClick(int position);

        void dismiss();
    }

    public ChatFuncPopup(Context context) {
        super(context);
        // A fully transparent background, so the area around the bubble shows no shade.
        setBackgroundColor(0x00000000);
        TextView tvCopy = findViewById(R.id.tv_chat_func_copy);
        if (tvCopy != null) {
            tvCopy.setOnClickListener(this);
        }
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (onItemFuncClickListener != null) {
                    onItemFuncClickListener.dismiss();
                }
            }
        });
    }

    public void setOnItemFuncClickListener(OnItemFuncClickListener onItemFuncClickListener) {
        this.onItemFuncClickListener = onItemFuncClickListener;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_chat_func);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return getDefaultAlphaAnimation(true);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getDefaultAlphaAnimation(false);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_chat_func_copy) {
            if (onItemFuncClickListener != null) {
                // onItemClick runs before dismiss, so the listener sees the click first and then
                // its dismiss callback.
                onItemFuncClickListener.onItemClick(0);
            }
            dismiss();
        }
    }
}
