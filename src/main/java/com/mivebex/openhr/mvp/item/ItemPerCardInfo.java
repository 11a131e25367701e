/*
 * Carries what a person's card shows: display text and picture, an industry code, contact
 * channels, region codes with an address, and a company and job title. Every field is read-only
 * through this class, so an updated card needs a new instance.
 */
package com.mivebex.openhr.mvp.item;

/**
 * 个人名片信息。
 */
public class ItemPerCardInfo {
    private String headPic;
    private String nickname;
    private int industry;
    private String introduction;
    private String mobile;
    private String qq;
    private String email;
    private String website;
    /**
     * province, city and district are int codes, not names. An unset one reads 0, and nothing here
     * maps codes to names.
     */
    private int province;
    private int city;
    private int district;
    private String address;
    private String special;
    private String companyName;
    private String jobTitle;

    public String getHeadPic() {
        return headPic;
    }

    public String getNickname() {
        return nickname;
    }

    public int getIndustry() {
        return industry;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getMobile() {
        return mobile;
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

    public String getSpecial() {
        return special;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getJobTitle() {
        return jobTitle;
    }
}
