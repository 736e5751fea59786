// Stand-in for the app's servers: the fun-dubbing film list that the expansion tab
// (MainVideoFragment) and the film list (HotVideoFragment) page through. Films from data/dubbing.json.
package stubserver;

import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.List;

import static stubserver.StubServer.back;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.ok;

/**
 * Host api.example (MyRetrofit, DubbingApi), BackData {errno, errmsg, data}:
 * GET api/v1/dubbing/movie_list ?page (from 1), page_size -> HotVideoListResult {count, list of
 * {vid, video_id, name, time (ms), difficulty_level, thumbnails [{width, height, image_name}]}}.
 */
final class DubbingListHandler {

    private final JsonArray movies = StubServer.data("dubbing").getAsJsonArray("movies");

    void register() {
        StubServer.route("api.example", "api/v1/dubbing/movie_list", this::movieList);
    }

    private Object movieList(Req req) {
        long page = req.num("page", 1);
        long size = req.num("page_size", 10);
        if (page < 1 || size < 1) {
            return back(7000, "参数错误", null);
        }
        List<Object> list = new ArrayList<>();
        for (long i = (page - 1) * size; i < Math.min(page * size, movies.size()); i++) {
            list.add(movies.get((int) i));
        }
        return ok(obj("count", movies.size(), "list", list));
    }
}
