/*
 * Declares the requests that feed one PerWpInnerListener. Each takes HttpParams. The list loaders
 * also take a displayType, and applyJoinWp takes an applyPosition, which the implementation passes
 * back unchanged with the result.
 */
package com.mivebex.openhr.mvp.model;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.mvp.base.Model;
import com.mivebex.openhr.mvp.listener.PerWpInnerListener;

public interface PerWpInnerModel extends Model {
    void getJoinedList(HttpParams params, PerWpInnerListener perWpInnerListener, int displayType);

    void getTobeAddedList(HttpParams params, PerWpInnerListener perWpInnerListener, int displayType);

    void applyJoinWp(HttpParams params, PerWpInnerListener perWpInnerListener, int applyPosition);

    void getInviteJoinList(HttpParams params, PerWpInnerListener perWpInnerListener, int displayType);

    /**
     * choiceJoin takes no extra value, so its callback carries only a success flag and a message.
     */
    void choiceJoin(HttpParams params, PerWpInnerListener perWpInnerListener);

    void getViewsList(HttpParams params, PerWpInnerListener perWpInnerListener, int displayType);

    void getBehaviorRecordList(HttpParams params, PerWpInnerListener perWpInnerListener, int displayType);

    void getCompanyList(HttpParams params, PerWpInnerListener perWpInnerListener, int displayType);
}
