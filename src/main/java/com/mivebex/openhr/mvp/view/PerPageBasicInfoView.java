/*
 * Basic-info results: a photo upload returns its path string, a load delivers ItemPerCardInfo, and
 * a save reports only a flag and message.
 */
package com.mivebex.openhr.mvp.view;

import com.mivebex.openhr.mvp.base.View;
import com.mivebex.openhr.mvp.item.ItemPerCardInfo;

public interface PerPageBasicInfoView extends View{

    void uploadIDPhotoResult(boolean success, String msg, String path);

    void onGetMemberInfoResult(boolean success, String msg, ItemPerCardInfo dataInfo);

    void onSaveMemberInfoResult(boolean success, String msg);

}
