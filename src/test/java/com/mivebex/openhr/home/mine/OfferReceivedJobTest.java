/*
 * Sets up a person, a company with its company info, a resume, a job post and an application, then
 * has the company send an offer through the API. The person's offer list opens the row for that
 * post. The detail must show the offer text and the company's type label and name. Tapping accept
 * must change the application's reply to MineRoutes.OFFER_AGREED.
 */
package com.mivebex.openhr.home.mine;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.R;
import com.mivebex.openhr.home.mine.activity.offer.PerOfferReceivedActivity;
import com.mivebex.openhr.home.mine.activity.offer.PerOfferReceivedDetailActivity;
import com.mivebex.openhr.server.routes.MineRoutes;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A person reads an entry offer and accepts it. */
@RunWith(RobolectricTestRunner.class)
public class OfferReceivedJobTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    @Before
    public void setUp() {
        AppTestSupport.reset();
    }

    @Test
    public void personAcceptsOffer() {
        int person = AppTestSupport.loginAs(1, 2, "周敏I5");
        int company = MineKit.user(2, "蓝图设计I5");
        MineKit.call("/company/addCompanyInfo", "token", MineKit.token(company), "companyName", "蓝图设计I5",
                "license", "91330106MA2BCDEF1X", "companyType", "5");
        MineKit.sheet(person, "平面设计");
        // apply returns the application id that both the offer call and the final reply check are
        // keyed on.
        final int applyId = MineKit.apply(person, MineKit.station(company, "视觉设计师I5"));
        MineKit.call("/interview/enterpriseSendOffer", "token", MineKit.token(company), "applyId", String.valueOf(applyId),
                "offerContent", "欢迎加入设计部", "arrivalTime", "2030-07-01 09:00:00");

        Activity list = Robolectric.buildActivity(PerOfferReceivedActivity.class).setup().get();
        Activity detail = MineKit.openRow(list, "视觉设计师I5");
        // The row must open the offer detail screen, not some other screen, before its texts are
        // checked.
        assertTrue(detail instanceof PerOfferReceivedDetailActivity);
        assertTrue(MineKit.shows(detail, "欢迎加入设计部"));
        assertTrue(MineKit.shows(detail, "股份有限公司"));
        assertTrue(MineKit.shows(detail, "蓝图设计I5"));

        detail.findViewById(R.id.tv_accept).performClick();
        // Accepting is checked by polling the application's stored reply code, not the screen,
        // since the change lands only after the request completes.
        assertTrue(MineKit.waitFor(() -> MineKit.reply(applyId) == MineRoutes.OFFER_AGREED));
    }
}
