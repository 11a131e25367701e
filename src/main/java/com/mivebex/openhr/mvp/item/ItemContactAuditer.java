/*
 * Pinyin-indexable contact entry carrying company, sector, job and time fields, extending
 * BaseIndexPinyinBean. The only constructor sets realname and userId; every other field stays 0 or
 * null until its setter runs. getTarget returns realname, or the str_null_string resource when
 * realname is empty, and isTop makes isNeedToPinyin and isShowSuspension return false together.
 */
package com.mivebex.openhr.mvp.item;

import android.text.TextUtils;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;
import com.mivebex.openhr.R;
import com.mivebex.openhr.MiveBexApplication;

import java.io.Serializable;

public class ItemContactAuditer extends BaseIndexPinyinBean implements Serializable {
    private int attentionMeStatus;
    private int companyId;
    private String endTime;
    private int fellowStatus;
    private int friendStatus;
    private String headPic;
    private String jobTitle;
    private int myAttentionStatus;
    private String realname;
    private int sectorId;
    private String sectorName;
    /**
     * startTime and endTime are kept as given Strings; nothing here parses or orders them, so an
     * endTime earlier than startTime is accepted.
     */
    private String startTime;
    private int userId;
    private int userType;
    private int workId;

    /**
     * Sets only realname and userId; companyId, sectorId, workId and the status fields start at 0,
     * and headPic, jobTitle and the time Strings at null.
     */
    public ItemContactAuditer(String name, int uid) {
        this.realname = name;
        this.userId = uid;
    }

    public int getAttentionMeStatus() {
        return attentionMeStatus;
    }

    public void setAttentionMeStatus(int attentionMeStatus) {
        this.attentionMeStatus = attentionMeStatus;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getFellowStatus() {
        return fellowStatus;
    }

    public void setFellowStatus(int fellowStatus) {
        this.fellowStatus = fellowStatus;
    }

    public int getFriendStatus() {
        return friendStatus;
    }

    public void setFriendStatus(int friendStatus) {
        this.friendStatus = friendStatus;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public int getMyAttentionStatus() {
        return myAttentionStatus;
    }

    public void setMyAttentionStatus(int myAttentionStatus) {
        this.myAttentionStatus = myAttentionStatus;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public int getSectorId() {
        return sectorId;
    }

    public void setSectorId(int sectorId) {
        this.sectorId = sectorId;
    }

    public String getSectorName() {
        return sectorName;
    }

    public void setSectorName(String sectorName) {
        this.sectorName = sectorName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }


    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }


    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }


    public int getWorkId() {
        return workId;
    }

    public void setWorkId(int workId) {
        this.workId = workId;
    }

    /**
     * Calls MiveBexApplication.getContext() only when realname is null or empty, so that context
     * must be available by then; an empty name falls back to the resource string rather than to
     * "#".
     */
    @Override
    public String getTarget() {
        if (!TextUtils.isEmpty(realname)) {
            return realname;
        }
        return MiveBexApplication.getContext().getString(R.string.str_null_string);
    }

    /**
     * isTop starts false, so new entries take part in pinyin conversion and isShowSuspension
     * returns true until setTop(true).
     */
    private boolean isTop;

    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    /**
     * Mirrors isShowSuspension below: both return the negation of isTop, so a top entry opts out
     * of both.
     */
    @Override
    public boolean isNeedToPinyin() {
        return !isTop;
    }

    @Override
    public boolean isShowSuspension() {
        return !isTop;
    }
}
