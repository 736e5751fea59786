// Stand-in for the app's servers: fun dubbing (the expansion tab's films, FunDubbingActivity's film
// and beginner lists with their filters, DubbingEvaluateActivity's details and records) and the
// clips' video files. Films and beginner videos from data/dubbing.json; records kept per account.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.function.Predicate;

import static stubserver.StubServer.back;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.ok;

/**
 * Host api.example (MyRetrofit, DubbingApi), BackData {errno, errmsg, data}; the signed-in account
 * comes from the token:
 * <pre>
 * GET  api/v1/dubbing/movie_list ?page (from 1), page_size [, category_type, level_type, duration_type]
 *      -> {count, list [{vid, video_id, name, time (ms), difficulty_level, thumbnails, score}]}
 * GET  api/v1/dubbing/movie_filter -> {filter [{category_id, category_name, types [{type_id, type_name}]}]}
 * GET  api/v1/dubbing/movie_detail ?vid -> {vid, video_id, name, difficulty_level,
 *      files [{file_type 5, file_name (url), file_size, time_length}], dialog_list [{dialog_id, en_txt,
 *      cn_txt, check_txt, role, begin_time, end_time}]}
 * GET  api/v1/dubbing/video_list ?page, page_size [, category_id, video_diff] -> {count, list [{vid,
 *      video_id, video_title, video_diff, video_duration, path_original, thumbnail, score}]}
 * GET  api/v1/dubbing/video_filter -> {filter {category [{category_id, category_name}], difficulty
 *      [{video_diff, name}]}}
 * GET  api/v1/dubbing/video_detail ?vid -> the list item with its captions [{caption_id, en_txt, ...}]
 * GET  api/v1/dubbing/list ?video_ids (comma separated) -> {dubbing_list [{video_id, dubbing_type,
 *      score, fluency, accuracy, completion, time, content [{F_id, F_score, ...}], updated_at}]}
 * POST api/v1/dubbing/add form {F_video_id, F_content (json list), F_score, F_fluency, F_accuracy,
 *      F_completion, F_time, F_dubbing_type [, F_role_id]}: keeps the account's latest dubbing of that video.
 * </pre>
 * score in the lists is the account's latest dubbing score of that video, -1 when it has none.
 * Host contres.example: GET dubbing/{vid}.mp4, dubbing/video/{vid}.mp4: the clips' video files, made
 * at start (Video.mp4, the clip's length); dubbing/{vid}/260.jpg, dubbing/video/{vid}.jpg: their covers.
 */
final class DubbingListHandler {

    private static final String S = "api.example";
    private static final String FILES = "https://contres.example/dubbing/";

    private final JsonObject data = StubServer.data("dubbing");
    private final JsonArray movies = data.getAsJsonArray("movies");
    private final JsonArray videos = data.getAsJsonArray("videos");
    /** path under contres.example -> mp4 bytes, made at start */
    private final Map<String, byte[]> clips = new HashMap<>();
    /** account id -> video_id -> its latest dubbing record */
    private final Map<String, Map<String, Map<String, Object>>> records = new HashMap<>();

    DubbingListHandler() {
        for (JsonElement e : movies) {
            JsonObject m = e.getAsJsonObject();
            clips.put("dubbing/" + m.get("vid").getAsLong() + ".mp4", Video.mp4(m.get("time").getAsInt() / 1000));
            clips.put("dubbing/" + m.get("vid").getAsLong() + "/260.jpg", cover(clips.size()));
        }
        for (JsonElement e : videos) {
            JsonObject v = e.getAsJsonObject();
            clips.put("dubbing/video/" + v.get("vid").getAsLong() + ".mp4", Video.mp4(v.get("video_duration").getAsInt() / 1000));
            clips.put("dubbing/video/" + v.get("vid").getAsLong() + ".jpg", cover(clips.size()));
        }
    }

