/*
 * Tests the resume's basic-info screen. Edits made there are checked in the user's stored account
 * fields and then on the card screen. A picked avatar must also be saved when the screen is
 * destroyed before its upload ends.
 */
package com.mivebex.openhr.home.mineself;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.EditText;

import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.R;
import com.mivebex.openhr.home.mineself.activity.PerPageBasicInfoActivity;
import com.mivebex.openhr.home.mineself.activity.PerPageCardActivity;
import com.mivebex.openhr.server.Accounts;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

/** Edit the resume's basic info, then the card shows it with the phone and e-mail typed for it. */
@RunWith(RobolectricTestRunner.class)
public class PerPageBasicInfoTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    @Test
    public void editBasicInfoThenShowCard() {
        int me = AppTestSupport.loginAs(1, 2, "简历小吴");
        PageKit.imLogin();
        PerPageBasicInfoActivity edit = PageKit.open(PerPageBasicInfoActivity.class, null);
        EditText nickname = edit.findViewById(R.id.edit_nickname);
        // The screen opens already filled with the nickname the user signed in with.
        assertTrue(PageKit.shows(edit, "简历小吴"));

        nickname.setText("简历老吴");
        ((EditText) edit.findViewById(R.id.edit_signature)).setText("认真做事");
        ((EditText) edit.findViewById(R.id.edit_phone)).setText("13700001111");
        ((EditText) edit.findViewById(R.id.edit_mail)).setText("wu@example.com");
        PageKit.click(edit, R.id.tv_save);
        assertTrue(PageKit.waitFinished(edit));

        // The stored field names differ from the screen: the signature is kept as introduction and
        // the mail as cardEmail. The phone is checked only on the card.
        Map<String, Object> user = PageKit.store().get(Accounts.USERS, me);
        assertEquals("简历老吴", user.get("nickname"));
        assertEquals("认真做事", user.get("introduction"));
        assertEquals("wu@example.com", user.get("cardEmail"));

        Bundle extras = new Bundle();
        // Opens the card with kind 1; the typed signature, phone and mail are all expected to
        // appear there.
        extras.putInt("kind", 1);
        PerPageCardActivity card = PageKit.open(PerPageCardActivity.class, extras);
        assertTrue(PageKit.shows(card, "认真做事"));
        assertTrue(PageKit.shows(card, "13700001111"));
        assertTrue(PageKit.shows(card, "wu@example.com"));
    }

    /** The user picks an avatar and leaves the screen before its upload ends: the new avatar is still saved. */
    @Test
    public void avatarUploadEndingAfterTheScreenIsLeftIsSaved() throws Exception {
        final int me = AppTestSupport.loginAs(1, 2, "头像小陆");
        // Uses a controller, not PageKit.open, so the test can drive the screen through pause,
        // stop and destroy itself.
        ActivityController<PerPageBasicInfoActivity> controller = Robolectric.buildActivity(PerPageBasicInfoActivity.class).setup();
        PerPageBasicInfoActivity edit = controller.get();
        PageKit.pickImage(edit, R.id.civ_head_portrait);
        // The screen is destroyed right after the pick, while the upload may still be running.
        controller.pause().stop().destroy();
        assertTrue(PageKit.headPicSaved(me));
    }
}
