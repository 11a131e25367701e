/*
 * Holds a person's identity verification record: personal details, region codes and address, the
 * ID number with two image references, a fee amount, and the review message and status. isPay is
 * its only field with a setter, so it is the one value that can change on a loaded record.
 */
package com.mivebex.openhr.mvp.item;

/**
 * 个人实名认证信息。
 */
public class ItemPerCertInfo {
    private int isPay;
    private int authType;
    private String realname;
    private int sex;
    private String birthday;
    private int province;
    private int city;
    private int district;
    private String address;
    private String idcard;
    private String idpicFace;
    private String idpicBack;
    /**
     * money is a float, so a fee with cents may not be stored exactly.
     */
    private float money;
    private String message;
    private int userStatus;

    public int getIsPay() {
        return isPay;
    }

    public void setIsPay(int isPay) {
        this.isPay = isPay;
    }

    public int getAuthType() {
        return authType;
    }

    public String getRealname() {
        return realname;
    }

    public int getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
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

    public String getIdcard() {
        return idcard;
    }

    public String getIdpicFace() {
        return idpicFace;
    }

    public String getIdpicBack() {
        return idpicBack;
    }

    public float getMoney() {
        return money;
    }

    public String getMessage() {
        return message;
    }

    public int getUserStatus() {
        return userStatus;
    }
}
