/*
 * Tests the employee's punch-card supplement request against the server's store.
 * companyWithApprover hires the logged-in employee and a boss into a new enterprise and seeds a
 * type-9 approval setting that names the boss with a monthly count. Each test opens
 * PerAuditSupplyActivity from PerAuditHomeActivity, waits for the approver to load, attaches a
 * picture with pickPicture, types a reason and submits. Assertions read the WorkRoutes.APPLICANT
 * row and the UploadRoutes.OBJECTS uploads. The second test taps submit while the upload is still
 * pending and checks that exactly one request results.
 */
package com.mivebex.openhr.home.work;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.R;
import com.mivebex.openhr.home.addrbook.AbookTestKit;
import com.mivebex.openhr.home.work.audit.activity.PerAuditHomeActivity;
import com.mivebex.openhr.home.work.audit.activity.PerAuditSupplyActivity;
import com.mivebex.openhr.server.RecordStore;
import com.mivebex.openhr.server.routes.UploadRoutes;
import com.mivebex.openhr.server.routes.WorkRoutes;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** An employee asks for a punch-card supplement; the company's approver is preset. */
@RunWith(RobolectricTestRunner.class)
public class AuditSupplyJobTest {

    @BeforeClass
    public static void startServer() {
        // Called before any test so the store used by the helpers and assertions is in place.
        AppTestSupport.server();
    }

    @Test
    public void supplementGoesToCompanyApprover() throws Exception {
        final int me = AppTestSupport.loginAs(1, 2, "韩六F4");
        // A count of 2 is what makes the remaining-count label checked below read zero used and
        // two left.
        int boss = companyWithApprover(me, "审批公司F4", "杨主管F4", 2);

        // Upload count taken before the picture is added, so any growth shows that the picture
        // went up.
        final int objects = AppTestSupport.server().store().count(UploadRoutes.OBJECTS);
        Activity home = Robolectric.buildActivity(PerAuditHomeActivity.class).setup().get();
        home.findViewById(R.id.rel_supple_card).performClick();
        final Activity supply = AppTestSupport.next(home);
        assertTrue(supply instanceof PerAuditSupplyActivity);
        assertTrue(String.valueOf(AppTestSupport.visibleTexts(supply)), AbookTestKit.waitFor(() -> AppTestSupport.visibleTexts(supply).contains("杨主管F4")));
        // No requests yet this month and a limit of 2 give zero applied and two remaining.
        assertTrue(AppTestSupport.visibleTexts(supply).contains("本月已申请0次补卡，剩余2次"));

        // the user adds a picture from the picker (a 1x1 PNG); it goes up before the request
        byte[] png = AppTestSupport.PNG;
        pickPicture(supply, "note.png");
        // Waits for the upload to reach the store, then idles so the screen can take in its reply
        // before submit.
        assertTrue(AbookTestKit.waitFor(() -> AppTestSupport.server().store().count(UploadRoutes.OBJECTS) > objects));
        AppTestSupport.idleFor(500);

        ((EditText) supply.findViewById(R.id.edit_reason)).setText("忘记打卡");
        supply.findViewById(R.id.btn_submit).performClick();
        // Waits for both the toast and the stored row, so the reply has been handled before the
        // assertions read it.
        assertTrue(AbookTestKit.waitFor(() -> ShadowToast.shownToastCount() > 0
                && !AppTestSupport.server().store().byUser(WorkRoutes.APPLICANT, me).isEmpty()));
        List<Map<String, Object>> asked = AppTestSupport.server().store().byUser(WorkRoutes.APPLICANT, me);
        assertEquals("忘记打卡", asked.get(0).get("applicantCause"));
        assertEquals(boss, RecordStore.toInt(asked.get(0).get("applyIds")));
        // A new request is stored with status 0.
        assertEquals(0, RecordStore.toInt(asked.get(0).get("applicantStatus")));
        // the attachment's address is where the stand-in serves the uploaded picture
        String url = String.valueOf(asked.get(0).get("accessory"));
        String host = AppTestSupport.server().baseUrl().replaceFirst("^(\\w+://[^/]+).*$", "$1");
        assertTrue(url, url.startsWith(host + "/checkin/"));
        // Removing the host leaves the object's path, which is how the uploaded object is looked
        // up.
        Map<String, Object> object = AppTestSupport.server().store().findFirst(UploadRoutes.OBJECTS, "path", url.substring(host.length()));
        // The stored bytes must equal the PNG that was picked.
        assertArrayEquals(png, (byte[]) object.get("bytes"));
    }

