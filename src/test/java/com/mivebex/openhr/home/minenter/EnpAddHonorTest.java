/*
 * Walks a company's honour menu into the certification editor and saves one certification. It then
 * checks the stored achievement row and the company homepage that lists it. Each date is set by
 * opening its picker and confirming the default with 确定.
 */
package com.mivebex.openhr.home.minenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.R;
import com.mivebex.openhr.home.mineself.PageKit;
import com.mivebex.openhr.home.mineself.activity.achieve.certify.PerEditCertifyActivity;
import com.mivebex.openhr.home.minenter.activity.EnpAddHonorActivity;
import com.mivebex.openhr.server.routes.PageRoutes;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/** A company adds a certification from its honour menu; its homepage then lists it. */
@RunWith(RobolectricTestRunner.class)
public class EnpAddHonorTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    @Test
    public void addCertificationShowsOnCompanyPage() {
        int company = AppTestSupport.loginAs(2, 2, "青松检测");
        EnpAddHonorActivity menu = PageKit.open(EnpAddHonorActivity.class, null);
        // The menu row is found by its text, searched across the whole window.
        assertTrue(PageKit.clickRow(menu.getWindow().getDecorView(), "资格认证"));
        Activity editor = AppTestSupport.next(menu);
        assertTrue(editor instanceof PerEditCertifyActivity);

        ((EditText) editor.findViewById(R.id.edit_name)).setText("计量认证");
        ((EditText) editor.findViewById(R.id.edit_mechanism)).setText("省市场监督管理局");
        PageKit.click(editor, R.id.lin_start_time);
        assertTrue(PageKit.click(editor, "确定"));
        PageKit.click(editor, R.id.lin_end_time);
        assertTrue(PageKit.click(editor, "确定"));
        PageKit.click(editor, R.id.tv_save);

        List<Map<String, Object>> rows = PageKit.waitRecords(PageRoutes.ACHIEVE, company, 1);
        assertEquals(1, rows.size());
        // A certification saved from this menu is stored with aiCateId 2, and the issuer typed
        // into edit_mechanism lands in organ.
        assertEquals(2, ((Number) rows.get(0).get("aiCateId")).intValue());
        assertEquals("省市场监督管理局", rows.get(0).get("organ"));

        Bundle own = new Bundle();
        own.putInt("companyId", company);
        // Opening the homepage with the company's own id shows the certification to the same
        // logged-in company.
        PageEnpHomeActivity page = PageKit.open(PageEnpHomeActivity.class, own);
        assertTrue(PageKit.shows(page, "计量认证"));
    }
}
