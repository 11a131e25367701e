/* Part of the stand-in for the app's HR backend: the member centre (applications, invitations, offers, collections, certification, settings, feedback). */
package com.mivebex.openhr.server.routes;

import com.mivebex.openhr.server.Accounts;
import com.mivebex.openhr.server.HrServer;
import com.mivebex.openhr.server.RecordStore;
import com.mivebex.openhr.server.Reply;
import com.mivebex.openhr.server.Req;
import com.mivebex.openhr.server.Route;
import com.mivebex.openhr.server.Routes;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The member-centre endpoints of data/Url.java. An application ("interview" record, owned by the
 * person who applied) carries one job between a person and an enterprise; its "reply" is the state
 * both sides see (EnumApplicationType): 0 applied, 1 invited to an interview, 2 offer sent,
 * 4 application refused, 5 invitation refused, 6 invitation accepted, 7 offer accepted, 8 offer
 * refused, 9 withdrawn, 10 unsuited after the interview (enterprise), 11 refused after the
 * interview (person). The lists filter on it ("type" = reply). Job posts are records of table
 * "station" (owned by the enterprise), resumes of table "sheet" (owned by the person).
 */
public class MineRoutes implements Routes {

    /** Applications, invitations and offers: one record per person and job. */
    public static final String INTERVIEW = "interview";
    public static final String STATION = "station";
    public static final String SHEET = "sheet";
    /** Collected resumes (status 1) and job posts (status 2): showId is the sheet or station id. */
    public static final String FAVORITE = "favorite";
    public static final String MEMBER_CERT = "memberCert";
    public static final String REFUSE_TEMPLATE = "refuseTemplate";
    public static final String FEEDBACK = "feedback";
    public static final String ODD_PAY = "oddPay";

    /** The deposit of a person's real-name certification, in yuan: the amount its order is made for. */
    public static final double DEPOSIT = PageRoutes.CERT_FEE;

    public static final int APPLIED = 0;
    public static final int INVITED = 1;
    public static final int OFFERED = 2;
    public static final int APPLY_REFUSED = 4;
    public static final int INVITE_REFUSED = 5;
    public static final int INVITE_AGREED = 6;
    public static final int OFFER_AGREED = 7;
    public static final int OFFER_REFUSED = 8;
    public static final int WITHDRAWN = 9;
    public static final int UNSUITED = 10;
    public static final int PERSON_UNSUITED = 11;

    /** Refusal scenes of /utils/getRefuseTemplate and the reasons every user is offered. */
    private static final String[][] REFUSE_REASONS = {
            {},
            {"时间冲突，无法参加面试", "已找到合适的工作", "职位与期望不符"},
            {"面试后觉得岗位不适合自己", "已接受其他公司的录用"},
            {"薪资待遇与期望不符", "已接受其他公司的录用", "工作地点不合适"},
            {"您的经历与岗位要求不符", "该职位已招满", "感谢关注，期待下次合作"},
            {"面试表现与岗位要求不符", "该职位已招满"},
    };

    /** Feedback types: id, parentId, name (parent 0 = the first level shown). */
    private static final Object[][] FEEDBACK_TYPES = {
            {1, 0, "功能异常"}, {2, 0, "产品建议"}, {3, 0, "账号问题"}, {4, 0, "其他"},
            {11, 1, "闪退或卡顿"}, {12, 1, "页面显示错误"}, {21, 2, "新功能"}, {22, 2, "体验优化"},
            {31, 3, "登录注册"}, {32, 3, "实名认证"}, {41, 4, "其他问题"},
    };

    private static final String[] PROFILE_FIELDS = {"headPic", "nickname", "sex", "birthday", "industry",
            "introduction", "province", "city", "address", "realname"};

