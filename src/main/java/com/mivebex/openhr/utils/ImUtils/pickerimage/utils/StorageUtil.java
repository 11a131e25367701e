package com.mivebex.openhr.utils.ImUtils.pickerimage.utils;

import com.mivebex.openhr.MiveBexApplication;

import java.io.File;

/**
 * Places app files under the app's external files folder (its internal one when there is no
 * external storage), one sub-folder per StorageType.
 */
public class StorageUtil {

    private static File rootDir() {
        File root = null;
        if (MiveBexApplication.getContext() != null) {
            root = MiveBexApplication.getContext().getExternalFilesDir(null);
            if (root == null) {
                root = MiveBexApplication.getContext().getFilesDir();
            }
        }
        if (root == null) {
            root = new File(System.getProperty("java.io.tmpdir"));
        }
        return root;
    }

    public static String getDirectoryByDirType(StorageType fileType) {
        File dir = new File(rootDir(), fileType.getStoragePath());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + "/";
    }

    /** Full path for a new file of that name and type; the folder is made if missing. */
    public static String getWritePath(String fileName, StorageType fileType) {
        return getDirectoryByDirType(fileType) + fileName;
    }
}
