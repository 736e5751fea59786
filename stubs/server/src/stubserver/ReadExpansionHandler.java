// Stand-in for the app's servers: reading expansion (topics, articles with their paragraphs and
// questions, good sentences) from data/readexpansion.json, the reading records each account posts,
// and the articles' audio, generated here.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import static stubserver.StubServer.back;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.ok;

/**
 * Host speak.example, BackData {errno, errmsg, data}:
 * GET api/v1/article/topic_list -> {topics}; GET api/v1/article/article_filter ?type[, topic] ->
 * {topic, cse_level, recommend_stage, difficulty} of that type's articles; GET
 * api/v1/article/article_list ?type, page, page_size [, topic, cse_level, difficulty,
 * recommend_stage: comma lists] -> {articles, count}; GET api/v1/article/one_detail ?article_id ->
 * the article with paragraphs_detail, qst_detail and qst (7000 when there is none); GET
 * api/v1/article/paragraph_list ?topic -> {paragraphs} of a good-sentence topic.
 * Signed-in account by token (8002 without): POST api/v1/article/add_my_record form {type, topic,
 * article_id, duration[, detail_data]} keeps the account's record of that article (a later one
 * replaces it); GET api/v1/article/get_my_record ?type[, topics, article_ids] -> {records}.
 * Hosts contres.example, cdn.example, res.publisher.example: the audio paths of the data, a WAV
 * with one 0.3 s tone per word of the text it speaks.
 */
final class ReadExpansionHandler {

    private static final String SP = "speak.example";
    private static final String AUDIO_HOSTS = "contres.example cdn.example res.publisher.example";

    private static final JsonObject data = StubServer.data("readexpansion");

    /** audio path (without leading '/') -> the text it speaks */
    private final Map<String, String> audioTexts = new HashMap<>();
    /** account id -> article id -> record */
    private final Map<String, Map<Long, Map<String, Object>>> records = new HashMap<>();
    private long seq = 1;

    void register() {
        for (JsonElement a : data.getAsJsonArray("articles")) {
            collectAudio(a.getAsJsonObject().getAsJsonArray("paragraphs_detail"));
        }
        for (Map.Entry<String, JsonElement> t : data.getAsJsonObject("good_sentences").entrySet()) {
            collectAudio(t.getValue().getAsJsonArray());
        }
        StubServer.route(SP, "api/v1/article/topic_list", req -> ok(obj("topics", data.get("topics"))));
        StubServer.route(SP, "api/v1/article/article_filter", this::filter);
        StubServer.route(SP, "api/v1/article/article_list", this::list);
        StubServer.route(SP, "api/v1/article/one_detail", this::detail);
        StubServer.route(SP, "api/v1/article/paragraph_list", this::sentences);
        StubServer.route(SP, "api/v1/article/add_my_record", this::addRecord);
        StubServer.route(SP, "api/v1/article/get_my_record", this::getRecords);
        for (String prefix : new String[]{"article-audio/*", "poem-audio/*", "sentence-audio/*"}) {
            StubServer.route(AUDIO_HOSTS, prefix, this::audio);
        }
    }

    private void collectAudio(JsonArray paragraphs) {
        for (JsonElement e : paragraphs) {
            JsonObject p = e.getAsJsonObject();
            String text = p.get("content").getAsString().replaceAll("<[^>]*>", " ");
            audioTexts.put(Req.normalize(p.get("audio").getAsString()), text);
            if (p.has("keyWords")) {
                for (JsonElement k : p.getAsJsonArray("keyWords")) {
                    for (String mark : new String[]{"ukSoundmark", "usSoundmark"}) {
                        JsonObject m = k.getAsJsonObject().getAsJsonObject(mark);
                        audioTexts.put(Req.normalize(m.get("audio").getAsString()), k.getAsJsonObject().get("content").getAsString());
                    }
                }
            }
        }
    }

