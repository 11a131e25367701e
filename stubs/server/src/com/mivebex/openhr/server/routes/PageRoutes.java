/* Part of the stand-in for the app's HR backend: person and enterprise homepages and what they show. */
package com.mivebex.openhr.server.routes;

import com.mivebex.openhr.server.Accounts;
import com.mivebex.openhr.server.HrServer;
import com.mivebex.openhr.server.RecordStore;
import com.mivebex.openhr.server.Reply;
import com.mivebex.openhr.server.Req;
import com.mivebex.openhr.server.Route;
import com.mivebex.openhr.server.Routes;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Homepages of people (member/*) and companies (company/*): basic info and card, work and
 * education experiences, tags (expertise, business, product) with their supports, achievements,
 * job-seeking sheets and certification. Profile fields live on the user records of
 * {@link Accounts#USERS}; the card's phone and e-mail are kept as cardMobile / cardEmail so that
 * they never change the account a user logs in with. A page is the caller's own unless the request
 * names another user (memberId, companyId or userId above 0).
 */
public class PageRoutes implements Routes {

    public static final String WORK = "pageWork";
    public static final String EDU = "pageEdu";
    public static final String TAG = "tag";
    public static final String TAG_USE = "tagUse";
    public static final String SUPPORT = "tagSupport";
    public static final String ACHIEVE = "achieve";
    public static final String SHEET = "sheet";
    public static final String FRIENDSHIP = "friendship";
    public static final String SCREEN = "screen";
    public static final String ORDER = "certOrder";
    public static final String CERT = "companyCert";

    /** The notice category of a homepage visit. */
    private static final int NEW_VISITOR = 4;

    /** The open end of a work experience ("until now"), as the app writes and reads it. */
    public static final String UNTIL_NOW = "1970-01-01 00:00:01";
    /** Tag scenes: a person's expertise (14), a company's business (7) and products (6). */
    public static final int SCENE_EXPERTISE = 14;
    public static final int SCENE_BUSINESS = 7;
    public static final int SCENE_PRODUCT = 6;

    private static final String[] PROFILE_FIELDS = {"nickname", "industry", "introduction", "qq", "website",
            "province", "city", "district", "address", "special", "companyContact", "sex", "birthday", "realname"};
    private static final String[] ACHIEVE_META = {"aiId", "aiCateId", "aiUserId", "token"};

    @Override
    public void register(HrServer server) {
        // homepages
        server.route("/member/homepageBaseInfo", this::memberBaseInfo);
        server.route("/member/homepageWorkExp", this::memberWork);
        server.route("/member/homepageEduExp", this::memberEdu);
        server.route("/member/homepageExpertise", this::memberExpertise);
        server.route("/member/homepageAchieveInfo", this::homeAchieve);
        server.route("/member/homepageSheetList", this::memberSheets);
        server.route("/company/homepageBaseInfo", this::companyBaseInfo);
        server.route("/company/getCompanyPageInfo", this::companyBaseInfo);
        fallback(server, "/share/enterpriseTransferPages", this::companyBaseInfo);
        server.route("/company/homepageBusiness", req -> companyTags(req, SCENE_BUSINESS));
        server.route("/company/homepageProduct", req -> companyTags(req, SCENE_PRODUCT));
        server.route("/company/homepageAchieveInfo", this::homeAchieve);
        server.route("/company/homepageRecruit", this::companyRecruit);
        // basic info and card
        fallback(server, "/share/personalTransferPages", this::personCard);
        server.route("/member/saveMemberPageInfo", this::saveProfile);
        server.route("/company/saveCompanyPageInfo", this::saveProfile);
        server.route("/upload/updateIconPath", this::updateIcon);
        server.route("/user/updateBgPic", this::updateBg);
        // experiences
        server.route("/member/addWorkExp", req -> saveWork(req, false));
        server.route("/member/updateWorkExp", req -> saveWork(req, true));
        server.route("/member/deleteWorkExp", req -> deleteOwn(req, WORK, "workId", "工作经历不存在"));
        server.route("/member/addEduExp", req -> saveEdu(req, false));
        server.route("/member/updateEduExp", req -> saveEdu(req, true));
        server.route("/member/deleteEduExp", req -> deleteOwn(req, EDU, "eduId", "教育经历不存在"));
        server.route("/utils/searchCompanyName", this::searchCompany);
        server.route("/utils/searchJobName", this::searchJobName);
        server.route("/utils/searchSchoolName", this::searchSchool);
        // tags
        server.route("/utils/getHotTags", this::hotTags);
        server.route("/utils/getMatchTags", this::matchTags);
        server.route("/utils/addTag", this::addTag);
        server.route("/utils/addTagUse", this::addTagUse);
        server.route("/utils/addTagUseItem", this::addTagUseItem);
        server.route("/utils/updateTagUseItem", this::updateTagUseItem);
        server.route("/utils/deleteTag", this::deleteTag);
        server.route("/utils/tagSupport", this::tagSupport);
        server.route("/utils/getSupportList", this::supportList);
        server.route("/utils/getSupportListTitle", this::supportTitle);
        // achievements
        server.route("/achieve/addAchieve", this::addAchieve);
        server.route("/achieve/updateAchieve", this::updateAchieve);
        server.route("/achieve/deleteAchieve", req -> deleteOwn(req, ACHIEVE, "aiId", "成就不存在"));
        server.route("/achieve/showAchieveList", this::achieveList);
        // certification (enterprise)
        server.route("/company/getCompanyInfo", this::companyCertInfo);
        server.route("/company/addCompanyInfo", this::addCompanyCert);
        server.route("/pay/showPayWay", this::payWays);
        server.route("/pay/addOrderInfo", this::addOrder);
        // shared with other parts: answered here only when no other part does (the app's models
        // parse the followed user, ItemAttentInfo, from addFriendship's reply)
        fallback(server, "/friendship/addFriendship", this::addFriend);
        fallback(server, "/friendship/deleteFriendship", this::deleteFriend);
        fallback(server, "/circle/self", this::myCircles);
        fallback(server, "/msg/settingVisible", this::msgVisible);
        fallback(server, "/msg/remove", this::msgRemove);
        fallback(server, "/findOddJobs/demandList", this::oddJobs);
    }

    private static void fallback(HrServer server, String path, Route route) {
        if (!server.hasRoute(path)) {
            server.route(path, route);
        }
    }

    // ---------------------------------------------------------------- helpers

    private static Map<String, Object> user(Req req, int id) {
        return req.server().accounts().user(id);
    }

    /** The user whose page is asked for: the first named id above 0, else the caller. */
    static int pageOwner(Req req, String... fields) {
        for (String field : fields) {
            int id = req.integer(field, 0);
            if (id > 0) {
                return id;
            }
        }
        return req.requireUser();
    }

    private static Map<String, Object> pick(Map<String, Object> from, String... fields) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String field : fields) {
            Object value = from == null ? null : from.get(field);
            if (value != null) {
                out.put(field, value);
            }
        }
        return out;
    }

    private static String text(Object value) {
        return value == null ? "" : value.toString();
    }

    private static int idOf(Map<String, Object> record) {
        return RecordStore.toInt(record.get(RecordStore.ID));
    }

    private static int ownerOf(Map<String, Object> record) {
        return RecordStore.toInt(record.get(RecordStore.USER_ID));
    }

    /** The caller's record of table named by idField; fails when it is missing or another's. */
    private static Map<String, Object> own(Req req, String table, String idField, String missing) {
        int userId = req.requireUser();
        Map<String, Object> record = req.store().get(table, req.integer(idField, 0));
        if (record == null || ownerOf(record) != userId) {
            throw new Reply.Fail(missing);
        }
        return record;
    }

    private Reply deleteOwn(Req req, String table, String idField, String missing) {
        Map<String, Object> record = own(req, table, idField, missing);
        req.store().delete(table, idOf(record));
        if (TAG_USE.equals(table)) {
            req.store().deleteWhere(SUPPORT, r -> RecordStore.same(r.get("useId"), idOf(record)));
        }
        return Reply.ok("删除成功", null);
    }

    /** A signed-in user looked at another's homepage: the owner gets a visitor notice (新的访客). */
    private static void visited(Req req, int owner) {
        int viewer = req.userId();
        if (viewer != 0 && viewer != owner) {
            MessageRoutes.notice(req.store(), owner, NEW_VISITOR, viewer, viewer, 0, "访问了您的主页");
        }
    }

    /** Sorts by a text field, newest (largest) first. */
    private static void newestFirst(List<Map<String, Object>> list, final String field) {
        list.sort(Comparator.comparing((Map<String, Object> r) -> text(r.get(field))).reversed());
    }

    // ---------------------------------------------------------------- person homepage

    private Reply memberBaseInfo(Req req) {
        int id = pageOwner(req, "memberId");
        Map<String, Object> u = user(req, id);
        if (u == null) {
            return Reply.fail("用户不存在");
        }
        Map<String, Object> info = pick(u, "headPic", "nickname", "bgPic", "sex", "introduction", "province", "city",
                "district", "special", "prestige");
        info.put("userId", id);
        info.put("testResultList", new ArrayList<>());
        visited(req, id);
        return Reply.ok(info);
    }

    private static Map<String, Object> workInfo(Req req, Map<String, Object> r) {
        Map<String, Object> w = pick(r, "startTime", "endTime", "companyName", "jobTitle", "province", "city",
                "district", "creType", "creditStatus");
        w.put("workId", idOf(r));
        w.put("userId", ownerOf(r));
        Map<String, Object> company = req.server().accounts().userByNickname(text(r.get("companyName")));
        if (company != null && RecordStore.toInt(company.get("userType")) == 2) {
            w.put("companyUserId", idOf(company));
            w.put("headPic", text(company.get("headPic")));
        }
        return w;
    }

    private Reply memberWork(Req req) {
        List<Map<String, Object>> rows = req.store().byUser(WORK, pageOwner(req, "memberId"));
        newestFirst(rows, "startTime");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : rows) {
            out.add(workInfo(req, r));
        }
        return Reply.ok(out);
    }

    private Reply memberEdu(Req req) {
        List<Map<String, Object>> rows = req.store().byUser(EDU, pageOwner(req, "memberId"));
        newestFirst(rows, "startTime");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : rows) {
            Map<String, Object> e = pick(r, "school", "major", "startTime", "endTime", "education");
            e.put("eduId", idOf(r));
            out.add(e);
        }
        return Reply.ok(out);
    }

    private Reply memberExpertise(Req req) {
        return Reply.ok(tagUses(req, pageOwner(req, "memberId", "companyId"), SCENE_EXPERTISE));
    }

    private Reply memberSheets(Req req) {
        int owner = pageOwner(req, "memberId");
        boolean self = owner == req.userId();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : req.store().byUser(SHEET, owner)) {
            if (!self && RecordStore.toInt(r.get("display")) == 1) {
                continue; // a closed sheet shows only to its owner
            }
            Map<String, Object> s = pick(r, "jobTitle", "salary", "province", "city", "district", "jobType");
            s.put("sheetId", idOf(r));
            out.add(s);
        }
        return Reply.ok(out);
    }

    private Reply personCard(Req req) {
        int id = pageOwner(req, "userId");
        Map<String, Object> u = user(req, id);
        if (u == null) {
            return Reply.fail("用户不存在");
        }
        Map<String, Object> card = pick(u, "headPic", "nickname", "industry", "introduction", "qq", "website",
                "province", "city", "district", "address", "special");
        card.put("mobile", text(u.containsKey("cardMobile") ? u.get("cardMobile") : u.get("mobile")));
        card.put("email", text(u.containsKey("cardEmail") ? u.get("cardEmail") : u.get("email")));
        List<Map<String, Object>> works = req.store().byUser(WORK, id);
        newestFirst(works, "startTime");
        if (!works.isEmpty()) {
            card.put("companyName", works.get(0).get("companyName"));
            card.put("jobTitle", works.get(0).get("jobTitle"));
        }
        return Reply.ok(card);
    }

    /** Saves a person's or a company's page info on the caller's user record. */
    private Reply saveProfile(Req req) {
        int id = req.requireUser();
        String nickname = req.str("nickname", "").trim();
        if (req.has("nickname")) {
            if (nickname.isEmpty()) {
                return Reply.fail("请填写昵称");
            }
            Map<String, Object> other = req.server().accounts().userByNickname(nickname);
            if (other != null && idOf(other) != id) {
                return Reply.fail("该昵称已被使用");
            }
        }
        Map<String, Object> changes = new LinkedHashMap<>();
        for (String field : PROFILE_FIELDS) {
            if (req.has(field)) {
                changes.put(field, req.str(field));
            }
        }
        if (req.has("mobile")) {
            changes.put("cardMobile", req.str("mobile"));
        }
        if (req.has("email")) {
            changes.put("cardEmail", req.str("email"));
        }
        req.store().update(Accounts.USERS, id, changes);
        return Reply.ok("保存成功", null);
    }

    private Reply updateIcon(Req req) {
        int id = req.requireUser();
        String path = req.str("iconPath", "").trim();
        if (path.isEmpty()) {
            return Reply.fail("请选择图片");
        }
        req.store().set(Accounts.USERS, id, "headPic", path);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("imgUrl", path);
        return Reply.ok("上传成功", result);
    }

    private Reply updateBg(Req req) {
        int id = req.requireUser();
        String path = req.str("bgPic", "").trim();
        if (path.isEmpty()) {
            return Reply.fail("请选择图片");
        }
        req.store().set(Accounts.USERS, id, "bgPic", path);
        return Reply.ok("上传成功", null);
    }

    // ---------------------------------------------------------------- work and education

    /** Checks start and end ("yyyy-MM-dd HH:mm:ss"; the end may be {@link #UNTIL_NOW}). */
    static String checkPeriod(String start, String end) {
        if (start == null || start.trim().isEmpty()) {
            return "请选择开始时间";
        }
        if (end == null || end.trim().isEmpty()) {
            return "请选择结束时间";
        }
        if (!UNTIL_NOW.equals(end) && start.compareTo(end) > 0) {
            return "结束时间不能早于开始时间";
        }
        return null;
    }

    private Reply saveWork(Req req, boolean update) {
        int userId = req.requireUser();
        if (req.str("companyName", "").trim().isEmpty()) {
            return Reply.fail("请填写公司名称");
        }
        if (req.str("jobTitle", "").trim().isEmpty()) {
            return Reply.fail("请填写职位名称");
        }
        String problem = checkPeriod(req.str("startTime"), req.str("endTime"));
        if (problem != null) {
            return Reply.fail(problem);
        }
        Map<String, String> fields = req.fieldsExcept("workId");
        if (update) {
            Map<String, Object> record = own(req, WORK, "workId", "工作经历不存在");
            req.store().update(WORK, idOf(record), fields);
            return Reply.ok("修改成功", null);
        }
        req.store().add(WORK, userId, fields);
        return Reply.ok("添加成功", null);
    }

    private Reply saveEdu(Req req, boolean update) {
        int userId = req.requireUser();
        if (req.str("school", "").trim().isEmpty()) {
            return Reply.fail("请填写学校名称");
        }
        String problem = checkPeriod(req.str("startTime"), req.str("endTime"));
        if (problem != null) {
            return Reply.fail(problem);
        }
        Map<String, String> fields = req.fieldsExcept("eduId");
        if (update) {
            Map<String, Object> record = own(req, EDU, "eduId", "教育经历不存在");
            req.store().update(EDU, idOf(record), fields);
            return Reply.ok("修改成功", null);
        }
        req.store().add(EDU, userId, fields);
        return Reply.ok("添加成功", null);
    }

    private static boolean contains(Object value, String keyword) {
        return value != null && value.toString().toLowerCase().contains(keyword.toLowerCase());
    }

    /** Companies (enterprise users) whose short or full name contains the keyword. */
    private Reply searchCompany(Req req) {
        String keyword = req.str("keyword", "").trim();
        List<Map<String, Object>> out = new ArrayList<>();
        if (keyword.isEmpty()) {
            return Reply.ok(out);
        }
        for (Map<String, Object> u : req.server().accounts().users()) {
            if (RecordStore.toInt(u.get("userType")) == 2
                    && (contains(u.get("nickname"), keyword) || contains(u.get("realname"), keyword))) {
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("userId", idOf(u));
                c.put("realname", text(u.get("realname")).isEmpty() ? text(u.get("nickname")) : u.get("realname"));
                c.put("headPic", text(u.get("headPic")));
                out.add(c);
            }
        }
        return Reply.ok(out);
    }

    /** Job titles already used in work experiences and sheets that contain the keyword. */
    private Reply searchJobName(Req req) {
        String keyword = req.str("keyword", "").trim();
        Set<String> names = new LinkedHashSet<>();
        if (!keyword.isEmpty()) {
            for (String table : new String[]{WORK, SHEET}) {
                for (Map<String, Object> r : req.store().list(table)) {
                    if (contains(r.get("jobTitle"), keyword)) {
                        names.add(text(r.get("jobTitle")));
                    }
                }
            }
        }
        return Reply.ok(new ArrayList<>(names));
    }

    private Reply searchSchool(Req req) {
        String keyword = req.str("keyword", "").trim();
        Set<String> names = new LinkedHashSet<>();
        List<Map<String, Object>> out = new ArrayList<>();
        if (!keyword.isEmpty()) {
            for (Map<String, Object> r : req.store().list(EDU)) {
                if (contains(r.get("school"), keyword) && names.add(text(r.get("school")))) {
                    Map<String, Object> s = new LinkedHashMap<>();
                    s.put("school", r.get("school"));
                    out.add(s);
                }
            }
        }
        return Reply.ok(out);
    }

    // ---------------------------------------------------------------- tags

    private static Map<String, Object> tagInfo(Map<String, Object> tag) {
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("tagId", idOf(tag));
        t.put("tagName", tag.get("tagName"));
        t.put("sceneId", tag.get("sceneId"));
        return t;
    }

    private static boolean sceneMatches(Object stored, int sceneId) {
        return RecordStore.toInt(stored) == sceneId;
    }

    /** The scene's tags, the most used first. */
    private Reply hotTags(Req req) {
        final int sceneId = req.integer("sceneId", 0);
        final Map<Integer, Integer> uses = new LinkedHashMap<>();
        for (Map<String, Object> use : req.store().list(TAG_USE)) {
            uses.merge(RecordStore.toInt(use.get("tagId")), 1, Integer::sum);
        }
        List<Map<String, Object>> tags = req.store().find(TAG, t -> sceneMatches(t.get("sceneId"), sceneId));
        tags.sort(Comparator.comparing((Map<String, Object> t) -> uses.getOrDefault(idOf(t), 0)).reversed());
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : tags.subList(0, Math.min(20, tags.size()))) {
            out.add(tagInfo(t));
        }
        return Reply.ok(out);
    }

    private Reply matchTags(Req req) {
        final int sceneId = req.integer("sceneId", 0);
        final String keyword = req.str("tagName", "").trim();
        List<Map<String, Object>> out = new ArrayList<>();
        if (!keyword.isEmpty()) {
            for (Map<String, Object> t : req.store().find(TAG, t -> sceneMatches(t.get("sceneId"), sceneId)
                    && contains(t.get("tagName"), keyword))) {
                out.add(tagInfo(t));
            }
        }
        return Reply.ok(out);
    }

    /** A tag of the scene by name: the existing one, else a new one. */
    private static Map<String, Object> tagNamed(Req req, String name, int sceneId) {
        for (Map<String, Object> t : req.store().where(TAG, "tagName", name)) {
            if (sceneMatches(t.get("sceneId"), sceneId)) {
                return t;
            }
        }
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("tagName", name);
        fields.put("sceneId", sceneId);
        return req.store().add(TAG, req.userId(), fields);
    }

    private Reply addTag(Req req) {
        req.requireUser();
        String name = req.str("tagName", "").trim();
        if (name.isEmpty()) {
            return Reply.fail("请填写标签名称");
        }
        if (name.length() > 20) {
            return Reply.fail("标签名称不能超过20个字");
        }
        return Reply.ok("添加成功", tagInfo(tagNamed(req, name, req.integer("sceneId", 0))));
    }

    private static Map<String, Object> findUse(Req req, int userId, int tagId, int sceneId) {
        for (Map<String, Object> use : req.store().byUser(TAG_USE, userId)) {
            if (RecordStore.toInt(use.get("tagId")) == tagId && sceneMatches(use.get("sceneId"), sceneId)) {
                return use;
            }
        }
        return null;
    }

    /** The uses of one scene's tags by the owner, as the pages show them to the caller. */
    List<Map<String, Object>> tagUses(Req req, int owner, int sceneId) {
        int viewer = req.userId();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> use : req.store().byUser(TAG_USE, owner)) {
            if (sceneMatches(use.get("sceneId"), sceneId)) {
                out.add(useInfo(req, use, viewer));
            }
        }
        return out;
    }

    private static Map<String, Object> useInfo(Req req, Map<String, Object> use, int viewer) {
        int useId = idOf(use);
        Map<String, Object> tag = req.store().get(TAG, RecordStore.toInt(use.get("tagId")));
        Map<String, Object> info = pick(use, "sceneId", "tagId", "proficiency", "startTime");
        info.put("tagName", tag == null ? "" : tag.get("tagName"));
        info.put("useId", useId);
        info.put("sourceId", ownerOf(use));
        int count = 0;
        int downCount = 0;
        int support = 0;
        int down = 0;
        for (Map<String, Object> s : req.store().where(SUPPORT, "useId", useId)) {
            boolean mine = viewer != 0 && ownerOf(s) == viewer;
            if (RecordStore.toInt(s.get("type")) == 1) {
                count++;
                support = mine ? 1 : support;
            } else {
                downCount++;
                down = mine ? 1 : down;
            }
        }
        info.put("count", count);
        info.put("downCount", downCount);
        info.put("support", support);
        info.put("down", down);
        return info;
    }

    /** Adds uses of the listed tags (idList) for the caller; answers the caller's uses of the scene. */
    private Reply addTagUse(Req req) {
        int userId = req.requireUser();
        int sceneId = req.integer("sceneId", 0);
        for (String tagId : req.values("idList")) {
            int id = RecordStore.toInt(tagId);
            if (req.store().get(TAG, id) != null && findUse(req, userId, id, sceneId) == null) {
                Map<String, Object> fields = new LinkedHashMap<>();
                fields.put("tagId", id);
                fields.put("sceneId", sceneId);
                req.store().add(TAG_USE, userId, fields);
            }
        }
        return Reply.ok("添加成功", tagUses(req, userId, sceneId));
    }

    private Reply addTagUseItem(Req req) {
        int userId = req.requireUser();
        int sceneId = req.integer("sceneId", 0);
        int tagId = req.integer("tagId", 0);
        if (req.store().get(TAG, tagId) == null) {
            return Reply.fail("标签不存在");
        }
        if (findUse(req, userId, tagId, sceneId) != null) {
            return Reply.fail("该标签已添加");
        }
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("tagId", tagId);
        fields.put("sceneId", sceneId);
        if (req.has("proficiency")) {
            fields.put("proficiency", req.str("proficiency"));
        }
        if (req.has("startTime")) {
            fields.put("startTime", req.str("startTime"));
        }
        req.store().add(TAG_USE, userId, fields);
        return Reply.ok("添加成功", null);
    }

    private Reply updateTagUseItem(Req req) {
        Map<String, Object> use = own(req, TAG_USE, "useId", "标签不存在");
        Map<String, Object> changes = new LinkedHashMap<>();
        String name = req.str("tagName", "").trim();
        if (!name.isEmpty()) {
            changes.put("tagId", idOf(tagNamed(req, name, RecordStore.toInt(use.get("sceneId")))));
        }
        for (String field : new String[]{"proficiency", "startTime"}) {
            if (req.has(field)) {
                changes.put(field, req.str(field));
            }
        }
        req.store().update(TAG_USE, idOf(use), changes);
        return Reply.ok("修改成功", null);
    }

    private Reply deleteTag(Req req) {
        return deleteOwn(req, TAG_USE, "useId", "标签不存在");
    }

    /**
     * Toggles the caller's support (type 1, the default) or opposition (type 0) of a tag use; one
     * cancels the other. Nobody rates their own tag.
     */
    private Reply tagSupport(Req req) {
        final int userId = req.requireUser();
        final int useId = req.integer("useId", 0);
        Map<String, Object> use = req.store().get(TAG_USE, useId);
        if (use == null) {
            return Reply.fail("标签不存在");
        }
        if (ownerOf(use) == userId) {
            return Reply.fail("不能评价自己的标签");
        }
        final int type = req.integer("type", 1) == 0 ? 0 : 1;
        List<Map<String, Object>> mine = req.store().find(SUPPORT,
                s -> RecordStore.same(s.get("useId"), useId) && ownerOf(s) == userId);
        for (Map<String, Object> s : mine) {
            req.store().delete(SUPPORT, idOf(s));
            if (RecordStore.toInt(s.get("type")) == type) {
                return Reply.ok("已取消", null);
            }
        }
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("useId", useId);
        fields.put("type", type);
        req.store().add(SUPPORT, userId, fields);
        return Reply.ok(type == 1 ? "认可成功" : "反对成功", null);
    }

    private static Map<String, Object> supporterInfo(Req req, Map<String, Object> s, String tagName) {
        Map<String, Object> u = user(req, ownerOf(s));
        Map<String, Object> d = pick(u, "nickname", "userType", "headPic", "realname");
        d.put("evaluateUserId", ownerOf(s));
        d.put("tagName", tagName);
        d.put("createTime", s.get(RecordStore.CREATE_TIME));
        List<Map<String, Object>> works = req.store().byUser(WORK, ownerOf(s));
        newestFirst(works, "startTime");
        if (!works.isEmpty()) {
            d.put("companyName", works.get(0).get("companyName"));
            d.put("jobTitle", works.get(0).get("jobTitle"));
        }
        return d;
    }

    /** Who supported a tag use, newest first (paged by displayType). */
    private Reply supportList(Req req) {
        final int useId = req.integer("useId", 0);
        Map<String, Object> use = req.store().get(TAG_USE, useId);
        if (use == null) {
            return Reply.fail("标签不存在");
        }
        String name = text(useInfo(req, use, 0).get("tagName"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> s : req.store().newestFirst(SUPPORT)) {
            if (RecordStore.same(s.get("useId"), useId) && RecordStore.toInt(s.get("type")) == 1) {
                out.add(supporterInfo(req, s, name));
            }
        }
        return Reply.ok(req.page(out));
    }

    private Reply supportTitle(Req req) {
        Map<String, Object> use = req.store().get(TAG_USE, req.integer("useId", 0));
        if (use == null) {
            return Reply.fail("标签不存在");
        }
        Map<String, Object> info = useInfo(req, use, req.userId());
        Map<String, Object> title = pick(info, "tagName", "count", "downCount", "proficiency", "startTime");
        Map<String, Object> u = user(req, ownerOf(use));
        title.putAll(pick(u, "nickname", "headPic", "userType", "realname"));
        return Reply.ok(title);
    }

    // ---------------------------------------------------------------- achievements

    /** The achievement's values as the app reads them: a JSON object of the posted fields. */
    private static String aiValue(Map<String, Object> r) {
        Map<String, Object> value = new LinkedHashMap<>();
        outer:
        for (Map.Entry<String, Object> e : r.entrySet()) {
            for (String meta : ACHIEVE_META) {
                if (meta.equals(e.getKey())) {
                    continue outer;
                }
            }
            if (!RecordStore.ID.equals(e.getKey()) && !RecordStore.USER_ID.equals(e.getKey())
                    && !RecordStore.CREATE_TIME.equals(e.getKey()) && !RecordStore.MODIFY_TIME.equals(e.getKey())) {
                value.put(e.getKey(), e.getValue() == null ? "" : e.getValue().toString());
            }
        }
        return HrServer.gson().toJson(value);
    }

    private Reply addAchieve(Req req) {
        int userId = req.requireUser();
        int cate = req.integer("aiCateId", 0);
        if (cate <= 0) {
            return Reply.fail("请选择成就类别");
        }
        if (req.str("name", "").trim().isEmpty()) {
            return Reply.fail("请填写名称");
        }
        req.store().add(ACHIEVE, userId, req.fieldsExcept("aiId"));
        return Reply.ok("添加成功", null);
    }

    private Reply updateAchieve(Req req) {
        Map<String, Object> record = own(req, ACHIEVE, "aiId", "成就不存在");
        if (req.has("name") && req.str("name").trim().isEmpty()) {
            return Reply.fail("请填写名称");
        }
        req.store().update(ACHIEVE, idOf(record), req.fieldsExcept("aiId", "aiCateId"));
        return Reply.ok("修改成功", null);
    }

    /** A person's or company's achievements, grouped by category, each with its category's size. */
    private Reply homeAchieve(Req req) {
        int owner = pageOwner(req, "memberId", "companyId");
        List<Map<String, Object>> rows = req.store().byUser(ACHIEVE, owner);
        rows.sort(Comparator.comparing((Map<String, Object> r) -> RecordStore.toInt(r.get("aiCateId"))));
        Map<Integer, Integer> sizes = new LinkedHashMap<>();
        for (Map<String, Object> r : rows) {
            sizes.merge(RecordStore.toInt(r.get("aiCateId")), 1, Integer::sum);
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : rows) {
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("aiId", idOf(r));
            a.put("aiCateId", r.get("aiCateId"));
            a.put("aiStatus", 1);
            a.put("aiUserId", owner);
            a.put("aiValue", aiValue(r));
            a.put("size", sizes.get(RecordStore.toInt(r.get("aiCateId"))));
            out.add(a);
        }
        return Reply.ok(out);
    }

    private Reply achieveList(Req req) {
        int owner = pageOwner(req, "aiUserId");
        int cate = req.integer("aiCateId", 0);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : req.store().byUser(ACHIEVE, owner)) {
            if (RecordStore.toInt(r.get("aiCateId")) == cate) {
                Map<String, Object> a = new LinkedHashMap<>();
                a.put("aiId", idOf(r));
                a.put("aiValue", aiValue(r));
                a.put("url", text(r.get("url")));
                out.add(a);
            }
        }
        return Reply.ok(out);
    }

    // ---------------------------------------------------------------- company homepage

    private Reply companyBaseInfo(Req req) {
        int id = pageOwner(req, "companyId", "userId");
        Map<String, Object> u = user(req, id);
        if (u == null || RecordStore.toInt(u.get("userType")) != 2) {
            return Reply.fail("企业不存在");
        }
        Map<String, Object> info = pick(u, "realname", "headPic", "companyContact", "introduction", "special",
                "nickname", "prestige", "bgPic", "industry", "qq", "website", "province", "city", "district",
                "address");
        info.put("mobile", text(u.containsKey("cardMobile") ? u.get("cardMobile") : u.get("mobile")));
        info.put("email", text(u.containsKey("cardEmail") ? u.get("cardEmail") : u.get("email")));
        int viewer = req.userId();
        boolean blocked = viewer != 0 && !req.store().find(SCREEN, s -> ownerOf(s) == viewer
                && RecordStore.same(s.get("screenUserId"), id)).isEmpty();
        info.put("screenId", blocked ? 1 : 0);
        if (req.path().endsWith("/homepageBaseInfo")) {
            visited(req, id);
        }
        return Reply.ok(info);
    }

    private Reply companyTags(Req req, int sceneId) {
        return Reply.ok(tagUses(req, pageOwner(req, "companyId"), sceneId));
    }

    /** The company's stations (IndexRoutes' table; closed ones only for the company), newest first. */
    private Reply companyRecruit(Req req) {
        int owner = pageOwner(req, "companyId");
        List<Map<String, Object>> out = new ArrayList<>();
        boolean self = owner == req.userId();
        for (Map<String, Object> r : req.store().newestFirst(IndexRoutes.STATION)) {
            if (ownerOf(r) == owner && (self || RecordStore.toInt(r.get("display")) != 1)) {
                Map<String, Object> s = pick(r, "jobTitle", "salary", "province", "city", "district", "experience",
                        "education", "jobType");
                s.put("stationId", idOf(r));
                out.add(s);
            }
        }
        return Reply.ok(out);
    }

    // ---------------------------------------------------------------- certification

    /** The certification deposit in yuan; 0 would count as paid at once. */
    public static final float CERT_FEE = 500f;

    /** The company type (EnumCompanyType) that an enterprise gave in its certification form, else 0. */
    public static int companyType(RecordStore store, int companyUserId) {
        Map<String, Object> cert = store.findFirst(CERT, RecordStore.USER_ID, companyUserId);
        return cert == null ? 0 : RecordStore.toInt(cert.get("companyType"));
    }

    /** The caller's certification form (ItemEnpCertInfo) with its status and the deposit. */
    private Reply companyCertInfo(Req req) {
        int id = req.requireUser();
        Map<String, Object> cert = req.store().findFirst(CERT, RecordStore.USER_ID, id);
        Map<String, Object> u = user(req, id);
        Map<String, Object> info = cert == null ? new LinkedHashMap<>() : pick(cert, "companyName", "companyType",
                "legalPerson", "captial", "dateOfEstablish", "businessTerm", "deadlineOfBusinessTerm", "address",
                "license", "companyScope", "certificateImg", "province", "city", "district", "message");
        info.put("userStatus", RecordStore.toInt(u.get("userStatus")));
        info.put("isPay", RecordStore.toInt(u.get("isPay")));
        info.put("money", CERT_FEE);
        return Reply.ok(info);
    }

    /** Stores the certification form; the account is then in review (userStatus 1) until paid and checked. */
    private Reply addCompanyCert(Req req) {
        int id = req.requireUser();
        String name = req.str("companyName", "").trim();
        if (name.isEmpty()) {
            return Reply.fail("请填写企业全称");
        }
        if (req.str("license", "").trim().isEmpty()) {
            return Reply.fail("请填写统一社会信用代码");
        }
        Map<String, String> fields = req.fieldsExcept("userId");
        Map<String, Object> cert = req.store().findFirst(CERT, RecordStore.USER_ID, id);
        if (cert == null) {
            req.store().add(CERT, id, fields);
        } else {
            req.store().update(CERT, idOf(cert), fields);
        }
        Map<String, Object> changes = new LinkedHashMap<>();
        changes.put("realname", name);
        changes.put("userStatus", 1);
        req.store().update(Accounts.USERS, id, changes);
        return Reply.ok("提交成功", null);
    }

    private Reply payWays(Req req) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String name : new String[]{"微信支付", "支付宝"}) {
            Map<String, Object> w = new LinkedHashMap<>();
            w.put("name", name);
            w.put("icon", "");
            out.add(w);
        }
        return Reply.ok(out);
    }

    /**
     * Records an unpaid deposit order (payType 0 WeChat, 1 Alipay) and answers what the pay SDKs
     * take (ItemWxPayInfo); the pay stand-in never pays it, so the account stays in review.
     */
    private Reply addOrder(Req req) {
        int id = req.requireUser();
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("payType", req.integer("payType", 0));
        fields.put("amount", CERT_FEE);
        fields.put("payStatus", 0);
        Map<String, Object> order = req.store().add(ORDER, id, fields);
        String orderSn = "CERT" + id + "-" + idOf(order);
        req.store().set(ORDER, idOf(order), "orderSn", orderSn);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("orOrdersn", orderSn);
        result.put("prepayid", orderSn);
        result.put("noncestr", Integer.toHexString(orderSn.hashCode()));
        result.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        result.put("orderInfo", "out_trade_no=" + orderSn + "&total_amount=" + CERT_FEE);
        return Reply.ok(result);
    }

    // ---------------------------------------------------------------- shared fallbacks

    private Reply addFriend(Req req) {
        final int userId = req.requireUser();
        final int friendId = req.integer("friendId", 0);
        Map<String, Object> friend = user(req, friendId);
        if (friendId == userId) {
            return Reply.fail("不能关注自己");
        }
        if (friend == null) {
            return Reply.fail("用户不存在");
        }
        if (req.store().find(FRIENDSHIP, f -> ownerOf(f) == userId
                && RecordStore.same(f.get("friendId"), friendId)).isEmpty()) {
            Map<String, Object> fields = new LinkedHashMap<>();
            fields.put("friendId", friendId);
            req.store().add(FRIENDSHIP, userId, fields);
        }
        Map<String, Object> info = pick(friend, "headPic", "nickname", "userType");
        info.put("friendId", friendId);
        return Reply.ok("关注成功", info);
    }

    private Reply deleteFriend(Req req) {
        final int userId = req.requireUser();
        final int friendId = req.integer("friendId", 0);
        int n = req.store().deleteWhere(FRIENDSHIP, f -> ownerOf(f) == userId
                && RecordStore.same(f.get("friendId"), friendId));
        return n > 0 ? Reply.ok("已取消关注", null) : Reply.fail("未关注该用户");
    }

    /** The circles a user joined (IndexRoutes' circle tables): the caller's, or userId's. */
    private Reply myCircles(Req req) {
        int owner = pageOwner(req, "userId");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : req.store().byUser(IndexRoutes.CIRCLE_MEMBER, owner)) {
            Map<String, Object> c = req.store().get(IndexRoutes.CIRCLE, RecordStore.toInt(m.get("circleId")));
            if (c != null) {
                Map<String, Object> item = pick(c, "circleName", "headPic", "createTime", "browseViews", "chatViews");
                item.put("circleId", idOf(c));
                item.put("relatId", idOf(m));
                item.put("userId", owner);
                item.put("usernum", req.store().where(IndexRoutes.CIRCLE_MEMBER, "circleId", idOf(c)).size());
                out.add(item);
            }
        }
        return Reply.ok(out);
    }

    /** Sets who may see one of the caller's dynamics (showType as the popup sends it). */
    private Reply msgVisible(Req req) {
        Map<String, Object> msg = own(req, IndexRoutes.MSG, "lineId", "该动态已删除");
        req.store().set(IndexRoutes.MSG, idOf(msg), "showType", req.integer("showType", 0));
        return Reply.ok("设置成功", null);
    }

    private Reply msgRemove(Req req) {
        final Map<String, Object> msg = own(req, IndexRoutes.MSG, "lineId", "该动态已删除");
        req.store().delete(IndexRoutes.MSG, idOf(msg));
        for (String table : new String[]{IndexRoutes.MSG_LIKE, IndexRoutes.MSG_COLLECT}) {
            req.store().deleteWhere(table, r -> RecordStore.same(r.get("lineId"), idOf(msg)));
        }
        return Reply.ok("删除成功", null);
    }

    private Reply oddJobs(Req req) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("list", new ArrayList<>());
        return Reply.ok(result);
    }
}
