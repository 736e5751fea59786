/*
 * Drives the app from MainActivity's learning-centre tab into SpeakPracticeActivity's unit menu,
 * taps the video row and runs the AliVideoPlayer screen that row starts; the second test opens
 * that player directly with a vid the service rejects. VodMedia.install runs before each test so
 * streamed sources get a length and the device counts as being on Wi-Fi. The inherited controller
 * field holds the player screen, while main and practice hold the two screens this class builds
 * itself and are closed after each test. The find and row helpers walk the view tree to reach the
 * player, its tip view and the menu rows by type or text.
 */
package com.dralatro.readboyenglishlisteningandspeaking;

import static com.dralatro.readboyenglishlisteningandspeaking.ClassAccountLogin.call;
import static com.dralatro.readboyenglishlisteningandspeaking.ClassAccountLogin.userPause;
import static com.dralatro.readboyenglishlisteningandspeaking.ClassAccountLogin.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.dralatro.aliPlayer.MyAliPlayerView;
import com.dralatro.aliyunplayerlib.view.PlayerTipsViewDefault;
import com.dralatro.general.bean.speakpractice.BookSaveExtra;
import com.dralatro.general.retrofit.SpeakRetrofit;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.SpeakPracticeActivity;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.fragment.UnitMenuSelectFragment;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.retrofit.RequestBookApi;
import com.dralatro.spokentreasure.view.widget.AliVideoPlayer;
import com.google.gson.Gson;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Unit videos: the unit menu's video row plays the unit's video by its vid (play auth from the
 * VOD stand-in) until it ends; a vid the VOD service doesn't know shows the player's error tip.
 */
@RunWith(RobolectricTestRunner.class)
public class UnitVideoTest extends LoggedInTest<AliVideoPlayer> {

    /**
     * Set only by the first test; the second test leaves both null, which closeScreens checks
     * before closing.
     */
    private ActivityController<MainActivity> main;
    private ActivityController<SpeakPracticeActivity> practice;

    @Before
    public void media() {
        // Without this the player's MediaPlayer has no media info for the stream, so the video
        // never reaches Started and never completes.
        VodMedia.install();
    }

    @After
    public void closeScreens() {
        // Closes the practice screen first, then MainActivity, the reverse of the order they were
        // built.
        if (practice != null) {
            practice.close();
        }
        if (main != null) {
            main.close();
        }
    }

