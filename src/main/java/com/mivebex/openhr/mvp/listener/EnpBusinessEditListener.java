/*
 * Receives the results of business tag editing requests. These cover the hot and matching tag
 * lists, adding a tag, recording tag use, loading business and product info, and deleting a
 * business tag. Every callback starts with a boolean status and a String statusChild.
 */
package com.mivebex.openhr.mvp.listener;

import com.mivebex.openhr.mvp.item.ItemCommonTagInfo;
import com.mivebex.openhr.mvp.item.ItemHotTagInfo;

import java.util.List;

public interface EnpBusinessEditListener {

    void onGetHotTagsResult(boolean status, String statusChild, List<ItemHotTagInfo> itemHotTagInfoList);
    /**
     * Adding a tag returns the single new ItemHotTagInfo, while the hot and match callbacks return
     * lists of that same type.
     */
    void onAddTagResult(boolean status, String statusChild, ItemHotTagInfo itemHotTagInfo);
    void onGetMatchTagsResult(boolean status, String statusChild, List<ItemHotTagInfo> itemHotTagInfoList);
    /**
     * Recording tag use yields ItemCommonTagInfo entries, the same type that the business and
     * product info loads deliver.
     */
    void onAddTagUseResult(boolean status, String statusChild, List<ItemCommonTagInfo> itemCommonTagInfoList);
    void onGetEnpBusinessInfoResult(boolean status, String statusChild, List<ItemCommonTagInfo> itemCommonTagInfoList);
    void onDeleteBusinessTagResult(boolean status, String statusChild);
    void onGetEnpProductResult(boolean status, String statusChild, List<ItemCommonTagInfo> itemCommonTagInfoList);
}
