/* Part of the stand-in for the app's HR backend: messages (notices, chat helpers, chat invitations, calls). */
package com.mivebex.openhr.server.routes;

import com.mivebex.openhr.server.HrServer;
import com.mivebex.openhr.server.RecordStore;
import com.mivebex.openhr.server.Reply;
import com.mivebex.openhr.server.Req;
import com.mivebex.openhr.server.Routes;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The message part of data/Url.java: the message tab's header counts, the notices by category
 * (table "notice", owner = the receiver: notificationCategory, originId = the user the notice
 * comes from, resourceId, resourceType, msg, readStatus), the user info of a conversation, the
 * chat's top card, common words, interaction status, call states, and the interview invitations
 * and entry offers sent from a chat: invitations are records of the table "interview" the mine part
 * keeps applications in (owner = the person; memberUserId, companyUserId, stationId, reply), offers
 * sent from a chat records of table "offer" (owner = the enterprise, memberUserId = the candidate).
 * <p>
 * Interview reply codes are those of the chat card and of MineRoutes: 1 invited, 5 refused,
 * 6 accepted (the candidate's answer is served by MineRoutes). Offer replies: 0 waiting,
 * 1 accepted, 2 refused. Other parts may leave a notice with
 * {@link #notice}.
 */
public class MessageRoutes implements Routes {

    public static final String NOTICE = "notice";
    public static final String INTERVIEW = "interview";
    public static final String OFFER = "offer";
    public static final String WORDS = "commonWords";
    public static final String RELATION = "chatRelation";
    public static final String MSG_NOTICE = "msgNotice";

    /** Notice categories (data/NotificationCategory). */
    public static final int JOB_INTERVIEW = 1;
    /** resourceType of interview invitations and offers in a notice. */
    public static final int RES_INTERVIEW = 1;
    public static final int RES_OFFER = 2;

    public static final int REPLY_WAITING = 1;
    public static final int REPLY_REFUSED = 5;
    public static final int REPLY_ACCEPTED = 6;

    /** callState of a call's sendMsgNotice (msgType 0 the call goes out, 1 its progress): 0 ringing, 1 ended. */
    public static final int CALL_ENDED = 1;

    @Override
    public void register(HrServer server) {
        server.route("/relation/getBookCountAndMsgCount", this::headerCount);
        server.route("/notice/getUnreadNoticeCategoryList", this::unreadCategories);
        server.route("/notice/getNoticeCategoryInfoList", this::categoryNotices);
        server.route("/notice/getNoticeListByOriginId", this::originNotices);
        server.route("/notice/removeNotice", this::removeNotice);
        server.route("/notice/removeNoticeByOriginList", this::removeByOrigin);
        server.route("/notice/sendMsgNotice", this::sendMsgNotice);
        server.route("/notice/callState", this::callState);
        server.route("/letter/getMsgUserInfo", this::msgUserInfo);
        server.route("/relation/getUserInfo", this::chatTopInfo);
        server.route("/relation/saveRelation", this::saveRelation);
        server.route("/commonWords/selectCommonWords", this::selectWords);
        server.route("/commonWords/updateCommonWords", this::updateWords);
        server.route("/interview/invitationInterviewByUserId", this::inviteInterview);
        server.route("/interview/enterpriseSendOfferNew", this::sendOffer);
        server.route("/interview/offerInfo", this::offerInfo);
        server.route("/interview/personOfferManager", this::offerManage);
        // /interview/getInterviewInfo, persionAgreeInterview, persionRefuseInterview and
        // /company/getStationList, which the chat calls too, are answered by MineRoutes
        server.route("/test/getTestInfoById", this::testInfo);
        server.route("/friendship/getFriendListInfo", this::usersInfo);
    }

    // ---------------------------------------------------------------- helpers

    private static int idOf(Map<String, Object> record) {
        return RecordStore.toInt(record.get(RecordStore.ID));
    }

    private static int ownerOf(Map<String, Object> record) {
        return RecordStore.toInt(record.get(RecordStore.USER_ID));
    }

    private static String text(Object value) {
        return value == null ? "" : value.toString();
    }

    private static Map<String, Object> pick(Map<String, Object> record, String... fields) {
        Map<String, Object> out = new LinkedHashMap<>();
        if (record != null) {
            for (String field : fields) {
                if (record.get(field) != null) {
                    out.put(field, record.get(field));
                }
            }
        }
        return out;
    }

    private static Map<String, Object> user(Req req, int id) {
        return req.server().accounts().user(id);
    }

    /** The name a user shows: the nickname, else the real name, else the account. */
    private static String nameOf(Map<String, Object> user) {
        if (user == null) {
            return "";
        }
        for (String field : new String[]{"nickname", "realname", "userName"}) {
            if (!text(user.get(field)).isEmpty()) {
                return text(user.get(field));
            }
        }
        return "";
    }

    private static Set<Integer> ints(List<String> values) {
        Set<Integer> out = new LinkedHashSet<>();
        for (String v : values) {
            for (String part : v.replace("[", "").replace("]", "").split(",")) {
                int id = RecordStore.toInt(part.trim());
                if (id != 0) {
                    out.add(id);
                }
            }
        }
        return out;
    }

    /** Leaves an unread notice for a user (what the app lists under 消息通知). */
    public static Map<String, Object> notice(RecordStore store, int toUser, int category, int originId, int resourceId,
                                             int resourceType, String msg) {
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("notificationCategory", category);
        fields.put("originId", originId);
        fields.put("resourceId", resourceId);
        fields.put("resourceType", resourceType);
        fields.put("msg", msg);
        fields.put("readStatus", 0);
        return store.add(NOTICE, toUser, fields);
    }

    private static boolean unread(Map<String, Object> notice) {
        return RecordStore.toInt(notice.get("readStatus")) == 0;
    }

    private static int categoryOf(Map<String, Object> notice) {
        return RecordStore.toInt(notice.get("notificationCategory"));
    }

    /** A notice as ItemNotDetailsInfo reads it, with the sender's name and picture. */
    private static Map<String, Object> noticeItem(Req req, Map<String, Object> n) {
        Map<String, Object> item = pick(n, "msg", "createTime", "notificationCategory", "originId", "resourceId",
                "resourceType");
        item.put("noticeId", idOf(n));
        Map<String, Object> from = user(req, RecordStore.toInt(n.get("originId")));
        item.put("nickname", nameOf(from));
        item.put("headPic", from == null ? "" : text(from.get("headPic")));
        item.put("userType", from == null ? 1 : RecordStore.toInt(from.get("userType")));
        return item;
    }

    /** Marks notices read: a list the user has seen. */
    private static void markRead(Req req, List<Map<String, Object>> notices) {
        for (Map<String, Object> n : notices) {
            if (unread(n)) {
                req.store().set(NOTICE, idOf(n), "readStatus", 1);
            }
        }
    }

    // ---------------------------------------------------------------- notices

    /** msgCount: unread notices; bookCount: unread notices of new followers and new friends. */
    private Reply headerCount(Req req) {
        int me = req.requireUser();
        int msgCount = 0;
        int bookCount = 0;
        for (Map<String, Object> n : req.store().byUser(NOTICE, me)) {
            if (unread(n)) {
                msgCount++;
                if (categoryOf(n) == 3 || categoryOf(n) == 5) {
                    bookCount++;
                }
            }
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("bookCount", bookCount);
        result.put("msgCount", msgCount);
        return Reply.ok(result);
    }

    private Reply unreadCategories(Req req) {
        int me = req.requireUser();
        Map<Integer, Integer> counts = new LinkedHashMap<>();
        for (Map<String, Object> n : req.store().byUser(NOTICE, me)) {
            Integer c = counts.get(categoryOf(n));
            counts.put(categoryOf(n), (c == null ? 0 : c) + (unread(n) ? 1 : 0));
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map.Entry<Integer, Integer> e : counts.entrySet()) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("count", e.getValue());
            item.put("notificationCategory", e.getKey());
            out.add(item);
        }
        return Reply.ok(out);
    }

    /**
     * One category, newest first. Interviews (1) and visitors (4) come one row per origin (the
     * newest), which the app deletes by origin; the other categories one row per notice.
     */
    private Reply categoryNotices(Req req) {
        int me = req.requireUser();
        int category = req.integer("notificationCategory", 0);
        boolean byOrigin = category == 1 || category == 4;
        List<Map<String, Object>> rows = new ArrayList<>();
        Set<Integer> origins = new HashSet<>();
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> n : req.store().newestFirst(NOTICE)) {
            if (ownerOf(n) != me || categoryOf(n) != category) {
                continue;
            }
            all.add(n);
            if (!byOrigin || origins.add(RecordStore.toInt(n.get("originId")))) {
                rows.add(n);
            }
        }
        List<Map<String, Object>> page = req.page(rows);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> n : page) {
            out.add(noticeItem(req, n));
        }
        markRead(req, byOrigin ? all : page);
        return Reply.ok(out);
    }

    /** The notices of one category from one origin (every system notice for category 0), newest first. */
    private Reply originNotices(Req req) {
        int me = req.requireUser();
        int category = req.integer("notificationCategory", 0);
        int origin = req.integer("originId", 0);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> n : req.store().newestFirst(NOTICE)) {
            if (ownerOf(n) == me && categoryOf(n) == category
                    && (category == 0 || RecordStore.toInt(n.get("originId")) == origin)) {
                rows.add(n);
            }
        }
        List<Map<String, Object>> page = req.page(rows);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> n : page) {
            out.add(noticeItem(req, n));
        }
        markRead(req, page);
        return Reply.ok(out);
    }

    private Reply removeNotice(Req req) {
        final int me = req.requireUser();
        final Set<Integer> ids = ints(req.values("idList"));
        if (ids.isEmpty()) {
            return Reply.fail("请选择要删除的消息");
        }
        int count = req.store().deleteWhere(NOTICE, n -> ownerOf(n) == me && ids.contains(idOf(n)));
        return count > 0 ? Reply.ok("删除成功", null) : Reply.fail("消息不存在");
    }

    private Reply removeByOrigin(Req req) {
        final int me = req.requireUser();
        final int category = req.integer("notificationCategory", -1);
        final Set<Integer> origins = ints(req.values("idList"));
        if (origins.isEmpty()) {
            return Reply.fail("请选择要删除的消息");
        }
        int count = req.store().deleteWhere(NOTICE, n -> ownerOf(n) == me && categoryOf(n) == category
                && origins.contains(RecordStore.toInt(n.get("originId"))));
        return count > 0 ? Reply.ok("删除成功", null) : Reply.fail("消息不存在");
    }

    // ---------------------------------------------------------------- chat helpers

    /** The push request of a chat message or of a call (with its callState): kept, newest last. */
    private Reply sendMsgNotice(Req req) {
        int me = req.requireUser();
        int receiver = req.integer("receiveId", 0);
        if (receiver == 0 && req.integer("groupId", 0) == 0) {
            return Reply.fail("接收人不存在");
        }
        Map<String, String> fields = req.fieldsExcept();
        req.store().add(MSG_NOTICE, me, fields);
        return Reply.ok("发送成功", null);
    }

    /** Whether the caller's partner (targetId) still calls: status 1 once their last call ended. */
    private Reply callState(Req req) {
        int me = req.requireUser();
        int target = req.integer("targetId", 0);
        Map<String, Object> last = null;
        for (Map<String, Object> r : req.store().byUser(MSG_NOTICE, target)) {
            if (r.get("callState") != null && RecordStore.toInt(r.get("receiveId")) == me) {
                last = r;
            }
        }
        if (last == null || RecordStore.toInt(last.get("callState")) == CALL_ENDED) {
            return Reply.fail("对方已挂断");
        }
        return Reply.ok("通话中", null);
    }

    /** A conversation partner as ItemContact reads it. */
    private Reply msgUserInfo(Req req) {
        int me = req.userId();
        int target = req.integer("targetId", 0);
        Map<String, Object> u = user(req, target);
        if (u == null) {
            return Reply.fail("用户不存在");
        }
        Map<String, Object> item = pick(u, "headPic", "nickname", "realname");
        item.put("userId", target);
        item.put("userType", RecordStore.toInt(u.get("userType")));
        item.put("username", text(u.get("userName")));
        if (me != 0) {
            for (Map<String, Object> r : req.store().byUser(AddrBookRoutes.REMARK, me)) {
                if (RecordStore.toInt(r.get("remarkUserId")) == target) {
                    item.put("remarkName", text(r.get("remarkName")));
                }
            }
            int rel = AddrBookRoutes.relation(req, me, target);
            item.put("relationType", rel == 1 ? 1 : rel == 3 ? 2 : 3);
        }
        return Reply.ok(item);
    }

    /** Several users (idList: e.g. a group's members) as ItemAddContacts reads them. */
    private Reply usersInfo(Req req) {
        int me = req.requireUser();
        List<Map<String, Object>> out = new ArrayList<>();
        for (int id : ints(req.values("idList"))) {
            Map<String, Object> u = user(req, id);
            if (u == null) {
                continue;
            }
            Map<String, Object> item = pick(u, "headPic", "nickname", "realname");
            item.put("userId", id);
            item.put("userType", RecordStore.toInt(u.get("userType")));
            item.put("username", text(u.get("userName")));
            item.put("friendStatus", AddrBookRoutes.relation(req, me, id) == 1 ? 1 : 0);
            for (Map<String, Object> r : req.store().byUser(AddrBookRoutes.REMARK, me)) {
                if (RecordStore.toInt(r.get("remarkUserId")) == id) {
                    item.put("remarkName", text(r.get("remarkName")));
                }
            }
            out.add(item);
        }
        return Reply.ok(out);
    }

    /**
     * The card at the top of a chat: for a station, the job (title, salary, place, requirements)
     * and its company; for a sheet, the candidate (name, salary, birthday, latest work and school).
     */
    private Reply chatTopInfo(Req req) {
        req.requireUser();
        int partner = req.integer("userId", 0);
        int stationId = req.integer("stationId", 0);
        int sheetId = req.integer("sheetId", 0);
        Map<String, Object> u = user(req, partner);
        if (u == null) {
            return Reply.fail("用户不存在");
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("headPic", text(u.get("headPic")));
        if (stationId != 0) {
            Map<String, Object> station = req.store().get(IndexRoutes.STATION, stationId);
            if (station == null) {
                return Reply.fail("岗位不存在");
            }
            info.putAll(pick(station, "jobTitle", "salary", "city", "district", "experience", "education"));
            Map<String, Object> company = user(req, ownerOf(station));
            info.put("companyName", company == null ? "" : text(company.get("realname")).isEmpty()
                    ? nameOf(company) : text(company.get("realname")));
            return Reply.ok(info);
        }
        Map<String, Object> sheet = sheetId != 0 ? req.store().get(PageRoutes.SHEET, sheetId) : null;
        info.put("realname", text(u.get("realname")).isEmpty() ? nameOf(u) : text(u.get("realname")));
        info.putAll(pick(u, "birthday", "education", "workingExp"));
        if (sheet != null) {
            info.putAll(pick(sheet, "salary", "education", "workingExp"));
        }
        List<Map<String, Object>> works = req.store().newestFirst(PageRoutes.WORK);
        for (Map<String, Object> w : works) {
            if (ownerOf(w) == partner) {
                info.put("workCompanyName", text(w.get("companyName")));
                info.put("jobTitle", text(w.get("jobTitle")));
                info.put("workStartTime", text(w.get("startTime")));
                info.put("workEndTime", text(w.get("endTime")));
                break;
            }
        }
        for (Map<String, Object> e : req.store().newestFirst(PageRoutes.EDU)) {
            if (ownerOf(e) == partner) {
                info.put("school", text(e.get("school")));
                info.put("major", text(e.get("major")));
                info.put("educationStartTime", text(e.get("startTime")));
                info.put("educationEndTime", text(e.get("endTime")));
                break;
            }
        }
        return Reply.ok(info);
    }

    /** Who wrote to whom (tempStatus 1 sent, type 1 first message, 2 both have written). */
    private Reply saveRelation(Req req) {
        int me = req.requireUser();
        int other = req.integer("userId", 0);
        if (user(req, other) == null) {
            return Reply.fail("用户不存在");
        }
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("targetId", other);
        fields.put("tempStatus", req.integer("tempStatus", 0));
        fields.put("type", req.integer("type", 0));
        for (Map<String, Object> r : req.store().byUser(RELATION, me)) {
            if (RecordStore.toInt(r.get("targetId")) == other) {
                req.store().update(RELATION, idOf(r), fields);
                return Reply.ok("成功", null);
            }
        }
        req.store().add(RELATION, me, fields);
        return Reply.ok("成功", null);
    }

    private Reply selectWords(Req req) {
        int me = req.requireUser();
        List<String> words = new ArrayList<>();
        for (Map<String, Object> r : req.store().byUser(WORDS, me)) {
            words.add(text(r.get("words")));
        }
        return Reply.ok(words);
    }

    /** The caller's whole list of common words, replaced by the words sent (in order). */
    private Reply updateWords(Req req) {
        final int me = req.requireUser();
        List<String> words = new ArrayList<>();
        for (String w : req.values("words")) {
            if (!w.trim().isEmpty()) {
                words.add(w.trim());
            }
        }
        req.store().deleteWhere(WORDS, r -> ownerOf(r) == me);
        for (String w : words) {
            Map<String, Object> fields = new LinkedHashMap<>();
            fields.put("words", w);
            req.store().add(WORDS, me, fields);
        }
        return Reply.ok("保存成功", null);
    }

    // ---------------------------------------------------------------- invitations from the chat

    private static Map<String, Object> station(Req req, int enterprise, int stationId) {
        Map<String, Object> station = req.store().get(IndexRoutes.STATION, stationId);
        if (station == null || ownerOf(station) != enterprise) {
            throw new Reply.Fail("请选择招聘岗位");
        }
        return station;
    }

    private static int candidate(Req req, int enterprise) {
        int member = req.integer("userId", 0);
        Map<String, Object> u = user(req, member);
        if (u == null || member == enterprise) {
            throw new Reply.Fail("用户不存在");
        }
        return member;
    }

    private static void require(Req req, String field, String message) {
        if (req.str(field, "").trim().isEmpty()) {
            throw new Reply.Fail(message);
        }
    }

    /**
     * The enterprise invites the chat partner to an interview for one of its stations: the
     * person's application of that station turns into an invitation (reply 1), else a new record
     * of the shared table "interview" (owned by the person, as the mine part keeps applications).
     */
    private Reply inviteInterview(Req req) {
        int me = req.requireUser();
        int member = candidate(req, me);
        Map<String, Object> station = station(req, me, req.integer("stationId", 0));
        require(req, "interviewTime", "请选择面试时间");
        if (req.integer("interviewType", 2) == 2) {
            require(req, "interviewAddress", "请输入面试地点");
        }
        require(req, "interviewPersion", "请输入联系人");
        require(req, "interviewPhone", "请输入联系方式");
        Map<String, Object> fields = pick(new LinkedHashMap<String, Object>(req.fieldsExcept("userId")),
                "interviewType", "interviewTime", "interviewAddress", "interviewPersion", "interviewPhone", "remarks");
        fields.put("reply", REPLY_WAITING);
        Map<String, Object> invite = null;
        for (Map<String, Object> a : req.store().byUser(INTERVIEW, member)) {
            if (RecordStore.toInt(a.get("stationId")) == idOf(station)) {
                int reply = RecordStore.toInt(a.get("reply"));
                if (reply == REPLY_WAITING) {
                    return Reply.fail("已邀约过该人才");
                }
                if (reply == 0) {
                    invite = req.store().update(INTERVIEW, idOf(a), fields);
                }
            }
        }
        if (invite == null) {
            fields.put("memberUserId", member);
            fields.put("companyUserId", me);
            fields.put("stationId", idOf(station));
            fields.put("jobTitle", text(station.get("jobTitle")));
            fields.put("applyJobTitle", text(station.get("jobTitle")));
            fields.put("jobType", RecordStore.toInt(station.get("jobType")));
            fields.put("salary", RecordStore.toInt(station.get("salary")));
            List<Map<String, Object>> sheets = req.store().byUser(PageRoutes.SHEET, member);
            fields.put("sheetId", sheets.isEmpty() ? 0 : idOf(sheets.get(0)));
            invite = req.store().add(INTERVIEW, member, fields);
        }
        notice(req.store(), member, JOB_INTERVIEW, me, idOf(invite), RES_INTERVIEW,
                nameOf(user(req, me)) + "邀请您参加" + text(station.get("jobTitle")) + "的面试");
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("applyId", idOf(invite));
        result.put("reply", REPLY_WAITING);
        return Reply.ok("邀约已发送", result);
    }

    private Reply sendOffer(Req req) {
        int me = req.requireUser();
        int member = candidate(req, me);
        Map<String, Object> station = station(req, me, req.integer("stationId", 0));
        require(req, "entryTime", "请选择入职时间");
        require(req, "contactPersonName", "请输入联系人");
        require(req, "mobile", "请输入联系方式");
        require(req, "address", "请输入入职地点");
        Map<String, Object> fields = pick(new LinkedHashMap<String, Object>(req.fieldsExcept("userId")),
                "stationId", "entryTime", "contactPersonName", "mobile", "address");
        fields.put("remark", req.str("remarks", ""));
        fields.put("memberUserId", member);
        fields.put("jobTitle", text(station.get("jobTitle")));
        fields.put("reply", 0);
        Map<String, Object> offer = req.store().add(OFFER, me, fields);
        notice(req.store(), member, JOB_INTERVIEW, me, idOf(offer), RES_OFFER,
                nameOf(user(req, me)) + "向您发送了" + text(station.get("jobTitle")) + "的录用邀请");
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("offerId", idOf(offer));
        result.put("reply", 0);
        return Reply.ok("录用邀请已发送", result);
    }

    private static Map<String, Object> offer(Req req, int me) {
        Map<String, Object> offer = req.store().get(OFFER, req.integer("offerId", 0));
        if (offer == null || (ownerOf(offer) != me && RecordStore.toInt(offer.get("memberUserId")) != me)) {
            throw new Reply.Fail("录用邀请不存在");
        }
        return offer;
    }

    private Reply offerInfo(Req req) {
        Map<String, Object> offer = offer(req, req.requireUser());
        return Reply.ok(pick(offer, "jobTitle", "entryTime", "address", "contactPersonName", "mobile", "remark",
                "reply"));
    }

    /** reply 1 accepts, 2 refuses a waiting offer (the candidate only). */
    private Reply offerManage(Req req) {
        int me = req.requireUser();
        Map<String, Object> offer = offer(req, me);
        int reply = req.integer("reply", 0);
        if (RecordStore.toInt(offer.get("memberUserId")) != me) {
            return Reply.fail("只有受邀人可以回复");
        }
        if (reply != 1 && reply != 2) {
            return Reply.fail("回复无效");
        }
        if (RecordStore.toInt(offer.get("reply")) != 0) {
            return Reply.fail("该邀请已回复");
        }
        req.store().set(OFFER, idOf(offer), "reply", reply);
        notice(req.store(), ownerOf(offer), JOB_INTERVIEW, me, idOf(offer), RES_OFFER,
                nameOf(user(req, me)) + (reply == 1 ? "接受了" : "拒绝了") + "您的录用邀请");
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("offerId", idOf(offer));
        result.put("reply", reply);
        return Reply.ok(reply == 1 ? "已接受录用邀请" : "已拒绝录用邀请", result);
    }

    /** A user's test results (table "testResult": subjectId, showScore, appraiseTitle). */
    private Reply testInfo(Req req) {
        int userId = req.integer("userId", req.integer("personalId", 0));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : req.store().byUser("testResult", userId)) {
            out.add(pick(r, "subjectId", "showScore", "appraiseTitle", "subjectName"));
        }
        return Reply.ok(out);
    }
}
