/*
 * Declares the collect features for news items and positions: showing recent and further collected
 * news, fetching a given page of it, collecting, listing by page and cancelling collected
 * positions, and applying for an interview. Each call takes its request parameters in HttpParams
 * and reports through an EnpCollectListener; only getCollectDynamicData and showCollectPosition
 * take a page number.
 */
package com.mivebex.openhr.mvp.model;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.mvp.base.Model;
import com.mivebex.openhr.mvp.listener.EnpCollectListener;

public interface EnpCollectModel extends Model {

    /**
     * 展示最近收藏的动态新闻
     */
    void showCollectDynamic(HttpParams httpParams, EnpCollectListener enpCollectListener);
    /**
     * 更多收藏的动态新闻
     */
    void showMoreCollectDynamic(HttpParams httpParams, EnpCollectListener enpCollectListener);
    /**
     * 获取收藏的动态新闻
     */
    void getCollectDynamicData(HttpParams httpParams, EnpCollectListener enpCollectListener,final int page);
    /**
     * 收藏岗位
     */
    void collectPosition(HttpParams httpParams, EnpCollectListener enpCollectListener);
    /**
     * 显示最近收藏岗位
     */
    void showCollectPosition(HttpParams httpParams, EnpCollectListener enpCollectListener,int page);
    /**
     * 更多收藏岗位
     */
    void showMoreCollectPosition(HttpParams httpParams, EnpCollectListener enpCollectListener);
    /**
     * 取消收藏岗位
     */
    void cancelCollectPosition(HttpParams httpParams, EnpCollectListener enpCollectListener);
    /**
     * 申请面试
     */
    void applyInterview(HttpParams httpParams,EnpCollectListener enpCollectListener);
}
