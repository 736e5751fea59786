/*
 * Checks the word detail screen's dictionary views against the dictionary files DeviceFiles.place
 * puts on the device before each test. wordDetail starts WordDetailInfoActivity as the word book's
 * rows do, through WordDetailInfoActivity.start on a plain Activity, and keeps it in the inherited
 * controller. The tests then call the explanation and spelling views directly, open DictFile
 * themselves to compare entries, delete or replace the English dictionary file to reach its error
 * toasts, and drive WordexplainView's private setContent by reflection, reading its parsed lines
 * under its mLock until the background parse reaches the end. The last test taps a GetWordTextView
 * to check which word it picks.
 */
package com.dralatro.readboyenglishlisteningandspeaking;

import static com.dralatro.depict.AppTime.field;
import static com.dralatro.depict.AppTime.runUntil;
import static com.dralatro.readboyenglishlisteningandspeaking.ClassAccountLogin.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.text.SpannableString;

import com.dralatro.homework.bean.EnglishWordInfo;
import com.dralatro.lyric.LrcByteData;
import com.dralatro.readboyenglishlisteningandspeaking.wordbook.activity.WordDetailInfoActivity;
import com.dralatro.wordexplain.DictFile;
import com.dralatro.wordexplain.GetWordTextView;
import com.dralatro.wordexplain.WordSpellView;
import com.dralatro.wordexplain.WordexplainView;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The word explanation's own dictionary (wordexplain/DictFile) and the word-spelling sounds
 * (wordspell/mp3db through the libmp3data stand-in), on the device files that stubs/device holds.
 * A word of the word book opens its detail screen; that screen's explanation and spelling views
 * look the word up there. (The screen itself starts with the online lookup, which the licence
 * stand-in refuses, so the test asks the views.)
 */
@RunWith(RobolectricTestRunner.class)
public class WordDictionaryTest extends LoggedInTest<WordDetailInfoActivity> {

    @Before
    public void deviceFiles() {
        DeviceFiles.place();
    }

    @Test
    public void wordBookWordIsExplainedAndSpelledFromTheDeviceFiles() throws Exception {
        WordDetailInfoActivity detail = wordDetail("apple");
        WordexplainView explain = detail.findViewById(R.id.explain);
        // gerKey finds the entry whatever the case, "Apple" giving "apple", and returns null for a
        // word the dictionary lacks.
        assertEquals("apple", explain.gerKey("Apple"));
        assertNull(explain.gerKey("qwzx"));

        // the entry the view found: its explanation, and the word's sound in the sound dictionary
        DictFile english = new DictFile();
        // A DictFile must be opened and then initialised with its dictionary number before any
        // lookup.
        assertTrue(english.dictFileOpen(DictFile.getDictFilePath(WordexplainView.getDefEngDict()), ""));
        assertTrue(english.dictFileInitial(WordexplainView.getDefEngDict()));
        // Full comparison returns the entry's address number, or -1 when no key matches exactly,
        // as the "appl" check below shows.
        int apple = english.dictFileGetDictDataWithFullCMP("apple");
        assertEquals("apple", english.dictFileGetDictKeyByAddressNumber(apple));
        // Explanations are stored as GBK bytes, so they are decoded with that charset before
        // comparing.
        assertTrue(new String(english.loadCurExplain(apple), Charset.forName("GBK")).startsWith("n. 苹果；苹果树\n"));
        assertEquals(-1, english.dictFileGetDictDataWithFullCMP("appl"));
        // a near key: the next word, flagged as not the one asked for (so it cannot be read aloud)
        assertEquals(apple | 0x1000000, english.dictFileGetDictDataWithCMP("appl"));
        assertEquals(-1, english.dictFileGetDictDataWithCMP("zzz"));
        DictFile sounds = new DictFile();
        // The sound dictionary is opened by number 12; its entry for apple starts with a RIFF
        // header.
        assertTrue(sounds.dictFileOpen(DictFile.getDictFilePath(12), "") && sounds.dictFileInitial(12));
        byte[] sound = sounds.loadCurExplain(sounds.dictFileGetDictDataWithCMP("apple"));
        assertEquals("RIFF", new String(sound, 0, 4, Charset.forName("US-ASCII")));

        // its spelling: the sound data through the codec, with the timed parts it is spelt in
        WordSpellView spell = detail.findViewById(R.id.gw_word_explain_key_word__spell_view);
        // The mixed-case word is given on purpose: the spelling is still found.
        spell.setWordData("Apple");
        assertTrue(spell.hasSpellData());
        // The spell data parses as timed lyric lines; each line's lyric is one part, with the
        // whole word last.
        LrcByteData parts = new LrcByteData(spell.getSpellData());
        assertTrue(parts.parserLrc());
        List<String> spelt = new ArrayList<>();
        for (LrcByteData.Statement s : parts.getLrcList()) {
            spelt.add(s.getLyric());
        }
        assertEquals(List.of("ap", "ple", "apple"), spelt);
        // A word with no entry leaves no spell data, even right after a word that had some.
        spell.setWordData("qwzx");
        assertFalse(spell.hasSpellData());
    }

