/* Part of the stand-in for the app's HR backend: workplace integrity ("wp"): teams, join requests, invitations, evaluations. */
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
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The workplace-integrity endpoints of data/Url.java. A company's team is its staff
 * (AddrBookRoutes' "org_staff": workState 1 on the job, 0 left); joining a team hires the person
 * there. Own tables:
 * <ul>
 * <li>"wp_request" (owner = the person): companyId, kind "apply" (the person asked to join, to
 * have the work experience certified) or "invite" (the company asked), state 0 pending, 1 accepted,
 * 2 refused, jobTitle, startDate, endDate; a new one leaves the side that answers it a notice;</li>
 * <li>"wp_comment" (owner = the company): personalId, levelList (as posted: [{"evalType","level"}]),
 * grade (hundredths of a point), evaluate (the summary text);</li>
 * <li>"wp_view" (owner = the viewing company): personalId, beenCompanyId (the company whose
 * evaluation was looked at, 0 for the person's integrity page).</li>
 * </ul>
 * Grades: an evaluation starts at {@link #BASE_GRADE}; each form item (type 0, level 1 poor to 3
 * good) adds (level - 2) times {@link #FORM_STEP}; a ticked positive label adds, a negative one
 * takes off its type's average (see {@link #SCORES}). A person's grade is the mean over the
 * companies' latest evaluations.
 */
public class IntegrityRoutes implements Routes {

    public static final String REQUEST = "wp_request";
    public static final String COMMENT = "wp_comment";
    public static final String VIEW = "wp_view";

    /** The notice category (待处理) of a request the other side has to answer. */
    private static final int PENDING = 6;

    public static final int BASE_GRADE = 6000;
    public static final int FORM_STEP = 200;
    /** Per evaluateType 1..5: energy add, energy subtract, other, work add, work subtract. */
    public static final int[] SCORES = {0, 100, -100, 0, 150, -150};

    /** The evaluation model: evaluateId, evaluateType (0 form, 1 positive, 2 negative, 3 other, 4 good work, 5 bad work), name. */
    private static final Object[][] MODEL = {
            {1, 0, "工作能力"}, {2, 0, "工作态度"}, {3, 0, "团队协作"}, {4, 0, "职业操守"},
            {11, 1, "积极主动"}, {12, 1, "乐于助人"},
            {21, 2, "消极怠工"}, {22, 2, "传播负面情绪"},
            {31, 3, "曾获公司表彰"},
            {41, 4, "按时完成任务"}, {42, 4, "主动承担责任"},
            {51, 5, "经常迟到早退"}, {52, 5, "泄露公司机密"}};
    private static final String[] LEVELS = {"", "差", "一般", "好"};

    private static final String PAY_AMOUNT = "10.00";
    private static final String SUM_GRADE_PAY_AMOUNT = "30.00";

    @Override
    public void register(HrServer server) {
        // person side
        server.route("/personalWp/wpMain", this::personMain);
        server.route("/personalWp/views", this::personMain);
        server.route("/personalWp/colleague", this::personMain);
        server.route("/personalWp/companyList", this::companyList);
        server.route("/personalWp/joinedList", this::companyList);
        server.route("/personalWp/enterpriseList", this::commentingCompanies);
        server.route("/personalWp/toBeAddedList", this::toBeAdded);
        server.route("/personalWp/applyJoinWp", this::apply);
        server.route("/personalWp/inviteJoinList", this::invitations);
        server.route("/personalWp/choiceJoin", this::choiceJoin);
        server.route("/personalWp/viewsList", this::viewsList);
        server.route("/personalWp/colleagueList", this::colleagues);
        server.route("/personalWp/personalDetails", this::personalDetails);
        server.route("/personalWp/enterpriseCommentList", this::comments);
        // enterprise side
        server.route("/enterpriseWp/wpMain", this::enterpriseMain);
        server.route("/enterpriseWp/notJoined", this::enterpriseMain);
        server.route("/enterpriseWp/invitedToJoin", this::enterpriseMain);
        server.route("/enterpriseWp/apply", this::enterpriseMain);
        server.route("/enterpriseWp/working", this::enterpriseMain);
        server.route("/enterpriseWp/modifyHideStatus", this::hideStatus);
        server.route("/enterpriseWp/pendingReviewPersonalList", this::pendingReview);
        server.route("/enterpriseWp/review", this::review);
        server.route("/enterpriseWp/personalList", this::staffList);
        server.route("/enterpriseWp/notJoinedPersonalList", this::notJoined);
        server.route("/enterpriseWp/invitePersonal", this::invite);
        server.route("/enterpriseWp/inviteSinglePersonal", this::inviteSingle);
        server.route("/enterpriseWp/invitedToJoinPersonalList", this::invitedList);
        server.route("/enterpriseWp/details", this::details);
        server.route("/enterpriseWp/getEvaluateModelList", this::model);
        server.route("/enterpriseWp/getEvaluateModelScoreList", this::modelScores);
        server.route("/enterpriseWp/publishComment", this::publish);
        server.route("/enterpriseWp/commentList", this::ownComments);
        server.route("/enterpriseWp/removeComment", this::removeComment);
        server.route("/enterpriseWp/commentPersonalList", this::comments);
        server.route("/enterpriseWp/commentMainPersonalList", this::comments);
        server.route("/enterpriseWp/getEvaluateSumGrade", this::sumGrade);
    }

    // ---------------------------------------------------------------- shared helpers

    private static String text(Object value) {
        return value == null ? "" : value.toString();
    }

    private static int idOf(Map<String, Object> record) {
        return RecordStore.toInt(record.get(RecordStore.ID));
    }

    private static int ownerOf(Map<String, Object> record) {
        return RecordStore.toInt(record.get(RecordStore.USER_ID));
    }

    private static Map<String, Object> user(Req req, int id) {
        return req.server().accounts().user(id);
    }

    private static boolean isCompany(Map<String, Object> user) {
        return user != null && RecordStore.toInt(user.get("userType")) == 2;
    }

    private static String headPic(Req req, int id) {
        Map<String, Object> user = user(req, id);
        return user == null ? "" : text(user.get("headPic"));
    }

    private static String name(Req req, int id) {
        return AddrBookRoutes.nameOf(user(req, id));
    }

    /** The company's type as its certification form posted it (EnumCompanyType 1-11), 0 for none. */
    private static int companyType(Req req, int company) {
        return PageRoutes.companyType(req.store(), company);
    }

    /** The type as the lists that parse "kind" when it is not empty read it. */
    private static String kindText(Req req, int company) {
        int type = companyType(req, company);
        return type > 0 ? String.valueOf(type) : "";
    }

    private static int requireCompany(Req req) {
        int me = req.requireUser();
        if (!isCompany(req.user())) {
            throw new Reply.Fail("仅企业账号可使用");
        }
        return me;
    }

    /** The enterprise whose id (a number) or name is given, or null. */
    private static Map<String, Object> companyBy(Req req, String idOrName) {
        String key = idOrName == null ? "" : idOrName.trim();
        if (key.isEmpty()) {
            return null;
        }
        if (key.matches("\\d{1,9}")) {
            Map<String, Object> user = user(req, Integer.parseInt(key));
            if (isCompany(user)) {
                return user;
            }
        }
        for (Map<String, Object> user : req.server().accounts().users()) {
            if (isCompany(user) && (key.equals(AddrBookRoutes.nameOf(user)) || key.equals(text(user.get("nickname"))))) {
                return user;
            }
        }
        return null;
    }

    private static boolean worksAt(Map<String, Object> work, Map<String, Object> company) {
        String at = text(work.get("companyName")).trim();
        return !at.isEmpty() && (at.equals(AddrBookRoutes.nameOf(company)) || at.equals(text(company.get("nickname"))));
    }

    /** The person's resume work experience at the company, or null. */
    private static Map<String, Object> workAt(Req req, int person, int company) {
        Map<String, Object> c = user(req, company);
        if (c == null) {
            return null;
        }
        for (Map<String, Object> work : req.store().byUser(PageRoutes.WORK, person)) {
            if (worksAt(work, c)) {
                return work;
            }
        }
        return null;
    }

    /** The person's staff record at the company (on the job or left), or null. */
    private static Map<String, Object> staff(Req req, int company, int person) {
        return AddrBookRoutes.staffRecord(req.store(), company, person);
    }

    private static boolean onJob(Req req, int company, int person) {
        Map<String, Object> s = staff(req, company, person);
        return s != null && RecordStore.toInt(s.get("workState")) == 1;
    }

    private static String endDate(Map<String, Object> staff) {
        if (staff == null || RecordStore.toInt(staff.get("workState")) == 1) {
            return PageRoutes.UNTIL_NOW;
        }
        return text(staff.get(RecordStore.MODIFY_TIME)).substring(0, 10);
    }

    /** Open requests of a kind ("apply" / "invite") of one company, oldest first. */
    private static List<Map<String, Object>> pending(Req req, int company, String kind) {
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map<String, Object> r : req.store().where(REQUEST, "companyId", company)) {
            if (kind.equals(r.get("kind")) && RecordStore.toInt(r.get("state")) == 0) {
                result.add(r);
            }
        }
        return result;
    }

    private static Map<String, Object> openRequest(Req req, int company, int person) {
        for (Map<String, Object> r : req.store().byUser(REQUEST, person)) {
            if (RecordStore.toInt(r.get("companyId")) == company && RecordStore.toInt(r.get("state")) == 0) {
                return r;
            }
        }
        return null;
    }

    /** Stores a pending request of the person to (or from) the company, with the work experience's data. */
    private static Map<String, Object> addRequest(Req req, int company, int person, String kind) {
        Map<String, Object> work = workAt(req, person, company);
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("companyId", company);
        fields.put("kind", kind);
        fields.put("state", 0);
        fields.put("jobTitle", work == null ? "" : text(work.get("jobTitle")));
        fields.put("startDate", work == null ? "" : text(work.get("startTime")));
        fields.put("endDate", work == null ? "" : text(work.get("endTime")));
        Map<String, Object> request = req.store().add(REQUEST, person, fields);
        boolean apply = "apply".equals(kind);
        MessageRoutes.notice(req.store(), apply ? company : person, PENDING, apply ? person : company, idOf(request), 0,
                apply ? "申请加入您的职场诚信团队" : "邀请您加入职场诚信团队");
        return request;
    }

    /** Accepts or refuses a request; an accepted one puts the person into the company's team. */
    private static void settle(Req req, Map<String, Object> request, boolean accept) {
        req.store().set(REQUEST, idOf(request), "state", accept ? 1 : 2);
        if (accept) {
            AddrBookRoutes.hire(req.store(), RecordStore.toInt(request.get("companyId")), ownerOf(request),
                    text(request.get("jobTitle")));
        }
    }

    /** The persons with a work experience at the company who are not on its team and not asked yet. */
    private static List<Integer> notJoinedIds(Req req, int company) {
        Map<String, Object> c = user(req, company);
        Set<Integer> ids = new LinkedHashSet<>();
        for (Map<String, Object> work : req.store().list(PageRoutes.WORK)) {
            int person = ownerOf(work);
            if (worksAt(work, c) && !onJob(req, company, person) && openRequest(req, company, person) == null) {
                ids.add(person);
            }
        }
        return new ArrayList<>(ids);
    }

    private static List<Integer> ids(Req req) {
        List<Integer> ids = new ArrayList<>();
        for (String value : req.values("idList")) {
            int id = RecordStore.toInt(value);
            if (id > 0) {
                ids.add(id);
            }
        }
        return ids;
    }

    // ---------------------------------------------------------------- evaluations

    private static Object[] modelItem(int evaluateId) {
        for (Object[] item : MODEL) {
            if ((Integer) item[0] == evaluateId) {
                return item;
            }
        }
        return null;
    }

    /** The posted levels: evalType (a model evaluateId) to level, known items only. */
    public static Map<Integer, Integer> levels(String levelList) {
        Map<Integer, Integer> result = new LinkedHashMap<>();
        if (levelList == null || levelList.trim().isEmpty()) {
            return result;
        }
        JsonElement root;
        try {
            root = JsonParser.parseString(levelList);
        } catch (RuntimeException e) {
            throw new Reply.Fail("评价内容有误");
        }
        if (!root.isJsonArray()) {
            throw new Reply.Fail("评价内容有误");
        }
        JsonArray array = root.getAsJsonArray();
        for (JsonElement element : array) {
            JsonObject o = element.getAsJsonObject();
            int type = o.has("evalType") ? o.get("evalType").getAsInt() : 0;
            int level = o.has("level") ? o.get("level").getAsInt() : 0;
            if (modelItem(type) != null) {
                result.put(type, level);
            }
        }
        return result;
    }

    /** The grade (hundredths) of one evaluation. */
    public static int grade(Map<Integer, Integer> levels) {
        int grade = BASE_GRADE;
        for (Map.Entry<Integer, Integer> e : levels.entrySet()) {
            int type = (Integer) modelItem(e.getKey())[1];
            if (type == 0) {
                int level = Math.max(1, Math.min(3, e.getValue()));
                grade += (level - 2) * FORM_STEP;
            } else {
                grade += SCORES[type];
            }
        }
        return grade;
    }

    public static String summary(Map<Integer, Integer> levels) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<Integer, Integer> e : levels.entrySet()) {
            Object[] item = modelItem(e.getKey());
            if (sb.length() > 0) {
                sb.append("；");
            }
            sb.append(item[2]);
            if ((Integer) item[1] == 0) {
                sb.append("：").append(LEVELS[Math.max(1, Math.min(3, e.getValue()))]);
            }
        }
        return sb.toString();
    }

    /** The comments of a company (0: any) about a person (0: any), newest first. */
    private static List<Map<String, Object>> commentsOf(Req req, int company, int person) {
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map<String, Object> c : req.store().newestFirst(COMMENT)) {
            if ((company == 0 || ownerOf(c) == company) && (person == 0 || RecordStore.toInt(c.get("personalId")) == person)) {
                result.add(c);
            }
        }
        return result;
    }

    /** The companies' latest evaluations of a person, one per company. */
    private static List<Map<String, Object>> latestPerCompany(Req req, int person) {
        Map<Integer, Map<String, Object>> latest = new LinkedHashMap<>();
        for (Map<String, Object> c : commentsOf(req, 0, person)) {
            if (!latest.containsKey(ownerOf(c))) {
                latest.put(ownerOf(c), c);
            }
        }
        return new ArrayList<>(latest.values());
    }

    /** A person's grade: the mean of the companies' latest evaluations (the base grade when none). */
    private static int personGrade(Req req, int person) {
        List<Map<String, Object>> latest = latestPerCompany(req, person);
        if (latest.isEmpty()) {
            return BASE_GRADE;
        }
        long sum = 0;
        for (Map<String, Object> c : latest) {
            sum += RecordStore.toInt(c.get("grade"));
        }
        return (int) Math.round((double) sum / latest.size());
    }

    private static Map<String, Object> modelEntry(Object[] item, int level, int evalType) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("evaluateId", item[0]);
        m.put("evaluateType", item[1]);
        m.put("evaluateName", item[2]);
        m.put("secondType", item[1]);
        m.put("evalType", evalType);
        m.put("level", level);
        m.put("ok", false);
        return m;
    }

    // ---------------------------------------------------------------- person side

    private Reply personMain(Req req) {
        int me = req.requireUser();
        Map<String, Object> result = new LinkedHashMap<>();
        int joined = 0;
        Set<Integer> colleagues = new LinkedHashSet<>();
        for (Map<String, Object> s : req.store().byUser(AddrBookRoutes.STAFF, me)) {
            joined++;
            for (Map<String, Object> other : AddrBookRoutes.staffOf(req.store(), RecordStore.toInt(s.get("companyId")))) {
                if (ownerOf(other) != me) {
                    colleagues.add(ownerOf(other));
                }
            }
        }
        int applying = 0;
        int invited = 0;
        for (Map<String, Object> r : req.store().byUser(REQUEST, me)) {
            if (RecordStore.toInt(r.get("state")) == 0) {
                if ("apply".equals(r.get("kind"))) {
                    applying++;
                } else {
                    invited++;
                }
            }
        }
        int comments = commentsOf(req, 0, me).size();
        result.put("name", name(req, me));
        result.put("headPic", headPic(req, me));
        result.put("hasNum", joined);
        result.put("colleagueNum", colleagues.size());
        result.put("applyNum", applying);
        result.put("aviNum", invited);
        result.put("evaNum", comments);
        result.put("creditStatus", comments > 0 ? 1 : 0);
        result.put("viewsNum", req.store().where(VIEW, "personalId", me).size());
        return Reply.ok(result);
    }

    /** The companies whose team the person is (or was) on. */
    private Reply companyList(Req req) {
        int me = req.requireUser();
        int person = req.integer("userId", me);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> s : req.store().byUser(AddrBookRoutes.STAFF, person)) {
            int company = RecordStore.toInt(s.get("companyId"));
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("companyId", company);
            item.put("companyName", name(req, company));
            item.put("headPic", headPic(req, company));
            item.put("companyType", companyType(req, company));
            item.put("kind", kindText(req, company));
            item.put("workStatus", RecordStore.toInt(s.get("workState")) == 1 ? 0 : 1);
            item.put("evaLuaCount", commentsOf(req, company, person).size());
            int views = 0;
            for (Map<String, Object> v : req.store().where(VIEW, "personalId", person)) {
                if (RecordStore.toInt(v.get("beenCompanyId")) == company) {
                    views++;
                }
            }
            item.put("consultCount", views);
            out.add(item);
        }
        return Reply.ok(req.page(out));
    }

    /** The companies that evaluated the person (behaviour records). */
    private Reply commentingCompanies(Req req) {
        int me = req.requireUser();
        int person = req.integer("userId", me);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : latestPerCompany(req, person)) {
            int company = ownerOf(c);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("userId", company);
            item.put("userName", name(req, company));
            item.put("companyName", name(req, company));
            item.put("headPic", headPic(req, company));
            item.put("kind", companyType(req, company));
            item.put("evalCount", commentsOf(req, company, person).size());
            out.add(item);
        }
        return Reply.ok(req.page(out));
    }

    /** The registered companies of the person's work experiences whose team the person is not on. */
    private Reply toBeAdded(Req req) {
        int me = req.requireUser();
        List<Map<String, Object>> out = new ArrayList<>();
        Set<Integer> seen = new LinkedHashSet<>();
        for (Map<String, Object> work : req.store().byUser(PageRoutes.WORK, me)) {
            Map<String, Object> company = companyBy(req, text(work.get("companyName")));
            if (company == null) {
                continue;
            }
            int id = idOf(company);
            if (!seen.add(id) || onJob(req, id, me)) {
                continue;
            }
            Map<String, Object> open = openRequest(req, id, me);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("userId", id);
            item.put("enterpriseName", AddrBookRoutes.nameOf(company));
            item.put("headPic", text(company.get("headPic")));
            item.put("jobTitle", text(work.get("jobTitle")));
            item.put("kind", kindText(req, id));
            item.put("creType", open != null && "apply".equals(open.get("kind")) ? 3 : 0);
            out.add(item);
        }
        return Reply.ok(req.page(out));
    }

    private Reply apply(Req req) {
        int me = req.requireUser();
        if (isCompany(req.user())) {
            return Reply.fail("企业账号不能申请加入");
        }
        Map<String, Object> company = companyBy(req, req.str("company"));
        if (company == null) {
            return Reply.fail("该企业尚未入驻");
        }
        int id = idOf(company);
        if (onJob(req, id, me)) {
            return Reply.fail("您已加入该企业的职场诚信");
        }
        Map<String, Object> open = openRequest(req, id, me);
        if (open != null) {
            if ("invite".equals(open.get("kind"))) {
                settle(req, open, true);
                return Reply.ok("已加入", null);
            }
            return Reply.fail("您已申请，请等待企业审核");
        }
        addRequest(req, id, me, "apply");
        return Reply.ok("申请已提交，请等待企业审核", null);
    }

    private Reply invitations(Req req) {
        int me = req.requireUser();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : req.store().byUser(REQUEST, me)) {
            if ("invite".equals(r.get("kind")) && RecordStore.toInt(r.get("state")) == 0) {
                int company = RecordStore.toInt(r.get("companyId"));
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("companyId", company);
                item.put("workId", idOf(r));
                item.put("realName", name(req, company));
                item.put("headPic", headPic(req, company));
                item.put("modifyTime", r.get(RecordStore.MODIFY_TIME));
                out.add(item);
            }
        }
        return Reply.ok(req.page(out));
    }

    /** reviewState 0 accepts the invitation workId, 1 refuses it. */
    private Reply choiceJoin(Req req) {
        int me = req.requireUser();
        Map<String, Object> r = req.store().get(REQUEST, req.integer("workId", 0));
        if (r == null || ownerOf(r) != me || RecordStore.toInt(r.get("state")) != 0) {
            return Reply.fail("邀请不存在或已处理");
        }
        boolean accept = req.integer("reviewState", 0) == 0;
        settle(req, r, accept);
        return Reply.ok(accept ? "已加入" : "已拒绝", null);
    }

    private Reply viewsList(Req req) {
        int me = req.requireUser();
        int been = req.integer("companyId", 0);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> v : req.store().newestFirst(VIEW)) {
            if (RecordStore.toInt(v.get("personalId")) != me
                    || (been > 0 && RecordStore.toInt(v.get("beenCompanyId")) != been)) {
                continue;
            }
            int viewer = ownerOf(v);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("userId", viewer);
            item.put("companyId", viewer);
            item.put("beingEnterpriseName", name(req, viewer));
            item.put("beingEnterpriseHeadPic", headPic(req, viewer));
            item.put("beenEnterpriseName", RecordStore.toInt(v.get("beenCompanyId")) > 0
                    ? name(req, RecordStore.toInt(v.get("beenCompanyId"))) : "");
            item.put("modifyTime", v.get(RecordStore.MODIFY_TIME));
            out.add(item);
        }
        return Reply.ok(req.page(out));
    }

    /** The caller's colleagues at a company: its other team members, on the job or left. */
    private Reply colleagues(Req req) {
        int me = req.requireUser();
        int company = req.integer("companyId", 0);
        if (staff(req, company, me) == null) {
            return Reply.fail("您不是该企业的员工");
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> s : req.store().where(AddrBookRoutes.STAFF, "companyId", company)) {
            int person = ownerOf(s);
            if (person == me) {
                continue;
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("userId", person);
            item.put("miRealName", name(req, person));
            item.put("headPic", headPic(req, person));
            item.put("companyName", name(req, company));
            item.put("jobTitle", text(s.get("jobTitle")));
            item.put("workState", RecordStore.toInt(s.get("workState")) == 1 ? "在职" : "离职");
            out.add(item);
        }
        return Reply.ok(req.page(out));
    }

    private void noteView(Req req, int viewer, int person, int beenCompany) {
        if (viewer == person || viewer == beenCompany || !isCompany(user(req, viewer))) {
            return;
        }
        for (Map<String, Object> v : req.store().byUser(VIEW, viewer)) {
            if (RecordStore.toInt(v.get("personalId")) == person && RecordStore.toInt(v.get("beenCompanyId")) == beenCompany) {
                req.store().update(VIEW, idOf(v), new LinkedHashMap<String, Object>());
                return;
            }
        }
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("personalId", person);
        fields.put("beenCompanyId", beenCompany);
        req.store().add(VIEW, viewer, fields);
    }

    private Reply personalDetails(Req req) {
        int me = req.requireUser();
        int person = req.integer("userId", me);
        Map<String, Object> user = user(req, person);
        if (user == null || isCompany(user)) {
            return Reply.fail("用户不存在");
        }
        noteView(req, me, person, 0);
        List<Map<String, Object>> companies = new ArrayList<>();
        for (Map<String, Object> s : req.store().byUser(AddrBookRoutes.STAFF, person)) {
            int company = RecordStore.toInt(s.get("companyId"));
            List<Map<String, Object>> comments = commentsOf(req, company, person);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("userId", person);
            item.put("companyId", company);
            item.put("userName", name(req, company));
            item.put("headPic", headPic(req, company));
            item.put("evaLuaCount", comments.size());
            item.put("grade", comments.isEmpty() ? 0 : RecordStore.toInt(comments.get(0).get("grade")));
            item.put("endDate", endDate(s));
            item.put("status", RecordStore.toInt(s.get("workState")));
            item.put("kind", companyType(req, company));
            companies.add(item);
        }
        Map<String, Object> personal = new LinkedHashMap<>();
        personal.put("userId", person);
        personal.put("realname", AddrBookRoutes.nameOf(user));
        personal.put("headPic", text(user.get("headPic")));
        personal.put("creditGrade", personGrade(req, person));
        personal.put("creditGradeStatus", latestPerCompany(req, person).isEmpty() ? 0 : 1);
        personal.put("userStatus", isCompany(req.user()) && onJob(req, me, person) ? 1 : 0);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("personal", personal);
        result.put("company", companies);
        result.put("payAmount", Double.parseDouble(PAY_AMOUNT));
        result.put("sumGradePayAmount", Double.parseDouble(SUM_GRADE_PAY_AMOUNT));
        return Reply.ok(result);
    }

    /**
     * The evaluations of one company about one person (ItemNewStaffCommentInfo): the person is the
     * posted personalId (else userId, else the caller), the company the posted companyId (else the
     * caller when it is a company; 0 = every company).
     */
    private Reply comments(Req req) {
        int me = req.requireUser();
        boolean company = isCompany(req.user());
        int person = req.integer("personalId", req.integer("userId", company ? 0 : me));
        int from = req.integer("companyId", company ? me : 0);
        if (company && from != me && person > 0) {
            noteView(req, me, person, from);
        }
        List<Map<String, Object>> all = commentsOf(req, from, person);
        List<Map<String, Object>> evaluate = new ArrayList<>();
        for (Map<String, Object> c : req.page(all)) {
            Map<String, Object> e = new LinkedHashMap<>();
            e.put("crediEvaluaId", idOf(c));
            e.put("modifyTime", c.get(RecordStore.MODIFY_TIME));
            e.put("evaluate", text(c.get("evaluate")));
            evaluate.add(e);
        }
        List<Map<String, Object>> various = new ArrayList<>();
        Map<String, Object> credit = new LinkedHashMap<>();
        if (all.isEmpty()) {
            credit.put("grade", person > 0 ? personGrade(req, person) : BASE_GRADE);
        } else {
            Map<String, Object> latest = all.get(0);
            for (Map.Entry<Integer, Integer> e : levels(text(latest.get("levelList"))).entrySet()) {
                various.add(modelEntry(modelItem(e.getKey()), e.getValue(), e.getKey()));
            }
            credit.put("grade", RecordStore.toInt(latest.get("grade")));
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("evaluate", evaluate);
        result.put("variousEvaluate", various);
        result.put("creditStatus", credit);
        return Reply.ok(result);
    }

    // ---------------------------------------------------------------- enterprise side

    private Reply enterpriseMain(Req req) {
        int me = requireCompany(req);
        Map<String, Object> user = req.user();
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("name", AddrBookRoutes.nameOf(user));
        result.put("head_pc", text(user.get("headPic")));
        result.put("headPic", text(user.get("headPic")));
        result.put("applynum", pending(req, me, "apply").size());
        result.put("invitedToJoin", pending(req, me, "invite").size());
        result.put("notJoined", notJoinedIds(req, me).size());
        result.put("worknum", AddrBookRoutes.staffOf(req.store(), me).size());
        result.put("behcecord", commentsOf(req, me, 0).size());
        result.put("creditStatus", RecordStore.toInt(user.get("hideStatus")));
        return Reply.ok(result);
    }

    private Reply hideStatus(Req req) {
        int me = req.requireUser();
        int status = req.integer("hideStatus", 0) == 1 ? 1 : 0;
        req.store().set(com.mivebex.openhr.server.Accounts.USERS, me, "hideStatus", status);
        return Reply.ok("设置成功", null);
    }

    private Map<String, Object> personItem(Req req, Map<String, Object> request, String nameField,
                                           String startField, String endField) {
        int person = ownerOf(request);
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("userId", person);
        item.put(nameField, name(req, person));
        item.put("headPic", headPic(req, person));
        item.put("jobTitle", text(request.get("jobTitle")));
        item.put(startField, text(request.get("startDate")));
        item.put(endField, text(request.get("endDate")));
        return item;
    }

    private Reply pendingReview(Req req) {
        int me = requireCompany(req);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : pending(req, me, "apply")) {
            out.add(personItem(req, r, "userName", "startDate", "endDate"));
        }
        return Reply.ok(req.page(out));
    }

    /** reviewState 0 passes, 1 refuses; selectMark 0 = every pending application, 1 = the users in idList. */
    private Reply review(Req req) {
        int me = requireCompany(req);
        boolean pass = req.integer("reviewState", 0) == 0;
        boolean all = req.integer("selectMark", 0) == 0;
        List<Integer> chosen = ids(req);
        int count = 0;
        for (Map<String, Object> r : pending(req, me, "apply")) {
            if (all || chosen.contains(ownerOf(r))) {
                settle(req, r, pass);
                count++;
            }
        }
        if (count == 0) {
            return Reply.fail("没有待审核的申请");
        }
        return Reply.ok(pass ? "审核通过" : "已拒绝", null);
    }

    /** The company's team: workState 0 = on the job, 1 = left (as the staff tabs post it). */
    private Reply staffList(Req req) {
        int me = requireCompany(req);
        boolean left = req.integer("workState", 0) == 1;
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> s : req.store().where(AddrBookRoutes.STAFF, "companyId", me)) {
            if ((RecordStore.toInt(s.get("workState")) == 1) == left) {
                continue;
            }
            int person = ownerOf(s);
            int count = commentsOf(req, me, person).size();
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("userId", person);
            item.put("userName", name(req, person));
            item.put("headPic", headPic(req, person));
            item.put("jobTitle", text(s.get("jobTitle")));
            item.put("startDate", text(s.get("startTime")));
            item.put("endDate", endDate(s));
            item.put("evaLuaCount", count);
            item.put("isEval", count > 0 ? 1 : 0);
            out.add(item);
        }
        return Reply.ok(req.page(out));
    }

    private Reply notJoined(Req req) {
        int me = requireCompany(req);
        List<Map<String, Object>> out = new ArrayList<>();
        for (int person : notJoinedIds(req, me)) {
            Map<String, Object> work = workAt(req, person, me);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("userId", person);
            item.put("realName", name(req, person));
            item.put("headPic", headPic(req, person));
            item.put("jobTitle", text(work.get("jobTitle")));
            item.put("startTime", text(work.get("startTime")));
            item.put("endTime", text(work.get("endTime")));
            item.put("isSelected", false);
            out.add(item);
        }
        return Reply.ok(req.page(out));
    }

    /** selectMark 0 invites every person of the not-joined list, 1 the users in idList. */
    private Reply invite(Req req) {
        int me = requireCompany(req);
        boolean all = req.integer("selectMark", 0) == 0;
        List<Integer> chosen = ids(req);
        int count = 0;
        for (int person : notJoinedIds(req, me)) {
            if (all || chosen.contains(person)) {
                addRequest(req, me, person, "invite");
                count++;
            }
        }
        if (count == 0) {
            return Reply.fail("没有可邀请的人");
        }
        return Reply.ok("邀请已发送", null);
    }

    private Reply inviteSingle(Req req) {
        int me = requireCompany(req);
        int person = req.integer("personalId", 0);
        Map<String, Object> user = user(req, person);
        if (user == null || isCompany(user)) {
            return Reply.fail("用户不存在");
        }
        if (onJob(req, me, person)) {
            return Reply.fail("TA已加入");
        }
        Map<String, Object> open = openRequest(req, me, person);
        if (open != null) {
            if ("apply".equals(open.get("kind"))) {
                settle(req, open, true);
                return Reply.ok("TA已加入", null);
            }
            return Reply.fail("已邀请，请等待TA接受");
        }
        addRequest(req, me, person, "invite");
        return Reply.ok("邀请已发送", null);
    }

    /** invitatType as the invited list reads it (2 waiting, 1 joined, 3 refused), by request state 0, 1, 2. */
    private static final int[] INVITED_TYPES = {2, 1, 3};

    /** Invitations the company sent: reviewState 4 = still waiting, else every one with its state. */
    private Reply invitedList(Req req) {
        int me = requireCompany(req);
        boolean waiting = req.integer("reviewState", 4) == 4;
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : req.store().where(REQUEST, "companyId", me)) {
            if (!"invite".equals(r.get("kind")) || (waiting && RecordStore.toInt(r.get("state")) != 0)) {
                continue;
            }
            Map<String, Object> item = personItem(req, r, "realName", "startDate", "endDate");
            item.put("invitatType", INVITED_TYPES[RecordStore.toInt(r.get("state"))]);
            out.add(item);
        }
        return Reply.ok(req.page(out));
    }

    /** A company's certification page for the caller: its state and who got certified there. */
    private Reply details(Req req) {
        int me = req.requireUser();
        int id = req.integer("companyId", 0);
        Map<String, Object> company = user(req, id);
        if (!isCompany(company)) {
            return Reply.fail("企业不存在");
        }
        Map<String, Object> open = openRequest(req, id, me);
        int state = staff(req, id, me) != null ? 1 : open != null && "apply".equals(open.get("kind")) ? 3 : 0;
        List<Map<String, Object>> pics = new ArrayList<>();
        List<Map<String, Object>> team = req.store().where(AddrBookRoutes.STAFF, "companyId", id);
        for (Map<String, Object> s : team) {
            Map<String, Object> pic = new LinkedHashMap<>();
            pic.put("headPic", headPic(req, ownerOf(s)));
            pics.add(pic);
        }
        Map<String, Object> count = new LinkedHashMap<>();
        count.put("realName", AddrBookRoutes.nameOf(company));
        count.put("headPic", text(company.get("headPic")));
        count.put("personalCount", team.size());
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("userStatus", state);
        result.put("count", count);
        result.put("headPic", pics);
        return Reply.ok(result);
    }

    private Reply model(Req req) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object[] item : MODEL) {
            out.add(modelEntry(item, (Integer) item[1] == 0 ? 2 : 0, 0));
        }
        return Reply.ok(out);
    }

    private Reply modelScores(Req req) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("excellentFromAverage", FORM_STEP);
        result.put("energyAddAverage", SCORES[1]);
        result.put("energySubAverage", -SCORES[2]);
        result.put("workBehaviorAddAverage", SCORES[4]);
        result.put("workBehaviorSubAverage", -SCORES[5]);
        return Reply.ok(result);
    }

    /** A company evaluates a member of its team (on the job or left). */
    private Reply publish(Req req) {
        int me = requireCompany(req);
        int person = req.integer("personalId", 0);
        if (staff(req, me, person) == null) {
            return Reply.fail("只能评价本企业的员工");
        }
        Map<Integer, Integer> levels = levels(req.str("levelList"));
        if (levels.isEmpty()) {
            return Reply.fail("请选择评价内容");
        }
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("personalId", person);
        fields.put("levelList", req.str("levelList"));
        fields.put("grade", grade(levels));
        fields.put("evaluate", summary(levels));
        req.store().add(COMMENT, me, fields);
        return Reply.ok("评价成功", null);
    }

    private Reply ownComments(Req req) {
        int me = requireCompany(req);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : commentsOf(req, me, 0)) {
            int person = RecordStore.toInt(c.get("personalId"));
            Map<String, Object> s = staff(req, me, person);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("crediEvaluaId", idOf(c));
            item.put("realName", name(req, person));
            item.put("headPic", headPic(req, person));
            item.put("jobTitle", s == null ? "" : text(s.get("jobTitle")));
            item.put("endDate", endDate(s));
            item.put("evaluate", text(c.get("evaluate")));
            item.put("modifyTime", c.get(RecordStore.MODIFY_TIME));
            out.add(item);
        }
        return Reply.ok(req.page(out));
    }

    private Reply removeComment(Req req) {
        int me = requireCompany(req);
        Map<String, Object> c = req.store().get(COMMENT, req.integer("commentId", 0));
        if (c == null || ownerOf(c) != me) {
            return Reply.fail("评价不存在");
        }
        req.store().delete(COMMENT, idOf(c));
        return Reply.ok("删除成功", null);
    }

    /** The combined evaluation of a person over the companies' latest evaluations. */
    private Reply sumGrade(Req req) {
        int me = req.requireUser();
        int person = req.integer("personalId", req.integer("userId", me));
        List<Map<String, Object>> latest = latestPerCompany(req, person);
        Map<Integer, int[]> form = new LinkedHashMap<>();
        Map<Integer, Integer> labels = new LinkedHashMap<>();
        for (Map<String, Object> c : latest) {
            for (Map.Entry<Integer, Integer> e : levels(text(c.get("levelList"))).entrySet()) {
                if ((Integer) modelItem(e.getKey())[1] == 0) {
                    int[] sum = form.containsKey(e.getKey()) ? form.get(e.getKey()) : new int[2];
                    sum[0] += e.getValue();
                    sum[1]++;
                    form.put(e.getKey(), sum);
                } else {
                    labels.put(e.getKey(), labels.containsKey(e.getKey()) ? labels.get(e.getKey()) + 1 : 1);
                }
            }
        }
        List<Map<String, Object>> formList = new ArrayList<>();
        for (Map.Entry<Integer, int[]> e : form.entrySet()) {
            int level = Math.round((float) e.getValue()[0] / e.getValue()[1]);
            formList.add(modelEntry(modelItem(e.getKey()), level, e.getKey()));
        }
        List<Map<String, Object>> labelList = new ArrayList<>();
        for (Map.Entry<Integer, Integer> e : labels.entrySet()) {
            labelList.add(modelEntry(modelItem(e.getKey()), e.getValue(), e.getKey()));
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("companyNum", latest.size());
        result.put("evaluateFormSynthesisList", formList);
        result.put("evaluateLabelSynthesisList", labelList);
        return Reply.ok(result);
    }
}
