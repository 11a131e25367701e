/*
 * Pairs an application id with a reply code as two plain int fields. Nothing ties the two
 * together, and each reads 0 until its setter runs.
 */
package com.mivebex.openhr.mvp.item;

// 更新企业、个人状态
public class ItemPostStatusUpdate {
    private int applyId;//投递ID
    private int reply;//企业状态

    public int getApplyId() {
        return applyId;
    }

    public void setApplyId(int applyId) {
        this.applyId = applyId;
    }

    public int getReply() {
        return reply;
    }

    public void setReply(int reply) {
        this.reply = reply;
    }
}
