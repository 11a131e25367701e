/*
 * Maps one row of the shr_contact table through ORMLite, holding a contact's identity, avatar,
 * names, relation and follow statuses and sector. The COLUMN_ constants name each column so that
 * DAO queries and the field annotations use the same strings. Every annotated field is read and
 * written by ORMLite through its getter and setter. Constructors cover partial rows (identity plus
 * avatar and nickname, or userId and tempStatus) and full rows. getName picks the text shown for
 * the contact from the remark name, real name and nickname.
 */
package com.mivebex.openhr.data.orm;

import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.mivebex.openhr.R;
import com.mivebex.openhr.MiveBexApplication;

/**
 * 联系人
 */
@DatabaseTable(tableName = "shr_contact")
public class ShrContact {

    /**
     * Column names shared by the field annotations and the DAO's where clauses; changing one
     * changes both the mapped column and every query that uses the constant.
     */
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_USER_ID = "userId";
    public static final String COLUMN_USER_TYPE = "userType";
    public static final String COLUMN_HEAD_PIC = "headPic";
    public static final String COLUMN_USER_NAME = "username";
    public static final String COLUMN_NICK_NAME = "nickname";
    public static final String COLUMN_REAL_NAME = "realname";
    public static final String COLUMN_REMARK_NAME = "remarkName";
    public static final String COLUMN_RELATION_TYPE = "relationType";
    public static final String COLUMN_FRIEND_STATUS = "friendStatus";
    public static final String COLUMN_FELLOW_STATUS = "fellowStatus";
    public static final String COLUMN_MYATTENTION_STATUS = "myAttentionStatus";
    public static final String COLUMN_ATTENTIONME_STATUS = "attentionMeStatus";
    public static final String COLUMN_SECTOR_ID = "sectorId";
    public static final String COLUMN_SECTOR_NAME = "sectorName";
    public static final String COLUMN_TEMP_STATUS = "tempStatus";

    /**
     * Row key assigned by the database when a row is created. useGetSet makes ORMLite go through
     * getId and setId, so those accessors must keep their names and signatures, as must every
     * other pair below.
     */
    @DatabaseField(columnName = COLUMN_ID, generatedId = true, useGetSet = true)
    private int id;

    /**
     * Required and unique, so the table holds at most one row per userId. This is why the DAO
     * looks a contact up by userId and updates the found row instead of creating a second one.
     */
    @DatabaseField(canBeNull = false, columnName = COLUMN_USER_ID, unique = true, useGetSet = true)
    private int userId;

    @DatabaseField(columnName = COLUMN_USER_TYPE, useGetSet = true)
    private int userType;

    /**
     * defaultValue puts an empty-string default into the column definition when ORMLite creates
     * the table; the other String columns below are declared the same way.
     */
    @DatabaseField(columnName = COLUMN_HEAD_PIC, defaultValue = "", useGetSet = true)
    private String headPic;

    @DatabaseField(columnName = COLUMN_USER_NAME, defaultValue = "", useGetSet = true)
    private String username;

    @DatabaseField(columnName = COLUMN_NICK_NAME, defaultValue = "", useGetSet = true)
    private String nickname;

    @DatabaseField(columnName = COLUMN_REAL_NAME, defaultValue = "", useGetSet = true)
    private String realname;

    @DatabaseField(columnName = COLUMN_REMARK_NAME, defaultValue = "", useGetSet = true)
    private String remarkName;

    /**
     * relationType and fellowStatus feed getName: relationType 2 or fellowStatus 1 lets a
     * non-empty real name be shown.
     */
    @DatabaseField(columnName = COLUMN_RELATION_TYPE, useGetSet = true)
    private int relationType;

    /**
     * friendStatus 1 is the filter getAllRemarkFriend selects on. attendUser and delAttendUser
     * rewrite it together with the attention statuses.
     */
    @DatabaseField(columnName = COLUMN_FRIEND_STATUS, useGetSet = true)
    private int friendStatus;

    @DatabaseField(columnName = COLUMN_FELLOW_STATUS, useGetSet = true)
    private int fellowStatus;

    /**
     * Set to 1 by attendUser and to 0 by delAttendUser. Both methods read attentionMeStatus to
     * choose the new friendStatus and relationType.
     */
    @DatabaseField(columnName = COLUMN_MYATTENTION_STATUS, useGetSet = true)
    private int myAttentionStatus;

