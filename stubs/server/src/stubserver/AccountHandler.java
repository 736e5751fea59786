// Stand-in for the app's servers: sign-in and accounts (class/e-bag accounts, pad/phone accounts,
// sessions, SMS codes, class codes, student-card token). Seeded from data/accounts.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.back;
import static stubserver.StubServer.now;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.ok;

/**
 * Hosts: api.example (Constant.SAVE_DATA_URL) and speak.example (SpeakRetrofit) for api/account/*,
 * ebag/check and api/v1/class_code/join; account.example (Constant.DRALATRO_ACCOUNT) for mobile/*
 * and api/account/crypto/center_register; user.example (Urls.USER_BASE) for /ebag/register;
 * card.example (Constant.DOMAIN) for v1/card/ebag/token. api.example only (UserInfoServiceManager's
 * raw OkHttp posts and RequestUser): api/account/center_change_password (form sn, device_id, t,
 * username, old_password, password, both md5 -> {errno, errmsg}), api/account/change_password
 * (form ACCESSTOKEN, userType, userId, oldPassword, newPassword as typed -> FBackData),
 * PUT api/v1/student/set_gender (gender 1 男 / 2 女), api/account/modify_apply and
 * api/account/unregister_apply (kept as applications: one change per 90 days, one closing).
 * api.example and speak.example: api/account/bind_account_2 and api/account/unbind_account (a pad
 * account links/unlinks a class account by its account and password).
 */
final class AccountHandler {

    /** A class (e-bag) account ("ebag", plain password) or a pad/phone account ("pad", md5 password). */
    static final class Account {
        String kind;
        String id;
        String account;
        String password;
        String mobile;
        String name;
        String nickname;
        String gender;
        int grade;
        String stage;
        String no;
        long schoolId;
        String schoolName;
        String classId;
        String className;
        String avatar;
        JsonObject district;
        /** id of the linked account of the other kind, or null */
        String relate;
    }

    private static final long SESSION_SECONDS = 30L * 24 * 3600;
    private static final String S = "api.example speak.example";
    private static final SecureRandom RANDOM = new SecureRandom();

    private final Map<String, Account> accounts = new LinkedHashMap<>(); // kind:id -> account
    private final Map<String, String> sessions = new HashMap<>(); // token -> kind:id
    private final Map<String, List<String[]>> smsCodes = new HashMap<>(); // mobile -> [serial, code]
    private final Map<String, String> spokenUids = new HashMap<>(); // ebagid -> uid (user.example)
    private final List<Map<String, Object>> applications = new ArrayList<>(); // modify/unregister
    private final JsonArray classes;
    private final JsonArray hintWords;
    private int nextId = 1;

    AccountHandler() {
        JsonObject data = StubServer.data("accounts");
        for (String kind : new String[]{"ebag", "pad"}) {
            for (JsonElement e : data.getAsJsonArray(kind)) {
                Account a = StubServer.GSON.fromJson(e, Account.class);
                a.kind = kind;
                if (kind.equals("pad") && a.password != null) {
                    a.password = md5(a.password);
                }
                accounts.put(kind + ":" + a.id, a);
            }
        }
        classes = data.getAsJsonArray("classes");
        hintWords = data.getAsJsonArray("hint_word");
    }

