/*
 * Wraps a single read-only bankName string, null unless filled from outside.
 */
package com.mivebex.openhr.home.mine.multitem;

/**
 * 银行卡类型（所属银行）。
 */
public class ItemCardType {
    private String bankName;

    public String getBankName() {
        return bankName;
    }
}
