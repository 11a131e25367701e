/*
 * Sends the job-post screen's server requests and reports each outcome to a
 * ReqStationPostListener. The requests save and delete a post, upload a photo, fetch hot, matching
 * and in-use tags, add a tag and load a post's details. Each method builds an OkGo POST to its own
 * Url constant with the caller's HttpParams, starts it asynchronously and returns before any reply
 * arrives. The reply is read as an ItemCommon envelope, and a status of 0 is the only success: it
 * forwards the envelope's message and, where there is one, its result. Any other status forwards
 * the server message, usually with a null result, and failures OkGo sends to onError report false
 * with the shared str_req_error text. The class keeps no state, so calls may overlap and their
 * callbacks can come back in any order.
 */
package com.mivebex.openhr.mvp.model;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.mivebex.openhr.R;
import com.mivebex.openhr.MiveBexApplication;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemCommon;
import com.mivebex.openhr.mvp.item.ItemCommonTagInfo;
import com.mivebex.openhr.mvp.item.ItemHotTagInfo;
import com.mivebex.openhr.mvp.item.ItemImageUrl;
import com.mivebex.openhr.mvp.item.ItemStationInfo;
import com.mivebex.openhr.mvp.listener.ReqStationPostListener;

import java.util.List;

public class StationPostModelImpl implements StationPostModel {

    /**
     * 发布岗位信息
     * @param params
     * @param reqStationPostListener
     */
    @Override
    public void addJobInfo(HttpParams params, final ReqStationPostListener reqStationPostListener) {
        // Uses the raw ItemCommon type because only the status and message are read. The listener
        // gets (true, msg) for status 0 and (false, msg) otherwise, so the server's text reaches
        // the caller on both paths.
        PostRequest<ItemCommon> postRequest= OkGo.<ItemCommon>post(Url.URL_SAVE_STATION_INFO).params(params);
        postRequest.execute(new JsonCallBack<ItemCommon>(){
            @Override
            public void onSuccess(Response<ItemCommon> response) {
                super.onSuccess(response);
                ItemCommon jsonResult = response.body();
                // Status 0 is the only success code. For example, a reply with status 1 and
                // message "x" reaches the listener as (false, "x").
                if(jsonResult.getStatus() == 0){
                    reqStationPostListener.onAddJobInfoResults(true,jsonResult.getMsg());
                }else {
                    reqStationPostListener.onAddJobInfoResults(false,jsonResult.getMsg());
                }
            }

            @Override
            public void onError(Response<ItemCommon> response) {
                super.onError(response);
                // This path has no server envelope, so the message comes from the localized
                // str_req_error resource, read through the application context.
                reqStationPostListener.onAddJobInfoResults(false, MiveBexApplication.getContext().getString(R.string.str_req_error));
            }
        });
    }

    /**
     * 上传照片
     * @param params
     * @param reqStationPostListener
     */
    @Override
    public void uploadIDPhoto(HttpParams params, final ReqStationPostListener reqStationPostListener, final int kind)   {
        // retryCount(5) asks OkGo to retry the upload up to five more times on connection failure
        // before onError fires. On success, the reply's result is expected to carry the uploaded
        // image's URL.
        PostRequest<ItemCommon<ItemImageUrl>> postRequest= OkGo.<ItemCommon<ItemImageUrl>>post(Url.URL_UPLOAD_FILE).retryCount(5).params(params);
        // kind is never sent to the server. It is captured and handed back unchanged in every
        // callback, so the listener can match each reply to the request that carried that value.
        postRequest.execute(new JsonCallBack<ItemCommon<ItemImageUrl>>() {
            @Override
            public void onSuccess(Response<ItemCommon<ItemImageUrl>> response) {
                super.onSuccess(response);
                ItemCommon<ItemImageUrl> jsonResult = response.body();
                if(jsonResult.getStatus() == 0){
                    // On success, getResult() is dereferenced to read getImgUrl, so a status-0
                    // reply must include a result object. Both failure paths pass a null URL
                    // instead.
                    reqStationPostListener.onUploadIDPhotoResult(true,jsonResult.getMsg(),jsonResult.getResult().getImgUrl(),kind);
                }else {
                    reqStationPostListener.onUploadIDPhotoResult(false,jsonResult.getMsg(),null,kind);
                }
            }

            @Override
            public void onError(Response<ItemCommon<ItemImageUrl>> response) {
                super.onError(response);
                reqStationPostListener.onUploadIDPhotoResult(false,MiveBexApplication.getContext().getString(R.string.str_req_error),null,kind);
            }
        });
    }

