/*
 * Maps leave type codes to Chinese names, with 0 meaning other and 1 to 7 the specific kinds;
 * getLeaveType does a linear lookup.
 */
package com.mivebex.openhr.data.enumdata;

/**
 * 请假类型（1:事假、2：年假、3：病假、4：调休假、5：婚假、6:产假、7:陪产假）
 */

public enum EnumLeaveType {
    /**
     * 请假类型（1:事假、2：年假、3：病假、4：调休假、5：婚假、6:产假、7:陪产假）
     */
    LEAVE_TYPE0(0, "其他"),
    LEAVE_TYPE1(1, "事假"),
    LEAVE_TYPE2(2, "年假"),
    LEAVE_TYPE3(3, "病假"),
    LEAVE_TYPE4(4, "调休假"),
    LEAVE_TYPE5(5, "婚假"),
    LEAVE_TYPE6(6, "产假"),
    LEAVE_TYPE7(7, "陪产假"),
    ;

    int type;
    String leave;

    EnumLeaveType(int type, String payment) {
        this.type = type;
        this.leave = payment;
    }
    /**
     * Unmatched codes, such as 8 or -1, return code 0's text "其他".
     */
    public static String getLeaveType(int typeId){
        for (EnumLeaveType enumPaymentType : EnumLeaveType.values()) {
            if (typeId==enumPaymentType.type){
                return enumPaymentType.leave;
            }
        }
        return EnumLeaveType.LEAVE_TYPE0.leave;
    }

   }
