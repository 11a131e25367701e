/*
 * Declares six asynchronous requests: fetching the current time and the rule area, adding a
 * check-in, reading member records, and reading or setting punch-out. Each reports only through
 * one shared CheckInPerListener.
 */
package com.mivebex.openhr.mvp.model;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.mvp.base.Model;
import com.mivebex.openhr.mvp.listener.CheckInPerListener;

public interface CheckInPerModel extends Model {
    void getCurrentTime(HttpParams httpParams, CheckInPerListener checkInPerListener);

    void getRuleArea(HttpParams httpParams, CheckInPerListener checkInPerListener);

    void checkInAdd(HttpParams httpParams, CheckInPerListener checkInPerListener);

    void getMemberRecords(HttpParams httpParams, CheckInPerListener checkInPerListener);

    void getPunchOutCount(HttpParams httpParams, CheckInPerListener checkInPerListener);

    void setPunchOut(HttpParams httpParams, CheckInPerListener checkInPerListener);
}