    /**
     * 获取热门标签
     * @param params
     * @param reqStationPostListener
     */
    @Override
    public void reqPostGetHotTags(HttpParams params, final ReqStationPostListener reqStationPostListener) {
        // Hot tags come back as a list of ItemHotTagInfo. On any failure the listener receives
        // null rather than an empty list, so callers need a null check before iterating.
        PostRequest<ItemCommon<List<ItemHotTagInfo>>> postRequest= OkGo.<ItemCommon<List<ItemHotTagInfo>>>post(Url.URL_GET_HOT_TAGS).params(params);
        postRequest.execute(new JsonCallBack<ItemCommon<List<ItemHotTagInfo>>>() {
            @Override
            public void onSuccess(Response<ItemCommon<List<ItemHotTagInfo>>> response) {
                super.onSuccess(response);
                ItemCommon<List<ItemHotTagInfo>> jsonResult = response.body();
                if(jsonResult.getStatus() == 0){
                    reqStationPostListener.onReqPostGetHotTagsResult(true,jsonResult.getMsg(),jsonResult.getResult());
                }else {
                    reqStationPostListener.onReqPostGetHotTagsResult(false,jsonResult.getMsg(),null);
                }
            }

            @Override
            public void onError(Response<ItemCommon<List<ItemHotTagInfo>>> response) {
                super.onError(response);
                reqStationPostListener.onReqPostGetHotTagsResult(false,MiveBexApplication.getContext().getString(R.string.str_req_error),null);
            }
        });
    }

    /**
     * 添加标签
     * @param params
     * @param reqStationPostListener
     */
    @Override
    public void reqPostAddTag(HttpParams params, final ReqStationPostListener reqStationPostListener) {
        // Adding a tag returns the single created ItemHotTagInfo rather than a list. It is
        // forwarded on status 0 and replaced by null on both failure paths.
        PostRequest<ItemCommon<ItemHotTagInfo>> postRequest= OkGo.<ItemCommon<ItemHotTagInfo>>post(Url.URL_ADD_TAG).params(params);
        postRequest.execute(new JsonCallBack<ItemCommon<ItemHotTagInfo>>() {
            @Override
            public void onSuccess(Response<ItemCommon<ItemHotTagInfo>> response) {
                super.onSuccess(response);
                ItemCommon<ItemHotTagInfo> jsonResult = response.body();
                if(jsonResult.getStatus() == 0){
                    reqStationPostListener.onReqPostAddTagResult(true,jsonResult.getMsg(),jsonResult.getResult());
                }else {
                    reqStationPostListener.onReqPostAddTagResult(false,jsonResult.getMsg(),null);
                }
            }

            @Override
            public void onError(Response<ItemCommon<ItemHotTagInfo>> response) {
                super.onError(response);
                reqStationPostListener.onReqPostAddTagResult(false,MiveBexApplication.getContext().getString(R.string.str_req_error),null);
            }
        });
    }

    /**
     * 查询匹配标签
     * @param params
     * @param reqStationPostListener
     */
    @Override
    public void reqPostMatchTag(HttpParams params, final ReqStationPostListener reqStationPostListener) {
        // Uses the same list type as the hot-tag request but posts to the matching-tag endpoint,
        // with the caller's params sent unchanged.
        PostRequest<ItemCommon<List<ItemHotTagInfo>>> postRequest= OkGo.<ItemCommon<List<ItemHotTagInfo>>>post(Url.URL_GET_MATCH_TAGS).params(params);
        postRequest.execute(new JsonCallBack<ItemCommon<List<ItemHotTagInfo>>>() {
            @Override
            public void onSuccess(Response<ItemCommon<List<ItemHotTagInfo>>> response) {
                super.onSuccess(response);
                ItemCommon<List<ItemHotTagInfo>> jsonResult = response.body();
                if(jsonResult.getStatus() == 0){
                    reqStationPostListener.onReqPostMatchTagResult(true,jsonResult.getMsg(),jsonResult.getResult());
                }else {
                    // Unlike the other handlers here, a non-zero status still forwards
                    // getResult(). On a server-side failure the listener may therefore receive a
                    // list, an empty list or null, depending on the reply. Only the onError path
                    // always sends null.
                    reqStationPostListener.onReqPostMatchTagResult(false,jsonResult.getMsg(),jsonResult.getResult());
                }
            }

            @Override
            public void onError(Response<ItemCommon<List<ItemHotTagInfo>>> response) {
                super.onError(response);
                reqStationPostListener.onReqPostMatchTagResult(false,MiveBexApplication.getContext().getString(R.string.str_req_error),null);
            }
        });
    }

