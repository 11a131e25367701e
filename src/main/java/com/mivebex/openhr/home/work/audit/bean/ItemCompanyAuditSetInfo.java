/*
 * Holds the approver and copied-contact setup for one application type, each kept in two forms: a
 * string and a list of contacts. It also carries two counts and two time strings. Nothing here
 * relates these fields or keeps the string and list forms in agreement.
 */
package com.mivebex.openhr.home.work.audit.bean;

import com.mivebex.openhr.mvp.item.ItemContactAuditer;

import java.util.List;

/**
 * 审批人 审批抄送人 设置查询
 */
public class ItemCompanyAuditSetInfo {
    /**
     * Both default to 0, and nothing checks currentCount against applicantCount.
     */
    private int currentCount,applicantCount;
    private String dutyOffTime,workShiftTime;

    /**
     * This string and approvalCC below are set independently, so after a single setter call they
     * can disagree.
     */
    private String applicantCC;//审批抄送人 字符串
    private int applicantType;//类型
    private String approvalPeople;//审批人集合 字符串
    /**
     * Null until set, like approvalCC, so callers must check for null before iterating.
     */
    private List<ItemContactAuditer> approval;//审批人集合
    private List<ItemContactAuditer> approvalCC;//审批抄送人集合

    public int getCurrentCount() {
        return currentCount;
    }

    public void setCurrentCount(int currentCount) {
        this.currentCount = currentCount;
    }

    public int getApplicantCount() {
        return applicantCount;
    }

    public void setApplicantCount(int applicantCount) {
        this.applicantCount = applicantCount;
    }

    public String getDutyOffTime() {
        return dutyOffTime;
    }

    public void setDutyOffTime(String dutyOffTime) {
        this.dutyOffTime = dutyOffTime;
    }

    public String getWorkShiftTime() {
        return workShiftTime;
    }

    public void setWorkShiftTime(String workShiftTime) {
        this.workShiftTime = workShiftTime;
    }

    public String getApplicantCC() {
        return applicantCC;
    }

    public void setApplicantCC(String applicantCC) {
        this.applicantCC = applicantCC;
    }

    public int getApplicantType() {
        return applicantType;
    }

    public void setApplicantType(int applicantType) {
        this.applicantType = applicantType;
    }

    public String getApprovalPeople() {
        return approvalPeople;
    }

    public void setApprovalPeople(String approvalPeople) {
        this.approvalPeople = approvalPeople;
    }

    public List<ItemContactAuditer> getApproval() {
        return approval;
    }

    public void setApproval(List<ItemContactAuditer> approval) {
        this.approval = approval;
    }

    public List<ItemContactAuditer> getApprovalCC() {
        return approvalCC;
    }

    public void setApprovalCC(List<ItemContactAuditer> approvalCC) {
        this.approvalCC = approvalCC;
    }
}
