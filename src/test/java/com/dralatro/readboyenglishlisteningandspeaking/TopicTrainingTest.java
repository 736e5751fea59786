/*
 * Tests topic training in ExamActivity, reached from the tab's topic entry through helpers of
 * ExamTestBase. The first test walks topic list, section list, practice fragment and its question
 * child, records and stops a reading, submits, and then checks the result intent and the record
 * the server keeps. snap calls save a screenshot-like record at each step; run and runUntil let
 * time pass. The second test reads a private field through reflection to check that closing the
 * screen unregisters that object from EventBus.
 */
package com.dralatro.readboyenglishlisteningandspeaking;

import static com.dralatro.readboyenglishlisteningandspeaking.ClassAccountLogin.call;
import static com.dralatro.readboyenglishlisteningandspeaking.ClassAccountLogin.userPause;
import static com.dralatro.readboyenglishlisteningandspeaking.ClassAccountLogin.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.dialog.JumpVipDialog;
import com.dralatro.general.DataCell.TestPaperNetAnswerDetail;
import com.dralatro.general.activity.BaseExerciseResultActivity;
import com.dralatro.general.activity.PaperExerciseResultActivity;
import com.dralatro.general.retrofit.EnglishListening.MyRetrofit;
import com.dralatro.general.retrofit.EnglishListening.RequestPaper;
import com.dralatro.general.utils.SingEngineUtils;
import com.dralatro.practicemode.fragment.ConversationFragment;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.ExamActivity;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.fragments.ExerciseUserAnswerPaperFragment;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.fragments.SelectSectionFragment;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.fragments.SpecialSubjectFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/**
 * Topic training (ExamActivity mode 1) as student01: the grade's topics, a topic's sections
 * (the VIP one locked), a section practised question by question (a sentence read into the
 * microphone and scored), submitted, its result, and the record the server keeps for it.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicTrainingTest extends ExamTestBase {

    @Test
    public void practiseASection() throws Exception {
        // Opens ExamActivity from the tab's topic entry and checks it is in SPECIAL_SUBJECT mode.
        ExamActivity exam = openExam(startMain(), R.id.btn_into_special_view, ExamActivity.SPECIAL_SUBJECT);

        RecyclerView topics = shown(exam, SpecialSubjectFragment.class).requireView().findViewById(R.id.special_subject_recycler);
        // Exactly two topics; position 1 is the second.
        waitFor("the topics", () -> topics.getAdapter().getItemCount() == 2);
        assertEquals("朗读句子", text(row(topics, 1), R.id.special_subject_name));
        snap(exam, "topic-training-1-topics");
        row(topics, 1).performClick();

        RecyclerView sections = shown(exam, SelectSectionFragment.class).requireView().findViewById(R.id.section_recycler);
        waitFor("the sections", () -> sections.getAdapter().getItemCount() == 2);
        // The section label holds the unit and topic on two lines.
        assertEquals("Unit 1 问候\n朗读句子", text(row(sections, 0), R.id.section_name));
        assertEquals("未练习", text(row(sections, 0), R.id.score));
        // The second section shows the VIP lock.
        assertEquals(View.VISIBLE, row(sections, 1).findViewById(R.id.icon_vip_lock).getVisibility());
        snap(exam, "topic-training-2-sections");
        row(sections, 1).performClick();
        userPause();
        // Tapping the locked section shows a JumpVipDialog instead of opening it.
        assertTrue("the VIP section offers VIP", ShadowDialog.getLatestDialog() instanceof JumpVipDialog);
        snap(exam, "topic-training-2b-vip");
        // Dismissed so the next tap reaches the free section.
        ShadowDialog.getLatestDialog().dismiss();
        row(sections, 0).performClick();

        ExerciseUserAnswerPaperFragment practice = shown(exam, ExerciseUserAnswerPaperFragment.class);
        ConversationFragment question = question(practice, ConversationFragment.class);
        RecyclerView lines = question.requireView().findViewById(R.id.subject_recycler_view);
        waitFor("the sentence", () -> lines.getAdapter().getItemCount() == 1);
        // The single sentence's record button toggles: the first tap starts recording, the second
        // stops it.
        View record = row(lines, 0).findViewById(R.id.view_record);
        record.performClick();
        // Two seconds pass so there is audio to score.
        run(2000);
        snap(exam, "topic-training-3-recording");
        record.performClick();
        run(300);
        snap(exam, "topic-training-4-scoring");
        // Waits up to 15000 ms until the engine is neither scoring nor recording.
        runUntil("the score", 15000, () -> !SingEngineUtils.getInstance().isTesting() && !SingEngineUtils.getInstance().isRecording());
        run(1000);
        View submit = practice.requireView().findViewById(R.id.btn_next_question);
        // The button label is checked before it is tapped to submit.
        assertEquals("提 交", text(practice.requireView(), R.id.btn_next_question));
        snap(exam, "topic-training-5-scored");
        submit.performClick();

        // Waits up to 15000 ms for the result screen's intent.
        Intent result = nextStartedWithin(15000);
        assertEquals(PaperExerciseResultActivity.class.getName(), result.getComponent().getClassName());
        // The section is worth 5 points; the user's score must be above 2.5, half of that.
        assertEquals(5f, result.getFloatExtra(BaseExerciseResultActivity.TOTAL_SCORE, 0), 0.01);
        float score = result.getFloatExtra(BaseExerciseResultActivity.USER_SCORE, 0);
        assertTrue("a voiced reading scores, got " + score, score > 2.5f);

        // Polls the server until paper 5002 has a last exercise.
        waitFor("the section's record", () -> lastExercise(5002) != null);
        // The server keeps the score times ten, so 4.2 must read back as 42, within 0.5.
        assertEquals(score * 10, lastExercise(5002).getScore_data().getTotalScore(), 0.5);
    }

    @Test
    public void closingTheTopicsReleasesTheUnshownRegionPicker() throws Exception {
        ExamActivity exam = openExam(startMain(), R.id.btn_into_special_view, ExamActivity.SPECIAL_SUBJECT);
        SpecialSubjectFragment topics = shown(exam, SpecialSubjectFragment.class);
        // The picker is private, so it is read through reflection.
        Field field = SpecialSubjectFragment.class.getDeclaredField("districtSelectWindow");
        field.setAccessible(true);
        // One-element array so the lambda can store the picker it reads.
        Object[] picker = new Object[1];
        // Waits up to 10000 ms until the fragment has preloaded the picker; the checked
        // IllegalAccessException is rethrown as an AssertionError because the lambda cannot throw
        // it.
        runUntil("the preloaded region picker", 10000, () -> {
            try {
                return (picker[0] = field.get(topics)) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        // Removes the most recently added screen from the list and closes it.
        screens.remove(screens.size() - 1).close();
        assertFalse("the closed screen's picker is off the EventBus", EventBus.getDefault().isRegistered(picker[0]));
    }

    private static <F extends Fragment> F question(ExerciseUserAnswerPaperFragment practice, Class<F> type) throws InterruptedException {
        // The question is a child fragment in the practice fragment's answer area, so it is looked
        // up in the child fragment manager.
        waitFor(type.getSimpleName(), () -> type.isInstance(practice.getChildFragmentManager().findFragmentById(R.id.answer_area_container)));
        userPause();
        return type.cast(practice.getChildFragmentManager().findFragmentById(R.id.answer_area_container));
    }

    private static TestPaperNetAnswerDetail lastExercise(long paperId) {
        // Null until the server holds a finished exercise for the paper.
        return call(MyRetrofit.getInstance().createRequest(RequestPaper.class).getLastTestPaperAnswerDetail(paperId))
                .getData().getLast_exercise();
    }
}
