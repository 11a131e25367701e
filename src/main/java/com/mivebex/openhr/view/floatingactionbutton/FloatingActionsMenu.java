package com.mivebex.openhr.view.floatingactionbutton;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A main round "+" button that opens a column of the FloatingActionButtons placed inside it in the
 * layout (above the main button) and closes them again. The listener hears each expand and
 * collapse.
 */
public class FloatingActionsMenu extends LinearLayout {

    public interface OnFloatingActionsMenuUpdateListener {
        void onMenuExpanded();

        void onMenuCollapsed();
    }

    private FloatingActionButton mainButton;
    private boolean expanded;
    private OnFloatingActionsMenuUpdateListener listener;

    public FloatingActionsMenu(Context context) {
        this(context, null);
    }

    public FloatingActionsMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        setClipChildren(false);
        setClipToPadding(false);
        mainButton = new FloatingActionButton(context);
        mainButton.setText("+");
        mainButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
        mainButton.setTextColor(Color.WHITE);
        mainButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, getResources().getDisplayMetrics());
        addView(mainButton, new LayoutParams(size, size));
        int gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mainButton) {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                lp.bottomMargin = Math.max(lp.bottomMargin, gap);
                child.setVisibility(GONE);
            }
        }
    }

    public void setOnFloatingActionsMenuUpdateListener(OnFloatingActionsMenuUpdateListener listener) {
        this.listener = listener;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void toggle() {
        if (expanded) {
            collapse();
        } else {
            expand();
        }
    }

    public void expand() {
        if (expanded) {
            return;
        }
        expanded = true;
        setItemsVisibility(VISIBLE);
        mainButton.animate().rotation(45f).setDuration(200).start();
        if (listener != null) {
            listener.onMenuExpanded();
        }
    }

    public void collapse() {
        if (!expanded) {
            return;
        }
        expanded = false;
        setItemsVisibility(GONE);
        mainButton.animate().rotation(0f).setDuration(200).start();
        if (listener != null) {
            listener.onMenuCollapsed();
        }
    }

    private void setItemsVisibility(int visibility) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mainButton) {
                child.setVisibility(visibility);
            }
        }
    }

    /**
     * The main button turns white with a blue "+" while the menu is open (status true), blue with a
     * white "+" otherwise.
     */
    public void switchBackGround(boolean status) {
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(status ? Color.WHITE : FloatingActionButton.DEFAULT_COLOR);
        mainButton.setBackground(circle);
        mainButton.setTextColor(status ? FloatingActionButton.DEFAULT_COLOR : Color.WHITE);
    }
}
