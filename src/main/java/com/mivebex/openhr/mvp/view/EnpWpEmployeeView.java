/*
 * Callbacks for an enterprise's employee list: a page of ItemEnpWpStaff with its page code, and
 * the result of changing an employee's state.
 */
package com.mivebex.openhr.mvp.view;

import com.mivebex.openhr.home.mine.multitem.item.ItemEnpWpStaff;
import com.mivebex.openhr.mvp.base.View;

import java.util.List;

public interface EnpWpEmployeeView extends View {

    void onModifyEmployeeState(boolean flag, String err);
    void onGetEmployeeListResult(boolean flag, String err, List<ItemEnpWpStaff> list, int pageCode);
}
