// Stand-in for the app's servers: the records of a unit's word exercises as the app sends them:
// dictation results and word-game results (speak-record host), and the saved progress of the two
// word games, the fun quiz and word collision (api host), kept per account.
package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.back;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.ok;

/**
 * Host speak-record.example (RequestSpeakRecordApi), RequestResult {errno, errmsg, data}, signed-in
 * account by token: POST api/v1/word_dictation/add form {user_id, book_id, unit_id, content (JSON
 * [{word, right, answer}]), start_time, end_time, total, right}; POST api/v1/word_game/add form
 * {user_id, book_id, unit_id, start_time, end_time, total, right, type (1 fun quiz, 2 collision),
 * detail, is_finish} -> {exercise_id}. total and right are counts, right at most total.
 * Host api.example (RequestRecordApi), BackData: GET api/v1/word_exercise_std/fun_quiz/get and
 * word_collision/get ?book_id, section_id -> FunnyAnswerRecord {id, uid, book_id, section_id, score,
 * word_detail, finished} or null; POST fun_quiz/save (form) and word_collision/save (query) {id?,
 * book_id, section_id, word_detail, score, set_finished} -> the saved record, one per account and
 * unit (a given id must be that record's).
 */
public final class WordExerciseHandler {

    private static final String SR = "speak-record.example";
    private static final String S = "api.example";
    private static final String STD = "api/v1/word_exercise_std/";

    /** What the accounts posted, by path ("word_dictation", "word_game") and account id; for tests. */
    private static final Map<String, List<Map<String, String>>> posted = new HashMap<>();

    /** game + " " + account id + " " + book id + " " + unit id -> the saved progress */
    private final Map<String, Map<String, Object>> games = new HashMap<>();
    private long seq = 1;

    void register() {
        synchronized (WordExerciseHandler.class) {
            posted.clear();
        }
        StubServer.route(SR, "api/v1/word_dictation/add", req -> add(req, "word_dictation"));
        StubServer.route(SR, "api/v1/word_game/add", req -> add(req, "word_game"));
        for (String game : new String[]{"fun_quiz", "word_collision"}) {
            StubServer.route(S, STD + game + "/get", req -> progress(req, game));
            StubServer.route(S, STD + game + "/save", req -> save(req, game));
        }
    }

    /** The records an account posted to api/v1/{kind}/add, oldest first (a copy). */
    public static synchronized List<Map<String, String>> posted(String kind, String accountId) {
        return new ArrayList<>(posted.getOrDefault(kind + " " + accountId, List.of()));
    }

    private synchronized Object add(Req req, String kind) {
        AccountHandler.Account user = StubServer.accounts().user(req);
        if (user == null) {
            return back(8002, "登录已失效，请重新登录", null);
        }
        long total = req.num("total", -1);
        long right = req.num("right", -1);
        if (req.missing("book_id") || req.missing("unit_id") || total < 0 || right < 0 || right > total) {
            return back(7000, "参数错误：book_id/unit_id/total/right", null);
        }
        Map<String, String> record = new LinkedHashMap<>(req.form);
        record.put("user_id", user.id);
        record.put("exercise_id", String.valueOf(seq++));
        posted.computeIfAbsent(kind + " " + user.id, k -> new ArrayList<>()).add(record);
        return ok(obj("exercise_id", Long.parseLong(record.get("exercise_id"))));
    }

    private synchronized Object progress(Req req, String game) {
        AccountHandler.Account user = StubServer.accounts().user(req);
        if (user == null) {
            return back(8002, "登录已失效，请重新登录", null);
        }
        return ok(games.get(game + " " + user.id + " " + req.p("book_id", "") + " " + req.p("section_id", "")));
    }

    private synchronized Object save(Req req, String game) {
        AccountHandler.Account user = StubServer.accounts().user(req);
        if (user == null) {
            return back(8002, "登录已失效，请重新登录", null);
        }
        if (req.missing("book_id") || req.missing("section_id") || req.missing("word_detail")) {
            return back(7000, "参数错误：book_id/section_id/word_detail", null);
        }
        int score;
        try {
            score = (int) Math.round(Double.parseDouble(req.p("score", "0")));
        } catch (NumberFormatException e) {
            return back(7000, "参数错误：score", null);
        }
        String key = game + " " + user.id + " " + req.p("book_id") + " " + req.p("section_id");
        Map<String, Object> record = games.get(key);
        if (!req.missing("id") && (record == null || !req.p("id").equals(String.valueOf(record.get("id"))))) {
            return back(7000, "记录不存在：" + req.p("id"), null);
        }
        if (record == null) {
            record = obj("id", seq++, "uid", user.id, "book_id", req.num("book_id", 0), "section_id", req.num("section_id", 0));
            games.put(key, record);
        }
        record.put("score", score);
        record.put("word_detail", req.p("word_detail"));
        record.put("finished", (int) req.num("set_finished", 0));
        return ok(record);
    }
}
