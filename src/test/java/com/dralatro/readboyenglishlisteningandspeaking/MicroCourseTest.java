/*
 * Drives the micro-course screens with Robolectric as a second, non-VIP account. The main test
 * goes from the expansion tab through the course tiles and the video list to a playing video.
 * There it opens the notes, lets the video run to its end and submits the exercise, checking what
 * the local progress and score stores keep. Three smaller tests each build one screen directly:
 * the exercise page's HTML for a question with a line break before its audio, the course screen
 * after recreation, and a full-screen dialog's content. The controller fields let the @After
 * method close whatever a test opened even when an assertion fails part way; child forces a layout
 * pass before a row is read.
 */
package com.dralatro.readboyenglishlisteningandspeaking;

import static com.dralatro.readboyenglishlisteningandspeaking.ClassAccountLogin.userPause;
import static com.dralatro.readboyenglishlisteningandspeaking.ClassAccountLogin.waitFor;
import static com.dralatro.readboyenglishlisteningandspeaking.UnitVideoTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.dralatro.aliPlayer.MyAliPlayerView;
import com.dralatro.common.jsobject.QuestionJsObject;
import com.dralatro.common.view.MyQuestionWebView;
import com.dralatro.dialog.BaseFullScreenDialog;
import com.dralatro.general.room.microcoursevideo.MicroCourseVideoMasterData;
import com.dralatro.general.room.microcoursevideo.MicroCourseVideoMasterHelper;
import com.dralatro.general.room.microcoursevideo.MicroCourseVideoProgressData;
import com.dralatro.general.room.microcoursevideo.MicroCourseVideoProgressHelper;
import com.dralatro.microcoursevideo.activity.ActivityExercise;
import com.dralatro.microcoursevideo.activity.MicroCourseVideoActivity;
import com.dralatro.microcoursevideo.activity.VideoActivity;
import com.dralatro.microcoursevideo.fragment.MicroVideoListFragment;
import com.dralatro.spokentreasure.view.fragment.MainVideoFragment;
import com.dralatro.tiku.api.TikuAPI;
import com.dralatro.tiku.function.HtmlManager;
import com.dralatro.utils.Utils;

import java.io.File;
import java.time.Duration;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Micro-course videos, from the expansion tab: the grammar course's book of the user's grade,
 * its first chapter's videos (only the first free), play one to its end (progress kept), its
 * lecture notes with a formula picture, and its exercise, whose score is kept.
 */
@RunWith(RobolectricTestRunner.class)
public class MicroCourseTest extends LoggedInTest<MainActivity> {

    /**
     * Each of these stays null until a test builds that screen; closeScreens skips the null ones.
     */
    private ActivityController<MicroCourseVideoActivity> course;
    private ActivityController<VideoActivity> video;
    private ActivityController<ActivityExercise> exercise;

    /** student02 (grade 4, never VIP here: VipStatusTest pays for student01). */
    @Override
    protected void logIn() throws InterruptedException {
        // Overrides the base class's login so this class uses its own account, whose VIP state is
        // not changed by other tests.
        ClassAccountLogin.logIn("student02", "abc12345", 0);
    }

