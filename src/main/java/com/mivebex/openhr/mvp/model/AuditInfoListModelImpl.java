/*
 * Fetches three kinds of audit list from separate URLs with OkGo POST requests; all three parse
 * the same ItemCommon wrapper around a list of ItemAuditInfoBean. A reply with status 0 forwards
 * the list and message, and any other status forwards the message with a null list. A failed
 * request forwards a generic error string from the app resources. No state is kept between calls;
 * displayType travels only inside each callback and is returned unchanged.
 */
package com.mivebex.openhr.mvp.model;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.mivebex.openhr.R;
import com.mivebex.openhr.MiveBexApplication;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.home.work.audit.bean.ItemAuditInfoBean;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemCommon;
import com.mivebex.openhr.mvp.listener.ReqAuditListListener;

import java.util.List;

public class AuditInfoListModelImpl implements AuditInfoListModel {
    @Override
    public void getAuditList(HttpParams httpParams, final ReqAuditListListener reqAuditListListener, final int displayType) {
        // The request runs asynchronously, so getAuditList returns before the listener is called;
        // callers must not expect the list to be ready when it returns.
        OkGo.<ItemCommon<List<ItemAuditInfoBean>>>post(Url.URL_AUDIT_LIST)
                .params(httpParams)
                .execute(new JsonCallBack<ItemCommon<List<ItemAuditInfoBean>>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<List<ItemAuditInfoBean>>> response) {
                        super.onSuccess(response);
                        ItemCommon<List<ItemAuditInfoBean>> itemCommon = response.body();
                        int status = itemCommon.getStatus();
                        // Status 0 forwards the list as received, even if it is empty, and leaves
                        // the listener to decide what an empty result means; a nonzero status such
                        // as 1 yields a null list instead.
                        if (status == 0) {
                            reqAuditListListener.onGetAuditListResult(true, itemCommon.getMsg(), itemCommon.getResult(), displayType);
                        } else {
                            reqAuditListListener.onGetAuditListResult(false, itemCommon.getMsg(), null, displayType);
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<List<ItemAuditInfoBean>>> response) {
                        super.onError(response);
                        // No response body is read on failure, so the message comes from the
                        // str_req_error resource through the application context.
                        reqAuditListListener.onGetAuditListResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error), null, displayType);
                    }
                });
    }

    @Override
    public void getCcList(HttpParams httpParams, final ReqAuditListListener reqAuditListListener, final int displayType) {
        // Same request shape as getAuditList, differing only in the URL and the listener method,
        // onGetCcListResult.
        OkGo.<ItemCommon<List<ItemAuditInfoBean>>>post(Url.URL_AUDIT_CCLIST)
                .params(httpParams)
                .execute(new JsonCallBack<ItemCommon<List<ItemAuditInfoBean>>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<List<ItemAuditInfoBean>>> response) {
                        super.onSuccess(response);
                        ItemCommon<List<ItemAuditInfoBean>> itemCommon = response.body();
                        int status = itemCommon.getStatus();
                        if (status == 0) {
                            reqAuditListListener.onGetCcListResult(true, itemCommon.getMsg(), itemCommon.getResult(), displayType);
                        } else {
                            reqAuditListListener.onGetCcListResult(false, itemCommon.getMsg(), null, displayType);
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<List<ItemAuditInfoBean>>> response) {
                        super.onError(response);
                        reqAuditListListener.onGetCcListResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error), null, displayType);
                    }
                });
    }

    @Override
    public void getApplyList(HttpParams httpParams, final ReqAuditListListener reqAuditListListener, final int displayType) {
        // Apply list request, again the same shape; because all three share one listener type,
        // each must call its own result method, or results would land in the wrong list.
        OkGo.<ItemCommon<List<ItemAuditInfoBean>>>post(Url.URL_AUDIT_APPLY_LIST)
                .params(httpParams)
                .execute(new JsonCallBack<ItemCommon<List<ItemAuditInfoBean>>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<List<ItemAuditInfoBean>>> response) {
                        super.onSuccess(response);
                        ItemCommon<List<ItemAuditInfoBean>> itemCommon = response.body();
                        int status = itemCommon.getStatus();
                        if (status == 0) {
                            // displayType comes from the final parameter captured by the anonymous
                            // callback, which is why the parameter is declared final.
                            reqAuditListListener.onGetApplyListResult(true, itemCommon.getMsg(), itemCommon.getResult(), displayType);
                        } else {
                            reqAuditListListener.onGetApplyListResult(false, itemCommon.getMsg(), null, displayType);
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<List<ItemAuditInfoBean>>> response) {
                        super.onError(response);
                        // Failure reporting matches the other two lists.
                        reqAuditListListener.onGetApplyListResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error), null, displayType);
                    }
                });
    }
}
