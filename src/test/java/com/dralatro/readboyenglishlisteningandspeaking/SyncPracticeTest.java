/*
 * Drives the sync-practice screens of ExamActivity through the UI and checks the results on screen
 * and on the server, using the app's own Retrofit requests. logIn is overridden to do nothing, so
 * each test logs in its own account first. The VIP test buys VIP and opens the listening mode from
 * the main tab. It then picks a book and unit through chooseUnit, answers one question, checks the
 * record the server keeps, and reopens the listening mode and then the reading mode. The non-VIP
 * test follows the same path up to the exercise list and expects the VIP offer instead of a
 * practice.
 */
package com.dralatro.readboyenglishlisteningandspeaking;

import static com.dralatro.readboyenglishlisteningandspeaking.ClassAccountLogin.call;
import static com.dralatro.readboyenglishlisteningandspeaking.ClassAccountLogin.userPause;
import static com.dralatro.readboyenglishlisteningandspeaking.ClassAccountLogin.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.dialog.JumpVipDialog;
import com.dralatro.general.retrofit.EnglishListening.MyRetrofit;
import com.dralatro.general.room.syncpractice.SyncPracticeProgress;
import com.dralatro.practicemode.fragment.SelectFragment;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.ExamActivity;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.fragments.ExamAnswerDetailFragment;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.fragments.sync.SyncPracticeFragment;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.fragments.sync.SyncPracticeModeFragment;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.fragments.sync.SyncSelectBookFragment;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.fragments.sync.SyncSelectUnitFragment;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.retrofit_http.RequestSyncPractice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


