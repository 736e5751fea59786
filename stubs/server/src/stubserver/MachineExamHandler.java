// Stand-in for the app's servers: the scores of exams taken in the school's computer room
// (data/machine_exam.json), whose papers are the paper station's.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stubserver.StubServer.obj;

/**
 * Host oral.example (SpeakRetrofit with Constant.ORAL_HOST, MachineExamApi; BackData with ok 1 on
 * success, errno and msg otherwise; the signed-in student by the signature's token):
 * <pre>
 * GET examInfoList/identifyId ?studentIdentifyId -> [MachineExamPaper], or errno 7013 while he has none
 * GET statistic/answer/eachQuestion ?studentId, examId -> [MachineExamPaperDetail]: the marks of each question
 * GET paperInfo/id ?paper_id -> [TestPaperDetail]: the station paper
 * </pre>
 * Host oral-res.example: GET exam/... -> the recording of a spoken answer (a generated tone per word).
 */
final class MachineExamHandler {

    private static final String ORAL = "oral.example";

    private final ExamHandler exams;
    private final JsonObject data = StubServer.data("machine_exam");

    MachineExamHandler(ExamHandler exams) {
        this.exams = exams;
    }

    void register() {
        StubServer.route(ORAL, "examInfoList/identifyId", this::examList);
        StubServer.route(ORAL, "statistic/answer/eachQuestion", this::questions);
        StubServer.route(ORAL, "paperInfo/id", this::paper);
        StubServer.route("oral-res.example", "exam/*", this::recording);
    }

    private static Object ok(Object data) {
        return obj("ok", 1, "errno", 0, "msg", "success", "data", data);
    }

    private static Object fail(int errno, String msg) {
        return obj("ok", 0, "errno", errno, "msg", msg, "data", null);
    }

    /** The signed-in student's record in the room, or null. */
    private JsonObject student(Req req) {
        AccountHandler.Account user = StubServer.accounts().user(req);
        if (user == null) {
            return null;
        }
        JsonElement s = data.getAsJsonObject("students").get(user.id);
        return s == null ? new JsonObject() : s.getAsJsonObject();
    }

    private Object examList(Req req) {
        AccountHandler.Account user = StubServer.accounts().user(req);
        if (user == null) {
            return fail(8002, "登录已失效，请重新登录");
        }
        if (!user.id.equals(req.p("studentIdentifyId", ""))) {
            return fail(7001, "学生信息不符");
        }
        JsonObject s = student(req);
        if (!s.has("exams")) {
            return fail(7013, "暂无考试成绩");
        }
        List<Object> list = new ArrayList<>();
        for (JsonElement e : s.getAsJsonArray("exams")) {
            JsonObject exam = e.getAsJsonObject().deepCopy();
            exam.remove("questions");
            exam.addProperty("studentId", s.get("student_id").getAsLong());
            list.add(exam);
        }
        return ok(list);
    }

    private Object questions(Req req) {
        JsonObject s = student(req);
        if (s == null) {
            return fail(8002, "登录已失效，请重新登录");
        }
        if (!s.has("exams") || s.get("student_id").getAsLong() != req.num("studentId", -1)) {
            return fail(7001, "学生信息不符");
        }
        for (JsonElement e : s.getAsJsonArray("exams")) {
            JsonObject exam = e.getAsJsonObject();
            if (String.valueOf(exam.get("examId").getAsLong()).equals(req.p("examId", ""))) {
                JsonArray list = new JsonArray();
                for (JsonElement q : exam.getAsJsonArray("questions")) {
                    JsonObject row = q.getAsJsonObject().deepCopy();
                    row.addProperty("exam_id", exam.get("examId").getAsLong());
                    row.addProperty("paper_id", exam.get("paperId").getAsLong());
                    row.addProperty("student_id", s.get("student_id").getAsLong());
                    row.addProperty("examinee_number", s.get("examinee_number").getAsString());
                    list.add(row);
                }
                return ok(list);
            }
        }
        return fail(7004, "考试不存在");
    }

    private Object paper(Req req) {
        JsonObject p = exams.paper(req.num("paper_id", -1));
        return p == null ? fail(7004, "试卷不存在") : ok(List.of(p));
    }

    private Object recording(Req req) {
        JsonElement text = data.getAsJsonObject("recordings").get("/" + req.path);
        if (text == null) {
            return Reply.text(404, "no such recording: " + req.path);
        }
        return new Reply(200, "audio/wav", ExamHandler.tones(text.getAsString()));
    }
}
