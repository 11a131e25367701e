/*
 * Loads and updates the parts of a company home page: basic info, business and product tags,
 * achievements, job postings, circle items and shares, follow and unfollow, and two image uploads.
 * Each method sends one asynchronous OkGo POST of the caller's HttpParams to a fixed Url constant
 * and reports to an EnpPageListener when the reply arrives. Status 0 in the ItemCommon reply means
 * success and carries the result, while any other status passes false and the server's msg with no
 * result. Request failures split two ways: the seven fetch methods send the localized
 * str_req_error text to loadDataFailed. attent, delAttent and both uploads instead report it
 * through their own result callback with false.
 */
package com.mivebex.openhr.mvp.model;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.mivebex.openhr.R;
import com.mivebex.openhr.MiveBexApplication;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.CircleItem;
import com.mivebex.openhr.mvp.item.ItemAttentInfo;
import com.mivebex.openhr.mvp.item.ItemCommon;
import com.mivebex.openhr.mvp.item.ItemCommonTagInfo;
import com.mivebex.openhr.mvp.item.ItemEnpBasicInfo;
import com.mivebex.openhr.mvp.item.ItemEnpPostListInfo;
import com.mivebex.openhr.mvp.item.ItemInfoShare;
import com.mivebex.openhr.mvp.item.ItemPerAchieveInfo;
import com.mivebex.openhr.mvp.listener.EnpPageListener;

import java.util.List;

/**
 * Has no fields, so one instance can serve the whole page. Each callback holds only the listener
 * given to the call that created it.
 */
public class EnpPageModelImpl implements EnpPageModel {
    @Override
    public void getEnpBasicInfo(HttpParams params, EnpPageListener enpPageListener) {
        // Basic info is one ItemEnpBasicInfo object, not a list. execute returns before any reply,
        // so the listener has not fired when this method returns.
        OkGo.<ItemCommon<ItemEnpBasicInfo>>post(Url.URL_HOME_ENTER_BASEINFO).params(params).execute(new JsonCallBack<ItemCommon<ItemEnpBasicInfo>>() {
            @Override
            public void onSuccess(Response<ItemCommon<ItemEnpBasicInfo>> response) {
                super.onSuccess(response);
                ItemCommon<ItemEnpBasicInfo> itemCommon = response.body();
                // Status 0 alone signals success. With status 2, say, the else branch runs and the
                // listener gets false, the server's msg and null.
                if (itemCommon.getStatus() == 0) {
                    enpPageListener.onGetEnpBasicInfoResult(true, itemCommon.getMsg(), itemCommon.getResult());
                } else {
                    enpPageListener.onGetEnpBasicInfoResult(false, itemCommon.getMsg(), null);
                }
            }

            @Override
            public void onError(Response<ItemCommon<ItemEnpBasicInfo>> response) {
                super.onError(response);
                // A failed request does not call onGetEnpBasicInfoResult but the shared
                // loadDataFailed. Code that waits only on the result callback hears nothing when
                // the request itself fails.
                enpPageListener.loadDataFailed(MiveBexApplication.getContext().getString(R.string.str_req_error));
            }
        });
    }

    @Override
    public void getEnpBusinessInfo(HttpParams params, EnpPageListener enpPageListener) {
        // Same endpoint and reply shape as the business fetch in the edit model. Failures, though,
        // go to loadDataFailed instead of the result callback.
        OkGo.<ItemCommon<List<ItemCommonTagInfo>>>post(Url.URL_HOMEPAGE_BUSINESS).params(params).execute(new JsonCallBack<ItemCommon<List<ItemCommonTagInfo>>>() {
            @Override
            public void onSuccess(Response<ItemCommon<List<ItemCommonTagInfo>>> response) {
                super.onSuccess(response);
                ItemCommon<List<ItemCommonTagInfo>> itemCommon = response.body();
                // On success the tag list goes to onGetEnpBusinessInfoResult. A non-zero status
                // sends null there, so the listener never gets a list together with a false flag.
                if (itemCommon.getStatus() == 0) {
                    enpPageListener.onGetEnpBusinessInfoResult(true, itemCommon.getMsg(), itemCommon.getResult());
                } else {
                    enpPageListener.onGetEnpBusinessInfoResult(false, itemCommon.getMsg(), null);
                }
            }

            @Override
            public void onError(Response<ItemCommon<List<ItemCommonTagInfo>>> response) {
                super.onError(response);
                // Same generic error text as every other fetch. Because loadDataFailed carries no
                // sign of which request failed, it cannot tell business, product or any other
                // fetch apart.
                enpPageListener.loadDataFailed(MiveBexApplication.getContext().getString(R.string.str_req_error));
            }
        });
    }

