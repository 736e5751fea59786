/*
 * Checks that the expansion tab's Chinese stories and graded reading tiles each open
 * DrawBookActivity with the right page address and JS bridge. Because the page cannot run here,
 * the test then fetches that page and its books itself over HTTP and checks the first book. open()
 * does the work for each tile: it follows the intent the tile fires, inspects the loaded URL and
 * the bridge, and returns the server's data object.
 */
package com.dralatro.readboyenglishlisteningandspeaking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dralatro.general.DataHelper.H5Constant;
import com.dralatro.readboyenglishlisteningandspeaking.drawbook.DrawBookActivity;
import com.dralatro.readboyenglishlisteningandspeaking.drawbook.DrawBookWebView;
import com.dralatro.spokentreasure.databinding.FragVideoMainBinding;
import com.dralatro.spokentreasure.view.fragment.MainVideoFragment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Chinese stories and graded reading: the expansion tab's tiles open DrawBookActivity, which
 * loads the H5 page's address with the user's parameters and gives the page its JS bridge; the
 * stand-in server serves that page and the books it asks for. (The page itself doesn't run here:
 * WebView does not render under Robolectric.)
 */
@RunWith(RobolectricTestRunner.class)
public class PictureBookReadingTest extends LoggedInTest<MainActivity> {

    /**
     * Shared by both tiles' fetches; it reaches the same server the page would use.
     */
    private final OkHttpClient http = new OkHttpClient();

    @Test
    public void storiesAndGradedReadingOpenTheirServedPagesWithTheBridge() throws Exception {
        FragVideoMainBinding tab = expansionTab();
        // Each tile is checked against its H5 address and the route its books are served under.
        JsonObject stories = open(tab.cnStoryTab, H5Constant.getURL_CHINESE_STORY(), "chineseStory");
        assertEquals("小猫钓鱼", stories.getAsJsonArray("books").get(0).getAsJsonObject().get("title").getAsString());
        JsonObject graded = open(tab.levelReadTab, H5Constant.getURL_LEVEL_READING(), "gradedReading");
        assertEquals("Level 1", graded.getAsJsonArray("books").get(0).getAsJsonObject().get("level").getAsString());
        assertEquals("I have a red ball.", graded.getAsJsonArray("books").get(0).getAsJsonObject()
                .getAsJsonArray("pages").get(0).getAsString());
    }

    /** Taps the tile, opens the screen it starts and follows the page it loads; the page's books. */
    private JsonObject open(View tile, String url, String route) throws Exception {
        // Lets the tab settle before the tap, so the click is handled.
        pause(1000);
        tile.performClick();
        // Pops the intent, so the second tile's call finds its own.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the tile opens a screen", intent);
        ActivityController<DrawBookActivity> screen = Robolectric.buildActivity(DrawBookActivity.class, intent).setup();
        try {
            DrawBookWebView web = screen.get().findViewById(R.id.wv_web);
            String loaded = shadowOf(web).getLastLoadedUrl();
            // The user's parameters follow the page's address as a query.
            assertTrue(loaded, loaded.startsWith(url + "?"));
            assertTrue(loaded, loaded.contains("mode=0"));
            assertTrue(loaded, loaded.contains("userType=1"));
            // The user name travels URL-encoded inside a JSON parameter, so it is decoded first.
            assertTrue(loaded, URLDecoder.decode(loaded, StandardCharsets.UTF_8.name()).contains("\"userName\":\"李明\""));
            // the page's bridge answers with the signed-in pupil
            DrawBookWebView.InteractionInterface bridge = (DrawBookWebView.InteractionInterface) shadowOf(web).getJavascriptInterface("android");
            assertNotNull("the JS bridge is registered as window.android", bridge);
            assertEquals("李明", JsonParser.parseString(bridge.getUserInfo()).getAsJsonObject().get("userName").getAsString());

            // what reaches the server is the page's path (the route and the query follow the '#')
            String page = loaded.substring(0, loaded.indexOf('#'));
            try (Response response = http.newCall(new Request.Builder().url(page).build()).execute()) {
                assertEquals(200, response.code());
                String html = response.body().string();
                // The served page must call the bridge and build its request path from the route.
                assertTrue(html.contains("window.android") && html.contains("'api/' + route"));
            }
            try (Response response = http.newCall(new Request.Builder().url(page + "api/" + route).build()).execute()) {
                JsonObject reply = JsonParser.parseString(response.body().string()).getAsJsonObject();
                assertEquals(0, reply.get("errno").getAsInt());
                return reply.getAsJsonObject("data");
            }
        } finally {
            // Closes each screen before the next tile opens, even when an assertion fails.
            screen.close();
        }
    }

    private FragVideoMainBinding expansionTab() throws InterruptedException {
        // Stored in the inherited controller field rather than a local.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Waits up to 750 steps of 20 ms, about 15 s, for the launch page to go. It does not fail
        // if the page stays.
        for (int i = 0; i < 750 && main.binding.rlLunchPage.getVisibility() != View.GONE; i++) {
            pause(20);
        }
        main.binding.tabFragmentTitles.getTabAt(1).view.performClick();
        pause(1000);
        // Drops anything started during launch, so the first tile's intent is the next one popped.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return FragVideoMainBinding.bind(main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MainVideoFragment).findFirst().get().requireView());
    }

    private static void pause(long ms) throws InterruptedException {
        // Same 20 ms stepping as in the phonetics tests: real sleep plus an equal advance of the
        // main looper.
        for (long t = 0; t < ms; t += 20) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }
}
