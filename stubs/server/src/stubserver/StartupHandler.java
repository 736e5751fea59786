// Stand-in for the app's servers: the calls MainActivity/MainFragment make at start (filter words,
// teacher ban list, web links, book copyright list, activities, point-reading changes, activated
// textbooks) and the app update check. Content from data/startup.json; the activities' pictures are
// plain placeholders made here.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static stubserver.StubServer.back;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.ok;

/**
 * Host api.example (Constant.SAVE_DATA_URL, MyRetrofit), BackData {errno, errmsg, data}:
 * GET api/v1/get_filter_words (DataStatisticsApi), GET api/v1/module_status/list ?class_id
 * (RequestBlackList), GET api/v1/web_url, GET api/v1/district_book/get_copyright_list,
 * POST api/v1/act/user/list (uid), GET api/v1/point_reading/config/student/msgs|get
 * ?school_id,grade_id,class_id, GET api/v1/app_log_upload/config, POST api/v1/app_log_upload/add
 * (multipart file + fields) (RequestUser), GET api/v1/book_paper/active_list (TextBookApi),
 * POST api/v1/book_paper/active ?active_code (UserAccountApi). Host apkstore.example: GET update
 * ?pkg,version (ApInfo) -> UpdateInfoBean or 304; GET apk/{name} (DownloadRunnable, Range "bytes=N-").
 * Host contres.example: GET activity/... -> an activity's img_url, a plain PNG (600x400, one colour).
 */
final class StartupHandler {

    private static final String S = "api.example";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final JsonObject data = StubServer.data("startup");
    /** account id -> activated textbook ids, in order of activation */
    private final Map<String, List<Long>> activated = new HashMap<>();
    /** uploaded logs and complaints */
    private final List<Map<String, Object>> uploads = new ArrayList<>();
    /** activation code -> account id that used it */
    private final Map<String, String> usedCodes = new HashMap<>();
    /** apk file name (last part of a release's "file" url) -> its bytes, made at start */
    private final Map<String, byte[]> apks = new HashMap<>();

    StartupHandler() {
        JsonObject seed = data.getAsJsonObject("activated");
        for (String user : seed.keySet()) {
            List<Long> ids = new ArrayList<>();
            seed.getAsJsonArray(user).forEach(e -> ids.add(e.getAsLong()));
            activated.put(user, ids);
        }
        for (JsonElement e : data.getAsJsonArray("updates")) {
            JsonObject u = e.getAsJsonObject();
            apks.put(apkName(u), placeholderApk(u));
        }
    }

    void register() {
        StubServer.route(S, "api/v1/get_filter_words", this::filterWords);
        StubServer.route(S, "api/v1/module_status/list", this::moduleStatus);
        StubServer.route(S, "api/v1/web_url", req -> ok(data.get("web_url")));
        StubServer.route(S, "api/v1/district_book/get_copyright_list", this::copyrightList);
        StubServer.route(S, "api/v1/act/user/list", this::activities);
        StubServer.route("contres.example", "activity/*", this::activityPicture);
        StubServer.route(S, "api/v1/point_reading/config/student/msgs", this::pointReadingChanges);
        StubServer.route(S, "api/v1/point_reading/config/student/get", this::pointReadingBooks);
        StubServer.route(S, "api/v1/book_paper/active_list", this::activeList);
        StubServer.route(S, "api/v1/book_paper/active", this::activate);
        StubServer.route(S, "api/v1/app_log_upload/config", req -> ok(obj("complaint_type_list", data.get("complaint_types"))));
        StubServer.route(S, "api/v1/app_log_upload/add", this::logUpload);
        StubServer.route("apkstore.example", "update", this::update);
        StubServer.route("apkstore.example", "apk/*", this::apk);
    }

    private Object filterWords(Req req) {
        List<Object> words = new ArrayList<>();
        data.getAsJsonArray("filter_words").forEach(e -> words.add(obj("word", e.getAsString())));
        return ok(obj("words", words));
    }

    /** The teacher's ban list of one class: rows {class_id, module_id, module_name, status}. */
    private Object moduleStatus(Req req) {
        String classId = req.p("class_id", "");
        List<Object> list = new ArrayList<>();
        JsonArray rows = data.getAsJsonObject("module_status").getAsJsonArray(classId);
        if (rows != null) {
            for (JsonElement e : rows) {
                JsonObject row = e.getAsJsonObject().deepCopy();
                row.addProperty("class_id", classId);
                list.add(row);
            }
        }
        return ok(obj("list", list));
    }

