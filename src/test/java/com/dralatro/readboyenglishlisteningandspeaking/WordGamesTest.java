/*
 * Drives a unit's word-practice games through Robolectric. The path starts at the unit menu's
 * word-practice row and enters WordPracticeActivity, whose top fragment moves from the word list
 * to a game and then to the result. openPractice and result are the shared way in and way out: a
 * test opens the list, taps a game button, plays by tapping the game's views, then reads the
 * result binding. It checks the game's record as the server returns it and as posted() collects
 * the submitted forms. The rotation tests recreate the last entry of screens and find the restored
 * fragment by its type, because the old references belong to the destroyed activity. Two tests
 * need no game screen: one covers a locked unit's row, the other a quiz question's JSON.
 */
package com.dralatro.readboyenglishlisteningandspeaking;

import static com.dralatro.readboyenglishlisteningandspeaking.ClassAccountLogin.call;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.general.retrofit.EnglishListening.MyRetrofit;
import com.dralatro.general.room.bookspeak.UnitWordPracticeRecord;
import com.dralatro.general.room.helper.SpeakRecordHelper;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentUnitWordCollideBinding;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentUnitWordFunnyAnswerBinding;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentUnitWordPracticePreBinding;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentUnitWordPracticeResultBinding;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.WordPracticeActivity;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.adapter.WordCollideAdapter;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.FunnyAnswerRecord;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.FunnyAnswerRecordDetail;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.other.FunnyAnswerQuestion;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.WordCollideRecordPageDetail;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.fragment.UnitWordCollideFragment;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.fragment.UnitWordFunnyAnswerFragment;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.fragment.UnitWordPracticePreFragment;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.fragment.UnitWordPracticeResultFragment;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.retrofit.RequestRecordApi;
import com.dralatro.user.UserInfoHelper;
import com.dralatro.dialog.JumpVipDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import stubserver.WordExerciseHandler;

/**
 * The word games of a unit (word collision and the fun quiz) from the unit menu of book 1204
 * (student01): answered right and wrong, counted, the result shown, the progress and record sent;
 * the free policy (vip.json) leaves the games of the first unit only.
 */
@RunWith(RobolectricTestRunner.class)
public class WordGamesTest extends UnitMenuJobTest {

    /** The unit menu's word-practice row, tapped: the games' word list once loaded. */
    private WordPracticeActivity openPractice(long unitId, String unitName) throws InterruptedException {
        // unitMenu opens the unit's menu, and tapping its word-practice row must lead to
        // WordPracticeActivity, which startNext returns.
        RecyclerView menu = unitMenu(unitId, unitName);
        tap(row(menu, R.id.tv_menu_name, "单词练习"));
        WordPracticeActivity practice = startNext(WordPracticeActivity.class);
        // The binding below needs both the top fragment and its view, so the wait checks both.
        waitFor("the unit's words", () -> top(practice) != null && top(practice).getView() != null);
        FragmentUnitWordPracticePreBinding pre = FragmentUnitWordPracticePreBinding.bind(top(practice).requireView());
        // The unit is expected to hold six words, and the games below rely on that count: six
        // pairs in the grid, and questions out of six.
        assertEquals(6, pre.rvWords.getAdapter().getItemCount());
        return practice;
    }

    private static FragmentUnitWordPracticeResultBinding result(WordPracticeActivity practice) throws InterruptedException {
        // The result fragment replaces the game only after the last answer, so callers must not
        // read counts or score until this wait ends.
        waitFor("the result", () -> top(practice) instanceof UnitWordPracticeResultFragment);
        userPause();
        return FragmentUnitWordPracticeResultBinding.bind(top(practice).requireView());
    }

