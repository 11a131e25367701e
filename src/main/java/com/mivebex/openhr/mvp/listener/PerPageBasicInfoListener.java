/*
 * Receives the results of loading and saving member info and of uploading an ID photo. Loading
 * yields an ItemPerCardInfo, and the upload yields a url String.
 */
package com.mivebex.openhr.mvp.listener;

import com.mivebex.openhr.mvp.item.ItemPerCardInfo;

public interface PerPageBasicInfoListener {

    void onGetMemberInfoResult(boolean status, String statusChild, ItemPerCardInfo cardInfo);
    void onSaveMemberInfResult(boolean status, String statusChild);
    void onUploadIDPhotoResult(boolean status, String statusChild, String url);

}
