// Stand-in for the app's servers: the micro-course catalogue (books, chapters, videos with their
// lecture notes, exercises, selected-video courses) from data/microcourse.json, and the formula
// images of lecture notes (the formula renderer is not rebuilt: a plain picture of its text).
package stubserver;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static stubserver.StubServer.obj;

/**
 * Host video.example (MicroCourseNetUtils), micro-course (wkt) replies {ok, msg, data}:
 * <ul>
 * <li>GET wkt/books -> all books {id, grade, semester, subject, name}.</li>
 * <li>GET wkt/book/catalog ?book_id, pid (0: the whole book) -> {id, name, grade, subject, children:
 * chapters > sections > points}; an unknown book -> ok 0.</li>
 * <li>GET wkt/videos ?ids (point ids, comma list) -> the videos of the known points, in that order.</li>
 * <li>GET wkt/point/examples ?point_id -> the point's exercise questions (none: an empty list).</li>
 * </ul>
 * Selected-video (jpsp) replies {status, errno, errmsg, data}: GET jpsp/courses ?ids (category
 * ids) -> their courses {book_id, book_name, cover}; GET jpsp/course/detail ?book_id -> the
 * course's sections and videos; an unknown course -> status 0.
 * Host formula.example (TikuAPI.getLatex): GET latex/latex.php ?latex (the last one sent), fontsize
 * -> a PNG of the formula's text at that size; an empty formula -> 400.
 */
final class MicroCourseHandler {

    private static final String HOST = "video.example";

    private final JsonObject data = StubServer.data("microcourse");

    void register() {
        StubServer.route(HOST, "wkt/books", req -> wkt(data.get("books")));
        StubServer.route(HOST, "wkt/book/catalog", req -> data.getAsJsonObject("catalogs").has(req.p("book_id", ""))
                ? wkt(data.getAsJsonObject("catalogs").get(req.p("book_id"))) : obj("ok", 0, "msg", "书本不存在", "data", null));
        StubServer.route(HOST, "wkt/videos", req -> wkt(pick(data.getAsJsonObject("videos"), req.p("ids", ""))));
        StubServer.route(HOST, "wkt/point/examples", req -> wkt(data.getAsJsonObject("examples").has(req.p("point_id", ""))
                ? data.getAsJsonObject("examples").get(req.p("point_id")) : new JsonArray()));
        StubServer.route(HOST, "jpsp/courses", this::courses);
        StubServer.route(HOST, "jpsp/course/detail", req -> data.getAsJsonObject("jpsp_details").has(req.p("book_id", ""))
                ? jpsp(data.getAsJsonObject("jpsp_details").get(req.p("book_id"))) : obj("status", 0, "errno", 404, "errmsg", "课程不存在"));
        StubServer.route("formula.example", "latex/latex.php", this::formula);
    }

    private Object courses(Req req) {
        List<JsonElement> list = new ArrayList<>();
        for (JsonElement category : pick(data.getAsJsonObject("jpsp_courses"), req.p("ids", ""))) {
            category.getAsJsonArray().forEach(list::add);
        }
        return jpsp(list);
    }

    private Object formula(Req req) {
        String latex = "";
        for (String pair : req.rawQuery.split("&")) {
            if (pair.startsWith("latex=")) {
                latex = URLDecoder.decode(pair.substring("latex=".length()), StandardCharsets.UTF_8);
            }
        }
        if (latex.trim().isEmpty()) {
            return Reply.text(400, "no formula");
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(req.num("fontsize", 20));
        paint.setColor(Color.BLACK);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        Bitmap bitmap = Bitmap.createBitmap((int) Math.ceil(paint.measureText(latex)) + 4,
                (int) Math.ceil(metrics.descent - metrics.ascent) + 4, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawText(latex, 2, 2 - metrics.ascent, paint);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        return new Reply(200, "image/png", png.toByteArray());
    }

    /** The entries of map under the ids of a comma list, in its order; unknown ids are left out. */
    private static List<JsonElement> pick(JsonObject map, String ids) {
        List<JsonElement> list = new ArrayList<>();
        for (String id : ids.split(",")) {
            if (map.has(id.trim())) {
                list.add(map.get(id.trim()));
            }
        }
        return list;
    }

    private static Object wkt(Object data) {
        return obj("ok", 1, "msg", "success", "data", data);
    }

    private static Object jpsp(Object data) {
        return obj("status", 1, "errno", 0, "errmsg", "", "data", data);
    }
}
