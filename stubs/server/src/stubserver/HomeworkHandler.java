// Stand-in for the app's servers: the class homework service (the teacher's assignments of
// data/homework.json, per class) and what a student does with it: each item's answer and score,
// the saved progress of an item in work, the recordings uploaded on the way, and the submission
// of the whole homework. Kept per student in memory.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubserver.StubServer.back;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.ok;

/**
 * Host homework.example (HomeworkRetrofit, RequestHomeworkApi), EbagResult {F_responseNo (10000
 * ok), F_responseMsg, F_data}, signed-in student by F_accesstoken (or token), whose F_studentId
 * must be his own:
 * GET v1/student/api/homeworkListV2 {F_status 2 to do / 4 done / 5 expired, F_answer_scenario,
 * F_type_details "[-18, ...]", F_page, F_limit} -> {F_total, F_page, F_limit, F_list Homework};
 * GET v1/student/api/homeworkV2 ?F_homework_id -> HomeworkDetail;
 * GET v1/student/api/courseware ?F_homework_resource_id -> HomeworkCourseWare (the student's
 * answer in F_answer once given);
 * POST v1/student/api/answerV2 form {F_homework_resource_id, F_answer (JSON, totalScore in tenths
 * of a point of 100), F_speed_time} -> {sendback: 0}; refused after the deadline unless late
 * submission is allowed, and past multi_submit answers;
 * POST v1/student/api/finishHomework form {F_homework_id}: the homework is done once every item
 * has an answer.
 * Host api.example (MyRetrofit, BackData errno/errmsg/data): POST api/v1/homework/save_progress form
 * {homework_id, resource_id, progress, detail_data}; GET api/v1/homework/get_progress ?homework_id
 * -> {progress_list [{id, uid, homework_id, resource_id, progress, detail_data, detail_data_str,
 * update_time}]}.
 * Exams (answer scenario 2, data/exam_homework.json, each item's courseware a station paper of
 * data/exam.json): F_corrected -1 until answered, then 0 with F_publish 1 (waiting for the teacher);
 * an exam the teacher has published: F_corrected 1, F_publish 2 (its answers may be seeded there).
 * Hosts api.example and speak-record.example: POST api/v1/file_upload multipart "file" ->
 * {file_url}; the file is then served at https://res.example/upload/NAME.
 */
final class HomeworkHandler {

    private static final String HW = "homework.example";
    private static final String S = "api.example";
    private static final int OK = 10000;
    private static final int NOT_LOGGED_IN = 12100;
    private static final int BAD_PARAM = 10001;
    private static final int NOT_FOUND = 10002;
    private static final int CLOSED = 10003;
    private static final int UNFINISHED = 10004;
    private static final int FULL_SCORE = 1000;

    private final JsonObject data = StubServer.data("homework");
    {
        // the teachers' exams (exam_homework.json); each one's courseware is a station paper
        JsonObject papers = new JsonObject();
        StubServer.data("exam").getAsJsonArray("papers").forEach(p -> papers.add(p.getAsJsonObject().get("id").getAsString(), p));
        for (JsonElement hw : StubServer.data("exam_homework").getAsJsonArray("homework")) {
            hw.getAsJsonObject().getAsJsonArray("resources").forEach(r -> r.getAsJsonObject().add("courseware",
                    papers.get(r.getAsJsonObject().get("paper").getAsString())));
            data.getAsJsonArray("homework").add(hw);
        }
    }
    private final long loaded = System.currentTimeMillis();
    /** student id + " " + resource id -> his answer to that item */
    private final Map<String, Answer> answers = new HashMap<>();
    {
        // exam answers already handed in (exam_homework.json "answers" by student id)
        for (JsonElement hw : StubServer.data("exam_homework").getAsJsonArray("homework")) {
            for (JsonElement r : hw.getAsJsonObject().getAsJsonArray("resources")) {
                JsonObject given = r.getAsJsonObject().getAsJsonObject("answers");
                for (String uid : given == null ? Set.<String>of() : given.keySet()) {
                    Answer a = new Answer();
                    a.answer = given.get(uid).toString();
                    a.score = a.firstScore = given.getAsJsonObject(uid).get("totalScore").getAsInt();
                    a.times = 1;
                    a.first = a.best = a.modify = loaded;
                    answers.put(uid + " " + r.getAsJsonObject().get("id").getAsString(), a);
                }
            }
        }
    }
    /** student id + " " + homework id -> when he submitted the homework */
    private final Map<String, Long> finished = new HashMap<>();
    /** student id + " " + homework id + " " + resource id -> saved progress */
    private final Map<String, Map<String, Object>> progress = new LinkedHashMap<>();
    /** uploaded file name -> bytes */
    private final Map<String, byte[]> uploads = new HashMap<>();
    private int seq = 1;

