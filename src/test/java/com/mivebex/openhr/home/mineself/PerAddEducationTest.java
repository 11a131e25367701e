/*
 * Drives the education editor end to end against the test server. It adds an entry through the
 * form, reads the stored record back, reopens the screen in edit mode with that record, changes
 * the major and finally deletes it. The kind extra picks the mode, 0 to add and 1 to edit, and
 * edit mode also needs the record as a Serializable under object. Each step checks the store for
 * the signed-in user's records, so the steps must run in this order.
 */
package com.mivebex.openhr.home.mineself;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.R;
import com.mivebex.openhr.home.mineself.activity.PerAddEducationActivity;
import com.mivebex.openhr.mvp.item.ItemPerEduInfo;
import com.mivebex.openhr.server.routes.PageRoutes;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/** Add an education entry (school picked by name, major typed, degree picked), edit its major, then delete it. */
@RunWith(RobolectricTestRunner.class)
public class PerAddEducationTest {

    /**
     * Starts the shared server once for the class; the test reads its store to check what the
     * screen sent.
     */
    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    @Test
    public void addEditAndDeleteEducation() {
        int me = AppTestSupport.loginAs(1, 2, "教育小钱");
        Bundle add = new Bundle();
        add.putInt("kind", 0);
        PerAddEducationActivity screen = PageKit.open(PerAddEducationActivity.class, add);
        PageKit.typeName(screen, R.id.edit_school, "江城大学");
        ((EditText) screen.findViewById(R.id.edit_profession)).setText("统计学");
        PageKit.click(screen, R.id.lin_start_time);
        assertTrue(PageKit.click(screen, "确定"));
        PageKit.click(screen, R.id.lin_end_time);
        assertTrue(PageKit.click(screen, "至今"));
        // Saving before a degree is picked must be refused with the prompt to choose one, so that
        // check runs before anything is stored.
        PageKit.click(screen, R.id.tv_save);
        assertEquals("请选择学历", PageKit.lastToast());
        PageKit.click(screen, R.id.rel_education);
        assertTrue(PageKit.clickInPopup("本科"));
        assertEquals("本科", ((TextView) screen.findViewById(R.id.tv_education)).getText().toString());
        PageKit.click(screen, R.id.tv_save);

        List<Map<String, Object>> rows = PageKit.waitRecords(PageRoutes.EDU, me, 1);
        assertEquals(1, rows.size());
        Map<String, Object> edu = rows.get(0);
        assertEquals("江城大学", edu.get("school"));
        // Picking 本科 is expected to store the degree as 5.
        assertEquals(5, ((Number) edu.get("education")).intValue());

        edu.put("eduId", edu.get("id"));
        Bundle edit = new Bundle();
        edit.putInt("kind", 1);
        // A Gson round trip turns the stored map, now also carrying eduId, into the ItemPerEduInfo
        // that the edit screen receives.
        edit.putSerializable("object", new Gson().fromJson(new Gson().toJson(edu), ItemPerEduInfo.class));
        screen = PageKit.open(PerAddEducationActivity.class, edit);
        ((EditText) screen.findViewById(R.id.edit_profession)).setText("应用统计");
        PageKit.click(screen, R.id.tv_save);
        assertTrue(PageKit.waitFinished(screen));
        assertEquals("应用统计", PageKit.store().byUser(PageRoutes.EDU, me).get(0).get("major"));

        // The edit bundle still holds the old major; deleting only needs the record it names.
        screen = PageKit.open(PerAddEducationActivity.class, edit);
        PageKit.click(screen, R.id.tv_delete); // deletes at once, without asking
        assertEquals(0, PageKit.waitRecords(PageRoutes.EDU, me, 0).size());
    }
}
