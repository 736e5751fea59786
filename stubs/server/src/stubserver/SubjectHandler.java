// Stand-in for the app's servers: topic training (special subjects of data/exam.json), whose
// sections are practised as small papers and keep their records with the paper station's.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.back;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.ok;

/**
 * Host api.example (MyRetrofit, RequestSpecialSubject, BackData {errno, errmsg, data}):
 * <pre>
 * GET api/v1/exam_data/special_subject/district_level -> the paper station's area tree
 * GET api/v1/exam_data/special_subject/list ?area_id, level, series, grade, volume -> [{id, name}] of that grade
 * GET api/v1/exam_data/special_subject/grade_list ?special_subject -> [{name}]
 * GET api/v1/exam_data/special_subject/section_list ?special_subject, page, page_size -> {section_list
 *     [{id, paper_id, paper_name, special_subject_name, auth_level, score_data, last_record}], total}
 * GET api/v1/exam_data/special_subject/section_detail ?section_id -> {id, name, score, children}
 * </pre>
 * A section is one part of a station paper, practised as a paper of its own id: its records are
 * the paper station's exercise records of that id (last_record and its score_data, for the
 * signed-in student).
 */
final class SubjectHandler {

    private static final String S = "api.example";

    private final ExamHandler exams;
    private final Map<Long, JsonObject> subjects = new LinkedHashMap<>();
    private final Map<Long, JsonObject> sections = new LinkedHashMap<>();

    SubjectHandler(ExamHandler exams) {
        this.exams = exams;
        for (JsonElement e : exams.data().getAsJsonArray("special_subjects")) {
            JsonObject subject = e.getAsJsonObject();
            subjects.put(subject.get("id").getAsLong(), subject);
            for (JsonElement s : subject.getAsJsonArray("sections")) {
                JsonObject section = s.getAsJsonObject();
                sections.put(section.get("id").getAsLong(), section);
                exams.addPaper(section.get("paper_id").getAsLong(), detail(section));
            }
        }
    }

    void register() {
        String r = "api/v1/exam_data/special_subject/";
        StubServer.route(S, r + "district_level", exams::areas);
        StubServer.route(S, r + "list", this::list);
        StubServer.route(S, r + "grade_list", this::grades);
        StubServer.route(S, r + "section_list", this::sectionList);
        StubServer.route(S, r + "section_detail", this::sectionDetail);
    }

    private Object list(Req req) {
        long grade = req.num("grade", 0);
        List<Object> list = new ArrayList<>();
        for (JsonObject s : subjects.values()) {
            if (grade <= 0 || s.get("grade").getAsLong() == grade) {
                list.add(obj("id", s.get("id").getAsLong(), "name", s.get("name").getAsString()));
            }
        }
        return ok(list);
    }

    private Object grades(Req req) {
        JsonObject s = subjects.get(req.num("special_subject", -1));
        if (s == null) {
            return back(7004, "专题不存在", null);
        }
        String[] digits = {"", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
        int grade = s.get("grade").getAsInt();
        return ok(List.of(obj("name", grade < 10 ? digits[grade] + "年级" : "高中")));
    }

    private Object sectionList(Req req) {
        JsonObject s = subjects.get(req.num("special_subject", -1));
        if (s == null) {
            return back(7004, "专题不存在", null);
        }
        AccountHandler.Account user = StubServer.accounts().user(req);
        List<Object> all = new ArrayList<>();
        for (JsonElement e : s.getAsJsonArray("sections")) {
            JsonObject section = e.getAsJsonObject();
            Map<String, Object> last = user == null ? null
                    : exams.latest(user.id, section.get("paper_id").getAsLong(), 1);
            all.add(obj("id", section.get("id").getAsLong(), "paper_id", section.get("paper_id").getAsLong(),
                    "paper_name", section.get("paper_name").getAsString(), "special_subject_name", s.get("name").getAsString(),
                    "auth_level", section.get("auth_level").getAsInt(),
                    "score_data", last == null ? null : last.get("score_data"), "last_record", last));
        }
        int size = (int) Math.max(1, req.num("page_size", 40));
        int from = (int) Math.min(all.size(), (Math.max(1, req.num("page", 1)) - 1) * size);
        return ok(obj("section_list", all.subList(from, Math.min(all.size(), from + size)), "total", all.size()));
    }

    private Object sectionDetail(Req req) {
        JsonObject section = sections.get(req.num("section_id", -1));
        return section == null ? back(7004, "专题小节不存在", null) : ok(detail(section));
    }

    /** The section as a small paper: its one part, taken from the station paper it names. */
    private JsonObject detail(JsonObject section) {
        JsonArray from = section.getAsJsonArray("from");
        JsonObject part = exams.part(from.get(0).getAsLong(), from.get(1).getAsLong());
        JsonObject detail = new JsonObject();
        detail.addProperty("id", section.get("id").getAsLong());
        detail.addProperty("name", section.get("paper_name").getAsString());
        detail.addProperty("score", part.get("score").getAsFloat());
        JsonArray children = new JsonArray();
        children.add(part);
        detail.add("children", children);
        return detail;
    }
}