    void register() {
        StubServer.route(S, "api/account/login", this::ebagLogin);
        StubServer.route(S, "api/account/crypto/center_login", this::padLogin);
        StubServer.route(S, "api/account/center_login", this::padLogin);
        StubServer.route(S, "api/account/logout", this::logout);
        StubServer.route(S, "api/account/center_logout", this::centerLogout);
        StubServer.route(S, "api/account/crypto/relate_center_info", this::relateCenterInfo);
        StubServer.route(S, "api/account/center_profile", this::centerProfile);
        StubServer.route(S, "api/account/user_info", this::userInfo);
        StubServer.route(S, "api/account/update_center_account", this::updateCenterAccount);
        StubServer.route(S, "ebag/check", this::ebagCheck);
        StubServer.route(S, "api/v1/class_code/join", this::joinClass);
        StubServer.route("api.example", "api/account/center_change_password", this::changePadPassword);
        StubServer.route("api.example", "api/account/change_password", this::changeEbagPassword);
        StubServer.route("api.example", "api/v1/student/set_gender", this::setGender);
        StubServer.route("api.example", "api/account/modify_apply", req -> applyOnce(req, "modify"));
        StubServer.route("api.example", "api/account/unregister_apply", req -> applyOnce(req, "unregister"));
        StubServer.route(S, "api/account/bind_account_2", this::bindEbag);
        StubServer.route(S, "api/account/unbind_account", this::unbindEbag);
        StubServer.route("account.example", "mobile/verify2", this::verify);
        StubServer.route("account.example", "mobile/resetpwd", this::resetPassword);
        StubServer.route("account.example", "mobile/unregister", this::unregister);
        StubServer.route("account.example", "api/account/crypto/center_register", this::centerRegister);
        StubServer.route("user.example", "ebag/register", this::spokenRegister);
        StubServer.route("card.example", "v1/card/ebag/token", this::cardToken);
    }

    // ---- used by the other handlers and the test hook ----

    /**
     * The signed-in account of a request: its session token (token, F_accesstoken, ACCESSTOKEN);
     * an unknown token signs in nobody; with no token, the uid inside device_id
     * ("ver/android/model/app/versionCode/uid[/...]").
     */
    synchronized Account user(Req req) {
        boolean presented = false;
        for (String token : new String[]{req.p("token"), req.p("F_accesstoken"), req.p("ACCESSTOKEN"),
                req.header("F_accesstoken")}) {
            if (token != null && !token.isEmpty()) {
                if (sessions.containsKey(token)) {
                    return accounts.get(sessions.get(token));
                }
                presented = true;
            }
        }
        if (presented) {
            return null; // a session that ended (logout, password change) or never was
        }
        String deviceId = req.p("device_id");
        if (deviceId != null) {
            String[] parts = deviceId.split("/");
            if (parts.length > 5 && !parts[5].isEmpty()) {
                return byId(parts[5]);
            }
        }
        return null;
    }

    synchronized String lastSmsCode(String mobile) {
        List<String[]> codes = smsCodes.get(mobile);
        return codes == null || codes.isEmpty() ? null : codes.get(codes.size() - 1)[1];
    }

    // ---- class (e-bag) account ----

    private synchronized Object ebagLogin(Req req) {
        String account = req.p("userAccount", "").trim();
        String password = req.p("password", "");
        if (account.length() < 6 || account.length() > 24) {
            return fback(12103, "用户账号格式不正确", null);
        }
        Account a = byAccount("ebag", account);
        if (a == null || !password.equals(a.password)) {
            return fback(12101, "账号或密码错误", null);
        }
        return fback(10000, "success", userInfo(a, newSession(a)));
    }

    private synchronized Object logout(Req req) {
        sessions.remove(req.p("ACCESSTOKEN", ""));
        return fback(10000, "success", null);
    }

    private synchronized Object cardToken(Req req) {
        Account a = byAccount("ebag", req.p("F_account", ""));
        if (a == null) {
            return obj("F_responseNo", 12101, "F_responseMsg", "账号不存在");
        }
        return obj("F_responseNo", 10000, "F_responseMsg", "success",
                "student_info", obj("sessionId", newSession(a), "userId", a.id, "userAccount", a.account,
                        "userName", a.name));
    }

    private synchronized Object relateCenterInfo(Req req) {
        Account a = user(req);
        if (a == null) {
            return back(8002, "登录已失效，请重新登录", null);
        }
        Account other = related(a);
        if (other == null) {
            return ok(obj());
        }
        return ok(obj("mobile", other.mobile, "realname", other.name, "uid", other.id));
    }

