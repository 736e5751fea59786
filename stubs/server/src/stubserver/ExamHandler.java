// Stand-in for the app's servers: the paper station (paper columns, series, grades, years, paper
// lists, whole papers, their exam flows and sounds, from data/exam.json) and the answer records a
// student uploads for a paper (exam or exercise), kept per student in memory.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import static stubserver.StubServer.back;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.ok;

/**
 * Host api.example (MyRetrofit / EngTestRetrofit, BackData {errno, errmsg, data}):
 * <pre>
 * GET api/v1/exam_data/resource/paper_area_level      -> provinces with papers, children = their cities
 * GET api/v1/exam_data/resource/paper_area_grade ?province_id, city_id, series -> {stage_grades [{stage_name, grade_list}]}
 * GET api/v1/resource/paper_series ?province_id, city_id, grade, volume -> [{id, name}]
 * GET api/v1/exam_data/resource/paper_type ?city_id, province_id, series, grade, volume -> {paper_types [{id, name, filter}]}
 * GET api/v1/exam_data/resource/paper_grade ?city_id, province_id, type_id -> {paper_grades [{grade, volume, name}]}
 * GET api/v1/exam_data/resource/paper_year ?city_id, province_id, type_id -> {paper_years [{year, year_name}]}
 * GET api/v1/exam_data/resource/papers ?city_id, province_id, type_id, year, grade, volume, page, page_size -> {paper_list}
 * GET api/v1/exam_data/resource/paper_detail ?paper_id -> TestPaperDetail
 * GET api/v1/exam_data/resource/flows ?category_ids, course_ids (paired comma lists) -> [Flow]
 * GET api/v1/book_paper/paper_list ?book_id -> {id, paper_data}: the papers of an activatable textbook
 * GET api/v1/exam_data/resource/scan_paper ?code -> ScanPaperRes {paper_info, scan_config, scan_count}
 *     (scan_count = the scanned papers the student has practised: records with scan_paper 1)
 * GET api/v1/exam_data/scan_paper/record ?page, page_size -> {paper_list}: the scanned papers practised, latest first
 * </pre>
 * Filters: a paper is in a city when the city is one of its cities (city_id 0: any city of the
 * province); grade/volume/type/year/series 0 or absent match any; a paper of volume 0 is of both.
 * Answer records, signed-in student by token (8002 otherwise):
 * <pre>
 * POST api/v1/exam_data/add form {paper_id, file_url, score_data, detail_data, progress, exam_time,
 *      exam_duration, unfinished, last_qid, is_exercise, section_id, city_id, scan_paper} -> {id, best_score}
 * GET  api/v1/exam_data/get_last ?paper_id -> {last_exam, last_exercise}
 * GET  api/v1/exam_data/get_last_list ?paper_ids -> {last_exam_list, last_exercise_list}
 * GET  api/v1/exam_data/get_detail ?id -> the record (TestPaperNetAnswerDetail)
 * </pre>
 * A record's best_score is the highest total_score of the student's finished records of that paper
 * and kind (exam or exercise), in tenths of a point.
 * Host content-res.example (PaperResourceLoadHelper.HOST): GET resources/... -> the paper's sounds,
 * a 16 kHz WAV tone per word of the text it stands for.
 * register() also registers the parts that practise station papers in other ways (SubjectHandler)
 * and the wrong-answer book that the records fill (WrongNoteHandler).
 */
final class ExamHandler {

    private static final String S = "api.example";
    private static final String RES = "content-res.example";
    private static final int NOT_LOGGED_IN = 8002;

    private final JsonObject data = StubServer.data("exam");
    private final Map<Long, JsonObject> districts = new LinkedHashMap<>();
    private final Map<Long, JsonObject> papers = new LinkedHashMap<>();
    /** papers practised outside the station's lists (topic sections, ...), by paper id */
    private final Map<Long, JsonObject> others = new LinkedHashMap<>();
    /** every question (qst_detail) of the data set by its id */
    private final Map<Long, JsonObject> questions = new LinkedHashMap<>();
    private final WrongNoteHandler wrongNotes = new WrongNoteHandler(this);
    /** records in upload order */
    private final List<Map<String, Object>> records = new ArrayList<>();
    private long nextRecordId = 1;

