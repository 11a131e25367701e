/*
 * Logs in as an enterprise and opens its work tab in IndexHostActivity. It then taps the interview
 * sign-in row and checks that ShowQRcodeActivity shows a generated QR bitmap.
 */
package com.mivebex.openhr.home.work;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.mivebex.openhr.home.index.IndexHostActivity;
import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.R;
import com.mivebex.openhr.home.mine.activity.ShowQRcodeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The enterprise shows its interview sign-in QR code from the work tab. */
@RunWith(RobolectricTestRunner.class)
public class InterviewQrJobTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    @Test
    public void enterpriseShowsSignInCode() {
        // Only the enterprise's session matters here, so the returned id is not kept.
        AppTestSupport.loginAs(2, 2, "签到企业G5");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IndexHostActivity.class);
        intent.putExtra(IndexHostActivity.EXTRA_FRAGMENT, STEnpWorkFragment.class.getName());
        Activity work = Robolectric.buildActivity(IndexHostActivity.class, intent).setup().get();
        work.findViewById(R.id.rel_view_signin).performClick();
        Activity qr = AppTestSupport.next(work);
        assertTrue(qr instanceof ShowQRcodeActivity);
        ImageView code = qr.findViewById(R.id.iv_qrcode);
        // Requiring a BitmapDrawable with a positive width checks that an image was actually drawn
        // into the view.
        assertTrue(code.getDrawable() instanceof BitmapDrawable);
        assertTrue(((BitmapDrawable) code.getDrawable()).getBitmap().getWidth() > 0);
    }
}
