// Stand-in for the app's servers: the AI conversation's content (textbook versions, themes and
// their dialogues from data/aiconversation.json), each account's conversation records, and the
// sounds of the lines, hints, answers, key sentences and word spellings, generated from their text.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.back;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.ok;

/**
 * Host oral.example (ThemeService, {status "ok", data} or {status "error", msg}):
 * GET theme/book/list ?grade, volume (0 = both) -> [{book_id, key_e, short_name, full_name, grade,
 * volume, cover}]; GET theme/unit/get ?tid -> the theme {id, title, description, grade, volume,
 * unit, book, book_short_name, key_word, key_sentences [{eng, chs, eng_sound, chs_sound}],
 * dialogues [{did, aq_type, eng, chs, eng_sound | guide, guide_sound, sentences [{eng, eng_sound}],
 * key_word}]}.
 * Host api.example (RenewApi, RecordService; {errno, errmsg, data}; the signed-in account by token,
 * 8002 otherwise): GET api/v1/spoken_dialog/book/theme/list ?book_id, grade_id -> [theme without
 * dialogues, with count (its user turns) and record_id (the account's last finished record, 0 when
 * none)]; POST api/v1/spoken_dialog/record/save form {id (0 = a new record), tid, uid, score,
 * fluency_score, accuracy_score, complete_score, dialog_detail {lastDid, dialogs [{did, path, score,
 * ...}]}, set_finished} -> the kept record {id, tid, uid, scores, dialog_detail, finished, progress};
 * GET record/get ?tid -> the account's unfinished record of the theme, or data null;
 * GET record/getById ?id -> that record (7001 when it is not the account's);
 * GET record/list/score ?tids=1,2 -> [{info_id, progress, avg_all_over, record_id (its id when it is
 * finished, else 0)}] of the latest record per theme. progress = answered user turns / the theme's
 * user turns * 100.
 * Host contres.example: GET ai-dialog/{tid}/{name}.wav, ai-spell/{word}.wav -> WAV, one short tone
 * per word (per character of Chinese text, per spelling part of a word).
 * Host content-resources.example: GET unit-audio/word/{word}_{uk|us}.wav -> the keyword's sound.
 */
final class AiConversationHandler {

    private static final String ORAL = "oral.example";
    private static final String S = "api.example";
    private static final String RES = "contres.example";
    private static final String API = "api/v1/spoken_dialog/";
    private static final int RATE = 16000;

    private final JsonObject data = StubServer.data("aiconversation");
    private final JsonObject words = StubServer.data("units").getAsJsonObject("words");
    /** sound path (without leading '/') -> the text it speaks, or the spelling parts of a word */
    private final Map<String, List<String>> sounds = new HashMap<>();
    /** record id -> record, oldest first */
    private final Map<Long, Map<String, Object>> records = new LinkedHashMap<>();
    private long seq = 1;

    void register() {
        for (JsonElement t : data.getAsJsonArray("themes")) {
            JsonObject theme = t.getAsJsonObject();
            int tid = theme.get("id").getAsInt();
            int k = 1;
            for (JsonElement s : theme.getAsJsonArray("key_sentences")) {
                sound("ai-dialog/" + tid + "/ks" + k + "_eng.wav", s.getAsJsonObject().get("eng").getAsString());
                sound("ai-dialog/" + tid + "/ks" + k++ + "_chs.wav", s.getAsJsonObject().get("chs").getAsString());
            }
            for (JsonElement d : theme.getAsJsonArray("dialogues")) {
                JsonObject dialogue = d.getAsJsonObject();
                String base = "ai-dialog/" + tid + "/" + dialogue.get("did").getAsInt();
                if (dialogue.get("aq_type").getAsInt() == 1) {
                    sound(base + "_eng.wav", dialogue.get("eng").getAsString());
                } else {
                    sound(base + "_guide.wav", dialogue.get("guide").getAsString());
                    int n = 1;
                    for (JsonElement s : dialogue.getAsJsonArray("sentences")) {
                        sound(base + "_" + n++ + ".wav", s.getAsJsonObject().get("eng").getAsString());
                    }
                }
            }
        }
        for (Map.Entry<String, JsonElement> w : words.entrySet()) {
            JsonObject word = w.getValue().getAsJsonObject();
            sounds.put("unit-audio/word/" + w.getKey().replace(' ', '_') + "_uk.wav", List.of(w.getKey()));
            sounds.put("unit-audio/word/" + w.getKey().replace(' ', '_') + "_us.wav", List.of(w.getKey()));
            if (word.has("phonetic_spelling") && word.has("subtitles_spelling")) {
                List<String> parts = new ArrayList<>();
                for (String line : word.get("subtitles_spelling").getAsString().split("\n")) {
                    parts.add(line.replaceAll("^\\[[^]]*]", ""));
                }
                sounds.put(Req.normalize(word.get("phonetic_spelling").getAsString()), parts);
            }
        }
        StubServer.route(ORAL, "theme/book/list", this::books);
        StubServer.route(ORAL, "theme/unit/get", this::themeContent);
        StubServer.route(S, API + "book/theme/list", this::themes);
        StubServer.route(S, API + "record/save", this::save);
        StubServer.route(S, API + "record/get", this::unfinished);
        StubServer.route(S, API + "record/getById", this::byId);
        StubServer.route(S, API + "record/list/score", this::scores);
        StubServer.route(RES, "ai-dialog/*", this::audio);
        StubServer.route(RES, "ai-spell/*", this::audio);
        StubServer.route("content-resources.example", "unit-audio/word/*", this::audio);
    }

