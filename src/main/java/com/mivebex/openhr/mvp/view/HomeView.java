/*
 * Declares the result methods a home screen implements on top of View. Each receives a success
 * flag and a message, and most also carry a payload: contact or interaction lists, current
 * enterprise data, version info, statistics or login counts. The three list methods add an int
 * type whose values are not defined here.
 */
package com.mivebex.openhr.mvp.view;

import com.mivebex.openhr.mvp.base.View;
import com.mivebex.openhr.mvp.item.AppUpDataItem;
import com.mivebex.openhr.mvp.item.ItemContact;
import com.mivebex.openhr.mvp.item.ItemEnterPriseCurrent;
import com.mivebex.openhr.mvp.item.ItemInteract;
import com.mivebex.openhr.mvp.item.ItemLoginCountInfo;
import com.mivebex.openhr.mvp.item.ItemStatisticsInfo;

import java.util.List;

/**
 * Function: 首页 view
 */

public interface HomeView extends View {

    void onGetAddrBookEnpResult(boolean success, String msg, List<ItemContact> dataList,int type);

    void onGetAddrBookPerResult(boolean success, String msg, List<ItemContact> dataList,int type);

    void onGetInteractListResult(boolean success, String msg, List<ItemInteract> dataList,int type);

    void onGetCurrentEnterDataResult(boolean success, String msg, ItemEnterPriseCurrent data);

    void GetVersionResult(boolean success, String msg, AppUpDataItem appUpDataItem);

    void onGetInifResult(boolean success, String msg, ItemStatisticsInfo data);

    void onGetLoginCountResult(boolean success, String msg, ItemLoginCountInfo data);

    /**
     * Carries no payload, so only the success flag and message report the outcome.
     */
    void GetlocationResult(boolean success, String msg);
}
