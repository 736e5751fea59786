/*
 * Drives the app under Robolectric against a stub server started once for the class. Each test
 * logs in a class account, starts MainActivity and taps an entry on the learning-centre tab, which
 * starts SpeakPracticeActivity with a task extra. The test then walks the fragments shown in that
 * activity's container (book list, unit list, unit menu), waits for each adapter to fill, and
 * checks what Room, the server and the rows hold. The main and practice fields keep the
 * controllers so tearDown can close them before the app state is released. Helpers force a layout
 * so RecyclerView rows exist before they are read or clicked.
 */
package com.dralatro.readboyenglishlisteningandspeaking;

import static com.dralatro.readboyenglishlisteningandspeaking.ClassAccountLogin.call;
import static com.dralatro.readboyenglishlisteningandspeaking.ClassAccountLogin.userPause;
import static com.dralatro.readboyenglishlisteningandspeaking.ClassAccountLogin.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.general.bean.speakpractice.BookSaveExtra;
import com.dralatro.general.bean.speakpractice.BookSaveResult;
import com.dralatro.general.helper.AppSharedPreferencesHelper;
import com.dralatro.general.retrofit.EnglishListening.MyRetrofit;
import com.dralatro.general.retrofit.SpeakRetrofit;
import com.dralatro.general.retrofit.backdata.BackData;
import com.dralatro.general.room.bookspeak.LocalUnitInfo;
import com.dralatro.general.room.helper.SpeakRecordHelper;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.ItemUnitSpeakMenuBinding;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.SpeakPracticeActivity;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.other.UnitCompat;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.WordSpeakActivity;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.fragment.BookSelectFragment;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.fragment.UnitMenuSelectFragment;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.fragment.UnitSelectFragment;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.retrofit.RequestBookApi;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.retrofit.RequestWordApi;
import com.dralatro.readboyenglishlisteningandspeaking.userlogin.LoginActivity;
import com.dralatro.readboyenglishlisteningandspeaking.viewmodel.SpeakPracticeViewModel;

import com.google.gson.Gson;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * Choose a textbook and unit and open the unit menu, from the learning-centre tab (MainFragment) of
 * MainActivity, as class account student02 (grade 4, Guangdong; its class's teacher opened the
 * point-reading book 1204), student04 (its class has dictation, module 11, banned by the teacher),
 * and student03, whose profile lacks a region.
 */
@RunWith(RobolectricTestRunner.class)
public class TextbookUnitTest {

    /**
     * Set by startMain; openPractice reads main.get() to catch the intent the tab starts.
     */
    private ActivityController<MainActivity> main;
    /**
     * Set by openPractice; a test that destroys the practice screen itself sets it back to null so
     * tearDown does not close it a second time.
     */
    private ActivityController<SpeakPracticeActivity> practice;

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Before
    public void freshApp() throws Exception {
        // Resets app state before each test, and the preference flag on the next line is set
        // before any activity starts so every test begins from the same value.
        FreshApp.reset();
        AppSharedPreferencesHelper.setFirstUserAndDisagreementTerm(false);
    }

    @After
    public void tearDown() {
        // Null when the test never opened the practice screen or already destroyed it.
        if (practice != null) {
            practice.close();
        }
        if (main != null) {
            main.close();
        }
        // Runs only after both controllers are closed, so no activity is still using the app state
        // it releases.
        FreshApp.release();
    }

