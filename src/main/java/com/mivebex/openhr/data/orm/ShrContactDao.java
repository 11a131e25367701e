/*
 * Reads and writes ShrContact rows through an ORMLite Dao, which is fetched on each call from the
 * DatabaseHelper for the stored Context. Most writes follow one pattern: look the contact up by
 * its unique userId, then either change fields on the found row and update it, or build a new
 * ShrContact and create it. Input comes as ItemContact or ItemInteract items or as loose values,
 * and each method decides which columns its path touches. Every SQLException is caught and
 * printed, so callers get no error signal: writes stop silently and reads return null.
 */
package com.mivebex.openhr.data.orm;

import android.content.Context;

import com.google.gson.Gson;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.mivebex.openhr.mvp.item.ItemContact;
import com.mivebex.openhr.mvp.item.ItemInteract;

import java.sql.SQLException;
import java.util.List;

public class ShrContactDao {

    /**
     * Kept only for getHelper; the class holds no other state between calls.
     */
    private Context context;

    public ShrContactDao(Context context) {
        this.context = context;
    }

    public DatabaseHelper getHelper() {
        return DatabaseHelper.getInstance(context);
    }

    /**
     * 联系人对象
     *
     * @throws SQLException
     */
    public Dao<ShrContact, Integer> getShrContactDao() throws SQLException {
        // Throws SQLException, which every caller in this class catches itself.
        Dao<ShrContact, Integer> dao = getHelper().getDao(ShrContact.class);
        return dao;
    }

