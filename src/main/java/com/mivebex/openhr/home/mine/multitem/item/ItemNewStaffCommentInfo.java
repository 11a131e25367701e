/*
 * Groups a list of evaluate records, a list of variousEvaluate items and a creditStatus that holds
 * one int grade; because evaluate extends variousEvaluate, each record also carries the item
 * fields.
 */
package com.mivebex.openhr.home.mine.multitem.item;

import java.util.List;

/**
 * 员工评价详情：评价列表、各项评价及信用分。
 */
public class ItemNewStaffCommentInfo {
    private List<evaluate> evaluate;
    private List<variousEvaluate> variousEvaluate;
    private creditStatus creditStatus;

    public List<evaluate> getEvaluate() {
        return evaluate;
    }

    public List<variousEvaluate> getVariousEvaluate() {
        return variousEvaluate;
    }

    public creditStatus getCreditStatus() {
        return creditStatus;
    }

    public static class creditStatus {
        private int grade;

        public int getGrade() {
            return grade;
        }
    }
}
