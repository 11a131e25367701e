/*
 * Declares one asynchronous request for interview invitations, reported through the listener
 * together with the caller's displayType.
 */
package com.mivebex.openhr.mvp.model;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.mvp.base.Model;
import com.mivebex.openhr.mvp.listener.ReqPerIntevInvitedListener;

public interface PerIntevInvitedModel extends Model {
    void getPostInvited(HttpParams params, ReqPerIntevInvitedListener reqPerIntevInvitedListener, int displayType);
}
