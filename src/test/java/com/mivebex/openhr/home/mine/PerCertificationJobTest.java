/*
 * Two scenarios on the real-name certification screen, both calling MineKit.loadRegions before
 * opening it. In the first, a person with no certification fills every field through popups and a
 * date dialog, picks a pay way and submits. The test waits for an order of the shown 500.0
 * deposit, then checks the stored certification fields and the user's userStatus and isPay. In the
 * second, a certification record already exists, so the screen offers the deposit payment, and
 * submitting must again create an order.
 */
package com.mivebex.openhr.home.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.R;
import com.mivebex.openhr.home.mine.activity.cert.PerCertRealNameNewActivity;
import com.mivebex.openhr.server.Accounts;
import com.mivebex.openhr.server.RecordStore;
import com.mivebex.openhr.server.routes.MineRoutes;
import com.mivebex.openhr.server.routes.PageRoutes;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** A person fills in the real-name certification with the bound phone; the deposit order stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PerCertificationJobTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    @Before
    public void setUp() {
        AppTestSupport.reset();
    }

    @Test
    public void personSubmitsCertificationAndDepositStaysUnpaid() {
        MineKit.loadRegions();
        final int id = AppTestSupport.loginAs(1, 0, "王芳I2");
        final PerCertRealNameNewActivity cert = Robolectric.buildActivity(PerCertRealNameNewActivity.class).setup().get();
        // The deposit amount shown here is the one the order must later carry.
        assertTrue(MineKit.shows(cert, "￥500.0"));

        ((EditText) cert.findViewById(R.id.edit_name)).setText("王芳");
        cert.findViewById(R.id.rl_sex).performClick();
        assertTrue(MineKit.clickRow(MineKit.popup(), "女"));
        // The sex label changes only after the popup's row is handled, so it is polled instead of
        // read at once.
        assertTrue(MineKit.waitFor(() -> "女".equals(((TextView) cert.findViewById(R.id.tv_sex)).getText().toString())));
        cert.findViewById(R.id.rl_birth).performClick();
        assertTrue(MineKit.clickDialog("确定"));
        // The date dialog is confirmed with whatever date it opens on, so the value is read back
        // from the label and reused in the stored-birthday check.
        final String birthday = ((TextView) cert.findViewById(R.id.tv_birth)).getText().toString();
        cert.findViewById(R.id.rl_position).performClick();
        // Province, city and district each open in a new popup, so MineKit.popup() is asked again
        // for each level.
        assertTrue(MineKit.clickRow(MineKit.popup(), "广西壮族自治区"));
        assertTrue(MineKit.clickRow(MineKit.popup(), "南宁市"));
        assertTrue(MineKit.clickRow(MineKit.popup(), "青秀区"));
        ((EditText) cert.findViewById(R.id.edit_detailed_address)).setText("民族大道1号");
        cert.findViewById(R.id.rl_mode_payment).performClick();
        assertTrue(MineKit.clickRow(MineKit.popup(), "微信支付"));
        MineKit.popup().findViewById(R.id.btn_sure).performClick();
        MineKit.settle();
        // The pay label is read only after MineKit.settle, once the popup's confirm has been
        // handled.
        assertEquals("微信支付", ((TextView) cert.findViewById(R.id.tv_mode_payment)).getText().toString());
        cert.findViewById(R.id.btn_submit).performClick();

        // On failure the message shows the last toast and the stored certification, which tells a
        // refused form apart from a missing order.
        assertTrue(MineKit.lastToast() + " " + MineKit.store().byUser(MineRoutes.MEMBER_CERT, id),
                MineKit.waitFor(() -> !MineKit.store().byUser(PageRoutes.ORDER, id).isEmpty()));
        // the order is made for the deposit the screen showed
        assertEquals("500.0", String.valueOf(MineKit.store().byUser(PageRoutes.ORDER, id).get(0).get("amount")));
        Map<String, Object> stored = MineKit.store().findFirst(MineRoutes.MEMBER_CERT, RecordStore.USER_ID, id);
        assertNotNull(stored);
        assertEquals("王芳", stored.get("realname"));
        // The screen's date is stored with a midnight time appended, for example a label value
        // with " 00:00:00" added.
        assertEquals(birthday + " 00:00:00", stored.get("birthday"));
        // The female choice is stored as sex 2, while the second test writes 1 directly into its
        // record.
        assertEquals(2, RecordStore.toInt(stored.get("sex")));
        assertEquals(450103, RecordStore.toInt(stored.get("district")));
        Map<String, Object> user = MineKit.store().get(Accounts.USERS, id);
        // Submitting sets userStatus to 1, while isPay stays 0 because nothing pays the order.
        assertEquals(1, RecordStore.toInt(user.get("userStatus")));
        assertEquals(0, RecordStore.toInt(user.get("isPay")));
    }

    @Test
    public void certifiedPersonPaysTheOwedDeposit() {
        MineKit.loadRegions();
        final int id = AppTestSupport.loginAs(1, 2, "李雷I2");
        Map<String, Object> form = new java.util.LinkedHashMap<>();
        form.put("authType", 0);
        form.put("realname", "李雷");
        form.put("sex", 1);
        form.put("birthday", "1990-05-01 00:00:00");
        form.put("province", 450000);
        form.put("city", 450100);
        form.put("district", 450103);
        form.put("address", "民族大道1号");
        // The certification record is written straight into the store, so the screen opens on the
        // deposit payment step, as the check below shows.
        MineKit.store().add(MineRoutes.MEMBER_CERT, id, form);
        final PerCertRealNameNewActivity cert = Robolectric.buildActivity(PerCertRealNameNewActivity.class).setup().get();
        assertTrue(MineKit.shows(cert, "去支付保证金"));
        // the pay ways come in their own reply; until then a tap opens nothing and the user taps again
        assertTrue(MineKit.waitFor(() -> cert.findViewById(R.id.rl_mode_payment).performClick() && MineKit.popup() != null));
        assertTrue(MineKit.clickRow(MineKit.popup(), "微信支付"));
        MineKit.popup().findViewById(R.id.btn_sure).performClick();
        MineKit.settle();
        cert.findViewById(R.id.btn_submit).performClick();

        // Only the order's existence is checked here, and the failure message is the last toast.
        assertTrue(String.valueOf(MineKit.lastToast()),
                MineKit.waitFor(() -> !MineKit.store().byUser(PageRoutes.ORDER, id).isEmpty()));
    }
}
