// Stand-in for the app's servers: what the learning-centre tab (MainFragment) reads at start: the
// last chosen textbook and unit and the word-study settings (kept per account), and a textbook's
// catalog (its units and their words, from data/textbooks.json), loaded when a textbook is chosen
// or a teacher's point-reading change switches it.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import static stubserver.StubServer.back;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.ok;

/**
 * Host speak.example (SpeakRetrofit, RequestBookApi / RequestSpeakRecordApi), BackData
 * {errno, errmsg, data}, signed-in account by token:
 * GET api/v1/book_data/get_last_book ?type -> BookSaveResult {book_id, stage, section_id,
 * section_name, type, extra_data} or null when the account has saved none of that type;
 * POST api/v1/book_data/save_last_book form {book_id, stage, section_id, section_name, type,
 * extra_data}; GET api/v1/book_data/study_config -> SynWordSettingParams {speak_type, word_sort,
 * autoPlay, interval, repeat} (the app's defaults until saved); POST api/v1/book_data/save_study_config
 * form with those fields.
 * Host quanjie.example (RequestBookApi.getBookCatalog), BackData {ok, msg, data}: GET qj/book/dir
 * ?book_id, page -> BookInfo {book: {id, name, cover, edition {id, name}, grade, ..., children: units
 * {id, name, type, word}}}; ok 0 for an unknown book.
 */
final class LearningCentreHandler {

    private static final String SR = "speak.example";
    private static final String QJ = "quanjie.example";
    private static final String[] CONFIG_FIELDS = {"speak_type", "word_sort", "interval", "repeat"};

    private final JsonObject textbooks = StubServer.data("textbooks");
    /** account id + " " + type -> the saved selection */
    private final Map<String, Map<String, Object>> lastBooks = new HashMap<>();
    /** account id -> word-study settings */
    private final Map<String, Map<String, Object>> studyConfigs = new HashMap<>();

    void register() {
        StubServer.route(SR, "api/v1/book_data/get_last_book", this::lastBook);
        StubServer.route(SR, "api/v1/book_data/save_last_book", this::saveLastBook);
        StubServer.route(SR, "api/v1/book_data/study_config", this::studyConfig);
        StubServer.route(SR, "api/v1/book_data/save_study_config", this::saveStudyConfig);
        StubServer.route(QJ, "qj/book/dir", this::catalog);
    }

    private Object catalog(Req req) {
        String id = req.p("book_id", "");
        for (JsonElement e : textbooks.getAsJsonArray("books")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return obj("ok", 1, "msg", "ok", "data", obj("book", e));
            }
        }
        return obj("ok", 0, "msg", "课本不存在：" + id, "data", null);
    }

    private synchronized Object lastBook(Req req) {
        AccountHandler.Account user = StubServer.accounts().user(req);
        if (user == null) {
            return back(8002, "登录已失效，请重新登录", null);
        }
        return ok(lastBooks.get(user.id + " " + req.num("type", 0)));
    }

    private synchronized Object saveLastBook(Req req) {
        AccountHandler.Account user = StubServer.accounts().user(req);
        if (user == null) {
            return back(8002, "登录已失效，请重新登录", null);
        }
        if (req.missing("book_id")) {
            return back(7000, "缺少课本", null);
        }
        long type = req.num("type", 0);
        lastBooks.put(user.id + " " + type, obj("book_id", req.p("book_id"), "stage", (int) req.num("stage", 0),
                "section_id", req.num("section_id", -1), "section_name", req.p("section_name", ""),
                "type", (int) type, "extra_data", req.p("extra_data")));
        return ok(null);
    }

    private synchronized Object studyConfig(Req req) {
        AccountHandler.Account user = StubServer.accounts().user(req);
        if (user == null) {
            return back(8002, "登录已失效，请重新登录", null);
        }
        Map<String, Object> config = studyConfigs.get(user.id);
        return ok(config != null ? config
                : obj("speak_type", 0, "word_sort", 0, "autoPlay", true, "interval", 1, "repeat", 1));
    }

    private synchronized Object saveStudyConfig(Req req) {
        AccountHandler.Account user = StubServer.accounts().user(req);
        if (user == null) {
            return back(8002, "登录已失效，请重新登录", null);
        }
        Map<String, Object> config = new HashMap<>();
        for (String field : CONFIG_FIELDS) {
            long value = req.num(field, -1);
            if (value < 0) {
                return back(7000, "参数错误：" + field, null);
            }
            config.put(field, (int) value);
        }
        config.put("autoPlay", Boolean.parseBoolean(req.p("autoPlay", "true")));
        studyConfigs.put(user.id, config);
        return ok(null);
    }
}
