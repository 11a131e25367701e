/*
 * Declares the requests for the workplace main screen. Four report to a PerWpListener, but
 * getBehaviorRecordList reports to a PerWpInnerListener, and both list methods take a displayType
 * that comes back with the result.
 */
package com.mivebex.openhr.mvp.model;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.mvp.base.Model;
import com.mivebex.openhr.mvp.listener.PerWpInnerListener;
import com.mivebex.openhr.mvp.listener.PerWpListener;

public interface PerWpModel extends Model {
    void getWpMain(HttpParams params, PerWpListener perWpListener);

    void getViewsNum(HttpParams params, PerWpListener perWpListener);

    void getColleagueNum(HttpParams params, PerWpListener perWpListener);

    void getBehaviorRecordList(HttpParams params, PerWpInnerListener perWpInnerListener, int displayType);

    void getCompanyList(HttpParams params, PerWpListener perWpListener, int displayType);
}
