/*
 * Measures and clears the app's internal cache folder and, when external storage is mounted, its
 * external cache folder. getTotalCacheSize sums getFolderSize over both and formats the total with
 * getFormatSize. clearAllCache empties both through deleteDir, which leaves the folders themselves
 * in place.
 */
package com.mivebex.openhr.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * The app's cache folders: their size and clearing them.
 */
public class DataCleanManager {

    /**
     * Size of the internal and external cache folders, e.g. "1.25MB".
     */
    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        // The external cache is counted only when storage is mounted, which matches the folders
        // that clearAllCache empties.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    /**
     * Deletes everything inside the internal and external cache folders.
     */
    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * Deletes the folder's content; the folder itself stays.
     */
    private static boolean deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return true;
        }
        boolean ok = true;
        // listFiles gives null on an I/O error, and then nothing is deleted and ok stays true.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // A folder is emptied first, because File.delete fails on a non-empty folder. Any
                // failure anywhere turns ok false, but the loop goes on with the remaining
                // children.
                if (child.isDirectory()) {
                    ok &= deleteDir(child);
                }
                ok &= child.delete();
            }
        }
        return ok;
    }

    public static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * Divides by 1024 at each step and keeps two decimals, rounded half up. For example, 1310720
     * bytes is 1280 KB, then 1.25 MB, giving "1.25MB". Anything under 1024 bytes, including zero,
     * reads "0K".
     */
    public static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0K";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return new BigDecimal(kiloByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(megaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        return new BigDecimal(gigaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }
}
