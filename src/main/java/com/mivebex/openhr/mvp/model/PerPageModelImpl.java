/*
 * Sends the personal-page requests for a member: the profile sections (basic info, work and
 * education history, achievements, expertise tags, sheet list), follow and unfollow, ID photo and
 * background upload, a join request, and two circle post lists. Each method posts the caller's
 * HttpParams to one fixed Url with OkGo. The JsonCallBack parses the reply into an ItemCommon
 * wrapper of the expected result type. A status of 0 is treated as success. Any other status
 * passes the server message with a null result, or only the message where the callback takes no
 * result. The class holds no state, so calls are independent and their results arrive later
 * through the listener.
 */
package com.mivebex.openhr.mvp.model;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.mivebex.openhr.R;
import com.mivebex.openhr.MiveBexApplication;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.CircleItem;
import com.mivebex.openhr.mvp.item.ItemAttentInfo;
import com.mivebex.openhr.mvp.item.ItemCommon;
import com.mivebex.openhr.mvp.item.ItemCommonTagInfo;
import com.mivebex.openhr.mvp.item.ItemInfoShare;
import com.mivebex.openhr.mvp.item.ItemPerAchieveInfo;
import com.mivebex.openhr.mvp.item.ItemPerBasicInfo;
import com.mivebex.openhr.mvp.item.ItemPerEduInfo;
import com.mivebex.openhr.mvp.item.ItemPerSheetListInfo;
import com.mivebex.openhr.mvp.item.ItemPerWorkExpInfo;
import com.mivebex.openhr.mvp.listener.PerPageListener;

import java.util.List;

/**
 * There are two error routes. The profile-section and post-list loaders send request failures to
 * loadDataFailed. Follow, unfollow, the two uploads and the join request send them to their own
 * result callback with false and the str_req_error text.
 */
public class PerPageModelImpl implements PerPageModel {

