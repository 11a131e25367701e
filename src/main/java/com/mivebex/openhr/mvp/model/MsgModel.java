/*
 * Declares the single request for the message header counts. Its outcome arrives later through a
 * RequestMsgListener instead of as a return value.
 */
package com.mivebex.openhr.mvp.model;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.mvp.base.Model;
import com.mivebex.openhr.mvp.listener.RequestMsgListener;

public interface MsgModel extends Model {

    /**
     * 获取消息头部的数量
     *
     * @param httpParams 请求参数
     * @param requestMsgListener 获取消息头部信息的监听
     */
    void getBookAndMsgCount(HttpParams httpParams, RequestMsgListener requestMsgListener);
}
