/*
 * Asks the system camera app for a picture, saves the returned bitmap as a JPEG in the app's image
 * storage and hands the path back to the caller. onCreate launches the capture once;
 * onActivityResult turns the camera's answer into either RESULT_TAKE_PHOTO with the path or
 * RESULT_CANCELED, and finishes in both cases.
 */
package com.mivebex.openhr.home.message.activity.im;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.mvp.base.BaseDefaultAcitivty;
import com.mivebex.openhr.utils.ImUtils.pickerimage.utils.StorageType;
import com.mivebex.openhr.utils.ImUtils.pickerimage.utils.StorageUtil;
import com.mivebex.openhr.utils.ImUtils.pickerimage.utils.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Takes a photo for the chat with the device's camera app. On success it returns result code 99
 * with the saved JPEG's path in the "take_photo" extra (what the chat screens read); otherwise it
 * returns RESULT_CANCELED.
 */
public class CameraActivity extends BaseDefaultAcitivty {
    public static final int RESULT_TAKE_PHOTO = 99;
    private static final int REQUEST_CAPTURE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the capture request is already running, and launching again would open
        // a second camera.
        if (savedInstanceState != null) {
            return;
        }
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            startActivityForResult(capture, REQUEST_CAPTURE);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToast("未找到可用的相机");
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAPTURE) {
            return;
        }
        Bitmap photo = null;
        // With no output location given, the camera app returns only a small thumbnail Bitmap in
        // the "data" extra; a cancel or a missing extra leaves photo null.
        if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            Object extra = data.getExtras().get("data");
            if (extra instanceof Bitmap) {
                photo = (Bitmap) extra;
            }
        }
        // A cancelled capture and a failed save both end as RESULT_CANCELED.
        String path = photo == null ? null : savePhoto(photo);
        if (path == null) {
            setResult(RESULT_CANCELED);
        } else {
            Intent result = new Intent();
            result.putExtra("take_photo", path);
            setResult(RESULT_TAKE_PHOTO, result);
        }
        finish();
    }

    private String savePhoto(Bitmap photo) {
        File file = new File(StorageUtil.getWritePath(StringUtil.get32UUID() + ".jpg", StorageType.TYPE_IMAGE));
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 90 on the 0 to 100 JPEG scale.
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            ToastUtil.showToast("照片保存失败");
            return null;
        } finally {
            // Closed in finally so the stream is released on both the success and the error path.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                    // nothing to do
                }
            }
        }
    }
}
