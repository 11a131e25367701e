package com.mivebex.openhr.mvp.model;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.mvp.base.Model;
import com.mivebex.openhr.mvp.listener.AttFriendResultInterface;
import com.mivebex.openhr.mvp.listener.ReqIndexRecListener;

/**
 * 首页推荐Model
 */

public interface IndexRecModel extends Model {

    /**
     * 获取数据
     * @param params
     * @param reqIndexRecListener
     * @param displayType
     */
    void getIndexRecData(HttpParams params,ReqIndexRecListener reqIndexRecListener,int displayType);

    /**
     * 添加好友
     * @param params
     * @param attFriendResultInterface
     */
    void attendFriend(HttpParams params,AttFriendResultInterface attFriendResultInterface);


    /**
     * 删除好友
     * @param params
     * @param attFriendResultInterface
     */
    void deleteAttend(HttpParams params,AttFriendResultInterface attFriendResultInterface);

    /**
     * 收藏招聘工作站
     * @param params
     * @param reqIndexRecListener
     */
    void collect(HttpParams params,ReqIndexRecListener reqIndexRecListener);

    /**
     * 移除我的收藏
     * @param params
     * @param reqIndexRecListener
     */
    void delCollect(HttpParams params,ReqIndexRecListener reqIndexRecListener);

    /**
     * 申请面试
     * @param params
     * @param reqIndexRecListener
     */
    void applyInterview(HttpParams params,ReqIndexRecListener reqIndexRecListener);
}