    /** The articles of the request's type that pass its comma-list filters. */
    private List<JsonObject> matching(Req req) {
        List<String> topics = values(req, "topic");
        List<String> levels = values(req, "cse_level");
        List<String> difficulties = values(req, "difficulty");
        List<String> stages = values(req, "recommend_stage");
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("articles")) {
            JsonObject a = e.getAsJsonObject();
            if (req.p("type") != null && !req.p("type").equals(a.get("type").getAsString())
                    || !topics.isEmpty() && !topics.contains(a.get("topic").getAsString())
                    || !levels.isEmpty() && !levels.contains(a.get("cseLevel").getAsString())
                    || !difficulties.isEmpty() && !difficulties.contains(a.get("difficulty").getAsString())
                    || !stages.isEmpty() && !stages.contains(a.get("recommendStage").getAsString())) {
                continue;
            }
            out.add(a);
        }
        return out;
    }

    private static List<String> values(Req req, String name) {
        return req.missing(name) ? List.of() : Arrays.asList(req.p(name).split(","));
    }

    private Object filter(Req req) {
        Map<Integer, Object> topics = new LinkedHashMap<>();
        TreeSet<Integer> levels = new TreeSet<>();
        TreeSet<Integer> stages = new TreeSet<>();
        TreeSet<Integer> difficulties = new TreeSet<>();
        for (JsonObject a : matching(req)) {
            topics.put(a.get("topic").getAsInt(), obj("id", a.get("topic").getAsInt(), "name", a.get("topic_name").getAsString(),
                    "type", a.get("type").getAsInt()));
            levels.add(a.get("cseLevel").getAsInt());
            stages.add(a.get("recommendStage").getAsInt());
            difficulties.add(a.get("difficulty").getAsInt());
        }
        return ok(obj("topic", new ArrayList<>(topics.values()), "cse_level", levels, "recommend_stage", stages,
                "difficulty", difficulties));
    }

    private Object list(Req req) {
        List<JsonObject> all = matching(req);
        int size = (int) Math.max(1, req.num("page_size", 10));
        int from = (int) Math.max(0, (req.num("page", 1) - 1) * size);
        List<JsonObject> page = new ArrayList<>();
        for (int i = from; i < Math.min(all.size(), from + size); i++) {
            JsonObject item = all.get(i).deepCopy();
            item.add("paragraphIds", ids(item.remove("paragraphs_detail").getAsJsonArray().size(), item.get("id").getAsLong() * 100));
            JsonElement qst = item.remove("qst_detail");
            item.add("qstIds", ids(qst == null ? 0 : qst.getAsJsonArray().size(), item.get("id").getAsLong() * 100));
            item.remove("qst");
            page.add(item);
        }
        return ok(obj("articles", page, "count", all.size()));
    }

    private static JsonArray ids(int n, long base) {
        JsonArray ids = new JsonArray();
        for (int i = 1; i <= n; i++) {
            ids.add(base + i);
        }
        return ids;
    }

    private Object detail(Req req) {
        for (JsonElement e : data.getAsJsonArray("articles")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(req.p("article_id", ""))) {
                return ok(e);
            }
        }
        return back(7000, "文章不存在", null);
    }

    private Object sentences(Req req) {
        JsonElement paragraphs = data.getAsJsonObject("good_sentences").get(req.p("topic", ""));
        return paragraphs == null ? back(7000, "话题不存在", null) : ok(obj("paragraphs", paragraphs));
    }

    private synchronized Object addRecord(Req req) {
        AccountHandler.Account user = StubServer.accounts().user(req);
        if (user == null) {
            return back(8002, "登录已失效，请重新登录", null);
        }
        if (req.missing("article_id") || req.missing("type")) {
            return back(7000, "缺少参数", null);
        }
        long articleId = req.num("article_id", 0);
        Map<String, Object> record = obj("id", seq++, "uid", user.id, "type", req.num("type", 0),
                "topic", req.num("topic", 0), "article_id", articleId, "duration", req.num("duration", 0),
                "detail_data", req.p("detail_data"));
        records.computeIfAbsent(user.id, k -> new LinkedHashMap<>()).put(articleId, record);
        return ok(obj("id", record.get("id")));
    }

    private synchronized Object getRecords(Req req) {
        AccountHandler.Account user = StubServer.accounts().user(req);
        if (user == null) {
            return back(8002, "登录已失效，请重新登录", null);
        }
        List<String> ids = values(req, "article_ids");
        List<String> topics = values(req, "topics");
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> r : records.getOrDefault(user.id, Map.of()).values()) {
            if (req.p("type") != null && !req.p("type").equals(String.valueOf(r.get("type")))
                    || !ids.isEmpty() && !ids.contains(String.valueOf(r.get("article_id")))
                    || !topics.isEmpty() && !topics.contains(String.valueOf(r.get("topic")))) {
                continue;
            }
            out.add(r);
        }
        return ok(obj("records", out));
    }

    private Object audio(Req req) {
        String text = audioTexts.get(req.path);
        if (text == null) {
            return Reply.text(404, "no such audio: " + req.path);
        }
        int words = Math.max(1, text.trim().split("\\s+").length);
        int rate = 16000;
        ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        for (int w = 0; w < words; w++) {
            for (int i = 0; i < rate * 3 / 10; i++) {
                int s = i < rate / 5 ? (int) (8000 * Math.sin(2 * Math.PI * 523 * i / rate)) : 0;
                pcm.write(s);
                pcm.write(s >> 8);
            }
        }
        return new Reply(200, "audio/wav", Audio.wav(pcm.toByteArray(), rate));
    }
}
