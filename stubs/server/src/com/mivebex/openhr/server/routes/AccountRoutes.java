/* Part of the stand-in for the app's HR backend: accounts (register, log in, codes, reset, heartbeat). */
package com.mivebex.openhr.server.routes;

import com.mivebex.openhr.server.Accounts;
import com.mivebex.openhr.server.HrServer;
import com.mivebex.openhr.server.RecordStore;
import com.mivebex.openhr.server.Reply;
import com.mivebex.openhr.server.Req;
import com.mivebex.openhr.server.Routes;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The account endpoints of data/Url.java. Field names are those of data/HttpParamsUtils: userName,
 * password (hashed by the app), nickname, veriCode, userType, inviteCode, mobile / email with scene
 * (1 register, 2 reset password), token.
 */
public class AccountRoutes implements Routes {

    /** Scenes of the code requests: registering a new account and resetting a password. */
    private static final int SCENE_REGISTER = 1;
    private static final int SCENE_RESET = 2;

    private static final String[] DEVICE_FIELDS = {"brand", "pushKey", "appVersion", "sysVersion", "deviceCode",
            "appUcode", "appCodeNew"};

    @Override
    public void register(HrServer server) {
        server.route("/user/registerUser", this::registerUser);
        server.route("/user/checkUser", this::checkUser);
        server.route("/user/checkNickname", this::checkNickname);
        server.route("/user/userLogin", this::login);
        server.route("/user/firstLogin", this::firstLogin);
        server.route("/user/loginByKey", this::loginByKey);
        server.route("/user/forgetPassword", this::forgetPassword);
        server.route("/common/sendMobileCode", this::sendMobileCode);
        server.route("/common/sendEmailCode", this::sendEmailCode);
        server.route("/common/checkMobileCode", this::checkMobileCode);
        server.route("/common/checkEmailCode", this::checkEmailCode);
        server.route("/heartbeat/pulse", this::pulse);
        server.route("/heartbeat/appExit", this::appExit);
        server.route("/version/getVersion", this::version);
        server.route("/prestige/getLoginCount", this::loginCount);
    }

    private static Accounts accounts(Req req) {
        return req.server().accounts();
    }

    private static boolean isEmail(String account) {
        return account != null && account.contains("@");
    }

    private static String accountWord(String account) {
        return isEmail(account) ? "邮箱" : "手机号";
    }

    private static Map<String, Object> device(Req req) {
        Map<String, Object> device = new LinkedHashMap<>();
        for (String field : DEVICE_FIELDS) {
            if (req.has(field)) {
                device.put(field, req.str(field));
            }
        }
        return device;
    }

    private Reply registerUser(Req req) {
        String userName = req.str("userName", "").trim();
        String password = req.str("password", "");
        String nickname = req.str("nickname", "").trim();
        int userType = req.integer("userType", 1);
        if (userName.isEmpty()) {
            return Reply.fail("请填写手机或邮箱");
        }
        if (password.isEmpty()) {
            return Reply.fail("请填写密码");
        }
        if (nickname.isEmpty()) {
            return Reply.fail(userType == 2 ? "请输入企业简称" : "请输入个人昵称");
        }
        if (accounts(req).userByName(userName) != null) {
            return Reply.fail("该" + accountWord(userName) + "已注册");
        }
        if (accounts(req).userByNickname(nickname) != null) {
            return Reply.fail("该昵称已被使用");
        }
        if (!accounts(req).checkCode(userName, req.str("veriCode"))) {
            return Reply.fail("验证码错误");
        }
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("userName", userName);
        fields.put(isEmail(userName) ? "email" : "mobile", userName);
        fields.put("password", password);
        fields.put("nickname", nickname);
        fields.put("userType", userType == 2 ? 2 : 1);
        if (req.has("inviteCode")) {
            fields.put("inviteCode", req.str("inviteCode"));
        }
        Map<String, Object> user = accounts(req).createUser(fields);
        accounts(req).useCode(userName);
        int userId = RecordStore.toInt(user.get(RecordStore.ID));
        user = accounts(req).noteLogin(userId, device(req));
        HrServer.log("registered user " + userId + " (" + userName + ", type " + user.get("userType") + ")");
        return Reply.ok("注册成功", accounts(req).userInfo(user));
    }

    /** type 0 (log in): the account must exist; any other type (register): it must not. */
    private Reply checkUser(Req req) {
        String userName = req.str("userName", "").trim();
        if (userName.isEmpty()) {
            return Reply.fail("请填写手机或邮箱");
        }
        boolean exists = accounts(req).userByName(userName) != null;
        if (req.integer("type", 0) == 0) {
            return exists ? Reply.ok("账号存在", null) : Reply.fail("该账号未注册");
        }
        return exists ? Reply.fail("该" + accountWord(userName) + "已注册") : Reply.ok("账号可用", null);
    }

    private Reply checkNickname(Req req) {
        String nickname = req.str("nickname", "").trim();
        if (nickname.isEmpty()) {
            return Reply.fail("请填写昵称");
        }
        Map<String, Object> owner = accounts(req).userByNickname(nickname);
        if (owner != null && RecordStore.toInt(owner.get(RecordStore.ID)) != req.userId()) {
            return Reply.fail("该昵称已被使用");
        }
        return Reply.ok("昵称可用", null);
    }

