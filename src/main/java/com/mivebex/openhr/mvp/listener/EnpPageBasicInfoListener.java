/*
 * Receives the results of loading and saving enterprise basic info and of uploading an ID photo,
 * whose result also carries a url String.
 */
package com.mivebex.openhr.mvp.listener;

import com.mivebex.openhr.mvp.item.ItemEnpBasicInfo;

public interface EnpPageBasicInfoListener {

    void onGetEnpBasicInfoResult(boolean status, String statusChild, ItemEnpBasicInfo basicInfo);
    void onSaveBasicInfoResult(boolean status, String statusChild);
    void onUploadIDPhotoResult(boolean status, String statusChild, String url);
}
