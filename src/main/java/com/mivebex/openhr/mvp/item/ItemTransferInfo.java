/*
 * Holds another user's contact card together with the friendShipStatus between that user and the
 * current one. friendShipStatus and sectorId are the only fields with setters, so a screen can
 * change the relationship or the department on the object it already holds. Region is given as
 * province, city and district codes. Contact details are plain strings that may be null.
 */
package com.mivebex.openhr.mvp.item;

/**
 * 名片/个人信息页展示的用户信息及与当前用户的关系。
 */
public class ItemTransferInfo {
    private String email;
    private int friendShipStatus;
    private int userId;
    private int sectorId;
    private String headPic;
    private String nickname;
    private String qq;
    private int industry;
    private String companyContact;
    private String mobile;
    private String website;
    private int fellowType;
    private int userType;
    private int sex;
    private int district;
    private int city;
    private int province;
    private String introduction;
    private String sectorName;
    private String realname;
    private int companyId;

    public String getEmail() {
        return email;
    }

    public int getFriendShipStatus() {
        return friendShipStatus;
    }

    /**
     * Only the stored int changes; nothing is sent anywhere, and no check limits which values are
     * accepted.
     */
    public void setFriendShipStatus(int friendShipStatus) {
        this.friendShipStatus = friendShipStatus;
    }

    public int getUserId() {
        return userId;
    }

    public int getSectorId() {
        return sectorId;
    }

    /**
     * sectorName is not updated here, so after this call getSectorName() may still return the old
     * department's name.
     */
    public void setSectorId(int sectorId) {
        this.sectorId = sectorId;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getNickname() {
        return nickname;
    }

    public String getQq() {
        return qq;
    }

    public int getIndustry() {
        return industry;
    }

    public String getCompanyContact() {
        return companyContact;
    }

    public String getMobile() {
        return mobile;
    }

    public String getWebsite() {
        return website;
    }

    public int getFellowType() {
        return fellowType;
    }

    public int getUserType() {
        return userType;
    }

    public int getSex() {
        return sex;
    }

    public int getDistrict() {
        return district;
    }

    public int getCity() {
        return city;
    }

    public int getProvince() {
        return province;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getSectorName() {
        return sectorName;
    }

    public String getRealname() {
        return realname;
    }

    public int getCompanyId() {
        return companyId;
    }
}
