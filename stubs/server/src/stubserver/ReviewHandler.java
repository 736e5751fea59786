// Stand-in for the app's servers: the speech-scoring service (rbvoicereview's RBReviewApi). Scores
// are computed from the uploaded audio's loudness over time: silence scores low, steady speech-like
// energy scores high. No speech recognition is done; a word's phones are its phonetics in the data set.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.obj;

/**
 * RBReviewApi on https://speech-review.example/ (RBReviewRetrofit's base). Every method is a
 * multipart POST with the parts {@code audio} (file), {@code config} (JSON start config: refText,
 * lm, key, rank, ...) and {@code sn} (text, Util.getSn), and answers
 * ReviewResultBody {taskid, errno, errmsg, result}:
 * <pre>
 * enWordReview     POST en/word     -> WordReviewResult
 * enSentReview     POST en/sent     -> SentenceReviewResult
 * enParaReview     POST en/para     -> ParagraphReviewResult
 * enSpokReview     POST en/spok     -> EssayReviewResult
 * enCompReview     POST en/comp     -> EssayReviewResult
 * enRepeatReview   POST en/repeat   -> EssayReviewResult
 * enChoiceReview   POST en/choice   -> ChoiceReviewResult
 * enPhonReview     POST en/phon     -> PhoneticReviewResult
 * cnPinYinReview   POST cn/pinyin   -> CNPinYinReviewResult
 * </pre>
 * Errors: errno 2 for an empty recording, 3 for a missing audio part, 4 for a missing sn.
 * Audio: WAV (PCM16) or raw PCM16 mono: loudness of 20 ms frames. MP3 (no decoder here): only
 * tells digital silence (frames that carry no signal bits) from sound.
 */
final class ReviewHandler {

    private static final String HOST = "speech-review.example";
    private static final String[] TYPES = {"en/word", "en/sent", "en/para", "en/spok", "en/comp",
            "en/repeat", "en/choice", "en/phon", "cn/pinyin"};
    /** Frame level from which a frame counts as voiced, and the level that scores full marks. */
    private static final double VOICED = 0.2;
    private static final double FULL = 0.75;

    /** IPA symbols, two-letter ones first, and their phone codes (PhConverter.RBPhMap); stress marks are left out */
    private static final String[][] CODES = {{"tʃ", "ch"}, {"dʒ", "jh"}, {"eɪ", "ey"}, {"aɪ", "ay"}, {"ɔɪ", "oy"},
            {"aʊ", "aw"}, {"əʊ", "ow"}, {"oʊ", "ow"}, {"ɪə", "ir"}, {"eə", "ar"}, {"ʊə", "ur"}, {"iː", "iy"},
            {"uː", "uw"}, {"ɑː", "aa"}, {"ɔː", "ao"}, {"ɜː", "er"}, {"ɪ", "ih"}, {"ə", "ax"}, {"ɒ", "oo"},
            {"ʊ", "uh"}, {"ʌ", "ah"}, {"e", "eh"}, {"æ", "ae"}, {"i", "iy"}, {"u", "uw"}, {"ɑ", "aa"}, {"ɔ", "ao"},
            {"θ", "th"}, {"ð", "dh"}, {"ʃ", "sh"}, {"ʒ", "zh"}, {"ŋ", "ng"}, {"j", "y"}, {"h", "hh"}, {"ɡ", "g"},
            {"g", "g"}};
    /** word (lower case) -> its UK phonetics in the data set (units.json, phonetics.json, words.json) */
    private static final Map<String, String> IPA = new HashMap<>();

    static {
        StubServer.data("units").getAsJsonObject("words").entrySet()
                .forEach(e -> ipa(e.getKey(), e.getValue().getAsJsonObject().get("uk_bs").getAsString()));
        StubServer.data("phonetics").getAsJsonObject("words").entrySet()
                .forEach(e -> ipa(e.getKey(), e.getValue().getAsJsonObject().get("uk_bs").getAsString()));
        StubServer.data("words").getAsJsonArray("words").forEach(e ->
                ipa(e.getAsJsonObject().get("word").getAsString(), e.getAsJsonObject().get("uk").getAsString()));
    }

    /** A phrase whose phonetics have as many parts as it has words ("maths book") also gives each word's. */
    private static void ipa(String words, String phonetics) {
        String[] w = words.toLowerCase().split(" ");
        String[] p = phonetics.replace("/", "").trim().split(" ");
        for (int i = 0; w.length == p.length && i < w.length; i++) {
            IPA.putIfAbsent(w[i], p[i]);
        }
        IPA.putIfAbsent(words.toLowerCase(), String.join("", p));
    }

