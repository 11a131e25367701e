/* Stand-in for ImagePicker of com.lcw.library.imagepicker, not served by Maven Central. */
package com.lcw.library.imagepicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lcw.library.imagepicker.utils.ImageLoader;

import java.util.ArrayList;

/**
 * Builder that opens the picture picker (ImagePickerActivity, which hands on to the device's own
 * picker). The chosen files come back to onActivityResult as an ArrayList of file paths under
 * EXTRA_SELECT_IMAGES. Each getInstance() call starts from the defaults.
 */
public class ImagePicker {

    public static final String EXTRA_SELECT_IMAGES = "selectItems";

    static final String KEY_TITLE = "title";
    static final String KEY_SHOW_IMAGE = "showImage";
    static final String KEY_SHOW_VIDEO = "showVideo";
    static final String KEY_MAX_COUNT = "maxCount";
    static final String KEY_SINGLE_TYPE = "singleType";
    static final String KEY_PATHS = "imagePaths";

    private static volatile ImagePicker instance;

    private String title;
    private boolean showCamera;
    private boolean showImage = true;
    private boolean showVideo = true;
    private boolean singleType;
    private int maxCount = 1;
    private ArrayList<String> imagePaths;
    private ImageLoader imageLoader;
    private int toolbarTheme;

    private ImagePicker() {
    }

    public static ImagePicker getInstance() {
        instance = new ImagePicker();
        return instance;
    }

    public ImagePicker setTitle(String title) {
        this.title = title;
        return this;
    }

    /** The device picker decides whether it offers a camera. */
    public ImagePicker showCamera(boolean showCamera) {
        this.showCamera = showCamera;
        return this;
    }

    public ImagePicker showImage(boolean showImage) {
        this.showImage = showImage;
        return this;
    }

    public ImagePicker showVideo(boolean showVideo) {
        this.showVideo = showVideo;
        return this;
    }

    public ImagePicker setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public ImagePicker setSingleType(boolean singleType) {
        this.singleType = singleType;
        return this;
    }

    /** The previous selection: kept at the front of the new result. */
    public ImagePicker setImagePaths(ArrayList<String> imagePaths) {
        this.imagePaths = imagePaths;
        return this;
    }

    public ImagePicker setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public ImagePicker setToolbarTheme(int toolbarTheme) {
        this.toolbarTheme = toolbarTheme;
        return this;
    }

    public void start(Context context, int requestCode) {
        Intent intent = new Intent(context, ImagePickerActivity.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_SHOW_IMAGE, showImage);
        intent.putExtra(KEY_SHOW_VIDEO, showVideo);
        intent.putExtra(KEY_SINGLE_TYPE, singleType);
        intent.putExtra(KEY_MAX_COUNT, maxCount);
        if (imagePaths != null) {
            intent.putStringArrayListExtra(KEY_PATHS, new ArrayList<>(imagePaths));
        }
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
