package com.mivebex.openhr.wxapi;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Helpers for WeChat share requests.
 */
public class Util {

    /** WeChat refuses thumbnails above 32 KB. */
    private static final int THUMB_MAX_BYTES = 32 * 1024;

    /**
     * The bitmap as JPEG bytes, lowering the quality until it fits a share thumbnail; the bitmap
     * is recycled afterwards when needRecycle.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        if (bmp == null) {
            return new byte[0];
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        int quality = 100;
        bmp.compress(Bitmap.CompressFormat.JPEG, quality, output);
        while (output.size() > THUMB_MAX_BYTES && quality > 10) {
            output.reset();
            quality -= 10;
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, output);
        }
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * A unique transaction id for a request: the type followed by the current time.
     */
    public static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
