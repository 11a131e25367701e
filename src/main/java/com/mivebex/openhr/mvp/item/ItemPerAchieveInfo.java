/*
 * Plain bean holding the same ai_ fields as the sample below, plus a separate size value. aiValue
 * stays raw text: in the sample it carries a JSON array of typed "word" and "pic" entries that
 * this class never parses. This class does not implement Serializable.
 */
package com.mivebex.openhr.mvp.item;

public class ItemPerAchieveInfo {

    /**
     * * "ai_id":1,
     *                     "ai_cate_id":2,
     *                     "ai_status":1,
     *                     "ai_user_id":6101,
     *                     "ai_addtime":1,
     *                     "ai_value":"[{"type":"word","value":"法律法规及管理条例：法律法规及管理条例"},{"type":"pic","value":"http://img10.360buyimg.com/vc/jfs/t4348/69/2153045780/182275/6e58d971/58b169a1N139035c1.jpg"}]"
     */

    private int aiId;
    private int aiCateId;
    private int aiStatus;
    private int aiUserId;
    /**
     * Stored as int, matching the integer ai_addtime value in the sample.
     */
    private int aiAddtime;
    /**
     * Raw ai_value text. Splitting it into word and pic entries is not done here.
     */
    private String aiValue;

    /**
     * Absent from the sample keys, and assigned only through setSize.
     */
    private int size;

    public int getAiId() {
        return aiId;
    }

    public void setAiId(int aiId) {
        this.aiId = aiId;
    }

    public int getAiCateId() {
        return aiCateId;
    }

    public void setAiCateId(int aiCateId) {
        this.aiCateId = aiCateId;
    }

    public int getAiStatus() {
        return aiStatus;
    }

    public void setAiStatus(int aiStatus) {
        this.aiStatus = aiStatus;
    }

    public int getAiUserId() {
        return aiUserId;
    }

    public void setAiUserId(int aiUserId) {
        this.aiUserId = aiUserId;
    }

    public int getAiAddtime() {
        return aiAddtime;
    }

    public void setAiAddtime(int aiAddtime) {
        this.aiAddtime = aiAddtime;
    }

    public String getAiValue() {
        return aiValue;
    }

    public void setAiValue(String aiValue) {
        this.aiValue = aiValue;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
