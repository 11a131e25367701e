/*
 * Serializable holder for the fields of a received push notification, each read and written
 * through a plain getter and setter. The inline notes give the known codes for type,
 * notificationCategory and callState. All numeric fields are wrapper types, so an absent value
 * stays null rather than 0.
 */
package com.mivebex.openhr.home.entity;

import java.io.Serializable;

public class PushReceiverEntity implements Serializable {
    private String isRole; //切换角色 1.表示管理员将您移除群组
    private String dealMode; //处理方式，收到的呼叫为"1"，拨打的呼叫为"2"
    private String content;  //动态 资讯
    private Long groupId; //转化群组id
    private String friendShipStatus; //加入群聊 被同意 被拒绝
    private String param; //接收语音/视频通知
    private String nickName; //邀请人
    private Integer resourceId; //资源id
    private Integer receiveId;
    private Integer resourceType; //资源类别
    private Integer notificationCategory; //通知类别 7:加群申请 5:附近的人
    private Integer type; //跳转类型 1:动态 3：资讯 5：附近 6：请添加好友 9：语音/视频
    private Integer callState; // 语音/视频接通状态 1为接通。0为未接通

    public String getIsRole() {
        return isRole;
    }

    public void setIsRole(String isRole) {
        this.isRole = isRole;
    }

    public String getDealMode() {
        return dealMode;
    }

    public void setDealMode(String dealMode) {
        this.dealMode = dealMode;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public String getFriendShipStatus() {
        return friendShipStatus;
    }

    public void setFriendShipStatus(String friendShipStatus) {
        this.friendShipStatus = friendShipStatus;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * Returns an unboxed int, so if resourceId was never set this throws NullPointerException
     * instead of returning 0.
     */
    public int getResourceId() {
        return resourceId;
    }

    /**
     * Takes a primitive int that is boxed when stored, so this setter can never put null back into
     * the field.
     */
    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getNotificationCategory() {
        return notificationCategory;
    }

    public void setNotificationCategory(int notificationCategory) {
        this.notificationCategory = notificationCategory;
    }

    /**
     * Keeps the Integer wrapper, so callers get null for a push without a type and must check for
     * it before comparing to codes such as 9.
     */
    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    /**
     * Unboxes the same way as getResourceId: a missing callState throws rather than reading as 0,
     * the code for not connected.
     */
    public int getCallState() {
        return callState;
    }

    public void setCallState(int callState) {
        this.callState = callState;
    }

    /**
     * Unboxes like the other int getters, so receiveId must be set before it is read.
     */
    public int getReceiveId() {
        return receiveId;
    }

    public void setReceiveId(int receiveId) {
        this.receiveId = receiveId;
    }

    public int getResourceType() {
        return resourceType;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }
}
