// Stand-in for the app's servers: AI sync listening / reading practice (data/sync.json), whose
// papers are parts of the paper station's papers, and the practice records the app uploads.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.back;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.ok;

/**
 * Host api.example (MyRetrofit, RequestSyncPractice, BackData {errno, errmsg, data}):
 * <pre>
 * GET  api/v1/sync_data/books [?grade, stage] -> {book_list [BookDetail]}
 * GET  api/v1/sync_data/listen_speak/get_exex ?book_id, section_id -> {exex_list [ExexData]}
 * GET  api/v1/sync_data/read_write/get_exex ?book_id, section_id -> {exex_list [ExexData]}
 * GET  api/v1/sync_data/paper_detail ?paper_id -> TestPaperDetail {id, name, score, children}
 * GET  api/v1/sync_data/record/get_last_list ?paper_ids (comma list) -> {last_exex_list [SyncPracticeProgress]}
 *      (the student's latest record of each paper, with its best score)
 * POST api/v1/sync_data/record/upload form {book_id, section_id, exex_id, resource_id, paper_id,
 *      score_data, detail_data (JSON), exam_duration, exam_time, unfinished[, last_qid, progress]}
 *      -> ProgressResult {best_score}: the best total score of the paper's finished records
 * </pre>
 */
final class SyncHandler {

    private static final String S = "api.example";
    private static final int NOT_LOGGED_IN = 8002;

    private final JsonObject data = StubServer.data("sync");
    private final Map<Long, JsonObject> papers = new LinkedHashMap<>();
    /** records in upload order */
    private final List<Map<String, Object>> records = new ArrayList<>();
    private long nextRecordId = 1;

    SyncHandler(ExamHandler exams) {
        for (JsonElement e : data.getAsJsonArray("papers")) {
            JsonObject paper = e.getAsJsonObject();
            JsonArray from = paper.getAsJsonArray("from");
            JsonObject part = exams.part(from.get(0).getAsLong(), from.get(1).getAsLong());
            JsonObject detail = new JsonObject();
            detail.addProperty("id", paper.get("id").getAsLong());
            detail.addProperty("name", paper.get("name").getAsString());
            detail.addProperty("score", part.get("score").getAsFloat());
            JsonArray children = new JsonArray();
            children.add(part);
            detail.add("children", children);
            papers.put(paper.get("id").getAsLong(), detail);
        }
    }

    void register() {
        String r = "api/v1/sync_data/";
        StubServer.route(S, r + "books", this::books);
        StubServer.route(S, r + "listen_speak/get_exex", req -> exex(req, "listen_speak"));
        StubServer.route(S, r + "read_write/get_exex", req -> exex(req, "read_write"));
        StubServer.route(S, r + "paper_detail", this::paperDetail);
        StubServer.route(S, r + "record/get_last_list", this::lastList);
        StubServer.route(S, r + "record/upload", this::upload);
    }

    /** The books of a grade; a negative grade is a whole stage (-1 primary, -2 junior, -3 senior), -4 or none all. */
    private Object books(Req req) {
        long grade = req.num("grade", -4);
        List<JsonElement> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("books")) {
            int g = e.getAsJsonObject().get("grade").getAsInt();
            int stage = g <= 6 ? 1 : g <= 9 ? 2 : 3;
            if (grade == -4 || grade == 0 || grade == g || (grade < 0 && -grade == stage)) {
                list.add(e);
            }
        }
        return ok(obj("book_list", list));
    }

    private Object exex(Req req, String mode) {
        JsonObject byUnit = data.getAsJsonObject("exex").getAsJsonObject(mode);
        JsonElement list = byUnit.get(req.p("section_id", ""));
        return ok(obj("exex_list", list == null ? new JsonArray() : list));
    }

    private Object paperDetail(Req req) {
        JsonObject paper = papers.get(req.num("paper_id", -1));
        return paper == null ? back(7004, "试卷不存在", null) : ok(paper);
    }

    private synchronized Object lastList(Req req) {
        AccountHandler.Account user = StubServer.accounts().user(req);
        if (user == null) {
            return back(NOT_LOGGED_IN, "登录已失效，请重新登录", null);
        }
        List<Object> list = new ArrayList<>();
        for (String id : req.p("paper_ids", "").split(",")) {
            Map<String, Object> last = null;
            for (Map<String, Object> r : records) {
                if (r.get("uid").equals(user.id) && String.valueOf(r.get("paper_id")).equals(id.trim())) {
                    last = r;
                }
            }
            if (last != null) {
                Map<String, Object> copy = new LinkedHashMap<>(last);
                copy.put("best_score", best(user.id, (long) last.get("paper_id")));
                list.add(copy);
            }
        }
        return ok(obj("last_exex_list", list));
    }

    private synchronized Object upload(Req req) {
        AccountHandler.Account user = StubServer.accounts().user(req);
        if (user == null) {
            return back(NOT_LOGGED_IN, "登录已失效，请重新登录", null);
        }
        long paperId = req.num("paper_id", -1);
        if (!papers.containsKey(paperId)) {
            return back(7004, "试卷不存在", null);
        }
        JsonElement score;
        JsonElement detail;
        try {
            score = JsonParser.parseString(req.p("score_data", "{}"));
            detail = JsonParser.parseString(req.p("detail_data", "[]"));
        } catch (RuntimeException e) {
            return back(7000, "作答数据格式错误", null);
        }
        int unfinished = (int) req.num("unfinished", 0);
        records.add(obj("id", nextRecordId++, "uid", user.id, "book_id", req.num("book_id", 0),
                "section_id", req.num("section_id", 0), "exex_id", req.num("exex_id", 0),
                "resource_id", req.num("resource_id", 0), "paper_id", paperId, "score_data", score, "detail_data", detail,
                "exam_time", req.num("exam_time", 0), "exam_duration", req.num("exam_duration", 0),
                "unfinished", unfinished, "last_qid", unfinished == 1 ? req.num("last_qid", 0) : 0,
                "progress", unfinished == 1 ? Double.parseDouble(req.p("progress", "0")) : 100));
        return ok(obj("best_score", Math.max(0, best(user.id, paperId))));
    }

    /** The best total score of the student's finished records of the paper, or -1. */
    private float best(String uid, long paperId) {
        float best = -1;
        for (Map<String, Object> r : records) {
            JsonElement s = (JsonElement) r.get("score_data");
            if (r.get("uid").equals(uid) && (long) r.get("paper_id") == paperId && (int) r.get("unfinished") == 0
                    && s.isJsonObject() && s.getAsJsonObject().has("total_score")) {
                best = Math.max(best, s.getAsJsonObject().get("total_score").getAsFloat());
            }
        }
        return best;
    }
}
