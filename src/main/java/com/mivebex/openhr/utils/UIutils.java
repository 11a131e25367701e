package com.mivebex.openhr.utils;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

/**
 * Screen size and unit conversions.
 */
public class UIutils {

    /**
     * dp to px with the resources' display density.
     */
    public static float dip2px(Resources resources, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    /**
     * Width of the screen in px.
     */
    public static float getScreenWidth(Resources resources) {
        return resources.getDisplayMetrics().widthPixels;
    }

    /**
     * Width the text view needs for its current text, measured without limits.
     */
    public static float measureSpecTextViewWidth(TextView textView) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        textView.measure(spec, spec);
        float measured = textView.getMeasuredWidth();
        if (measured > 0) {
            return measured;
        }
        CharSequence text = textView.getText();
        return textView.getPaint().measureText(text == null ? "" : text.toString())
                + textView.getPaddingLeft() + textView.getPaddingRight();
    }
}
