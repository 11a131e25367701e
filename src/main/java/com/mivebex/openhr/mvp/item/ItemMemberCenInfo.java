/*
 * Carries the user's own profile summary for the member page: identity and type, display data,
 * region codes and a completion degree. No field has a setter, so showing changed values means
 * building a new instance.
 */
package com.mivebex.openhr.mvp.item;

/**
 * 会员中心（我的）页的用户信息。
 */
public class ItemMemberCenInfo {
    private String headPic;
    private String nickname;
    private int industry;
    /**
     * completionDegree is a double with no range enforced here. Whether it is a fraction or a
     * percent depends entirely on what fills it.
     */
    private double completionDegree;
    private int userStatus;
    private int userId;
    private int userType;
    private int sex;
    private String introduction;
    private int province;
    private int city;
    private int district;

    public String getHeadPic() {
        return headPic;
    }

    public String getNickname() {
        return nickname;
    }

    public int getIndustry() {
        return industry;
    }

    public double getCompletionDegree() {
        return completionDegree;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public int getUserId() {
        return userId;
    }

    public int getUserType() {
        return userType;
    }

    public int getSex() {
        return sex;
    }

    public String getIntroduction() {
        return introduction;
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
}
