/*
 * Declares two asynchronous support-list requests, the list itself, which echoes displayType back,
 * and its title data, both answered through one listener.
 */
package com.mivebex.openhr.mvp.model;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.mvp.base.Model;
import com.mivebex.openhr.mvp.listener.ReqGetSupportListListener;

public interface PerExperDetailModel extends Model {
    void getSupportList(HttpParams params, ReqGetSupportListListener reqGetSupportListListener,int displayType);
    void getSupportListTitle(HttpParams params, ReqGetSupportListListener reqGetSupportListListener);
}
