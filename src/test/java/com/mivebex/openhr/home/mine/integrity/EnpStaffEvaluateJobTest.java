/*
 * Drives a company's evaluation of a staff member through the real screens. A company and a person
 * are created and joined as a team, and the company signs in. It opens the staff member's comment
 * list, moves to the post screen, chooses one form level and submits. The test then reads the
 * stored comment back and reopens the list to check that the saved score appears there.
 */
package com.mivebex.openhr.home.mine.integrity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.R;
import com.mivebex.openhr.home.mine.activity.integrity.EnpWpStaffCommentActivity;
import com.mivebex.openhr.home.mine.activity.integrity.EnpWpStaffPostCommentActivity;
import com.mivebex.openhr.server.RecordStore;
import com.mivebex.openhr.server.routes.IntegrityRoutes;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/** A company evaluates a staff member; the record shows on the staff member's comment page. */
@RunWith(RobolectricTestRunner.class)
public class EnpStaffEvaluateJobTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    @Before
    public void clean() {
        AppTestSupport.reset();
    }

    @Test
    public void evaluateStaffMember() {
        final int company = WpKit.user(2, "青松科技");
        int staff = WpKit.user(1, "员工小马");
        // false keeps the staff member on the team; true would mark them as having left.
        WpKit.team(company, staff, "前端工程师", false);
        WpKit.signIn(company);

        Bundle extras = new Bundle();
        extras.putInt("personalId", staff);
        extras.putString("userName", "员工小马");
        extras.putString("jobType", "前端工程师");
        // The extras carry the staff id, name and job that the comment list is opened with. The
        // same Bundle is used again when the list is reopened, so both openings show the same
        // person.
        Activity records = WpKit.open(EnpWpStaffCommentActivity.class, extras);
        // Gives the list's first load time to land before its button is clicked.
        AppTestSupport.idleFor(500);
        records.findViewById(R.id.btn_comment).performClick();
        final Activity post = AppTestSupport.next(records);
        assertTrue(post instanceof EnpWpStaffPostCommentActivity);
        assertTrue(WpKit.shows(post, "工作能力"));
        AppTestSupport.idleFor(300);
        post.findViewById(R.id.eva_v3).performClick();
        // Once a form level is chosen, the running score shows with two decimals.
        assertEquals("62.00", ((TextView) post.findViewById(R.id.tv_per_stital_num)).getText().toString());
        post.findViewById(R.id.btn_comment).performClick();
        // The post screen finishes itself after the submit, so isFinishing is the signal that the
        // request was answered.
        assertTrue(WpKit.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return post.isFinishing();
            }
        }));
        List<Map<String, Object>> comments = WpKit.store().byUser(IntegrityRoutes.COMMENT, company);
        assertEquals(1, comments.size());
        // Stored grades are hundredths, so the shown 62.00 is kept as 6200.
        assertEquals(6200, RecordStore.toInt(comments.get(0).get("grade")));

        Activity again = WpKit.open(EnpWpStaffCommentActivity.class, extras);
        // On the list the same grade shows with one decimal: 6200 reads as 62.0.
        assertTrue(WpKit.shows(again, "62.0"));
    }
}
