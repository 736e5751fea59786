// Stand-in for the app's servers: what the learning-centre tab (MainFragment) reads at start: the
// last chosen textbook and unit and the word-study settings (kept per account), and a textbook's
// catalog (its units and their words, from data/textbooks.json), loaded when a textbook is chosen
// or a teacher's point-reading change switches it; the textbooks offered for a region and grade,
// the videos a unit's menu loads (its pages: UnitContentHandler), and the word-recite record whose progress it shows.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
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
 * {id, name, type, word, video2}, page: {data: cells {id, pagenum, sid (unit), type 9}}}} (the page
 * list from UnitContentHandler.pageInfo); ok 0 for an unknown book.
 * Host speak.example: GET api/v1/district_book/get_list ?province, city, stage, grade (none for stage 3)
 * -> DistrictBookResult {bookDetailList: books of that stage and grade without units, nowSemester}.
 * Host api.example (MyRetrofit): GET api/v1/point_reading/book/list ?ids (comma list), page, page_size,
 * stage, grade (neither for all grades, no grade for stage 3) -> ChinaStoryBookList {category, page,
 * pageSize, total, books: those books of that stage and grade, without units, category as a list}.
 * Host video.example (RequestVideoApi): GET ids ?ids (comma list) -> BackData {ok, msg, data: the known
 * LocalUnitVideoInfo {id, name, duration, vid, videoUri, ...}}.
 * Host api.example (MyRetrofit, RequestWordApi), signed-in account: GET api/v1/recite_word/record/get
 * ?book_id, section_id -> WordReciteDetail {id, uid, book_id, section_id, word_recite, word_practice,
 * word_listen, words, score, finished, study_type, word_num, time_consuming} or null when none is saved;
 * POST api/v1/recite_word/record/save form with those fields (finished as set_finished) -> the saved
 * record; the unit must belong to the book.
 */
final class LearningCentreHandler {

    private static final String SR = "speak.example";
    private static final String QJ = "quanjie.example";
    private static final String S = "api.example";
    private static final String[] RECITE_TEXT = {"word_recite", "word_practice", "word_listen", "words"};
    private static final String[] RECITE_NUM = {"score", "time_consuming", "study_type", "word_num"};
    private static final String[] CONFIG_FIELDS = {"speak_type", "word_sort", "interval", "repeat"};

    private final JsonObject textbooks = StubServer.data("textbooks");
    /** account id + " " + type -> the saved selection */
    private final Map<String, Map<String, Object>> lastBooks = new HashMap<>();
    /** account id -> word-study settings */
    private final Map<String, Map<String, Object>> studyConfigs = new HashMap<>();
    /** account id + " " + book id + " " + unit id -> the word-recite record */
    private final Map<String, Map<String, Object>> reciteRecords = new HashMap<>();
    private long nextReciteId = 1;

    void register() {
        StubServer.route(SR, "api/v1/book_data/get_last_book", this::lastBook);
        StubServer.route(SR, "api/v1/book_data/save_last_book", this::saveLastBook);
        StubServer.route(SR, "api/v1/book_data/study_config", this::studyConfig);
        StubServer.route(SR, "api/v1/book_data/save_study_config", this::saveStudyConfig);
        StubServer.route(QJ, "qj/book/dir", this::catalog);
        StubServer.route(SR, "api/v1/district_book/get_list", this::districtBooks);
        StubServer.route(S, "api/v1/point_reading/book/list", this::pointReadingBooks);
        StubServer.route("video.example", "ids", this::videos);
        StubServer.route(S, "api/v1/recite_word/record/get", this::reciteRecord);
        StubServer.route(S, "api/v1/recite_word/record/save", this::saveReciteRecord);
    }