    /**
     * 获取岗位详情
     * @param params
     * @param reqStationPostListener
     */
    @Override
    public void getStationDetail(HttpParams params, final ReqStationPostListener reqStationPostListener) {
        // Loads one post's ItemStationInfo from the recruit-info endpoint. The listener gets
        // (true, msg, info) for status 0 and a null info in every other case.
        PostRequest<ItemCommon<ItemStationInfo>> postRequest= OkGo.<ItemCommon<ItemStationInfo>>post(Url.URL_GET_RECRUIT_INFO).params(params);
        postRequest.execute(new JsonCallBack<ItemCommon<ItemStationInfo>>() {
            @Override
            public void onSuccess(Response<ItemCommon<ItemStationInfo>> response) {
                super.onSuccess(response);
                ItemCommon<ItemStationInfo> jsonResult = response.body();
                if(jsonResult.getStatus() == 0){
                    reqStationPostListener.onGetStationDetail(true,jsonResult.getMsg(),jsonResult.getResult());
                }else {
                    reqStationPostListener.onGetStationDetail(false,jsonResult.getMsg(),null);
                }
            }

            @Override
            public void onError(Response<ItemCommon<ItemStationInfo>> response) {
                super.onError(response);
                reqStationPostListener.onGetStationDetail(false,MiveBexApplication.getContext().getString(R.string.str_req_error),null);
            }
        });
    }

    /**
     * Fetches the in-use tags as ItemCommonTagInfo entries, a different item type from the hot and
     * matching tag lists. It reports through onGetTagUseList under the same status-0 rule, with
     * null on failure.
     */
    @Override
    public void getTagUseList(HttpParams params, final ReqStationPostListener postListener) {
        PostRequest<ItemCommon<List<ItemCommonTagInfo>>> postRequest= OkGo.<ItemCommon<List<ItemCommonTagInfo>>>post(Url.URL_GET_TAG_USE_LIST).params(params);
        postRequest.execute(new JsonCallBack<ItemCommon<List<ItemCommonTagInfo>>>() {
            @Override
            public void onSuccess(Response<ItemCommon<List<ItemCommonTagInfo>>> response) {
                super.onSuccess(response);
                ItemCommon<List<ItemCommonTagInfo>> jsonResult = response.body();
                if(jsonResult.getStatus() == 0){
                    postListener.onGetTagUseList(true,jsonResult.getMsg(),jsonResult.getResult());
                }else {
                    postListener.onGetTagUseList(false,jsonResult.getMsg(),null);
                }
            }

            @Override
            public void onError(Response<ItemCommon<List<ItemCommonTagInfo>>> response) {
                super.onError(response);
                postListener.onGetTagUseList(false,MiveBexApplication.getContext().getString(R.string.str_req_error),null);
            }
        });
    }

    /**
     * Like addJobInfo, reads only the status and message. Success and failure both carry a message
     * string and no payload.
     */
    @Override
    public void deleteStation(HttpParams params, final ReqStationPostListener reqStationPostListener) {
        PostRequest<ItemCommon> postRequest= OkGo.<ItemCommon>post(Url.URL_DELETE_STATION_INFO).params(params);
        postRequest.execute(new JsonCallBack<ItemCommon>() {
            @Override
            public void onSuccess(Response<ItemCommon> response) {
                super.onSuccess(response);
                ItemCommon jsonResult = response.body();
                if(jsonResult.getStatus() == 0){
                    reqStationPostListener.onDeleteStation(true,jsonResult.getMsg());
                }else {
                    reqStationPostListener.onDeleteStation(false,jsonResult.getMsg());
                }
            }

            @Override
            public void onError(Response<ItemCommon> response) {
                super.onError(response);
                reqStationPostListener.onDeleteStation(false, MiveBexApplication.getContext().getString(R.string.str_req_error));
            }
        });
    }
}
