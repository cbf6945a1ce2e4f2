// Stand-in for the app's backend server (notes/api.md).
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * It listens on 127.0.0.1, keeps every record
 * in memory and answers from them. Requests carry a form field "content" (Base64 of UTF-8 JSON),
 * urlencoded or as a multipart part; file parts are stored in a temp dir and served back under
 * /upload/&lt;name&gt;. Calls after log-in must carry the current accessToken header, else result code
 * "401". SMS codes are printed on the console (no SMS gateway).
 *
 * Start: java -cp target/test-classes:&lt;gson jar&gt; server.StubServer [port] [seed.json]
 *
 * Seed file (all sections optional, each an array of flat JSON objects whose keys are the app's
 * model field names): users {userId, phone, password (clear text), userName, headUrl, goldNum,
 * is_vip, is_hidden, personer_id}, companies {compId, compName, compType, count, address, info,
 * webSite, license, logo, license_url, comp_status, is_vip, goldNum, imgs [{imgId, imgUrl}],
 * staff [{userId, userType}]}, departments {deptId, compId, deptName, parentId}, positions
 * {comp_positionid, compId, dept_id, position_name, sala_lower, sala_up, is_hiring, work_city, ...},
 * candidates (text resumes) {personId, user_id, user_name, match, positionId, work_addrees, ...},
 * videoResumes {resume_videoid, user_id, video_name, vedio_url, image_url}, interviews
 * {interview_procid, compId, positionId, user_id, proc_status, interviewUser {...}, ...}, messages
 * {userId, comp_name, create_time, interview_procid, read_status}, visitors {userId, comp_name,
 * create_time, read_status}, blocks {userId, compId}; and an object update {ver, message, file}.
 */
public class StubServer {

    static final String APK_PATH = "app_static/apk/app-release.apk";
    private static final Set<String> OPEN = new HashSet<>(Arrays.asList(
            "verifyCode.do", "register.do", "passwdLogin.do", "smsLogin.do", "mvc/biz/verupd"));

    private interface Handler {
        JsonObject run(Req r) throws Exception;
    }

    private static class Req {
        final JsonObject p = new JsonObject();
        final Map<String, String> files = new LinkedHashMap<>();
        String user;

        String s(String k) {
            return str(p, k);
        }

        String need(String k) {
            String v = s(k);
            if (v == null || v.isEmpty()) {
                throw new IllegalArgumentException("缺少参数" + k);
            }
            return v;
        }
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random rnd = new Random();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, List<JsonObject>> db = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, String> lastCodes = new ConcurrentHashMap<>();
    private final Set<String> used = new HashSet<>();
    private int seq = 10001;
    private JsonObject update;
    private Path uploadDir;
    private HttpServer http;

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        StubServer s = start(port, args.length > 1 ? Paths.get(args[1]) : null);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("[StubServer] listening on http://127.0.0.1:" + port + "/");
    }

