/*
 * Activates book 501 through the account API and follows it from the main tab into ExamActivity's
 * textbook mode. It opens one paper in practice mode and answers its two questions. It then checks
 * the score on screen and that the server has a record. The read-aloud answer is recorded with two
 * taps on the record control, and the test watches the recording and testing flags of
 * SingEngineUtils until both clear. rowNamed finds a paper by its title, and question waits for
 * the next question fragment in the answer area.
 */
package com.dralatro.readboyenglishlisteningandspeaking;

import static com.dralatro.readboyenglishlisteningandspeaking.ClassAccountLogin.call;
import static com.dralatro.readboyenglishlisteningandspeaking.ClassAccountLogin.userPause;
import static com.dralatro.readboyenglishlisteningandspeaking.ClassAccountLogin.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.general.retrofit.EnglishListening.MyRetrofit;
import com.dralatro.general.retrofit.EnglishListening.RequestPaper;
import com.dralatro.general.utils.SingEngineUtils;
import com.dralatro.practicemode.fragment.ConversationFragment;
import com.dralatro.practicemode.fragment.SelectFragment;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.ExamActivity;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.fragments.ExamAnswerDetailFragment;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.fragments.ExerciseUserAnswerPaperFragment;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.fragments.PaperBriefFragment;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.fragments.textbook.TextBookFragment;
import com.dralatro.readboyenglishlisteningandspeaking.userlogin.retrofit.UserAccountApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The papers of an activated textbook (ExamActivity mode 8) as student01, who activated book
 * 501: the book's card on the tab, its papers (the VIP paper open to the book's owner), a paper
 * practised question by question (a choice, then a sentence read aloud), its answers with their
 * scores, and the record the server keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class TextbookPapersTest extends ExamTestBase {

    @Test
    public void practiseAPaperOfTheBook() throws Exception {
        // bindBook must answer errno 0 before startMain, so the tab is built with the activated
        // book already in place.
        assertEquals(0, call(MyRetrofit.getInstance().createRequest(UserAccountApi.class).bindBook("TB501A2024")).getErrno());
        View tab = startMain();
        waitFor("the book on the tab", () -> "听说训练·四年级上册".equals(text(tab, R.id.textbook_name)));
        ExamActivity exam = openExam(tab, R.id.img_textbook, ExamActivity.TEXTBOOK);

        View book = shown(exam, TextBookFragment.class).requireView();
        RecyclerView papers = book.findViewById(R.id.paper_list);
        // More than two papers are expected. The one practised is found by title rather than
        // position, and the mid-term paper's VIP lock must be hidden for the book's owner.
        waitFor("the book's papers", () -> papers.getAdapter().getItemCount() > 2);
        snap(exam, "textbook-papers-1-book");
        View paper = rowNamed(papers, "四年级英语 Unit 1-2 听说测试");
        assertEquals(View.GONE, rowNamed(papers, "四年级英语 期中听说模拟卷").findViewById(R.id.icon_vip_lock).getVisibility());
        paper.performClick();

        View brief = shown(exam, PaperBriefFragment.class).requireView();
        userPause();
        // practice_mode on the brief starts the question-by-question practice.
        brief.findViewById(R.id.practice_mode).performClick();

        ExerciseUserAnswerPaperFragment practice = shown(exam, ExerciseUserAnswerPaperFragment.class);
        Fragment choice = question(practice, SelectFragment.class);
        RecyclerView options = row(choice.requireView().findViewById(R.id.select_subject_recycler_view), 0).findViewById(R.id.options);
        row(options, 1).performClick();
        userPause();
        practice.requireView().findViewById(R.id.btn_next_question).performClick();

        Fragment reading = question(practice, ConversationFragment.class);
        View record = row(reading.requireView().findViewById(R.id.subject_recycler_view), 0).findViewById(R.id.view_record);
        // The first tap starts recording and, after 2 s, the second ends it. The score then counts
        // as done once both engine flags are off, allowing up to 15 s.
        record.performClick();
        run(2000);
        record.performClick();
        assertFalse("the second tap ends the recording", SingEngineUtils.getInstance().isRecording());
        runUntil("the score", 15000, () -> !SingEngineUtils.getInstance().isTesting() && !SingEngineUtils.getInstance().isRecording());
        run(1000);
        snap(exam, "textbook-papers-2-practice");
        practice.requireView().findViewById(R.id.btn_next_question).performClick();

        // a book's papers (module -1) show their answers and scores in the exam screen itself
        View result = shown(exam, ExamAnswerDetailFragment.class).requireView();
        // The total reads 得分：N, so stripping the prefix leaves a number. With 5 points from the
        // choice, a total above 7 means the reading scored more than 2.
        String total = text(result, R.id.total_score);
        float score = Float.parseFloat(total.replace("得分：", ""));
        assertTrue("the choice's 5 points and a voiced reading, got " + total, score > 7f);
        run(800);
        snap(exam, "textbook-papers-3-answers");
        // The record can be written after the answers appear, so the test waits until the detail
        // for paper id 3001 has a non-null last exercise.
        waitFor("the exercise record", () -> call(MyRetrofit.getInstance().createRequest(RequestPaper.class)
                .getLastTestPaperAnswerDetail(3001)).getData().getLast_exercise() != null);
    }

    /**
     * Compares each row's paper_name text with name. Rows without that view are skipped, and no
     * match fails the test.
     */
    private static View rowNamed(RecyclerView list, String name) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            View title = row.findViewById(R.id.paper_name);
            if (title != null && name.equals(((android.widget.TextView) title).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no paper " + name);
    }

    /**
     * Waits for the answer area to hold a fragment of the given type and pauses as a user would.
     * It then returns the fragment found there, cast to that type.
     */
    private static <F extends Fragment> F question(ExerciseUserAnswerPaperFragment practice, Class<F> type) throws InterruptedException {
        waitFor(type.getSimpleName(), () -> type.isInstance(practice.getChildFragmentManager().findFragmentById(R.id.answer_area_container)));
        userPause();
        return type.cast(practice.getChildFragmentManager().findFragmentById(R.id.answer_area_container));
    }
}
