/*
 * Checks, with no screen open, the rules the index screens rest on: how feed entries become
 * adapter rows, how numeric codes become labels, which request params a job search builds, how
 * search history is trimmed and how saved tabs are stored and serialised. Each test calls the
 * library or DAO directly and compares the result with fixed values. Enum selection flags and the
 * saved-tab and history tables outlive a single test, so the tests that change them clear them
 * again at their end.
 */
package com.mivebex.openhr.home.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.PageType;
import com.mivebex.openhr.data.enumdata.EnumCareerKind;
import com.mivebex.openhr.data.enumdata.EnumEducation;
import com.mivebex.openhr.data.enumdata.EnumSalaryScope;
import com.mivebex.openhr.data.enumdata.EnumWorkExp;
import com.mivebex.openhr.data.orm.ShrHisRecordTag;
import com.mivebex.openhr.data.orm.ShrHisRecordTagDao;
import com.mivebex.openhr.data.orm.ShrIndexTabSaved;
import com.mivebex.openhr.data.orm.ShrIndexTabSavedDao;
import com.mivebex.openhr.home.index.multitem.ItemKindCircle;
import com.mivebex.openhr.home.index.multitem.ItemKindCompany;
import com.mivebex.openhr.home.index.multitem.ItemKindNewsArticle;
import com.mivebex.openhr.home.index.multitem.ItemKindNewsDynamic;
import com.mivebex.openhr.home.index.multitem.ItemKindResume;
import com.mivebex.openhr.home.index.multitem.ItemKindStation;
import com.mivebex.openhr.home.index.multitem.ItemKindTalent;
import com.mivebex.openhr.mvp.item.ItemIndexTabInfo;
import com.mivebex.openhr.mvp.item.ItemInfoShare;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import xyz.zpayh.adapter.IMultiItem;

/** The rules the index jobs rest on: feed row kinds, enum labels, filters, search history, saved tabs. */
@RunWith(RobolectricTestRunner.class)
public class IndexRulesTest {

    /**
     * Runs once for the class, before any test, so every test can reach the server.
     */
    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    /**
     * Runs before each test, so no test depends on what an earlier one left behind.
     */
    @Before
    public void setUp() {
        IndexKit.fresh();
    }

    /**
     * Builds an entry by parsing JSON, so only infoType and msgType are set and every other field
     * stays as Gson leaves absent ones.
     */
    private static ItemInfoShare entry(int infoType, int msgType) {
        return new Gson().fromJson("{\"infoType\":" + infoType + ",\"msgType\":" + msgType + "}", ItemInfoShare.class);
    }

    @Test
    public void pageTypeMapsEntriesToRowKinds() {
        Context context = RuntimeEnvironment.getApplication();
        // Twelve entries go in and nine rows are expected out: the two HOT_CIRCLE entries merge
        // into one row, and both the HOT_DYNAMIC entry with msgType 2 and the FOLLOW_TYPE entry
        // drop out, while msgType 0 and 1 pick the dynamic and the article row.
        List<ItemInfoShare> feed = Arrays.asList(entry(PageType.SUITABLE_POSITION, 0), entry(PageType.HOT_POSTS, 0),
                entry(PageType.SUITABLE_TALENTS, 0), entry(PageType.NEW_ENTERPRISE, 0), entry(PageType.NEW_PEOPLE, 0),
                entry(PageType.HOT_CIRCLE, 0), entry(PageType.HOT_CIRCLE, 0), entry(PageType.RECOMMEND_CIRCLE, 0),
                entry(PageType.HOT_DYNAMIC, 0), entry(PageType.HOT_DYNAMIC, 1), entry(PageType.HOT_DYNAMIC, 2),
                entry(PageType.FOLLOW_TYPE, 0));
        List<IMultiItem> rows = PageType.getMultiDataByType(feed, context, null, true);
        // Rows are compared by class alone, so only the kind and order of the rows are checked,
        // not their contents.
        List<Class<?>> kinds = new ArrayList<>();
        for (IMultiItem row : rows) {
            kinds.add(row.getClass());
        }
        // consecutive circles of one type make one row; msgType 2 and type 1 make none
        assertEquals(Arrays.<Class<?>>asList(ItemKindStation.class, ItemKindStation.class, ItemKindResume.class,
                ItemKindCompany.class, ItemKindTalent.class, ItemKindCircle.class, ItemKindCircle.class,
                ItemKindNewsDynamic.class, ItemKindNewsArticle.class), kinds);

        // A type with no kind, such as HOT_POSTS, gives -1 instead of throwing.
        assertEquals(1, PageType.getKindByInfoType(PageType.HOT_PERSON));
        assertEquals(2, PageType.getKindByInfoType(PageType.ENTERPRISES_NEARBY));
        assertEquals(-1, PageType.getKindByInfoType(PageType.HOT_POSTS));
        // One type has a fixed title, and a type without one gives null rather than an empty
        // string.
        assertEquals("热门动态", PageType.getTypeTitle(PageType.HOT_DYNAMIC_LOGOUT, context));
        assertNull(PageType.getTypeTitle(PageType.FOLLOW_TYPE, context));
    }

