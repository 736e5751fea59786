/*
 * Drives the unit read-aloud and word-reading screens end to end as the signed-in user under
 * Robolectric. Each test first picks a unit of book 1204 through the view model held by
 * SettingsApp. It then builds each screen from the Intent the app itself fired and taps through
 * its fragments. Every wait sleeps in real time while advancing the main looper's clock by the
 * same amount, so background replies and delayed posts both get to run. A microphone source is
 * installed before each test, and it is removed after the test together with every activity
 * controller the test built.
 */
package com.dralatro.readboyenglishlisteningandspeaking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.general.activity.ReviewResultActivity;
import com.dralatro.general.helper.AppSharedPreferencesHelper;
import com.dralatro.general.retrofit.SpeakRetrofit;
import com.dralatro.general.retrofit.result.RequestResult;
import com.dralatro.general.room.bookspeak.UnitSentenceSpeakRecord;
import com.dralatro.general.room.helper.SpeakRecordHelper;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentUnitRawWordBinding;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentUnitSentenceSpeakBinding;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentUnitSpeakPhaseSelectBinding;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentUnitWordPreBinding;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.ItemSpeakSentenceBinding;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.ItemUnitPhaseBinding;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.SentenceSpeakActivity;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.WordSpeakActivity;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.retrofit.RequestSpeakRecordApi;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.retrofit.result.UnitRecordSynResult;
import com.dralatro.readboyenglishlisteningandspeaking.viewmodel.SpeakPracticeViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

import stubserver.PhonemeHandler;