    @Override
    public void getEnpProductInfo(HttpParams params, EnpPageListener enpPageListener) {
        // Product tags reuse ItemCommonTagInfo and go to onGetEnpProductInfoResult.
        OkGo.<ItemCommon<List<ItemCommonTagInfo>>>post(Url.URL_HOMEPAGE_PRODUCT).params(params).execute(new JsonCallBack<ItemCommon<List<ItemCommonTagInfo>>>() {
            @Override
            public void onSuccess(Response<ItemCommon<List<ItemCommonTagInfo>>> response) {
                super.onSuccess(response);
                ItemCommon<List<ItemCommonTagInfo>> itemCommon = response.body();
                if (itemCommon.getStatus() == 0) {
                    enpPageListener.onGetEnpProductInfoResult(true, itemCommon.getMsg(), itemCommon.getResult());
                } else {
                    enpPageListener.onGetEnpProductInfoResult(false, itemCommon.getMsg(), null);
                }
            }

            @Override
            public void onError(Response<ItemCommon<List<ItemCommonTagInfo>>> response) {
                super.onError(response);
                enpPageListener.loadDataFailed(MiveBexApplication.getContext().getString(R.string.str_req_error));
            }
        });
    }

    @Override
    public void getEnpAchieveInfo(HttpParams params, EnpPageListener enpPageListener) {
        // Achievements are parsed as a list of ItemPerAchieveInfo. Success, or a non-zero status
        // with null, goes to onGetEnpAchieveInfoResult, and a failed request goes to
        // loadDataFailed.
        OkGo.<ItemCommon<List<ItemPerAchieveInfo>>>post(Url.URL_HOMEPAGE_ACHIEVE_INFO).params(params).execute(new JsonCallBack<ItemCommon<List<ItemPerAchieveInfo>>>() {
            @Override
            public void onSuccess(Response<ItemCommon<List<ItemPerAchieveInfo>>> response) {
                super.onSuccess(response);
                ItemCommon<List<ItemPerAchieveInfo>> itemCommon = response.body();
                if (itemCommon.getStatus() == 0) {
                    enpPageListener.onGetEnpAchieveInfoResult(true, itemCommon.getMsg(), itemCommon.getResult());
                } else {
                    enpPageListener.onGetEnpAchieveInfoResult(false, itemCommon.getMsg(), null);
                }
            }

            @Override
            public void onError(Response<ItemCommon<List<ItemPerAchieveInfo>>> response) {
                super.onError(response);
                enpPageListener.loadDataFailed(MiveBexApplication.getContext().getString(R.string.str_req_error));
            }
        });

    }

    @Override
    public void getEnpRecruitInfo(HttpParams params, EnpPageListener enpPageListener) {
        // Recruitment entries come back as a list of ItemEnpPostListInfo for
        // onGetEnpRecruitInfoResult.
        OkGo.<ItemCommon<List<ItemEnpPostListInfo>>>post(Url.URL_HOMEPAGE_RECRUIT).params(params).execute(new JsonCallBack<ItemCommon<List<ItemEnpPostListInfo>>>() {
            @Override
            public void onSuccess(Response<ItemCommon<List<ItemEnpPostListInfo>>> response) {
                super.onSuccess(response);
                ItemCommon<List<ItemEnpPostListInfo>> itemCommon = response.body();
                if (itemCommon.getStatus() == 0) {
                    enpPageListener.onGetEnpRecruitInfoResult(true, itemCommon.getMsg(), itemCommon.getResult());
                } else {
                    enpPageListener.onGetEnpRecruitInfoResult(false, itemCommon.getMsg(), null);
                }
            }

            @Override
            public void onError(Response<ItemCommon<List<ItemEnpPostListInfo>>> response) {
                super.onError(response);
                enpPageListener.loadDataFailed(MiveBexApplication.getContext().getString(R.string.str_req_error));
            }
        });
    }

    @Override
    public void getSelf(HttpParams params, EnpPageListener enpPageListener) {
        // Expects a list of CircleItem from URL_SELF, delivered to onGetSelfResult.
        OkGo.<ItemCommon<List<CircleItem>>>post(Url.URL_SELF).params(params).execute(new JsonCallBack<ItemCommon<List<CircleItem>>>() {
            @Override
            public void onSuccess(Response<ItemCommon<List<CircleItem>>> response) {
                super.onSuccess(response);
                ItemCommon<List<CircleItem>> itemCommon = response.body();
                if (itemCommon.getStatus() == 0) {
                    enpPageListener.onGetSelfResult(true, itemCommon.getMsg(), itemCommon.getResult());
                } else {
                    enpPageListener.onGetSelfResult(false, itemCommon.getMsg(), null);
                }
            }

            @Override
            public void onError(Response<ItemCommon<List<CircleItem>>> response) {
                super.onError(response);
                enpPageListener.loadDataFailed(MiveBexApplication.getContext().getString(R.string.str_req_error));
            }
        });
    }

