/*
 * Checks that a person applying from a job post's detail screen stores one interview record on the
 * server naming the post and its company. After the apply the screen shows the success toast and
 * the button label changes to applied. The person posts a sheet before opening the post.
 */
package com.mivebex.openhr.home.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.R;
import com.mivebex.openhr.home.index.activity.StationDetailActivity;
import com.mivebex.openhr.server.routes.IndexRoutes;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/** A person opens a job post from the feed and applies with their sheet. */
@RunWith(RobolectricTestRunner.class)
public class StationDetailTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    @Before
    public void setUp() {
        IndexKit.fresh();
    }

    @Test
    public void personAppliesForAJob() {
        int company = AppTestSupport.loginAs(2, 2, "详情蓝海物流");
        // The station is given a stationDesc field besides its title.
        int stationId = IndexKit.station(company, "详情仓库主管", "stationDesc", "三年仓储经验");
        int person = AppTestSupport.loginAs(1, 2, "详情小孙");
        // The person has a sheet of their own before applying.
        IndexKit.sheet(person, "仓储管理");

        // The extras name the station to show, with kind 0 and userType 1.
        StationDetailActivity detail = IndexKit.open(StationDetailActivity.class,
                IndexKit.extras("stationId", stationId, "kind", 0, "userType", 1));
        assertTrue(IndexKit.seen(detail), IndexKit.shows(detail, "详情仓库主管"));

        // The apply button is the btn_right view, and the test later reads its label again.
        IndexKit.click(detail, R.id.btn_right);

        // Waits until the person has one interview record on the server, then reads it back.
        List<Map<String, Object>> applications = IndexKit.waitRecords(IndexRoutes.INTERVIEW, person, 1);
        assertEquals(1, applications.size());
        assertEquals(stationId, applications.get(0).get("stationId"));
        // The record names both the post and the company user who published it.
        assertEquals(company, applications.get(0).get("companyUserId"));
        assertTrue(IndexKit.toasted(detail.getString(R.string.str_apply_success)));
        // After a successful apply the same button shows the applied label.
        assertEquals(detail.getString(R.string.str_applied), ((Button) detail.findViewById(R.id.btn_right)).getText().toString());
    }
}
