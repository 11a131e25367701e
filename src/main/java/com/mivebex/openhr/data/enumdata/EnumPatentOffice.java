/*
 * Maps patent office codes 1 to 5 to Chinese names with abbreviations; getPatentOffice looks up a
 * name by number, and each constant has getters and setters.
 */
package com.mivebex.openhr.data.enumdata;

/**
 * 专利局
 */

public enum  EnumPatentOffice {


    /**
     * （1:中国国家知识产权局(SIPO)、2：欧洲专利局(EPO)、
     * 3：日本特许厅(JPO)、4：韩国知识产权局(KIPO)、5：美国专利商标局(USPTO)）
     */

    PATENT_OFFICE1(1, "中国国家知识产权局(SIPO)"),
    PATENT_OFFICE2(2, "欧洲专利局(EPO)"),
    PATENT_OFFICE3(3, "日本特许厅(JPO)"),
    PATENT_OFFICE4(4, "韩国知识产权局(KIPO)"),
    PATENT_OFFICE5(5, "美国专利商标局(USPTO)"),
    ;

    int number;
    String patentOffice;

    EnumPatentOffice(int number, String payment) {
        this.number = number;
        this.patentOffice = payment;
    }
    /**
     * A number with no match, for example 0 or 6, returns PATENT_OFFICE1's name, the first entry.
     */
    public static String getPatentOffice(int number){
        for (EnumPatentOffice enumPaymentType : EnumPatentOffice.values()) {
            if (number==enumPaymentType.number){
                return enumPaymentType.patentOffice;
            }
        }
        return EnumPatentOffice.PATENT_OFFICE1.patentOffice;
    }

    public int getNumber() {
        return number;
    }

    /**
     * Changing the number on the shared constant changes which input getPatentOffice maps to it.
     */
    public void setNumber(int number) {
        this.number = number;
    }

    public String getPatentOffice() {
        return patentOffice;
    }

    public void setPatentOffice(String patentOffice) {
        this.patentOffice = patentOffice;
    }
}
