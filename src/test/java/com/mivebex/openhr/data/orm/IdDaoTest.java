/*
 * Checks three small local tables through their DAOs on the Robolectric application: collected
 * sheet and station ids, followed ids with a status, and the single located-city row.
 * AppTestSupport.server() runs once for the class and AppTestSupport.reset() runs before each
 * test. The assertions expect every test to start with no rows, as the first null check in the
 * location test shows.
 */
package com.mivebex.openhr.data.orm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.mivebex.openhr.AppTestSupport;
import com.mivebex.openhr.mvp.item.ItemConnectId;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** Collected sheets/stations, followed ids and the located city kept on the device. */
@RunWith(RobolectricTestRunner.class)
public class IdDaoTest {
    @BeforeClass
    public static void server() {
        AppTestSupport.server();
    }

    @Before
    public void reset() {
        AppTestSupport.reset();
    }

    @Test
    public void collectedSheetsAndStationsAreKeptApart() throws Exception {
        // insert(status, sheetId, stationId) stores a sheet with station id 0 and, further down, a
        // station with sheet id -1. That is how the number 40 can be both a sheet and a station
        // without the two lookups crossing.
        ShrConnectIdDao dao = new ShrConnectIdDao(RuntimeEnvironment.getApplication());
        // the sheet detail collects (1), un-collects (2) by updating its row
        dao.insert(1, 40, 0);
        assertEquals(1, dao.queryCollectSheetId(40).getFavoriteStatus());
        // updataSheet changes the status of the existing row and adds no second row, so the same
        // lookup now reads 2.
        dao.updataSheet(2, 40, 0);
        assertEquals(2, dao.queryCollectSheetId(40).getFavoriteStatus());
        // The sheet row holds 40 as its sheet id and 0 as its station id, so the station lookup by
        // 40 finds nothing.
        assertNull(dao.queryCollectStationId(40));
        // a station collected from the collection list, then removed there
        ItemConnectId station = new ItemConnectId();
        station.setFavoriteStatus(1);
        station.setSheetId(-1);
        station.setStationId(40);
        // The list form of insert takes prepared items, here station 40 with sheet id -1 and
        // status 1.
        dao.insert(Arrays.asList(station));
        // updataStation matches on the station id, and the sheet row numbered 40 still reads 2
        // afterwards.
        dao.updataStation(2, -1, 40);
        assertEquals(2, dao.queryCollectStationId(40).getFavoriteStatus());
        assertEquals(2, dao.queryCollectSheetId(40).getFavoriteStatus());
        // Deleting station 40 leaves the sheet with the same number in place, and the sheet delete
        // then removes only that row.
        dao.deleteCollectStationId(40);
        assertNull(dao.queryCollectStationId(40));
        assertNotNull(dao.queryCollectSheetId(40));
        dao.deleteCollectSheetId(40);
        assertNull(dao.queryCollectSheetId(40));
        // Row 41 is a sheet and row 42 a station, so the bulk delete is checked on both kinds.
        dao.insert(1, 41, 0);
        dao.insert(1, -1, 42);
        dao.deleteAllCollectId(); // at logout
        assertNull(dao.queryCollectSheetId(41));
        assertNull(dao.queryCollectStationId(42));
    }

    @Test
    public void followedIdsMatchStatusOneOrTwo() throws Exception {
        ShrAttentIdDao dao = new ShrAttentIdDao(RuntimeEnvironment.getApplication());
        // The list form gives both ids the same status, 1.
        dao.insert(Arrays.asList(10, 11), 1);
        dao.insertSimple(12, 2);
        dao.insertSimple(13, 3);
        assertEquals(1, dao.queryForCertainId(10).getStatus());
        assertEquals(2, dao.queryForCertainId(12).getStatus());
        // Id 13 was inserted with status 3, yet the query yields null, because only statuses 1 and
        // 2 count as followed.
        assertNull(dao.queryForCertainId(13));
        dao.insertSimple(11, 2); // one row per id: the status is replaced
        assertEquals(2, dao.queryForCertainId(11).getStatus());
        // Removing id 10 leaves id 11, which came in through the same list insert.
        dao.deleteByAttentId(10);
        assertNull(dao.queryForCertainId(10));
        assertNotNull(dao.queryForCertainId(11));
    }

    @Test
    public void theLocatedCityIsOneRowUnderIdZero() {
        ShrLocationDao dao = new ShrLocationDao(RuntimeEnvironment.getApplication());
        // A fresh table has no row 0, so the query yields null.
        assertNull(dao.queryForCertainId());
        dao.updata(0, 31.2, 121.5); // no row yet: nothing changes
        assertNull(dao.queryForCertainId());
        // Inserting twice under id 0 keeps one row holding the later coordinates: 39.9 and 116.4
        // replace 31.2 and 121.5.
        dao.insertSimple(0, 31.2, 121.5);
        dao.insertSimple(0, 39.9, 116.4);
        ShrLocationId row = dao.queryForCertainId();
        assertEquals(39.9, row.getLat(), 1e-9);
        assertEquals(116.4, row.getLng(), 1e-9);
        // Once row 0 exists, updata changes it in place, and the latitude reads 22.5.
        dao.updata(0, 22.5, 114.1);
        assertEquals(22.5, dao.queryForCertainId().getLat(), 1e-9);
    }
}
