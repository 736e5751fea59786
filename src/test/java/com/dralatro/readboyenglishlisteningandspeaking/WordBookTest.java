/*
 * Exercises the word book and word search screens reached from MainActivity's learning-centre tab,
 * against the StubServer started once for the class. Each test logs an account in through
 * ClassAccountLogin, builds MainActivity with learningCentre, then follows taps with click, which
 * returns the intent a tap started, and open, which builds that screen from it; every built screen
 * goes into screens and is closed after the test. The phone account first gets VIP by having its
 * order marked paid on the server, and a class account checks that a teacher's ban keeps both
 * entries shut. Word rows are bound fresh through the screen's adapter instead of being read from
 * the laid-out list.
 */
package com.dralatro.readboyenglishlisteningandspeaking;

import static com.dralatro.readboyenglishlisteningandspeaking.ClassAccountLogin.userPause;
import static com.dralatro.readboyenglishlisteningandspeaking.ClassAccountLogin.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.general.helper.AppSharedPreferencesHelper;
import com.dralatro.general.retrofit.SpeakRetrofit;
import com.dralatro.general.retrofit.result.RequestResult;
import com.dralatro.general.retrofit.vip.RequestVipApi;
import com.dralatro.general.retrofit.vip.VipPayCode;
import com.dralatro.general.retrofit.vip.VipRetrofit;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.WordListenWriteActivity;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.WordPracticeActivity;
import com.dralatro.readboyenglishlisteningandspeaking.wordbook.activity.WordBookActivity;
import com.dralatro.readboyenglishlisteningandspeaking.wordbook.activity.WordDetailInfoActivity;
import com.dralatro.readboyenglishlisteningandspeaking.wordbook.activity.WordSearchActivity;
import com.dralatro.user.modulestatus.ModuleStatusHelper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import rx.Subscriber;
import stubserver.StubServer;

/** The word book and looking a word up, from the learning-centre tab. */
@RunWith(RobolectricTestRunner.class)
public class WordBookTest {

