/*
 * Declares three asynchronous audit list requests, for the audit, cc and apply lists, all
 * reporting to one ReqAuditListListener and returning the caller's displayType.
 */
package com.mivebex.openhr.mvp.model;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.mvp.base.Model;
import com.mivebex.openhr.mvp.listener.ReqAuditListListener;

public interface AuditInfoListModel extends Model {
    void getAuditList(HttpParams httpParams, ReqAuditListListener reqAuditListListener, int displayType);

    void getCcList(HttpParams httpParams, ReqAuditListListener reqAuditListListener, int displayType);

    void getApplyList(HttpParams httpParams, ReqAuditListListener reqAuditListListener, int displayType);
}
