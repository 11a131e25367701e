package com.mivebex.openhr.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A sliding on/off switch that reports its own view id with the new state, so one listener can
 * serve several switches (e.g. the chat settings: no disturb, block).
 */
public class SlipButton extends SwitchButton {

    public interface OnChangedListener {
        void onChanged(int id, boolean checkState);
    }

    private OnChangedListener onChangedListener;

    public SlipButton(Context context) {
        this(context, null);
    }

    public SlipButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (onChangedListener != null) {
                    onChangedListener.onChanged(getId(), isChecked);
                }
            }
        });
    }

    public void setOnChangedListener(OnChangedListener listener) {
        this.onChangedListener = listener;
    }
}
