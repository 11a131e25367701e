/*
 * Checks expertise tags across two users. The owner names a skill on a separate screen, sets a
 * date and a proficiency and adds it. A second account then endorses it from the owner's homepage,
 * and the detail screen lists that endorser. The second test seeds a tag, its use and later a
 * support straight into the store. It checks that pulling to refresh again after an empty refresh
 * shows the new supporter. Records link by id: a support points at a use through useId, and the
 * detail screen is opened by that useId.
 */
package com.mivebex.openhr.home.mineself;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.R;
import com.mivebex.openhr.home.mineself.activity.exper.PerExperAddActivity;
import com.mivebex.openhr.home.mineself.activity.exper.PerExperAddNameActivity;
import com.mivebex.openhr.home.mineself.activity.exper.PerExperDetailActivity;
import com.mivebex.openhr.server.routes.PageRoutes;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;
import java.util.Map;

/** Add an expertise tag, another user endorses it on the homepage, and the detail lists them. */
@RunWith(RobolectricTestRunner.class)
public class PerExpertiseTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    @Test
    public void addSkillThenAnotherUserEndorsesIt() {
        int owner = AppTestSupport.loginAs(1, 2, "专长小孙");
        PerExperAddActivity add = PageKit.open(PerExperAddActivity.class, new Bundle());
        PageKit.click(add, R.id.rel1);
        // rel1 starts the naming screen, and AppTestSupport.next returns the activity it started.
        Activity name = AppTestSupport.next(add);
        assertTrue(name instanceof PerExperAddNameActivity);
        ((EditText) name.findViewById(R.id.edit_search)).setText("数据分析");
        assertTrue(PageKit.clickRow(name.getWindow().getDecorView(), "保存"));
        assertTrue(PageKit.waitFinished(name));
        // Robolectric does not deliver a finished activity's result by itself, so the test reads
        // the result code and intent from the naming screen's shadow.
        ShadowActivity picked = shadowOf(name);
        Intent result = picked.getResultIntent();
        assertNotNull(result);
        // receiveResult matches the pending request by the started intent's component and hands
        // the result to the add screen, which must then show the typed name.
        shadowOf(add).receiveResult(new Intent(add, PerExperAddNameActivity.class), picked.getResultCode(), result);
        assertEquals("数据分析", ((android.widget.TextView) add.findViewById(R.id.edit_exper_name)).getText().toString());

        PageKit.click(add, R.id.rel2);
        assertTrue(PageKit.click(add, "确定"));
        PageKit.click(add, R.id.rel3);
        assertTrue(PageKit.clickInPopup("熟练"));
        PageKit.click(add, R.id.tv_add);
        List<Map<String, Object>> uses = PageKit.waitRecords(PageRoutes.TAG_USE, owner, 1);
        assertEquals(1, uses.size());
        // Picking 熟练 is expected to store proficiency 2.
        assertEquals(2, ((Number) uses.get(0).get("proficiency")).intValue());
        int useId = ((Number) uses.get(0).get("id")).intValue();

        // Signs in as a second user, so the endorsement below is stored under that account and not
        // under the owner.
        int fan = AppTestSupport.loginAs(1, 2, "点赞小李");
        Bundle page = new Bundle();
        page.putInt("userId", owner);
        PagePerHomeActivity home = PageKit.open(PagePerHomeActivity.class, page);
        assertTrue(PageKit.shows(home, "数据分析"));
        PageKit.click(home, R.id.iv_support);
        List<Map<String, Object>> supports = PageKit.waitRecords(PageRoutes.SUPPORT, fan, 1);
        assertEquals(1, supports.size());
        assertEquals(useId, ((Number) supports.get(0).get("useId")).intValue());

        Bundle detail = new Bundle();
        detail.putInt("useId", useId);
        PerExperDetailActivity who = PageKit.open(PerExperDetailActivity.class, detail);
        assertTrue(PageKit.shows(who, "点赞小李"));
    }

    @Test
    public void aSecondPullAfterAnEmptyRefreshShowsANewSupporter() {
        int fan = AppTestSupport.loginAs(1, 2, "认可小周");
        // Both accounts are made first; the owner signs in last and owns the seeded tag and use.
        int owner = AppTestSupport.loginAs(1, 2, "专长小吴");
        Map<String, Object> tag = new java.util.HashMap<>();
        tag.put("tagName", "财务分析");
        tag.put("sceneId", 14);
        int tagId = ((Number) PageKit.store().add(PageRoutes.TAG, owner, tag).get("id")).intValue();
        Map<String, Object> use = new java.util.HashMap<>();
        use.put("tagId", tagId);
        use.put("sceneId", 14);
        int useId = ((Number) PageKit.store().add(PageRoutes.TAG_USE, owner, use).get("id")).intValue();

        Bundle detail = new Bundle();
        detail.putInt("useId", useId);
        PerExperDetailActivity who = PageKit.open(PerExperDetailActivity.class, detail);
        assertTrue(PageKit.shows(who, "财务分析"));
        // The first pull runs while the use has no supports, and the idle gives that refresh time
        // to finish.
        com.mivebex.openhr.home.index.IndexKit.pullDown(who);
        AppTestSupport.idleFor(500);

        Map<String, Object> support = new java.util.HashMap<>();
        support.put("useId", useId);
        support.put("type", 1);
        PageKit.store().add(PageRoutes.SUPPORT, fan, support);
        // The support was added only after the empty refresh, so the supporter can appear only if
        // this second pull loads the list again.
        com.mivebex.openhr.home.index.IndexKit.pullDown(who);
        assertTrue(PageKit.shows(who, "认可小周"));
    }
}
