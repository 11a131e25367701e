/*
 * Read-only bill detail with getters only, so every field keeps its Java default (0 or null)
 * unless filled from outside; the amounts are BigDecimal, while the times, deadline and account
 * are plain strings passed through unparsed.
 */
package com.mivebex.openhr.home.mine.multitem;

import java.math.BigDecimal;

/**
 * 账单详情。
 */
public class ItemBillDetail {
    private int billsType;
    private BigDecimal income;
    private BigDecimal expenditure;
    private String transactionNumber;
    private String createTime;
    private String remarks;
    private String payName;
    /**
     * dealProgress is an int code returned as is; this class does not define its values.
     */
    private int dealProgress;
    private String modifyTime;
    private String lssueAccount;
    private String deadLine;

    public int getBillsType() {
        return billsType;
    }

    public BigDecimal getIncome() {
        return income;
    }

    public BigDecimal getExpenditure() {
        return expenditure;
    }

    public String getTransactionNumber() {
        return transactionNumber;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getPayName() {
        return payName;
    }

    public int getDealProgress() {
        return dealProgress;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public String getLssueAccount() {
        return lssueAccount;
    }

    public String getDeadLine() {
        return deadLine;
    }
}