    private synchronized Object joinClass(Req req) {
        String code = req.p("class_code", "").trim();
        String name = req.p("name", "").trim();
        JsonObject cls = null;
        for (JsonElement e : classes) {
            if (e.getAsJsonObject().get("code").getAsString().equalsIgnoreCase(code)) {
                cls = e.getAsJsonObject();
            }
        }
        if (cls == null) {
            return back(7001, "班级码不存在", null);
        }
        if (name.isEmpty()) {
            return back(7002, "请输入姓名", null);
        }
        String classId = cls.get("classId").getAsString();
        int members = 0;
        for (Account a : accounts.values()) {
            if (a.kind.equals("ebag") && classId.equals(a.classId)) {
                members++;
                if (name.equals(a.name)) {
                    Account phone = related(a);
                    return ok(obj("class", obj("class_id", classId), "join_class_success", false,
                            "exist_same_name", true, "exist_same_no", false,
                            "exist_student_account", obj("account", a.account,
                                    "bind_account", phone == null ? "" : phone.mobile, "no", a.no),
                            "message", "班级中已有同名学生"));
                }
            }
        }
        Account a = new Account();
        a.kind = "ebag";
        a.id = "1-1-" + cls.get("schoolId").getAsLong() + "-" + (30000 + nextId++);
        a.no = String.format("%02d", members + 1);
        a.account = "s" + code.toLowerCase() + a.no;
        a.password = String.format("%06d", RANDOM.nextInt(1_000_000));
        a.name = name;
        a.grade = cls.get("grade").getAsInt();
        a.stage = a.grade <= 6 ? "1" : "2";
        a.schoolId = cls.get("schoolId").getAsLong();
        a.schoolName = cls.get("schoolName").getAsString();
        a.classId = classId;
        a.className = cls.get("className").getAsString();
        a.district = cls.getAsJsonObject("district");
        accounts.put("ebag:" + a.id, a);
        return ok(obj("class", obj("class_id", classId), "join_class_success", true,
                "exist_same_name", false, "exist_same_no", false,
                "new_student_account", obj("account", a.account, "pwd", a.password),
                "message", "加入班级成功"));
    }

    /** A class account's password change: the session must be the account's, the old password right. */
    private synchronized Object changeEbagPassword(Req req) {
        Account a = user(req);
        if (a == null || !a.kind.equals("ebag") || !a.id.equals(req.p("userId"))) {
            return fback(12100, "登录已失效，请重新登录", null);
        }
        if (!req.p("oldPassword", "").equals(a.password)) {
            return fback(12102, "原密码错误", null);
        }
        String password = req.p("newPassword", "");
        if (password.length() < 6 || password.length() > 20) {
            return fback(12107, "密码不符合规范", null);
        }
        a.password = password;
        sessions.values().removeIf(k -> k.equals("ebag:" + a.id));
        return fback(10000, "success", null);
    }

    /** A phone account's password change: old_password and password are md5 (lower case). */
    private synchronized Object changePadPassword(Req req) {
        String username = req.p("username", "").trim();
        Account a = byAccount("pad", username);
        a = a != null ? a : byMobile(username);
        if (a == null) {
            return obj("errno", 12001, "errmsg", "账号不存在");
        }
        if (a.password == null || !a.password.equalsIgnoreCase(req.p("old_password", ""))) {
            return obj("errno", 12102, "errmsg", "原密码错误");
        }
        if (!req.p("password", "").matches("[0-9a-fA-F]{32}")) {
            return obj("errno", 12107, "errmsg", "密码不符合规范");
        }
        a.password = req.p("password").toLowerCase();
        String key = "pad:" + a.id;
        sessions.values().removeIf(k -> k.equals(key));
        return obj("errno", 0, "errmsg", "");
    }

    private synchronized Object setGender(Req req) {
        Account a = user(req);
        if (a == null) {
            return back(8002, "登录已失效，请重新登录", null);
        }
        long gender = req.num("gender", 0);
        if (gender != 1 && gender != 2) {
            return back(7000, "性别参数错误", null);
        }
        a.gender = gender == 1 ? "男" : "女";
        return ok(null);
    }

