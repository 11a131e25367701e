/*
 * Holds the fields of one approval request as plain properties, each with a getter and setter that
 * store and return the value unchanged. Applicant details, item details, times and several status
 * codes sit side by side with no validation: int fields start at 0, strings at null, and nothing
 * here checks that fields agree with each other, for example that startTime comes before endTime.
 * It shares most names and types with ItemAuditSupplyInfo, which adds more fields and lists on
 * top.
 */
package com.mivebex.openhr.home.work.audit.bean;

/**
 * 审批 申请中审批
 */
public class ItemAuditInfoBean {
    /**
     * Kept as an int; ItemAuditSupplyInfo keeps the same int next to a separate String
     * approvalNumber.
     */
    private int flowSerialnumber;//流水号
    private int approvalType;

    private String applicantCause;
    private int applicantId;
    private String applicantPurpose;
    private String applicantRemark;
    /**
     * Status codes are bare ints with no constants here; because 0 is also the default, an unset
     * field cannot be told apart from a code of 0.
     */
    private int applicantStatus;

    /**
     * A single string only; ItemAuditSupplyInfo also keeps a list form next to it.
     */
    private String accessory;//附件
    private int applicantType;
    private int articleCount;
    /**
     * A whole int, so no fractional part of an amount can be held here.
     */
    private int articleMoney;
    private String articleName;
    /**
     * Both times stay as unparsed strings; their format and any ordering between them are up to
     * whoever sets them.
     */
    private String startTime,endTime;
    private int companyId;
    private String createTime;
    private int id;
    /**
     * An int rather than a boolean, so any value is accepted and callers compare it against codes
     * themselves.
     */
    private int isAudit;
    private String realname;
    private String reimburseInfo;

    /**
     * Also kept as an unparsed string, like the other time fields.
     */
    private String punchTime;//补卡时间

    private String site;
    private String specification;
    /**
     * Separate from applicantStatus and isAudit; all three default to 0 and none is derived from
     * another.
     */
    private int status;

    public String getAccessory() {
        return accessory;
    }

    public void setAccessory(String accessory) {
        this.accessory = accessory;
    }

    public String getApplicantCause() {
        return applicantCause;
    }

    public void setApplicantCause(String applicantCause) {
        this.applicantCause = applicantCause;
    }

    public int getApplicantId() {
        return applicantId;
    }

    public void setApplicantId(int applicantId) {
        this.applicantId = applicantId;
    }

    public String getApplicantPurpose() {
        return applicantPurpose;
    }

    public void setApplicantPurpose(String applicantPurpose) {
        this.applicantPurpose = applicantPurpose;
    }

    public String getApplicantRemark() {
        return applicantRemark;
    }

    public void setApplicantRemark(String applicantRemark) {
        this.applicantRemark = applicantRemark;
    }

    public int getApplicantStatus() {
        return applicantStatus;
    }

    public void setApplicantStatus(int applicantStatus) {
        this.applicantStatus = applicantStatus;
    }

    public int getApplicantType() {
        return applicantType;
    }

    public void setApplicantType(int applicantType) {
        this.applicantType = applicantType;
    }

    public int getApprovalType() {
        return approvalType;
    }

    public void setApprovalType(int approvalType) {
        this.approvalType = approvalType;
    }

    public int getArticleCount() {
        return articleCount;
    }

    public void setArticleCount(int articleCount) {
        this.articleCount = articleCount;
    }

    public int getArticleMoney() {
        return articleMoney;
    }

    public void setArticleMoney(int articleMoney) {
        this.articleMoney = articleMoney;
    }

    public String getArticleName() {
        return articleName;
    }

    public void setArticleName(String articleName) {
        this.articleName = articleName;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getFlowSerialnumber() {
        return flowSerialnumber;
    }

    public void setFlowSerialnumber(int flowSerialnumber) {
        this.flowSerialnumber = flowSerialnumber;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIsAudit() {
        return isAudit;
    }

    public void setIsAudit(int isAudit) {
        this.isAudit = isAudit;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getReimburseInfo() {
        return reimburseInfo;
    }

    public void setReimburseInfo(String reimburseInfo) {
        this.reimburseInfo = reimburseInfo;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPunchTime() {
        return punchTime;
    }

    public void setPunchTime(String punchTime) {
        this.punchTime = punchTime;
    }
}
