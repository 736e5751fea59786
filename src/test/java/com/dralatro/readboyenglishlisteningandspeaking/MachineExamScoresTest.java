package com.dralatro.readboyenglishlisteningandspeaking;

import static com.dralatro.readboyenglishlisteningandspeaking.ClassAccountLogin.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.general.manger.SnackBarPopWinManager;
import com.dralatro.readboyenglishlisteningandspeaking.activity.CommonWebActivity;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.ExamActivity;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.fragments.ClassAnalysisFragment;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.fragments.ExamAnswerDetailFragment;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.fragments.MachineExamScoreFragment;
import com.dralatro.readboyenglishlisteningandspeaking.homework.HomeworkActivity;
import com.dralatro.readboyenglishlisteningandspeaking.view.CommonWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/**
 * Scores from elsewhere: as student04, the exams taken in the school's computer room (ExamActivity
 * mode 10, oral.example) with a finished exam's answers and marks, and the teachers' score page
 * (CommonWebActivity); as student05, with VIP, the class analysis (ClassAnalysisFragment, charts on
 * the MPAndroidChart stand-in) of a teacher's exam whose scores are published, reached from its answers.
 */
@RunWith(RobolectricTestRunner.class)
public class MachineExamScoresTest extends ExamTestBase {

    @Override
    protected void logIn() throws InterruptedException {
        // each test logs its own account in
    }

    @Test
    public void computerRoomScoresAndAnExamsMarks() throws Exception {
        ClassAccountLogin.logIn("student04", "abc12345", 0);
        ExamActivity exam = openExam(startMain(), R.id.btn_into_machine_view, ExamActivity.MACHINE_EXAM);
        View scores = shown(exam, MachineExamScoreFragment.class).requireView();
        RecyclerView list = scores.findViewById(R.id.rv_homework_items);
        waitFor("the room's exams", () -> list.isShown() && list.getAdapter().getItemCount() == 3);
        assertEquals("2024学年第一学期 期中机房听说考试", text(row(list, 0), R.id.tv_exam_title));
        assertEquals("8.5", text(row(list, 0), R.id.tv_score));
        assertEquals("缺考", text(row(list, 1), R.id.tv_status));
        assertEquals("not yet taken", View.GONE, row(list, 2).findViewById(R.id.tv_status).getVisibility());
        snap(exam, "machine-exam-scores-1-scores");

        // the finished exam's paper with the room's marks
        row(list, 0).performClick();
        View marks = shown(exam, ExamAnswerDetailFragment.class).requireView();
        assertEquals("得分：8.5", text(marks, R.id.total_score));
        run(800);
        snap(exam, "machine-exam-scores-2-marks");
        exam.onBackPressed();
        shown(exam, MachineExamScoreFragment.class);
        // a missed exam has no marks: the loading dialog closes again (the reply comes after the
        // dialog is up, as over a network: the requests run on the dialog's thread)
        RxJavaHooks.setOnIOScheduler(io -> Schedulers.from(SnackBarPopWinManager.getInstance().getSnackbarWorkHandler()::post));
        try {
            row(list, 1).performClick();
            runUntil("the refusal", 5000, () -> "请求考试详情失败".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            RxJavaHooks.setOnIOScheduler(null);
        }
        runUntil("the dialog to close", 2000, () -> !ShadowDialog.getLatestDialog().isShowing());

        // the teachers' score page
        scores.findViewById(R.id.btn_score).performClick();
        Intent web = nextStarted();
        assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());
        CommonWebActivity page = start(CommonWebActivity.class, web);
        WebView content = page.findViewById(R.id.web_content);
        assertEquals("https://listen-speak-h5.example/teacher-app/#/newCheckExamLogin", shadowOf(content).getLastLoadedUrl());
        // the page's bridge hands the user and the auth params to the app's page only
        CommonWebView.InteractionInterface bridge = (CommonWebView.InteractionInterface) shadowOf(content).getJavascriptInterface("android");
        assertNotNull(bridge.getUserInfo());
        assertNotNull(bridge.getAuthParam());
        content.loadUrl("https://res.example/unit-audio/1204/");
        assertNull(bridge.getUserInfo());
        assertNull(bridge.getAuthParam());
        content.loadUrl("https://listen-speak-h5.example/teacher-app/#/newCheckExamLogin");
        snap(page, "machine-exam-scores-7-web");
    }

