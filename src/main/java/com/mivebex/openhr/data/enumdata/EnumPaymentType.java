/*
 * Maps payment category codes 0 to 3 to Chinese names, 0 being other; getPaymentType is the only
 * declared method.
 */
package com.mivebex.openhr.data.enumdata;

/**
 * 差旅费类型（1:差旅费、2：交通费、3：招待费、0：其他）
 */

public enum EnumPaymentType {
    /**
     * 付款类型（1:差旅费、2：交通费、3：招待费、0：其他）
     */
    PAY_TYPE0(0, "其他"),
    PAY_TYPE1(1, "差旅费"),
    PAY_TYPE2(2, "交通费"),
    PAY_TYPE3(3, "招待费"),
    ;

    int type;
    String payment;

    EnumPaymentType(int type, String payment) {
        this.type = type;
        this.payment = payment;
    }
    /**
     * Unknown codes, such as 4 or -1, give code 0's text "其他".
     */
    public static String getPaymentType(int typeId){
        for (EnumPaymentType enumPaymentType : EnumPaymentType.values()) {
            if (typeId==enumPaymentType.type){
                return enumPaymentType.payment;
            }
        }
        return EnumPaymentType.PAY_TYPE0.payment;
    }


   }
