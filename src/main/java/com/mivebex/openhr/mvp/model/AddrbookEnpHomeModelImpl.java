/*
 * Issues three OkGo POST requests, for the company staff list, the sector list and sector
 * creation, and turns each outcome into a call on the listener passed in. Replies are parsed as
 * ItemCommon; status 0 means success and the result is forwarded, while any other status forwards
 * the server message with a null result. A failed request reports false with a generic error
 * string from the app resources. The two list calls hand displayType back unchanged; createSector
 * has none.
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
import com.mivebex.openhr.mvp.item.ItemSector;
import com.mivebex.openhr.mvp.item.ItemStaff;
import com.mivebex.openhr.mvp.listener.ReqAddrbookEnpHomeListener;

import java.util.List;

public class AddrbookEnpHomeModelImpl implements AddrbookEnpHomeModel {
    @Override
    public void getAddrbookList(HttpParams httpParams, final ReqAddrbookEnpHomeListener reqAddrbookEnpHomeListener, final int displayType) {
        // Posts to the company query URL and expects ItemCommon wrapping a list of ItemStaff.
        OkGo.<ItemCommon<List<ItemStaff>>>post(Url.URl_ORG_COMPANY_QUERY)
                .params(httpParams)
                .execute(new JsonCallBack<ItemCommon<List<ItemStaff>>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<List<ItemStaff>>> response) {
                        super.onSuccess(response);
                        ItemCommon<List<ItemStaff>> itemCommon = response.body();
                        int status = itemCommon.getStatus();
                        // Only status 0 forwards the list; a rejected request, say status 2, gives
                        // the listener false, the server's message and a null list.
                        if (status == 0) {
                            reqAddrbookEnpHomeListener.onGetAddrbookListResult(true, itemCommon.getMsg(), itemCommon.getResult(), displayType);
                        } else {
                            reqAddrbookEnpHomeListener.onGetAddrbookListResult(false, itemCommon.getMsg(), null, displayType);
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<List<ItemStaff>>> response) {
                        super.onError(response);
                        // A failed request has no server message, so the shared str_req_error
                        // string is looked up through the application context.
                        reqAddrbookEnpHomeListener.onGetAddrbookListResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error), null, displayType);
                    }
                });
    }

    @Override
    public void getSectorList(HttpParams httpParams, final ReqAddrbookEnpHomeListener reqAddrbookEnpHomeListener, final int displayType) {
        // Same request as the sector list call in AddrPersEnterAddrModelImpl, but the result goes
        // to onGetSectorListResult on this listener type.
        OkGo.<ItemCommon<List<ItemSector>>>post(Url.URL_SECTOR_LIST)
                .params(httpParams)
                .execute(new JsonCallBack<ItemCommon<List<ItemSector>>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<List<ItemSector>>> response) {
                        super.onSuccess(response);
                        ItemCommon<List<ItemSector>> itemCommon = response.body();
                        int status = itemCommon.getStatus();
                        if (status == 0) {
                            reqAddrbookEnpHomeListener.onGetSectorListResult(true, itemCommon.getMsg(), itemCommon.getResult(), displayType);
                        } else {
                            reqAddrbookEnpHomeListener.onGetSectorListResult(false, itemCommon.getMsg(), null, displayType);
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<List<ItemSector>>> response) {
                        super.onError(response);
                        reqAddrbookEnpHomeListener.onGetSectorListResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error), null, displayType);
                    }
                });
    }

    @Override
    public void createSector(HttpParams httpParams, final ReqAddrbookEnpHomeListener reqAddrbookEnpHomeListener) {
        // Creating a sector returns a single ItemSector rather than a list, and the callback
        // passes no displayType because the interface method takes none.
        OkGo.<ItemCommon<ItemSector>>post(Url.URL_SECTOR_CREATE)
                .params(httpParams)
                .execute(new JsonCallBack<ItemCommon<ItemSector>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<ItemSector>> response) {
                        super.onSuccess(response);
                        ItemCommon<ItemSector> itemCommon = response.body();
                        int status = itemCommon.getStatus();
                        if (status == 0) {
                            // On status 0 the new sector from the result field is forwarded with
                            // the message; otherwise the result is replaced by null.
                            reqAddrbookEnpHomeListener.onCreateSectorResult(true, itemCommon.getMsg(), itemCommon.getResult());
                        } else {
                            reqAddrbookEnpHomeListener.onCreateSectorResult(false, itemCommon.getMsg(), null);
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<ItemSector>> response) {
                        super.onError(response);
                        // The failure path mirrors the list calls: false, the generic request
                        // error string, and no sector.
                        reqAddrbookEnpHomeListener.onCreateSectorResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error), null);
                    }
                });
    }
}