    void register() {
        StubServer.route(S, "api/v1/dubbing/movie_list", this::movieList);
        StubServer.route(S, "api/v1/dubbing/movie_filter", req -> ok(obj("filter", data.get("movie_filter"))));
        StubServer.route(S, "api/v1/dubbing/movie_detail", this::movieDetail);
        StubServer.route(S, "api/v1/dubbing/video_list", this::videoList);
        StubServer.route(S, "api/v1/dubbing/video_filter", req -> ok(obj("filter", data.get("video_filter"))));
        StubServer.route(S, "api/v1/dubbing/video_detail", this::videoDetail);
        StubServer.route(S, "api/v1/dubbing/list", this::records);
        StubServer.route(S, "api/v1/dubbing/add", this::add);
        StubServer.route("contres.example", "dubbing/*", this::clip);
    }

    // ---- shared with the older dubbing flow (OralDubbingHandler) ----

    JsonArray movies() {
        return movies;
    }

    JsonArray videos() {
        return videos;
    }

    static String movieFile(JsonObject movie) {
        return FILES + movie.get("vid").getAsLong() + ".mp4";
    }

    static String videoFile(JsonObject video) {
        return FILES + "video/" + video.get("vid").getAsLong() + ".mp4";
    }

    /** 41 入门 (level 1-2), 42 进阶 (3), 43 挑战 (4-5): the film's type in movie_filter's category 4. */
    static long levelType(JsonObject movie) {
        int level = movie.get("difficulty_level").getAsInt();
        return level <= 2 ? 41 : level == 3 ? 42 : 43;
    }

    /** 51 under a minute, 52 longer: the film's type in category 5. */
    static long durationType(JsonObject movie) {
        return movie.get("time").getAsLong() < 60000 ? 51 : 52;
    }

    /** A placeholder cover picture (PNG, 260x146): one solid colour, a different hue per clip. */
    private static byte[] cover(int n) {
        return plainPicture(260, 146, java.awt.Color.getHSBColor((n * 0.13f) % 1f, 0.45f, 0.85f));
    }

