/*
 * Holds two BigDecimal amounts and two int fields. An instance is built either empty and filled
 * through setters, or all at once through the four-argument constructor. toString prints every
 * field.
 */
package com.mivebex.openhr.mvp.item;

import java.math.BigDecimal;

public class ItemWalleContent {


    /**
     * "balance"--余额
     * "caibaoId"--id
     * "cardAmount"--银行卡数量
     * "freezingAmount"--冻结金额
     */

    private BigDecimal balance;
    private int caibaoId;
    private int cardAmount;
    private BigDecimal freezingAmount;

    /**
     * Leaves balance and freezingAmount null and both ints at 0, so code doing arithmetic on the
     * amounts must handle null first.
     */
    public ItemWalleContent() {
    }

    /**
     * Argument order is balance, caibaoId, cardAmount, freezingAmount. Because both amounts are
     * BigDecimal, passing them in swapped order still compiles and goes unnoticed.
     */
    public ItemWalleContent(BigDecimal balance, int caibaoId, int cardAmount, BigDecimal freezingAmount) {
        this.balance = balance;
        this.caibaoId = caibaoId;
        this.cardAmount = cardAmount;
        this.freezingAmount = freezingAmount;
    }

    public BigDecimal getBalance() {
        return balance;
    }

    public void setBalance(BigDecimal balance) {
        this.balance = balance;
    }

    public int getCaibaoId() {
        return caibaoId;
    }

    public void setCaibaoId(int caibaoId) {
        this.caibaoId = caibaoId;
    }

    public int getCardAmount() {
        return cardAmount;
    }

    public void setCardAmount(int cardAmount) {
        this.cardAmount = cardAmount;
    }

    public BigDecimal getFreezingAmount() {
        return freezingAmount;
    }

    public void setFreezingAmount(BigDecimal freezingAmount) {
        this.freezingAmount = freezingAmount;
    }

    @Override
    public String toString() {
        // String concatenation prints any null amount as the text null. BigDecimal keeps its scale
        // here, so a balance of new BigDecimal("12.50") prints as 12.50.
        return "ItemWalleContent{" +
                "balance=" + balance +
                ", caibaoId=" + caibaoId +
                ", cardAmount=" + cardAmount +
                ", freezingAmount=" + freezingAmount +
                '}';
    }
}