    private static final class Answer {
        String answer;
        int score;
        int firstScore;
        int times;
        long first;
        long best;
        long modify;
    }

    void register() {
        StubServer.route(HW, "v1/student/api/homeworkListV2", this::list);
        StubServer.route(HW, "v1/student/api/homeworkV2", this::detail);
        StubServer.route(HW, "v1/student/api/courseware", this::courseware);
        StubServer.route(HW, "v1/student/api/answerV2", this::answer);
        StubServer.route(HW, "v1/student/api/finishHomework", this::finish);
        StubServer.route(S, "api/v1/homework/save_progress", this::saveProgress);
        StubServer.route(S, "api/v1/homework/get_progress", this::getProgress);
        StubServer.route(S, "api/v1/file_upload", this::upload);
        StubServer.route("res.example", "upload/*", this::download);
    }

    private synchronized Object list(Req req) {
        AccountHandler.Account user = StubServer.accounts().user(req);
        Object refused = refuse(req, user);
        if (refused != null) {
            return refused;
        }
        long status = req.num("F_status", 2);
        long scenario = req.num("F_answer_scenario", 0);
        Set<Integer> types = null;
        if (!req.missing("F_type_details")) {
            types = new HashSet<>();
            for (String t : req.p("F_type_details").replaceAll("[\\[\\]\\s]", "").split(",")) {
                if (!t.isEmpty()) {
                    types.add(Integer.parseInt(t));
                }
            }
        }
        List<Object> all = new ArrayList<>();
        for (JsonObject hw : classHomework(user)) {
            if (hw.get("scenario").getAsInt() != scenario || !hasType(hw, types)) {
                continue;
            }
            boolean done = finished.containsKey(user.id + " " + id(hw));
            boolean expired = time(hw, "end_days") < System.currentTimeMillis();
            if ((status == 4 && done) || (status == 2 && !done && !expired) || (status == 5 && !done && expired)) {
                all.add(homework(user, hw));
            }
        }
        int page = (int) Math.max(1, req.num("F_page", 1));
        int limit = (int) Math.max(1, req.num("F_limit", 10));
        int from = Math.min(all.size(), (page - 1) * limit);
        return ebag(OK, "success", obj("F_total", all.size(), "F_page", page, "F_limit", limit,
                "F_list", all.subList(from, Math.min(all.size(), from + limit))));
    }

    private synchronized Object detail(Req req) {
        AccountHandler.Account user = StubServer.accounts().user(req);
        Object refused = refuse(req, user);
        if (refused != null) {
            return refused;
        }
        JsonObject hw = findHomework(user, req.p("F_homework_id", ""));
        if (hw == null) {
            return ebag(NOT_FOUND, "作业不存在", null);
        }
        Map<String, Object> d = homework(user, hw);
        List<?> items = (List<?>) d.remove("F_resource_list");
        d.put("F_list", items);
        d.put("F_courseware_total", items.size());
        d.put("F_multi_submit", hw.get("multi_submit").getAsInt());
        d.put("F_score", d.get("F_sum_score"));
        d.put("F_sum_score", d.get("F_p_sum_score"));
        return ebag(OK, "success", d);
    }

