/*
 * Covers the person's side of the integrity screens with four independent tests. Each builds its
 * own companies, teams, evaluations or resume rows through WpKit and signs in as the person before
 * opening a screen. One checks the home list and the comments reached from it, and one checks the
 * two screens a behaviour-record row opens. One checks that the view list keeps its day header
 * after a refresh. The last checks that changing one row's join label in the to-be-added adapter
 * leaves the other row alone.
 */
package com.mivebex.openhr.home.mine.integrity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.R;
import com.mivebex.openhr.home.mine.activity.integrity.PerWpEnterCommentActivity;
import com.mivebex.openhr.home.mine.activity.integrity.PerWpInnerActivity;
import com.mivebex.openhr.home.mine.activity.integrity.PerWpNewActivity;
import com.mivebex.openhr.home.mine.activity.integrity.PerWpNewCommentActivity;
import com.mivebex.openhr.home.mine.adapter.PerWpTobeAddedAdapter;
import com.mivebex.openhr.home.minenter.PageEnpHomeActivity;
import com.mivebex.openhr.server.routes.IntegrityRoutes;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A person sees the companies of their teams with their type (from the certification form) and,
 * after leaving one, its evaluation; the joined and behaviour-record lists show them too.
 */
@RunWith(RobolectricTestRunner.class)
public class PerIntegrityJobTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    @Before
    public void clean() {
        AppTestSupport.reset();
    }

    @Test
    public void seeTeamsAndCompanyComments() {
        int company = WpKit.user(2, "青松科技");
        int me = WpKit.user(1, "离职小何");
        // Company type 3 is what the home and list rows show as 私营企业.
        WpKit.certified(company, 3);
        // true sets workState 0 on the new staff record, so the person counts as having left.
        WpKit.team(company, me, "运营", true);
        // Two levels are given: evalType 1 at level 3 and evalType 11 at level 0. The stored grade
        // is worked out from them when the comment is added, and the comment page shows it as
        // 63.0.
        WpKit.evaluated(company, me, "[{\"evalType\":1,\"level\":3},{\"evalType\":11,\"level\":0}]");
        WpKit.signIn(me);

        Activity home = WpKit.open(PerWpNewActivity.class, null);
        assertTrue(WpKit.shows(home, "青松科技"));
        assertTrue(WpKit.shows(home, "1 条评价"));
        assertTrue(WpKit.shows(home, "私营企业"));
        // view2 on the company's row opens that company's comments on this person.
        home.findViewById(R.id.view2).performClick();
        Activity comments = AppTestSupport.next(home);
        assertTrue(comments instanceof PerWpNewCommentActivity);
        assertTrue(WpKit.shows(comments, "63.0"));
        assertTrue(WpKit.shows(comments, "工作能力"));
        assertTrue(WpKit.shows(comments, "积极主动"));

        // Kinds 1 and 5 must both show the company name and its type, like the home list.
        for (int kind : new int[]{1, 5}) { // 已加入, 行为记录
            Bundle extras = new Bundle();
            extras.putInt("kind", kind);
            Activity list = WpKit.open(PerWpInnerActivity.class, extras);
            assertTrue(WpKit.shows(list, "青松科技"));
            assertTrue(WpKit.shows(list, "私营企业"));
        }
    }

    @Test
    public void behaviourRecordRowOpensTheCompanyAndItsCommentsOnMe() {
        int company = WpKit.user(2, "青松科技");
        int me = WpKit.user(1, "离职小何");
        WpKit.evaluated(company, me, "[{\"evalType\":1,\"level\":3}]");
        // This is a second evaluation by the same company, of another person. It must not count
        // here: the row still reads 1 条评价, and its label 积极主动 stays off this person's comment
        // page.
        WpKit.evaluated(company, WpKit.user(1, "在职小王"), "[{\"evalType\":11,\"level\":0}]");
        WpKit.signIn(me);

        Bundle extras = new Bundle();
        extras.putInt("kind", 5);
        Activity list = WpKit.open(PerWpInnerActivity.class, extras);
        assertTrue(WpKit.shows(list, "1 条评价"));
        // view1 and view2 on the same row open two different screens, the company page and the
        // company's comments on the signed-in person. Each is checked through the next started
        // activity.
        list.findViewById(R.id.view1).performClick();
        Activity page = AppTestSupport.next(list);
        assertTrue(page instanceof PageEnpHomeActivity);
        assertTrue(WpKit.shows(page, "青松科技"));
        list.findViewById(R.id.view2).performClick();
        Activity comments = AppTestSupport.next(list);
        assertTrue(comments instanceof PerWpEnterCommentActivity);
        assertTrue(WpKit.shows(comments, "离职小何"));
        assertTrue(WpKit.shows(comments, "工作能力"));
        assertFalse(AppTestSupport.visibleTexts(comments).toString().contains("积极主动"));
    }

    @Test
    public void viewsKeepDayHeaderAfterRefresh() {
        int company = WpKit.user(2, "白桦咨询");
        int me = WpKit.user(1, "求职小林");
        Map<String, Object> view = new LinkedHashMap<>();
        view.put("personalId", me);
        // A view row is stored under the viewing company and names the person who was viewed.
        view.put("beenCompanyId", 0);
        WpKit.store().add(IntegrityRoutes.VIEW, company, view);
        WpKit.signIn(me);

        Bundle extras = new Bundle();
        extras.putInt("kind", 4); // 查看
        Activity list = WpKit.open(PerWpInnerActivity.class, extras);
        assertTrue(WpKit.shows(list, "白桦咨询"));
        assertTrue(WpKit.shows(list, "今天"));
        ((SmartRefreshLayout) list.findViewById(R.id.smartRefreshLayout)).autoRefresh();
        WpKit.settle(list);
        assertTrue(WpKit.shows(list, "今天"));
    }

    @Test
    public void joinLabelChangesOnTheRowActedUpon() {
        int me = WpKit.user(1, "求职小周");
        WpKit.user(2, "松柏建材");
        WpKit.user(2, "枫叶印务");
        // Two resume rows at two existing companies give the to-be-added list two rows, both
        // starting as 申请加入.
        WpKit.workedAt(me, "松柏建材", "会计");
        WpKit.workedAt(me, "枫叶印务", "文员");
        WpKit.signIn(me);

        Bundle extras = new Bundle();
        extras.putInt("kind", 2); // 待加入
        Activity list = WpKit.open(PerWpInnerActivity.class, extras);
        assertTrue(WpKit.shows(list, "枫叶印务"));
        // settle makes sure both rows are bound before the adapter is changed, so
        // findViewHolderForAdapterPosition finds a holder for each.
        WpKit.settle(list);
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        // the first row is acted upon after the second was bound
        ((PerWpTobeAddedAdapter) rows.getAdapter()).setStatusJoinText(0, "已申请");
        // Only row 0 takes the new label, while row 1 keeps 申请加入.
        assertEquals("已申请", joinLabel(rows, 0));
        assertEquals("申请加入", joinLabel(rows, 1));
    }

    /**
     * Reads the join label from a bound row. findViewHolderForAdapterPosition gives null for a row
     * that is not bound, which would end the test with an exception.
     */
    private static String joinLabel(RecyclerView rows, int position) {
        return ((TextView) rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_status_join)).getText().toString();
    }
}
