/*
 * Two scenarios on the company's statistics screen. The first builds one post with two
 * invitations; one of them goes through interview agreement, an offer and offer acceptance. It
 * then expects the counts 2 for invitations, 1 for entries and 1 for present. The second waits for
 * the chart to hold one bar, deletes the only post, switches to the month period and waits for an
 * empty chart. The bars helper reads the chart's values by reflection.
 */
package com.mivebex.openhr.home.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.R;
import com.mivebex.openhr.home.mine.activity.StatisticsDataActivity;
import com.mivebex.openhr.view.BarChart.LStatisticsChartView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** The recruiting statistics count the invitations, offers and hires of the period. */
@RunWith(RobolectricTestRunner.class)
public class RecruitStatisticsJobTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    @Before
    public void setUp() {
        AppTestSupport.reset();
    }

    @Test
    public void statisticsCountInvitationsOffersAndHires() {
        int company = AppTestSupport.loginAs(2, 2, "金桥餐饮G6");
        int station = MineKit.station(company, "厨师G6");
        int hired = MineKit.user(1, "陈一G6");
        // invite returns the application id of the invitation, which the later interview and offer
        // calls use.
        int applyId = MineKit.invite(company, MineKit.sheet(hired, "厨师"), station);
        MineKit.invite(company, MineKit.sheet(MineKit.user(1, "陈二G6"), "厨师"), station);
        MineKit.call("/interview/persionAgreeInterview", "token", MineKit.token(hired), "applyId", String.valueOf(applyId));
        MineKit.call("/interview/enterpriseSendOffer", "token", MineKit.token(company), "applyId", String.valueOf(applyId),
                "offerContent", "欢迎", "arrivalTime", "2030-07-01 09:00:00");
        // Only this candidate agrees to the interview, gets an offer and accepts, so the entry and
        // present counts are 1 while the invitation count covers both invitations.
        MineKit.call("/interview/persionAgreeOffer", "token", MineKit.token(hired), "applyId", String.valueOf(applyId));

        final Activity stats = Robolectric.buildActivity(StatisticsDataActivity.class).setup().get();
        // The invite count is polled because the screen fills in after its data request. The other
        // two counts are read once it shows 2.
        assertTrue(MineKit.waitFor(() -> "2".equals(((TextView) stats.findViewById(R.id.tv_invite)).getText().toString())));
        assertEquals("1", ((TextView) stats.findViewById(R.id.tv_entry)).getText().toString());
        assertEquals("1", ((TextView) stats.findViewById(R.id.tv_present)).getText().toString());
    }

    @Test
    public void aPeriodWithoutJobsClearsTheBars() {
        int company = AppTestSupport.loginAs(2, 2, "银河物流G6");
        int station = MineKit.station(company, "司机G6");
        final Activity stats = Robolectric.buildActivity(StatisticsDataActivity.class).setup().get();
        // With a single post the chart holds one bar; waiting for it also makes sure the first
        // load is done before the post is deleted.
        assertTrue(MineKit.waitFor(() -> bars(stats).size() == 1));

        // the company takes down its only job post, then looks at the last month
        MineKit.call("/company/deleteStationInfo", "token", MineKit.token(company), "stationId", String.valueOf(station));
        stats.findViewById(R.id.tv_a_month).performClick();
        // After the period switch the bar list must become empty rather than keep the old bar.
        assertTrue(MineKit.waitFor(() -> bars(stats).isEmpty()));
    }

    /** The bar values the chart draws. */
    private static List<Double> bars(Activity stats) {
        LStatisticsChartView frame = stats.findViewById(R.id.frameNewBase);
        // mDatas is read from the chart's first child with ReflectionHelpers. The result is used
        // as List<Double> without a checked cast.
        return ReflectionHelpers.getField(frame.getChildAt(0), "mDatas");
    }
}
