/*
 * Reads job-position rows that form a three-level tree through their level and parent_id columns.
 * A picker starts from the level-1 rows, then asks for children by parent id, and a keyword search
 * looks only among level-3 rows. Every method returns null on SQLException, and the search also
 * returns null for an empty key, so callers must check for null.
 */
package com.mivebex.openhr.data.orm;

import android.content.Context;
import android.text.TextUtils;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class ShrPositionDao {
    private Context context;
    public ShrPositionDao(Context context){
        this.context=context;
    }

    public DatabaseHelper getHelper(){
        return DatabaseHelper.getInstance(context);
    }

    public Dao<ShrPosition, Integer> getShrPositionDao() throws SQLException {
        Dao<ShrPosition, Integer> strDaoOp = getHelper().getDao(ShrPosition.class);
        return strDaoOp;
    }


    public ShrPosition query(int level3Id){
        try{
            Dao<ShrPosition, Integer> dao = getShrPositionDao();
            // queryForFirst returns null when no row has this id.
            return dao.queryBuilder().where().eq(COLUMN_NAME_ID, level3Id).queryForFirst();
        }catch (SQLException e){
            e.printStackTrace();
            return null;
        }
    }

    public List<ShrPosition> queryAll(){
        try{
            Dao<ShrPosition, Integer> dao = getShrPositionDao();
            List<ShrPosition> datas=dao.queryForAll();
            return datas;
        }catch (SQLException e){
            e.printStackTrace();
            return null;
        }
    }

    public List<ShrPosition> queryAllLevel1(){
        try{
            Dao<ShrPosition, Integer> dao = getShrPositionDao();
            // queryForEq builds a single equality condition on the level column.
            List<ShrPosition> datas=dao.queryForEq(COLUMN_NAME_LEVEL,1);
            return datas;
        }catch (SQLException e){
            e.printStackTrace();
            return null;
        }
    }
    /**
     * Filters on parent_id alone, so the level of the rows returned follows from the level of the
     * id passed in.
     */
    public List<ShrPosition> queryLevel2ByLevel1Id(int parentId){
        try{
            Dao<ShrPosition, Integer> dao = getShrPositionDao();
            List<ShrPosition> datas=dao.queryForEq(COLUMN_NAME_PARENTID,parentId);
            return datas;
        }catch (SQLException e){
            e.printStackTrace();
            return null;
        }
    }
    /**
     * Runs the same parent_id query as queryLevel2ByLevel1Id; only the id the caller passes
     * differs.
     */
    public List<ShrPosition> queryLevel3ByLevel2Id(int parentId){
        try{
            Dao<ShrPosition, Integer> dao = getShrPositionDao();
            List<ShrPosition> datas=dao.queryForEq(COLUMN_NAME_PARENTID,parentId);
            return datas;
        }catch (SQLException e){
            e.printStackTrace();
            return null;
        }
    }

    public List<ShrPosition> queryByKeywordSearch(String key){
        // A null or empty key returns null without querying.
        if(!TextUtils.isEmpty(key)){
            try{
                Dao<ShrPosition, Integer> dao = getShrPositionDao();
                // For key "dev" this selects rows where level = 3 and name LIKE '%dev%'; a % or _
                // typed in the key acts as a LIKE wildcard.
                List<ShrPosition> datas=dao.queryBuilder().where().eq(COLUMN_NAME_LEVEL,3).and().like(COLUMN_NAME_POSTION,"%"+key+"%").query();
                return datas;
            }catch (SQLException e){
                e.printStackTrace();
                return null;
            }
        }else {
            return null;
        }
    }

    /**
     * These strings must match the column names declared on ShrPosition, or the queries fail with
     * SQLException.
     */
    private static final String COLUMN_NAME_LEVEL="level";
    private static final String COLUMN_NAME_ID="id";
    private static final String COLUMN_NAME_PARENTID="parent_id";
    private static final String COLUMN_NAME_POSTION="name";
}
