/*
 * Covers a business tag from both sides. The company saves a tag in the business scene. A second
 * login as a person supports it on the company homepage. The tag's detail screen then names that
 * person. The TAG_USE record's id links the saved tag to the detail screen.
 */
package com.mivebex.openhr.home.minenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.EditText;

import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.R;
import com.mivebex.openhr.home.mineself.PageKit;
import com.mivebex.openhr.home.minenter.activity.EnpBusinessAddActivity;
import com.mivebex.openhr.home.minenter.activity.EnpBusinessDetailActivity;
import com.mivebex.openhr.server.routes.PageRoutes;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/** A company adds a business tag, a person supports it, and the tag's detail lists them. */
@RunWith(RobolectricTestRunner.class)
public class EnpBusinessTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    @Test
    public void addBusinessTagThenSupportIt() {
        int company = AppTestSupport.loginAs(2, 2, "云帆货运");
        Bundle scene = new Bundle();
        scene.putInt("sceneId", PageRoutes.SCENE_BUSINESS);
        EnpBusinessAddActivity add = PageKit.open(EnpBusinessAddActivity.class, scene);
        ((EditText) add.findViewById(R.id.edit_search)).setText("跨境物流");
        // Save is clicked by its text, and the add screen finishing marks it done.
        assertTrue(PageKit.clickRow(add.getWindow().getDecorView(), "保存"));
        assertTrue(PageKit.waitFinished(add));
        List<Map<String, Object>> uses = PageKit.waitRecords(PageRoutes.TAG_USE, company, 1);
        assertEquals(1, uses.size());
        // The detail screen takes this use id together with the same scene id.
        int useId = ((Number) uses.get(0).get("id")).intValue();

        // Logging in again switches the current user, so the support below is recorded under the
        // person, not the company.
        int fan = AppTestSupport.loginAs(1, 2, "客户小韩");
        Bundle page = new Bundle();
        page.putInt("companyId", company);
        PageEnpHomeActivity home = PageKit.open(PageEnpHomeActivity.class, page);
        assertTrue(PageKit.shows(home, "跨境物流"));
        PageKit.click(home, R.id.iv_support);
        assertEquals(1, PageKit.waitRecords(PageRoutes.SUPPORT, fan, 1).size());

        Bundle detail = new Bundle();
        detail.putInt("useId", useId);
        detail.putInt("sceneId", PageRoutes.SCENE_BUSINESS);
        EnpBusinessDetailActivity who = PageKit.open(EnpBusinessDetailActivity.class, detail);
        // The supporter appears by the nickname given at login.
        assertTrue(PageKit.shows(who, "客户小韩"));
    }
}
