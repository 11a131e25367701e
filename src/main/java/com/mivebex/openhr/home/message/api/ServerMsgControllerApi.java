/*
 * Tracks a per-contact interaction status in the local ShrContact table and mirrors part of it to
 * the server. The status moves from 0 to 1 when the user sends and from 0 to 2 when they receive.
 * It moves to 3 once both directions have happened, and a missing contact row is created with 1 or
 * 2. Only the send path posts to the server, and only when it changed the status. The server calls
 * do nothing beyond the base callback, so the return values never wait for them.
 */
package com.mivebex.openhr.home.message.api;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.data.orm.ShrContact;
import com.mivebex.openhr.data.orm.ShrContactDao;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemCommon;

import java.sql.SQLException;

public class ServerMsgControllerApi {

    //发送消息后更新本地及服务器的临时状态
    public static boolean updateUserTempStatusAfterSendMsg(Context context, int userId) {
        HttpParams params = null;
        ShrContact shrContact = null;
        try {
            ShrContactDao shrContactDao = new ShrContactDao(context);
            Dao<ShrContact, Integer> contactDao = shrContactDao.getShrContactDao();
            shrContact = contactDao.queryBuilder().where().eq("userId", userId).queryForFirst();
            if (shrContact != null) {
                if (shrContact.getTempStatus() == 0) {
                    shrContact.setTempStatus(1);
                    contactDao.update(shrContact);
                    params = HttpParamsUtils.genUpdateTempStatus(userId, 1, 1);
                } else if (shrContact.getTempStatus() == 2) {
                    shrContact.setTempStatus(3);
                    contactDao.update(shrContact);
                    params = HttpParamsUtils.genUpdateTempStatus(userId, 1, 2);
                }
            } else {
                // A new contact row starts at status 1, with the same server update as the 0 to 1
                // case.
                contactDao.create(new ShrContact(userId, 1));
                params = HttpParamsUtils.genUpdateTempStatus(userId, 1, 1);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Null params covers both the no-change case and a database error.
        if (params == null) {
            return false;
        }
        OkGo.<ItemCommon>post(Url.URL_UPDATE_INTERACT_STATUS)
                .params(params)
                .execute(new JsonCallBack<ItemCommon>() {
                    @Override
                    public void onSuccess(Response<ItemCommon> response) {
                        super.onSuccess(response);
                    }

                    @Override
                    public void onError(Response<ItemCommon> response) {
                        super.onError(response);
                    }
                });
        return shrContact != null && shrContact.getTempStatus() == 3;
    }

    //接收到消息后的处理
    public static boolean updateUserTempStatusAfterReceiveMsg(Context context, int userId) {
        try {
            ShrContactDao shrContactDao = new ShrContactDao(context);
            Dao<ShrContact, Integer> contactDao = shrContactDao.getShrContactDao();
            ShrContact shrContact = contactDao.queryBuilder().where().eq("userId", userId).queryForFirst();
            if (shrContact != null) {
                if (shrContact.getTempStatus() == 0) {
                    shrContact.setTempStatus(2);
                    contactDao.update(shrContact);
                } else if (shrContact.getTempStatus() == 1) {
                    shrContact.setTempStatus(3);
                    contactDao.update(shrContact);
                    return true;
                }
            } else {
                contactDao.create(new ShrContact(userId, 2));
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Posts the given params to the video message URL and does nothing with the reply beyond the
     * base callback.
     */
    public static void sendPushMsgNotify(HttpParams params) {
        OkGo.<ItemCommon>post(Url.URL_SEND_VIDEO_MSG)
                .params(params)
                .execute(new JsonCallBack<ItemCommon>() {
                    @Override
                    public void onSuccess(Response<ItemCommon> response) {
                        super.onSuccess(response);
                    }

                    @Override
                    public void onError(Response<ItemCommon> response) {
                        super.onError(response);
                    }
                });
    }

}
