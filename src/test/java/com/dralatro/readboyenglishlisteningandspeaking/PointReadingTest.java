package com.dralatro.readboyenglishlisteningandspeaking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.ActivityInfo;

import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.readboyenglishlisteningandspeaking.drawbook.DrawBookActivity;
import com.dralatro.readboyenglishlisteningandspeaking.drawbook.DrawBookWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Textbook point reading from the unit menu of book 1204 (student01, whose class has the book
 * for point reading): DrawBookActivity loads the H5 page with the book and the user, the stand-in
 * serves that page and the book's units, and the page's JS bridge answers as the page would call
 * it (Robolectric runs no JavaScript): the user, a sentence read aloud, scored and uploaded, the
 * screen turned and closed.
 */
@RunWith(RobolectricTestRunner.class)
public class PointReadingTest extends UnitMenuJobTest {

    private static String get(String url) throws Exception {
        try (Response reply = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(url, 200, reply.code());
            return reply.body().string();
        }
    }

    @Test
    public void pointReadingPageShowsTheBookAndItsBridgeReadsASentenceAloud() throws Exception {
        RecyclerView menu = unitMenu(120401L, "Unit 1 My classroom");
        tap(row(menu, R.id.tv_menu_name, "点读"));
        DrawBookActivity book = startNext(DrawBookActivity.class);
        DrawBookWebView web = book.binding.wvWeb;

        // the page's address: the point-reading route with the book, the mode and the user
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://listen-speak-h5.example/picture-book-reading/#/pbookBrief?"));
        String query = url.substring(url.indexOf('?') + 1);
        assertTrue(query, ("&" + query + "&").contains("&id=1204&"));
        assertTrue(query, ("&" + query + "&").contains("&mode=0&"));
        assertTrue(query, URLDecoder.decode(query, StandardCharsets.UTF_8.name()).contains("\"userAccount\":\"student01\""));

        // what the web view fetches: the page (up to '#'), then the route's books
        String page = get(url.substring(0, url.indexOf('#')));
        assertTrue(page.contains("android.startRecord") && page.contains("getRecordResult"));
        String books = get("https://listen-speak-h5.example/picture-book-reading/api/pbookBrief");
        assertTrue(books, books.contains("\"id\":1204") && books.contains("Unit 1 My classroom")
                && books.contains("This is our classroom.") && books.contains("https://res.example/unit-audio/1204/11.wav"));

        // the bridge, called as the page calls it
        DrawBookWebView.InteractionInterface bridge = (DrawBookWebView.InteractionInterface) shadowOf(web).getJavascriptInterface("android");
        assertNotNull(bridge);
        assertTrue(bridge.getUserInfo(), bridge.getUserInfo().contains("\"userAccount\":\"student01\""));
        assertTrue(bridge.getAuthParam(), bridge.getAuthParam().contains("\"t\":"));
        assertTrue(bridge.isNetworkAvailable());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        assertTrue(bridge.requestRecordPermission());
        voice();
        String task = bridge.startRecord("This is our classroom.");
        assertNotNull(task);
        pause(2000);
        bridge.stopRecord(task);
        waitFor("the scored and uploaded reading", () -> {
            String js = shadowOf(web).getLastEvaluatedJavascript();
            return js != null && js.contains(task) && js.contains("https://speak-record.example/records/");
        });
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().startsWith("javascript:getRecordResult("));

        bridge.callRotate(0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, book.getRequestedOrientation());
        bridge.exit();
        assertTrue(book.isFinishing());

        // a page of another site shown in the view gets neither the user nor the auth params
        web.loadUrl("https://res.example/unit-audio/1204/");
        assertNull(bridge.getUserInfo());
        assertNull(bridge.getAuthParam());
    }
}
