package com.mivebex.openhr.utils.pictureselector;

import android.app.Activity;
import android.content.Intent;

/**
 * Entry to picking a picture: PictureSelector.create(activity, requestCode).selectPicture(...)
 * opens the picker; the chosen (and, if asked, cropped) picture's path comes back to the
 * activity's onActivityResult under "image_Path" with RESULT_OK.
 */
public class PictureSelector {

    public static final String SELECT_RESULT = "image_Path";

    private Activity mActivity;
    private int mRequestCode;

    private PictureSelector(Activity activity, int requestCode) {
        this.mActivity = activity;
        this.mRequestCode = requestCode;
    }

    public static PictureSelector create(Activity activity, int requestCode) {
        return new PictureSelector(activity, requestCode);
    }

    /**
     * Camera or album. With cropEnabled the picture is cut to the ratio ratioWidth:ratioHeight
     * (centred) and scaled to cropWidth x cropHeight.
     */
    public void selectPicture(boolean cropEnabled, int cropWidth, int cropHeight, int ratioWidth, int ratioHeight) {
        Intent intent = new Intent(mActivity, PictureSelectActivity.class);
        putCrop(intent, cropEnabled, cropWidth, cropHeight, ratioWidth, ratioHeight);
        mActivity.startActivityForResult(intent, mRequestCode);
    }

    /**
     * As above, and the current picture at imgPath (an avatar) can also be viewed.
     */
    public void selectPicture(boolean cropEnabled, int cropWidth, int cropHeight, int ratioWidth, int ratioHeight, String imgPath) {
        Intent intent = new Intent(mActivity, PictureHeaderSelectActivity.class);
        putCrop(intent, cropEnabled, cropWidth, cropHeight, ratioWidth, ratioHeight);
        intent.putExtra("imgPath", imgPath);
        mActivity.startActivityForResult(intent, mRequestCode);
    }

    private static void putCrop(Intent intent, boolean cropEnabled, int cropWidth, int cropHeight, int ratioWidth, int ratioHeight) {
        intent.putExtra(PictureHeaderSelectActivity.ENABLE_CROP, cropEnabled);
        intent.putExtra(PictureHeaderSelectActivity.CROP_WIDTH, cropWidth);
        intent.putExtra(PictureHeaderSelectActivity.CROP_HEIGHT, cropHeight);
        intent.putExtra(PictureHeaderSelectActivity.RATIO_WIDTH, ratioWidth);
        intent.putExtra(PictureHeaderSelectActivity.RATIO_HEIGHT, ratioHeight);
    }
}
