/*
 * Robolectric tests of the extracurricular reading flow inside SentenceSpeakActivity, reached from
 * the expansion tab's reading tile. Each test opens the screen through openReading, which checks
 * for mode 4. It then moves from fragment to fragment by waiting until the top fragment has the
 * expected type and a view: categories, then an article, then the sentence or whole-text reader.
 * Recording uses a granted microphone permission and the inherited voice helper. The saved reading
 * is checked on the server through records(). A separate test logs in as a banned class and checks
 * that the tile only shows a toast.
 */
package com.dralatro.readboyenglishlisteningandspeaking;

import static com.dralatro.readboyenglishlisteningandspeaking.ClassAccountLogin.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.general.activity.BaseExerciseResultActivity;
import com.dralatro.general.activity.ReviewResultActivity;
import com.dralatro.general.helper.AppSharedPreferencesHelper;
import com.dralatro.general.retrofit.EnglishListening.MyRetrofit;
import com.dralatro.general.room.ExtracurricularRead.Record;
import com.dralatro.user.modulestatus.ModuleStatusHelper;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentEntiretyReadAloudBinding;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentExtracurricularReadShowTextBinding;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentUnitSentenceSpeakBinding;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.ItemExtracurricularReadMainThemeBinding;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.ItemSpeakSentenceBinding;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.SentenceSpeakActivity;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.fragment.EntiretyReadAloudFragment;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.fragment.ExtracurricularReadSelectTextFragment;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.fragment.ExtracurricularReadShowTextFragment;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.fragment.UnitSentenceSpeakFragment;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.retrofit.RequestExtracurricularReadApi;
import com.dralatro.spokentreasure.view.fragment.MainVideoFragment;
import com.dralatro.dialog.JumpVipDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Extracurricular reading from the expansion tab's 课外阅读 (SentenceSpeakActivity mode 4), as
 * student01: the categories (the third needs VIP under the free policy), a category's articles, an
 * article read aloud sentence by sentence, scored, its record sent and shown on the article; ban 9
 * (student04's class) keeps the tile shut.
 */
@RunWith(RobolectricTestRunner.class)
public class ExtracurricularReadingTest extends UnitMenuJobTest {

    /** The expansion tab of a started MainActivity. */
    private Fragment expansionTab() throws InterruptedException {
        // The controller is added to the inherited screens list alongside the other activities the
        // test starts.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        screens.add(main);
        waitFor("the splash to go", () -> main.get().binding.rlLunchPage.getVisibility() == View.GONE);
        // The pause runs before the tab click, once the launch page is gone.
        userPause();
        main.get().binding.tabFragmentTitles.getTabAt(1).view.performClick();
        waitFor("the expansion tab", () -> main.get().getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof MainVideoFragment && f.isResumed()));
        Fragment tab = main.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MainVideoFragment).findFirst().get();
        // Any starts left from setup are cleared so that the reading tile's intent is the next one
        // observed.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return tab;
    }

    /** The expansion tab's 课外阅读 tapped: the reading screen. */
    private SentenceSpeakActivity openReading() throws InterruptedException {
        // The tile is found by id on the fragment's view instead of through a binding.
        tap(expansionTab().requireView().findViewById(R.id.read_tab));
        SentenceSpeakActivity reading = startNext(SentenceSpeakActivity.class);
        assertEquals(4, reading.getIntent().getIntExtra("mode", 0));
        return reading;
    }

    @Test
    public void articleReadSentenceBySentenceIsScoredSentAndShown() throws Exception {
        // The mode is saved before the screen opens, so it is already stored when the sentence
        // fragment later reads it.
        AppSharedPreferencesHelper.saveInt("sentence_speak_practice_mode", 2); // 手动播放, as the mode picker saves it
        SentenceSpeakActivity reading = openReading();
        // Fragment switches are asynchronous; both the top fragment's type and its view must be
        // present before its children are looked up.
        waitFor("the categories", () -> top(reading) instanceof ExtracurricularReadSelectTextFragment && top(reading).getView() != null);
        RecyclerView categories = top(reading).requireView().findViewById(R.id.text_recycler);
        // Articles are filled in after the categories, so the first category's nested item_parent
        // must also hold its two articles before anything is tapped.
        waitFor("the first category's articles", () -> categories.getAdapter().getItemCount() == 3
                && ((ViewGroup) row(categories, R.id.theme_text, "校园生活").findViewById(R.id.item_parent)).getChildCount() == 2);

        // the free policy lets two categories be read; the third asks for VIP
        ItemExtracurricularReadMainThemeBinding third = ItemExtracurricularReadMainThemeBinding.bind(row(categories, R.id.theme_text, "节日习俗"));
        assertEquals(View.VISIBLE, third.iconVipLock.getVisibility());
        tap(third.themeView);
        // The dialog is dismissed so that it does not stay over the list for the taps that follow.
        assertTrue(ShadowDialog.getLatestDialog() instanceof JumpVipDialog);
        ShadowDialog.getLatestDialog().dismiss();
        // Dismissing the offer leaves the first, free category unlocked.
        assertEquals(View.GONE, ItemExtracurricularReadMainThemeBinding.bind(row(categories, R.id.theme_text, "校园生活")).iconVipLock.getVisibility());

        // the first article, read sentence by sentence
        ViewGroup articles = row(categories, R.id.theme_text, "校园生活").findViewById(R.id.item_parent);
        // Child 0 of item_parent is the category's first article.
        tap(articles.getChildAt(0));
        waitFor("the article", () -> top(reading) instanceof ExtracurricularReadShowTextFragment && top(reading).getView() != null);
        FragmentExtracurricularReadShowTextBinding article = FragmentExtracurricularReadShowTextBinding.bind(top(reading).requireView());
        // The back button's text carries the article title.
        assertEquals("My New School", article.buttonBack.getText().toString());
        assertTrue(article.enText.getText().toString().contains("My classroom is big and bright."));
        assertTrue(article.cnText.getText().toString().contains("我喜欢我的新老师。"));
        // Tapping this entry leads to the sentence-by-sentence reader.
        tap(article.singleSentenceView);

        waitFor("the sentences", () -> top(reading) instanceof UnitSentenceSpeakFragment && top(reading).getView() != null);
        FragmentUnitSentenceSpeakBinding speak = FragmentUnitSentenceSpeakBinding.bind(top(reading).requireView());
        pause(3500);
        // The permission is granted before any recording button is pressed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        voice();
        // The article's three sentences become three rows, one per sentence, each read in turn
        // below.
        assertEquals(3, speak.rvSentenceList.getAdapter().getItemCount());
        for (int i = 0; i < 3; i++) {
            ItemSpeakSentenceBinding scored = read(speak, i);
            assertTrue("a steady voice scores well, got " + scored.tvSentenceScore.getText(),
                    Integer.parseInt(scored.tvSentenceScore.getText().toString()) >= 80);
        }

        // the reading is kept by the server, each sentence with its score and recording
        waitFor("the record", () -> records().stream().anyMatch(r -> r.getRead_type() == 2
                && r.getRecord_sentence_list().size() == 3 && r.getRecord_sentence_list().stream().allMatch(s -> s.getScore() >= 80)));
        // The first read_type 2 record is taken as the one just sent.
        Record record = records().stream().filter(r -> r.getRead_type() == 2).findFirst().get();
        assertTrue(record.getScore() >= 80);
        // Each sentence keeps the URL of its uploaded recording, checked here by its prefix.
        assertTrue(record.getRecord_sentence_list().get(0).getMy_sound_url().startsWith("https://speak-record.example/records/"));

        // and shown on the article when the user goes back to it
        reading.onBackPressed();
        waitFor("the article again", () -> top(reading) instanceof ExtracurricularReadShowTextFragment && top(reading).getView() != null);
        userPause();
        TextView shown = top(reading).requireView().findViewById(R.id.single_sentence_study_state);
        // The shown text is the score followed by 分, so a score of 85 reads "85分".
        assertEquals(record.getScore() + "分", shown.getText().toString());
    }

    @Test
    public void wholeArticleReadAloudIsSubmittedToTheResultScreen() throws Exception {
        SentenceSpeakActivity reading = openReading();
        waitFor("the categories", () -> top(reading) instanceof ExtracurricularReadSelectTextFragment && top(reading).getView() != null);
        RecyclerView categories = top(reading).requireView().findViewById(R.id.text_recycler);
        waitFor("the first category's articles", () -> categories.getAdapter().getItemCount() == 3
                && ((ViewGroup) row(categories, R.id.theme_text, "校园生活").findViewById(R.id.item_parent)).getChildCount() == 2);
        tap(((ViewGroup) row(categories, R.id.theme_text, "校园生活").findViewById(R.id.item_parent)).getChildAt(0));
        waitFor("the article", () -> top(reading) instanceof ExtracurricularReadShowTextFragment && top(reading).getView() != null);
        tap(FragmentExtracurricularReadShowTextBinding.bind(top(reading).requireView()).wholeArticleView);

        // The whole-text entry replaces the article with EntiretyReadAloudFragment.
        waitFor("the whole text", () -> top(reading) instanceof EntiretyReadAloudFragment && top(reading).getView() != null);
        FragmentEntiretyReadAloudBinding whole = FragmentEntiretyReadAloudBinding.bind(top(reading).requireView());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        voice();
        // The first tap starts recording; after 3 s a direct click on the same button stops it.
        tap(whole.progressRecord);
        pause(3000);
        whole.progressRecord.performClick();
        // The submit button appears only once scoring is done.
        waitFor("the score and 提交", () -> whole.btnHomeworkSubmit.getVisibility() == View.VISIBLE);
        tap(whole.btnHomeworkSubmit);
        // The one-element array lets the lambda store the intent it polls for, since captured
        // locals must be effectively final.
        Intent[] result = new Intent[1];
        waitFor("the result screen", () -> (result[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // Either result activity is accepted, and the class name is used as the failure message.
        assertTrue(result[0].getComponent().getClassName(), result[0].getComponent().getClassName().equals(ReviewResultActivity.class.getName())
                || result[0].getComponent().getClassName().equals(BaseExerciseResultActivity.class.getName()));
    }

    @Test
    public void aRecycledCategoryRowKeepsNoOtherCategorysArticles() throws Exception {
        SentenceSpeakActivity reading = openReading();
        waitFor("the categories", () -> top(reading) instanceof ExtracurricularReadSelectTextFragment && top(reading).getView() != null);
        RecyclerView categories = top(reading).requireView().findViewById(R.id.text_recycler);
        waitFor("the first category's articles", () -> categories.getAdapter().getItemCount() == 3
                && ((ViewGroup) row(categories, R.id.theme_text, "校园生活").findViewById(R.id.item_parent)).getChildCount() == 2);
        categories.swapAdapter(categories.getAdapter(), true);  // the rows go back to the pool and are bound again
        // After rebinding, a recycled row may be given to another category; that row must start
        // with an empty item_parent, not the first category's two articles.
        assertEquals(0, ((ViewGroup) row(categories, R.id.theme_text, "动物故事").findViewById(R.id.item_parent)).getChildCount());
        assertEquals(0, ((ViewGroup) row(categories, R.id.theme_text, "节日习俗").findViewById(R.id.item_parent)).getChildCount());
    }

    @Test
    public void readingBannedByTheTeacherOpensNothing() throws Exception {
        ClassAccountLogin.logIn("student04", "abc12345", 0);  // the ban list of class 2003 holds module 9
        Fragment tab = expansionTab();
        // The refresh is asynchronous; the tap waits until module 9 reports as banned.
        ModuleStatusHelper.getInstance().updateBlackList(true);
        waitFor("the class's ban list", () -> ModuleStatusHelper.getInstance().isBan(9, false));
        tap(tab.requireView().findViewById(R.id.read_tab));
        // Instead of opening the screen, the banned tile shows this toast text.
        assertEquals("该功能已被老师管控", ShadowToast.getTextOfLatestToast());
        // An empty queue confirms that no screen was started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * call() runs the Retrofit request and returns its body, so the list comes straight from the
     * server at the moment of the call.
     */
    private static List<Record> records() {
        return call(MyRetrofit.getInstance().createRequest(RequestExtracurricularReadApi.class).getRecordList("101")).getData().getRecords();
    }

    /** Taps the row (to focus it) unless it is focused, records about 2 s, stops, waits for the score. */
    private static ItemSpeakSentenceBinding read(FragmentUnitSentenceSpeakBinding speak, int position) throws InterruptedException {
        ItemSpeakSentenceBinding item = ItemSpeakSentenceBinding.bind(sentence(speak.rvSentenceList, position));
        if (item.rlSpeakBtn.getVisibility() != View.VISIBLE) {
            tap(item.getRoot());
            // The tap can rebind the row, so the binding is taken again from the current view
            // holder.
            item = ItemSpeakSentenceBinding.bind(sentence(speak.rvSentenceList, position));
        }
        // The finished count is copied before recording; a change in its text marks that the score
        // has arrived.
        String before = speak.tvFinishedCount.getText().toString();
        item.ibRecordVoice.performClick();
        pause(2000);
        // The row is looked up again before stopping, in case it was rebound while recording.
        ItemSpeakSentenceBinding.bind(sentence(speak.rvSentenceList, position)).ibRecordVoice.performClick();
        waitFor("the score", () -> !speak.tvFinishedCount.getText().toString().equals(before));
        userPause();
        // The returned binding is taken from the current view holder, so the score read from it is
        // the one now shown.
        return ItemSpeakSentenceBinding.bind(sentence(speak.rvSentenceList, position));
    }

    private static View sentence(RecyclerView list, int position) throws InterruptedException {
        // Scrolling happens on a later layout pass, so the view holder is polled until it exists.
        list.scrollToPosition(position);
        waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
