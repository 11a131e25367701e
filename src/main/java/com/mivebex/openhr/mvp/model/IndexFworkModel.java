/*
 * Declares what the work index screen's model does: load the share list and recommend jobs,
 * collect and uncollect, and apply for an interview, each reporting through a listener callback
 * instead of a return value.
 */
package com.mivebex.openhr.mvp.model;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.mvp.base.Model;
import com.mivebex.openhr.mvp.listener.CollectResultInterface;
import com.mivebex.openhr.mvp.listener.ReqIndexFworkListener;

public interface IndexFworkModel extends Model {
    void getIndexFworkData(HttpParams params, ReqIndexFworkListener reqIndexFworkListener, int displayType);

    void collect(HttpParams params, CollectResultInterface collectResultInterface);

    void delCollect(HttpParams params, CollectResultInterface collectResultInterface);

    void applyInterview(HttpParams params, ReqIndexFworkListener reqIndexFworkListener);

    void getEnterRecommendJobData(HttpParams params, ReqIndexFworkListener reqIndexFworkListener);
}
