/*
 * Covers the work-experience editor. One test adds an entry through the form, checks the stored
 * company and dates, edits the post and deletes it. The other seeds a record with an empty end
 * time and checks that saving it leaves it open-ended. Screens are opened with kind 0 to add, or
 * with kind 1 plus the record under object to edit. Results are read from the server's store for
 * the signed-in user.
 */
package com.mivebex.openhr.home.mineself;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.google.gson.Gson;
import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.R;
import com.mivebex.openhr.home.mineself.activity.PerAddWorkActivity;
import com.mivebex.openhr.mvp.item.ItemPerWorkExpInfo;
import com.mivebex.openhr.server.routes.PageRoutes;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Add a work experience (until now), edit its post, then delete it. */
@RunWith(RobolectricTestRunner.class)
public class PerAddWorkTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    @Test
    public void addEditAndDeleteWorkExperience() {
        int me = AppTestSupport.loginAs(1, 2, "工作小郑");
        Bundle add = new Bundle();
        add.putInt("kind", 0);
        PerAddWorkActivity screen = PageKit.open(PerAddWorkActivity.class, add);
        PageKit.typeName(screen, R.id.edit_company, "远山咨询");
        PageKit.typeName(screen, R.id.edit_post, "顾问");
        PageKit.click(screen, R.id.lin_start_time);
        assertTrue(PageKit.click(screen, "确定"));
        PageKit.click(screen, R.id.lin_end_time);
        // Choosing 至今 for the end makes the saved endTime equal PageRoutes.UNTIL_NOW rather than a
        // date.
        assertTrue(PageKit.click(screen, "至今"));
        PageKit.click(screen, R.id.tv_save);

        List<Map<String, Object>> works = PageKit.waitRecords(PageRoutes.WORK, me, 1);
        assertEquals(1, works.size());
        Map<String, Object> work = works.get(0);
        assertEquals("远山咨询", work.get("companyName"));
        assertEquals(PageRoutes.UNTIL_NOW, work.get("endTime"));
        // The start picker keeps only year and month: accepting it stores the first day at
        // midnight, for example 2019-03-01 00:00:00, which is the pattern checked here.
        assertTrue(work.get("startTime").toString().matches("\\d{4}-\\d{2}-01 00:00:00"));

        // Copies the record's id under workId before the map is converted to ItemPerWorkExpInfo
        // for the edit screen.
        work.put("workId", work.get("id"));
        Bundle edit = new Bundle();
        edit.putInt("kind", 1);
        edit.putSerializable("object", new Gson().fromJson(new Gson().toJson(work), ItemPerWorkExpInfo.class));
        screen = PageKit.open(PerAddWorkActivity.class, edit);
        PageKit.typeName(screen, R.id.edit_post, "高级顾问");
        PageKit.click(screen, R.id.tv_save);
        assertTrue(PageKit.waitFinished(screen));
        assertEquals("高级顾问", PageKit.store().byUser(PageRoutes.WORK, me).get(0).get("jobTitle"));

        screen = PageKit.open(PerAddWorkActivity.class, edit);
        PageKit.click(screen, R.id.tv_delete);
        // Unlike the education screen, deleting work asks first, so the confirm button must be
        // clicked before the record is removed.
        assertTrue(PageKit.click(screen, "确定"));
        assertEquals(0, PageKit.waitRecords(PageRoutes.WORK, me, 0).size());
    }

    @Test
    public void savingAWorkWithNoStoredEndKeepsItUntilNow() {
        int me = AppTestSupport.loginAs(1, 2, "工作小孙");
        Map<String, Object> fields = new HashMap<>();
        fields.put("companyName", "远山咨询");
        fields.put("jobTitle", "顾问");
        fields.put("startTime", "2019-03-01 00:00:00");
        // Seeds the record straight into the store with an empty endTime instead of going through
        // the form.
        fields.put("endTime", "");
        Map<String, Object> work = PageKit.store().add(PageRoutes.WORK, me, fields);
        work.put("workId", work.get("id"));
        Bundle edit = new Bundle();
        edit.putInt("kind", 1);
        edit.putSerializable("object", new Gson().fromJson(new Gson().toJson(work), ItemPerWorkExpInfo.class));
        PerAddWorkActivity screen = PageKit.open(PerAddWorkActivity.class, edit);
        // The edit screen must show the empty end as 至今.
        assertTrue(PageKit.shows(screen, "至今"));
        PageKit.typeName(screen, R.id.edit_post, "高级顾问");
        PageKit.click(screen, R.id.tv_save);
        assertTrue(PageKit.waitFinished(screen));
        // Saving without touching the end must write UNTIL_NOW, not the empty string the record
        // started with.
        assertEquals(PageRoutes.UNTIL_NOW, PageKit.store().byUser(PageRoutes.WORK, me).get(0).get("endTime"));
    }
}