    /** taskid -> what was uploaded and how it scored */
    private final Map<String, Map<String, Object>> tasks = new LinkedHashMap<>();
    private int seq = 1;

    void register() {
        for (String type : TYPES) {
            StubServer.route(HOST, type, req -> review(req, type));
        }
    }

    private synchronized Object review(Req req, String type) {
        String taskid = "rb" + System.currentTimeMillis() + "-" + seq++;
        Req.Part audio = req.parts.get("audio");
        if (audio == null) {
            return body(taskid, 3, "missing audio", null);
        }
        if (req.missing("sn")) {
            return body(taskid, 4, "missing sn", null);
        }
        double[] frameSec = new double[1];
        double[] levels = Audio.levels(audio.data, frameSec);
        if (levels.length == 0) {
            return body(taskid, 2, "录音为空", null);
        }
        JsonObject cfg = config(req);
        String ref = refText(cfg);
        Score s = new Score(levels, frameSec[0], words(ref));
        double rank = cfg.has("rank") ? cfg.get("rank").getAsDouble() : 100;
        Map<String, Object> result = result(type, s, ref, cfg, rank / 100);
        tasks.put(taskid, obj("type", type, "refText", ref, "bytes", audio.data.length,
                "seconds", levels.length * frameSec[0], "overall", result.get("overall")));
        return body(taskid, 0, "", result);
    }

    private static Map<String, Object> body(String taskid, int errno, String errmsg, Object result) {
        return obj("taskid", taskid, "errno", errno, "errmsg", errmsg, "result", result);
    }

    private Map<String, Object> result(String type, Score s, String ref, JsonObject cfg, double scale) {
        Map<String, Object> r = obj("overall", round(s.overall * scale), "rank", round(scale * 100));
        switch (type) {
            case "en/word":
                r.put("pron", (int) Math.round(s.accuracy * scale));
                r.put("speed", s.speed);
                r.put("text", ref);
                r.put("phonemes", s.phonemes());
                r.put("details", s.wordDetails(0, s.words.size(), scale));
                r.put("full_details", s.wordDetails(0, s.words.size(), scale));
                break;
            case "en/sent":
                r.put("integrity", round(s.integrity * scale));
                r.put("fluency", round(s.fluency * scale));
                r.put("accuracy", round(s.accuracy * scale));
                r.put("speed", s.speed);
                r.put("text", ref);
                r.put("phonemes", s.phonemes());
                r.put("details", s.wordDetails(0, s.words.size(), scale));
                break;
            case "en/para": {
                r.put("integrity", round(s.integrity * scale));
                r.put("fluency", round(s.fluency * scale));
                r.put("pron", round(s.accuracy * scale));
                List<Object> sentences = new ArrayList<>();
                int from = 0;
                for (String sentence : ref.split("(?<=[.!?;])\\s+")) {
                    int n = words(sentence).size();
                    if (n == 0) {
                        continue;
                    }
                    List<Map<String, Object>> details = s.wordDetails(from, Math.min(from + n, s.words.size()), scale);
                    double sum = 0;
                    for (Map<String, Object> d : details) {
                        sum += ((Number) d.get("score")).doubleValue();
                    }
                    sentences.add(obj("score", round(details.isEmpty() ? 0 : sum / details.size()),
                            "text", sentence.trim(), "snt_details", details));
                    from += n;
                }
                r.put("details", sentences);
                break;
            }
            case "en/spok":
            case "en/comp":
            case "en/repeat":
                r.put("integrity", round(s.integrity * scale));
                r.put("fluency", round(s.fluency * scale));
                r.put("pron", round(s.accuracy * scale));
                r.put("grammar", 0);
                r.put("semantic", round(s.integrity * scale));
                r.put("text", s.readText());
                break;
            case "en/choice":
                r.put("hit", s.voicedSeconds() >= 0.3 ? 1 : 0);
                break;
            case "en/phon": {
                r.put("text", ref);
                r.put("phonemes", s.phonemes());
                List<Object> phones = new ArrayList<>();
                for (Map<String, Object> d : s.wordDetails(0, s.words.size(), scale)) {
                    phones.addAll((List<?>) d.get("phone"));
                }
                r.put("details", phones);
                break;
            }
            default: // cn/pinyin
                r.put("text", ref);
        }
        return r;
    }

