/*
 * An evaluation item whose ok and level are its only writable fields; all other fields are
 * read-only.
 */
package com.mivebex.openhr.home.mine.multitem.item;

/**
 * 一项评价（能力、行为等），ok 标记是否选中，level 为等级。
 */
public class variousEvaluate {
    private String evaluateName;
    private boolean ok;
    private int evaluateType;
    private int level;
    private int evaluateId;
    private int evalType;
    private int secondType;

    public String getEvaluateName() {
        return evaluateName;
    }

    public boolean isOk() {
        return ok;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    public int getEvaluateType() {
        return evaluateType;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getEvaluateId() {
        return evaluateId;
    }

    public int getEvalType() {
        return evalType;
    }

    public int getSecondType() {
        return secondType;
    }

    /**
     * Sets only the name and level, leaving ok false and the ids and types at 0.
     */
    public variousEvaluate(String evaluateName, int level) {
        this.evaluateName = evaluateName;
        this.level = level;
    }

    /**
     * Needed because declaring the two-argument constructor removes Java's default one, and the
     * implicit constructor of evaluate calls super() with no arguments.
     */
    public variousEvaluate() {
    }
}
