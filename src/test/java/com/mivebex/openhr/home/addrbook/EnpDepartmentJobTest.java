/*
 * Two flows of the enterprise staff directory run against the server. The first starts at the work
 * tab. It creates a department through a name dialog, lands on that department's member screen,
 * adds a hired person and opens their card from the department. The second picks a department for
 * a staff member and checks that the server records the move only after the confirm button. State
 * is read back from the server's store by polling.
 */
package com.mivebex.openhr.home.addrbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.R;
import com.mivebex.openhr.home.addrbook.activity.AbookSwitchingDepartmentsActivity;
import com.mivebex.openhr.home.addrbook.activity.EnpSectorMemberActivity;
import com.mivebex.openhr.home.addrbook.activity.EnpSectorMemberAddActivity;
import com.mivebex.openhr.home.addrbook.activity.TransferPerActivity;
import com.mivebex.openhr.home.addrbook.activity.EnpsEnterAddrActivity;
import com.mivebex.openhr.home.message.MsgTestKit;
import com.mivebex.openhr.home.work.STEnpWorkFragment;
import com.mivebex.openhr.home.index.IndexHostActivity;
import com.mivebex.openhr.server.RecordStore;
import com.mivebex.openhr.server.routes.AddrBookRoutes;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The enterprise opens its staff directory from the work tab, creates a department, adds a
 * member to it and opens the member's card from the department; it moves a member to another
 * department.
 */
@RunWith(RobolectricTestRunner.class)
public class EnpDepartmentJobTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    @Test
    public void enterpriseCreatesDepartmentFromStaffDirectory() {
        // Signs in with user type 2, the same type the address-book tests give to companies.
        final int enp = AppTestSupport.loginAs(2, 2, "星河科技E5");
        int person = AbookTestKit.user(1, "张三E5");
        // The person must be on the company's staff to appear in the directory and in the
        // add-member list.
        AbookTestKit.hire(enp, person, "工程师");

        // IndexHostActivity hosts the fragment named by EXTRA_FRAGMENT, here the enterprise work
        // tab.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IndexHostActivity.class);
        intent.putExtra(IndexHostActivity.EXTRA_FRAGMENT, STEnpWorkFragment.class.getName());
        Activity work = Robolectric.buildActivity(IndexHostActivity.class, intent).setup().get();
        work.findViewById(R.id.rel_employee_onwork).performClick();
        final Activity directory = AppTestSupport.next(work);
        assertTrue(directory instanceof EnpsEnterAddrActivity);
        assertTrue(AbookTestKit.waitFor(() -> AppTestSupport.visibleTexts(directory).contains("张三E5")));

        // Opens the dialog for naming a new department; answerDialog returns false if no dialog is
        // showing.
        directory.findViewById(R.id.rel_add_nine).performClick();
        assertTrue(AbookTestKit.answerDialog("研发部", "确定"));
        // The department is created on the server asynchronously, so the store is polled until one
        // exists for this company.
        assertTrue(AbookTestKit.waitFor(() -> !AppTestSupport.server().store()
                .byUser(AddrBookRoutes.SECTOR, enp).isEmpty()));
        List<Map<String, Object>> sectors = AppTestSupport.server().store().byUser(AddrBookRoutes.SECTOR, enp);
        assertEquals("研发部", sectors.get(0).get("sectorName"));
        // Lets the app open the new department's member screen before it is looked up.
        AppTestSupport.idleFor(200);
        Activity members = AppTestSupport.next(directory);
        assertNotNull(members);
        assertTrue(members instanceof EnpSectorMemberActivity);
        // The member screen gets the id of the department just created in its sectorId extra.
        assertEquals(RecordStore.toInt(sectors.get(0).get("id")), members.getIntent().getExtras().getInt("sectorId"));

        // the empty department offers 添加员工: the user ticks 张三 and confirms
        MsgTestKit.settle();
        MsgTestKit.tap(members, AbookTestKit.findText(members.getWindow().getDecorView(), members.getString(R.string.str_staff_add), false));
        final Activity add = AppTestSupport.next(members);
        assertTrue(add instanceof EnpSectorMemberAddActivity);
        assertTrue(AbookTestKit.waitFor(() -> AppTestSupport.visibleTexts(add).contains("张三E5")));
        MsgTestKit.tap(add, AbookTestKit.findText(add.getWindow().getDecorView(), "张三E5", false));
        // The count 1 on the button matches the one person ticked.
        MsgTestKit.tap(add, AbookTestKit.findText(add.getWindow().getDecorView(), "确定(1)", false));
        assertTrue(AbookTestKit.waitFor(add::isFinishing));

        // back in the department, a tap on the member opens their card
        final Activity again = Robolectric.buildActivity(EnpSectorMemberActivity.class, members.getIntent()).setup().get();
        assertTrue(AbookTestKit.waitFor(() -> AppTestSupport.visibleTexts(again).contains("张三E5")));
        MsgTestKit.tap(again, AbookTestKit.findText(again.getWindow().getDecorView(), "张三E5", false));
        Intent card = shadowOf(again).getNextStartedActivity();
        assertEquals(TransferPerActivity.class.getName(), card.getComponent().getClassName());
        // The card is opened for the tapped member's user id.
        assertEquals(person, card.getIntExtra("userId", 0));
    }

    @Test
    public void pickedDepartmentIsJoinedOnConfirmOnly() {
        final int enp = AppTestSupport.loginAs(2, 2, "云帆科技E6");
        final int person = AbookTestKit.user(1, "李四E6");
        AbookTestKit.hire(enp, person, "设计师");
        for (String name : new String[]{"研发部E6", "市场部E6"}) {
            AppTestSupport.server().store().add(AddrBookRoutes.SECTOR, enp, Collections.<String, Object>singletonMap("sectorName", name));
        }
        // Using get(1) as the second department relies on byUser returning records in the order
        // they were added.
        final int market = RecordStore.toInt(AppTestSupport.server().store().byUser(AddrBookRoutes.SECTOR, enp).get(1).get("id"));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AbookSwitchingDepartmentsActivity.class);
        intent.putExtra("userId", person);
        intent.putExtra("userType", 2);
        final Activity switcher = Robolectric.buildActivity(AbookSwitchingDepartmentsActivity.class, intent).setup().get();
        assertTrue(AbookTestKit.waitFor(() -> AppTestSupport.visibleTexts(switcher).contains("市场部E6")));
        // Each click picks a department on screen only; the assertion below shows that no move is
        // sent to the server yet.
        assertTrue(AppTestSupport.clickRow(switcher.getWindow().getDecorView(), "研发部E6"));
        assertTrue(AppTestSupport.clickRow(switcher.getWindow().getDecorView(), "市场部E6"));
        assertTrue(AppTestSupport.answered());
        // Before confirming, the staff record still has sectorId 0.
        assertEquals(0, RecordStore.toInt(AddrBookRoutes.staffRecord(AppTestSupport.server().store(), enp, person).get("sectorId")));

        // Only the confirm button sends the move, and the last pick, the market department, is the
        // one applied.
        assertTrue(AppTestSupport.clickText(switcher.getWindow().getDecorView(), "确定"));
        assertTrue(AbookTestKit.waitFor(() -> RecordStore.toInt(AddrBookRoutes.staffRecord(
                AppTestSupport.server().store(), enp, person).get("sectorId")) == market));
    }
}
