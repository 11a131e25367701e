/*
 * Starts picking a picture from the album or taking one with the camera via
 * startActivityForResult, and then turns the result into a file path in onActivityResult, which
 * must get the same request code back. For the camera, getByCamera first inserts a MediaStore row
 * and keeps its URI in the static takePictureUri; onActivityResult reads that URI, so a capture
 * must have started through getByCamera. onActivityResult streams the source into a fresh file
 * from newFile, falls back to the camera's thumbnail bitmap if that fails, then optionally runs
 * crop and writes the result to a second file. It returns the absolute path of the file it kept,
 * or null.
 */
package com.mivebex.openhr.utils.pictureselector;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Takes a picture with the camera or picks one from the album, copies it into the app's own
 * folder and, if asked, crops it: cut to the given ratio around the centre and scaled to the
 * given size.
 */
public class PictureSelectUtils {

    /**
     * Only GET_BY_ALBUM and GET_BY_CAMERA are recognised by onActivityResult; any other request
     * code yields null there.
     */
    public static final int GET_BY_ALBUM = 17;
    public static final int GET_BY_CAMERA = 18;
    public static final int CROP = 19;

    /** Where the camera writes the photo taken last. */
    private static Uri takePictureUri;

    public static void getByAlbum(Activity activity) {
        // The picked item's content URI comes back as the result Intent's data, which
        // onActivityResult opens and copies.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, GET_BY_ALBUM);
    }

    public static void getByCamera(Activity activity) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // The new row gives the camera a MediaStore URI to write into; insert can return null, and
        // then no EXTRA_OUTPUT is set, so only the thumbnail extra can carry the photo.
        takePictureUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureUri != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, takePictureUri);
        }
        // Lets the camera app write to the inserted URI, which it does not own.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, GET_BY_CAMERA);
    }

    /**
     * The path of the picked (and cropped) picture, or null when nothing was picked.
     */
    public static String onActivityResult(Activity activity, int requestCode, int resultCode, Intent data,
                                          boolean cropEnabled, int w, int h, int aspectX, int aspectY) {
        // Cancelled or failed results stop here, before any file is created.
        if (resultCode != Activity.RESULT_OK) {
            return null;
        }
        Uri source = null;
        Bitmap thumbnail = null;
        if (requestCode == GET_BY_ALBUM) {
            source = data != null ? data.getData() : null;
        } else if (requestCode == GET_BY_CAMERA) {
            // The URI from the last getByCamera call; it is null if that insert failed.
            source = takePictureUri;
            // Cameras that ignore EXTRA_OUTPUT return a small bitmap under "data".
            if (data != null && data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
                thumbnail = (Bitmap) data.getExtras().get("data");
            }
        } else {
            return null;
        }
        // Only a path is made here; the file gets content only from copy or writeBitmap.
        File target = newFile(activity);
        boolean copied = false;
        if (source != null) {
            try {
                // A missing or unreadable URI throws FileNotFoundException (an IOException) or
                // SecurityException; both leave copied false so the thumbnail fallback still gets
                // a chance.
                InputStream in = activity.getContentResolver().openInputStream(source);
                copied = copy(in, target);
            } catch (IOException | SecurityException e) {
                e.printStackTrace();
            }
        }
        // Also reached when the stream was empty: a camera that ignored EXTRA_OUTPUT leaves the
        // inserted row with zero bytes, copy returns false, and the thumbnail is written instead.
        if (!copied && thumbnail != null) {
            copied = writeBitmap(thumbnail, target);
        }
        if (!copied) {
            return null;
        }
        // If crop or its write fails, the uncropped copy is returned instead.
        if (cropEnabled) {
            Bitmap cropped = crop(target.getAbsolutePath(), w, h, aspectX, aspectY);
            if (cropped != null) {
                File croppedFile = newFile(activity);
                if (writeBitmap(cropped, croppedFile)) {
                    // The uncropped copy is removed only after the cropped file has been written.
                    target.delete();
                    return croppedFile.getAbsolutePath();
                }
            }
        }
        return target.getAbsolutePath();
    }

    private static File newFile(Activity activity) {
        // App-specific external folder; getExternalFilesDir returns null when external storage is
        // unavailable, so internal storage is used then.
        File dir = activity.getExternalFilesDir(Constant.APP_NAME);
        if (dir == null) {
            dir = new File(activity.getFilesDir(), Constant.APP_NAME);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Milliseconds plus a random 0..999 keep the two files of one call (the copy and the
        // cropped file), made within the same millisecond, from usually sharing a name.
        return new File(dir, "IMG_" + System.currentTimeMillis() + "_" + (int) (Math.random() * 1000) + ".jpg");
    }

    /**
     * Exceptions from read or write propagate to the caller; both streams are closed in finally
     * whatever happens. A null stream gives false without creating the file.
     */
    private static boolean copy(InputStream in, File target) throws IOException {
        if (in == null) {
            return false;
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int len;
            long total = 0;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                total += len;
            }
            // Zero bytes counts as failure, so the caller can try the thumbnail.
            return total > 0;
        } finally {
            in.close();
            if (out != null) {
                out.close();
            }
        }
    }

    private static boolean writeBitmap(Bitmap bitmap, File target) {
        OutputStream out = null;
        try {
            out = new FileOutputStream(target);
            // JPEG at quality 90; the result is compress's own success flag.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Cuts the largest centred aspectX:aspectY area out of the picture and scales it to w x h.
     */
    static Bitmap crop(String path, int w, int h, int aspectX, int aspectY) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Reads only the dimensions without allocating pixels; if the file can't be decoded, the
        // widths stay non-positive and the method returns null.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        int sample = 1;
        // Doubles the sample size while halving once more still leaves at least w x h, so the
        // decoded bitmap is never smaller than the target. Example: 4000x3000 and 500x500 gives
        // sample 2, then 4 (1000x750); 8 would give 500x375, too short, so sample is 4. The loop
        // is skipped when w or h is not positive.
        while (w > 0 && h > 0 && bounds.outWidth / (sample * 2) >= w && bounds.outHeight / (sample * 2) >= h) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Without a valid ratio, the target size w:h serves as the ratio.
        if (aspectX <= 0 || aspectY <= 0) {
            aspectX = w;
            aspectY = h;
        }
        // Keeps the full width and derives the height from the ratio; if that is too tall, it
        // keeps the full height and derives the width instead. Example: 1000x750 at 1:1 gives
        // height 1000 > 750, so the cut is 750x750 at x offset 125, y offset 0.
        int cropWidth = width;
        int cropHeight = width * aspectY / aspectX;
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = height * aspectX / aspectY;
        }
        Bitmap cut = Bitmap.createBitmap(bitmap, (width - cropWidth) / 2, (height - cropHeight) / 2,
                Math.max(cropWidth, 1), Math.max(cropHeight, 1));
        // Scales to exactly w x h only when both are positive; otherwise the cut is returned at
        // the decoded size.
        if (w > 0 && h > 0) {
            return Bitmap.createScaledBitmap(cut, w, h, true);
        }
        return cut;
    }
}
