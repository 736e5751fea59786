// Stand-in for the app's servers: the word lookup of the word detail screen (EnglishWordView's
// WordexplainView: meanings, phrases and example sentences; phonetics and sound), the sound files
// it plays, and each account's word book (WordBookNetUtils). Words from data/words.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stubserver.StubServer.back;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.ok;

/**
 * Host translate.example (port 7150, WordexplainView.searchWordExtra): GET v2/eng/translate
 * ?F_grade, F_user_id, F_word -> YoudaoBean {F_responseNo 10000, F_responseMsg, F_data {F_name,
 * F_query, F_source, F_translate [..], F_phrase [[en, cn]], F_sentence [[en, cn]], F_form
 * {proto}}}; an unknown word answers F_responseNo 10002 and no F_data.
 * Host dict-api.example (WordexplainView.searchWord; a signed host, see StubServer): GET words
 * ?words -> OnlineFayin {errno 0, ok 1, data [{word, us_bs, uk_bs, us_word_sound, uk_word_sound,
 * explain}]}; an unknown word answers errno 10002, ok 0, no data.
 * Host media.example: GET word_sound/{us|uk}/{word}.wav, the word's sound made here (WAV).
 * Host listen.example (WordBookNetUtils), {errno, errmsg, data}, the signed-in account by token
 * (8002 otherwise): POST v1/word_note/add multipart word, explain -> {add_time};
 * GET v1/word_note/get ?word -> {word, add_time}, or data null when the word is not in the book;
 * GET v1/word_note/list ?page (from 1), page_size -> {total, word_list [{word, add_time,
 * explain}]}, newest first; POST v1/word_note/del multipart words (comma separated).
 */
final class WordHandler {

    private static final String LISTEN = "listen.example";
    private static final int RATE = 16000;

    private final JsonObject data = StubServer.data("words");
    /** account id -> its word book, word -> {word, explain, add_time}, oldest first */
    private final Map<String, LinkedHashMap<String, Map<String, Object>>> books = new HashMap<>();

    void register() {
        StubServer.route("translate.example", "v2/eng/translate", this::translate);
        StubServer.route("dict-api.example", "words", this::phonetics);
        StubServer.route("media.example", "word_sound/*", this::sound);
        StubServer.route(LISTEN, "v1/word_note/add", this::add);
        StubServer.route(LISTEN, "v1/word_note/get", this::get);
        StubServer.route(LISTEN, "v1/word_note/list", this::list);
        StubServer.route(LISTEN, "v1/word_note/del", this::delete);
    }

