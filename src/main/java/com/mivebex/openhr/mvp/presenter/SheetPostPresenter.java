/*
 * Backs the screen that adds or edits a sheet. It covers saving resume info, fetching, adding,
 * deleting and matching tags, loading sheet detail, listing tag use and deleting the sheet. Each
 * request hands its HttpParams to SheetPostModel with this presenter as the SheetPostListener.
 * Each callback forwards its flag, message and payload to SheetPostView when a view is attached.
 * With no model a request is skipped, and with no view an answer is dropped.
 */
package com.mivebex.openhr.mvp.presenter;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.mvp.base.BasePresenter;
import com.mivebex.openhr.mvp.item.ItemCommonTagInfo;
import com.mivebex.openhr.mvp.item.ItemHotTagInfo;
import com.mivebex.openhr.mvp.item.ItemSheetDetailInfo;
import com.mivebex.openhr.mvp.listener.SheetPostListener;
import com.mivebex.openhr.mvp.model.SheetPostModel;
import com.mivebex.openhr.mvp.view.SheetPostView;

import java.util.List;

public class SheetPostPresenter extends BasePresenter<SheetPostModel, SheetPostView> implements SheetPostListener {
    public SheetPostPresenter() {
    }

    @Override
    protected void onViewDestroy() {

    }

    public void addResumeInfo(HttpParams params) {
        if (model != null) {
            model.addResumeInfo(params, this);
        }
    }

    @Override
    public void onAddResumeInfoResults(boolean isSuc, String msg) {
        if (getView() != null) {
            getView().addResumeInfoResults(isSuc, msg);
        }
    }

    /**
     * The hot-tag, add-tag and match-tag calls are separate requests. The presenter does not merge
     * their results, so the view receives each list or item on its own.
     */
    public void reqResGetHotTags(HttpParams params) {
        if (model != null) {
            model.reqResGetHotTags(params, this);
        }
    }

    @Override
    public void onReqResGetHotTagsResult(boolean isSuc, String msg, List<ItemHotTagInfo> list) {
        if (getView() != null) {
            getView().reqResGetHotTags(isSuc, msg, list);
        }
    }

    public void reqResAddTag(HttpParams params) {
        if (model != null) {
            model.reqResAddTag(params, this);
        }
    }

    /**
     * An added tag comes back as a single ItemHotTagInfo rather than a list, and the view gets it
     * through reqResAddTagResult.
     */
    @Override
    public void onReqResAddTagResult(boolean isSuc, String msg, ItemHotTagInfo info) {
        if (getView() != null) {
            getView().reqResAddTagResult(isSuc, msg, info);
        }
    }

    public void reqResDeleteTag(HttpParams params) {
        if (model != null) {
            model.reqResDeleteTag(params, this);
        }
    }

    /**
     * Deleting a tag reports only a flag and a message, not which tag was removed, so the caller
     * has to keep track of what it asked to delete.
     */
    @Override
    public void onReqResDeleteTagResult(boolean isSuc, String msg) {
        if (getView() != null) {
            getView().reqResDeleteTagResult(isSuc, msg);
        }
    }

    public void reqResMatchTag(HttpParams params) {
        if (model != null) {
            model.reqResMatchTag(params, this);
        }
    }

    @Override
    public void onReqResMatchTagResult(boolean isSuc, String msg, List<ItemHotTagInfo> list) {
        if (getView() != null) {
            getView().reqResMatchTagResult(isSuc, msg, list);
        }
    }

    public void getSheetDetail(HttpParams params) {
        if (model != null) {
            model.getSheetDetail(params, this);
        }
    }

    @Override
    public void onGetSheetDetailResult(boolean isSuc, String msg, ItemSheetDetailInfo info) {
        if (getView() != null) {
            getView().onGetSheetDetailResult(isSuc, msg, info);
        }
    }

    public void getTagUseList(HttpParams params) {
        if (model != null) {
            // This calls the model's getTagUserList, whose name differs from this method's. The
            // answer returns through onGetTagUseListResult.
            model.getTagUserList(params, this);
        }
    }

    @Override
    public void onGetTagUseListResult(boolean isSuc, String msg, List<ItemCommonTagInfo> list) {
        if (getView() != null) {
            getView().onGetTagUseListResult(isSuc, msg, list);
        }
    }

    public void deleteSheet(HttpParams params) {
        if (model != null) {
            model.deleteSheet(params, this);
        }
    }

    /**
     * Deleting the sheet reports only a flag and a message; no sheet data comes back.
     */
    @Override
    public void onDeleteSheetResult(boolean isSuc, String msg) {
        if (getView() != null) {
            getView().onDeleteSheetResult(isSuc, msg);
        }
    }
}
