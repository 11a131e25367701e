/*
 * Checks a company homepage from both sides: a job seeker sees the company's profile and its shown
 * jobs, and the company changes its own logo. Jobs and profile text are written straight into the
 * server's records with PageKit.store() before the page opens. A person then logs in after the
 * seeding and opens the page with the company's id. The logo test opens the page in its own mode
 * with a hand-built Intent, so it can destroy the page mid-upload.
 */
package com.mivebex.openhr.home.minenter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.R;
import com.mivebex.openhr.home.mineself.PageKit;
import com.mivebex.openhr.server.Accounts;
import com.mivebex.openhr.server.routes.IndexRoutes;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.LinkedHashMap;
import java.util.Map;

/** A person opens a company's homepage and sees its profile and its open jobs. */
@RunWith(RobolectricTestRunner.class)
public class PageEnpHomeTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    @Test
    public void viewCompanyPageWithItsJobs() {
        int company = AppTestSupport.loginAs(2, 2, "星河物流");
        // The introduction is seeded directly, so the page can only show it by loading the record.
        PageKit.store().set(Accounts.USERS, company, "introduction", "同城当日达");
        Map<String, Object> job = new LinkedHashMap<>();
        job.put("jobTitle", "调度专员");
        job.put("display", 0);
        // The first job has display 0 and is expected on the page.
        PageKit.store().add(IndexRoutes.STATION, company, job);
        job.put("jobTitle", "已关闭的职位");
        job.put("display", 1);
        // The same map, now with display 1 and a new title, is added as a second job; the test
        // expects this one to be left off.
        PageKit.store().add(IndexRoutes.STATION, company, job);
        // Logged in after the seeding with a first argument of 1, so the page is viewed by this
        // person rather than by the company.
        AppTestSupport.loginAs(1, 2, "求职小蒋");

        Bundle extras = new Bundle();
        extras.putInt("companyId", company);
        // companyId picks whose page opens; kind 0 is used here, while the company's own logo test
        // opens with kind 1.
        extras.putInt("kind", 0);
        PageEnpHomeActivity page = PageKit.open(PageEnpHomeActivity.class, extras);
        assertTrue(PageKit.shows(page, "星河物流"));
        assertTrue(PageKit.shows(page, "同城当日达"));
        assertTrue(PageKit.shows(page, "调度专员"));
        // visibleTexts is read once, not polled, so this check relies on the shows() waits above
        // having let the job list load.
        assertFalse(AppTestSupport.visibleTexts(page).contains("已关闭的职位"));
    }

    /** The company picks a new logo on its own page and leaves before its upload ends: the logo is still saved. */
    @Test
    public void logoUploadEndingAfterThePageIsLeftIsSaved() throws Exception {
        final int company = AppTestSupport.loginAs(2, 2, "白鹭书店");
        // The Intent is built by hand because the controller needs it at build time and is kept to
        // pause, stop and destroy the page.
        Intent own = new Intent(RuntimeEnvironment.getApplication(), PageEnpHomeActivity.class).putExtra("companyId", company).putExtra("kind", 1);
        ActivityController<PageEnpHomeActivity> controller = Robolectric.buildActivity(PageEnpHomeActivity.class, own).setup();
        PageEnpHomeActivity page = controller.get();
        assertTrue(PageKit.shows(page, "白鹭书店"));
        // On this page the logo view is rl_circleImageView; the upload it starts must still land
        // after the destroy below.
        PageKit.pickImage(page, R.id.rl_circleImageView);
        controller.pause().stop().destroy();
        assertTrue(PageKit.headPicSaved(company));
    }
}
