/*
 * Relative folder names, one per kind of file, that StorageUtil appends to the app's root folder.
 * Each ends with a slash, so a file name can follow directly, for example thumb/image/ plus a
 * name.
 */
package com.mivebex.openhr.utils.ImUtils.pickerimage.utils;

/**
 * Kinds of app files, each kept in its own folder.
 */
public enum StorageType {
    TYPE_LOG("log/"),
    TYPE_TEMP("temp/"),
    TYPE_FILE("file/"),
    TYPE_AUDIO("audio/"),
    TYPE_IMAGE("image/"),
    TYPE_VIDEO("video/"),
    TYPE_THUMB_IMAGE("thumb/image/"),
    TYPE_THUMB_VIDEO("thumb/video/");

    private final String storageDirectoryName;

    StorageType(String storageDirectoryName) {
        this.storageDirectoryName = storageDirectoryName;
    }

    public String getStoragePath() {
        return storageDirectoryName;
    }
}