    /** Keeps a class account's application to change its data or to be closed, for a teacher to handle. */
    private synchronized Object apply(Req req, String kind) {
        Account a = user(req);
        if (a == null) {
            return back(8002, "登录已失效，请重新登录", null);
        }
        Map<String, Object> application = new LinkedHashMap<>(req.form);
        application.put("kind", kind);
        application.put("uid", a.id);
        application.put("time", now());
        applications.add(application);
        return ok(null);
    }

    /**
     * A class account may apply to change its data once in 90 days, and to be closed once (the
     * application stays pending for a teacher).
     */
    private synchronized Object applyOnce(Req req, String kind) {
        Account a = user(req);
        for (Map<String, Object> earlier : applications) {
            if (a != null && a.id.equals(earlier.get("uid")) && kind.equals(earlier.get("kind"))) {
                if (kind.equals("unregister")) {
                    return back(7001, "已提交注销申请，请等待老师处理", null);
                }
                if (now() - (long) earlier.get("time") < 90L * 24 * 3600) {
                    return back(7000, "账号在三个月内仅支持修改1次", null);
                }
            }
        }
        return apply(req, kind);
    }

    /**
     * A signed-in pad account links the class account userAccount (its password and userName must
     * match; the class account may already hold only the password-less mapping ebag/check makes,
     * which the phone account replaces); the answer is the pad account's profile with relate_user,
     * as center_profile gives it.
     */
    private synchronized Object bindEbag(Req req) {
        Account pad = user(req);
        if (pad == null || !pad.kind.equals("pad")) {
            return back(8002, "登录已失效，请重新登录", null);
        }
        Account ebag = byAccount("ebag", req.p("userAccount", "").trim());
        if (ebag == null || !req.p("password", "").equals(ebag.password)) {
            return back(12101, "学生账号或密码错误", null);
        }
        if (!req.p("userName", "").trim().equals(ebag.name)) {
            return back(12104, "学生姓名与账号不符", null);
        }
        Account mapped = related(ebag);
        if (pad.relate != null || mapped != null && mapped.password != null) {
            return back(15400, "该账号已绑定其他账号", null);
        }
        if (mapped != null) {
            mapped.relate = null;
        }
        pad.relate = ebag.id;
        ebag.relate = pad.id;
        return centerProfile(req);
    }

    /**
     * Unlinks the class account userAccount (password checked) from the signed-in pad account or
     * its linked class account; the answer holds both accounts as they are now.
     */
    private synchronized Object unbindEbag(Req req) {
        Account a = user(req);
        Account pad = a == null || a.kind.equals("pad") ? a : related(a);
        if (pad == null) {
            return back(8002, "登录已失效，请重新登录", null);
        }
        Account ebag = related(pad);
        if (ebag == null || !ebag.account.equals(req.p("userAccount", "").trim())) {
            return back(12106, "未绑定该学生账号", null);
        }
        if (!req.p("password", "").equals(ebag.password)) {
            return back(12101, "学生账号或密码错误", null);
        }
        pad.relate = null;
        ebag.relate = null;
        return ok(obj("center_account", obj("access_token", newSession(pad),
                "access_expire", now() + SESSION_SECONDS, "uid", pad.id, "username", pad.account,
                "mobile", pad.mobile, "realname", pad.name, "gender", pad.gender,
                "grade", String.valueOf(pad.grade), "user_grade_id", pad.grade,
                "user_school_id", pad.schoolId, "user_school_name", pad.schoolName,
                "user_school_district", pad.district == null ? null : pad.district.toString(),
                "province_id", region(pad, "pid"), "city_id", region(pad, "cid"),
                "district_id", region(pad, "did")),
                "smart_class_account", userInfo(ebag, newSession(ebag))));
    }

    // ---- pad (phone) account ----

