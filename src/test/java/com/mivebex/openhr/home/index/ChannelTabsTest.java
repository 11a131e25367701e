package com.mivebex.openhr.home.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.R;
import com.mivebex.openhr.server.RecordStore;
import com.mivebex.openhr.server.routes.IndexRoutes;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** C8: a user adds a catalogue tab and a circle to the index tabs and the choice is saved. */
@RunWith(RobolectricTestRunner.class)
public class ChannelTabsTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    @Before
    public void setUp() throws Exception {
        IndexKit.fresh();
        java.lang.reflect.Field popup = STIndexFragment.class.getDeclaredField("channelPopup");
        popup.set(null, null);
    }

    @Test
    public void addTabAndCircleThenSave() {
        Map<String, Object> circle = new LinkedHashMap<>();
        circle.put("circleName", "频道读书圈");
        int circleId = RecordStore.toInt(IndexKit.store().add(IndexRoutes.CIRCLE, 0, circle).get(RecordStore.ID));
        int user = AppTestSupport.loginAs(1, 2, "频道小冯");

        IndexHostActivity host = IndexKit.tab(STIndexFragment.class, null);
        IndexKit.click(host, R.id.rel_set);
        View popup = STIndexFragment.channelPopup.findViewById(R.id.recy).getRootView();
        assertTrue(AppTestSupport.waitFor(() -> IndexKit.find(popup, "找工作") != null, 8000));

        popup.findViewById(R.id.tv_switch).performClick();
        assertTrue(IndexKit.clickRow(popup, "找工作"));
        androidx.recyclerview.widget.RecyclerView recy = STIndexFragment.channelPopup.findViewById(R.id.recy);
        recy.scrollToPosition(recy.getAdapter().getItemCount() - 1);
        AppTestSupport.idleFor(500);
        assertTrue(IndexKit.texts(popup), IndexKit.clickRow(popup, "频道读书圈"));
        AppTestSupport.idleFor(500);
        popup.findViewById(R.id.rel_back_seven).performClick();

        List<Map<String, Object>> saved = IndexKit.waitRecords(IndexRoutes.TITLE, user, 1);
        String titles = String.valueOf(saved.get(0).get("titleInfo"));
        assertTrue(titles, titles.contains("找工作") && titles.contains("频道读书圈"));
        assertEquals(1, IndexKit.waitRecords(IndexRoutes.CIRCLE_MEMBER, user, 1).size());
    }
}