    @DatabaseField(columnName = COLUMN_ATTENTIONME_STATUS, useGetSet = true)
    private int attentionMeStatus;

    @DatabaseField(columnName = COLUMN_SECTOR_ID, useGetSet = true)
    private int sectorId;

    @DatabaseField(columnName = COLUMN_SECTOR_NAME, defaultValue = "", useGetSet = true)
    private String sectorName;

    /**
     * Written by insertImInteract and by the constructors that take tempStatus. The full-contact
     * update in the DAO leaves it as stored.
     */
    @DatabaseField(columnName = COLUMN_TEMP_STATUS, useGetSet = true)
    private int tempStatus;

    /**
     * No-argument constructor ORMLite uses to instantiate rows it reads from the table.
     */
    public ShrContact() {

    }

    /**
     * Partial row with identity, avatar and nickname only. In the object, the other ints stay 0
     * and the other Strings stay null. The DAO uses it when a contact must be created from just
     * these values.
     */
    public ShrContact(int userId, int userType, String headPic, String nickname) {
        this.userId = userId;
        this.userType = userType;
        this.headPic = headPic;
        this.nickname = nickname;
    }

    public ShrContact(int userId, int userType, String headPic, String nickname, int tempStatus) {
        this.userId = userId;
        this.userType = userType;
        this.headPic = headPic;
        this.nickname = nickname;
        this.tempStatus = tempStatus;
    }

    /**
     * Minimal row carrying only userId and tempStatus; every other field keeps its Java default.
     */
    public ShrContact(int userId, int tempStatus) {
        this.userId = userId;
        this.tempStatus = tempStatus;
    }

    /**
     * Full row without tempStatus. It delegates to the fifteen-argument constructor with
     * tempStatus 0, so a contact created this way starts at 0.
     */
    public ShrContact(int userId, int userType, String headPic, String username, String nickname, String realname,
                      String remarkName, int relationType, int friendStatus, int fellowStatus, int myAttentionStatus,
                      int attentionMeStatus, int sectorId, String sectorName) {
        this(userId, userType, headPic, username, nickname, realname, remarkName, relationType, friendStatus, fellowStatus, myAttentionStatus,
                attentionMeStatus, sectorId, sectorName, 0);
    }

    /**
     * Copies every column except id, which stays 0 until the database generates it on create.
     */
    public ShrContact(int userId, int userType, String headPic, String username, String nickname, String realname,
                      String remarkName, int relationType, int friendStatus, int fellowStatus, int myAttentionStatus,
                      int attentionMeStatus, int sectorId, String sectorName, int tempStatus) {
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
        this.tempStatus = tempStatus;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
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

    public int getTempStatus() {
        return tempStatus;
    }

    public void setTempStatus(int tempStatus) {
        this.tempStatus = tempStatus;
    }

    /**
     * Formats the stored columns for logging; tempStatus is left out of the text.
     */
    @Override
    public String toString() {
        return "ShrContact{" +
                "id=" + id +
                ", userId=" + userId +
                ", userType=" + userType +
                ", headPic='" + headPic + '\'' +
                ", username='" + username + '\'' +
                ", nickname='" + nickname + '\'' +
                ", realname='" + realname + '\'' +
                ", remarkName='" + remarkName + '\'' +
                ", relationType=" + relationType +
                ", friendStatus=" + friendStatus +
                ", fellowStatus=" + fellowStatus +
                ", myAttentionStatus=" + myAttentionStatus +
                ", attentionMeStatus=" + attentionMeStatus +
                ", sectorId=" + sectorId +
                ", sectorName='" + sectorName + '\'' +
                '}';
    }

    /**
     * 获取显示名称：优先备注名，relationType为2或fellowStatus为1时显示真实姓名，否则显示昵称
     */
    public String getName() {
        // A non-empty remark name wins whatever the relation or status values are.
        if (!TextUtils.isEmpty(remarkName)) {
            return remarkName;
        } else if (relationType == 2 || fellowStatus == 1) {
            if (!TextUtils.isEmpty(realname)) {
                return realname;
            }
        }

        if (!TextUtils.isEmpty(nickname)) {
            return nickname;
        }

        // With no usable remark, real or nick name, the text comes from a string resource through
        // the application context. getName therefore needs that context to be available.
        return MiveBexApplication.getContext().getString(R.string.str_null_string);
    }

}
