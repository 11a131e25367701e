/*
 * Represents one read-only assessment result row: subject id and name, with an int total score
 * that reads 0 when absent.
 */
package com.mivebex.openhr.mvp.item;

/**
 * 测评结果：科目及总分。
 */
public class ItemTestInfo {
    private int subjectId;
    private int totalScore;
    private String subjectName;

    public int getSubjectId() {
        return subjectId;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public String getSubjectName() {
        return subjectName;
    }
}
