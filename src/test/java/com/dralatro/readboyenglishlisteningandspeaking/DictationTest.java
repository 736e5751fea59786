/*
 * Runs word dictation under Robolectric, using the helpers of UnitMenuJobTest (unitMenu, row, tap,
 * startNext, top and the screens list of controllers). openDictation taps the unit menu's
 * dictation row and waits until WordListenWriteActivity's word list has an adapter. The typed test
 * builds ListenWriteActivity from the recorded intent and answers each word. It hands the result
 * back to the host with receiveResult, then checks the score page, that page after a recreate, and
 * the form WordExerciseHandler recorded. Further tests cover the word choice after a recreate, the
 * handwriting surface fed with touch events, and a word list the screen cannot set up, which
 * closes it.
 */
package com.dralatro.readboyenglishlisteningandspeaking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.readboyenglishlisteningandspeaking.databinding.ActivityListenWriteBinding;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentUnitWordListenWriteBinding;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentUnitWordPracticeResultBinding;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.ListenWriteActivity;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.WordListenWriteActivity;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.fragment.UnitWordListenWriteFragment;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.fragment.UnitWordListenWriteResultFragment;
import com.dralatro.user.UserInfoHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.WordExerciseHandler;

/**
 * Word dictation from the unit menu of book 1204 (student01): the unit's words listed and
 * chosen, each heard and typed (or written by hand), checked, the result shown and kept.
 */
@RunWith(RobolectricTestRunner.class)
public class DictationTest extends UnitMenuJobTest {

    /** The unit menu's dictation row, tapped: the word choice of the dictation screen once loaded. */
    private FragmentUnitWordListenWriteBinding openDictation(long unitId, String unitName, WordListenWriteActivity[] host) throws InterruptedException {
        RecyclerView menu = unitMenu(unitId, unitName);
        tap(row(menu, R.id.tv_menu_name, "单词听写"));
        // host is a one-element array so that the started activity reaches the caller along with
        // the returned binding. Callers use host[0] for receiveResult and to find the screen to
        // recreate.
        host[0] = startNext(WordListenWriteActivity.class);
        FragmentUnitWordListenWriteBinding choice = FragmentUnitWordListenWriteBinding.bind(top(host[0]).requireView());
        // The list gets its adapter only once the unit's words have loaded.
        waitFor("the unit's words", () -> choice.rvUnitWordList.getAdapter() != null);
        return choice;
    }

    @Test
    public void typedAnswersAreCheckedScoredShownAndKept() throws Exception {
        WordListenWriteActivity[] host = new WordListenWriteActivity[1];
        FragmentUnitWordListenWriteBinding choice = openDictation(120401L, "Unit 1 My classroom", host);
        // Unit 120401 has six words.
        assertEquals("单元生词：6个", choice.tvWordTotal.getText().toString());
        // all six are chosen; the user keeps three: window, light, door
        tap(choice.btnAllCheck);
        for (String word : new String[]{"window", "light", "door"}) {
            tap(row(choice.rvUnitWordList, R.id.tv_word, word));
        }
        tap(choice.btnInputListenWrite);

        // Robolectric only records the start request. The test builds ListenWriteActivity from
        // that intent and adds it to screens itself.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ListenWriteActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<ListenWriteActivity> writing = Robolectric.buildActivity(ListenWriteActivity.class, started).setup();
        screens.add(writing);
        ActivityListenWriteBinding views = writing.get().binding;
        // Progress reads index/total, so 1/3 means the three chosen words arrived.
        waitFor("the first word", () -> "1/3".equals(views.tvProgress.getText().toString()));
        // window is exact, lihgt is misspelt and Door differs only in case. The check at 407
        // expects the right tip for indexes 0 and 2, so the capitalised answer counts as right.
        String[] typed = {"window", "lihgt", "Door"};
        for (int i = 0; i < typed.length; i++) {
            String progress = (i + 1) + "/3";
            assertEquals(progress, views.tvProgress.getText().toString());
            views.etKbWordInput.setText(typed[i]);
            // Lets real time pass before the check button is clicked.
            userPause();
            views.btnKbCheckWordInput.performClick();
            // Only the misspelt word shows the error tip, and that tip names the expected word.
            assertEquals(i == 1 ? View.GONE : View.VISIBLE, views.flListenWriteRightTip.getVisibility());
            if (i == 1) {
                assertEquals(View.VISIBLE, views.flListenWriteErrorTip.getVisibility());
                assertEquals("正确答案是：light", views.tvRightWordTip.getText().toString());
            }
            // After the last word the progress does not change. Finishing the activity also ends
            // the wait.
            waitFor("the next word", () -> writing.get().isFinishing() || !progress.equals(views.tvProgress.getText().toString()));
        }
        waitFor("the dictation to end", writing.get()::isFinishing);

        // the result screen of the dictation: two of three right
        shadowOf(host[0]).receiveResult(started, shadowOf(writing.get()).getResultCode(), shadowOf(writing.get()).getResultIntent());
        waitFor("the result", () -> top(host[0]) instanceof UnitWordListenWriteResultFragment);
        userPause();
        FragmentUnitWordPracticeResultBinding result = FragmentUnitWordPracticeResultBinding.bind(top(host[0]).requireView());
        // Two right of three: 2 / 3 × 100 = 66.67, shown with one decimal as 66.7.
        assertEquals("66.7", result.tvScore.getText().toString());
        assertEquals("答对单词：2个", result.tvRightCount.getText().toString());
        assertEquals("答错单词：1个", result.tvErrorCount.getText().toString());
        // The error list holds the one wrong word, lihgt.
        assertEquals(1, result.rvErrorList.getAdapter().getItemCount());
        // the device turns: the result is made again with the same answers
        ActivityController<?> turned = screens.stream().filter(c -> c.get() == host[0]).findFirst().get();
        turned.recreate();
        userPause();
        UnitWordListenWriteResultFragment again = (UnitWordListenWriteResultFragment) ((WordListenWriteActivity) turned.get())
                .getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof UnitWordListenWriteResultFragment).findFirst().get();
        assertEquals("66.7", FragmentUnitWordPracticeResultBinding.bind(again.requireView()).tvScore.getText().toString());

