// Stand-in for the app's servers: a textbook unit's content for reading aloud (its pages with
// sentences and their audio, its words with their details) from data/units.json, the reading
// records the app keeps per account (sentence, text and word scores, uploaded recordings), and the
// reference audio, generated here.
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
import java.util.Set;

import static stubserver.StubServer.back;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.ok;

/**
 * Host quanjie.example (QUANJIE_HOST), {ok, msg, data}:
 * GET qj/pages/{id} -> PageContent {name, reading [region ids], region [{id, text, audio}]};
 * GET qj/words ?words=a,b -> [UnitWordSpeakRecord {word_key, word, explain, uk_bs, us_bs,
 * uk_word_sound, us_word_sound, sentence, sentence_explain, and subtitles_spelling (LRC of the
 * word's spelling) and phonetic_spelling (its sound's path) where the word has them}] for the known
 * words (units.json's, then the dictionary's, words.json), ok 0 when none is known;
 * GET qj/word_videos ?word -> [{word, vid}] or [] when the word has no video.
 * The book page list that the catalog (qj/book/dir) carries as "page" comes from {@link #pageInfo}.
 * Host speak-record.example (SPEAK_RECORD_HOST), RequestResult {errno, errmsg, data}, signed-in
 * account by token: POST api/v1/file_upload multipart "file" -> {file_url}, served back at
 * records/...; POST api/v1/sentence_data/add, api/v1/phase_data/add form (data_type 1 = the second
 * sentence set) -> {exercise_id}; GET api/v1/sentence_data/get_list, api/v1/phase_data/get_list
 * ?book_id, unit_id, data_type, limit, offset -> {total_count, list}.
 * Host speak.example: POST api/v1/word_exercise/add form, GET api/v1/word_exercise/list ?book_id,
 * unit_id, page, page_size -> {total, word_exercise_list}.
 * Hosts res.example, contres.example (the dictation screen's word sounds): GET unit-audio/... -> WAV, one 0.4 s tone per word of the text it belongs to.
 */
final class UnitContentHandler {

    private static final String QJ = "quanjie.example";
    private static final String SR = "speak-record.example";
    private static final String SP = "speak.example";
    private static final String RES = "res.example";
    private static final Set<String> INT_FIELDS = Set.of("score", "fluency_score", "complete_score",
            "accuracy_score", "index", "page_index", "grasp", "data_type");
    private static final Set<String> JSON_FIELDS = Set.of("score_word", "sentences", "phonetic_score");

    private static final JsonObject units = StubServer.data("units");
    /** the dictionary (words.json), whose words answer qj/words when the units' word list lacks them */
    private static final JsonArray dictionary = StubServer.data("words").getAsJsonArray("words");

    /** audio path (without leading '/') -> the text it speaks */
    private final Map<String, String> audioTexts = new HashMap<>();
    /** stored file key -> bytes */
    private final Map<String, byte[]> files = new HashMap<>();
    /** kind ("sentence0", "sentence1", "phase0", "word") + " " + account id -> record key -> record */
    private final Map<String, Map<String, Map<String, Object>>> records = new HashMap<>();
    private long seq = 1;

    void register() {
        for (Map.Entry<String, JsonElement> page : units.getAsJsonObject("page_content").entrySet()) {
            for (JsonElement r : page.getValue().getAsJsonObject().getAsJsonArray("region")) {
                JsonArray text = r.getAsJsonObject().getAsJsonArray("text");
                JsonArray audio = r.getAsJsonObject().getAsJsonArray("audio");
                for (int i = 0; i < audio.size() && i < text.size(); i++) {
                    for (JsonElement res : audio.get(i).getAsJsonArray()) {
                        audioTexts.put(Req.normalize(res.getAsJsonObject().get("resource").getAsString()),
                                text.get(i).getAsString());
                    }
                }
            }
        }
        List<String> known = new ArrayList<>(units.getAsJsonObject("words").keySet());
        dictionary.forEach(e -> known.add(e.getAsJsonObject().get("word").getAsString()));
        for (String word : known) {
            audioTexts.put(wordSound(word, "uk").substring(1), word);
            audioTexts.put(wordSound(word, "us").substring(1), word);
        }
        StubServer.route(QJ, "qj/pages/*", this::page);
        StubServer.route(QJ, "qj/words", this::words);
        StubServer.route(QJ, "qj/word_videos", this::wordVideos);
        StubServer.route(RES + " contres.example", "unit-audio/*", this::audio);
        StubServer.route(SR, "api/v1/file_upload", this::upload);
        StubServer.route(SR, "records/*", this::file);
        StubServer.route(SR, "api/v1/sentence_data/add", req -> add(req, "sentence", "sentence_id"));
        StubServer.route(SR, "api/v1/sentence_data/get_list", req -> list(req, "sentence"));
        StubServer.route(SR, "api/v1/phase_data/add", req -> add(req, "phase", "phase_id"));
        StubServer.route(SR, "api/v1/phase_data/get_list", req -> list(req, "phase"));
        StubServer.route(SP, "api/v1/word_exercise/add", req -> add(req, "word", "word_key"));
        StubServer.route(SP, "api/v1/word_exercise/list", this::wordRecords);
    }

