/*
 * Checks that CustomSortUtil sorts departments by the pinyin of their names and puts a name that
 * starts with no letter last.
 */
package com.mivebex.openhr.home.addrbook;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivebex.openhr.mvp.item.ItemSector;
import com.mivebex.openhr.utils.CustomSortUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Rules of the address book: departments in pinyin order, names without a letter last. */
@RunWith(RobolectricTestRunner.class)
public class AddrBookRulesTest {

    @Test
    public void departmentsInPinyinOrder() {
        // Gson builds the list from JSON, and only sectorName is set on each item.
        List<ItemSector> sectors = new Gson().fromJson("[{\"sectorName\":\"研发部\"},{\"sectorName\":\"财务部\"},{\"sectorName\":\"#临时\"}]",
                new TypeToken<List<ItemSector>>() { }.getType());
        CustomSortUtil.sortSectorData(sectors);
        // 财务部 (cai) comes before 研发部 (yan) in pinyin, and "#临时" sorts last.
        assertEquals("财务部", sectors.get(0).getSectorName());
        assertEquals("研发部", sectors.get(1).getSectorName());
        assertEquals("#临时", sectors.get(2).getSectorName());
        // A name with nothing to sort by gets the "#" key, the same key as names that start
        // without a letter.
        assertEquals("#", CustomSortUtil.sortKey(""));
    }
}
