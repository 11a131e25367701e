/*
 * Contact row model that extends BaseIndexPinyinBean and overrides getTarget, isNeedToPinyin and
 * isShowSuspension; everything else is plain state with getters and setters. Four constructors
 * fill different subsets, two keyed by userId and two by friendId, so which id is set depends on
 * the constructor used. The isTop flag makes both isNeedToPinyin and isShowSuspension return
 * false, and getTarget picks the first non-empty of several name fields.
 */
package com.mivebex.openhr.mvp.item;

import android.text.TextUtils;

import cn.jpush.im.android.api.model.GroupMemberInfo;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.io.Serializable;

public class ItemAddContacts extends BaseIndexPinyinBean implements Serializable{

    private String realname;
    private int userId;
    private String nickname;
    private String introduction;
    private String headPic;
    private int userType;

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    /**
     * Holds a GroupMemberInfo from the JPush IM SDK; no constructor sets it, only setUserInfo
     * does.
     */
    private GroupMemberInfo userInfo;

    public GroupMemberInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(GroupMemberInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * These initializers run before any constructor body, so every instance starts unchecked, with
     * isChoice true and mIsCreator false; only the constructor taking a boolean changes isChoice
     * at creation.
     */
    private boolean checked = false;
    private boolean isChoice = true;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isChoice() {
        return isChoice;
    }

    public void setChoice(boolean choice) {
        isChoice = choice;
    }

    public boolean ismIsCreator() {
        return mIsCreator;
    }

    public void setmIsCreator(boolean mIsCreator) {
        this.mIsCreator = mIsCreator;
    }

    private boolean mIsCreator = false;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    private String remarkName;

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    private int friendId;

    public int getFriendId() {
        return friendId;
    }

    public void setFriendId(int friendId) {
        this.friendId = friendId;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getFriendShipStatus() {
        return friendShipStatus;
    }

    public void setFriendShipStatus(int friendShipStatus) {
        this.friendShipStatus = friendShipStatus;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    private int friendShipStatus;

    /**
     * Leaves every field at its default, for callers that fill the object through setters.
     */
    public ItemAddContacts(){
    }

    /**
     * Keyed by userId; friendId stays 0 and nickname, realname and remarkName stay null, so
     * getTarget falls through to username for rows built this way.
     */
    public ItemAddContacts(int userId, String headPic, int userType, int relationType, String username){
        this.userId = userId;
        this.headPic = headPic;
        this.userType = userType;
        this.relationType = relationType;
        this.username = username;
    }

    /**
     * Keyed by friendId rather than userId, so getUserId returns 0 for rows built this way.
     */
    public ItemAddContacts(int friendId, String headPic, String nickname, int friendShipStatus, String introduction, int userType){
        this.friendId = friendId;
        this.headPic = headPic;
        this.nickname = nickname;
        this.friendShipStatus = friendShipStatus;
        this.introduction = introduction;
        this.userType = userType;
    }

    /**
     * Same as the previous constructor plus remarkName, the one argument that getTarget ranks
     * above every other name.
     */
    public ItemAddContacts(int friendId, String headPic, String nickname, int friendShipStatus, String introduction, int userType, String remarkName){
        this.friendId = friendId;
        this.headPic = headPic;
        this.nickname = nickname;
        this.friendShipStatus = friendShipStatus;
        this.introduction = introduction;
        this.userType = userType;
        this.remarkName = remarkName;
    }

    /**
     * Sets isChoice from the argument, overriding the field default of true; friendId and
     * friendShipStatus stay 0.
     */
    public ItemAddContacts(int userId, String headPic, String nickname, boolean isChoice){
        this.userId = userId;
        this.headPic = headPic;
        this.nickname = nickname;
        this.isChoice = isChoice;
    }

    private boolean isTop;

    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    private int relationType;

    public int getRelationType() {
        return relationType;
    }

    public void setRelationType(int relationType) {
        this.relationType = relationType;
    }

    private String username;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Returns the first of remarkName, realname, nickname and username that is neither null nor
     * empty, as TextUtils.isEmpty checks, and "#" when all four are empty; e.g. remarkName "",
     * realname null and nickname "abc" give "abc".
     */
    @Override
    public String getTarget() {
        if (!TextUtils.isEmpty(remarkName)) {
            return remarkName;
        }
        if (!TextUtils.isEmpty(realname)) {
            return realname;
        }
        if (!TextUtils.isEmpty(nickname)) {
            return nickname;
        }
        if (!TextUtils.isEmpty(username)) {
            return username;
        }
        return "#";
    }

    /**
     * A top row skips pinyin conversion; isShowSuspension below uses the same rule, so both follow
     * isTop together.
     */
    @Override
    public boolean isNeedToPinyin() {
        return !isTop;
    }

    @Override
    public boolean isShowSuspension() {
        return !isTop;
    }

    private int friendStatus;

    public int getFriendStatus() {
        return friendStatus;
    }

    public void setFriendStatus(int friendStatus) {
        this.friendStatus = friendStatus;
    }

    private int fellowStatus;

    public int getFellowStatus() {
        return fellowStatus;
    }

    public void setFellowStatus(int fellowStatus) {
        this.fellowStatus = fellowStatus;
    }

    private int myAttentionStatus;

    public int getMyAttentionStatus() {
        return myAttentionStatus;
    }

    public void setMyAttentionStatus(int myAttentionStatus) {
        this.myAttentionStatus = myAttentionStatus;
    }

    private int attentionMeStatus;

    public int getAttentionMeStatus() {
        return attentionMeStatus;
    }

    public void setAttentionMeStatus(int attentionMeStatus) {
        this.attentionMeStatus = attentionMeStatus;
    }
}
