/*
 * Declares the request for the personal achievement list. Its result is delivered later to a
 * PerPageAchieveListListener instead of being returned.
 */
package com.mivebex.openhr.mvp.model;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.mvp.base.Model;
import com.mivebex.openhr.mvp.listener.PerPageAchieveListListener;

public interface PerAchieveListModel extends Model {
    /**
     * 获取个人成就列表
     *
     * @param httpParams               请求参数
     * @param achieveListListener      个人成就列表监听
     */
    void getAchieveList(HttpParams httpParams, final PerPageAchieveListListener achieveListListener);
}
