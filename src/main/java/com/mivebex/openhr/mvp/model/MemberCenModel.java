package com.mivebex.openhr.mvp.model;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.mvp.base.Model;
import com.mivebex.openhr.mvp.listener.ReqMemberCenListener;

/**
 * 会员中心Model层
 */

public interface MemberCenModel extends Model {

    /**
     * 获取企业信息
     * @param params
     * @param listener
     */
    void reqMineEnterCenterInfo(HttpParams params, ReqMemberCenListener listener);

    /**
     * 获取当前企业信息
     * @param params
     * @param listener
     */
    void getCurrentEnterData(HttpParams params, ReqMemberCenListener listener);

    /**
     * 获取个人信息
     * @param params
     * @param listener
     */
    void reqMinePersonCenterInfo(HttpParams params, ReqMemberCenListener listener);
}
