// Stand-in for the app's servers: the picture-book reading H5 pages that DrawBookActivity opens
// for the expansion tab's Chinese stories and graded reading. Books from data/picturebook.json.
package stubserver;

import com.google.gson.JsonObject;

import static stubserver.StubServer.back;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.ok;

/**
 * Host listen-speak-h5.example (H5Constant):
 * <pre>
 * GET picture-book-reading/      the page, served by PointReadingPageHandler for every route: it reads the
 *                                route that follows the '#', asks for its books and shows them.
 * GET picture-book-reading/api/{route} -> {errno, errmsg, data: {books [{id, title, grade | level, pages}]}}
 *                                for the routes chineseStory (中文故事) and gradedReading (分级阅读).
 * </pre>
 */
final class PictureBookReadingHandler {

    private static final String H5 = "listen-speak-h5.example";

    private final JsonObject data = StubServer.data("picturebook");

    void register() {
        StubServer.route(H5, "picture-book-reading/api/*", this::books);
    }

    private Object books(Req req) {
        String route = req.path.substring("picture-book-reading/api/".length());
        if (route.startsWith("_") || !data.has(route)) {
            return back(404, "没有这个栏目: " + route, null);
        }
        return ok(obj("books", data.get(route)));
    }
}
