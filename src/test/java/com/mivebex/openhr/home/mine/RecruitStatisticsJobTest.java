package com.mivebex.openhr.home.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.R;
import com.mivebex.openhr.home.mine.activity.StatisticsDataActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
        int applyId = MineKit.invite(company, MineKit.sheet(hired, "厨师"), station);
        MineKit.invite(company, MineKit.sheet(MineKit.user(1, "陈二G6"), "厨师"), station);
        MineKit.call("/interview/persionAgreeInterview", "token", MineKit.token(hired), "applyId", String.valueOf(applyId));
        MineKit.call("/interview/enterpriseSendOffer", "token", MineKit.token(company), "applyId", String.valueOf(applyId),
                "offerContent", "欢迎", "arrivalTime", "2030-07-01 09:00:00");
        MineKit.call("/interview/persionAgreeOffer", "token", MineKit.token(hired), "applyId", String.valueOf(applyId));

        final Activity stats = Robolectric.buildActivity(StatisticsDataActivity.class).setup().get();
        assertTrue(MineKit.waitFor(() -> "2".equals(((TextView) stats.findViewById(R.id.tv_invite)).getText().toString())));
        assertEquals("1", ((TextView) stats.findViewById(R.id.tv_entry)).getText().toString());
        assertEquals("1", ((TextView) stats.findViewById(R.id.tv_present)).getText().toString());
    }
}