    private JsonObject book(String id) {
        for (JsonElement e : textbooks.getAsJsonArray("books")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The region's textbooks of one stage (and grade, below high school), listed without units. */
    private Object districtBooks(Req req) {
        if (req.missing("province") || req.missing("city") || req.missing("stage")) {
            return back(7000, "缺少地区或学段", null);
        }
        long stage = req.num("stage", 0);
        long grade = req.num("grade", -1);
        List<Object> list = new ArrayList<>();
        for (JsonElement e : textbooks.getAsJsonArray("books")) {
            JsonObject b = e.getAsJsonObject().deepCopy();
            if (b.get("stage").getAsLong() == stage && (stage == 3 || b.get("grade").getAsLong() == grade)) {
                b.remove("children");
                list.add(b);
            }
        }
        int month = LocalDate.now().getMonthValue();
        return ok(obj("bookDetailList", list, "nowSemester", month >= 2 && month <= 7 ? 2 : 1));
    }

    /** The asked-for point-reading books (of one stage and grade when given), listed without units. */
    private Object pointReadingBooks(Req req) {
        List<String> ids = List.of(req.p("ids", "").split(","));
        long stage = req.num("stage", -1);
        long grade = req.num("grade", -1);
        List<Object> list = new ArrayList<>();
        for (JsonElement e : textbooks.getAsJsonArray("books")) {
            JsonObject b = e.getAsJsonObject().deepCopy();
            if (ids.contains(b.get("id").getAsString()) && (stage < 0 || b.get("stage").getAsLong() == stage)
                    && (grade < 0 || stage == 3 || b.get("grade").getAsLong() == grade)) {
                b.remove("children");
                JsonArray category = new JsonArray();
                category.add(b.remove("category"));
                b.add("category", category);
                list.add(b);
            }
        }
        return ok(obj("category", 0, "page", req.num("page", 1), "pageSize", req.num("page_size", 100),
                "total", list.size(), "books", list));
    }

    private Object videos(Req req) {
        List<Object> list = new ArrayList<>();
        for (String id : req.p("ids", "").split(",")) {
            JsonElement video = textbooks.getAsJsonObject("videos").get(id.trim());
            if (video != null) {
                list.add(video);
            }
        }
        return obj("ok", 1, "msg", "ok", "data", list);
    }

    private synchronized Object reciteRecord(Req req) {
        AccountHandler.Account user = StubServer.accounts().user(req);
        if (user == null) {
            return back(8002, "登录已失效，请重新登录", null);
        }
        return ok(reciteRecords.get(user.id + " " + req.p("book_id", "") + " " + req.p("section_id", "")));
    }

    private synchronized Object saveReciteRecord(Req req) {
        AccountHandler.Account user = StubServer.accounts().user(req);
        if (user == null) {
            return back(8002, "登录已失效，请重新登录", null);
        }
        String bookId = req.p("book_id", "");
        String unitId = req.p("section_id", "");
        if (!hasUnit(book(bookId), unitId)) {
            return back(7000, "课本或单元不存在", null);
        }
        String key = user.id + " " + bookId + " " + unitId;
        Map<String, Object> record = reciteRecords.get(key);
        if (record == null) {
            record = obj("id", nextReciteId++, "uid", user.id, "book_id", bookId, "section_id", unitId);
            reciteRecords.put(key, record);
        }
        for (String field : RECITE_TEXT) {
            if (!req.missing(field)) {
                record.put(field, req.p(field));
            }
        }
        for (String field : RECITE_NUM) {
            record.put(field, (int) req.num(field, 0));
        }
        record.put("finished", (int) req.num("set_finished", 0));
        return ok(record);
    }

    private static boolean hasUnit(JsonObject book, String unitId) {
        if (book != null) {
            for (JsonElement u : book.getAsJsonArray("children")) {
                if (u.getAsJsonObject().get("id").getAsString().equals(unitId)) {
                    return true;
                }
            }
        }
        return false;
    }

    private Object catalog(Req req) {
        String id = req.p("book_id", "");
        JsonObject book = book(id) == null ? null : book(id).deepCopy();
        if (book != null) {
            book.add("page", UnitContentHandler.pageInfo(id));
        }
        return book != null ? obj("ok", 1, "msg", "ok", "data", obj("book", book))
                : obj("ok", 0, "msg", "课本不存在：" + id, "data", null);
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
