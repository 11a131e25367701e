/*
 * Sends payment-order checks for the WeChat and Alipay flows and reports each result to a
 * PayAppliedListener as a flag and a message, with no result object. Both requests POST the
 * caller's parameters and treat status 0 as success. Any other status is a failure carrying the
 * server's message, and a failed request maps to the generic error text. The class holds no state,
 * so the two methods do not affect each other.
 */
package com.mivebex.openhr.mvp.model;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.mivebex.openhr.R;
import com.mivebex.openhr.MiveBexApplication;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemCommon;
import com.mivebex.openhr.mvp.listener.PayAppliedListener;

public class PayModelImpl implements PayModel {
    /**
     * 微信支付申请
     *
     * @param httpParams           请求参数
     * @param payAppliedListener   微信支付结果监听
     */
    @Override
    public void getPayApplied(HttpParams httpParams, final PayAppliedListener payAppliedListener) {
        // Posts to Url.URL_CHECK_WECHAT_ORDER and reports through onGetPayResult.
        OkGo.<ItemCommon>post(Url.URL_CHECK_WECHAT_ORDER)
                .params(httpParams)
                .execute(new JsonCallBack<ItemCommon>() {
                    @Override
                    public void onSuccess(Response<ItemCommon> data) {
                        super.onSuccess(data);
                        ItemCommon itemCommon = data.body();
                        int status = itemCommon.getStatus();
                        // Example: status 0 gives (true, msg), and status 3 gives (false, msg).
                        if (status == 0) {
                            payAppliedListener.onGetPayResult(true, itemCommon.getMsg());
                        } else {
                            payAppliedListener.onGetPayResult(false, itemCommon.getMsg());
                        }
                    }

                    // Called when the request fails, so the message comes from string resources
                    // rather than from the server.
                    @Override
                    public void onError(Response<ItemCommon> data) {
                        super.onError(data);
                        payAppliedListener
                                .onGetPayResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error));
                    }
                });
    }

    /**
     * 支付宝校验订单
     *
     * @param httpParams           支付宝校验订单请求参数
     * @param payAppliedListener   校验支付订单结果监听
     */
    @Override
    public void checkAliOrder(HttpParams httpParams, final PayAppliedListener payAppliedListener) {
        // Mirrors getPayApplied, but posts to Url.URL_CHECK_ALIPAY_ORDER and reports through
        // onCheckAliOrderResult, so the two flows never share a callback.
        OkGo.<ItemCommon>post(Url.URL_CHECK_ALIPAY_ORDER)
                .params(httpParams)
                .execute(new JsonCallBack<ItemCommon>() {
                    @Override
                    public void onSuccess(Response<ItemCommon> data) {
                        super.onSuccess(data);
                        ItemCommon itemCommon = data.body();
                        int status = itemCommon.getStatus();
                        // Any non-zero status counts as a failed check, whatever its value.
                        if (status == 0) {
                            payAppliedListener.onCheckAliOrderResult(true, itemCommon.getMsg());
                        } else {
                            payAppliedListener.onCheckAliOrderResult(false, itemCommon.getMsg());
                        }
                    }

                    // A failed request reports false with the localized generic error text.
                    @Override
                    public void onError(Response<ItemCommon> data) {
                        super.onError(data);
                        payAppliedListener
                                .onCheckAliOrderResult(false, MiveBexApplication.getContext().getString(R.string.str_req_error));
                    }
                });
    }
}
