/*
 * Declares the request for positions the user applied to, carrying a displayType that is returned
 * with the result.
 */
package com.mivebex.openhr.mvp.model;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.mvp.base.Model;
import com.mivebex.openhr.mvp.listener.ReqPerPostAppliedListener;

public interface PerPostAppliedModel extends Model{

    void getPostApplied(HttpParams params, ReqPerPostAppliedListener reqPerPostAppliedListener, int displayType);

}
