/*
 * Approver row with read-only name and head picture strings, plus status and isAudit as int codes
 * whose values this class does not define.
 */
package com.mivebex.openhr.home.work.audit.bean;

/**
 * 补卡申请的审批人。
 */
public class ItemSupplyAuditerBean {
    private int status;
    private int isAudit;
    private String approvalHead;
    private String approvalName;

    public int getStatus() {
        return status;
    }

    public int getIsAudit() {
        return isAudit;
    }

    public String getApprovalHead() {
        return approvalHead;
    }

    public String getApprovalName() {
        return approvalName;
    }
}
