/*
 * Declares the work-experience requests: add, update and delete an entry, plus lookups for company
 * names, job titles and school names. All of them are answered through one ReqPerAddWorkListener.
 */
package com.mivebex.openhr.mvp.model;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.mvp.base.Model;
import com.mivebex.openhr.mvp.listener.ReqPerAddWorkListener;

public interface PerPageAddWorkModel extends Model {

    void addWorkExp(HttpParams params, ReqPerAddWorkListener reqPerAddWorkListener);

    void updateWorkExp(HttpParams params, ReqPerAddWorkListener reqPerAddWorkListener);

    void deleteWorkExp(HttpParams params, ReqPerAddWorkListener reqPerAddWorkListener);

    void searchCompanyName(HttpParams params, ReqPerAddWorkListener reqPerAddWorkListener);

    void searchJobName(HttpParams params, ReqPerAddWorkListener reqPerAddWorkListener);

    /**
     * The school lookup returns ItemPerEduInfo results through this same work listener.
     */
    void searchSchoolName(HttpParams params, ReqPerAddWorkListener reqPerAddWorkListener);
}
