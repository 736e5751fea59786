/*
 * Tests the mock exam on ExamActivity using helpers from ExamTestBase, plus two narrow checks. The
 * main test walks the fragments the exam screen shows in turn: paper columns, papers, brief, then
 * the answering fragment, whose child container holds each part. It runs looper time until each
 * part is resumed, then waits for the result screen's intent and compares its scores with the exam
 * record fetched back from the server. Screenshots are taken along the way; the picker popups are
 * opened only when the exam.shots system property is set. The other tests check that zipping
 * answers into a missing folder throws, and that a player paused by a StopPlayEvent plays on after
 * a StartPlayEvent.
 */
package com.dralatro.readboyenglishlisteningandspeaking;

import static com.dralatro.readboyenglishlisteningandspeaking.ClassAccountLogin.call;
import static com.dralatro.readboyenglishlisteningandspeaking.ClassAccountLogin.userPause;
import static com.dralatro.readboyenglishlisteningandspeaking.ClassAccountLogin.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.examprocess.fragment.ReadAloudFragment;
import com.dralatro.examprocess.fragment.SelectFragment;
import com.dralatro.general.DataCell.TestPaperNetAnswerDetail;
import com.dralatro.general.DataHelper.ZipUnzipFile;
import com.dralatro.general.activity.BaseExerciseResultActivity;
import com.dralatro.general.activity.PaperExerciseResultActivity;
import com.dralatro.general.eventbus.StartPlayEvent;
import com.dralatro.general.eventbus.StopPlayEvent;
import com.dralatro.general.retrofit.EnglishListening.MyRetrofit;
import com.dralatro.general.retrofit.EnglishListening.RequestPaper;
import com.dralatro.general.widget.MyJZMediaSystem;
import com.dralatro.general.widget.MyVideoPlayerView;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.ExamActivity;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.fragments.ExamUserAnswerPaperFragment;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.fragments.PaperBriefFragment;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.fragments.PaperTypeFragment;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.fragments.SelectPaperFragment;

import cn.jzvd.Jzvd;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Mock listening and speaking exam (ExamActivity mode 0), from the learning-centre tab as
 * student01: paper column, paper list, the paper's brief, each part in turn (listen and choose, hear
 * and read aloud into the microphone), the answers uploaded and the result with the scores given.
 */
@RunWith(RobolectricTestRunner.class)
public class MockExamTest extends ExamTestBase {

    @Test
    public void anAnswerZipThatCannotBeWrittenFails() throws Exception {
        // the zip's folder is not there: ZipFolder throws, so ZipAsyncTask posts -1, not a success
        File answers = new File(RuntimeEnvironment.getApplication().getCacheDir(), "answers");
        // The source folder gets one three-byte file, so it exists and is not empty; only the
        // zip's parent folder is missing.
        answers.mkdirs();
        Files.write(new File(answers, "1.mp3").toPath(), new byte[] {1, 2, 3});
        // The zip's path runs through a "missing" folder that is never created beside the answers
        // folder.
        String zip = new File(answers.getParent(), "missing/exam.zip").getPath();
        // assertThrows passes only if ZipFolder throws an IOException or a subclass of it.
        assertThrows(IOException.class, () -> ZipUnzipFile.ZipFolder(answers.getPath(), zip));
    }

    @Test
    public void takeAPaperAndGetItsResult() throws Exception {
        ExamActivity exam = openExam(startMain(), R.id.btn_into_pager_view, ExamActivity.PAPER);

        RecyclerView types = shown(exam, PaperTypeFragment.class).requireView().findViewById(R.id.paper_type_recycler);
        // The paper-type list must hold two columns; the first is the unit test column.
        waitFor("the paper columns", () -> types.getAdapter().getItemCount() == 2);
        assertEquals("单元测试卷", text(row(types, 0), R.id.type_name));
        snap(exam, "mock-exam-1-columns");
        // Only when the exam.shots property is set are the pickers opened and photographed, so
        // ordinary runs skip the two popups.
        if (System.getProperty("exam.shots") != null) {
            // the grade and 归属 pickers, as a user opens them
            PaperTypeFragment columns = (PaperTypeFragment) top(exam);
            picker(exam, columns, R.id.select_grade_button, "gradeSelectDialog", "mock-exam-1b-grades");
            picker(exam, columns, R.id.select_belong_button, "belongSelectWindow", "mock-exam-1c-belong");
        }
        // Each row tap moves the exam screen to its next fragment, which the next shown(...) call
        // looks up.
        row(types, 0).performClick();

        RecyclerView papers = shown(exam, SelectPaperFragment.class).requireView().findViewById(R.id.paper_recycler);
        waitFor("the column's papers", () -> papers.getAdapter().getItemCount() == 1);
        assertEquals("四年级英语 Unit 1-2 听说测试", text(row(papers, 0), R.id.paper_name));
        snap(exam, "mock-exam-2-papers");
        row(papers, 0).performClick();

        View brief = shown(exam, PaperBriefFragment.class).requireView();
        assertEquals("共二个部分", text(brief, R.id.subject_number));
        snap(exam, "mock-exam-3-brief");
        userPause();
        brief.findViewById(R.id.exam_mode).performClick();

        ExamUserAnswerPaperFragment answering = shown(exam, ExamUserAnswerPaperFragment.class);
        // part 1: the recording plays, then B is chosen while the answer time runs
        SelectFragment choice = part(answering, SelectFragment.class);
        RecyclerView question = choice.requireView().findViewById(R.id.question);
        // The options are hidden until the recording has played, so the wait needs the list to be
        // visible and to hold its single question.
        runUntil("the options", 15000, () -> question.getVisibility() == View.VISIBLE && question.getAdapter().getItemCount() == 1);
        RecyclerView options = row(question, 0).findViewById(R.id.answers);
        assertEquals(3, options.getAdapter().getItemCount());
        // Row 1 is the second of the three options, B.
        row(options, 1).performClick();
        snap(exam, "mock-exam-4-choose");
        // part 2: the model reading plays, then the sentence is read into the microphone and scored
        part(answering, ReadAloudFragment.class);
        run(2500);
        snap(exam, "mock-exam-5-read");

        // Waits up to 30000 ms for the result screen's intent, started once the last part is over.
        Intent result = nextStartedWithin(30000);
        assertEquals(PaperExerciseResultActivity.class.getName(), result.getComponent().getClassName());
        // The paper is worth 10 points; the 0.01 delta allows for float rounding.
        assertEquals(10f, result.getFloatExtra(BaseExerciseResultActivity.TOTAL_SCORE, 0), 0.01);
        float score = result.getFloatExtra(BaseExerciseResultActivity.USER_SCORE, 0);
        // More than 7 of 10: the choice's 5 points plus over 2 for the reading.
        assertTrue("the choice's 5 points and a voiced reading, got " + score, score > 7f);
        snap(start(PaperExerciseResultActivity.class, result), "mock-exam-6-result");

        // the server keeps the exam
        waitFor("the upload", () -> lastExam() != null);
        TestPaperNetAnswerDetail kept = lastExam();
        // 0 unfinished means every part was answered.
        assertEquals(0, kept.getUnfinished());
        // The server keeps a total ten times the shown score, within half a point: a shown 8.2
        // must come back as 82.
        assertEquals(score * 10, kept.getScore_data().getTotalScore(), 0.5);
    }

