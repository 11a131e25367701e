/*
 * Holds a company's verification record: registration details as strings, a region code triple,
 * license and image references, a fee amount, and the review message and status. isPay is the only
 * field with a setter, so it is the one value a caller can flip on a loaded record. All others are
 * read-only here.
 */
package com.mivebex.openhr.mvp.item;

/**
 * 企业实名认证信息。
 */
public class ItemEnpCertInfo {
    private int isPay;
    private String companyName;
    private int companyType;
    private String legalPerson;
    private String captial;
    /**
     * dateOfEstablish, businessTerm and deadlineOfBusinessTerm are plain strings, so no date
     * format is parsed or checked here.
     */
    private String dateOfEstablish;
    private String businessTerm;
    private String deadlineOfBusinessTerm;
    private String address;
    private String license;
    private String companyScope;
    private String certificateImg;
    private int province;
    private int city;
    private int district;
    /**
     * money is a float, so an amount with cents may not be stored exactly. Round it before showing
     * or comparing.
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

    public String getCompanyName() {
        return companyName;
    }

    public int getCompanyType() {
        return companyType;
    }

    public String getLegalPerson() {
        return legalPerson;
    }

    public String getCaptial() {
        return captial;
    }

    public String getDateOfEstablish() {
        return dateOfEstablish;
    }

    public String getBusinessTerm() {
        return businessTerm;
    }

    public String getDeadlineOfBusinessTerm() {
        return deadlineOfBusinessTerm;
    }

    public String getAddress() {
        return address;
    }

    public String getLicense() {
        return license;
    }

    public String getCompanyScope() {
        return companyScope;
    }

    public String getCertificateImg() {
        return certificateImg;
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
