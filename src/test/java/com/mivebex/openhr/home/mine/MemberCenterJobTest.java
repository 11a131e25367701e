/*
 * Signs in a person and sets an introduction on the server record, then hosts the member-centre
 * fragment. It checks the name, the introduction, a 20% completeness and the certify prompt, then
 * taps the certification row and expects the real-name screen.
 */
package com.mivebex.openhr.home.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.R;
import com.mivebex.openhr.home.mine.activity.cert.PerCertRealNameNewActivity;
import com.mivebex.openhr.server.Accounts;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A person opens the member centre: name, signature, completeness and certification state. */
@RunWith(RobolectricTestRunner.class)
public class MemberCenterJobTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    @Before
    public void setUp() {
        AppTestSupport.reset();
    }

    @Test
    public void personSeesProfileAndCertificationState() {
        int id = AppTestSupport.loginAs(1, 0, "林晓I1");
        MineKit.store().set(Accounts.USERS, id, "introduction", "热爱设计");
        // host() starts the index activity with the fragment's class name as an extra, so the
        // fragment runs inside a fully set-up activity.
        Activity host = MineKit.host(MemberCenPerFragment.class);

        assertTrue(MineKit.shows(host, "林晓I1"));
        assertTrue(MineKit.shows(host, "热爱设计"));
        assertTrue(MineKit.shows(host, "20%"));
        assertTrue(MineKit.shows(host, "立即认证"));

        host.findViewById(R.id.rl_cert).performClick();
        Activity cert = AppTestSupport.next(host);
        assertEquals(PerCertRealNameNewActivity.class, cert.getClass());
    }
}
