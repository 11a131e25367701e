/*
 * Read-only bill row: no setter or constructor assigns its fields, so each value comes from
 * outside these methods, and any unset one stays at its Java default of 0 or null.
 */
package com.mivebex.openhr.home.mine.multitem;

import java.math.BigDecimal;

/**
 * 账单列表条目。
 */
public class ItemBill {
    private int caibaoBillsId;
    private int billsType;
    private String bankName;
    private String cardNumber;
    private String createTime;
    /**
     * Amounts are BigDecimal, so sums stay exact; compare them with compareTo, because equals also
     * checks scale (1.0 and 1.00 are not equal).
     */
    private BigDecimal expenditure;
    private BigDecimal income;

    public int getCaibaoBillsId() {
        return caibaoBillsId;
    }

    public int getBillsType() {
        return billsType;
    }

    public String getBankName() {
        return bankName;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getCreateTime() {
        return createTime;
    }

    public BigDecimal getExpenditure() {
        return expenditure;
    }

    public BigDecimal getIncome() {
        return income;
    }
}