    /** GET: log in. POST with bind_uid: log in and link the class account bind_uid to this pad account. */
    private synchronized Object padLogin(Req req) {
        String username = req.p("username", "").trim();
        if (username.isEmpty()) {
            return obj("errno", 12103, "errmsg", "用户账号格式不正确");
        }
        Account a = byAccount("pad", username);
        if (a == null || a.password == null || !a.password.equalsIgnoreCase(req.p("password", ""))) {
            return obj("errno", 12101, "errmsg", "账号或密码错误");
        }
        String bindUid = req.p("bind_uid");
        if ("POST".equals(req.method) && bindUid != null) {
            Account ebag = byId(bindUid);
            if (ebag == null || !ebag.kind.equals("ebag")) {
                return obj("errno", 12106, "errmsg", "班级账号不存在");
            }
            if (a.relate != null && !a.relate.equals(ebag.id)) {
                return obj("errno", 15401, "errmsg", "该手机账号已绑定其他班级账号");
            }
            if (boundPhone(ebag) != null && boundPhone(ebag) != a) {
                return obj("errno", 15400, "errmsg", "该班级账号已绑定其他手机账号");
            }
            link(a, ebag);
        }
        return obj("errno", 0, "access_token", newSession(a), "access_expire", now() + SESSION_SECONDS,
                "uid", a.id, "username", a.account, "mobile", a.mobile);
    }

    /** The phone account bound to a class account: its linked pad account if that has a mobile (ebag/check's mapping has none). */
    private Account boundPhone(Account ebag) {
        Account pad = related(ebag);
        return pad != null && pad.mobile != null ? pad : null;
    }

    /** Binds a phone account to a class account; a mapping made by ebag/check gives way to it. */
    private void link(Account pad, Account ebag) {
        Account old = related(ebag);
        if (old != null && old != pad) {
            old.relate = null;
        }
        pad.relate = ebag.id;
        ebag.relate = pad.id;
    }

    private synchronized Object centerLogout(Req req) {
        sessions.remove(req.p("token", ""));
        return ok(null);
    }

    private synchronized Object centerProfile(Req req) {
        Account a = user(req);
        if (a == null) {
            return back(8002, "登录已失效，请重新登录", null);
        }
        Account pad = a.kind.equals("pad") ? a : related(a);
        if (pad == null) {
            return back(7000, "未绑定手机账号", null);
        }
        String token = a == pad ? req.p("token") : newSession(pad);
        Map<String, Object> info = obj("access_token", token, "access_expire", now() + SESSION_SECONDS,
                "uid", pad.id, "username", pad.account, "mobile", pad.mobile, "realname", pad.name,
                "avatar", pad.avatar == null ? "" : pad.avatar, "gender", pad.gender,
                "grade", String.valueOf(pad.grade), "forbidden", "0",
                "province_id", region(pad, "pid"), "city_id", region(pad, "cid"),
                "district_id", region(pad, "did"), "school", pad.schoolName,
                "user_school_id", pad.schoolId, "user_school_name", pad.schoolName,
                "user_grade_id", pad.grade);
        if (pad.district != null) {
            info.put("user_school_district", pad.district.toString());
        }
        Account ebag = related(pad);
        if (ebag != null) {
            info.put("relate_user", obj("user_id", ebag.id, "user_name", ebag.name,
                    "user_account", ebag.account, "user_avatar", ebag.avatar == null ? "" : ebag.avatar,
                    "user_gender", ebag.gender, "user_school_id", ebag.schoolId,
                    "user_school_name", ebag.schoolName,
                    "user_school_district", ebag.district == null ? null : ebag.district.toString(),
                    "user_grade_id", ebag.grade, "user_class_id", ebag.classId,
                    "user_class_name", ebag.className, "session_id", newSession(ebag),
                    "relate_uid", pad.id, "mobile", pad.mobile, "account_type", 1));
        }
        return ok(info);
    }

    private synchronized Object userInfo(Req req) {
        Account a = user(req);
        if (a == null) {
            return back(8002, "登录已失效，请重新登录", null);
        }
        List<String> hints = new ArrayList<>();
        hintWords.forEach(e -> hints.add(e.getAsString()));
        return ok(obj("uid", a.id, "user_grade_id", a.grade, "user_gender", a.gender,
                "user_nick_name", a.nickname != null ? a.nickname : a.name,
                "user_school_district", a.district == null ? null : a.district.toString(),
                "user_school_id", a.schoolId, "user_school_name", a.schoolName, "hint_word", hints));
    }

