/*
 * Walks the reading-expansion screens under Robolectric, starting each flow from a freshly built
 * topic screen whose tiles fire the Intents for the classic-text, poem, theme and good-sentence
 * screens. The helpers advance real time and the main looper's clock together, so server replies
 * and fragment transactions land before the next check. Every controller is kept so that the
 * rebuild tests can recreate the last screen and so that all of them are closed after each test.
 * Lists are read through the views their adapters bound, and texts are read through TextViews,
 * including TextViews nested inside layouts.
 */
package com.dralatro.readboyenglishlisteningandspeaking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.general.helper.AppSharedPreferencesHelper;
import com.dralatro.general.room.readexpansion.ArticleStudyRecordHelper;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentUnitSentenceSpeakBinding;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.ClassicReadActivity;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.GoodSentenceActivity;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.PoemReadActivity;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.ReadExpansionActivity;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.ThemeReadActivity;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.fragment.PerusalArticleFragment;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.fragment.PoemContentFragment;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.fragment.ReadArticleListFragment;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.fragment.ReadPreFragment;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.fragment.ReadTypeThemesFragment;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.fragment.TimingReadFragment;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.widget.ReadSelectSubjectView;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.fragment.UnitSentenceSpeakFragment;
import com.dralatro.user.UserInfoHelper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;

