/*
 * Robolectric tests of MainActivity's second tab, driven end to end with real background loading.
 * Each test builds the activity through expansionTab, which stores it in the inherited controller,
 * then waits for the tab to be resumed. waitFor and pause advance both wall-clock time and the
 * main looper, so server responses and posted UI work both progress. tap reports what a click
 * started by reading Robolectric's queue of started activities, which expansionTab empties first.
 * A null result from tap means the tile opened nothing.
 */
package com.dralatro.readboyenglishlisteningandspeaking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.aiconversation.ui.activity.ConversationThemeActivity;
import com.dralatro.dubbing.DubbingEvaluateActivity;
import com.dralatro.dubbing.FunDubbingActivity;
import com.dralatro.general.DataHelper.H5Constant;
import com.dralatro.phoneticlearning.PhoneticActivity;
import com.dralatro.readboyenglishlisteningandspeaking.drawbook.DrawBookActivity;
import com.dralatro.spokentreasure.databinding.AdaptVideoListItemBinding;
import com.dralatro.spokentreasure.databinding.FragVideoMainBinding;
import com.dralatro.spokentreasure.view.fragment.MainVideoFragment;
import com.dralatro.user.modulestatus.ModuleStatusHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * MainActivity's second tab (MainVideoFragment): the module tiles, each opening its screen, and
 * the fun-dubbing films from the server, the first ones free (the VIP policy's free count); the
 * tiles of the modules the teacher bans open nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpansionTabTest extends LoggedInTest<MainActivity> {

    @Test
    public void theTabShowsItsFilmsAndEachTileOpensItsScreen() throws Exception {
        FragVideoMainBinding tab = expansionTab();
        RecyclerView films = tab.showMainVideo;
        // The count must reach six before any row is inspected, because the films arrive after the
        // tab is shown.
        waitFor("the films", () -> films.getAdapter().getItemCount() == 6);
        assertEquals(View.GONE, tab.loadingRoot.getVisibility());
        // Only the first four of the six films are checked, enough to cover the free/locked
        // boundary between index 2 and index 3.
        String[] titles = {"Zootopia: The Ice Cream Shop", "Toy Story: You've Got a Friend", "Finding Nemo: Just Keep Swimming", "Kung Fu Panda: Inner Peace"};
        for (int i = 0; i < titles.length; i++) {
            AdaptVideoListItemBinding film = AdaptVideoListItemBinding.bind(row(films, i));
            assertEquals(titles[i], film.videoListItemTitle.getText().toString());
            // three films are free to a pupil without VIP (趣味配音's free count), the rest locked
            assertEquals(i < 3 ? View.GONE : View.VISIBLE, film.vipLock.getVisibility());
        }
        // Only the first row's duration and difficulty labels are checked, as they are formatted
        // from the film's data.
        assertEquals("01:02", AdaptVideoListItemBinding.bind(row(films, 0)).videoListItemDuration.getText().toString());
        assertEquals("L2", AdaptVideoListItemBinding.bind(row(films, 0)).videoListItemDifficulty.getText().toString());

        assertEquals(FunDubbingActivity.class.getName(), tap(tab.viewMore).getComponent().getClassName());
        // These tiles are checked by class-name string because their activity classes are not
        // imported here.
        assertEquals("com.dralatro.microcoursevideo.activity.MicroCourseVideoActivity", tap(tab.microTab).getComponent().getClassName());
        assertEquals(PhoneticActivity.class.getName(), tap(tab.learnTab).getComponent().getClassName());
        assertEquals(ConversationThemeActivity.class.getName(), tap(tab.spokenPracticeTab).getComponent().getClassName());
        assertEquals("com.dralatro.readboyenglishlisteningandspeaking.wordremember.activity.WordRememberActivity",
                tap(tab.wordRememberTab).getComponent().getClassName());
        Intent read = tap(tab.readTab);
        assertEquals("com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.SentenceSpeakActivity", read.getComponent().getClassName());
        // The default of 0 makes the check fail if the mode extra is missing.
        assertEquals(4, read.getIntExtra("mode", 0));
        Intent levelRead = tap(tab.levelReadTab);
        assertEquals(DrawBookActivity.class.getName(), levelRead.getComponent().getClassName());
        // Both reading tiles start the same DrawBookActivity, so only the url extra tells them
        // apart.
        assertEquals(H5Constant.getURL_LEVEL_READING(), levelRead.getStringExtra("url"));
        Intent story = tap(tab.cnStoryTab);
        assertEquals(DrawBookActivity.class.getName(), story.getComponent().getClassName());
        assertEquals(H5Constant.getURL_CHINESE_STORY(), story.getStringExtra("url"));

        assertEquals(DubbingEvaluateActivity.class.getName(), tap(row(films, 0)).getComponent().getClassName());
        // a locked film opens nothing but the VIP offer
        assertNull(tap(row(films, 3)));
        // getLatestDialog returns the most recently shown dialog, which here is the one shown by
        // the tap on the locked row.
        Dialog offer = ShadowDialog.getLatestDialog();
        assertNotNull("the VIP offer shows", offer);
        assertTrue(offer.isShowing());
    }

    @Test
    public void bannedDubbingAndReadingTilesOpenNothing() throws Exception {
        ClassAccountLogin.logIn("student04", "abc12345", 0);  // class 2003's teacher bans modules 1, 21 and 22
        FragVideoMainBinding tab = expansionTab();
        // The ban list loads asynchronously, so the test polls isBan until module 1 shows up
        // before tapping.
        ModuleStatusHelper.getInstance().updateBlackList(true);
        waitFor("the class's ban list", () -> ModuleStatusHelper.getInstance().isBan(1, false));
        // The films are awaited so that row 0 exists for the last tap.
        waitFor("the films", () -> tab.showMainVideo.getAdapter().getItemCount() == 6);
        assertNull(tap(tab.viewMore));
        assertNull(tap(tab.levelReadTab));
        assertNull(tap(tab.cnStoryTab));
        assertNull(tap(row(tab.showMainVideo, 0)));
        // the modules the teacher left open still open
        assertEquals(PhoneticActivity.class.getName(), tap(tab.learnTab).getComponent().getClassName());
    }

    /**
     * Builds and sets up a fresh MainActivity, waits for the launch page to hide, clicks tab index
     * 1, and returns a binding onto the resumed MainVideoFragment's view.
     */
    private FragVideoMainBinding expansionTab() throws InterruptedException {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        waitFor("the splash to go", () -> main.binding.rlLunchPage.getVisibility() == View.GONE);
        main.binding.tabFragmentTitles.getTabAt(1).view.performClick();
        waitFor("the expansion tab", () -> main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof MainVideoFragment && f.isResumed()));
        pause(1000);
        // Any activity started during setup would otherwise be returned by the first tap and be
        // mistaken for the tile's screen.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return FragVideoMainBinding.bind(main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MainVideoFragment).findFirst().get().requireView());
    }

    /** Taps a tile (after the fast-tap guards have passed); the screen it starts, or null. */
    private static Intent tap(View view) throws InterruptedException {
        pause(1000);
        view.performClick();
        pause(200);
        // getNextStartedActivity removes and returns the oldest queued intent, or null when the
        // click started nothing.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static View row(RecyclerView list, int position) throws InterruptedException {
        // Scrolling takes effect on a later layout pass, so the view holder is polled for rather
        // than read at once.
        list.scrollToPosition(position);
        waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void pause(long ms) throws InterruptedException {
        // Steps of 20 ms each sleep for real and idle the looper by the same amount; a length that
        // is not a multiple of 20 rounds up, so pause(30) runs two steps, or 40 ms.
        for (long t = 0; t < ms; t += 20) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // The loop throws on its 752nd failed check, after 751 pauses of 20 ms, which is about 15
        // s.
        for (int i = 0; !condition.getAsBoolean(); i++) {
            if (i > 750) {
                throw new AssertionError("timed out waiting for " + what);
            }
            pause(20);
        }
    }
}
