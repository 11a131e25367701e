/*
 * Carries the full detail of one supplementary approval request: applicant fields, item details,
 * times, and three lists holding attachment entries, approver entries and copied contacts. The
 * approver list uses the same element type that SupplyAuditerProgressAdapter binds one per row.
 * Every member is a plain getter or setter with no logic, and the list getters return the stored
 * reference, so changes made through a returned list show up in this object.
 */
package com.mivebex.openhr.home.work.audit.bean;

import com.mivebex.openhr.mvp.item.ItemContactAuditer;

import java.util.List;

public class ItemAuditSupplyInfo {
    /**
     * The attachment appears twice, as this string and as accessoryArray; nothing here keeps the
     * two in agreement.
     */
    private String accessory;//附件
    private String applicantCause;
    private int applicantId;
    private String applicantPurpose;
    private String applicantRemark;
    private int applicantStatus;
    private int applicantType;
    /**
     * A String, while flowSerialnumber below is an int; the two are set separately.
     */
    private String approvalNumber;
    private int approvalType;
    private int articleCount;
    /**
     * A whole int, so no fractional amount can be stored.
     */
    private int articleMoney;
    private String articleName;
    /**
     * Both times are unparsed strings with no ordering check between them.
     */
    private String startTime,endTime;
    /**
     * The applicant's picture; each approver's avatar is carried separately in its own
     * ItemSupplyAuditerBean.
     */
    private String headPic;
    private int companyId;
    private String createTime;
    /**
     * Not touched by any setter here; it changes only when setModifyTime is called.
     */
    private String modifyTime;
    private int id;
    private String realname;
    private String reimburseInfo;
    /**
     * The id and the name are set independently, so nothing ties a sectorName to its sectorId.
     */
    private int sectorId;
    private String sectorName;
    private String site;
    private String specification;
    /**
     * All three lists start null rather than empty, so callers must check for null before
     * iterating.
     */
    private List<String> accessoryArray;
    /**
     * Its elements are what the progress adapter renders; if the list is used as that adapter's
     * data, its order becomes the row order, with connectors hidden at both ends.
     */
    private List<ItemSupplyAuditerBean> list;
    /**
     * Uses the same contact type as the approver and copied-contact lists in
     * ItemCompanyAuditSetInfo.
     */
    private List<ItemContactAuditer> approvalCC;
    private String punchTime;//补卡时间
    private int flowSerialnumber;//流水号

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

    public String getApprovalNumber() {
        return approvalNumber;
    }

    public void setApprovalNumber(String approvalNumber) {
        this.approvalNumber = approvalNumber;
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

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getPunchTime() {
        return punchTime;
    }

    public void setPunchTime(String punchTime) {
        this.punchTime = punchTime;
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

    public int getSectorId() {
        return sectorId;
    }

    public void setSectorId(int sectorId) {
        this.sectorId = sectorId;
    }

    public String getSectorName() {
        return sectorName;
    }

    public void setSectorName(String sectorName) {
        this.sectorName = sectorName;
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

    public List<String> getAccessoryArray() {
        return accessoryArray;
    }

    public void setAccessoryArray(List<String> accessoryArray) {
        this.accessoryArray = accessoryArray;
    }

    /**
     * Returns the stored list itself, so adding to or removing from it changes this object.
     */
    public List<ItemSupplyAuditerBean> getList() {
        return list;
    }

    public void setList(List<ItemSupplyAuditerBean> list) {
        this.list = list;
    }

    public List<ItemContactAuditer> getApprovalCC() {
        return approvalCC;
    }

    public void setApprovalCC(List<ItemContactAuditer> approvalCC) {
        this.approvalCC = approvalCC;
    }
}
