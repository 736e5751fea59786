/*
 * Checks, with Robolectric and an account logged in by LoggedInTest, that the main screen's third
 * tab shows the account's details and that each of its three entries starts the expected screen.
 * The splash is waited out by moving the main looper's clock in step with real time. Then the tab
 * is clicked and the test waits until the user-info fragment is resumed, reads its text views, and
 * taps each entry through click. click takes the started intent from the application's shadow. The
 * queue of started activities is cleared first, so each tap reads only the intent it caused.
 */
package com.dralatro.readboyenglishlisteningandspeaking;

import static com.dralatro.readboyenglishlisteningandspeaking.ClassAccountLogin.userPause;
import static com.dralatro.readboyenglishlisteningandspeaking.ClassAccountLogin.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dralatro.readboyenglishlisteningandspeaking.homework.HomeworkActivity;
import com.dralatro.readboyenglishlisteningandspeaking.userlogin.LoginActivity;
import com.dralatro.readboyenglishlisteningandspeaking.userlogin.fragment.UserInfoFragment;
import com.dralatro.readboyenglishlisteningandspeaking.vip.VipActivity;
import com.dralatro.user.vip.VipInfoHelper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** The "Me" tab of MainActivity: the logged-in user's info and its entries into VIP, homework and settings. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest extends LoggedInTest<MainActivity> {


    @Test
    public void meTabShowsTheUserAndOpensVipHomeworkAndSettings() throws Exception {
        // setup() takes the activity through create, start, post-create and resume before the
        // splash is checked; the controller goes into the inherited field rather than a local.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // the splash goes (after at least 2 s) once the VIP state has come back from the server;
        // the looper's clock is moved on with real time so that the delayed hide can run
        for (int i = 0; i < 750 && activity.binding.rlLunchPage.getVisibility() != View.GONE; i++) {
            // Up to 750 rounds of 20 ms, about 15 s in all: the real sleep gives background
            // replies time to arrive, and idleFor moves the paused main looper on by the same step
            // so delayed posts can run.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // Checked again here because the loop also ends silently after its last round with the
        // splash still showing.
        assertEquals("the splash is gone", View.GONE, activity.binding.rlLunchPage.getVisibility());
        assertEquals(3, activity.binding.tabFragmentTitles.getTabCount());
        // Index 2 is the last of the three tabs counted just above.
        activity.binding.tabFragmentTitles.getTabAt(2).view.performClick();
        // waitFor polls the fragment list until a UserInfoFragment exists and is resumed, so its
        // view is ready to read.
        waitFor("the Me tab", () -> activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof UserInfoFragment && f.isResumed()));
        userPause();
        // Drops the intents queued during start-up, so the first getNextStartedActivity in click
        // returns the VIP entry's intent and not an older one.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        // findFirst().get() would throw on an empty result; the wait above ensures one such
        // fragment exists.
        Fragment me = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof UserInfoFragment).findFirst().get();
        View root = me.requireView();
        assertEquals("李明", text(root, R.id.tv_user_name));
        assertEquals("student01", text(root, R.id.tv_user_account));
        // startsWith allows more text after the school's name; the first argument shows the actual
        // text when the check fails.
        assertTrue(text(root, R.id.tv_user_school), text(root, R.id.tv_user_school).startsWith("海滨实验小学"));
        // the server's VIP state (another test may have paid an order for this account)
        String vipStatus = text(root, R.id.tv_vip_status);
        // The expected text depends on VipInfoHelper's state at this moment: with VIP the status
        // must contain the expiry prefix, without it it must equal the not-opened text exactly.
        assertTrue(vipStatus, VipInfoHelper.getInstance().isRealVip() ? vipStatus.contains("有效期至") : vipStatus.equals("未开通"));

        Intent vip = click(root, R.id.ll_vip);
        assertEquals(VipActivity.class.getName(), vip.getComponent().getClassName());

        Intent homework = click(root, R.id.tv_homework);
        assertEquals(HomeworkActivity.class.getName(), homework.getComponent().getClassName());

        Intent settings = click(root, R.id.tv_settings);
        assertEquals(LoginActivity.class.getName(), settings.getComponent().getClassName());
        // The settings entry reuses LoginActivity, told its mode by the int extra "type"; the
        // default of -1 makes a missing extra fail the comparison.
        assertEquals(LoginActivity.INTO_SET_UP, settings.getIntExtra("type", -1));
    }

    private static String text(View root, int id) {
        // Casts without a check: an id missing from the tree gives a NullPointerException and a
        // view that is not a TextView a ClassCastException, either of which fails the test.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps an entry (after the fast-click guard has expired) and returns the screen it starts. */
    private static Intent click(View root, int id) throws InterruptedException {
        userPause();
        View entry = root.findViewById(id);
        // A hidden entry fails here instead of being clicked, since performClick would still run a
        // hidden view's listener.
        assertEquals(View.VISIBLE, entry.getVisibility());
        entry.performClick();
        // getNextStartedActivity removes the intent it returns from the queue, so each call sees
        // only the start caused by the tap just made.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the entry starts a screen", next);
        return next;
    }
}
