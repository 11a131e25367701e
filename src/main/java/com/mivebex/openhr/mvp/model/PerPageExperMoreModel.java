/*
 * Declares the requests behind the member's expertise and tag screen: loading expertise, fetching
 * hot or matching tags, and creating, adding or deleting tags. Results reach callers only through
 * the ReqPerSeeMoreExperListener each method takes.
 */
package com.mivebex.openhr.mvp.model;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.mvp.base.Model;
import com.mivebex.openhr.mvp.listener.ReqPerSeeMoreExperListener;

public interface PerPageExperMoreModel extends Model {
    void reqPerExper(HttpParams params,ReqPerSeeMoreExperListener reqPerSeeMoreExperListener);

    void reqPerGetHotTags(HttpParams params,ReqPerSeeMoreExperListener reqPerSeeMoreExperListener);

    /**
     * Creating a tag and adding a tag for use are separate requests with separate listener
     * callbacks.
     */
    void reqPerAddTag(HttpParams params,ReqPerSeeMoreExperListener reqPerSeeMoreExperListener);

    void reqPerAddTagUse(HttpParams params,ReqPerSeeMoreExperListener reqPerSeeMoreExperListener);

    void reqPerDeleteTag(HttpParams params,ReqPerSeeMoreExperListener reqPerSeeMoreExperListener);

    void getMatchTags(HttpParams params, ReqPerSeeMoreExperListener reqPerSeeMoreExperListener);
}
