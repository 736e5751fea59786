// Stand-in for the app's servers: the picture-book reading H5 pages that DrawBookActivity opens
// for the expansion tab's Chinese stories and graded reading. Books from data/picturebook.json.
package stubserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

import static stubserver.StubServer.back;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.ok;

/**
 * Host listen-speak-h5.example (H5Constant):
 * <pre>
 * GET picture-book-reading/      the page. The app opens it as .../picture-book-reading/#/{route}?platform,
 *                                mode, userType, id, userInfo (the query follows the '#', so only the page's
 *                                path reaches the server). The page reads the route, asks for its books and
 *                                shows them; it reads the user from the app's JS bridge (window.android).
 * GET picture-book-reading/api/{route} -> {errno, errmsg, data: {books [{id, title, grade | level, pages}]}}
 *                                for the routes chineseStory (中文故事) and gradedReading (分级阅读).
 * </pre>
 */
final class PictureBookReadingHandler {

    private static final String H5 = "listen-speak-h5.example";

    private final JsonObject data = StubServer.data("picturebook");

    void register() {
        StubServer.route(H5, "picture-book-reading", req -> new Reply(200, "text/html; charset=utf-8",
                PAGE.getBytes(StandardCharsets.UTF_8)));
        StubServer.route(H5, "picture-book-reading/api/*", this::books);
    }

    private Object books(Req req) {
        String route = req.path.substring("picture-book-reading/api/".length());
        if (route.startsWith("_") || !data.has(route)) {
            return back(404, "没有这个栏目: " + route, null);
        }
        return ok(obj("books", data.get(route)));
    }

    private static final String PAGE = String.join("\n",
            "<!DOCTYPE html>",
            "<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">",
            "<title>绘本阅读</title>",
            "<style>body{font-family:sans-serif;margin:0;background:#f2f4f8}h1{font-size:20px;padding:12px;margin:0;background:#fff}",
            ".book{background:#fff;margin:12px;padding:12px;border-radius:6px}.page{font-size:18px;padding:12px}",
            "button{font-size:16px;margin:12px;padding:8px 16px}</style></head>",
            "<body><h1 id=\"title\"></h1><div id=\"list\"></div>",
            "<script>",
            "var TITLES = {chineseStory: '中文故事', gradedReading: '分级阅读'};",
            "var hash = location.hash.replace(/^#\\//, '');",
            "var route = hash.split('?')[0];",
            "var query = hash.indexOf('?') < 0 ? '' : hash.substring(hash.indexOf('?') + 1);",
            "var user = {};",
            "try { user = JSON.parse(window.android ? window.android.getUserInfo() : '{}'); } catch (e) {}",
            "document.getElementById('title').textContent = (TITLES[route] || '绘本阅读') + (user.userName ? ' - ' + user.userName : '');",
            "function show(book) {",
            "  var list = document.getElementById('list'); list.innerHTML = '';",
            "  book.pages.forEach(function (text) { var p = document.createElement('div'); p.className = 'page'; p.textContent = text; list.appendChild(p); });",
            "  var back = document.createElement('button'); back.textContent = '返回'; back.onclick = load; list.appendChild(back);",
            "}",
            "function load() {",
            "  var xhr = new XMLHttpRequest();",
            "  xhr.open('GET', 'api/' + route);",
            "  xhr.onload = function () {",
            "    var list = document.getElementById('list'); list.innerHTML = '';",
            "    var reply = JSON.parse(xhr.responseText);",
            "    if (reply.errno !== 0) { list.textContent = '暂无内容'; return; }",
            "    reply.data.books.forEach(function (book) {",
            "      var item = document.createElement('div'); item.className = 'book';",
            "      item.textContent = (book.grade || book.level) + '  ' + book.title;",
            "      item.onclick = function () { show(book); }; list.appendChild(item);",
            "    });",
            "  };",
            "  xhr.send();",
            "}",
            "load();",
            "</script></body></html>");
}
