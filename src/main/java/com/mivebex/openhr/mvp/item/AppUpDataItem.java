/*
 * Getter-only holder of the version-check payload: a numeric version code, a readable version
 * name, the download link, the force flag and the change text.
 */
package com.mivebex.openhr.mvp.item;

/**
 * 版本检查接口返回的新版本信息（versionCode 大于本机时提示更新，isForce 1 为强制更新）。
 */
public class AppUpDataItem {
    private int versionCode;
    private String downloadUrl;
    private int isForce;
    private String versionName;
    private String content;

    public int getVersionCode() {
        return versionCode;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public int getIsForce() {
        return isForce;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getContent() {
        return content;
    }
}
