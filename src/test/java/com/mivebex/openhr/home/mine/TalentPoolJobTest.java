/*
 * Logs in as a company, creates a person with a resume, and has the company favourite that resume
 * through the API. The collect screen opened with type 1 must then list the person. Tapping the
 * resume row must start a screen whose intent extras carry the resume's id as sheetId.
 */
package com.mivebex.openhr.home.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.home.mine.activity.collect.CollectActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An enterprise opens its talent pool: the resumes it collected, newest first; a row opens the resume. */
@RunWith(RobolectricTestRunner.class)
public class TalentPoolJobTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    @Before
    public void setUp() {
        AppTestSupport.reset();
    }

    @Test
    public void enterpriseOpensCollectedResume() {
        int company = AppTestSupport.loginAs(2, 2, "华联超市G4");
        int sheet = MineKit.sheet(MineKit.user(1, "郑爽G4"), "收银员G4");
        // showId is the resume id, and the same id is expected in the opened screen's extras.
        MineKit.call("/favorite/favoriteStationAndResume", "token", MineKit.token(company), "status", "1",
                "showId", String.valueOf(sheet));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollectActivity.class);
        intent.putExtra("type", 1);
        // With type 1 in the intent, the collect screen is expected to list the resume favourited
        // above.
        Activity pool = Robolectric.buildActivity(CollectActivity.class, intent).setup().get();
        assertTrue(MineKit.shows(pool, "郑爽G4"));
        // clickRow is given the whole decor view so it can search every row on the screen.
        assertTrue(MineKit.clickRow(pool.getWindow().getDecorView(), "收银员G4"));
        // getNextStartedActivity gives null if the tap started nothing, which assertNotNull
        // catches before the extras are read.
        Intent next = org.robolectric.Shadows.shadowOf(pool).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(sheet, next.getExtras().getInt("sheetId"));
    }
}
