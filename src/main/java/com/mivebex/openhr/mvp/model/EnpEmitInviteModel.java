/*
 * Declares the model for loading invitations the enterprise has sent, with results delivered later
 * through a ReqEnpEmitInviteListener.
 */
package com.mivebex.openhr.mvp.model;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.mvp.base.Model;
import com.mivebex.openhr.mvp.listener.ReqEnpEmitInviteListener;

/**
 * 发出的邀约
 */
public interface EnpEmitInviteModel extends Model {
     void getEmitInvite(HttpParams params, ReqEnpEmitInviteListener inviteListener, int showType);
}
