/*
 * Builds a full-time job-seeking sheet through the sheet screen's pickers and checks the stored
 * fields. The region, industry and position catalogs are first loaded from SQL assets into the app
 * database, which the pickers read. Saving is tried before the salary and then before the work
 * place is picked. Each try must be refused with its own prompt and store nothing, until the last
 * save stores one sheet and closes the screen.
 */
package com.mivebex.openhr.home.mineself;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.EditText;

import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.orm.DatabaseHelper;
import com.mivebex.openhr.home.index.activity.SheetPostActivitiy;
import com.mivebex.openhr.server.routes.PageRoutes;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/** A certified person creates a full-time job-seeking sheet, choosing from the pickers; an unpicked field is refused. */
@RunWith(RobolectricTestRunner.class)
public class SheetPostTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    @Before
    public void setUp() {
        AppTestSupport.reset();
    }

    /** The region, industry and position tables, as the first start (guide) loads them. */
    static void loadCatalogs(String... assets) throws Exception {
        // Each asset is read whole, decoded as UTF-8, split on semicolons and run one statement at
        // a time, so no statement may hold a semicolon inside it.
        SQLiteDatabase db = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
        for (String asset : assets) {
            InputStream in = RuntimeEnvironment.getApplication().getAssets().open(asset);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the asset; a positive count is the number of bytes to
            // copy.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            for (String sql : new String(out.toByteArray(), StandardCharsets.UTF_8).split(";")) {
                // Skips blank pieces, such as the whitespace after the final semicolon.
                if (sql.trim().length() > 0) {
                    db.execSQL(sql);
                }
            }
        }
    }

    @Test
    public void createFullTimeSheetFromThePickers() throws Exception {
        // The catalogs must be in the database before the screen opens its pickers.
        loadCatalogs("shr_region.sql", "shr_resume_hangye.sql", "shr_resume_zhiwei.sql");
        int me = AppTestSupport.loginAs(1, 2, "求职小周");
        Bundle extras = new Bundle();
        extras.putInt("kind", 1);
        extras.putInt("type", 1);
        SheetPostActivitiy screen = PageKit.open(SheetPostActivitiy.class, extras);

        ((EditText) screen.findViewById(R.id.edit_name)).setText("安卓开发");
        // Industry is picked in two levels and position in three, each level in a popup of its
        // own.
        PageKit.click(screen, R.id.rel_industry);
        assertTrue(PageKit.clickInPopup("互联网/IT"));
        assertTrue(PageKit.clickInPopup("计算机软件"));
        PageKit.click(screen, R.id.rel_position);
        assertTrue(PageKit.clickInPopup("技术"));
        assertTrue(PageKit.clickInPopup("移动开发"));
        assertTrue(PageKit.clickInPopup("Android开发工程师"));
        // Name, industry and position are set but salary is not, so this save is refused with the
        // salary prompt.
        PageKit.click(screen, R.id.btn_save);
        assertEquals("请选择期望薪资", PageKit.lastToast());
        PageKit.click(screen, R.id.rel_salary);
        assertTrue(PageKit.clickInPopup("4千~6千"));
        PageKit.click(screen, R.id.btn_save);
        assertEquals("请选择期望工作地点", PageKit.lastToast());
        // The two refused saves must leave no sheet in the store.
        assertTrue(PageKit.store().byUser(PageRoutes.SHEET, me).isEmpty());
        PageKit.click(screen, R.id.rel_work_place);
        assertTrue(PageKit.clickInPopup("浙江省"));
        assertTrue(PageKit.clickInPopup("杭州市"));
        assertTrue(PageKit.clickInPopup("西湖区"));
        // The three picked region levels are shown joined without separators.
        assertTrue(PageKit.shows(screen, "浙江省杭州市西湖区"));
        ((EditText) screen.findViewById(R.id.edit_other_request)).setText("可接受出差");
        PageKit.click(screen, R.id.btn_save);

        List<Map<String, Object>> sheets = PageKit.waitRecords(PageRoutes.SHEET, me, 1);
        // Uses the last toast as the failure message, to show why the save did not go through.
        assertEquals(String.valueOf(PageKit.lastToast()), 1, sheets.size());
        Map<String, Object> sheet = sheets.get(0);
        assertEquals("安卓开发", sheet.get("jobTitle"));
        assertEquals("1", String.valueOf(sheet.get("jobType")));
        // The picked industry and position are expected as the codes 101 and 10201, and the salary
        // choice 4千~6千 as 3.
        assertEquals("101", String.valueOf(sheet.get("industry")));
        assertEquals("10201", String.valueOf(sheet.get("jobCategory")));
        assertEquals("3", String.valueOf(sheet.get("salary")));
        // Province, city and district are stored as three separate codes.
        assertEquals("330000/330100/330106", sheet.get("province") + "/" + sheet.get("city") + "/" + sheet.get("district"));
        assertEquals("可接受出差", sheet.get("otherRemark"));
        // After a successful save the screen closes and shows 添加成功.
        assertTrue(PageKit.waitFinished(screen));
        assertEquals("添加成功", PageKit.lastToast());
    }
}
