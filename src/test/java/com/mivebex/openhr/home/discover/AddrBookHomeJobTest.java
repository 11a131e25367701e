/*
 * Drives the personal address book screen under Robolectric against the shared test server. Each
 * test writes users, hires and friendship records straight into the server's store, then builds
 * AddrBookPerActivity and polls its views until the expected names appear. The first test expects
 * the employer's name, a colleague hired by the same employer and a friend. The second builds two
 * name-prefixed groups of mutual and one-way follows and expects the search popup to still find
 * the fifth entry of each group. Nothing in this class clears the store between tests, and every
 * name carries an E1 or E9 suffix, so text lookups in one test never match the other test's users.
 */
package com.mivebex.openhr.home.discover;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.R;
import com.mivebex.openhr.home.addrbook.AbookTestKit;
import com.mivebex.openhr.server.routes.AddrBookRoutes;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * An employee opens the address book: the employer's name, a colleague and a contact show; a
 * search lists the matches of each kind of contact.
 */
@RunWith(RobolectricTestRunner.class)
public class AddrBookHomeJobTest {

    /**
     * Calls server() once before either test; the tests reach the same server later through
     * AppTestSupport.server().
     */
    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    @Test
    public void personAddressBookShowsEmployerColleaguesAndContacts() {
        // The signed-in user whose book is shown; this id owns the friendship record written
        // below.
        int me = AppTestSupport.loginAs(1, 2, "郑十E1");
        int enp = AbookTestKit.user(2, "通讯录公司E1");
        int colleague = AbookTestKit.user(1, "冯一E1");
        int contact = AbookTestKit.user(1, "陈二E1");
        // Both hires name the same employer, which links me and the colleague; the employer's own
        // name is checked on screen below.
        AbookTestKit.hire(enp, me, "会计");
        AbookTestKit.hire(enp, colleague, "出纳");
        // A friendship owned by me whose friendId is the contact, written directly to the store as
        // the FRIENDSHIP route keeps it.
        Map<String, Object> fields = new HashMap<>();
        fields.put("friendId", contact);
        AppTestSupport.server().store().add(AddrBookRoutes.FRIENDSHIP, me, fields);

        // setup() runs create, start and resume, so the screen's loads start at once; their
        // replies arrive later, hence the polling.
        final Activity book = Robolectric.buildActivity(AddrBookPerActivity.class).setup().get();
        // Only the colleague is awaited; the employer check that follows does not wait, so it
        // relies on that name being shown by then.
        assertTrue(AbookTestKit.waitFor(() -> AppTestSupport.visibleTexts(book).contains("冯一E1")));
        assertTrue(AppTestSupport.visibleTexts(book).contains("通讯录公司E1"));
        RecyclerView list = book.findViewById(R.id.recyclerView);
        // The contact is checked as a row of the recycler list rather than among the texts already
        // visible.
        assertTrue(AbookTestKit.waitForRow(book, list, "陈二E1"));
    }

    /**
     * A one-way follow from 'from' to 'to'; calling it in both directions, as the first loop does,
     * is what the comment below counts as a friend.
     */
    private static void follow(int from, int to) {
        Map<String, Object> fields = new HashMap<>();
        fields.put("friendId", to);
        AppTestSupport.server().store().add(AddrBookRoutes.FRIENDSHIP, from, fields);
    }

    @Test
    public void searchKeepsLaterSectionsAfterAFullOne() {
        int me = AppTestSupport.loginAs(1, 2, "郑十E9");
        // 友: four friends, then (in name order) one followed; 关: four followed, then one friend
        for (String name : new String[]{"友甲E9", "友乙E9", "友丙E9", "友丁E9", "关子E9"}) {
            // Each of these five is followed both ways, so each becomes a friend.
            int other = AbookTestKit.user(1, name);
            follow(me, other);
            follow(other, me);
        }
        for (String name : new String[]{"关甲E9", "关乙E9", "关丙E9", "关丁E9", "友子E9"}) {
            // These five are followed one way only.
            follow(me, AbookTestKit.user(1, name));
        }

        final Activity book = Robolectric.buildActivity(AddrBookPerActivity.class).setup().get();
        RecyclerView list = book.findViewById(R.id.recyclerView);
        // Waits for the one-way follow 友子E9 in the list, then scrolls back to the top and idles
        // 100 ms before the search bar is clicked.
        assertTrue(AbookTestKit.waitForRow(book, list, "友子E9"));
        list.scrollToPosition(0);
        AppTestSupport.idleFor(100);
        book.findViewById(R.id.relSearch).performClick();
        View popup = AbookTestKit.popup();
        RecyclerView found = popup.findViewById(R.id.recyclerView);
        // Each pair is a query and the name it must find: for 友, the one-way 友子E9 that comes after
        // four friends; for 关, the friend 关子E9 that comes after four one-way follows.
        for (String[] search : new String[][]{{"友", "友子E9"}, {"关", "关子E9"}}) {
            ((EditText) popup.findViewById(R.id.edit_search)).setText(search[0]);
            View row = null;
            // Rows outside the viewport are not laid out, so the loop scrolls one position at a
            // time, idles 50 ms and looks again, stopping at the first position where the name's
            // view exists; the item count is re-read on each pass.
            for (int i = 0; row == null && i < found.getAdapter().getItemCount(); i++) {
                found.scrollToPosition(i);
                AppTestSupport.idleFor(50);
                row = AbookTestKit.findText(popup, search[1], false);
            }
            // The expected name is the failure message.
            assertNotNull(search[1], row);
        }
    }
}