        // sent as the code sends it: the unit, the counts and each answer
        List<Map<String, String>> sent = WordExerciseHandler.posted("word_dictation", UserInfoHelper.getInstance().getUserId());
        Map<String, String> last = sent.get(sent.size() - 1);
        assertEquals("120401", last.get("unit_id"));
        assertEquals("3", last.get("total"));
        assertEquals("2", last.get("right"));
        // content is JSON text that carries each answer as typed, so the misspelt answer appears
        // unchanged.
        assertTrue(last.get("content"), last.get("content").contains("\"answer\":\"lihgt\""));
    }

    @Test
    public void wordChoiceComesBackAfterARotation() throws Exception {
        WordListenWriteActivity[] host = new WordListenWriteActivity[1];
        openDictation(120401L, "Unit 1 My classroom", host);
        // the device turns: the screen and the fragment it shows are made again
        screens.get(screens.size() - 1).recreate();
        userPause();
        WordListenWriteActivity again = (WordListenWriteActivity) screens.get(screens.size() - 1).get();
        UnitWordListenWriteFragment restored = (UnitWordListenWriteFragment) again.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof UnitWordListenWriteFragment).findFirst().get();
        FragmentUnitWordListenWriteBinding choice = FragmentUnitWordListenWriteBinding.bind(restored.requireView());
        // The rebuilt fragment's list must have an adapter again before its total is read.
        waitFor("the unit's words again", () -> choice.rvUnitWordList.getAdapter() != null);
        assertEquals("单元生词：6个", choice.tvWordTotal.getText().toString());
    }

    @Test
    public void handwritingEngineTakesTheStrokesAndRecognisesNothing() throws Exception {
        // the library is installed where the app looks for it
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                new File(System.getProperty("java.library.path").split(File.pathSeparator)[0]).getAbsolutePath();
        WordListenWriteActivity[] host = new WordListenWriteActivity[1];
        // Unit 120402, whose word choice must show the handwriting button.
        FragmentUnitWordListenWriteBinding choice = openDictation(120402L, "Unit 2 My schoolbag", host);
        assertEquals(View.VISIBLE, choice.btnHandListenWrite.getVisibility());
        tap(choice.btnHandListenWrite);

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The start intent carries the type extra TYPE_HAND; 0 is returned if the extra is
        // missing.
        assertEquals(ListenWriteActivity.TYPE_HAND, started.getIntExtra("type", 0));
        ActivityController<ListenWriteActivity> writing = Robolectric.buildActivity(ListenWriteActivity.class, started).setup();
        screens.add(writing);
        ActivityListenWriteBinding views = writing.get().binding;
        waitFor("the first word", () -> views.tvProgress.getText().toString().startsWith("1/"));
        assertEquals(View.VISIBLE, views.hwvHandWordInput.getVisibility());

        // the writing surface appears: the engine starts and takes a stroke
        views.hwvHandWordInput.surfaceCreated(views.hwvHandWordInput.getHolder());
        try {
            // The stroke is placed relative to the view's screen position: down at (+20, +20),
            // then move and up at (+60, +40).
            int[] at = new int[2];
            views.hwvHandWordInput.getLocationOnScreen(at);
            long down = SystemClock.uptimeMillis();
            // dispatchTouchEvent returns true only if the view consumes the down event.
            assertTrue("the engine takes the stroke", views.hwvHandWordInput.dispatchTouchEvent(
                    MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at[0] + 20, at[1] + 20, 0)));
            views.hwvHandWordInput.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, at[0] + 60, at[1] + 40, 0));
            views.hwvHandWordInput.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, at[0] + 60, at[1] + 40, 0));
            tap(views.btnHandCheckWordInput);
            // With no recognition result, a toast is shown, the candidate list stays empty and the
            // progress stays on the first word.
            assertEquals("没有识别结果，请重新输入！", ShadowToast.getTextOfLatestToast());
            assertEquals(0, views.rvHandRecognizeResult.getAdapter().getItemCount());
            assertTrue(views.tvProgress.getText().toString().startsWith("1/"));
        } finally {
            views.hwvHandWordInput.surfaceDestroyed(views.hwvHandWordInput.getHolder());
        }
    }

    @Test
    public void unknownWordsCloseTheDictation() throws Exception {
        // A one-word list holding only zzqx, passed in the data extra with TYPE_KB and started
        // directly, not from the menu.
        ArrayList<String> words = new ArrayList<>();
        words.add("zzqx");
        Intent started = new Intent(RuntimeEnvironment.getApplication(), ListenWriteActivity.class)
                .putExtra("type", ListenWriteActivity.TYPE_KB).putStringArrayListExtra("data", words);
        ActivityController<ListenWriteActivity> writing = Robolectric.buildActivity(ListenWriteActivity.class, started).setup();
        screens.add(writing);
        // The screen must finish by itself. The toast it shows then is checked next.
        waitFor("the screen to close", writing.get()::isFinishing);
        assertEquals("听写数据初始化失败！", ShadowToast.getTextOfLatestToast());
    }
}
