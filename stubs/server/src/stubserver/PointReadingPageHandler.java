// Stand-in for the app's servers: the textbook point-reading H5 page that DrawBookActivity opens
// from the unit menu (H5Constant.URL_BOOK_POINT_READ), with the book's units, pages and sentences
// from data/units.json and data/textbooks.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.obj;
import static stubserver.StubServer.ok;

/**
 * Host listen-speak-h5.example (H5Constant):
 * <pre>
 * GET picture-book-reading/      the page. The app opens .../picture-book-reading/#/pbookBrief?platform,
 *                                mode, userType, id (the book), userInfo; what follows '#' stays in the
 *                                page, so only the path reaches the server. The page reads the route and
 *                                the book id, asks for the route's books and shows the chosen book's
 *                                units; a tapped sentence plays its sound and is read aloud through the
 *                                app's JS bridge (window.android: startRecord, stopRecord, then the app
 *                                calls getRecordResult(task), the task in Gson's form, so its JSONObject
 *                                result sits under nameValuePairs) and its score shows; 返回 calls android.exit().
 * GET picture-book-reading/api/pbookBrief -> {errno, errmsg, data: {books [{id, title, grade,
 *                                pages [text], units [{id, name, sentences [{en, cn, audio}]}]}]}}:
 *                                the books that have pages, each unit's sentences in reading order.
 * </pre>
 */
final class PointReadingPageHandler {

    private static final String H5 = "listen-speak-h5.example";
    private static final String RES = "https://res.example";

    private final JsonObject units = StubServer.data("units");
    private final JsonObject textbooks = StubServer.data("textbooks");

    void register() {
        StubServer.route(H5, "picture-book-reading", req -> new Reply(200, "text/html; charset=utf-8",
                PAGE.getBytes(StandardCharsets.UTF_8)));
        StubServer.route(H5, "picture-book-reading/api/pbookBrief", req -> ok(obj("books", books())));
    }

    private List<Object> books() {
        List<Object> books = new ArrayList<>();
        for (JsonElement e : textbooks.getAsJsonArray("books")) {
            JsonObject book = e.getAsJsonObject();
            String id = book.get("id").getAsString();
            if (!units.getAsJsonObject("pages").has(id)) {
                continue;
            }
            Map<Long, Map<String, Object>> byUnit = new LinkedHashMap<>();
            for (JsonElement u : book.getAsJsonArray("children")) {
                JsonObject unit = u.getAsJsonObject();
                byUnit.put(unit.get("id").getAsLong(), obj("id", unit.get("id").getAsLong(),
                        "name", unit.get("name").getAsString(), "sentences", new ArrayList<>()));
            }
            List<String> pages = new ArrayList<>();
            for (JsonElement c : units.getAsJsonObject("pages").getAsJsonArray(id)) {
                JsonObject cell = c.getAsJsonObject();
                Map<String, Object> unit = byUnit.get(cell.get("sid").getAsLong());
                JsonObject page = units.getAsJsonObject("page_content").getAsJsonObject(cell.get("id").getAsString());
                if (unit == null || page == null) {
                    continue;
                }
                for (JsonElement r : page.getAsJsonArray("region")) {
                    JsonObject region = r.getAsJsonObject();
                    String en = region.getAsJsonArray("text").get(0).getAsString();
                    String cn = region.getAsJsonArray("text").size() > 1 ? region.getAsJsonArray("text").get(1).getAsString() : "";
                    JsonArray sounds = region.getAsJsonArray("audio").size() > 0
                            ? region.getAsJsonArray("audio").get(0).getAsJsonArray() : new JsonArray();
                    String audio = sounds.size() > 0 ? RES + sounds.get(0).getAsJsonObject().get("resource").getAsString() : "";
                    @SuppressWarnings("unchecked")
                    List<Object> sentences = (List<Object>) unit.get("sentences");
                    sentences.add(obj("en", en, "cn", cn, "audio", audio));
                    pages.add(en + " " + cn);
                }
            }
            byUnit.values().removeIf(unit -> ((List<?>) unit.get("sentences")).isEmpty());
            books.add(obj("id", Long.parseLong(id), "title", book.get("name").getAsString(),
                    "grade", book.get("grade").getAsInt() + "年级", "pages", pages,
                    "units", new ArrayList<>(byUnit.values())));
        }
        return books;
    }

