// Stand-in for the app's servers: the phoneme statistics that a scored reading sends
// (DataStatisticsApi.uploadPhoneme), kept per account as posted.
package stubserver;

import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.back;
import static stubserver.StubServer.ok;

/**
 * Host api.example (MyRetrofit), BackData {errno, errmsg, data}, the signed-in account by token
 * (8002 otherwise): POST api/v1/phoneme/submit form {m (1 homework, 2 exercise), tp, score,
 * homework_id, homework_resource_id | exercise_id, detail_data (JSON {phone [{char, score, count}],
 * word [..]})} -> data null; 7000 when m or detail_data is missing or detail_data is no JSON.
 */
public final class PhonemeHandler {

    private static PhonemeHandler current;

    /** every kept upload, oldest first: the posted fields, detail_data parsed, and "uid" */
    private final List<Map<String, Object>> uploads = new ArrayList<>();

    void register() {
        current = this;
        StubServer.route("api.example", "api/v1/phoneme/submit", this::submit);
    }

    /** Test hook: the uploads of this account, oldest first (empty when none or no server). */
    public static synchronized List<Map<String, Object>> uploads(String uid) {
        List<Map<String, Object>> list = new ArrayList<>();
        if (current != null) {
            for (Map<String, Object> u : current.uploads) {
                if (uid.equals(u.get("uid"))) {
                    list.add(u);
                }
            }
        }
        return list;
    }

    private Object submit(Req req) {
        AccountHandler.Account user = StubServer.accounts().user(req);
        if (user == null) {
            return back(8002, "登录已失效，请重新登录", null);
        }
        if (req.missing("m") || req.missing("detail_data")) {
            return back(7000, "缺少参数：m/detail_data", null);
        }
        Map<String, Object> upload = new LinkedHashMap<>(req.form);
        try {
            upload.put("detail_data", JsonParser.parseString(req.p("detail_data")).getAsJsonObject());
        } catch (RuntimeException e) {
            return back(7000, "参数错误：detail_data", null);
        }
        upload.put("uid", user.id);
        synchronized (PhonemeHandler.class) {
            uploads.add(upload);
        }
        return ok(null);
    }
}
