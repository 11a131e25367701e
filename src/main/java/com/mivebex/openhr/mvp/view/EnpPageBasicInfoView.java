/*
 * Callbacks for editing enterprise basic info: loading it, uploading an image and getting its URL
 * back, and saving.
 */
package com.mivebex.openhr.mvp.view;

import com.mivebex.openhr.mvp.base.View;
import com.mivebex.openhr.mvp.item.ItemEnpBasicInfo;

public interface EnpPageBasicInfoView extends View {
    void getEnpBasicInfoResult(boolean flag, String errMsg, ItemEnpBasicInfo basicInfo);

    void uploadIDPhotoResult(boolean flag, String s, String url);

    void saveEnpBasicInfoResult(boolean flag, String errMsg);
}
