/*
 * Plain int codes for page and resource kinds, numbered 1 to 24 with no gaps or duplicates.
 * Nothing here carries behavior; callers compare received values against these constants directly.
 */
package com.mivebex.openhr.data;

/**
 * 搜索页 pageType
 */
public class ResourceType {

    public static final int INTERVIEW_APPLY = 1; //面试申请
    public static final int INTERVIEW_INVITE = 2;//面试邀请
    public static final int INTERVIEW_OFFER = 3;//录取管理

    public static final int PERSION_TYPE = 4;           //个人
    public static final int ENTERPRISE_TYPE = 5;        //企业
    public static final int SUPPORT_TYPE = 6;           //我的支持
    public static final int COMMENT_TYPE = 7;           //我的评论
    public static final int DYNAMIC_TYPE = 8;           //自己的动态列表
    public static final int ARTICLE_TYPE = 9;           //自己的文章列表
    public static final int VIDEO_TYPE = 10;            //我的视频
    public static final int PERSONAL_CREDIT_TYPE = 11;  //个人信用查询
    public static final int COMPANY_CREDIT_TYPE = 12;   //公司信用查询
    public static final int PERSONAL_OPERATION_TYPE = 13;   //个人经营搜索
    /**
     * Declared out of numeric order: the non-own article code is 15, while the non-own dynamic
     * code on the next line is 14. Code that stores or sends raw values must keep this pairing.
     */
    public static final int ARTICLE_TYPE_NOT_OWN = 15;      //非自己的文章
    public static final int DYNAMIC_TYPE_NOT_OWN = 14;      //非自己的动态
    public static final int APPLY_TYPE = 16;                //我的申请
    public static final int APPROVAL_TYPE = 17;                //我的审批
    public static final int AUTH_PAGE_TYPE = 18;                //授权页面
    public static final int TASK_APPOINT = 19;        //指派的任务
    public static final int MSG_NOTICE_TYPE = 20; //消息中心/公告首页（列表页）
    public static final int MSG_NOTICE_INFO = 21; //消息中心/公告详情
    public static final int REPORT_TYPE = 22; //举报
    public static final int TASK_ODDJOB = 23; //零散任务接受群搜索
    public static final int PUNCH_REMINDER = 24; //打卡提醒接受人搜索
}