    public static StubServer start(int port, Path seed) throws IOException {
        StubServer s = new StubServer();
        s.uploadDir = Files.createTempDirectory("stubserver-upload");
        if (seed != null) {
            s.seed(JsonParser.parseString(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8)).getAsJsonObject());
        }
        s.routes();
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        // A request line "//mvc/biz/x" parses as a URI with authority "mvc"; serve() rebuilds the
        // path from the raw request target.
        s.http.createContext("/", s::serve);
        s.http.start();
        return s;
    }

    public void stop() {
        http.stop(0);
        try {
            for (Path f : Files.newDirectoryStream(uploadDir)) {
                Files.deleteIfExists(f);
            }
            Files.deleteIfExists(uploadDir);
        } catch (IOException ignored) {
        }
    }

    /** The last SMS code generated for this phone (what the console printed). */
    public String lastCode(String phone) {
        return lastCodes.get(phone);
    }

    /** The stored records of one table (users, blocks, feedbacks, orders, ...), for tests to read. */
    public List<JsonObject> records(String table) {
        return t(table);
    }

    // ---------------------------------------------------------------- seed and records

    private void seed(JsonObject s) {
        for (Map.Entry<String, JsonElement> e : s.entrySet()) {
            if (e.getValue().isJsonArray()) {
                for (JsonElement el : e.getValue().getAsJsonArray()) {
                    JsonObject o = el.getAsJsonObject().deepCopy();
                    if ("companies".equals(e.getKey()) && o.has("staff")) {
                        for (JsonElement st : o.remove("staff").getAsJsonArray()) {
                            JsonObject so = st.getAsJsonObject().deepCopy();
                            so.addProperty("compId", str(o, "compId"));
                            t("staff").add(so);
                        }
                    }
                    if ("users".equals(e.getKey()) && o.has("password")) {
                        o.addProperty("password", md5(str(o, "password")));
                    }
                    t(e.getKey()).add(o);
                    markIds(o);
                }
            }
        }
        update = s.has("update") ? s.getAsJsonObject("update") : null;
        for (JsonObject c : t("candidates")) {
            JsonObject u = find("users", "userId", str(c, "user_id"));
            if (u != null && empty(str(u, "personer_id"))) {
                u.addProperty("personer_id", str(c, "personId"));
            }
        }
    }

    private void markIds(JsonObject o) {
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (e.getValue().isJsonPrimitive() && e.getKey().toLowerCase().contains("id")) {
                used.add(e.getValue().getAsString());
            } else if (e.getValue().isJsonArray()) {
                for (JsonElement el : e.getValue().getAsJsonArray()) {
                    if (el.isJsonObject()) {
                        markIds(el.getAsJsonObject());
                    }
                }
            }
        }
    }

    private String nextId() {
        String id;
        do {
            id = String.valueOf(seq++);
        } while (!used.add(id));
        return id;
    }

    private List<JsonObject> t(String name) {
        return db.computeIfAbsent(name, k -> new ArrayList<>());
    }

    private JsonObject find(String table, String k, String v) {
        for (JsonObject o : t(table)) {
            if (v != null && v.equals(str(o, k))) {
                return o;
            }
        }
        return null;
    }

    private List<JsonObject> where(String table, String k, String v) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : t(table)) {
            if (v != null && v.equals(str(o, k))) {
                l.add(o);
            }
        }
        return l;
    }

    private JsonObject staffOf(String uid, String compId) {
        for (JsonObject st : where("staff", "compId", compId)) {
            if (uid != null && uid.equals(str(st, "userId"))) {
                return st;
            }
        }
        return null;
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String or(String s, String def) {
        return empty(s) ? def : s;
    }

    private static boolean has(String text, String part) {
        return text != null && part != null && text.contains(part);
    }

    /** A JsonObject from key/value pairs; null values are left out. */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) {
                o.add((String) kv[i], (JsonElement) v);
            } else if (v instanceof Number) {
                o.addProperty((String) kv[i], (Number) v);
            } else if (v instanceof Boolean) {
                o.addProperty((String) kv[i], (Boolean) v);
            } else if (v != null) {
                o.addProperty((String) kv[i], v.toString());
            }
        }
        return o;
    }

    private static JsonArray arr(List<JsonObject> l) {
        JsonArray a = new JsonArray();
        l.forEach(a::add);
        return a;
    }

    private static JsonObject res(String code, String message, JsonElement contents) {
        JsonObject o = obj("result", obj("code", code, "message", message), "code", code, "message", message);
        if (contents != null) {
            o.add("contents", contents);
        }
        return o;
    }

    private static JsonObject ok(JsonElement contents) {
        return res("200", "成功", contents);
    }

    private static JsonArray page(List<JsonObject> l, Req r) {
        int pg = Math.max(1, Integer.parseInt(or(r.s("currentPage"), "1")));
        int size = Math.max(1, Integer.parseInt(or(r.s("pageSize"), "10")));
        return arr(l.subList(Math.min(l.size(), (pg - 1) * size), Math.min(l.size(), pg * size)));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private String hex(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) {
            sb.append(String.format("%02x", rnd.nextInt(256)));
        }
        return sb.toString();
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static int num(String s, int def) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return def;
        }
    }

    // ---------------------------------------------------------------- model views

    private JsonObject loginModel(JsonObject u) {
        String uid = str(u, "userId");
        JsonArray comps = new JsonArray();
        for (JsonObject st : where("staff", "userId", uid)) {
            JsonObject c = find("companies", "compId", str(st, "compId"));
            if (c != null) {
                comps.add(obj("compId", str(c, "compId"), "compName", str(c, "compName"),
                        "userType", num(str(st, "userType"), 0)));
            }
        }
        String pid = or(str(u, "personer_id"), "");
        return obj("userId", uid, "personer_id", pid, "phone", str(u, "phone"), "password", str(u, "password"),
                "userType", comps.size() > 0 ? comps.get(0).getAsJsonObject().get("userType").getAsString() : "0",
                "is_vip", num(str(u, "is_vip"), 0), "isCompleteOfweb", comps.size() > 0 ? 1 : 0,
                "isCompleteOfPersonalInfo", empty(str(u, "userName")) ? 0 : 1, "hasReume", pid.isEmpty() ? 0 : 1,
                "firstLogin", u.has("lastLogin") ? 0 : 1, "not_distrub", str(u, "not_disturb"), "companyList", comps);
    }

    private JsonArray compsOf(String uid) {
        JsonArray a = new JsonArray();
        for (JsonObject st : where("staff", "userId", uid)) {
            JsonObject c = find("companies", "compId", str(st, "compId"));
            if (c != null) {
                a.add(obj("compId", str(c, "compId"), "compName", str(c, "compName"),
                        "userType", num(str(st, "userType"), 0), "compLogo", str(c, "logo")));
            }
        }
        return a;
    }

    private JsonObject companyInfo(JsonObject c) {
        return obj("comp_userid", str(c, "compId"), "comp_status", or(str(c, "comp_status"), "3"),
                "companyLogo", str(c, "logo"), "companyName", str(c, "compName"), "companyType", str(c, "compType"),
                "companyAddr", str(c, "address"), "companyInfo", str(c, "info"), "companyUrl", str(c, "webSite"),
                "workerNum", str(c, "count"), "license_url", str(c, "license_url"), "license", str(c, "license"),
                "is_vip", or(str(c, "is_vip"), "0"), "imgList", imgs(c));
    }

    private static JsonArray imgs(JsonObject c) {
        if (!c.has("imgs")) {
            c.add("imgs", new JsonArray());
        }
        return c.getAsJsonArray("imgs");
    }

    private String deptName(JsonObject p) {
        return or(str(find("departments", "deptId", str(p, "dept_id")), "deptName"), or(str(p, "dept_name"), "其他"));
    }

    /** PositionModel / RmPositionModel: the stored position plus its company and department. */
    private JsonObject positionOut(JsonObject p) {
        JsonObject o = p.deepCopy();
        JsonObject c = find("companies", "compId", str(p, "compId"));
        String dn = deptName(p);
        JsonObject extra = obj("positionName", str(p, "position_name"), "position_id", str(p, "comp_positionid"),
                "is_hiring", or(str(p, "is_hiring"), "1"), "dept_name", dn, "deptName", dn, "comp_deptid", str(p, "dept_id"),
                "comp_name", str(c, "compName"), "comp_type", str(c, "compType"), "comp_count", str(c, "count"),
                "comp_info", str(c, "info"), "comp_address", str(c, "address"), "comp_website", str(c, "webSite"),
                "compLogo", str(c, "logo"));
        for (Map.Entry<String, JsonElement> e : extra.entrySet()) {
            if (!o.has(e.getKey())) {
                o.add(e.getKey(), e.getValue());
            }
        }
        return o;
    }

    private List<JsonObject> hiringPositions() {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject p : t("positions")) {
            if (!"0".equals(str(p, "is_hiring"))) {
                l.add(positionOut(p));
            }
        }
        return l;
    }

    /** RmResumeModel: the stored text resume, with hasVideo from the stored video resumes. */
    private JsonObject resumeOut(JsonObject c) {
        JsonObject o = c.deepCopy();
        o.remove("password");
        if (!o.has("system_userid")) {
            o.add("system_userid", o.get("user_id"));
        }
        o.addProperty("hasVideo", where("videoResumes", "user_id", str(c, "user_id")).isEmpty() ? "N" : "Y");
        return o;
    }

    private boolean blocked(JsonObject cand, String compId) {
        for (JsonObject b : where("blocks", "compId", compId)) {
            String u = str(b, "userId");
            if (u != null && (u.equals(str(cand, "personId")) || u.equals(str(cand, "user_id")))) {
                return true;
            }
        }
        return false;
    }

    /** Text resumes a company may see: not blocked by their owner, owner not closed to offers. */
    private List<JsonObject> candidates(String compId) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : t("candidates")) {
            JsonObject u = find("users", "userId", str(c, "user_id"));
            if (!"1".equals(str(u, "is_hidden")) && (compId == null || !blocked(c, compId))) {
                l.add(resumeOut(c));
            }
        }
        return l;
    }

    private JsonObject interviewOut(JsonObject i) {
        JsonObject o = i.deepCopy();
        JsonObject c = find("candidates", "user_id", str(i, "user_id"));
        if (c != null) {
            for (Map.Entry<String, JsonElement> e : resumeOut(c).entrySet()) {
                if (!o.has(e.getKey())) {
                    o.add(e.getKey(), e.getValue());
                }
            }
        }
        if (!o.has("beinterview_id")) {
            o.add("beinterview_id", o.get("user_id"));
        }
        if (!o.has("user_phone")) {
            String phone = str(find("users", "userId", str(i, "user_id")), "phone");
            if (phone != null) {
                o.addProperty("user_phone", phone);
            }
        }
        return o;
    }

    private boolean interviewerOf(JsonObject i, String uid) {
        JsonObject[] srcs = {i, i.has("interviewUser") ? i.getAsJsonObject("interviewUser") : null};
        for (JsonObject src : srcs) {
            for (String k : new String[]{"interviewerFirstUserId", "interviewerSecondUserId", "interviewerThirdUserId"}) {
                if (uid != null && uid.equals(str(src, k))) {
                    return true;
                }
            }
        }
        return false;
    }

    private JsonObject videoOut(JsonObject v) {
        return obj("resume_videoid", str(v, "resume_videoid"), "user_id", str(v, "user_id"),
                "video_name", str(v, "video_name"), "vedio_url", str(v, "vedio_url"), "image_url", str(v, "image_url"),
                "is_valid", or(str(v, "is_valid"), "1"), "create_time", str(v, "create_time"));
    }

    private JsonObject deptOut(JsonObject d) {
        String id = str(d, "deptId");
        JsonArray poss = new JsonArray();
        for (JsonObject p : where("positions", "dept_id", id)) {
            poss.add(positionOut(p));
        }
        JsonArray subs = new JsonArray();
        for (JsonObject sub : where("departments", "parentId", id)) {
            subs.add(deptOut(sub));
        }
        return obj("departName", str(d, "deptName"), "deptId", id, "hasNext", subs.size() > 0 ? "Y" : "N",
                "positionDatas", poss, "twoDep", subs);
    }

    private JsonArray blockList(String personId) {
        JsonArray a = new JsonArray();
        for (JsonObject b : where("blocks", "userId", personId)) {
            JsonObject c = find("companies", "compId", str(b, "compId"));
            if (c != null) {
                a.add(obj("compName", str(c, "compName"), "comp_name", str(c, "compName"), "comp_id", str(c, "compId"),
                        "comp_userid", str(c, "compId"), "user_compid", str(b, "blockId"), "head_url", str(c, "logo")));
            }
        }
        return a;
    }

    private JsonObject login(JsonObject u) {
        String uid = str(u, "userId");
        tokens.values().removeIf(uid::equals);
        String tok = hex(16);
        tokens.put(tok, uid);
        JsonObject o = res("200", "登录成功", loginModel(u));
        o.getAsJsonObject("result").addProperty("token", tok);
        u.addProperty("lastLogin", now());
        return o;
    }

    private JsonObject user(Req r, String key) {
        JsonObject u = find("users", "userId", r.need(key));
        if (u == null) {
            throw new IllegalArgumentException("用户不存在");
        }
        return u;
    }

    private JsonObject company(Req r) {
        JsonObject c = find("companies", "compId", r.need("compId"));
        if (c == null) {
            throw new IllegalArgumentException("公司不存在");
        }
        return c;
    }

    private String uid(Req r) {
        return or(r.s("userId"), r.user);
    }

    private static int cmpVer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = num(i < x.length ? x[i] : "0", 0) - num(i < y.length ? y[i] : "0", 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    // ---------------------------------------------------------------- endpoints

    private void on(String path, Handler h) {
        routes.put(path, h);
    }

    private void routes() {
        // ---- account
        on("verifyCode.do", r -> {
            String phone = r.need("phone");
            if (!phone.matches("1\\d{10}")) {
                return res("301", "手机号码格式错误", null);
            }
            String code = String.format("%06d", rnd.nextInt(1000000));
            codes.put(phone, code);
            lastCodes.put(phone, code);
            System.out.println("[StubServer] SMS code for " + phone + " (type " + r.s("type") + "): " + code);
            return res("200", "验证码已发送", null);
        });
        on("register.do", r -> {
            String phone = r.need("phone"), pw = r.need("password"), vc = r.need("verifyCode");
            if (find("users", "phone", phone) != null) {
                return res("201", "你已注册，请登录", null);
            }
            if (!vc.equals(codes.get(phone))) {
                return res("301", "验证码错误", null);
            }
            codes.remove(phone);
            JsonObject u = obj("userId", nextId(), "phone", phone, "password", pw.toLowerCase(), "personer_id", "",
                    "goldNum", "0", "is_vip", "0", "is_hidden", "0", "create_time", now());
            t("users").add(u);
            return res("200", "注册成功", loginModel(u));
        });
        on("passwdLogin.do", r -> {
            JsonObject u = find("users", "phone", r.need("phone"));
            if (u == null) {
                return res("202", "你还没注册，请前往注册", null);
            }
            if (!r.need("password").equalsIgnoreCase(str(u, "password"))) {
                return res("203", "登录密码错误", null);
            }
            return login(u);
        });
        on("smsLogin.do", r -> {
            String phone = r.need("phone");
            JsonObject u = find("users", "phone", phone);
            if (u == null) {
                return res("202", "你还没注册，请前往注册", null);
            }
            if (!r.need("verifyCode").equals(codes.get(phone))) {
                return res("301", "验证码错误", null);
            }
            codes.remove(phone);
            return login(u);
        });
        on("getPersonalBaseInfo.do", r -> {
            JsonObject u = user(r, "userId");
            return ok(obj("userName", or(str(u, "userName"), str(u, "phone")), "headUrl", str(u, "headUrl"),
                    "goldNum", or(str(u, "goldNum"), "0"), "interviewId", or(str(u, "personer_id"), ""),
                    "is_vip", or(str(u, "is_vip"), "0"), "is_hidden", or(str(u, "is_hidden"), "0")));
        });
        on("getBaseInfo.do", r -> ok(compsOf(r.need("userId"))));
        on("isCompUser.do", r -> {
            JsonArray comps = compsOf(r.need("userId"));
            return ok(obj("isCompUser", comps.size() > 0 ? "Y" : "N", "compInfo", comps));
        });

        // ---- company
        on("createComp.do", r -> {
            String uid = uid(r), cid = r.s("compId");
            JsonObject c;
            String msg;
            if (!empty(cid)) {
                c = company(r);
                JsonObject st = staffOf(uid, cid);
                if (st == null || !("1".equals(str(st, "userType")) || "5".equals(str(st, "userType")))) {
                    return res("301", "无权修改公司信息", null);
                }
                msg = "修改成功";
            } else {
                c = obj("compId", nextId(), "compName", r.need("compName"), "comp_status", "3", "is_vip", "0",
                        "goldNum", "0", "create_time", now());
                t("companies").add(c);
                t("staff").add(obj("compId", str(c, "compId"), "userId", uid, "userType", or(r.s("role"), "1")));
                msg = "创建成功";
            }
            for (String k : new String[]{"compName", "count", "compType", "address", "info", "webSite", "license"}) {
                if (r.s(k) != null) {
                    c.addProperty(k, r.s(k));
                }
            }
            for (Map.Entry<String, String> f : r.files.entrySet()) {
                if ("compLogo".equals(f.getKey())) {
                    c.addProperty("logo", f.getValue());
                } else if ("compLicense".equals(f.getKey())) {
                    c.addProperty("license_url", f.getValue());
                    c.addProperty("comp_status", "4");
                } else if (f.getKey().startsWith("compMain")) {
                    imgs(c).add(obj("imgId", nextId(), "imgUrl", f.getValue()));
                }
            }
            JsonObject st = staffOf(uid, str(c, "compId"));
            return res("200", msg, obj("compId", str(c, "compId"), "compName", str(c, "compName"),
                    "userType", num(str(st, "userType"), 0)));
        });
        on("modifyCompWeb.do", r -> {
            JsonObject c = find("companies", "compId", r.s("compId"));
            if (c == null) {
                return res("301", "公司不存在", null);
            }
            String[][] map = {{"companyName", "compName"}, {"companyType", "compType"}, {"workerNum", "count"},
                    {"companyAddr", "address"}, {"companyInfo", "info"}};
            for (String[] m : map) {
                if (r.s(m[0]) != null) {
                    c.addProperty(m[1], r.s(m[0]));
                }
            }
            return res("200", "修改成功", null);
        });
        on("delCompImg.do", r -> {
            JsonArray a = imgs(company(r));
            String imgId = r.need("imgId");
            for (int i = 0; i < a.size(); i++) {
                if (imgId.equals(str(a.get(i).getAsJsonObject(), "imgId"))) {
                    a.remove(i);
                    return res("200", "删除成功", null);
                }
            }
            return res("301", "图片不存在", null);
        });
        on("compWeb.do", r -> {
            JsonObject c = find("companies", "compId", r.need("compId"));
            return c == null ? res("300", "公司不存在", new JsonArray()) : ok(arr(Arrays.asList(companyInfo(c))));
        });
        on("compBaseInfo.do", r -> {
            JsonObject c = company(r);
            return ok(obj("logo", str(c, "logo"), "compName", str(c, "compName"), "isVip", or(str(c, "is_vip"), "0"),
                    "goldNum", or(str(c, "goldNum"), "0")));
        });

        // ---- job seeker
        on("getNearbyWork.do", r -> {
            List<JsonObject> l = new ArrayList<>();
            String city = r.s("city");
            for (JsonObject p : hiringPositions()) {
                String wc = str(p, "work_city");
                if (empty(city) || (wc != null && (wc.contains(city) || city.contains(wc)))) {
                    l.add(p);
                }
            }
            double lat = Double.parseDouble(or(r.s("lati"), "0")), lng = Double.parseDouble(or(r.s("longi"), "0"));
            double dist = Double.parseDouble(or(r.s("distance"), "-1"));
            if (lat != 0 || lng != 0) {
                Map<JsonObject, Double> km = new HashMap<>();
                for (JsonObject p : l) {
                    double pl = Double.parseDouble(or(str(p, "work_latitude"), "NaN"));
                    double pg = Double.parseDouble(or(str(p, "work_longitude"), "NaN"));
                    double a = Math.pow(Math.sin(Math.toRadians(pl - lat) / 2), 2) + Math.cos(Math.toRadians(lat))
                            * Math.cos(Math.toRadians(pl)) * Math.pow(Math.sin(Math.toRadians(pg - lng) / 2), 2);
                    double d = 12742 * Math.asin(Math.sqrt(a));
                    km.put(p, Double.isNaN(d) ? Double.MAX_VALUE : d);
                }
                if (dist > 0) {
                    l.removeIf(p -> km.get(p) > dist);
                }
                l.sort(Comparator.comparing(km::get));
            }
            JsonArray a = page(l, r);
            return a.size() == 0 ? res("300", "没有更多数据", a) : ok(a);
        });
        on("positionListByKeyWord.do", r -> {
            String city = r.s("workCity"), kw = r.s("keyWord");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject p : hiringPositions()) {
                boolean m = !empty(city) ? has(str(p, "work_city"), city) || has(city, str(p, "work_city"))
                        : empty(kw) || has(str(p, "position_name"), kw) || has(str(p, "comp_name"), kw)
                        || has(str(p, "welfare"), kw) || has(str(p, "position_info"), kw) || has(str(p, "work_city"), kw);
                if (m) {
                    l.add(p);
                }
            }
            return ok(page(l, r));
        });
        on("companyList.do", r -> {
            String name = or(r.s("compName"), "");
            JsonArray a = new JsonArray();
            for (JsonObject c : t("companies")) {
                if (has(str(c, "compName"), name)) {
                    a.add(obj("comp_name", str(c, "compName"), "compName", str(c, "compName"), "comp_userid",
                            str(c, "compId"), "comp_id", str(c, "compId"), "head_url", str(c, "logo")));
                }
            }
            return ok(a);
        });
        on("userCompList.do", r -> ok(blockList(r.need("userId"))));
        on("addUserComp.do", r -> {
            String pid = r.need("userId"), cid = company(r).get("compId").getAsString();
            boolean exists = false;
            for (JsonObject b : where("blocks", "userId", pid)) {
                exists |= cid.equals(str(b, "compId"));
            }
            if (!exists) {
                t("blocks").add(obj("blockId", nextId(), "userId", pid, "compId", cid, "create_time", now()));
            }
            return res("200", "屏蔽成功", blockList(pid));
        });
        on("delUserComp.do", r -> {
            String pid = r.need("userId"), cid = r.need("compId");
            t("blocks").removeIf(b -> pid.equals(str(b, "userId")) && cid.equals(str(b, "compId")));
            return res("200", "已取消屏蔽", blockList(pid));
        });
        on("queryPersonList.do", r -> {
            String uid = r.need("userId");
            JsonArray resumes = new JsonArray(), videos = new JsonArray();
            for (JsonObject c : where("candidates", "user_id", uid)) {
                resumes.add(obj("resume_id", str(c, "personId"), "personId", str(c, "personId"), "user_id", uid,
                        "user_name", str(c, "user_name"), "create_time", str(c, "create_time"),
                        "resume_vaild", or(str(c, "resume_vaild"), "1")));
            }
            for (JsonObject v : where("videoResumes", "user_id", uid)) {
                videos.add(videoOut(v));
            }
            return ok(obj("resumeList", resumes, "videoResumeList", videos));
        });
        on("mvc/biz/deleteResume", r -> {
            String pid = r.need("personId");
            if (!t("candidates").removeIf(c -> pid.equals(str(c, "personId")))) {
                return res("301", "简历不存在", null);
            }
            for (JsonObject u : where("users", "personer_id", pid)) {
                u.addProperty("personer_id", "");
            }
            return res("200", "删除成功", null);
        });
        on("uploadResumeVideo.do", r -> {
            String uid = r.need("userId");
            if (!r.files.containsKey("videoUrl")) {
                return res("301", "请上传视频文件", null);
            }
            t("videoResumes").add(obj("resume_videoid", nextId(), "user_id", uid, "video_name", or(r.s("name"), "视频简历"),
                    "vedio_url", r.files.get("videoUrl"), "image_url", r.files.get("image_url"),
                    "is_valid", or(r.s("is_valid"), "1"), "create_time", now()));
            return res("200", "上传成功", null);
        });
        on("resumeVideoList.do", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject v : where("videoResumes", "user_id", r.need("userId"))) {
                a.add(videoOut(v));
            }
            return a.size() == 0 ? res("300", "暂无视频简历", a) : ok(a);
        });
        on("updateResumeVideo.do", r -> {
            JsonObject v = find("videoResumes", "resume_videoid", r.need("resumeVideoId"));
            if (v == null) {
                return res("301", "视频简历不存在", null);
            }
            v.addProperty("video_name", r.need("name"));
            return res("200", "修改成功", null);
        });
        on("delesumeVideo.do", r -> {
            String id = r.need("resumeVideoId");
            return t("videoResumes").removeIf(v -> id.equals(str(v, "resume_videoid")))
                    ? res("200", "删除成功", null) : res("301", "视频简历不存在", null);
        });
        on("uploadUserHead.do", r -> {
            JsonObject u = user(r, "userId");
            if (!r.files.containsKey("headUrl")) {
                return res("301", "请上传头像", null);
            }
            u.addProperty("headUrl", r.files.get("headUrl"));
            return res("200", "上传成功", null);
        });
        on("lookRecordList.do", r -> {
            JsonArray a = arr(where("visitors", "userId", r.need("userId")));
            return a.size() == 0 ? res("300", "暂无访客", a) : ok(a);
        });
        on("humanNotice.do", r -> ok(arr(where("messages", "userId", r.need("userId")))));
        on("hasNotRead.do", r -> {
            String uid = r.need("userId");
            boolean unread = false;
            for (String table : new String[]{"messages", "visitors"}) {
                for (JsonObject m : where(table, "userId", uid)) {
                    unread |= "0".equals(str(m, "read_status"));
                }
            }
            return ok(obj("hasNotRead", unread ? "Y" : "N"));
        });
        on("queryNotDisturb.do", r -> {
            JsonObject u = user(r, "userId");
            return ok(obj("not_disturb", or(str(u, "not_disturb"), "22:00-08:00"), "disabled", or(str(u, "disabled"), "N")));
        });
        on("setTime.do", r -> {
            JsonObject u = user(r, "userId");
            String time = r.need("time"), dis = r.need("disabled");
            if (!time.matches("\\d{2}:\\d{2}-\\d{2}:\\d{2}") || !dis.matches("[YN]")) {
                return res("301", "设置失败", null);
            }
            u.addProperty("not_disturb", time);
            u.addProperty("disabled", dis);
            return ok(obj("not_disturb", time, "disabled", dis));
        });
        on("updateInterviewStatus.do", r -> {
            JsonObject u = user(r, "sysUserId");
            String status = r.need("status");
            if (!status.matches("[012]")) {
                return res("301", "状态错误", null);
            }
            u.addProperty("is_hidden", status);
            return res("200", "修改成功", null);
        });
        on("randomPay.do", r -> ok(obj("value", String.format("%.2f", (100 + rnd.nextInt(1900)) / 100.0))));
        on("procNotice.do", r -> {
            // Nothing is sent to the phone. The notice exists only as this console line and is not
            // stored in any table.
            System.out.println("[StubServer] SMS notice to " + r.need("phone"));
            return res("200", "通知已发送", null);
        });
        on("mvc/biz/pushVideo", r -> {
            // No push is delivered to the callee. The call is only printed and added to the pushes
            // table, which tests can read through records("pushes").
            System.out.println("[StubServer] push tp=102 (video call) from " + r.user + " to " + r.s("beUserId"));
            t("pushes").add(obj("tp", "102", "from", r.user, "to", r.need("beUserId"), "time", now()));
            return res("200", "推送成功", null);
        });
        on("h5Version.do", r -> ok(obj("h5version", update == null ? "1" : or(str(update, "h5version"), "1"))));
        on("mvc/biz/uploadTerminalInfo", r -> {
            String uid = uid(r);
            t("terminals").removeIf(x -> uid.equals(str(x, "userId")));
            t("terminals").add(obj("userId", uid, "terminal", r.need("terminal"), "chancelId", r.s("chancelId"), "time", now()));
            return res("200", "成功", null);
        });
        on("mvc/biz/hasTodoQuestJob", r -> {
            boolean todo = false;
            for (JsonObject i : where("interviews", "compId", r.need("compId"))) {
                todo |= "0".equals(str(i, "proc_status"));
            }
            return ok(obj("hasTodo", todo));
        });
        on("mvc/biz/verupd", r -> {
            String ver = or(r.s("ver"), "0");
            if (update == null || cmpVer(or(str(update, "ver"), "0"), ver) <= 0) {
                return res("300", "已是最新版本", null);
            }
            String msg = or(str(update, "message"), "发现新版本" + str(update, "ver"));
            JsonObject o = res("200", msg, null);
            o.getAsJsonObject("result").addProperty("ver", str(update, "ver"));
            o.getAsJsonObject("result").addProperty("url", APK_PATH);
            return o;
        });

        // ---- recruiter
        on("listCompPositionByCompId.do", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject p : where("positions", "compId", company(r).get("compId").getAsString())) {
                l.add(positionOut(p));
            }
            return ok(arr(l));
        });
        on("modifyPositionHire.do", r -> {
            JsonObject p = find("positions", "comp_positionid", r.need("positionId"));
            String h = r.need("is_hiring");
            if (p == null || !h.matches("[01]")) {
                return res("301", p == null ? "职位不存在" : "状态错误", null);
            }
            if (staffOf(uid(r), str(p, "compId")) == null) {
                return res("301", "无权修改该职位", null);
            }
            p.addProperty("is_hiring", h);
            return res("200", "修改成功", null);
        });
        on("getPositionList.do", r -> {
            String cid = r.s("compId");
            if (empty(cid)) {
                JsonArray comps = compsOf(r.need("userId"));
                cid = comps.size() > 0 ? str(comps.get(0).getAsJsonObject(), "compId") : "";
            }
            JsonObject tree = new JsonObject();
            for (JsonObject p : where("positions", "compId", cid)) {
                if (!"0".equals(str(p, "is_hiring"))) {
                    String dn = deptName(p);
                    if (!tree.has(dn)) {
                        tree.add(dn, new JsonArray());
                    }
                    tree.getAsJsonArray(dn).add(obj("positionName", str(p, "position_name"),
                            "compPositionId", str(p, "comp_positionid"), "deptId", str(p, "dept_id"),
                            "expe", str(p, "position_expe"), "lower", str(p, "sala_lower"), "up", str(p, "sala_up"),
                            "educ", str(p, "position_educ"), "waitTime", str(p, "wait_time"), "city", str(p, "work_city")));
                }
            }
            return ok(tree);
        });
        on("interviewProcList.do", r -> {
            String cid = r.need("compId"), st = or(r.s("proc_status"), "0"), pos = r.s("positionId"), uid = uid(r);
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject i : where("interviews", "compId", cid)) {
                boolean pending = "0".equals(or(str(i, "proc_status"), "0"));
                if (pending == "0".equals(st) && (empty(pos) || pos.equals(str(i, "positionId")))
                        && ("2".equals(r.s("type")) || interviewerOf(i, uid))) {
                    l.add(interviewOut(i));
                }
            }
            JsonArray a = page(l, r);
            return a.size() == 0 ? res("300", "没有更多数据", a) : ok(a);
        });
        on("interviewUserDefault.do", r -> {
            String pos = r.s("positionId"), city = r.s("city");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : candidates(r.s("compId"))) {
                if ((empty(pos) || pos.equals(str(c, "positionId")))
                        && (empty(city) || has(str(c, "work_addrees"), city) || has(str(c, "city"), city))) {
                    l.add(c);
                }
            }
            return ok(page(l, r));
        });
        on("interviewUserList.do", r -> {
            String match = r.need("match"), pos = r.s("positionId");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : candidates(r.s("compId"))) {
                if (match.equals(str(c, "match")) && (empty(pos) || pos.equals(str(c, "positionId")))) {
                    l.add(c);
                }
            }
            JsonArray a = page(l, r);
            return a.size() == 0 ? res("300", "暂无数据", a) : ok(a);
        });
        on("interviewUserSearch.do", r -> {
            String kw = r.need("keyWord");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : candidates(r.s("compId"))) {
                if (has(str(c, "user_name"), kw) || has(str(c, "intention_name"), kw) || has(str(c, "key_words"), kw)
                        || has(str(c, "work_addrees"), kw) || has(str(c, "self_evaluation"), kw)) {
                    l.add(c);
                }
            }
            return ok(page(l, r));
        });
        on("queryResumeByCity.do", r -> {
            String city = r.need("city");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : candidates(r.s("compId"))) {
                if (has(str(c, "work_addrees"), city) || has(str(c, "city"), city)) {
                    l.add(c);
                }
            }
            return ok(page(l, r));
        });
        on("deptList.do", r -> {
            String parent = r.s("deptId");
            JsonArray a = new JsonArray();
            for (JsonObject d : where("departments", "compId", company(r).get("compId").getAsString())) {
                if (empty(parent) ? empty(str(d, "parentId")) : parent.equals(str(d, "parentId"))) {
                    a.add(deptOut(d));
                }
            }
            return ok(a);
        });
        on("addUserFeedback.do", r -> {
            JsonArray pics = new JsonArray();
            r.files.values().forEach(pics::add);
            t("feedbacks").add(obj("userId", uid(r), "feedback_desc", r.need("feedback_desc"), "email", r.s("email"),
                    "pics", pics, "create_time", now()));
            return res("200", "提交成功", null);
        });
        on("addOrQueryAgoraVideoId.do", r -> {
            String be = r.need("beSysUserId"), action = r.need("action");
            JsonObject call = null;
            if ("1".equals(action)) {
                call = obj("channelId", "soxian" + nextId(), "caller", r.user, "callee", be, "create_time", now());
                t("calls").add(call);
            } else {
                for (JsonObject c : where("calls", "callee", be)) {
                    call = c;
                }
                if (call == null) {
                    return res("300", "没有视频通话", null);
                }
            }
            // The token is 16 random bytes in hex. It is not a token issued with an Agora app
            // certificate, and it is the same kind of value whether a call was just created or
            // found.
            return ok(obj("channelId", str(call, "channelId"), "token", hex(16)));
        });
        on("mvc/biz/empEntry", r -> {
            JsonObject i = find("interviews", "interview_procid", r.need("procId"));
            if (i == null) {
                return res("301", "面试记录不存在", null);
            }
            if (!"3".equals(str(i, "proc_status"))) {
                return res("301", "该候选人未通过面试，不能录入", null);
            }
            i.addProperty("proc_status", "5");
            t("employees").add(obj("compId", str(i, "compId"), "userId", r.need("interviewUserId"),
                    "interview_procid", str(i, "interview_procid"), "create_time", now()));
            return res("200", "录入成功", null);
        });
        on("mvc/biz/uploadOnlineUser", r -> {
            t("onlineUsers").removeIf(x -> r.user.equals(str(x, "userId")));
            t("onlineUsers").add(obj("userId", r.user, "userType", r.need("userType"), "compId", r.s("compId"), "time", now()));
            return res("200", "成功", null);
        });

        // ---- payment: orders are created, never paid here
        on("createOrder.do", r -> {
            String ut = r.need("user_type"), val = r.need("pay_value"), payer = r.s("user_id");
            if (!val.matches("\\d+(\\.\\d{1,2})?") || Double.parseDouble(val) <= 0) {
                return res("301", "支付金额错误", null);
            }
            if (empty(payer)) {
                return res("301", "用户信息错误", null);
            }
            if ("2".equals(ut) && find("companies", "compId", r.s("comp_id")) == null) {
                return res("301", "公司不存在", null);
            }
            String ts = String.valueOf(System.currentTimeMillis() / 1000), nonce = hex(16), prepay = "wx" + hex(14);
            t("orders").add(obj("orderNo", nextId(), "user_type", ut, "pay_type", r.s("pay_type"), "pay_value", val,
                    "month", r.s("month"), "comp_id", r.s("comp_id"), "user_id", payer, "prepayid", prepay,
                    "status", "NOTPAY", "create_time", now()));
            String partner = "1900000109";
            // The prepay id and the sign are made here from random hex and never come from WeChat
            // Pay, so a WeChat client handed this reply cannot finish a payment with it. The order
            // stays NOTPAY.
            String sign = md5("noncestr=" + nonce + "&package=Sign=WXPay&partnerid=" + partner + "&prepayid=" + prepay
                    + "&timestamp=" + ts).toUpperCase();
            return ok(obj("partnerid", partner, "prepayid", prepay, "noncestr", nonce, "timestamp", ts, "sign", sign));
        });
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        try {
            String raw = ex.getRequestURI().toString().replaceAll("[?#].*", "");
            String path = URLDecoder.decode(raw.replace("+", "%2B"), "UTF-8").replaceAll("/+", "/").replaceAll("^/", "");
            if (path.startsWith("upload/")) {
                String name = path.substring(7);
                Path f = uploadDir.resolve(name);
                if (!name.matches("[A-Za-z0-9._-]+") || !Files.exists(f)) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, or(URLConnection.guessContentTypeFromName(name), "application/octet-stream"),
                            Files.readAllBytes(f));
                }
            } else if (path.equals(APK_PATH)) {
                String file = update == null ? null : str(update, "file");
                // With no update file in the seed, the body is a short text line served under the
                // APK content type, not an installable package.
                byte[] apk = file != null ? Files.readAllBytes(Paths.get(file))
                        : ("souxian update " + (update == null ? "" : str(update, "ver"))).getBytes(StandardCharsets.UTF_8);
                send(ex, 200, "application/vnd.android.package-archive", apk);
            } else if (path.equals("app_register_protocol.html") || path.equals("app_privacy_policies.html")) {
                boolean terms = path.startsWith("app_register");
                page(ex, terms ? "搜贤用户服务协议" : "搜贤隐私政策", terms
                        ? "欢迎使用搜贤。注册即表示你同意按本协议使用招聘与求职服务，并对所填信息的真实性负责。"
                        : "我们仅为提供招聘与求职服务收集你的手机号、简历与位置信息，不会向第三方出售。");
            } else if (path.equals("web") || path.startsWith("web/")) {
                web(ex, path);
            } else if (routes.containsKey(path)) {
                api(ex, path);
            } else {
                send(ex, 404, "application/json;charset=UTF-8",
                        gson.toJson(res("404", "接口不存在", null)).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private synchronized void api(HttpExchange ex, String path) throws IOException {
        Req r = new Req();
        JsonObject out = null;
        try {
            parse(ex, r);
            if (!OPEN.contains(path)) {
                String tok = ex.getRequestHeaders().getFirst("accessToken");
                r.user = tok == null ? null : tokens.get(tok);
                if (r.user == null) {
                    out = res("401", "登录已失效，请重新登录", null);
                }
            }
            if (out == null) {
                out = routes.get(path).run(r);
            }
        } catch (IllegalArgumentException e) {
            out = res("301", e.getMessage(), null);
        } catch (Exception e) {
            e.printStackTrace();
            out = res("500", "服务器错误", null);
        }
        System.out.println("[StubServer] " + path + " " + r.p + (r.files.isEmpty() ? "" : " files=" + r.files)
                + " -> " + str(out, "code"));
        send(ex, 200, "application/json;charset=UTF-8", gson.toJson(out).getBytes(StandardCharsets.UTF_8));
    }

    /** Form fields from the query, an urlencoded or JSON body or multipart parts; then content decoded. */
    private void parse(HttpExchange ex, Req r) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        String ct = or(ex.getRequestHeaders().getFirst("Content-Type"), "");
        form(ex.getRequestURI().getRawQuery(), r.p);
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(ct);
        // A multipart body under another declared type is known by its first line "--boundary".
        Matcher first = Pattern.compile("\\A--([^\\r\\n]{1,200})\\r\\n").matcher(new String(body, 0, Math.min(body.length, 300),
                StandardCharsets.ISO_8859_1));
        if (ct.toLowerCase().startsWith("multipart/") && b.find()) {
            multipart(body, b.group(1), r);
        } else if (first.find()) {
            multipart(body, first.group(1), r);
        } else {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                JsonParser.parseString(text).getAsJsonObject().entrySet().forEach(e -> r.p.add(e.getKey(), e.getValue()));
            } else {
                form(text, r.p);
            }
        }
        String content = r.s("content");
        if (content != null) {
            r.p.remove("content");
            try {
                String s = content.replace(' ', '+').replaceAll("\\s", "").replace('-', '+').replace('_', '/')
                        .replace("=", "");
                while (s.length() % 4 != 0) {
                    s += "=";
                }
                String json = new String(Base64.getDecoder().decode(s), StandardCharsets.UTF_8);
                JsonParser.parseString(json).getAsJsonObject().entrySet().forEach(e -> r.p.add(e.getKey(), e.getValue()));
            } catch (RuntimeException e) {
                throw new IllegalArgumentException("content格式错误");
            }
        }
    }

    private static void form(String text, JsonObject p) throws IOException {
        if (empty(text)) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                p.addProperty(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private void multipart(byte[] body, String boundary, Req r) throws IOException {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2;
            int next = indexOf(body, delim, start);
            int hEnd = indexOf(body, crlf2, start);
            if (next < 0 || hEnd < 0 || hEnd > next) {
                break;
            }
            String headers = new String(body, start, hEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, hEnd + 4, Math.max(hEnd + 4, next - 2));
            String name = attr(headers, "name"), fn = attr(headers, "filename");
            if (name != null && fn != null) {
                if (data.length > 0) {
                    Matcher m = Pattern.compile("\\.([A-Za-z0-9]{1,8})$").matcher(fn);
                    String file = UUID.randomUUID().toString().replace("-", "").substring(0, 16) + (m.find() ? "." + m.group(1) : ".bin");
                    Files.write(uploadDir.resolve(file), data);
                    r.files.put(name, "upload/" + file);
                }
            } else if (name != null) {
                r.p.addProperty(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String headers, String key) {
        Matcher m = Pattern.compile("(?<![A-Za-z])" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** A placeholder for an H5 page; opening the messages or visitors page marks them read. */
    private synchronized void web(HttpExchange ex, String path) throws IOException {
        String[] seg = path.split("/");
        String route = seg.length > 1 ? seg[1] : "";
        String uid = seg.length > 3 ? tokens.get(seg[2]) : null;
        if (uid != null && uid.equals(seg[3]) && (route.equals("messages") || route.equals("visitme"))) {
            for (JsonObject m : where(route.equals("messages") ? "messages" : "visitors", "userId", uid)) {
                m.addProperty("read_status", "1");
            }
        }
        page(ex, route, "H5 页面 " + route + "（服务端占位页）");
    }

    private void page(HttpExchange ex, String title, String text) throws IOException {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>"
                + esc(title) + "</h1><p>" + esc(text) + "</p></body></html>";
        send(ex, 200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(data);
        }
    }
}
