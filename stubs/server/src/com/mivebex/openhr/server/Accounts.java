/* Part of the stand-in for the app's HR backend: users, their tokens and the verification codes. */
package com.mivebex.openhr.server;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Users are records of table {@link #USERS} in the server's {@link RecordStore}: userName (the
 * mobile number or e-mail address they registered with), mobile, email, password (as the app
 * posts it, already hashed), nickname, userType (1 person, 2 enterprise), userStatus (2 once
 * certified), imPwd, firstLogin, adminAccount, lastLogin, headPic ... Other parts' routes
 * may read and update these records (e.g. userStatus, headPic, nickname). Tokens are kept here,
 * not in the records, so that no reply built from records can show one.
 * <p>
 * Verification codes are made up per request, printed in the server's log and kept (the last one
 * per address) until a register or reset call uses them.
 */
public class Accounts {

    public static final String USERS = "user";
    /** One record per login (userId, date "yyyy-MM-dd"), for the login count. */
    public static final String LOGINS = "login";

    private final HrServer server;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> codes = new LinkedHashMap<>();
    /** The token of each user and the user of each token (kept apart from the records, which never hold tokens). */
    private final Map<Integer, String> tokens = new LinkedHashMap<>();
    private final Map<String, Integer> owners = new LinkedHashMap<>();

    Accounts(HrServer server) {
        this.server = server;
    }

    private RecordStore store() {
        return server.store();
    }

    /** The user whose mobile, e-mail or user name is name (ignoring case and blanks), or null. */
    public Map<String, Object> userByName(String name) {
        if (name == null || name.trim().isEmpty()) {
            return null;
        }
        String key = name.trim().toLowerCase(Locale.ROOT);
        for (Map<String, Object> user : store().list(USERS)) {
            for (String field : new String[]{"userName", "mobile", "email"}) {
                Object value = user.get(field);
                if (value != null && value.toString().trim().toLowerCase(Locale.ROOT).equals(key)) {
                    return user;
                }
            }
        }
        return null;
    }

    public synchronized Map<String, Object> userByToken(String token) {
        Integer userId = token == null ? null : owners.get(token);
        return userId == null ? null : store().get(USERS, userId);
    }

    /** The user's token (the one the app sends with every call), or null. */
    public synchronized String tokenOf(int userId) {
        return tokens.get(userId);
    }

    public Map<String, Object> user(int userId) {
        return store().get(USERS, userId);
    }

    public int userIdOf(String token) {
        Map<String, Object> user = userByToken(token);
        return user == null ? 0 : RecordStore.toInt(user.get(RecordStore.ID));
    }

    public Map<String, Object> userByNickname(String nickname) {
        if (nickname == null || nickname.trim().isEmpty()) {
            return null;
        }
        return store().findFirst(USERS, "nickname", nickname.trim());
    }

    /** Stores a new user of the given fields, with a new token and IM password. */
    public Map<String, Object> createUser(Map<String, ?> fields) {
        Map<String, Object> values = new LinkedHashMap<>(fields);
        values.put("imPwd", newToken().substring(0, 12));
        values.put("userStatus", 0);
        values.put("firstLogin", 0);
        values.put("adminAccount", 0);
        values.put("sex", 0);
        values.put("isPay", 0);
        values.put("caibaoStatus", 0);
        values.put("headPic", "");
        Map<String, Object> user = store().add(USERS, 0, values);
        int id = RecordStore.toInt(user.get(RecordStore.ID));
        // a user owns their own record: its userId is the user's id
        store().setOwner(USERS, id, id);
        synchronized (this) {
            String token = newToken();
            tokens.put(id, token);
            owners.put(token, id);
        }
        return store().get(USERS, id);
    }

    /** Notes a login of the user (lastLogin and the login count). */
    public Map<String, Object> noteLogin(int userId, Map<String, ?> device) {
        Map<String, Object> changes = new LinkedHashMap<>(device);
        String now = RecordStore.now();
        changes.put("lastLogin", now);
        changes.put("online", 1);
        Map<String, Object> login = new LinkedHashMap<>();
        login.put("date", now.substring(0, 10));
        store().add(LOGINS, userId, login);
        return store().update(USERS, userId, changes);
    }

    /** How many logins the user made today (by the server's clock). */
    public int loginsToday(int userId) {
        String today = RecordStore.now().substring(0, 10);
        int count = 0;
        for (Map<String, Object> login : store().byUser(LOGINS, userId)) {
            if (today.equals(login.get("date"))) {
                count++;
            }
        }
        return count;
    }

    /** The reply the app parses into UserInfo; a guest (null) gives userId 0. */
    public Map<String, Object> userInfo(Map<String, Object> user) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("htmlUrl", server.baseUrl());
        if (user == null) {
            info.put("userId", 0);
            return info;
        }
        info.put("userId", user.get(RecordStore.ID));
        info.put("token", tokenOf(RecordStore.toInt(user.get(RecordStore.ID))));
        String[] fields = {"userType", "nickname", "headPic", "appUcode", "sex", "birthday", "lastLogin",
                "mobile", "email", "userStatus", "isPay", "realname", "imPwd", "adminAccount", "firstLogin",
                "caibaoStatus"};
        for (String field : fields) {
            Object value = user.get(field);
            if (value != null) {
                info.put(field, value);
            }
        }
        Map<String, Object> setting = new LinkedHashMap<>();
        setting.put("privacy", RecordStore.toInt(user.get("privacy")));
        info.put("setting", setting);
        return info;
    }

    /** Forgets tokens and codes (the user records are in the store). */
    synchronized void clear() {
        codes.clear();
        tokens.clear();
        owners.clear();
    }

    // ---------------------------------------------------------------- verification codes

    /** Makes up a 4-digit code (the wallet screen accepts only 4 digits) for the address, keeps it and prints it in the server's log. */
    public synchronized String issueCode(String phoneOrEmail, int scene) {
        String code = String.format(Locale.ROOT, "%04d", random.nextInt(10000));
        codes.put(key(phoneOrEmail), code);
        HrServer.log("verification code for " + phoneOrEmail + " (scene " + scene + "): " + code);
        return code;
    }

    /** Whether code is the last one sent to the address. */
    public synchronized boolean checkCode(String phoneOrEmail, String code) {
        String expected = codes.get(key(phoneOrEmail));
        return expected != null && code != null && expected.equals(code.trim());
    }

    /** Forgets the address's code once a register or reset used it. */
    public synchronized void useCode(String phoneOrEmail) {
        codes.remove(key(phoneOrEmail));
    }

    /** The last code sent to a phone number or e-mail address (and not used yet), or null. */
    public synchronized String lastCode(String phoneOrEmail) {
        return codes.get(key(phoneOrEmail));
    }

    private static String key(String phoneOrEmail) {
        return phoneOrEmail == null ? "" : phoneOrEmail.trim().toLowerCase(Locale.ROOT);
    }

    private String newToken() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 32; i++) {
            sb.append(Integer.toHexString(random.nextInt(16)));
        }
        return sb.toString();
    }

    /** Every user, oldest first (for other parts' routes, e.g. searches of people). */
    public List<Map<String, Object>> users() {
        return store().list(USERS);
    }
}