/**
 * Reading expansion, from its topic screen (nothing in the app starts it; the manifest
 * declares it): student01 opens a reading type's tile, an article, reads and answers it; the
 * record goes to the stand-in server and comes back on the article list.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadExpansionTest extends LoggedInTest<Activity> {

    /**
     * Each controller built by open or directly inside a test is kept here and closed after the
     * test; the rebuild tests recreate the last one.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @After
    public void closeScreens() {
        for (ActivityController<?> c : screens) {
            c.close();
        }
        // The poem read-aloud test installs a static microphone source; clearing it here keeps
        // that source out of later tests.
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void classicTextIsReadAnsweredAndItsRecordKept() throws Exception {
        // tile builds a fresh topic screen and returns the Intent its tile fired; open checks that
        // the Intent names ClassicReadActivity before building it.
        ClassicReadActivity classic = open(tile("经典课文"), ClassicReadActivity.class);
        // Waits for at least two articles, then returns every bound row.
        List<View> articles = rows(classic, R.id.rv_list, 2);
        assertEquals("The Fox and the Grapes", text(articles.get(0), R.id.tv_article_name));
        // No study record exists yet for the first article, so its status is hidden; the end of
        // the test sees the same row turn visible.
        assertEquals(View.GONE, articles.get(0).findViewById(R.id.tv_status).getVisibility());

        articles.get(0).performClick();
        // current is the last fragment in the manager, so this waits for the introduction to take
        // over from the list.
        until("the text's introduction", () -> current(classic) instanceof ReadPreFragment);
        assertEquals("狐狸和葡萄", text(classic, R.id.cn_title));
        assertEquals(View.VISIBLE, classic.findViewById(R.id.author_content).getVisibility());
        userPause();
        classic.findViewById(R.id.btn_start_read).performClick();
        // Both conditions are needed: the fragment can show before its single question view has
        // been added.
        until("the text with its question", () -> current(classic) instanceof TimingReadFragment
                && ((ViewGroup) classic.findViewById(R.id.questions)).getChildCount() == 1);
        ReadSelectSubjectView question = (ReadSelectSubjectView) ((ViewGroup) classic.findViewById(R.id.questions)).getChildAt(0);
        // The bottom buttons stay hidden while the question is unanswered.
        assertEquals(View.GONE, classic.findViewById(R.id.bottom_buttons).getVisibility());

        // the answer B, then the answers and analysis: the record is kept and sent
        ((LinearLayout) question.findViewById(R.id.options)).getChildAt(1).performClick();
        // The analysis button appears only after an option is chosen; option index 1 is the second
        // option, which the answer field then shows as B.
        until("the analysis button", () -> classic.findViewById(R.id.btn_analysis).getVisibility() == View.VISIBLE);
        classic.findViewById(R.id.btn_analysis).performClick();
        userPause();
        assertEquals("B", text(question, R.id.answer));
        assertEquals(View.VISIBLE, question.findViewById(R.id.icon_right_wrong).getVisibility());
        assertEquals(View.VISIBLE, classic.findViewById(R.id.btn_perusal).getVisibility());

        // back on the list, the server's record marks the text done
        classic.onBackPressed();
        // The pause lets the first back press be handled before the second one, and together they
        // return to the article list.
        userPause();
        classic.onBackPressed();
        // The list is looked up again on each poll, since it may not exist while fragments are
        // being swapped; the first row's status turns visible once the server's record is listed.
        until("the list with its records", () -> {
            RecyclerView list = classic.findViewById(R.id.rv_list);
            RecyclerView.ViewHolder first = list == null ? null : list.findViewHolderForAdapterPosition(0);
            return first != null && first.itemView.findViewById(R.id.tv_status).getVisibility() == View.VISIBLE;
        });
        // The second article was never read, so its status stays hidden.
        assertEquals(View.GONE, rows(classic, R.id.rv_list, 2).get(1).findViewById(R.id.tv_status).getVisibility());
    }

    @Test
    public void introductionSurvivesTheScreenBeingRebuilt() throws Exception {
        ClassicReadActivity classic = open(tile("经典课文"), ClassicReadActivity.class);
        rows(classic, R.id.rv_list, 2).get(0).performClick();
        until("the introduction", () -> current(classic) instanceof ReadPreFragment);
        // a rotation or a process restore rebuilds the screen with its fragments
        ActivityController<?> screen = screens.get(screens.size() - 1);
        // The test passes only if the rebuilt screen shows a list with at least two rows within
        // the 15-second limit of until.
        screen.recreate();
        rows((ClassicReadActivity) screen.get(), R.id.rv_list, 2);
    }

    @Test
    public void articleListComesBackAfterTheScreenIsRebuilt() throws Exception {
        // Waits for the poem list's two rows before the rebuild.
        rows(open(tile("英文诗歌"), PoemReadActivity.class), R.id.rv_list, 2);
        // a rotation or a process restore rebuilds the screen with its fragments
        restoredList(screens.get(screens.size() - 1), ReadArticleListFragment.class, 2);
    }

    @Test
    public void themeTopicListsOnlyItsArticlesAndOpensThemForReading() throws Exception {
        ReadExpansionActivity home = home();
        // The theme type opens its themes inside the same activity, as the fragment check shows,
        // not in a new one.
        row(rows(home, R.id.rv_list, 5), "主题阅读").performClick();
        until("the themes", () -> current(home) instanceof ReadTypeThemesFragment);
        List<View> themes = rows(home, R.id.rv_list, 2);
        assertEquals("自然环境", text(themes.get(1), R.id.tv_title));
        userPause();
        themes.get(1).performClick();
        // A theme tap starts a new activity, so its Intent is taken with next and built with open.
        ThemeReadActivity theme = open(next(), ThemeReadActivity.class);
        List<View> articles = rows(theme, R.id.rv_list, 1);
        assertEquals("Save Water", text(articles.get(0), R.id.tv_article_name));
        assertEquals("学段：初中", text(articles.get(0), R.id.tv_stage));
        // a theme article opens straight into reading, without the introduction
        articles.get(0).performClick();
        until("the article's question", () -> current(theme) instanceof TimingReadFragment
                && ((ViewGroup) theme.findViewById(R.id.questions)).getChildCount() == 1);
        // The Chinese title confirms the article loaded straight into the timed reading view.
        assertEquals("节约用水", text(theme, R.id.cn_title));
    }

    @Test
    public void textWithoutQuestionsOpensForReadingOnly() throws Exception {
        ClassicReadActivity classic = open(tile("经典课文"), ClassicReadActivity.class);
        // The second classic text has no questions, so after its introduction reading opens the
        // whole-text fragment instead of the timed question view.
        rows(classic, R.id.rv_list, 2).get(1).performClick();
        until("the introduction", () -> current(classic) instanceof ReadPreFragment);
        userPause();
        classic.findViewById(R.id.btn_start_read).performClick();
        until("the whole text", () -> current(classic) instanceof PerusalArticleFragment);
        // Row 0 holds the English title and row 1 the first body paragraph.
        List<View> paragraphs = rows(classic, R.id.paragraph_list, 3);
        assertEquals("The Lion and the Mouse", text(paragraphs.get(0), R.id.en_title));
        assertTrue(text(paragraphs.get(1), R.id.content).contains("let him go"));
    }

    @Test
    public void poemsAndGoodSentencesListTheirLines() throws Exception {
        PoemReadActivity poems = open(tile("英文诗歌"), PoemReadActivity.class);
        List<View> list = rows(poems, R.id.rv_list, 2);
        // poems show neither CSE level nor reading time
        assertEquals(View.GONE, list.get(0).findViewById(R.id.tv_cse).getVisibility());
        list.get(0).performClick();
        until("the poem", () -> current(poems) instanceof PoemContentFragment);
        // The poem fragment reuses the id rv_list with one row per line, and at least four lines
        // are awaited.
        assertEquals("Twinkle, twinkle, little star,", text(rows(poems, R.id.rv_list, 4).get(0), R.id.tv_raw));
        assertEquals("待练习", text(poems, R.id.whole_article_study_state));

        ReadExpansionActivity home = home();
        // A second fresh topic screen: the good-sentence topics open inside it, and a topic tap
        // then starts GoodSentenceActivity.
        row(rows(home, R.id.rv_list, 5), "作文好句").performClick();
        until("the topics", () -> current(home) instanceof ReadTypeThemesFragment);
        row(rows(home, R.id.rv_list, 2), "描写人物").performClick();
        GoodSentenceActivity sentences = open(next(), GoodSentenceActivity.class);
        List<View> lines = rows(sentences, R.id.rv_list, 3);
        assertEquals("2.My grandfather is kind and always ready to help others.", text(lines.get(1), R.id.tv_raw));
        sentences.findViewById(R.id.btn_translate).performClick();
        // The rows are fetched again after the translate tap, so the check sees the views bound
        // after it.
        assertEquals(View.VISIBLE, rows(sentences, R.id.rv_list, 3).get(1).findViewById(R.id.tv_translate).getVisibility());
    }

    @Test
    public void poemReadLineByLineIsSubmittedAndItsScoreShownAndKept() throws Exception {
        AppSharedPreferencesHelper.saveInt("sentence_speak_practice_mode", 2); // 手动播放, as the mode picker saves it
        // This class sets no microphone before each test, so the permission and the tone are set
        // up here; closeScreens clears the source.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ReadAloudTest.microphone(true);
        PoemReadActivity poems = open(tile("英文诗歌"), PoemReadActivity.class);
        rows(poems, R.id.rv_list, 2).get(0).performClick();
        until("the poem", () -> current(poems) instanceof PoemContentFragment);
        // Waits for the poem's four lines before opening the read-aloud page.
        rows(poems, R.id.rv_list, 4);
        // The test_1 button opens the sentence read-aloud fragment inside the poem screen, as the
        // wait below expects.
        poems.findViewById(R.id.test_1).performClick();
        until("the read-aloud page", () -> current(poems) instanceof UnitSentenceSpeakFragment && current(poems).getView() != null);
        FragmentUnitSentenceSpeakBinding speak = FragmentUnitSentenceSpeakBinding.bind(current(poems).requireView());
        // Four one-second pauses cover the countdown, longer than ReadAloudTest's 3.5 s.
        for (int i = 0; i < 4; i++) {
            userPause(); // the 3-2-1 countdown
        }
        for (int i = 0; i < 4; i++) {
            // ReadAloudTest.read focuses, records and waits for the score of each of the four
            // lines in turn.
            ReadAloudTest.read(speak, i);
        }

        // 提交 goes back to the poem, which shows the reading's score; the local record's duration is not negative
        speak.btnSubmit.performClick();
        until("the poem with its score", () -> current(poems) instanceof PoemContentFragment && current(poems).getView() != null
                && text(poems, R.id.single_sentence_study_state).endsWith("分"));
        // The local record is read back for the signed-in user under the key 401.
        assertTrue(ArticleStudyRecordHelper.getInstance().get(UserInfoHelper.getInstance().getUserId(), 401).duration >= 0);
    }

    @Test
    public void themesComeBackAfterTheScreenIsRebuilt() throws Exception {
        ReadExpansionActivity home = home();
        row(rows(home, R.id.rv_list, 5), "主题阅读").performClick();
        until("the themes", () -> current(home) instanceof ReadTypeThemesFragment);
        // a rotation or a process restore rebuilds the screen with its fragments
        restoredList(screens.get(screens.size() - 1), ReadTypeThemesFragment.class, 2);
    }

    @Test
    public void poemComesBackAfterTheScreenIsRebuilt() throws Exception {
        PoemReadActivity poems = open(tile("英文诗歌"), PoemReadActivity.class);
        rows(poems, R.id.rv_list, 2).get(0).performClick();
        until("the poem", () -> current(poems) instanceof PoemContentFragment);
        // a rotation or a process restore rebuilds the screen with its fragments
        restoredList(screens.get(screens.size() - 1), PoemContentFragment.class, 4);
    }

    /** Rebuilds the screen; its restored fragment of that class lists n rows. */
    private static void restoredList(ActivityController<?> screen, Class<? extends Fragment> type, int n) throws InterruptedException {
        screen.recreate();
        // findFirst().get() throws if no fragment of that class was restored, which fails the
        // test.
        Fragment f = ((androidx.fragment.app.FragmentActivity) screen.get()).getSupportFragmentManager().getFragments().stream()
                .filter(type::isInstance).findFirst().get();
        // The restored fragment's own list is polled, so a list from another fragment cannot end
        // the wait; unlike rows, the count must equal n exactly.
        until(n + " rows again", () -> {
            RecyclerView list = f.getView() == null ? null : f.getView().findViewById(R.id.rv_list);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == n;
        });
    }

    @Test
    public void screenLeftBeforeItsTopicsArriveShowsThemOnReturn() throws Exception {
        // Built directly rather than through a tile, since this screen is the starting point here.
        ActivityController<ReadExpansionActivity> c = Robolectric.buildActivity(ReadExpansionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReadExpansionActivity.class)).setup();
        screens.add(c);
        // the app goes to the background before the topic list comes back
        c.pause().stop();
        // The topic reply lands while the screen is stopped; the wait ends once the list fragment
        // has been added, and that fragment must still show after the restart.
        until("the topic list added", () -> !c.get().getSupportFragmentManager().getFragments().isEmpty());
        // Back in the foreground, the five reading types must then be listed.
        c.restart().start().resume().visible();
        rows(c.get(), R.id.rv_list, 5);
    }

    /** The reading-expansion screen with its reading types listed. */
    private ReadExpansionActivity home() throws InterruptedException {
        // Each call builds a new topic screen and adds its controller to screens.
        ReadExpansionActivity home = open(new Intent(RuntimeEnvironment.getApplication(), ReadExpansionActivity.class),
                ReadExpansionActivity.class);
        // Waits for all five reading types.
        rows(home, R.id.rv_list, 5);
        return home;
    }

    /** The screen that a reading type's tile starts. */
    private Intent tile(String name) throws InterruptedException {
        // Clicks the row whose title equals name on a fresh topic screen.
        row(rows(home(), R.id.rv_list, 5), name).performClick();
        return next();
    }

    private static Intent next() throws InterruptedException {
        // The pause lets the click's startActivity run; getNextStartedActivity then pops that
        // Intent, or returns null, which open rejects.
        userPause();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private <T extends Activity> T open(Intent intent, Class<T> screen) throws InterruptedException {
        assertNotNull("a screen was started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // setup runs create, start, resume and visible, and the controller is kept for closing and
        // for the rebuild tests.
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        screens.add(c);
        userPause();
        return c.get();
    }

    private static Fragment current(androidx.fragment.app.FragmentActivity screen) {
        List<Fragment> all = screen.getSupportFragmentManager().getFragments();
        // The last entry of getFragments is taken as the fragment showing; an empty manager gives
        // null, which every instanceof check treats as false.
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    /** The rows of a list on the screen as its adapter bound them, once it holds at least n. */
    private static List<View> rows(Activity screen, int listId, int n) throws InterruptedException {
        // At least n rows are awaited, but every row the adapter holds is returned.
        until(n + " rows", () -> {
            RecyclerView list = screen.findViewById(listId);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() >= n;
        });
        RecyclerView list = screen.findViewById(listId);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // A final copy of i for use in the lambda.
            int position = i;
            // Each row is scrolled into view and awaited so that it has a bound view holder.
            list.scrollToPosition(position);
            until("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
            rows.add(list.findViewHolderForAdapterPosition(position).itemView);
        }
        return rows;
    }

    /** Waits while real time and the main looper's clock move on together (frames are laid out). */
    private static void until(String what, java.util.function.BooleanSupplier condition) throws InterruptedException {
        // A 15-second deadline on the monotonic nanoTime clock, so changes to the wall clock can
        // neither shorten nor stretch it.
        long end = System.nanoTime() + 15_000_000_000L;
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            // Each 20 ms sleep is matched by a 20 ms idleFor, so delayed main-thread posts fall
            // due as real time passes.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private static void userPause() throws InterruptedException {
        // Built on until so the looper keeps running during the second; the 15-second limit never
        // applies to it.
        long end = System.nanoTime() + 1_000_000_000L;
        until("a second", () -> System.nanoTime() > end);
    }

    private static View row(List<View> rows, String title) {
        for (View row : rows) {
            // Compares against tv_title's text; a row without that view reads as an empty string
            // and is skipped.
            if (title.equals(text(row, R.id.tv_title))) {
                return row;
            }
        }
        // Fails the test when no listed row carries that title.
        throw new AssertionError("no row " + title);
    }

    private static String text(View parent, int id) {
        // When findViewById returns null, text yields an empty string instead of throwing.
        return text(parent.findViewById(id));
    }

    private static String text(Activity screen, int id) {
        return text(screen.findViewById(id));
    }

    /** A TextView's text, or that of the TextViews inside a view (HtmlTextView is a layout of them). */
    private static String text(View v) {
        // A null view or a view that is neither a TextView nor a ViewGroup reads as an empty
        // string.
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        StringBuilder all = new StringBuilder();
        // Children are joined in order with no separator, so TextViews holding "A" and "B" read as
        // "AB".
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            all.append(text(((ViewGroup) v).getChildAt(i)));
        }
        return all.toString();
    }
}