    @Test
    public void submitWaitsForThePictureStillUploading() throws Exception {
        final int me = AppTestSupport.loginAs(1, 2, "韩七F4");
        // A limit of 3 here; the count itself is not checked in this test.
        companyWithApprover(me, "审批公司F4b", "杨主管F4b", 3);

        // Upload count before the picture, used below to tell when this upload has landed.
        final int objects = AppTestSupport.server().store().count(UploadRoutes.OBJECTS);
        Activity home = Robolectric.buildActivity(PerAuditHomeActivity.class).setup().get();
        home.findViewById(R.id.rel_supple_card).performClick();
        final Activity supply = AppTestSupport.next(home);
        assertTrue(AbookTestKit.waitFor(() -> AppTestSupport.visibleTexts(supply).contains("杨主管F4b")));

        // the user adds a picture and taps submit at once, before its upload has reported back
        pickPicture(supply, "late.png");
        ((EditText) supply.findViewById(R.id.edit_reason)).setText("晚到打卡");
        // This first tap comes while the picture's upload has not yet reported back.
        supply.findViewById(R.id.btn_submit).performClick();

        // once the upload is done, the user taps submit again if the screen is still open
        assertTrue(AbookTestKit.waitFor(() -> AppTestSupport.server().store().count(UploadRoutes.OBJECTS) > objects));
        AppTestSupport.idleFor(500);
        // If the earlier tap already went through, the screen is finishing and a second tap is
        // skipped.
        if (!supply.isFinishing()) {
            supply.findViewById(R.id.btn_submit).performClick();
        }
        assertTrue(AbookTestKit.waitFor(() -> !AppTestSupport.server().store().byUser(WorkRoutes.APPLICANT, me).isEmpty()));
        // Idles so that any second submission would also reach the store before the rows are
        // counted.
        AppTestSupport.idleFor(300);
        List<Map<String, Object>> asked = AppTestSupport.server().store().byUser(WorkRoutes.APPLICANT, me);
        // A single row shows that the early tap did not produce a duplicate request.
        assertEquals(1, asked.size());
        String host = AppTestSupport.server().baseUrl().replaceFirst("^(\\w+://[^/]+).*$", "$1");
        String url = String.valueOf(asked.get(0).get("accessory"));
        // The attachment address must still point at an uploaded picture, even though submit was
        // tapped first.
        assertTrue(url, url.startsWith(host + "/checkin/"));
    }

    /** A company employs me and a boss, whom its approval settings name for count supplements a month. */
    private static int companyWithApprover(int me, String company, String bossName, int count) {
        // The enterprise is a user of type 2 and the boss one of type 1, matching the user types
        // passed to loginAs elsewhere.
        int enp = AbookTestKit.user(2, company);
        int boss = AbookTestKit.user(1, bossName);
        AbookTestKit.hire(enp, me, "文员");
        AbookTestKit.hire(enp, boss, "主管");
        Map<String, Object> set = new LinkedHashMap<>();
        // Type 9 is the supplement type, the same code the settings test sees saved.
        set.put("applicantType", 9);
        set.put("applicantCount", count);
        // The approver id is stored as text, which is why readers go through RecordStore.toInt.
        set.put("applyIds", String.valueOf(boss));
        set.put("applicantCC", "");
        AppTestSupport.server().store().add(WorkRoutes.AUDIT_SET, enp, set);
        // The boss's id is returned so callers can compare it with the request's applyIds.
        return boss;
    }

    /** The user taps add and picks a 1x1 PNG in the album. */
    private static void pickPicture(Activity supply, String name) throws Exception {
        // Granting storage permission lets the add tap go straight on to the album.
        shadowOf(supply.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Writes a PNG file with the given name for the album to return.
        File file = AppTestSupport.pickedPng(supply, name);
        supply.findViewById(R.id.rel_append_add).performClick();
        ArrayList<String> paths = new ArrayList<>();
        paths.add(file.getAbsolutePath());
        // The intent launched by the add tap is answered with RESULT_OK and the picked file's path
        // under "selectItems".
        shadowOf(supply).receiveResult(shadowOf(supply).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("selectItems", paths));
    }
}
