/*
 * Sends the sheet-posting requests to the server through OkGo and reports each outcome to a
 * SheetPostListener. Every method posts the caller's HttpParams to its own fixed Url constant and
 * parses the reply as an ItemCommon envelope through a JsonCallBack. The reply reaches the
 * listener in one of two ways. In onSuccess, a status of 0 counts as success and forwards the
 * envelope's message and, for reads, its result, while any other status forwards the message with
 * a null result (tag matching differs here). In onError, the listener gets false and the app's
 * str_req_error string. The class keeps no state, so calls can overlap and their replies can
 * arrive in any order.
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
import com.mivebex.openhr.mvp.item.ItemSheetDetailInfo;
import com.mivebex.openhr.mvp.listener.SheetPostListener;

import java.util.List;

public class SheetPostModelImpl implements SheetPostModel{
    /**
     * Saves the sheet at URL_SAVE_SHEET_INFO. Only the status and message of the reply are used,
     * so the listener gets a flag and a message but no payload.
     */
    @Override
    public void addResumeInfo(HttpParams httpParams, final SheetPostListener reqSheetPostListener) {
        // execute is asynchronous, so this method returns before either callback runs and the
        // listener is always notified later. The listener is captured as a final parameter for
        // that reason.
        OkGo.<ItemCommon>post(Url.URL_SAVE_SHEET_INFO).params(httpParams).execute(new JsonCallBack<ItemCommon>(){
            @Override
            public void onSuccess(Response<ItemCommon> response) {
                // The base JsonCallBack handling runs first, before the envelope is inspected.
                // Moving the listener call above it would change that order.
                super.onSuccess(response);
                ItemCommon itemCommon = response.body();
                // Status 0 is the only success code this class checks for. For example, a reply
                // with status 1 and message m ends as onAddResumeInfoResults(false, m).
                if(itemCommon.getStatus() == 0) {
                    reqSheetPostListener.onAddResumeInfoResults(true, itemCommon.getMsg());
                }
                else {
                    reqSheetPostListener.onAddResumeInfoResults(false, itemCommon.getMsg());
                }
            }

            @Override
            public void onError(Response<ItemCommon> response) {
                super.onError(response);
                // No server message exists on this path, so the localized str_req_error resource
                // is read from the application context instead.
                reqSheetPostListener.onAddResumeInfoResults(false, MiveBexApplication.getContext().getString(R.string.str_req_error));
            }
        });
    }

    /**
     * Fetches the hot tag list from URL_GET_HOT_TAGS. On success the parsed list from getResult()
     * is handed over unchanged. Otherwise the list argument is null, so the listener must check
     * the flag before touching it.
     */
    @Override
    public void reqResGetHotTags(HttpParams httpParams, final SheetPostListener reqSheetPostListener) {
        OkGo.<ItemCommon<List<ItemHotTagInfo>>>post(Url.URL_GET_HOT_TAGS).params(httpParams).execute(new JsonCallBack<ItemCommon<List<ItemHotTagInfo>>>(){
            @Override
            public void onSuccess(Response<ItemCommon<List<ItemHotTagInfo>>> response) {
                super.onSuccess(response);
                ItemCommon<List<ItemHotTagInfo>> itemCommon = response.body();
                if(itemCommon.getStatus() == 0) {
                    reqSheetPostListener.onReqResGetHotTagsResult(true, itemCommon.getMsg(), itemCommon.getResult());
                }
                else {
                    reqSheetPostListener.onReqResGetHotTagsResult(false, itemCommon.getMsg(), null);
                }
            }

            @Override
            public void onError(Response<ItemCommon<List<ItemHotTagInfo>>> response) {
                super.onError(response);
                reqSheetPostListener.onReqResGetHotTagsResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error), null);
            }
        });
    }

    /**
     * Creates a tag at URL_ADD_TAG. The reply's result is parsed as a single ItemHotTagInfo, which
     * is passed on only when status is 0 and is null otherwise.
     */
    @Override
    public void reqResAddTag(HttpParams httpParams, final SheetPostListener reqSheetPostListener) {
        OkGo.<ItemCommon<ItemHotTagInfo>>post(Url.URL_ADD_TAG).params(httpParams).execute(new JsonCallBack<ItemCommon<ItemHotTagInfo>>(){
            @Override
            public void onSuccess(Response<ItemCommon<ItemHotTagInfo>> response) {
                super.onSuccess(response);
                ItemCommon<ItemHotTagInfo> itemCommon = response.body();
                if(itemCommon.getStatus() == 0) {
                    reqSheetPostListener.onReqResAddTagResult(true, itemCommon.getMsg(), itemCommon.getResult());
                }
                else {
                    reqSheetPostListener.onReqResAddTagResult(false, itemCommon.getMsg(), null);
                }
            }

            @Override
            public void onError(Response<ItemCommon<ItemHotTagInfo>> response) {
                super.onError(response);
                reqSheetPostListener.onReqResAddTagResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error), null);
            }
        });
    }

    /**
     * Removes a tag through URL_DELETE_TAG and reports only a flag and a message, in the same
     * shape as addResumeInfo.
     */
    @Override
    public void reqResDeleteTag(HttpParams httpParams, final SheetPostListener reqSheetPostListener) {
        OkGo.<ItemCommon>post(Url.URL_DELETE_TAG).params(httpParams).execute(new JsonCallBack<ItemCommon>(){
            @Override
            public void onSuccess(Response<ItemCommon> response) {
                super.onSuccess(response);
                ItemCommon itemCommon = response.body();
                if (itemCommon.getStatus() == 0) {
                    reqSheetPostListener.onReqResDeleteTagResult(true, itemCommon.getMsg());
                } else {
                    reqSheetPostListener.onReqResDeleteTagResult(false, itemCommon.getMsg());
                }
            }

            @Override
            public void onError(Response<ItemCommon> response) {
                super.onError(response);
                reqSheetPostListener.onReqResDeleteTagResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error));
            }
        });
    }

    /**
     * Requests matching tags from URL_GET_MATCH_TAGS and returns them as a list of ItemHotTagInfo.
     */
    @Override
    public void reqResMatchTag(HttpParams httpParams, final SheetPostListener reqSheetPostListener) {
        OkGo.<ItemCommon<List<ItemHotTagInfo>>>post(Url.URL_GET_MATCH_TAGS).params(httpParams).execute(new JsonCallBack<ItemCommon<List<ItemHotTagInfo>>>(){
            @Override
            public void onSuccess(Response<ItemCommon<List<ItemHotTagInfo>>> response) {
                super.onSuccess(response);
                ItemCommon<List<ItemHotTagInfo>> itemCommon = response.body();
                if (itemCommon.getStatus() == 0) {
                    reqSheetPostListener.onReqResMatchTagResult(true, itemCommon.getMsg(), itemCommon.getResult());
                } else {
                    // Unlike the other methods here, a non-zero status still forwards getResult(),
                    // so the listener can receive false together with whatever list the server
                    // sent. Only onError passes null.
                    reqSheetPostListener.onReqResMatchTagResult(false, itemCommon.getMsg(), itemCommon.getResult());
                }
            }

            @Override
            public void onError(Response<ItemCommon<List<ItemHotTagInfo>>> response) {
                super.onError(response);
                reqSheetPostListener.onReqResMatchTagResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error), null);
            }
        });
    }

    /**
     * Loads one sheet's details from URL_GET_RESUME_SHEET_INFO as an ItemSheetDetailInfo. The
     * listener receives it only when status is 0 and null in every other case.
     */
    @Override
    public void getSheetDetail(HttpParams httpParams, final SheetPostListener reqSheetPostListener) {
        OkGo.<ItemCommon<ItemSheetDetailInfo>>post(Url.URL_GET_RESUME_SHEET_INFO).params(httpParams).execute(new JsonCallBack<ItemCommon<ItemSheetDetailInfo>>(){
            @Override
            public void onSuccess(Response<ItemCommon<ItemSheetDetailInfo>> response) {
                super.onSuccess(response);
                ItemCommon<ItemSheetDetailInfo> itemCommon = response.body();
                if(itemCommon.getStatus() == 0) {
                    reqSheetPostListener.onGetSheetDetailResult(true, itemCommon.getMsg(), itemCommon.getResult());
                }
                else {
                    reqSheetPostListener.onGetSheetDetailResult(false, itemCommon.getMsg(), null);
                }
            }

            @Override
            public void onError(Response<ItemCommon<ItemSheetDetailInfo>> response) {
                super.onError(response);
                reqSheetPostListener.onGetSheetDetailResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error), null);
            }
        });
    }

    /**
     * Fetches tag usage from URL_GET_TAG_USE_LIST as ItemCommonTagInfo items and reports through
     * onGetTagUseListResult. StationDetailModelImpl.getTagUseList posts to the same URL with the
     * same parsing, so a change to that reply format affects both.
     */
    @Override
    public void getTagUserList(HttpParams httpParams, final SheetPostListener reqSheetPostListener) {
        OkGo.<ItemCommon<List<ItemCommonTagInfo>>>post(Url.URL_GET_TAG_USE_LIST).params(httpParams).execute(new JsonCallBack<ItemCommon<List<ItemCommonTagInfo>>>(){
            @Override
            public void onSuccess(Response<ItemCommon<List<ItemCommonTagInfo>>> response) {
                super.onSuccess(response);
                ItemCommon<List<ItemCommonTagInfo>> itemCommon = response.body();
                if(itemCommon.getStatus() == 0) {
                    reqSheetPostListener.onGetTagUseListResult(true, itemCommon.getMsg(), itemCommon.getResult());
                }
                else {
                    reqSheetPostListener.onGetTagUseListResult(false, itemCommon.getMsg(), null);
                }
            }

            @Override
            public void onError(Response<ItemCommon<List<ItemCommonTagInfo>>> response) {
                super.onError(response);
                reqSheetPostListener.onGetTagUseListResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error), null);
            }
        });
    }


    /**
     * Deletes a sheet via URL_DELETE_SHEET_INFO. No payload is read, and the listener gets only
     * the flag and either the server message or str_req_error.
     */
    @Override
    public void deleteSheet(HttpParams httpParams, final SheetPostListener reqSheetPostListener) {
        OkGo.<ItemCommon>post(Url.URL_DELETE_SHEET_INFO).params(httpParams).execute(new JsonCallBack<ItemCommon>(){
            @Override
            public void onSuccess(Response<ItemCommon> response) {
                super.onSuccess(response);
                ItemCommon itemCommon = response.body();
                if(itemCommon.getStatus() == 0) {
                    reqSheetPostListener.onDeleteSheetResult(true, itemCommon.getMsg());
                }
                else {
                    reqSheetPostListener.onDeleteSheetResult(false, itemCommon.getMsg());
                }
            }

            @Override
            public void onError(Response<ItemCommon> response) {
                super.onError(response);
                reqSheetPostListener.onDeleteSheetResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error));
            }
        });
    }
}
