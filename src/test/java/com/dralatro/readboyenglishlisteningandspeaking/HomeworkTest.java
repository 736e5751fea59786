/*
 * Exercises the homework feature under Robolectric. Three tests open the homework list directly,
 * tap an item, and check the screen it starts, the server's answers or the phoneme uploads; two of
 * them build the started screen from its captured intent and record with a simulated microphone.
 * Two more round-trip answer objects through a Parcel without any screen. The list and sentence
 * screens are kept in fields so closeScreens closes whichever is still open, and a test that
 * destroys one itself sets its field to null. Time moves only through run, which sleeps and
 * advances the main looper's clock together in 20 ms steps.
 */
package com.dralatro.readboyenglishlisteningandspeaking;

import static com.dralatro.readboyenglishlisteningandspeaking.ClassAccountLogin.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.dialog.ConfirmDialog;
import com.dralatro.general.helper.AppSharedPreferencesHelper;
import com.dralatro.homework.HomeWorkHelper;
import com.dralatro.homework.bean.GeneralHomeWorkAnswer;
import com.dralatro.homework.bean.GeneralHomeWorkResult;
import com.dralatro.homework.retrofit.bean.SubmitAnswer;
import com.dralatro.homework.retrofit.bean.writerecord.EnglishWritingRecord;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentHomeworkListBinding;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentUnitRawWordBinding;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentUnitWordPreBinding;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.ItemHomeworkBinding;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentUnitSentenceSpeakBinding;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.ItemSpeakSentenceBinding;
import com.dralatro.readboyenglishlisteningandspeaking.homework.HomeworkActivity;
import com.dralatro.readboyenglishlisteningandspeaking.homework.fragment.HomeworkListFragment;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.SentenceSpeakActivity;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.WordSpeakActivity;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.adapter.SpeakSentenceAdapter;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.fragment.UnitSentenceSpeakFragment;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.fragment.UnitWordPreFragment;

import java.time.Duration;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.PhonemeHandler;


/** Homework: the class's list, open an item, do it on its screen, submit, the list shows it done. */
@RunWith(RobolectricTestRunner.class)
public class HomeworkTest extends LoggedInTest<Activity> {

    /**
     * Held so closeScreens can close it, and so a test can restart it after the screen it started
     * closes.
     */
    private ActivityController<HomeworkActivity> list;
    /**
     * Set only by the sentence test, which nulls it after destroying the screen itself.
     */
    private ActivityController<SentenceSpeakActivity> speak;

