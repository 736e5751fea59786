// Stand-in for the app's servers: the VOD auth service that PlayAuthHelper asks for a vid's play
// auth, and the video files that the auths point at. Videos from data/vod.json; their files are
// made at start (Video.mp4).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import static stubserver.StubServer.back;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.ok;

/**
 * Host vod.example:
 * <ul>
 * <li>GET play_auth ?vid, domain -> {errno, errmsg, data {vid, play_auth}}: play_auth is Base64 of
 * {vid, play_url}, the address of the vid's file; a vid that the domain doesn't hold -> errno 404.</li>
 * <li>GET media/{vid}.mp4 -> the video file.</li>
 * </ul>
 */
final class VodHandler {

    private static final String HOST = "vod.example";

    private final JsonObject videos = StubServer.data("vod").getAsJsonObject("videos");
    private final Map<String, byte[]> files = new HashMap<>();

    void register() {
        for (Map.Entry<String, JsonElement> video : videos.entrySet()) {
            files.put(video.getKey() + ".mp4", Video.mp4(video.getValue().getAsJsonObject().get("seconds").getAsInt()));
        }
        StubServer.route(HOST, "play_auth", this::playAuth);
        StubServer.route(HOST, "media/*", this::media);
    }

    private Object playAuth(Req req) {
        String vid = req.p("vid", "");
        JsonObject video = videos.has(vid) ? videos.getAsJsonObject(vid) : null;
        if (video == null || !video.getAsJsonArray("domains").toString().contains("\"" + req.p("domain", "") + "\"")) {
            return back(404, "视频不存在", null);
        }
        String token = StubServer.GSON.toJson(obj("vid", vid, "play_url", "https://" + HOST + "/media/" + vid + ".mp4"));
        return ok(obj("vid", vid, "play_auth", Base64.getEncoder().encodeToString(token.getBytes(StandardCharsets.UTF_8))));
    }

    private Object media(Req req) {
        byte[] file = files.get(req.path.substring("media/".length()));
        return file == null ? Reply.json(404, back(404, "no such file", null)) : new Reply(200, "video/mp4", file);
    }
}