    @Override
    public void register(HrServer server) {
        // member centre and certification (person)
        server.route("/member/getMemberCenterInfo", this::centerInfo);
        server.route("/company/getEnterpriseCenterInfo", this::centerInfo);
        server.route("/member/getMemberInfo", this::memberCertInfo);
        server.route("/member/addMemberInfo", this::addMemberCert);
        server.route("/member/updateMemberInfo", this::addMemberCert);
        // applications, invitations, offers
        server.route("/interview/getInterviewListDetails", this::interviewList);
        server.route("/interview/getInterviewInfo", this::interviewInfo);
        server.route("/interview/getInterviewOffer", this::interviewInfo);
        server.route("/interview/persionInterviewChange", this::withdrawOrReapply);
        server.route("/interview/persionAgreeInterview", req -> personAnswer(req, INVITED, INVITE_AGREED, null));
        server.route("/interview/persionRefuseInterview", req -> personAnswer(req, INVITED, INVITE_REFUSED, 1));
        server.route("/interview/persionRefuseAfterInterview", req -> personAnswer(req, INVITE_AGREED, PERSON_UNSUITED, 2));
        server.route("/interview/persionAgreeOffer", req -> personAnswer(req, OFFERED, OFFER_AGREED, null));
        server.route("/interview/persionRefuseOffer", req -> personAnswer(req, OFFERED, OFFER_REFUSED, 3));
        server.route("/interview/enterpriseAgreeInterview", this::invite);
        server.route("/interview/invitationInterview", this::invite);
        server.route("/interview/enterpriseRefuseInterview", req -> enterpriseRefuse(req, APPLY_REFUSED, 4));
        server.route("/interview/enterpriseRefuseAfterInterview", req -> enterpriseRefuse(req, UNSUITED, 5));
        server.route("/interview/enterpriseSendOffer", this::sendOffer);
        server.route("/utils/getRefuseTemplate", this::refuseTemplates);
        server.route("/censusController/interviewCensus", this::statistics);
        // shared with other parts (IndexRoutes applies and collects, MessageRoutes lists job posts): answered here only when they do not
        fallback(server, "/company/getStationList", this::stationList);
        fallback(server, "/favorite/showAllFavoriteStationAndResume", this::collections);
        fallback(server, "/circle/collect", this::collectedDynamics);
        // odd-job wages (the pay stand-in never pays)
        server.route("/shared/pay/fund", this::oddPayFund);
        server.route("/shared/pay/check", this::oddPayCheck);
        // settings
        server.route("/user/bindPhone", req -> bind(req, "phone", "mobile", "手机号"));
        server.route("/user/bindEmail", req -> bind(req, "email", "email", "邮箱"));
        server.route("/user/updatePassword", this::updatePassword);
        server.route("/setting/privacy", req -> setUserField(req, "privacy"));
        fallback(server, "/enterpriseWp/modifyHideStatus", req -> setUserField(req, "hideStatus"));
        // feedback
        server.route("/help/findFeedbackMenu", req -> Reply.ok(feedbackTypes(0)));
        server.route("/feedback/findFeedbackType", req -> Reply.ok(feedbackTypes(req.integer("parentId", 0))));
        server.route("/feedback/saveFeedback", this::saveFeedback);
        server.route("/feedback/findFeedback", this::feedbackList);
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

    private static int num(Map<String, Object> record, String field) {
        return record == null ? 0 : RecordStore.toInt(record.get(field));
    }

    private static String text(Object value) {
        return value == null ? "" : value.toString();
    }

    private static boolean blank(String value) {
        return value == null || value.trim().isEmpty();
    }

    /** The name a user shows: realname when certified and set, else the nickname. */
    private static String nameOf(Map<String, Object> user) {
        if (user == null) {
            return "";
        }
        String real = text(user.get("realname"));
        return real.isEmpty() ? text(user.get("nickname")) : real;
    }

    /** The application of the posted applyId that the caller takes part in; fails otherwise. */
    private static Map<String, Object> application(Req req) {
        int caller = req.requireUser();
        Map<String, Object> apply = req.store().get(INTERVIEW, req.integer("applyId", 0));
        if (apply == null || (num(apply, "memberUserId") != caller && num(apply, "companyUserId") != caller)) {
            throw new Reply.Fail("该记录不存在");
        }
        return apply;
    }

    private static Map<String, Object> changeReply(Req req, Map<String, Object> apply, int reply, Map<String, Object> more) {
        Map<String, Object> changes = more == null ? new LinkedHashMap<String, Object>() : more;
        changes.put("reply", reply);
        return req.store().update(INTERVIEW, num(apply, RecordStore.ID), changes);
    }

    private static Map<String, Object> statusOf(Map<String, Object> apply) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("applyId", apply.get(RecordStore.ID));
        out.put("reply", num(apply, "reply"));
        return out;
    }

