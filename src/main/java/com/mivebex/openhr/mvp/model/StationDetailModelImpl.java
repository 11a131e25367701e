/*
 * Implements StationDetailModel by posting each request's HttpParams to its own Url endpoint with
 * OkGo and reporting the parsed ItemCommon reply to the given ReqStationDetailListener. The
 * handling matches SheetPostModelImpl. Status 0 passes true, the message and any result; another
 * status passes false, the message and null; onError passes false and the str_req_error string.
 * Nothing is stored between calls. Each anonymous callback captures the listener and calls it
 * after execute has returned.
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
import com.mivebex.openhr.mvp.item.ItemStationInfo;
import com.mivebex.openhr.mvp.listener.ReqStationDetailListener;

import java.util.List;

public class StationDetailModelImpl implements StationDetailModel {
    /**
     * Loads one station's info from URL_GET_RECRUIT_INFO as an ItemStationInfo, passed to the
     * listener only when status is 0.
     */
    @Override
    public void reqStationDetail(HttpParams httpParams, final ReqStationDetailListener reqStationDetailListener) {
        OkGo.<ItemCommon<ItemStationInfo>>post(Url.URL_GET_RECRUIT_INFO).params(httpParams).execute(new JsonCallBack<ItemCommon<ItemStationInfo>>(){

            @Override
            public void onSuccess(Response<ItemCommon<ItemStationInfo>> response) {
                super.onSuccess(response);
                ItemCommon<ItemStationInfo> itemCommon = response.body();
                // For example, a reply with status 2 and message m becomes
                // onReqStationDetailResult(false, m, null), so the screen never receives a partial
                // ItemStationInfo on failure.
                if (itemCommon.getStatus() == 0) {
                    reqStationDetailListener.onReqStationDetailResult(true, itemCommon.getMsg(), itemCommon.getResult());
                } else {
                    reqStationDetailListener.onReqStationDetailResult(false, itemCommon.getMsg(), null);
                }
            }

            @Override
            public void onError(Response<ItemCommon<ItemStationInfo>> response) {
                super.onError(response);
                // Failures OkGo routes here carry no server message, so the localized
                // str_req_error resource is used.
                reqStationDetailListener.onReqStationDetailResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error), null);
            }


        });
    }

    /**
     * Posts to URL_COLLECT_SHEET_STATION and reports only a flag and a message. The reply's result
     * is never read.
     */
    @Override
    public void collectStation(HttpParams httpParams, final ReqStationDetailListener reqStationDetailListener) {

        OkGo.<ItemCommon>post(Url.URL_COLLECT_SHEET_STATION).params(httpParams).execute(new JsonCallBack<ItemCommon>() {
            @Override
            public void onSuccess(Response<ItemCommon> response) {
                super.onSuccess(response);
                ItemCommon itemCommon = response.body();
                if (itemCommon.getStatus() == 0) {
                    reqStationDetailListener.onCollectStationResult(true, itemCommon.getMsg());
                } else {
                    reqStationDetailListener.onCollectStationResult(false, itemCommon.getMsg());
                }
            }

            @Override
            public void onError(Response<ItemCommon> response) {
                super.onError(response);
                reqStationDetailListener.onCollectStationResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error));
            }
        });
    }

    /**
     * Posts to URL_DEL_COLLECT_RESUME and reports through onCancelCollectPositionResult with a
     * flag and a message only.
     */
    @Override
    public void cancelCollectPosition(HttpParams httpParams, final ReqStationDetailListener reqStationDetailListener) {
        OkGo.<ItemCommon>post(Url.URL_DEL_COLLECT_RESUME).params(httpParams).execute(new JsonCallBack<ItemCommon>() {
            @Override
            public void onSuccess(Response<ItemCommon> response) {
                super.onSuccess(response);
                ItemCommon itemCommon = response.body();
                if (itemCommon.getStatus() == 0) {
                    reqStationDetailListener.onCancelCollectPositionResult(true, itemCommon.getMsg());
                } else {
                    reqStationDetailListener.onCancelCollectPositionResult(false, itemCommon.getMsg());
                }
            }

            @Override
            public void onError(Response<ItemCommon> response) {
                super.onError(response);
                reqStationDetailListener.onCancelCollectPositionResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error));
            }
        });
    }

    /**
     * Posts to URL_APPLY_INTERVIEW. Success is decided solely by status 0, and the server's
     * message is forwarded either way.
     */
    @Override
    public void applyInterview(HttpParams httpParams, final ReqStationDetailListener reqStationDetailListener) {
        OkGo.<ItemCommon>post(Url.URL_APPLY_INTERVIEW).params(httpParams).execute(new JsonCallBack<ItemCommon>() {
            @Override
            public void onSuccess(Response<ItemCommon> response) {
                super.onSuccess(response);
                ItemCommon itemCommon = response.body();
                if (itemCommon.getStatus() == 0) {
                    reqStationDetailListener.onApplyInterviewResult(true, itemCommon.getMsg());
                } else {
                    reqStationDetailListener.onApplyInterviewResult(false, itemCommon.getMsg());
                }
            }

            @Override
            public void onError(Response<ItemCommon> response) {
                super.onError(response);
                reqStationDetailListener.onApplyInterviewResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error));
            }
        });
    }

    /**
     * Uses the same endpoint and reply handling as SheetPostModelImpl.getTagUserList but reports
     * to a ReqStationDetailListener. Any change to the tag list format must be made in both
     * places.
     */
    @Override
    public void getTagUseList(HttpParams httpParams, final ReqStationDetailListener reqStationDetailListener) {
        OkGo.<ItemCommon<List<ItemCommonTagInfo>>>post(Url.URL_GET_TAG_USE_LIST).params(httpParams).execute(new JsonCallBack<ItemCommon<List<ItemCommonTagInfo>>>(){
            @Override
            public void onSuccess(Response<ItemCommon<List<ItemCommonTagInfo>>> response) {
                super.onSuccess(response);
                ItemCommon<List<ItemCommonTagInfo>> itemCommon = response.body();
                if(itemCommon.getStatus() == 0) {
                    reqStationDetailListener.onGetTagUseListResult(true, itemCommon.getMsg(), itemCommon.getResult());
                }
                else {
                    reqStationDetailListener.onGetTagUseListResult(false, itemCommon.getMsg(), null);
                }
            }

            @Override
            public void onError(Response<ItemCommon<List<ItemCommonTagInfo>>> response) {
                super.onError(response);
                reqStationDetailListener.onGetTagUseListResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error), null);
            }
        });
    }
}
