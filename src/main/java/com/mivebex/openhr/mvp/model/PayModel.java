package com.mivebex.openhr.mvp.model;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.mvp.base.Model;
import com.mivebex.openhr.mvp.listener.PayAppliedListener;

/**
 * Payment calls. Results come back through PayAppliedListener as a success flag and a message
 * only.
 */
public interface PayModel extends Model {

    /**
     * 微信支付申请
     *
     * @param httpParams           请求参数
     * @param payAppliedListener   微信支付结果监听
     */
    void getPayApplied(HttpParams httpParams, final PayAppliedListener payAppliedListener);

    /**
     * 支付宝校验订单
     *
     * @param httpParams           支付宝校验订单请求参数
     * @param payAppliedListener   校验支付订单结果监听
     */
    void checkAliOrder(HttpParams httpParams, final PayAppliedListener payAppliedListener);
}