    /** Keeps a refusal reason the user wrote as one of their templates of that scene. */
    private static void keepReason(Req req, int userId, int scene, String reason) {
        if (blank(reason)) {
            return;
        }
        for (Map<String, Object> t : req.store().byUser(REFUSE_TEMPLATE, userId)) {
            if (num(t, "refuseScene") == scene && reason.equals(t.get("refuseContent"))) {
                return;
            }
        }
        for (String builtIn : REFUSE_REASONS[scene]) {
            if (builtIn.equals(reason)) {
                return;
            }
        }
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("refuseScene", scene);
        t.put("refuseContent", reason);
        req.store().add(REFUSE_TEMPLATE, userId, t);
    }

    // ---------------------------------------------------------------- member centre

    /** Share of the profile fields the user has filled in (0..1). */
    static double completion(Map<String, Object> user) {
        int filled = 0;
        for (String field : PROFILE_FIELDS) {
            Object value = user.get(field);
            if (value != null && !value.toString().trim().isEmpty() && !"0".equals(value.toString())) {
                filled++;
            }
        }
        return Math.round(filled * 100.0 / PROFILE_FIELDS.length) / 100.0;
    }

    private Reply centerInfo(Req req) {
        int id = req.requireUser();
        Map<String, Object> u = user(req, id);
        Map<String, Object> info = pick(u, "headPic", "nickname", "industry", "userType", "sex", "introduction",
                "province", "city", "district");
        info.put("userId", id);
        info.put("userStatus", num(u, "userStatus"));
        info.put("completionDegree", completion(u));
        return Reply.ok(info);
    }

    private Reply memberCertInfo(Req req) {
        int id = req.requireUser();
        Map<String, Object> u = user(req, id);
        Map<String, Object> cert = req.store().findFirst(MEMBER_CERT, RecordStore.USER_ID, id);
        Map<String, Object> info = cert == null ? new LinkedHashMap<String, Object>() : pick(cert, "authType", "realname",
                "sex", "birthday", "province", "city", "district", "address", "idcard", "idpicFace", "idpicBack");
        info.put("userStatus", num(u, "userStatus"));
        info.put("isPay", num(u, "isPay"));
        info.put("money", DEPOSIT);
        info.put("message", num(u, "isPay") == 1 ? "" : "认证需缴纳保证金" + DEPOSIT + "元");
        return Reply.ok(info);
    }

    /** Stores the certification data; the user then waits for review (userStatus 1) until paid and checked. */
    private Reply addMemberCert(Req req) {
        int id = req.requireUser();
        String realname = req.str("realname", "").trim();
        String idcard = req.str("idcard", "").trim();
        if (realname.isEmpty()) {
            return Reply.fail("请填写真实姓名");
        }
        // authType 1 certifies with the ID card (number and photos), 0 with the bound phone
        if (req.integer("authType", 0) == 1 && !validIdCard(idcard)) {
            return Reply.fail("身份证号码格式不正确");
        }
        if (req.integer("authType", 0) == 0 && blank(text(user(req, id).get("mobile")))) {
            return Reply.fail("请绑定手机号");
        }
        if (num(user(req, id), "userStatus") == 2) {
            return Reply.fail("您已通过实名认证");
        }
        Map<String, String> fields = req.fieldsExcept("userId");
        Map<String, Object> cert = req.store().findFirst(MEMBER_CERT, RecordStore.USER_ID, id);
        if (cert == null) {
            req.store().add(MEMBER_CERT, id, fields);
        } else {
            req.store().update(MEMBER_CERT, num(cert, RecordStore.ID), fields);
        }
        Map<String, Object> changes = new LinkedHashMap<>();
        changes.put("realname", realname);
        changes.put("sex", RecordStore.typed(req.str("sex", "0")));
        changes.put("userStatus", 1);
        req.store().update(Accounts.USERS, id, changes);
        return Reply.ok("提交成功，请等待审核", null);
    }

