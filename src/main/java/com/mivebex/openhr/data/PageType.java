package com.mivebex.openhr.data;

import android.content.Context;
import android.text.TextUtils;

import com.mivebex.openhr.R;
import com.mivebex.openhr.data.orm.ShrConnectId;
import com.mivebex.openhr.data.orm.ShrConnectIdDao;
import com.mivebex.openhr.home.index.adapter.MyMultiRecAdapter;
import com.mivebex.openhr.home.index.multitem.ItemKindCircle;
import com.mivebex.openhr.home.index.multitem.ItemKindCompany;
import com.mivebex.openhr.home.index.multitem.ItemKindNewsArticle;
import com.mivebex.openhr.home.index.multitem.ItemKindNewsDynamic;
import com.mivebex.openhr.home.index.multitem.ItemKindResume;
import com.mivebex.openhr.home.index.multitem.ItemKindStation;
import com.mivebex.openhr.home.index.multitem.ItemKindTalent;
import com.mivebex.openhr.home.index.multitem.ItemKindTalentInterested;
import com.mivebex.openhr.home.index.multitem.ItemShareFactory;
import com.mivebex.openhr.home.index.multitem.ItemSharingInfo;
import com.mivebex.openhr.home.mine.multitem.ItemCollectArticle;
import com.mivebex.openhr.home.mine.multitem.ItemCollectDynamic;
import com.mivebex.openhr.mvp.item.ItemInfoShare;
import com.mivebex.openhr.utils.EmojiUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import xyz.zpayh.adapter.IMultiItem;

/**
 * 信息类型
 */
public class PageType {
    /**
     * Codes compared against ItemInfoShare.getInfoType(). Codes 1 to 6 have no case in
     * getTypeTitle or getTypePic, so they get a null title and the default personal icon. Of
     * these, only 4 and 5 are rendered by getMultiDataByType; entries typed 1, 2, 3 or 6 produce
     * no item there.
     */
    public static final int FOLLOW_TYPE = 1;        //关注动态
    public static final int RECOMMEND_TYPE = 2;     //推荐文章
    public static final int POPULAR_TYPE = 3;       //热门动态
    public static final int PERSON_OF_ABILITY_TYPE = 4; //知名才人
    public static final int JOB_HUNTING_TYPE = 5;       //最新求职
    public static final int CIRCLE_TYPE = 6;        //关注圈子

    public static final int NEW_PEOPLE = 7;         //新人
    public static final int NEW_ENTERPRISE = 8;     //新单位
    public static final int INTERESTED_PEOPLE = 9;  //你可能感兴趣的人选
    public static final int INTERESTED_ENTERPRISES = 10;    //你可能感兴趣的企业
    public static final int SUITABLE_POSITION = 11;     //适合你的职位
    public static final int SUITABLE_TALENTS = 12;      //适合你选取的人才
    public static final int POTENTIAL_ACQUAINTANCES = 13;   //你的潜在熟人
    public static final int HOT_PERSON = 14;        //热门人才
    public static final int HOT_COMPANY = 15;       //热门企业
    public static final int HOT_POSTS = 16;         //热门职位
    public static final int HOT_JOB_WANTED = 17;    //热门求职
    public static final int LOOK_AROUND = 18;       //找找周围

    public static final int TALENTS_NEARBY = 19;    //周边人才
    public static final int ENTERPRISES_NEARBY = 20;    //周边企业
    public static final int RECRUITMENT_NEARBY = 21;    //周边招聘
    public static final int JOBS_NEARBY = 22;       //周边职位

    public static final int CIRCLE_OF_CONCERN = 23;     //关注圈子

    public static final int HOT_DYNAMIC = 24;       //热门动态

    public static final int RECOMMEND_DYNAMIC = 25;     //推荐文章

    /**
     * Each _LOGOUT code resolves to the same title as its logged-in counterpart in getTypeTitle
     * and uses the same item classes in getMultiDataByType; only the code value differs.
     */
    public static final int HOT_DYNAMIC_LOGOUT = 26;        //未登录:热门动态
    public static final int RECOMMEND_DYNAMIC_LOGOUT = 27;  //未登录:推荐文章

    public static final int RECOMMEND_CIRCLE = 28;   //推荐圈子
    public static final int HOT_CIRCLE = 29;        //热门圈子
    public static final int HOT_CIRCLE_LOGOUT = 30; //未登录:热门圈子

