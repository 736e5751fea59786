/*
 * Runs the word-explain MainActivity against StubServer and HanziDataProvider. The English lookup
 * must end on its failure text. Character dialogs, opened through HanziDialogManager, must end on
 * the load holder's failure text, with video data present only for a character the server knows.
 * Further tests cover HanziBihuaView redrawing per stroke index and ParserUtils.isChinese.
 */
package com.dralatro.englishwidget;

import static com.dralatro.depict.AppTime.field;
import static com.dralatro.depict.AppTime.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dralatro.common.parser.ParserUtils;
import com.dralatro.depict.data.DatabaseLib;
import com.dralatro.englishwidget.util.ToolUtil;
import com.dralatro.hanziwidget.ui.fragment.HanziDialogFragment;
import com.dralatro.hanziwidget.ui.view.HanziBihuaView;
import com.dralatro.hanziwidget.ui.view.holder.HanziLoadHolder;
import com.dralatro.hanziwidget.ui.view.holder.HanziWordHolder;
import com.dralatro.hanziwidget.util.HanziDialogManager;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import stubserver.HanziDataProvider;
import stubserver.StubServer;

/**
 * The word-explain demo screen: its English lookup goes to a host that wants the device
 * signature, which the licence stand-in never gives. The character dialog, opened as the word
 * dialog opens it for a Chinese word: the course service lists the character's videos, then its
 * character data, which also wants that signature, is not sent.
 */
@RunWith(RobolectricTestRunner.class)
public class WordExplainTest {

    private ActivityController<MainActivity> controller;

    /**
     * The server is started once for the whole class. The provider and activity are set up anew
     * for each test.
     */
    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Before
    public void setUp() {
        HanziDataProvider.register();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
    }

    @After
    public void tearDown() {
        controller.close();
    }

    @Test
    public void englishLookupStopsAtTheDeviceSignature() throws Exception {
        MainActivity activity = controller.get();
        // The button opens the pick-word dialog in the layout, whose lookup then fails.
        activity.findViewById(R.id.btn).performClick();
        View container = activity.findViewById(R.id.layout_pick_word_dialog);
        assertEquals(View.VISIBLE, container.getVisibility());
        TextView fail = activity.findViewById(R.id.dwe_fail_text);
        runUntil("the refusal", () -> fail.getVisibility() == View.VISIBLE);
        // The failure shows the str_no_network string and keeps the English explanation layout
        // hidden.
        assertEquals(activity.getString(R.string.str_no_network), fail.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.dwe_eng_explain_layout).getVisibility());
    }

    @Test
    public void characterDialogListsVideosThenStopsAtTheDeviceSignature() throws Exception {
        HanziWordHolder page = openCharacter("呵");
        // The video list arrives even though the page ends on the request-address failure text.
        assertEquals("hanzi-video-he", page.hanziVideoResponseBean.getData().getVideos().get(0).getAli_vid());
        assertEquals("请求地址错误，点击可重试请求", failText(page));
    }

    @Test
    public void characterTheServiceDoesNotKnowShowsNoData() throws Exception {
        HanziWordHolder page = openCharacter("乙");
        // For 乙 no video bean is stored, and the page shows the no-data failure text instead.
        assertNull(page.hanziVideoResponseBean);
        assertEquals("没有找到相关数据，点击可重试请求", failText(page));
    }

    @Test
    public void aStrokeCellRedrawsForTheStrokeItIsBoundTo() throws Exception {
        MainActivity activity = controller.get();
        DatabaseLib lib = new DatabaseLib(activity);
        HanziBihuaView cell = new HanziBihuaView(activity);
        activity.addContentView(cell, new ViewGroup.LayoutParams(100, 100));
        // Stroke data for 呵 comes from DatabaseLib, which reads the registered provider.
        cell.info = lib.getStrokes("呵");
        cell.infoString = "呵";
        Bitmap[] first = new Bitmap[1];
        // The one-element array lets the lambda keep the first non-null bitmap it gets.
        runUntil("the first stroke", () -> (first[0] = cell.createInfoBitmap()) != null);
        // the row is bound to the second stroke, as the stroke list does
        cell.index = 1;
        runUntil("the second stroke", () -> {
            Bitmap shown = cell.createInfoBitmap();
            // Compares by identity: the cell must produce a new Bitmap object for index 1, not
            // just any bitmap.
            return shown != null && shown != first[0];
        });
    }

    @Test
    public void onlyTextWithAChineseCharacterIsChinese() {
        // One Chinese character is enough, even with Latin text beside it.
        assertTrue(ParserUtils.isChinese("好 good"));
        assertFalse(ParserUtils.isChinese("good morning"));
        // explanations are split one character at a time: a lone newline or space stays apart
        assertTrue(ParserUtils.isChinese("\n"));
    }

    /** Opens the character dialog as WordDialogFragment does for a Chinese word; its first page. */
    private HanziWordHolder openCharacter(String word) throws InterruptedException {
        MainActivity activity = controller.get();
        // The flags are passed as this call takes them, with isHanziNotFenci read from the
        // activity.
        HanziDialogFragment dialog = HanziDialogManager.popupHanziFenciDialog(activity, word, 1, false,
                false, true, ToolUtil.isHanziNotFenci(activity), null, word);
        runUntil("the character page", () -> {
            // mPagerDataList may be null, empty or hold a null first page while the dialog builds,
            // so all three are checked.
            List<?> pages = field(dialog, "mPagerDataList");
            return pages != null && !pages.isEmpty() && pages.get(0) != null;
        });
        // The tab shows the requested word.
        TextView title = dialog.getDialog().findViewById(com.dralatro.hanziwidget.R.id.hanzi_dialog_tab_item_text);
        assertEquals(word, title.getText().toString());
        HanziWordHolder page = (HanziWordHolder) ((List<?>) field(dialog, "mPagerDataList")).get(0);
        // Waits until the page's load holder shows its failure root, since failText returns ""
        // until then.
        runUntil("the page's answer", () -> !failText(page).isEmpty());
        return page;
    }

    private static String failText(HanziWordHolder page) {
        HanziLoadHolder load = field(page, "mLoadHolder");
        // Returns "" when there is no load holder yet or its failure root is not visible.
        return load == null || load.mFailRoot.getVisibility() != View.VISIBLE ? "" : load.mFailText.getText().toString();
    }
}
