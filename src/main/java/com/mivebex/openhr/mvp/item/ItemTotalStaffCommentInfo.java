/*
 * Bundles an int companyNum with two lists of variousEvaluate items. Each setter stores the list
 * reference it is given, and each getter returns that same reference. Changes made to a list after
 * it is set therefore show through this object.
 */
package com.mivebex.openhr.mvp.item;

import com.mivebex.openhr.home.mine.multitem.item.variousEvaluate;

import java.util.List;

public class ItemTotalStaffCommentInfo {

    private int companyNum;
    /**
     * Both lists are null rather than empty until a setter runs, so a caller iterating them must
     * check for null first.
     */
    private List<variousEvaluate> evaluateLabelSynthesisList;
    private List<variousEvaluate> evaluateFormSynthesisList;

    public int getCompanyNum() {
        return companyNum;
    }

    public void setCompanyNum(int companyNum) {
        this.companyNum = companyNum;
    }

    public List<variousEvaluate> getEvaluateFormSynthesisList() {
        return evaluateFormSynthesisList;
    }

    public void setEvaluateFormSynthesisList(List<variousEvaluate> evaluateFormSynthesisList) {
        this.evaluateFormSynthesisList = evaluateFormSynthesisList;
    }

    public List<variousEvaluate> getEvaluateLabelSynthesisList() {
        return evaluateLabelSynthesisList;
    }

    public void setEvaluateLabelSynthesisList(List<variousEvaluate> evaluateLabelSynthesisList) {
        this.evaluateLabelSynthesisList = evaluateLabelSynthesisList;
    }
}
