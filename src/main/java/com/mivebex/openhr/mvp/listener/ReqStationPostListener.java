/*
 * Callbacks for posting or editing a position. They cover saving the job info, loading an existing
 * ItemStationInfo and its tag list, and deleting the position. They also handle hot, matched and
 * newly added tags and report photo uploads.
 */
package com.mivebex.openhr.mvp.listener;

import com.mivebex.openhr.mvp.item.ItemCommonTagInfo;
import com.mivebex.openhr.mvp.item.ItemHotTagInfo;
import com.mivebex.openhr.mvp.item.ItemStationInfo;

import java.util.List;

/**
 * <p>描述：请求发布职位的回调<p>
 */
public interface ReqStationPostListener {

    void onAddJobInfoResults(boolean isSuccess,String errMsg);

    void onGetStationDetail(boolean isSuccess,String errMsg,ItemStationInfo info);

    void onGetTagUseList(boolean isSuccess,String errMsg,List<ItemCommonTagInfo> list);

    void onDeleteStation(boolean isSuccess,String errMsg);

    void onReqPostAddTagResult(boolean istSuccess, String errMsg, ItemHotTagInfo info);

    void onReqPostGetHotTagsResult(boolean isSuccess, String errMsg, List<ItemHotTagInfo> list);

    void onReqPostMatchTagResult(boolean isSuccess, String errMsg, List<ItemHotTagInfo> list);

    /**
     * The int flag comes back beside the uploaded URL, as the type argument does in the upload
     * callback of ReqPerCertInfoListener.
     */
    void onUploadIDPhotoResult(boolean isSuccess,String errMsg,String url,int flag);
}
