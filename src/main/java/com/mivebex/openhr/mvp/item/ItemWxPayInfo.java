/*
 * Carries the payment parameters returned after an order is placed. Every field is a String with
 * only a getter, so a missing key reads null. Field names keep their snake case and lower case as
 * they stand, such as out_trade_no and partnerid, and the getters mirror them (getOut_trade_no).
 */
package com.mivebex.openhr.mvp.item;

/**
 * 下单后返回的支付参数（微信支付字段及支付宝 orderInfo）。
 */
public class ItemWxPayInfo {
    private String out_trade_no;
    private String appid;
    private String extdata;
    private String sign;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    private String orOrdersn;
    private String orderInfo;

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public String getAppid() {
        return appid;
    }

    public String getExtdata() {
        return extdata;
    }

    public String getSign() {
        return sign;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getOrOrdersn() {
        return orOrdersn;
    }

    public String getOrderInfo() {
        return orderInfo;
    }
}
