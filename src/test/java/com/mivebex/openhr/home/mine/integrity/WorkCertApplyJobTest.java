/*
 * A person applies, from a company's page, to have a work experience certified. The apply button
 * asks for confirmation in a dialog. The request is then stored on the person with the job title
 * from the resume row, the button turns into a disabled 认证中, and the company gets a notice naming
 * the applicant. Finally the page moves on to the to-be-added list, which shows the company's
 * certified type 8 as 外商投资企业.
 */
package com.mivebex.openhr.home.mine.integrity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.R;
import com.mivebex.openhr.home.mine.activity.integrity.EnpWpPageActivity;
import com.mivebex.openhr.home.mine.activity.integrity.PerWpInnerActivity;
import com.mivebex.openhr.server.RecordStore;
import com.mivebex.openhr.server.routes.MessageRoutes;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * A person asks a company to certify a work experience there; the request waits for review and
 * the company has it to handle; the to-be-added list that opens shows the company, its type and
 * the request.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkCertApplyJobTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    @Before
    public void clean() {
        AppTestSupport.reset();
    }

    @Test
    public void applyForCertification() {
        int company = WpKit.user(2, "青杉软件");
        WpKit.certified(company, 8);
        final int me = WpKit.user(1, "认证小陈");
        // The resume row at 青杉软件 carries the job title 测试工程师 that the request is checked for.
        WpKit.workedAt(me, "青杉软件", "测试工程师");
        WpKit.signIn(me);

        Bundle extras = new Bundle();
        extras.putInt("companyId", company);
        final Activity page = WpKit.open(EnpWpPageActivity.class, extras);
        assertTrue(WpKit.shows(page, "青杉软件"));
        final Button apply = page.findViewById(R.id.btn_invite);
        assertEquals("申请认证", apply.getText().toString());
        apply.performClick();
        // The confirmation is the latest dialog, and tapping 确定 there is what sends the request.
        assertTrue(AppTestSupport.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        // Both the stored request and the button's new text arrive after the reply, so the wait
        // checks both together.
        assertTrue(WpKit.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !WpKit.requests(me).isEmpty() && "认证中".contentEquals(apply.getText());
            }
        }));
        // While the request waits for review the button stays disabled.
        assertFalse(apply.isEnabled());
        List<Map<String, Object>> requests = WpKit.requests(me);
        assertEquals(company, RecordStore.toInt(requests.get(0).get("companyId")));
        assertEquals("apply", requests.get(0).get("kind"));
        assertEquals("测试工程师", requests.get(0).get("jobTitle"));
        // the company has it to handle (待处理)
        Map<String, Object> notice = WpKit.store().findFirst(MessageRoutes.NOTICE, RecordStore.USER_ID, company);
        // notificationCategory 6 marks the notice as something for the company to handle (待处理),
        // and originId points back at the applicant.
        assertEquals(6, RecordStore.toInt(notice.get("notificationCategory")));
        assertEquals(me, RecordStore.toInt(notice.get("originId")));
        // The page itself starts the to-be-added list after applying, and next returns that
        // started activity.
        Activity toBeAdded = AppTestSupport.next(page);
        assertTrue(toBeAdded instanceof PerWpInnerActivity);
        assertTrue(WpKit.shows(toBeAdded, "外商投资企业"));
        assertTrue(WpKit.shows(toBeAdded, "已申请"));
    }
}