    /** 18 characters: 17 digits and a digit or X (15-digit cards of old are accepted too). */
    static boolean validIdCard(String idcard) {
        return idcard != null && (idcard.matches("[0-9]{17}[0-9Xx]") || idcard.matches("[0-9]{15}"));
    }

    // ---------------------------------------------------------------- applications

    /** The caller's records of one state ("type"), newest change first; sheetId / stationId narrow them. */
    private Reply interviewList(Req req) {
        final int caller = req.requireUser();
        final int type = req.integer("type", 0);
        final int sheetId = req.integer("sheetId", 0);
        final int stationId = req.integer("stationId", 0);
        final boolean person = num(user(req, caller), "userType") != 2;
        List<Map<String, Object>> found = req.store().find(INTERVIEW, a ->
                num(a, person ? "memberUserId" : "companyUserId") == caller
                        && num(a, "reply") == type
                        && (sheetId == 0 || num(a, "sheetId") == sheetId)
                        && (stationId == 0 || num(a, "stationId") == stationId));
        found.sort((a, b) -> text(b.get(RecordStore.MODIFY_TIME)).compareTo(text(a.get(RecordStore.MODIFY_TIME))));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : req.page(found)) {
            int other = num(a, person ? "companyUserId" : "memberUserId");
            Map<String, Object> u = user(req, other);
            Map<String, Object> row = pick(a, "jobTitle", "jobType", "salary", "reply", "memberUserId", "modifyTime");
            row.put("applyId", a.get(RecordStore.ID));
            row.put("userId", other);
            row.put("realname", nameOf(u));
            row.put("headPic", u == null ? "" : text(u.get("headPic")));
            out.add(row);
        }
        return Reply.ok(out);
    }

    /** One record with both sides' data (ItemPostDetailsContent, ItemInterviewInfo, ItemOfferInfo). */
    private Reply interviewInfo(Req req) {
        Map<String, Object> a = application(req);
        int caller = req.userId();
        Map<String, Object> member = user(req, num(a, "memberUserId"));
        Map<String, Object> company = user(req, num(a, "companyUserId"));
        Map<String, Object> info = pick(a, "reply", "enterpriseRefuseContent", "persionRefuseContent", "remarks",
                "offerContent", "interviewTime", "interviewAddress", "interviewPhone", "interviewPersion", "interviewType",
                "jobTitle", "applyJobTitle", "jobType", "stationId", "salary", "memberUserId", "companyUserId", "sheetId",
                "arrivalTime", "modifyTime");
        info.put("applyId", a.get(RecordStore.ID));
        info.put("invitationId", num(a, "interviewType") > 0 ? a.get(RecordStore.ID) : 0);
        info.put("offerId", num(a, "offered") == 1 ? a.get(RecordStore.ID) : 0);
        info.put("arrival_time", text(a.get("arrivalTime")));
        info.put("companyName", nameOf(company));
        info.put("companyType", PageRoutes.companyType(req.store(), num(a, "companyUserId")));
        Map<String, Object> other = caller == num(a, "memberUserId") ? company : member;
        info.put("nickname", nameOf(other));
        info.put("headPic", other == null ? "" : text(other.get("headPic")));
        info.put("birthday", member == null ? "" : text(member.get("birthday")));
        Map<String, Object> sheet = req.store().get(SHEET, num(a, "sheetId"));
        info.put("education", num(sheet, "education"));
        info.put("workingExp", num(sheet, "workingExp"));
        return Reply.ok(info);
    }

    /** The person withdraws a pending application (0 -> 9) or sends a withdrawn one again (9 -> 0). */
    private Reply withdrawOrReapply(Req req) {
        Map<String, Object> a = application(req);
        if (num(a, "memberUserId") != req.userId()) {
            return Reply.fail("只有申请人可以撤回");
        }
        int reply = num(a, "reply");
        if (reply != APPLIED && reply != WITHDRAWN) {
            return Reply.fail("当前状态不能撤回");
        }
        Map<String, Object> changed = changeReply(req, a, reply == APPLIED ? WITHDRAWN : APPLIED, null);
        return Reply.ok(reply == APPLIED ? "已撤回" : "已重新申请", statusOf(changed));
    }

    /** The person answers an invitation or an offer: allowed only from state from; scene > 0 stores a reason. */
    private Reply personAnswer(Req req, int from, int to, Integer scene) {
        Map<String, Object> a = application(req);
        if (num(a, "memberUserId") != req.userId()) {
            return Reply.fail("无权操作");
        }
        if (num(a, "reply") != from) {
            return Reply.fail("当前状态不能操作");
        }
        Map<String, Object> more = new LinkedHashMap<>();
        if (scene != null) {
            String reason = req.str("persionRefuseContent", "").trim();
            if (reason.isEmpty()) {
                return Reply.fail("请填写拒绝理由");
            }
            more.put("persionRefuseContent", reason);
            keepReason(req, req.userId(), scene, reason);
        }
        Map<String, Object> changed = changeReply(req, a, to, more);
        return Reply.ok("操作成功", statusOf(changed));
    }

    /**
     * The enterprise invites to an interview: an application it received (applyId), or a resume
     * (sheetId) for one of its job posts (stationId).
     */
    private Reply invite(Req req) {
        int company = req.requireUser();
        int interviewType = req.integer("interviewType", 0);
        String time = req.str("interviewTime", "").trim();
        if (interviewType != 1 && interviewType != 2) {
            return Reply.fail("请选择面试方式");
        }
        if (!validDateTime(time)) {
            return Reply.fail("请选择面试时间");
        }
        if (interviewType == 2 && blank(req.str("interviewAddress"))) {
            return Reply.fail("请填写面试地点");
        }
        Map<String, Object> more = new LinkedHashMap<>();
        for (String f : new String[]{"interviewTime", "interviewAddress", "interviewPersion", "interviewPhone", "remarks"}) {
            more.put(f, req.str(f, ""));
        }
        more.put("interviewType", interviewType);
        if (req.integer("applyId", 0) > 0) {
            Map<String, Object> a = application(req);
            if (num(a, "companyUserId") != company) {
                return Reply.fail("无权操作");
            }
            if (num(a, "reply") != APPLIED && num(a, "reply") != INVITED) {
                return Reply.fail("当前状态不能邀约");
            }
            changeReply(req, a, INVITED, more);
            return Reply.ok("邀约成功", null);
        }
        Map<String, Object> sheet = req.store().get(SHEET, req.integer("sheetId", 0));
        Map<String, Object> station = req.store().get(STATION, req.integer("stationId", 0));
        if (sheet == null) {
            return Reply.fail("简历不存在");
        }
        if (station == null || num(station, RecordStore.USER_ID) != company) {
            return Reply.fail("请选择面试职位");
        }
        int person = num(sheet, RecordStore.USER_ID);
        for (Map<String, Object> a : req.store().byUser(INTERVIEW, person)) {
            if (num(a, "stationId") == num(station, RecordStore.ID) && num(a, "reply") == INVITED) {
                return Reply.fail("已邀约过该人才");
            }
        }
        more.put("memberUserId", person);
        more.put("companyUserId", company);
        more.put("stationId", station.get(RecordStore.ID));
        more.put("sheetId", sheet.get(RecordStore.ID));
        more.put("jobTitle", text(station.get("jobTitle")));
        more.put("applyJobTitle", text(sheet.get("jobTitle")));
        more.put("jobType", num(station, "jobType"));
        more.put("salary", num(station, "salary"));
        more.put("reply", INVITED);
        req.store().add(INTERVIEW, person, more);
        return Reply.ok("邀约成功", null);
    }

    private Reply enterpriseRefuse(Req req, int to, int scene) {
        Map<String, Object> a = application(req);
        if (num(a, "companyUserId") != req.userId()) {
            return Reply.fail("无权操作");
        }
        int reply = num(a, "reply");
        boolean allowed = to == APPLY_REFUSED ? reply == APPLIED : reply == INVITE_AGREED;
        if (!allowed) {
            return Reply.fail("当前状态不能操作");
        }
        String reason = req.str("enterpriseRefuseContent", "").trim();
        if (reason.isEmpty()) {
            return Reply.fail("请填写拒绝理由");
        }
        keepReason(req, req.userId(), scene, reason);
        Map<String, Object> more = new LinkedHashMap<>();
        more.put("enterpriseRefuseContent", reason);
        return Reply.ok("操作成功", statusOf(changeReply(req, a, to, more)));
    }

    /** An offer goes to a person who applied, was invited or accepted the invitation. */
    private Reply sendOffer(Req req) {
        Map<String, Object> a = application(req);
        if (num(a, "companyUserId") != req.userId()) {
            return Reply.fail("无权操作");
        }
        int reply = num(a, "reply");
        if (reply != APPLIED && reply != INVITED && reply != INVITE_AGREED) {
            return Reply.fail("当前状态不能发送offer");
        }
        String content = req.str("offerContent", "").trim();
        if (content.isEmpty()) {
            return Reply.fail("请填写offer内容");
        }
        if (!validDateTime(req.str("arrivalTime", ""))) {
            return Reply.fail("请选择到岗时间");
        }
        Map<String, Object> more = new LinkedHashMap<>();
        more.put("offerContent", content);
        more.put("arrivalTime", req.str("arrivalTime"));
        more.put("offered", 1);
        changeReply(req, a, OFFERED, more);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("status", 0);
        result.put("msg", "发送成功");
        return Reply.ok("发送成功", result);
    }

    /** "yyyy-MM-dd HH:mm:ss" (what the app posts for interview and arrival times). */
    static boolean validDateTime(String value) {
        if (value == null || !value.trim().matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}")) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
        format.setLenient(false);
        try {
            format.parse(value.trim());
            return true;
        } catch (ParseException e) {
            return false;
        }
    }

    /** The built-in reasons of a scene, then those the caller wrote before. */
    private Reply refuseTemplates(Req req) {
        int scene = req.integer("refuseScene", 0);
        if (scene <= 0 || scene >= REFUSE_REASONS.length) {
            return Reply.fail("拒绝场景不存在");
        }
        List<Map<String, Object>> out = new ArrayList<>();
        int n = 0;
        for (String reason : REFUSE_REASONS[scene]) {
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("id", scene * 100 + (++n));
            t.put("refuseScene", scene);
            t.put("refuseContent", reason);
            out.add(t);
        }
        int caller = req.userId();
        for (Map<String, Object> t : req.store().byUser(REFUSE_TEMPLATE, caller)) {
            if (num(t, "refuseScene") == scene) {
                out.add(pick(t, "id", "refuseScene", "refuseContent"));
            }
        }
        return Reply.ok(out);
    }

    /** type 1 the last 7 days, 2 the last 30, 3 the last 90: invitations, offers, acceptances. */
    private Reply statistics(Req req) {
        final int company = req.requireUser();
        int type = req.integer("type", 1);
        int days = type == 3 ? 90 : type == 2 ? 30 : 7;
        final String since = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT)
                .format(new Date(System.currentTimeMillis() - days * 24L * 3600 * 1000));
        List<Map<String, Object>> records = req.store().find(INTERVIEW, a -> num(a, "companyUserId") == company
                && text(a.get(RecordStore.MODIFY_TIME)).compareTo(since) >= 0);
        int invited = 0;
        int offers = 0;
        int signed = 0;
        for (Map<String, Object> a : records) {
            if (num(a, "interviewType") > 0) {
                invited++;
            }
            if (num(a, "offered") == 1) {
                offers++;
            }
            if (num(a, "reply") == OFFER_AGREED) {
                signed++;
            }
        }
        List<Map<String, Object>> jobs = new ArrayList<>();
        for (Map<String, Object> s : req.store().byUser(STATION, company)) {
            int count = 0;
            for (Map<String, Object> a : records) {
                if (num(a, "stationId") == num(s, RecordStore.ID)) {
                    count++;
                }
            }
            Map<String, Object> j = new LinkedHashMap<>();
            j.put("createTime", text(s.get(RecordStore.CREATE_TIME)));
            j.put("everyJob", count);
            j.put("infoType", type);
            j.put("jobTitle", text(s.get("jobTitle")));
            jobs.add(j);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("jobCount", invited);
        result.put("offerCount", offers);
        result.put("siginCount", signed);
        result.put("jobList", jobs);
        return Reply.ok(result);
    }

    /** The enterprise's job posts of a job type (0 = all) for the invitation form. */
    private Reply stationList(Req req) {
        int company = req.requireUser();
        int jobType = req.integer("jobType", 0);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> s : req.store().byUser(STATION, company)) {
            if (jobType == 0 || num(s, "jobType") == jobType || num(s, "jobType") == 0) {
                Map<String, Object> row = pick(s, "jobTitle", "province", "city", "district", "address");
                row.put("stationId", s.get(RecordStore.ID));
                out.add(row);
            }
        }
        return Reply.ok(out);
    }

    // ---------------------------------------------------------------- collections

    /** status 1: collected resumes (ItemEnpCollectSheet); 2: collected job posts (ItemPerCollectPost). */
    private Reply collections(Req req) {
        int caller = req.requireUser();
        int status = req.integer("status", 1);
        List<Map<String, Object>> out = new ArrayList<>();
        List<Map<String, Object>> favorites = req.store().byUser(FAVORITE, caller);
        java.util.Collections.reverse(favorites);
        for (Map<String, Object> f : favorites) {
            if (num(f, "status") != status) {
                continue;
            }
            Map<String, Object> item = req.store().get(status == 1 ? SHEET : STATION, num(f, "showId"));
            if (item == null) {
                continue;
            }
            Map<String, Object> owner = user(req, num(item, RecordStore.USER_ID));
            Map<String, Object> row = pick(item, "jobTitle", "salary", "province", "city", "jobType");
            row.put("headPic", owner == null ? "" : text(owner.get("headPic")));
            row.put("realname", nameOf(owner));
            row.put(status == 1 ? "sheetId" : "stationId", item.get(RecordStore.ID));
            row.put("favoriteStatus", 1);
            row.put("isCollect", true);
            row.put("collect", true);
            out.add(row);
        }
        return Reply.ok(req.page(out));
    }

    /**
     * The dynamics and articles the caller collected (IndexRoutes' tables "msg" and "msgCollect"),
     * last collected first; msgType 0 asks for dynamics only.
     */
    private Reply collectedDynamics(Req req) {
        int caller = req.requireUser();
        int msgType = req.integer("msgType", -1);
        List<Map<String, Object>> marks = req.store().byUser(IndexRoutes.MSG_COLLECT, caller);
        java.util.Collections.reverse(marks);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> mark : marks) {
            Map<String, Object> m = req.store().get(IndexRoutes.MSG, num(mark, "lineId"));
            if (m == null || (msgType >= 0 && num(m, "msgType") != msgType)) {
                continue;
            }
            int id = num(m, RecordStore.ID);
            int author = num(m, RecordStore.USER_ID);
            Map<String, Object> u = user(req, author);
            Map<String, Object> item = pick(m, "content", "picList", "articleTitle", "circleId", "createTime", "msgType");
            item.put("msgId", id);
            item.put("lineId", id);
            item.put("authorLineId", id);
            item.put("userId", author);
            item.put("nickname", u == null ? "" : text(u.get("nickname")));
            item.put("authorNickname", u == null ? "" : text(u.get("nickname")));
            item.put("headPic", u == null ? "" : text(u.get("headPic")));
            item.put("userType", num(u, "userType"));
            item.put("isOwn", 0); // the collection rows read isOwn 1 as a forward, which the stand-in keeps none of
            item.put("likeCount", req.store().where(IndexRoutes.MSG_LIKE, "lineId", id).size());
            item.put("collectCount", req.store().where(IndexRoutes.MSG_COLLECT, "lineId", id).size());
            item.put("collectStatus", 0);
            boolean liked = !req.store().find(IndexRoutes.MSG_LIKE, l -> num(l, RecordStore.USER_ID) == caller
                    && num(l, "lineId") == id).isEmpty();
            item.put("likeStatus", liked ? 0 : 1);
            out.add(item);
        }
        return Reply.ok(req.page(out));
    }

    // ---------------------------------------------------------------- odd-job wages

    private Reply oddPayFund(Req req) {
        int caller = req.requireUser();
        double amount = req.decimal("amount", 0);
        if (req.integer("demandId", 0) <= 0) {
            return Reply.fail("零工不存在");
        }
        if (amount <= 0) {
            return Reply.fail("请输入支付金额");
        }
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("demandId", req.integer("demandId", 0));
        fields.put("amount", String.valueOf(amount));
        fields.put("paid", 0);
        Map<String, Object> order = req.store().add(ODD_PAY, caller, fields);
        String tradeNo = "ODD" + order.get(RecordStore.ID);
        req.store().set(ODD_PAY, num(order, RecordStore.ID), "outTradeNo", tradeNo);
        Map<String, Object> pay = new LinkedHashMap<>();
        pay.put("out_trade_no", tradeNo);
        pay.put("orOrdersn", tradeNo);
        pay.put("orderInfo", "");
        return Reply.ok(pay);
    }

    /** The pay stand-in never pays: an order stays unpaid. */
    private Reply oddPayCheck(Req req) {
        int caller = req.requireUser();
        Map<String, Object> order = req.store().findFirst(ODD_PAY, "outTradeNo", req.str("outTradeNo", ""));
        if (order == null || num(order, RecordStore.USER_ID) != caller) {
            return Reply.fail("订单不存在");
        }
        return num(order, "paid") == 1 ? Reply.ok("支付成功", null) : Reply.fail("订单未支付");
    }

    // ---------------------------------------------------------------- settings

    /** Binds a phone number or e-mail address with the code last sent to it. */
    private Reply bind(Req req, String param, String field, String word) {
        int id = req.requireUser();
        String address = req.str(param, "").trim();
        if (address.isEmpty()) {
            return Reply.fail("请填写" + word);
        }
        Map<String, Object> holder = req.server().accounts().userByName(address);
        if (holder != null && num(holder, RecordStore.ID) != id) {
            return Reply.fail("该" + word + "已被其他账号绑定");
        }
        if (!req.server().accounts().checkCode(address, req.str("veriCode"))) {
            return Reply.fail("验证码错误");
        }
        req.server().accounts().useCode(address);
        req.store().set(Accounts.USERS, id, field, address);
        return Reply.ok("绑定成功", null);
    }

    private Reply updatePassword(Req req) {
        int id = req.requireUser();
        Map<String, Object> u = user(req, id);
        String old = req.str("password", "");
        String next = req.str("newPassword", "");
        if (u.get("password") != null && !old.equals(text(u.get("password")))) {
            return Reply.fail("原密码错误");
        }
        if (next.isEmpty()) {
            return Reply.fail("请填写新密码");
        }
        req.store().set(Accounts.USERS, id, "password", next);
        return Reply.ok("修改成功", null);
    }

    private Reply setUserField(Req req, String field) {
        int id = req.requireUser();
        if (!req.has(field)) {
            return Reply.fail("参数错误");
        }
        req.store().set(Accounts.USERS, id, field, req.integer(field, 0));
        return Reply.ok("设置成功", null);
    }

    // ---------------------------------------------------------------- feedback

    private static List<Map<String, Object>> feedbackTypes(int parentId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object[] t : FEEDBACK_TYPES) {
            if (((Integer) t[1]) == parentId) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", t[0]);
                m.put("parentId", t[1]);
                m.put("feedbackType", t[0]);
                m.put("name", t[2]);
                out.add(m);
            }
        }
        return out;
    }

    private Reply saveFeedback(Req req) {
        String content = req.str("content", req.str("info", "")).trim();
        if (content.isEmpty()) {
            return Reply.fail("请填写反馈内容");
        }
        Map<String, String> fields = req.fieldsExcept();
        fields.put("content", content);
        req.store().add(FEEDBACK, req.userId(), fields);
        return Reply.ok("提交成功", null);
    }

    /** The caller's feedback (by user, else by device code), newest first. */
    private Reply feedbackList(Req req) {
        final int caller = req.userId();
        final String device = req.str("appUcode", "");
        List<Map<String, Object>> mine = req.store().find(FEEDBACK, f -> caller != 0
                ? num(f, RecordStore.USER_ID) == caller : device.equals(f.get("appUcode")));
        java.util.Collections.reverse(mine);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> f : req.page(mine)) {
            Map<String, Object> row = pick(f, "content", "modifyTime", "image1", "image2", "image3", "image4", "image5");
            row.put("id", f.get(RecordStore.ID));
            row.put("info", text(f.get("content")));
            row.put("list", new ArrayList<>());
            out.add(row);
        }
        return Reply.ok(out);
    }
}