    /**
     * 批量更新、插入联系人
     *
     * @param list
     */
    public void insert(List<ItemContact> list) {
        // A single try surrounds the whole loop, so a SQLException on one item skips the remaining
        // items while earlier ones stay written.
        try {
            Dao<ShrContact, Integer> dao = getShrContactDao();
            // A null or empty list writes nothing.
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    ItemContact shrItem = list.get(i);
                    // userId is unique, so at most one row matches; queryForFirst returns null
                    // when none does.
                    ShrContact shrContact = dao.queryBuilder()
                            .where().eq(ShrContact.COLUMN_USER_ID, shrItem.getUserId())
                            .queryForFirst();
                    //更新
                    if (shrContact != null) {
                        // The update copies every ItemContact field except userId, and leaves id
                        // and tempStatus as stored.
                        shrContact.setUserType(shrItem.getUserType());
                        shrContact.setHeadPic(shrItem.getHeadPic());
                        shrContact.setUsername(shrItem.getUsername());
                        shrContact.setNickname(shrItem.getNickname());
                        shrContact.setRealname(shrItem.getRealname());
                        shrContact.setRemarkName(shrItem.getRemarkName());
                        shrContact.setRelationType(shrItem.getRelationType());
                        shrContact.setFriendStatus(shrItem.getFriendStatus());
                        shrContact.setFellowStatus(shrItem.getFellowStatus());
                        shrContact.setMyAttentionStatus(shrItem.getMyAttentionStatus());
                        shrContact.setAttentionMeStatus(shrItem.getAttentionMeStatus());
                        shrContact.setSectorId(shrItem.getSectorId());
                        shrContact.setSectorName(shrItem.getSectorName());
                        dao.update(shrContact);
                    }
                    //创建
                    else {
                        // New rows go through the fourteen-argument constructor, so tempStatus
                        // starts at 0. If the list holds the same userId twice, the first
                        // occurrence creates the row and the second finds it and overwrites it.
                        ShrContact item = new ShrContact(shrItem.getUserId(), shrItem.getUserType(),
                                shrItem.getHeadPic(), shrItem.getUsername(), shrItem.getNickname(),
                                shrItem.getRealname(), shrItem.getRemarkName(), shrItem.getRelationType(),
                                shrItem.getFriendStatus(), shrItem.getFellowStatus(), shrItem.getMyAttentionStatus(),
                                shrItem.getAttentionMeStatus(), shrItem.getSectorId(), shrItem.getSectorName());
                        dao.create(item);
                    }
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加、更新联系人
     *
     * @param shrItem
     */
    public void insert(ItemContact shrItem) {
        // Same upsert as the list version, for one item; a null item writes nothing.
        try {
            Dao<ShrContact, Integer> dao = getShrContactDao();
            if (shrItem != null) {
                ShrContact shrContact = dao.queryBuilder()
                        .where().eq(ShrContact.COLUMN_USER_ID, shrItem.getUserId())
                        .queryForFirst();
                //更新
                if (shrContact != null) {
                    shrContact.setUserType(shrItem.getUserType());
                    shrContact.setHeadPic(shrItem.getHeadPic());
                    shrContact.setUsername(shrItem.getUsername());
                    shrContact.setNickname(shrItem.getNickname());
                    shrContact.setRealname(shrItem.getRealname());
                    shrContact.setRemarkName(shrItem.getRemarkName());
                    shrContact.setRelationType(shrItem.getRelationType());
                    shrContact.setFriendStatus(shrItem.getFriendStatus());
                    shrContact.setFellowStatus(shrItem.getFellowStatus());
                    shrContact.setMyAttentionStatus(shrItem.getMyAttentionStatus());
                    shrContact.setAttentionMeStatus(shrItem.getAttentionMeStatus());
                    shrContact.setSectorId(shrItem.getSectorId());
                    shrContact.setSectorName(shrItem.getSectorName());
                    dao.update(shrContact);
                }
                //创建
                else {
                    ShrContact item = new ShrContact(shrItem.getUserId(), shrItem.getUserType(),
                            shrItem.getHeadPic(), shrItem.getUsername(), shrItem.getNickname(),
                            shrItem.getRealname(), shrItem.getRemarkName(), shrItem.getRelationType(),
                            shrItem.getFriendStatus(), shrItem.getFellowStatus(), shrItem.getMyAttentionStatus(),
                            shrItem.getAttentionMeStatus(), shrItem.getSectorId(), shrItem.getSectorName());
                    dao.create(item);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * IM互动模块批量插入ShrContact表
     *
     * @param list
     */
    public void insertImInteract(List<ItemInteract> list) {
        try {
            Dao<ShrContact, Integer> dao = getShrContactDao();
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    ItemInteract shrItem = list.get(i);
                    // Interaction items carry fewer columns. An existing contact gets only
                    // userType, headPic, nickname and tempStatus replaced, keeping its other
                    // names, statuses and sector.
                    ShrContact shrContact = dao.queryBuilder().where()
                            .eq(ShrContact.COLUMN_USER_ID, shrItem.getUserId())
                            .queryForFirst();
                    //更新
                    if (shrContact != null) {
                        shrContact.setUserType(shrItem.getUserType());
                        shrContact.setHeadPic(shrItem.getHeadPic());
                        shrContact.setNickname(shrItem.getNickname());
                        shrContact.setTempStatus(shrItem.getTempStatus());
                        dao.update(shrContact);
                    }
                    //创建
                    else {
                        // A new contact from an interaction has only these five values set; its
                        // relation and status ints are 0.
                        ShrContact item = new ShrContact(shrItem.getUserId(), shrItem.getUserType(),
                                shrItem.getHeadPic(), shrItem.getNickname(), shrItem.getTempStatus());
                        dao.create(item);
                    }
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改联系人信息
     *
     * @param userId
     * @param headpic
     * @param nickname
     */
    public void updateContact(int userId, String headpic, String nickname, int userType) {
        try {
            Dao<ShrContact, Integer> dao = getShrContactDao();
            // Upserts avatar, nickname and userType only. Other columns of an existing row are
            // kept, and a new row gets the four-argument constructor's defaults.
            ShrContact shrContact = dao.queryBuilder().where()
                    .eq(ShrContact.COLUMN_USER_ID, userId)
                    .queryForFirst();
            //更新
            if (shrContact != null) {
                shrContact.setHeadPic(headpic);
                shrContact.setNickname(nickname);
                shrContact.setUserType(userType);
                dao.update(shrContact);
            }
            //创建
            else {
                ShrContact item = new ShrContact(userId, userType, headpic, nickname);
                dao.create(item);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改自己的头像和昵称
     */
    public void updateMySelfData(int userId, String headPic, String nickName, int userType) {
        // Runs the same lookup and upsert as updateContact.
        try {
            Dao<ShrContact, Integer> dao = getShrContactDao();
            ShrContact shrContact = dao.queryBuilder().where()
                    .eq(ShrContact.COLUMN_USER_ID, userId)
                    .queryForFirst();
            //更新
            if (shrContact != null) {
                shrContact.setHeadPic(headPic);
                shrContact.setNickname(nickName);
                shrContact.setUserType(userType);
                dao.update(shrContact);
            }
            //创建
            else {
                ShrContact item = new ShrContact(userId, userType, headPic, nickName);
                dao.create(item);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 关注用户
     *
     * @param userId
     * @param headpic
     * @param nickname
     */
    public void attendUser(int userId, String headpic, String nickname, int userType) {
        try {
            Dao<ShrContact, Integer> dao = getShrContactDao();
            ShrContact shrContact = dao.queryBuilder().where()
                    .eq(ShrContact.COLUMN_USER_ID, userId)
                    .queryForFirst();
            // For an existing row, attentionMeStatus decides the relation. If it is 1, the row
            // becomes friendStatus 1 and relationType 1; otherwise it becomes relationType 3.
            // Example: attentionMeStatus 0 gives myAttentionStatus 1 and relationType 3, with
            // friendStatus unchanged.
            if (shrContact != null) {
                shrContact.setMyAttentionStatus(1);
                if (shrContact.getAttentionMeStatus() == 1) {
                    shrContact.setFriendStatus(1);
                    shrContact.setRelationType(1);
                } else {
                    shrContact.setRelationType(3);
                }
                shrContact.setHeadPic(headpic);
                shrContact.setNickname(nickname);
                shrContact.setUserType(userType);
                dao.update(shrContact);
            } else {
                // A contact not yet stored is created with myAttentionStatus 1 and relationType 3,
                // and friendStatus, fellowStatus and attentionMeStatus set to 0.
                ShrContact item = new ShrContact(userId, userType, headpic, nickname);
                item.setFriendStatus(0);
                item.setFellowStatus(0);
                item.setMyAttentionStatus(1);
                item.setAttentionMeStatus(0);
                item.setRelationType(3);
                dao.create(item);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消关注用户
     *
     * @param userId
     */
    public void delAttendUser(int userId) {
        // Undoes the follow on an existing row; an unknown userId changes nothing.
        try {
            Dao<ShrContact, Integer> dao = getShrContactDao();
            ShrContact shrContact = dao.queryBuilder().where()
                    .eq(ShrContact.COLUMN_USER_ID, userId)
                    .queryForFirst();
            //更新
            if (shrContact != null) {
                shrContact.setMyAttentionStatus(0);
                // If attentionMeStatus is 1, friendStatus drops to 0 and relationType becomes 4.
                // Otherwise relationType becomes 0 and friendStatus is left as stored.
                if (shrContact.getAttentionMeStatus() == 1) {
                    shrContact.setFriendStatus(0);
                    shrContact.setRelationType(4);
                } else {
                    shrContact.setRelationType(0);
                }
                dao.update(shrContact);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the whole contact row, not just a nickname, or null when no row matches or a
     * SQLException occurs.
     */
    public ShrContact getnickName(String userId) {
        ShrContact shrContact = null;
        // Integer.parseInt runs outside the try, so a null or non-numeric userId throws
        // NumberFormatException to the caller.
        int id = Integer.parseInt(userId);
        try {
            Dao<ShrContact, Integer> dao = getShrContactDao();
            shrContact = dao.queryBuilder().where().eq(ShrContact.COLUMN_USER_ID, id).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return shrContact;
    }

    /**
     * 根据userId查询联系人
     *
     * @param userId
     */
    public ShrContact queryByCertainId(int userId) {
        // Returns the row for userId, or null when it is absent or the query fails.
        ShrContact friend = null;
        try {
            Dao<ShrContact, Integer> dao = getShrContactDao();
            friend = dao.queryBuilder().where().eq(ShrContact.COLUMN_USER_ID, userId).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return friend;
    }

    /**
     * 删除全部联系人
     */
    public void delAllContact() {
        try {
            Dao<ShrContact, Integer> dao = getShrContactDao();
            // A DeleteBuilder without a where clause deletes every row in shr_contact.
            DeleteBuilder<ShrContact, Integer> builder = dao.deleteBuilder();
            builder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据userId查询好友
     *
     * @param userId
     */
    public ShrContact queryFriendById(int userId) {
        // Runs the same query as queryByCertainId. friendStatus is not checked, so rows that are
        // not friends are returned too.
        ShrContact entity = null;
        try {
            Dao<ShrContact, Integer> dao = getShrContactDao();
            entity = dao.queryBuilder().where().eq(ShrContact.COLUMN_USER_ID, userId).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return entity;
    }

    /**
     * 修改好友备注名
     *
     * @param userId
     * @param remarkName
     */
    public void updateFriendRemarkName(int userId, String remarkName) {
        try {
            Dao<ShrContact, Integer> dao = getShrContactDao();
            ShrContact shrContact = dao.queryBuilder().where()
                    .eq(ShrContact.COLUMN_USER_ID, userId)
                    .queryForFirst();
            // Only an existing contact is changed and there is no create path, so a remark for an
            // unknown userId is dropped. An empty remarkName makes getName fall back to the real
            // name or nickname.
            if (shrContact != null) {
                shrContact.setRemarkName(remarkName);
                dao.update(shrContact);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取所有好友（JSON）
     */
    public String getAllRemarkFriend() {
        String strJson = null;
        try {
            Dao<ShrContact, Integer> dao = getShrContactDao();
            // Selects rows with friendStatus 1 and serializes them with Gson. An empty result
            // gives "[]", while a SQLException leaves strJson null.
            List<ShrContact> list = dao.queryBuilder().where().eq(ShrContact.COLUMN_FRIEND_STATUS, 1).query();
            Gson gson = new Gson();
            strJson = gson.toJson(list);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return strJson;
    }

}