    @Test
    public void classAnalysisOfAPublishedExam() throws Exception {
        // student05 has handed the exam in; its answers (module 6) are VIP's to see
        ClassAccountLogin.logIn("student05", "abc12345", 0);
        buyVip();
        View tab = startMain();
        RecyclerView exams = tab.findViewById(R.id.rv_exams);
        waitFor("the exam card", () -> exams.getAdapter() != null && exams.getAdapter().getItemCount() == 1);
        assertEquals("四年级英语 期中听说考试", text(row(exams, 0), R.id.tv_homework_title));
        row(exams, 0).performClick();
        start(HomeworkActivity.class, nextStarted());
        Intent next = nextStarted();
        assertEquals(ExamActivity.HOMEWORK, next.getIntExtra("start_mode", -1));
        ExamActivity exam = start(ExamActivity.class, next);

        // with VIP the published answers open in the exam screen
        View answers = shown(exam, ExamAnswerDetailFragment.class).requireView();
        View classButton = answers.findViewById(R.id.btn_class_analysis);
        assertEquals(View.VISIBLE, classButton.getVisibility());
        run(800);
        snap(exam, "machine-exam-scores-3-answers");
        classButton.performClick();

        View analysis = shown(exam, ClassAnalysisFragment.class).requireView();
        waitFor("the class's figures", () -> "5".equals(text(analysis, R.id.data_finish_count)));
        assertEquals("6", text(analysis, R.id.data_total_count));
        assertEquals("5/10", text(analysis, R.id.data_score_and_max_score));
        // a row per part (一, 二) and the total
        ViewGroup rows = analysis.findViewById(R.id.view_qst_analysis);
        assertEquals(3, rows.getChildCount());
        assertEquals("总分", ((TextView) ((ViewGroup) rows.getChildAt(2)).getChildAt(0)).getText().toString());
        run(500);
        snap(exam, "machine-exam-scores-4-class-analysis");
        ((View) analysis.findViewById(R.id.view_finish).getParent().getParent()).scrollTo(0, 2000);
        snap(exam, "machine-exam-scores-5-class-analysis-parts");
    }

    @Test
    public void aPartsMarkTappedAfterScrollingDown() throws Exception {
        ClassAccountLogin.logIn("student04", "abc12345", 0);
        ExamActivity exam = openExam(startMain(), R.id.btn_into_machine_view, ExamActivity.MACHINE_EXAM);
        RecyclerView list = shown(exam, MachineExamScoreFragment.class).requireView().findViewById(R.id.rv_homework_items);
        waitFor("the room's exams", () -> list.isShown() && list.getAdapter().getItemCount() == 3);
        row(list, 0).performClick();
        View marks = shown(exam, ExamAnswerDetailFragment.class).requireView();
        run(800);
        // the user scrolls to the foot of the answers, then taps the first part's mark
        NestedScrollView answers = marks.findViewById(R.id.scrollview_detail_right_area_container);
        answers.scrollTo(0, 100000);
        int foot = answers.getScrollY();
        row(marks.findViewById(R.id.recycler_detail_right_area_tip), 0).performClick();
        for (int frame = 0; frame < 50; frame++) {
            run(20);
            answers.computeScroll();  // as each drawn frame moves a smooth scroll on
        }
        assertTrue("the first part is scrolled back to, from " + foot + " to " + answers.getScrollY(),
                answers.getScrollY() < foot);
    }

    @Test
    public void noRoomExamsYet() throws Exception {
        // student01 has sat no exam in the room
        ClassAccountLogin.logIn();
        ExamActivity exam = openExam(startMain(), R.id.btn_into_machine_view, ExamActivity.MACHINE_EXAM);
        View scores = shown(exam, MachineExamScoreFragment.class).requireView();
        waitFor("the tip", () -> "暂无数据，在机房完成考试后才有成绩列表哦".equals(text(scores, R.id.tv_tip)));
        snap(exam, "machine-exam-scores-6-no-exams");
    }
}
