// Stand-in for the app's servers: the wrong-answer book. Every answer record a student uploads to
// the paper station files the questions answered wrong; a redo that gets them right corrects them.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.back;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.ok;

/**
 * Host api.example (MyRetrofit, RequestWrongQst, BackData {errno, errmsg, data}), signed-in student:
 * <pre>
 * GET  api/v1/wrong_note/get_types ?conquer -> {special_subject_list [{special_subject, name, type, conquer, count}]}
 * GET  api/v1/wrong_note/get_questions ?special_subject, type, conquer, page, page_size -> {wrong_qst_list}
 * GET  api/v1/wrong_note/paper_qst ?paper_id -> {wrong_qst_list}: the paper's questions still to correct
 * POST api/v1/wrong_note/conquer_qst form {conquer_detail: [{qid, right, score, exam_score}]}
 * </pre>
 * A question is wrong when a choice (evaluationType 0) scored less than its full score, or a
 * recording scored less than 90% of it. Wrong questions are filed under the training topic their
 * section names (special_subject) and stay "to correct" (conquer 0) until a redo reports it right
 * (right 1); each wrong answer again counts in wrong_count. WrongQst {id, uid, qid, question_detail,
 * origin (1 topic, 2 paper), type, conquer, add_time, add_time_text, conquer_time, special_subject,
 * origin_name, wrong_count, brief}.
 */
final class WrongNoteHandler {

    private static final String S = "api.example";

    private final ExamHandler exams;
    /** uid + " " + qid -> the wrong question */
    private final Map<String, Map<String, Object>> notes = new LinkedHashMap<>();
    private long nextId = 1;

    WrongNoteHandler(ExamHandler exams) {
        this.exams = exams;
    }

    void register() {
        String w = "api/v1/wrong_note/";
        StubServer.route(S, w + "get_types", this::types);
        StubServer.route(S, w + "get_questions", this::questions);
        StubServer.route(S, w + "paper_qst", this::paperQuestions);
        StubServer.route(S, w + "conquer_qst", this::conquer);
    }

    /** Files the wrong answers of one uploaded record (its detail_data). */
    synchronized void record(String uid, long paperId, String paperName, int origin, JsonElement detail) {
        if (!detail.isJsonArray()) {
            return;
        }
        for (JsonElement e : detail.getAsJsonArray()) {
            JsonObject answer = e.getAsJsonObject();
            long qid = answer.get("qid").getAsLong();
            JsonObject question = exams.question(qid);
            if (question == null || !wrong(question, answer)) {
                continue;
            }
            String key = uid + " " + qid;
            Map<String, Object> note = notes.get(key);
            if (note == null) {
                JsonObject section = question.getAsJsonArray("section").get(0).getAsJsonObject();
                long now = System.currentTimeMillis();
                note = obj("id", nextId++, "uid", uid, "qid", qid, "question_detail", question, "origin", origin,
                        "type", 0, "conquer", 0, "add_time", StubServer.now(),
                        "add_time_text", new SimpleDateFormat("yyyy-MM-dd").format(new Date(now)),
                        "special_subject", section.get("special_subject").getAsLong(),
                        "special_subject_name", section.get("special_subject_name").getAsString(),
                        "origin_name", paperName, "paper_id", paperId, "wrong_count", 0, "conquer_time", null,
                        "brief", question.has("content") ? question.get("content").getAsString() : "");
                notes.put(key, note);
            }
            note.put("conquer", 0);
            note.put("wrong_count", (int) note.get("wrong_count") + 1);
        }
    }

    private static boolean wrong(JsonObject question, JsonObject answer) {
        float score = answer.has("score") ? answer.get("score").getAsFloat() : 0;
        float full = answer.has("exam_score") ? answer.get("exam_score").getAsFloat() : 0;
        boolean recorded = question.has("evaluationType") && question.get("evaluationType").getAsInt() != 0;
        return recorded ? score < full * 0.9f : score < full;
    }

    private List<Map<String, Object>> mine(Req req, long conquer) {
        AccountHandler.Account user = StubServer.accounts().user(req);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> note : notes.values()) {
            if (user != null && note.get("uid").equals(user.id) && (int) note.get("conquer") == conquer) {
                list.add(note);
            }
        }
        return list;
    }

    private synchronized Object types(Req req) {
        if (StubServer.accounts().user(req) == null) {
            return back(8002, "登录已失效，请重新登录", null);
        }
        long conquer = req.num("conquer", 0);
        Map<Long, Map<String, Object>> groups = new LinkedHashMap<>();
        for (Map<String, Object> note : mine(req, conquer)) {
            Map<String, Object> g = groups.computeIfAbsent((long) note.get("special_subject"), id -> obj(
                    "special_subject", id, "name", note.get("special_subject_name"), "type", 0, "conquer", conquer, "count", 0));
            g.put("count", (int) g.get("count") + 1);
        }
        return ok(obj("special_subject_list", new ArrayList<>(groups.values())));
    }

    private synchronized Object questions(Req req) {
        if (StubServer.accounts().user(req) == null) {
            return back(8002, "登录已失效，请重新登录", null);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> note : mine(req, req.num("conquer", 0))) {
            if ((long) note.get("special_subject") == req.num("special_subject", -1)) {
                list.add(note);
            }
        }
        int size = (int) Math.max(1, req.num("page_size", 20));
        int from = (int) Math.min(list.size(), (Math.max(1, req.num("page", 1)) - 1) * size);
        return ok(obj("wrong_qst_list", list.subList(from, Math.min(list.size(), from + size))));
    }

    private synchronized Object paperQuestions(Req req) {
        if (StubServer.accounts().user(req) == null) {
            return back(8002, "登录已失效，请重新登录", null);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> note : mine(req, 0)) {
            if ((long) note.get("paper_id") == req.num("paper_id", -1)) {
                list.add(note);
            }
        }
        return ok(obj("wrong_qst_list", list));
    }

    private synchronized Object conquer(Req req) {
        AccountHandler.Account user = StubServer.accounts().user(req);
        if (user == null) {
            return back(8002, "登录已失效，请重新登录", null);
        }
        JsonArray results;
        try {
            results = JsonParser.parseString(req.p("conquer_detail", "")).getAsJsonArray();
        } catch (RuntimeException e) {
            return back(7000, "订正数据格式错误", null);
        }
        for (JsonElement e : results) {
            JsonObject result = e.getAsJsonObject();
            Map<String, Object> note = notes.get(user.id + " " + result.get("qid").getAsLong());
            if (note == null) {
                continue;
            }
            if (result.get("right").getAsInt() == 1) {
                note.put("conquer", 1);
                note.put("conquer_time", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            } else {
                note.put("wrong_count", (int) note.get("wrong_count") + 1);
            }
        }
        return ok(null);
    }
}
