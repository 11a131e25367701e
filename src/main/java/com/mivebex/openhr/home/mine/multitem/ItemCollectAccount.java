/*
 * Holds a user's withdrawal account binding: an auth URL, the Alipay name and user ID used for
 * payouts, and the user's numeric ID, each read and written through plain getters and setters.
 */
package com.mivebex.openhr.home.mine.multitem;

/**
 * 金钱收入 提现账户绑定
 */

public class ItemCollectAccount {

    private String authUrl;
    private String aliPayName;//提现支付宝名称
    private String aliPayUserId;//提现支付宝用户ID
    /**
     * This is an int, so an unset value reads as 0 rather than null.
     */
    private int userId;//用户ID

    public String getAuthUrl() {
        return authUrl;
    }

    public void setAuthUrl(String authUrl) {
        this.authUrl = authUrl;
    }

    public String getAliPayName() {
        return aliPayName;
    }

    public void setAliPayName(String aliPayName) {
        this.aliPayName = aliPayName;
    }

    public String getAliPayUserId() {
        return aliPayUserId;
    }

    public void setAliPayUserId(String aliPayUserId) {
        this.aliPayUserId = aliPayUserId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
