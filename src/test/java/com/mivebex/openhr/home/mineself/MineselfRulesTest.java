/*
 * Pins down the label lookups, date arithmetic and form checks that the personal homepage and its
 * editors use. The first three tests call static helpers directly and need no screen: skill and
 * achievement labels, month differences and the numbered date formats. The last test opens the
 * work-experience and basic-info forms with bad input. It checks the toast each refusal shows,
 * then checks that neither form wrote anything to the server. The server is started once for the
 * class because that form test logs in and reads records.
 */
package com.mivebex.openhr.home.mineself;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Bundle;
import android.widget.EditText;

import com.google.gson.Gson;
import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.enumdata.EnumCompanyAchv;
import com.mivebex.openhr.data.enumdata.EnumPersonAchv;
import com.mivebex.openhr.data.enumdata.EnumSkillLevel;
import com.mivebex.openhr.home.mineself.activity.PerAddWorkActivity;
import com.mivebex.openhr.home.mineself.activity.PerPageBasicInfoActivity;
import com.mivebex.openhr.mvp.item.ItemPerWorkExpInfo;
import com.mivebex.openhr.server.routes.PageRoutes;
import com.mivebex.openhr.utils.CalendarUtil;
import com.mivebex.openhr.utils.StringUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/** The rules the homepage jobs rest on: labels, experience dates and the forms' checks. */
@RunWith(RobolectricTestRunner.class)
public class MineselfRulesTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    @Test
    public void skillLevelsAndExpertiseLabels() {
        // Level 3 has a label, while 0 has none and gives the empty string.
        assertEquals("精通", EnumSkillLevel.getSkillLevel(3));
        assertEquals("", EnumSkillLevel.getSkillLevel(0));
        // an open start ("until now") or none shows the level alone
        assertEquals("熟练", StringUtil.genExperContent(PageRoutes.UNTIL_NOW, 2));
        assertEquals("了解", StringUtil.genExperContent(null, 1));
        Calendar start = Calendar.getInstance();
        // Setting day 1 before going back 14 months keeps the start a whole number of months ago.
        // For example, the 20th of May becomes the 1st of March the previous year, and the
        // expected text joins the count and the level label with " • ".
        start.set(Calendar.DAY_OF_MONTH, 1);
        start.add(Calendar.MONTH, -14);
        // The time part is literal zeros in the pattern, matching the "yyyy-MM-dd HH:mm:ss" shape
        // the helper parses.
        String since = new SimpleDateFormat("yyyy-MM-dd 00:00:00", Locale.ROOT).format(start.getTime());
        assertEquals("14个月 • 精通", StringUtil.genExperContent(since, 3));
    }

    @Test
    public void categoryAndDegreeLabels() {
        assertEquals("资格认证", EnumPersonAchv.getPersonAchv(2));
        // An id outside the known categories, such as 99, is expected to get the same label as
        // company category 5.
        assertEquals("出版作品", EnumPersonAchv.getPersonAchv(99));
        assertEquals("荣誉奖项", EnumCompanyAchv.getCompanyAchv(6));
        assertEquals("出版作品", EnumCompanyAchv.getCompanyAchv(5));
    }

    @Test
    public void experienceDatesAndMonths() throws Exception {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        // Only one day apart, yet one month, so the count follows calendar months rather than
        // elapsed days.
        assertEquals(1, PagePerHomeActivity.getMonthByMinusDate(day.parse("2020-01-31"), day.parse("2020-02-01")));
        // Thirty days apart but in the same month, so 0.
        assertEquals(0, PagePerHomeActivity.getMonthByMinusDate(day.parse("2020-03-01"), day.parse("2020-03-31")));
        // March 2019 to May 2021 gives 2 × 12 + 2 = 26; the days of month (1 and 20) neither add
        // nor remove a month.
        assertEquals(26, PagePerHomeActivity.getMonthByMinusDate(day.parse("2019-03-01"), day.parse("2021-05-20")));
        // Format 1 is full date and time, format 2 is year.month, and format 3 is the plain date;
        // parsing format 1 back must give midnight of that day.
        assertEquals("2019.03", CalendarUtil.genTimeFormat1ToFormat2("2019-03-01 00:00:00"));
        assertEquals("2021-05-20 00:00:00", CalendarUtil.genDateToTimeFormat1(day.parse("2021-05-20")));
        assertEquals("2021.05", CalendarUtil.genDateToTimeFormat2(day.parse("2021-05-20")));
        assertEquals("2021-05-20", CalendarUtil.genDateToTimeFormat3(day.parse("2021-05-20")));
        assertEquals(day.parse("2019-03-01"), CalendarUtil.genTimeFormatToDate("2019-03-01 00:00:00"));
    }

    @Test
    public void formsRefuseBadInput() {
        int me = AppTestSupport.loginAs(1, 2, "规则小陈");
        Map<String, Object> work = new LinkedHashMap<>();
        work.put("workId", 999);
        work.put("companyName", "某公司");
        work.put("jobTitle", "会计");
        work.put("startTime", "2021-06-01 00:00:00");
        // The end date precedes the start, which is what the edit form must refuse.
        work.put("endTime", "2020-01-01 00:00:00");
        Bundle edit = new Bundle();
        edit.putInt("kind", 1);
        // The map goes through a JSON round trip, so Gson fills the ItemPerWorkExpInfo fields of
        // the same names; the form takes it as its "object" extra.
        edit.putSerializable("object", new Gson().fromJson(new Gson().toJson(work), ItemPerWorkExpInfo.class));
        PerAddWorkActivity workForm = PageKit.open(PerAddWorkActivity.class, edit);
        PageKit.click(workForm, R.id.tv_save);
        // The save must stop at the date-order check and show its toast.
        assertEquals("结束时间不能早于开始时间", PageKit.lastToast());

        Bundle add = new Bundle();
        add.putInt("kind", 0);
        // A fresh add form (kind 0) with nothing filled fails first on the missing start date.
        workForm = PageKit.open(PerAddWorkActivity.class, add);
        PageKit.click(workForm, R.id.tv_save);
        assertEquals("请选择入职日期", PageKit.lastToast());
        // A refused save leaves the form open.
        assertFalse(workForm.isFinishing());

        PerPageBasicInfoActivity info = PageKit.open(PerPageBasicInfoActivity.class, null);
        // The result of shows is not asserted; it only waits for the info page to load the account
        // before its fields are changed.
        PageKit.shows(info, "规则小陈");
        ((EditText) info.findViewById(R.id.edit_mail)).setText("not-an-email");
        PageKit.click(info, R.id.tv_save);
        // A malformed email is refused.
        assertEquals("请正确填写邮箱", PageKit.lastToast());
        ((EditText) info.findViewById(R.id.edit_mail)).setText("");
        ((EditText) info.findViewById(R.id.edit_address)).setText("人民路1号");
        // With the email cleared, a street address with no region picked fails the next check.
        PageKit.click(info, R.id.tv_save);
        assertEquals("请选择地区后填写详细地址", PageKit.lastToast());
        // A 300 ms idle gives any stray request time to land before the server is inspected.
        AppTestSupport.idleFor(300);
        // No work entry exists for this user and the record has no cardEmail, showing that none of
        // the refused saves reached the server.
        assertEquals(0, PageKit.store().byUser(PageRoutes.WORK, me).size());
        assertFalse(PageKit.store().get(com.mivebex.openhr.server.Accounts.USERS, me).containsKey("cardEmail"));
    }
}
