/*
 * Drives the phonetics feature end to end under Robolectric. Each test starts screens from their
 * intents, taps real views and advances real time and the main looper together, so network
 * replies, recordings and delayed posts can land. Screens come from start() or startNext();
 * startNext() follows the intent the previous screen fired, and every controller is kept until
 * @After closes it. Private state is read by reflection through field(). The StubServer's routes
 * are swapped for throwing proxies to make one request fail, then put back. Lesson-file parsing is
 * checked directly through the Asm classes.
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
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dralatro.general.retrofit.backdata.BackData;
import com.dralatro.general.utils.Config;
import com.dralatro.general.room.phonetic.PhoneticWordBeanHelper;
import com.dralatro.phoneticlearning.PhoneticActivity;
import com.dralatro.phoneticlearning.R;
import com.dralatro.phoneticlearning.activity.CompleteActivity;
import com.dralatro.phoneticlearning.activity.PractiseActivity;
import com.dralatro.phoneticlearning.adapter.ViewPagerCardAdapter;
import com.dralatro.phoneticlearning.asm.AsmData;
import com.dralatro.phoneticlearning.asm.AsmMacroData;
import com.dralatro.phoneticlearning.asm.AsmYBToUnicode;
import com.dralatro.phoneticlearning.bean.PhoneticNetBean;
import com.dralatro.phoneticlearning.bean.ResponseData;
import com.dralatro.phoneticlearning.retrofit.MyDataApi;
import com.dralatro.phoneticlearning.retrofit.MyDataRetrofit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Phonetics: from the expansion tab's tile (its Intent) the phoneme grid, /i:/ opened and all
 * its pages practised (the mouth animation of the lesson file, the phoneme read, its five words
 * played and read, the sentence read, each scored), handed in, its result page, its video asked
 * of the player; then the next phoneme /ɪ/, read in silence, scores low. The grid takes an
 * account's averages from the server; a phoneme without words on the server says so.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneticsTest extends LoggedInTest<Activity> {

    /**
     * Every controller built by start(), so closeScreens() can end each activity's lifecycle, even
     * when a test fails midway.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void soundAndMicrophone() {
        // Without this grant the practice screen could not record, and read() would never see its
        // recording state.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Every media source reports a 600 ms duration and no preparation delay, so clips, word
        // audio and animations finish once 600 ms of looper time has passed.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600, 0));
        // Each test begins with the microphone on; the first test switches it off to read /ɪ/ in
        // silence.
        ReadAloudTest.microphone(true);
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> c : screens) {
            c.close();
        }
        // Clears the audio source so one test's microphone input does not carry into the next.
        ShadowAudioRecord.clearSource();
    }

    /** Real time passes and the main looper's clock keeps pace (delayed posts and timers run). */
    private static void pause(long ms) throws InterruptedException {
        // Works in 20 ms steps, so a length that is not a multiple of 20 rounds up: pause(30) runs
        // two steps, 40 ms. Sleeping lets background threads (requests, scoring) progress, while
        // idleFor() moves the looper's clock by the same amount.
        for (long t = 0; t < ms; t += 20) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private static void waitFor(String what, java.util.function.BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before each pause, so one that is already true costs nothing. A
        // false one gets 1001 pauses of 20 ms, about 20 s, before the AssertionError.
        for (int i = 0; !condition.getAsBoolean(); i++) {
            if (i > 1000) {
                throw new AssertionError("timed out waiting for " + what);
            }
            pause(20);
        }
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) throws InterruptedException {
        // setup() takes the activity through create, start and resume; the second of pause lets
        // its first delayed work and requests run.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        screens.add(c);
        pause(1000);
        return c.get();
    }

    private <T extends Activity> T startNext(Class<T> type) throws InterruptedException {
        // Peeks first so the intent is not consumed until one exists; getNextStartedActivity()
        // then pops it.
        waitFor(type.getSimpleName() + " to be started",
                () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Starts the screen from the very intent it was sent, so its extras (such as the phoneme)
        // carry over.
        return start(type, intent);
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object owner, String name) throws ReflectiveOperationException {
        // getDeclaredField() looks only at the runtime class, so a field inherited from a
        // superclass throws NoSuchFieldException. The unchecked cast fails at the caller if T is
        // wrong.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(owner);
    }

    /** The grid's cell of a phoneme: group row, then its place in the group. */
    private static View cell(PhoneticActivity grid, int list, int group, int place) throws InterruptedException {
        // The grid nests lists: each row of the outer list is a group holding its own rv_phonetic
        // list. The outer list's position is the group, the inner list's position is the phoneme's
        // place within it.
        RecyclerView groups = grid.findViewById(list);
        // Each level is awaited separately, because the inner holder's list exists only once the
        // outer row is bound.
        waitFor("the groups", () -> groups.getAdapter() != null && groups.findViewHolderForAdapterPosition(group) != null);
        RecyclerView phonemes = groups.findViewHolderForAdapterPosition(group).itemView.findViewById(R.id.rv_phonetic);
        waitFor("the group's phonemes", () -> phonemes.findViewHolderForAdapterPosition(place) != null);
        return phonemes.findViewHolderForAdapterPosition(place).itemView;
    }

    /** Reads the current page aloud (record, stop) and waits for its score. */
    private static int read(PractiseActivity practice, int page) throws Exception {
        // The adapter keeps one score view per page, read by page index at the end.
        ViewPagerCardAdapter pages = (ViewPagerCardAdapter) ((ViewPager) practice.findViewById(R.id.vp_card)).getAdapter();
        TextView record = practice.findViewById(R.id.tv_record);
        // Gives the page's own audio time to finish before recording starts.
        pause(1000);
        record.performClick();
        TextView state = practice.findViewById(R.id.tv_stop_oral);
        // Waits until the stop control shows the text it has while recording, so the second click
        // stops a running recording rather than starting one.
        waitFor("the recording", () -> state.getText().toString().equals("点击结束"));
        // About 1.5 s of microphone input is recorded before the stop.
        pause(1500);
        record.performClick();
        waitFor("page " + page + "'s score", () -> pages.isResultVisible(page));
        // Private array of score views indexed by page; the page's score is parsed from its text,
        // so a non-numeric text fails here.
        TextView[] scores = field(pages, "tv_overall_score");
        return Integer.parseInt(scores[page].getText().toString());
    }

    @Test
    public void aPhonemeIsPractisedPageByPageHandedInAndTheNextReadInSilence() throws Exception {
        PhoneticActivity grid = start(PhoneticActivity.class, new Intent(RuntimeEnvironment.getApplication(), PhoneticActivity.class));
        View first = cell(grid, R.id.rv_vowel, 0, 0);
        assertEquals("i:", ((TextView) first.findViewById(R.id.pinyin_letter)).getText().toString());
        first.performClick();
        PractiseActivity practice = startNext(PractiseActivity.class);
        ViewPager pager = practice.findViewById(R.id.vp_card);
        waitFor("the phoneme's pages", () -> pager.getAdapter() != null);
        ViewPagerCardAdapter pages = (ViewPagerCardAdapter) pager.getAdapter();
        // Seven pages: the phoneme, its five words and the sentence.
        assertEquals(7, pages.getCount());

        // page 1: the lesson file's mouth animation of /i:/ plays, the phoneme's video is offered
        Object lesson = field(pages, "mAsm");
        assertNotNull("the lesson file was read", lesson);
        Object clip = field(lesson, "mMacroData");
        assertEquals("i:", field(clip, "show"));
        assertTrue("the clip has frames", ((int[]) field(clip, "frames")).length > 1);
        View video = practice.findViewById(R.id.phonetic_video_area);
        waitFor("the phoneme's video", () -> video.getVisibility() == View.VISIBLE);
        practice.findViewById(R.id.btn_play_video).performClick();
        // Popped here so that startNext() later finds the result screen's intent, not the
        // player's.
        Intent player = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.dralatro.spokentreasure.view.widget.AliVideoPlayer", player.getComponent().getClassName());
        assertEquals("[1525228110]", player.getStringExtra("vids"));

        // the phoneme, its five words and the sentence, each read and scored
        for (int page = 0; page < 7; page++) {
            // Page 0 is shown on opening, so only pages 1 to 6 need the next button.
            if (page > 0) {
                pause(1000);
                practice.findViewById(R.id.iv_next).performClick();
                // Copied into an effectively final local because the lambda cannot capture the
                // loop variable.
                int shown = page;
                waitFor("page " + page, () -> pager.getCurrentItem() == shown);
            }
            int score = read(practice, page);
            // A clear reading is taken to be 60 or more.
            assertTrue("a clear reading of page " + page + " scores well, got " + score, score >= 60);
        }
        View submit = practice.findViewById(R.id.tv_submit);
        assertEquals(View.VISIBLE, submit.getVisibility());
        pause(1000);
        submit.performClick();
        CompleteActivity result = startNext(CompleteActivity.class);
        RecyclerView rows = result.findViewById(R.id.rv_result);
        // Seven rows, one per practised page.
        waitFor("the result rows", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 7);
        int mean = Integer.parseInt(((TextView) result.findViewById(R.id.tv_final_score)).getText().toString());
        assertTrue("the mean of seven clear readings, got " + mean, mean >= 60);

        // handed in: the server keeps the seven readings of /i:/
        ResponseData<PhoneticNetBean> kept = ClassAccountLogin.call(
                MyDataRetrofit.getInstance(RuntimeEnvironment.getApplication()).createRequest(MyDataApi.class).getPhoneticExercise("i:"));
        assertEquals(7, kept.getData().getPhonetic_list().size());

        // the next phoneme, /ɪ/, read in silence
        ReadAloudTest.microphone(false);
        // The result screen's next button moves on to the phoneme after /i:/ and passes it as the
        // "word" extra.
        result.findViewById(R.id.tv_next_word).performClick();
        PractiseActivity next = startNext(PractiseActivity.class);
        assertEquals("ɪ", next.getIntent().getStringExtra("word"));
        ViewPager nextPager = next.findViewById(R.id.vp_card);
        waitFor("/ɪ/'s pages", () -> nextPager.getAdapter() != null);
        int silent = read(next, 0);
        // Silence must score under 30.
        assertTrue("silence scores low, got " + silent, silent < 30);
        // Leaving before every page is done asks for confirmation, and the dialog's tip text is
        // checked.
        next.findViewById(R.id.tv_back).performClick();
        assertEquals("你还没有完成哦，确定退出吗？", ((TextView) org.robolectric.shadows.ShadowDialog.getLatestDialog()
                .findViewById(R.id.tv_tip)).getText().toString());
    }

    /** "pig" is a word of /ɪ/ and of /p/: practising /p/ after /ɪ/ leaves /ɪ/ all five words kept. */
    @Test
    public void aWordOfTwoPhonemesIsKeptForBoth() throws Exception {
        // Opens /ɪ/ first (vowel group 0, place 1) so its words are stored before /p/'s arrive.
        PhoneticActivity grid = start(PhoneticActivity.class, new Intent(RuntimeEnvironment.getApplication(), PhoneticActivity.class));
        cell(grid, R.id.rv_vowel, 0, 1).performClick();
        PractiseActivity ih = startNext(PractiseActivity.class);
        waitFor("/ɪ/'s pages", () -> ((ViewPager) ih.findViewById(R.id.vp_card)).getAdapter() != null);
        // Switches the grid to consonants; the 3 s pause lets that list load.
        grid.findViewById(R.id.tv_consonant).performClick();
        pause(3000);
        View p = cell(grid, R.id.rv_consonant, 0, 0);
        assertEquals("p", ((TextView) p.findViewById(R.id.pinyin_letter)).getText().toString());
        p.performClick();
        PractiseActivity pPractice = startNext(PractiseActivity.class);
        waitFor("/p/'s pages", () -> ((ViewPager) pPractice.findViewById(R.id.vp_card)).getAdapter() != null);
        // Each phoneme's stored words are counted per phoneme, so "pig" arriving for /p/ must not
        // take one of /ɪ/'s five.
        assertEquals(5, PhoneticWordBeanHelper.getInstance().getAll("p").size());
        assertEquals(5, PhoneticWordBeanHelper.getInstance().getAll("ɪ").size());
    }

    @Test
    public void theGridShowsTheServersAveragesAndAPhonemeWithoutWordsSaysSo() throws Exception {
        // an earlier hand-in of /æ/ on another device, low
        Map<String, String> handIn = new java.util.HashMap<>();
        // Two readings of /æ/, scoring 40 and 50, so the server's average is (40 + 50) / 2 = 45.
        handIn.put("phonetic_list", "[{\"keyWord\":\"æ\",\"text\":\"æ\",\"overall\":40.0},{\"keyWord\":\"æ\",\"text\":\"and\",\"overall\":50.0}]");
        BackData<?> added = ClassAccountLogin.call(MyDataRetrofit.getInstance(RuntimeEnvironment.getApplication())
                .createRequest(MyDataApi.class).upLoadPhoneticExercise(handIn));
        assertEquals(0, added.getErrno());

        PhoneticActivity grid = start(PhoneticActivity.class, new Intent(RuntimeEnvironment.getApplication(), PhoneticActivity.class));
        // /æ/ is the fourth phoneme of the first vowel group.
        TextView ae = cell(grid, R.id.rv_vowel, 0, 3).findViewById(R.id.pinyin_letter);
        assertEquals("æ", ae.getText().toString());
        assertEquals("an average of 45 shows red", ContextCompat.getColor(grid, R.color.p_red_color), ae.getCurrentTextColor());
        View e = cell(grid, R.id.rv_vowel, 0, 2);
        assertEquals("e", ((TextView) e.findViewById(R.id.pinyin_letter)).getText().toString());

        // /e/ has no words on the server: the practice screen shows a toast and stays on its
        // loading view.
        e.performClick();
        PractiseActivity practice = startNext(PractiseActivity.class);
        waitFor("the word lookup", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("获取单词数据失败：没有找到单词！", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, practice.findViewById(R.id.rl_loading).getVisibility());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void averagesThatFailToComeAreFetchedAgainOnTheNextLaunch() throws Exception {
        // the account changed since the last launch, and the averages' request fails this time
        com.dralatro.general.helper.AppSharedPreferencesHelper.saveString("uid", "another account");
        // The StubServer's route table is static, so it is read with get(null) and the change
        // reaches every request.
        Field f = stubserver.StubServer.class.getDeclaredField("routes");
        f.setAccessible(true);
        Map<String, stubserver.StubServer.Route> routes = (Map<String, stubserver.StubServer.Route>) f.get(null);
        String key = "api.example api/v1/phonetic_exercise/avg_overall";
        // The proxy throws IOException for any method called on it, so every call to this route
        // fails. put() returns the old route, which is kept for the finally block.
        stubserver.StubServer.Route averages = routes.put(key, (stubserver.StubServer.Route) java.lang.reflect.Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{stubserver.StubServer.Route.class}, (proxy, method, args) -> {
                    throw new java.io.IOException("the service is down");
                }));
        try {
            PhoneticActivity grid = start(PhoneticActivity.class, new Intent(RuntimeEnvironment.getApplication(), PhoneticActivity.class));
            // Waiting for a grid cell is enough for the failed request to have been made.
            cell(grid, R.id.rv_vowel, 0, 0);
        } finally {
            // Restored even on failure so later tests get the working route.
            routes.put(key, averages);
        }
        // The stored uid must still not match the current user, so the next launch fetches the
        // averages again.
        org.junit.Assert.assertNotEquals(com.dralatro.user.UserInfoHelper.getInstance().getUserId(),
                com.dralatro.general.helper.AppSharedPreferencesHelper.getString("uid"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aReadingWhoseRecordingFailsToUploadSaysSo() throws Exception {
        // the recording's upload fails this time
        Field f = stubserver.StubServer.class.getDeclaredField("routes");
        f.setAccessible(true);
        Map<String, stubserver.StubServer.Route> routes = (Map<String, stubserver.StubServer.Route>) f.get(null);
        String key = "api.example api/v1/file_upload";
        // Same swap as above, for the recording upload: any upload call throws and the old route
        // is kept for the finally block.
        stubserver.StubServer.Route upload = routes.put(key, (stubserver.StubServer.Route) java.lang.reflect.Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{stubserver.StubServer.Route.class}, (proxy, method, args) -> {
                    throw new java.io.IOException("the network is down");
                }));
        try {
            PhoneticActivity grid = start(PhoneticActivity.class, new Intent(RuntimeEnvironment.getApplication(), PhoneticActivity.class));
            cell(grid, R.id.rv_vowel, 0, 0).performClick();
            PractiseActivity practice = startNext(PractiseActivity.class);
            ViewPager pager = practice.findViewById(R.id.vp_card);
            waitFor("the phoneme's pages", () -> pager.getAdapter() != null);
            // The score is not checked; only the toast about the failed upload matters.
            read(practice, 0);
            waitFor("the failed upload to be told", () -> ShadowToast.showedToast("录音上传失败，请检查网络后重新跟读！"));
        } finally {
            routes.put(key, upload);
        }
    }

    @Test
    public void theResultPageShowsAWordRowsScore() throws Exception {
        // a hand-in of /ʌ/ on another device: the phoneme and one word
        Map<String, String> handIn = new java.util.HashMap<>();
        // Row 0 is the phoneme /ʌ/ at 70, row 1 the word "cup" at 80.
        handIn.put("phonetic_list", "[{\"keyWord\":\"ʌ\",\"text\":\"ʌ\",\"overall\":70.0,\"senDetailList\":[]},"
                + "{\"keyWord\":\"ʌ\",\"text\":\"cup\",\"overall\":80.0,\"accuracy\":80.0,\"senDetailList\":[]}]");
        assertEquals(0, ClassAccountLogin.call(MyDataRetrofit.getInstance(RuntimeEnvironment.getApplication())
                .createRequest(MyDataApi.class).upLoadPhoneticExercise(handIn)).getErrno());

        // Opens the result screen directly with the extras the practice screen would send; there
        // is no practice first.
        CompleteActivity result = start(CompleteActivity.class, new Intent(RuntimeEnvironment.getApplication(), CompleteActivity.class)
                .putExtra("word", "ʌ").putExtra("type", 1).putExtra("parentIndex", 1));
        RecyclerView rows = result.findViewById(R.id.rv_result);
        waitFor("the word's row", () -> rows.getAdapter() != null && rows.findViewHolderForAdapterPosition(1) != null);
        View word = rows.findViewHolderForAdapterPosition(1).itemView;
        // Row 1 is the word row: its word section is visible and shows the word's own score, 80.
        assertEquals(View.VISIBLE, word.findViewById(R.id.rl_word).getVisibility());
        assertEquals("80", ((TextView) word.findViewById(R.id.tv_word_score)).getText().toString());
    }

    /** Every phoneme of Config is in the lesson file at its type and index, with a clip of its own. */
    @Test
    public void theLessonFileHoldsEachPhonemeWhereConfigPutsIt() throws Exception {
        // Copies the asset to a file because AsmData reads from a path.
        String path = com.dralatro.phoneticlearning.utils.Utils.copyAssetGetFilePath("guojiyinbiao.pin", RuntimeEnvironment.getApplication());
        AsmData lesson = new AsmData();
        assertTrue(lesson.asmDataReadInit(path));
        int phonemes = 0;
        // Both Config arrays are walked group by group; each phoneme's type_map entry chooses its
        // group's node and its index_map entry chooses its clip node.
        for (String[][] groups : new String[][][]{Config.ybArray, Config.csArray}) {
            for (String[] group : groups) {
                for (String phoneme : group) {
                    phonemes++;
                    assertEquals(phoneme + "'s group is a menu", 3, lesson.asmDataReadNode(lesson.pMenuType1.ItemFunc[Config.type_map.get(phoneme)]));
                    int node = lesson.pMenuType3.ItemFunc[Config.index_map.get(phoneme)];
                    assertEquals(phoneme + " is a clip", 0x40000002, lesson.asmDataReadNode(node));
                    AsmMacroData clip = new AsmMacroData();
                    // The clip is read from node + 2 in the same open file; its show field must
                    // name the phoneme.
                    clip.asmPlayAviInit(path, null, lesson.fp, node + 2, lesson.ExternalDataAddr, null, null);
                    assertEquals(phoneme, field(clip, "show"));
                }
            }
        }
        // 48 phonemes across both arrays.
        assertEquals(48, phonemes);
        lesson.asmDataReadExit();
        java.io.File other = java.io.File.createTempFile("other", ".pin");
        // A file whose bytes differ from the lesson's must make asmDataReadInit() return false.
        java.nio.file.Files.write(other.toPath(), "some other file\0PIN0".getBytes());
        assertTrue("another file is no lesson", !new AsmData().asmDataReadInit(other.getPath()));
    }

    /** The lesson file's phonetic text: its characters up to a double zero or the data's end. */
    @Test
    public void phoneticTextIsReadToItsTerminatorOrTheEndOfTheData() throws Exception {
        // A private static method, so it is called by reflection with a null receiver.
        java.lang.reflect.Method read = AsmYBToUnicode.class.getDeclaredMethod("asmGetChar", byte[].class, int.class);
        read.setAccessible(true);
        // Characters are two bytes each, the character byte first, as the data shows.
        // {'a',0,'b',0} has no terminating pair, so reading stops at the data's end, and the
        // result still ends in a zero char.
        assertEquals("ab\0", new String((char[]) read.invoke(null, new byte[]{'a', 0, 'b', 0}, 0)));
        // Starting at offset 2 skips 'x'. 'a' and 'b' are read, and the 0,0 pair ends the text,
        // giving "ab" plus a zero char.
        assertEquals("ab\0", new String((char[]) read.invoke(null, new byte[]{'x', 0, 'a', 0, 'b', 0, 0, 0}, 2)));
    }
}
