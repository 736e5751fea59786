/*
 * Exercises the wrong-answer book end to end against the stub server. uploadExam posts a finished
 * exam of paper 3001 with the chosen answers. The tests then open ExamActivity in its
 * wrong-question mode or start the paper result screen, and walk the topic list, the question
 * list, the redo and the result counts. count reads the server's totals of corrected and
 * still-to-correct questions, so each test checks both what the screens show and what the server
 * filed. Two tests look only at timing: topics reach the list on the main thread, and the topic
 * adapter shows the other tab's rows at the next layout after a switch.
 */
package com.dralatro.readboyenglishlisteningandspeaking;

import static com.dralatro.readboyenglishlisteningandspeaking.ClassAccountLogin.call;
import static com.dralatro.readboyenglishlisteningandspeaking.ClassAccountLogin.userPause;
import static com.dralatro.readboyenglishlisteningandspeaking.ClassAccountLogin.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.dialog.JumpVipDialog;
import com.dralatro.general.activity.PaperExerciseResultActivity;
import com.dralatro.general.bean.wrongqst.WrongQstTypeBean;
import com.dralatro.general.retrofit.EnglishListening.MyRetrofit;
import com.dralatro.general.retrofit.EnglishListening.RequestPaper;
import com.dralatro.general.retrofit.EnglishListening.RequestWrongQst;
import com.dralatro.practicemode.fragment.SelectFragment;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.ExamActivity;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.fragments.ExerciseUserAnswerPaperFragment;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.fragments.wrongqst.WrongQstFragment;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.fragments.wrongqst.WrongQstResultFragment;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.fragments.wrongqst.WrongQstTypeFragment;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.recycerAdapter.WrongQstTypeAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The wrong-answer book (ExamActivity mode 2): an earlier exam of paper 3001 chose A where B
 * was right; the book files it under its topic, the question is redone from the book (VIP only:
 * the phone account buys VIP; student01 without VIP is offered VIP), answered right, and the book
 * then counts it corrected. And the redo of a paper's wrong answers from its result (mode 9),
 * answered wrong again, which keeps it to correct.
 */
@RunWith(RobolectricTestRunner.class)
public class WrongAnswersTest extends ExamTestBase {

    @Override
    protected void logIn() throws InterruptedException {
        // each test logs its own account in
    }

    @Test
    public void redoAWrongAnswer() throws Exception {
        // correcting is VIP only (free policy of module 3): the phone account buys VIP
        ClassAccountLogin.logIn("13800000001", "pad12345", 1);
        // VIP must be bought before the redo; without it the begin button offers VIP, as the next
        // test shows.
        buyVip();
        // The first question scored 0 of 50 with answer A and the second got its full 50, so only
        // the first is filed wrong.
        uploadExam(3001, "[{\"qid\":31001,\"right\":2,\"score\":0,\"exam_score\":50,\"answer\":\"[\\\"A\\\"]\"},"
                + "{\"qid\":31002,\"right\":1,\"score\":50,\"exam_score\":50}]");
        ExamActivity exam = openExam(startMain(), R.id.btn_into_question_book_view, ExamActivity.WRONG_QST);

        RecyclerView types = shown(exam, WrongQstTypeFragment.class).requireView().findViewById(R.id.wrong_qst_type_recycler);
        // A single topic is expected, the one holding the single wrong question.
        waitFor("the topics to correct", () -> types.getAdapter().getItemCount() == 1);
        assertEquals("听后选择", text(row(types, 0), R.id.type_name));
        snap(exam, "wrong-answers-1-book");
        row(types, 0).performClick();

        RecyclerView wrong = shown(exam, WrongQstFragment.class).requireView().findViewById(R.id.wrong_qst_recycler);
        waitFor("the wrong questions", () -> wrong.getAdapter().getItemCount() == 1);
        // The tip starts with the paper's name and how many times the question was answered wrong,
        // here once.
        assertTrue(text(row(wrong, 0), R.id.tip).startsWith("四年级英语 Unit 1-2 听说测试/做错1次/"));
        row(wrong, 0).performClick();
        // Tapping the row selects it for the redo, shown by its check icon.
        assertTrue("chosen", row(wrong, 0).findViewById(R.id.icon_check).isSelected());
        snap(exam, "wrong-answers-2-chosen");
        userPause();
        exam.findViewById(R.id.btn_begin).performClick();

        ExerciseUserAnswerPaperFragment practice = shown(exam, ExerciseUserAnswerPaperFragment.class);
        // The question appears as a child fragment of the answer paper, a SelectFragment for this
        // choice question.
        waitFor("the question", () -> practice.getChildFragmentManager().findFragmentById(R.id.answer_area_container) instanceof SelectFragment);
        userPause();
        Fragment question = practice.getChildFragmentManager().findFragmentById(R.id.answer_area_container);
        RecyclerView subject = question.requireView().findViewById(R.id.select_subject_recycler_view);
        RecyclerView options = row(subject, 0).findViewById(R.id.options);
        // There are three options, and the second, index 1, is tapped as the right answer.
        assertEquals(3, options.getAdapter().getItemCount());
        row(options, 1).performClick();
        userPause();
        snap(exam, "wrong-answers-3-redo");
        practice.requireView().findViewById(R.id.btn_next_question).performClick();

        View result = shown(exam, WrongQstResultFragment.class).requireView();
        // With the one question answered right, the result reads 1 of 1 right and 0 wrong.
        waitFor("the counts", () -> "1".equals(text(result, R.id.right_count)));
        assertEquals("1", text(result, R.id.total_count));
        assertEquals("0", text(result, R.id.wrong_count));
        run(800);
        snap(exam, "wrong-answers-4-result");
        // The server files the question as corrected after the redo, so the corrected total
        // reaches 1 and none is left to correct.
        waitFor("corrected on the server", () -> count(1) == 1);
        assertEquals("nothing left to correct", 0, count(0));
    }

