/*
 * Checks label lookups and form-field building without opening any screen. The lookups cover
 * application types, interview states in both directions and interview kinds. The form fields are
 * the ones HttpParamsUtils builds for offers, member info and invitations. The server start and
 * reset still run as in the screen tests, but no request is sent.
 */
package com.mivebex.openhr.home.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.enumdata.EnumApplicationType;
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
        assertEquals("已发的面试邀请", EnumApplicationType.getEnumApplicationType(12));
        assertEquals("收到offer", StringUtil.genStatusOfInviterview(2));
        // Codes outside a table fall back: 3 gives the unknown label here, 6 does in the reverse
        // table, and an unknown interview kind gives an empty string.
        assertEquals("未知", StringUtil.genStatusOfInviterview(3));
        assertEquals("撤回", StringUtil.genStatusReverseOfInterview(0));
        assertEquals("未知", StringUtil.genStatusReverseOfInterview(6));
        assertEquals("线上", StringUtil.genTypeOfInterview(1));
        assertEquals("", StringUtil.genTypeOfInterview(3));
    }

    @Test
    public void postedTimesCarrySecondsAndOnlineInvitesNoAddress() {
        HttpParams offer = HttpParamsUtils.getEnterpriseSendOffer(5, "欢迎", "2030-07-01 09:30");
        // A time given to the minute gains :00 seconds, and a bare date gains 00:00:00, as the
        // birthday check shows.
        assertEquals("2030-07-01 09:30:00", offer.urlParamsMap.get("arrivalTime").get(0));
        HttpParams cert = HttpParamsUtils.genAddMemberInfo("王芳", 2, "1990-05-06", "路1号", "", "", "", 0, 0, 0, 0);
        assertEquals("1990-05-06 00:00:00", cert.urlParamsMap.get("birthday").get(0));
        // Online is kind 1, matching the label test above. A zero id is left out of the form: the
        // online call passes 0 second and lacks applyId, and the offline call passes 0 first and
        // lacks sheetId, yet keeps the address.
        HttpParams online = HttpParamsUtils.genInviteView(3, 0, 4, 1, "2030-06-01 10:00:00", "地点", "联系人", "139", "备注");
        assertFalse(online.urlParamsMap.containsKey("interviewAddress"));
        assertFalse(online.urlParamsMap.containsKey("applyId"));
        HttpParams offline = HttpParamsUtils.genInviteView(0, 7, 0, 2, "2030-06-01 10:00:00", "地点", "联系人", "139", "备注");
        assertEquals("地点", offline.urlParamsMap.get("interviewAddress").get(0));
        assertFalse(offline.urlParamsMap.containsKey("sheetId"));
    }
}