    /** A placeholder picture (PNG) of one solid colour; the server's other placeholders use it too. */
    static byte[] plainPicture(int width, int height, java.awt.Color colour) {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(colour);
        g.fillRect(0, 0, width, height);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    // ---- routes ----

    private Object movieList(Req req) {
        long page = req.num("page", 1);
        long size = req.num("page_size", 10);
        if (page < 1 || size < 1) {
            return back(7000, "参数错误", null);
        }
        Predicate<JsonObject> wanted = m -> (req.missing("category_type") || req.num("category_type", 0) == m.get("type").getAsLong())
                && (req.missing("level_type") || req.num("level_type", 0) == levelType(m))
                && (req.missing("duration_type") || req.num("duration_type", 0) == durationType(m));
        Map<String, Map<String, Object>> mine = mine(req);
        List<Object> all = new ArrayList<>();
        for (JsonElement e : movies) {
            JsonObject m = e.getAsJsonObject();
            if (wanted.test(m)) {
                all.add(obj("vid", m.get("vid"), "video_id", m.get("video_id"), "name", m.get("name"),
                        "time", m.get("time"), "difficulty_level", m.get("difficulty_level"),
                        "thumbnails", m.get("thumbnails"), "score", score(mine, m)));
            }
        }
        return ok(obj("count", all.size(), "list", page(all, page, size)));
    }

    private Object movieDetail(Req req) {
        JsonObject m = find(movies, "vid", req.p("vid"));
        if (m == null) {
            return back(7002, "视频不存在", null);
        }
        List<Object> lines = new ArrayList<>();
        for (JsonElement e : m.getAsJsonArray("dialog")) {
            JsonObject d = e.getAsJsonObject().deepCopy();
            d.addProperty("check_txt", d.get("en_txt").getAsString());
            lines.add(d);
        }
        byte[] file = clips.get("dubbing/" + m.get("vid").getAsLong() + ".mp4");
        return ok(obj("vid", m.get("vid"), "video_id", m.get("video_id"), "name", m.get("name"),
                "difficulty_level", m.get("difficulty_level"),
                "files", List.of(obj("file_type", 5, "file_name", movieFile(m), "file_size", file.length,
                        "time_length", m.get("time"))),
                "dialog_list", lines));
    }

    private Object videoList(Req req) {
        long page = req.num("page", 1);
        long size = req.num("page_size", 10);
        if (page < 1 || size < 1) {
            return back(7000, "参数错误", null);
        }
        Map<String, Map<String, Object>> mine = mine(req);
        List<Object> all = new ArrayList<>();
        for (JsonElement e : videos) {
            JsonObject v = e.getAsJsonObject();
            if ((req.missing("category_id") || req.num("category_id", 0) == v.get("category_id").getAsLong())
                    && (req.missing("video_diff") || req.num("video_diff", 0) == v.get("video_diff").getAsLong())) {
                Map<String, Object> item = video(v);
                item.put("score", score(mine, v));
                all.add(item);
            }
        }
        return ok(obj("count", all.size(), "list", page(all, page, size)));
    }

    private Object videoDetail(Req req) {
        JsonObject v = find(videos, "vid", req.p("vid"));
        if (v == null) {
            return back(7002, "视频不存在", null);
        }
        Map<String, Object> detail = video(v);
        detail.put("captions", v.get("captions"));
        return ok(detail);
    }

    private synchronized Object records(Req req) {
        AccountHandler.Account user = StubServer.accounts().user(req);
        if (user == null) {
            return back(8002, "登录已失效，请重新登录", null);
        }
        Map<String, Map<String, Object>> mine = records.getOrDefault(user.id, Map.of());
        List<Object> list = new ArrayList<>();
        for (String id : req.p("video_ids", "").split(",")) {
            if (mine.containsKey(id.trim())) {
                list.add(mine.get(id.trim()));
            }
        }
        return ok(obj("dubbing_list", list));
    }

    private synchronized Object add(Req req) {
        AccountHandler.Account user = StubServer.accounts().user(req);
        if (user == null) {
            return back(8002, "登录已失效，请重新登录", null);
        }
        String videoId = req.p("F_video_id", "").trim();
        if (find(movies, "video_id", videoId) == null && find(videos, "video_id", videoId) == null) {
            return back(7002, "视频不存在", null);
        }
        JsonArray content;
        try {
            content = JsonParser.parseString(req.p("F_content", "")).getAsJsonArray();
        } catch (RuntimeException e) {
            return back(7000, "配音内容错误", null);
        }
        if (content.isEmpty()) {
            return back(7000, "配音内容为空", null);
        }
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX");
        iso.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        Map<String, Object> record = obj("video_id", videoId, "dubbing_type", req.num("F_dubbing_type", 2),
                "score", req.num("F_score", 0), "fluency", req.num("F_fluency", 0),
                "accuracy", req.num("F_accuracy", 0), "completion", req.num("F_completion", 0),
                "time", req.num("F_time", 0), "content", content, "updated_at", iso.format(new Date()));
        records.computeIfAbsent(user.id, k -> new LinkedHashMap<>()).put(videoId, record);
        return ok(null);
    }

    private Object clip(Req req) {
        byte[] file = clips.get(req.path);
        return file == null ? Reply.text(404, "not found") : new Reply(200, req.path.endsWith(".mp4") ? "video/mp4" : "image/png", file);
    }

    // ---- helpers ----

    private synchronized Map<String, Map<String, Object>> mine(Req req) {
        AccountHandler.Account user = StubServer.accounts().user(req);
        return user == null ? Map.of() : new HashMap<>(records.getOrDefault(user.id, Map.of()));
    }

    private static Object score(Map<String, Map<String, Object>> mine, JsonObject item) {
        Map<String, Object> record = mine.get(item.get("video_id").getAsString());
        return record == null ? -1 : record.get("score");
    }

    private static Map<String, Object> video(JsonObject v) {
        return obj("vid", v.get("vid"), "video_id", v.get("video_id"), "video_title", v.get("video_title"),
                "video_diff", v.get("video_diff"), "video_duration", v.get("video_duration"),
                "path_original", videoFile(v), "path_processed", videoFile(v),
                "thumbnail", FILES + "video/" + v.get("vid").getAsLong() + ".jpg");
    }

    static JsonObject find(JsonArray items, String key, String value) {
        for (JsonElement e : items) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value == null ? null : value.trim())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static List<Object> page(List<Object> all, long page, long size) {
        List<Object> list = new ArrayList<>();
        for (long i = (page - 1) * size; i < Math.min(page * size, all.size()); i++) {
            list.add(all.get((int) i));
        }
        return list;
    }
}
