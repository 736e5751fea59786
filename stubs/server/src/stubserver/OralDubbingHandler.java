// Stand-in for the app's servers: the older dubbing flow (spokentreasure: DubbingActivity's film
// and beginner lists, VideoEvaluateActivity / BookVideoEvaluateActivity's details, captions,
// uploads and publishing), its STS token and the object store (OSS) the recordings go up to.
// Films and beginner videos from data/dubbing.json (the same as fun dubbing's); dubbings kept.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static stubserver.StubServer.obj;

/**
 * Host dubbing.example (Urls.BASE, RetrofitManager.getService), BaseResponse {F_responseNo (10000 =
 * success), F_responseMsg, F_data}:
 * <pre>
 * GET  v1/android/oral/movie/filter -> [{F_category_id, F_category_name, F_types [{F_type_id, F_type_name}]}]
 * GET  v1/android/oral/movies ?F_type_ids (comma separated, each a film type of category 1 or 4),
 *      F_time_type (category 5), F_role_type, F_page (from 1), F_count -> [VideoBean], F_page_count, F_total_count
 *      (each film's F_score: its latest dubbing's score, -1 when it has none)
 * GET  v1/android/oral/movie/detail ?F_video_id -> VideoDetailsBean (F_files [{F_file_type 5, F_file_path2}],
 *      F_dialog_list, F_role_list, F_thumbnail)
 * GET  v1/android/oral/movie/guess/like ?F_video_id, F_count -> the other films
 * GET  v1/android/oral/video/label -> [{F_type 1 (类型) | 2 (难度), F_category [{F_category_id, F_category_name}]}]
 * GET  v1/android/oral/video/novice ?F_type, F_difficulty, F_last_video_id, F_count -> [PassVideoBean], after
 *      the last one shown (F_score as the films')
 * GET  v1/android/oral/video/caption ?F_video_id | F_vid -> [{F_caption_id, F_en_txt, F_cn_txt, F_role,
 *      F_begin_time, F_end_time}]
 * POST v2/android/user/dubbing/upload ?F_video_id, F_dubbing_type, F_score, ... form F_content (json of
 *      [{F_id, F_score, F_path (object key), F_md5, ...}]) -> {F_dubbing_id, F_book_id} (the app sends it
 *      once its puts' bodies are written, before the store answers them)
 * POST v2/android/user/dubbing/release ?F_dubbing_id, F_dubbing_type: publishes it
 * POST v1/android/user/dubbing/like ?F_dubbing_id, F_like
 * GET  v1/android/oral/dubbing/detail ?F_dubbing_id -> DubbingVideoDetailBean (F_content2: the content
 *      with each F_path the recording's address in the object store; F_movie_detail)
 * GET  v1/android/user/dubbing ?F_user_id, F_release (1: published only) -> [DubbingVideoBean], F_total
 * GET  v1/android/aliyun/oss/sts/uploadToken -> {F_accesskey, F_accesskey_secret, F_bucket_name,
 *      F_end_point, F_expires (s), F_security_token}: a credential made for the caller
 * </pre>
 * The requests of this host carry no account, so a dubbing belongs to the uid it is uploaded with
 * (F_dubbing_uid), none when that is 0. Host listen.example (Urls.LISTEN_BASE): POST v1/dubbing/add,
 * the same query and form as upload, kept for the signed-in account (F_accesstoken) -> {F_dubbing_id}.
 * Host oss-dubbing.example (the object store the token names) and its bucket's host
 * dubbing-records.oss-dubbing.example: PUT {key} (Authorization "OSS
 * {accesskey}:{signature}" of a credential the token endpoint made) stores the body; GET {key} serves it.
 */
final class OralDubbingHandler {

    private static final String BASE = "dubbing.example";
    private static final String OSS = "oss-dubbing.example";
    private static final String BUCKET = "dubbing-records";
    private static final int OK = 10000;

    private final JsonObject data = StubServer.data("dubbing");
    private final JsonArray movies = data.getAsJsonArray("movies");
    private final JsonArray videos = data.getAsJsonArray("videos");
    /** accesskey -> security token of the credentials handed out */
    private final Map<String, String> credentials = new HashMap<>();
    /** object key -> bytes put into the store */
    private final Map<String, byte[]> objects = new HashMap<>();
    /** dubbing id -> the dubbing (its query values, content, released, likes) */
    private final Map<Long, Map<String, Object>> dubbings = new LinkedHashMap<>();
    private long nextId = 880001;

