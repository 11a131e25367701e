/*
 * Sends two POST requests with OkGo, one for staff and one for sectors, and turns each reply into
 * a call on the listener passed in. Both replies are parsed as ItemCommon wrapping a list. Status
 * 0 counts as success and passes the result list on; any other status, or a failed request,
 * reports false with a null list. The displayType argument is held only by the callback and handed
 * back unchanged with every outcome.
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
import com.mivebex.openhr.mvp.listener.ReqPersEnterAddrListener;

import java.util.List;

public class AddrPersEnterAddrModelImpl implements AddrPersEnterAddrModel {
    @Override
    public void getEnterCollList(HttpParams httpParams, final ReqPersEnterAddrListener reqPersEnterAddrListener, final int displayType) {
        // Posts the given params to the personal query URL; execute returns at once and the result
        // arrives later in the callback, never as a return value.
        OkGo.<ItemCommon<List<ItemStaff>>>post(Url.URL_ORG_PERSONAL_QUERY)
                .params(httpParams)
                .execute(new JsonCallBack<ItemCommon<List<ItemStaff>>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<List<ItemStaff>>> response) {
                        super.onSuccess(response);
                        ItemCommon<List<ItemStaff>> itemCommon = response.body();
                        int status = itemCommon.getStatus();
                        // Status 0 is the only success code checked here; any nonzero status, for
                        // example 1, still carries the server's message but the list is replaced
                        // by null.
                        if (status == 0) {
                            reqPersEnterAddrListener.onGetAddrCollListListener(true, itemCommon.getMsg(), itemCommon.getResult(), displayType);
                        } else {
                            reqPersEnterAddrListener.onGetAddrCollListListener(false, itemCommon.getMsg(), null, displayType);
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<List<ItemStaff>>> response) {
                        super.onError(response);
                        // A failed request has no server message to read, so a localized generic
                        // error string is taken from the application context instead.
                        reqPersEnterAddrListener.onGetAddrCollListListener(false, MiveBexApplication.getContext().getString(R.string.str_req_error), null, displayType);
                    }
                });
    }

    @Override
    public void getSectorList(HttpParams httpParams, final ReqPersEnterAddrListener reqPersEnterAddrListener, final int displayType) {
        // Same flow as the staff request, but against the sector list URL and reporting through
        // onGetSectorListListener.
        OkGo.<ItemCommon<List<ItemSector>>>post(Url.URL_SECTOR_LIST)
                .params(httpParams)
                .execute(new JsonCallBack<ItemCommon<List<ItemSector>>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<List<ItemSector>>> response) {
                        super.onSuccess(response);
                        ItemCommon<List<ItemSector>> itemCommon = response.body();
                        int status = itemCommon.getStatus();
                        if (status == 0) {
                            reqPersEnterAddrListener.onGetSectorListListener(true, itemCommon.getMsg(), itemCommon.getResult(), displayType);
                        } else {
                            reqPersEnterAddrListener.onGetSectorListListener(false, itemCommon.getMsg(), null, displayType);
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<List<ItemSector>>> response) {
                        super.onError(response);
                        reqPersEnterAddrListener.onGetSectorListListener(false, MiveBexApplication.getContext().getString(R.string.str_req_error), null, displayType);
                    }
                });
    }
}