    /**
     * Every controller built by learningCentre and open, in build order; tearDown closes them all.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @BeforeClass
    public static void startServer() {
        // Started once per class, so every test talks to the same server and its seeded accounts
        // and words.
        StubServer.start();
    }

    @Before
    public void freshApp() {
        // Each test starts from a reset app, then one preference is set before any screen is
        // built.
        FreshApp.reset();
        AppSharedPreferencesHelper.setFirstUserAndDisagreementTerm(false);
    }

    @After
    public void tearDown() {
        // All screens are closed before FreshApp.release runs.
        for (ActivityController<?> c : screens) {
            c.close();
        }
        FreshApp.release();
    }

    @Test
    public void wordBookListsTheAccountsWordsForDictationAndPractice() throws Exception {
        phoneAccountWithVip();
        MainFragment tab = learningCentre();
        WordBookActivity book = open(click(tab.binding.btnIntoNewWordView), WordBookActivity.class);
        List<String> words = words(rows(book));
        // friend is one of the words the server holds for this account; its index picks the same
        // row below.
        assertTrue("a seeded word: " + words, words.contains("friend"));
        int friend = words.indexOf("friend");

        // dictation and practice of the chosen word
        assertNull(click(book.findViewById(R.id.word_book_dictation)));
        // rows binds fresh holders through the screen's adapter, so this click reaches the
        // adapter's own listener even though the view is not in the list.
        rows(book).get(friend).findViewById(R.id.click_root).performClick();
        // With friend selected, dictation starts WordListenWriteActivity with just that word under
        // "words".
        Intent dictation = click(book.findViewById(R.id.word_diction));
        assertEquals(WordListenWriteActivity.class.getName(), dictation.getComponent().getClassName());
        assertEquals(List.of("friend"), dictation.getStringArrayListExtra("words"));
        Intent practice = click(book.findViewById(R.id.word_practice));
        assertEquals(WordPracticeActivity.class.getName(), practice.getComponent().getClassName());
        assertEquals(List.of("friend"), practice.getStringArrayListExtra("words"));
    }

    @Test
    public void removedWordLeavesTheListAndTheAccountsBook() throws Exception {
        phoneAccountWithVip();
        MainFragment tab = learningCentre();
        WordBookActivity book = open(click(tab.binding.btnIntoNewWordView), WordBookActivity.class);
        List<String> words = words(rows(book));
        // Switching to delete mode starts no screen, hence null; the first row is then selected
        // for removal.
        assertNull(click(book.findViewById(R.id.word_book_delete)));
        rows(book).get(0).findViewById(R.id.click_root).performClick();
        assertNull(click(book.findViewById(R.id.btn_bottom_delete)));
        // Confirms in the dialog that the bottom delete button opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete).performClick();
        // The toast is the app's sign that the removal has finished.
        waitFor("the removal", () -> "已移除单词".equals(ShadowToast.getTextOfLatestToast()));
        // Expected: the original list minus its first word, order unchanged.
        List<String> left = new ArrayList<>(words);
        left.remove(0);
        assertEquals(left, words(rows(book)));
        // A second word book opened from the tab reloads the list from the server, showing the
        // removal was kept by the account.
        assertEquals(left, words(rows(open(click(tab.binding.btnIntoNewWordView), WordBookActivity.class))));
    }

    @Test
    public void searchedWordShowsItsExamplesButTheUnsignedDictionaryLookupIsRefused() throws Exception {
        phoneAccountWithVip();
        WordDetailInfoActivity detail = lookUp("apple");
        assertEquals("apple", text(detail, R.id.tv_word));
        // meanings, phrases and example sentences (translate.example) are shown
        assertEquals(View.VISIBLE, detail.findViewById(R.id.word_extends_tab).getVisibility());
        assertTrue(texts(detail.findViewById(R.id.word_extends_tab)).contains("双语例句"));
        // the phonetics and sound lookup (dict-api.example) carries the device signature, which
        // the licence stand-in never gives: it is refused, so the word cannot be heard, read or kept
        assertEquals(View.VISIBLE, detail.findViewById(R.id.empty_layout).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.collection).getVisibility());
        // Starting a recording opens no screen; the toast checked next is the refusal.
        assertNull(click(detail.findViewById(R.id.btn_record_start)));
        assertEquals("该单词不存在数据，不能评测", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unknownWordShowsNoExamples() throws Exception {
        phoneAccountWithVip();
        // A made-up word with no entry in either lookup.
        WordDetailInfoActivity detail = lookUp("qwzx");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.empty_layout).getVisibility());
        assertEquals("qwzx", text(detail, R.id.empty_content));
        assertEquals(View.GONE, detail.findViewById(R.id.word_extends_tab).getVisibility());
    }

    @Test
    public void bannedWordBookAndLookupStayShut() throws Exception {
        ClassAccountLogin.logIn("student04", "abc12345", 0);  // the teacher's ban list of class 2003 holds modules 8 and 31
        MainFragment tab = learningCentre();
        // the app refreshes a ban list at most once a minute; an earlier test's account may have left none
        ModuleStatusHelper.getInstance().updateBlackList(true);
        // Waits until module 8 reads as banned before tapping, so the check does not race the
        // refreshed list.
        waitFor("the class's ban list", () -> ModuleStatusHelper.getInstance().isBan(8, false));
        // Both entries start no screen and show the same toast.
        assertNull(click(tab.binding.btnIntoNewWordView));
        assertEquals("该功能已被老师管控", ShadowToast.getTextOfLatestToast());
        // Clears toasts so the second check cannot pass on the first tap's toast.
        ShadowToast.reset();
        assertNull(click(tab.binding.btnWordSearch));
        assertEquals("该功能已被老师管控", ShadowToast.getTextOfLatestToast());
    }

    /** 查单词 on the learning-centre tab, the word typed and searched: its detail once the lookups have answered. */
    private WordDetailInfoActivity lookUp(String word) throws InterruptedException {
        // Builds a fresh MainActivity for the tab, then search screen, typed word and search
        // button in turn.
        WordSearchActivity search = open(click(learningCentre().binding.btnWordSearch), WordSearchActivity.class);
        ((EditText) search.findViewById(R.id.word_input)).setText(word);
        WordDetailInfoActivity detail = open(click(search.findViewById(R.id.btn_search)), WordDetailInfoActivity.class);
        // The loading layout hides once the lookups have answered, whether they succeeded or were
        // refused; the pause after gives the views time to fill.
        waitFor("the lookup", () -> detail.findViewById(R.id.loading_layout).getVisibility() != View.VISIBLE);
        userPause();
        return detail;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Collects the text of every TextView in the subtree, depth first in child order; other leaf
     * views add nothing.
     */
    private static List<String> texts(View v) {
        List<String> all = new ArrayList<>();
        if (v instanceof TextView) {
            all.add(((TextView) v).getText().toString());
        } else if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                all.addAll(texts(((android.view.ViewGroup) v).getChildAt(i)));
            }
        }
        return all;
    }

    /** The word book's rows, top to bottom, once its list has loaded (each bound by the screen's own adapter). */
    private static List<View> rows(WordBookActivity book) throws InterruptedException {
        RecyclerView list = book.findViewById(R.id.word_list);
        // Done when an adapter is attached or the empty layout shows; with no adapter the loop
        // below yields an empty list.
        waitFor("the word list", () -> list.getAdapter() != null || book.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
        List<View> rows = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            // View type 0 is passed for every position, so all rows are bound with the same holder
            // layout.
            RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
            list.getAdapter().bindViewHolder(holder, i);
            rows.add(holder.itemView);
        }
        return rows;
    }

    private static List<String> words(List<View> rows) {
        List<String> words = new ArrayList<>();
        for (View row : rows) {
            words.add(((TextView) row.findViewById(R.id.word)).getText().toString());
        }
        return words;
    }

    /** The phone account (no class, so no teacher's ban list) logged in, its VIP paid through the app's order flow. */
    private static void phoneAccountWithVip() throws Exception {
        ClassAccountLogin.logIn("13800000001", "pad12345", 1);
        AtomicReference<RequestResult<VipPayCode>> order = new AtomicReference<>();
        // Asks for a pay code through the app's own VIP request and signature, as the order flow
        // does.
        SpeakRetrofit.getInstance().createRequest(RequestVipApi.class)
                .getPlansPayCode(3, VipRetrofit.getSpeakRecordApiSignature())
                .subscribe(new Subscriber<RequestResult<VipPayCode>>() {
                    @Override public void onCompleted() { }
                    @Override public void onError(Throwable e) { throw new AssertionError(e); }
                    @Override public void onNext(RequestResult<VipPayCode> r) { order.set(r); }
                });
        // The reply may arrive on another thread, hence the AtomicReference and the wait for it.
        waitFor("the VIP order", () -> order.get() != null);
        // Marking the order paid on the server completes the purchase without any payment step;
        // the call must report success.
        assertTrue(StubServer.markOrderPaid(order.get().data.order_flag));
    }

    /** MainActivity's learning-centre tab, once the splash has gone. */
    private MainFragment learningCentre() throws InterruptedException {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        screens.add(controller);
        MainActivity main = controller.get();
        // Up to 750 steps of 20 ms; this loop does not throw itself, so the assert after it fails
        // if the splash is still shown.
        for (int i = 0; i < 750 && main.binding.rlLunchPage.getVisibility() != View.GONE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertEquals("the splash is gone", View.GONE, main.binding.rlLunchPage.getVisibility());
        userPause();
        MainFragment tab = (MainFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MainFragment).findFirst().get();
        // Clears starts made during MainActivity's startup, so click returns only the intent its
        // own tap caused.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return tab;
    }

    /** Taps a view once the fast-click guards have expired; the screen it starts, or null. */
    private static Intent click(View view) throws InterruptedException {
        // The pause after the click lets the started screen's intent be recorded before it is
        // read.
        userPause();
        view.performClick();
        userPause();
        // getNextStartedActivity removes the intent it returns, so each is returned once; null
        // when the tap started nothing.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private <T extends Activity> T open(Intent intent, Class<T> screen) {
        // Checks the target class before building, so a wrong screen fails here rather than in a
        // cast later.
        assertNotNull("a screen was started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        return controller.get();
    }
}
