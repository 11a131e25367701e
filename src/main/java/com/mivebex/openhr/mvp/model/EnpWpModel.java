/*
 * Declares four workplace calls, each taking HttpParams and an EnpWpListener: the invited-to-join
 * number, the not-joined number, the main info, and a hide-status change.
 */
package com.mivebex.openhr.mvp.model;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.mvp.base.Model;
import com.mivebex.openhr.mvp.listener.EnpWpListener;

public interface EnpWpModel extends Model {
    void getInvitedToJoinNumber(HttpParams params, EnpWpListener enpWpListener);
    void getNotJoinNumber(HttpParams params, EnpWpListener enpWpListener);
    void getWpMainInfo(HttpParams params, EnpWpListener enpWpListener);
    void modifyHideStatus(HttpParams params, EnpWpListener enpWpListener);
}