    @Test
    public void aVideoPausedForARecordingPlaysOnAfterIt() {
        // A plain Activity is enough to host the player view.
        controller = Robolectric.buildActivity(Activity.class).setup();
        MyVideoPlayerView video = new MyVideoPlayerView(controller.get());
        video.setUp("question.mp4", "", Jzvd.SCREEN_NORMAL, MyJZMediaSystem.class);
        boolean[] playing = {true};
        // the platform player as it plays the question's video
        video.mediaInterface = new MyJZMediaSystem(video) {
            public void start() { playing[0] = true; }
            public void pause() { playing[0] = false; }
            public boolean isPlaying() { return playing[0]; }
            public void release() {}
            public long getCurrentPosition() { return 0; }
            public long getDuration() { return 10000; }
        };
        // Set directly, as if playback were running, because this player never prepares a video.
        video.state = Jzvd.STATE_PLAYING;
        Jzvd.CURRENT_JZVD = video;
        try {
            // a recording starts (the question's video pauses), then it ends
            EventBus.getDefault().post(new StopPlayEvent());
            assertFalse(playing[0]);
            EventBus.getDefault().post(new StartPlayEvent());
            assertTrue("the video plays on", playing[0]);
            // The view's own state must be playing again, not only the player's flag.
            assertEquals(Jzvd.STATE_PLAYING, video.state);
        } finally {
            // Clears the global current player and unregisters the view from the default EventBus,
            // so later tests neither find it nor send it events.
            Jzvd.releaseAllVideos();
            EventBus.getDefault().unregister(video);
        }
    }

    /**
     * Opens one of the column fragment's pickers and photographs it. The popup is a private field,
     * read by reflection by its name; runUntil polls until that field is non-null and showing,
     * with 10000 as its limit. An IllegalAccessException inside the lambda is turned into an
     * AssertionError. The popup is dismissed at the end, so the next picker and the column tap
     * start with none open.
     */
    private static void picker(ExamActivity exam, PaperTypeFragment columns, int button, String field, String name) throws Exception {
        userPause();
        columns.requireView().findViewById(button).performClick();
        java.lang.reflect.Field window = PaperTypeFragment.class.getDeclaredField(field);
        window.setAccessible(true);
        runUntil(field, 10000, () -> {
            try {
                return window.get(columns) != null && ((android.widget.PopupWindow) window.get(columns)).isShowing();
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        android.widget.PopupWindow shown = (android.widget.PopupWindow) window.get(columns);
        snap(exam, shown, name);
        shown.dismiss();
    }

    private <F extends Fragment> F part(ExamUserAnswerPaperFragment answering, Class<F> type) throws InterruptedException {
        // Waits with a 20000 limit until the answer container holds a resumed fragment of the
        // given type, then returns it cast to that type.
        runUntil(type.getSimpleName(), 20000, () -> type.isInstance(current(answering)) && current(answering).isResumed());
        return type.cast(current(answering));
    }

    private static Fragment current(ExamUserAnswerPaperFragment answering) {
        // The fragment now in the answer container; it changes as the parts advance, so it is
        // looked up each time instead of being kept.
        return answering.getChildFragmentManager().findFragmentById(R.id.rl_left_exam_answer_checker_container);
    }

    private static TestPaperNetAnswerDetail lastExam() {
        // Asks the server through the app's own Retrofit request for the account's last exam,
        // passing 3001; getLast_exam() is null until an upload has been stored, which the upload
        // wait relies on.
        return call(MyRetrofit.getInstance().createRequest(RequestPaper.class).getLastTestPaperAnswerDetail(3001))
                .getData().getLast_exam();
    }
}
