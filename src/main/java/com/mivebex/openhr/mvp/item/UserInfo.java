/*
 * Holds the logged-in user's session: identity, token, IM password and status flags. token,
 * mobile, userStatus, isPay, email and caibaoStatus have setters, so these can be changed on the
 * held object while the other fields keep the values they were filled with. Privacy lives in the
 * nested SettingBean, reached through getSetting().
 */
package com.mivebex.openhr.mvp.item;

/**
 * 登录用户信息：登录接口返回的 result，由 ConstantData 保存，字段名即服务器 JSON 的键名。
 */
public class UserInfo {
    private int userType;
    private int userId;
    private String headPic;
    private String nickname;
    private int firstLogin;
    private String token;
    private String appUcode;
    private int sex;
    private String birthday;
    private String lastLogin;
    private String mobile;
    private int userStatus;
    /**
     * isPay, userStatus and caibaoStatus are int codes with setters, not booleans, and their
     * setters accept any value without checks.
     */
    private int isPay;
    private String realname;
    /**
     * setting is null when the object was filled without it, and getSetting().getPrivacy() then
     * throws NullPointerException, so check getSetting() first.
     */
    private SettingBean setting;
    private String imPwd;
    private int adminAccount;
    private String email;
    private int caibaoStatus;
    private String htmlUrl;

    public int getUserType() {
        return userType;
    }

    public int getUserId() {
        return userId;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getNickname() {
        return nickname;
    }

    public int getFirstLogin() {
        return firstLogin;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAppUcode() {
        return appUcode;
    }

    public int getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getLastLogin() {
        return lastLogin;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    public int getIsPay() {
        return isPay;
    }

    public void setIsPay(int isPay) {
        this.isPay = isPay;
    }

    public String getRealname() {
        return realname;
    }

    public SettingBean getSetting() {
        return setting;
    }

    public String getImPwd() {
        return imPwd;
    }

    public int getAdminAccount() {
        return adminAccount;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getCaibaoStatus() {
        return caibaoStatus;
    }

    public void setCaibaoStatus(int caibaoStatus) {
        this.caibaoStatus = caibaoStatus;
    }

    public String getHtmlUrl() {
        return htmlUrl;
    }

    /**
     * SettingBean is a static nested class, so it holds no reference to an enclosing UserInfo and
     * can be created on its own; setPrivacy is its only setter.
     */
    public static class SettingBean {
        private int privacy;

        public int getPrivacy() {
            return privacy;
        }

        public void setPrivacy(int privacy) {
            this.privacy = privacy;
        }
    }
}