    private synchronized Object courseware(Req req) {
        AccountHandler.Account user = StubServer.accounts().user(req);
        Object refused = refuse(req, user);
        if (refused != null) {
            return refused;
        }
        String resId = req.p("F_homework_resource_id", "");
        JsonObject hw = homeworkOf(user, resId);
        if (hw == null) {
            return ebag(NOT_FOUND, "作业不存在", null);
        }
        JsonObject res = resource(hw, resId);
        Answer a = answers.get(user.id + " " + resId);
        Map<String, Object> c = obj("F_homework_id", id(hw), "F_homework_resource_id", resId,
                "F_title", res.get("title").getAsString(), "F_teacher_name", hw.get("teacher").getAsString(),
                "F_type_detail", res.get("type_detail").getAsInt(), "F_courseware_data", res.get("courseware"),
                "F_start_datetime", date(time(hw, "start_days")), "F_end_datetime", date(time(hw, "end_days")),
                "F_expired_submit", hw.get("late_submit").getAsBoolean() ? 0 : 1, "F_vip", res.get("vip").getAsInt(),
                "F_answer_scenario", hw.get("scenario").getAsInt(), "F_answer_type", 0,
                "F_multi_submit", hw.get("multi_submit").getAsInt(), "F_submit_times", a == null ? 0 : a.times,
                "F_answer", a == null ? null : a.answer, "F_score", a == null ? 0 : a.score,
                "F_corrected", corrected(hw, a), "F_publish", published(hw, a), "F_sendback", 0);
        return ebag(OK, "success", c);
    }

    private synchronized Object answer(Req req) {
        AccountHandler.Account user = StubServer.accounts().user(req);
        Object refused = refuse(req, user);
        if (refused != null) {
            return refused;
        }
        String resId = req.p("F_homework_resource_id", "");
        JsonObject hw = homeworkOf(user, resId);
        if (hw == null) {
            return ebag(NOT_FOUND, "作业不存在", null);
        }
        if (closed(hw)) {
            return ebag(CLOSED, "作业已截止，不能再提交", null);
        }
        int multi = hw.get("multi_submit").getAsInt();
        Answer a = answers.get(user.id + " " + resId);
        if (multi > 0 && a != null && a.times >= multi) {
            return ebag(CLOSED, "已超过最大提交次数", null);
        }
        JsonObject answer;
        try {
            answer = JsonParser.parseString(req.p("F_answer", "")).getAsJsonObject();
        } catch (RuntimeException e) {
            return ebag(BAD_PARAM, "答案格式错误", null);
        }
        int score = answer.has("totalScore") ? answer.get("totalScore").getAsInt() : 0;
        score = Math.max(0, Math.min(FULL_SCORE, score));
        if (a == null) {
            a = new Answer();
            answers.put(user.id + " " + resId, a);
        }
        long now = System.currentTimeMillis();
        if (a.times == 0) {
            a.first = now;
            a.firstScore = score;
        }
        if (a.times == 0 || score >= a.score) {
            a.score = score;
            a.best = now;
        }
        a.answer = answer.toString();
        a.modify = now;
        a.times++;
        return ebag(OK, "success", obj("sendback", 0));
    }

    private synchronized Object finish(Req req) {
        AccountHandler.Account user = StubServer.accounts().user(req);
        Object refused = refuse(req, user);
        if (refused != null) {
            return refused;
        }
        JsonObject hw = findHomework(user, req.p("F_homework_id", ""));
        if (hw == null) {
            return ebag(NOT_FOUND, "作业不存在", null);
        }
        if (closed(hw)) {
            return ebag(CLOSED, "作业已截止，不能再提交", null);
        }
        for (JsonElement r : hw.getAsJsonArray("resources")) {
            if (!answers.containsKey(user.id + " " + r.getAsJsonObject().get("id").getAsString())) {
                return ebag(UNFINISHED, "还有未完成的作业项", null);
            }
        }
        finished.putIfAbsent(user.id + " " + id(hw), System.currentTimeMillis());
        return ebag(OK, "success", null);
    }

