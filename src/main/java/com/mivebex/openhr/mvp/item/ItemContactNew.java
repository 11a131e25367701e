/*
 * Models one contact on the member-picker screen, on the same IndexBar pinyin base class as the
 * home contact entry. It carries friend data, an optional JPush GroupMemberInfo, and selection
 * state in isChoice, checked and mIsCreator. The two name methods work differently. getNickname
 * queries the local ShrContact table by friendId on every call and prefers a stored remark name.
 * getTarget reads only this object's own fields (remarkName, then realname when relationType is 2,
 * then nickname, then a placeholder). The isTop flag turns off pinyin conversion and the
 * suspension header for pinned entries.
 */
package com.mivebex.openhr.mvp.item;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.im.android.api.model.GroupMemberInfo;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;
import com.mivebex.openhr.R;
import com.mivebex.openhr.MiveBexApplication;
import com.mivebex.openhr.data.orm.ShrContact;
import com.mivebex.openhr.data.orm.ShrContactDao;

import java.io.Serializable;

/**
 * 选人页实体
 */
public class ItemContactNew extends BaseIndexPinyinBean implements Serializable {

    private String realname;
    /**
     * Assigned only through setUserInfo, since no constructor takes it.
     */
    private GroupMemberInfo userInfo;

    /**
     * Each constructor sets either userId or friendId, never both. getNickname looks contacts up
     * by friendId only.
     */
    private int userId;
    private String remarkName;

    private int friendId;
    private String headPic;
    private String nickname;
    private int friendShipStatus;// 0 空  1 好友 ， 2 ， 师兄 师姐 ， 3 师弟 师妹  4 校友（正常显示数据）

    private String introduction;
    private int userType; //1 个人 2企业
    private boolean isTop;

    /**
     * Set only by the five-argument constructor or setRelationType. A value of 2 lets getTarget
     * use realname.
     */
    private int relationType; //1.互关  2关注了我  3我关注了
    private String username; //企业名称或个人姓名

    /**
     * Defaults to true. Only the four-argument constructor or setChoice can make it false.
     */
    private boolean isChoice = true;
    private boolean checked = false;
    private boolean mIsCreator = false;

    public ItemContactNew() {
    }

    /**
     * Sets no nickname or remarkName, so getTarget returns the placeholder unless those are set
     * later.
     */
    public ItemContactNew(int userId, String headPic, int userType, int relationType, String username) {
        this.userId = userId;
        this.headPic = headPic;
        this.userType = userType;
        this.relationType = relationType;
        this.username = username;
    }

    public ItemContactNew(int friendId, String headPic, String nickname, int friendShipStatus, String introduction, int userType) {
        this.friendId = friendId;
        this.headPic = headPic;
        this.nickname = nickname;
        this.friendShipStatus = friendShipStatus;
        this.introduction = introduction;
        this.userType = userType;
    }

    /**
     * The same as the six-argument constructor plus remarkName, which getTarget returns ahead of
     * every other name.
     */
    public ItemContactNew(int friendId, String headPic, String nickname, int friendShipStatus, String introduction, int userType, String remarkName) {
        this.friendId = friendId;
        this.headPic = headPic;
        this.nickname = nickname;
        this.friendShipStatus = friendShipStatus;
        this.introduction = introduction;
        this.userType = userType;
        this.remarkName = remarkName;
    }

    /**
     * Fills userId rather than friendId, and is the only constructor that sets isChoice.
     */
    public ItemContactNew(int userId, String headPic, String nickname, boolean isChoice) {
        this.userId = userId;
        this.headPic = headPic;
        this.nickname = nickname;
        this.isChoice = isChoice;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public GroupMemberInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(GroupMemberInfo userInfo) {
        this.userInfo = userInfo;
    }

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

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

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

    /**
     * Each call builds a new ShrContactDao and runs a query, so this is a database read rather
     * than a field read. Example: if friendId is 12 and the stored row for 12 has remark name
     * "Boss", the result is "Boss". If there is no row or the remark is empty, the nickname field
     * is returned.
     */
    public String getNickname() {
        // 优先 获取本地 remarkName备注字段;
        ShrContactDao contactDao = new ShrContactDao(MiveBexApplication.getContext());
        // A null result, meaning no local row, is handled on the next line by falling back to the
        // nickname field.
        ShrContact contact = contactDao.queryFriendById(friendId);
        if (contact != null && !TextUtils.isEmpty(contact.getRemarkName())){
            return contact.getRemarkName();
        }else {
            return nickname;
        }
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

    @Override
    public String getTarget() {
        // Unlike getNickname, this never consults the local database, so a remark stored only in
        // ShrContact does not affect sorting. Example: remarkName null, relationType 3, nickname
        // "Wang" gives "Wang", and realname is ignored.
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
                        // Resolved through the application context because the bean holds none.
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
        // isNeedToPinyin and isShowSuspension both read isTop, so setTop toggles both.
        return !isTop; //置顶项不需要转化为拼音
    }

    @Override
    public boolean isShowSuspension() {
        return !isTop;  //置顶项不需要显示tag
    }
}