    @Test
    public void wordCollisionPairsWordsWithMeaningsFirstTriesCount() throws Exception {
        WordPracticeActivity practice = openPractice(120401L, "Unit 1 My classroom");
        tap(FragmentUnitWordPracticePreBinding.bind(top(practice).requireView()).btnWordCollide);
        waitFor("the game", () -> top(practice) instanceof UnitWordCollideFragment);
        FragmentUnitWordCollideBinding game = FragmentUnitWordCollideBinding.bind(top(practice).requireView());
        // The grid is filled after the fragment appears, so the adapter is checked for null first.
        // Twelve cells are six words and six meanings.
        waitFor("the page of six pairs", () -> game.rvCollideItems.getAdapter() != null && game.rvCollideItems.getAdapter().getItemCount() == 12);
        userPause();
        WordCollideAdapter cells = (WordCollideAdapter) game.rvCollideItems.getAdapter();
        // The page holds words and options in grid order, so word w sits in cell 2*w and option o
        // in cell 2*o+1.
        WordCollideRecordPageDetail page = cells.getData();
        // words at the even cells, meanings at the odd ones; the first word is first matched wrongly
        for (int w = 0; w < 6; w++) {
            String word = page.getWords().get(w).getWord();
            // Options are searched by their word text instead of being assumed to share the word's
            // index.
            int meaning = -1;
            for (int o = 0; o < 6; o++) {
                if (page.getOptions().get(o).getWord().equals(word)) {
                    meaning = o;
                }
            }
            if (w == 0) {
                // The wrong tap goes to the next option's meaning cell. With meaning 5 that is
                // 2*((5+1)%6)+1 = 1, option 0's cell, and the index always differs from the right
                // one. A wrong match does not advance the bar, which stays at 0.
                match(game.rvCollideItems, 0, 2 * ((meaning + 1) % 6) + 1);
                assertEquals(0, game.pbCollideProgress.getProgress());
            }
            // After its failed try the first word is still matched to its own meaning, so all six
            // pairs get cleared and the game can end.
            match(game.rvCollideItems, 2 * w, 2 * meaning + 1);
            if (w < 5) {
                // Progress is the share of matched pairs in integer maths: 100/6 = 16 after the
                // first pair, 500/6 = 83 after the fifth. The sixth is not checked because it ends
                // the game and the result takes over the screen.
                assertEquals((w + 1) * 100 / 6, game.pbCollideProgress.getProgress());
            }
        }

        FragmentUnitWordPracticeResultBinding result = result(practice);
        // Only first tries count. The first word was matched in the end but is still filed wrong,
        // which gives 5 right and 1 wrong. 5 of 6 as a percentage, shown to one decimal, is 83.3.
        assertEquals("答对单词：5个", result.tvRightCount.getText().toString());
        assertEquals("答错单词：1个", result.tvErrorCount.getText().toString());
        assertEquals("83.3", result.tvScore.getText().toString());
        // the game's progress on the server, finished, and its record kept on the device
        FunnyAnswerRecord saved = call(MyRetrofit.getInstance().createRequest(RequestRecordApi.class)
                .getWordCollisionRecord(1204L, 120401L)).getData();
        assertEquals(1, saved.getFinished());
        // The server keeps the score as a whole number, 83, where the screen shows 83.3.
        assertEquals(83, saved.getScore());
        // The form arrives after the result appears, so the test waits for it and reads the last
        // one received.
        waitFor("the game record", () -> !posted().isEmpty());
        Map<String, String> sent = posted().get(posted().size() - 1);
        // The collision game posts type 2; the quiz test below expects 1 for its own record.
        assertEquals("2", sent.get("type"));
        assertEquals("6", sent.get("total"));
        assertEquals("5", sent.get("right"));
        assertEquals("1", sent.get("is_finish"));
        List<UnitWordPracticeRecord> kept = SpeakRecordHelper.queryUnitWordPracticeRecord(UserInfoHelper.getInstance().getUserId(), "120401");
        // The device record is matched on type, finished flag and right count instead of by
        // position, since the unit's list may hold other records.
        assertTrue(kept.stream().anyMatch(r -> r.type == 2 && r.isFinish && r.right == 5));
        // the device turns: the result is made again with the same answers
        screens.get(screens.size() - 1).recreate();
        userPause();
        Fragment again = ((WordPracticeActivity) screens.get(screens.size() - 1).get()).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof UnitWordPracticeResultFragment).findFirst().get();
        // The restored result must show the same score without the game being played again.
        assertEquals("83.3", FragmentUnitWordPracticeResultBinding.bind(again.requireView()).tvScore.getText().toString());
    }

    @Test
    public void wordListComesBackAfterARotation() throws Exception {
        openPractice(120401L, "Unit 1 My classroom");
        // the device turns: the screen and the fragment it shows are made again
        screens.get(screens.size() - 1).recreate();
        // The earlier reference belongs to the destroyed screen, so the restored fragment is
        // looked up in the new activity's fragment manager.
        Fragment restored = ((WordPracticeActivity) screens.get(screens.size() - 1).get()).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof UnitWordPracticePreFragment).findFirst().get();
        waitFor("the restored list", () -> restored.getView() != null);
        assertEquals(6, FragmentUnitWordPracticePreBinding.bind(restored.requireView()).rvWords.getAdapter().getItemCount());
    }

    @Test
    public void wordCollisionComesBackAfterARotation() throws Exception {
        WordPracticeActivity practice = openPractice(120401L, "Unit 1 My classroom");
        tap(FragmentUnitWordPracticePreBinding.bind(top(practice).requireView()).btnWordCollide);
        waitFor("the game", () -> top(practice) instanceof UnitWordCollideFragment && top(practice).getView() != null);
        // The latest dialog before the turn is kept so that only a dialog shown after the turn
        // counts in the wait below.
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        // the device turns: the screen and the game it shows are made again
        screens.get(screens.size() - 1).recreate();
        Fragment restored = ((WordPracticeActivity) screens.get(screens.size() - 1).get()).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof UnitWordCollideFragment).findFirst().get();
        // its words give a page of pairs again, or the offer to play a finished game anew
        waitFor("the game again", () -> restored.getView() != null
                && (FragmentUnitWordCollideBinding.bind(restored.requireView()).rvCollideItems.getAdapter() != null
                || ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()));
    }

    @Test
    public void funQuizComesBackAfterARotation() throws Exception {
        WordPracticeActivity practice = openPractice(120401L, "Unit 1 My classroom");
        tap(FragmentUnitWordPracticePreBinding.bind(top(practice).requireView()).btnFunnyAnswer);
        waitFor("the quiz", () -> top(practice) instanceof UnitWordFunnyAnswerFragment && top(practice).getView() != null);
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        // the device turns: the screen and the quiz it shows are made again
        screens.get(screens.size() - 1).recreate();
        Fragment restored = ((WordPracticeActivity) screens.get(screens.size() - 1).get()).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof UnitWordFunnyAnswerFragment).findFirst().get();
        // its words give the questions again, or the offer to answer a finished quiz anew
        waitFor("the quiz again", () -> restored.getView() != null
                && (FragmentUnitWordFunnyAnswerBinding.bind(restored.requireView()).tvProgress.getText().toString().endsWith("/6")
                || ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()));
    }

    @Test
    public void funQuizCountsTheRightChoices() throws Exception {
        WordPracticeActivity practice = openPractice(120401L, "Unit 1 My classroom");
        tap(FragmentUnitWordPracticePreBinding.bind(top(practice).requireView()).btnFunnyAnswer);
        waitFor("the quiz", () -> top(practice) instanceof UnitWordFunnyAnswerFragment);
        FragmentUnitWordFunnyAnswerBinding quiz = FragmentUnitWordFunnyAnswerBinding.bind(top(practice).requireView());
        // The quiz shows its progress as n/6, so the first question is up once the text reads 1/6.
        waitFor("the first question", () -> "1/6".equals(quiz.tvProgress.getText().toString()));
        int right = 0;
        for (int q = 1; q <= 6; q++) {
            String progress = q + "/6";
            // progress is a new local on each pass, so the lambda captures that pass's text.
            waitFor("question " + progress, () -> progress.equals(quiz.tvProgress.getText().toString()));
            userPause();
            // the user always takes the second choice; the screen shows whether it was right
            TextView choice = quiz.tvOption2;
            choice.performClick();
            // The tapped choice is recoloured at once. One colour marks a right answer and is
            // counted. Any other choice must carry the wrong-answer colour, so a choice left
            // uncoloured fails the test.
            if (choice.getCurrentTextColor() == Color.parseColor("#00C665")) {
                right++;
            } else {
                assertEquals(Color.parseColor("#FF4E44"), choice.getCurrentTextColor());
            }
            if (q < 6) {
                // The next question follows after a delay. Waiting for the text to change keeps
                // the next pass from tapping the old question. After the sixth question the result
                // screen follows instead.
                waitFor("the next question", () -> !progress.equals(quiz.tvProgress.getText().toString()));
            }
        }

        FragmentUnitWordPracticeResultBinding result = result(practice);
        assertEquals("答对单词：" + right + "个", result.tvRightCount.getText().toString());
        assertEquals("答错单词：" + (6 - right) + "个", result.tvErrorCount.getText().toString());
        FunnyAnswerRecord saved = call(MyRetrofit.getInstance().createRequest(RequestRecordApi.class)
                .getFunnyAnswerRecord(1204L, 120401L)).getData();
        assertEquals(1, saved.getFinished());
        // The server score is right*100/6 in integer maths; for example, 4 right gives 66.
        assertEquals(right * 100 / 6, saved.getScore());
        Map<String, String> sent = posted().get(posted().size() - 1);
        assertEquals("1", sent.get("type"));
        assertEquals(String.valueOf(right), sent.get("right"));
    }

    private static List<Map<String, String>> posted() {
        // Returns the forms the stub server received under word_game for the logged-in user.
        return WordExerciseHandler.posted("word_game", UserInfoHelper.getInstance().getUserId());
    }

    /** Taps a word cell, then a meaning cell, and waits out the pair's animation and sound. */
    private static void match(RecyclerView grid, int wordCell, int meaningCell) throws InterruptedException {
        cell(grid, wordCell).performClick();
        // The short pause lets the word cell's selection take hold before the meaning cell is
        // tapped.
        pause(300);
        cell(grid, meaningCell).performClick();
        pause(2500);
    }

    private static TextView cell(RecyclerView grid, int position) {
        // A fixed 1080 by 4000 measure and layout gives the grid room for all twelve cells, so
        // each one has a bound view holder. findViewHolderForAdapterPosition returns null for a
        // position that was not laid out.
        grid.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 4000);
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_word);
    }

    @Test
    public void gamesBeyondTheFreeUnitAskForVip() throws Exception {
        RecyclerView menu = unitMenu(120402L, "Unit 2 My schoolbag");
        View games = row(menu, R.id.tv_menu_name, "单词练习");
        // The second unit's row shows its lock mark, as the free policy keeps the games to the
        // first unit.
        assertEquals(View.VISIBLE, games.findViewById(R.id.v_lock).getVisibility());
        tap(games);
        assertTrue(ShadowDialog.getLatestDialog() instanceof JumpVipDialog);
        // Tapping the locked row shows the VIP dialog and starts no screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aQuizQuestionSavesItsOptionsAsJson() throws Exception {
        FunnyAnswerQuestion question = new FunnyAnswerQuestion();
        // A mutable list holding one option is set. The JSON must carry that option's word and
        // content under those two keys.
        question.setOptions(new java.util.ArrayList<>(java.util.Arrays.asList(new FunnyAnswerRecordDetail.Option("desk", "书桌"))));
        org.json.JSONObject option = question.toJson().getJSONArray("options").getJSONObject(0);
        assertEquals("desk", option.getString("word"));
        assertEquals("书桌", option.getString("content"));
    }
}
