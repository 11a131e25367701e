/*
 * Reads region rows that form a province, city and area tree through their level and parent_id
 * columns, using the database from DatabaseHelper. Provinces are the level-1 rows, and cities and
 * areas are both found as children of a parent id. Failure handling differs by method: queryAll
 * and queryById return null, while the three tree queries return an empty list.
 */
package com.mivebex.openhr.data.orm;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.mivebex.openhr.mvp.item.ItemRegionBean;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ShrRegionDao {

    Context context;
    public ShrRegionDao(Context context){
        this.context=context;
    }

    /**
     * Fetches the shared helper instance on every call rather than keeping one.
     */
    public DatabaseHelper getHelper(){
        return DatabaseHelper.getInstance(context);
    }

    public Dao<ShrRegion, Integer> getShrRegionDao() throws SQLException {
        Dao<ShrRegion, Integer> strDaoOp = getHelper().getDao(ShrRegion.class);
        return strDaoOp;
    }


    public void insert(List<ItemRegionBean>list) throws SQLException {
        getShrRegionDao();
    }

    /**
     * Returns null on failure, unlike the tree queries below, which return an empty list.
     */
    public List<ShrRegion> queryAll(){
        try{
            Dao<ShrRegion, Integer> dao = getShrRegionDao();
            List<ShrRegion> datas=dao.queryForAll();
            return datas;
        }catch (SQLException e){
            e.printStackTrace();
            return null;
        }
    }
    public void query() throws SQLException {
        Dao<ShrRegion, Integer> shrRegionDao=getShrRegionDao();
        shrRegionDao.queryForAll();
    }

    public List<ShrRegion> queryProvince(){
        // Preset to an empty list so the catch branch still returns a non-null value.
        List<ShrRegion> datas=new ArrayList<>();
        try{
            Dao<ShrRegion, Integer> dao = getShrRegionDao();
            datas=dao.queryForEq("level",1);
            return datas;
        }catch (SQLException e){
            e.printStackTrace();
            return datas;
        }

    }

    /**
     * Takes a province id and returns its cities through the same parent_id filter that
     * queryAreaByCity uses.
     */
    public List<ShrRegion> queryCityByPro(int parentId){
        List<ShrRegion> datas=new ArrayList<>();
        try{
            Dao<ShrRegion, Integer> dao = getShrRegionDao();
            datas=dao.queryForEq("parent_id",parentId);
            return datas;
        }catch (SQLException e){
            e.printStackTrace();
            return datas;
        }

    }

    /**
     * Given a city id, the parent_id filter returns that city's areas.
     */
    public List<ShrRegion> queryAreaByCity(int parentId){
        List<ShrRegion> datas=new ArrayList<>();
        try{
            Dao<ShrRegion, Integer> dao = getShrRegionDao();
            datas=dao.queryForEq("parent_id",parentId);
            return datas;
        }catch (SQLException e){
            e.printStackTrace();
            return datas;
        }
    }

    /**
     * queryForEq yields a list, and the first element is taken. The method returns null when no
     * row matches or the query throws.
     */
    public ShrRegion queryById(int id){
        try{
            Dao<ShrRegion, Integer> dao = getShrRegionDao();
            List<ShrRegion> datas=dao.queryForEq("id",id);
            if(null!=datas&&datas.size()>0){
                return datas.get(0);
            }
        }catch (SQLException e){
            e.printStackTrace();
        }
        return null;
    }

    public void update() throws SQLException {
        getShrRegionDao();
    }

    public void delete() throws SQLException {
        getShrRegionDao();
    }
}
