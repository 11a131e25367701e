/*
 * Declares two asynchronous list requests, one for staff and one for sectors, that report back
 * through one ReqPersEnterAddrListener and return the caller's displayType with the result.
 */
package com.mivebex.openhr.mvp.model;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.mvp.base.Model;
import com.mivebex.openhr.mvp.listener.ReqPersEnterAddrListener;

public interface AddrPersEnterAddrModel extends Model {

    void getEnterCollList(HttpParams httpParams, ReqPersEnterAddrListener reqPersEnterAddrListener, int displayType);
    void getSectorList(HttpParams httpParams, ReqPersEnterAddrListener reqPersEnterAddrListener, int displayType);
}