    void register() {
        StubServer.route(BASE, "v1/android/oral/movie/filter", req -> reply(labels()));
        StubServer.route(BASE, "v1/android/oral/movies", this::movies);
        StubServer.route(BASE, "v1/android/oral/movie/detail", this::movieDetail);
        StubServer.route(BASE, "v1/android/oral/movie/guess/like", this::guessLike);
        StubServer.route(BASE, "v1/android/oral/video/label", req -> reply(noviceLabels()));
        StubServer.route(BASE, "v1/android/oral/video/novice", this::novice);
        StubServer.route(BASE, "v1/android/oral/video/caption", this::captions);
        StubServer.route(BASE, "v2/android/user/dubbing/upload", req -> upload(req, null));
        StubServer.route(BASE, "v2/android/user/dubbing/release", this::release);
        StubServer.route(BASE, "v1/android/user/dubbing/like", this::like);
        StubServer.route(BASE, "v1/android/oral/dubbing/detail", this::dubbingDetail);
        StubServer.route(BASE, "v1/android/user/dubbing", this::userDubbings);
        StubServer.route(BASE, "v1/android/aliyun/oss/sts/uploadToken", req -> token());
        StubServer.route("listen.example", "v1/dubbing/add", this::listenAdd);
        StubServer.route(OSS + " " + BUCKET + "." + OSS, "*", this::object);
    }

    // ---- films ----

