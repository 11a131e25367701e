/* Part of the stand-in for the app's HR backend: address book, follows, remarks, company staff and departments. */
package com.mivebex.openhr.server.routes;

import com.mivebex.openhr.server.HrServer;
import com.mivebex.openhr.server.RecordStore;
import com.mivebex.openhr.server.Reply;
import com.mivebex.openhr.server.Req;
import com.mivebex.openhr.server.Routes;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The address book endpoints of data/Url.java. Tables:
 * "friendship" (owner follows friendId; a new follow leaves the followed user a notice),
 * "remark" (owner's remarkName for remarkUserId),
 * "org_staff" (owner = the person; companyId, sectorId, workState 1 on the job / 0 left,
 * current 1 for the company the person works for now, jobTitle, startTime) and
 * "org_sector" (owner = the company; sectorName). A person gets an employer with {@link #hire}
 * (what the company's invitation, answered by the person, leaves behind).
 */
public class AddrBookRoutes implements Routes {

    public static final String FRIENDSHIP = "friendship";
    public static final String REMARK = "remark";
    public static final String STAFF = "org_staff";
    public static final String SECTOR = "org_sector";

    /** The notice category (新的关注) a follow leaves for the followed user. */
    private static final int NEW_FOLLOWER = 3;

    /** The app asks for lists in pages of 50 (it asks again while a page is full). */
    private static final String LIST_PAGE = "50";

    @Override
    public void register(HrServer server) {
        server.route("/friendship/addFriendship", this::follow);
        server.route("/friendship/deleteFriendship", this::unfollow);
        server.route("/friendship/showFriendshipInfo", this::friendshipInfo);
        server.route("/org/personal/addressBook", this::addressBook);
        server.route("/org/personal/addressCompanyBook", this::addressBook);
        server.route("/org/personal/addressBookAll", this::addressBook);
        server.route("/share/personalTransferPages", this::transferPage);
        server.route("/share/enterpriseTransferPages", this::transferPage);
        server.route("/enterpriseWp/checkFellow", this::checkFellow);
        server.route("/user/remark/update", this::remarkUpdate);
        server.route("/user/remark/delete", this::remarkDelete);
        server.route("/org/personal/current", this::current);
        server.route("/org/personal/switching", this::switching);
        server.route("/org/personal/query", this::staffQuery);
        server.route("/org/company/query", this::staffQuery);
        server.route("/org/company/sector/list", this::sectorList);
        server.route("/org/company/sector/create", this::sectorCreate);
        server.route("/org/company/sector/modifyName", this::sectorRename);
        server.route("/org/company/sector/delete", this::sectorDelete);
        server.route("/org/company/sector/member", this::sectorMember);
        server.route("/org/company/sector/join", this::sectorJoin);
        server.route("/org/company/sector/remove", this::sectorRemove);
        server.route("/enterpriseWp/modifyWorkingPersonal", this::modifyWorking);
    }

    // ---------------------------------------------------------------- shared helpers

    /**
     * Makes the person a member of the company's staff (in no department) and the company the
     * person's current one; answers the staff record.
     */
    public static Map<String, Object> hire(RecordStore store, int companyId, int personId, String jobTitle) {
        for (Map<String, Object> old : store.byUser(STAFF, personId)) {
            store.set(STAFF, RecordStore.toInt(old.get(RecordStore.ID)), "current", 0);
        }
        Map<String, Object> existing = staffRecord(store, companyId, personId);
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("companyId", companyId);
        fields.put("workState", 1);
        fields.put("current", 1);
        fields.put("jobTitle", jobTitle == null ? "" : jobTitle);
        if (existing != null) {
            return store.update(STAFF, RecordStore.toInt(existing.get(RecordStore.ID)), fields);
        }
        fields.put("sectorId", 0);
        fields.put("startTime", RecordStore.now().substring(0, 10));
        return store.add(STAFF, personId, fields);
    }

    /** The person's record in the company's staff, or null. */
    public static Map<String, Object> staffRecord(RecordStore store, int companyId, int personId) {
        for (Map<String, Object> r : store.byUser(STAFF, personId)) {
            if (RecordStore.toInt(r.get("companyId")) == companyId) {
                return r;
            }
        }
        return null;
    }

    /** The company the person works for now (0 for none); a company is its own. */
    public static int currentCompany(Req req, int userId) {
        Map<String, Object> user = req.server().accounts().user(userId);
        if (user != null && RecordStore.toInt(user.get("userType")) == 2) {
            return userId;
        }
        for (Map<String, Object> r : req.store().byUser(STAFF, userId)) {
            if (RecordStore.toInt(r.get("current")) == 1 && RecordStore.toInt(r.get("workState")) == 1) {
                return RecordStore.toInt(r.get("companyId"));
            }
        }
        return 0;
    }

    /** The staff of a company who are on the job, oldest first. */
    public static List<Map<String, Object>> staffOf(RecordStore store, int companyId) {
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map<String, Object> r : store.where(STAFF, "companyId", companyId)) {
            if (RecordStore.toInt(r.get("workState")) == 1) {
                result.add(r);
            }
        }
        return result;
    }

    /** A user's shown name: real name, else nickname. */
    public static String nameOf(Map<String, Object> user) {
        if (user == null) {
            return "";
        }
        Object real = user.get("realname");
        if (real != null && !real.toString().isEmpty()) {
            return real.toString();
        }
        Object nick = user.get("nickname");
        return nick == null ? "" : nick.toString();
    }

    private static String text(Object value) {
        return value == null ? "" : value.toString();
    }

    /** A staff member as ItemStaff / ItemContactAuditer read it. */
    public static Map<String, Object> staffItem(Req req, Map<String, Object> staff) {
        int personId = RecordStore.toInt(staff.get(RecordStore.USER_ID));
        Map<String, Object> user = req.server().accounts().user(personId);
        int sectorId = RecordStore.toInt(staff.get("sectorId"));
        Map<String, Object> sector = sectorId > 0 ? req.store().get(SECTOR, sectorId) : null;
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("userId", personId);
        item.put("realname", nameOf(user));
        item.put("nickname", user == null ? "" : text(user.get("nickname")));
        item.put("headPic", user == null ? "" : text(user.get("headPic")));
        item.put("userType", 1);
        item.put("companyId", RecordStore.toInt(staff.get("companyId")));
        item.put("sectorId", sector == null ? 0 : sectorId);
        item.put("sectorName", sector == null ? "" : text(sector.get("sectorName")));
        item.put("jobTitle", text(staff.get("jobTitle")));
        item.put("workId", RecordStore.toInt(staff.get(RecordStore.ID)));
        item.put("workState", RecordStore.toInt(staff.get("workState")));
        item.put("startTime", text(staff.get("startTime")));
        return item;
    }

    private static int follows(Req req, int from, int to) {
        for (Map<String, Object> r : req.store().byUser(FRIENDSHIP, from)) {
            if (RecordStore.toInt(r.get("friendId")) == to) {
                return RecordStore.toInt(r.get(RecordStore.ID));
            }
        }
        return 0;
    }

    /** friendShipStatus of the caller towards other: 1 both follow, 2 I follow, 3 follows me, 4 none. */
    public static int relation(Req req, int me, int other) {
        boolean mine = follows(req, me, other) > 0;
        boolean theirs = follows(req, other, me) > 0;
        return mine && theirs ? 1 : mine ? 2 : theirs ? 3 : 4;
    }

    private static String remarkOf(Req req, int me, int other) {
        for (Map<String, Object> r : req.store().byUser(REMARK, me)) {
            if (RecordStore.toInt(r.get("remarkUserId")) == other) {
                return text(r.get("remarkName"));
            }
        }
        return "";
    }

    /** A contact as ItemContactNew / ItemContactHomeNew read it. */
    private static Map<String, Object> contact(Req req, int me, int other) {
        Map<String, Object> user = req.server().accounts().user(other);
        int rel = relation(req, me, other);
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("userId", other);
        item.put("friendId", other);
        item.put("nickname", user == null ? "" : text(user.get("nickname")));
        item.put("realname", user == null ? "" : text(user.get("realname")));
        item.put("username", nameOf(user));
        item.put("headPic", user == null ? "" : text(user.get("headPic")));
        item.put("introduction", user == null ? "" : text(user.get("introduction")));
        item.put("userType", user == null ? 1 : RecordStore.toInt(user.get("userType")));
        item.put("remarkName", remarkOf(req, me, other));
        item.put("friendShipStatus", rel == 1 ? 1 : 0);
        item.put("friendStatus", rel == 1 ? 1 : 0);
        item.put("relationType", rel == 1 ? 1 : rel == 3 ? 2 : 3);
        item.put("myAttentionStatus", rel == 1 || rel == 2 ? 5 : 0);
        item.put("attentionMeStatus", rel == 1 || rel == 3 ? 6 : 0);
        return item;
    }

    /** The people the user follows or is followed by, matching kind (1 both, 2 I follow, 3 follow me, 0 any). */
    private static List<Map<String, Object>> contacts(Req req, int me, int kind) {
        List<Integer> others = new ArrayList<>();
        for (Map<String, Object> r : req.store().byUser(FRIENDSHIP, me)) {
            others.add(RecordStore.toInt(r.get("friendId")));
        }
        for (Map<String, Object> r : req.store().where(FRIENDSHIP, "friendId", me)) {
            int other = RecordStore.toInt(r.get(RecordStore.USER_ID));
            if (!others.contains(other)) {
                others.add(other);
            }
        }
        List<Map<String, Object>> result = new ArrayList<>();
        for (int other : others) {
            int rel = relation(req, me, other);
            boolean match = kind == 0 || (kind == 1 && rel == 1) || (kind == 2 && (rel == 1 || rel == 2))
                    || (kind == 3 && (rel == 1 || rel == 3));
            if (match) {
                result.add(contact(req, me, other));
            }
        }
        return result;
    }

    private static List<Map<String, Object>> page50(Req req, List<Map<String, Object>> all) {
        if (!req.has("pageNum") && !req.has("pageSize")) {
            req.put("pageSize", LIST_PAGE);
        }
        return req.page(all);
    }

    /** The company a request is about: the posted companyId when set, else the caller's current one. */
    private static int companyOf(Req req, int me) {
        int posted = req.integer("companyId", 0);
        return posted > 0 ? posted : currentCompany(req, me);
    }

    private static int requireCompany(Req req) {
        int me = req.requireUser();
        Map<String, Object> user = req.user();
        if (user == null || RecordStore.toInt(user.get("userType")) != 2) {
            throw new Reply.Fail("仅企业账号可管理部门");
        }
        return me;
    }

    private static Map<String, Object> ownSector(Req req, int company) {
        Map<String, Object> sector = req.store().get(SECTOR, req.integer("sectorId", 0));
        if (sector == null || RecordStore.toInt(sector.get(RecordStore.USER_ID)) != company) {
            throw new Reply.Fail("部门不存在");
        }
        return sector;
    }

    private static Map<String, Object> sectorItem(Map<String, Object> sector) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("sectorId", sector.get(RecordStore.ID));
        item.put("sectorName", text(sector.get("sectorName")));
        return item;
    }

    private static List<Integer> ids(Req req, String field) {
        List<Integer> result = new ArrayList<>();
        for (String v : req.values(field)) {
            for (String part : v.split(",")) {
                int id = RecordStore.toInt(part.replace("[", "").replace("]", ""));
                if (id > 0 && !result.contains(id)) {
                    result.add(id);
                }
            }
        }
        return result;
    }

    // ---------------------------------------------------------------- follows and contacts

    private Reply follow(Req req) {
        int me = req.requireUser();
        int friendId = req.integer("friendId", 0);
        if (friendId == me) {
            return Reply.fail("不能关注自己");
        }
        if (req.server().accounts().user(friendId) == null) {
            return Reply.fail("用户不存在");
        }
        if (follows(req, me, friendId) == 0) {
            Map<String, Object> fields = new LinkedHashMap<>();
            fields.put("friendId", friendId);
            req.store().add(FRIENDSHIP, me, fields);
            MessageRoutes.notice(req.store(), friendId, NEW_FOLLOWER, me, me, 0, "关注了您");
        }
        Map<String, Object> friend = req.server().accounts().user(friendId);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("friendId", friendId);
        info.put("headPic", text(friend.get("headPic")));
        info.put("nickname", text(friend.get("nickname")));
        info.put("userType", RecordStore.toInt(friend.get("userType")));
        return Reply.ok("关注成功", info);
    }

    private Reply unfollow(Req req) {
        int me = req.requireUser();
        int id = follows(req, me, req.integer("friendId", 0));
        if (id == 0) {
            return Reply.fail("尚未关注");
        }
        req.store().delete(FRIENDSHIP, id);
        return Reply.ok("已取消关注", null);
    }

    private Reply friendshipInfo(Req req) {
        int me = req.requireUser();
        return Reply.ok(page50(req, contacts(req, me, req.integer("status", 1))));
    }

    /** relationType 0 every contact, else as in showFriendshipInfo; the company book adds colleagues. */
    private Reply addressBook(Req req) {
        int me = req.requireUser();
        List<Map<String, Object>> all = contacts(req, me, req.integer("relationType", 0));
        if (req.path().endsWith("addressBookAll") || req.path().endsWith("addressCompanyBook")) {
            int company = currentCompany(req, me);
            List<Integer> listed = new ArrayList<>();
            for (Map<String, Object> c : all) {
                listed.add(RecordStore.toInt(c.get("userId")));
            }
            for (Map<String, Object> staff : staffOf(req.store(), company)) {
                int person = RecordStore.toInt(staff.get(RecordStore.USER_ID));
                if (person != me && !listed.contains(person)) {
                    Map<String, Object> c = contact(req, me, person);
                    c.putAll(staffItem(req, staff));
                    all.add(c);
                }
            }
        }
        return Reply.ok(page50(req, all));
    }

    private Reply transferPage(Req req) {
        int me = req.userId();
        int other = req.integer("userId", 0);
        Map<String, Object> user = req.server().accounts().user(other);
        if (user == null) {
            return Reply.fail("用户不存在");
        }
        Map<String, Object> item = new LinkedHashMap<>();
        for (String f : new String[]{"nickname", "realname", "headPic", "mobile", "email", "qq", "website",
                "introduction", "companyContact"}) {
            item.put(f, text(user.get(f)));
        }
        // the card shows the phone and e-mail the user typed for it (PageRoutes' cardMobile / cardEmail)
        item.put("mobile", text(user.containsKey("cardMobile") ? user.get("cardMobile") : user.get("mobile")));
        item.put("email", text(user.containsKey("cardEmail") ? user.get("cardEmail") : user.get("email")));
        for (String f : new String[]{"userType", "sex", "industry", "province", "city", "district"}) {
            item.put(f, RecordStore.toInt(user.get(f)));
        }
        item.put("userId", other);
        item.put("friendShipStatus", me > 0 ? relation(req, me, other) : 4);
        int company = RecordStore.toInt(user.get("userType")) == 2 ? 0 : currentCompany(req, other);
        Map<String, Object> staff = company > 0 ? staffRecord(req.store(), company, other) : null;
        if (staff != null) {
            Map<String, Object> s = staffItem(req, staff);
            item.put("companyId", company);
            item.put("sectorId", s.get("sectorId"));
            item.put("sectorName", s.get("sectorName"));
        }
        item.put("fellowType", me > 0 && company > 0 && company == currentCompany(req, me) ? 1 : 0);
        return Reply.ok(item);
    }

    /** Whether the caller and the user work for the same company now (the caller may be it). */
    private Reply checkFellow(Req req) {
        int me = req.requireUser();
        int other = req.integer("userId", 0);
        int company = currentCompany(req, other);
        if (company > 0 && company == currentCompany(req, me)) {
            return Reply.ok("同事", null);
        }
        return Reply.fail("对方不是您的同事");
    }

    private Reply remarkUpdate(Req req) {
        int me = req.requireUser();
        int other = req.integer("remarkUserId", 0);
        String name = req.str("remarkName", "").trim();
        if (name.isEmpty()) {
            return Reply.fail("请输入备注名");
        }
        req.store().deleteWhere(REMARK, r -> RecordStore.toInt(r.get(RecordStore.USER_ID)) == me
                && RecordStore.toInt(r.get("remarkUserId")) == other);
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("remarkUserId", other);
        fields.put("remarkName", name);
        req.store().add(REMARK, me, fields);
        return Reply.ok("备注成功", null);
    }

    private Reply remarkDelete(Req req) {
        int me = req.requireUser();
        int other = req.integer("remarkUserId", 0);
        req.store().deleteWhere(REMARK, r -> RecordStore.toInt(r.get(RecordStore.USER_ID)) == me
                && RecordStore.toInt(r.get("remarkUserId")) == other);
        return Reply.ok("已删除备注", null);
    }

    // ---------------------------------------------------------------- employers

    private static Map<String, Object> enterpriseItem(Req req, Map<String, Object> staff) {
        int company = RecordStore.toInt(staff.get("companyId"));
        Map<String, Object> user = req.server().accounts().user(company);
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("companyId", company);
        item.put("realname", nameOf(user));
        item.put("headPic", user == null ? "" : text(user.get("headPic")));
        item.put("jobTitle", text(staff.get("jobTitle")));
        return item;
    }

    private Reply current(Req req) {
        int me = req.requireUser();
        int userId = req.integer("userId", me);
        Map<String, Object> result = new LinkedHashMap<>();
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> staff : req.store().byUser(STAFF, userId)) {
            if (RecordStore.toInt(staff.get("workState")) != 1) {
                continue;
            }
            Map<String, Object> item = enterpriseItem(req, staff);
            all.add(item);
            if (RecordStore.toInt(staff.get("current")) == 1) {
                result.put("now", item);
            }
        }
        result.put("all", all);
        return Reply.ok(result);
    }

    private Reply switching(Req req) {
        int me = req.requireUser();
        int company = req.integer("companyId", 0);
        Map<String, Object> target = staffRecord(req.store(), company, me);
        if (target == null || RecordStore.toInt(target.get("workState")) != 1) {
            return Reply.fail("您不是该企业的在职员工");
        }
        for (Map<String, Object> r : req.store().byUser(STAFF, me)) {
            int id = RecordStore.toInt(r.get(RecordStore.ID));
            req.store().set(STAFF, id, "current", id == RecordStore.toInt(target.get(RecordStore.ID)) ? 1 : 0);
        }
        return Reply.ok("切换成功", null);
    }

    // ---------------------------------------------------------------- staff and departments

    /** The staff of the posted company (else the caller's), in pages of 50 by displayType. */
    private Reply staffQuery(Req req) {
        int me = req.requireUser();
        int company = companyOf(req, me);
        if (company == 0) {
            return Reply.ok(new ArrayList<>());
        }
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> staff : staffOf(req.store(), company)) {
            items.add(staffItem(req, staff));
        }
        return Reply.ok(page50(req, items));
    }

    private Reply sectorList(Req req) {
        int me = req.requireUser();
        int company = companyOf(req, me);
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> sector : req.store().byUser(SECTOR, company)) {
            items.add(sectorItem(sector));
        }
        return Reply.ok(page50(req, items));
    }

    private Reply sectorCreate(Req req) {
        int company = requireCompany(req);
        String name = req.str("sectorName", "").trim();
        if (name.isEmpty()) {
            return Reply.fail("请输入部门名称");
        }
        if (req.store().find(SECTOR, r -> RecordStore.toInt(r.get(RecordStore.USER_ID)) == company
                && name.equals(r.get("sectorName"))).size() > 0) {
            return Reply.fail("部门名称已存在");
        }
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("sectorName", name);
        return Reply.ok("创建成功", sectorItem(req.store().add(SECTOR, company, fields)));
    }

    private Reply sectorRename(Req req) {
        int company = requireCompany(req);
        Map<String, Object> sector = ownSector(req, company);
        String name = req.str("sectorName", "").trim();
        if (name.isEmpty()) {
            return Reply.fail("请输入部门名称");
        }
        req.store().set(SECTOR, RecordStore.toInt(sector.get(RecordStore.ID)), "sectorName", name);
        return Reply.ok("修改成功", null);
    }

    /** Deletes a department; its members stay on the staff, in no department. */
    private Reply sectorDelete(Req req) {
        int company = requireCompany(req);
        int sectorId = RecordStore.toInt(ownSector(req, company).get(RecordStore.ID));
        for (Map<String, Object> staff : req.store().where(STAFF, "sectorId", sectorId)) {
            req.store().set(STAFF, RecordStore.toInt(staff.get(RecordStore.ID)), "sectorId", 0);
        }
        req.store().delete(SECTOR, sectorId);
        return Reply.ok("删除成功", null);
    }

    private Reply sectorMember(Req req) {
        int me = req.requireUser();
        int company = companyOf(req, me);
        int sectorId = req.integer("sectorId", 0);
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> staff : staffOf(req.store(), company)) {
            if (RecordStore.toInt(staff.get("sectorId")) == sectorId) {
                items.add(staffItem(req, staff));
            }
        }
        return Reply.ok(page50(req, items));
    }

    /** Moves the listed staff into the department (out of any other). */
    private Reply sectorJoin(Req req) {
        int company = requireCompany(req);
        int sectorId = RecordStore.toInt(ownSector(req, company).get(RecordStore.ID));
        List<Integer> people = ids(req, "userIdList");
        if (people.isEmpty()) {
            return Reply.fail("请选择员工");
        }
        for (int person : people) {
            Map<String, Object> staff = staffRecord(req.store(), company, person);
            if (staff == null || RecordStore.toInt(staff.get("workState")) != 1) {
                return Reply.fail("该员工不是本企业在职员工");
            }
            req.store().set(STAFF, RecordStore.toInt(staff.get(RecordStore.ID)), "sectorId", sectorId);
        }
        return Reply.ok("添加成功", null);
    }

    /** Takes the listed staff out of the department (they stay on the staff). */
    private Reply sectorRemove(Req req) {
        int company = requireCompany(req);
        int sectorId = req.integer("sectorId", 0);
        for (int person : ids(req, "userIdList")) {
            Map<String, Object> staff = staffRecord(req.store(), company, person);
            if (staff != null && RecordStore.toInt(staff.get("sectorId")) == sectorId) {
                req.store().set(STAFF, RecordStore.toInt(staff.get(RecordStore.ID)), "sectorId", 0);
            }
        }
        return Reply.ok("移除成功", null);
    }

    /**
     * The app's workState 1 lets the person go (out of departments, no current employer), 0 takes
     * them back (the staff tabs list workState 0 on the job, 1 left).
     */
    private Reply modifyWorking(Req req) {
        int company = requireCompany(req);
        int person = req.integer("personalId", 0);
        Map<String, Object> staff = staffRecord(req.store(), company, person);
        if (staff == null) {
            return Reply.fail("该员工不是本企业员工");
        }
        int state = req.integer("workState", 0) == 1 ? 0 : 1;
        Map<String, Object> changes = new LinkedHashMap<>();
        changes.put("workState", state);
        if (state == 0) {
            changes.put("sectorId", 0);
            changes.put("current", 0);
        }
        req.store().update(STAFF, RecordStore.toInt(staff.get(RecordStore.ID)), changes);
        return Reply.ok("修改成功", null);
    }

    /** For other routes: the user records of a company's staff on the job. */
    public static List<Map<String, Object>> staffUsers(Req req, int company) {
        List<Map<String, Object>> users = new ArrayList<>();
        for (Map<String, Object> staff : staffOf(req.store(), company)) {
            Map<String, Object> user = req.server().accounts().user(RecordStore.toInt(staff.get(RecordStore.USER_ID)));
            if (user != null) {
                users.add(user);
            }
        }
        return users;
    }
}
