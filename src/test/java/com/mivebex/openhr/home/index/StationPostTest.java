/*
 * Fills in a company's job post on the post screen and saves it three times. The first two saves
 * are missing a pick, and the test checks each refusal toast and that nothing was stored. The
 * third save is complete, and the test checks how each picked label is stored. The server starts
 * once for the class, and local data is reset and seeded again before the test.
 */
package com.mivebex.openhr.home.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.R;
import com.mivebex.openhr.home.index.activity.StationPostActivity;
import com.mivebex.openhr.server.routes.IndexRoutes;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/** A company publishes a job post by filling in the form and choosing from the pickers; an unpicked field is refused. */
@RunWith(RobolectricTestRunner.class)
public class StationPostTest {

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
    public void companyPublishesAJobPost() {
        int company = AppTestSupport.loginAs(2, 2, "发布青松科技");
        StationPostActivity post = IndexKit.open(StationPostActivity.class, IndexKit.extras("type", 1));

        IndexKit.type(post, R.id.edit_pos_name, "发布Java工程师");
        IndexKit.click(post, R.id.rel_pos_kind);
        IndexKit.pick("全职");
        IndexKit.click(post, R.id.rel_pos_industry);
        IndexKit.pick("互联网/IT", "计算机软件");
        IndexKit.click(post, R.id.rel_career_kind);
        IndexKit.pick("技术", "后端开发", "Java开发工程师");
        // First save: the salary picker is still empty, so the save is refused with the salary
        // toast.
        IndexKit.click(post, R.id.btn_save);
        assertTrue(IndexKit.toasted("请选择薪资待遇"));
        IndexKit.click(post, R.id.rel_salary_treat);
        IndexKit.pick("2千~4千");
        IndexKit.click(post, R.id.rel_education_require);
        IndexKit.pick("本科");
        IndexKit.click(post, R.id.rel_experience_require);
        IndexKit.pick("1-3年");
        IndexKit.type(post, R.id.edit_recruit_number, "3");
        // Second save: salary, education, experience and headcount are now set but the work place
        // is not, so the place toast appears instead.
        IndexKit.click(post, R.id.btn_save);
        assertTrue(IndexKit.toasted("请选择工作地点"));
        // A refused save must not have stored any station record for the company.
        assertTrue(IndexKit.store().byUser(IndexRoutes.STATION, company).isEmpty());
        IndexKit.click(post, R.id.rel_work_place);
        IndexKit.pick("北京市", "北京市", "东城区");
        IndexKit.type(post, R.id.edit_address, "长安街1号");
        IndexKit.type(post, R.id.edt_job_require, "熟悉Spring");
        IndexKit.type(post, R.id.edt_work_content, "开发后台服务");
        IndexKit.click(post, R.id.btn_save);

        // Waits for one station record under the company before reading it.
        List<Map<String, Object>> posts = IndexKit.waitRecords(IndexRoutes.STATION, company, 1);
        assertEquals(1, posts.size());
        Map<String, Object> saved = posts.get(0);
        assertEquals("发布Java工程师", saved.get("jobTitle"));
        // Picked labels are stored as numeric codes, not as the text shown: the full-time pick is
        // saved as 1, and the three-level region pick becomes a single district code.
        assertEquals(1, saved.get("jobType"));
        assertEquals(101, saved.get("industry"));
        assertEquals(10101, saved.get("jobCategory"));
        assertEquals(2, saved.get("salary"));
        assertEquals(5, saved.get("education"));
        assertEquals(2, saved.get("experience"));
        assertEquals(3, saved.get("numbersOfRecruits"));
        assertEquals(110101, saved.get("district"));
        assertTrue(IndexKit.toasted(post.getString(R.string.str_add_on_success)));
        // After a stored post, the screen shows the success toast and closes itself.
        assertTrue(post.isFinishing());
    }
}
