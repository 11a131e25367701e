/*
 * Carries the display data for a company's home page or card: names and images, contact channels,
 * an industry code, and a province/city/district code triple with an address. Only screenId,
 * realname and headPic have setters, so those three are the only fields a caller can change on a
 * loaded instance. Every other field is read-only through this class.
 */
package com.mivebex.openhr.mvp.item;

/**
 * 企业主页/名片的基本信息。
 */
public class ItemEnpBasicInfo {
    private int screenId;
    private String realname;
    private String headPic;
    private String companyContact;
    private String mobile;
    private String introduction;
    private String special;
    private String nickname;
    private int prestige;
    private String bgPic;
    private int industry;
    private String qq;
    private String email;
    private String website;
    /**
     * province, city and district are int codes, not names, and this class holds no names for
     * them. An unset code reads 0.
     */
    private int province;
    private int city;
    private int district;
    private String address;

    public int getScreenId() {
        return screenId;
    }

    public void setScreenId(int screenId) {
        this.screenId = screenId;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getCompanyContact() {
        return companyContact;
    }

    public String getMobile() {
        return mobile;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getSpecial() {
        return special;
    }

    public String getNickname() {
        return nickname;
    }

    public int getPrestige() {
        return prestige;
    }

    public String getBgPic() {
        return bgPic;
    }

    public int getIndustry() {
        return industry;
    }

    public String getQq() {
        return qq;
    }

    public String getEmail() {
        return email;
    }

    public String getWebsite() {
        return website;
    }

    public int getProvince() {
        return province;
    }

    public int getCity() {
        return city;
    }

    public int getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }
}
