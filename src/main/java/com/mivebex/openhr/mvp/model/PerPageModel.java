/*
 * Declares the network calls behind the member's own page. These cover photo and background
 * uploads, loading each profile section (basic, education, work, achievement, expertise and sheet
 * list), self queries, and the attent and join requests. Every method is void and takes the
 * caller's HttpParams plus a PerPageListener, so outcomes reach callers only through that
 * listener.
 */
package com.mivebex.openhr.mvp.model;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.mvp.base.Model;
import com.mivebex.openhr.mvp.listener.PerPageListener;

public interface PerPageModel extends Model {
    void uploadIDPhoto(HttpParams params,PerPageListener perPageListener);

    void reqPerBasicInfo(HttpParams params,PerPageListener perPageListener);

    void reqPerEduExpInfo(HttpParams params,PerPageListener perPageListener);

    void reqPerWorkExpInfo(HttpParams params,PerPageListener perPageListener);

    void reqPerAchieveInfo(HttpParams params,PerPageListener perPageListener);

    void reqPerExpertiseInfo(HttpParams params,PerPageListener perPageListener);

    void getSelfQuery(HttpParams params,PerPageListener perPageListener);

    void self(HttpParams params,PerPageListener perPageListener);

    void applyJoinWp(HttpParams params,PerPageListener perPageListener);

    void updateBgPic(HttpParams params,PerPageListener perPageListener);

    void reqPerSheetListInfo(HttpParams params,PerPageListener perPageListener);

    void reqPerAttent(HttpParams params,PerPageListener perPageListener);

    void reqPerDelAttent(HttpParams params,PerPageListener perPageListener);
}