    /**
     * 数据类型
     */
    private class DataType {
        /**
         * Sub-kinds read from ItemInfoShare.getDataType(), used only for LOOK_AROUND entries.
         * getItemByDataType maps 1 to a talent item, 2 to a company item, 3 to a resume item and 4
         * to a station item; any other value yields no item.
         */
        public static final int PERSONAL = 0x01;
        public static final int ENTERPRISE = 0x02;
        public static final int JOB_WANTED = 0x03;
        public static final int RECRUIT = 0x04;
    }

    /**
     * 获取标题文字
     * @param type
     * @param context
     * @return
     */
    public static String getTypeTitle(int type, Context context) {
        // Each code resolves to a string resource through the given Context. The hot and recommend
        // dynamic codes share resources with their logout variants, as do the two hot circle
        // codes.
        switch (type) {
            case NEW_PEOPLE:
                return context.getString(R.string.str_new_people);
            case NEW_ENTERPRISE:
                return context.getString(R.string.str_new_enterprise);
            case INTERESTED_PEOPLE:
                return context.getString(R.string.str_may_inted_person);
            case INTERESTED_ENTERPRISES:
                return context.getString(R.string.str_may_inted_company);
            case SUITABLE_POSITION:
                return context.getString(R.string.str_may_suit_career);
            case SUITABLE_TALENTS:
                return context.getString(R.string.str_may_suit_talent);
            case POTENTIAL_ACQUAINTANCES:
                return context.getString(R.string.str_may_known_person);
            case HOT_PERSON:
                return context.getString(R.string.str_hot_person);
            case HOT_COMPANY:
                return context.getString(R.string.str_hot_enterprise);
            case HOT_POSTS:
                return context.getString(R.string.str_hot_posts);
            case HOT_JOB_WANTED:
                return context.getString(R.string.str_hot_finder);
            case LOOK_AROUND:
                return context.getString(R.string.str_look_around);
            case TALENTS_NEARBY:
                return context.getString(R.string.str_talent_nearby);
            case ENTERPRISES_NEARBY:
                return context.getString(R.string.str_enterprise_nearby);
            case RECRUITMENT_NEARBY:
                return context.getString(R.string.str_recruitment_nearby);
            case JOBS_NEARBY:
                return context.getString(R.string.str_jobs_nearby);
            case CIRCLE_OF_CONCERN:
                return context.getString(R.string.str_circle_of_concern);
            case HOT_DYNAMIC:
                return context.getString(R.string.str_hot_dynamic);
            case RECOMMEND_DYNAMIC:
                return context.getString(R.string.str_recommend_dynamic);
            case HOT_DYNAMIC_LOGOUT:
                return context.getString(R.string.str_hot_dynamic);
            case RECOMMEND_DYNAMIC_LOGOUT:
                return context.getString(R.string.str_recommend_dynamic);
            case RECOMMEND_CIRCLE:
                return context.getString(R.string.str_recommend_circle);
            case HOT_CIRCLE:
                return context.getString(R.string.str_hot_circle);
            case HOT_CIRCLE_LOGOUT:
                return context.getString(R.string.str_hot_circle);
        }
        // Codes 1 to 6, PERSON_OF_ABILITY_TYPE included, and any unknown code reach this line, so
        // a caller that displays the result has to cope with null.
        return null;
    }

