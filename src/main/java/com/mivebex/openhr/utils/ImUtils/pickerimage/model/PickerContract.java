package com.mivebex.openhr.utils.ImUtils.pickerimage.model;

import android.content.Intent;

import com.lcw.library.imagepicker.ImagePicker;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the result of the image picker.
 */
public class PickerContract {

    /** Paths of the picked images, in pick order; empty when there are none. */
    public static List<String> getPhotos(Intent data) {
        List<String> photos = new ArrayList<>();
        if (data == null) {
            return photos;
        }
        ArrayList<String> paths = data.getStringArrayListExtra(ImagePicker.EXTRA_SELECT_IMAGES);
        if (paths != null) {
            photos.addAll(paths);
        }
        return photos;
    }
}
