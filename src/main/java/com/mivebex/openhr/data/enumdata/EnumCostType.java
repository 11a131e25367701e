/*
 * Maps reimbursement item codes to Chinese names, with 0 meaning other and 1 to 6 the named items;
 * getCostType performs the lookup.
 */
package com.mivebex.openhr.data.enumdata;

/**
 * 报销款项
 * （1:市内交通费、2：通讯费、3：采购付款、4：差旅费、5：办公费、6：招待费）
 */

public enum EnumCostType {
    /**
     * 报销款项
     * （1:市内交通费、2：通讯费、3：采购付款、4：差旅费、5：办公费、6：招待费）
     */
    COST_TYPE0(0, "其他"),
    COST_TYPE1(1, "市内交通费"),
    COST_TYPE2(2, "通讯费"),
    COST_TYPE3(3, "采购付款"),
    COST_TYPE4(4, "差旅费"),
    COST_TYPE5(5, "办公费"),
    COST_TYPE6(6, "招待费"),
    ;

    int type;
    String cost;

    EnumCostType(int type, String payment) {
        this.type = type;
        this.cost = payment;
    }
    /**
     * Any unmatched code, e.g. 7 or -1, returns the same text as code 0, "其他".
     */
    public static String getCostType(int typeId){
        for (EnumCostType enumPaymentType : EnumCostType.values()) {
            if (typeId==enumPaymentType.type){
                return enumPaymentType.cost;
            }
        }
        return EnumCostType.COST_TYPE0.cost;
    }

}
