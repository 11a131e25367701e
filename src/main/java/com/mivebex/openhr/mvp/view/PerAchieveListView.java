/*
 * One result method delivers an ItemPerAchieveInfoList list, with no int type beside it.
 */
package com.mivebex.openhr.mvp.view;

import com.mivebex.openhr.mvp.base.View;
import com.mivebex.openhr.mvp.item.ItemPerAchieveInfoList;

import java.util.List;

public interface PerAchieveListView extends View{

    void getAchieveListResult(boolean success, String msg, List<ItemPerAchieveInfoList> dataList);
}
