/*
 * Drives the AI conversation screens from start to finish under Robolectric, logged in as one
 * class account. Each screen is built by hand from the Intent the previous screen recorded, and
 * each wait spends real time while advancing the main looper by the same amount. start and
 * startNext register every controller in screens, so closeScreens can close them after each test.
 * row, record and scored wrap the slow steps: waiting for a list row to be laid out, recording one
 * answer, and waiting until the newest answer is graded. Before each test the VipInfoHelper
 * singleton is cleared, so VIP state starts fresh.
 */
package com.dralatro.readboyenglishlisteningandspeaking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.aiconversation.R;
import com.dralatro.aiconversation.retrofit.RenewApi;
import com.dralatro.aiconversation.room.AiConversationDBHelper;
import com.dralatro.aiconversation.room.bean.RecordScore;
import com.dralatro.aiconversation.spellutils.WordSpellView;
import com.dralatro.aiconversation.ui.activity.ConversationActivity;
import com.dralatro.aiconversation.ui.activity.ConversationInfoActivity;
import com.dralatro.aiconversation.ui.activity.ConversationThemeActivity;
import com.dralatro.aiconversation.ui.activity.SelectBookActivity;
import com.dralatro.dialog.JumpVipDialog;
import com.dralatro.general.bean.aiconversation.AiConversationChatData;
import com.dralatro.general.retrofit.EnglishListening.MyRetrofit;
import com.dralatro.general.retrofit.backdata.BackData;
import com.dralatro.user.UserInfoHelper;
import com.dralatro.user.vip.VipInfoHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * AI conversation: from the expansion tab's tile (its Intent), grade 3's books, a book, its
 * themes (the third behind VIP), a theme's key words (a word's detail with its spelling) and key
 * sentences, then the conversation: the machine's lines play, the first answer is spoken and
 * scored well, the second is left silent and scored low, the report shows and the record is kept
 * on the device and on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class AiConversationTest extends LoggedInTest<Activity> {

    /**
     * Holds every controller that start built, in start order, including those whose activity
     * finished in onCreate, so that closeScreens closes them all after the test.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    /** An account no other test makes VIP (VipStatusTest pays for student01 on the shared server). */
    @Override
    protected void logIn() throws InterruptedException {
        ClassAccountLogin.logIn("student04", "abc12345", 0);
    }

    @Before
    public void soundAndMicrophone() {
        // Granted before any screen is built, so the recordings made through record() run with the
        // permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // every sound the app plays lasts 0.6 s
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600, 0));
        // Each test starts with the microphone on; the first test's second turn switches it off
        // with microphone(false) to produce silent answers.
        ReadAloudTest.microphone(true);
        // the VIP state of a freshly started app: the helper outlives the test's Application in
        // the shared sandbox, and its refresh throttle reads a clock that starts again each test
        try {
            // Setting the private static field named instance to null drops the helper kept from
            // an earlier test. A missing or inaccessible field stops the test with an
            // AssertionError instead of letting it run with stale VIP state.
            java.lang.reflect.Field instance = VipInfoHelper.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @After
    public void closeScreens() {
        // ActivityController.close takes each activity through the rest of its lifecycle to
        // destroyed, so no screen stays alive into the next test.
        for (ActivityController<?> c : screens) {
            c.close();
        }
        // Clears the audio source that Robolectric's AudioRecord shadow was given, so the next
        // test cannot read this test's microphone input.
        ShadowAudioRecord.clearSource();
    }

    /** Real time passes and the main looper's clock keeps pace (delayed posts run). */
    private static void userPause() throws InterruptedException {
        // Fifty steps of 20 ms give about one second of wall time. Real sleeps let background
        // threads and network calls make progress, and advancing the looper by the same 20 ms
        // makes posts delayed by up to about a second run.
        for (int t = 0; t < 1000; t += 20) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private static void waitFor(String what, java.util.function.BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before each sleep, so a condition that already holds returns at
        // once. The wait gives up after 1001 failed checks, roughly 20 s of sleeps, with a message
        // that names what was awaited.
        for (int i = 0; !condition.getAsBoolean(); i++) {
            if (i > 1000) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Starts the screen that the app's last startActivity named. */
    private <T extends Activity> T startNext(Class<T> type) throws InterruptedException {
        // getNextStartedActivity removes the oldest recorded start, so each call takes a new
        // Intent; null means the previous screen started nothing.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("a screen was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) throws InterruptedException {
        // as on a device, a screen that finishes in onCreate goes no further
        ActivityController<T> c = Robolectric.buildActivity(type, intent).create();
        if (!c.get().isFinishing()) {
            c.start().postCreate(null).resume().visible();
        }
        screens.add(c);
        userPause();
        return c.get();
    }

    private static View row(RecyclerView list, int position) throws InterruptedException {
        // The adapter must hold more than position items, so row(list, 2) needs at least 3.
        // scrollToPosition only requests a layout, and the second wait lets the looper run that
        // layout pass until a view holder exists.
        waitFor("row " + position, () -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        list.scrollToPosition(position);
        waitFor("row " + position + " laid out", () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The tile's Intent, the book picker (no book chosen yet), grade 3's first book: its themes. */
    private ConversationThemeActivity chooseBook() throws InterruptedException {
        // Started with a bare Intent that carries no book extras, which is the case the assertion
        // below expects to finish at once.
        Activity themes = start(ConversationThemeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ConversationThemeActivity.class));
        assertTrue("without a book the theme list hands over to the book picker", themes.isFinishing());
        SelectBookActivity books = startNext(SelectBookActivity.class);
        assertEquals("三年级", ((TextView) books.findViewById(R.id.selected_grade)).getText().toString());
        RecyclerView bookList = books.findViewById(R.id.select_book_recyclerview);
        // Grade 3's list is expected to hold exactly three books; waiting for that count also
        // waits for the list to load.
        waitFor("grade 3's books", () -> bookList.getAdapter().getItemCount() == 3);
        View book = row(bookList, 0);
        assertEquals("人教版", ((TextView) book.findViewById(R.id.name)).getText().toString());
        // The click goes to the cover view inside the row, not the row itself. The picker then
        // finishes and records a start of the theme list, which startNext picks up.
        book.findViewById(R.id.cover).performClick();
        assertTrue(books.isFinishing());
        return startNext(ConversationThemeActivity.class);
    }

    private static void record(ConversationActivity conversation) throws InterruptedException {
        View button = conversation.findViewById(R.id.start_record);
        // A press before the button is shown and enabled would be lost, so the wait comes first.
        // The first click starts recording, about two seconds pass, and the second click stops it.
        waitFor("the record button", () -> button.getVisibility() == View.VISIBLE && button.isEnabled());
        userPause();
        button.performClick();
        userPause();
        userPause();
        button.performClick();
    }

    /** The newest user answer once it is scored. */
    private static AiConversationChatData scored(ConversationActivity conversation, int answers) throws InterruptedException {
        // An answer counts as scored only when it is a user answer (user_answer 1), is_testing is
        // 0 and overall is not negative. The loop walks a copy of the list, so changes made while
        // scoring runs cannot break the iteration.
        waitFor("answer " + answers + " scored", () -> {
            int n = 0;
            AiConversationChatData last = null;
            for (AiConversationChatData c : new ArrayList<>(conversation.getConversations())) {
                if (c.getUser_answer() == 1) {
                    n++;
                    last = c;
                }
            }
            return n == answers && last.is_testing() == 0 && last.getOverall() >= 0;
        });
        AiConversationChatData last = null;
        // After the wait, a second pass over the live list returns the newest user answer.
        for (AiConversationChatData c : conversation.getConversations()) {
            if (c.getUser_answer() == 1) {
                last = c;
            }
        }
        return last;
    }

    @Test
    public void aConversationOfTwoTurnsIsScoredShownAndKept() throws Exception {
        ConversationThemeActivity themes = chooseBook();
        RecyclerView themeList = themes.findViewById(R.id.ai_recyclerview);
        // The loaded list must hold exactly three themes; positions 0 and 1 are free and position
        // 2 is locked.
        waitFor("the book's three themes", () -> themeList.getAdapter().getItemCount() == 3);
        // The call only makes position 2 laid out; its view holder is read again inside the wait
        // below.
        row(themeList, 2);
        waitFor("the third theme behind VIP (two are free)", () ->
                themeList.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.icon_vip_lock).getVisibility() == View.VISIBLE
                        && themeList.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.icon_vip_lock).getVisibility() == View.GONE);
        View locked = themeList.findViewHolderForAdapterPosition(2).itemView;
        locked.performClick();
        // The VIP dialog is dismissed at once so it does not cover the clicks that follow.
        assertTrue("a locked theme offers VIP", ShadowDialog.getLatestDialog() instanceof JumpVipDialog);
        ShadowDialog.getLatestDialog().dismiss();

        View first = row(themeList, 0);
        assertEquals("My classroom 我的教室", ((TextView) first.findViewById(R.id.content_title)).getText().toString());
        // not_studied is visible because this account has no record for the theme yet.
        assertEquals(View.VISIBLE, first.findViewById(R.id.not_studied).getVisibility());
        first.performClick();
        ConversationInfoActivity info = startNext(ConversationInfoActivity.class);

        // key words with their sounds and the spelling view, key sentences
        RecyclerView words = info.findViewById(R.id.word_list);
        RecyclerView sentences = info.findViewById(R.id.sent_list);
        // The word and sentence lists load separately, so the wait checks both counts: three words
        // and two sentences.
        waitFor("the key words and sentences", () -> words.getAdapter().getItemCount() == 3
                && sentences.getAdapter().getItemCount() == 2);
        View desk = row(words, 0);
        assertEquals("desk", ((TextView) desk.findViewById(R.id.word)).getText().toString());
        assertEquals("n. 书桌", ((TextView) desk.findViewById(R.id.translate)).getText().toString());
        // Plays the word's US sound; the pause lets its 0.6 s playback finish before the row is
        // clicked.
        desk.findViewById(R.id.us_speaker_layout).performClick();
        userPause();
        desk.performClick();
        AlertDialog detail = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(detail.isShowing());
        userPause();
        WordSpellView spelling = detail.findViewById(R.id.pronounce_explain_spell);
        assertEquals(View.VISIBLE, spelling.getVisibility());
        // The spelling view holds four entries, three for the word's parts and one for the whole
        // word.
        assertEquals("d e sk, then the word", 4, spelling.getLrcData().size());
        detail.findViewById(R.id.pronounce_speaker).performClick();
        userPause();
        detail.dismiss();
        assertEquals("What's in the classroom?",
                ((TextView) row(sentences, 0).findViewById(R.id.sentence_eng)).getText().toString());

        info.findViewById(R.id.start_conversation_btn).performClick();
        ConversationActivity conversation = startNext(ConversationActivity.class);
        // The conversation starts with one entry, the machine's opening line.
        waitFor("the machine's first line", () -> conversation.getConversations().size() == 1);

        // turn 1: a clear answer moves on to the machine's next line
        record(conversation);
        AiConversationChatData answer = scored(conversation, 1);
        assertTrue("a clear answer scores well, got " + answer.getOverall(), answer.getOverall() >= 60);
        // Three entries are the opening line, the scored answer and the machine's next line, which
        // is why index 2 holds the new line.
        waitFor("the machine's second line", () -> conversation.getConversations().size() == 3);
        assertEquals("Great! Where is the picture?", conversation.getConversations().get(2).getMachine_english_content());

        // turn 2: left silent; the third silent try moves on with a low score
        ReadAloudTest.microphone(false);
        // On the first two silent tries the wait ends when the last entry is a scored user answer
        // that offers a retry. On the third it ends when the list reaches five entries, meaning
        // the conversation moved on.
        for (int attempt = 1; attempt <= 3; attempt++) {
            record(conversation);
            // A copy of attempt, because the lambda can only capture an effectively final
            // variable.
            int tries = attempt;
            waitFor("silent try " + attempt + " scored", () -> {
                AiConversationChatData last = conversation.getConversations().get(conversation.getConversations().size() - 1);
                return tries == 3 ? conversation.getConversations().size() == 5
                        : last.getUser_answer() == 1 && last.is_testing() == 0 && last.getNeed_to_show_retry_btn() == 1;
            });
        }
        AiConversationChatData silent = conversation.getConversations().get(3);
        assertTrue("silence scores low, got " + silent.getOverall(), silent.getOverall() < 30);

        // the closing line plays, then the report
        View report = conversation.findViewById(R.id.detail_result);
        waitFor("the report", () -> report.getVisibility() == View.VISIBLE);
        // The report's score is the integer mean of the two answers; for example 85 and 12 give 97
        // / 2 = 48.
        int mean = (answer.getOverall() + silent.getOverall()) / 2;
        assertEquals(String.valueOf(mean), ((TextView) conversation.findViewById(R.id.overall_text)).getText().toString());
        assertEquals(View.VISIBLE, conversation.findViewById(R.id.btn_play_record).getVisibility());

        // kept on the device and sent: the server's record of theme 301 is finished with the mean
        String uid = UserInfoHelper.getInstance().getUserId();
        // Theme 301 is the first theme opened above; the record counts only once its progress
        // reaches 100.
        waitFor("the device's record", () -> AiConversationDBHelper.getRecordByInfoIdAndUid(301, uid) != null
                && AiConversationDBHelper.getRecordByInfoIdAndUid(301, uid).getProgress() == 100);
        // Asks the server for themes 301 and 302 together; only 301 was finished in this test, so
        // one entry comes back.
        BackData<ArrayList<RecordScore>> scores = ClassAccountLogin.call(
                MyRetrofit.getInstance().createRequest(RenewApi.class).getLastFinishRecordList("301,302"));
        assertEquals(1, scores.getData().size());
        assertEquals(301, scores.getData().get(0).getInfo_id());
        assertEquals(100, scores.getData().get(0).getProgress());
        assertEquals(mean, scores.getData().get(0).getAvg_all_over());

        // the theme list opened again (from the device's copy of the themes) shows it learned, with its score
        RecyclerView reopened = start(ConversationThemeActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ConversationThemeActivity.class)).findViewById(R.id.ai_recyclerview);
        waitFor("the score in the reopened list", () -> reopened.findViewHolderForAdapterPosition(0) != null
                && reopened.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.user_score_view).getVisibility() == View.VISIBLE);
    }

    /** Leaving after one turn keeps the record on the server; starting again goes on from it. */
    @Test
    public void anUnfinishedConversationGoesOnFromTheServersRecord() throws Exception {
        ConversationThemeActivity themes = chooseBook();
        RecyclerView themeList = themes.findViewById(R.id.ai_recyclerview);
        // Lays out position 1 so the lock check below can read its view holder.
        row(themeList, 1);
        waitFor("the second theme free", () -> themeList.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.icon_vip_lock).getVisibility() == View.GONE);
        themeList.findViewHolderForAdapterPosition(1).itemView.performClick();
        ConversationInfoActivity info = startNext(ConversationInfoActivity.class);
        RecyclerView sentences = info.findViewById(R.id.sent_list);
        waitFor("the dialogue", () -> sentences.getAdapter().getItemCount() == 2);
        userPause();
        info.findViewById(R.id.start_conversation_btn).performClick();
        ConversationActivity conversation = startNext(ConversationActivity.class);
        waitFor("the machine's first line", () -> conversation.getConversations().size() == 1);
        record(conversation);
        int first = scored(conversation, 1).getOverall();
        waitFor("the machine's second line", () -> conversation.getConversations().size() == 3);
        // Leaving after the first turn finishes the conversation screen, while the info screen
        // stays open below it.
        conversation.onBackPressed();
        assertTrue(conversation.isFinishing());

        // About two seconds for the finished screen's remaining work to complete before the same
        // theme is started again.
        userPause();
        userPause();
        // The info screen from before is still open, so its button starts the conversation again.
        info.findViewById(R.id.start_conversation_btn).performClick();
        ConversationActivity again = startNext(ConversationActivity.class);
        // The restored conversation starts with three entries: the opening line, the kept answer
        // and the machine's next line.
        waitFor("the kept turns", () -> again.getConversations().size() == 3);
        assertEquals("the kept answer's score", first, again.getConversations().get(1).getOverall());
        assertEquals("What colour is your pencil?", again.getConversations().get(2).getMachine_english_content());
        // One more answer finishes this two-turn dialogue, so the report is expected next.
        record(again);
        waitFor("the report", () -> again.findViewById(R.id.detail_result).getVisibility() == View.VISIBLE);
        // Theme 302 is the second theme, the one this test finished.
        BackData<ArrayList<RecordScore>> scores = ClassAccountLogin.call(
                MyRetrofit.getInstance().createRequest(RenewApi.class).getLastFinishRecordList("302"));
        assertEquals(100, scores.getData().get(0).getProgress());
    }

    /** A grade without books clears the books of the grade shown before. */
    @Test
    public void aGradeWithoutBooksShowsNoBooks() throws Exception {
        // With no book chosen this screen finishes at once and starts the book picker.
        start(ConversationThemeActivity.class, new Intent(RuntimeEnvironment.getApplication(), ConversationThemeActivity.class));
        SelectBookActivity books = startNext(SelectBookActivity.class);
        RecyclerView bookList = books.findViewById(R.id.select_book_recyclerview);
        waitFor("grade 3's books", () -> bookList.getAdapter().getItemCount() == 3);
        // Opens the grade list, whose position 4 is checked below to be the grade 5 label.
        books.findViewById(R.id.switch_grade_btn).performClick();
        row(books.findViewById(R.id.select_grade_recyclerview), 4).findViewById(R.id.select_grade).performClick();
        // no_data_text becomes visible once grade 5's empty answer arrives, so the count can be
        // checked after this wait.
        waitFor("grade 5's answer", () -> books.findViewById(R.id.no_data_text).getVisibility() == View.VISIBLE);
        assertEquals("五年级", ((TextView) books.findViewById(R.id.selected_grade)).getText().toString());
        // The adapter is emptied rather than left holding grade 3's three books.
        assertEquals("no book of grade 3 is offered for grade 5", 0, bookList.getAdapter().getItemCount());
    }
}
