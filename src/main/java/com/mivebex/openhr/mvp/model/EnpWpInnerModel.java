/*
 * Declares the inner workplace calls. There are five list loads that take a display type (pending
 * reviews, staff, not joined, invited, comments), three actions without one (review, invite,
 * remove a comment) and two number queries. Every call takes HttpParams and an EnpWpInnerListener
 * and returns nothing, so results arrive only through the listener.
 */
package com.mivebex.openhr.mvp.model;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.mvp.base.Model;
import com.mivebex.openhr.mvp.listener.EnpWpInnerListener;

public interface EnpWpInnerModel extends Model {
    void getPendingReviewList(HttpParams params, EnpWpInnerListener enpWpInnerListener, int displayType);
    void review(HttpParams params, EnpWpInnerListener enpWpInnerListener);
    void getPersonalList(HttpParams params, EnpWpInnerListener enpWpInnerListener, int displayType);
    void getNotJoinedPersonalList(HttpParams params, EnpWpInnerListener enpWpInnerListener, int displayType);
    void invitePersonal(HttpParams params, EnpWpInnerListener enpWpInnerListener);
    void getInvitedPersonalList(HttpParams params, EnpWpInnerListener enpWpInnerListener, int displayType);
    void getCommentList(HttpParams params, EnpWpInnerListener enpWpInnerListener, int displayType);
    void removeComment(HttpParams params, EnpWpInnerListener enpWpInnerListener);
    void getApplyNum(HttpParams params, EnpWpInnerListener enpWpInnerListener);
    void getWorkingNum(HttpParams params, EnpWpInnerListener enpWpInnerListener);
}
