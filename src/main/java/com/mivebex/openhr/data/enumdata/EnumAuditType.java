/*
 * Maps approval type codes 1 to 9 to Chinese names; getPaymentType walks values() in declaration
 * order and returns the first name whose code matches.
 */
package com.mivebex.openhr.data.enumdata;

public enum EnumAuditType {

    /**
     * （1:请假审批、2：出差申批、3：外出审批、4：报销审批、
     * 5：采购审批、6：费用审批、7：加班审批、8：用章审批、9：补卡审批）
     */
    PAY_TYPE1(1, "请假审批"),
    PAY_TYPE2(2, "出差审批"),
    PAY_TYPE3(3, "外出审批"),
    PAY_TYPE4(4, "报销审批"),
    PAY_TYPE5(5, "采购审批"),
    PAY_TYPE6(6, "费用审批"),
    PAY_TYPE7(7, "加班审批"),
    PAY_TYPE8(8, "用章审批"),
    PAY_TYPE9(9, "补卡审批");
    ;

    int type;
    String auditType;

    EnumAuditType(int type, String payment) {
        this.type = type;
        this.auditType = payment;
    }
    /**
     * Any code not in 1 to 9, such as 0 or 10, returns PAY_TYPE1's name "请假审批".
     */
    public static String getPaymentType(int typeId){
        for (EnumAuditType auditType : EnumAuditType.values()) {
            if (typeId==auditType.type){
                return auditType.auditType;
            }
        }
        return EnumAuditType.PAY_TYPE1.auditType;
    }

    public int getType() {
        return type;
    }

    /**
     * Constants are shared singletons, so this setter changes the code process-wide and shifts
     * what getPaymentType finds.
     */
    public void setType(int type) {
        this.type = type;
    }

    public String getAuditType() {
        return auditType;
    }

    public void setAuditType(String auditType) {
        this.auditType = auditType;
    }
}
