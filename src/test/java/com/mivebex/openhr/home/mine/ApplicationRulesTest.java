package com.mivebex.openhr.home.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.enumdata.EnumApplicationType;
import com.mivebex.openhr.server.routes.MineRoutes;
import com.mivebex.openhr.utils.StringUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules applications, invitations and offers rest on: state labels, posted times, state changes. */
@RunWith(RobolectricTestRunner.class)
public class ApplicationRulesTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    @Before
    public void setUp() {
        AppTestSupport.reset();
    }

    @Test
    public void stateLabelsOfBothSides() {
        assertEquals("收到的应聘申请", EnumApplicationType.getEnumApplicationType(0));
        assertEquals("对方已同意的面试邀请", EnumApplicationType.getEnumApplicationType(6));
        assertEquals("已撤回", EnumApplicationType.getEnumApplicationType(9));
        assertEquals("已发的面试邀请", EnumApplicationType.getEnumApplicationType(12));
        assertEquals("收到offer", StringUtil.genStatusOfInviterview(2));
        assertEquals("不合适", StringUtil.genStatusOfInviterview(11));
        assertEquals("未知", StringUtil.genStatusOfInviterview(3));
        assertEquals("撤回", StringUtil.genStatusReverseOfInterview(0));
        assertEquals("申请", StringUtil.genStatusReverseOfInterview(9));
        assertEquals("未知", StringUtil.genStatusReverseOfInterview(6));
        assertEquals("线上", StringUtil.genTypeOfInterview(1));
        assertEquals("", StringUtil.genTypeOfInterview(3));
    }

    @Test
    public void postedTimesCarrySecondsAndOnlineInvitesNoAddress() {
        HttpParams offer = HttpParamsUtils.getEnterpriseSendOffer(5, "欢迎", "2030-07-01 09:30");
        assertEquals("2030-07-01 09:30:00", offer.urlParamsMap.get("arrivalTime").get(0));
        HttpParams cert = HttpParamsUtils.genAddMemberInfo("王芳", 2, "1990-05-06", "路1号", "", "", "", 0, 0, 0, 0);
        assertEquals("1990-05-06 00:00:00", cert.urlParamsMap.get("birthday").get(0));
        HttpParams online = HttpParamsUtils.genInviteView(3, 0, 4, 1, "2030-06-01 10:00:00", "地点", "联系人", "139", "备注");
        assertFalse(online.urlParamsMap.containsKey("interviewAddress"));
        assertFalse(online.urlParamsMap.containsKey("applyId"));
        HttpParams offline = HttpParamsUtils.genInviteView(0, 7, 0, 2, "2030-06-01 10:00:00", "地点", "联系人", "139", "备注");
        assertEquals("地点", offline.urlParamsMap.get("interviewAddress").get(0));
        assertFalse(offline.urlParamsMap.containsKey("sheetId"));

        int company = MineKit.user(2, "规则公司T");
        int person = MineKit.user(1, "规则个人T");
        MineKit.sheet(person, "岗位");
        int applyId = MineKit.apply(person, MineKit.station(company, "岗位T"));
        assertEquals("请选择到岗时间", MineKit.callFails("/interview/enterpriseSendOffer", "token", MineKit.token(company),
                "applyId", String.valueOf(applyId), "offerContent", "欢迎", "arrivalTime", "2030-07-01 09:30"));
        assertEquals("请选择到岗时间", MineKit.callFails("/interview/enterpriseSendOffer", "token", MineKit.token(company),
                "applyId", String.valueOf(applyId), "offerContent", "欢迎", "arrivalTime", "2030-02-30 09:30:00"));
    }

    @Test
    public void answersOnlyFromTheStateTheyApplyTo() {
        int company = MineKit.user(2, "状态公司T");
        int person = MineKit.user(1, "状态个人T");
        int stranger = MineKit.user(1, "旁人T");
        MineKit.sheet(person, "岗位");
        String id = String.valueOf(MineKit.apply(person, MineKit.station(company, "状态岗位T")));
        String me = MineKit.token(person);
        String co = MineKit.token(company);

        assertEquals("当前状态不能操作", MineKit.callFails("/interview/persionAgreeOffer", "token", me, "applyId", id));
        assertEquals("当前状态不能操作", MineKit.callFails("/interview/enterpriseRefuseAfterInterview", "token", co,
                "applyId", id, "enterpriseRefuseContent", "不合适"));
        assertEquals("该记录不存在", MineKit.callFails("/interview/getInterviewInfo", "token", MineKit.token(stranger), "applyId", id));
        assertEquals("无权操作", MineKit.callFails("/interview/enterpriseRefuseInterview", "token", me,
                "applyId", id, "enterpriseRefuseContent", "x"));

        MineKit.call("/interview/persionInterviewChange", "token", me, "applyId", id);
        assertEquals(MineRoutes.WITHDRAWN, MineKit.reply(Integer.parseInt(id)));
        assertEquals(0, ((JsonArray) MineKit.call("/interview/getInterviewListDetails", "token", co, "type", "0")).size());
        MineKit.call("/interview/persionInterviewChange", "token", me, "applyId", id);
        assertEquals(1, ((JsonArray) MineKit.call("/interview/getInterviewListDetails", "token", co, "type", "0")).size());

        MineKit.call("/interview/enterpriseAgreeInterview", "token", co, "applyId", id, "interviewType", "1",
                "interviewTime", "2030-06-01 10:00:00");
        assertEquals("请填写拒绝理由", MineKit.callFails("/interview/persionRefuseInterview", "token", me, "applyId", id,
                "persionRefuseContent", " "));
        MineKit.call("/interview/persionAgreeInterview", "token", me, "applyId", id);
        MineKit.call("/interview/enterpriseRefuseAfterInterview", "token", co, "applyId", id, "enterpriseRefuseContent", "经验不足");
        assertEquals(MineRoutes.UNSUITED, MineKit.reply(Integer.parseInt(id)));
        assertEquals(1, ((JsonArray) MineKit.call("/interview/getInterviewListDetails", "token", me, "type", "10")).size());
    }

    @Test
    public void refuseTemplatesAreTheSceneDefaultsAndOwnReasons() {
        int company = MineKit.user(2, "模板公司T");
        int person = MineKit.user(1, "模板个人T");
        MineKit.sheet(person, "岗位");
        String id = String.valueOf(MineKit.apply(person, MineKit.station(company, "模板岗位T")));
        MineKit.call("/interview/enterpriseRefuseInterview", "token", MineKit.token(company), "applyId", id,
                "enterpriseRefuseContent", "本岗位仅招应届生");

        JsonArray scene4 = (JsonArray) MineKit.call("/utils/getRefuseTemplate", "token", MineKit.token(company), "refuseScene", "4");
        assertEquals(4, scene4.size());
        assertEquals("本岗位仅招应届生", scene4.get(3).getAsJsonObject().get("refuseContent").getAsString());
        JsonArray scene5 = (JsonArray) MineKit.call("/utils/getRefuseTemplate", "token", MineKit.token(company), "refuseScene", "5");
        assertEquals(2, scene5.size());
        JsonArray other = (JsonArray) MineKit.call("/utils/getRefuseTemplate", "token", MineKit.token(person), "refuseScene", "4");
        assertEquals(3, other.size());
        assertTrue(MineKit.callFails("/utils/getRefuseTemplate", "refuseScene", "9").contains("不存在"));
    }
}
