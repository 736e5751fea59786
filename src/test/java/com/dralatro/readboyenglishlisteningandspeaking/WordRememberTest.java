/*
 * Opens the word-memory screen the way a user does, from a tile on MainActivity's expansion tab,
 * and checks how it behaves when its progress request is refused with a toast. tapTile drives
 * MainActivity to that tab and returns the Intent the tile starts, or null. The tests then build
 * WordRememberActivity from that Intent into memory, which closeMemory shuts after each test. The
 * stage-picker part shows that a new stage choice is kept on the button and requested again. The
 * ban test shows that the tile starts nothing for a class that bans the module.
 */
package com.dralatro.readboyenglishlisteningandspeaking;

import static com.dralatro.readboyenglishlisteningandspeaking.ClassAccountLogin.userPause;
import static com.dralatro.readboyenglishlisteningandspeaking.ClassAccountLogin.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.readboyenglishlisteningandspeaking.wordremember.activity.WordRememberActivity;
import com.dralatro.spokentreasure.view.fragment.MainVideoFragment;
import com.dralatro.user.modulestatus.ModuleStatusHelper;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Word memory, from its tile on the expansion tab (the learning-centre tab's tile is hidden).
 * Its progress service wants the device signature (libauth), which the licence stand-in never
 * gives: the request is refused there and the screen shows that, with no word groups.
 */
@RunWith(RobolectricTestRunner.class)
public class WordRememberTest extends LoggedInTest<Activity> {

    private ActivityController<WordRememberActivity> memory;

    @After
    public void closeMemory() {
        if (memory != null) {
            memory.close();
        }
    }

    @Test
    public void wordMemoryOpensAndStopsAtTheUnsignedProgressService() throws Exception {
        Intent started = tapTile();
        assertNotNull("word memory was started", started);
        assertEquals(WordRememberActivity.class.getName(), started.getComponent().getClassName());
        // The activity is built from the captured Intent, so it gets whatever extras the tile put
        // on it.
        memory = Robolectric.buildActivity(WordRememberActivity.class, started).setup();
        WordRememberActivity screen = memory.get();
        waitFor("the refusal", () -> "device signature required".equals(ShadowToast.getTextOfLatestToast()));
        // After a refusal no word groups are set, so the list's adapter stays unset.
        assertNull(((RecyclerView) screen.findViewById(R.id.word_remember_list)).getAdapter());

        // another stage: the choice is kept and asked for again, and refused again
        userPause();
        // The stage button opens the picker layer. Its list is driven by hand below instead of
        // through a layout pass.
        screen.findViewById(R.id.btn_stage).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.stage_layout).getVisibility());
        RecyclerView stages = screen.findViewById(R.id.stage_list);
        // other is the index of a stage different from the current one: 1 when the button reads
        // 小学, otherwise 0.
        int other = "小学".equals(text(screen, R.id.btn_stage)) ? 1 : 0;  // the picker lists 小学, 初中, 高中
        // One holder created and bound at position other is enough to click that stage without
        // laying out the list.
        RecyclerView.ViewHolder holder = stages.getAdapter().createViewHolder(stages, 0);
        stages.getAdapter().bindViewHolder(holder, other);
        // The toast is cleared so the wait below sees a new refusal, not the one left over from
        // opening.
        ShadowToast.reset();
        holder.itemView.findViewById(R.id.stage).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.stage_layout).getVisibility());
        assertEquals(other == 1 ? "初中" : "小学", text(screen, R.id.btn_stage));
        waitFor("the refusal", () -> "device signature required".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void refusedListShowsTheReloadInsteadOfTheLoading() throws Exception {
        memory = Robolectric.buildActivity(WordRememberActivity.class, tapTile()).setup();
        WordRememberActivity screen = memory.get();
        waitFor("the refusal", () -> "device signature required".equals(ShadowToast.getTextOfLatestToast()));
        userPause();
        // After the refusal the loading layer is hidden and the network-error layer, with its
        // reload, is shown.
        assertEquals(View.GONE, screen.findViewById(R.id.loading_layout).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.net_error_layout).getVisibility());
    }

    @Test
    public void bannedWordMemoryStaysShut() throws Exception {
        ClassAccountLogin.logIn("student04", "abc12345", 0);  // the ban list of class 2003 holds module 14
        ModuleStatusHelper.getInstance().updateBlackList(true);
        // The ban list is refreshed in the background, so the wait holds until module 14 reads as
        // banned.
        waitFor("the class's ban list", () -> ModuleStatusHelper.getInstance().isBan(14, false));
        assertNull(tapTile());
        // No screen starts, and the toast says the feature is under the teacher's control.
        assertEquals("该功能已被老师管控", ShadowToast.getTextOfLatestToast());
    }

    /** The word-memory tile of MainActivity's expansion tab, tapped: the screen it starts, or null. */
    private Intent tapTile() throws InterruptedException {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = (MainActivity) controller.get();
        // Up to 750 steps of 20 ms, about 15 seconds, wait for the launch page to go. Each step
        // idles the main looper by the same span so its timed work runs.
        for (int i = 0; i < 750 && main.binding.rlLunchPage.getVisibility() != View.GONE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // Tab 1 is the expansion tab, and its title view is clicked as a user would.
        main.binding.tabFragmentTitles.getTabAt(1).view.performClick();
        waitFor("the expansion tab", () -> main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof MainVideoFragment && f.isResumed()));
        userPause();
        // Earlier started activities and toasts are dropped, so the Intent returned and the toast
        // checked afterwards come from the tile alone.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ShadowToast.reset();
        Fragment tab = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MainVideoFragment).findFirst().get();
        tab.requireView().findViewById(R.id.word_remember_tab).performClick();
        userPause();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
