/*
 * Drives the company certification screen up to the deposit order in two cases. One resubmits over
 * a rejected record seeded in the store. The other fills the form, picks a type, dates and a
 * region, and uploads the licence picture. Both first load the region table from the app's bundled
 * SQL, which the region picker and the stored province, city and district codes come from. Each
 * case ends with one unpaid order whose payType follows the chosen method (WeChat 0, Alipay 1).
 * The user's row then has userStatus 1 and the company name.
 */
package com.mivebex.openhr.home.minenter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;

import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.orm.DatabaseHelper;
import com.mivebex.openhr.home.mine.activity.cert.EnpCertRealNameActivity;
import com.mivebex.openhr.home.mineself.PageKit;
import com.mivebex.openhr.server.Accounts;
import com.mivebex.openhr.server.routes.PageRoutes;
import com.mivebex.openhr.server.routes.UploadRoutes;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/** A company submits (first time, with the licence upload) or resubmits its certification up to the (never paid) deposit order. */
@RunWith(RobolectricTestRunner.class)
public class EnpCertTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    @Before
    public void setUp() {
        AppTestSupport.reset();
    }

    /** The region table, as the first start (guide) loads it from the bundled script. */
    private static void loadRegions() throws Exception {
        // Reads the whole asset into memory. read returns -1 at the end of the stream, which stops
        // the loop.
        InputStream in = RuntimeEnvironment.getApplication().getAssets().open("shr_region.sql");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        SQLiteDatabase db = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
        // The script is split on semicolons and each non-blank statement runs by itself, because
        // execSQL takes a single statement per call.
        for (String sql : new String(out.toByteArray(), StandardCharsets.UTF_8).split(";")) {
            if (sql.trim().length() > 0) {
                db.execSQL(sql);
            }
        }
    }

    @Test
    public void resubmitCertificationUpToPayment() throws Exception {
        loadRegions();
        int company = AppTestSupport.loginAs(2, -1, "北辰仪器");
        Map<String, Object> form = new LinkedHashMap<>();
        form.put("companyName", "北辰仪器有限公司");
        form.put("companyType", 1);
        form.put("legalPerson", "赵一");
        form.put("captial", 500);
        form.put("dateOfEstablish", "2015-06-01 00:00:01");
        form.put("businessTerm", "2015-06-01 00:00:01");
        form.put("deadlineOfBusinessTerm", "1970-01-01 00:00:01");
        form.put("address", "中关村大街1号");
        form.put("license", "91110108MA01ABCDE1");
        form.put("companyScope", "仪器仪表");
        form.put("certificateImg", "http://img.example/licence.jpg");
        form.put("province", 110000);
        form.put("city", 110100);
        form.put("district", 110101);
        form.put("message", "营业执照不清晰");
        // Seeds a certification as an earlier submission. Its message is the rejection reason the
        // screen shows.
        PageKit.store().add(PageRoutes.CERT, company, form);

        EnpCertRealNameActivity screen = PageKit.open(EnpCertRealNameActivity.class, null);
        // Seeing the reason proves the screen loaded the seeded record.
        assertTrue(PageKit.shows(screen, "营业执照不清晰"));
        AppTestSupport.answered(); // the pay methods arrive by their own request; the popup needs them
        PageKit.click(screen, R.id.rl_mode_payment);
        assertTrue(PageKit.clickInPopup("微信支付"));
        assertTrue(PageKit.clickInPopup(R.id.btn_sure));
        PageKit.click(screen, R.id.tv_submit);

        List<Map<String, Object>> orders = PageKit.waitRecords(PageRoutes.ORDER, company, 1);
        // The last toast is the assertion message, so a failure shows what the app reported.
        assertEquals(String.valueOf(PageKit.lastToast()), 1, orders.size());
        assertEquals(0, ((Number) orders.get(0).get("payStatus")).intValue());
        assertEquals(0, ((Number) orders.get(0).get("payType")).intValue());
        Map<String, Object> user = PageKit.store().get(Accounts.USERS, company);
        // Submitting sets the user's status to 1 and its realname to the company name from the
        // form.
        assertEquals(1, ((Number) user.get("userStatus")).intValue());
        assertEquals("北辰仪器有限公司", user.get("realname"));
        // the company type the form shows is sent again unchanged
        assertEquals("1", String.valueOf(PageKit.store().findFirst(PageRoutes.CERT, "userId", company).get("companyType")));
    }

    @Test
    public void firstSubmissionUploadsTheLicence() throws Exception {
        loadRegions();
        int company = AppTestSupport.loginAs(2, 0, "南湖精工");
        final EnpCertRealNameActivity screen = PageKit.open(EnpCertRealNameActivity.class, null);
        // Waits, with a limit of 8000, until tv_submit has a click listener, which the screen sets
        // during its own setup.
        assertTrue(AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.findViewById(R.id.tv_submit).hasOnClickListeners();
            }
        }, 8000));
        ((EditText) screen.findViewById(R.id.edit_name)).setText("南湖精工机械有限公司");
        ((EditText) screen.findViewById(R.id.edit_capital)).setText("800");
        ((EditText) screen.findViewById(R.id.edit_representative)).setText("钱二");
        ((EditText) screen.findViewById(R.id.edit_detailed_address)).setText("文三路9号");
        ((EditText) screen.findViewById(R.id.edt_business_scope)).setText("机械加工");
        ((EditText) screen.findViewById(R.id.edit_credit_code)).setText("91330106MA2ABCDE9X");
        // 有限责任公司 is stored as companyType 4. The establishment and opening date pickers are
        // confirmed at their defaults.
        PageKit.click(screen, R.id.rl_types);
        assertTrue(PageKit.clickInPopup("有限责任公司"));
        PageKit.click(screen, R.id.rl_establishment);
        assertTrue(PageKit.click(screen, "确定"));
        PageKit.click(screen, R.id.rl_opening);
        assertTrue(PageKit.click(screen, "确定"));
        PageKit.click(screen, R.id.rl_birth);
        // 长期 is stored as the deadline 1970-01-01 00:00:01, the same value the resubmit test
        // seeds.
        assertTrue(PageKit.click(screen, "长期"));
        PageKit.click(screen, R.id.rl_position);
        // Province, city and district are chosen in turn from the loaded region table and stored
        // as 330000, 330100 and 330106.
        assertTrue(PageKit.clickInPopup("浙江省"));
        assertTrue(PageKit.clickInPopup("杭州市"));
        assertTrue(PageKit.clickInPopup("西湖区"));

        // the picture the image picker hands back: a 1x1 PNG in the app's cache dir
        byte[] png = AppTestSupport.PNG;
        // The picker result returns this file's path.
        File file = AppTestSupport.pickedPng(screen, "licence.png");
        PageKit.click(screen, R.id.iv_enterprise);
        Intent picker = shadowOf(screen).getNextStartedActivity();
        ArrayList<String> paths = new ArrayList<>();
        paths.add(file.getAbsolutePath());
        // Answers the picker's started intent with RESULT_OK and the file path in selectItems.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selectItems", paths));
        // The upload is awaited by its success toast, with a longer limit of 20000.
        assertTrue(AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "上传成功".equals(PageKit.lastToast());
            }
        }, 20000));

        AppTestSupport.answered(); // the pay methods arrive by their own request; the popup needs them
        PageKit.click(screen, R.id.rl_mode_payment);
        // Alipay leads to payType 1 on the order below.
        assertTrue(PageKit.clickInPopup("支付宝"));
        assertTrue(PageKit.clickInPopup(R.id.btn_sure));
        PageKit.click(screen, R.id.tv_submit);

        List<Map<String, Object>> orders = PageKit.waitRecords(PageRoutes.ORDER, company, 1);
        assertEquals(String.valueOf(PageKit.lastToast()), 1, orders.size());
        assertEquals(0, ((Number) orders.get(0).get("payStatus")).intValue());
        assertEquals(1, ((Number) orders.get(0).get("payType")).intValue());
        Map<String, Object> cert = PageKit.store().findFirst(PageRoutes.CERT, "userId", company);
        assertEquals("4", String.valueOf(cert.get("companyType")));
        assertEquals("800", String.valueOf(cert.get("captial")));
        assertEquals("1970-01-01 00:00:01", cert.get("deadlineOfBusinessTerm"));
        assertEquals("330000/330100/330106", cert.get("province") + "/" + cert.get("city") + "/" + cert.get("district"));
        String licence = String.valueOf(cert.get("certificateImg"));
        // The stored licence URL contains the company id followed by /auth/. The part from
        // /<id>/auth/ on is the object's path in the upload store, and its bytes must equal the
        // PNG that was picked.
        assertTrue(licence, licence.contains(company + "/auth/"));
        Map<String, Object> object = PageKit.store().findFirst(UploadRoutes.OBJECTS, "path", licence.substring(licence.indexOf("/" + company + "/auth/")));
        assertArrayEquals(png, (byte[]) object.get("bytes"));
        Map<String, Object> user = PageKit.store().get(Accounts.USERS, company);
        assertEquals(1, ((Number) user.get("userStatus")).intValue());
        assertEquals("南湖精工机械有限公司", user.get("realname"));
    }
}
