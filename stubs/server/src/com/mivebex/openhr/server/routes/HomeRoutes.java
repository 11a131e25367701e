/* Part of the stand-in for the app's HR backend: the home shell (location fix, interview sign-in by QR code). */
package com.mivebex.openhr.server.routes;

import com.mivebex.openhr.server.Accounts;
import com.mivebex.openhr.server.RecordStore;
import com.mivebex.openhr.server.Reply;
import com.mivebex.openhr.server.Req;
import com.mivebex.openhr.server.HrServer;
import com.mivebex.openhr.server.Routes;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What the home screen (guide/ShrHomeActivity) sends on its own: the position of each location fix
 * (URL_LOCATION: appUcode, lng, lat, token when logged in) and the interview sign-in a person makes
 * by scanning a company's QR code (URL_STATISTICS_GETINFO: companyId, token). The index tab also
 * copies the people the user chats with into its local contacts (URL_GET_INTERACT_LIST), from the
 * relations the chat saves (MessageRoutes.RELATION).
 */
public class HomeRoutes implements Routes {

    /** One row per device (appUcode): its user when logged in, lng, lat. */
    public static final String LOCATIONS = "location";
    /** One row per person, company and day: companyId, date (owner = the person). */
    public static final String INTERVIEW_SIGNS = "interview_sign";
    /** What relationList last answered each caller, one row per person: targetId, tempStatus (owner = the caller). */
    public static final String RELATIONS_ANSWERED = "relationAnswered";

    @Override
    public void register(HrServer server) {
        server.route("/utils/location", this::location);
        server.route("/statistics/getInfo", this::signInterview);
        server.route("/relation/relationList", this::interactList);
    }

    private Reply location(Req req) {
        if (!req.has("lng") || !req.has("lat")) {
            return Reply.fail("缺少位置");
        }
        Map<String, Object> fields = new LinkedHashMap<>();
        String device = req.str("appUcode", "");
        fields.put("appUcode", device);
        fields.put("lng", req.decimal("lng", 0));
        fields.put("lat", req.decimal("lat", 0));
        int userId = req.userId();
        Map<String, Object> known = device.isEmpty() ? null : req.store().findFirst(LOCATIONS, "appUcode", device);
        Map<String, Object> row;
        if (known == null) {
            row = req.store().add(LOCATIONS, userId, fields);
        } else {
            int id = RecordStore.toInt(known.get(RecordStore.ID));
            row = req.store().update(LOCATIONS, id, fields);
            if (userId != 0) {
                req.store().setOwner(LOCATIONS, id, userId);
            }
        }
        if (userId != 0) {
            Map<String, Object> at = new LinkedHashMap<>();
            at.put("lng", fields.get("lng"));
            at.put("lat", fields.get("lat"));
            req.store().update(Accounts.USERS, userId, at);
        }
        return Reply.ok("成功", row);
    }

    private Reply signInterview(Req req) {
        int me = req.requireUser();
        int companyId = req.integer("companyId", 0);
        Map<String, Object> company = companyId == 0 ? null : req.server().accounts().user(companyId);
        if (company == null || RecordStore.toInt(company.get("userType")) != 2) {
            return Reply.fail("二维码无效");
        }
        String today = RecordStore.now().substring(0, 10);
        List<Map<String, Object>> mine = req.store().byUser(INTERVIEW_SIGNS, me);
        for (Map<String, Object> sign : mine) {
            if (RecordStore.toInt(sign.get("companyId")) == companyId && today.equals(sign.get("date"))) {
                return Reply.ok("已签到", sign);
            }
        }
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("companyId", companyId);
        fields.put("companyName", company.get("nickname"));
        fields.put("date", today);
        return Reply.ok("签到成功", req.store().add(INTERVIEW_SIGNS, me, fields));
    }

    /**
     * The people the caller wrote to or got a text from: userId, userType, headPic, nickname and the
     * caller's tempStatus (1 sent, 2 received, 3 both), from the relations both sides saved (a
     * relation of type 2 was saved by one who had received before). The app asks again after each
     * non-empty answer with the same parameters, so a person is answered only while the caller has
     * not had that status yet (RELATIONS_ANSWERED); a log-in (AccountRoutes) starts over.
     */
    private Reply interactList(Req req) {
        int me = req.requireUser();
        Map<Integer, Integer> status = new LinkedHashMap<>();
        for (Map<String, Object> relation : req.store().list(MessageRoutes.RELATION)) {
            int from = RecordStore.toInt(relation.get(RecordStore.USER_ID));
            int to = RecordStore.toInt(relation.get("targetId"));
            int both = RecordStore.toInt(relation.get("type")) == 2 ? 3 : 0;
            if (from == me) {
                status.merge(to, 1 | both, (a, b) -> a | b);
            } else if (to == me) {
                status.merge(from, 2 | both, (a, b) -> a | b);
            }
        }
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map.Entry<Integer, Integer> entry : status.entrySet()) {
            Map<String, Object> other = req.server().accounts().user(entry.getKey());
            if (other == null || answered(req, me, entry.getKey()) == entry.getValue()) {
                continue;
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("userId", other.get(RecordStore.ID));
            item.put("userType", RecordStore.toInt(other.get("userType")));
            item.put("headPic", other.get("headPic") == null ? "" : other.get("headPic"));
            item.put("nickname", other.get("nickname"));
            item.put("tempStatus", entry.getValue());
            items.add(item);
        }
        List<Map<String, Object>> page = req.page(items);
        for (Map<String, Object> item : page) {
            req.store().deleteWhere(RELATIONS_ANSWERED, r -> RecordStore.toInt(r.get(RecordStore.USER_ID)) == me
                    && RecordStore.same(r.get("targetId"), item.get("userId")));
            Map<String, Object> fields = new LinkedHashMap<>();
            fields.put("targetId", item.get("userId"));
            fields.put("tempStatus", item.get("tempStatus"));
            req.store().add(RELATIONS_ANSWERED, me, fields);
        }
        return Reply.ok("成功", page);
    }

    /** The tempStatus the caller was last answered for this person, or 0. */
    private static int answered(Req req, int me, int other) {
        for (Map<String, Object> r : req.store().byUser(RELATIONS_ANSWERED, me)) {
            if (RecordStore.toInt(r.get("targetId")) == other) {
                return RecordStore.toInt(r.get("tempStatus"));
            }
        }
        return 0;
    }
}
