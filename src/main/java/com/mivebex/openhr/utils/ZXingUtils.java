package com.mivebex.openhr.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * QR code bitmaps made with ZXing.
 */
public class ZXingUtils {

    private static final int DEFAULT_SIZE = 400;

    /**
     * A 400 x 400 black-on-white QR code of the text; null for an empty text.
     */
    public static Bitmap createQRImage(String url) {
        return createQRCode(url, DEFAULT_SIZE, DEFAULT_SIZE, null);
    }

    /**
     * A width x height QR code of the text with the logo, if given, drawn in its middle at a fifth
     * of its width (high error correction keeps it readable). Null for an empty text or a
     * failure.
     */
    public static Bitmap createQRCode(String text, int width, int height, Bitmap logo) {
        if (TextUtils.isEmpty(text) || width <= 0 || height <= 0) {
            return null;
        }
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.ERROR_CORRECTION, logo == null ? ErrorCorrectionLevel.M : ErrorCorrectionLevel.H);
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            if (logo != null) {
                addLogo(bitmap, logo);
            }
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void addLogo(Bitmap qr, Bitmap logo) {
        int logoWidth = qr.getWidth() / 5;
        if (logo.getWidth() <= 0 || logo.getHeight() <= 0) {
            return;
        }
        int logoHeight = logoWidth * logo.getHeight() / logo.getWidth();
        int left = (qr.getWidth() - logoWidth) / 2;
        int top = (qr.getHeight() - logoHeight) / 2;
        Canvas canvas = new Canvas(qr);
        canvas.drawBitmap(logo, null, new Rect(left, top, left + logoWidth, top + logoHeight), null);
    }
}