    /** The book's page list (BookDetails.page: PageInfo {status, enable, data: cells}), or null. */
    static JsonObject pageInfo(String bookId) {
        JsonArray cells = units.getAsJsonObject("pages").getAsJsonArray(bookId);
        if (cells == null) {
            return null;
        }
        JsonObject page = new JsonObject();
        page.addProperty("status", 1);
        page.addProperty("enable", 1);
        page.add("data", cells);
        return page;
    }

    private static String wordSound(String word, String accent) {
        return "/unit-audio/word/" + word.replace(' ', '_') + "_" + accent + ".wav";
    }

    private Object page(Req req) {
        String id = req.path.substring("qj/pages/".length());
        JsonObject page = units.getAsJsonObject("page_content").getAsJsonObject(id);
        if (page == null) {
            return obj("ok", 0, "msg", "页面不存在：" + id, "data", null);
        }
        return obj("ok", 1, "msg", "ok", "data", page);
    }

    private Object words(Req req) {
        List<Object> list = new ArrayList<>();
        for (String word : req.p("words", "").split(",")) {
            JsonObject w = wordDetail(word.trim());
            if (w == null) {
                continue;
            }
            Map<String, Object> record = obj("word_key", word.trim(), "word", word.trim(),
                    "uk_word_sound", wordSound(word.trim(), "uk"), "us_word_sound", wordSound(word.trim(), "us"));
            for (String field : new String[]{"explain", "uk_bs", "us_bs", "sentence", "sentence_explain"}) {
                record.put(field, w.get(field).getAsString());
            }
            for (String field : new String[]{"subtitles_spelling", "phonetic_spelling"}) {
                if (w.has(field)) {
                    record.put(field, w.get(field).getAsString());
                }
            }
            list.add(record);
        }
        if (list.isEmpty()) {
            return obj("ok", 0, "msg", "没有找到单词", "data", list);
        }
        return obj("ok", 1, "msg", "ok", "data", list);
    }

    /**
     * The word's details {explain, uk_bs, us_bs, sentence, sentence_explain} from the units' word
     * list, else from the dictionary entry (phonetics without slashes, its first example), or null.
     */
    private static JsonObject wordDetail(String word) {
        JsonObject w = units.getAsJsonObject("words").getAsJsonObject(word);
        for (int i = 0; w == null && i < dictionary.size(); i++) {
            JsonObject e = dictionary.get(i).getAsJsonObject();
            if (e.get("word").getAsString().equals(word)) {
                JsonArray example = e.getAsJsonArray("sentences").get(0).getAsJsonArray();
                w = new JsonObject();
                w.addProperty("explain", e.get("explain").getAsString());
                w.addProperty("uk_bs", e.get("uk").getAsString().replace("/", ""));
                w.addProperty("us_bs", e.get("us").getAsString().replace("/", ""));
                w.addProperty("sentence", example.get(0).getAsString());
                w.addProperty("sentence_explain", example.get(1).getAsString());
            }
        }
        return w;
    }

    private Object wordVideos(Req req) {
        String word = req.p("word", "");
        JsonObject w = units.getAsJsonObject("words").getAsJsonObject(word);
        List<Object> list = new ArrayList<>();
        if (w != null && w.has("vid")) {
            list.add(obj("word", word, "vid", w.get("vid").getAsString()));
        }
        return obj("ok", 1, "msg", "ok", "data", list);
    }

