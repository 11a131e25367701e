package com.mivebex.openhr.utils.ImUtils.pickerimage.utils;

import android.app.Activity;
import android.content.Intent;

import com.mivebex.openhr.utils.ImUtils.pickerimage.model.PickerContract;

import java.io.File;
import java.util.List;

/**
 * Hands each image picked in the image picker to the chat, one file at a time, in pick order.
 */
public class SendImageHelper {

    public interface Callback {
        void sendImage(File file, boolean isOrig);
    }

    /**
     * Reads the picked paths from the picker's result; paths whose file is gone are skipped.
     * "from_local" (original image wanted) is passed on as isOrig.
     */
    public static void sendImageAfterSelfImagePicker(Activity activity, Intent data, Callback callback) {
        if (data == null || callback == null) {
            return;
        }
        boolean isOrig = data.getBooleanExtra("from_local", false);
        List<String> paths = PickerContract.getPhotos(data);
        for (String path : paths) {
            if (path == null) {
                continue;
            }
            File file = new File(path);
            if (file.isFile()) {
                callback.sendImage(file, isOrig);
            }
        }
    }
}
