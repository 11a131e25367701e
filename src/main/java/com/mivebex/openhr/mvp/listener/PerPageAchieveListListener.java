/*
 * Has a single callback that delivers a list of ItemPerAchieveInfoList entries after an
 * achievement list request, along with status and statusChild.
 */
package com.mivebex.openhr.mvp.listener;

import com.mivebex.openhr.mvp.item.ItemPerAchieveInfoList;

import java.util.List;

public interface PerPageAchieveListListener {

    void getAchieveListResult(boolean status, String statusChild, List<ItemPerAchieveInfoList> itemPerAchieveInfoList);
}