    @Test
    public void chosenBookAndUnitAreStoredAndShownOnTheTab() throws Exception {
        // Logs in before startMain because the tab reads the account's choice when it starts.
        ClassAccountLogin.logIn("student02", "abc12345", 0);
        View tab = startMain();
        // openPractice checks that the book-exchange entry asks for the book-select view.
        SpeakPracticeActivity activity = openPractice(tab, R.id.btn_book_exchange, SpeakPracticeActivity.INTO_BOOK_SELECT_VIEW);

        // the region's grade-4 books (the profile's grade)
        RecyclerView books = list(shown(activity, BookSelectFragment.class), R.id.rv_book_list);
        waitFor("the region's books", () -> books.getAdapter().getItemCount() > 0);
        // After the wait, exactly one book must remain for the profile's region and grade.
        assertEquals(1, books.getAdapter().getItemCount());
        click(books, 0);

        RecyclerView units = list(shown(activity, UnitSelectFragment.class), R.id.rv_unit_list);
        // Waits for exactly four units; position 1 is the second row.
        waitFor("the book's units", () -> units.getAdapter().getItemCount() == 4);
        assertEquals("Unit 2 My schoolbag", text(row(units, 1), R.id.tv_unit_name));
        click(units, 1);

        RecyclerView menu = list(shown(activity, UnitMenuSelectFragment.class), R.id.rv_menu);
        // A filled menu shows the unit was chosen, so the Room and server checks below can run.
        waitFor("the unit menu", () -> menu.getAdapter().getItemCount() > 0);

        // the unit's data is kept in Room, its sentences from the unit's page
        List<LocalUnitInfo> stored = SpeakRecordHelper.queryUnitInfo("120402");
        // The unit info is stored once, under book 1204, and its word list holds the unit's word.
        assertEquals(1, stored.size());
        assertEquals("1204", stored.get(0).book_id);
        assertTrue(stored.get(0).words.contains("schoolbag"));
        assertEquals(2, SpeakRecordHelper.queryUnitPhases("120402").get(0).sentences.size());
        // and the choice on the server
        Map<String, Object> query = SpeakRetrofit.getSpeakRecordApiSignature();
        query.put("type", 10);
        BookSaveResult saved = call(SpeakRetrofit.getInstance().createRequest(RequestBookApi.class).getSelectBookInfo(query)).getData();
        assertEquals("1204", saved.book_id);
        assertEquals(120402L, saved.section_id);
        assertEquals("the book's stage, which the next start reads back", 1, saved.stage);

        // back on the tab, which reloads the choice
        practice.pause().stop().destroy();
        practice = null;
        // Restart then resume drives the tab through the lifecycle steps that make it read the
        // stored choice.
        main.restart().resume();
        waitFor("the chosen unit on the tab", () -> "Unit 2 My schoolbag".equals(text(tab, R.id.tv_unit_name)));
        assertEquals("人教版", text(tab, R.id.tv_book_edition));
        // with a point-reading book chosen, 换书 lists the class's point-reading books
        activity = openPractice(tab, R.id.btn_book_exchange, SpeakPracticeActivity.INTO_BOOK_SELECT_VIEW);
        RecyclerView pointBooks = list(shown(activity, BookSelectFragment.class), R.id.rv_book_list);
        // With a point-reading book chosen, the list holds exactly two books rather than the
        // region's one.
        waitFor("the point-reading books", () -> pointBooks.getAdapter().getItemCount() == 2);
        click(pointBooks, 0);
        // The stage is read back from shared preferences right after the tap.
        assertEquals("a point-reading book keeps its own stage", 1, (int) AppSharedPreferencesHelper.getInt("speak_select_stage"));

        // every unit of the books loads its sentences from its pages
        SpeakPracticeViewModel vm = SettingsApp.getInstance().mSpeakPracticeVM;
        // One-element array because the anonymous receiver can only capture an effectively final
        // local; null means no finish broadcast has arrived yet.
        Boolean[] loaded = new Boolean[1];
        // Registered before any load starts so no finish broadcast is missed; a missing success
        // extra counts as false.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                loaded[0] = intent.getBooleanExtra("success", false);
            }
        }, new IntentFilter(SpeakPracticeViewModel.ACTION_UNIT_DATA_LOAD_FINISH));
        for (String book : new String[]{"1204", "1187"}) {
            vm.loadAndSetBookDetail(book);
            // Waits until the requested book is the selected one and a unit has been preselected,
            // so its unit list is ready to walk.
            waitFor("book " + book, () -> book.equals(vm.selectBook.getValue().id) && vm.selectUnit.getValue() != null);
            for (UnitCompat unit : vm.selectBook.getValue().units) {
                vm.selectUnit.setValue(unit);
                // Cleared before each load so the wait below only sees this unit's broadcast.
                loaded[0] = null;
                vm.loadSelectUnitData();
                waitFor("the load of " + unit.name, () -> loaded[0] != null);
                // The wait makes loaded[0] non-null, so unboxing it here cannot throw.
                assertTrue(unit.name + " loads", loaded[0]);
                assertTrue(unit.sentences.size() > 0);
            }
        }
    }

    @Test
    public void unitMenuShowsServerProgressAndRefusesTheBannedRow() throws Exception {
        // This account's class has the dictation module banned.
        ClassAccountLogin.logIn("student04", "abc12345", 0);
        // an earlier session chose unit 1 and recognised three of its six words
        chooseOnServer(120401, "Unit 1 My classroom");
        // The recite record lists four words, three of them recognised; the unit has six, which
        // gives 3/6 below.
        Map<String, Object> record = new HashMap<>();
        record.put("book_id", 1204L);
        record.put("section_id", 120401L);
        record.put("study_type", 2);
        record.put("score", 700);
        record.put("word_recite", "[{\"words\":[{\"word\":\"classroom\",\"recognized\":1},{\"word\":\"window\",\"recognized\":1},"
                + "{\"word\":\"blackboard\",\"recognized\":1},{\"word\":\"light\",\"recognized\":0}]}]");
        // Errno 0 means the server accepted the record.
        assertEquals(0, call(MyRetrofit.getInstance().createRequest(RequestWordApi.class).saveWordReciteRecord(record)).getErrno());

        View tab = startMain();
        waitFor("the server's choice on the tab", () -> "Unit 1 My classroom".equals(text(tab, R.id.tv_unit_name)));
        // This entry asks for the unit menu directly and skips the book and unit lists.
        SpeakPracticeActivity activity = openPractice(tab, R.id.rl_into_unit_practice, SpeakPracticeActivity.INTO_UNIT_MENU_SELECT_VIEW);
        RecyclerView menu = list(shown(activity, UnitMenuSelectFragment.class), R.id.rv_menu);
        // Six menu rows for the unit; position 4 is the fifth (recite) and position 2 the third
        // (dictation).
        waitFor("the unit menu", () -> menu.getAdapter().getItemCount() == 6);
        assertEquals("Unit 1 My classroom", text(activity.findViewById(R.id.fcv_container), R.id.tv_unit_name));

        // recite words (row 5): 3 of 6 words from the server's record, score 700 = 3.5 stars
        waitFor("the recite progress", () -> "已学习 3/6".equals(text(row(menu, 4), R.id.tv_study_stats)));
        ItemUnitSpeakMenuBinding recite = ItemUnitSpeakMenuBinding.bind(row(menu, 4));
        // 3 of 6 words gives 3 * 100 / 6 = 50.
        assertEquals(50, recite.pbStudyProgress.getProgress());
        // Stars 1 to 3 full, 4 half, 5 gray: the 3.5 stars that score 700 maps to.
        assertEquals(R.mipmap.star_color, shadowOf(recite.imgStar3.getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.star_half, shadowOf(recite.imgStar4.getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.star_gray, shadowOf(recite.imgStar5.getDrawable()).getCreatedFromResId());
        // nothing read yet
        assertEquals("还没开始学习", text(row(menu, 0), R.id.tv_study_times));

        // dictation (row 3) is banned for this class: refused, not locked
        assertEquals(View.GONE, row(menu, 2).findViewById(R.id.v_lock).getVisibility());
        userPause();
        row(menu, 2).performClick();
        // Runs the main looper so the toast posted by the click exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("该功能已被老师管控", ShadowToast.getTextOfLatestToast());
        // No activity was started, so the refusal happened before any navigation.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // word reading (row 2) is free and opens with the unit's words
        userPause();
        row(menu, 1).performClick();
        // Reading the next started intent also consumes it.
        Intent words = shadowOf(activity).getNextStartedActivity();
        assertNotNull("word reading opens", words);
        assertEquals(WordSpeakActivity.class.getName(), words.getComponent().getClassName());
    }

    @Test
    public void profileWithoutRegionSendsToTheProfilePageFirst() throws Exception {
        // This account's profile has no region.
        ClassAccountLogin.logIn("student03", "abc12345", 0);
        View tab = startMain();
        SpeakPracticeActivity activity = openPractice(tab, R.id.btn_book_exchange, SpeakPracticeActivity.INTO_BOOK_SELECT_VIEW);

        // The practice screen starts the profile page during setup, before any book list.
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertNotNull("the profile page opens", profile);
        assertEquals(LoginActivity.class.getName(), profile.getComponent().getClassName());
        // The -1 default makes a missing type extra fail the check.
        assertEquals(LoginActivity.INTO_CHANGE_DATA, profile.getIntExtra("type", -1));
        // Null means the container holds no fragment at all.
        assertNull("no book list before the profile is complete", top(activity));
        // back without completing it: the practice screen closes
        shadowOf(activity).receiveResult(profile, Activity.RESULT_CANCELED, null);
        userPause();
        assertTrue(activity.isFinishing());
    }

    /** Starts MainActivity, waits for the splash to go and returns the learning-centre tab's view. */
    private View startMain() throws InterruptedException {
        // setup() runs create, start and resume, and the tab is found only after the splash
        // leaves.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = main.get();
        // Up to 750 rounds of 20 ms real sleep plus 20 ms of main-looper time, about 15 s;
        // sleeping lets background threads finish, idling runs delayed main-thread work.
        for (int i = 0; i < 750 && activity.binding.rlLunchPage.getVisibility() != View.GONE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertEquals("the splash is gone", View.GONE, activity.binding.rlLunchPage.getVisibility());
        // get() throws NoSuchElementException when no MainFragment is attached.
        Fragment tab = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MainFragment).findFirst().get();
        userPause();
        // Clears intents started during startup, so the next one read is the one the tapped entry
        // starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return tab.requireView();
    }

    /** Taps an entry on the tab and starts the practice screen it asks for. */
    private SpeakPracticeActivity openPractice(View tab, int entry, int task) throws InterruptedException {
        tab.findViewById(entry).performClick();
        // The intent is only recorded; nothing runs until the controller is built from it below.
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertNotNull("the entry opens the practice screen", next);
        assertEquals(SpeakPracticeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(task, next.getIntExtra("task", -1));
        // Built from the caught intent so the activity sees the same task extra; stored in
        // practice for tearDown.
        practice = Robolectric.buildActivity(SpeakPracticeActivity.class, next).setup();
        return practice.get();
    }

    /** What the app uploads when a unit of book 1204 is chosen (SpeakPracticeViewModel.uploadSelectBookUnit). */
    static void chooseOnServer(long unitId, String unitName) throws InterruptedException {
        BookSaveExtra extra = new BookSaveExtra();
        extra.book_edition = "人教版";
        extra.book_name = "英语 四年级上册";
        extra.grade = 4;
        extra.semester = 1;
        Map<String, Object> form = new HashMap<>();
        form.put("book_id", "1204");
        form.put("stage", 1);
        form.put("section_id", unitId);
        form.put("section_name", unitName);
        form.put("type", 10);
        form.put("extra_data", new Gson().toJson(extra));
        BackData<?> reply = call(SpeakRetrofit.getInstance().createRequest(RequestBookApi.class)
                .saveSelectBookInfo(form, SpeakRetrofit.getSpeakRecordApiSignature()));
        assertEquals(0, reply.getErrno());
    }

    private static <F extends Fragment> F shown(SpeakPracticeActivity activity, Class<F> type) throws InterruptedException {
        // Waits until the container holds a fragment of the given type and that fragment is
        // resumed; top is looked up again on each check.
        waitFor(type.getSimpleName(), () -> type.isInstance(top(activity)) && top(activity).isResumed());
        userPause();
        return type.cast(top(activity));
    }

    private static Fragment top(SpeakPracticeActivity activity) {
        // Null while the container is empty.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fcv_container);
    }

    private static RecyclerView list(Fragment fragment, int id) {
        return fragment.requireView().findViewById(id);
    }

    private static View row(RecyclerView list, int position) {
        // Measures and lays out at an exact 1080 by 4000 so the adapter binds rows without a
        // window; a row past that height is not laid out and fails the check below.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " is shown", holder);
        return holder.itemView;
    }

    private static void click(RecyclerView list, int position) throws InterruptedException {
        // Clicks the row's item view, then pauses before returning.
        row(list, position).performClick();
        userPause();
    }

    private static String text(View root, int id) {
        // Throws ClassCastException if the view is not a TextView and NullPointerException if the
        // id is missing.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

}