/**
 * Read a unit's text aloud sentence by sentence and read its words: student01 chooses book 1204
 * (its first unit), the screens start with the Intents the unit menu uses, the microphone gives a
 * voice (a steady tone) or silence, the scoring stand-in scores it, recordings and records go up.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadAloudTest extends LoggedInTest<Activity> {

    /**
     * Each controller built by startNext is kept here so closeScreens can close it after the test;
     * the rotation test also takes the last entry to recreate it.
     */
    private final ArrayList<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void microphoneOn() {
        // The permission is granted before any screen is built, so the record buttons find it
        // already held; the voice source set next is the default, which silenceScoresLow replaces.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        microphone(true);
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> c : controllers) {
            c.close();
        }
        // setSource is static on ShadowAudioRecord, so clearing it stops this test's source from
        // being read by a later test.
        ShadowAudioRecord.clearSource();
    }

    /** Real time passes and the main looper's clock keeps pace (frames are drawn, delayed posts run). */
    private static void pause(long ms) throws InterruptedException {
        // Runs ceil(ms / 20) steps of 20 ms: pause(2000) is 100 steps, pause(3500) is 175 steps,
        // and pause(1) still takes one full step. Sleeping lets work on other threads move on,
        // while idleFor runs whatever main-thread work falls due in that slice.
        for (long t = 0; t < ms; t += 20) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private static void userPause() throws InterruptedException {
        // One second, the gap a user would leave between taps.
        pause(1000);
    }

    private static void waitFor(String what, java.util.function.BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before each 20 ms pause, so a condition that is already true
        // costs nothing; after 751 pauses, about 15 seconds, it fails with the given description.
        for (int i = 0; !condition.getAsBoolean(); i++) {
            if (i > 750) {
                throw new AssertionError("timed out waiting for " + what);
            }
            pause(20);
        }
    }

    /** The microphone hears a 220 Hz voice-like tone, or nothing. */
    static void microphone(boolean voice) {
        // Every recorder opened after this call reads from this source until it is replaced or
        // cleared.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            // The sample counter carries over between reads, so the sine wave continues without a
            // jump from one buffer to the next.
            long at;

            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // Writes 16-bit samples two bytes at a time; an odd trailing byte is left
                // untouched, but the full size is still reported as read.
                for (int i = 0; i + 1 < size; i += 2, at++) {
                    // Taking 16000 samples per second, sample 16000 is 220 whole cycles. Sample 18
                    // gives a phase of 2π·0.2475 ≈ 1.555 rad and s = 7999, near the peak of 8000,
                    // well inside the signed 16-bit range.
                    int s = voice ? (int) (8000 * Math.sin(2 * Math.PI * 220 * at / 16000.0)) : 0;
                    // Low byte first: s = 7999 stores 63 here and 31 in the next byte, and a
                    // negative s keeps its sign in the high byte through the arithmetic shift.
                    data[offset + i] = (byte) s;
                    data[offset + i + 1] = (byte) (s >> 8);
                }
                // Reports the whole request as filled whether or not a blocking read was asked
                // for.
                return size;
            }
        });
    }

    private static SpeakPracticeViewModel chooseFirstUnit() throws InterruptedException {
        // Unit 120401, which the sentence test, the word test and the unknown-word test share.
        return chooseUnit(120401L, "Unit 1 My classroom");
    }

    /**
     * As the learning centre does: the unit last chosen is kept, book 1204 is chosen (the unit is
     * restored), and the unit menu loads the unit. Each test reads its own unit: the server keeps
     * the readings of student01.
     */
    private static SpeakPracticeViewModel chooseUnit(long unitId, String name) throws InterruptedException {
        // The unit is saved before the book loads, and the id assertion below fails if the book's
        // details come back with a different unit selected.
        AppSharedPreferencesHelper.saveSelectUnitInfo(unitId, name);
        // The view model is taken from the application instance rather than built here, so what is
        // loaded into it stays there after this method returns.
        SpeakPracticeViewModel vm = SettingsApp.getInstance().mSpeakPracticeVM;
        vm.loadAndSetBookDetail("1204");
        // Loading is asynchronous; waitFor keeps the looper moving until a unit is selected.
        waitFor("the book and its unit", () -> vm.selectUnit.getValue() != null);
        assertEquals(unitId, vm.selectUnit.getValue().id);
        // Sentences are loaded only as a second step, once the unit is known; the wait ends when
        // the list is non-null, which an empty list would also satisfy.
        vm.loadSelectUnitData();
        waitFor("the unit's sentences", () -> vm.selectUnit.getValue().sentences != null);
        return vm;
    }

    /** Starts the activity that the app's last startActivity call named. */
    private <T extends Activity> T startNext(Class<T> type) throws InterruptedException {
        // getNextStartedActivity removes the Intent from Robolectric's queue, so each call sees
        // the next screen started; null means nothing was started since the last call.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("a screen was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The screen is built from the app's own Intent so its extras reach it. setup carries it
        // through create, start, resume and visible, and a one-second pause then lets its first
        // loads and layout run.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        controllers.add(c);
        userPause();
        return c.get();
    }

    private static Fragment shown(androidx.fragment.app.FragmentActivity a, Class<?> type) throws InterruptedException {
        // Fragment transactions are committed on the looper, so the container is polled until it
        // holds the wanted type; the lookup is repeated afterwards because the lambda cannot hand
        // back the fragment.
        waitFor(type.getSimpleName(), () -> type.isInstance(a.getSupportFragmentManager().findFragmentById(R.id.fcv_container)));
        return a.getSupportFragmentManager().findFragmentById(R.id.fcv_container);
    }

    private static View row(RecyclerView list, int position) throws InterruptedException {
        // A row has no view holder until it is laid out; scrolling to it and letting the looper
        // run a layout pass creates one.
        list.scrollToPosition(position);
        waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens the unit's sentence reading (first phase) and waits out the 3-2-1 countdown. */
    private FragmentUnitSentenceSpeakBinding openSentenceReading(SpeakPracticeViewModel chosen) throws InterruptedException {
        // Fires the Intent through the application context; startNext then builds the screen from
        // it and checks its class.
        SentenceSpeakActivity.startByUnit(RuntimeEnvironment.getApplication());
        SentenceSpeakActivity activity = startNext(SentenceSpeakActivity.class);
        FragmentUnitSpeakPhaseSelectBinding phases = FragmentUnitSpeakPhaseSelectBinding.bind(
                shown(activity, com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.fragment.UnitSpeakPhaseSelectFragment.class).requireView());
        // Row 0 of the phase list is the first phase; its sentence button swaps the container to
        // the sentence fragment.
        ItemUnitPhaseBinding.bind(row(phases.tvPhaseList, 0)).btnSentence.performClick();
        FragmentUnitSentenceSpeakBinding speak = FragmentUnitSentenceSpeakBinding.bind(
                shown(activity, com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.fragment.UnitSentenceSpeakFragment.class).requireView());
        // 3.5 s covers the three-second countdown with a half-second margin, on both the real
        // clock and the looper clock.
        pause(3500);
        return speak;
    }

    /** Taps the row (to focus it) unless it is focused, records about 1.5 s, stops, waits for the score. */
    static ItemSpeakSentenceBinding read(FragmentUnitSentenceSpeakBinding speak, int position) throws InterruptedException {
        ItemSpeakSentenceBinding item = ItemSpeakSentenceBinding.bind(row(speak.rvSentenceList, position));
        // The record button area is shown only on the focused row. After the tap the row is looked
        // up again, because rebinding may give the position a different view.
        if (item.rlSpeakBtn.getVisibility() != View.VISIBLE) {
            item.getRoot().performClick();
            userPause();
            item = ItemSpeakSentenceBinding.bind(row(speak.rvSentenceList, position));
        }
        // The change in the finished count is what signals that the score has arrived, since the
        // row itself is rebound while scoring.
        String before = speak.tvFinishedCount.getText().toString();
        item.ibRecordVoice.performClick();
        // Two one-second pauses between the start tap and the stop tap give the recorder about two
        // seconds of audio.
        userPause();
        userPause();
        // Looked up again after starting, so the stop tap goes to the view that now shows the row.
        ItemSpeakSentenceBinding recording = ItemSpeakSentenceBinding.bind(row(speak.rvSentenceList, position));
        recording.ibRecordVoice.performClick();
        waitFor("the score", () -> !speak.tvFinishedCount.getText().toString().equals(before));
        userPause();
        return ItemSpeakSentenceBinding.bind(row(speak.rvSentenceList, position));
    }

    @Test
    public void sentencesReadAloudAreScoredUploadedAndShownOnTheResultScreen() throws Exception {
        AppSharedPreferencesHelper.saveInt("sentence_speak_practice_mode", 2); // 手动播放, as the mode picker saves it
        FragmentUnitSentenceSpeakBinding speak = openSentenceReading(chooseFirstUnit());
        // The adapter's count is the unit's sentence total, and it drives both the reading loop
        // and the 3/3 check.
        int count = speak.rvSentenceList.getAdapter().getItemCount();
        assertEquals("unit 1's pages hold three sentences", 3, count);
        for (int i = 0; i < count; i++) {
            ItemSpeakSentenceBinding scored = read(speak, i);
            assertEquals(View.VISIBLE, scored.llAppraiseArea.getVisibility());
            assertTrue("a steady voice scores well, got " + scored.tvSentenceScore.getText(),
                    Integer.parseInt(scored.tvSentenceScore.getText().toString()) >= 80);
        }
        assertEquals("3/3", speak.tvFinishedCount.getText().toString());

        // every reading went up with its recording
        Map<String, Object> sign = SpeakRetrofit.getSpeakRecordApiSignature();
        // The signature map is extended with the book and the unit, so the query returns only the
        // sentence records of unit 120401.
        sign.put("book_id", "1204");
        sign.put("unit_id", 120401);
        RequestResult<UnitRecordSynResult<UnitSentenceSpeakRecord>> list = null;
        // Uploads finish in the background, so the list is fetched up to 15 times, one second
        // apart, until it holds three records; if it never does, the assertion below reports the
        // last count.
        for (int i = 0; i < 15 && (list == null || list.data.total_count < 3); i++) {
            userPause();
            // toBlocking().first() waits on the test thread for the RxJava observable's first
            // reply.
            list = SpeakRetrofit.getInstance().createRequest(com.dralatro.general.DataHelper.Constant.SPEAK_RECORD_HOST, RequestSpeakRecordApi.class)
                    .getSentenceSpeakRecord(sign).toBlocking().first();
        }
        assertEquals(3, list.data.total_count);
        for (UnitSentenceSpeakRecord r : list.data.list) {
            assertTrue("each record carries its uploaded recording, got " + r.my_sound_url,
                    r.my_sound_url != null && r.my_sound_url.startsWith("https://speak-record.example/records/"));
            assertTrue(r.score >= 80);
        }

        String uid = com.dralatro.user.UserInfoHelper.getInstance().getUserId();
        // Uploads already recorded for this user are counted first, so the upload sent by the
        // submit tap is found at index before.
        int before = PhonemeHandler.uploads(uid).size();
        // The submit tap opens the result screen and also sends the phoneme statistics; the two
        // outcomes are checked separately below.
        speak.btnSubmit.performClick();
        ReviewResultActivity result = startNext(ReviewResultActivity.class);
        String shown = ((android.widget.TextView) result.findViewById(R.id.user_score)).getText().toString();
        // Three scores that are each at least 80 have a mean of at least 80 as well.
        assertTrue("the result screen shows the mean score, got " + shown, Float.parseFloat(shown) >= 80);

        // and the phoneme statistics of the three readings, sent as a sentence exercise (m 2, tp 1)
        waitFor("the phoneme statistics", () -> PhonemeHandler.uploads(uid).size() > before);
        Map<String, Object> stats = PhonemeHandler.uploads(uid).get(before);
        assertEquals("2", stats.get("m"));
        assertEquals("1", stats.get("tp"));
        // The word array holds one entry per word across the three sentences, 13 in all.
        assertEquals("the words of the three sentences", 13,
                ((com.google.gson.JsonObject) stats.get("detail_data")).getAsJsonArray("word").size());
        // Passes when no toast was shown or when the latest toast is some other message; a toast
        // starting with that text fails the test.
        assertTrue(ShadowToast.getTextOfLatestToast() == null || !ShadowToast.getTextOfLatestToast().startsWith("上传音素统计数据"));
    }

    @Test
    public void aUnitWordsRecordGoesUpAsTheSignedInUsers() {
        com.dralatro.general.room.bookspeak.LocalUnitWord word = new com.dralatro.general.room.bookspeak.LocalUnitWord();
        word.book_id = "1204";
        word.unit_id = "120401";
        word.word = "window";
        // The word carries no user id of its own, yet the record's upload map must still hold the
        // id of the user signed in through UserInfoHelper.
        Object uploaded = new com.dralatro.general.room.bookspeak.UnitWordSpeakRecord(word).toUploadMap().get("user_id");
        assertEquals(com.dralatro.user.UserInfoHelper.getInstance().getUserId(), uploaded);
    }

    @Test
    public void silenceScoresLow() throws Exception {
        // Replaces the tone that microphoneOn installed with all-zero samples.
        microphone(false);
        AppSharedPreferencesHelper.saveInt("sentence_speak_practice_mode", 2);
        // Unit 2 keeps this reading apart from the unit 1 records that the sentence test counts on
        // the server.
        FragmentUnitSentenceSpeakBinding speak = openSentenceReading(chooseUnit(120402L, "Unit 2 My schoolbag"));
        ItemSpeakSentenceBinding scored = read(speak, 0);
        assertTrue("silence scores low, got " + scored.tvSentenceScore.getText(),
                Integer.parseInt(scored.tvSentenceScore.getText().toString()) < 30);
        assertEquals("0", scored.tvCompleteAgree.getText().toString());
    }

    @Test
    public void sentencesComeBackAfterARotation() throws Exception {
        openSentenceReading(chooseUnit(120403L, "Unit 3 My friends"));
        // the device turns: the screen and the fragment it shows are made again
        ActivityController<?> screen = controllers.get(controllers.size() - 1);
        // recreate destroys the activity and builds a new one from its saved state, so the
        // fragment is looked up in the new fragment manager instead of reusing the old binding.
        screen.recreate();
        Fragment restored = ((SentenceSpeakActivity) screen.get()).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.fragment.UnitSentenceSpeakFragment)
                .findFirst().get();
        // Unit 3 holds two sentences; the view is null-checked first because the restored fragment
        // may not have created it yet.
        waitFor("the unit's two sentences again", () -> restored.getView() != null
                && FragmentUnitSentenceSpeakBinding.bind(restored.requireView()).rvSentenceList.getAdapter().getItemCount() == 2);
    }

    @Test
    public void wordsReadAloudAreScoredOneByOneThenShownOnTheResultScreen() throws Exception {
        SpeakPracticeViewModel vm = chooseFirstUnit();
        // Hands the start call its own ArrayList copy of the unit's word list.
        WordSpeakActivity.start(RuntimeEnvironment.getApplication(), new ArrayList<>(vm.selectUnit.getValue().words), 1);
        WordSpeakActivity activity = startNext(WordSpeakActivity.class);
        FragmentUnitWordPreBinding pre = FragmentUnitWordPreBinding.bind(
                shown(activity, com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.fragment.UnitWordPreFragment.class).requireView());
        // The speak button on the preview fragment leads to the word-by-word fragment.
        pre.btnSpeak.performClick();
        FragmentUnitRawWordBinding word = FragmentUnitRawWordBinding.bind(
                shown(activity, com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.fragment.UnitRawWordFragment.class).requireView());
        int total = vm.selectUnit.getValue().words.size();
        // Each pass checks the counter reads i+1/total, records for one second and waits for the
        // appraise area to show the score. The last word is then sent with the commit button
        // instead of the next button, and the commit opens the result screen.
        for (int i = 0; i < total; i++) {
            assertEquals((i + 1) + "/" + total, word.tvProgress.getText().toString());
            word.btnRecordStart.performClick();
            userPause();
            word.btnRecordStop.performClick();
            waitFor("the word's score", () -> word.clAppraiseArea.getVisibility() == View.VISIBLE);
            assertTrue("a clear reading of " + word.tvWord.getText() + " scores well, got " + word.tvScore.getText(),
                    Integer.parseInt(word.tvScore.getText().toString()) >= 80);
            // A phoneme list shown as [] means the reading produced no phonemes.
            assertNotEquals("我的发音 of " + word.tvWord.getText(), "[]", word.tvMyPhoneme.getText().toString());
            userPause();
            (i < total - 1 ? word.btnNextWord : word.btnCommit).performClick();
        }
        ReviewResultActivity result = startNext(ReviewResultActivity.class);
        String shown = ((android.widget.TextView) result.findViewById(R.id.user_score)).getText().toString();
        assertTrue("the result screen shows the words' mean, got " + shown, Float.parseFloat(shown) >= 80);
        // One record per word, kept locally under the user and unit 120401.
        assertEquals("each word's score is kept for the unit", total,
                SpeakRecordHelper.queryAllUnitWordRecord(com.dralatro.user.UserInfoHelper.getInstance().getUserId(), "120401").size());
    }

    @Test
    public void unknownWordsCloseTheWordScreen() throws Exception {
        chooseFirstUnit();
        ArrayList<String> words = new ArrayList<>();
        // A word the lookup cannot find; the screen is expected to finish on its own and toast the
        // failure instead of showing a word.
        words.add("zzqx");
        WordSpeakActivity.start(RuntimeEnvironment.getApplication(), words, 1);
        WordSpeakActivity activity = startNext(WordSpeakActivity.class);
        waitFor("the screen to close", activity::isFinishing);
        assertEquals("获取单词数据失败：没有找到单词！", ShadowToast.getTextOfLatestToast());
    }
}
