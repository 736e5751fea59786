/*
 * Drives the fun-dubbing flow end to end under Robolectric as a user would: from the main screen's
 * second tab into the film and beginner lists, through dubbing each clip line by line, to the
 * record the server stores. Each screen the app starts is picked up from the shadow application's
 * started intents by waitForStart and then built by startNext, which keeps its controller in
 * screens so it is closed after the test. Time moves only through pause, which sleeps and advances
 * the main looper's clock in 20 ms steps, and waitFor polls a condition in that rhythm. The
 * microphone source and the media-info provider are process-wide shadow settings, set before each
 * test and cleared after it.
 */
package com.dralatro.readboyenglishlisteningandspeaking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.dubbing.DubbingEvaluateActivity;
import com.dralatro.dubbing.FunDubbingActivity;
import com.dralatro.dubbing.adapter.DubbingEvaluateAdapter;
import com.dralatro.dubbing.bean.DubbingDialogueCompat;
import com.dralatro.dubbing.bean.DubbingPracticeContent;
import com.dralatro.dubbing.bean.DubbingRecordCompat;
import com.dralatro.dubbing.fragment.HotVideoFragment;
import com.dralatro.dubbing.fragment.SprogVideoFragment;
import com.dralatro.dubbing.retrofit.DubbingApi;
import com.dralatro.general.BaseApplication;
import com.dralatro.general.activity.BaseExerciseResultActivity;
import com.dralatro.general.retrofit.EnglishListening.MyRetrofit;
import com.dralatro.general.utils.RBPlayerUtil;
import com.dralatro.spokentreasure.databinding.ActivityDubbingEvaluateBinding;
import com.dralatro.spokentreasure.databinding.AdaptEvaluateSentenceItemBinding;
import com.dralatro.spokentreasure.databinding.AdaptVideoListItemBinding;
import com.dralatro.spokentreasure.databinding.DialogLabelMenuBinding;
import com.dralatro.spokentreasure.databinding.FragVideoMainBinding;
import com.dralatro.spokentreasure.databinding.FragmentHotVideoBinding;
import com.dralatro.spokentreasure.databinding.FragmentSprogVideoBinding;
import com.dralatro.spokentreasure.view.fragment.MainVideoFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Fun dubbing: from the expansion tab's "more" the film list and the beginner list, each
 * narrowed by a filter; a clip opened, its video file played, its lines dubbed one by one with the
 * microphone, each line scored by the scoring stand-in, the dubbing saved on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class FunDubbingTest extends LoggedInTest<MainActivity> {

    /**
     * Controllers of the screens built by startNext, closed after the test; back removes one it
     * has already destroyed, so it is not closed twice.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    /** What the microphone hears: a steady voice, faint room noise, or digital silence. */
    enum Mic { VOICE, NOISE, SILENCE }

    @Before
    public void deviceReady() {
        // Granted before any screen opens, so recording starts without a permission request
        // getting in the way.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Until dub sets each line's own source, the microphone hears a voice.
        microphone(Mic.VOICE);
        // the platform player opens the downloaded clips: their length is the one their mp4 header gives
        ShadowMediaPlayer.setMediaInfoProvider(FunDubbingTest::media);
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> c : screens) {
            c.close();
        }
        // Both settings are static shadow state; clearing them keeps the next test from hearing
        // this test's microphone or clip lengths.
        ShadowAudioRecord.clearSource();
        ShadowMediaPlayer.resetStaticState();
    }

    @Test
    public void aFilmAndABeginnerVideoAreDubbedLineByLineScoredAndSaved() throws Exception {
        MainVideoFragment tab = expansionTab();
        FragVideoMainBinding tabViews = FragVideoMainBinding.bind(tab.requireView());
        tabViews.viewMore.performClick();
        FunDubbingActivity dubbing = startNext(FunDubbingActivity.class);

        // films: the type filter "动画" leaves the seven cartoons, the first of them is free
        FragmentHotVideoBinding films = FragmentHotVideoBinding.bind(page(dubbing, HotVideoFragment.class).requireView());
        // The unfiltered film list has eight entries.
        waitFor("the films", () -> films.rvVideoList.getAdapter().getItemCount() == 8);
        userPause();
        films.btnTabType.performClick();
        choose("动画");
        // Waiting on the count and the last row's title together passes only once the filtered
        // rows are bound, not as soon as the count changes; while row 6 is not laid out, title
        // scrolls to it and returns "", so a later poll can find it.
        waitFor("the cartoons", () -> films.rvVideoList.getAdapter().getItemCount() == 7
                && title(films.rvVideoList, 6).equals("Peppa Pig: Muddy Puddles"));
        assertEquals("动画", films.tvTabTypeText.getText().toString());
        // row scrolls the list to the position and waits until its view holder exists.
        AdaptVideoListItemBinding first = AdaptVideoListItemBinding.bind(row(films.rvVideoList, 0));
        assertEquals("Zootopia: The Ice Cream Shop", first.videoListItemTitle.getText().toString());
        assertEquals(View.GONE, first.vipLock.getVisibility());
        userPause();
        first.getRoot().performClick();
        DubbingEvaluateActivity film = startNext(DubbingEvaluateActivity.class);
        assertEquals("Zootopia: The Ice Cream Shop", views(film).videoInfoTitle.getText().toString());
        // The film clip is 62000 ms long, as its mp4 header reports through media; both of its
        // lines are spoken with the voice tone.
        List<DubbingDialogueCompat> filmLines = dub(film, 62000, Mic.VOICE, Mic.VOICE);
        for (DubbingDialogueCompat line : filmLines) {
            assertTrue("a clear line scores well, got " + line.score, line.score >= 60);
        }
        // the last line's recording plays back once scored; its play button stops it
        waitFor("the line's recording to play", RBPlayerUtil.getInstance()::isPlaying);
        // Lets the recording play for a while before its button is tapped.
        pause(600);
        // Row 1 is the second and last line, the one whose recording is playing.
        AdaptEvaluateSentenceItemBinding.bind(row(views(film).dialogueList, 1)).itemVideoPlayer.evaluatePlayRecordRoot.performClick();
        pause(200);
        assertFalse("the recording stops", RBPlayerUtil.getInstance().isPlaying());
        submit(film);
        back(film);  // from the result back to the film list: the dubbing screen closes
        // The server must hold exactly one dubbing record for this video, with one content entry
        // per dubbed line.
        DubbingRecordCompat filmRecord = record("5101");
        assertEquals(2, filmRecord.content.size());
        assertTrue(filmRecord.score >= 60);
        assertTrue("each line's recording went up, got " + filmRecord.content.get(0).F_path,
                filmRecord.content.get(0).F_path.startsWith("https://res.example/upload/"));

        // beginner videos: the difficulty filter "L2" leaves two, the first of them (the third video) is free
        selectBeginnerTab(dubbing);
        // Bound only after the tab switch, once the beginner page's fragment has a view.
        FragmentSprogVideoBinding videos = FragmentSprogVideoBinding.bind(page(dubbing, SprogVideoFragment.class).requireView());
        // The unfiltered beginner list has five entries.
        waitFor("the beginner videos", () -> videos.rvVideoList.getAdapter().getItemCount() == 5);
        userPause();
        videos.btnTabDiff.performClick();
        choose("L2");
        waitFor("the L2 videos", () -> videos.rvVideoList.getAdapter().getItemCount() == 2
                && title(videos.rvVideoList, 0).equals("The Little Cat") && title(videos.rvVideoList, 1).equals("At the Zoo"));
        AdaptVideoListItemBinding cat = AdaptVideoListItemBinding.bind(row(videos.rvVideoList, 0));
        userPause();
        cat.getRoot().performClick();
        DubbingEvaluateActivity video = startNext(DubbingEvaluateActivity.class);
        // The first line hears the voice, the second only faint noise at amplitude 150.
        List<DubbingDialogueCompat> videoLines = dub(video, 26000, Mic.VOICE, Mic.NOISE);
        assertTrue(videoLines.get(0).score >= 60);
        assertTrue("a line left silent scores low, got " + videoLines.get(1).score, videoLines.get(1).score < 30);
        submit(video);
        DubbingRecordCompat videoRecord = record("6203");
        // The stored record keeps the dubbing type the app sends for a beginner video.
        assertEquals(4, videoRecord.dubbing_type);
        DubbingPracticeContent silent = videoRecord.content.get(1);
        assertTrue(silent.F_score < 30);
        assertTrue("the mean of a good and a silent line, got " + videoRecord.score,
                videoRecord.score < filmRecord.score);
    }

    // ---- steps ----

    private MainVideoFragment expansionTab() throws InterruptedException {
        // Builds the main screen into the controller field this test inherits.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        waitFor("the splash to go", () -> main.binding.rlLunchPage.getVisibility() == View.GONE);
        // Tab index 1 is the one holding MainVideoFragment.
        main.binding.tabFragmentTitles.getTabAt(1).view.performClick();
        waitFor("the expansion tab", () -> main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof MainVideoFragment && f.isResumed()));
        userPause();
        // Drops activities started during startup, so the next waitForStart sees only the one that
        // the "more" tap starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return (MainVideoFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MainVideoFragment).findFirst().get();
    }

    private void selectBeginnerTab(FunDubbingActivity dubbing) throws InterruptedException {
        // The binding is bound to the first child of the content frame, the root of the activity's
        // layout.
        com.dralatro.spokentreasure.databinding.ActivityFunDubbingBinding views =
                com.dralatro.spokentreasure.databinding.ActivityFunDubbingBinding.bind(
                        ((android.view.ViewGroup) dubbing.findViewById(android.R.id.content)).getChildAt(0));
        userPause();
        // The tap goes to the name label inside the tab's custom view, not to the tab itself.
        views.tabList.getTabAt(1).getCustomView().findViewById(R.id.tab_name).performClick();
        userPause();
    }

    /** Taps the entry of the filter drop-down that is showing. */
    private static void choose(String entry) throws InterruptedException {
        userPause();
        // The drop-down is the latest popup window the application has shown, opened by the filter
        // button tapped just before.
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("a filter drop-down shows", window);
        assertTrue(window.isShowing());
        RecyclerView list = DialogLabelMenuBinding.bind(window.getContentView()).labelKeyList;
        // Waits until every entry has a child view; with fewer laid-out children, an entry that
        // exists could be missed by the loop below.
        waitFor("the filter entries", () -> list.getAdapter() != null && list.getChildCount() == list.getAdapter().getItemCount());
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            if (entry.equals(((TextView) item.findViewById(R.id.key_txt)).getText().toString())) {
                item.performClick();
                return;
            }
        }
        // Reached only when no laid-out entry's text equals the requested one.
        throw new AssertionError("no filter entry " + entry);
    }

    /**
     * Opens the screen's dubbing ("开始配音"), then records each line in turn as the microphone is
     * set for it: tap the line (the first is chosen already), tap record, speak, tap record again
     * to stop, wait for the score. Returns the lines with their scores.
     */
    private List<DubbingDialogueCompat> dub(DubbingEvaluateActivity screen, int clipMs, Mic... mics) throws InterruptedException {
        ActivityDubbingEvaluateBinding views = views(screen);
        // The player draws only once its SurfaceView has a surface, and Robolectric does not
        // create one by itself.
        surfaceShown(views.videoPlayerVideoRoot.videoPlayerSurface);
        // One microphone setting per line: passing two settings requires the clip to have exactly
        // two lines.
        waitFor("the clip's lines", () -> views.dialogueList.getAdapter().getItemCount() == mics.length);
        // Listing the download directory returns non-null once it exists, and the surface tip is
        // hidden once the video is ready.
        waitFor("the clip's video file", () -> new File(BaseApplication.DUBBING_VIDEO_SAVE_PATH).list() != null
                && views.videoPlayerVideoRoot.videoPlayerSurfaceTipRoot.getVisibility() != View.VISIBLE);
        // the clip's video file came down and plays in the platform player at its length
        waitFor("the clip to play at its length", () -> views.videoPlayerVideoRoot.videoPlayerSeekBar.getMax() == clipMs);
        userPause();
        views.btnStart.performClick();
        assertEquals("提交", views.btnStart.getText().toString());
        // Submit stays disabled until every line has a score.
        assertFalse("submit waits for every line", views.btnStart.isEnabled());
        DubbingEvaluateAdapter adapter = (DubbingEvaluateAdapter) views.dialogueList.getAdapter();
        for (int i = 0; i < mics.length; i++) {
            userPause();
            // Row 0 is already selected when dubbing starts, so only later lines need a tap.
            if (i > 0) {
                row(views.dialogueList, i).performClick();
                userPause();
            }
            AdaptEvaluateSentenceItemBinding line = AdaptEvaluateSentenceItemBinding.bind(row(views.dialogueList, i));
            assertEquals(View.VISIBLE, line.itemVideoPlayer.startRecordRoot.getVisibility());
            // Set before the record tap, so the whole recording hears this line's sound.
            microphone(mics[i]);
            line.itemVideoPlayer.startRecordRoot.performClick();
            // Two user pauses give about two seconds of recording.
            userPause();
            userPause();
            // Bound again because the row's view holder may be rebound when recording starts.
            AdaptEvaluateSentenceItemBinding recording = AdaptEvaluateSentenceItemBinding.bind(row(views.dialogueList, i));
            recording.itemVideoPlayer.startRecordRoot.performClick();
            // scored: without VIP the line shows it is done, not its score
            int at = i;
            // isShowMine turns true once the line's score has come back.
            waitFor("line " + (i + 1) + "'s score", () -> adapter.getData().get(at).isShowMine);
            assertEquals("已完成", AdaptEvaluateSentenceItemBinding.bind(row(views.dialogueList, i)).itemVideoPlayerScore.getText().toString());
        }
        // The adapter's own list, so each element carries the score the app set on it.
        return adapter.getData();
    }

    /** Submits the dubbing: without VIP the result screen shows the clip's score. */
    private void submit(DubbingEvaluateActivity screen) throws InterruptedException {
        ActivityDubbingEvaluateBinding views = views(screen);
        // Enabled only once every line is scored.
        waitFor("submit to be offered", views.btnStart::isEnabled);
        userPause();
        views.btnStart.performClick();
        // The result screen is only checked as started; it is not built.
        Intent result = waitForStart(BaseExerciseResultActivity.class);
        assertNotNull(result);
    }

    private void back(Activity screen) {
        // Closes the screen as leaving it would and drops its controller; returning at once avoids
        // changing the list while still iterating it.
        for (ActivityController<?> c : screens) {
            if (c.get() == screen) {
                c.pause().stop().destroy();
                screens.remove(c);
                return;
            }
        }
    }

    private static DubbingRecordCompat record(String videoId) {
        // Asks the server for the video's dubbing records through the app's own Retrofit API;
        // exactly one is expected, the one this test submitted.
        List<DubbingRecordCompat> list = ClassAccountLogin.call(MyRetrofit.getInstance().createRequest(DubbingApi.class)
                .getDubbingRecord(videoId)).getData().dubbing_list;
        assertEquals(1, list.size());
        return list.get(0);
    }

    // ---- helpers ----

    private static ActivityDubbingEvaluateBinding views(Activity screen) {
        // The binding's root is the content frame's first child, the layout the activity set.
        return ActivityDubbingEvaluateBinding.bind(((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0));
    }

    private <T extends Activity> T startNext(Class<T> type) throws InterruptedException {
        // Built from the intent the app sent, so the screen gets the extras chosen by the tap.
        Intent intent = waitForStart(type);
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        // Kept so closeScreens closes it.
        screens.add(c);
        userPause();
        return c.get();
    }

    private static Intent waitForStart(Class<?> type) throws InterruptedException {
        // A one-element array lets the lambda hand the intent it finds back to this method.
        Intent[] next = new Intent[1];
        waitFor(type.getSimpleName() + " to start", () -> {
            // Each poll consumes one started intent; the first one found must be of the expected
            // class, or the assertion below fails.
            next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next[0] != null;
        });
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    private static Fragment page(FragmentActivity a, Class<?> type) throws InterruptedException {
        // Waits for a fragment of the type whose view exists, since callers bind to requireView.
        waitFor(type.getSimpleName(), () -> a.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> type.isInstance(f) && f.getView() != null));
        return a.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get();
    }

    static View row(RecyclerView list, int position) throws InterruptedException {
        // Scrolling has RecyclerView lay out the row on a later frame, which the polling in
        // waitFor lets happen.
        list.scrollToPosition(position);
        waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The window gives the player's SurfaceView its surface, as a device's display does. */
    static void surfaceShown(SurfaceView view) {
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
        // Iterates a copy, so callbacks that add or remove themselves do not disturb the loop.
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
    }

    /** The title a list row shows, "" while the row isn't laid out. */
    private static String title(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // A row that is not laid out yields "", which fails this poll; the scroll lets the row
        // appear for the next one.
        if (holder == null) {
            list.scrollToPosition(position);
            return "";
        }
        return AdaptVideoListItemBinding.bind(holder.itemView).videoListItemTitle.getText().toString();
    }

    static void microphone(Mic mic) {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            // The sample counter is kept across reads, so the sine continues without a jump
            // between buffers.
            long at;

            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // Writes 16-bit samples two bytes at a time, low byte first; with an odd size, the
                // last byte stays untouched although size is returned.
                for (int i = 0; i + 1 < size; i += 2, at++) {
                    // Against a full scale of 32767, 8000 is a steady voice level, 150 barely
                    // above silence, and 0 is silence.
                    double amplitude = mic == Mic.VOICE ? 8000 : mic == Mic.NOISE ? 150 : 0;
                    // One cycle every 16000/220 samples: at = 18 gives 0.2475 of a cycle, sin ≈
                    // 0.9999, so s ≈ 7999 for VOICE.
                    int s = (int) (amplitude * Math.sin(2 * Math.PI * 220 * at / 16000.0));
                    data[offset + i] = (byte) s;
                    data[offset + i + 1] = (byte) (s >> 8);
                }
                return size;
            }
        });
    }

    /**
     * What Robolectric's MediaPlayer plays: a downloaded clip for the length its mp4 movie header
     * (mvhd) states, anything else (a recording) for two seconds.
     */
    static ShadowMediaPlayer.MediaInfo media(DataSource source) {
        // The shadow DataSource holds the path in a private field, read here by reflection.
        String path = ReflectionHelpers.getField(source, "dataSource");
        try {
            ByteBuffer mp4 = ByteBuffer.wrap(Files.readAllBytes(new File(path).toPath()));
            // Starts at 4 because a box's type follows its four-byte size, and i + 24 keeps the
            // read at i + 20 in bounds; paths not ending in .mp4 skip the loop.
            for (int i = 4; path.endsWith(".mp4") && i + 24 <= mp4.limit(); i++) {
                if (mp4.get(i) == 'm' && mp4.get(i + 1) == 'v' && mp4.get(i + 2) == 'h' && mp4.get(i + 3) == 'd') {
                    // In a version-0 mvhd the timescale sits 16 bytes after the type and the
                    // duration 20 bytes after it; duration 62000 at timescale 1000 gives 62000 ms,
                    // and the long multiply avoids int overflow before the division.
                    return new ShadowMediaPlayer.MediaInfo((int) (mp4.getInt(i + 20) * 1000L / mp4.getInt(i + 16)), 0);
                }
            }
        } catch (Exception e) {
            // A file that cannot be read gives no media info.
            return null;
        }
        // A file without an mvhd, such as a recording, plays for two seconds.
        return new ShadowMediaPlayer.MediaInfo(2000, 0);
    }

    static void userPause() throws InterruptedException {
        // About one second, the pace of a user's taps.
        pause(1000);
    }

    /** Real time passes and the main looper's clock keeps pace (the player's clock, delayed posts). */
    static void pause(long ms) throws InterruptedException {
        // Moves in 20 ms steps, so a value that is not a multiple of 20 rounds up: 30 runs two
        // steps, 40 ms.
        for (long t = 0; t < ms; t += 20) {
            Thread.sleep(20);
            // The sleep lets background work such as downloads and server calls progress in real
            // time, while the looper runs the posts due in that slice.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before each pause; after 751 failing polls of 20 ms, about 15
        // seconds, the wait fails and names what it was waiting for.
        for (int i = 0; !condition.getAsBoolean(); i++) {
            if (i > 750) {
                throw new AssertionError("timed out waiting for " + what);
            }
            pause(20);
        }
    }
}
