// Stand-in for the app's servers: the class analysis of a teacher's exam whose scores are
// published (data/exam_homework.json), counted from the answers the class handed in.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.obj;

/**
 * Host homework.example (HomeworkRetrofit, PaperApi, EbagResult {F_responseNo, F_responseMsg, F_data}):
 * <pre>
 * GET v1/student/api/classAnalysis ?F_studentId, F_accesstoken, F_homework_resource_id
 *     -> {F_analysis {F_stu_score, F_avg_score, F_min_score, F_max_score, F_total_socre, F_student_num,
 *        F_submit_num, F_score_part {F_less_sixty ... F_greater_ninety}, F_qst_analysis [{F_id, F_stu_score,
 *        F_avg_score, F_highest_score, F_lowest_score}]}, F_homework_resource_id, F_resource_id, F_title,
 *        F_type_detail, F_create_datetime}
 * </pre>
 * Scores in tenths, as the answers hold them; F_qst_analysis has one row per part of the paper (the
 * answers' parentId), score bands are shares of the paper's full score.
 */
final class ClassAnalysisHandler {

    private static final String HW = "homework.example";

    private final Map<String, JsonObject> resources = new LinkedHashMap<>();
    private final Map<String, JsonObject> exams = new LinkedHashMap<>();
    private final Map<Long, Float> paperScores = new LinkedHashMap<>();

    ClassAnalysisHandler() {
        for (JsonElement hw : StubServer.data("exam_homework").getAsJsonArray("homework")) {
            for (JsonElement r : hw.getAsJsonObject().getAsJsonArray("resources")) {
                resources.put(r.getAsJsonObject().get("id").getAsString(), r.getAsJsonObject());
                exams.put(r.getAsJsonObject().get("id").getAsString(), hw.getAsJsonObject());
            }
        }
        for (JsonElement p : StubServer.data("exam").getAsJsonArray("papers")) {
            paperScores.put(p.getAsJsonObject().get("id").getAsLong(), p.getAsJsonObject().get("score").getAsFloat());
        }
    }

    void register() {
        StubServer.route(HW, "v1/student/api/classAnalysis", this::analysis);
    }

    private static Object ebag(int no, String msg, Object data) {
        return obj("F_responseNo", no, "F_responseMsg", msg, "F_data", data);
    }

    private Object analysis(Req req) {
        AccountHandler.Account user = StubServer.accounts().user(req);
        if (user == null) {
            return ebag(12100, "登录已失效，请重新登录", null);
        }
        if (!user.id.equals(req.p("F_studentId", user.id))) {
            return ebag(10001, "学生信息不符", null);
        }
        String resId = req.p("F_homework_resource_id", "");
        JsonObject res = resources.get(resId);
        JsonObject exam = exams.get(resId);
        if (res == null || !exam.get("classId").getAsString().equals(user.classId)) {
            return ebag(10002, "作业不存在", null);
        }
        if (!exam.has("published") || !res.has("answers")) {
            return ebag(10005, "成绩尚未公布", null);
        }
        float full = paperScores.get(res.get("paper").getAsLong());
        JsonObject answers = res.getAsJsonObject("answers");
        List<Float> totals = new ArrayList<>();
        // part id -> each student's score on it, and the asking student's own
        Map<Long, List<Float>> parts = new LinkedHashMap<>();
        Map<Long, Float> own = new LinkedHashMap<>();
        for (String uid : answers.keySet()) {
            JsonObject a = answers.getAsJsonObject(uid);
            totals.add(a.get("totalScore").getAsFloat());
            Map<Long, Float> sums = new LinkedHashMap<>();
            for (JsonElement q : a.getAsJsonArray("result")) {
                long part = q.getAsJsonObject().has("parentId") ? q.getAsJsonObject().get("parentId").getAsLong() : 0;
                if (part != 0) {
                    sums.merge(part, q.getAsJsonObject().get("score").getAsFloat(), Float::sum);
                }
            }
            sums.forEach((part, score) -> parts.computeIfAbsent(part, k -> new ArrayList<>()).add(score));
            if (uid.equals(user.id)) {
                own.putAll(sums);
            }
        }
        int[] bands = new int[5];
        for (float t : totals) {
            bands[t < full * 0.6f ? 0 : t < full * 0.7f ? 1 : t < full * 0.8f ? 2 : t < full * 0.9f ? 3 : 4]++;
        }
        List<Object> qst = new ArrayList<>();
        parts.forEach((part, scores) -> qst.add(obj("F_id", part, "F_stu_score", own.getOrDefault(part, 0f),
                "F_avg_score", avg(scores), "F_highest_score", max(scores), "F_lowest_score", min(scores))));
        JsonElement mine = answers.get(user.id);
        Map<String, Object> analysis = obj("F_stu_score", mine == null ? 0f : mine.getAsJsonObject().get("totalScore").getAsFloat(),
                "F_avg_score", avg(totals), "F_min_score", min(totals), "F_max_score", max(totals), "F_total_socre", full,
                "F_student_num", res.get("class_size").getAsInt(), "F_submit_num", totals.size(),
                "F_score_part", obj("F_less_sixty", bands[0], "F_sixty_seventy", bands[1], "F_seventy_eighty", bands[2],
                        "F_eighty_ninety", bands[3], "F_greater_ninety", bands[4]),
                "F_qst_analysis", qst);
        return ebag(10000, "success", obj("F_analysis", analysis, "F_homework_resource_id", resId,
                "F_resource_id", resId, "F_title", res.get("title").getAsString(),
                "F_type_detail", res.get("type_detail").getAsInt(), "F_create_datetime", ""));
    }

    private static float avg(List<Float> list) {
        float sum = 0;
        for (float f : list) {
            sum += f;
        }
        return list.isEmpty() ? 0 : sum / list.size();
    }

    private static float max(List<Float> list) {
        float m = 0;
        for (float f : list) {
            m = Math.max(m, f);
        }
        return m;
    }

    private static float min(List<Float> list) {
        float m = list.isEmpty() ? 0 : Float.MAX_VALUE;
        for (float f : list) {
            m = Math.min(m, f);
        }
        return m;
    }
}
