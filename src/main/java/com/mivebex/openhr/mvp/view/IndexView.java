/*
 * Result methods for the index screen. Three contact-list results and the interaction list each
 * carry an int type, while the two tab-info results and the collected-id result carry only a list.
 * saveFriendShipInfo takes exactly the parameters of the two address-book save methods.
 */
package com.mivebex.openhr.mvp.view;

import com.mivebex.openhr.mvp.base.View;
import com.mivebex.openhr.mvp.item.ItemConnectId;
import com.mivebex.openhr.mvp.item.ItemContact;
import com.mivebex.openhr.mvp.item.ItemIndexTabInfo;
import com.mivebex.openhr.mvp.item.ItemInteract;

import java.util.List;

/**
 * Function: 首页 view
 */

public interface IndexView extends View {

    void onSaveCompanyAddrBookResult(boolean success, String msg, List<ItemContact> dataList, int type);

    void onSavePersonalAddrBookResult(boolean success, String msg, List<ItemContact> dataList, int type);

    void saveFriendShipInfo(boolean success, String msg, List<ItemContact> dataList, int type);

    void onGetInteractResult(boolean success, String msg, List<ItemInteract> dataList, int type);

    void onFindNotSaveTitleInfoResult(boolean success, String msg, List<ItemIndexTabInfo> dataList);

    void onFindTitleInfoResult(boolean success, String msg, List<ItemIndexTabInfo> dataList);

    /**
     * Delivers ItemConnectId entries with no int type beside them.
     */
    void showCollectedResumeOrPostIdResult(boolean success, String msg,List<ItemConnectId> dataList);
}
