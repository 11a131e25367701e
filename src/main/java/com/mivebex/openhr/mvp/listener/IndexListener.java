/*
 * Receives index screen results. These cover interactions, saved and unsaved title tabs, ids of
 * collected resumes or posts, and the outcome of saving personal, company and friendship address
 * books. Every callback starts with a boolean status and a String statusChild.
 */
package com.mivebex.openhr.mvp.listener;

import com.mivebex.openhr.mvp.item.ItemConnectId;
import com.mivebex.openhr.mvp.item.ItemContact;
import com.mivebex.openhr.mvp.item.ItemIndexTabInfo;
import com.mivebex.openhr.mvp.item.ItemInteract;

import java.util.List;

public interface IndexListener {

    /**
     * Interaction results carry a displayType, as do the address book save callbacks below.
     */
    void onGetInteractResult(boolean status, String statusChild, List<ItemInteract> itemInteractList, int displayType);
    /**
     * Saved and not-saved title info both arrive as ItemIndexTabInfo lists without a displayType.
     */
    void onFindTitleInfo(boolean status, String statusChild, List<ItemIndexTabInfo> itemIndexTabInfoList);
    void onFindNotSaveTitleInfo(boolean status, String statusChild, List<ItemIndexTabInfo> itemIndexTabInfoList);
    /**
     * Collected resume or post ids come as ItemConnectId objects rather than plain numbers.
     */
    void onShowCollectedResumeOrPostIdResult(boolean status, String statusChild, List<ItemConnectId> connectIdList);
    /**
     * The three save callbacks each return a list of ItemContact plus an int displayType, not
     * just a status.
     */
    void onSavePersonalAddrBookResult(boolean status, String statusChild, List<ItemContact> itemContactList, int displayType);
    void onSaveCompanyAddrBookResult(boolean status, String statusChild, List<ItemContact> itemContactList, int displayType);
    void onSaveFriendShipInfoResult(boolean status, String statusChild, List<ItemContact> itemContactList, int displayType);

}