    private void sound(String path, String text) {
        List<String> parts = new ArrayList<>();
        for (String part : text.trim().split(text.matches(".*[\\u4e00-\\u9fff].*") ? "" : "\\s+")) {
            if (!part.isBlank()) {
                parts.add(part);
            }
        }
        sounds.put(path, parts);
    }

    private JsonObject book(int bookId) {
        for (JsonElement b : data.getAsJsonArray("books")) {
            if (b.getAsJsonObject().get("book_id").getAsInt() == bookId) {
                return b.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject theme(long tid) {
        for (JsonElement t : data.getAsJsonArray("themes")) {
            if (t.getAsJsonObject().get("id").getAsLong() == tid) {
                return t.getAsJsonObject();
            }
        }
        return null;
    }

    private static int userTurns(JsonObject theme) {
        int n = 0;
        for (JsonElement d : theme.getAsJsonArray("dialogues")) {
            n += d.getAsJsonObject().get("aq_type").getAsInt() == 2 ? 1 : 0;
        }
        return n;
    }

    private Object books(Req req) {
        long grade = req.num("grade", 0);
        long volume = req.num("volume", 0);
        List<Object> list = new ArrayList<>();
        for (JsonElement b : data.getAsJsonArray("books")) {
            JsonObject book = b.getAsJsonObject();
            if (book.get("grade").getAsLong() == grade && (volume == 0 || book.get("volume").getAsLong() == volume)) {
                list.add(book);
            }
        }
        return obj("status", "ok", "data", list);
    }

    /** The theme as the app reads it, with its book's grade, volume and name and the sound paths. */
    private Map<String, Object> themeJson(JsonObject theme, boolean dialogues) {
        int tid = theme.get("id").getAsInt();
        JsonObject book = book(theme.get("book_id").getAsInt());
        Map<String, Object> t = obj("id", tid, "title", theme.get("title").getAsString(),
                "description", theme.get("description").getAsString(), "grade", book.get("grade").getAsInt(),
                "volume", book.get("volume").getAsInt(), "unit", theme.get("unit").getAsInt(),
                "book", book.get("key_e").getAsString(), "book_short_name", book.get("short_name").getAsString(),
                "key_word", theme.get("key_word"));
        List<Object> sentences = new ArrayList<>();
        int k = 1;
        for (JsonElement s : theme.getAsJsonArray("key_sentences")) {
            String base = "/ai-dialog/" + tid + "/ks" + k++;
            sentences.add(obj("eng", s.getAsJsonObject().get("eng").getAsString(), "chs", s.getAsJsonObject().get("chs").getAsString(),
                    "eng_sound", base + "_eng.wav", "chs_sound", base + "_chs.wav"));
        }
        t.put("key_sentences", sentences);
        if (dialogues) {
            List<Object> list = new ArrayList<>();
            for (JsonElement d : theme.getAsJsonArray("dialogues")) {
                JsonObject dialogue = d.getAsJsonObject();
                int did = dialogue.get("did").getAsInt();
                String base = "/ai-dialog/" + tid + "/" + did;
                if (dialogue.get("aq_type").getAsInt() == 1) {
                    list.add(obj("did", did, "aq_type", 1, "eng", dialogue.get("eng").getAsString(),
                            "chs", dialogue.get("chs").getAsString(), "eng_sound", base + "_eng.wav"));
                } else {
                    List<Object> answers = new ArrayList<>();
                    int n = 1;
                    for (JsonElement s : dialogue.getAsJsonArray("sentences")) {
                        answers.add(obj("eng", s.getAsJsonObject().get("eng").getAsString(), "eng_sound", base + "_" + n++ + ".wav"));
                    }
                    list.add(obj("did", did, "aq_type", 2, "guide", dialogue.get("guide").getAsString(),
                            "guide_sound", base + "_guide.wav", "sentences", answers, "key_word", dialogue.get("key_word")));
                }
            }
            t.put("dialogues", list);
        }
        return t;
    }

    private Object themeContent(Req req) {
        JsonObject theme = theme(req.num("tid", 0));
        if (theme == null) {
            return obj("status", "error", "msg", "主题不存在");
        }
        return obj("status", "ok", "data", themeJson(theme, true));
    }

    private synchronized Object themes(Req req) {
        AccountHandler.Account user = StubServer.accounts().user(req);
        if (user == null) {
            return back(8002, "登录已失效，请重新登录", null);
        }
        JsonObject book = book((int) req.num("book_id", 0));
        if (book == null || book.get("grade").getAsLong() != req.num("grade_id", 0)) {
            return ok(List.of());
        }
        List<Object> list = new ArrayList<>();
        for (JsonElement t : data.getAsJsonArray("themes")) {
            JsonObject theme = t.getAsJsonObject();
            if (theme.get("book_id").getAsInt() == book.get("book_id").getAsInt()) {
                Map<String, Object> item = themeJson(theme, false);
                item.put("count", userTurns(theme));
                Map<String, Object> last = latest(user.id, theme.get("id").getAsInt(), true);
                item.put("record_id", last == null ? 0 : last.get("id"));
                list.add(item);
            }
        }
        return ok(list);
    }

    /** The account's newest record of the theme (only a finished one when finished is set), or null. */
    private Map<String, Object> latest(String uid, int tid, boolean finished) {
        Map<String, Object> found = null;
        for (Map<String, Object> r : records.values()) {
            if (uid.equals(r.get("uid")) && (int) r.get("tid") == tid && (!finished || (int) r.get("finished") == 1)) {
                found = r;
            }
        }
        return found;
    }

    private synchronized Object save(Req req) {
        AccountHandler.Account user = StubServer.accounts().user(req);
        if (user == null) {
            return back(8002, "登录已失效，请重新登录", null);
        }
        JsonObject theme = theme(req.num("tid", 0));
        if (theme == null) {
            return back(7000, "主题不存在", null);
        }
        JsonObject detail;
        try {
            detail = JsonParser.parseString(req.p("dialog_detail", "")).getAsJsonObject();
        } catch (RuntimeException e) {
            return back(7000, "dialog_detail 格式错误", null);
        }
        long id = req.num("id", 0);
        Map<String, Object> record = records.get(id);
        if (id > 0 && (record == null || !user.id.equals(record.get("uid")))) {
            return back(7001, "记录不存在", null);
        }
        if (record == null) {
            id = seq++;
            record = obj("id", id, "tid", theme.get("id").getAsInt(), "uid", user.id);
            records.put(id, record);
        }
        for (String score : new String[]{"score", "fluency_score", "accuracy_score", "complete_score"}) {
            record.put(score, (int) req.num(score, 0));
        }
        JsonArray dialogs = detail.has("dialogs") ? detail.getAsJsonArray("dialogs") : new JsonArray();
        record.put("dialog_detail", detail.toString());
        record.put("finished", "1".equals(req.p("set_finished", "0").trim()) || "true".equals(req.p("set_finished", "").trim()) ? 1 : 0);
        record.put("progress", Math.min(100, dialogs.size() * 100 / Math.max(1, userTurns(theme))));
        return ok(record);
    }

    private synchronized Object unfinished(Req req) {
        AccountHandler.Account user = StubServer.accounts().user(req);
        if (user == null) {
            return back(8002, "登录已失效，请重新登录", null);
        }
        Map<String, Object> last = latest(user.id, (int) req.num("tid", 0), false);
        return ok(last == null || (int) last.get("finished") == 1 ? null : last);
    }

    private synchronized Object byId(Req req) {
        AccountHandler.Account user = StubServer.accounts().user(req);
        if (user == null) {
            return back(8002, "登录已失效，请重新登录", null);
        }
        Map<String, Object> record = records.get(req.num("id", 0));
        if (record == null || !user.id.equals(record.get("uid"))) {
            return back(7001, "记录不存在", null);
        }
        return ok(record);
    }

    private synchronized Object scores(Req req) {
        AccountHandler.Account user = StubServer.accounts().user(req);
        if (user == null) {
            return back(8002, "登录已失效，请重新登录", null);
        }
        List<Object> list = new ArrayList<>();
        for (String tid : req.p("tids", "").split(",")) {
            try {
                Map<String, Object> last = latest(user.id, Integer.parseInt(tid.trim()), false);
                if (last != null) {
                    list.add(obj("info_id", last.get("tid"), "progress", last.get("progress"), "avg_all_over", last.get("score"),
                            "record_id", (int) last.get("finished") == 1 ? last.get("id") : 0));
                }
            } catch (NumberFormatException e) {
                return back(7000, "tids 格式错误", null);
            }
        }
        return ok(list);
    }

    /** One 0.25 s tone per part (its pitch from the part) and 0.08 s of silence after it. */
    private Object audio(Req req) {
        List<String> parts = sounds.get(req.path);
        if (parts == null) {
            return Reply.text(404, "no such sound: " + req.path);
        }
        ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        for (String part : parts) {
            double pitch = 200 + Math.floorMod(part.hashCode(), 200);
            for (int i = 0; i < RATE * 33 / 100; i++) {
                int s = i < RATE / 4 ? (int) (7000 * Math.sin(Math.PI * i / (RATE / 4.0)) * Math.sin(2 * Math.PI * pitch * i / RATE)) : 0;
                pcm.write(s);
                pcm.write(s >> 8);
            }
        }
        return new Reply(200, "audio/wav", Audio.wav(pcm.toByteArray(), RATE));
    }
}
