package com.mivebex.openhr.webview;

import android.content.Context;
import android.os.Bundle;

import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.utils.IntentUtil;

/**
 * Opens H5 pages that several screens share.
 */
public class WebViewApi {

    /**
     * The result page of one personal test (type 0 first) of the user userId; isME is 1 when that
     * is the logged-in user, 0 otherwise.
     */
    public static void actionPerTest(Context context, int userId, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        if (ConstantData.getIsLogin() && ConstantData.getUserInfo() != null) {
            int isMe = ConstantData.getUserInfo().getUserId() == userId ? 1 : 0;
            bundle.putString("url", String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_GRPC_ITEM, type,
                    ConstantData.getToken() + "", userId + "", isMe + "", ConstantData.getUserInfo().getUserStatus() + ""));
        }
        IntentUtil.getInstance().intentAction(context, WebViewActivity.class, bundle);
    }
}