    ExamHandler() {
        for (JsonElement e : StubServer.data("area").getAsJsonArray("districts")) {
            districts.put(e.getAsJsonObject().get("id").getAsLong(), e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("papers")) {
            papers.put(e.getAsJsonObject().get("id").getAsLong(), e.getAsJsonObject());
            for (JsonElement part : e.getAsJsonObject().getAsJsonArray("children")) {
                for (JsonElement q : part.getAsJsonObject().getAsJsonObject("sec_detail").getAsJsonArray("qst")) {
                    JsonObject detail = q.getAsJsonObject().getAsJsonObject("qst_detail");
                    questions.put(detail.get("id").getAsLong(), detail);
                }
            }
        }
    }

    void register() {
        String r = "api/v1/exam_data/resource/";
        StubServer.route(S, r + "paper_area_level", this::areas);
        StubServer.route(S, r + "paper_area_grade", this::stageGrades);
        StubServer.route(S, "api/v1/resource/paper_series", this::series);
        StubServer.route(S, r + "paper_type", this::types);
        StubServer.route(S, r + "paper_grade", this::grades);
        StubServer.route(S, r + "paper_year", this::years);
        StubServer.route(S, r + "papers", this::paperList);
        StubServer.route(S, r + "paper_detail", this::paperDetail);
        StubServer.route(S, r + "flows", this::flows);
        StubServer.route(S, "api/v1/book_paper/paper_list", this::bookPapers);
        StubServer.route(S, r + "scan_paper", this::scanPaper);
        StubServer.route(S, "api/v1/exam_data/scan_paper/record", this::scanRecord);
        StubServer.route(S, "api/v1/exam_data/add", this::add);
        StubServer.route(S, "api/v1/exam_data/get_last", this::last);
        StubServer.route(S, "api/v1/exam_data/get_last_list", this::lastList);
        StubServer.route(S, "api/v1/exam_data/get_detail", this::detail);
        StubServer.route(RES, "resources/*", this::sound);
        new SubjectHandler(this).register();
        new SyncHandler(this).register();
        new MachineExamHandler(this).register();
        new ClassAnalysisHandler().register();
        wrongNotes.register();
    }

    JsonObject data() {
        return data;
    }

    /** A station paper's part (QstDetailLevel1) by paper and part id, or null. */
    JsonObject part(long paperId, long partId) {
        JsonObject p = papers.get(paperId);
        for (JsonElement c : p == null ? new JsonArray() : p.getAsJsonArray("children")) {
            if (c.getAsJsonObject().get("id").getAsLong() == partId) {
                return c.getAsJsonObject();
            }
        }
        return null;
    }

    /** A station paper (TestPaperDetail) by id, or null. */
    JsonObject paper(long id) {
        return papers.get(id);
    }

    /** A question (qst_detail) of the data set by its id, or null. */
    JsonObject question(long qid) {
        return questions.get(qid);
    }

    /** Lets answer records be kept for a paper that the station does not list. */
    void addPaper(long id, JsonObject paper) {
        others.put(id, paper);
    }

    /** The papers of the region, grade, volume, column, year and series the request asks for. */
    List<JsonObject> select(Req req) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : papers.values()) {
            if (inRegion(p, req.num("city_id", 0), req.num("province_id", 0))
                    && any(req, "grade", p.get("grade").getAsLong())
                    && (p.get("volume").getAsLong() == 0 || any(req, "volume", p.get("volume").getAsLong()))
                    && any(req, "type_id", p.get("type").getAsLong()) && any(req, "year", p.get("year").getAsLong())
                    && any(req, "series", p.get("series").getAsLong())) {
                list.add(p);
            }
        }
        return list;
    }

    private static boolean any(Req req, String name, long value) {
        long want = req.num(name, 0);
        return want <= 0 || want == value;
    }

    private boolean inRegion(JsonObject paper, long city, long province) {
        for (JsonElement c : paper.getAsJsonArray("cities")) {
            long id = c.getAsLong();
            JsonObject d = districts.get(id);
            if (id == city || (city == 0 && (province == 0 || (d != null && d.get("pid").getAsLong() == province)))) {
                return true;
            }
        }
        return false;
    }

    private Map<String, Object> district(JsonObject d) {
        JsonObject parent = districts.get(d.get("pid").getAsLong());
        return obj("id", d.get("id").getAsLong(), "pid", d.get("pid").getAsLong(), "level", d.get("level").getAsInt(),
                "name", d.get("name").getAsString(), "pName", parent == null ? "" : parent.get("name").getAsString());
    }

    Object areas(Req req) {
        Map<Long, Set<Long>> cities = new LinkedHashMap<>();
        for (JsonObject p : papers.values()) {
            for (JsonElement c : p.getAsJsonArray("cities")) {
                JsonObject city = districts.get(c.getAsLong());
                if (city != null) {
                    cities.computeIfAbsent(city.get("pid").getAsLong(), k -> new LinkedHashSet<>()).add(c.getAsLong());
                }
            }
        }
        List<Object> list = new ArrayList<>();
        cities.forEach((province, ids) -> {
            Map<String, Object> node = district(districts.get(province));
            List<Object> children = new ArrayList<>();
            for (long id : ids) {
                children.add(district(districts.get(id)));
            }
            node.put("children", children);
            list.add(node);
        });
        return ok(list);
    }

    private Object stageGrades(Req req) {
        Map<String, List<Object>> stages = new LinkedHashMap<>();
        Set<String> seen = new LinkedHashSet<>();
        for (JsonObject p : sorted(select(req))) {
            int grade = p.get("grade").getAsInt();
            String stage = grade <= 6 ? "小学" : grade <= 9 ? "初中" : "高中";
            for (int volume = 1; volume <= 2; volume++) {
                long v = p.get("volume").getAsLong();
                if ((v == 0 || v == volume) && seen.add(grade + "-" + volume)) {
                    stages.computeIfAbsent(stage, k -> new ArrayList<>()).add(gradeBean(grade, volume));
                }
            }
        }
        List<Object> list = new ArrayList<>();
        stages.forEach((name, grades) -> list.add(obj("stage_name", name, "grade_list", grades)));
        return ok(obj("stage_grades", list));
    }

    private static List<JsonObject> sorted(List<JsonObject> list) {
        list.sort((a, b) -> Integer.compare(a.get("grade").getAsInt(), b.get("grade").getAsInt()));
        return list;
    }

    private static Map<String, Object> gradeBean(int grade, int volume) {
        String[] digits = {"", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
        String name = (grade < 10 ? digits[grade] + "年级" : "高" + digits[grade - 9]) + (volume == 1 ? "上册" : "下册");
        return obj("grade", grade, "volume", volume, "name", name);
    }

    private Object series(Req req) {
        Set<Long> used = new LinkedHashSet<>();
        for (JsonObject p : select(req)) {
            used.add(p.get("series").getAsLong());
        }
        List<Object> list = new ArrayList<>();
        list.add(obj("id", 0, "name", "不限"));
        for (JsonElement e : data.getAsJsonArray("series")) {
            if (used.contains(e.getAsJsonObject().get("id").getAsLong())) {
                list.add(e);
            }
        }
        return ok(list);
    }

    private Object types(Req req) {
        Set<Long> used = new LinkedHashSet<>();
        for (JsonObject p : select(req)) {
            used.add(p.get("type").getAsLong());
        }
        List<Object> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("types")) {
            if (used.contains(e.getAsJsonObject().get("id").getAsLong())) {
                list.add(e);
            }
        }
        return ok(obj("paper_types", list));
    }

    private Object grades(Req req) {
        Set<String> seen = new LinkedHashSet<>();
        List<Object> list = new ArrayList<>();
        for (JsonObject p : sorted(select(req))) {
            int grade = p.get("grade").getAsInt();
            for (int volume = 1; volume <= 2; volume++) {
                long v = p.get("volume").getAsLong();
                if ((v == 0 || v == volume) && seen.add(grade + "-" + volume)) {
                    list.add(gradeBean(grade, volume));
                }
            }
        }
        return ok(obj("paper_grades", list));
    }

    private Object years(Req req) {
        Set<Integer> years = new TreeSet<>((a, b) -> b - a);
        for (JsonObject p : select(req)) {
            years.add(p.get("year").getAsInt());
        }
        List<Object> list = new ArrayList<>();
        for (int y : years) {
            list.add(obj("year", y, "year_name", y + "年"));
        }
        return ok(obj("paper_years", list));
    }

    private Object paperList(Req req) {
        List<JsonObject> all = select(req);
        int size = (int) Math.max(1, req.num("page_size", 20));
        int from = (int) Math.min(all.size(), (Math.max(1, req.num("page", 1)) - 1) * size);
        return ok(obj("paper_list", all.subList(from, Math.min(all.size(), from + size))));
    }

    private Object paperDetail(Req req) {
        JsonObject p = papers.get(req.num("paper_id", -1));
        return p == null ? back(7004, "试卷不存在", null) : ok(p);
    }

    /** The paper a printed code stands for, with its source's free scans and the student's count. */
    private Object scanPaper(Req req) {
        AccountHandler.Account user = StubServer.accounts().user(req);
        if (user == null) {
            return back(NOT_LOGGED_IN, "登录已失效，请重新登录", null);
        }
        for (JsonElement e : data.getAsJsonArray("scan_codes")) {
            JsonObject code = e.getAsJsonObject();
            if (code.get("code").getAsString().equalsIgnoreCase(req.p("code", ""))) {
                return ok(obj("paper_info", papers.get(code.get("paper").getAsLong()), "scan_config", code.get("config"),
                        "scan_count", scannedPapers(user.id).size()));
            }
        }
        return ok(obj("paper_info", null, "scan_config", null, "scan_count", 0));
    }

    private Object scanRecord(Req req) {
        AccountHandler.Account user = StubServer.accounts().user(req);
        if (user == null) {
            return back(NOT_LOGGED_IN, "登录已失效，请重新登录", null);
        }
        List<Object> all = new ArrayList<>();
        for (long id : scannedPapers(user.id)) {
            all.add(papers.get(id));
        }
        int size = (int) Math.max(1, req.num("page_size", 20));
        int from = (int) Math.min(all.size(), (Math.max(1, req.num("page", 1)) - 1) * size);
        return ok(obj("paper_list", all.subList(from, Math.min(all.size(), from + size))));
    }

    /** The ids of the papers the student practised from a scan, latest first. */
    private synchronized Set<Long> scannedPapers(String uid) {
        Set<Long> ids = new LinkedHashSet<>();
        for (int i = records.size() - 1; i >= 0; i--) {
            Map<String, Object> r = records.get(i);
            if (r.get("uid").equals(uid) && (int) r.get("scan_paper") == 1) {
                ids.add((long) r.get("paper_id"));
            }
        }
        return ids;
    }

    /** An activated textbook's papers (TextBookData {id, paper_data}). */
    private Object bookPapers(Req req) {
        JsonElement ids = data.getAsJsonObject("textbook_papers").get(req.p("book_id", ""));
        if (ids == null) {
            return back(7004, "图书不存在", null);
        }
        List<Object> list = new ArrayList<>();
        ids.getAsJsonArray().forEach(id -> list.add(papers.get(id.getAsLong())));
        return ok(obj("id", req.num("book_id", 0), "paper_data", list));
    }

    /** The flows of each (course_ids[i], category_ids[i]) pair that the data set has. */
    private Object flows(Req req) {
        String[] categories = req.p("category_ids", "").split(",");
        String[] courses = req.p("course_ids", "").split(",");
        if (categories.length != courses.length) {
            return back(7000, "category_ids 与 course_ids 数量不一致", null);
        }
        Set<String> keys = new LinkedHashSet<>();
        for (int i = 0; i < courses.length; i++) {
            keys.add(courses[i].trim() + "_" + categories[i].trim());
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("flows")) {
            JsonObject f = e.getAsJsonObject();
            if (keys.contains(f.get("courseId").getAsLong() + "_" + f.get("category").getAsLong())) {
                list.add(f);
            }
        }
        return ok(list);
    }

    private Object sound(Req req) {
        JsonElement text = data.getAsJsonObject("audio").get("/" + req.path);
        if (text == null) {
            return Reply.text(404, "no such resource: " + req.path);
        }
        return new Reply(200, "audio/wav", tones(text.getAsString()));
    }

    /** A 16 kHz mono WAV: per word of the text, 0.3 s of a 523 Hz tone and 0.1 s of silence. */
    static byte[] tones(String text) {
        int words = Math.max(1, text.trim().split("\\s+").length);
        int rate = 16000;
        ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        for (int w = 0; w < words; w++) {
            for (int i = 0; i < rate * 4 / 10; i++) {
                int s = i < rate * 3 / 10 ? (int) (8000 * Math.sin(2 * Math.PI * 523 * i / rate)) : 0;
                pcm.write(s);
                pcm.write(s >> 8);
            }
        }
        return Audio.wav(pcm.toByteArray(), rate);
    }

    // ---- answer records ----

    private synchronized Object add(Req req) {
        AccountHandler.Account user = StubServer.accounts().user(req);
        if (user == null) {
            return back(NOT_LOGGED_IN, "登录已失效，请重新登录", null);
        }
        long paperId = req.num("paper_id", -1);
        if (!papers.containsKey(paperId) && !others.containsKey(paperId)) {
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
        int exercise = (int) req.num("is_exercise", 0);
        Map<String, Object> record = obj("id", nextRecordId++, "uid", user.id, "paper_id", paperId,
                "file_url", req.p("file_url", ""), "score_data", score, "detail_data", detail,
                "progress", Double.parseDouble(req.p("progress", "1")), "exam_time", req.num("exam_time", 0),
                "exam_duration", req.num("exam_duration", 0), "unfinished", (int) req.num("unfinished", 0),
                "last_qid", req.num("last_qid", 0), "is_exercise", exercise, "section_id", req.num("section_id", 0),
                "scan_paper", (int) req.num("scan_paper", 0), "updateTime", StubServer.now(),
                "last_updatetime", StubServer.now());
        records.add(record);
        JsonObject paper = papers.containsKey(paperId) ? papers.get(paperId) : others.get(paperId);
        if ((int) record.get("unfinished") == 0) {
            wrongNotes.record(user.id, paperId, paper.get("name").getAsString(), papers.containsKey(paperId) ? 2 : 1, detail);
        }
        float best = best(user.id, paperId, exercise);
        record.put("best_score", best);
        return ok(obj("id", record.get("id"), "best_score", best));
    }

    /** The highest total_score of the student's finished records of the paper and kind, or -1. */
    private float best(String uid, long paperId, int exercise) {
        float best = -1;
        for (Map<String, Object> r : records) {
            if (r.get("uid").equals(uid) && (long) r.get("paper_id") == paperId && (int) r.get("is_exercise") == exercise
                    && (int) r.get("unfinished") == 0) {
                JsonElement s = (JsonElement) r.get("score_data");
                if (s.isJsonObject() && s.getAsJsonObject().has("total_score")) {
                    best = Math.max(best, s.getAsJsonObject().get("total_score").getAsFloat());
                }
            }
        }
        return best;
    }

    /** The student's latest record of the paper and kind, with its best score, or null. */
    synchronized Map<String, Object> latest(String uid, long paperId, int exercise) {
        for (int i = records.size() - 1; i >= 0; i--) {
            Map<String, Object> r = records.get(i);
            if (r.get("uid").equals(uid) && (long) r.get("paper_id") == paperId && (int) r.get("is_exercise") == exercise) {
                Map<String, Object> copy = new LinkedHashMap<>(r);
                copy.put("best_score", best(uid, paperId, exercise));
                return copy;
            }
        }
        return null;
    }

    private Object last(Req req) {
        AccountHandler.Account user = StubServer.accounts().user(req);
        if (user == null) {
            return back(NOT_LOGGED_IN, "登录已失效，请重新登录", null);
        }
        long paperId = req.num("paper_id", -1);
        return ok(obj("last_exam", latest(user.id, paperId, 0), "last_exercise", latest(user.id, paperId, 1)));
    }

    private Object lastList(Req req) {
        AccountHandler.Account user = StubServer.accounts().user(req);
        if (user == null) {
            return back(NOT_LOGGED_IN, "登录已失效，请重新登录", null);
        }
        List<Object> exams = new ArrayList<>();
        List<Object> exercises = new ArrayList<>();
        for (String id : req.p("paper_ids", "").split(",")) {
            try {
                long paperId = Long.parseLong(id.trim());
                Map<String, Object> exam = latest(user.id, paperId, 0);
                Map<String, Object> exercise = latest(user.id, paperId, 1);
                if (exam != null) {
                    exams.add(exam);
                }
                if (exercise != null) {
                    exercises.add(exercise);
                }
            } catch (NumberFormatException e) {
                // not a paper id
            }
        }
        return ok(obj("last_exam_list", exams, "last_exercise_list", exercises));
    }

    private synchronized Object detail(Req req) {
        AccountHandler.Account user = StubServer.accounts().user(req);
        if (user == null) {
            return back(NOT_LOGGED_IN, "登录已失效，请重新登录", null);
        }
        long id = req.num("id", -1);
        for (Map<String, Object> r : records) {
            if ((long) r.get("id") == id && r.get("uid").equals(user.id)) {
                Map<String, Object> copy = new LinkedHashMap<>(r);
                copy.put("best_score", best(user.id, (long) r.get("paper_id"), (int) r.get("is_exercise")));
                return ok(copy);
            }
        }
        return back(7004, "记录不存在", null);
    }
}
