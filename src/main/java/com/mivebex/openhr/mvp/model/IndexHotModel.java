/*
 * Declares the hot index screen's model: load the share list, follow and unfollow, collect and
 * uncollect, and apply for an interview, each reporting through a listener; follow results go to a
 * separate friend-result interface.
 */
package com.mivebex.openhr.mvp.model;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.mvp.base.Model;
import com.mivebex.openhr.mvp.listener.AttFriendResultInterface;
import com.mivebex.openhr.mvp.listener.ReqIndexHotListener;

public interface IndexHotModel extends Model {
    void getIndexHotData(HttpParams params, ReqIndexHotListener reqIndexHotListener, int displayType);

    void attent(HttpParams params, AttFriendResultInterface attFriendResultInterface);

    void delAttent(HttpParams params, AttFriendResultInterface attFriendResultInterface);

    void collect(HttpParams params, ReqIndexHotListener reqIndexHotListener);

    void delCollect(HttpParams params, ReqIndexHotListener reqIndexHotListener);

    void applyInterview(HttpParams params, ReqIndexHotListener reqIndexHotListener);
}