    @Test
    public void enumLabelsAndFallbacks() {
        // Each lookup turns a numeric code into a label, and codes 13, 3 and 9 are pinned as well,
        // so any change to what those codes return fails here.
        assertEquals("8千~1万", EnumSalaryScope.getSalaryScope(5));
        assertEquals("1千~2千", EnumSalaryScope.getSalaryScope(13));
        assertEquals("本科", EnumEducation.getEdu(5));
        assertEquals("不限", EnumEducation.getEdu(3));
        assertEquals("1-3年", EnumWorkExp.getWorkExp(2));
        assertEquals("1年以下", EnumWorkExp.getWorkExp(9));
        assertEquals("兼职", EnumCareerKind.getCareerKind(2));
    }

    @Test
    public void findJobFiltersAreSent() {
        // Enum constants exist once per class loader, so these selected flags are global state
        // that the test has to reset at its end.
        List<EnumEducation> educations = Arrays.asList(EnumEducation.values());
        for (EnumEducation e : educations) {
            e.setSelected(e == EnumEducation.ENUM_EDU5);
        }
        // With only ENUM_EDU5 selected, educationList holds just "5", and an empty keyword string
        // adds no keyword param at all; values come back as lists because urlParamsMap stores
        // every param as a list.
        HttpParams params = HttpParamsUtils.genFworkParams(3, 1, 3, educations, 0, 0, 0, 110000, 0, 0, "", 1, 0, 0, "");
        assertEquals(Arrays.asList("5"), params.urlParamsMap.get("educationList"));
        assertFalse(params.urlParamsMap.containsKey("keyword"));
        assertEquals(Arrays.asList("5"), params.urlParamsMap.get("pageType"));

        // "不限" first means no education filter
        EnumEducation.ENUM_EDU0.setSelected(true);
        // ENUM_EDU5 is still selected here, so this shows that a selected ENUM_EDU0 removes the
        // whole filter even when other levels are selected.
        params = HttpParamsUtils.genFworkParams(5, 2, -1, educations, 0, 0, 0, 0, 0, 0, "", 1, 0, 0, "规则");
        assertFalse(params.urlParamsMap.containsKey("educationList"));
        assertEquals(Arrays.asList("规则"), params.urlParamsMap.get("keyword"));
        // Clears every flag so later tests start with nothing selected.
        for (EnumEducation e : educations) {
            e.setSelected(false);
        }
    }

    @Test
    public void searchHistoryKeepsTwentyDistinctKeywords() {
        ShrHisRecordTagDao dao = new ShrHisRecordTagDao(RuntimeEnvironment.getApplication());
        // Twenty-one distinct keywords exceed the limit of twenty by one, so the oldest entry goes
        // and the history holds the second through the twenty-first.
        for (int i = 1; i <= 21; i++) {
            dao.insertKeyword("词" + i);
        }
        // Inserting a keyword already kept leaves the count at 20, and it is stored again as the
        // newest entry instead of a second copy.
        dao.insertKeyword("词5");
        List<ShrHisRecordTag> all = dao.queryAll();
        assertEquals(20, all.size());
        // The stored count has to agree with the number of rows the query returns.
        assertEquals(20, dao.getCount());
        assertEquals("词2", all.get(0).getHisRecordTag()); // the oldest went
        assertEquals("词5", all.get(all.size() - 1).getHisRecordTag()); // a repeat moves to the end
        // Empties the table so later tests start with no history.
        dao.deleteAll();
        assertEquals(0, dao.getCount());
    }

    @Test
    public void savedTabsKeepOrderAndAreSentAsJson() {
        // The tab list kept in ConstantData is set to null first, so no list set elsewhere carries
        // into this test.
        ConstantData.setIndexTabInfoList(null);
        ShrIndexTabSavedDao dao = new ShrIndexTabSavedDao(RuntimeEnvironment.getApplication());
        // The third tab reuses circleId 5, so inserting it must not add a row, and the first tab's
        // name has to survive.
        List<ItemIndexTabInfo> tabs = Arrays.asList(new ItemIndexTabInfo(5, "找工作", 5),
                new ItemIndexTabInfo(12, "读书圈", 7), new ItemIndexTabInfo(5, "重复", 5));
        dao.insert(tabs);
        List<ShrIndexTabSaved> saved = dao.queryAll();
        // The saved rows keep the order in which they were inserted.
        assertEquals(2, saved.size()); // circleId is unique
        assertEquals("找工作", saved.get(0).getCircleName());
        assertEquals(7, saved.get(1).getTypeId());

        // The list's toString is parsed as a JSON array, so the tab's string form has to be valid
        // JSON with circleId and circleName fields.
        JsonArray sent = JsonParser.parseString(tabs.subList(0, 2).toString()).getAsJsonArray();
        assertEquals(12, sent.get(1).getAsJsonObject().get("circleId").getAsInt());
        assertEquals("读书圈", sent.get(1).getAsJsonObject().get("circleName").getAsString());
        // Empties the table so later tests start with no saved tabs.
        dao.deleteAll();
        assertTrue(dao.queryAll().isEmpty());
    }
}
