/*
 * Declares add, update and delete for education entries. Each one posts params and reports a
 * success flag and a message through the same ReqPerAddEduListener.
 */
package com.mivebex.openhr.mvp.model;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.mvp.base.Model;
import com.mivebex.openhr.mvp.listener.ReqPerAddEduListener;

public interface PerPageAddEduModel extends Model {
    void addEduExp(HttpParams params, ReqPerAddEduListener reqPerAddEduListener);

    void updateEduExp(HttpParams params, ReqPerAddEduListener reqPerAddEduListener);

    void deleteEduExp(HttpParams params, ReqPerAddEduListener reqPerAddEduListener);
}
