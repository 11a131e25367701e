/* Stand-in for the picker screen of com.lcw.library.imagepicker, not served by Maven Central. */
package com.lcw.library.imagepicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Invisible screen between the app and the device's picker (ACTION_GET_CONTENT): it copies the
 * chosen items into the app's cache and returns their file paths under
 * ImagePicker.EXTRA_SELECT_IMAGES, after the previous selection, at most maxCount in all.
 * Must be declared in the app's manifest.
 */
public class ImagePickerActivity extends Activity {

    private static final int REQUEST_PICK = 1;
    private static final String KEY_STARTED = "started";

    private ArrayList<String> previous;
    private int maxCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        maxCount = Math.max(1, in.getIntExtra(ImagePicker.KEY_MAX_COUNT, 1));
        previous = in.getStringArrayListExtra(ImagePicker.KEY_PATHS);
        if (previous == null || previous.size() >= maxCount) {
            // nothing kept, or no room left: the new pick replaces the selection
            previous = new ArrayList<>();
        }
        if (savedInstanceState != null && savedInstanceState.getBoolean(KEY_STARTED)) {
            return;
        }
        boolean image = in.getBooleanExtra(ImagePicker.KEY_SHOW_IMAGE, true);
        boolean video = in.getBooleanExtra(ImagePicker.KEY_SHOW_VIDEO, false);
        // Unlike the library, whose own screen lists the device's media, this stub hands the
        // choice to the system picker, so its look and any camera option are the system's.
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        if (image && video) {
            pick.setType("*/*");
            pick.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        } else {
            pick.setType(video ? "video/*" : "image/*");
        }
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount - previous.size() > 1);
        String title = in.getStringExtra(ImagePicker.KEY_TITLE);
        try {
            startActivityForResult(Intent.createChooser(pick, title), REQUEST_PICK);
        } catch (RuntimeException e) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_STARTED, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        final List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<String> paths = new ArrayList<>(previous);
                for (Uri uri : uris) {
                    if (paths.size() >= maxCount) {
                        break;
                    }
                    String path = toFile(uri);
                    if (path != null && !paths.contains(path)) {
                        paths.add(path);
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent result = new Intent();
                        result.putStringArrayListExtra(ImagePicker.EXTRA_SELECT_IMAGES, paths);
                        setResult(RESULT_OK, result);
                        finish();
                    }
                });
            }
        }).start();
    }

    /** A file path for the picked item: file URIs as they are, content URIs copied to the cache. */
    private String toFile(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String type = getContentResolver().getType(uri);
        String ext = type == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
        File dir = new File(getCacheDir(), "imagepicker");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        // Content items come back as copies in the app cache, not as the media's own paths as in
        // the library; each copy gets a new name, so one item picked twice gives two paths.
        File out = new File(dir, "pick_" + System.nanoTime() + "." + (ext == null ? "jpg" : ext));
        InputStream is = null;
        OutputStream os = null;
        try {
            is = getContentResolver().openInputStream(uri);
            if (is == null) {
                return null;
            }
            os = new FileOutputStream(out);
            byte[] buf = new byte[8192];
            int n;
            while ((n = is.read(buf)) > 0) {
                os.write(buf, 0, n);
            }
            return out.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            return null;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException ignored) {
            }
        }
    }
}
