package com.mivebex.openhr.mvp.model;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.mvp.base.Model;
import com.mivebex.openhr.mvp.listener.ReqPerPostInvitedDetailListener;

/**
 * The methods return nothing, so every outcome has to be read from the listener passed into each
 * call.
 */
public interface PerPostInvitedDetailModel extends Model{
    /**
     * 获取拒绝面试邀请信息模板
     * @param params
     * @param reqPerPostInvitedDetailListener
     * @param type
     */
    void getRefuseTemplateInfo(HttpParams params, ReqPerPostInvitedDetailListener reqPerPostInvitedDetailListener, int type);

    /**
     * 更新面试邀请状态
     * @param params
     * @param reqPerPostInvitedDetailListener
     */
    void updateInterview(HttpParams params, ReqPerPostInvitedDetailListener reqPerPostInvitedDetailListener);

    /**
     * 获取面试邀请信息
     * @param params
     * @param reqPerPostInvitedDetailListener
     */
    void getInterviewInfo(HttpParams params, ReqPerPostInvitedDetailListener reqPerPostInvitedDetailListener);
}