    @Override
    public void getSelfQuery(HttpParams params, EnpPageListener enpPageListener) {
        // Reads a list of ItemInfoShare, a different item type from getSelf, so the two results
        // cannot stand in for each other.
        OkGo.<ItemCommon<List<ItemInfoShare>>>post(Url.URL_CIRCLE_SELFQUERY).params(params).execute(new JsonCallBack<ItemCommon<List<ItemInfoShare>>>() {
            @Override
            public void onSuccess(Response<ItemCommon<List<ItemInfoShare>>> response) {
                super.onSuccess(response);
                ItemCommon<List<ItemInfoShare>> itemCommon = response.body();
                if (itemCommon.getStatus() == 0) {
                    enpPageListener.onGetSelfQueryResult(true, itemCommon.getMsg(), itemCommon.getResult());
                } else {
                    enpPageListener.onGetSelfQueryResult(false, itemCommon.getMsg(), null);
                }
            }

            @Override
            public void onError(Response<ItemCommon<List<ItemInfoShare>>> response) {
                super.onError(response);
                enpPageListener.loadDataFailed(MiveBexApplication.getContext().getString(R.string.str_req_error));
            }
        });
    }

    @Override
    public void attent(HttpParams params, EnpPageListener enpPageListener) {
        // Following returns one ItemAttentInfo on success. Unlike the fetches, a failed request
        // comes back through onAttentResult with false and null rather than through
        // loadDataFailed.
        OkGo.<ItemCommon<ItemAttentInfo>>post(Url.URL_ADD_ATTENT).params(params).execute(new JsonCallBack<ItemCommon<ItemAttentInfo>>() {
            @Override
            public void onSuccess(Response<ItemCommon<ItemAttentInfo>> response) {
                super.onSuccess(response);
                ItemCommon<ItemAttentInfo> itemCommon = response.body();
                if (itemCommon.getStatus() == 0) {
                    // The returned ItemAttentInfo is handed over only when status is 0, and every
                    // other path gives null.
                    enpPageListener.onAttentResult(true, itemCommon.getMsg(), itemCommon.getResult());
                } else {
                    enpPageListener.onAttentResult(false, itemCommon.getMsg(), null);
                }
            }

            @Override
            public void onError(Response<ItemCommon<ItemAttentInfo>> response) {
                super.onError(response);
                enpPageListener.onAttentResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error), null);
            }
        });
    }

    @Override
    public void delAttent(HttpParams params, EnpPageListener enpPageListener) {
        // Unfollowing uses raw ItemCommon and reads only status and msg, so onDelAttentResult has
        // no payload on any path.
        OkGo.<ItemCommon>post(Url.URL_DELETE_ATTENT).params(params).execute(new JsonCallBack<ItemCommon>() {
            @Override
            public void onSuccess(Response<ItemCommon> response) {
                super.onSuccess(response);
                ItemCommon itemCommon = response.body();
                if (itemCommon.getStatus() == 0) {
                    enpPageListener.onDelAttentResult(true, itemCommon.getMsg());
                } else {
                    enpPageListener.onDelAttentResult(false, itemCommon.getMsg());
                }
            }

            @Override
            public void onError(Response<ItemCommon> response) {
                super.onError(response);
                enpPageListener.onDelAttentResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error));
            }
        });
    }

    @Override
    public void uploadIDPhoto(HttpParams params, EnpPageListener enpPageListener) {
        // Only status and msg of the reply are used. The listener's third argument is null on
        // every path, success included.
        OkGo.<ItemCommon>post(Url.URL_UPLOAD_ICONPATH).params(params).execute(new JsonCallBack<ItemCommon>() {
            @Override
            public void onSuccess(Response<ItemCommon> response) {
                super.onSuccess(response);
                ItemCommon itemCommon = response.body();
                if (itemCommon.getStatus() == 0) {
                    enpPageListener.onUploadIDPhotoResult(true, itemCommon.getMsg(), null);
                } else {
                    enpPageListener.onUploadIDPhotoResult(false, itemCommon.getMsg(), null);
                }

            }

            // Only calls the base implementation, so no progress value reaches the listener from
            // this method.
            @Override
            public void uploadProgress(Progress progress) {
                super.uploadProgress(progress);
            }

            @Override
            public void onError(Response<ItemCommon> response) {
                super.onError(response);
                enpPageListener.onUploadIDPhotoResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error), null);

            }
        });

    }

    @Override
    public void updateBgPic(HttpParams params, EnpPageListener enpPageListener) {
        // Reports through onUploadIDPhotoResult, the same callback uploadIDPhoto uses. A listener
        // that starts both at once cannot tell the results apart from the callback alone.
        OkGo.<ItemCommon>post(Url.URL_UPDATE_BG_PIC).params(params).execute(new JsonCallBack<ItemCommon>() {
            @Override
            public void onSuccess(Response<ItemCommon> response) {
                super.onSuccess(response);
                ItemCommon itemCommon = response.body();
                if (itemCommon.getStatus() == 0) {
                    enpPageListener.onUploadIDPhotoResult(true, itemCommon.getMsg(), null);
                } else {
                    enpPageListener.onUploadIDPhotoResult(false, itemCommon.getMsg(), null);
                }

            }

            // As in uploadIDPhoto, progress goes no further than the base callback.
            @Override
            public void uploadProgress(Progress progress) {
                super.uploadProgress(progress);
            }

            @Override
            public void onError(Response<ItemCommon> response) {
                super.onError(response);
                // A failed request reports false with the generic error string and null, the same
                // signature as a non-zero status.
                enpPageListener.onUploadIDPhotoResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error), null);

            }
        });

    }


}
