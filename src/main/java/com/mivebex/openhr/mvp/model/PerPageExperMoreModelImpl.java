/*
 * Implements the tag requests as OkGo POSTs, one endpoint per method, each answered through its
 * own callback on the listener passed in. Nothing is stored between calls, so none of the methods
 * depends on another having run first. In the ItemCommon envelope, status 0 means success and the
 * payload is forwarded. Other statuses pass the server message, and onError passes the generic
 * request-error string with a null payload.
 */
package com.mivebex.openhr.mvp.model;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.mivebex.openhr.R;
import com.mivebex.openhr.MiveBexApplication;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemCommon;
import com.mivebex.openhr.mvp.item.ItemCommonTagInfo;
import com.mivebex.openhr.mvp.item.ItemHotTagInfo;
import com.mivebex.openhr.mvp.listener.ReqPerSeeMoreExperListener;

import java.util.List;

public class PerPageExperMoreModelImpl implements PerPageExperMoreModel{


    /**
     * Loads the member's expertise from the homepage-expertise endpoint as a list of
     * ItemCommonTagInfo.
     */
    @Override
    public void reqPerExper(HttpParams params,final ReqPerSeeMoreExperListener reqPerSeeMoreExperListener) {
        OkGo.<ItemCommon<List<ItemCommonTagInfo>>>post(Url.URL_MEMBER_HOMEPAGE_EXPERTISE).
                params(params)
                .execute(new JsonCallBack<ItemCommon<List<ItemCommonTagInfo>>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<List<ItemCommonTagInfo>>> response) {
                        super.onSuccess(response);
                        ItemCommon<List<ItemCommonTagInfo>> data=response.body();
                        // For example, status 0 gives (true, msg, list) and status 2 gives (false,
                        // msg, null), so on this path a failed reply never carries a list.
                        if(data.getStatus()==0){
                            reqPerSeeMoreExperListener.onReqPerExperResult(true,data.getMsg(),data.getResult());
                        }else{
                            reqPerSeeMoreExperListener.onReqPerExperResult(false,data.getMsg(),null);
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<List<ItemCommonTagInfo>>> response) {
                        super.onError(response);
                        reqPerSeeMoreExperListener.onReqPerExperResult(false,MiveBexApplication.getContext().getString(R.string.str_req_error),null);
                    }

                });

    }

    /**
     * Hot tags are typed as ItemHotTagInfo, not the ItemCommonTagInfo used for the member's own
     * expertise list.
     */
    @Override
    public void reqPerGetHotTags(HttpParams params,final ReqPerSeeMoreExperListener reqPerSeeMoreExperListener) {
        OkGo.<ItemCommon<List<ItemHotTagInfo>>>post(Url.URL_GET_HOT_TAGS).
                params(params)
                .execute(new JsonCallBack<ItemCommon<List<ItemHotTagInfo>>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<List<ItemHotTagInfo>>> response) {
                        super.onSuccess(response);
                        ItemCommon<List<ItemHotTagInfo>> data=response.body();
                        if(data.getStatus()==0){
                            reqPerSeeMoreExperListener.onReqPerGetHotTagsResult(true,data.getMsg(),data.getResult());
                        }else{
                            reqPerSeeMoreExperListener.onReqPerGetHotTagsResult(false,data.getMsg(),null);
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<List<ItemHotTagInfo>>> response) {
                        super.onError(response);
                        reqPerSeeMoreExperListener.onReqPerGetHotTagsResult(false,MiveBexApplication.getContext().getString(R.string.str_req_error),null);
                    }
                });
    }

    /**
     * Creating a tag returns a single ItemHotTagInfo, which is passed to onReqPerAddTagResult on
     * success.
     */
    @Override
    public void reqPerAddTag(HttpParams params,final ReqPerSeeMoreExperListener reqPerSeeMoreExperListener) {
        OkGo.<ItemCommon<ItemHotTagInfo>>post(Url.URL_ADD_TAG)
                .params(params)
                .execute(new JsonCallBack<ItemCommon<ItemHotTagInfo>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<ItemHotTagInfo>> response) {
                        super.onSuccess(response);
                        ItemCommon<ItemHotTagInfo> data=response.body();
                        if(data.getStatus()==0){
                            reqPerSeeMoreExperListener.onReqPerAddTagResult(true,data.getMsg(),data.getResult());
                        }else{
                            reqPerSeeMoreExperListener.onReqPerAddTagResult(false,data.getMsg(),null);
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<ItemHotTagInfo>> response) {
                        super.onError(response);
                        reqPerSeeMoreExperListener.onReqPerAddTagResult(false,MiveBexApplication.getContext().getString(R.string.str_req_error),null);
                    }
                });
    }

    /**
     * The reply to adding a tag for use is a list of ItemCommonTagInfo, so the listener receives a
     * list rather than the single tag that was sent.
     */
    @Override
    public void reqPerAddTagUse(HttpParams params,final ReqPerSeeMoreExperListener reqPerSeeMoreExperListener) {
        OkGo.<ItemCommon<List<ItemCommonTagInfo>>>post(Url.URL_ADD_TAG_USE).
                params(params)
                .execute(new JsonCallBack<ItemCommon<List<ItemCommonTagInfo>>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<List<ItemCommonTagInfo>>> response) {
                        super.onSuccess(response);
                        final ItemCommon<List<ItemCommonTagInfo>> data=response.body();
                        if(data.getStatus()==0){
                            reqPerSeeMoreExperListener.onReqPerAddTagUseResult(true,data.getMsg(),data.getResult());
                        }else{
                            reqPerSeeMoreExperListener.onReqPerAddTagUseResult(false,data.getMsg(),null);
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<List<ItemCommonTagInfo>>> response) {
                        super.onError(response);
                        reqPerSeeMoreExperListener.onReqPerAddTagUseResult(false,MiveBexApplication.getContext().getString(R.string.str_req_error),null);
                    }
                });
    }

    /**
     * The delete reply is a raw ItemCommon with no payload, so onReqPerDeleteTag gets only the
     * flag and the message.
     */
    @Override
    public void reqPerDeleteTag(HttpParams params,final ReqPerSeeMoreExperListener reqPerSeeMoreExperListener) {
        OkGo.<ItemCommon>post(Url.URL_DELETE_TAG)
                .params(params)
                .execute(new JsonCallBack<ItemCommon>() {
                    @Override
                    public void onSuccess(Response<ItemCommon> response) {
                        super.onSuccess(response);
                        ItemCommon data=response.body();
                        if(data.getStatus()==0){
                            reqPerSeeMoreExperListener.onReqPerDeleteTag(true,data.getMsg());
                        }else{
                            reqPerSeeMoreExperListener.onReqPerDeleteTag(false,data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon> response) {
                        super.onError(response);
                        reqPerSeeMoreExperListener.onReqPerDeleteTag(false,MiveBexApplication.getContext().getString(R.string.str_req_error));
                    }
                });
    }

    /**
     * Matching tags come back as a list of ItemHotTagInfo, the same shape as the hot-tag list.
     */
    @Override
    public void getMatchTags(HttpParams params, final ReqPerSeeMoreExperListener reqPerSeeMoreExperListener) {
        OkGo.<ItemCommon<List<ItemHotTagInfo>>>post(Url.URL_GET_MATCH_TAGS)
                .params(params)
                .execute(new JsonCallBack<ItemCommon<List<ItemHotTagInfo>>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<List<ItemHotTagInfo>>> response) {
                        super.onSuccess(response);
                        ItemCommon<List<ItemHotTagInfo>> data=response.body();
                        if(data.getStatus()==0){
                            reqPerSeeMoreExperListener.onGetMatchTagsResult(true,data.getMsg(),data.getResult());
                        }else{
                            // Unlike the other failure branches in this class, this one forwards
                            // the server's result with false, so the listener may receive a list
                            // even when the status is non-zero.
                            reqPerSeeMoreExperListener.onGetMatchTagsResult(false,data.getMsg(),data.getResult());
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<List<ItemHotTagInfo>>> response) {
                        super.onError(response);
                        // The error path still passes null, because no reply body is read here.
                        reqPerSeeMoreExperListener.onGetMatchTagsResult(false,MiveBexApplication.getContext().getString(R.string.str_req_error),null);
                    }
                });
    }


}
