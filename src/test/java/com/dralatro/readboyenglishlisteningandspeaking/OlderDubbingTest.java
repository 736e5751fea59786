/*
 * Opens dubbing screens that no app code starts, each built directly with Robolectric from an
 * intent, and checks a full dubbing round on two of them. Each line is recorded from the
 * microphone input chosen for it and its score read from its row. The dubbing is then submitted,
 * and its record is fetched back from the server and its recording from the object store. Screens
 * opened through open are collected in screens and closed after the test. The @After also resets
 * the static audio-record source and media-player state the @Before set up. dub and submitted
 * serve both the film and the beginner video, since both screens use the same view ids.
 */
package com.dralatro.readboyenglishlisteningandspeaking;

import static com.dralatro.readboyenglishlisteningandspeaking.FunDubbingTest.microphone;
import static com.dralatro.readboyenglishlisteningandspeaking.FunDubbingTest.row;
import static com.dralatro.readboyenglishlisteningandspeaking.FunDubbingTest.surfaceShown;
import static com.dralatro.readboyenglishlisteningandspeaking.FunDubbingTest.userPause;
import static com.dralatro.readboyenglishlisteningandspeaking.FunDubbingTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.activity.GetWordDetailInfoActivity;
import com.dralatro.aisoundtest.AiSoundTestExt;
import com.dralatro.readboyenglishlisteningandspeaking.FunDubbingTest.Mic;
import com.dralatro.spokentreasure.bean.DubbingVideoDetailBean;
import com.dralatro.spokentreasure.retrofit.RetrofitManager;
import com.dralatro.spokentreasure.retrofit.service.VideoEvaluateService;
import com.dralatro.spokentreasure.view.activity.BookVideoEvaluateActivity;
import com.dralatro.spokentreasure.view.activity.DubbingActivity;
import com.dralatro.spokentreasure.view.activity.SpokenActivity;
import com.dralatro.spokentreasure.view.activity.VideoEvaluateActivity;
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
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * The older dubbing screens, which nothing in the app starts: each opened as a host would,
 * with the extras its code reads. The film and beginner lists; a film and a beginner video dubbed
 * line by line (one line left silent), scored by the scoring stand-in, the recordings put into the
 * object store and the dubbing uploaded; a word's details.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderDubbingTest extends LoggedInTest<MainActivity> {

    /**
     * Every controller opened through open, in order; closeScreens closes all of them, finished or
     * not.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void deviceReady() {
        // Microphone permission is granted up front, so no recording waits on a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Voice input by default; dub sets the input again for each line before recording it.
        microphone(Mic.VOICE);
        // Every data source given to the shadow media player gets its media info from
        // FunDubbingTest's provider.
        ShadowMediaPlayer.setMediaInfoProvider(FunDubbingTest::media);
        // the scoring engine records only with room on the storage, as a pad has
        DeviceFiles.place();
        // Registers 100,000 blocks each of total, free and available space for the external
        // storage directory.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100_000, 100_000, 100_000);
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> c : screens) {
            c.close();
        }
        // Both calls undo static audio-input and media-player settings, so they do not carry over
        // into later tests.
        ShadowAudioRecord.clearSource();
        ShadowMediaPlayer.resetStaticState();
    }

    @Test
    public void olderScreensDubAFilmAndABeginnerVideoAndShowAWord() throws Exception {
        SpokenActivity spoken = open(new Intent(RuntimeEnvironment.getApplication(), SpokenActivity.class), SpokenActivity.class);
        // A SpokenActivity started on its own must still host MainVideoFragment, waited for until
        // the fragment has a view.
        waitFor("the expansion tab in its own screen", () -> spoken.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof MainVideoFragment && f.getView() != null));

        DubbingActivity lists = open(new Intent(RuntimeEnvironment.getApplication(), DubbingActivity.class), DubbingActivity.class);
        GridView films = lists.findViewById(R.id.video_list_boutique);
        // Eight films, and the grid must also have laid out children, since getChildAt(0) is read
        // next.
        waitFor("the films", () -> films.getAdapter() != null && films.getAdapter().getCount() == 8 && films.getChildCount() > 0);
        assertEquals("Zootopia: The Ice Cream Shop", text(films.getChildAt(0), R.id.video_list_item_title));
        userPause();
        films.getChildAt(0).findViewById(R.id.video_list_item_root).performClick();
        VideoEvaluateActivity film = startNext(VideoEvaluateActivity.class);
        // The film's id arrives as the long extra "videoId"; 0 is returned if it is missing.
        assertEquals(5101L, film.getIntent().getLongExtra("videoId", 0));
        // Two lines, both recorded with voice input, so each should score at least 60.
        int[] filmScores = dub(film, Mic.VOICE, Mic.VOICE);
        for (int score : filmScores) {
            assertTrue("a clear line scores well, got " + score, score >= 60);
        }
        DubbingVideoDetailBean filmDubbing = submitted(film);
        assertEquals(5101L, filmDubbing.getVideoId());
        back(film);

        userPause();
        // The radio button switches the lists screen to the beginner grid.
        lists.findViewById(R.id.video_list_radio_dub).performClick();
        GridView videos = lists.findViewById(R.id.video_list_novice);
        waitFor("the beginner videos", () -> videos.getAdapter() != null && videos.getAdapter().getCount() == 5 && videos.getChildCount() > 0);
        userPause();
        videos.getChildAt(0).findViewById(R.id.video_list_item_root).performClick();
        BookVideoEvaluateActivity video = startNext(BookVideoEvaluateActivity.class);
        // The second line is fed the noise input, so its score should stay under 30.
        int[] videoScores = dub(video, Mic.VOICE, Mic.NOISE);
        assertTrue(videoScores[0] >= 60);
        assertTrue("a line left silent scores low, got " + videoScores[1], videoScores[1] < 30);
        DubbingVideoDetailBean videoDubbing = submitted(video);
        // With one low line, the beginner dubbing's total must be below the film's.
        assertTrue(videoDubbing.getScore() < filmDubbing.getScore());
        back(video);
        // back in the lists (as the finished screens answer them), each shows the score it was dubbed with
        shadowOf(lists).receiveResult(film.getIntent(), Activity.RESULT_OK, null);
        shadowOf(lists).receiveResult(video.getIntent(), Activity.RESULT_OK, null);
        // The expected text is built from each uploaded score: a score of 85 gives 得分：85分>.
        waitFor("the lists' scores", () -> ("得分：" + videoDubbing.getScore() + "分>").equals(text(videos.getChildAt(0), R.id.video_score))
                && ("得分：" + filmDubbing.getScore() + "分>").equals(text(films.getChildAt(0), R.id.video_score)));

        GetWordDetailInfoActivity word = open(new Intent(RuntimeEnvironment.getApplication(), GetWordDetailInfoActivity.class)
                .putExtra(GetWordDetailInfoActivity.PARAM_WORD, "apple"), GetWordDetailInfoActivity.class);
        // the word and its explanation, and whether it is in the word book (asked of the server)
        View page = word.getWindow().getDecorView();
        // The collect label and a visible collect button show that the server's answer about the
        // word book has arrived.
        waitFor("the word's details", () -> "加入字词本".equals(text(page, R.id.collection_tv))
                && page.findViewById(R.id.collection).getVisibility() == View.VISIBLE);
        assertEquals("apple", text(page, R.id.tv_word));
        assertEquals(View.GONE, page.findViewById(R.id.loading_layout).getVisibility());
    }

    /**
     * Waits for the clip's lines and its video file, taps "开始配音", then records each line as the
     * microphone is set for it (tap the line, tap record, speak, tap record again) and reads the
     * score each line shows.
     */
    private static int[] dub(Activity screen, Mic... mics) throws InterruptedException {
        surfaceShown(screen.findViewById(R.id.video_player_video_root).findViewById(R.id.video_player_surface));
        RecyclerView lines = screen.findViewById(R.id.video_evaluate_sentence_list);
        TextView start = screen.findViewById(R.id.play_evaluation_btn);
        // The clip must have exactly as many lines as inputs passed in mics.
        waitFor("the clip's lines", () -> lines.getAdapter() != null && lines.getAdapter().getItemCount() == mics.length);
        waitFor("the clip's video file", () -> "开始配音".equals(start.getText().toString())
                && screen.findViewById(R.id.video_player_surface_tip_root).getVisibility() != View.VISIBLE);
        // the scoring engine starts in the background, as the screen opens
        waitFor("the scoring engine", () -> AiSoundTestExt.getInstance(screen).engineOK());
        userPause();
        start.performClick();
        // The same button reads 提交 once dubbing has started; submitted taps it later.
        assertEquals("提交", start.getText().toString());
        int[] scores = new int[mics.length];
        for (int i = 0; i < mics.length; i++) {
            userPause();
            if (i > 0) {
                row(lines, i).findViewById(R.id.video_player_sentence_root).performClick();
                userPause();
            }
            // The input is set before the record tap, so the whole recording of this line uses it.
            microphone(mics[i]);
            row(lines, i).findViewById(R.id.iv_evaluate_start_record_anim).performClick();
            // Two pauses separate the start and stop taps of the recording.
            userPause();
            userPause();
            row(lines, i).findViewById(R.id.iv_evaluate_start_record_anim).performClick();
            // Copied to an effectively final local so the lambda below can use it.
            int at = i;
            // Polls until the row has a holder and its score reads digits then 分, with an optional
            // >.
            waitFor("line " + (i + 1) + "'s score", () -> lines.findViewHolderForAdapterPosition(at) != null
                    && text(lines.findViewHolderForAdapterPosition(at).itemView, R.id.item_video_player_score).matches("\\d+分>?"));
            // Every non-digit is removed: 85分> gives 85.
            scores[i] = Integer.parseInt(text(row(lines, i), R.id.item_video_player_score).replaceAll("\\D", ""));
        }
        return scores;
    }

    /** Taps "提交": the recordings go up, the dubbing is uploaded; returns it as the server keeps it. */
    private static DubbingVideoDetailBean submitted(Activity screen) throws Exception {
        TextView submit = screen.findViewById(R.id.play_evaluation_btn);
        // Polls until the button is enabled.
        waitFor("submit to be offered", submit::isEnabled);
        userPause();
        submit.performClick();
        // The button's text turning to 再来一次 marks the upload as finished.
        waitFor("the dubbing uploaded", () -> "再来一次".equals(submit.getText().toString()));
        String shown = text(screen.getWindow().getDecorView(), R.id.general_comments_whole_score);
        // The dubbing's id is read from the screen's private field by reflection; getUpload(id, 0,
        // 0) and blockingFirst then wait for the server's single reply.
        long id = ReflectionHelpers.getField(screen, "dubbingId");
        DubbingVideoDetailBean dubbing = RetrofitManager.getInstance().getService(VideoEvaluateService.class)
                .getUpload(id, 0, 0).blockingFirst().getData();
        assertNotNull("dubbing " + id + " on the server", dubbing);
        // Both sides are compared as text: a shown 85分 must match the server's score 85 plus 分.
        assertEquals("the uploaded score is the one shown", shown, dubbing.getScore() + "分");
        // Captures the first object-store address in the dubbing's content, without its https
        // scheme.
        java.util.regex.Matcher stored = java.util.regex.Pattern.compile("https://(dubbing-records\\.oss-dubbing\\.example/[^\"]+)")
                .matcher(dubbing.getContent());
        assertTrue("the recordings' addresses in the object store, got " + dubbing.getContent(), stored.find());
        // Fetched again over plain http from the captured host and path; try-with-resources closes
        // the stream.
        try (java.io.InputStream in = new java.net.URL("http://" + stored.group(1)).openStream()) {
            assertTrue("the store holds the recording", in.readAllBytes().length > 0);
        }
        return dubbing;
    }

    // ---- helpers ----

    private static String text(View root, int id) {
        // Casts without a check; a missing id or a view that is not a TextView makes the test fail
        // with an exception.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private <T extends Activity> T open(Intent intent, Class<T> type) throws InterruptedException {
        // setup() takes the screen from create to resume; its controller is kept so closeScreens
        // can close it.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        screens.add(c);
        userPause();
        return c.get();
    }

    private <T extends Activity> T startNext(Class<T> type) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(type.getSimpleName() + " to start", () -> {
            // Each poll takes one intent off the application's queue, so intents for other screens
            // are consumed and dropped until one names the expected class.
            next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next[0] != null && next[0].getComponent().getClassName().equals(type.getName());
        });
        return open(next[0], type);
    }

    /** Back, as the user leaves the screen: it finishes (the test closes it at the end). */
    private static void back(Activity screen) throws InterruptedException {
        userPause();
        screen.onBackPressed();
        // Asserts that back finished the screen instead of being handled inside it.
        assertTrue(screen.isFinishing());
    }
}
