/*
 * Drives the word recitation screens under Robolectric against the server behind MyRetrofit, then
 * reads back the stored record through the same RequestWordApi the app uses. Each test opens a
 * unit's "背单词" row from the inherited unit menu and taps through whichever fragment the activity
 * shows on top. Two tests first store a record with saveWordReciteRecord, so pressing start
 * resumes at a later stage rather than at recognition. The others start fresh, rotate the screen,
 * stop it while it loads, or log in a banned student. The rotation tests take the last entry of
 * screens as the current screen.
 */
package com.dralatro.readboyenglishlisteningandspeaking;

import static com.dralatro.readboyenglishlisteningandspeaking.ClassAccountLogin.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.general.retrofit.EnglishListening.MyRetrofit;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.ActivityListenWriteBinding;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentUnitWordFunnyAnswerBinding;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentUnitWordRecognizeBinding;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentWordRecitePreBinding;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.wordRecite.WordListen;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.wordRecite.WordRecognized;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.wordRecite.WordReciteDetail;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.retrofit.RequestWordApi;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.wordrecite.WordReciteActivity;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.wordrecite.WordReciteListenWriteActivity;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.wordrecite.fragment.UnitWordAllRecognizeResultFragment;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.wordrecite.fragment.UnitWordRecitePracticeFragment;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.wordrecite.fragment.UnitWordRecitePreFragment;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.wordrecite.fragment.UnitWordRecognizeFragment;
import com.dralatro.user.modulestatus.ModuleStatusHelper;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Word recitation from the unit menu of book 1204 (student01): a unit's words recognised one by
 * one (a word not known comes back until it is), and a saved recitation resumed at its dictation
 * stage (WordReciteListenWriteActivity), a group of one word practised among the built-in words;
 * each stage's record kept on the server as the app sends it.
 * Ban 34 (and the word games' 12): the teacher of student04's class bans both rows.
 */
@RunWith(RobolectricTestRunner.class)
public class RecitationTest extends UnitMenuJobTest {

    /**
     * The words unit 1 (section 120401) is seeded with, in the order the dictation asks for them;
     * the loop over typed answers and the final order check both depend on this order.
     */
    private static final String[] UNIT1 = {"classroom", "window", "blackboard", "light", "picture", "door"};

    /** The unit menu's recite row, tapped: the recitation's word list once loaded. */
    private WordReciteActivity openRecitation(long unitId, String unitName) throws InterruptedException {
        RecyclerView menu = unitMenu(unitId, unitName);
        tap(row(menu, R.id.tv_menu_name, "背单词"));
        WordReciteActivity recite = startNext(WordReciteActivity.class);
        // Both conditions are needed because callers bind FragmentWordRecitePreBinding to the view
        // straight away, and a fragment on top without a view yet would fail requireView.
        waitFor("the unit's words", () -> top(recite) instanceof UnitWordRecitePreFragment && top(recite).getView() != null);
        userPause();
        return recite;
    }

    /**
     * Reads the stored recitation record of book 1204 for the given section; the save wait below
     * treats a null getData() as not saved yet.
     */
    private static WordReciteDetail saved(long unitId) {
        return call(MyRetrofit.getInstance().createRequest(RequestWordApi.class).getWordReciteRecord(1204L, unitId)).getData();
    }

    @Test
    public void wordsAreRecognisedUntilKnownAndTheRecordIsSaved() throws Exception {
        WordReciteActivity recite = openRecitation(120402L, "Unit 2 My schoolbag");
        FragmentWordRecitePreBinding pre = FragmentWordRecitePreBinding.bind(top(recite).requireView());
        // With full study in one group, the group holds every listed word, so this count bounds
        // the answer loop and is the expected size of the saved group.
        int count = pre.rvWords.getAdapter().getItemCount();
        // At least two words are needed so the first word, marked unknown, has other words to come
        // back after.
        assertTrue("the unit's words with sounds: " + count, count >= 2);
        tap(pre.btnStart);
        // the study type and group size: full study, all words in one group
        Dialog choice = ShadowDialog.getLatestDialog();
        tap(choice.findViewById(R.id.btn_study_type_full));
        tap(choice.findViewById(R.id.btn_start));

        waitFor("the first word", () -> top(recite) instanceof UnitWordRecognizeFragment && top(recite).getView() != null);
        userPause();
        FragmentUnitWordRecognizeBinding card = FragmentUnitWordRecognizeBinding.bind(top(recite).requireView());
        // the first word is not known at first: it comes back after the others
        tap(card.btnUnrecognized);
        // Marking a word unknown reveals the next button; tapping it moves on and puts the word
        // back in the queue.
        assertEquals(View.VISIBLE, card.btnRecognizeNext.getVisibility());
        tap(card.btnRecognizeNext);
        // Runs count times, not count - 1: the other count - 1 words plus the first word once
        // more. With six words that is five others and the returned first, six known answers in
        // all.
        for (int i = 0; i < count; i++) {
            assertEquals(View.VISIBLE, card.viewBtnRecognize.getVisibility());
            tap(card.btnRecognized);
            // After each known answer this button advances to the next card, which the next pass
            // checks has its recognise buttons visible.
            tap(card.btnUnrecognizedNext);
        }
        // Saving is asynchronous, so the record is polled until the server holds one.
        waitFor("the record to be saved", () -> saved(120402L) != null);
        WordReciteDetail record = saved(120402L);
        // The full-study choice from the dialog is stored as study type 1.
        assertEquals(1, record.getStudy_type());
        // word_recite holds the groups as a JSON array inside a string, so it is parsed a second
        // time with Gson.
        List<WordRecognized> groups = List.of(new Gson().fromJson(record.getWord_recite(), WordRecognized[].class));
        assertEquals(1, groups.size());
        assertEquals(1, groups.get(0).isFinished());
        assertEquals(count, groups.get(0).getWords().size());
        // The first word's earlier unknown answer does not remain in the record: each stored word,
        // that one included, has recognized 1.
        assertTrue(groups.get(0).getWords().stream().allMatch(w -> w.getRecognized() == 1));
    }

    @Test
    public void wordCardComesBackAfterARotation() throws Exception {
        WordReciteActivity recite = openRecitation(120404L, "Unit 4 My home");
        tap(FragmentWordRecitePreBinding.bind(top(recite).requireView()).btnStart);
        Dialog choice = ShadowDialog.getLatestDialog();
        tap(choice.findViewById(R.id.btn_study_type_full));
        tap(choice.findViewById(R.id.btn_start));
        waitFor("the first word", () -> top(recite) instanceof UnitWordRecognizeFragment && top(recite).getView() != null);
        // the device turns: the screen and the fragment it shows are made again
        screens.get(screens.size() - 1).recreate();
        userPause();
        // recreate() replaces the activity held by the controller, so the new instance is read
        // from it; the recite reference from before the turn is stale.
        WordReciteActivity again = (WordReciteActivity) screens.get(screens.size() - 1).get();
        assertTrue(again.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof UnitWordRecognizeFragment));
    }

    @Test
    public void wordsLoadedWhileTheAppIsLeftShowOnReturn() throws Exception {
        tap(row(unitMenu(120402L, "Unit 2 My schoolbag"), R.id.tv_menu_name, "背单词"));
        // Under Robolectric the tap only records the start intent, so the activity is built here
        // from it to control its lifecycle step by step.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Created and started but never resumed, so the word request can still be running when the
        // screen stops.
        ActivityController<WordReciteActivity> recite = Robolectric.buildActivity(WordReciteActivity.class, intent).create().start();
        screens.add(recite);
        // the user leaves the app at once, before the unit's words arrive
        recite.saveInstanceState(new Bundle()).stop();
        // Three seconds while stopped give the word request time to answer before the screen
        // returns.
        pause(3000);
        recite.restart().resume();
        // The list must still show after restart and resume, even though the words arrived while
        // the screen was stopped.
        waitFor("the unit's words", () -> top(recite.get()) instanceof UnitWordRecitePreFragment && top(recite.get()).getView() != null);
    }

    @Test
    public void savedRecitationResumesAtDictationAndKeepsTheAnswers() throws Exception {
        // an earlier session recognised and practised all six words of unit 1
        StringBuilder recognised = new StringBuilder();
        // Both builders hold comma-joined JSON objects; the separator is skipped while the builder
        // is empty. With classroom then window this gives
        // {"word":"classroom","recognized":1},{"word":"window","recognized":1}.
        StringBuilder practised = new StringBuilder();
        for (String w : UNIT1) {
            recognised.append(recognised.length() == 0 ? "" : ",").append("{\"word\":\"").append(w).append("\",\"recognized\":1}");
            practised.append(practised.length() == 0 ? "" : ",").append("{\"word\":\"").append(w).append("\",\"correct\":1,\"answerNum\":1}");
        }
        // Recognition and practice are both finished with last word door and no word_listen is
        // set, so starting resumes at dictation.
        Map<String, Object> record = new HashMap<>();
        record.put("book_id", 1204L);
        record.put("section_id", 120401L);
        record.put("study_type", 1);
        record.put("word_num", 6);
        record.put("words", new Gson().toJson(UNIT1));
        record.put("word_recite", "[{\"isFinished\":1,\"lastWord\":\"door\",\"words\":[" + recognised + "]}]");
        record.put("word_practice", "[{\"isFinished\":1,\"lastWord\":\"door\",\"words\":[" + practised + "]}]");
        // Errno 0 is the server's answer to a stored record; the screen below reads it.
        assertEquals(0, call(MyRetrofit.getInstance().createRequest(RequestWordApi.class).saveWordReciteRecord(record)).getErrno());

        WordReciteActivity recite = openRecitation(120401L, "Unit 1 My classroom");
        tap(FragmentWordRecitePreBinding.bind(top(recite).requireView()).btnStart);
        // At this stage start launches a separate activity rather than a fragment, so its intent
        // is read from the shadow application.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the dictation stage opens", started);
        assertEquals(WordReciteListenWriteActivity.class.getName(), started.getComponent().getClassName());
        // setup() takes the dictation activity through create, start and resume so its views and
        // progress text are live.
        ActivityController<WordReciteListenWriteActivity> writing = Robolectric.buildActivity(WordReciteListenWriteActivity.class, started).setup();
        screens.add(writing);
        ActivityListenWriteBinding views = writing.get().binding;
        // The progress text reads position/total; 1/6 shows the six seeded words were loaded.
        waitFor("the first word", () -> "1/6".equals(views.tvProgress.getText().toString()));
        // window is typed wrong twice: the second try shows the answer and moves on
        String[][] typed = {{"classroom"}, {"widow", "windo"}, {"blackboard"}, {"light"}, {"picture"}, {"door"}};
        for (int i = 0; i < typed.length; i++) {
            String progress = (i + 1) + "/6";
            for (String answer : typed[i]) {
                // Each try waits for its word's progress and an enabled check button, so the
                // second window try is typed only after the first is checked; the progress stays
                // 2/6 between them.
                waitFor(progress, () -> progress.equals(views.tvProgress.getText().toString()) && views.btnKbCheckWordInput.isEnabled());
                views.etKbWordInput.setText(answer);
                tap(views.btnKbCheckWordInput);
            }
        }
        // The dictation activity finishes itself after the sixth word; the test only waits for it.
        waitFor("the dictation to end", writing.get()::isFinishing);

        // Control returns to WordReciteActivity, whose top fragment becomes the result screen.
        waitFor("the result", () -> top(recite) instanceof UnitWordAllRecognizeResultFragment);
        WordReciteDetail after = saved(120401L);
        assertEquals(1, after.getFinished());
        List<WordListen> listened = List.of(new Gson().fromJson(after.getWord_listen(), WordListen[].class));
        assertEquals(1, listened.size());
        List<WordListen.WordListenDetail> answers = listened.get(0).getWords();
        assertEquals(6, answers.size());
        assertEquals("window", answers.get(1).getWord());
        // Window, typed wrong twice, is stored with correct 2 and answerNum 2, and its result is
        // the last text typed, windo.
        assertEquals(2, answers.get(1).getCorrect());
        assertEquals(2, answers.get(1).getAnswerNum());
        assertEquals("windo", answers.get(1).getResult());
        // Classroom, right at the first try, keeps correct 1.
        assertEquals(1, answers.get(0).getCorrect());
        List<String> words = new ArrayList<>();
        answers.forEach(a -> words.add(a.getWord()));
        // The saved answers keep the seeded word order.
        assertEquals(List.of(UNIT1), words);
    }

    @Test
    public void aGroupOfFewerThanFourWordsBuildsItsPractice() throws Exception {
        // groups of five: unit 3's first group is done, its second (glasses alone) recognised
        String done = "{\"isFinished\":1,\"lastWord\":\"shoe\",\"words\":[]}";
        // Recitation holds two finished groups while practice and dictation hold only the first,
        // so start opens the practice of the second group, which has glasses alone.
        Map<String, Object> record = new HashMap<>();
        record.put("book_id", 1204L);
        record.put("section_id", 120403L);
        record.put("study_type", 1);
        record.put("word_num", 5);
        record.put("word_recite", "[" + done + ",{\"isFinished\":1,\"lastWord\":\"glasses\",\"words\":[]}]");
        record.put("word_practice", "[" + done + "]");
        record.put("word_listen", "[" + done + "]");
        assertEquals(0, call(MyRetrofit.getInstance().createRequest(RequestWordApi.class).saveWordReciteRecord(record)).getErrno());

        WordReciteActivity recite = openRecitation(120403L, "Unit 3 My friends");
        tap(FragmentWordRecitePreBinding.bind(top(recite).requireView()).btnStart);
        waitFor("the practice", () -> top(recite) instanceof UnitWordRecitePracticeFragment && top(recite).getView() != null);
        FragmentUnitWordFunnyAnswerBinding quiz = FragmentUnitWordFunnyAnswerBinding.bind(top(recite).requireView());
        // the built-in words fill the options
        waitFor("the one-word group's question", () -> "1/1".equals(quiz.tvProgress.getText().toString()));
    }

    @Test
    public void rowsBannedByTheTeacherAreRefused() throws Exception {
        ClassAccountLogin.logIn("student04", "abc12345", 0);  // the ban list of class 2003 holds modules 12 and 34
        // The ban list is refreshed from the server and polled through isBan(34, false) until
        // module 34 shows as banned.
        ModuleStatusHelper.getInstance().updateBlackList(true);
        waitFor("the class's ban list", () -> ModuleStatusHelper.getInstance().isBan(34, false));
        RecyclerView menu = unitMenu(120401L, "Unit 1 My classroom");
        for (String name : new String[]{"背单词", "单词练习"}) {
            // Reset before each tap so the latest toast belongs to this row.
            ShadowToast.reset();
            tap(row(menu, R.id.tv_menu_name, name));
            // The row name is the assertion message, so a failure tells which row was not refused.
            assertEquals(name, "该功能已被老师管控", ShadowToast.getTextOfLatestToast());
            // A refused row must not start any activity.
            assertNull(name, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        }
    }
}
