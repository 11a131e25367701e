/*
 * Two scenarios on the person's applied-posts list. The first opens an application's detail,
 * withdraws it through the confirm dialog, and checks both the stored reply and the new status
 * label. The second files 25 applications and keeps scrolling the list until all of them are
 * loaded. shownList finds the visible list by a depth-first walk of the view tree.
 */
package com.mivebex.openhr.home.mine;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.R;
import com.mivebex.openhr.home.mine.activity.applied.PerPostAppliedActivity;
import com.mivebex.openhr.home.mine.activity.applied.PerPostAppliedDetailActivity;
import com.mivebex.openhr.server.routes.MineRoutes;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A person follows an application in "my applications" and withdraws it; pages through them all. */
@RunWith(RobolectricTestRunner.class)
public class PostAppliedJobTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    @Before
    public void setUp() {
        AppTestSupport.reset();
    }

    @Test
    public void personWithdrawsApplication() {
        int person = AppTestSupport.loginAs(1, 2, "赵强I3");
        int company = MineKit.user(2, "远航物流I3");
        MineKit.sheet(person, "仓库管理");
        // station creates the post and apply files the person's application to it; the returned id
        // is what the reply check reads.
        final int applyId = MineKit.apply(person, MineKit.station(company, "仓库主管I3"));

        Activity list = Robolectric.buildActivity(PerPostAppliedActivity.class).setup().get();
        Activity detail = MineKit.openRow(list, "仓库主管I3");
        assertTrue(detail instanceof PerPostAppliedDetailActivity);
        assertTrue(MineKit.shows(detail, "远航物流I3"));
        assertTrue(MineKit.shows(detail, "已申请"));

        // The operate button withdraws the application only once the dialog's confirm is tapped.
        detail.findViewById(R.id.tv_operate).performClick();
        assertTrue(MineKit.clickDialog("确定"));
        assertTrue(MineKit.waitFor(() -> MineKit.reply(applyId) == MineRoutes.WITHDRAWN));
        // The same detail activity is checked again without reopening, so it must refresh its own
        // status label after the withdrawal.
        assertTrue(MineKit.shows(detail, "已撤回"));
    }

    @Test
    public void personScrollsThroughEveryPageOfApplications() {
        int person = AppTestSupport.loginAs(1, 2, "孙立I3");
        int company = MineKit.user(2, "长风物流I3");
        MineKit.sheet(person, "分拣");
        // 25 applications need three pages of 10, 10 and 5, so the last page is a partial one.
        for (int i = 1; i <= 25; i++) {
            MineKit.apply(person, MineKit.station(company, "分拣员I3-" + i));
        }

        Activity list = Robolectric.buildActivity(PerPostAppliedActivity.class).setup().get();
        assertTrue(MineKit.shows(list, "长风物流I3"));
        // The list is looked up only after a row shows, so its adapter is set by then.
        final RecyclerView rows = shownList(list.getWindow().getDecorView());
        // Each scroll to the end loads the next page of 10 until all 25 are listed.
        assertTrue(MineKit.waitFor(() -> {
            rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
            // idleFor gives the page request time to land before the count is read, and waitFor
            // repeats the scroll until the count reaches 25.
            AppTestSupport.idleFor(50);
            return rows.getAdapter().getItemCount() == 25;
        }));
    }

    /**
     * Searches depth-first from view and returns the first RecyclerView that is shown and has an
     * adapter, or null if there is none; hidden or adapter-less lists are skipped.
     */
    private static RecyclerView shownList(View view) {
        if (view instanceof RecyclerView && view.isShown() && ((RecyclerView) view).getAdapter() != null) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = shownList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