    /**
     * Book editions and whether they may be shown (is_copyright 1) in the user's province; the
     * "default" list when the province has none of its own.
     */
    private Object copyrightList(Req req) {
        JsonObject byProvince = data.getAsJsonObject("copyright");
        AccountHandler.Account user = StubServer.accounts().user(req);
        String province = user != null && user.district != null && user.district.has("pid")
                ? user.district.get("pid").getAsString() : "default";
        JsonArray list = byProvince.has(province) ? byProvince.getAsJsonArray(province)
                : byProvince.getAsJsonArray("default");
        return ok(obj("list", list));
    }

    /** Activities with act_status from their time window: 0 not begun, 1 running, 2 ended. */
    private Object activities(Req req) {
        String now = LocalDateTime.now().format(TIME);
        List<Object> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("activities")) {
            JsonObject act = e.getAsJsonObject().deepCopy();
            String begin = act.get("begin_time").getAsString();
            String end = act.get("end_time").getAsString();
            act.addProperty("act_status", now.compareTo(begin) < 0 ? 0 : now.compareTo(end) > 0 ? 2 : 1);
            list.add(act);
        }
        return ok(obj("list", list));
    }

    /** The picture of the activity whose img_url this is: one plain colour. */
    private Object activityPicture(Req req) {
        for (JsonElement e : data.getAsJsonArray("activities")) {
            if (e.getAsJsonObject().get("img_url").getAsString().endsWith("/" + req.path)) {
                return new Reply(200, "image/png", DubbingListHandler.plainPicture(600, 400, new java.awt.Color(0x3F87FF)));
            }
        }
        return Reply.text(404, "no such file");
    }

    private JsonObject pointReading(Req req) {
        JsonObject byClass = data.getAsJsonObject("point_reading");
        String classId = req.p("class_id", "");
        return byClass.has(classId) ? byClass.getAsJsonObject(classId) : null;
    }

    private Object pointReadingChanges(Req req) {
        JsonObject changes = pointReading(req);
        return ok(changes != null ? changes : obj("del_books", new ArrayList<>(), "active_books", new ArrayList<>()));
    }

    /** The class's point-reading books: active ones exist (1), deleted ones do not (0). */
    private Object pointReadingBooks(Req req) {
        JsonObject changes = pointReading(req);
        List<Object> list = new ArrayList<>();
        if (changes != null) {
            changes.getAsJsonArray("active_books").forEach(e ->
                    list.add(obj("book_id", e.getAsJsonObject().get("book_id").getAsLong(), "exists", 1)));
            changes.getAsJsonArray("del_books").forEach(e ->
                    list.add(obj("book_id", e.getAsJsonObject().get("book_id").getAsLong(), "exists", 0)));
        }
        return ok(list);
    }

    private synchronized Object activeList(Req req) {
        AccountHandler.Account user = StubServer.accounts().user(req);
        if (user == null) {
            return back(8002, "登录已失效，请重新登录", null);
        }
        List<Long> ids = activated.getOrDefault(user.id, new ArrayList<>());
        List<Object> books = new ArrayList<>();
        for (int i = 0; i < ids.size(); i++) {
            JsonObject book = textbook(ids.get(i), null).deepCopy();
            book.remove("codes");
            book.addProperty("selected", i == ids.size() - 1 ? 1 : 0);
            books.add(book);
        }
        return ok(obj("book_list", books));
    }

    /** Activates the textbook an activation code belongs to; each code works for one account. */
    private synchronized Object activate(Req req) {
        AccountHandler.Account user = StubServer.accounts().user(req);
        if (user == null) {
            return back(8002, "登录已失效，请重新登录", null);
        }
        String code = req.p("active_code", "").trim().toUpperCase();
        JsonObject book = textbook(-1, code);
        if (book == null) {
            return back(7013, "激活码无效", null);
        }
        String owner = usedCodes.get(code);
        if (owner != null && !owner.equals(user.id)) {
            return back(7014, "激活码已被使用", null);
        }
        usedCodes.put(code, user.id);
        List<Long> ids = activated.computeIfAbsent(user.id, k -> new ArrayList<>());
        long id = book.get("id").getAsLong();
        ids.remove(Long.valueOf(id));
        ids.add(id);
        return ok(null);
    }

    /** Keeps an uploaded log/complaint (its fields and the file's name and size). */
    private synchronized Object logUpload(Req req) {
        if (req.missing("question_description") && req.missing("complaint_type")) {
            return back(7000, "请填写问题描述", null);
        }
        Map<String, Object> upload = new HashMap<>();
        req.parts.forEach((name, part) -> upload.put(name, part.filename == null ? part.text()
                : obj("filename", part.filename, "bytes", part.data.length)));
        Req.Part file = req.parts.get("file");
        if (file != null && file.filename != null) {
            List<String> entries = zipEntries(file.data);
            if (entries == null) {
                return back(7001, "日志文件不是zip压缩包", null);
            }
            upload.put("entries", entries);
        }
        upload.put("uid", StubServer.accounts().user(req) == null ? "" : StubServer.accounts().user(req).id);
        uploads.add(upload);
        return ok(obj("id", uploads.size()));
    }

    /** The names in a zip archive, or null when the data is not one. */
    private static List<String> zipEntries(byte[] data) {
        List<String> names = new ArrayList<>();
        try (java.util.zip.ZipInputStream in = new java.util.zip.ZipInputStream(new java.io.ByteArrayInputStream(data))) {
            for (java.util.zip.ZipEntry e = in.getNextEntry(); e != null; e = in.getNextEntry()) {
                names.add(e.getName());
            }
        } catch (java.io.IOException e) {
            return null;
        }
        return data.length >= 4 && data[0] == 'P' && data[1] == 'K' ? names : null;
    }

    /** The last uploaded log/complaint, or null. */
    synchronized Map<String, Object> lastUpload() {
        return uploads.isEmpty() ? null : uploads.get(uploads.size() - 1);
    }

    /** A textbook by id, or (id -1) by one of its activation codes. */
    private JsonObject textbook(long id, String code) {
        for (JsonElement e : data.getAsJsonArray("textbooks")) {
            JsonObject book = e.getAsJsonObject();
            if (book.get("id").getAsLong() == id) {
                return book;
            }
            if (code != null) {
                for (JsonElement c : book.getAsJsonArray("codes")) {
                    if (c.getAsString().equalsIgnoreCase(code)) {
                        return book;
                    }
                }
            }
        }
        return null;
    }

    /** 200 with the update info when the data set holds a newer version of pkg, else 304. */
    private Object update(Req req) {
        String pkg = req.p("pkg", "");
        long version = req.num("version", Long.MAX_VALUE);
        JsonObject best = null;
        for (JsonElement e : data.getAsJsonArray("updates")) {
            JsonObject u = e.getAsJsonObject();
            if (u.get("pkg").getAsString().equals(pkg) && u.get("version").getAsLong() > version
                    && (best == null || u.get("version").getAsLong() > best.get("version").getAsLong())) {
                best = u;
            }
        }
        if (best == null) {
            return Reply.text(304, "");
        }
        JsonObject info = best.deepCopy();
        info.addProperty("errorcode", 0);
        info.addProperty("md5", md5(apks.get(apkName(best))));
        info.addProperty("size", apks.get(apkName(best)).length);
        return info;
    }

    /** A release's apk; "Range: bytes=N-" resumes from byte N (206), as DownloadRunnable asks. */
    private Object apk(Req req) {
        byte[] apk = apks.get(req.path.substring("apk/".length()));
        if (apk == null) {
            return Reply.text(404, "no such file");
        }
        String range = req.header("Range");
        long from = range != null && range.matches("bytes=\\d+-") ? Long.parseLong(range.substring(6, range.length() - 1)) : 0;
        if (from >= apk.length && from > 0) {
            Reply reply = new Reply(416, "application/vnd.android.package-archive", new byte[0]);
            reply.headers.put("Content-Range", "bytes */" + apk.length);
            return reply;
        }
        Reply reply = new Reply(from > 0 ? 206 : 200, "application/vnd.android.package-archive",
                Arrays.copyOfRange(apk, (int) from, apk.length));
        if (from > 0) {
            reply.headers.put("Content-Range", "bytes " + from + "-" + (apk.length - 1) + "/" + apk.length);
        }
        return reply;
    }

    private static String apkName(JsonObject release) {
        String file = release.get("file").getAsString();
        return file.substring(file.lastIndexOf('/') + 1);
    }

    /** A small zip standing in for the release's apk: one entry naming the package and version. */
    private static byte[] placeholderApk(JsonObject release) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                zip.putNextEntry(new ZipEntry("release.txt"));
                String text = release.get("pkg").getAsString() + " " + release.get("version").getAsLong() + "\n";
                zip.write(text.repeat(400).getBytes(StandardCharsets.UTF_8));
            }
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
