/*
 * Seeds a company with one message-table post and one job post, then collects both for the
 * signed-in person through the routes the app posts to. It checks that each collection screen
 * lists what was collected. The collected-dynamics screen must show the post text. The
 * collected-jobs screen must show both the job title and the company name.
 */
package com.mivebex.openhr.home.mine;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.home.mine.activity.collect.PerCollectActivity;
import com.mivebex.openhr.server.RecordStore;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A person opens the collected dynamics (member centre row) and the collected jobs. */
@RunWith(RobolectricTestRunner.class)
public class CollectionsJobTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    @Before
    public void setUp() {
        AppTestSupport.reset();
    }

    @Test
    public void personSeesCollectedDynamicAndJob() {
        int person = AppTestSupport.loginAs(1, 2, "冯云I6");
        int company = MineKit.user(2, "易达快递I6");
        java.util.Map<String, Object> msg = new java.util.LinkedHashMap<>();
        msg.put("content", "招聘季快递员专场I6");
        msg.put("msgType", 0);
        // The message row is owned by the company, and its id is the lineId the collect route
        // takes.
        int line = RecordStore.toInt(MineKit.store().add(com.mivebex.openhr.server.routes.IndexRoutes.MSG, company, msg).get("id"));
        MineKit.call("/msg/collect", "token", MineKit.token(person), "lineId", String.valueOf(line));
        int station = MineKit.station(company, "快递员I6");
        // The favourite route takes the job's id as showId, with status sent as 2.
        MineKit.call("/favorite/favoriteStationAndResume", "token", MineKit.token(person), "status", "2",
                "showId", String.valueOf(station));

        Activity dynamics = Robolectric.buildActivity(
                com.mivebex.openhr.home.mine.activity.collect.EnpCollectDynamicActivity.class).setup().get();
        assertTrue(MineKit.shows(dynamics, "招聘季快递员专场I6"));
        Activity jobs = Robolectric.buildActivity(PerCollectActivity.class).setup().get();
        assertTrue(MineKit.shows(jobs, "快递员I6"));
        assertTrue(MineKit.shows(jobs, "易达快递I6"));
    }
}
