/*
 * Receives the HeyTap mcssdk push callbacks for registration, unregistration, alias setting and
 * notification status. Only a successful registration changes state, storing the register id in
 * ConstantData.huaweiToken; otherwise each callback just builds a title and a detail string for
 * showResult.
 */
package com.mivebex.openhr.push.oppopush;

import com.heytap.mcssdk.callback.PushAdapter;
import com.heytap.mcssdk.mode.SubscribeResult;
import com.mivebex.openhr.data.ConstantData;

import java.util.Arrays;
import java.util.List;

/**
 * 功  能：oppo推送
 */
public class OppoPushAdapter extends PushAdapter {

    /**
     * Code 0 means success, and the register id is then written to the shared static
     * ConstantData.huaweiToken; a failure leaves whatever value that field already held.
     */
    @Override
    public void onRegister(int code, String registerId) {
        if (code == 0) {
            ConstantData.huaweiToken = registerId;
            showResult("注册成功","registerId:" + registerId);
        } else {
            showResult("注册失败","code=" + code + ",msg=" +  registerId);
        }
    }

    private void showResult(String s, String s2) {

    }

    @Override
    public void onUnRegister(int code) {
        if (code == 0) {
            showResult("注销成功","code=" + code);
        } else {
            showResult("注销失败","code=" + code);
        }
    }

    @Override
    public void onSetAliases(int code, List<SubscribeResult> liasResultZesultList) {
        if (code == 0) {
            showResult("设置别名成功","code=" + code + ",msg=" + Arrays.toString(liasResultZesultList.toArray()));
        } else {
            showResult("设置别名失败","code=" + code);
        }
    }

    @Override
    public void onGetNotificationStatus(int code, int status) {
        // Status counts as normal only when both code and status are 0; e.g. code 0 with status 1
        // goes to the error branch.
        if (code == 0 && status == 0) {
            showResult("通知状态正常","code=" + code + ",status=" + status);
        } else {
            showResult("通知状态错误","code=" + code + ",status=" + status);
        }
    }
}
