/*
 * Describes one assessment subject shown in a chat: its id, name, image and score, plus a title.
 * The constructor sets everything except appraiseTitle, which stays null until setAppraiseTitle is
 * called.
 */
package com.mivebex.openhr.home.message.item;

/**
 * 聊天中的用户测评条目：showScore -1 表示未测评。
 */
public class ItemMsgUserTest {
    private int subjectId;
    /**
     * Only score and title have setters, so they can change after construction while the other
     * fields stay fixed.
     */
    private int showScore;
    private String appraiseTitle;
    /**
     * Stored as an int, not a URL string.
     */
    private int subjectImage;
    private String subjectName;

    public int getSubjectId() {
        return subjectId;
    }

    public int getShowScore() {
        return showScore;
    }

    public void setShowScore(int showScore) {
        this.showScore = showScore;
    }

    public String getAppraiseTitle() {
        return appraiseTitle;
    }

    public void setAppraiseTitle(String appraiseTitle) {
        this.appraiseTitle = appraiseTitle;
    }

    public int getSubjectImage() {
        return subjectImage;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public ItemMsgUserTest(int showScore, int subjectId, String subjectName, int subjectImage) {
        this.showScore = showScore;
        this.subjectId = subjectId;
        this.subjectName = subjectName;
        this.subjectImage = subjectImage;
    }
}
