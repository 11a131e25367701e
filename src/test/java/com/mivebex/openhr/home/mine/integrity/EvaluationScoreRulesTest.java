/*
 * Checks the arithmetic of the post-comment screen's running score. It feeds in a starting grade
 * through the data extra and reads tv_per_stital_num after each tap. Form level taps replace one
 * another, while label taps toggle, so tapping a label twice returns the score to where it was.
 */
package com.mivebex.openhr.home.mine.integrity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.R;
import com.mivebex.openhr.home.mine.activity.integrity.EnpWpStaffPostCommentActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The running score of an evaluation: it starts at the staff member's grade; a form item moves it
 * by the form step per level, positive labels add and negative labels take off their averages.
 */
@RunWith(RobolectricTestRunner.class)
public class EvaluationScoreRulesTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    @Before
    public void clean() {
        AppTestSupport.reset();
    }

    @Test
    public void scoreFollowsTheChoices() {
        int company = WpKit.user(2, "青松科技");
        int staff = WpKit.user(1, "员工小罗");
        WpKit.team(company, staff, "出纳", false);
        WpKit.signIn(company);
        Bundle extras = new Bundle();
        extras.putInt("personalId", staff);
        extras.putString("userName", "员工小罗");
        // creditStatus.grade is in hundredths, so 7000 starts the score at 70. Before any tap it
        // shows with one decimal, as 70.0.
        extras.putString("data", "{\"creditStatus\":{\"grade\":7000}}");
        Activity post = WpKit.open(EnpWpStaffPostCommentActivity.class, extras);
        assertEquals("70.0", score(post));
        assertTrue(WpKit.shows(post, "工作能力"));
        AppTestSupport.idleFor(300);
        View root = post.getWindow().getDecorView();

        // eva_v3 gives 72.00, and eva_v1 then gives 68.00. The second level replaces the first
        // rather than adding to it, and the two land two points either side of 70.
        post.findViewById(R.id.eva_v3).performClick();
        assertEquals("72.00", score(post));
        post.findViewById(R.id.eva_v1).performClick();
        assertEquals("68.00", score(post));
        // Worked from 68.00: 积极主动 on gives 69.00 and off again 68.00; 消极怠工 gives 67.00; 按时完成任务
        // gives 68.50; 经常迟到早退 gives 67.00. Labels add or take off different amounts, and these
        // stack with the level.
        assertTrue(AppTestSupport.clickText(root, "积极主动"));
        assertEquals("69.00", score(post));
        assertTrue(AppTestSupport.clickText(root, "积极主动"));
        assertEquals("68.00", score(post));
        assertTrue(AppTestSupport.clickText(root, "消极怠工"));
        assertEquals("67.00", score(post));
        assertTrue(AppTestSupport.clickText(root, "按时完成任务"));
        assertEquals("68.50", score(post));
        assertTrue(AppTestSupport.clickText(root, "经常迟到早退"));
        assertEquals("67.00", score(post));
    }

    /**
     * Reads the score exactly as shown, so every assertion also checks the format, one or two
     * decimals.
     */
    private static String score(Activity post) {
        return ((TextView) post.findViewById(R.id.tv_per_stital_num)).getText().toString();
    }
}
