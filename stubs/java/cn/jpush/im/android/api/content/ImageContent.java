/* Stand-in for the JMessage IM SDK (cn.jpush.im), not served by Maven Central. */
package cn.jpush.im.android.api.content;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.model.Message;

/** An image kept as a local file; the "thumbnail" and the original are the same file here. */
public class ImageContent extends MessageContent {
    public abstract static class CreateImageContentCallback {
        public abstract void gotResult(int responseCode, String responseMessage, ImageContent imageContent);
    }

    private final String localPath;
    private int width;
    private int height;

    public ImageContent(File imageFile) throws java.io.FileNotFoundException {
        if (imageFile == null || !imageFile.isFile()) {
            throw new java.io.FileNotFoundException(String.valueOf(imageFile));
        }
        localPath = imageFile.getAbsolutePath();
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(localPath, opts);
        width = opts.outWidth;
        height = opts.outHeight;
    }

    public static void createImageContentAsync(final File imageFile, final CreateImageContentCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    callback.gotResult(0, "Success", new ImageContent(imageFile));
                } catch (IOException e) {
                    callback.gotResult(871302, "image file not found", null);
                }
            }
        });
    }

    public static void createImageContentAsync(final Bitmap bitmap, final CreateImageContentCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (bitmap == null) {
                    callback.gotResult(871302, "bitmap is null", null);
                    return;
                }
                try {
                    File file = File.createTempFile("im_img_", ".jpg");
                    FileOutputStream out = new FileOutputStream(file);
                    try {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    } finally {
                        out.close();
                    }
                    callback.gotResult(0, "Success", new ImageContent(file));
                } catch (IOException e) {
                    callback.gotResult(871302, "cannot save bitmap: " + e.getMessage(), null);
                }
            }
        });
    }

    public String getLocalThumbnailPath() {
        return localPath;
    }

    public String getLocalPath() {
        return localPath;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Ignores msg and returns the one local file for both sizes, where the SDK downloads the
     * requested size from its server.
     */
    public void downloadThumbnailImage(Message msg, DownloadCompletionCallback callback) {
        deliverFile(localPath, callback);
    }

    public void downloadOriginImage(Message msg, DownloadCompletionCallback callback) {
        deliverFile(localPath, callback);
    }

    /**
     * Only reports a file already on this device, posting the result to the main thread; a missing
     * file fails rather than being fetched.
     */
    static void deliverFile(final String path, final DownloadCompletionCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                File file = path == null ? null : new File(path);
                if (file != null && file.isFile()) {
                    callback.onComplete(0, "Success", file);
                } else {
                    callback.onComplete(871303, "file not found", null);
                }
            }
        });
    }

    @Override
    public ContentType getContentType() {
        return ContentType.image;
    }
}