    private static final String PAGE = String.join("\n",
            "<!DOCTYPE html>",
            "<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">",
            "<title>课本点读</title>",
            "<style>body{font-family:sans-serif;margin:0;background:#f2f4f8}h1{font-size:20px;padding:12px;margin:0;background:#fff}",
            ".book,.unit{background:#fff;margin:12px;padding:12px;border-radius:6px}.page,.sentence{font-size:18px;padding:10px}",
            ".cn{color:#888;font-size:14px}.score{color:#27ae60}button{font-size:16px;margin:12px;padding:8px 16px}</style></head>",
            "<body><h1 id=\"title\"></h1><div id=\"list\"></div><button onclick=\"window.android && android.exit()\">返回</button>",
            "<script>",
            "var TITLES = {pbookBrief: '课本点读', chineseStory: '中文故事', gradedReading: '分级阅读'};",
            "var hash = location.hash.replace(/^#\\//, '');",
            "var route = hash.split('?')[0];",
            "var query = {};",
            "(hash.indexOf('?') < 0 ? '' : hash.substring(hash.indexOf('?') + 1)).split('&').forEach(function (kv) {",
            "  var i = kv.indexOf('='); if (i > 0) query[kv.substring(0, i)] = decodeURIComponent(kv.substring(i + 1)); });",
            "var user = {};",
            "try { user = JSON.parse(window.android ? window.android.getUserInfo() : '{}') || {}; } catch (e) {}",
            "document.getElementById('title').textContent = (TITLES[route] || '绘本阅读') + (user.userName ? ' - ' + user.userName : '');",
            "var reading = null;",
            "function getRecordResult(task) {",
            "  if (!reading || task.id !== reading.task) return;",
            "  var scored = task.result && task.result.nameValuePairs && task.result.nameValuePairs.result;",
            "  if (scored && scored.nameValuePairs) reading.el.textContent = '得分：' + scored.nameValuePairs.overall;",
            "  else if (task.msg) reading.el.textContent = task.msg;",
            "  reading = null;",
            "}",
            "function read(sentence, el) {",
            "  if (sentence.audio) new Audio(sentence.audio).play();",
            "  if (!window.android) return;",
            "  if (reading) { if (!reading.stopped) android.stopRecord(reading.task); reading.stopped = true; return; }",
            "  if (!android.requestRecordPermission()) return;",
            "  reading = {task: android.startRecord(sentence.en), el: el};",
            "}",
            "function showUnits(book) {",
            "  var list = document.getElementById('list'); list.innerHTML = '';",
            "  book.units.forEach(function (unit) {",
            "    var u = document.createElement('div'); u.className = 'unit'; u.textContent = unit.name;",
            "    unit.sentences.forEach(function (s) {",
            "      var p = document.createElement('div'); p.className = 'sentence'; p.textContent = s.en;",
            "      var cn = document.createElement('div'); cn.className = 'cn'; cn.textContent = s.cn; p.appendChild(cn);",
            "      var score = document.createElement('div'); score.className = 'score'; p.appendChild(score);",
            "      p.onclick = function () { read(s, score); }; u.appendChild(p);",
            "    });",
            "    list.appendChild(u);",
            "  });",
            "}",
            "function showPages(book) {",
            "  var list = document.getElementById('list'); list.innerHTML = '';",
            "  book.pages.forEach(function (text) { var p = document.createElement('div'); p.className = 'page'; p.textContent = text; list.appendChild(p); });",
            "}",
            "var xhr = new XMLHttpRequest();",
            "xhr.open('GET', 'api/' + route);",
            "xhr.onload = function () {",
            "  var list = document.getElementById('list');",
            "  var reply = JSON.parse(xhr.responseText);",
            "  if (reply.errno !== 0) { list.textContent = '暂无内容'; return; }",
            "  var books = reply.data.books;",
            "  var chosen = books.filter(function (b) { return String(b.id) === query.id; })[0];",
            "  if (chosen && chosen.units) { showUnits(chosen); return; }",
            "  books.forEach(function (book) {",
            "    var item = document.createElement('div'); item.className = 'book';",
            "    item.textContent = (book.grade || book.level) + '  ' + book.title;",
            "    item.onclick = function () { book.units ? showUnits(book) : showPages(book); }; list.appendChild(item);",
            "  });",
            "};",
            "xhr.send();",
            "</script></body></html>");
}
