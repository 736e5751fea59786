// Stand-in for the app's servers: region and school lists (PersonalApi) and the paper station
// (EngTest Request_ParperFromArea). Content from data/area.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubserver.StubServer.back;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.ok;

/**
 * PersonalApi, BackData {ok (1 = success), msg, data}:
 * <pre>
 * personal.example (Constant.PERSONAL_HOST): GET api/v1/district/list ?level, GET api/v1/school/list
 * speak.example (SpeakRetrofit):            GET api/v1/ebag/district/list ?level, GET api/v1/ebag/school/list
 * </pre>
 * district list: every node up to {@code level} (District {id, pid, level, name, pName}); school
 * list: School {id, name, type, province_id, city_id, district_id} filtered by
 * ?province, city, district (0 = any) and type.
 * <p>
 * Request_ParperFromArea on api.example (EngTestRetrofit, Constant.SAVE_DATA_URL), BackData
 * {errno, errmsg, data}:
 * <pre>
 * GET api/v1/exam_data/resource/paper_area_level  -> provinces that have papers, children = their cities with papers
 * GET api/v1/exam_data/resource/flows ?category_ids, course_ids (comma lists, paired) -> [Flow]
 * GET api/v1/exam_data/resource/paper_detail ?type=query, paper_id -> TestPaperDetail
 * </pre>
 */
final class AreaHandler {

    private static final String PAPERS = "api.example";

    private final JsonObject data = StubServer.data("area");
    private final Map<Long, JsonObject> districts = new LinkedHashMap<>();

    AreaHandler() {
        for (JsonElement e : data.getAsJsonArray("districts")) {
            districts.put(e.getAsJsonObject().get("id").getAsLong(), e.getAsJsonObject());
        }
    }

    void register() {
        StubServer.route("personal.example", "api/v1/district/list", this::districtList);
        StubServer.route("personal.example", "api/v1/school/list", this::schoolList);
        StubServer.route("speak.example", "api/v1/ebag/district/list", this::districtList);
        StubServer.route("speak.example", "api/v1/ebag/school/list", this::schoolList);
        StubServer.route(PAPERS, "api/v1/exam_data/resource/paper_area_level", this::paperAreas);
        StubServer.route(PAPERS, "api/v1/exam_data/resource/flows", this::flows);
        StubServer.route(PAPERS, "api/v1/exam_data/resource/paper_detail", this::paperDetail);
    }

    private Object districtList(Req req) {
        long level = req.num("level", 3);
        List<Object> list = new ArrayList<>();
        for (JsonObject d : districts.values()) {
            if (d.get("level").getAsLong() <= level) {
                list.add(district(d));
            }
        }
        return obj("ok", 1, "msg", "success", "data", list);
    }

    private Object schoolList(Req req) {
        long type = req.num("type", 0);
        List<Object> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("schools")) {
            JsonObject s = e.getAsJsonObject();
            if (matches(req, "province", s.get("province_id")) && matches(req, "city", s.get("city_id"))
                    && matches(req, "district", s.get("district_id"))
                    && (type == 0 || s.get("type").getAsLong() == type)) {
                list.add(s);
            }
        }
        return obj("ok", 1, "msg", "success", "data", list);
    }

    /** A filter parameter that is absent or 0 matches anything. */
    private static boolean matches(Req req, String name, JsonElement value) {
        long want = req.num(name, 0);
        return want == 0 || value.getAsLong() == want;
    }

    private Map<String, Object> district(JsonObject d) {
        JsonObject parent = districts.get(d.get("pid").getAsLong());
        return obj("id", d.get("id").getAsLong(), "pid", d.get("pid").getAsLong(), "level", d.get("level").getAsInt(),
                "name", d.get("name").getAsString(), "pName", parent == null ? "" : parent.get("name").getAsString());
    }

    /** The provinces of the papers' regions, each with the cities that have papers as children. */
    private Object paperAreas(Req req) {
        Map<Long, Set<Long>> cities = new LinkedHashMap<>();
        for (JsonElement p : data.getAsJsonArray("papers")) {
            for (JsonElement r : p.getAsJsonObject().getAsJsonArray("region")) {
                long province = r.getAsJsonObject().get("province").getAsLong();
                long city = r.getAsJsonObject().get("city").getAsLong();
                Set<Long> set = cities.computeIfAbsent(province, k -> new LinkedHashSet<>());
                if (city != 0) {
                    set.add(city);
                }
            }
        }
        List<Object> list = new ArrayList<>();
        for (Map.Entry<Long, Set<Long>> e : cities.entrySet()) {
            JsonObject province = districts.get(e.getKey());
            if (province == null) {
                continue;
            }
            Map<String, Object> node = district(province);
            List<Object> children = new ArrayList<>();
            for (long city : e.getValue()) {
                if (districts.containsKey(city)) {
                    children.add(district(districts.get(city)));
                }
            }
            node.put("children", children);
            list.add(node);
        }
        return ok(list);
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

    private Object paperDetail(Req req) {
        String id = req.p("paper_id", "");
        for (JsonElement e : data.getAsJsonArray("papers")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return ok(e);
            }
        }
        return back(7004, "试卷不存在", null);
    }
}