    private List<Object> labels() {
        List<Object> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("movie_filter")) {
            JsonObject c = e.getAsJsonObject();
            List<Object> types = new ArrayList<>();
            for (JsonElement t : c.getAsJsonArray("types")) {
                types.add(obj("F_type_id", t.getAsJsonObject().get("type_id"), "F_type_name", t.getAsJsonObject().get("type_name")));
            }
            list.add(obj("F_category_id", c.get("category_id"), "F_category_name", c.get("category_name"), "F_types", types));
        }
        return list;
    }

    private Object movies(Req req) {
        List<Object> all = new ArrayList<>();
        for (JsonElement e : movies) {
            JsonObject m = e.getAsJsonObject();
            boolean wanted = req.num("F_time_type", 0) == 0 || req.num("F_time_type", 0) == DubbingListHandler.durationType(m);
            for (String type : req.p("F_type_ids", "").split(",")) {
                long id = type.trim().isEmpty() ? 0 : Long.parseLong(type.trim());
                wanted &= id == 0 || id == m.get("type").getAsLong() || id == DubbingListHandler.levelType(m);
            }
            if (wanted) {
                all.add(videoBean(m));
            }
        }
        long count = Math.max(1, req.num("F_count", 20));
        long page = Math.max(1, req.num("F_page", 1));
        List<Object> list = new ArrayList<>();
        for (long i = (page - 1) * count; i < Math.min(page * count, all.size()); i++) {
            list.add(all.get((int) i));
        }
        Map<String, Object> reply = reply(list);
        reply.put("F_page_count", (all.size() + count - 1) / count);
        reply.put("F_total_count", all.size());
        return reply;
    }

    private Object movieDetail(Req req) {
        JsonObject m = DubbingListHandler.find(movies, "video_id", req.p("F_video_id"));
        return m == null ? fail(10002, "视频不存在") : reply(videoDetails(m));
    }

    private Object guessLike(Req req) {
        List<Object> list = new ArrayList<>();
        for (JsonElement e : movies) {
            if (!e.getAsJsonObject().get("video_id").getAsString().equals(req.p("F_video_id", "")) && list.size() < req.num("F_count", 6)) {
                list.add(videoBean(e.getAsJsonObject()));
            }
        }
        return reply(list);
    }

    private Map<String, Object> videoBean(JsonObject m) {
        return obj("F_video_id", m.get("video_id"), "F_name", m.get("name"), "F_movie_name", m.get("name"),
                "F_difficulty_level", m.get("difficulty_level"), "F_time", m.get("time"),
                "F_members", members(m.get("video_id").getAsLong()), "F_completes", members(m.get("video_id").getAsLong()),
                "F_thumbnail", thumbnails(m), "F_score", score(m.get("video_id").getAsLong()));
    }

    private Map<String, Object> videoDetails(JsonObject m) {
        List<Object> lines = new ArrayList<>();
        List<Object> roles = new ArrayList<>();
        List<String> roleNames = new ArrayList<>();
        for (JsonElement e : m.getAsJsonArray("dialog")) {
            JsonObject d = e.getAsJsonObject();
            String role = d.get("role").getAsString();
            if (!roleNames.contains(role)) {
                roleNames.add(role);
                roles.add(obj("F_role_id", roleNames.size(), "F_role_name", role, "F_gender", 0));
            }
            lines.add(obj("F_dialog_id", d.get("dialog_id"), "F_role_id", roleNames.indexOf(role) + 1,
                    "F_content_en", d.get("en_txt"), "F_content_cn", d.get("cn_txt"), "F_content_en_trim", d.get("en_txt"),
                    "F_time_begin", d.get("begin_time"), "F_time_end", d.get("end_time")));
        }
        long videoId = m.get("video_id").getAsLong();
        return obj("F_video_id", videoId, "F_name", m.get("name"), "F_movie_name", m.get("name"),
                "F_difficulty_level", m.get("difficulty_level"), "F_has_multi_role", roles.size() > 1 ? 1 : 0,
                "F_members", members(videoId), "F_completes", members(videoId), "F_is_visible", 1,
                "F_files", List.of(obj("F_file_type", 5, "F_file_path2", DubbingListHandler.movieFile(m),
                        "F_time_length", m.get("time"))),
                "F_labels", List.of(), "F_dialog_list", lines, "F_role_list", roles, "F_thumbnail", thumbnails(m));
    }

    /** The film's cover in two sizes, the small one first (the lists show the second). */
    private static List<Object> thumbnails(JsonObject m) {
        List<Object> list = new ArrayList<>();
        for (JsonElement e : m.getAsJsonArray("thumbnails")) {
            JsonObject t = e.getAsJsonObject();
            list.add(obj("F_width", t.get("width").getAsInt() / 2, "F_height", t.get("height").getAsInt() / 2, "F_image_path", t.get("image_name")));
            list.add(obj("F_width", t.get("width"), "F_height", t.get("height"), "F_image_path", t.get("image_name")));
        }
        return list;
    }

    // ---- beginner videos ----

    private List<Object> noviceLabels() {
        List<Object> types = new ArrayList<>();
        List<Object> levels = new ArrayList<>();
        JsonObject filter = data.getAsJsonObject("video_filter");
        for (JsonElement e : filter.getAsJsonArray("category")) {
            types.add(obj("F_category_id", e.getAsJsonObject().get("category_id"), "F_category_name", e.getAsJsonObject().get("category_name")));
        }
        for (JsonElement e : filter.getAsJsonArray("difficulty")) {
            levels.add(obj("F_category_id", e.getAsJsonObject().get("video_diff"), "F_category_name", e.getAsJsonObject().get("name")));
        }
        return List.of(obj("F_type", 1, "F_category", types), obj("F_type", 2, "F_category", levels));
    }

    private Object novice(Req req) {
        List<Object> list = new ArrayList<>();
        boolean after = req.num("F_last_video_id", 0) == 0;
        for (JsonElement e : videos) {
            JsonObject v = e.getAsJsonObject();
            if (!after) {
                after = v.get("video_id").getAsLong() == req.num("F_last_video_id", 0);
                continue;
            }
            if ((req.num("F_type", 0) == 0 || req.num("F_type", 0) == v.get("category_id").getAsLong())
                    && (req.num("F_difficulty", 0) == 0 || req.num("F_difficulty", 0) == v.get("video_diff").getAsLong())
                    && list.size() < req.num("F_count", 20)) {
                list.add(obj("F_vid", v.get("vid"), "F_video_id", v.get("video_id"), "F_video_title", v.get("video_title"),
                        "F_path_original", DubbingListHandler.videoFile(v), "F_path_processed", DubbingListHandler.videoFile(v),
                        "F_thumbnail", "https://contres.example/dubbing/video/" + v.get("vid").getAsLong() + ".jpg",
                        "F_video_diff", v.get("video_diff"), "F_video_duration", v.get("video_duration"),
                        "F_members", members(v.get("video_id").getAsLong()), "F_completes", members(v.get("video_id").getAsLong()),
                        "F_score", score(v.get("video_id").getAsLong())));
            }
        }
        return reply(list);
    }

    private Object captions(Req req) {
        JsonObject v = req.missing("F_video_id") || req.num("F_video_id", 0) == 0
                ? DubbingListHandler.find(videos, "vid", req.p("F_vid")) : DubbingListHandler.find(videos, "video_id", req.p("F_video_id"));
        if (v == null) {
            return fail(10002, "视频不存在");
        }
        List<Object> list = new ArrayList<>();
        for (JsonElement e : v.getAsJsonArray("captions")) {
            JsonObject c = e.getAsJsonObject();
            list.add(obj("F_caption_id", c.get("caption_id"), "F_en_txt", c.get("en_txt"), "F_cn_txt", c.get("cn_txt"),
                    "F_check_txt", c.get("en_txt"), "F_role", c.get("role"), "F_begin_time", c.get("begin_time"),
                    "F_end_time", c.get("end_time")));
        }
        return reply(list);
    }

    // ---- dubbings ----

    private synchronized Object upload(Req req, String account) {
        long videoId = req.num("F_video_id", 0);
        JsonObject clip = DubbingListHandler.find(movies, "video_id", String.valueOf(videoId));
        if (clip == null) {
            clip = DubbingListHandler.find(videos, "video_id", String.valueOf(videoId));
        }
        if (clip == null) {
            return fail(10002, "视频不存在");
        }
        JsonArray content;
        try {
            content = JsonParser.parseString(req.p("F_content", "")).getAsJsonArray();
        } catch (RuntimeException e) {
            return fail(10001, "配音内容错误");
        }
        long id = nextId++;
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("id", id);
        d.put("uid", account != null ? account : String.valueOf(req.num("F_dubbing_uid", 0)));
        d.put("video_id", videoId);
        d.put("vid", clip.get("vid").getAsLong());
        for (String key : new String[]{"F_dubbing_type", "F_book_id", "F_role_id", "F_score", "F_fluency",
                "F_accuracy", "F_completion", "F_time", "F_request_gender"}) {
            d.put(key, req.num(key, 0));
        }
        d.put("content", content);
        d.put("released", 0);
        d.put("likes", 0L);
        d.put("upload_time", StubServer.now());
        dubbings.put(id, d);
        Map<String, Object> reply = reply(null);
        reply.put("F_dubbing_id", id);
        reply.put("F_book_id", d.get("F_book_id"));
        return reply;
    }

    private Object listenAdd(Req req) {
        AccountHandler.Account user = StubServer.accounts().user(req);
        return user == null ? fail(12100, "登录已失效，请重新登录") : upload(req, "ebag:" + user.id);
    }

    private synchronized Object release(Req req) {
        Map<String, Object> d = dubbings.get(req.num("F_dubbing_id", 0));
        if (d == null) {
            return fail(10002, "配音不存在");
        }
        d.put("released", 1);
        d.put("release_time", StubServer.now());
        return reply(null);
    }

    private synchronized Object like(Req req) {
        Map<String, Object> d = dubbings.get(req.num("F_dubbing_id", 0));
        if (d == null) {
            return fail(10002, "配音不存在");
        }
        d.put("likes", Math.max(0, (long) d.get("likes") + (req.num("F_like", 1) == 1 ? 1 : -1)));
        return reply(null);
    }

    private synchronized Object dubbingDetail(Req req) {
        Map<String, Object> d = dubbings.get(req.num("F_dubbing_id", 0));
        if (d == null) {
            return fail(10002, "配音不存在");
        }
        JsonArray content = ((JsonArray) d.get("content")).deepCopy();
        for (JsonElement e : content) {
            JsonObject c = e.getAsJsonObject();
            if (c.has("F_path")) {
                c.addProperty("F_path", "https://" + BUCKET + "." + OSS + "/" + c.get("F_path").getAsString());
            }
        }
        Map<String, Object> detail = dubbingBean(d);
        detail.put("F_content2", content.toString());
        detail.put("F_dubbing_type", d.get("F_dubbing_type"));
        JsonObject movie = DubbingListHandler.find(movies, "video_id", String.valueOf(d.get("video_id")));
        if (movie != null) {
            detail.put("F_movie_detail", videoDetails(movie));
        }
        return reply(detail);
    }

    private synchronized Object userDubbings(Req req) {
        String uid = req.p("F_user_id", "");
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> d : dubbings.values()) {
            if (d.get("uid").equals(uid) && (req.num("F_release", 0) == 0 || (int) d.get("released") == 1)) {
                list.add(dubbingBean(d));
            }
        }
        Map<String, Object> reply = reply(list);
        reply.put("F_total", list.size());
        return reply;
    }

    private Map<String, Object> dubbingBean(Map<String, Object> d) {
        Map<String, Object> bean = obj("F_dubbing_id", d.get("id"), "F_video_id", d.get("video_id"), "F_vid", d.get("vid"),
                "F_score", d.get("F_score"), "F_fluency", d.get("F_fluency"), "F_accuracy", d.get("F_accuracy"),
                "F_completion", d.get("F_completion"), "F_dubbing_type", d.get("F_dubbing_type"),
                "F_dub_release", d.get("released"), "F_likes", d.get("likes"), "F_upload_time", d.get("upload_time"),
                "F_role_id", d.get("F_role_id"), "F_book_id", d.get("F_book_id"));
        if (d.containsKey("release_time")) {
            bean.put("F_release_time", d.get("release_time"));
        }
        return bean;
    }

    private synchronized long members(long videoId) {
        return dubbings.values().stream().filter(d -> (long) d.get("video_id") == videoId).count();
    }

    /** The latest dubbing's score of the video (the lists' requests carry no account), -1 when none. */
    private synchronized Object score(long videoId) {
        Object score = -1;
        for (Map<String, Object> d : dubbings.values()) {
            if ((long) d.get("video_id") == videoId) {
                score = d.get("F_score");
            }
        }
        return score;
    }

    // ---- object store ----

    private synchronized Object token() {
        String key = "STS." + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        String token = UUID.randomUUID().toString();
        credentials.put(key, token);
        return obj("F_responseNo", OK, "F_responseMsg", "success", "F_accesskey", key,
                "F_accesskey_secret", UUID.randomUUID().toString().replace("-", ""), "F_bucket_name", BUCKET,
                "F_end_point", "http://" + OSS, "F_expires", 3600, "F_security_token", token);
    }

    private synchronized Object object(Req req) {
        // the bucket's host, or the bucket as the path's first part (path style)
        String key = req.host.equals(OSS) && req.path.startsWith(BUCKET + "/") ? req.path.substring(BUCKET.length() + 1) : req.path;
        if (req.method.equals("PUT")) {
            String auth = req.header("Authorization");
            String accessKey = auth == null || !auth.startsWith("OSS ") || !auth.contains(":") ? null
                    : auth.substring(4, auth.indexOf(':'));
            if (accessKey == null || !credentials.containsKey(accessKey)
                    || !credentials.get(accessKey).equals(req.header("x-oss-security-token"))) {
                return new Reply(403, "application/xml", "<Error><Code>AccessDenied</Code></Error>".getBytes());
            }
            objects.put(key, req.body);
            Reply reply = new Reply(200, "application/xml", new byte[0]);
            reply.headers.put("ETag", "\"" + Integer.toHexString(java.util.Arrays.hashCode(req.body)) + "\"");
            reply.headers.put("x-oss-request-id", UUID.randomUUID().toString());
            return reply;
        }
        byte[] bytes = objects.get(key);
        return bytes == null ? new Reply(404, "application/xml", "<Error><Code>NoSuchKey</Code></Error>".getBytes())
                : new Reply(200, "application/octet-stream", bytes);
    }

    // ---- replies ----

    private static Map<String, Object> reply(Object data) {
        return obj("F_responseNo", OK, "F_responseMsg", "success", "F_data", data);
    }

    private static Map<String, Object> fail(int no, String msg) {
        return obj("F_responseNo", no, "F_responseMsg", msg);
    }
}
