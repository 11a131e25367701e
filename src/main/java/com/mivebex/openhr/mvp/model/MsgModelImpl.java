/*
 * Requests the message header counts by POSTing the caller's parameters, then hands the parsed
 * outcome to a RequestMsgListener. Status 0 passes the count object on with a true flag. Any other
 * status passes false, the server's message and a null result. A failed request passes false with
 * the generic error text. No cache mode or key is set on the request.
 */
package com.mivebex.openhr.mvp.model;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.mivebex.openhr.R;
import com.mivebex.openhr.MiveBexApplication;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.home.message.item.ItemMsgHeaderCount;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemCommon;
import com.mivebex.openhr.mvp.listener.RequestMsgListener;

public class MsgModelImpl implements MsgModel {
    /**
     * 获取消息头部的数量
     *
     * @param httpParams         请求参数
     * @param requestMsgListener 获取消息头部信息的监听
     */
    @Override
    public void getBookAndMsgCount(HttpParams httpParams, final RequestMsgListener requestMsgListener) {
        OkGo.<ItemCommon<ItemMsgHeaderCount>>post(Url.URL_MSG_HEADER_COUNT)
                .params(httpParams)
                .execute(new JsonCallBack<ItemCommon<ItemMsgHeaderCount>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<ItemMsgHeaderCount>> data) {
                        super.onSuccess(data);
                        ItemCommon<ItemMsgHeaderCount> itemMsgHeaderCount = data.body();
                        int status = itemMsgHeaderCount.getStatus();
                        // Example: status 0 gives (true, msg, counts), and status 1 gives (false,
                        // msg, null).
                        if (status == 0) {
                            requestMsgListener
                                    .onGetBookAndMsgCountResult(true, itemMsgHeaderCount.getMsg(), itemMsgHeaderCount.getResult());
                        } else {
                            requestMsgListener
                                    .onGetBookAndMsgCountResult(false, itemMsgHeaderCount.getMsg(), null);
                        }
                    }

                    // Every failure reaches the listener with the same localized message, so it
                    // cannot tell one cause of failure from another.
                    @Override
                    public void onError(Response<ItemCommon<ItemMsgHeaderCount>> data) {
                        requestMsgListener
                                .onGetBookAndMsgCountResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error), null);
                    }
                });

    }
}
