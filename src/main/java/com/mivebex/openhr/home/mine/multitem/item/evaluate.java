/*
 * Adds an id, modifyTime and text to the inherited variousEvaluate fields, so it also inherits
 * setOk and setLevel.
 */
package com.mivebex.openhr.home.mine.multitem.item;

/**
 * 一条评价记录。
 */
public class evaluate extends variousEvaluate {
    private int crediEvaluaId;
    private String modifyTime;
    private String evaluate;

    public int getCrediEvaluaId() {
        return crediEvaluaId;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public String getEvaluate() {
        return evaluate;
    }
}