    private synchronized Object saveProgress(Req req) {
        AccountHandler.Account user = StubServer.accounts().user(req);
        if (user == null) {
            return back(8002, "登录已失效，请重新登录", null);
        }
        String hwId = req.p("homework_id", "");
        String resId = req.p("resource_id", "");
        JsonObject hw = homeworkOf(user, resId);
        if (hw == null || !id(hw).equals(hwId) || req.missing("detail_data")) {
            return back(7000, "参数错误", null);
        }
        String key = user.id + " " + hwId + " " + resId;
        Map<String, Object> old = progress.get(key);
        String detail = req.p("detail_data");
        progress.put(key, obj("id", old == null ? seq++ : old.get("id"), "uid", user.id, "homework_id", hwId,
                "resource_id", resId, "progress", Double.parseDouble(req.p("progress", "0")),
                "detail_data", JsonParser.parseString(detail), "detail_data_str", detail,
                "update_time", StubServer.now()));
        return ok(null);
    }

    private synchronized Object getProgress(Req req) {
        AccountHandler.Account user = StubServer.accounts().user(req);
        if (user == null) {
            return back(8002, "登录已失效，请重新登录", null);
        }
        String prefix = user.id + " " + req.p("homework_id", "") + " ";
        List<Object> list = new ArrayList<>();
        progress.forEach((k, v) -> {
            if (k.startsWith(prefix)) {
                list.add(v);
            }
        });
        return ok(obj("progress_list", list));
    }

    private synchronized Object upload(Req req) {
        if (StubServer.accounts().user(req) == null) {
            return back(8002, "登录已失效，请重新登录", null);
        }
        Req.Part file = req.parts.get("file");
        if (file == null || file.data.length == 0) {
            return back(7000, "文件为空", null);
        }
        String name = (seq++) + "-" + (file.filename == null ? "file" : file.filename.replaceAll("[^A-Za-z0-9._-]", "_"));
        uploads.put(name, file.data);
        return ok(obj("file_url", "https://res.example/upload/" + name));
    }

    private synchronized Object download(Req req) {
        byte[] bytes = uploads.get(req.path.substring("upload/".length()));
        return bytes == null ? Reply.text(404, "not found")
                : new Reply(200, "application/octet-stream", bytes);
    }

    /** An EbagResult reply when the student is not signed in or asks for someone else; else null. */
    private static Object refuse(Req req, AccountHandler.Account user) {
        if (user == null) {
            return ebag(NOT_LOGGED_IN, "登录已失效，请重新登录", null);
        }
        if (!user.id.equals(req.p("F_studentId", user.id))) {
            return ebag(BAD_PARAM, "学生信息不符", null);
        }
        return null;
    }

    private static Map<String, Object> ebag(int no, String msg, Object data) {
        return obj("F_responseNo", no, "F_responseMsg", msg, "F_data", data);
    }

