/*
 * Downloads a bitmap over HTTP and writes bitmaps as JPEG into the shared Pictures/OpenHR folder.
 * From Android Q it inserts through MediaStore; before Q it writes a file there and asks the media
 * scanner to index it. Outcomes are shown as toasts posted to the main thread, so savePicture may
 * be called from a background thread, such as the one that ran returnBitMap.
 */
package com.mivebex.openhr.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Saves pictures into the phone's gallery.
 */
public class SaveImgFile {

    private Context context;
    /**
     * Bound to the main looper so the toast can be posted from whichever thread called
     * savePicture.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public SaveImgFile(Context context) {
        this.context = context;
    }

    /**
     * Downloads the picture at the url; null on failure. Network work: call it off the main
     * thread.
     */
    public Bitmap returnBitMap(String url) {
        if (url == null || url.length() == 0) {
            return null;
        }
        HttpURLConnection conn = null;
        InputStream in = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Waits up to 10 s to connect and 15 s between reads before an IOException ends the
            // download.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(15000);
            conn.setDoInput(true);
            conn.connect();
            in = conn.getInputStream();
            // Returns null when the data cannot be decoded as an image, the same result as a
            // failed download.
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on success and on failure, so the stream is closed and the connection released
            // either way.
            FileUtils.closeQuietly(in);
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Writes the bitmap as a JPEG into the gallery (Pictures/OpenHR) and tells the user the
     * outcome.
     */
    public void savePicture(Context context, Bitmap bitmap) {
        // A null argument falls back to the context given to the constructor.
        final Context ctx = context != null ? context : this.context;
        if (bitmap == null) {
            toast(ctx, "图片保存失败");
            return;
        }
        // The name is "IMG_" plus the current time in milliseconds, so two saves within the same
        // millisecond would produce the same name.
        String fileName = "IMG_" + System.currentTimeMillis() + ".jpg";
        boolean ok;
        // RELATIVE_PATH exists only from Q, so older versions write the file path directly
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ok = saveToMediaStore(ctx, bitmap, fileName);
        } else {
            ok = saveToFile(ctx, bitmap, fileName);
        }
        toast(ctx, ok ? "图片已保存到相册" : "图片保存失败");
    }

    private boolean saveToMediaStore(Context ctx, Bitmap bitmap, String fileName) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/OpenHR");
        Uri uri = ctx.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // A null uri means no gallery row was created, so nothing is written.
        if (uri == null) {
            return false;
        }
        OutputStream out = null;
        try {
            out = ctx.getContentResolver().openOutputStream(uri);
            // JPEG at quality 95; a stream that fails to open counts as failure.
            return out != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            FileUtils.closeQuietly(out);
        }
    }

    private boolean saveToFile(Context ctx, Bitmap bitmap, String fileName) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "OpenHR");
        // Gives up only when the folder is missing and cannot be created.
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        File file = new File(dir, fileName);
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            boolean ok = bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            out.flush();
            // The scan request lets the gallery list the file. It is sent even when compress
            // returned false.
            ctx.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            return ok;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            FileUtils.closeQuietly(out);
        }
    }

    private void toast(final Context ctx, final String text) {
        // With no context at all, the outcome is silently dropped.
        if (ctx == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ctx, text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