    @Before
    public void media() {
        VodMedia.install();
        // the notes' pictures are downloaded only while the device's storage is mounted, as a pad's is
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void closeScreens() {
        // Closed in the reverse of the order the main test opens them: exercise, then video, then
        // course.
        for (ActivityController<?> screen : new ActivityController<?>[] {exercise, video, course}) {
            if (screen != null) {
                screen.close();
            }
        }
    }

    @Test
    public void browsePlayReadTheNotesAndDoTheExercise() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = controller.get();
        // The same splash wait as on the main screen: at most 750 steps, each sleeping 20 ms and
        // advancing the main looper by 20 ms.
        for (int i = 0; i < 750 && home.binding.rlLunchPage.getVisibility() != View.GONE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // Index 1 is the expansion tab, whose fragment is MainVideoFragment.
        home.binding.tabFragmentTitles.getTabAt(1).view.performClick();
        waitFor("the expansion tab", () -> home.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof MainVideoFragment && f.isResumed()));
        userPause();
        // Clears intents queued while the main screen started, so the next read returns the one
        // the micro-course tile starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        home.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MainVideoFragment)
                .findFirst().get().requireView().findViewById(R.id.micro_tab).performClick();
        // Robolectric does not launch started activities itself, so the test builds the course
        // screen from the captured intent.
        Intent open = shadowOf(home).getNextStartedActivity();
        assertNotNull("the micro-course tile opens its screen", open);
        course = Robolectric.buildActivity(MicroCourseVideoActivity.class, open).setup();
        MicroCourseVideoActivity courses = course.get();

        // 语法微课: the grade-4 book of the user's grade, its first section's two videos
        RecyclerView tiles = courses.findViewById(com.dralatro.microcoursevideo.R.id.video_item_list);
        assertEquals("语法微课", text(child(tiles, 0), com.dralatro.microcoursevideo.R.id.item_name));
        // Tapping the grammar tile replaces the tile list with the list fragment in the container
        // read just below.
        child(tiles, 0).findViewById(com.dralatro.microcoursevideo.R.id.item).performClick();
        userPause();
        Fragment list = courses.getSupportFragmentManager().findFragmentById(com.dralatro.microcoursevideo.R.id.fragment_container);
        assertTrue(list instanceof MicroVideoListFragment);
        RecyclerView videos = list.requireView().findViewById(com.dralatro.microcoursevideo.R.id.video_list);
        // The adapter is set and filled once the section's data has loaded, so the wait checks
        // both for null and for the count of two.
        waitFor("the section's videos", () -> videos.getAdapter() != null && videos.getAdapter().getItemCount() == 2);
        assertEquals("四年级", text(list.requireView(), com.dralatro.microcoursevideo.R.id.btn_grade));
        assertEquals("可数名词的复数", text(child(videos, 0), com.dralatro.microcoursevideo.R.id.video_name));
        // only the book's first video is free without VIP
        assertEquals(View.GONE, child(videos, 0).findViewById(com.dralatro.microcoursevideo.R.id.vip_lock_icon).getVisibility());
        assertEquals(View.VISIBLE, child(videos, 1).findViewById(com.dralatro.microcoursevideo.R.id.vip_lock_icon).getVisibility());
        // The locked second video is tapped first; if that tap had started a screen, the null
        // check below would catch its intent before the free video is tapped.
        child(videos, 1).findViewById(com.dralatro.microcoursevideo.R.id.video_cover_layout).performClick();
        assertNull("a locked video doesn't play", shadowOf(courses).getNextStartedActivity());
        child(videos, 0).findViewById(com.dralatro.microcoursevideo.R.id.video_cover_layout).performClick();
        Intent play = shadowOf(courses).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), play.getComponent().getClassName());
        // The vid passed on here is also the key the kept progress is looked up by further down.
        assertEquals("wkt840101", play.getStringExtra(VideoActivity.PARAM_VID));

        // the video plays once its exercise is known
        video = Robolectric.buildActivity(VideoActivity.class, play).setup();
        VideoActivity player = video.get();
        MyAliPlayerView view = find(player.getWindow().getDecorView(), MyAliPlayerView.class);
        // waitFor polls the player view's state until it reports Started.
        waitFor("the video to play", () -> view.getPlayerState() == IAliyunVodPlayer.PlayerState.Started);
        View notes = player.findViewById(com.dralatro.microcoursevideo.R.id.activity_player_lecture_note);
        View practise = player.findViewById(com.dralatro.microcoursevideo.R.id.activity_player_exercise);
        assertEquals(View.VISIBLE, notes.getVisibility());
        assertEquals(View.VISIBLE, practise.getVisibility());

        // lecture notes: the text, and the formula as a picture from the formula server
        notes.performClick();
        // getLatestDialog returns the dialog shown most recently, which here is the notes dialog
        // the tap just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView note = dialog.findViewById(com.dralatro.microcoursevideo.R.id.dialog_lecture_note_content);
        assertTrue(note.getText().toString(), note.getText().toString().contains("以 s, x, ch, sh 结尾加 es"));
        // The notes arrive as a Spanned whose first ImageSpan carries the formula; its source is
        // the address the picture is fetched from.
        Spanned spanned = (Spanned) note.getText();
        String formula = spanned.getSpans(0, spanned.length(), ImageSpan.class)[0].getSource();
        // endsWith keeps the check independent of the formula server's host and path prefix.
        assertTrue(formula, formula.endsWith("latex.php?latex=n + s"));
        // the formula server's picture lands in the cache and the notes are drawn again with it
        File picture = new File(Utils.getCacheDir(player) + HtmlManager.ImageFolder + TikuAPI.getMd5(formula));
        waitFor("the formula's picture in the notes", () -> {
            // Each poll moves the main looper on by 500 ms, so the posted download result and the
            // redraw of the notes can run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Spanned shown = (Spanned) note.getText();
            Bitmap kept = picture.exists() ? BitmapFactory.decodeFile(picture.getPath()) : null;
            // The notes count as redrawn once the first span's drawable is as wide as the cached
            // picture decoded from disk; no cached file yet means keep waiting.
            return kept != null && shown.getSpans(0, shown.length(), ImageSpan.class)[0].getDrawable()
                    .getIntrinsicWidth() == kept.getWidth();
        });
        // Checked after the picture has arrived, so the pause holds for as long as the notes stay
        // open.
        assertEquals("the video waits while the notes are open", IAliyunVodPlayer.PlayerState.Paused, view.getPlayerState());
        dialog.findViewById(com.dralatro.microcoursevideo.R.id.lecture_note_close).performClick();
        player.findViewById(com.dralatro.microcoursevideo.R.id.video_player_play_pause).performClick();
        assertEquals("and plays on", IAliyunVodPlayer.PlayerState.Started, view.getPlayerState());

        // to the end: the progress is kept as one complete viewing
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // Looked up by the played vid together with the type key "wkt".
        MicroCourseVideoProgressData progress = MicroCourseVideoProgressHelper.getInstance().getMicroCourseVideoProgressData("wkt840101", "wkt");
        assertNotNull("the progress is kept", progress);
        assertEquals(1, progress.getComplete_times());
        // After the end is reached, the kept duration is expected to be 0 and the viewing counted
        // once in complete_times.
        assertEquals(0, progress.getDuration());

        // the exercise: one of two answered right, 50% kept for the video
        practise.performClick();
        Intent doIt = shadowOf(player).getNextStartedActivity();
        assertEquals(ActivityExercise.class.getName(), doIt.getComponent().getClassName());
        exercise = Robolectric.buildActivity(ActivityExercise.class, doIt).setup();
        ActivityExercise paper = exercise.get();
        MyQuestionWebView page = find(paper.getWindow().getDecorView(), MyQuestionWebView.class);
        // what the page's script calls when an option is chosen
        QuestionJsObject bridge = (QuestionJsObject) shadowOf(page).getJavascriptInterface("JavaScriptObject");
        bridge.setUserAnswer("7840101", "0", "B");
        bridge.setUserAnswer("7840102", "0", "C");
        // The refer button submits the answers; the score is written in the background, so the
        // store is polled for it.
        paper.findViewById(com.dralatro.microcoursevideo.R.id.activity_special_exercise_refer).performClick();
        waitFor("the score kept", () -> {
            List<MicroCourseVideoMasterData> kept = MicroCourseVideoMasterHelper.getInstance().getMicroCourseVideoMasterDatasBySids(new int[] {840101});
            // The wait ends only when exactly one row comes back for sid 840101 and its percentage
            // is 50, that is one right answer out of two.
            return kept != null && kept.size() == 1 && kept.get(0).getCorrectPercent() == 50;
        });
        // A dialog is still showing after the submission; it is checked as the last dialog
        // created.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aListeningExerciseKeepsItsRecordingAfterALineBreak() {
        // what the video screen hands on: its info and the exercise response, whose question has
        // an HTML <br> ahead of its recording
        Intent doIt = new Intent(RuntimeEnvironment.getApplication(), ActivityExercise.class)
                .putExtra(ActivityExercise.KEY_LECTURE_INFO, "{\"id\":1840103,\"sid\":840103,\"source\":8401,\"grade\":4,\"subject\":3}")
                .putExtra(ActivityExercise.KEY_LECTURE_EXERCISE, "{\"ok\":1,\"data\":[{\"id\":9840301,\"sid\":840103,"
                        + "\"grade\":4,\"subject\":3,\"video2\":{\"vid\":\"\"},\"question\":{\"id\":7840301,\"type\":101,"
                        + "\"content\":\"<p>听录音<br>选出你听到的单词。</p><p><audio src='wkt/audio/water.mp3'></audio></p>\","
                        + "\"accessory\":[{\"type\":101,\"options\":[\"pen\",\"water\",\"cat\"]}],\"answer\":\"B\"}}]}");
        // Built straight from the intent, with the exercise JSON in its extras, so the screen
        // renders without the video screen or a server reply.
        exercise = Robolectric.buildActivity(ActivityExercise.class, doIt).setup();
        MyQuestionWebView page = find(exercise.get().getWindow().getDecorView(), MyQuestionWebView.class);
        // Runs the main looper's pending tasks so the page's HTML has been handed to the WebView.
        shadowOf(Looper.getMainLooper()).idle();
        // The shadow WebView records the last HTML passed to loadDataWithBaseURL, which is the
        // page built from the question.
        String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
        // The audio button's srcs list must still name the file found after the <br>; the expected
        // text ends its single entry with a comma.
        assertTrue(html, html.contains("id='btn-audio-7840301' srcs='wkt/audio/water.mp3,'"));
    }

    @Test
    public void aTurnedScreenKeepsItsCourseOnTop() throws Exception {
        // Built with no extras.
        course = Robolectric.buildActivity(MicroCourseVideoActivity.class).setup();
        MicroCourseVideoActivity first = course.get();
        // Opening the first tile puts the course over the tile list; the checks after recreation
        // depend on that.
        child(first.findViewById(com.dralatro.microcoursevideo.R.id.video_item_list), 0)
                .findViewById(com.dralatro.microcoursevideo.R.id.item).performClick();
        userPause();
        // recreate() destroys the activity and builds a new one, as a configuration change does;
        // course.get() then returns the new instance.
        course.recreate();
        MicroCourseVideoActivity turned = course.get();
        // The first instance must have unregistered from the default EventBus while it was
        // destroyed, or it would still be sent events.
        assertFalse("the old screen hears no more events", EventBus.getDefault().isRegistered(first));
        View tiles = turned.findViewById(com.dralatro.microcoursevideo.R.id.video_item_list);
        // The new instance restores the open course, so its tile list stays hidden.
        assertEquals(View.GONE, tiles.getVisibility());
        // The first back press closes the course instead of finishing the activity; the tile list
        // then shows again.
        turned.onBackPressed();
        userPause();
        assertFalse("back closes the course, not the screen", turned.isFinishing());
        assertEquals(View.VISIBLE, tiles.getVisibility());
    }

    @Test
    public void aFullScreenDialogShowsTheViewItIsGiven() {
        course = Robolectric.buildActivity(MicroCourseVideoActivity.class).setup();
        BaseFullScreenDialog dialog = new BaseFullScreenDialog(course.get());
        TextView tip = new TextView(course.get());
        dialog.setContentView(tip);
        dialog.show();
        assertTrue(dialog.isShowing());
        // android.R.id.content is the dialog's content frame; its first child must be the very
        // TextView given to setContentView, not a copy or a wrapper.
        assertSame(tip, ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0));
        dialog.dismiss();
    }

    private static View child(RecyclerView list, int position) {
        // Under Robolectric a RecyclerView has no rows until it is laid out, so it is measured and
        // laid out at a fixed 1080 by 4000 px before a holder is asked for.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // A position the adapter lacks, or one that does not fit in the 4000 px height, has no
        // holder and fails the assertion below.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " is shown", holder);
        return holder.itemView;
    }

    private static String text(View root, int id) {
        // Casts without a check; an id missing from the row makes the test fail with an exception.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
