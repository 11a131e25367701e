/*
 * Declares the two employee calls of the enterprise workplace: loading a list tagged with a
 * display type, and changing an employee's state.
 */
package com.mivebex.openhr.mvp.model;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.mvp.base.Model;
import com.mivebex.openhr.mvp.listener.ReqEnpWpEmployeeListener;

public interface EnpWpEmployeeModel extends Model {
    void getEmployeeList(HttpParams params, ReqEnpWpEmployeeListener reqEnpWpEmployeeListener, int displayType);
    void modifyEmployeeState(HttpParams params, ReqEnpWpEmployeeListener reqEnpWpEmployeeListener);
}