    @Test
    public void correctingWithoutVipOffersVip() throws Exception {
        ClassAccountLogin.logIn();
        uploadExam(3001, "[{\"qid\":31001,\"right\":2,\"score\":0,\"exam_score\":50,\"answer\":\"[\\\"A\\\"]\"}]");
        ExamActivity exam = openExam(startMain(), R.id.btn_into_question_book_view, ExamActivity.WRONG_QST);
        RecyclerView types = shown(exam, WrongQstTypeFragment.class).requireView().findViewById(R.id.wrong_qst_type_recycler);
        waitFor("the topics to correct", () -> types.getAdapter().getItemCount() == 1);
        row(types, 0).performClick();
        RecyclerView wrong = shown(exam, WrongQstFragment.class).requireView().findViewById(R.id.wrong_qst_recycler);
        waitFor("the wrong questions", () -> wrong.getAdapter().getItemCount() == 1);
        row(wrong, 0).performClick();
        userPause();
        exam.findViewById(R.id.btn_begin).performClick();
        userPause();
        // Without VIP the begin tap shows the VIP dialog, and the book stays on the question list.
        assertTrue("the VIP offer", ShadowDialog.getLatestDialog() instanceof JumpVipDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue("no correction", top(exam) instanceof WrongQstFragment);
    }

    @Test
    public void theBooksTopicsAreFilledOnTheMainThread() throws Exception {
        ClassAccountLogin.logIn();
        uploadExam(3001, "[{\"qid\":31001,\"right\":2,\"score\":0,\"exam_score\":50,\"answer\":\"[\\\"A\\\"]\"}]");
        ExamActivity exam = openExam(startMain(), R.id.btn_into_question_book_view, ExamActivity.WRONG_QST);
        shown(exam, WrongQstTypeFragment.class);
        // the book opened once more: its topics are asked for while the main thread is busy
        WrongQstTypeFragment book = WrongQstTypeFragment.newInstance();
        exam.getSupportFragmentManager().beginTransaction().add(R.id.test_content_fragment, book).commitNow();
        RecyclerView types = book.requireView().findViewById(R.id.wrong_qst_type_recycler);
        // The sleep blocks the main thread without running its looper. Any topics fetched
        // meanwhile can reach the adapter only through work queued on that thread, so the count is
        // still 0.
        Thread.sleep(1500);
        assertEquals("nothing changed off the main thread", 0, types.getAdapter().getItemCount());
        // Only after the wait does the single topic show.
        waitFor("the topics to correct", () -> types.getAdapter().getItemCount() == 1);
        assertEquals("听后选择", text(row(types, 0), R.id.type_name));
    }

    @Test
    public void switchingTabsRebindsTheRowsAtTheNextLayout() throws Exception {
        Gson gson = new Gson();
        ArrayList<WrongQstTypeBean> toRevise = new ArrayList<>();
        ArrayList<WrongQstTypeBean> revised = new ArrayList<>();
        for (String name : new String[] {"听后选择", "朗读句子"}) {
            // Each bean is built from JSON with Gson, with a name and a count of 1.
            toRevise.add(gson.fromJson("{\"name\":\"" + name + "\",\"count\":1}", WrongQstTypeBean.class));
        }
        revised.add(gson.fromJson("{\"name\":\"听后回答\",\"count\":1}", WrongQstTypeBean.class));
        WrongQstTypeAdapter adapter = new WrongQstTypeAdapter(RuntimeEnvironment.getApplication());
        // The adapter gets a corrected list and a to-correct list. It starts on the to-correct
        // list, whose first row is 听后选择.
        adapter.updateRevisedData(true, revised);
        adapter.updateToRevisedData(false, toRevise);
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        list.setAdapter(adapter);
        // Idling first runs any work the adapter queued, so the first layout binds settled data.
        shadowOf(Looper.getMainLooper()).idle();
        layOut(list);
        assertEquals("听后选择", text(list.getChildAt(0), R.id.type_name));
        // the 已订正 tab, then a layout pass before anything else runs on the main thread
        adapter.setRevised(true);
        layOut(list);
        // Right after setRevised, the next layout alone must show the corrected list's single row,
        // with no idling in between.
        assertEquals(1, list.getChildCount());
        assertEquals("听后回答", text(list.getChildAt(0), R.id.type_name));
    }

    private static void layOut(RecyclerView list) {
        // requestLayout marks the list dirty, so the fixed 1080 by 2000 measure and layout redo
        // its children.
        list.requestLayout();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
    }

    @Test
    public void redoAPapersWrongAnswersFromItsResult() throws Exception {
        ClassAccountLogin.logIn();
        // This time the first question was answered C, so redoing it with A later leaves it wrong.
        uploadExam(3001, "[{\"qid\":31001,\"right\":2,\"score\":0,\"exam_score\":50,\"answer\":\"[\\\"C\\\"]\"},"
                + "{\"qid\":31002,\"right\":1,\"score\":50,\"exam_score\":50}]");
        // the result of that exam, as ExamActivity.startPaperExerciseResultActivity opens it
        HashMap<String, Object> query = new HashMap<>();
        query.put("paper_id", "3001");
        query.put("origin", 2);
        // The query map names paper 3001. The result screen uses it to look up the paper's wrong
        // answers before it shows the revise button.
        Intent intent = new PaperExerciseResultActivity.Builder().setReviseWrongQueryMap(query).setModule_2(6)
                .setShowRevisionWrongBtn_2(true).setExerciseName("四年级英语 Unit 1-2 听说测试").setTotalScore(10f).setUserScore(5f)
                .build(RuntimeEnvironment.getApplication());
        PaperExerciseResultActivity result = start(PaperExerciseResultActivity.class, intent);
        View revise = result.findViewById(R.id.btn_revision_wrong);
        waitFor("the paper's wrong answers", () -> revise.getVisibility() == View.VISIBLE);
        snap(result, "wrong-answers-5-revise");
        userPause();
        revise.performClick();
        // Tapping revise finishes the result screen with a result message instead of opening
        // anything itself.
        waitFor("the redo chosen", result::isFinishing);
        assertEquals("Revision Wrong button clicked", shadowOf(result).getResultIntent().getStringExtra("result_message"));

        // ExamActivity's result callback opens the redo of the cached wrong questions
        ExamActivity redo = start(ExamActivity.class, new Intent(RuntimeEnvironment.getApplication(), ExamActivity.class)
                .putExtra("start_mode", ExamActivity.REVISE_WRONG).putExtra("moduleId", 6));
        ExerciseUserAnswerPaperFragment practice = shown(redo, ExerciseUserAnswerPaperFragment.class);
        waitFor("the question", () -> practice.getChildFragmentManager().findFragmentById(R.id.answer_area_container) instanceof SelectFragment);
        userPause();
        Fragment question = practice.getChildFragmentManager().findFragmentById(R.id.answer_area_container);
        RecyclerView options = row(question.requireView().findViewById(R.id.select_subject_recycler_view), 0).findViewById(R.id.options);
        // The first option, answer A, is tapped, which is wrong again.
        row(options, 0).performClick();
        userPause();
        practice.requireView().findViewById(R.id.btn_next_question).performClick();
        View counts = shown(redo, WrongQstResultFragment.class).requireView();
        waitFor("the counts", () -> "1".equals(text(counts, R.id.wrong_count)));
        // With a wrong answer left, the result offers another round of corrections.
        assertEquals(View.VISIBLE, counts.findViewById(R.id.btn_revision_errors).getVisibility());
        // After its second wrong answer the question stays to correct, and nothing is filed as
        // corrected.
        waitFor("still to correct, answered wrong twice", () -> count(0) == 1);
        assertEquals(0, count(1));
    }

    /** What the exam screen uploads when a paper is finished (ExamActivity.doUploadTestPaperAnswerDetail). */
    static void uploadExam(long paperId, String detail) {
        // These are the fields ExamActivity uploads; only paper_id and detail_data change from
        // test to test.
        Map<String, String> form = new HashMap<>();
        form.put("paper_id", String.valueOf(paperId));
        form.put("city_id", "442000");
        form.put("file_url", "");
        form.put("score_data", "{\"total_score\":50,\"exam_total_score\":100}");
        form.put("detail_data", detail);
        form.put("exam_duration", "30000");
        form.put("exam_time", "1717200000");
        form.put("unfinished", "0");
        form.put("is_exercise", "0");
        form.put("scan_paper", "0");
        // errno 0 marks a successful upload, and it is checked here so a refused upload stops the
        // test at once.
        assertEquals(0, call(MyRetrofit.getInstance().createRequest(RequestPaper.class).upLoadTestPaperAnswerDetail(form)).getErrno());
    }

    /** The wrong questions filed as corrected (1) or still to correct (0). */
    private static int count(int conquer) {
        // Each topic carries its own count, and the sum is the number of questions in that state
        // across all topics.
        List<WrongQstTypeBean> types = call(MyRetrofit.getInstance().createRequest(RequestWrongQst.class).getWrongQstType(conquer))
                .getData().getWrongQstTypeList();
        return types.stream().mapToInt(WrongQstTypeBean::getCount).sum();
    }
}
