package com.mivebex.openhr.utils.ImUtils;

import android.os.Environment;

/**
 * Storage checks for the chat's media files.
 */
public class FileHelper {

    public static boolean isSdCardExist() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
