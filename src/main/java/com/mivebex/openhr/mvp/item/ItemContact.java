/*
 * Serializable contact model with two display-name paths that behave differently. getNickname
 * looks up a ShrContact through ShrContactDao by userId and prefers its remark name, while getName
 * works only from this object's own fields, ranking remarkName, then realname under a relation
 * condition, then nickname, then a string resource. The fourteen-argument constructor fills every
 * field; the four-argument one leaves the name, sector and status fields at null or 0.
 */
package com.mivebex.openhr.mvp.item;

import android.text.TextUtils;

import com.mivebex.openhr.R;
import com.mivebex.openhr.MiveBexApplication;
import com.mivebex.openhr.data.orm.ShrContact;
import com.mivebex.openhr.data.orm.ShrContactDao;

import java.io.Serializable;

public class ItemContact implements Serializable{
    private int userId;
    private int userType;
    private String headPic;
    private String nickname;
    private String username;
    private String remarkName;
    private int relationType;

    /**
     * Fills every field; username, nickname, realname and remarkName are all Strings in a row, so
     * swapped arguments still compile and silently change what getName returns.
     */
    public ItemContact(int userId, int userType, String headPic, String username, String nickname, String realname, String remarkName, int relationType, int friendStatus, int fellowStatus, int myAttentionStatus, int attentionMeStatus, int sectorId, String sectorName) {
        this.userId = userId;
        this.userType = userType;
        this.headPic = headPic;
        this.username = username;
        this.nickname = nickname;
        this.realname = realname;
        this.remarkName = remarkName;
        this.relationType = relationType;
        this.friendStatus = friendStatus;
        this.fellowStatus = fellowStatus;
        this.myAttentionStatus = myAttentionStatus;
        this.attentionMeStatus = attentionMeStatus;
        this.sectorId = sectorId;
        this.sectorName = sectorName;
    }

    private int friendStatus;
    private int fellowStatus;
    private int myAttentionStatus;
    private int attentionMeStatus;
    private int sectorId;
    private String sectorName;

    /**
     * Leaves username, realname, remarkName and sectorName null and every status, relationType and
     * sectorId at 0, so getName on such an object can only return nickname or the fallback string.
     */
    public ItemContact(int userId, int userType, String headPic, String nickname){
        this.userId = userId;
        this.userType = userType;
        this.headPic = headPic;
        this.nickname = nickname;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public int getRelationType() {
        return relationType;
    }

    public void setRelationType(int relationType) {
        this.relationType = relationType;
    }

    public int getFriendStatus() {
        return friendStatus;
    }

    public void setFriendStatus(int friendStatus) {
        this.friendStatus = friendStatus;
    }

    public int getFellowStatus() {
        return fellowStatus;
    }

    public void setFellowStatus(int fellowStatus) {
        this.fellowStatus = fellowStatus;
    }

    public int getMyAttentionStatus() {
        return myAttentionStatus;
    }

    public void setMyAttentionStatus(int myAttentionStatus) {
        this.myAttentionStatus = myAttentionStatus;
    }

    public int getAttentionMeStatus() {
        return attentionMeStatus;
    }

    public void setAttentionMeStatus(int attentionMeStatus) {
        this.attentionMeStatus = attentionMeStatus;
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

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    private String realname;

    /**
     * Builds a new ShrContactDao with the application context and calls queryFriendById on every
     * call; a found contact's non-empty remark name wins, otherwise the stored nickname is
     * returned. This object's own remarkName field is not consulted here, so the two can disagree.
     */
    public String getNickname() {
        ShrContactDao shrContactDao = new ShrContactDao(MiveBexApplication.getContext());
        ShrContact shrContact = shrContactDao.queryFriendById(userId);
        if(shrContact!=null){
            String remarkName = shrContact.getRemarkName();
            if(!TextUtils.isEmpty(remarkName)){
                return remarkName;
            }
        }
        return nickname;
    }

    /**
     * Only changes the fallback: if the looked-up contact has a remark name, getNickname still
     * returns that.
     */
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
    /**
     * Reads fields only, never the DAO. Example: remarkName null, relationType 2 and realname "R"
     * return "R"; with relationType 1 and fellowStatus 0 the realname is skipped and nickname is
     * used, and an empty nickname yields the str_null_string resource.
     */
    public String getName(){
        if(!TextUtils.isEmpty(remarkName)){
            return remarkName;
        } else {
            if(relationType == 2 || fellowStatus == 1){
                if(!TextUtils.isEmpty(realname)){
                    return realname;
                }
            }
            if (!TextUtils.isEmpty(nickname)) {
                return nickname;
            } else {
                return MiveBexApplication.getContext().getString(R.string.str_null_string);
            }
        }
    }
}
