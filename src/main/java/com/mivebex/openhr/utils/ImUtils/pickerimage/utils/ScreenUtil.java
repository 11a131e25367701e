/*
 * Converts between dp and pixels and reports the screen size, all taken from the system resources'
 * display metrics rather than a context's. Each conversion rounds half up, so 10 dp at density
 * 2.75 gives 27.5 + 0.5, which truncates to 28 px.
 */
package com.mivebex.openhr.utils.ImUtils.pickerimage.utils;

import android.content.res.Resources;

/**
 * Pixel and dp conversions with the system density.
 */
public class ScreenUtil {

    private static float density() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    public static int dip2px(float dipValue) {
        return (int) (dipValue * density() + 0.5f);
    }

    public static int px2dip(float pxValue) {
        return (int) (pxValue / density() + 0.5f);
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
