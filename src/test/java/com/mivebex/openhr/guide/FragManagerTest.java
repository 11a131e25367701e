/*
 * Pins down the static choices FragManager makes for the home screen. It covers which bottom-tab
 * pages a guest or each kind of logged-in user gets, which common index tabs are offered before
 * and after login, and which child page each index tab type builds. Login state comes from
 * AppTestSupport.loginAs, and AppTestSupport.reset() runs before every test. classes() and names()
 * reduce the results to the class lists and title lists the assertions compare.
 */
package com.mivebex.openhr.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.fragment.app.Fragment;

import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.data.FragManager;
import com.mivebex.openhr.home.index.STIndexFragment;
import com.mivebex.openhr.home.index.childfrag.STChildAttentFragment;
import com.mivebex.openhr.home.index.childfrag.STChildFcircleFragment;
import com.mivebex.openhr.home.index.childfrag.STChildFtalFragment;
import com.mivebex.openhr.home.index.childfrag.STChildFworkFragment;
import com.mivebex.openhr.home.index.childfrag.STChildHotFragment;
import com.mivebex.openhr.home.index.childfrag.STChildOddJobFragment;
import com.mivebex.openhr.home.index.childfrag.STChildOthersFragment;
import com.mivebex.openhr.home.index.childfrag.STChildRecFragment;
import com.mivebex.openhr.home.index.childfrag.STChildSharingFragment;
import com.mivebex.openhr.home.message.STMsgFragment;
import com.mivebex.openhr.home.mine.MemberCenEnpFragment;
import com.mivebex.openhr.home.mine.MemberCenPerFragment;
import com.mivebex.openhr.home.work.STEnpWorkFragment;
import com.mivebex.openhr.home.work.STPerWorkFragment;
import com.mivebex.openhr.mvp.item.ItemIndexTabInfo;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rules the home's tabs rest on: which pages each kind of user gets and which page a tab type opens. */
@RunWith(RobolectricTestRunner.class)
public class FragManagerTest {
    @BeforeClass
    public static void server() {
        AppTestSupport.server();
    }

    @Before
    public void reset() {
        AppTestSupport.reset();
    }

    /**
     * Compares pages by class only, so the assertions do not depend on fragment instances or their
     * arguments.
     */
    private static List<Class<?>> classes(List<Fragment> fragments) {
        List<Class<?>> result = new ArrayList<>();
        for (Fragment fragment : fragments) {
            result.add(fragment.getClass());
        }
        return result;
    }

    private static List<String> names(List<ItemIndexTabInfo> tabs) {
        List<String> result = new ArrayList<>();
        for (ItemIndexTabInfo tab : tabs) {
            result.add(tab.getCircleName());
        }
        return result;
    }

    @Test
    public void homePagesFollowLoginAndUserType() {
        // With the flag false, only the index page is returned.
        assertEquals(Arrays.<Class<?>>asList(STIndexFragment.class), classes(FragManager.getHomeFragments(false)));

        AppTestSupport.loginAs(1, 2, "frag-person");
        // loginAs with 1 gives the person pages for work and member centre; the next login, with
        // 2, gives the company ones.
        assertEquals(Arrays.<Class<?>>asList(STIndexFragment.class, STMsgFragment.class, STPerWorkFragment.class,
                MemberCenPerFragment.class), classes(FragManager.getHomeFragments(true)));

        AppTestSupport.loginAs(2, 2, "frag-company");
        assertEquals(Arrays.<Class<?>>asList(STIndexFragment.class, STMsgFragment.class, STEnpWorkFragment.class,
                MemberCenEnpFragment.class), classes(FragManager.getHomeFragments(true)));

        // any other kind of account gets the index and the messages only
        AppTestSupport.loginAs(3, 2, "frag-other");
        assertEquals(Arrays.<Class<?>>asList(STIndexFragment.class, STMsgFragment.class),
                classes(FragManager.getHomeFragments(true)));
    }

    @Test
    public void indexCommonTabsDependOnLogin() {
        // A guest gets these ten fixed common tabs, in this order.
        assertEquals(Arrays.asList("推荐", "热门", "找人才", "找工作", "找圈子", "共享工厂", "共享资源", "共享订单", "共享设备", "找零工"),
                names(FragManager.getIndexCommonTab()));

        AppTestSupport.loginAs(1, 2, "frag-tabs");
        List<ItemIndexTabInfo> tabs = FragManager.getIndexCommonTab();
        // Once logged in, the common tabs shrink to two: type 1 first and type 2 second. These are
        // the types that map to STChildAttentFragment and STChildRecFragment below.
        assertEquals(Arrays.asList("关注", "推荐"), names(tabs));
        assertEquals(1, tabs.get(0).getTypeId());
        assertEquals(2, tabs.get(1).getTypeId());
    }

    @Test
    public void tabTypeChoosesThePageAndCircleTabsKeepTheirCircle() {
        List<ItemIndexTabInfo> tabs = new ArrayList<>();
        // Types 1 to 9 are known and 42 is not. Ids run from 100 to 109, so each tab's position
        // can be read back from its circleId.
        int[] types = {1, 2, 3, 4, 5, 6, 7, 8, 9, 42};
        for (int i = 0; i < types.length; i++) {
            tabs.add(new ItemIndexTabInfo(100 + i, "tab" + i, types[i]));
        }
        List<Fragment> pages = FragManager.getIndexChildFragments(tabs);
        // the unknown type 42 is left out
        assertEquals(Arrays.<Class<?>>asList(STChildAttentFragment.class, STChildRecFragment.class, STChildHotFragment.class,
                STChildFtalFragment.class, STChildFworkFragment.class, STChildFcircleFragment.class, STChildOthersFragment.class,
                STChildSharingFragment.class, STChildOddJobFragment.class), classes(pages));
        // Page 6 comes from the type 7 tab with id 106. Pages 6, 7 and 8 (types 7, 8 and 9) get
        // the tab's id as their circleId argument.
        assertEquals(106, pages.get(6).getArguments().getInt("circleId"));
        assertEquals(107, pages.get(7).getArguments().getInt("circleId"));
        // The type 8 page also carries a type argument of 2.
        assertEquals(2, pages.get(7).getArguments().getInt("type"));
        assertEquals(108, pages.get(8).getArguments().getInt("circleId"));

        // the single-tab form agrees, and has nothing for an unknown type or no tab
        for (int i = 0; i < pages.size(); i++) {
            // Indexes line up between tabs and pages because the only skipped tab, type 42, is the
            // last one.
            assertEquals(pages.get(i).getClass(), FragManager.getIndexSingleChildFragments(tabs.get(i)).getClass());
        }
        // tabs.get(9) is the type 42 tab, which has no page in the single-tab form either.
        assertNull(FragManager.getIndexSingleChildFragments(tabs.get(9)));
        assertNull(FragManager.getIndexSingleChildFragments(null));
        // A null list gives an empty list, not null.
        assertEquals(0, FragManager.getIndexChildFragments(null).size());
    }
}