    private synchronized Object updateCenterAccount(Req req) {
        Account a = user(req);
        if (a == null) {
            return back(8002, "登录已失效，请重新登录", null);
        }
        if (!req.missing("nickname")) {
            a.nickname = req.p("nickname");
            a.name = a.nickname;
        }
        if (!req.missing("gender")) {
            a.gender = req.p("gender");
        }
        a.grade = (int) req.num("grade", a.grade);
        a.schoolId = req.num("school_id", a.schoolId);
        if (!req.missing("school_name")) {
            a.schoolName = req.p("school_name");
        }
        if (!req.missing("school_district")) {
            a.district = JsonParser.parseString(req.p("school_district")).getAsJsonObject();
        }
        return ok(null);
    }

    /** The pad account linked to a class account; made (without a password) when there is none. */
    private synchronized Object ebagCheck(Req req) {
        Account ebag = byEbagId(req.p("ebagid", ""));
        if (ebag == null) {
            return obj("errno", 12101, "errmsg", "班级账号不存在");
        }
        Account pad = related(ebag);
        if (pad == null) {
            pad = new Account();
            pad.kind = "pad";
            pad.id = String.valueOf(310000 + nextId++);
            pad.account = "eb" + pad.id;
            pad.name = ebag.name;
            pad.gender = ebag.gender;
            pad.grade = ebag.grade;
            pad.schoolId = ebag.schoolId;
            pad.schoolName = ebag.schoolName;
            pad.district = ebag.district;
            pad.relate = ebag.id;
            ebag.relate = pad.id;
            accounts.put("pad:" + pad.id, pad);
        }
        return obj("errno", 0, "uid", pad.id, "username", pad.account, "access_token", newSession(pad),
                "access_expire", now() + SESSION_SECONDS, "forbidden", "0");
    }

    // ---- SMS codes (account.example) ----

