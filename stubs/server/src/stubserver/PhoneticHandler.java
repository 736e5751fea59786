// Stand-in for the app's servers: the phonetics (phoneticlearning): each account's phoneme
// exercises and their averages, the phonemes' example words from data/phonetics.json, and the
// words' sounds, generated here. Recordings go up through api/v1/file_upload (HomeworkHandler) and
// the phonemes' videos are answered by LearningCentreHandler's video info (textbooks.json).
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

/**
 * Host api.example (MyDataRetrofit; the signed-in account by token): {ok, msg, data} replies
 * (ResponseData), ok 0 with msg when signed out:
 * GET api/v1/phonetic_exercise/avg_overall -> {phonetic_list [{key_word, avg_overall}]}, one per
 * phoneme the account has handed in (the mean overall of its last hand-in);
 * GET api/v1/phonetic_exercise/list ?keyWord -> {phonetic_list [PhoneticBean as handed in]}.
 * POST api/v1/phonetic_exercise/add form phonetic_list (a JSON array of PhoneticBean {keyWord,
 * text, overall, ...}) -> {errno 0} (BackData); it replaces the account's last hand-in of each
 * phoneme in it; 7000 when the list is missing or not such an array.
 * Host api-words.example (PwordApi, ResponseData): GET qj/words ?words=a,b -> [PhoneticWordBean
 * {word, uk_bs, us_bs, explain, uk_word_sound, us_word_sound, sen, sen_explain}] for the known
 * words in the asked order; ok 0 when none is known.
 * Host contres.media.example: GET phonetic-word/{word}_{uk|us}.wav -> a short tone per syllable.
 */
final class PhoneticHandler {

    private static final String S = "api.example";
    private static final String API = "api/v1/phonetic_exercise/";

    private final JsonObject words = StubServer.data("phonetics").getAsJsonObject("words");
    /** account id -> phoneme -> its last hand-in */
    private final Map<String, Map<String, JsonArray>> exercises = new HashMap<>();

    void register() {
        StubServer.route(S, API + "avg_overall", this::averages);
        StubServer.route(S, API + "list", this::list);
        StubServer.route(S, API + "add", this::add);
        StubServer.route("api-words.example", "qj/words", this::words);
        StubServer.route("contres.media.example", "phonetic-word/*", this::sound);
    }

    private static Map<String, Object> data(Object data) {
        return obj("ok", 1, "msg", "ok", "data", data);
    }

    private synchronized Object averages(Req req) {
        AccountHandler.Account user = StubServer.accounts().user(req);
        if (user == null) {
            return obj("ok", 0, "msg", "登录已失效，请重新登录", "data", null);
        }
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, JsonArray> e : exercises.getOrDefault(user.id, Map.of()).entrySet()) {
            double sum = 0;
            for (JsonElement bean : e.getValue()) {
                sum += bean.getAsJsonObject().get("overall").getAsDouble();
            }
            list.add(obj("key_word", e.getKey(), "avg_overall", e.getValue().size() == 0 ? 0 : sum / e.getValue().size()));
        }
        return data(obj("phonetic_list", list));
    }

    private synchronized Object list(Req req) {
        AccountHandler.Account user = StubServer.accounts().user(req);
        if (user == null) {
            return obj("ok", 0, "msg", "登录已失效，请重新登录", "data", null);
        }
        JsonArray beans = exercises.getOrDefault(user.id, Map.of()).get(req.p("keyWord", ""));
        return data(obj("phonetic_list", beans == null ? new JsonArray() : beans));
    }

    private synchronized Object add(Req req) {
        AccountHandler.Account user = StubServer.accounts().user(req);
        if (user == null) {
            return back(8002, "登录已失效，请重新登录", null);
        }
        JsonArray beans;
        try {
            beans = JsonParser.parseString(req.p("phonetic_list", "")).getAsJsonArray();
        } catch (RuntimeException e) {
            return back(7000, "phonetic_list 格式错误", null);
        }
        Map<String, JsonArray> byPhoneme = new LinkedHashMap<>();
        for (JsonElement e : beans) {
            JsonObject bean = e.getAsJsonObject();
            if (!bean.has("keyWord") || !bean.has("overall")) {
                return back(7000, "缺少 keyWord/overall", null);
            }
            byPhoneme.computeIfAbsent(bean.get("keyWord").getAsString(), k -> new JsonArray()).add(bean);
        }
        if (byPhoneme.isEmpty()) {
            return back(7000, "phonetic_list 为空", null);
        }
        exercises.computeIfAbsent(user.id, k -> new LinkedHashMap<>()).putAll(byPhoneme);
        return back(0, "ok", null);
    }

    private Object words(Req req) {
        List<Object> list = new ArrayList<>();
        for (String w : req.p("words", "").split(",")) {
            JsonObject word = words.getAsJsonObject(w.trim());
            if (word != null) {
                Map<String, Object> bean = obj("word", w.trim(), "uk_word_sound", "/phonetic-word/" + w.trim() + "_uk.wav",
                        "us_word_sound", "/phonetic-word/" + w.trim() + "_us.wav");
                for (String field : word.keySet()) {
                    bean.put(field, word.get(field).getAsString());
                }
                list.add(bean);
            }
        }
        return list.isEmpty() ? obj("ok", 0, "msg", "没有找到单词", "data", null) : data(list);
    }

    /** One 0.25 s tone per vowel group of the word, 16 kHz mono WAV. */
    private Object sound(Req req) {
        String name = req.path.substring("phonetic-word/".length());
        int cut = name.lastIndexOf('_');
        if (cut < 0 || !words.has(name.substring(0, cut))) {
            return Reply.text(404, "no such sound: " + req.path);
        }
        int rate = 16000;
        ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        int syllables = Math.max(1, name.substring(0, cut).split("[aeiouy]+", -1).length - 1);
        for (int n = 0; n < syllables; n++) {
            for (int i = 0; i < rate / 4; i++) {
                int s = (int) (7000 * Math.sin(Math.PI * i / (rate / 4.0)) * Math.sin(2 * Math.PI * (240 + 40 * n) * i / rate));
                pcm.write(s);
                pcm.write(s >> 8);
            }
        }
        return new Reply(200, "audio/wav", Audio.wav(pcm.toByteArray(), rate));
    }
}