    /** The JSON config part (config / cfg / params / request, else any part holding a JSON object). */
    private static JsonObject config(Req req) {
        JsonObject cfg = null;
        for (String name : new String[]{"config", "cfg", "params", "param", "request", "json"}) {
            String v = req.p(name);
            if (v != null && v.trim().startsWith("{")) {
                cfg = JsonParser.parseString(v).getAsJsonObject();
                break;
            }
        }
        if (cfg == null) {
            for (Req.Part part : req.parts.values()) {
                if (part.filename == null && part.text().trim().startsWith("{")) {
                    cfg = JsonParser.parseString(part.text()).getAsJsonObject();
                    break;
                }
            }
        }
        if (cfg == null) {
            return new JsonObject();
        }
        return cfg.has("request") && cfg.get("request").isJsonObject() ? cfg.getAsJsonObject("request") : cfg;
    }

    /** refText, else the texts of lm (objects with "text" or plain strings), else key. */
    private static String refText(JsonObject cfg) {
        if (cfg.has("refText") && cfg.get("refText").isJsonPrimitive()) {
            return cfg.get("refText").getAsString();
        }
        for (String key : new String[]{"lm", "key"}) {
            if (cfg.has(key) && cfg.get(key).isJsonArray()) {
                JsonArray arr = cfg.getAsJsonArray(key);
                for (JsonElement e : arr) {
                    if (e.isJsonObject() && e.getAsJsonObject().has("text")) {
                        return e.getAsJsonObject().get("text").getAsString();
                    }
                    if (e.isJsonPrimitive()) {
                        return e.getAsString();
                    }
                }
            }
        }
        return "";
    }

    private static List<String> words(String text) {
        List<String> list = new ArrayList<>();
        for (String w : text.split("[\\s]+")) {
            w = w.replaceAll("^[^\\p{L}\\p{N}']+|[^\\p{L}\\p{N}']+$", "");
            if (!w.isEmpty()) {
                list.add(w);
            }
        }
        return list;
    }

    private static double round(double v) {
        return Math.round(v * 10) / 10.0;
    }

    private static double clamp(double v) {
        return Math.max(0, Math.min(1, v));
    }

    /** Scores from the level of each audio frame (0 silence .. 1 loud). */
    private static final class Score {
        final double[] levels;
        final double frameSec;
        final List<String> words;
        final int first;
        final int last;
        /** end (exclusive) of the stretch the words share: the voiced span, at least 0.2 s a word */
        final int end;
        final double[] wordScore;
        final boolean[] omitted;
        double overall;
        double accuracy;
        double fluency;
        double integrity;
        long speed;

        Score(double[] levels, double frameSec, List<String> refWords) {
            this.levels = levels;
            this.frameSec = frameSec;
            int f = -1;
            int l = -1;
            for (int i = 0; i < levels.length; i++) {
                if (levels[i] >= VOICED) {
                    if (f < 0) {
                        f = i;
                    }
                    l = i;
                }
            }
            first = f;
            last = l;
            words = refWords.isEmpty() ? new ArrayList<>() : refWords;
            if (words.isEmpty()) {
                // no reference: one unit per half second of voiced span
                int n = f < 0 ? 1 : Math.max(1, (int) Math.round((l - f + 1) * frameSec * 2));
                for (int i = 0; i < n; i++) {
                    words.add("");
                }
            }
            int n = words.size();
            end = f < 0 ? levels.length
                    : Math.min(levels.length, Math.max(l + 1, f + (int) Math.ceil(0.2 * n / frameSec)));
            wordScore = new double[n];
            omitted = new boolean[n];
            int done = 0;
            double sum = 0;
            for (int k = 0; k < n; k++) {
                double[] seg = segment(k, n, 0, 1);
                wordScore[k] = 100 * clamp(seg[0] / FULL);
                omitted[k] = seg[1] < 0.15;
                if (omitted[k]) {
                    wordScore[k] = Math.min(wordScore[k], 20);
                } else {
                    done++;
                }
                sum += wordScore[k];
            }
            accuracy = sum / n;
            integrity = 100.0 * done / n;
            if (first < 0) {
                fluency = 0;
                speed = 0;
            } else {
                int voiced = 0;
                for (int i = first; i <= last; i++) {
                    voiced += levels[i] >= VOICED ? 1 : 0;
                }
                fluency = 100 * clamp((double) voiced / (last - first + 1) / 0.85);
                speed = Math.round(done / Math.max(0.5, (last - first + 1) * frameSec) * 60);
            }
            overall = 0.6 * accuracy + 0.2 * fluency + 0.2 * integrity;
        }

