/*
 * Sends the home-screen requests as OkGo POSTs and turns each reply into one listener callback.
 * Every method posts the caller's HttpParams to its own Url constant and parses the body into an
 * ItemCommon wrapper with a typed result. A status of 0 is read as success and forwards the server
 * message with the result. Any other status forwards the message with a null result, and a
 * transport or parse error forwards the generic str_req_error text with null. Calls are
 * asynchronous and return at once, and the instance keeps no fields, so several requests can be in
 * flight together.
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
import com.mivebex.openhr.mvp.item.ItemConnectId;
import com.mivebex.openhr.mvp.item.ItemContact;
import com.mivebex.openhr.mvp.item.ItemIndexTabInfo;
import com.mivebex.openhr.mvp.item.ItemInteract;
import com.mivebex.openhr.mvp.listener.IndexListener;

import java.util.List;

public class IndexModelImpl implements IndexModel {

    /**
     * Posts to URL_SHOW_ALL_RESUME_STATION_ID and reports the ItemConnectId list through
     * onShowCollectedResumeOrPostIdResult, from either the success or the error callback.
     */
    @Override
    public void showCollectedResumeOrPostId(HttpParams params, final IndexListener indexListener) {
        PostRequest request = OkGo.<ItemCommon<List<ItemConnectId>>>post(Url.URL_SHOW_ALL_RESUME_STATION_ID).params(params);
        request.execute(new JsonCallBack<ItemCommon<List<ItemConnectId>>>() {
            @Override
            public void onSuccess(Response<ItemCommon<List<ItemConnectId>>> response) {
                // JsonCallBack's own success handling runs first, before the body is inspected
                // here.
                super.onSuccess(response);
                ItemCommon<List<ItemConnectId>> common=response.body();
                // Status 0 is the only success code: for example, status 1 with message "x" yields
                // (false, "x", null), so on failure the listener never receives a partial result.
                if(common.getStatus()==0) {
                    indexListener.onShowCollectedResumeOrPostIdResult(true,common.getMsg(),common.getResult());
                } else{
                    indexListener.onShowCollectedResumeOrPostIdResult(false,common.getMsg(),null);
                }
            }

            @Override
            public void onError(Response<ItemCommon<List<ItemConnectId>>> response) {
                super.onError(response);
                // A network or parse failure leaves no server message, so the localized generic
                // str_req_error text from the application context is sent instead.
                indexListener.onShowCollectedResumeOrPostIdResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error),null);
            }
        });
    }

    /**
     * Posts to URL_SHOW_FRIEND_INFO and reports ItemContact entries through
     * onSaveFriendShipInfoResult. kind is not added to the request; it is captured and handed back
     * unchanged in every outcome, so one listener can tell apart calls made with different kinds.
     */
    @Override
    public void saveFriendShipInfo(HttpParams params, final IndexListener indexListener, final int kind) {
        PostRequest request = OkGo.<ItemCommon<List<ItemContact>>>post(Url.URL_SHOW_FRIEND_INFO).params(params);
        request.execute(new JsonCallBack<ItemCommon<List<ItemContact>>>() {
            @Override
            public void onSuccess(Response<ItemCommon<List<ItemContact>>> response) {
                super.onSuccess(response);
                ItemCommon<List<ItemContact>> common=response.body();
                if(common.getStatus()==0) {
                    indexListener.onSaveFriendShipInfoResult(true,common.getMsg(),common.getResult(),kind);
                } else{
                    indexListener.onSaveFriendShipInfoResult(false,common.getMsg(),null,kind);
                }
            }

            @Override
            public void onError(Response<ItemCommon<List<ItemContact>>> response) {
                super.onError(response);
                indexListener.onSaveFriendShipInfoResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error),null,kind);
            }
        });
    }

    /**
     * Posts to URL_FIND_TITLE_INFO and reports the ItemIndexTabInfo list through onFindTitleInfo,
     * with null on any failure.
     */
    @Override
    public void findTitleInfo(HttpParams params, final IndexListener indexListener) {
        PostRequest request = OkGo.<ItemCommon<List<ItemIndexTabInfo>>>post(Url.URL_FIND_TITLE_INFO).params(params);
        request.execute(new JsonCallBack<ItemCommon<List<ItemIndexTabInfo>>>() {
            @Override
            public void onSuccess(Response<ItemCommon<List<ItemIndexTabInfo>>> response) {
                super.onSuccess(response);
                ItemCommon<List<ItemIndexTabInfo>> common=response.body();
                if(common.getStatus()==0) {
                    indexListener.onFindTitleInfo(true,common.getMsg(),common.getResult());
                } else{
                    indexListener.onFindTitleInfo(false,common.getMsg(),null);
                }
            }

            @Override
            public void onError(Response<ItemCommon<List<ItemIndexTabInfo>>> response) {
                super.onError(response);
                indexListener.onFindTitleInfo(false, MiveBexApplication.getContext().getString(R.string.str_req_error),null);
            }
        });
    }

    /**
     * Same flow as findTitleInfo but against URL_FIND_NOTSAVE_TITLE_INFO, answering through
     * onFindNotSaveTitleInfo. The two share a result type but use separate callbacks, so the
     * listener knows which list arrived.
     */
    @Override
    public void findNotSaveTitleInfo(HttpParams params,final IndexListener indexListener) {
        PostRequest request = OkGo.<ItemCommon<List<ItemIndexTabInfo>>>post(Url.URL_FIND_NOTSAVE_TITLE_INFO).params(params);
        request.execute(new JsonCallBack<ItemCommon<List<ItemIndexTabInfo>>>() {
            @Override
            public void onSuccess(Response<ItemCommon<List<ItemIndexTabInfo>>> response) {
                super.onSuccess(response);
                ItemCommon<List<ItemIndexTabInfo>> common=response.body();
                if(common.getStatus()==0) {
                    indexListener.onFindNotSaveTitleInfo(true,common.getMsg(),common.getResult());
                } else{
                    indexListener.onFindNotSaveTitleInfo(false,common.getMsg(),null);
                }
            }

            @Override
            public void onError(Response<ItemCommon<List<ItemIndexTabInfo>>> response) {
                super.onError(response);
                indexListener.onFindNotSaveTitleInfo(false, MiveBexApplication.getContext().getString(R.string.str_req_error),null);
            }
        });
    }

    /**
     * Posts the caller's params to URL_SAVE_TITLE_INFO without a listener. Only JsonCallBack's own
     * success and error handling runs, and no caller is told whether the save worked.
     */
    @Override
    public void saveTitleInfo(HttpParams params) {
        PostRequest request=OkGo.<ItemCommon>post(Url.URL_SAVE_TITLE_INFO).params(params);
        request.execute(new JsonCallBack<ItemCommon>() {
            @Override
            public void onSuccess(Response<ItemCommon> response) {
                super.onSuccess(response);
            }

            @Override
            public void onError(Response<ItemCommon> response) {
                super.onError(response);
            }
        });
    }

    /**
     * Posts to URl_ADDRESS_PERSONAL_BOOK and reports ItemContact entries through
     * onSavePersonalAddrBookResult, echoing displayType unchanged on both success and failure.
     */
    @Override
    public void savePersonalAddrBook(HttpParams params, final IndexListener indexListener, final int displayType) {
        PostRequest request=OkGo.<ItemCommon<List<ItemContact>>>post(Url.URl_ADDRESS_PERSONAL_BOOK).params(params);
        request.execute(new JsonCallBack<ItemCommon<List<ItemContact>>>() {
            @Override
            public void onSuccess(Response<ItemCommon<List<ItemContact>>> response) {
                super.onSuccess(response);
                ItemCommon<List<ItemContact>> common=response.body();
                if(common.getStatus()==0) {
                    indexListener.onSavePersonalAddrBookResult(true,common.getMsg(),common.getResult(),displayType);
                } else{
                    indexListener.onSavePersonalAddrBookResult(false,common.getMsg(),null,displayType);
                }
            }

            @Override
            public void onError(Response<ItemCommon<List<ItemContact>>> response) {
                super.onError(response);
                indexListener.onSavePersonalAddrBookResult(false,MiveBexApplication.getContext().getString(R.string.str_req_error),null,displayType);
            }
        });
    }

    /**
     * Mirrors savePersonalAddrBook for URl_ADDRESS_COMPANY_BOOK, answering through the separate
     * onSaveCompanyAddrBookResult so the listener can keep personal and company lists apart.
     */
    @Override
    public void saveCompanyAddrBook(HttpParams params,final IndexListener indexListener, final int displayType) {
        PostRequest request=OkGo.<ItemCommon<List<ItemContact>>>post(Url.URl_ADDRESS_COMPANY_BOOK).params(params);
        request.execute(new JsonCallBack<ItemCommon<List<ItemContact>>>() {
            @Override
            public void onSuccess(Response<ItemCommon<List<ItemContact>>> response) {
                super.onSuccess(response);
                ItemCommon<List<ItemContact>> common=response.body();
                if(common.getStatus()==0) {
                    indexListener.onSaveCompanyAddrBookResult(true,common.getMsg(),common.getResult(),displayType);
                } else{
                    indexListener.onSaveCompanyAddrBookResult(false,common.getMsg(),null,displayType);
                }
            }

            @Override
            public void onError(Response<ItemCommon<List<ItemContact>>> response) {
                super.onError(response);
                indexListener.onSaveCompanyAddrBookResult(false,MiveBexApplication.getContext().getString(R.string.str_req_error),null,displayType);
            }
        });
    }

    /**
     * Posts to URL_GET_INTERACT_LIST and reports ItemInteract entries through onGetInteractResult,
     * with displayType echoed back in every outcome.
     */
    @Override
    public void getInteractList(HttpParams params, final IndexListener indexListener, final int displayType) {
        PostRequest request=OkGo.<ItemCommon<List<ItemInteract>>>post(Url.URL_GET_INTERACT_LIST).params(params);
        request.execute(new JsonCallBack<ItemCommon<List<ItemInteract>>>() {
            @Override
            public void onSuccess(Response<ItemCommon<List<ItemInteract>>> response) {
                super.onSuccess(response);
                ItemCommon<List<ItemInteract>> common=response.body();
                if(common.getStatus()==0){
                    indexListener.onGetInteractResult(true,common.getMsg(),common.getResult(),displayType);
                } else{
                    indexListener.onGetInteractResult(false,common.getMsg(),null,displayType);
                }
            }

            @Override
            public void onError(Response<ItemCommon<List<ItemInteract>>> response) {
                super.onError(response);
                indexListener.onGetInteractResult(false,MiveBexApplication.getContext().getString(R.string.str_req_error),null,displayType);
            }
        });
    }


}
