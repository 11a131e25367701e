/*
 * Exercises the achievement editors, reached either through the add menu or by editing an existing
 * entry. Each test logs in, opens a screen with PageKit, drives the date dialog and checks the
 * server's achievement table. Date dialogs are driven by digging the year NumberPicker out of the
 * latest dialog with findWheel and firing its listener by hand. A successful save is expected to
 * close the editor and bring up the list screen. A refused save shows a toast and leaves the
 * stored record as it was.
 */
package com.mivebex.openhr.home.mineself;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.R;
import com.mivebex.openhr.home.mineself.activity.achieve.PerAchieveAddActivity;
import com.mivebex.openhr.home.mineself.activity.achieve.PerAchieveListActivity;
import com.mivebex.openhr.home.mineself.activity.achieve.certify.PerEditCertifyActivity;
import com.mivebex.openhr.home.mineself.activity.achieve.honor.PerEditHonorActivity;
import com.mivebex.openhr.home.mineself.activity.achieve.organ.PerEditOrganActivity;
import com.mivebex.openhr.home.mineself.activity.achieve.project.PerEditProjectActivity;
import com.mivebex.openhr.mvp.item.ItemPerAchieveInfoList;
import com.mivebex.openhr.server.RecordStore;
import com.mivebex.openhr.server.routes.PageRoutes;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Add an honour from the achievement menu; the honour list then shows it. */
@RunWith(RobolectricTestRunner.class)
public class PerAchieveTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    @Test
    public void addHonourFromTheMenu() {
        int me = AppTestSupport.loginAs(1, 2, "成就小冯");
        PerAchieveAddActivity menu = PageKit.open(PerAchieveAddActivity.class, null);
        // the user scrolls down to the fifth row
        ((androidx.recyclerview.widget.RecyclerView) menu.findViewById(R.id.recyclerview)).scrollToPosition(4);
        // clickRow waits up to 3 seconds for the text to appear and then clicks its nearest
        // clickable parent, so the row must be laid out after the scroll.
        assertTrue(PageKit.clickRow(menu.getWindow().getDecorView(), "荣誉奖项"));
        // next(menu) gives the activity the menu started; the honour row must lead to the honour
        // editor.
        Activity editor = AppTestSupport.next(menu);
        assertTrue(editor instanceof PerEditHonorActivity);

        ((EditText) editor.findViewById(R.id.edit_name)).setText("年度优秀员工");
        ((EditText) editor.findViewById(R.id.edit_mechanism)).setText("江城人力资源协会");
        // Opening the date dialog and confirming it with "确定" keeps whatever date the dialog
        // starts on; click(editor, text) looks in the latest dialog first.
        PageKit.click(editor, R.id.rel_date);
        assertTrue(PageKit.click(editor, "确定"));
        PageKit.click(editor, R.id.tv_save);

        // waitRecords polls up to 8 seconds for exactly one row for this user, then reads the rows
        // again.
        List<Map<String, Object>> rows = PageKit.waitRecords(PageRoutes.ACHIEVE, me, 1);
        assertEquals(1, rows.size());
        // The honour is filed under aiCateId 5, and the text typed into edit_mechanism is stored
        // as publisher.
        assertEquals(5, ((Number) rows.get(0).get("aiCateId")).intValue());
        assertEquals("江城人力资源协会", rows.get(0).get("publisher"));
        // Only the date's shape is checked, since its value is the dialog's default.
        assertTrue(rows.get(0).get("date").toString().matches("\\d{4}-\\d{2}-\\d{2}"));

        assertTrue(PageKit.waitFinished(editor));
        // After the editor finishes, the next started activity must be the list, showing the new
        // name.
        Activity list = AppTestSupport.next(editor);
        assertTrue(list instanceof PerAchieveListActivity);
        assertTrue(PageKit.shows(list, "年度优秀员工"));
    }

    @Test
    public void certificationWithOnlyAPastEndDateIsSaved() {
        int me = AppTestSupport.loginAs(1, 2, "认证小陈");
        PerAchieveAddActivity menu = PageKit.open(PerAchieveAddActivity.class, null);
        assertTrue(PageKit.clickRow(menu.getWindow().getDecorView(), "资格认证"));
        Activity editor = AppTestSupport.next(menu);
        assertTrue(editor instanceof PerEditCertifyActivity);

        ((EditText) editor.findViewById(R.id.edit_name)).setText("会计从业资格");
        // no start date; the end date is turned back a year on the year wheel
        PageKit.click(editor, R.id.lin_end_time);
        // The first NumberPicker found depth-first in the dialog is taken as the year wheel.
        android.widget.NumberPicker year = findWheel(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView());
        int old = year.getValue();
        year.setValue(old - 1);
        // NumberPicker.setValue does not notify its listener, so onValueChange is called by hand
        // with the old and new years, as a user's scroll would.
        org.robolectric.Shadows.shadowOf(year).getOnValueChangeListener().onValueChange(year, old, year.getValue());
        assertTrue(PageKit.click(editor, "确定"));
        PageKit.click(editor, R.id.tv_save);

        List<Map<String, Object>> rows = PageKit.waitRecords(PageRoutes.ACHIEVE, me, 1);
        assertEquals(1, rows.size());
        assertEquals(2, ((Number) rows.get(0).get("aiCateId")).intValue());
        // Only the year prefix is checked: a wheel starting at year Y must save an endDate
        // beginning with Y−1.
        assertTrue(rows.get(0).get("endDate").toString().startsWith(String.valueOf(old - 1)));
    }

    /** Editing a saved entry, the user moves only its end to a year before the shown start: the save is refused. */
    @Test
    public void endMovedBeforeTheShownStartIsRefused() {
        int me = AppTestSupport.loginAs(1, 2, "经历小钱");
        // The project editor (category 4) and the organisation editor (category 8) share one
        // refusal text, while the certification editor (category 2) uses its own.
        endBeforeShownStart(me, PerEditProjectActivity.class, 4, "开始日期必须在结束日期之前");
        endBeforeShownStart(me, PerEditOrganActivity.class, 8, "开始日期必须在结束日期之前");
        endBeforeShownStart(me, PerEditCertifyActivity.class, 2, "认证日期必须在结束日期之前");
    }

    private static void endBeforeShownStart(int me, Class<? extends Activity> editorClass, int cate, String refused) {
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("aiCateId", cate);
        fields.put("name", "仓储系统改造");
        fields.put("startDate", "2018-03-01");
        fields.put("endDate", "2019-06-30");
        // The entry is stored with a start of 2018-03-01 and an end of 2019-06-30, and its id is
        // kept for the final read-back.
        int id = RecordStore.toInt(PageKit.store().add(PageRoutes.ACHIEVE, me, fields).get(RecordStore.ID));
        ItemPerAchieveInfoList item = new ItemPerAchieveInfoList();
        item.setAiId(id);
        // The editor reads the entry from the "object" extra; aiValue repeats the stored fields as
        // JSON, and aiId is the stored record's id.
        item.setAiValue("{\"name\":\"仓储系统改造\",\"startDate\":\"2018-03-01\",\"endDate\":\"2019-06-30\"}");
        Bundle extras = new Bundle();
        extras.putInt("kind", 1);
        extras.putSerializable("object", item);
        Activity editor = PageKit.open(editorClass, extras);

        PageKit.click(editor, R.id.lin_end_time);
        android.widget.NumberPicker year = findWheel(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView());
        int old = year.getValue();
        // 2017 is before the shown start year 2018, and only the end is moved, so the save must be
        // refused.
        year.setValue(2017);
        org.robolectric.Shadows.shadowOf(year).getOnValueChangeListener().onValueChange(year, old, year.getValue());
        assertTrue(PageKit.click(editor, "确定"));
        PageKit.click(editor, R.id.tv_save);
        AppTestSupport.idleFor(300);
        assertEquals(refused, PageKit.lastToast());
        // The stored endDate is still 2019-06-30, proving the refused save wrote nothing.
        assertEquals("2019-06-30", PageKit.store().get(PageRoutes.ACHIEVE, id).get("endDate"));
    }

    private static android.widget.NumberPicker findWheel(android.view.View view) {
        if (view instanceof android.widget.NumberPicker) {
            return (android.widget.NumberPicker) view;
        }
        // Children are searched in order and the first picker wins; if the tree holds none, the
        // result is null.
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.widget.NumberPicker found = findWheel(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
