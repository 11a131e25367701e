/* Part of the stand-in for the app's HR backend: the index tab (feeds, search, job posts, job-seeking sheets, circles). */
package com.mivebex.openhr.server.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mivebex.openhr.server.HrServer;
import com.mivebex.openhr.server.RecordStore;
import com.mivebex.openhr.server.Reply;
import com.mivebex.openhr.server.Req;
import com.mivebex.openhr.server.Routes;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The index tab: job posts ("station", published by companies) and job-seeking sheets
 * ({@link PageRoutes#SHEET}, published by people) with their details, favourites and applications;
 * the feeds of /share/getShareList built from them and from users, circles and dynamics (each entry
 * carries the infoType by which the app's PageType picks its row kind); search; the index tab
 * titles; circles; likes and collections of dynamics; blocking (screen); odd jobs and sharing.
 * Display 1 means closed: a closed post or sheet shows only to its owner.
 */
public class IndexRoutes implements Routes {

    public static final String STATION = "station";
    public static final String FAVORITE = "favorite";
    public static final String INTERVIEW = "interview";
    public static final String TITLE = "indexTitle";
    public static final String CIRCLE = "circle";
    public static final String CIRCLE_MEMBER = "circleMember";
    /** Dynamics (msgType 0) and articles (msgType 1). */
    public static final String MSG = "msg";
    public static final String MSG_LIKE = "msgLike";
    public static final String MSG_COLLECT = "msgCollect";
    public static final String SEARCH_WORD = "searchWord";
    public static final String ODD_JOB = "oddJob";
    /** Who took part in an odd job (owner = the participant; demandId), as its H5 pages leave it. */
    public static final String ODD_BID = "oddBid";
    public static final String SHARED = "shared";

    /** The notice of a like (category 赞和评论) and the resourceType of what was liked. */
    static final int PRAISE_AND_COMMENT = 2, RES_DYNAMIC = 8, RES_ARTICLE = 9;

    /** Favourite kinds as the app posts them in "status" (and reads back as favoriteStatus). */
    public static final int FAVORITE_SHEET = 1;
    public static final int FAVORITE_STATION = 2;

    /** Feed entry kinds, the values of the app's PageType. */
    static final int PERSON_OF_ABILITY = 4, JOB_HUNTING = 5, NEW_PEOPLE = 7, NEW_ENTERPRISE = 8,
            SUITABLE_POSITION = 11, SUITABLE_TALENTS = 12, HOT_PERSON = 14, HOT_COMPANY = 15, HOT_POSTS = 16,
            HOT_JOB_WANTED = 17, HOT_DYNAMIC = 24, RECOMMEND_DYNAMIC = 25, HOT_DYNAMIC_LOGOUT = 26,
            RECOMMEND_DYNAMIC_LOGOUT = 27, RECOMMEND_CIRCLE = 28, HOT_CIRCLE = 29, HOT_CIRCLE_LOGOUT = 30;

    /** The reply of a withdrawn application (MineRoutes). */
    static final int WITHDRAWN = 9;

    /** Tag scenes of job posts and sheets. */
    static final int SCENE_STATION = 15, SCENE_SHEET = 17;

    /** The tabs a user may put on the index besides 关注 and 推荐 (circleId, name, typeId). */
    private static final Object[][] TABS = {{3, "热门", 3}, {4, "找人才", 4}, {5, "找工作", 5}, {6, "找圈子", 6},
            {32, "共享工厂", 8}, {33, "共享资源", 8}, {34, "共享订单", 8}, {35, "共享设备", 8}, {36, "找零工", 9}};

    @Override
    public void register(HrServer server) {
        // feeds
        server.route("/share/getShareList", this::shareList);
        server.route("/share/searchRecommend", this::searchRecommend);
        server.route("/share/getRecommendPublishList", this::publishList);
        // job posts
        server.route("/company/saveStationInfo", this::saveStation);
        server.route("/company/deleteStationInfo", this::deleteStation);
        server.route("/share/getStationInfo", this::stationInfo);
        server.route("/company/updateSheetDisplay", req -> display(req, STATION, "stationId"));
        // job-seeking sheets
        server.route("/member/saveSheetInfo", this::saveSheet);
        server.route("/member/deleteSheetInfo", this::deleteSheet);
        server.route("/share/getResumeSheetInfo", this::sheetInfo);
        server.route("/member/updateSheetDisplay", req -> display(req, PageRoutes.SHEET, "sheetId"));
        server.route("/utils/getTagUseList", this::tagUseList);
        // favourites, applications, friends
        server.route("/favorite/favoriteStationAndResume", this::collect);
        server.route("/favorite/deleteFavoriteResumeAndStation", this::uncollect);
        server.route("/favorite/showAllFavoriteStationAndResumeId", this::collectedIds);
        server.route("/interview/applicationInterview", this::apply);
        server.route("/friendship/showFriendshipId", this::friendIds);
        // search
        server.route("/search/getHotSearch", this::hotSearch);
        server.route("/search/searchMemberByName", req -> search(req, this::talents));
        server.route("/search/searchSheetByName", req -> search(req, this::sheets));
        server.route("/search/searchStationByName", req -> search(req, this::stations));
        server.route("/search/searchCompanyByName", req -> search(req, this::companies));
        server.route("/search/getCreditSearch", req -> search(req, this::companies));
        // index tabs and circles
        server.route("/title/findTitleInfo", this::findTitles);
        server.route("/title/findNotSaveTitleInfo", this::findNotSavedTitles);
        server.route("/title/saveTitleInfo", this::saveTitles);
        server.route("/circle/hot", this::hotCircles);
        server.route("/circle/join", this::joinCircle);
        server.route("/circle/query", this::circleMsgs);
        server.route("/circle/selfQuery", this::selfMsgs);
        // dynamics
        server.route("/msg/lineLike", req -> mark(req, MSG_LIKE, true));
        server.route("/msg/cancelLineLike", req -> mark(req, MSG_LIKE, false));
        server.route("/msg/collect", req -> mark(req, MSG_COLLECT, true));
        server.route("/msg/cancelCollect", req -> mark(req, MSG_COLLECT, false));
        // blocking
        server.route("/screen/add", this::screenAdd);
        server.route("/screen/list", this::screenList);
        server.route("/screen/remove", this::screenRemove);
        // markets
        server.route("/findOddJobs/demandList", this::oddJobs);
        server.route("/shared/sharedList", this::sharedList);
    }

    // ---------------------------------------------------------------- helpers

    private static int idOf(Map<String, Object> r) {
        return RecordStore.toInt(r.get(RecordStore.ID));
    }

    private static int ownerOf(Map<String, Object> r) {
        return RecordStore.toInt(r.get(RecordStore.USER_ID));
    }

    private static int num(Map<String, Object> r, String field) {
        return RecordStore.toInt(r.get(field));
    }

    private static String text(Object value) {
        return value == null ? "" : value.toString();
    }

    private static Map<String, Object> user(Req req, int id) {
        return req.server().accounts().user(id);
    }

    private static void copy(Map<String, Object> to, Map<String, Object> from, String... fields) {
        for (String f : fields) {
            if (from.get(f) != null) {
                to.put(f, from.get(f));
            }
        }
    }

    private static boolean contains(Object value, String keyword) {
        return keyword.isEmpty() || (value != null
                && value.toString().toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT)));
    }

    private static String companyName(Map<String, Object> u) {
        if (u == null) {
            return "";
        }
        String name = text(u.get("realname"));
        return name.isEmpty() ? text(u.get("nickname")) : name;
    }

    /** Whether owner has blocked viewer in one of the given screen types ("all" always counts). */
    private static boolean blocked(Req req, int owner, int viewer, String type) {
        if (viewer == 0 || owner == viewer) {
            return false;
        }
        for (Map<String, Object> s : req.store().byUser(PageRoutes.SCREEN, viewer)) {
            // the viewer hides the owner's dynamics or everything
            if (RecordStore.same(s.get("screenUserId"), owner)
                    && ("all".equals(s.get("screenType")) || type.equals(s.get("screenType")))) {
                return true;
            }
        }
        for (Map<String, Object> s : req.store().byUser(PageRoutes.SCREEN, owner)) {
            // a person keeps their sheets from a company
            if ("sheet".equals(type) && "sheet".equals(s.get("screenType"))
                    && RecordStore.same(s.get("screenUserId"), viewer)) {
                return true;
            }
        }
        return false;
    }

    /** Open posts or sheets that the viewer may see, newest first. */
    private static List<Map<String, Object>> visible(Req req, String table, String screenType) {
        final int viewer = req.userId();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : req.store().newestFirst(table)) {
            if (num(r, "display") == 1 && ownerOf(r) != viewer) {
                continue;
            }
            if (blocked(req, ownerOf(r), viewer, screenType)) {
                continue;
            }
            out.add(r);
        }
        return out;
    }

    private static int favoriteStatus(Req req, int kind, int showId) {
        int viewer = req.userId();
        if (viewer == 0) {
            return 0;
        }
        for (Map<String, Object> f : req.store().byUser(FAVORITE, viewer)) {
            if (num(f, "status") == kind && num(f, "showId") == showId) {
                return kind;
            }
        }
        return 0;
    }

    // ---------------------------------------------------------------- feed entries (ItemInfoShare)

    private Map<String, Object> stationItem(Req req, Map<String, Object> r, int infoType) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("infoType", infoType);
        item.put("dataType", 4);
        item.put("stationId", idOf(r));
        item.put("userId", ownerOf(r));
        copy(item, r, "jobTitle", "salary", "province", "city", "district", "jobType", "education", "experience",
                "industry", "createTime");
        Map<String, Object> u = user(req, ownerOf(r));
        item.put("companyName", companyName(u));
        if (u != null) {
            copy(item, u, "headPic", "nickname", "userStatus");
        }
        item.put("userType", 2);
        item.put("favoriteStatus", favoriteStatus(req, FAVORITE_STATION, idOf(r)));
        item.put("isOwn", ownerOf(r) == req.userId() ? 1 : 0);
        return item;
    }

    private Map<String, Object> sheetItem(Req req, Map<String, Object> r, int infoType) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("infoType", infoType);
        item.put("dataType", 3);
        item.put("sheetId", idOf(r));
        item.put("userId", ownerOf(r));
        copy(item, r, "jobTitle", "salary", "province", "city", "district", "jobType", "industry", "createTime");
        Map<String, Object> u = user(req, ownerOf(r));
        if (u != null) {
            copy(item, u, "headPic", "nickname", "sex", "birthday", "education", "introduction", "userStatus");
        }
        item.put("experience", latestWorkYears(req, ownerOf(r)));
        item.put("userType", 1);
        item.put("favoriteStatus", favoriteStatus(req, FAVORITE_SHEET, idOf(r)));
        item.put("isOwn", ownerOf(r) == req.userId() ? 1 : 0);
        return item;
    }

    private Map<String, Object> userItem(Req req, Map<String, Object> u, int infoType) {
        Map<String, Object> item = new LinkedHashMap<>();
        int id = idOf(u);
        boolean company = num(u, "userType") == 2;
        item.put("infoType", infoType);
        item.put("dataType", company ? 2 : 1);
        item.put("userId", id);
        item.put("userType", num(u, "userType"));
        copy(item, u, "nickname", "headPic", "introduction", "industry", "province", "city", "district", "sex",
                "userStatus");
        if (company) {
            item.put("companyName", companyName(u));
            item.put("stationCount", req.store().byUser(STATION, id).size());
            item.put("interviewCount", req.store().where(INTERVIEW, "companyUserId", id).size());
        } else {
            List<Map<String, Object>> works = req.store().byUser(PageRoutes.WORK, id);
            if (!works.isEmpty()) {
                Map<String, Object> w = works.get(works.size() - 1);
                item.put("companyName", w.get("companyName"));
                item.put("jobTitle", w.get("jobTitle"));
            }
        }
        return item;
    }

    private Map<String, Object> msgItem(Req req, Map<String, Object> m, int infoType) {
        Map<String, Object> item = new LinkedHashMap<>();
        int id = idOf(m);
        int viewer = req.userId();
        item.put("infoType", infoType);
        item.put("msgId", id);
        item.put("lineId", id);
        item.put("authorLineId", id);
        item.put("msgType", num(m, "msgType"));
        copy(item, m, "content", "picList", "articleTitle", "circleId", "createTime");
        item.put("userId", ownerOf(m));
        Map<String, Object> u = user(req, ownerOf(m));
        if (u != null) {
            copy(item, u, "nickname", "headPic", "userType");
            item.put("authorNickname", u.get("nickname"));
        }
        Map<String, Object> circle = num(m, "circleId") > 0 ? req.store().get(CIRCLE, num(m, "circleId")) : null;
        if (circle != null) {
            item.put("circleName", circle.get("circleName"));
            item.put("circleHeadPic", circle.get("circleHeadPic"));
        }
        item.put("isOwn", ownerOf(m) == viewer ? 1 : 0);
        item.put("likeCount", req.store().where(MSG_LIKE, "lineId", id).size());
        item.put("collectCount", req.store().where(MSG_COLLECT, "lineId", id).size());
        // as the app reads them: 0 = liked (collected), 1 = not
        item.put("likeStatus", marked(req, MSG_LIKE, viewer, id) ? 0 : 1);
        item.put("collectStatus", marked(req, MSG_COLLECT, viewer, id) ? 0 : 1);
        item.put("commentCount", 0);
        return item;
    }

    private Map<String, Object> circleItem(Req req, Map<String, Object> c, int infoType) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("infoType", infoType);
        item.put("circleId", idOf(c));
        copy(item, c, "circleName", "circleHeadPic", "introduction");
        item.put("userId", ownerOf(c));
        return item;
    }

    /** Whole years since the person's earliest work experience started (0 without any). */
    private static int latestWorkYears(Req req, int userId) {
        String first = null;
        for (Map<String, Object> w : req.store().byUser(PageRoutes.WORK, userId)) {
            String start = text(w.get("startTime"));
            if (start.length() >= 4 && (first == null || start.compareTo(first) < 0)) {
                first = start;
            }
        }
        if (first == null) {
            return 0;
        }
        try {
            return Math.max(0, Integer.parseInt(RecordStore.now().substring(0, 4)) - Integer.parseInt(first.substring(0, 4)));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private List<Map<String, Object>> users(Req req, int userType) {
        List<Map<String, Object>> out = new ArrayList<>();
        int viewer = req.userId();
        for (Map<String, Object> u : req.server().accounts().users()) {
            if (num(u, "userType") == userType && idOf(u) != viewer && !blocked(req, idOf(u), viewer, "all")) {
                out.add(u);
            }
        }
        java.util.Collections.reverse(out);
        return out;
    }

    private List<Map<String, Object>> dynamics(Req req) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : req.store().newestFirst(MSG)) {
            if (num(m, "msgDisable") == 1 && ownerOf(m) != req.userId()) {
                continue;
            }
            if (!blocked(req, ownerOf(m), req.userId(), "dynamic")) {
                out.add(m);
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- feeds

    private Reply shareList(Req req) {
        int pageType = req.integer("pageType", 2);
        List<Map<String, Object>> all;
        switch (pageType) {
            case 1:
                all = attentFeed(req);
                break;
            case 3:
                all = hotFeed(req);
                break;
            case 4:
                all = new ArrayList<>();
                for (Map<String, Object> r : sortFound(req, filter(req, visible(req, PageRoutes.SHEET, "sheet"), false))) {
                    all.add(sheetItem(req, r, SUITABLE_TALENTS));
                }
                break;
            case 5:
                all = new ArrayList<>();
                for (Map<String, Object> r : sortFound(req, filter(req, visible(req, STATION, "station"), true))) {
                    all.add(stationItem(req, r, SUITABLE_POSITION));
                }
                break;
            default:
                all = recommendFeed(req);
        }
        return Reply.ok(req.page(all));
    }

    /** 推荐: what others published, the kind the viewer looks for first, then users, circles, dynamics. */
    private List<Map<String, Object>> recommendFeed(Req req) {
        int viewer = req.userId();
        boolean company = viewer != 0 && num(user(req, viewer), "userType") == 2;
        List<Map<String, Object>> posts = new ArrayList<>();
        for (Map<String, Object> r : visible(req, STATION, "station")) {
            if (ownerOf(r) != viewer) {
                posts.add(stationItem(req, r, SUITABLE_POSITION));
            }
        }
        List<Map<String, Object>> sheets = new ArrayList<>();
        for (Map<String, Object> r : visible(req, PageRoutes.SHEET, "sheet")) {
            if (ownerOf(r) != viewer) {
                sheets.add(sheetItem(req, r, SUITABLE_TALENTS));
            }
        }
        List<Map<String, Object>> all = new ArrayList<>(company ? sheets : posts);
        all.addAll(company ? posts : sheets);
        for (Map<String, Object> u : users(req, 2)) {
            all.add(userItem(req, u, NEW_ENTERPRISE));
        }
        for (Map<String, Object> u : users(req, 1)) {
            all.add(userItem(req, u, NEW_PEOPLE));
        }
        for (Map<String, Object> c : req.store().newestFirst(CIRCLE)) {
            all.add(circleItem(req, c, RECOMMEND_CIRCLE));
        }
        for (Map<String, Object> m : dynamics(req)) {
            all.add(msgItem(req, m, viewer == 0 ? RECOMMEND_DYNAMIC_LOGOUT : RECOMMEND_DYNAMIC));
        }
        return all;
    }

    /** 热门: posts by applications, sheets by favourites, companies, people, circles by members, dynamics by likes. */
    private List<Map<String, Object>> hotFeed(Req req) {
        boolean guest = req.userId() == 0;
        List<Map<String, Object>> all = new ArrayList<>();
        List<Map<String, Object>> posts = visible(req, STATION, "station");
        posts.sort(Comparator.comparingInt((Map<String, Object> s) -> -req.store().where(INTERVIEW, "stationId", idOf(s)).size()));
        for (Map<String, Object> s : posts) {
            all.add(stationItem(req, s, HOT_POSTS));
        }
        List<Map<String, Object>> sheets = visible(req, PageRoutes.SHEET, "sheet");
        sheets.sort(Comparator.comparingInt((Map<String, Object> s) -> -favorites(req, FAVORITE_SHEET, idOf(s))));
        for (Map<String, Object> s : sheets) {
            all.add(sheetItem(req, s, HOT_JOB_WANTED));
        }
        for (Map<String, Object> u : users(req, 2)) {
            all.add(userItem(req, u, HOT_COMPANY));
        }
        for (Map<String, Object> u : users(req, 1)) {
            all.add(userItem(req, u, HOT_PERSON));
        }
        List<Map<String, Object>> circles = req.store().newestFirst(CIRCLE);
        circles.sort(Comparator.comparingInt((Map<String, Object> c) -> -req.store().where(CIRCLE_MEMBER, "circleId", idOf(c)).size()));
        for (Map<String, Object> c : circles) {
            all.add(circleItem(req, c, guest ? HOT_CIRCLE_LOGOUT : HOT_CIRCLE));
        }
        List<Map<String, Object>> msgs = dynamics(req);
        msgs.sort(Comparator.comparingInt((Map<String, Object> m) -> -req.store().where(MSG_LIKE, "lineId", idOf(m)).size()));
        for (Map<String, Object> m : msgs) {
            all.add(msgItem(req, m, guest ? HOT_DYNAMIC_LOGOUT : HOT_DYNAMIC));
        }
        return all;
    }

    private static int favorites(Req req, int kind, int showId) {
        int n = 0;
        for (Map<String, Object> f : req.store().where(FAVORITE, "showId", showId)) {
            if (num(f, "status") == kind) {
                n++;
            }
        }
        return n;
    }

    /** 关注: the sheets, posts and dynamics of the users the caller follows, newest first. */
    private List<Map<String, Object>> attentFeed(Req req) {
        int viewer = req.requireUser();
        Set<Integer> followed = new LinkedHashSet<>();
        for (Map<String, Object> f : req.store().byUser(PageRoutes.FRIENDSHIP, viewer)) {
            followed.add(num(f, "friendId"));
        }
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> r : visible(req, PageRoutes.SHEET, "sheet")) {
            if (followed.contains(ownerOf(r))) {
                all.add(sheetItem(req, r, PERSON_OF_ABILITY));
            }
        }
        for (Map<String, Object> r : visible(req, STATION, "station")) {
            if (followed.contains(ownerOf(r))) {
                all.add(stationItem(req, r, JOB_HUNTING));
            }
        }
        for (Map<String, Object> m : dynamics(req)) {
            if (followed.contains(ownerOf(m))) {
                all.add(msgItem(req, m, RECOMMEND_DYNAMIC));
            }
        }
        all.sort(Comparator.comparing((Map<String, Object> m) -> text(m.get("createTime"))).reversed());
        return all;
    }

    /**
     * The find-jobs (stations) or find-talent (sheets) filters: 0 (or none) means any, for salary
     * (a level from 0) a negative value. keyword is
     * looked for in the title (and a post's company); educationList lists the accepted levels.
     */
    private List<Map<String, Object>> filter(final Req req, List<Map<String, Object>> records, final boolean stations) {
        final String keyword = req.str("keyword", "").trim();
        final List<String> educations = req.values("educationList");
        final List<String> categories = req.values("jobCategoryList");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : records) {
            Map<String, Object> owner = user(req, ownerOf(r));
            if (!contains(r.get("jobTitle"), keyword)
                    && !(stations && contains(companyName(owner), keyword))) {
                continue;
            }
            int education = stations ? num(r, "education") : owner == null ? 0 : num(owner, "education");
            if (!educations.isEmpty() && !educations.contains(String.valueOf(education))) {
                continue;
            }
            if (!categories.isEmpty() && !categories.contains(String.valueOf(num(r, "jobCategory")))) {
                continue;
            }
            if ((req.integer("salary", -1) >= 0 && num(r, "salary") != req.integer("salary", -1))
                    || !matches(req, r, "jobType") || !matches(req, r, "province")
                    || !matches(req, r, "city") || !matches(req, r, "district")
                    || (stations && (!matches(req, r, "industry") || !matches(req, r, "experience")))) {
                continue;
            }
            if (!stations && req.integer("experience", 0) > 0
                    && latestWorkYears(req, ownerOf(r)) < experienceYears(req.integer("experience", 0))) {
                continue;
            }
            out.add(r);
        }
        return out;
    }

    /** The least years of an experience level (EnumWorkExp: 0 any, 1 under 1, 2 1-3, 3 3-5, 4 5-10, 5 over 10). */
    static int experienceYears(int level) {
        switch (level) {
            case 2:
                return 1;
            case 3:
                return 3;
            case 4:
                return 5;
            case 5:
                return 10;
            default:
                return 0;
        }
    }

    private static boolean matches(Req req, Map<String, Object> r, String field) {
        int wanted = req.integer(field, 0);
        return wanted <= 0 || num(r, field) == wanted;
    }

    /** orderBy 3 sorts by time, 5 by salary; orderType 1 descending, 2 ascending. */
    private static List<Map<String, Object>> sortFound(Req req, List<Map<String, Object>> records) {
        int orderBy = req.integer("orderBy", 3);
        boolean ascending = req.integer("orderType", 1) == 2;
        Comparator<Map<String, Object>> order = orderBy == 5
                ? Comparator.comparingInt((Map<String, Object> r) -> num(r, "salary"))
                : Comparator.comparing((Map<String, Object> r) -> text(r.get("modifyTime"))).thenComparingInt(IndexRoutes::idOf);
        records.sort(ascending ? order : order.reversed());
        return records;
    }

    /** Titles to suggest for a keyword: of posts (person) or sheets (company), most common first. */
    private Reply searchRecommend(Req req) {
        String keyword = req.str("keyword", "").trim();
        int viewer = req.userId();
        boolean company = viewer != 0 && num(user(req, viewer), "userType") == 2;
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (Map<String, Object> r : visible(req, company ? PageRoutes.SHEET : STATION, company ? "sheet" : "station")) {
            String title = text(r.get("jobTitle"));
            if (!title.isEmpty() && contains(title, keyword)) {
                counts.merge(title, 1, Integer::sum);
            }
        }
        List<Map.Entry<String, Integer>> entries = new ArrayList<>(counts.entrySet());
        entries.sort(Map.Entry.<String, Integer>comparingByValue().reversed());
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map.Entry<String, Integer> e : entries.subList(0, Math.min(10, entries.size()))) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("name", e.getKey());
            out.add(m);
        }
        return Reply.ok(out);
    }

    /** The caller's own posts (company) or sheets (person), to find matches for, page by page. */
    private Reply publishList(Req req) {
        int viewer = req.requireUser();
        boolean company = num(user(req, viewer), "userType") == 2;
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : req.store().byUser(company ? STATION : PageRoutes.SHEET, viewer)) {
            Map<String, Object> m = new LinkedHashMap<>();
            copy(m, r, "jobTitle", "salary", "province", "city", "district", "jobType", "experience", "education");
            m.put(company ? "stationId" : "sheetId", idOf(r));
            out.add(m);
        }
        return Reply.ok(req.page(out));
    }

    // ---------------------------------------------------------------- job posts

    private Reply saveStation(Req req) {
        int userId = req.requireUser();
        Map<String, Object> u = user(req, userId);
        if (num(u, "userType") != 2) {
            return Reply.fail("只有企业用户可以发布招聘");
        }
        if (req.str("jobTitle", "").trim().isEmpty()) {
            return Reply.fail("请填写岗位名称");
        }
        if (req.integer("numbersOfRecruits", 0) <= 0) {
            return Reply.fail("招聘人数须大于0");
        }
        Map<String, String> fields = req.fieldsExcept("tagIdList", "stationId");
        int stationId = req.integer("stationId", 0);
        Map<String, Object> saved;
        if (stationId > 0) {
            Map<String, Object> old = req.store().get(STATION, stationId);
            if (old == null || ownerOf(old) != userId) {
                return Reply.fail("岗位不存在");
            }
            saved = req.store().update(STATION, stationId, fields);
        } else {
            Map<String, Object> values = new LinkedHashMap<>(fields);
            values.put("display", 0);
            saved = req.store().add(STATION, userId, values);
        }
        req.store().set(STATION, idOf(saved), "tagIds", String.join(",", req.values("tagIdList")));
        return Reply.ok(stationId > 0 ? "保存成功" : "发布成功", null);
    }

    private Reply deleteStation(Req req) {
        int userId = req.requireUser();
        Map<String, Object> r = req.store().get(STATION, req.integer("stationId", 0));
        if (r == null || ownerOf(r) != userId) {
            return Reply.fail("岗位不存在");
        }
        req.store().delete(STATION, idOf(r));
        return Reply.ok("删除成功", null);
    }

    private Reply stationInfo(Req req) {
        Map<String, Object> r = req.store().get(STATION, req.integer("stationId", 0));
        int viewer = req.userId();
        if (r == null || (num(r, "display") == 1 && ownerOf(r) != viewer)) {
            return Reply.fail("该职位已关闭或不存在");
        }
        Map<String, Object> info = new LinkedHashMap<>(r);
        info.remove(RecordStore.ID);
        info.remove("tagIds");
        info.put("stationId", idOf(r));
        info.put("userId", ownerOf(r));
        Map<String, Object> u = user(req, ownerOf(r));
        info.put("companyName", companyName(u));
        if (u != null) {
            copy(info, u, "headPic", "privacy");
        }
        info.put("companyType", 0);
        Map<String, Object> applied = null;
        for (Map<String, Object> a : req.store().where(INTERVIEW, "stationId", idOf(r))) {
            if (ownerOf(a) == viewer && num(a, "reply") != WITHDRAWN) {
                applied = a;
            }
        }
        info.put("applyId", viewer != 0 && applied != null ? idOf(applied) : -1);
        return Reply.ok(info);
    }

    /** showType "enabled" opens a post or sheet (display 0), "disable" closes it (display 1). */
    private Reply display(Req req, String table, String idField) {
        int userId = req.requireUser();
        Map<String, Object> r = req.store().get(table, req.integer(idField, 0));
        if (r == null || ownerOf(r) != userId) {
            return Reply.fail("设置失败");
        }
        String showType = req.str("showType", "");
        if (!"enabled".equals(showType) && !"disable".equals(showType)) {
            return Reply.fail("设置失败");
        }
        req.store().set(table, idOf(r), "display", "disable".equals(showType) ? 1 : 0);
        return Reply.ok("设置成功", null);
    }

    // ---------------------------------------------------------------- job-seeking sheets

    /**
     * A person keeps one sheet per jobType (1 full-time, 2 part-time): saving replaces the fields of
     * the caller's sheet of that jobType, else adds one (the app sends no sheet id).
     */
    private Reply saveSheet(Req req) {
        final int userId = req.requireUser();
        if (num(user(req, userId), "userType") != 1) {
            return Reply.fail("只有个人用户可以发布求职");
        }
        if (req.str("jobTitle", "").trim().isEmpty()) {
            return Reply.fail("请填写求职意向");
        }
        final int jobType = req.integer("jobType", 0);
        if (jobType != 1 && jobType != 2) {
            return Reply.fail("请选择工作性质");
        }
        Map<String, String> fields = req.fieldsExcept("tagIdList", "sheetId");
        fields.put("tagIds", String.join(",", req.values("tagIdList")));
        List<Map<String, Object>> mine = req.store().find(PageRoutes.SHEET,
                s -> ownerOf(s) == userId && num(s, "jobType") == jobType);
        if (mine.isEmpty()) {
            Map<String, Object> values = new LinkedHashMap<>(fields);
            values.put("display", 0);
            req.store().add(PageRoutes.SHEET, userId, values);
            return Reply.ok("发布成功", null);
        }
        req.store().update(PageRoutes.SHEET, idOf(mine.get(0)), fields);
        return Reply.ok("保存成功", null);
    }

    private Reply deleteSheet(Req req) {
        int userId = req.requireUser();
        Map<String, Object> r = req.store().get(PageRoutes.SHEET, req.integer("sheetId", 0));
        if (r == null || ownerOf(r) != userId) {
            return Reply.fail("求职信息不存在");
        }
        req.store().delete(PageRoutes.SHEET, idOf(r));
        return Reply.ok("删除成功", null);
    }

    private Reply sheetInfo(Req req) {
        Map<String, Object> r = req.store().get(PageRoutes.SHEET, req.integer("sheetId", 0));
        int viewer = req.userId();
        if (r == null || (ownerOf(r) != viewer && (num(r, "display") == 1 || blocked(req, ownerOf(r), viewer, "sheet")))) {
            return Reply.fail("该求职已关闭或不存在");
        }
        Map<String, Object> info = new LinkedHashMap<>(r);
        info.remove(RecordStore.ID);
        info.remove("tagIds");
        info.put("sheetId", idOf(r));
        info.put("userId", ownerOf(r));
        info.put("sheetJobTitle", r.get("jobTitle"));
        Map<String, Object> u = user(req, ownerOf(r));
        if (u != null) {
            copy(info, u, "headPic", "birthday", "education", "privacy");
            info.put("realname", text(u.get("realname")).isEmpty() ? u.get("nickname") : u.get("realname"));
        }
        List<Map<String, Object>> works = req.store().byUser(PageRoutes.WORK, ownerOf(r));
        if (!works.isEmpty()) {
            info.put("companyName", works.get(works.size() - 1).get("companyName"));
        }
        info.put("workingExp", (long) latestWorkYears(req, ownerOf(r)));
        return Reply.ok(info);
    }

    /** The tags a post (scene 15) or sheet (scene 17) was saved with: sourceId names it. */
    private Reply tagUseList(Req req) {
        int sceneId = req.integer("sceneId", 0);
        int sourceId = req.integer("sourceId", 0);
        Map<String, Object> r = req.store().get(sceneId == SCENE_SHEET ? PageRoutes.SHEET : STATION, sourceId);
        List<Map<String, Object>> out = new ArrayList<>();
        if (r != null && (sceneId == SCENE_SHEET || sceneId == SCENE_STATION)) {
            for (String id : text(r.get("tagIds")).split(",")) {
                Map<String, Object> tag = req.store().get(PageRoutes.TAG, RecordStore.toInt(id));
                if (tag != null) {
                    Map<String, Object> t = new LinkedHashMap<>();
                    t.put("tagId", idOf(tag));
                    t.put("tagName", tag.get("tagName"));
                    t.put("sceneId", sceneId);
                    t.put("sourceId", sourceId);
                    out.add(t);
                }
            }
        }
        return Reply.ok(out);
    }

    // ---------------------------------------------------------------- favourites, applications

    private Reply collect(Req req) {
        final int userId = req.requireUser();
        final int status = req.integer("status", 0);
        final int showId = req.integer("showId", 0);
        String table = status == FAVORITE_SHEET ? PageRoutes.SHEET : status == FAVORITE_STATION ? STATION : null;
        if (table == null || req.store().get(table, showId) == null) {
            return Reply.fail("收藏失败，信息不存在");
        }
        if (favoriteStatus(req, status, showId) == 0) {
            Map<String, Object> fields = new LinkedHashMap<>();
            fields.put("status", status);
            fields.put("showId", showId);
            req.store().add(FAVORITE, userId, fields);
        }
        return Reply.ok("收藏成功", null);
    }

    private Reply uncollect(Req req) {
        final int userId = req.requireUser();
        final int status = req.integer("status", 0);
        final int showId = req.integer("showId", 0);
        int n = req.store().deleteWhere(FAVORITE, f -> ownerOf(f) == userId && num(f, "status") == status
                && num(f, "showId") == showId);
        return n > 0 ? Reply.ok("已取消收藏", null) : Reply.fail("未收藏");
    }

    /** The ids the caller collected, of one kind (status 1 sheets, 2 posts). */
    private Reply collectedIds(Req req) {
        int userId = req.requireUser();
        int status = req.integer("status", 0);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> f : req.store().byUser(FAVORITE, userId)) {
            if (status == 0 || num(f, "status") == status) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("favoriteStatus", num(f, "status"));
                m.put(num(f, "status") == FAVORITE_SHEET ? "sheetId" : "stationId", num(f, "showId"));
                out.add(m);
            }
        }
        return Reply.ok(out);
    }

    /**
     * A certified person applies for a post with their open sheet of the post's jobType; without
     * one the application is incomplete.
     */
    private Reply apply(Req req) {
        final int userId = req.requireUser();
        Map<String, Object> u = user(req, userId);
        if (num(u, "userType") != 1) {
            return Reply.fail("只有个人用户可以申请职位");
        }
        final Map<String, Object> station = req.store().get(STATION, req.integer("stationId", 0));
        if (station == null || num(station, "display") == 1) {
            return Reply.fail("该职位已关闭或不存在");
        }
        List<Map<String, Object>> sheets = req.store().find(PageRoutes.SHEET, s -> ownerOf(s) == userId
                && num(s, "jobType") == num(station, "jobType"));
        if (sheets.isEmpty()) {
            return Reply.fail("求职信息不完整");
        }
        if (ownerOf(station) == userId) {
            return Reply.fail("不能申请自己发布的职位");
        }
        if (!req.store().find(INTERVIEW, a -> ownerOf(a) == userId && num(a, "stationId") == idOf(station)
                && num(a, "reply") != WITHDRAWN).isEmpty()) {
            return Reply.fail("您已申请过该职位");
        }
        // the application record of the member centre (MineRoutes): reply 0 = applied
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("memberUserId", userId);
        fields.put("companyUserId", ownerOf(station));
        fields.put("stationId", idOf(station));
        fields.put("sheetId", idOf(sheets.get(0)));
        fields.put("jobTitle", text(station.get("jobTitle")));
        fields.put("applyJobTitle", text(station.get("jobTitle")));
        fields.put("jobType", num(station, "jobType"));
        fields.put("salary", num(station, "salary"));
        fields.put("reply", MineRoutes.APPLIED);
        req.store().add(INTERVIEW, userId, fields);
        return Reply.ok("申请成功", null);
    }

    private Reply friendIds(Req req) {
        int userId = req.requireUser();
        List<Integer> out = new ArrayList<>();
        for (Map<String, Object> f : req.store().byUser(PageRoutes.FRIENDSHIP, userId)) {
            out.add(num(f, "friendId"));
        }
        return Reply.ok(out);
    }

    // ---------------------------------------------------------------- search

    private interface Finder {
        List<Map<String, Object>> find(Req req, String keyword);
    }

    /** moreInfo 0: the first three hits (the search page); 1: page by page ("see more"). Notes the keyword. */
    private Reply search(Req req, Finder finder) {
        String keyword = req.str("keyword", "").trim();
        if (keyword.isEmpty()) {
            return Reply.ok(new ArrayList<>());
        }
        if (req.integer("displayType", 1) != 0) {
            Map<String, Object> word = new LinkedHashMap<>();
            word.put("keyword", keyword);
            word.put("path", req.path());
            req.store().add(SEARCH_WORD, req.userId(), word);
        }
        List<Map<String, Object>> all = finder.find(req, keyword);
        if (req.integer("moreInfo", 0) == 0) {
            return Reply.ok(all.subList(0, Math.min(3, all.size())));
        }
        return Reply.ok(req.page(all));
    }

    private List<Map<String, Object>> talents(Req req, String keyword) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> u : users(req, 1)) {
            if (contains(u.get("nickname"), keyword) || contains(u.get("realname"), keyword)) {
                out.add(userItem(req, u, NEW_PEOPLE));
            }
        }
        return out;
    }

    private List<Map<String, Object>> companies(Req req, String keyword) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> u : users(req, 2)) {
            if (contains(u.get("nickname"), keyword) || contains(u.get("realname"), keyword)) {
                out.add(userItem(req, u, NEW_ENTERPRISE));
            }
        }
        return out;
    }

    private List<Map<String, Object>> sheets(Req req, String keyword) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : visible(req, PageRoutes.SHEET, "sheet")) {
            if (contains(r.get("jobTitle"), keyword)) {
                out.add(sheetItem(req, r, SUITABLE_TALENTS));
            }
        }
        return out;
    }

    private List<Map<String, Object>> stations(Req req, String keyword) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : visible(req, STATION, "station")) {
            if (contains(r.get("jobTitle"), keyword) || contains(companyName(user(req, ownerOf(r))), keyword)) {
                out.add(stationItem(req, r, SUITABLE_POSITION));
            }
        }
        return out;
    }

    /** The ten keywords searched most (by anyone), most first. */
    private Reply hotSearch(Req req) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (Map<String, Object> w : req.store().newestFirst(SEARCH_WORD)) {
            counts.merge(text(w.get("keyword")), 1, Integer::sum);
        }
        List<Map.Entry<String, Integer>> entries = new ArrayList<>(counts.entrySet());
        entries.sort(Map.Entry.<String, Integer>comparingByValue().reversed());
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map.Entry<String, Integer> e : entries.subList(0, Math.min(10, entries.size()))) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("tagName", e.getKey());
            out.add(m);
        }
        return Reply.ok(out);
    }

    // ---------------------------------------------------------------- index tabs and circles

    private static Map<String, Object> tab(int circleId, Object name, int typeId) {
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("circleId", circleId);
        t.put("circleName", name);
        t.put("typeId", typeId);
        return t;
    }

    /** The caller's saved tabs (besides 关注 and 推荐); none until saved. */
    private List<Map<String, Object>> savedTabs(Req req, int userId) {
        Map<String, Object> saved = req.store().findFirst(TITLE, RecordStore.USER_ID, userId);
        List<Map<String, Object>> out = new ArrayList<>();
        if (saved == null) {
            return out;
        }
        JsonElement root = JsonParser.parseString(text(saved.get("titleInfo")));
        if (root.isJsonArray()) {
            for (JsonElement e : root.getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                out.add(tab(o.has("circleId") ? o.get("circleId").getAsInt() : 0,
                        o.has("circleName") ? o.get("circleName").getAsString() : "",
                        o.has("typeId") ? o.get("typeId").getAsInt() : 0));
            }
        }
        return out;
    }

    private Reply findTitles(Req req) {
        return Reply.ok(savedTabs(req, req.requireUser()));
    }

    /** The catalogue tabs and the caller's joined circles that are not on the index. */
    private Reply findNotSavedTitles(Req req) {
        int userId = req.requireUser();
        Set<String> saved = new LinkedHashSet<>();
        for (Map<String, Object> t : savedTabs(req, userId)) {
            saved.add(t.get("typeId") + "/" + t.get("circleId"));
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object[] t : TABS) {
            if (!saved.contains(t[2] + "/" + t[0])) {
                out.add(tab((Integer) t[0], t[1], (Integer) t[2]));
            }
        }
        for (Map<String, Object> m : req.store().byUser(CIRCLE_MEMBER, userId)) {
            Map<String, Object> c = req.store().get(CIRCLE, num(m, "circleId"));
            if (c != null && !saved.contains("7/" + idOf(c))) {
                out.add(tab(idOf(c), c.get("circleName"), 7));
            }
        }
        return Reply.ok(out);
    }

    /** titleInfo: the JSON array of the tabs after 关注 and 推荐, in order. */
    private Reply saveTitles(Req req) {
        int userId = req.requireUser();
        String info = req.str("titleInfo", "").trim();
        JsonElement root;
        try {
            root = JsonParser.parseString(info);
        } catch (RuntimeException e) {
            return Reply.fail("保存失败");
        }
        if (!root.isJsonArray()) {
            return Reply.fail("保存失败");
        }
        JsonArray tabs = root.getAsJsonArray();
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("titleInfo", tabs.toString());
        Map<String, Object> saved = req.store().findFirst(TITLE, RecordStore.USER_ID, userId);
        if (saved == null) {
            req.store().add(TITLE, userId, fields);
        } else {
            req.store().update(TITLE, idOf(saved), fields);
        }
        return Reply.ok("保存成功", null);
    }

    /** Circles by members, most first, as tabs (typeId 7); joined ones carry isJoin 1. */
    private Reply hotCircles(Req req) {
        int userId = req.userId();
        List<Map<String, Object>> circles = req.store().newestFirst(CIRCLE);
        circles.sort(Comparator.comparingInt((Map<String, Object> c) -> -req.store().where(CIRCLE_MEMBER, "circleId", idOf(c)).size()));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : circles) {
            Map<String, Object> t = tab(idOf(c), c.get("circleName"), 7);
            t.put("circleHeadPic", c.get("circleHeadPic"));
            t.put("isJoin", isMember(req, userId, idOf(c)) ? 1 : 0);
            out.add(t);
        }
        return Reply.ok(out);
    }

    private static boolean isMember(Req req, final int userId, final int circleId) {
        return userId != 0 && !req.store().find(CIRCLE_MEMBER, m -> ownerOf(m) == userId
                && num(m, "circleId") == circleId).isEmpty();
    }

    private Reply joinCircle(Req req) {
        int userId = req.requireUser();
        int circleId = req.integer("circleId", 0);
        if (req.store().get(CIRCLE, circleId) == null) {
            return Reply.fail("圈子不存在");
        }
        if (!isMember(req, userId, circleId)) {
            Map<String, Object> fields = new LinkedHashMap<>();
            fields.put("circleId", circleId);
            req.store().add(CIRCLE_MEMBER, userId, fields);
        }
        return Reply.ok("加入成功", null);
    }

    /** The dynamics (msgType 0) or articles (1) of one circle, newest first. */
    private Reply circleMsgs(Req req) {
        final int circleId = req.integer("circleId", 0);
        final int msgType = req.integer("msgType", -1);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : dynamics(req)) {
            if (num(m, "circleId") == circleId && (msgType < 0 || num(m, "msgType") == msgType)) {
                out.add(msgItem(req, m, RECOMMEND_DYNAMIC));
            }
        }
        return Reply.ok(req.page(out));
    }

    /**
     * The dynamics and articles a user posted (userId, else the caller), newest first: all of them
     * for their author, for others those whose showType lets them see it (0 public, 2 friends who
     * follow each other, 3 followers; 1 private).
     */
    private Reply selfMsgs(Req req) {
        int viewer = req.userId();
        int owner = req.integer("userId", 0) > 0 ? req.integer("userId", 0) : req.requireUser();
        int rel = viewer == 0 ? 4 : AddrBookRoutes.relation(req, viewer, owner);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : dynamics(req)) {
            int show = num(m, "showType");
            if (ownerOf(m) == owner && (owner == viewer || show == 0 || (show == 2 && rel == 1)
                    || (show == 3 && (rel == 1 || rel == 2)))) {
                Map<String, Object> item = msgItem(req, m, RECOMMEND_DYNAMIC);
                item.put("showType", show);
                item.put("isOwn", 0); // the page's items read isOwn 1 as a forward, which the stand-in keeps none of
                out.add(item);
            }
        }
        return Reply.ok(req.page(out));
    }

    // ---------------------------------------------------------------- dynamics

    private static boolean marked(Req req, final int userId, final int lineId, String table) {
        return userId != 0 && !req.store().find(table, m -> ownerOf(m) == userId && num(m, "lineId") == lineId).isEmpty();
    }

    private static boolean marked(Req req, String table, int userId, int lineId) {
        return marked(req, userId, lineId, table);
    }

    /** Likes or collects (on) or takes it back (off) a dynamic or article, once per user. */
    private Reply mark(Req req, String table, boolean on) {
        final int userId = req.requireUser();
        final int lineId = req.integer("lineId", 0);
        if (req.store().get(MSG, lineId) == null) {
            return Reply.fail("该动态已删除");
        }
        boolean like = MSG_LIKE.equals(table);
        if (on) {
            if (marked(req, table, userId, lineId)) {
                return Reply.fail(like ? "已点赞" : "已收藏");
            }
            Map<String, Object> fields = new LinkedHashMap<>();
            fields.put("lineId", lineId);
            req.store().add(table, userId, fields);
            Map<String, Object> msg = req.store().get(MSG, lineId);
            if (like && ownerOf(msg) != userId) {
                MessageRoutes.notice(req.store(), ownerOf(msg), PRAISE_AND_COMMENT, userId, lineId,
                        num(msg, "msgType") == 1 ? RES_ARTICLE : RES_DYNAMIC,
                        num(msg, "msgType") == 1 ? "赞了您的文章" : "赞了您的动态");
            }
            return Reply.ok(like ? "点赞成功" : "收藏成功", null);
        }
        int n = req.store().deleteWhere(table, m -> ownerOf(m) == userId && num(m, "lineId") == lineId);
        return n > 0 ? Reply.ok(like ? "已取消点赞" : "已取消收藏", null) : Reply.fail(like ? "未点赞" : "未收藏");
    }

    // ---------------------------------------------------------------- blocking

    /**
     * screenType "dynamic" hides a user's dynamics from the caller, "all" everything of theirs,
     * "sheet" keeps the caller's sheets from a company.
     */
    private Reply screenAdd(Req req) {
        final int userId = req.requireUser();
        final int other = req.integer("userId", 0);
        final String type = req.str("screenType", "all");
        if (user(req, other) == null || other == userId) {
            return Reply.fail("用户不存在");
        }
        if (req.store().find(PageRoutes.SCREEN, s -> ownerOf(s) == userId && RecordStore.same(s.get("screenUserId"), other)
                && type.equals(s.get("screenType"))).isEmpty()) {
            Map<String, Object> fields = new LinkedHashMap<>();
            fields.put("screenUserId", other);
            fields.put("screenType", type);
            req.store().add(PageRoutes.SCREEN, userId, fields);
        }
        return Reply.ok("屏蔽成功", null);
    }

    private Reply screenList(Req req) {
        final int userId = req.requireUser();
        String type = req.str("screenType", "sheet");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> s : req.store().byUser(PageRoutes.SCREEN, userId)) {
            Map<String, Object> u = user(req, num(s, "screenUserId"));
            if (type.equals(s.get("screenType")) && u != null) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("screenId", idOf(u));
                m.put("realname", companyName(u));
                copy(m, u, "headPic", "nickname", "introduction");
                out.add(m);
            }
        }
        return Reply.ok(out);
    }

    private Reply screenRemove(Req req) {
        final int userId = req.requireUser();
        final int other = req.integer("userId", 0);
        final String type = req.str("screenType", "sheet");
        int n = req.store().deleteWhere(PageRoutes.SCREEN, s -> ownerOf(s) == userId
                && RecordStore.same(s.get("screenUserId"), other) && type.equals(s.get("screenType")));
        return n > 0 ? Reply.ok("已取消屏蔽", null) : Reply.fail("未屏蔽该企业");
    }

    // ---------------------------------------------------------------- markets

    /**
     * Odd-job demands, newest first; mark 1 the caller's own, mark 2 those the caller took part in,
     * otherUserId those of one user. isRole: 1 the viewer's own, 2 taken part in, 0 another's.
     */
    private Reply oddJobs(Req req) {
        int viewer = req.userId();
        int other = req.integer("otherUserId", 0);
        int mark = req.integer("mark", 0);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> d : req.store().newestFirst(ODD_JOB)) {
            boolean joined = viewer != 0 && !req.store().find(ODD_BID, b -> ownerOf(b) == viewer
                    && num(b, "demandId") == idOf(d)).isEmpty();
            if ((other > 0 && ownerOf(d) != other) || (mark == 1 && ownerOf(d) != viewer) || (mark == 2 && !joined)) {
                continue;
            }
            Map<String, Object> m = new LinkedHashMap<>(d);
            m.remove(RecordStore.ID);
            m.put("demandId", idOf(d));
            Map<String, Object> u = user(req, ownerOf(d));
            if (u != null) {
                copy(m, u, "headPic", "nickname", "userType");
            }
            m.put("isRole", ownerOf(d) == viewer ? 1 : joined ? 2 : 0);
            list.add(m);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("list", RecordStore.page(list, req));
        return Reply.ok(result);
    }

    /** Shared resources of one classification (32 factories, 33 resources, 34 orders, 35 devices). */
    private Reply sharedList(Req req) {
        int viewer = req.userId();
        int classification = req.integer("classificationId", 0);
        int mark = req.integer("mark", 0);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> s : req.store().newestFirst(SHARED)) {
            if ((classification > 0 && num(s, "classificationId") != classification)
                    || (mark == 1 && ownerOf(s) != viewer)) {
                continue;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("sharedId", idOf(s));
            copy(m, s, "sharedName", "description", "classificationName", "modifyTime");
            List<String> pics = new ArrayList<>();
            for (String p : text(s.get("picJson")).split(",")) {
                if (!p.trim().isEmpty()) {
                    pics.add(p.trim());
                }
            }
            m.put("picJsonArray", pics);
            m.put("userId", ownerOf(s));
            Map<String, Object> u = user(req, ownerOf(s));
            if (u != null) {
                copy(m, u, "headPic", "nickname", "userType");
            }
            list.add(m);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("list", RecordStore.page(list, req));
        return Reply.ok(result);
    }
}
