/* Part of the stand-in for the app's HR backend: attendance (check-in, off-site, records) and approvals. */
package com.mivebex.openhr.server.routes;

import com.mivebex.openhr.server.HrServer;
import com.mivebex.openhr.server.RecordStore;
import com.mivebex.openhr.server.Reply;
import com.mivebex.openhr.server.Req;
import com.mivebex.openhr.server.Routes;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The work endpoints of data/Url.java. Tables:
 * "sign_rule" (owner = company: workShiftTime, offDutyTime "HH:mm:ss", siteLat, siteLng, address,
 * range in metres, workDays "1234567" with 1 = Monday; set by the company's attendance page, see
 * {@link #setRule}), "sign_record" (owner = person: companyId, day, workTime / dutyTime of the on and
 * off duty punches, workStatus 0 normal 1 late, dutyStatus 0 normal 2 early),
 * "sign_offsite" (owner = person: punchTime, lat, lng, address, remark, pic),
 * "audit_set" (owner = company: applicantType, applicantCount, applyIds, applicantCC as
 * comma lists) and "applicant" (owner = person: companyId, applicantType, applicantCause,
 * punchTime, accessory, applyIds, applicantCC, decisions "userId:status" per approver in order,
 * applicantStatus 0 pending 1 agreed 2 refused 3 withdrawn).
 */
public class WorkRoutes implements Routes {

    public static final String RULE = "sign_rule";
    public static final String RECORD = "sign_record";
    public static final String OFFSITE = "sign_offsite";
    public static final String AUDIT_SET = "audit_set";
    public static final String APPLICANT = "applicant";

    /** Default monthly quota of punch-card supplements when the company set none. */
    public static final int DEFAULT_SUPPLY_COUNT = 3;

    private static final Pattern DATE = Pattern.compile("(\\d{4})[-/.](\\d{1,2})(?:[-/.](\\d{1,2}))?");

    @Override
    public void register(HrServer server) {
        server.route("/sign/getCurrentTime", this::currentTime);
        server.route("/sign/getArea", this::area);
        server.route("/sign/add", this::signAdd);
        server.route("/sign/getMemberRecords", this::memberRecords);
        server.route("/sign/getOffSitePunchCount", this::offsiteCount);
        server.route("/sign/offSitePunch", this::offsitePunch);
        server.route("/sign/getOffSitePunchList", this::offsiteList);
        server.route("/punch/recordByDay", this::recordByDay);
        server.route("/punch/recordForMonth", this::recordForMonth);
        server.route("/punch/recordsForStatus", this::recordsForStatus);
        server.route("/applicant/companyApplicant", this::auditSet);
        server.route("/approval/saveApproval", this::saveAuditSet);
        server.route("/applicant/punch", this::supply);
        server.route("/applicant/list", this::applyList);
        server.route("/applicant/info", this::applyInfo);
        server.route("/applicant/repeal", this::withdraw);
        server.route("/approval/list", this::approvalList);
        server.route("/approval/ccList", this::ccList);
        server.route("/approval/approval", this::approve);
    }

    // ---------------------------------------------------------------- rules (shared with tests)

    /** Sets (or replaces) the company's attendance rule, as its attendance page does. */
    public static Map<String, Object> setRule(RecordStore store, int companyId, double lat, double lng, String address,
                                              String workShiftTime, String offDutyTime) {
        store.deleteWhere(RULE, r -> RecordStore.toInt(r.get(RecordStore.USER_ID)) == companyId);
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("workShiftTime", workShiftTime);
        fields.put("offDutyTime", offDutyTime);
        fields.put("siteLat", String.valueOf(lat));
        fields.put("siteLng", String.valueOf(lng));
        fields.put("address", address);
        fields.put("range", 100);
        fields.put("workDays", "1234567");
        return store.add(RULE, companyId, fields);
    }

    /** Great-circle distance in metres between two points. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** workStatus of an on-duty punch at clock "HH:mm:ss": 1 late after the shift start, else 0. */
    public static int workStatus(String clock, String workShiftTime) {
        return clock.compareTo(normalClock(workShiftTime)) > 0 ? 1 : 0;
    }

    /** dutyStatus of an off-duty punch: 2 early before the off-duty time, else 0. */
    public static int dutyStatus(String clock, String offDutyTime) {
        return clock.compareTo(normalClock(offDutyTime)) < 0 ? 2 : 0;
    }

    private static String normalClock(String clock) {
        String c = clock == null ? "00:00:00" : clock.trim();
        if (c.length() > 8) {
            c = c.substring(c.length() - 8);
        }
        return c.length() == 5 ? c + ":00" : c;
    }

    /** The "yyyy-MM-dd" day (or "yyyy-MM" month when monthOnly) of a posted date or timestamp. */
    public static String dayOf(String value, boolean monthOnly) {
        if (value == null) {
            return null;
        }
        String v = value.trim();
        if (v.matches("\\d{10}|\\d{13}")) {
            long ms = Long.parseLong(v) * (v.length() == 10 ? 1000L : 1L);
            v = format(new Date(ms), "yyyy-MM-dd");
        }
        Matcher m = DATE.matcher(v);
        if (!m.find()) {
            return null;
        }
        String month = m.group(1) + "-" + pad(m.group(2));
        if (monthOnly || m.group(3) == null) {
            return month;
        }
        return month + "-" + pad(m.group(3));
    }

    private static String pad(String n) {
        return n.length() == 1 ? "0" + n : n;
    }

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.ROOT).format(date);
    }

    private static String text(Object value) {
        return value == null ? "" : value.toString();
    }

    private static Map<String, Object> ruleOf(Req req, int company) {
        List<Map<String, Object>> rules = req.store().byUser(RULE, company);
        return rules.isEmpty() ? null : rules.get(rules.size() - 1);
    }

    private static int requireEmployer(Req req) {
        int me = req.requireUser();
        int company = AddrBookRoutes.currentCompany(req, me);
        if (company == 0 || company == me) {
            throw new Reply.Fail("您还没有任职的企业");
        }
        return company;
    }

    private static Map<String, Object> todayRecord(Req req, int me) {
        String today = format(new Date(), "yyyy-MM-dd");
        for (Map<String, Object> r : req.store().byUser(RECORD, me)) {
            if (today.equals(r.get("day"))) {
                return r;
            }
        }
        return null;
    }

    private static boolean isWorkDay(Map<String, Object> rule, String day) {
        if (rule == null) {
            return false;
        }
        Calendar c = Calendar.getInstance();
        String d = dayOf(day, false);
        if (d != null && d.length() == 10) {
            c.set(Integer.parseInt(d.substring(0, 4)), Integer.parseInt(d.substring(5, 7)) - 1,
                    Integer.parseInt(d.substring(8, 10)));
        }
        int iso = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
        return text(rule.get("workDays")).contains(String.valueOf(iso));
    }

    // ---------------------------------------------------------------- check-in

    private Reply currentTime(Req req) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("currentTime", RecordStore.now());
        return Reply.ok(result);
    }

    /** The rule, the distance of the posted point from the site, today's punch status (0, 1, 2). */
    private Reply area(Req req) {
        int me = req.requireUser();
        int company = requireEmployer(req);
        Map<String, Object> rule = ruleOf(req, company);
        if (rule == null) {
            return Reply.fail("企业尚未设置考勤规则");
        }
        double siteLat = Double.parseDouble(text(rule.get("siteLat")));
        double siteLng = Double.parseDouble(text(rule.get("siteLng")));
        double metres = distance(req.decimal("lat", 0), req.decimal("lng", 0), siteLat, siteLng);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("workShiftTime", rule.get("workShiftTime"));
        r.put("offDutyTime", rule.get("offDutyTime"));
        r.put("siteLat", siteLat);
        r.put("siteLng", siteLng);
        r.put("address", rule.get("address"));
        Map<String, Object> company0 = req.server().accounts().user(company);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("realname", company0 == null ? "" : text(company0.get("realname")));
        info.put("nickname", company0 == null ? "" : text(company0.get("nickname")));
        Map<String, Object> today = todayRecord(req, me);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("rule", r);
        result.put("area", (float) metres);
        result.put("info", info);
        result.put("status", today == null ? 0 : text(today.get("dutyTime")).isEmpty() ? 1 : 2);
        result.put("isWorkDay", isWorkDay(rule, RecordStore.now()) ? 1 : 0);
        return Reply.ok(result);
    }

    /** The first punch of the day is the on-duty one, the next ones set the off-duty time. */
    private Reply signAdd(Req req) {
        int me = req.requireUser();
        int company = requireEmployer(req);
        Map<String, Object> rule = ruleOf(req, company);
        if (rule == null) {
            return Reply.fail("企业尚未设置考勤规则");
        }
        String now = RecordStore.now();
        String clock = now.substring(11);
        Map<String, Object> today = todayRecord(req, me);
        if (today == null) {
            Map<String, Object> fields = new LinkedHashMap<>();
            fields.put("companyId", company);
            fields.put("day", now.substring(0, 10));
            fields.put("workTime", now);
            fields.put("workStatus", workStatus(clock, text(rule.get("workShiftTime"))));
            fields.put("dutyTime", "");
            fields.put("dutyStatus", -1);
            req.store().add(RECORD, me, fields);
            return Reply.ok("上班打卡成功", null);
        }
        Map<String, Object> changes = new LinkedHashMap<>();
        changes.put("dutyTime", now);
        changes.put("dutyStatus", dutyStatus(clock, text(rule.get("offDutyTime"))));
        req.store().update(RECORD, RecordStore.toInt(today.get(RecordStore.ID)), changes);
        return Reply.ok("下班打卡成功", null);
    }

    private Reply memberRecords(Req req) {
        int me = req.requireUser();
        String day = dayOf(req.str("time"), false);
        Map<String, Object> result = new LinkedHashMap<>();
        for (Map<String, Object> r : req.store().byUser(RECORD, me)) {
            if (day == null || day.equals(r.get("day"))) {
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("createTime", r.get("workTime"));
                info.put("modifyTime", r.get("dutyTime"));
                info.put("workStatus", r.get("workStatus"));
                info.put("dutyStatus", r.get("dutyStatus"));
                result.put("info", info);
            }
        }
        return Reply.ok(result);
    }

    private static List<Map<String, Object>> offsites(Req req, int me, String fromDay, String toDay) {
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map<String, Object> r : req.store().byUser(OFFSITE, me)) {
            String day = text(r.get("punchTime")).substring(0, 10);
            if ((fromDay == null || day.compareTo(fromDay) >= 0) && (toDay == null || day.compareTo(toDay) <= 0)) {
                result.add(offsiteItem(r));
            }
        }
        return result;
    }

    private static Map<String, Object> offsiteItem(Map<String, Object> r) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", r.get(RecordStore.ID));
        item.put("punchTime", r.get("punchTime"));
        item.put("address", text(r.get("address")));
        item.put("remark", text(r.get("remark")));
        item.put("lat", Double.parseDouble(text(r.get("lat")).isEmpty() ? "0" : text(r.get("lat"))));
        item.put("lon", Double.parseDouble(text(r.get("lng")).isEmpty() ? "0" : text(r.get("lng"))));
        List<String> pics = new ArrayList<>();
        for (String p : text(r.get("pic")).split(",")) {
            if (!p.isEmpty()) {
                pics.add(p);
            }
        }
        item.put("picArray", pics);
        return item;
    }

    private Reply offsiteCount(Req req) {
        int me = req.requireUser();
        return Reply.ok(offsites(req, me, dayOf(req.str("startTime"), false), dayOf(req.str("endTime"), false)).size());
    }

    private Reply offsitePunch(Req req) {
        int me = req.requireUser();
        int company = requireEmployer(req);
        if (req.str("address", "").trim().isEmpty()) {
            return Reply.fail("未获取到打卡地点");
        }
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("companyId", company);
        fields.put("punchTime", RecordStore.now());
        fields.put("lat", req.str("lat", "0"));
        fields.put("lng", req.str("lng", "0"));
        fields.put("address", req.str("address"));
        fields.put("remark", req.str("remark", ""));
        fields.put("pic", String.join(",", req.values("pic")));
        req.store().add(OFFSITE, me, fields);
        return Reply.ok("外勤打卡成功", null);
    }

    private Reply offsiteList(Req req) {
        int me = req.requireUser();
        return Reply.ok(offsites(req, me, dayOf(req.str("startTime"), false), dayOf(req.str("endTime"), false)));
    }

    // ---------------------------------------------------------------- records

    private Reply recordByDay(Req req) {
        int me = req.requireUser();
        String day = dayOf(req.str("time"), false);
        Map<String, Object> user = req.user();
        int company = AddrBookRoutes.currentCompany(req, me);
        Map<String, Object> rule = ruleOf(req, company);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("realname", AddrBookRoutes.nameOf(user));
        result.put("isWorkDay", isWorkDay(rule, day) ? 1 : 0);
        result.put("ruleId", rule == null ? 0 : rule.get(RecordStore.ID));
        result.put("workShiftTime", rule == null ? "" : rule.get("workShiftTime"));
        result.put("offDutyTime", rule == null ? "" : rule.get("offDutyTime"));
        result.put("workStatus", -1);
        result.put("dutyStatus", -1);
        for (Map<String, Object> r : req.store().byUser(RECORD, me)) {
            if (r.get("day").equals(day)) {
                result.put("workTime", r.get("workTime"));
                result.put("workStatus", r.get("workStatus"));
                result.put("dutyTime", r.get("dutyTime"));
                result.put("dutyStatus", r.get("dutyStatus"));
            }
        }
        result.put("offsite", offsites(req, me, day, day));
        return Reply.ok(result);
    }

    private static List<Map<String, Object>> monthRecords(Req req, int me, String month) {
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map<String, Object> r : req.store().byUser(RECORD, me)) {
            if (month == null || text(r.get("day")).startsWith(month)) {
                result.add(r);
            }
        }
        return result;
    }

    /** kind 0 normal, 1 late, 2 early, 3 lacking a punch. */
    public static boolean inKind(Map<String, Object> r, int kind) {
        int work = RecordStore.toInt(r.get("workStatus"));
        int duty = text(r.get("dutyTime")).isEmpty() ? -1 : RecordStore.toInt(r.get("dutyStatus"));
        switch (kind) {
            case 0:
                return work == 0 && duty == 0;
            case 1:
                return work == 1;
            case 2:
                return duty == 2;
            default:
                return duty == -1;
        }
    }

    private Reply recordForMonth(Req req) {
        int me = req.requireUser();
        String month = dayOf(req.str("time"), true);
        String today = RecordStore.now().substring(0, 10);
        int normal = 0;
        int late = 0;
        int early = 0;
        int lack = 0;
        int abnormal = 0;
        for (Map<String, Object> r : monthRecords(req, me, month)) {
            boolean past = text(r.get("day")).compareTo(today) < 0;
            if (inKind(r, 0)) {
                normal++;
            }
            if (inKind(r, 1)) {
                late++;
            }
            if (inKind(r, 2)) {
                early++;
            }
            if (past && inKind(r, 3)) {
                lack++;
            }
            if (!inKind(r, 0) && (past || !inKind(r, 3) || inKind(r, 1))) {
                abnormal++;
            }
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("normalCount", normal);
        result.put("lateCount", late);
        result.put("earlyCount", early);
        result.put("absenteeismCount", lack);
        result.put("abNormalCount", abnormal);
        result.put("offSiteCount", offsites(req, me, month + "-01", month + "-31").size());
        return Reply.ok(result);
    }

    private Reply recordsForStatus(Req req) {
        int me = req.requireUser();
        int userId = req.integer("userId", me);
        int kind = req.integer("status", 0);
        int company = AddrBookRoutes.currentCompany(req, userId);
        Map<String, Object> rule = ruleOf(req, company);
        String name = AddrBookRoutes.nameOf(req.server().accounts().user(userId));
        List<Map<String, Object>> records = new ArrayList<>();
        for (Map<String, Object> r : monthRecords(req, userId, dayOf(req.str("time"), true))) {
            if (inKind(r, kind)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("realname", name);
                item.put("workDay", r.get("day"));
                item.put("workTime", r.get("workTime"));
                item.put("workStatus", r.get("workStatus"));
                item.put("dutyTime", r.get("dutyTime"));
                item.put("dutyStatus", r.get("dutyStatus"));
                records.add(item);
            }
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("workShifTime", rule == null ? "" : rule.get("workShiftTime"));
        result.put("offDutyTime", rule == null ? "" : rule.get("offDutyTime"));
        result.put("records", records);
        return Reply.ok(result);
    }

    // ---------------------------------------------------------------- approvals

    private static List<Integer> idList(Object csv) {
        List<Integer> ids = new ArrayList<>();
        for (String p : text(csv).split("[,\\[\\] ]+")) {
            int id = RecordStore.toInt(p);
            if (id > 0 && !ids.contains(id)) {
                ids.add(id);
            }
        }
        return ids;
    }

    private static String joined(List<String> values) {
        List<Integer> ids = idList(String.join(",", values));
        StringBuilder sb = new StringBuilder();
        for (int id : ids) {
            sb.append(sb.length() == 0 ? "" : ",").append(id);
        }
        return sb.toString();
    }

    private static List<Map<String, Object>> people(Req req, int company, Object csv) {
        List<Map<String, Object>> result = new ArrayList<>();
        for (int id : idList(csv)) {
            Map<String, Object> staff = AddrBookRoutes.staffRecord(req.store(), company, id);
            if (staff != null) {
                result.add(AddrBookRoutes.staffItem(req, staff));
            }
        }
        return result;
    }

    private static Map<String, Object> setOf(Req req, int company, int type) {
        for (Map<String, Object> s : req.store().byUser(AUDIT_SET, company)) {
            if (RecordStore.toInt(s.get("applicantType")) == type) {
                return s;
            }
        }
        return null;
    }

    private static int thisMonthCount(Req req, int me, int type) {
        String month = RecordStore.now().substring(0, 7);
        int count = 0;
        for (Map<String, Object> a : req.store().byUser(APPLICANT, me)) {
            if (RecordStore.toInt(a.get("applicantType")) == type && text(a.get(RecordStore.CREATE_TIME)).startsWith(month)
                    && RecordStore.toInt(a.get("applicantStatus")) != 3) {
                count++;
            }
        }
        return count;
    }

    private Reply auditSet(Req req) {
        int me = req.requireUser();
        int type = req.integer("applicantType", 9);
        int company = AddrBookRoutes.currentCompany(req, me);
        Map<String, Object> set = setOf(req, company, type);
        Map<String, Object> rule = ruleOf(req, company);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("applicantType", type);
        result.put("applicantCount", set == null ? DEFAULT_SUPPLY_COUNT : RecordStore.toInt(set.get("applicantCount")));
        result.put("currentCount", thisMonthCount(req, me, type));
        result.put("workShiftTime", rule == null ? "" : rule.get("workShiftTime"));
        result.put("dutyOffTime", rule == null ? "" : rule.get("offDutyTime"));
        result.put("approvalPeople", set == null ? "" : text(set.get("applyIds")));
        result.put("applicantCC", set == null ? "" : text(set.get("applicantCC")));
        result.put("approval", set == null ? new ArrayList<>() : people(req, company, set.get("applyIds")));
        result.put("approvalCC", set == null ? new ArrayList<>() : people(req, company, set.get("applicantCC")));
        return Reply.ok(result);
    }

    private Reply saveAuditSet(Req req) {
        int company = req.requireUser();
        if (AddrBookRoutes.currentCompany(req, company) != company) {
            return Reply.fail("仅企业账号可设置审批流程");
        }
        int type = req.integer("applicantType", 9);
        String approvers = joined(req.values("applyIds"));
        for (int id : idList(approvers)) {
            if (AddrBookRoutes.staffRecord(req.store(), company, id) == null) {
                return Reply.fail("审批人须为本企业员工");
            }
        }
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("applicantType", type);
        fields.put("applicantCount", req.integer("applicantCount", DEFAULT_SUPPLY_COUNT));
        fields.put("applyIds", approvers);
        fields.put("applicantCC", joined(req.values("applicantCC")));
        Map<String, Object> old = setOf(req, company, type);
        if (old != null) {
            req.store().update(AUDIT_SET, RecordStore.toInt(old.get(RecordStore.ID)), fields);
        } else {
            req.store().add(AUDIT_SET, company, fields);
        }
        return Reply.ok("保存成功", null);
    }

    private Reply supply(Req req) {
        int me = req.requireUser();
        int company = requireEmployer(req);
        String cause = req.str("applicantCause", "").trim();
        if (cause.isEmpty()) {
            return Reply.fail("请填写补卡理由");
        }
        String approvers = joined(req.values("applyIds"));
        if (approvers.isEmpty()) {
            return Reply.fail("请选择审批人");
        }
        Map<String, Object> set = setOf(req, company, 9);
        int quota = set == null ? DEFAULT_SUPPLY_COUNT : RecordStore.toInt(set.get("applicantCount"));
        if (thisMonthCount(req, me, 9) >= quota) {
            return Reply.fail("本月剩余补卡次数不足");
        }
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("companyId", company);
        fields.put("applicantType", 9);
        fields.put("applicantCause", cause);
        fields.put("punchTime", req.str("punchTime", ""));
        fields.put("accessory", String.join(",", req.values("accessory")));
        fields.put("applyIds", approvers);
        fields.put("applicantCC", joined(req.values("applicantCC")));
        fields.put("decisions", "");
        fields.put("applicantStatus", 0);
        req.store().add(APPLICANT, me, fields);
        return Reply.ok("补卡申请成功", null);
    }

    /** Each approver's decision so far (0 none, 1 agreed, 2 refused), in the approvers' order. */
    private static Map<Integer, Integer> decisions(Map<String, Object> a) {
        Map<Integer, Integer> result = new LinkedHashMap<>();
        for (int id : idList(a.get("applyIds"))) {
            result.put(id, 0);
        }
        for (String d : text(a.get("decisions")).split(",")) {
            String[] kv = d.split(":");
            if (kv.length == 2) {
                result.put(RecordStore.toInt(kv[0]), RecordStore.toInt(kv[1]));
            }
        }
        return result;
    }

    /** The approver whose turn it is (0 when the request is decided or withdrawn). */
    public static int approverOnTurn(Map<String, Object> a) {
        if (RecordStore.toInt(a.get("applicantStatus")) != 0) {
            return 0;
        }
        for (Map.Entry<Integer, Integer> e : decisions(a).entrySet()) {
            if (e.getValue() == 0) {
                return e.getKey();
            }
        }
        return 0;
    }

    private static Map<String, Object> auditItem(Req req, Map<String, Object> a, int viewer) {
        Map<String, Object> item = new LinkedHashMap<>();
        for (String f : new String[]{"applicantType", "applicantStatus", "companyId"}) {
            item.put(f, RecordStore.toInt(a.get(f)));
        }
        for (String f : new String[]{"applicantCause", "punchTime", "accessory", "createTime", "modifyTime"}) {
            item.put(f, text(a.get(f)));
        }
        int owner = RecordStore.toInt(a.get(RecordStore.USER_ID));
        item.put("id", a.get(RecordStore.ID));
        item.put("applicantId", owner);
        item.put("flowSerialnumber", a.get(RecordStore.ID));
        item.put("realname", AddrBookRoutes.nameOf(req.server().accounts().user(owner)));
        Integer mine = decisions(a).get(viewer);
        item.put("isAudit", mine != null && mine != 0 ? 1 : 0);
        item.put("approvalType", item.get("applicantType"));
        item.put("status", RecordStore.toInt(a.get("applicantStatus")));
        return item;
    }

    private Reply applyList(Req req) {
        int me = req.requireUser();
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> a : req.store().newestFirst(APPLICANT)) {
            if (RecordStore.toInt(a.get(RecordStore.USER_ID)) == me) {
                items.add(auditItem(req, a, me));
            }
        }
        return Reply.ok(req.page(items));
    }

    /** isAudit 0: the requests waiting for my decision; isAudit 1: those I decided. */
    private Reply approvalList(Req req) {
        int me = req.requireUser();
        int isAudit = req.integer("isAudit", 0);
        int type = req.integer("approvalType", -1);
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> a : req.store().newestFirst(APPLICANT)) {
            if (type > 0 && RecordStore.toInt(a.get("applicantType")) != type) {
                continue;
            }
            Integer mine = decisions(a).get(me);
            boolean match = isAudit == 0 ? approverOnTurn(a) == me : mine != null && mine != 0;
            if (match) {
                items.add(auditItem(req, a, me));
            }
        }
        return Reply.ok(req.page(items));
    }

    private Reply ccList(Req req) {
        int me = req.requireUser();
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> a : req.store().newestFirst(APPLICANT)) {
            if (idList(a.get("applicantCC")).contains(me)) {
                items.add(auditItem(req, a, me));
            }
        }
        return Reply.ok(req.page(items));
    }

    private static Map<String, Object> applicant(Req req) {
        Map<String, Object> a = req.store().get(APPLICANT, req.integer("id", req.integer("approvalId", 0)));
        if (a == null) {
            throw new Reply.Fail("审批不存在");
        }
        return a;
    }

    private Reply applyInfo(Req req) {
        int me = req.requireUser();
        Map<String, Object> a = applicant(req);
        int owner = RecordStore.toInt(a.get(RecordStore.USER_ID));
        int company = RecordStore.toInt(a.get("companyId"));
        Map<String, Object> item = auditItem(req, a, me);
        Map<String, Object> staff = AddrBookRoutes.staffRecord(req.store(), company, owner);
        if (staff != null) {
            Map<String, Object> s = AddrBookRoutes.staffItem(req, staff);
            item.put("headPic", s.get("headPic"));
            item.put("sectorId", s.get("sectorId"));
            item.put("sectorName", s.get("sectorName"));
        }
        List<String> pics = new ArrayList<>();
        for (String p : text(a.get("accessory")).split(",")) {
            if (!p.isEmpty()) {
                pics.add(p.replaceFirst("^\\w+://[^/]+", "")); // the detail screen reads paths on its file host
            }
        }
        item.put("accessoryArray", pics);
        item.put("approvalNumber", String.valueOf(a.get(RecordStore.ID)));
        List<Map<String, Object>> steps = new ArrayList<>();
        for (Map.Entry<Integer, Integer> e : decisions(a).entrySet()) {
            Map<String, Object> user = req.server().accounts().user(e.getKey());
            Map<String, Object> step = new LinkedHashMap<>();
            step.put("status", e.getValue());
            step.put("isAudit", e.getValue() != 0 ? 1 : 0);
            step.put("approvalName", AddrBookRoutes.nameOf(user));
            step.put("approvalHead", user == null ? "" : text(user.get("headPic")));
            steps.add(step);
        }
        item.put("list", steps);
        item.put("approvalCC", people(req, company, a.get("applicantCC")));
        return Reply.ok(item);
    }

    /** approvalStatus 1 agrees (the next approver's turn, or done), 2 refuses (done). */
    private Reply approve(Req req) {
        int me = req.requireUser();
        Map<String, Object> a = applicant(req);
        if (approverOnTurn(a) != me) {
            return Reply.fail("当前不是您的审批环节");
        }
        int decision = req.integer("approvalStatus", 0);
        if (decision != 1 && decision != 2) {
            return Reply.fail("请选择同意或拒绝");
        }
        String decided = text(a.get("decisions"));
        decided = (decided.isEmpty() ? "" : decided + ",") + me + ":" + decision;
        Map<String, Object> changes = new LinkedHashMap<>();
        changes.put("decisions", decided);
        a.put("decisions", decided);
        if (decision == 2) {
            changes.put("applicantStatus", 2);
        } else if (approverOnTurn(a) == 0) {
            changes.put("applicantStatus", 1);
        }
        req.store().update(APPLICANT, RecordStore.toInt(a.get(RecordStore.ID)), changes);
        return Reply.ok(decision == 1 ? "已同意" : "已拒绝", null);
    }

    private Reply withdraw(Req req) {
        int me = req.requireUser();
        Map<String, Object> a = applicant(req);
        if (RecordStore.toInt(a.get(RecordStore.USER_ID)) != me) {
            return Reply.fail("只能撤回自己的申请");
        }
        if (RecordStore.toInt(a.get("applicantStatus")) != 0) {
            return Reply.fail("该申请已处理，无法撤回");
        }
        req.store().set(APPLICANT, RecordStore.toInt(a.get(RecordStore.ID)), "applicantStatus", 3);
        return Reply.ok("撤回成功", null);
    }
}