    /** The entry whose word or one of whose forms is {@code word} (any case), or null. */
    private JsonObject entry(String word) {
        String w = word == null ? "" : word.trim();
        for (JsonElement e : data.getAsJsonArray("words")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("word").getAsString().equalsIgnoreCase(w)) {
                return o;
            }
            if (o.has("forms")) {
                for (JsonElement f : o.getAsJsonArray("forms")) {
                    if (f.getAsString().equalsIgnoreCase(w)) {
                        return o;
                    }
                }
            }
        }
        return null;
    }

    private Object translate(Req req) {
        String word = req.p("F_word", "").trim();
        JsonObject e = entry(word);
        if (e == null) {
            return obj("F_responseNo", 10002, "F_responseMsg", "未找到该单词：" + word, "F_data", null);
        }
        return obj("F_responseNo", 10000, "F_responseMsg", "ok", "F_data", obj(
                "F_source", "stub", "F_query", word, "F_name", word,
                "F_translate", e.get("translate"), "F_phrase", e.get("phrases"),
                "F_sentence", e.get("sentences"), "F_form", obj("proto", e.get("word").getAsString())));
    }

    private Object phonetics(Req req) {
        String word = req.p("words", "").trim();
        JsonObject e = entry(word);
        if (e == null) {
            return obj("errno", 10002, "ok", 0, "msg", "未找到该单词：" + word, "data", null);
        }
        String w = e.get("word").getAsString();
        return obj("errno", 0, "ok", 1, "msg", "ok", "data", List.of(obj("word", w,
                "us_bs", e.get("us").getAsString(), "uk_bs", e.get("uk").getAsString(),
                "us_word_sound", "/word_sound/us/" + w + ".wav", "uk_word_sound", "/word_sound/uk/" + w + ".wav",
                "explain", e.get("explain").getAsString())));
    }

    /** word_sound/{us|uk}/{word}.wav: one tone per vowel group, a short hiss per consonant group. */
    private Object sound(Req req) {
        String[] parts = req.path.split("/");
        if (parts.length != 3 || !(parts[1].equals("us") || parts[1].equals("uk")) || !parts[2].endsWith(".wav")) {
            return Reply.text(404, "no such sound");
        }
        String word = parts[2].substring(0, parts[2].length() - 4);
        JsonObject e = entry(word);
        if (e == null || !e.get("word").getAsString().equals(word)) {
            return Reply.text(404, "no such word");
        }
        double pitch = parts[1].equals("us") ? 220 : 196;
        ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        java.util.Random noise = new java.util.Random(word.hashCode());
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[aeiouy]+|[^aeiouy]+").matcher(word);
        int group = 0;
        while (m.find()) {
            boolean vowel = "aeiouy".indexOf(m.group().charAt(0)) >= 0;
            int samples = RATE * (vowel ? 180 : 60) / 1000;
            for (int i = 0; i < samples; i++) {
                double env = Math.sin(Math.PI * i / samples);
                double v = vowel ? Math.sin(2 * Math.PI * (pitch + 30 * group) * i / RATE) * 0.6
                        : (noise.nextDouble() * 2 - 1) * 0.15;
                short s = (short) (v * env * 32767);
                pcm.write(s & 0xff);
                pcm.write((s >> 8) & 0xff);
            }
            group++;
        }
        byte[] d = pcm.toByteArray();
        return new Reply(200, "audio/wav", Audio.wav(d, RATE));
    }


    /** The account's word book (seeded from data word_books on first use), or null when signed out. */
    private LinkedHashMap<String, Map<String, Object>> book(Req req) {
        AccountHandler.Account user = StubServer.accounts().user(req);
        if (user == null) {
            return null;
        }
        return books.computeIfAbsent(user.id, id -> {
            LinkedHashMap<String, Map<String, Object>> book = new LinkedHashMap<>();
            JsonArray seed = data.getAsJsonObject("word_books").getAsJsonArray(id);
            if (seed != null) {
                for (JsonElement e : seed) {
                    JsonObject o = e.getAsJsonObject();
                    book.put(o.get("word").getAsString(), obj("word", o.get("word").getAsString(),
                            "add_time", o.get("add_time").getAsString(), "explain", o.get("explain").getAsString()));
                }
            }
            return book;
        });
    }

    private synchronized Object add(Req req) {
        LinkedHashMap<String, Map<String, Object>> book = book(req);
        if (book == null) {
            return back(8002, "登录已失效", null);
        }
        if (req.missing("word")) {
            return back(7000, "缺少单词", null);
        }
        String word = req.p("word").trim();
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
        book.remove(word);
        book.put(word, obj("word", word, "add_time", time, "explain", req.p("explain", "")));
        return ok(obj("add_time", time));
    }

    private synchronized Object get(Req req) {
        LinkedHashMap<String, Map<String, Object>> book = book(req);
        if (book == null) {
            return back(8002, "登录已失效", null);
        }
        Map<String, Object> w = book.get(req.p("word", "").trim());
        return ok(w == null ? null : obj("word", w.get("word"), "add_time", w.get("add_time")));
    }

    private synchronized Object list(Req req) {
        LinkedHashMap<String, Map<String, Object>> book = book(req);
        if (book == null) {
            return back(8002, "登录已失效", null);
        }
        long page = req.num("page", 1);
        long size = req.num("page_size", 20);
        if (page < 1 || size < 1) {
            return back(7000, "参数错误", null);
        }
        List<Map<String, Object>> newest = new ArrayList<>(book.values());
        java.util.Collections.reverse(newest);
        List<Object> list = new ArrayList<>();
        for (long i = (page - 1) * size; i < Math.min(page * size, newest.size()); i++) {
            list.add(newest.get((int) i));
        }
        return ok(obj("total", newest.size(), "word_list", list));
    }

    private synchronized Object delete(Req req) {
        LinkedHashMap<String, Map<String, Object>> book = book(req);
        if (book == null) {
            return back(8002, "登录已失效", null);
        }
        if (req.missing("words")) {
            return back(7000, "缺少单词", null);
        }
        for (String w : req.p("words").split(",")) {
            book.remove(w.trim());
        }
        return ok(null);
    }
}