    private Reply login(Req req) {
        String userName = req.str("userName", "").trim();
        Map<String, Object> user = accounts(req).userByName(userName);
        if (user == null) {
            return Reply.fail("该账号未注册");
        }
        if (!RecordStore.same(user.get("password"), req.str("password"))) {
            return Reply.fail("密码错误");
        }
        int userId = RecordStore.toInt(user.get(RecordStore.ID));
        user = accounts(req).noteLogin(userId, device(req));
        // a new install (or the next user after a log-out) has no relations yet
        req.store().deleteWhere(HomeRoutes.RELATIONS_ANSWERED, r -> RecordStore.toInt(r.get(RecordStore.USER_ID)) == userId);
        HrServer.log("user " + userId + " logged in");
        return Reply.ok("登录成功", accounts(req).userInfo(user));
    }

    private Reply firstLogin(Req req) {
        int userId = req.requireUser();
        req.store().set(Accounts.USERS, userId, "firstLogin", 1);
        return Reply.ok("成功", null);
    }

    /**
     * Log in by token, sent by the splash on every start. A guest or an unknown token gets userId
     * 0, which makes the app clear its stored login.
     */
    private Reply loginByKey(Req req) {
        Map<String, Object> user = req.user();
        if (user == null) {
            return Reply.ok("成功", accounts(req).userInfo(null));
        }
        int userId = RecordStore.toInt(user.get(RecordStore.ID));
        user = accounts(req).noteLogin(userId, device(req));
        return Reply.ok("登录成功", accounts(req).userInfo(user));
    }

    private Reply forgetPassword(Req req) {
        String userName = req.str("userName", "").trim();
        String password = req.str("password", "");
        Map<String, Object> user = accounts(req).userByName(userName);
        if (user == null) {
            return Reply.fail("该账号未注册");
        }
        if (!accounts(req).checkCode(userName, req.str("veriCode"))) {
            return Reply.fail("验证码错误");
        }
        if (password.isEmpty()) {
            return Reply.fail("请填写新密码");
        }
        req.store().set(Accounts.USERS, RecordStore.toInt(user.get(RecordStore.ID)), "password", password);
        accounts(req).useCode(userName);
        return Reply.ok("密码修改成功", null);
    }

    private Reply sendCode(Req req, String address, boolean email) {
        if (address == null || address.trim().isEmpty()) {
            return Reply.fail(email ? "请填写邮箱" : "请填写手机号");
        }
        address = address.trim();
        if (email ? !address.matches("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$")
                : !address.matches("^1[3-9]\\d{9}$")) {
            return Reply.fail(email ? "邮箱格式不正确" : "手机号格式不正确");
        }
        int scene = req.integer("scene", 0);
        boolean exists = accounts(req).userByName(address) != null;
        if (scene == SCENE_REGISTER && exists) {
            return Reply.fail("该" + (email ? "邮箱" : "手机号") + "已注册");
        }
        if (scene == SCENE_RESET && !exists) {
            return Reply.fail("该账号未注册");
        }
        accounts(req).issueCode(address, scene);
        return Reply.ok(email ? "验证码已发送到邮箱" : "验证码已发送", null);
    }

    private Reply sendMobileCode(Req req) {
        return sendCode(req, req.str("mobile", req.str("phone")), false);
    }

    private Reply sendEmailCode(Req req) {
        return sendCode(req, req.str("email"), true);
    }

    private Reply checkCode(Req req, String address) {
        String code = req.str("veriCode", req.str("code"));
        return accounts(req).checkCode(address, code) ? Reply.ok("验证码正确", null) : Reply.fail("验证码错误");
    }

    private Reply checkMobileCode(Req req) {
        return checkCode(req, req.str("mobile", req.str("phone")));
    }

    private Reply checkEmailCode(Req req) {
        return checkCode(req, req.str("email"));
    }

    private Reply pulse(Req req) {
        int userId = req.requireUser();
        Map<String, Object> changes = new LinkedHashMap<>();
        changes.put("online", 1);
        changes.put("lastPulse", RecordStore.now());
        req.store().update(Accounts.USERS, userId, changes);
        return Reply.ok("成功", null);
    }

    private Reply appExit(Req req) {
        int userId = req.userId();
        if (userId != 0) {
            req.store().set(Accounts.USERS, userId, "online", 0);
        }
        return Reply.ok("成功", null);
    }

    /**
     * The newest version the server knows: the newest appVersion the app reported at log-in, with
     * no download (so the app finds no update). A test may store a record in table "version"
     * (versionCode, versionName, downloadUrl, isForce, content) to offer one.
     */
    private Reply version(Req req) {
        Map<String, Object> result = new LinkedHashMap<>();
        java.util.List<Map<String, Object>> published = req.store().newestFirst("version");
        if (!published.isEmpty()) {
            Map<String, Object> v = published.get(0);
            for (String field : new String[]{"versionCode", "versionName", "downloadUrl", "isForce", "content"}) {
                if (v.get(field) != null) {
                    result.put(field, v.get(field));
                }
            }
            return Reply.ok("成功", result);
        }
        String newest = "";
        for (Map<String, Object> user : accounts(req).users()) {
            Object v = user.get("appVersion");
            if (v != null && compareVersions(v.toString(), newest) > 0) {
                newest = v.toString();
            }
        }
        result.put("versionCode", 0);
        result.put("versionName", newest);
        result.put("downloadUrl", "");
        result.put("isForce", 0);
        result.put("content", "");
        return Reply.ok("已是最新版本", result);
    }

    private static int compareVersions(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.isEmpty() ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int x = i < pa.length ? RecordStore.toInt(pa[i].replaceAll("\\D", "")) : 0;
            int y = i < pb.length ? RecordStore.toInt(pb[i].replaceAll("\\D", "")) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return pa.length - pb.length;
    }

    private Reply loginCount(Req req) {
        int userId = req.requireUser();
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("today", accounts(req).loginsToday(userId));
        return Reply.ok("成功", result);
    }
}