        double voicedSeconds() {
            int voiced = 0;
            for (double v : levels) {
                voiced += v >= VOICED ? 1 : 0;
            }
            return voiced * frameSec;
        }

        /**
         * {mean level, voiced share} of part [partK/partN] of word k's stretch of the recording.
         * Words share [first voiced frame, end) evenly; with no voiced frame, the whole recording.
         */
        double[] segment(int k, int n, int partK, int partN) {
            int from = first < 0 ? 0 : first;
            int to = end;
            double w = (double) (to - from) / n;
            double a = from + w * k + w * partK / partN;
            double b = from + w * k + w * (partK + 1) / partN;
            int i0 = (int) Math.floor(a);
            int i1 = Math.max(i0 + 1, (int) Math.ceil(b));
            double sum = 0;
            int voiced = 0;
            int count = 0;
            for (int i = i0; i < i1 && i < levels.length; i++) {
                sum += levels[i];
                voiced += levels[i] >= VOICED ? 1 : 0;
                count++;
            }
            return count == 0 ? new double[]{0, 0} : new double[]{sum / count, (double) voiced / count};
        }

        /**
         * A word's phones: its UK phonetics in the data set as the service's phone codes (the keys
         * of the app's PhConverter.RBPhMap: "ˈklɑːsruːm" gives k l aa s r uw m), else its letter
         * groups (vowel runs and consonant runs) standing in for them.
         */
        static List<String> phones(String word) {
            List<String> list = new ArrayList<>();
            String ipa = IPA.get(word.toLowerCase());
            for (int i = 0; ipa != null && i < ipa.length(); i++) {
                String code = null;
                for (String[] c : CODES) {
                    if (ipa.startsWith(c[0], i)) {
                        code = c[1];
                        i += c[0].length() - 1;
                        break;
                    }
                }
                if (code == null && "pbtdkfvszmnlrw".indexOf(ipa.charAt(i)) >= 0) {
                    code = String.valueOf(ipa.charAt(i));
                }
                if (code != null) {
                    list.add(code);
                }
            }
            if (!list.isEmpty()) {
                return list;
            }
            java.util.regex.Matcher m = java.util.regex.Pattern
                    .compile("[aeiouyAEIOUY]+|[^aeiouyAEIOUY']+").matcher(word);
            while (m.find()) {
                list.add(m.group().toLowerCase());
            }
            if (list.isEmpty()) {
                list.add(word);
            }
            return list;
        }

        List<String> phonemes() {
            List<String> all = new ArrayList<>();
            for (String w : words) {
                if (!w.isEmpty()) {
                    all.addAll(phones(w));
                }
            }
            return all;
        }

        /** WordDetail {text, score, dp_type (0 read, 32 left out), skip, phone[{op,text,score,pherr}]}. */
        List<Map<String, Object>> wordDetails(int from, int to, double scale) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (int k = from; k < to; k++) {
                List<String> ph = phones(words.get(k));
                List<Object> phone = new ArrayList<>();
                for (int p = 0; p < ph.size(); p++) {
                    double[] seg = segment(k, words.size(), p, ph.size());
                    int score = (int) Math.round(100 * clamp(seg[0] / FULL) * scale);
                    boolean bad = omitted[k] || seg[1] < 0.15;
                    phone.add(obj("op", bad ? "D" : "O", "text", ph.get(p), "score", bad ? Math.min(score, 20) : score,
                            "pherr", bad ? 1 : 0));
                }
                list.add(obj("text", words.get(k), "score", round(wordScore[k] * scale),
                        "dp_type", omitted[k] ? 32 : 0, "skip", 0, "phone", phone));
            }
            return list;
        }

        /** The reference words that were heard (their stretch held voice), in order. */
        String readText() {
            StringBuilder sb = new StringBuilder();
            for (int k = 0; k < words.size(); k++) {
                if (!omitted[k] && !words.get(k).isEmpty()) {
                    sb.append(sb.length() == 0 ? "" : " ").append(words.get(k));
                }
            }
            return sb.toString();
        }
    }
}
