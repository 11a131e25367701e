/*
 * Models one contact in a home contact list that the IndexBar pinyin base class sorts and groups
 * by a display name. getTarget builds that name by falling back in order: remarkName first, then
 * realname (only when relationType is 2), then nickname, and finally a localized placeholder
 * string read through the application context. The isTop flag drives both overridden IndexBar
 * hooks, so pinned entries skip pinyin conversion and show no suspension header. The class also
 * implements Serializable.
 */
package com.mivebex.openhr.mvp.item;

import android.content.Context;
import android.text.TextUtils;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;
import com.mivebex.openhr.R;
import com.mivebex.openhr.MiveBexApplication;

import java.io.Serializable;

/**
 * 首页联系人实体,支持IndexBar的bean
 */
public class ItemContactHomeNew extends BaseIndexPinyinBean implements Serializable {
    private int userId;
    private String headPic;
    private int userType; //1 个人 2企业
    /**
     * A value of 2 is the only one that changes getTarget, by letting it use realname before
     * nickname.
     */
    private int relationType; //1.互关  2关注了我  3我关注了
    private String username; //企业名称或个人姓名
    private int sectorId;
    private String sectorName; //行业名称
    /**
     * Read by both isNeedToPinyin and isShowSuspension, so a call to setTop changes both hooks
     * together.
     */
    private boolean isTop;

    /**
     * realname, remarkName and nickname are the three sources getTarget chooses from. No
     * constructor sets remarkName or nickname, so they hold a value only after their setters run.
     */
    private String realname;
    private String remarkName;
    private String nickname;

    private int friendStatus;// 1 好友 ， 2 ， 师兄 师姐 ， 3 师弟 师妹

    private int fellowStatus;// 4 校友
    private int myAttentionStatus;// 5 关注
    private int attentionMeStatus;// 6 被关注


    public ItemContactHomeNew() {
    }

    /**
     * Sets username, but getTarget never reads username. An instance built here shows the
     * placeholder until setNickname or setRemarkName gives it a name.
     */
    public ItemContactHomeNew(int userId, String headPic, int userType, int relationType, String username, int sectorId, String sectorName) {
        this.userId = userId;
        this.headPic = headPic;
        this.userType = userType;
        this.relationType = relationType;
        this.username = username;
        this.sectorId = sectorId;
        this.sectorName = sectorName;
    }

    /**
     * Sets realname and isTop but not username. realname reaches getTarget only when relationType
     * is 2.
     */
    public ItemContactHomeNew(int userId, String headPic, int userType, int relationType, int sectorId, String sectorName, boolean isTop, String realname) {
        this.userId = userId;
        this.headPic = headPic;
        this.userType = userType;
        this.relationType = relationType;
        this.sectorId = sectorId;
        this.sectorName = sectorName;
        this.isTop = isTop;
        this.realname = realname;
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

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    public int getRelationType() {
        return relationType;
    }

    public void setRelationType(int relationType) {
        this.relationType = relationType;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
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

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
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

    @Override
    public String getTarget() {
        // TextUtils.isEmpty treats null and "" alike. Example: with remarkName empty, relationType
        // 2, realname "Li" and nickname "L", the result is "Li". With relationType 1 and the same
        // values, the realname branch is skipped and the result is "L".
        if (!TextUtils.isEmpty(remarkName)){
            return remarkName;
        }else {
            if (relationType == 2){
                if (!TextUtils.isEmpty(realname)){
                    return realname;
                }else {
                    if (!TextUtils.isEmpty(nickname)){
                        return nickname;
                    }else {
                        // The bean holds no Context, so the placeholder string is resolved through
                        // the application-wide context from MiveBexApplication.getContext().
                        Context context = MiveBexApplication.getContext();
                        return context.getString(R.string.str_null_data);
                    }
                }
            }else {
                if (!TextUtils.isEmpty(nickname)){
                    return nickname;
                }else {
                    Context context = MiveBexApplication.getContext();
                    return context.getString(R.string.str_null_data);
                }
            }
        }
    }

    @Override
    public boolean isNeedToPinyin() {
        return !isTop; //置顶项不需要转化为拼音
    }

    @Override
    public boolean isShowSuspension() {
        return !isTop;  //置顶项不需要显示tag
    }
}
