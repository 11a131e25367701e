/*
 * Checks the search screen: a keyword typed and submitted finds both another person's sheet and a
 * company's job post, and it is saved to the search history. The data is published under two users
 * before a third one searches.
 */
package com.mivebex.openhr.home.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.orm.ShrHisRecordTagDao;
import com.mivebex.openhr.home.index.activity.SearchActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Searching a keyword finds job posts and sheets others published and keeps the keyword. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    @Before
    public void setUp() {
        IndexKit.fresh();
    }

    @Test
    public void searchFindsPostsAndSheetsByKeyword() {
        int company = AppTestSupport.loginAs(2, 2, "搜索远航船务");
        IndexKit.station(company, "搜索轮机长");
        int person = AppTestSupport.loginAs(1, 2, "搜索小吴");
        IndexKit.sheet(person, "搜索轮机助理");
        AppTestSupport.loginAs(1, 2, "搜索小郑");

        // The search activity is opened with no extras.
        SearchActivity search = IndexKit.open(SearchActivity.class, null);
        EditText edit = search.findViewById(R.id.edit_search_standard);
        edit.setText("轮机");
        // Sending IME_ACTION_SEARCH to the field runs the search just as the keyboard's search key
        // would.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        // The sheet is expected among the first results shown.
        assertTrue(IndexKit.seen(search), IndexKit.shows(search, "搜索轮机助理"));
        RecyclerView results = search.findViewById(R.id.recycleview);
        // The list is scrolled to its last item so that the job post is drawn on screen before it
        // is checked.
        results.scrollToPosition(results.getAdapter().getItemCount() - 1);
        assertTrue(IndexKit.seen(search), IndexKit.shows(search, "搜索轮机长"));
        // The submitted keyword has to be the first entry in the stored history.
        assertEquals("轮机", new ShrHisRecordTagDao(search).queryAll().get(0).getHisRecordTag());
    }
}