    private synchronized Object verify(Req req) {
        String mobile = req.p("mobile", "").trim();
        if (!mobile.matches("1\\d{10}")) {
            return obj("sms_result", "400", "errmsg", "手机号码格式不正确");
        }
        String serial = Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE);
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        smsCodes.computeIfAbsent(mobile, k -> new ArrayList<>()).add(new String[]{serial, code});
        return obj("sms_result", "200", "serial", serial);
    }

    /** True (and the code is used up) when serial + verify match a code issued to this mobile. */
    private boolean useCode(Req req, String mobile) {
        List<String[]> codes = smsCodes.get(mobile);
        if (codes == null) {
            return false;
        }
        for (String[] c : codes) {
            if (c[0].equals(req.p("serial")) && c[1].equals(req.p("verify"))) {
                codes.remove(c);
                return true;
            }
        }
        return false;
    }

    private synchronized Object resetPassword(Req req) {
        String mobile = req.p("mobile", "").trim();
        Account a = byMobile(mobile);
        if (a == null) {
            return obj("errno", 12001, "errmsg", "该手机号未注册");
        }
        if (req.missing("password")) {
            return obj("errno", 12107, "errmsg", "密码不符合规范");
        }
        if (!useCode(req, mobile)) {
            return obj("errno", 12002, "errmsg", "验证码错误");
        }
        a.password = req.p("password").toLowerCase();
        return obj("errno", 0, "access_token", newSession(a), "access_expire",
                String.valueOf(now() + SESSION_SECONDS), "status", "1");
    }

    private synchronized Object unregister(Req req) {
        String mobile = req.p("mobile", "").trim();
        Account a = byMobile(mobile);
        if (a == null) {
            return obj("success", false, "errmsg", "该手机号未注册");
        }
        if (!useCode(req, mobile)) {
            return obj("success", false, "errmsg", "验证码错误");
        }
        Account other = related(a);
        if (other != null) {
            other.relate = null;
        }
        accounts.remove("pad:" + a.id);
        sessions.values().removeIf(k -> k.equals("pad:" + a.id));
        return obj("success", true, "errmsg", "");
    }

    private synchronized Object centerRegister(Req req) {
        String mobile = req.p("mobile", "").trim();
        if (!mobile.matches("1\\d{10}")) {
            return obj("errno", 12103, "errmsg", "手机号码格式不正确");
        }
        if (byMobile(mobile) != null || byAccount("pad", mobile) != null) {
            return obj("errno", 12110, "errmsg", "该手机号已注册");
        }
        if (req.missing("password")) {
            return obj("errno", 12107, "errmsg", "密码不符合规范");
        }
        if (!useCode(req, mobile)) {
            return obj("errno", 12002, "errmsg", "验证码错误");
        }
        Account a = new Account();
        a.kind = "pad";
        a.id = String.valueOf(320000 + nextId++);
        a.account = mobile;
        a.mobile = mobile;
        String password = req.p("password");
        a.password = password.matches("[0-9a-fA-F]{32}") ? password.toLowerCase() : md5(password);
        accounts.put("pad:" + a.id, a);
        return obj("errno", 0, "uid", a.id, "username", a.account, "access_token", newSession(a),
                "access_expire", now() + SESSION_SECONDS);
    }

    // ---- user.example: spoken-practice uid of a class account ----

    private synchronized Object spokenRegister(Req req) {
        String ebagId = req.p("ebagid", "").trim();
        if (ebagId.isEmpty()) {
            return obj("F_responseNo", 10001, "F_responseMsg", "ebagid required");
        }
        String uid = spokenUids.computeIfAbsent(ebagId, k -> String.valueOf(500000 + nextId++));
        return obj("F_responseNo", 10000, "F_responseMsg", "success", "F_uid", uid, "uid", uid);
    }

    // ---- helpers ----

    private Map<String, Object> fback(int no, String msg, Object data) {
        return obj("F_responseNo", no, "F_responseMsg", msg, "F_pwd_reset", 0, "F_data", data);
    }

    /** FBackData.F_data: the UserInfo keys the app reads. */
    private Map<String, Object> userInfo(Account a, String session) {
        List<Integer> grades = new ArrayList<>();
        grades.add(a.grade);
        return obj("sessionName", "F_accesstoken", "unionId", "", "sessionId", session, "userId", a.id,
                "userAccount", a.account, "userNo", a.no, "userSchoolName", a.schoolName,
                "userSchoolId", a.schoolId, "userClassName", a.className, "userClassId", a.classId,
                "userAvatar", a.avatar == null ? "" : a.avatar, "userName", a.name, "userGender", a.gender,
                "userGradeId", a.grade, "userGradeIds", grades, "userRole", "student", "userRule", 0,
                "client", 0, "paid", 0, "active", 1, "deadline", "", "match", 1, "userStage", a.stage,
                "isPublic", 0, "userSchoolDistrict", a.district == null ? "" : a.district.toString());
    }

    private String newSession(Account a) {
        String token = new BigInteger(128, RANDOM).toString(16);
        sessions.put(token, a.kind + ":" + a.id);
        return token;
    }

    private Account byAccount(String kind, String account) {
        for (Account a : accounts.values()) {
            if (a.kind.equals(kind) && account.equals(a.account)) {
                return a;
            }
        }
        return null;
    }

    private Account byMobile(String mobile) {
        for (Account a : accounts.values()) {
            if (a.kind.equals("pad") && mobile.equals(a.mobile)) {
                return a;
            }
        }
        return null;
    }

    private Account byId(String id) {
        Account a = accounts.get("ebag:" + id);
        return a != null ? a : accounts.get("pad:" + id);
    }

    /** A class account by its full id or by the part after its third '-' (as MainActivity cuts it). */
    private Account byEbagId(String ebagId) {
        for (Account a : accounts.values()) {
            if (a.kind.equals("ebag") && (a.id.equals(ebagId) || a.id.endsWith("-" + ebagId))) {
                return a;
            }
        }
        return null;
    }

    private Account related(Account a) {
        if (a.relate == null) {
            return null;
        }
        return accounts.get((a.kind.equals("ebag") ? "pad:" : "ebag:") + a.relate);
    }

    private static String region(Account a, String key) {
        return a.district != null && a.district.has(key) ? a.district.get(key).getAsString() : "0";
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
