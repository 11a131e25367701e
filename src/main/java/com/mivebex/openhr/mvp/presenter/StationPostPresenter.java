/*
 * Backs the screen that publishes or edits a station. It covers saving the job info, uploading an
 * ID photo, fetching, adding and matching tags, loading existing detail, listing tag use and
 * deleting. Each request forwards its HttpParams to StationPostModel with this presenter as the
 * ReqStationPostListener. Each callback passes its result to StationPostView if getView() is
 * non-null. Several callback names lack the Result suffix, while the view methods they call have
 * it.
 */
package com.mivebex.openhr.mvp.presenter;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.mvp.base.BasePresenter;
import com.mivebex.openhr.mvp.item.ItemCommonTagInfo;
import com.mivebex.openhr.mvp.item.ItemHotTagInfo;
import com.mivebex.openhr.mvp.item.ItemStationInfo;
import com.mivebex.openhr.mvp.listener.ReqStationPostListener;
import com.mivebex.openhr.mvp.model.StationPostModel;
import com.mivebex.openhr.mvp.view.StationPostView;

import java.util.List;

public class StationPostPresenter extends BasePresenter<StationPostModel, StationPostView> implements ReqStationPostListener {
    public StationPostPresenter() {
    }

    @Override
    protected void onViewDestroy() {

    }

    /*发布/修改职位信息*/
    public void addJobInfo(HttpParams params) {
        if (model != null) {
            model.addJobInfo(params, this);
        }
    }

    @Override
    public void onAddJobInfoResults(boolean isSuc, String msg) {
        if (getView() != null) {
            getView().addJobInfoResults(isSuc, msg);
        }
    }

    /*上传文件*/
    public void uploadIDPhoto(HttpParams params, final int type) {
        // type is not read here. It goes to the model, and the type given to onUploadIDPhotoResult
        // is handed to the view together with the url.
        if (model != null) {
            model.uploadIDPhoto(params, this, type);
        }
    }

    @Override
    public void onUploadIDPhotoResult(boolean isSuc, String msg, String url, int type) {
        if (getView() != null) {
            getView().uploadIDPhotoResult(isSuc, msg, url, type);
        }
    }

    /*获取热门标签*/
    public void reqPostGetHotTags(HttpParams params) {
        if (model != null) {
            model.reqPostGetHotTags(params, this);
        }
    }

    @Override
    public void onReqPostGetHotTagsResult(boolean isSuc, String msg, List<ItemHotTagInfo> list) {
        // The hot-tag and matched-tag answers both carry ItemHotTagInfo lists, but they reach the
        // view through different methods.
        if (getView() != null) {
            getView().reqPostGetHotTags(isSuc, msg, list);
        }
    }

    /*添加标签*/
    public void reqPostAddTag(HttpParams params) {
        if (model != null) {
            model.reqPostAddTag(params, this);
        }
    }

    @Override
    public void onReqPostAddTagResult(boolean isSuc, String msg, ItemHotTagInfo info) {
        // An added tag comes back as a single ItemHotTagInfo, not a list.
        if (getView() != null) {
            getView().reqPostAddTagResult(isSuc, msg, info);
        }
    }

    /*搜索标签*/
    public void reqPostMatchTag(HttpParams params) {
        if (model != null) {
            model.reqPostMatchTag(params, this);
        }
    }

    @Override
    public void onReqPostMatchTagResult(boolean isSuc, String msg, List<ItemHotTagInfo> list) {
        if (getView() != null) {
            getView().reqPostMatchTagResult(isSuc, msg, list);
        }
    }

    public void getStationDetail(HttpParams params) {
        if (model != null) {
            model.getStationDetail(params, this);
        }
    }

    /**
     * The callback onGetStationDetail maps to the view method onGetStationDetailResult. The
     * tag-use and delete callbacks below follow the same pattern.
     */
    @Override
    public void onGetStationDetail(boolean isSuc, String msg, ItemStationInfo info) {
        if (getView() != null) {
            getView().onGetStationDetailResult(isSuc, msg, info);
        }
    }

    public void getTagUseList(HttpParams params) {
        if (model != null) {
            model.getTagUseList(params, this);
        }
    }

    @Override
    public void onGetTagUseList(boolean isSuc, String msg, List<ItemCommonTagInfo> list) {
        if (getView() != null) {
            getView().onGetTagUseListResult(isSuc, msg, list);
        }
    }

    public void deleteStation(HttpParams params) {
        if (model != null) {
            model.deleteStation(params, this);
        }
    }

    /**
     * Deleting a station reports only a flag and a message.
     */
    @Override
    public void onDeleteStation(boolean isSuc, String msg) {
        if (getView() != null) {
            getView().onDeleteStationResult(isSuc, msg);
        }
    }
}