    /** A 16 kHz mono WAV: per word of the text, 0.3 s of a 440 Hz tone and 0.1 s of silence. */
    private Object audio(Req req) {
        String text = audioTexts.get(req.path);
        if (text == null) {
            return Reply.text(404, "no such audio: " + req.path);
        }
        int words = Math.max(1, text.trim().split("\\s+").length);
        int rate = 16000;
        ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        for (int w = 0; w < words; w++) {
            for (int i = 0; i < rate * 4 / 10; i++) {
                int s = i < rate * 3 / 10 ? (int) (8000 * Math.sin(2 * Math.PI * 440 * i / rate)) : 0;
                pcm.write(s);
                pcm.write(s >> 8);
            }
        }
        byte[] data = pcm.toByteArray();
        return new Reply(200, "audio/wav", Audio.wav(data, rate));
    }


    private synchronized Object upload(Req req) {
        AccountHandler.Account user = StubServer.accounts().user(req);
        if (user == null) {
            return back(8002, "登录已失效，请重新登录", null);
        }
        Req.Part file = req.parts.get("file");
        if (file == null || file.filename == null) {
            return back(7000, "缺少文件", null);
        }
        if (file.data.length == 0) {
            return back(7001, "文件为空", null);
        }
        String key = user.id + "/" + (seq++) + "-" + file.filename.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(key, file.data);
        return back(0, "ok", obj("file_url", "https://" + SR + "/records/" + key));
    }

    private synchronized Object file(Req req) {
        byte[] data = files.get(req.path.substring("records/".length()));
        return data == null ? Reply.text(404, "no such file") : new Reply(200, "application/octet-stream", data);
    }

    /** Keeps the posted record of this account, replacing the one with the same key field. */
    private synchronized Object add(Req req, String kind, String keyField) {
        AccountHandler.Account user = StubServer.accounts().user(req);
        if (user == null) {
            return back(8002, "登录已失效，请重新登录", null);
        }
        if (req.missing(keyField) || req.missing("book_id") || req.missing("unit_id")) {
            return back(7000, "缺少参数：" + keyField + "/book_id/unit_id", null);
        }
        Map<String, Object> record = new LinkedHashMap<>();
        for (Map.Entry<String, String> f : req.form.entrySet()) {
            String name = f.getKey().equals("page_index") ? "index" : f.getKey();
            if (INT_FIELDS.contains(f.getKey())) {
                try {
                    record.put(name, Integer.parseInt(f.getValue().trim()));
                } catch (NumberFormatException e) {
                    return back(7000, "参数错误：" + f.getKey(), null);
                }
            } else if (JSON_FIELDS.contains(f.getKey()) && f.getValue().trim().startsWith("[")) {
                record.put(name, JsonParser.parseString(f.getValue()));
            } else {
                record.put(name, f.getValue());
            }
        }
        record.put("user_id", user.id);
        record.put("exercise_id", seq++);
        String store = kind + ("word".equals(kind) ? "" : String.valueOf(req.num("data_type", 0))) + " " + user.id;
        records.computeIfAbsent(store, k -> new LinkedHashMap<>()).put(req.p(keyField), record);
        return back(0, "ok", obj("exercise_id", record.get("exercise_id")));
    }

    /** The account's records of one unit, in the order they were first posted. */
    private synchronized List<Map<String, Object>> unitRecords(Req req, String store) {
        List<Map<String, Object>> list = new ArrayList<>();
        String book = req.p("book_id", "");
        String unit = req.p("unit_id", "");
        for (Map<String, Object> r : records.getOrDefault(store, Map.of()).values()) {
            if (book.equals(r.get("book_id")) && unit.equals(r.get("unit_id"))) {
                list.add(r);
            }
        }
        return list;
    }

    private Object list(Req req, String kind) {
        AccountHandler.Account user = StubServer.accounts().user(req);
        if (user == null) {
            return back(8002, "登录已失效，请重新登录", null);
        }
        List<Map<String, Object>> all = unitRecords(req, kind + req.num("data_type", 0) + " " + user.id);
        int offset = (int) Math.max(0, req.num("offset", 0));
        int limit = (int) Math.max(1, req.num("limit", 30));
        List<Map<String, Object>> page = all.subList(Math.min(offset, all.size()), Math.min(offset + limit, all.size()));
        return ok(obj("total_count", all.size(), "list", page));
    }

    private Object wordRecords(Req req) {
        AccountHandler.Account user = StubServer.accounts().user(req);
        if (user == null) {
            return back(8002, "登录已失效，请重新登录", null);
        }
        List<Map<String, Object>> all = unitRecords(req, "word " + user.id);
        int size = (int) Math.max(1, req.num("page_size", 20));
        int from = (int) Math.max(0, req.num("page", 1) - 1) * size;
        return ok(obj("total", all.size(), "word_exercise_list",
                all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()))));
    }
}
