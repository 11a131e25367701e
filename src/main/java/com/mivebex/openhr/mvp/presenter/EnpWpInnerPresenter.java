/*
 * Backs the enterprise workplace inner screens: pending reviews and the review action, the staff
 * list, people not yet joined and inviting them, invited people, staff comments and their removal,
 * and two counts. Each request method forwards to EnpWpInnerModel with this presenter as the
 * EnpWpInnerListener, and each on... callback forwards to the EnpWpInnerView method of the same
 * name plus a Result suffix. Every list loader takes an int type that its callback hands back to
 * the view unchanged; review, invitePersonal and removeComment reply with status and message only.
 * A null model drops the request, and a null view drops the reply.
 */
package com.mivebex.openhr.mvp.presenter;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.home.mine.multitem.item.ItemEnpWpInvitedInfo;
import com.mivebex.openhr.home.mine.multitem.item.ItemEnpWpNotJoinInfo;
import com.mivebex.openhr.home.mine.multitem.item.ItemEnpWpPendingReview;
import com.mivebex.openhr.home.mine.multitem.item.ItemEnpWpStaff;
import com.mivebex.openhr.home.mine.multitem.item.ItemStaffCommentInfo;
import com.mivebex.openhr.mvp.base.BasePresenter;
import com.mivebex.openhr.mvp.item.ItemWpEnterMainInfo;
import com.mivebex.openhr.mvp.listener.EnpWpInnerListener;
import com.mivebex.openhr.mvp.model.EnpWpInnerModel;
import com.mivebex.openhr.mvp.view.EnpWpInnerView;

import java.util.List;

public class EnpWpInnerPresenter extends BasePresenter<EnpWpInnerModel, EnpWpInnerView> implements EnpWpInnerListener {
    /**
     * Empty, so leaving the view does not stop requests already handed to the model.
     */
    @Override
    protected void onViewDestroy() {

    }

    /**
     * type is not read here; it is handed to the model, and the matching callback passes the type
     * it receives straight to the view.
     */
    public void getPendingReviewList(HttpParams params, int type) {
        if (model != null) {
            model.getPendingReviewList(params, this, type);
        }
    }

    /**
     * The reply to review carries no data, and this presenter does not reload the pending list
     * itself; a fresh list comes only from another getPendingReviewList call.
     */
    public void review(HttpParams params) {
        if (model != null) {
            model.review(params, this);
        }
    }

    public void getPersonalList(HttpParams params, int type) {
        if (model != null) {
            model.getPersonalList(params, this, type);
        }
    }

    public void getNotJoinedPersonalList(HttpParams params, int type) {
        if (model != null) {
            model.getNotJoinedPersonalList(params, this, type);
        }
    }

    /**
     * Like review, an invite reply carries only the status and message, and the not-joined and
     * invited lists are not reloaded here.
     */
    public void invitePersonal(HttpParams params) {
        if (model != null) {
            model.invitePersonal(params, this);
        }
    }

    public void getInvitedPersonalList(HttpParams params, int type) {
        if (model != null) {
            model.getInvitedPersonalList(params, this, type);
        }
    }

    public void getCommentList(HttpParams params, int type) {
        if (model != null) {
            model.getCommentList(params, this, type);
        }
    }

    /**
     * Removal does not refresh the comment list here; getCommentList has to be called again for
     * new data.
     */
    public void removeComment(HttpParams params) {
        if (model != null) {
            model.removeComment(params, this);
        }
    }

    /**
     * getApplyNum and getWorkingNum both reply with an ItemWpEnterMainInfo, the same type
     * EnpWpPresenter uses for its main info and counts.
     */
    public void getApplyNum(HttpParams params) {
        if (model != null) {
            model.getApplyNum(params, this);
        }
    }

    public void getWorkingNum(HttpParams params) {
        if (model != null) {
            model.getWorkingNum(params, this);
        }
    }

    @Override
    public void onGetPendingReviewList(boolean isSuccess, String errMsg, List<ItemEnpWpPendingReview> beans, int type) {
        if (getView() != null) {
            getView().onGetPendingReviewListResult(isSuccess, errMsg, beans, type);
        }
    }

    @Override
    public void onReview(boolean isSuccess, String errMsg) {
        if (getView() != null) {
            getView().onReviewResult(isSuccess, errMsg);
        }
    }

    @Override
    public void onGetPersonalList(boolean isSuccess, String errMsg, List<ItemEnpWpStaff> beans, int type) {
        if (getView() != null) {
            getView().onGetPersonalListResult(isSuccess, errMsg, beans, type);
        }
    }

    @Override
    public void onGetNotJoinedPersonalList(boolean isSuccess, String errMsg, List<ItemEnpWpNotJoinInfo> beans, int type) {
        if (getView() != null) {
            getView().onGetNotJoinedPersonalListResult(isSuccess, errMsg, beans, type);
        }
    }

    @Override
    public void onInvitePersonal(boolean isSuccess, String errMsg) {
        if (getView() != null) {
            getView().onInvitePersonalResult(isSuccess, errMsg);
        }
    }

    @Override
    public void onGetInvitedPersonalList(boolean isSuccess, String errMsg, List<ItemEnpWpInvitedInfo> beans, int type) {
        if (getView() != null) {
            getView().onGetInvitedPersonalListResult(isSuccess, errMsg, beans, type);
        }
    }

    @Override
    public void onGetCommentList(boolean isSuccess, String errMsg, List<ItemStaffCommentInfo> beans, int type) {
        if (getView() != null) {
            getView().onGetCommentListResult(isSuccess, errMsg, beans, type);
        }
    }

    @Override
    public void onRemoveComment(boolean isSuccess, String errMsg) {
        if (getView() != null) {
            getView().onRemoveCommentResult(isSuccess, errMsg);
        }
    }

    @Override
    public void onGetApplyNum(boolean isSuccess, String errMsg, ItemWpEnterMainInfo d) {
        if (getView() != null) {
            getView().onGetApplyNumResult(isSuccess, errMsg, d);
        }
    }

    @Override
    public void onGetWorkingNum(boolean isSuccess, String errMsg, ItemWpEnterMainInfo d) {
        if (getView() != null) {
            getView().onGetWorkingNumResult(isSuccess, errMsg, d);
        }
    }
}
