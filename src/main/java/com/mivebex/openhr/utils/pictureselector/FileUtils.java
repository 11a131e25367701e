package com.mivebex.openhr.utils.pictureselector;

/**
 * Folders of the picture picker.
 */
public class FileUtils {

    /**
     * Root folder for the picker's pictures: the external storage when mounted, otherwise the
     * data folder.
     */
    public static String getRootPath() {
        return com.mivebex.openhr.utils.FileUtils.getRootPath();
    }
}
