/*
 * Drives the company basic-info editor under Robolectric against the test server. A logged-in
 * company edits fields and saves, then the test checks both its user record and its e-card screen.
 * Every test logs in with AppTestSupport.loginAs before opening a screen and reads results back
 * through PageKit.store(). A second test seeds a website before the editor opens and checks it
 * loads whole. A third destroys the editor while a logo upload may still run and checks that the
 * logo still reaches the record.
 */
package com.mivebex.openhr.home.minenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.EditText;

import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.R;
import com.mivebex.openhr.home.mineself.PageKit;
import com.mivebex.openhr.home.minenter.activity.EnpPageBasicInfoActivity;
import com.mivebex.openhr.home.minenter.activity.EnpPageCardActivity;
import com.mivebex.openhr.server.Accounts;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

/** A company edits its basic info; its e-card then shows it. */
@RunWith(RobolectricTestRunner.class)
public class EnpPageBasicInfoTest {

    /**
     * Touches the shared server once before any test; PageKit.store() reads records through the
     * same AppTestSupport.server() instance.
     */
    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    @Test
    public void editCompanyInfoThenShowCard() {
        int company = AppTestSupport.loginAs(2, 2, "木棉家居");
        // The editor is opened only after the IM sign-in, so it starts with the same session the
        // home screen would leave.
        PageKit.imLogin();
        EnpPageBasicInfoActivity edit = PageKit.open(EnpPageBasicInfoActivity.class, null);
        // Waits up to 8 seconds for the loaded company name, so the edits below go into a filled
        // form rather than one still loading.
        assertTrue(PageKit.shows(edit, "木棉家居"));

        ((EditText) edit.findViewById(R.id.edit_slogan)).setText("好家具，慢慢做");
        ((EditText) edit.findViewById(R.id.edit_contact)).setText("王经理");
        // btn_save is clicked directly by id; the save completes asynchronously.
        PageKit.click(edit, R.id.btn_save);
        // waitFinished polls isFinishing for up to 8 seconds; the record checks below rely on the
        // save having finished by then.
        assertTrue(PageKit.waitFinished(edit));

        Map<String, Object> user = PageKit.store().get(Accounts.USERS, company);
        // The slogan field is stored under introduction, and the contact field under
        // companyContact.
        assertEquals("好家具，慢慢做", user.get("introduction"));
        assertEquals("王经理", user.get("companyContact"));

        Bundle extras = new Bundle();
        // The card is opened with kind 1 and must show the contact saved above, as read back from
        // the server.
        extras.putInt("kind", 1);
        EnpPageCardActivity card = PageKit.open(EnpPageCardActivity.class, extras);
        assertTrue(PageKit.shows(card, "王经理"));
    }

    @Test
    public void httpsWebsiteShownWhole() {
        int company = AppTestSupport.loginAs(2, 2, "红枫物流");
        PageKit.store().set(Accounts.USERS, company, "website", "https://hongfeng.example");
        PageKit.imLogin();
        EnpPageBasicInfoActivity edit = PageKit.open(EnpPageBasicInfoActivity.class, null);
        assertTrue(PageKit.shows(edit, "红枫物流"));
        assertEquals("https://hongfeng.example",
                ((EditText) edit.findViewById(R.id.edit_url)).getText().toString());
    }

    /** The company picks a new logo and leaves the screen before its upload ends: the logo is still saved. */
    @Test
    public void logoUploadEndingAfterTheScreenIsLeftIsSaved() throws Exception {
        final int company = AppTestSupport.loginAs(2, 2, "青瓦茶舍");
        // Built with an ActivityController rather than PageKit.open, so the test can later drive
        // the lifecycle through destroy.
        ActivityController<EnpPageBasicInfoActivity> controller = Robolectric.buildActivity(EnpPageBasicInfoActivity.class).setup();
        EnpPageBasicInfoActivity edit = controller.get();
        // Taps the logo view and feeds a PNG path back as the picker's result, which starts the
        // upload.
        PageKit.pickImage(edit, R.id.civ_head_portrait);
        // The editor is torn down at once, while the upload may still be running; headPicSaved
        // then polls for up to 20 seconds for headPic to contain /headIcon/.
        controller.pause().stop().destroy();
        assertTrue(PageKit.headPicSaved(company));
    }
}
