// Stand-in for the app's servers: the course service's videos of a Chinese character, which the
// character dialog (hanziwidget NetworkAPIUtils) asks for first. Characters and videos from
// data/hanzi.json.
package stubserver;

import static stubserver.StubServer.obj;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Host api-tutor.vendor.example (course sign {@code sn}, not the device's): GET
 * api/write_course/get_videos ?character -> {status 0, data {videos [{vid, video_name, thumbnail,
 * ali_vid, video_duration}]}} (no videos: an empty list); a character the data set does not have
 * answers status -1, errno 7013.
 * The dialog's next calls (the character data at tiku.provider.example, the words at
 * api.wusan.vendor.example) carry the libauth signature, which the licence stand-in never gives:
 * without it the app does not send them.
 */
final class HanziHandler {

    private final JsonObject data = StubServer.data("hanzi");

    void register() {
        StubServer.route("api-tutor.vendor.example", "api/write_course/get_videos", this::videos);
    }

    private Object videos(Req req) {
        String character = req.p("character", "");
        boolean known = false;
        for (JsonElement h : data.getAsJsonArray("hanzi")) {
            known |= h.getAsJsonObject().get("word").getAsString().equals(character);
        }
        if (!known) {
            return obj("status", -1, "errno", 7013, "errmsg", "没有找到相关数据");
        }
        JsonArray videos = data.getAsJsonObject("videos").getAsJsonArray(character);
        return obj("status", 0, "data", obj("videos", videos == null ? new JsonArray() : videos));
    }
}
