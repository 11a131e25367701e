/*
 * Declares three asynchronous requests that report to ReqAddrbookEnpHomeListener: two list fetches
 * that return a displayType, and a sector creation that carries no displayType and returns the
 * created item.
 */
package com.mivebex.openhr.mvp.model;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.mvp.base.Model;
import com.mivebex.openhr.mvp.listener.ReqAddrbookEnpHomeListener;

public interface AddrbookEnpHomeModel extends Model {
    void getAddrbookList(HttpParams httpParams, ReqAddrbookEnpHomeListener reqAddrbookEnpHomeListener, int displayType);

    void getSectorList(HttpParams httpParams, ReqAddrbookEnpHomeListener reqAddrbookEnpHomeListener, int displayType);

    void createSector(HttpParams httpParams, ReqAddrbookEnpHomeListener reqAddrbookEnpHomeListener);
}
