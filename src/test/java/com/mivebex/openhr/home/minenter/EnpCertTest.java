package com.mivebex.openhr.home.minenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.orm.DatabaseHelper;
import com.mivebex.openhr.home.mine.activity.cert.EnpCertRealNameActivity;
import com.mivebex.openhr.home.mineself.PageKit;
import com.mivebex.openhr.server.Accounts;
import com.mivebex.openhr.server.routes.PageRoutes;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** K5: a rejected company resubmits its certification and reaches the (never paid) deposit order. */
@RunWith(RobolectricTestRunner.class)
public class EnpCertTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    /** The region table, as the first start (guide) loads it from the bundled script. */
    private static void loadRegions() throws Exception {
        InputStream in = RuntimeEnvironment.getApplication().getAssets().open("shr_region.sql");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        SQLiteDatabase db = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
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
        PageKit.store().add(PageRoutes.CERT, company, form);

        EnpCertRealNameActivity screen = PageKit.open(EnpCertRealNameActivity.class, null);
        assertTrue(PageKit.shows(screen, "营业执照不清晰"));
        PageKit.click(screen, R.id.rl_mode_payment);
        assertTrue(PageKit.clickInPopup("微信支付"));
        assertTrue(PageKit.clickInPopup(R.id.btn_sure));
        PageKit.click(screen, R.id.tv_submit);

        List<Map<String, Object>> orders = PageKit.waitRecords(PageRoutes.ORDER, company, 1);
        assertEquals(String.valueOf(PageKit.lastToast()), 1, orders.size());
        assertEquals(0, ((Number) orders.get(0).get("payStatus")).intValue());
        assertEquals(0, ((Number) orders.get(0).get("payType")).intValue());
        Map<String, Object> user = PageKit.store().get(Accounts.USERS, company);
        assertEquals(1, ((Number) user.get("userStatus")).intValue());
        assertEquals("北辰仪器有限公司", user.get("realname"));
    }
}
