package com.mivebex.openhr.home.mine.multitem;

import java.math.BigDecimal;

/**
 * 消费明细（我的总收入 及 总支出）
 */

public class ItemAmount {

    private BigDecimal totalExpenditure;//总支出
    private BigDecimal totalIncome;//总收入

    /**
     * Both totals are null until set. BigDecimal keeps money amounts exact, with no floating-point
     * rounding.
     */
    public BigDecimal getTotalExpenditure() {
        return totalExpenditure;
    }

    public void setTotalExpenditure(BigDecimal totalExpenditure) {
        this.totalExpenditure = totalExpenditure;
    }

    public BigDecimal getTotalIncome() {
        return totalIncome;
    }

    public void setTotalIncome(BigDecimal totalIncome) {
        this.totalIncome = totalIncome;
    }
}
