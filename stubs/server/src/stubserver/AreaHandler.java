// Stand-in for the app's servers: region and school lists (PersonalApi). Content from
// data/area.json.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.obj;

/**
 * PersonalApi, BackData {ok (1 = success), msg, data}:
 * <pre>
 * personal.example (Constant.PERSONAL_HOST): GET api/v1/district/list ?level, GET api/v1/school/list
 * speak.example (SpeakRetrofit):            GET api/v1/ebag/district/list ?level, GET api/v1/ebag/school/list
 * </pre>
 * district list: every node up to {@code level} (District {id, pid, level, name, pName}); school
 * list: School {id, name, type, province_id, city_id, district_id} filtered by
 * ?province, city, district (0 = any) and type.
 */
final class AreaHandler {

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
}
