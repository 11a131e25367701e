/*
 * Follows a company through the team review screens. The seed data gives one applicant with an
 * unhandled certification request and one former worker who only lists the company on a resume,
 * and the company's home must count 1 of each. The review list (kind 1) passes the request, which
 * must create a staff record carrying the request's job title. The invitable list (kind 2) sends
 * an invitation, stored as a request on the former worker. The invited list (kind 3) then shows
 * that person as 待加入. Each step waits on the store or the screen, because replies arrive
 * asynchronously.
 */
package com.mivebex.openhr.home.mine.integrity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.R;
import com.mivebex.openhr.home.mine.activity.integrity.EnpWpInnerNewActivity;
import com.mivebex.openhr.home.mine.activity.integrity.EnpWpNewActivity;
import com.mivebex.openhr.server.RecordStore;
import com.mivebex.openhr.server.routes.AddrBookRoutes;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

/**
 * The company sees a person's request to certify a work experience, passes it, and invites a
 * former employee, whose invitation then waits in the invited list.
 * A phone-sized screen: Robolectric's default (320x470) has no room for the request row and the
 * one-click foot together.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class EnpTeamReviewJobTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    @Before
    public void clean() {
        AppTestSupport.reset();
    }

    @Test
    public void reviewRequestAndInvite() {
        final int company = WpKit.user(2, "青松科技");
        final int applicant = WpKit.user(1, "申请小林");
        final int former = WpKit.user(1, "老员工小黄");
        WpKit.workedAt(applicant, "青松科技", "产品经理");
        WpKit.workedAt(former, "青松科技", "设计师");
        java.util.Map<String, Object> request = new java.util.LinkedHashMap<>();
        request.put("companyId", company);
        request.put("kind", "apply");
        request.put("state", 0);
        request.put("jobTitle", "产品经理");
        // The request is stored under the applicant's id, with state 0, and names the company it
        // is addressed to.
        WpKit.store().add(com.mivebex.openhr.server.routes.IntegrityRoutes.REQUEST, applicant, request);

        WpKit.signIn(company);
        final Activity home = WpKit.open(EnpWpNewActivity.class, null);
        // Both counters are filled in by replies, so the test polls until each reads 1 instead of
        // checking once.
        assertTrue(WpKit.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "1".equals(String.valueOf(((TextView) home.findViewById(R.id.tv_wait_review_number)).getText()))
                        && "1".equals(String.valueOf(((TextView) home.findViewById(R.id.tv_can_inivite_number)).getText()));
            }
        }));

        Bundle pending = new Bundle();
        pending.putInt("kind", 1);
        Activity review = WpKit.open(EnpWpInnerNewActivity.class, pending);
        assertTrue(WpKit.shows(review, "申请小林"));
        // Tapping 管理 switches the list into its selecting mode. settle then lets the foot with the
        // one-click pass button lay out before a row is selected.
        assertTrue(AppTestSupport.clickText(review.getWindow().getDecorView(), "管理"));
        WpKit.settle(review);
        // Selects the applicant's row so that the one-click pass acts on that request.
        review.findViewById(R.id.rel_selected).performClick();
        review.findViewById(R.id.tv_oneclick_pass).performClick();
        assertTrue(WpKit.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AddrBookRoutes.staffRecord(WpKit.store(), company, applicant) != null;
            }
        }));
        // The new staff record takes its job title, 产品经理, from the request.
        assertEquals("产品经理", AddrBookRoutes.staffRecord(WpKit.store(), company, applicant).get("jobTitle"));

        Bundle invitable = new Bundle();
        invitable.putInt("kind", 2);
        Activity invite = WpKit.open(EnpWpInnerNewActivity.class, invitable);
        assertTrue(WpKit.shows(invite, "老员工小黄"));
        // Selecting all covers the former worker shown above before 邀请加入 sends the invitation.
        com.mivebex.openhr.home.addrbook.AbookTestKit.tap(invite.findViewById(R.id.rel_select_all));
        assertTrue(AppTestSupport.clickText(invite.getWindow().getDecorView(), "邀请加入"));
        assertTrue(WpKit.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !WpKit.requests(former).isEmpty();
            }
        }));
        assertNotNull(WpKit.requests(former).get(0));
        assertEquals("invite", WpKit.requests(former).get(0).get("kind"));
        // The invitation is a request of kind invite on the invited person, pointing back to the
        // inviting company.
        assertEquals(company, RecordStore.toInt(WpKit.requests(former).get(0).get("companyId")));

        Bundle sent = new Bundle();
        sent.putInt("kind", 3);
        Activity invited = WpKit.open(EnpWpInnerNewActivity.class, sent);
        assertTrue(WpKit.shows(invited, "老员工小黄"));
        assertTrue(WpKit.shows(invited, "待加入"));
    }
}
