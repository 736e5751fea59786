/*
 * Walks student01's teacher-set exam from the learning-centre tab through HomeworkActivity into
 * ExamActivity. It answers a choice part and a read-aloud part, then confirms the uploaded answer
 * on the homework service. Under Robolectric a started activity is only recorded, not launched, so
 * each hop takes the queued Intent with nextStarted, checks its target, and starts it by hand.
 * part waits for a given question fragment in the answer paper's child container. courseware reads
 * the stored record for the logged-in student.
 */
package com.dralatro.readboyenglishlisteningandspeaking;

import static com.dralatro.readboyenglishlisteningandspeaking.ClassAccountLogin.call;
import static com.dralatro.readboyenglishlisteningandspeaking.ClassAccountLogin.userPause;
import static com.dralatro.readboyenglishlisteningandspeaking.ClassAccountLogin.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.examprocess.fragment.ReadAloudFragment;
import com.dralatro.examprocess.fragment.SelectFragment;
import com.dralatro.homework.HomeworkRetrofit;
import com.dralatro.homework.RequestHomeworkApi;
import com.dralatro.homework.retrofit.bean.HomeworkCourseWare;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.ExamActivity;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.fragments.ExamUserAnswerPaperFragment;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.fragments.ExamResultUploadFragment;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.fragments.SoundCheckFragment;
import com.dralatro.readboyenglishlisteningandspeaking.homework.HomeworkActivity;
import com.dralatro.user.UserInfo;
import com.dralatro.user.UserInfoHelper;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The teacher's exam (ExamActivity HOMEWORK), from the exam card of the learning-centre tab as
 * student01: the sound check, the paper in exam mode (answers recorded, not scored), the answers
 * uploaded to the class homework service, which then waits for the teacher to correct it.
 */
@RunWith(RobolectricTestRunner.class)
public class TeacherExamTest extends ExamTestBase {

    @Test
    public void takeTheTeachersExam() throws Exception {
        View tab = startMain();
        RecyclerView exams = tab.findViewById(R.id.rv_exams);
        // The adapter can still be unset, so the condition checks it for null before counting;
        // exactly one exam card is expected.
        waitFor("the exam card", () -> exams.getAdapter() != null && exams.getAdapter().getItemCount() == 1);
        assertEquals("四年级英语 Unit 1-2 听说考试", text(row(exams, 0), R.id.tv_homework_title));
        if (ShadowDialog.getLatestDialog() != null) {
            ShadowDialog.getLatestDialog().dismiss(); // the tab's notice, acknowledged
        }
        // Scrolls the exam list fully into view so the screenshot shows the card.
        exams.requestRectangleOnScreen(new android.graphics.Rect(0, 0, exams.getWidth(), exams.getHeight()), true);
        snap(main.get(), "teacher-exam-0-card");
        row(exams, 0).performClick();
        // The card's tap queues HomeworkActivity, which in turn queues ExamActivity. The
        // start_mode lookup defaults to -1, so a missing extra fails the HOMEWORK comparison.
        Intent item = nextStarted();
        assertEquals(HomeworkActivity.class.getName(), item.getComponent().getClassName());
        start(HomeworkActivity.class, item);
        Intent next = nextStarted();
        assertEquals(ExamActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ExamActivity.HOMEWORK, next.getIntExtra("start_mode", -1));
        ExamActivity exam = start(ExamActivity.class, next);

        // the sound check: a sample plays, then "clear" starts the exam
        View check = shown(exam, SoundCheckFragment.class).requireView();
        snap(exam, "teacher-exam-1-sound-check");
        // Lets 1.5 s pass for the sample before the button is tapped.
        run(1500);
        check.findViewById(R.id.sound_clean).performClick();

        ExamUserAnswerPaperFragment answering = shown(exam, ExamUserAnswerPaperFragment.class);
        SelectFragment choice = part(answering, SelectFragment.class);
        RecyclerView question = choice.requireView().findViewById(R.id.question);
        // The choice list counts as ready only when it is visible with one question, allowing up
        // to 15 s. The tap picks the second answer, and no next tap is made before waiting for the
        // read-aloud part.
        runUntil("the options", 15000, () -> question.getVisibility() == View.VISIBLE && question.getAdapter().getItemCount() == 1);
        row(row(question, 0).findViewById(R.id.answers), 1).performClick();
        part(answering, ReadAloudFragment.class);
        // 2.5 s of recording pass before the screenshot.
        run(2500);
        snap(exam, "teacher-exam-2-recording");

        // the answers go up and the exam closes
        runUntil("the upload", 40000, () -> exam.isFinishing() || top(exam) instanceof ExamResultUploadFragment);
        snap(exam, "teacher-exam-3-upload");
        runUntil("the upload", 40000, exam::isFinishing);
        HomeworkCourseWare kept = courseware("hr-31011");
        assertNotNull("the answer is kept", kept.getF_answer());
        assertEquals("waiting for the teacher", 0, kept.F_corrected);

        // opened again, the exam waits for the teacher to correct it and publish the scores
        userPause();
        // Reopening the same card must stop in HomeworkActivity with a toast.
        // getNextStartedActivity returning null shows no ExamActivity was queued.
        row(exams, 0).performClick();
        start(HomeworkActivity.class, nextStarted());
        waitFor("the refusal", () -> "请等待老师批改后公布成绩".equals(ShadowToast.getTextOfLatestToast()));
        userPause();
        assertNull("no exam screen", org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .getNextStartedActivity());
    }

    private <F extends Fragment> F part(ExamUserAnswerPaperFragment answering, Class<F> type) throws InterruptedException {
        // Needs both the type and a resumed state, so a fragment still being attached is not
        // returned; it allows up to 20 s.
        runUntil(type.getSimpleName(), 20000, () -> type.isInstance(current(answering)) && current(answering).isResumed());
        return type.cast(current(answering));
    }

    private static Fragment current(ExamUserAnswerPaperFragment answering) {
        // Null until the paper has added a question fragment to that container.
        return answering.getChildFragmentManager().findFragmentById(R.id.rl_left_exam_answer_checker_container);
    }

    /**
     * Asks the homework service for the courseware of resourceId, keyed by the homework user's id
     * and session token. It returns the F_data part of the reply.
     */
    private static HomeworkCourseWare courseware(String resourceId) {
        UserInfo user = UserInfoHelper.getInstance().getUserInfoForHomeWork();
        Map<String, Object> map = new HashMap<>();
        map.put("F_homework_resource_id", resourceId);
        map.put("F_studentId", user.getUserId());
        map.put("F_accesstoken", user.getSessionId());
        return call(HomeworkRetrofit.getInstance().createRequest(RequestHomeworkApi.class).getHomeworkCourseWare(map)).getF_data();
    }
}
