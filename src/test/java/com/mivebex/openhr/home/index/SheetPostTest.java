package com.mivebex.openhr.home.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.R;
import com.mivebex.openhr.home.index.activity.SheetPostActivitiy;
import com.mivebex.openhr.server.routes.PageRoutes;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/** J7: a person creates a full-time job-seeking sheet. */
@RunWith(RobolectricTestRunner.class)
public class SheetPostTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    @Before
    public void setUp() {
        IndexKit.fresh();
        IndexKit.seedLocalData();
    }

    @Test
    public void personCreatesAFullTimeSheet() {
        int person = AppTestSupport.loginAs(1, 2, "求职小钱");
        SheetPostActivitiy post = IndexKit.open(SheetPostActivitiy.class, IndexKit.extras("kind", 1, "type", 1));

        IndexKit.type(post, R.id.edit_name, "求职后端开发");
        IndexKit.click(post, R.id.rel_industry);
        IndexKit.pick("互联网/IT", "计算机软件");
        IndexKit.click(post, R.id.rel_position);
        IndexKit.pick("技术", "后端开发", "Python开发工程师");
        IndexKit.click(post, R.id.rel_salary);
        IndexKit.pick("6千~8千");
        IndexKit.click(post, R.id.rel_work_place);
        IndexKit.pick("北京市", "北京市", "西城区");
        IndexKit.type(post, R.id.edit_other_request, "双休");
        IndexKit.click(post, R.id.btn_save);

        List<Map<String, Object>> sheets = IndexKit.waitRecords(PageRoutes.SHEET, person, 1);
        assertEquals(1, sheets.size());
        Map<String, Object> saved = sheets.get(0);
        assertEquals("求职后端开发", saved.get("jobTitle"));
        assertEquals(1, saved.get("jobType"));
        assertEquals(101, saved.get("industry"));
        assertEquals(10102, saved.get("jobCategory"));
        assertEquals(4, saved.get("salary"));
        assertEquals(110102, saved.get("district"));
        assertEquals("双休", saved.get("otherRemark"));
        assertTrue(AppTestSupport.waitFor(post::isFinishing, 8000));
    }
}