/**
 * AI sync practice (ExamActivity modes 5 and 6). Its exercises are VIP only (modules 17/18,
 * usability 3): the phone account buys VIP (the order paid on the billing stand-in), picks a book
 * and a unit, practises the listening exercise and sees its answers scored, and the unit's list shows the score
 * kept by the server; the
 * reading mode lists the same unit's exercise groups. student01, without VIP, is offered VIP.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncPracticeTest extends ExamTestBase {

    /**
     * Left empty so the base class logs in no account. The tests choose between the phone account,
     * with login mode 1, and the no-argument login.
     */
    @Override
    protected void logIn() throws InterruptedException {
        // each test logs its own account in
    }

    @Test
    public void aUnitsListeningExerciseIsPractisedAndScored() throws Exception {
        // The order here is login, then the VIP purchase, then startMain, so the main screen is
        // built only after the account already has VIP.
        ClassAccountLogin.logIn("13800000001", "pad12345", 1);
        buyVip();
        View tab = startMain();
        ExamActivity exam = openExam(tab, R.id.btn_into_listen_speak_sync_view, ExamActivity.LISTEN_SYNC);
        RecyclerView exercises = chooseUnit(exam);
        // The chosen unit must hold exactly two exercises. Row 0 is the listening exercise, not
        // yet started. Row 1 is the harder one, and its VIP lock must be hidden for this account.
        waitFor("the unit's exercises", () -> exercises.getAdapter().getItemCount() == 2);
        assertEquals("听力强化", text(row(exercises, 0), R.id.type_name));
        assertEquals("还没开始学习", text(row(exercises, 0), R.id.text_state));
        assertEquals("提升", text(row(exercises, 1), R.id.text_difficulty));
        assertEquals("VIP opens the VIP exercise", View.GONE, row(exercises, 1).findViewById(R.id.icon_vip_lock).getVisibility());
        snap(exam, "sync-practice-3-exercises");
        // Tapping the first exercise shows SyncPracticeFragment. Its question fragment is added to
        // a child container later, so the test waits for that separately.
        row(exercises, 0).performClick();

        SyncPracticeFragment practice = shown(exam, SyncPracticeFragment.class);
        // The test cannot reach into the question's views until the answer area holds a
        // SelectFragment, so it waits for that first.
        waitFor("the question", () -> question(practice) instanceof SelectFragment);
        userPause();
        RecyclerView subject = question(practice).requireView().findViewById(R.id.select_subject_recycler_view);
        RecyclerView options = row(subject, 0).findViewById(R.id.options);
        // Picks the second option of the first question. The total of 5 checked on the answer
        // screen depends on this choice.
        row(options, 1).performClick();
        userPause();
        snap(exam, "sync-practice-4-practice");
        practice.requireView().findViewById(R.id.btn_next_question).performClick();

        // VIP shows the answers with their scores in the exam screen
        View answers = shown(exam, ExamAnswerDetailFragment.class).requireView();
        assertEquals("得分：5", text(answers, R.id.total_score));
        // Lets 800 ms pass so the answer page settles before the screenshot.
        run(800);
        snap(exam, "sync-practice-5-answers");
        // The upload can finish after the answers are shown, so the test waits until the
        // last-practice list for id 4001 is non-empty. It then fetches the list again to read its
        // first entry.
        waitFor("the uploaded record", () -> !call(MyRetrofit.getInstance().createRequest(RequestSyncPractice.class)
                .getLastPractice("4001")).getData().getLast_exex_list().isEmpty());
        SyncPracticeProgress kept = call(MyRetrofit.getInstance().createRequest(RequestSyncPractice.class)
                .getLastPractice("4001")).getData().getLast_exex_list().get(0);
        // The server's record is checked on its own terms: exercise 7001 with a best score of 50
        // (within 0.01), a different figure from the 5 shown on screen.
        assertEquals(7001, kept.getExex_id());
        assertEquals(50f, kept.getBest_score(), 0.01);

        // the unit's list, opened again, shows the score kept by the server
        ExamActivity again = openExam(tab, R.id.btn_into_listen_speak_sync_view, ExamActivity.LISTEN_SYNC);
        // A fresh ExamActivity goes straight to the mode list, skipping the book and unit pickers,
        // because a unit is now chosen. Its first row must show the last score, 5 of 5.
        RecyclerView list = shown(again, SyncPracticeModeFragment.class).requireView().findViewById(R.id.mode_recycler);
        waitFor("the last score", () -> list.getAdapter().getItemCount() == 2
                && text(row(list, 0), R.id.text_state).equals("最近练习 5分/5分"));
        snap(again, "sync-practice-6-scored");

        // the reading mode lists the unit's exercise groups
        ExamActivity reading = openExam(tab, R.id.btn_into_read_write_sync_view, ExamActivity.READ_SYNC);
        // The reading mode lists groups: exactly one group row, whose child container holds a
        // single exercise row.
        RecyclerView groups = shown(reading, SyncPracticeModeFragment.class).requireView().findViewById(R.id.mode_recycler);
        waitFor("the exercise groups", () -> groups.getAdapter().getItemCount() == 1);
        assertEquals("阅读理解", text(row(groups, 0), R.id.mode_name));
        ViewGroup children = row(groups, 0).findViewById(R.id.child_container);
        assertEquals(1, children.getChildCount());
        assertEquals("基础巩固", text(children.getChildAt(0), R.id.type_name));
        snap(reading, "sync-practice-7-reading");
    }

    @Test
    public void withoutVipTheExercisesOfferVip() throws Exception {
        // The no-argument login gives the account without VIP, which then takes the same
        // book-and-unit path.
        ClassAccountLogin.logIn();
        ExamActivity exam = openExam(startMain(), R.id.btn_into_listen_speak_sync_view, ExamActivity.LISTEN_SYNC);
        RecyclerView exercises = chooseUnit(exam);
        waitFor("the unit's exercises", () -> exercises.getAdapter().getItemCount() == 2);
        View free = row(exercises, 0);
        // Without VIP even the first exercise shows its lock. Tapping it must leave a
        // JumpVipDialog showing, while the mode list stays on top with no practice pushed.
        assertEquals(View.VISIBLE, free.findViewById(R.id.icon_vip_lock).getVisibility());
        free.performClick();
        userPause();
        assertTrue("the VIP offer", ShadowDialog.getLatestDialog() instanceof JumpVipDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue("no practice", top(exam) instanceof SyncPracticeModeFragment);
    }

    /** Without a unit chosen the mode asks for a book, then a unit, and lists the unit's exercises. */
    private static RecyclerView chooseUnit(ExamActivity exam) throws Exception {
        // Each picker is its own fragment. The book list must hold two books and the unit list two
        // units before the first of each is tapped.
        RecyclerView books = shown(exam, SyncSelectBookFragment.class).requireView().findViewById(R.id.rv_book_list);
        waitFor("the primary books", () -> books.getAdapter().getItemCount() == 2);
        snap(exam, "sync-practice-1-books");
        row(books, 0).performClick();
        RecyclerView units = shown(exam, SyncSelectUnitFragment.class).requireView().findViewById(R.id.rv_unit_list);
        waitFor("the book's units", () -> units.getAdapter().getItemCount() == 2);
        snap(exam, "sync-practice-2-units");
        row(units, 0).performClick();
        View list = shown(exam, SyncPracticeModeFragment.class).requireView();
        // After the pick, the mode list's two buttons name the chosen book and unit. The unit
        // label is compared after trimming surrounding spaces.
        assertEquals("英语四年级上册人教版", text(list, R.id.btn_book_select));
        assertEquals("Unit 1 Hello", text(list, R.id.btn_unit_select).trim());
        return list.findViewById(R.id.mode_recycler);
    }

    /**
     * Returns the fragment in the practice fragment's answer area, or null while none has been
     * added. Callers check its type before using it.
     */
    private static Fragment question(SyncPracticeFragment practice) {
        return practice.getChildFragmentManager().findFragmentById(R.id.answer_area_container);
    }
}
