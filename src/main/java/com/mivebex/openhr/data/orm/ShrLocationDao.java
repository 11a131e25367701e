/*
 * Stores and reads ShrLocationId rows, each pairing a location id with a latitude and longitude,
 * in the database from DatabaseHelper. insert writes one row per city id with shared coordinates,
 * insertSimple creates or overwrites a single row, updata overwrites an existing one and
 * queryForCertainId reads the row with id 0. Only insert passes SQLException on to its caller; the
 * others print it and carry on.
 */
package com.mivebex.openhr.data.orm;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class ShrLocationDao {
    private Context context;
    public ShrLocationDao(Context context){
        this.context=context;
    }

    public DatabaseHelper getHelper(){
        return DatabaseHelper.getInstance(context);
    }

    public Dao<ShrLocationId, Integer> getShrLocationIdDao() throws SQLException {
        Dao<ShrLocationId, Integer> shrLocationIdDao = getHelper().getDao(ShrLocationId.class);
        return shrLocationIdDao;
    }


    /**
     * A null or empty list writes nothing. Each row is its own create call, so rows written before
     * a failing one are not undone here.
     */
    public void insert(List<Integer>cityIds,Double lat,Double lng) throws SQLException {
       Dao<ShrLocationId, Integer>dao=getShrLocationIdDao();

        if(null!=cityIds&&cityIds.size()>0){
            for (int i=0;i<cityIds.size();i++){
                // Every row gets the same lat and lng; only the city id differs.
                ShrLocationId locationId=new ShrLocationId(cityIds.get(i),lat,lng);
                dao.create(locationId);
            }
        }
    }

    public void insertSimple(Integer locationId,Double lat,Double lng){
        ShrLocationId id=new ShrLocationId(locationId,lat,lng);
        try {
            Dao<ShrLocationId, Integer>dao=getShrLocationIdDao();
            // createOrUpdate updates when a row with the object's id already exists and creates
            // one otherwise.
            dao.createOrUpdate(id);

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void updata(Integer locationId,Double lat,Double lng){
        ShrLocationId id=new ShrLocationId(locationId,lat,lng);
        try {
            Dao<ShrLocationId, Integer>dao=getShrLocationIdDao();
            // update changes no rows when no row matches the id; the returned count is ignored.
            dao.update(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public ShrLocationId queryForCertainId(){
        ShrLocationId locationId=null;
        try {
            Dao<ShrLocationId, Integer>dao=getShrLocationIdDao();
            // Reads the row whose id is 0. Returns null when no such row exists or when the query
            // throws, because the exception is only printed.
            locationId =dao.queryForId(0);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return locationId;
    }

    private static final String LOCATION_ID="location_id";
    private static final String LAT="lat";
    private static final String LNG="lng";

}
