/*
 * Declares the asynchronous requests for collected posts and collected feed items: listing,
 * collecting, cancelling a collection and applying for an interview. Results arrive through the
 * listener.
 */
package com.mivebex.openhr.mvp.model;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.mvp.base.Model;
import com.mivebex.openhr.mvp.listener.ReqPerCollectListener;

public interface PerCollectModel extends Model {
    /**
     * displayType is handed back to the listener together with the result.
     */
    void showCollectPost(HttpParams params, ReqPerCollectListener reqPerCollectListener,int displayType);
    void collectPost(HttpParams params, ReqPerCollectListener reqPerCollectListener);
    void cancelCollectPost(HttpParams params, ReqPerCollectListener reqPerCollectListener);
    void applyInterview(HttpParams params, ReqPerCollectListener reqPerCollectListener);
    void getCollectDynamicData(HttpParams params, ReqPerCollectListener reqPerCollectListener,int displayType);
}
