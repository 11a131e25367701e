/*
 * Declares four requests that take HttpParams. A data load tagged with refreshType and an
 * enterprise recommended-job load both answer through ReqIndexFtalentListener, while collect and
 * delCollect answer through CollectResultInterface.
 */
package com.mivebex.openhr.mvp.model;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.mvp.base.Model;
import com.mivebex.openhr.mvp.listener.CollectResultInterface;
import com.mivebex.openhr.mvp.listener.ReqIndexFtalentListener;

public interface IndexFtalentModel extends Model {

    void getIndexFalentData(HttpParams httpParams, ReqIndexFtalentListener reqIndexFtalentListener, int refreshType);

    void collect(HttpParams httpParams, CollectResultInterface collectResultInterface);

    void delCollect(HttpParams httpParams, CollectResultInterface collectResultInterface);

    void getEnterRecommendJobData(HttpParams httpParams, ReqIndexFtalentListener reqIndexFtalentListener);

}