    @Test
    public void missingOrWrongDictionaryFileIsReported() throws Exception {
        WordDetailInfoActivity detail = wordDetail("apple");
        File english = new File(DictFile.getDictFilePath(WordexplainView.getDefEngDict()));
        assertTrue(english.delete());
        ShadowToast.reset();
        // With the file gone gerKey returns null and shows the open-failure toast.
        assertNull(((WordexplainView) detail.findViewById(R.id.explain)).gerKey("apple"));
        assertEquals("打开词典文件失败!", ShadowToast.getTextOfLatestToast());

        // the sound dictionary where the English one should be: it opens, but is not dictionary 9
        Files.copy(new File(DictFile.getDictFilePath(12)).toPath(), english.toPath());
        // A new detail screen is built so its view reads the replaced file.
        assertNull(((WordexplainView) wordDetail("apple").findViewById(R.id.explain)).gerKey("apple"));
        assertEquals("检测词典文件失败!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLongExplanationKeepsEachLinesFirstLetterAcrossItsParsingPauses() throws Exception {
        WordDetailInfoActivity detail = wordDetail("apple");
        // A fresh view with its own 600 x 100 size, added to the screen, so its width does not
        // depend on the screen's layout.
        WordexplainView explain = new WordexplainView(detail);
        detail.addContentView(explain, new ViewGroup.LayoutParams(600, 100));
        StringBuilder text = new StringBuilder();
        List<String> lines = new ArrayList<>();
        // 1000 lines "w0" to "w999" joined by newlines, with no newline after the last.
        for (int i = 0; i < 1000; i++) {
            lines.add("w" + i);
            text.append(i == 0 ? "" : "\n").append("w").append(i);
        }
        byte[] bytes = text.toString().getBytes(Charset.forName("US-ASCII"));
        Method setContent = WordexplainView.class.getDeclaredMethod("setContent", byte[].class, int.class, int.class, String.class);
        setContent.setAccessible(true);
        // Waits for layout first, so the view has a width when the content is set.
        runUntil("the size", () -> explain.getWidth() > 0);
        setContent.invoke(explain, bytes, 0, bytes.length, "key");
        List<String> parsed = new ArrayList<>();
        // Parsing goes on after setContent returns; each poll copies the last text part of every
        // parsed line under mLock so the list is not read while it changes.
        runUntil("the last line", () -> {
            parsed.clear();
            synchronized ((Object) field(explain, "mLock")) {
                List<ArrayList<HashMap<String, String>>> all = field(explain, "mExpLineParam");
                for (ArrayList<HashMap<String, String>> line : all) {
                    parsed.add(line.get(line.size() - 1).get("text"));
                }
            }
            // The wait accepts the last line with or without its first letter; the assertion after
            // it then requires "w999" whole.
            return parsed.contains("w999") || parsed.contains("999");
        });
        // The key given to setContent comes out as a parsed line of its own and is dropped before
        // comparing.
        parsed.remove("key");
        assertEquals(lines, parsed);
    }

    @Test
    public void aWordWiderThanTheViewIsWrappedWhereItRunsOut() throws Exception {
        WordDetailInfoActivity detail = wordDetail("apple");
        WordexplainView explain = new WordexplainView(detail);
        detail.addContentView(explain, new ViewGroup.LayoutParams(20, 100));
        String word = "abcdefghijklmnopqrstuvwxyzabcdefghijklmn";  // 40 letters, two rows of the view's 20
        byte[] bytes = ("of " + word).getBytes(Charset.forName("US-ASCII"));
        Method setContent = WordexplainView.class.getDeclaredMethod("setContent", byte[].class, int.class, int.class, String.class);
        setContent.setAccessible(true);
        runUntil("the size", () -> explain.getWidth() > 0);
        // No key this time, so there is no extra line to remove.
        setContent.invoke(explain, bytes, 0, bytes.length, null);
        List<String> parsed = new ArrayList<>();
        runUntil("the last row", () -> {
            parsed.clear();
            synchronized ((Object) field(explain, "mLock")) {
                List<ArrayList<HashMap<String, String>>> all = field(explain, "mExpLineParam");
                for (ArrayList<HashMap<String, String>> line : all) {
                    parsed.add(line.get(line.size() - 1).get("text"));
                }
            }
            // The wait ends when the joined parts end with the word's last four letters.
            return String.join("", parsed).endsWith("klmn");
        });
        // "of" keeps its own line; the space before the word starts the first row, which breaks
        // after 19 letters, the next after 20, leaving one letter.
        assertEquals(List.of("of", " abcdefghijklmnopqrs", "tuvwxyzabcdefghijklm", "n"), parsed);
    }

    @Test
    public void tappingTheLastLettersRightHalfPicksItsWordNotTheLine() throws Exception {
        WordDetailInfoActivity detail = wordDetail("apple");
        GetWordTextView view = new GetWordTextView(detail);
        // With 100 px of left padding, the x below adds that padding so the tap lands at the text
        // line's right end on screen.
        view.setPadding(100, 0, 0, 0);
        view.setTextCtn("red apple", new SpannableString("red apple"));
        detail.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        waitFor("the text's layout", () -> view.getLayout() != null);
        // the farthest right a tap still counts, which the view reads 20 px to the left: the line's end
        float x = view.getLayout().getLineWidth(0) + view.getPaddingLeft();
        float y = view.getHeight() / 2f;
        // A down and an up at the same point make one tap.
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        // The picked word is read from the class's static current word after the tap.
        assertEquals("apple", GetWordTextView.getCurrentQuCiString());
    }

    /** The word's detail screen, as the word book opens it, once its lookups have answered. */
    private WordDetailInfoActivity wordDetail(String word) throws InterruptedException {
        EnglishWordInfo info = new EnglishWordInfo();
        info.setWord(word);
        ArrayList<EnglishWordInfo> words = new ArrayList<>(List.of(info));
        // A plain Activity is the caller; it is closed at once, and the started intent stays
        // recorded on the application's shadow.
        try (ActivityController<Activity> book = Robolectric.buildActivity(Activity.class).setup()) {
            WordDetailInfoActivity.start(book.get(), words, 0, false);  // as the word book's rows do
        }
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        controller = Robolectric.buildActivity(WordDetailInfoActivity.class, intent).setup();
        WordDetailInfoActivity detail = controller.get();
        // Waits for the loading layout to hide, which happens even when the online lookup is
        // refused.
        waitFor("the lookup", () -> detail.findViewById(R.id.loading_layout).getVisibility() != View.VISIBLE);
        return detail;
    }
}
