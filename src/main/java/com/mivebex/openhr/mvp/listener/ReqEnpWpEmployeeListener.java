package com.mivebex.openhr.mvp.listener;

import com.mivebex.openhr.home.mine.multitem.item.ItemEnpWpStaff;

import java.util.List;

/**
 * The employee list comes with an int displayType, while a state change reports status only.
 */
public interface ReqEnpWpEmployeeListener {

    void onGetEmployeeList(boolean status, String statusChild, List<ItemEnpWpStaff> itemEnpWpStaffList, int displayType);
    void onModifyEmployeeState(boolean status, String statusChild);
}
