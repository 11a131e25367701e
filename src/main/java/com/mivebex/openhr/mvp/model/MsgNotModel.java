package com.mivebex.openhr.mvp.model;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.mvp.base.Model;
import com.mivebex.openhr.mvp.listener.RequestMsgNotListener;

/**
 * Unread-notice queries and deletions. Each result comes back through the listener passed to that
 * call. For the list queries, displayType is handed back with the result so the caller can match
 * it to the request.
 */
public interface MsgNotModel extends Model {

    /**
     * 获取未读消息
     *
     * @param httpParams                 请求参数
     * @param requestMsgNotListener      获取未读消息监听
     */
    void getNotData(HttpParams httpParams, final RequestMsgNotListener requestMsgNotListener);

    /**
     * 获取未读消息子内容列表
     *
     * @param httpParams                 未读消息子内容请求参数
     * @param requestMsgNotListener      未读消息子内容获取监听
     * @param displayType                显示类型
     */
    void getNotitemData(HttpParams httpParams, final RequestMsgNotListener requestMsgNotListener,
                        final int displayType);

    /**
     * 获取某个消息的所有通知
     *
     * @param httpParams                 获取某个消息通知请求参数
     * @param requestMsgNotListener      获取某个消息通知监听
     * @param displayType                显示类型
     */
    void getNotitemByOriginData(HttpParams httpParams, final RequestMsgNotListener requestMsgNotListener,
                                final int displayType);

    /**
     * 删除单条消息
     *
     * @param httpParams                 删除消息请求参数
     * @param requestMsgNotListener      删除消息监听
     */
    void removeNotice(HttpParams httpParams, final RequestMsgNotListener requestMsgNotListener);

    /**
     * 删除面试消息
     *
     * @param httpParams                 请求参数
     * @param requestMsgNotListener      删除面试消息监听
     */
    void removeInterviewNotice(HttpParams httpParams, final RequestMsgNotListener requestMsgNotListener);
}
