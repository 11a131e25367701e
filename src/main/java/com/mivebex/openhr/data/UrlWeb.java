/*
 * Holds URL templates for H5 pages. Each is built once, when the class initializes, by joining
 * ConstantData.getHtmlUrl(), a page path and a query string whose %s slots are filled later, for
 * example with String.format. statusBarHeight is appended from
 * MiveBexApplication.statusBarHeightH5 at that same moment. A base URL or height set after the
 * first access to UrlWeb is therefore not picked up unless a field is reassigned.
 */
package com.mivebex.openhr.data;

import com.mivebex.openhr.MiveBexApplication;

/**
 * The placeholder order differs between templates and must match the arguments passed. Most take
 * token then userId. URL_MISSION_LIST adds userType third, and URL_PER_GRADE takes birthday third.
 * URL_PER_AUDIT_FUNCTION puts form before token, and URL_PER_AUDIT_DETAIL takes applicantId,
 * token, userId and type.
 */
public class UrlWeb {
    /**
     * 打卡
     */
    public static String URL_CLOCK1 = ConstantData.getHtmlUrl() + "/Clock1?token=%s&userId=%s&statusBarHeight=" + MiveBexApplication.statusBarHeightH5;
    /**
     * 审批
     */
    public static String URL_APPROVAL = ConstantData.getHtmlUrl() + "/Approval?token=%s&userId=%s&statusBarHeight=" + MiveBexApplication.statusBarHeightH5;
    /**
     * 发布
     */
    public static String URL_NEW = ConstantData.getHtmlUrl() + "/New?token=%s&userId=%s&statusBarHeight=" + MiveBexApplication.statusBarHeightH5;
    /**
     * 任务
     */
    public static String URL_MISSION_LIST = ConstantData.getHtmlUrl() + "/missionList?token=%s&userId=%s&userType=%s&statusBarHeight=" + MiveBexApplication.statusBarHeightH5;
    /**
     * 个人：我的绩效
     */
    public static String URL_PER_GRADE = ConstantData.getHtmlUrl() + "/attendance?token=%s&userId=%s&dimission=1970-01-01 00:00:01&birthday=%s&statusBarHeight=" + MiveBexApplication.statusBarHeightH5;
    /**
     * 个人：我的证件
     */
    public static String URL_PER_CERTIFY = ConstantData.getHtmlUrl() + "/certificate?token=%s&userId=%s&statusBarHeight=" + MiveBexApplication.statusBarHeightH5;
    /**
     * 企业：职位需求
     */
    public static String URL_JOB_VACANCY = ConstantData.getHtmlUrl() + "/jobVacancy?token=%s&userId=%s&statusBarHeight=" + MiveBexApplication.statusBarHeightH5;
    /**
     * 企业：人才库
     */
    public static String URL_VIEWED = ConstantData.getHtmlUrl() + "/reserved?token=%s&userId=%s&statusBarHeight=" + MiveBexApplication.statusBarHeightH5;
    /**
     * 企业：入职管理
     */
    public static String URL_STAFF_JOIN = ConstantData.getHtmlUrl() + "/NoviceGuide?token=%s&userId=%s&statusBarHeight=" + MiveBexApplication.statusBarHeightH5;
    /**
     * 企业：离职管理
     */
    public static String URL_STAFF_LEFT = ConstantData.getHtmlUrl() + "/dimission?token=%s&userId=%s&statusBarHeight=" + MiveBexApplication.statusBarHeightH5;
    /**
     * 企业：考勤管理
     */
    public static String URL_ENP_ATTENDANCE = ConstantData.getHtmlUrl() + "/BusinessClock?token=%s&userId=%s&statusBarHeight=" + MiveBexApplication.statusBarHeightH5;
    /**
     * 企业：绩效管理
     */
    public static String URL_ENP_GRADE = ConstantData.getHtmlUrl() + "/setPerformance?token=%s&userId=%s&statusBarHeight=" + MiveBexApplication.statusBarHeightH5;
    /**
     * 个人：审批中心
     */
    public static String URL_PER_AUDIT_FUNCTION = ConstantData.getHtmlUrl() + "/NewApproval?form=%s&token=%s&userId=%s&statusBarHeight=" + MiveBexApplication.statusBarHeightH5;
    /**
     * 个人：审批详情
     */
    public static String URL_PER_AUDIT_DETAIL = ConstantData.getHtmlUrl() + "/ApprovalDetails?applicantId=%s&token=%s&userId=%s&type=%s&statusBarHeight=" + MiveBexApplication.statusBarHeightH5;


}