    /**
     * @param list
     * @param context
     * @description 根据信息infoType填入单类型或混排数据
     */
    public static List<IMultiItem> getMultiDataByType(List<ItemInfoShare> list,
                                                      Context context,
                                                      MyMultiRecAdapter myMultiRecAdapter,
                                                      boolean istop) {
        // Normally one output item per input entry, with two exceptions. A run of circle entries
        // collapses into a single item, and entries whose infoType or msgType has no case are
        // dropped. The result can therefore be shorter than list.
        List<IMultiItem> multiItems = new ArrayList<>();
        // Holds the previous entry's infoType. Because it starts at -1, which matches no constant,
        // the first entry is always a head. Example: types [5, 5, 3] give isHead true, false,
        // true.
        int infoType = -1;
        // One DAO per call, shared by every favorite lookup in the loop below.
        ShrConnectIdDao shrConnectIdDao = new ShrConnectIdDao(context);
        ShrConnectId shrConnectId = null;
        // Gathers consecutive circle entries. When their run ends, the list is handed to
        // ItemKindCircle and replaced with a fresh one, so each circle item owns its own list.
        List<ItemInfoShare> circleList = new ArrayList<>();

        for (int pos = 0; pos < list.size(); pos++) {
            ItemInfoShare data = list.get(pos);
            int infoType1 = data.getInfoType();
            boolean isHead = true;
            if (infoType1 != infoType) {
                isHead = true;
            } else {
                isHead = false;
            }
            infoType = data.getInfoType();
            switch (infoType) {
                //简历
                case PERSON_OF_ABILITY_TYPE:
                case JOBS_NEARBY:
                case HOT_JOB_WANTED:
                case SUITABLE_TALENTS:
                    // The favorite lookup runs only when logged in and is keyed by sheet id. A
                    // found row's status is written into the caller's ItemInfoShare. On
                    // SQLException the stack trace is printed and the loop carries on.
                    if (ConstantData.getIsLogin()) {
                        try {
                            shrConnectId = shrConnectIdDao.queryCollectSheetId(data.getSheetId());
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                        if (shrConnectId != null) {
                            data.setFavoriteStatus(shrConnectId.getFavoriteStatus());
                        }
                    }
                    boolean resumeType = true;
                    // The last constructor flag is false only for list position 0 while istop is
                    // set; every other resume item gets true. The same rule repeats in the other
                    // branches, except the circle and LOOK_AROUND ones.
                    if (istop && pos == 0) {
                        resumeType = false;
                    }
                    multiItems.add(new ItemKindResume(context, data, isHead, resumeType));
                    break;

                //职位
                case HOT_POSTS:
                case RECRUITMENT_NEARBY:
                case SUITABLE_POSITION:
                case JOB_HUNTING_TYPE:
                    if (ConstantData.getIsLogin()) {
                        try {
                            // Same lookup as in the resume branch, but keyed by station id through
                            // queryCollectStationId.
                            shrConnectId = shrConnectIdDao.queryCollectStationId(data.getStationId());
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                        if (shrConnectId != null) {
                            data.setFavoriteStatus(shrConnectId.getFavoriteStatus());
                        }
                    }
                    boolean stationType = true;
                    if (istop && pos == 0) {
                        stationType = false;
                    }
                    // The fifth argument is false here; in this file only addFworkData passes
                    // true.
                    multiItems.add(new ItemKindStation(context, data, isHead, stationType, false));
                    break;

                //企业
                case NEW_ENTERPRISE:
                case INTERESTED_ENTERPRISES:
                case HOT_COMPANY:
                case ENTERPRISES_NEARBY:
                    boolean companyType = true;
                    if (istop && pos == 0) {
                        companyType = false;
                    }
                    multiItems.add(new ItemKindCompany(context, data, isHead, companyType));
                    break;

                //人才
                case NEW_PEOPLE:
                case HOT_PERSON:
                case TALENTS_NEARBY:
                    boolean talentType = true;
                    if (istop && pos == 0) {
                        talentType = false;
                    }
                    multiItems.add(new ItemKindTalent(context, data, isHead, talentType));
                    break;
                case INTERESTED_PEOPLE://可能感兴趣的人
                case POTENTIAL_ACQUAINTANCES://潜在熟人
                    // TextUtils.isEmpty covers both null and empty, so emojiRecovery only sees a
                    // non-empty introduction. Its result overwrites the field on the caller's
                    // entry.
                    if (!TextUtils.isEmpty(data.getIntroduction())) {
                        data.setIntroduction(EmojiUtil.emojiRecovery(data.getIntroduction()));
                    }
                    boolean InterestType = true;
                    if (istop && pos == 0) {
                        InterestType = false;
                    }
                    multiItems.add(new ItemKindTalentInterested(context, data, isHead, InterestType));
                    break;

                //圈子
                case CIRCLE_OF_CONCERN:
                case HOT_CIRCLE:
                case HOT_CIRCLE_LOGOUT:
                case RECOMMEND_CIRCLE:
                    // Circle entries add no item of their own and receive no isHead. They are
                    // buffered until the next entry has another infoType or the list ends.
                    // Example: types [23, 23, 24] yield one ItemKindCircle holding both type-23
                    // entries, added at pos 1, and the type-24 entry is then rendered as a
                    // dynamic. Adjacent runs of two different circle codes, such as 28 then 29,
                    // give two circle items.
                    circleList.add(data);
                    boolean addHot = false;
                    // The end-of-list test comes first so that list.get(pos + 1) is never read
                    // past the last index.
                    if (pos == (list.size() - 1)) {
                        addHot = true;
                    } else if (data.getInfoType() != (list.get(pos + 1).getInfoType())) {
                        addHot = true;
                    }
                    //在最后一个circle处显示圈子列表
                    if (addHot) {
                        boolean circleType = true;
                        // Tests the output size instead of pos because the circle item is only
                        // added at the last entry of its run. Example: with istop and types [23,
                        // 23], pos is 1 but multiItems is still empty, so the flag is false.
                        if (istop && multiItems.size() == 0) {
                            circleType = false;
                        }
                        multiItems.add(new ItemKindCircle(context, circleList, circleType));
                        circleList = new ArrayList<>();
                    }
                    break;

                case LOOK_AROUND://找找周围
                    // LOOK_AROUND entries are dispatched on dataType. A null result for an unknown
                    // dataType is skipped. istop has no effect here, because getItemByDataType
                    // always passes true.
                    IMultiItem item=getItemByDataType(data,context,isHead);
                    if(item!=null){
                        multiItems.add(item);
                    }
                    break;

                case HOT_DYNAMIC:
                case RECOMMEND_DYNAMIC:
                case HOT_DYNAMIC_LOGOUT:
                case RECOMMEND_DYNAMIC_LOGOUT:
                    // Only msgType 0 and 1 produce items. infoType has already been updated, so
                    // after a dropped entry the next entry of the same type is still not marked as
                    // a head.
                    if (data.getMsgType() == 0) {
                        boolean infoType4 = true;
                        if (istop && pos == 0) {
                            infoType4 = false;
                        }
                        multiItems.add(new ItemKindNewsDynamic(context, data, isHead, myMultiRecAdapter, infoType4));
                    } else if (data.getMsgType() == 1) {
                        boolean infoType5 = true;
                        if (istop && pos == 0) {
                            infoType5 = false;
                        }
                        multiItems.add(new ItemKindNewsArticle(context, data, isHead, myMultiRecAdapter, infoType5));
                    }
                    break;
            }

        }
        return multiItems;
    }

    /**
     * 组装找找周围里的格式
     *
     * @param data
     * @param context
     * @param isHead
     * @return
     */
    private static IMultiItem getItemByDataType(ItemInfoShare data, Context context, boolean isHead) {
        // A new ShrConnectIdDao is constructed for each LOOK_AROUND entry, separate from the
        // caller's one.
        ShrConnectIdDao shrConnectIdDao = new ShrConnectIdDao(context);
        ShrConnectId shrConnectId = null;

        int dataType=data.getDataType();
        switch (dataType){
            case DataType.PERSONAL:
                return new ItemKindTalent(context, data, isHead, true);
            case DataType.ENTERPRISE:
                return new ItemKindCompany(context, data, isHead, true);
            case DataType.JOB_WANTED:
                // The favorite lookup mirrors getMultiDataByType: it runs only when logged in, and
                // SQL failures are printed and ignored.
                if (ConstantData.getIsLogin()) {
                    try {
                        shrConnectId = shrConnectIdDao.queryCollectSheetId(data.getSheetId());
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                    if (shrConnectId != null) {
                        data.setFavoriteStatus(shrConnectId.getFavoriteStatus());
                    }
                }
                return new ItemKindResume(context, data, isHead, true);
            case DataType.RECRUIT:
                if (ConstantData.getIsLogin()) {
                    try {
                        shrConnectId = shrConnectIdDao.queryCollectStationId(data.getStationId());
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                    if (shrConnectId != null) {
                        data.setFavoriteStatus(shrConnectId.getFavoriteStatus());
                    }
                }
                // Unlike the main feed, items built here always get true for the layout flag, and
                // the station item's fifth argument is false.
                return new ItemKindStation(context, data, isHead, true, false);
        }
        return null;
    }

    /**
     * 个人中心-职位是我关注的
     *
     * @param list
     * @param context
     * @return
     */
    public static List<IMultiItem> addFworkData(List<ItemInfoShare> list, Context context, boolean istop) {
        // Treats every entry as a station. isHead is always false, the fifth ItemKindStation
        // argument is true, and the favorite status is refreshed by station id when logged in.
        // When logged in, a null element throws NullPointerException at getStationId().
        List<IMultiItem> multiItems = new ArrayList<>();
        ShrConnectIdDao shrConnectIdDao = new ShrConnectIdDao(context);
        ShrConnectId shrConnectId = null;
        boolean type = true;
        // Exactly one item is added per input element, so the output size equals list.size().
        for (int i = 0; i < list.size(); i++) {
            ItemInfoShare data = list.get(i);
            if (ConstantData.getIsLogin()) {
                try {
                    shrConnectId = shrConnectIdDao.queryCollectStationId(data.getStationId());
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                if (shrConnectId != null) {
                    data.setFavoriteStatus(shrConnectId.getFavoriteStatus());
                }
            }
            type = true;
            if (istop && i == 0) {
                type = false;
            }
            multiItems.add(new ItemKindStation(context, data, false, type, true));
        }
        return multiItems;
    }

    /**
     * 个人中心-人才是我关注的
     *
     * @param list
     * @param context
     * @return
     */
    public static List<IMultiItem> addFtalentData(List<ItemInfoShare> list, Context context, boolean istop) {
        // Resume counterpart of addFworkData. The lookup is by sheet id, and the five-argument
        // ItemKindResume constructor is called with true as its extra argument. One item is
        // produced per element.
        List<IMultiItem> multiItems = new ArrayList<>();
        ShrConnectIdDao shrConnectIdDao = new ShrConnectIdDao(context);
        ShrConnectId shrConnectId = null;
        boolean type = true;
        for (int i = 0; i < list.size(); i++) {
            ItemInfoShare data = list.get(i);
            if (ConstantData.getIsLogin()) {
                try {
                    shrConnectId = shrConnectIdDao.queryCollectSheetId(data.getSheetId());
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                if (shrConnectId != null) {
                    data.setFavoriteStatus(shrConnectId.getFavoriteStatus());
                }
            }
            type = true;
            if (istop && i == 0) {
                type = false;
            }
            multiItems.add(new ItemKindResume(context, data, false, type, true));
        }
        return multiItems;
    }

    /**
     * 个人中心-关注里的简历、职位、文章和动态
     *
     * @param list
     * @param context
     * @param myMultiRecAdapter
     * @return
     */
    public static List<IMultiItem> genAttentData(List<ItemInfoShare> list, Context context, MyMultiRecAdapter myMultiRecAdapter, boolean istop) {
        List<IMultiItem> multiItems = new ArrayList<>();
        // No favorite lookup is done here, and null entries are skipped.
        for (int i = 0; i < list.size(); i++) {
            ItemInfoShare data = list.get(i);
            if (data == null) {
                continue;
            }
            // The kind is chosen by precedence. A non-zero sheet id wins over a station id, and
            // msgType is consulted only when both ids are 0. Example: sheetId 7 with stationId 3
            // gives a resume item; both ids 0 with msgType 2 gives nothing.
            if (data.getSheetId() != 0) { //如果有简历ID，则按简历处理
                boolean type = true;
                // The flag follows the input index i, not the output position. If entry 0 is null
                // or dropped, no item receives false; the same holds in genOthersData and
                // genCollectData.
                if (istop && i == 0) {
                    type = false;
                }
                multiItems.add(new ItemKindResume(context, data, false, type));
            } else if (data.getStationId() != 0) { //如果有职位ID，则按职位处理
                boolean type = true;
                if (istop && i == 0) {
                    type = false;
                }
                multiItems.add(new ItemKindStation(context, data, false, type, false));
            } else if (data.getMsgType() == 0) {
                boolean type = true;
                if (istop && i == 0) {
                    type = false;
                }
                multiItems.add(new ItemKindNewsDynamic(context, data, false, myMultiRecAdapter, type));
            } else if (data.getMsgType() == 1) {
                boolean type = true;
                if (istop && i == 0) {
                    type = false;
                }
                multiItems.add(new ItemKindNewsArticle(context, data, false, myMultiRecAdapter, type));
            }
        }
        return multiItems;
    }

    /**
     * 个人中心-关注里的关注动态
     *
     * @param list
     * @param context
     * @param myMultiRecAdapter
     * @return
     */
    public static List<IMultiItem> genOthersData(List<ItemInfoShare> list, Context context, MyMultiRecAdapter myMultiRecAdapter, boolean istop) {
        List<IMultiItem> multiItems = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ItemInfoShare data = list.get(i);
            if (data == null) {
                continue;
            }
            // Only dynamics and articles are built, using the same classes as the main feed but
            // never as heads. Other msgType values and null entries produce nothing.
            if (data.getMsgType() == 0) {
                boolean type = true;
                if (istop && i == 0) {
                    type = false;
                }
                multiItems.add(new ItemKindNewsDynamic(context, data, false, myMultiRecAdapter, type));
            } else if (data.getMsgType() == 1) {
                boolean type = true;
                if (istop && i == 0) {
                    type = false;
                }
                multiItems.add(new ItemKindNewsArticle(context, data, false, myMultiRecAdapter, type));
            }
        }
        return multiItems;
    }

    /**
     * 个人中心-共享里的分享
     *
     * @param list
     * @param context
     * @return
     */
    public static List<IMultiItem> geSharingData(List<ItemSharingInfo> list, Context context, boolean istop) {
        List<IMultiItem> multiItems = new ArrayList<>();
        // Each sharing entry becomes one ItemShareFactory. There is no null check and no head
        // flag.
        for (int i = 0; i < list.size(); i++) {
            ItemSharingInfo data = list.get(i);
            boolean type = true;
            if (istop && i == 0) {
                type = false;
            }
            multiItems.add(new ItemShareFactory(context, data, type));
        }
        return multiItems;
    }

    /**
     * 个人中心-收藏里的文章和动态
     *
     * @param list
     * @param context
     * @param myMultiRecAdapter
     * @return
     */
    public static List<IMultiItem> genCollectData(List<ItemInfoShare> list, Context context, MyMultiRecAdapter myMultiRecAdapter, boolean istop) {
        List<IMultiItem> multiItems = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ItemInfoShare data = list.get(i);
            if (data == null) {
                continue;
            }
            // Collected entries use the ItemCollect* classes, which take no isHead argument. A
            // msgType other than 0 or 1 is dropped.
            if (data.getMsgType() == 0) {
                boolean type = true;
                if (istop && i == 0) {
                    type = false;
                }
                multiItems.add(new ItemCollectDynamic(context, data, myMultiRecAdapter, type));
            } else if (data.getMsgType() == 1) {
                boolean type = true;
                if (istop && i == 0) {
                    type = false;
                }
                multiItems.add(new ItemCollectArticle(context, data, myMultiRecAdapter, type));
            }
        }
        return multiItems;
    }

    /**
     * infoType转MultiItem Kind
     *
     * @param infoType
     * @return
     */
    public static int getKindByInfoType(int infoType) {
        // Groups codes by the item family that getMultiDataByType renders them with. 1 covers the
        // talent and talent-interested types, and 2 the four company types. Anything else,
        // including resume, station and circle codes, gives -1.
        switch (infoType) {
            case NEW_PEOPLE:
            case INTERESTED_PEOPLE:
            case POTENTIAL_ACQUAINTANCES:
            case HOT_PERSON:
            case TALENTS_NEARBY:
                return 1;
            case NEW_ENTERPRISE:
            case INTERESTED_ENTERPRISES:
            case HOT_COMPANY:
            case ENTERPRISES_NEARBY:
                return 2;
        }
        return -1;
    }

    /**
     * 根据不同类型取图片
     * @param type
     * @return
     */
    public static int getTypePic(int type) {
        // Only the codes from NEW_PEOPLE to JOBS_NEARBY have explicit cases, and each returns
        // either the personal or the enterprise default drawable.
        switch (type) {
            case NEW_PEOPLE:
                return R.drawable.default_personal_icon;
            case NEW_ENTERPRISE:
                return R.drawable.default_enterprise_icon;
            case INTERESTED_PEOPLE:
                return R.drawable.default_personal_icon;
            case INTERESTED_ENTERPRISES:
                return R.drawable.default_enterprise_icon;
            case SUITABLE_POSITION:
                return R.drawable.default_enterprise_icon;
            case SUITABLE_TALENTS:
                return R.drawable.default_personal_icon;
            case POTENTIAL_ACQUAINTANCES:
                return R.drawable.default_personal_icon;
            case HOT_PERSON:
                return R.drawable.default_personal_icon;
            case HOT_COMPANY:
                return R.drawable.default_enterprise_icon;
            case HOT_POSTS:
                return R.drawable.default_enterprise_icon;
            case HOT_JOB_WANTED:
                return R.drawable.default_personal_icon;
            case LOOK_AROUND:
                return R.drawable.default_personal_icon;
            case TALENTS_NEARBY:
                return R.drawable.default_personal_icon;
            case ENTERPRISES_NEARBY:
                return R.drawable.default_enterprise_icon;
            case RECRUITMENT_NEARBY:
                return R.drawable.default_enterprise_icon;
            case JOBS_NEARBY:
                return R.drawable.default_personal_icon;
        }

        // Circle codes, dynamic codes, codes 1 to 6 and unknown codes all fall back to the
        // personal icon.
        return R.drawable.default_personal_icon;
    }
}
