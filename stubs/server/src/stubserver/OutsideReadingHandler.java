// Stand-in for the app's servers: extracurricular reading (课外阅读): the article categories and
// articles of data/outside_reading.json, their sentences' sounds (generated here), and the scored
// readings each account sends.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubserver.StubServer.back;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.ok;

/**
 * Host api.example (MyRetrofit, RequestExtracurricularReadApi), BackData {errno, errmsg, data},
 * signed-in account by token:
 * <pre>
 * GET  api/v1/outside_reading/filter               -> {filter: {category [{category_id, category_name}]}}
 * GET  api/v1/outside_reading/list ?category_id    -> {articles [Article {id, category_id, title,
 *                                                     enable_paragraph, enable_sentence, sentences_count,
 *                                                     sentences [{id, article_id, sort, text_en, text_cn,
 *                                                     en_audio_url, paragraph_index}]}]}
 * GET  api/v1/outside_reading/record_list ?article_ids (comma list)
 *                                                  -> {records [Record]}: the account's latest reading of
 *                                                     each of those articles per read_type
 * POST api/v1/outside_reading/record_add form {read_type (1 whole article, 2 sentence by sentence),
 *      record: JSON {article_id, score, fluency_score, complete_score, accuracy_score, my_sound_url,
 *      score_word, sentence_list [{sentence_id, score, ...}]}} -> {exercise_id}
 * </pre>
 * Host res.example: GET outside-reading/{sentence id}.wav -> 16 kHz WAV, one 0.3 s tone per word.
 */
final class OutsideReadingHandler {

    private static final String S = "api.example";
    private static final String PATH = "api/v1/outside_reading/";

    private final JsonObject data = StubServer.data("outside_reading");
    /** sentence id -> English text */
    private final Map<Long, String> texts = new HashMap<>();
    private final Set<Long> articleIds = new HashSet<>();
    /** account id + " " + article id + " " + read type -> the latest record */
    private final Map<String, Map<String, Object>> records = new LinkedHashMap<>();
    private long seq = 1;

    void register() {
        for (Map.Entry<String, JsonElement> category : data.getAsJsonObject("articles").entrySet()) {
            for (JsonElement a : category.getValue().getAsJsonArray()) {
                articleIds.add(a.getAsJsonObject().get("id").getAsLong());
                for (JsonElement s : a.getAsJsonObject().getAsJsonArray("sentences")) {
                    texts.put(s.getAsJsonObject().get("id").getAsLong(), s.getAsJsonObject().get("text_en").getAsString());
                }
            }
        }
        StubServer.route(S, PATH + "filter", req -> signedIn(req) == null ? unsigned()
                : ok(obj("filter", obj("category", data.get("categories")))));
        StubServer.route(S, PATH + "list", this::list);
        StubServer.route(S, PATH + "record_list", this::recordList);
        StubServer.route(S, PATH + "record_add", this::add);
        StubServer.route("res.example", "outside-reading/*", this::sound);
    }

    private static AccountHandler.Account signedIn(Req req) {
        return StubServer.accounts().user(req);
    }

    private static Object unsigned() {
        return back(8002, "登录已失效，请重新登录", null);
    }

    private Object list(Req req) {
        if (signedIn(req) == null) {
            return unsigned();
        }
        String category = req.p("category_id", "");
        JsonArray stored = data.getAsJsonObject("articles").getAsJsonArray(category);
        List<Object> articles = new ArrayList<>();
        if (stored != null) {
            for (JsonElement e : stored) {
                JsonObject article = e.getAsJsonObject().deepCopy();
                article.addProperty("category_id", Integer.parseInt(category));
                JsonArray sentences = article.getAsJsonArray("sentences");
                article.addProperty("sentences_count", sentences.size());
                for (int i = 0; i < sentences.size(); i++) {
                    JsonObject s = sentences.get(i).getAsJsonObject();
                    s.add("article_id", article.get("id"));
                    s.addProperty("sort", i + 1);
                    s.addProperty("en_audio_url", "https://res.example/outside-reading/" + s.get("id").getAsLong() + ".wav");
                }
                articles.add(article);
            }
        }
        return ok(obj("articles", articles));
    }

    private synchronized Object recordList(Req req) {
        AccountHandler.Account user = signedIn(req);
        if (user == null) {
            return unsigned();
        }
        List<Object> list = new ArrayList<>();
        for (String id : req.p("article_ids", "").split(",")) {
            for (int type = 1; type <= 2; type++) {
                Map<String, Object> r = records.get(user.id + " " + id.trim() + " " + type);
                if (r != null) {
                    list.add(r);
                }
            }
        }
        return ok(obj("records", list));
    }

    private synchronized Object add(Req req) {
        AccountHandler.Account user = signedIn(req);
        if (user == null) {
            return unsigned();
        }
        long type = req.num("read_type", 0);
        JsonObject sent;
        try {
            sent = JsonParser.parseString(req.p("record", "")).getAsJsonObject();
        } catch (RuntimeException e) {
            return back(7000, "参数错误：record", null);
        }
        long article = sent.has("article_id") ? sent.get("article_id").getAsLong() : 0;
        if ((type != 1 && type != 2) || !articleIds.contains(article)) {
            return back(7000, "参数错误：read_type/article_id", null);
        }
        Map<String, Object> record = obj("id", seq, "article_id", article, "read_type", type,
                "exercise_id", seq, "created_at", String.valueOf(StubServer.now()));
        seq++;
        for (String field : new String[]{"score", "fluency_score", "complete_score", "accuracy_score"}) {
            record.put(field, sent.has(field) ? sent.get(field).getAsInt() : 0);
        }
        record.put("my_sound_url", sent.has("my_sound_url") && !sent.get("my_sound_url").isJsonNull()
                ? sent.get("my_sound_url").getAsString() : null);
        record.put("score_word", sent.has("score_word") ? sent.get("score_word") : new JsonArray());
        JsonArray sentences = new JsonArray();
        if (sent.has("sentence_list") && sent.get("sentence_list").isJsonArray()) {
            for (JsonElement s : sent.getAsJsonArray("sentence_list")) {
                JsonObject copy = s.getAsJsonObject().deepCopy();
                copy.addProperty("record_article_id", (Long) record.get("id"));
                sentences.add(copy);
            }
        }
        record.put("record_sentence_list", sentences);
        records.put(user.id + " " + article + " " + type, record);
        return ok(obj("exercise_id", record.get("exercise_id")));
    }

    /** A 16 kHz mono WAV: per word of the sentence, 0.3 s of a 330 Hz tone and 0.1 s of silence. */
    private Object sound(Req req) {
        String name = req.path.substring("outside-reading/".length()).replace(".wav", "");
        String text;
        try {
            text = texts.get(Long.parseLong(name));
        } catch (NumberFormatException e) {
            text = null;
        }
        if (text == null) {
            return Reply.text(404, "no such sound: " + req.path);
        }
        int rate = 16000;
        ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        for (int w = 0; w < text.trim().split("\\s+").length; w++) {
            for (int i = 0; i < rate * 4 / 10; i++) {
                int s = i < rate * 3 / 10 ? (int) (8000 * Math.sin(2 * Math.PI * 330 * i / rate)) : 0;
                pcm.write(s);
                pcm.write(s >> 8);
            }
        }
        return new Reply(200, "audio/wav", Audio.wav(pcm.toByteArray(), rate));
    }
}
