/*
 * Reads industry rows from the database that DatabaseHelper.getInstance(context) supplies, asking
 * the helper for a Dao on every call. Callers can load all rows, one by id, the top-level rows or
 * the children of one parent, which lets a picker fill one level after another. Failures are only
 * printed: queryAll and query then return null, while the two level queries return an empty list.
 */
package com.mivebex.openhr.data.orm;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ShrIndustryDao {

    Context context;
    public ShrIndustryDao(Context context){
    this.context=context;
        }
    /**
     * Asks DatabaseHelper for its instance on every call; this class keeps no helper of its own.
     */
    public DatabaseHelper getHelper(){
        return DatabaseHelper.getInstance(context);
    }
    public Dao<ShrIndustry, Integer> getShrIndustryDao() throws SQLException {
        Dao<ShrIndustry, Integer> strDaoOp = getHelper().getDao(ShrIndustry.class);
        return strDaoOp;
    }


    public List<ShrIndustry> queryAll(){
        try{
            Dao<ShrIndustry, Integer> dao = getShrIndustryDao();
            List<ShrIndustry> datas=dao.queryForAll();
            return datas;
        }catch (SQLException e){
            e.printStackTrace();
            return null;
        }
    }

    public ShrIndustry query(int industryId){
        try{
            Dao<ShrIndustry, Integer> dao = getShrIndustryDao();
            // queryForFirst returns null when no row has this id, the same value returned on
            // failure.
            return dao.queryBuilder().where().eq("id", industryId).queryForFirst();
        }catch (SQLException e){
            e.printStackTrace();
            return null;
        }
    }

    public List<ShrIndustry> queryLevel1(){
        // Starts as an empty list so that the catch branch returns a non-null value.
        List<ShrIndustry> datas=new ArrayList<>();
        try{
            Dao<ShrIndustry, Integer> dao = getShrIndustryDao();
            datas=dao.queryBuilder().where().eq("level", 1).query();
            return datas;
        }catch (SQLException e){
            e.printStackTrace();
            return datas;
        }

    }

    public List<ShrIndustry> queryLevel2ByParentId(int parentId){
        List<ShrIndustry> datas=new ArrayList<>();
        try{
            Dao<ShrIndustry, Integer> dao = getShrIndustryDao();
            // Only parent_id is filtered, so passing a level-1 id yields its child rows.
            datas=dao.queryBuilder().where().eq("parent_id", parentId).query();
            return datas;
        }catch (SQLException e){
            e.printStackTrace();
            return datas;
        }

    }
}