    @After
    public void closeScreens() {
        if (speak != null) {
            speak.close();
        }
        if (list != null) {
            list.close();
        }
        // The recorder source is static shadow state and would otherwise carry over to the next
        // test.
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void doAndSubmitSentenceHomework() throws Exception {
        FragmentHomeworkListBinding views = openList();
        // Two items are left to do before anything is submitted.
        waitFor("the homework to do", () -> views.rvHomeworks.getAdapter().getItemCount() == 2);
        ItemHomeworkBinding first = ItemHomeworkBinding.bind(row(views.rvHomeworks, 0));
        assertEquals("第一单元 课文跟读", first.tvHomeworkTitle.getText().toString());
        assertEquals("课文逐句跟读", first.tvHomeworkType.getText().toString());
        first.getRoot().performClick();
        // The tap only starts an activity; the test builds that screen itself from this intent.
        Intent started = nextStarted();
        assertEquals(SentenceSpeakActivity.class.getName(), started.getComponent().getClassName());
        // The item starts its screen with mode extra 2, the same value the word homework checks.
        assertEquals(2, started.getIntExtra("mode", 0));
        // The list leaves the foreground as a covering screen would make it, so restart can bring
        // it back later.
        list.pause().stop();

        // read each sentence aloud (the user chose to play and record by hand) into a microphone
        // that hears a steady voice-like tone
        AppSharedPreferencesHelper.saveInt("sentence_speak_practice_mode", 2);
        // Set before the screen is built, so the first recording already hears the tone.
        microphoneHearsAVoice();
        speak = Robolectric.buildActivity(SentenceSpeakActivity.class, started).setup();
        SentenceSpeakActivity speakActivity = speak.get();
        run(3500);  // the countdown
        // The page is kept so the test can tell when the container switches to another fragment
        // after submit.
        Fragment page = speakActivity.getSupportFragmentManager().findFragmentById(speakActivity.binding.fcvContainer.getId());
        FragmentUnitSentenceSpeakBinding sentences = FragmentUnitSentenceSpeakBinding.bind(page.requireView());
        SpeakSentenceAdapter adapter = (SpeakSentenceAdapter) sentences.rvSentenceList.getAdapter();
        assertEquals("Hello, I am Tom.", adapter.getData().get(0).eng_text);
        for (int i = 0; i < 2; i++) {
            if (i > 0) {
                // The first sentence is current when the screen opens; later ones are selected by
                // a tap and given 600 ms to settle.
                row(sentences.rvSentenceList, i).performClick();
                run(600);
            }
            ItemSpeakSentenceBinding sentence = ItemSpeakSentenceBinding.bind(row(sentences.rvSentenceList, i));
            // The first tap starts recording, 1.8 s of tone follow, and the second tap stops it.
            sentence.ibRecordVoice.performClick();
            run(1800);
            sentence.ibRecordVoice.performClick();
            // A copy of i, because the lambda needs an effectively final value.
            int index = i;
            waitFor("sentence " + i + " scored", () -> adapter.getData().get(index).hasScore());
            run(1000);
        }
        sentences.btnSubmit.performClick();
        // The upload counts as finished once the container holds a fragment other than the
        // sentence page.
        waitFor("the answer uploaded", () -> speakActivity.getSupportFragmentManager().findFragmentById(
                speakActivity.binding.fcvContainer.getId()) != page);
        // Destroyed here and nulled below, so closeScreens does not close it a second time.
        speak.pause().stop().destroy();
        speak = null;

        // back on the homework: every item has its answer, so it offers to submit the homework
        list.restart().resume();
        // The prompt is a ConfirmDialog that must also be showing, not merely the last dialog
        // created.
        waitFor("the submit prompt", () -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog
                && ShadowDialog.getLatestDialog().isShowing());
        // Confirms the prompt with its positive button.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive_btn).performClick();
        waitFor("the submission", () -> "提交作业成功".equals(ShadowToast.getTextOfLatestToast()));
        // Gives the list time to reload after the success toast.
        run(1000);
        // Only the word item remains to do.
        assertEquals("left to do", 1, views.rvHomeworks.getAdapter().getItemCount());
        assertEquals("第一单元 单词跟读", ItemHomeworkBinding.bind(row(views.rvHomeworks, 0)).tvHomeworkTitle.getText().toString());
        // Tab 2 lists finished homework; its one item is the submitted sentence homework, marked
        // reviewed with full score.
        views.tlHomeworkStatus.getTabAt(2).view.performClick();
        waitFor("the done tab", () -> views.rvHomeworks.getVisibility() == View.VISIBLE
                && views.rvHomeworks.getAdapter().getItemCount() == 1);
        ItemHomeworkBinding done = ItemHomeworkBinding.bind(row(views.rvHomeworks, 0));
        assertEquals("第一单元 课文跟读", done.tvHomeworkTitle.getText().toString());
        assertEquals("已批阅", done.tvHomeworkStatus.getText().toString());
        assertEquals("100.0", done.tvHomeworkScore.getText().toString());
    }

    @Test
    public void wordHomeworkIsReadWordByWordAndItsAnswerUploaded() throws Exception {
        FragmentHomeworkListBinding views = openList();
        // Any count above zero is enough, since only the last row is used.
        waitFor("the homework to do", () -> views.rvHomeworks.getAdapter().getItemCount() > 0);
        // The word homework is the last row of the list.
        ItemHomeworkBinding words = ItemHomeworkBinding.bind(row(views.rvHomeworks, views.rvHomeworks.getAdapter().getItemCount() - 1));
        assertEquals("同步词汇跟读", words.tvHomeworkType.getText().toString());
        words.getRoot().performClick();
        Intent started = nextStarted();
        assertEquals(WordSpeakActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("mode", 0));
        list.pause().stop();

        // the homework's words, read one by one, go up as the item's answer with their phoneme statistics
        microphoneHearsAVoice();
        String uid = com.dralatro.user.UserInfoHelper.getInstance().getUserId();
        // Counted before reading, so the new upload is the one at index before.
        int before = PhonemeHandler.uploads(uid).size();
        ActivityController<WordSpeakActivity> reading = Robolectric.buildActivity(WordSpeakActivity.class, started).setup();
        try {
            WordSpeakActivity activity = reading.get();
            waitFor("the homework's words", () -> activity.getSupportFragmentManager()
                    .findFragmentById(activity.binding.fcvContainer.getId()) instanceof UnitWordPreFragment);
            run(500);
            FragmentUnitWordPreBinding pre = FragmentUnitWordPreBinding.bind(activity.getSupportFragmentManager()
                    .findFragmentById(activity.binding.fcvContainer.getId()).requireView());
            assertEquals(3, pre.rvWords.getAdapter().getItemCount());
            // Leaves the word preview for word-by-word reading in the same container.
            pre.btnSpeak.performClick();
            run(500);
            FragmentUnitRawWordBinding word = FragmentUnitRawWordBinding.bind(activity.getSupportFragmentManager()
                    .findFragmentById(activity.binding.fcvContainer.getId()).requireView());
            // The words come in this order; each is recorded for a second, stopped, scored, then
            // followed by the next, and the last one commits instead.
            for (String expected : new String[]{"hello", "friend", "school"}) {
                assertEquals(expected, word.tvWord.getText().toString());
                word.btnRecordStart.performClick();
                run(1000);
                word.btnRecordStop.performClick();
                waitFor("the score of " + expected, () -> word.clAppraiseArea.getVisibility() == View.VISIBLE);
                run(1000);
                (expected.equals("school") ? word.btnCommit : word.btnNextWord).performClick();
            }
            // The statistics go up asynchronously after the commit.
            waitFor("the phoneme statistics", () -> PhonemeHandler.uploads(uid).size() > before);
            Map<String, Object> stats = PhonemeHandler.uploads(uid).get(before);
            // The handler keeps the uploaded fields as strings, so they are compared as strings.
            assertEquals("1", stats.get("m"));
            assertEquals("4", stats.get("tp"));
            assertEquals("hr-10021", stats.get("homework_resource_id"));
        } finally {
            // Closed in finally so a failing assertion does not leave the screen open; reading is
            // not a field that closeScreens would see.
            reading.close();
        }
        // Back on the list, the submit prompt appears as it does in the sentence test.
        list.restart().resume();
        waitFor("the submit prompt", () -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog
                && ShadowDialog.getLatestDialog().isShowing());
    }

    /** The microphone hears a steady voice-like tone. */
    private static void microphoneHearsAVoice() {
        // Granted here too, since this helper runs before any screen asks for the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            // The counter is kept across reads, so the tone stays continuous between buffers.
            private long n;

            @Override
            public int readInByteArray(byte[] buffer, int offset, int size, boolean blocking) {
                // Writes 16-bit samples low byte first; with an odd size, the last byte stays
                // untouched.
                for (int i = 0; i + 1 < size; i += 2, n++) {
                    // Amplitude 14000: n = 18 gives sin ≈ 0.9999, so v ≈ 13999.
                    short v = (short) (14000 * Math.sin(2 * Math.PI * 220 * n / 16000.0));
                    buffer[offset + i] = (byte) v;
                    buffer[offset + i + 1] = (byte) (v >> 8);
                }
                return size;
            }
        });
    }

    @Test
    public void expiredHomeworkIsRefused() throws Exception {
        FragmentHomeworkListBinding views = openList();
        waitFor("the homework to do", () -> views.rvHomeworks.getAdapter().getItemCount() > 0);
        // Tab 1 lists expired homework.
        views.tlHomeworkStatus.getTabAt(1).view.performClick();
        waitFor("the expired tab", () -> views.rvHomeworks.getAdapter().getItemCount() == 1);
        ItemHomeworkBinding expired = ItemHomeworkBinding.bind(row(views.rvHomeworks, 0));
        assertEquals("开学前 课文复习", expired.tvHomeworkTitle.getText().toString());
        assertEquals("已过期", expired.tvHomeworkStatus.getText().toString());
        expired.getRoot().performClick();
        // The tap shows a toast instead of starting a screen.
        waitFor("the refusal", () -> "作业已过期，无法作答".equals(ShadowToast.getTextOfLatestToast()));
        // Gives a late start time to appear, so the check below would catch it.
        run(500);
        assertNull("no screen to answer it", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // an answer sent anyway (the app's own upload) is refused by the server
        String[] failure = new String[1];
        // An empty answer is uploaded directly through HomeWorkHelper, going past the list's own
        // refusal, so the server's check is tested.
        SubmitAnswer answer = new SubmitAnswer();
        // The listener writes either outcome into failure, so the wait also ends on success and
        // the assertion tells the two apart.
        HomeWorkHelper.upLoadFinishedAnswer(list.get(), answer, HomeWorkHelper.ebag_resId, 0, 1000,
                new HomeWorkHelper.UploadListener() {
                    @Override
                    public void onSuccess(boolean isNeedToEvaluate) {
                        failure[0] = "accepted";
                    }

                    @Override
                    public void onFail(String msg) {
                        failure[0] = msg;
                    }
                });
        waitFor("the server's answer", () -> failure[0] != null);
        // The server's message arrives with its error code in parentheses.
        assertEquals("提交失败，作业已截止，不能再提交(10003)", failure[0]);
    }

    @Test
    public void anAnswerKeepsItsQuestionResultsThroughAParcel() {
        GeneralHomeWorkAnswer answer = new GeneralHomeWorkAnswer();
        answer.setTotalScore(85f);
        GeneralHomeWorkResult one = new GeneralHomeWorkResult();
        one.setId(7);
        one.setScore(85f);
        // One question result, so the parcelled list must hold its id and score.
        answer.setResult(new java.util.ArrayList<>(java.util.Arrays.asList(one)));
        android.os.Parcel parcel = android.os.Parcel.obtain();
        answer.writeToParcel(parcel, 0);
        // Rewinds so reading starts where writing began.
        parcel.setDataPosition(0);
        GeneralHomeWorkAnswer back = GeneralHomeWorkAnswer.CREATOR.createFromParcel(parcel);
        // Recycled only after reading is done.
        parcel.recycle();
        assertEquals(85f, back.getTotalScore(), 0f);
        assertNotNull("the question results", back.getResult());
        assertEquals(7, back.getResult().get(0).getId());
        assertEquals(85f, back.getResult().get(0).getScore(), 0f);
    }

    @Test
    public void aWritingRecordKeepsItsScoresAndFeedbackThroughAParcel() {
        // Gson fills the nested score, advice and feedback objects, so each nested type is written
        // to and read from the parcel.
        EnglishWritingRecord record = new com.google.gson.Gson().fromJson("{\"rawEssay\":\"I like it.\",\"majorScore\":{\"WordScore\":8},"
                + "\"AllFeatureScore\":{\"Grammar\":7},\"AllFeatureAdvice\":{\"Grammar\":\"Good\"},\"essayFeedback\":{\"sentFeedback\":\"Nice\"}}",
                EnglishWritingRecord.class);
        android.os.Parcel parcel = android.os.Parcel.obtain();
        record.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        EnglishWritingRecord back = EnglishWritingRecord.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals("I like it.", back.getRawEssay());
        assertNotNull("the major score", back.getMajorScore());
        assertEquals(8, back.getMajorScore().WordScore, 0);
        assertEquals(7, back.getAllFeatureScore().Grammar, 0);
        assertEquals("Good", back.getAllFeatureAdvice().Grammar);
        assertEquals("Nice", back.getEssayFeedback().sentFeedback);
    }

    /** The homework list as the learning centre's "more" opens it. */
    private FragmentHomeworkListBinding openList() {
        // Opened with the normal scenario extra, as the learning centre's "more" does.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeworkActivity.class)
                .putExtra("scenario", HomeworkActivity.SCENARIO_NORMAL);
        list = Robolectric.buildActivity(HomeworkActivity.class, intent).setup();
        HomeworkActivity activity = list.get();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(activity.binding.fcvContainer.getId());
        // After setup the container must already hold the list fragment.
        assertTrue(fragment instanceof HomeworkListFragment);
        return FragmentHomeworkListBinding.bind(fragment.requireView());
    }

    private static Intent nextStarted() throws InterruptedException {
        // Peek waits without consuming; the get below then takes the intent, so later checks do
        // not see it again.
        waitFor("the item's screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static View row(RecyclerView rv, int position) {
        // The holder is missing only when the row has not been laid out yet.
        if (rv.findViewHolderForAdapterPosition(position) == null) {
            // the list filled after the window's last layout pass: lay it out as the next frame would
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 1920);
        }
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        // Still no holder after layout means the position does not exist in the list.
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    /** Real time and the main looper's clock move on together. */
    private static void run(long millis) throws InterruptedException {
        // Moves in 20 ms steps, rounding up; sleeping lets background requests progress while the
        // looper runs the posts due in each slice.
        for (long t = 0; t < millis; t += 20) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }
}
