/*
 * A company that never employed the person opens their integrity page. The page must show the
 * name, the grade from the other company's evaluation and the count of teams joined, and it must
 * store one view under the viewing company. The invite button then stores an invitation request on
 * the person that names the viewing company.
 */
package com.mivebex.openhr.home.mine.integrity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.R;
import com.mivebex.openhr.home.mine.activity.integrity.PerWpPageActivity;
import com.mivebex.openhr.server.RecordStore;
import com.mivebex.openhr.server.routes.IntegrityRoutes;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/** A company looks at a person's integrity page (the visit is noted) and invites them into its team. */
@RunWith(RobolectricTestRunner.class)
public class PerWpPageJobTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    @Before
    public void clean() {
        AppTestSupport.reset();
    }

    @Test
    public void viewPageAndInvite() {
        int former = WpKit.user(2, "青松科技");
        final int person = WpKit.user(1, "求职小许");
        WpKit.team(former, person, "会计", true);
        // evalType 2 at level 1 gives a stored grade that the page shows as 58.0.
        WpKit.evaluated(former, person, "[{\"evalType\":2,\"level\":1}]");
        final int company = WpKit.user(2, "远山咨询");
        WpKit.signIn(company);

        Bundle extras = new Bundle();
        extras.putInt("userId", person);
        extras.putInt("userType", 2);
        Activity page = WpKit.open(PerWpPageActivity.class, extras);
        assertTrue(WpKit.shows(page, "求职小许"));
        assertTrue(WpKit.shows(page, "58.0"));
        assertTrue(WpKit.shows(page, "目前已加入1家企业的职场诚信"));
        // The visit is stored under the viewing company, not under the person, so it is counted
        // with byUser on the company.
        assertEquals(1, WpKit.store().byUser(IntegrityRoutes.VIEW, company).size());

        TextView invite = page.findViewById(R.id.btn_invite);
        assertEquals("邀请TA加入", invite.getText().toString());
        invite.performClick();
        // The invitation is written after an asynchronous reply, so the test polls the person's
        // requests.
        assertTrue(WpKit.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !WpKit.requests(person).isEmpty();
            }
        }));
        assertEquals("invite", WpKit.requests(person).get(0).get("kind"));
        assertEquals(company, RecordStore.toInt(WpKit.requests(person).get(0).get("companyId")));
    }
}
