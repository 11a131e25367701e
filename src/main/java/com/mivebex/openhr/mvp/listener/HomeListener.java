/*
 * Receives home screen results. These cover statistics, login count, current enterprise data,
 * interactions, app version, personal and enterprise address books, and location. Result callbacks
 * start with a boolean status and a String statusChild, while loadDataFailed takes only a message
 * String.
 */
package com.mivebex.openhr.mvp.listener;

import com.mivebex.openhr.mvp.item.AppUpDataItem;
import com.mivebex.openhr.mvp.item.ItemContact;
import com.mivebex.openhr.mvp.item.ItemEnterPriseCurrent;
import com.mivebex.openhr.mvp.item.ItemInteract;
import com.mivebex.openhr.mvp.item.ItemLoginCountInfo;
import com.mivebex.openhr.mvp.item.ItemStatisticsInfo;

import java.util.List;

public interface HomeListener {

    void onGetInifResult(boolean status, String statusChild, ItemStatisticsInfo itemStatisticsInfo);
    void onGetLoginCountResult(boolean status, String statusChild, ItemLoginCountInfo loginCountInfo);
    void onGetCurrentEnterData(boolean status, String statusChild, ItemEnterPriseCurrent enterData);
    /**
     * Each list callback in this interface passes an int displayType next to its list.
     */
    void onGetInteractListResult(boolean status, String statusChild, List<ItemInteract> itemInteractList, int displayType);
    /**
     * The version result delivers an AppUpDataItem and, like the other single-object callbacks,
     * takes no displayType.
     */
    void onGetVersionResult(boolean status, String statusChild, AppUpDataItem appUpDataItem);
    /**
     * The personal and enterprise address books share the ItemContact type and the same signature,
     * so an implementation tells them apart only by which method is called.
     */
    void onGetAddrBookPerResult(boolean status, String statusChild, List<ItemContact> itemContactList, int displayType);
    void onGetAddrBookEnpResult(boolean status, String statusChild, List<ItemContact> itemContactList, int displayType);
    /**
     * The location result reports status only; no location data appears in the signature.
     */
    void onGetlocationResult(boolean status, String statusChild);
    void loadDataFailed(String msg);
}