    @Override
    public void reqPerBasicInfo(HttpParams httpParams, final PerPageListener perPageListener) {
        // The generic type given to post must match the one given to JsonCallBack, because
        // onSuccess reads response.body() as that type. Here it is ItemCommon<ItemPerBasicInfo>, a
        // single object rather than a list.
        OkGo.<ItemCommon<ItemPerBasicInfo>>post(Url.URL_MEMBER_HOME_BASEINFO)
                .params(httpParams)
                .execute(new JsonCallBack<ItemCommon<ItemPerBasicInfo>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<ItemPerBasicInfo>> response) {
                        super.onSuccess(response);
                        ItemCommon<ItemPerBasicInfo> itemCommon = response.body();
                        // Status 0 is the success code. For example, a reply with status 1 and a
                        // message reaches the listener as (false, message, null), so the view can
                        // show the server's own text while getting no data.
                        if (itemCommon.getStatus() == 0) {
                            perPageListener.onReqPerBasicInfoResult(true, itemCommon.getMsg(), itemCommon.getResult());
                        } else {
                            perPageListener.onReqPerBasicInfoResult(false, itemCommon.getMsg(), null);
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<ItemPerBasicInfo>> response) {
                        super.onError(response);
                        // When the request fails, onReqPerBasicInfoResult is not called. The
                        // listener gets only the localized str_req_error text through
                        // loadDataFailed, the same callback every profile section uses, so a
                        // failure there cannot be traced to one section from the callback alone.
                        perPageListener.loadDataFailed(MiveBexApplication.getContext().getString(R.string.str_req_error));
                    }
                });
    }

    @Override
    public void reqPerWorkExpInfo(HttpParams httpParams, final PerPageListener perPageListener) {
        // Follows the same pattern as reqPerBasicInfo, but the result is a list of work-experience
        // entries. On status 0 the list is forwarded exactly as parsed, so an empty list reaches
        // the listener as an empty list, not as a failure.
        OkGo.<ItemCommon<List<ItemPerWorkExpInfo>>>post(Url.URL_MEMBER_HOME_WORKEXP)
                .params(httpParams)
                .execute(new JsonCallBack<ItemCommon<List<ItemPerWorkExpInfo>>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<List<ItemPerWorkExpInfo>>> response) {
                        super.onSuccess(response);
                        ItemCommon<List<ItemPerWorkExpInfo>> itemCommon = response.body();
                        // Only the status decides the branch, so a status-0 reply with a null
                        // result still arrives with the success flag true.
                        if (itemCommon.getStatus() == 0) {
                            perPageListener.onReqPerWorkExpInfoResult(true, itemCommon.getMsg(), itemCommon.getResult());
                        } else {
                            perPageListener.onReqPerWorkExpInfoResult(false, itemCommon.getMsg(), null);
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<List<ItemPerWorkExpInfo>>> response) {
                        super.onError(response);
                        perPageListener.loadDataFailed(MiveBexApplication.getContext().getString(R.string.str_req_error));
                    }
                });
    }

    @Override
    public void reqPerEduExpInfo(HttpParams httpParams, final PerPageListener perPageListener) {
        // Education entries follow the same status-0 rule and list forwarding. Failed requests go
        // to loadDataFailed like the other profile sections.
        OkGo.<ItemCommon<List<ItemPerEduInfo>>>post(Url.URL_MEMBER_HOME_EDUEXP)
                .params(httpParams)
                .execute(new JsonCallBack<ItemCommon<List<ItemPerEduInfo>>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<List<ItemPerEduInfo>>> response) {
                        super.onSuccess(response);
                        ItemCommon<List<ItemPerEduInfo>> itemCommon = response.body();
                        if (itemCommon.getStatus() == 0) {
                            perPageListener.onReqPerEduExpInfoResult(true, itemCommon.getMsg(), itemCommon.getResult());
                        } else {
                            perPageListener.onReqPerEduExpInfoResult(false, itemCommon.getMsg(), null);
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<List<ItemPerEduInfo>>> response) {
                        super.onError(response);
                        perPageListener.loadDataFailed(MiveBexApplication.getContext().getString(R.string.str_req_error));
                    }
                });
    }

    @Override
    public void reqPerAchieveInfo(HttpParams httpParams, final PerPageListener perPageListener) {
        // Achievements are fetched as a list from URL_MEMBER_HOME_ACHIEVE_INFO. Success and
        // failure are handled the same way as the other profile sections.
        OkGo.<ItemCommon<List<ItemPerAchieveInfo>>>post(Url.URL_MEMBER_HOME_ACHIEVE_INFO)
                .params(httpParams)
                .execute(new JsonCallBack<ItemCommon<List<ItemPerAchieveInfo>>>() {

                    @Override
                    public void onSuccess(Response<ItemCommon<List<ItemPerAchieveInfo>>> response) {
                        super.onSuccess(response);
                        ItemCommon<List<ItemPerAchieveInfo>> itemCommon = response.body();
                        if (itemCommon.getStatus() == 0) {
                            perPageListener.onReqPerAchieveInfoResult(true, itemCommon.getMsg(), itemCommon.getResult());
                        } else {
                            perPageListener.onReqPerAchieveInfoResult(false, itemCommon.getMsg(), null);
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<List<ItemPerAchieveInfo>>> response) {
                        super.onError(response);
                        perPageListener.loadDataFailed(MiveBexApplication.getContext().getString(R.string.str_req_error));
                    }
                });
    }

    @Override
    public void reqPerExpertiseInfo(HttpParams httpParams, final PerPageListener perPageListener) {
        // Expertise comes back as generic ItemCommonTagInfo tag items rather than a
        // profile-specific type. The listener receives them through onReqPerExpertiseInfoResult.
        OkGo.<ItemCommon<List<ItemCommonTagInfo>>>post(Url.URL_MEMBER_HOMEPAGE_EXPERTISE)
                .params(httpParams)
                .execute(new JsonCallBack<ItemCommon<List<ItemCommonTagInfo>>>() {

                    @Override
                    public void onSuccess(Response<ItemCommon<List<ItemCommonTagInfo>>> response) {
                        super.onSuccess(response);
                        ItemCommon<List<ItemCommonTagInfo>> itemCommon = response.body();
                        if (itemCommon.getStatus() == 0) {
                            perPageListener.onReqPerExpertiseInfoResult(true, itemCommon.getMsg(), itemCommon.getResult());
                        } else {
                            perPageListener.onReqPerExpertiseInfoResult(false, itemCommon.getMsg(), null);
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<List<ItemCommonTagInfo>>> response) {
                        super.onError(response);
                        perPageListener.loadDataFailed(MiveBexApplication.getContext().getString(R.string.str_req_error));
                    }
                });
    }

    @Override
    public void reqPerSheetListInfo(HttpParams httpParams, final PerPageListener perPageListener) {
        // The sheet list is the last profile section loaded this way, with request failures again
        // going to loadDataFailed.
        OkGo.<ItemCommon<List<ItemPerSheetListInfo>>>post(Url.URL_MEMBER_HOME_SHEET_LIST)
                .params(httpParams)
                .execute(new JsonCallBack<ItemCommon<List<ItemPerSheetListInfo>>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<List<ItemPerSheetListInfo>>> response) {
                        super.onSuccess(response);
                        ItemCommon<List<ItemPerSheetListInfo>> itemCommon = response.body();
                        if (itemCommon.getStatus() == 0) {
                            perPageListener.onReqPerSheetListInfoResult(true, itemCommon.getMsg(), itemCommon.getResult());
                        } else {
                            perPageListener.onReqPerSheetListInfoResult(false, itemCommon.getMsg(), null);
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<List<ItemPerSheetListInfo>>> response) {
                        super.onError(response);
                        perPageListener.loadDataFailed(MiveBexApplication.getContext().getString(R.string.str_req_error));
                    }
                });
    }


    @Override
    public void reqPerAttent(HttpParams httpParams, final PerPageListener perPageListener) {
        // The follow request reports request failures through onReqPerAttentResult, not
        // loadDataFailed. As a result, success, a refusal and a request error all reach the caller
        // through the one callback.
        OkGo.<ItemCommon<ItemAttentInfo>>post(Url.URL_ADD_ATTENT)
                .params(httpParams)
                .execute(new JsonCallBack<ItemCommon<ItemAttentInfo>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<ItemAttentInfo>> response) {
                        super.onSuccess(response);
                        ItemCommon<ItemAttentInfo> itemCommon = response.body();
                        if (itemCommon.getStatus() == 0) {
                            // On success the ItemAttentInfo result is handed over; on a refusal
                            // the listener gets null in its place.
                            perPageListener.onReqPerAttentResult(true, itemCommon.getMsg(), itemCommon.getResult());
                        } else {
                            perPageListener.onReqPerAttentResult(false, itemCommon.getMsg(), null);
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<ItemAttentInfo>> response) {
                        super.onError(response);
                        perPageListener.onReqPerAttentResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error), null);
                    }
                });
    }

    @Override
    public void reqPerDelAttent(HttpParams httpParams, final PerPageListener perPageListener) {
        // The raw ItemCommon type is used because only the status and message are read here. No
        // result payload is passed to onReqPerDelAttentResult in any branch.
        OkGo.<ItemCommon>post(Url.URL_DELETE_ATTENT)
                .params(httpParams)
                .execute(new JsonCallBack<ItemCommon>() {
                    @Override
                    public void onSuccess(Response<ItemCommon> response) {
                        super.onSuccess(response);
                        ItemCommon itemCommon = response.body();
                        if (itemCommon.getStatus() == 0) {
                            perPageListener.onReqPerDelAttentResult(true, itemCommon.getMsg());
                        } else {
                            perPageListener.onReqPerDelAttentResult(false, itemCommon.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon> response) {
                        super.onError(response);
                        // A request failure is reported as false with the generic str_req_error
                        // text, the same shape as a server refusal.
                        perPageListener.onReqPerDelAttentResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error));
                    }
                });
    }

    @Override
    public void uploadIDPhoto(HttpParams httpParams, final PerPageListener perPageListener) {
        // The HttpParams built by the caller are what carries the photo; this method adds nothing
        // to them before posting.
        OkGo.<ItemCommon>post(Url.URL_UPLOAD_ICONPATH)
                .params(httpParams)
                .execute(new JsonCallBack<ItemCommon>() {
                    @Override
                    public void onSuccess(Response<ItemCommon> response) {
                        super.onSuccess(response);
                        ItemCommon responseData = response.body();
                        if (responseData.getStatus() == 0) {
                            // The listener gets null as the result even on success. Only the flag
                            // and the server message carry the outcome.
                            perPageListener.onUploadIDPhotoResult(true, responseData.getMsg(), null);
                        } else {
                            perPageListener.onUploadIDPhotoResult(false, responseData.getMsg(), null);
                        }
                    }

                    @Override
                    public void uploadProgress(Progress progress) {
                        super.uploadProgress(progress);
                    }

                    @Override
                    public void onError(Response<ItemCommon> response) {
                        super.onError(response);
                        perPageListener.onUploadIDPhotoResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error), null);
                    }
                });
    }

    @Override
    public void updateBgPic(HttpParams httpParams, final PerPageListener perPageListener) {
        // The background picture posts to URL_UPDATE_BG_PIC but reports through
        // onUploadIDPhotoResult, the same callback uploadIDPhoto uses. A listener handling that
        // callback therefore receives the outcomes of both uploads.
        OkGo.<ItemCommon>post(Url.URL_UPDATE_BG_PIC)
                .params(httpParams)
                .execute(new JsonCallBack<ItemCommon>() {
                    @Override
                    public void onSuccess(Response<ItemCommon> response) {
                        super.onSuccess(response);
                        ItemCommon responseData = response.body();
                        if (responseData.getStatus() == 0) {
                            perPageListener.onUploadIDPhotoResult(true, responseData.getMsg(), null);
                        } else {
                            perPageListener.onUploadIDPhotoResult(false, responseData.getMsg(), null);
                        }
                    }

                    @Override
                    public void uploadProgress(Progress progress) {
                        super.uploadProgress(progress);
                    }

                    @Override
                    public void onError(Response<ItemCommon> response) {
                        super.onError(response);
                        // A request failure reaches onUploadIDPhotoResult as false with the
                        // str_req_error text and a null result.
                        perPageListener.onUploadIDPhotoResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error), null);
                    }
                });
    }


    @Override
    public void applyJoinWp(HttpParams httpParams, final PerPageListener perPageListener) {
        // The join request reports only a flag and a message. Request failures go through
        // applyJoinWpResult rather than loadDataFailed, so the caller always waits on that single
        // callback.
        OkGo.<ItemCommon>post(Url.URL_APPLY_JOINWP)
                .params(httpParams)
                .execute(new JsonCallBack<ItemCommon>() {
                    @Override
                    public void onSuccess(Response<ItemCommon> response) {
                        super.onSuccess(response);
                        ItemCommon itemCommon = response.body();
                        if (itemCommon.getStatus() == 0) {
                            perPageListener.applyJoinWpResult(true, itemCommon.getMsg());
                        } else {
                            perPageListener.applyJoinWpResult(false, itemCommon.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon> response) {
                        super.onError(response);
                        perPageListener.applyJoinWpResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error));
                    }
                });
    }

    @Override
    public void self(HttpParams httpParams, final PerPageListener perPageListener) {
        // Fetches the member's own circle posts as a list of CircleItem. A status other than 0
        // yields a null list, and request failures go to loadDataFailed.
        OkGo.<ItemCommon<List<CircleItem>>>post(Url.URL_SELF)
                .params(httpParams)
                .execute(new JsonCallBack<ItemCommon<List<CircleItem>>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<List<CircleItem>>> response) {
                        super.onSuccess(response);
                        ItemCommon<List<CircleItem>> itemCommon = response.body();
                        if (itemCommon.getStatus() == 0) {
                            perPageListener.selfResult(true, itemCommon.getMsg(), itemCommon.getResult());
                        } else {
                            perPageListener.selfResult(false, itemCommon.getMsg(), null);
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<List<CircleItem>>> response) {
                        super.onError(response);
                        perPageListener.loadDataFailed(MiveBexApplication.getContext().getString(R.string.str_req_error));
                    }
                });
    }

    @Override
    public void getSelfQuery(HttpParams httpParams, final PerPageListener perPageListener) {
        // Queries the member's own shared posts as ItemInfoShare items from URL_CIRCLE_SELFQUERY.
        // The status-0 rule and the loadDataFailed error route are the same as for the profile
        // loaders.
        OkGo.<ItemCommon<List<ItemInfoShare>>>post(Url.URL_CIRCLE_SELFQUERY)
                .params(httpParams)
                .execute(new JsonCallBack<ItemCommon<List<ItemInfoShare>>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<List<ItemInfoShare>>> response) {
                        super.onSuccess(response);
                        ItemCommon<List<ItemInfoShare>> itemCommon = response.body();
                        if (itemCommon.getStatus() == 0) {
                            perPageListener.onGetSelfQueryResult(true, itemCommon.getMsg(), itemCommon.getResult());
                        } else {
                            perPageListener.onGetSelfQueryResult(false, itemCommon.getMsg(), null);
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<List<ItemInfoShare>>> response) {
                        super.onError(response);
                        perPageListener.loadDataFailed(MiveBexApplication.getContext().getString(R.string.str_req_error));
                    }
                });
    }
}