    /** The list row (Homework) with this student's items, status and scores. */
    private Map<String, Object> homework(AccountHandler.Account user, JsonObject hw) {
        List<Object> items = new ArrayList<>();
        int sum = 0;
        for (JsonElement e : hw.getAsJsonArray("resources")) {
            JsonObject r = e.getAsJsonObject();
            Answer a = answers.get(user.id + " " + r.get("id").getAsString());
            if (a != null) {
                sum += a.score;
            }
            items.add(obj("F_homework_id", id(hw), "F_homework_resource_id", r.get("id").getAsString(),
                    "F_title", r.get("title").getAsString(), "F_type_detail", r.get("type_detail").getAsInt(),
                    "F_status", a == null ? 0 : 1, "F_vip", r.get("vip").getAsInt(),
                    "F_score", a == null ? -1 : a.score, "F_score_first", a == null ? -1 : a.firstScore,
                    "F_sum_score", FULL_SCORE, "F_submit_times", a == null ? 0 : a.times,
                    "F_multi_submit", hw.get("multi_submit").getAsInt(),
                    "F_first_datetime", a == null ? null : iso(a.first), "F_best_datetime", a == null ? null : iso(a.best),
                    "F_modify_datetime", a == null ? null : iso(a.modify),
                    "F_corrected", corrected(hw, a), "F_publish", published(hw, a),
                    "F_answer_scenario", hw.get("scenario").getAsInt()));
        }
        Long done = finished.get(user.id + " " + id(hw));
        return obj("F_homework_id", id(hw), "F_title", hw.get("title").getAsString(),
                "F_content", hw.get("content").getAsString(), "F_teacher_name", hw.get("teacher").getAsString(),
                "F_start_datetime", date(time(hw, "start_days")), "F_end_datetime", date(time(hw, "end_days")),
                "F_status", done == null ? 0 : 1, "F_check", done == null ? 0 : 1,
                "F_submit_datetime", done == null ? null : date(done),
                "F_expired_submit", hw.get("late_submit").getAsBoolean() ? 0 : 1,
                "F_answer_scenario", hw.get("scenario").getAsInt(), "F_answer_type", 0,
                "F_is_vip", hasVip(hw), "F_is_publish_score", true,
                "F_sum_score", sum, "F_p_sum_score", FULL_SCORE * items.size(),
                "F_avg_score", items.isEmpty() ? 0 : sum / items.size(), "F_resource_list", items);
    }

    private List<JsonObject> classHomework(AccountHandler.Account user) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("homework")) {
            if (e.getAsJsonObject().get("classId").getAsString().equals(user.classId)) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    private JsonObject findHomework(AccountHandler.Account user, String id) {
        for (JsonObject hw : classHomework(user)) {
            if (id(hw).equals(id)) {
                return hw;
            }
        }
        return null;
    }

    /** The homework of the student's class that holds this item, or null. */
    private JsonObject homeworkOf(AccountHandler.Account user, String resId) {
        for (JsonObject hw : classHomework(user)) {
            if (resource(hw, resId) != null) {
                return hw;
            }
        }
        return null;
    }

    private static JsonObject resource(JsonObject hw, String resId) {
        for (JsonElement r : hw.getAsJsonArray("resources")) {
            if (r.getAsJsonObject().get("id").getAsString().equals(resId)) {
                return r.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean hasType(JsonObject hw, Set<Integer> types) {
        for (JsonElement r : hw.getAsJsonArray("resources")) {
            if (types == null || types.contains(r.getAsJsonObject().get("type_detail").getAsInt())) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasVip(JsonObject hw) {
        for (JsonElement r : hw.getAsJsonArray("resources")) {
            if (r.getAsJsonObject().get("vip").getAsInt() == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Homework is corrected at once; an exam is not (-1) until answered, then waits for the teacher
     * (0), unless the teacher has published it (1).
     */
    private static int corrected(JsonObject hw, Answer a) {
        return hw.get("scenario").getAsInt() != 2 ? 1 : a == null ? -1 : hw.has("published") ? 1 : 0;
    }

    /**
     * Homework scores are published (2); an exam's are not (0), and after an answer wait for the
     * teacher (1), unless he has published them (2).
     */
    private static int published(JsonObject hw, Answer a) {
        return hw.get("scenario").getAsInt() != 2 ? 2 : a == null ? 0 : hw.has("published") ? 2 : 1;
    }

    /** Past its deadline, and late answers not allowed. */
    private boolean closed(JsonObject hw) {
        return !hw.get("late_submit").getAsBoolean() && time(hw, "end_days") < System.currentTimeMillis();
    }

    private static String id(JsonObject hw) {
        return hw.get("id").getAsString();
    }

    private long time(JsonObject hw, String days) {
        return loaded + hw.get(days).getAsLong() * 24 * 3600 * 1000;
    }

    private static String date(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    private static String iso(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX").format(new Date(millis));
    }
}