    @Test
    public void unitVideoPlaysToTheEndAndClosesThePlayer() throws Exception {
        // The account's chosen unit must be on the server before MainActivity starts, because the
        // tab shows what it reads then; the waitFor below expects this unit's name.
        chooseUnitOnServer();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = main.get();
        // Up to 750 steps of 20 ms, about 15 s of real and looper time, for the splash; unlike
        // waitFor this loop does not fail on its own when time runs out.
        for (int i = 0; i < 750 && home.binding.rlLunchPage.getVisibility() != View.GONE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        View tab = home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MainFragment).findFirst().get().requireView();
        waitFor("the chosen unit on the tab", () -> "Unit 1 My classroom".equals(
                ((TextView) tab.findViewById(R.id.tv_unit_name)).getText().toString()));
        // Pauses between steps so the tap comes a second after the tab has settled.
        userPause();
        // Clears starts recorded so far, so the intent read from the shadow below is the one this
        // click produced.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        tab.findViewById(R.id.rl_into_unit_practice).performClick();
        // Builds SpeakPracticeActivity from the intent MainActivity started, so the practice
        // screen gets the click's extras.
        practice = Robolectric.buildActivity(SpeakPracticeActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        SpeakPracticeActivity activity = practice.get();
        // Also waits for isResumed, so the menu fragment's view and list exist before rv_menu is
        // looked up.
        waitFor("the unit menu", () -> top(activity) instanceof UnitMenuSelectFragment && top(activity).isResumed());
        RecyclerView menu = top(activity).requireView().findViewById(R.id.rv_menu);
        waitFor("the menu rows", () -> menu.getAdapter().getItemCount() > 0);
        // row lays the list out first, so the row is found among its attached children by its
        // label text.
        View videoRow = row(menu, "看视频");
        userPause();
        videoRow.performClick();

        // The click starts the player from the practice activity, so its shadow, not
        // MainActivity's, holds the intent.
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertNotNull("the video row opens the player", open);
        assertEquals(AliVideoPlayer.class.getName(), open.getComponent().getClassName());
        // The vids extra is a bracketed list string; for unit 1 it holds a single vid.
        assertEquals("[vid9101]", open.getStringExtra("vids"));
        // Builds the player from the row's own intent, so it plays exactly the vids and titles the
        // menu sent.
        controller = Robolectric.buildActivity(AliVideoPlayer.class, open).setup();
        MyAliPlayerView player = find(controller.get().getWindow().getDecorView(), MyAliPlayerView.class);
        waitFor("the video to play", () -> player.getPlayerState() == IAliyunVodPlayer.PlayerState.Started);
        // The seek bar's maximum is the video's length in milliseconds: 3000 for the three-second
        // video the media info reports.
        assertEquals(3000, player.getUIManager().getSeekBar().getMax());

        // the video's three seconds pass: it ends, and the player closes
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // isFinishing turns true once the player has called finish on reaching the end.
        assertTrue("the player closes at the end", controller.get().isFinishing());
    }

    @Test
    public void unknownVidShowsTheAuthErrorTip() throws Exception {
        // Builds the player intent by hand in the same extra format the menu uses, without going
        // through the menu.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AliVideoPlayer.class)
                .putExtra("vids", "[vid0000]").putExtra("titles", "[Unit 9]");
        controller = Robolectric.buildActivity(AliVideoPlayer.class, open).setup();
        PlayerTipsViewDefault tip = find(controller.get().getWindow().getDecorView(), PlayerTipsViewDefault.class);
        // The tip changes to this status once the play-auth request for the unknown vid has
        // failed.
        waitFor("the error tip", () -> tip.getStatus() == PlayerTipsViewDefault.STATUS_ERROR_NO_VIDSTS);
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals("获取播放凭证失败", ((TextView) tip.getChildAt(0)).getText().toString());
        // The player stays Idle because no playable source was ever set.
        assertEquals(IAliyunVodPlayer.PlayerState.Idle,
                find(controller.get().getWindow().getDecorView(), MyAliPlayerView.class).getPlayerState());
    }

    /** What the app uploads when unit 1 of book 1204 is chosen (SpeakPracticeViewModel.uploadSelectBookUnit). */
    private static void chooseUnitOnServer() {
        // extra_data carries the book's description serialised with Gson; an errno of 0 in the
        // reply means the server accepted the choice.
        BookSaveExtra extra = new BookSaveExtra();
        extra.book_edition = "人教版";
        extra.book_name = "英语 四年级上册";
        extra.grade = 4;
        extra.semester = 1;
        Map<String, Object> form = new HashMap<>();
        form.put("book_id", "1204");
        form.put("stage", 1);
        form.put("section_id", 120401L);
        form.put("section_name", "Unit 1 My classroom");
        form.put("type", 10);
        form.put("extra_data", new Gson().toJson(extra));
        assertEquals(0, call(SpeakRetrofit.getInstance().createRequest(RequestBookApi.class)
                .saveSelectBookInfo(form, SpeakRetrofit.getSpeakRecordApiSignature())).getErrno());
    }

    private static Fragment top(SpeakPracticeActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fcv_container);
    }

    /** The menu row whose name is the given text. */
    private static View row(RecyclerView list, String name) {
        // Lays the list out at 1080 x 4000 so RecyclerView attaches children for its rows; before
        // a layout getChildCount is 0 and every search fails.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // Only attached children are searched, so a row that falls below the 4000 px height is not
        // found.
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (find(child, TextView.class, name) != null) {
                return child;
            }
        }
        throw new AssertionError("no menu row " + name);
    }

    /**
     * Looks for any view of the type, whatever its text.
     */
    static <V extends View> V find(View root, Class<V> type) {
        return find(root, type, null);
    }

    private static <V extends View> V find(View root, Class<V> type, String text) {
        // When a text is given the view is cast to TextView, so type must be a TextView type; the
        // text must match exactly.
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                // Depth first, children in order: the first match in that order is returned.
                V found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        // null when nothing in this subtree matches.
        return null;
    }
}
