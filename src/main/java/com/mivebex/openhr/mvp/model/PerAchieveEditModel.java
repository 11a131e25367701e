package com.mivebex.openhr.mvp.model;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.mvp.base.Model;
import com.mivebex.openhr.mvp.listener.RerAchieveEditListener;

/**
 * Add, update and delete of personal achievements. All three report to one RerAchieveEditListener
 * with a success flag and a message.
 */
public interface PerAchieveEditModel extends Model {
    /**
     * 新增个人成就
     *
     * @param httpParams          请求参数
     * @param achieveEditListener 成就编辑监听
     */
    void addAchieve(HttpParams httpParams, final RerAchieveEditListener achieveEditListener);

    /**
     * 修改个人成就
     *
     * @param httpParams          请求参数
     * @param achieveEditListener 成就编辑监听
     */
    void updateAchieve(HttpParams httpParams, final RerAchieveEditListener achieveEditListener);

    /**
     * 删除个人成就
     *
     * @param httpParams          请求参数
     * @param achieveEditListener 成就编辑监听
     */
    void deleteAchieve(HttpParams httpParams, final RerAchieveEditListener achieveEditListener);
}
