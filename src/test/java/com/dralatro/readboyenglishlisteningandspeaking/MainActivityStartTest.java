/*
 * Launches MainActivity on a fresh install with nobody logged in, accepts the terms dialog, and
 * checks the handover to LoginActivity. launchAndAcceptTerms holds the shared steps. The terms
 * flag must still be set, and after setup and a main-looper idle, UserTermDialog must show over
 * the visible splash with no activity started. Its positive button must then close the dialog and
 * clear the flag. Unlike the other tests here, it neither logs in nor presets the terms, so both
 * tests see the first-run path.
 */
package com.dralatro.readboyenglishlisteningandspeaking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dralatro.dialog.UserTermDialog;
import com.dralatro.general.helper.AppSharedPreferencesHelper;
import com.dralatro.readboyenglishlisteningandspeaking.userlogin.LoginActivity;
import com.dralatro.user.UserInfoHelper;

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

import stubserver.StubServer;

/**
 * Start: a first run of the launcher shows the splash and the terms dialog; accepting the terms
 * with nobody logged in hands over to the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest {

    /**
     * Kept so tearDown can close the launched activity after each test.
     */
    private ActivityController<MainActivity> controller;

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Before
    public void freshApp() {
        FreshApp.reset();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.close();
        }
        FreshApp.release();
    }

    /** Launches MainActivity on a first run and accepts the terms dialog. */
    private MainActivity launchAndAcceptTerms() {
        assertTrue("a fresh install has not accepted the terms",
                AppSharedPreferencesHelper.getFirstUserAndDisagreementTerm());
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Runs the work posted during startup, which the dialog check right after depends on.
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity activity = controller.get();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("first run shows the terms dialog, got " + dialog, dialog instanceof UserTermDialog);
        assertTrue(dialog.isShowing());
        assertEquals("the splash stays up behind the terms", View.VISIBLE,
                activity.binding.rlLunchPage.getVisibility());
        // peekNextStartedActivity leaves the intent in place, so a test can still take the login
        // intent with getNextStartedActivity later.
        assertNull("nothing is started before the terms are accepted",
                shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        View positive = dialog.findViewById(com.dralatro.general.R.id.positive);
        assertNotNull(positive);
        // performClick returns true only when a click listener was attached and ran.
        assertTrue(positive.performClick());
        // Runs the work posted by the click before the dialog state and the remembered acceptance
        // are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse("accepting closes the dialog", dialog.isShowing());
        assertFalse("acceptance is remembered", AppSharedPreferencesHelper.getFirstUserAndDisagreementTerm());
        return activity;
    }

    @Test
    public void firstRunTermsThenLoginWhenNobodyIsLoggedIn() {
        launchAndAcceptTerms();

        // Takes the first activity started after acceptance, which must be the login screen.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("not logged in: the app opens the login screen", next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Masks the flags so the check passes whatever other flags are also set.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // missing "type" extra: LoginActivity shows its login fragment
        assertEquals(-1, next.getIntExtra("type", -1));
        assertFalse(UserInfoHelper.getInstance().isUserLogin(false));
    }

    @Test
    public void loginHandOverClosesTheMainScreen() {
        // The shared helper leaves the activity after acceptance, which must already be finishing
        // when the login screen takes over.
        MainActivity activity = launchAndAcceptTerms();
        // SettingsApp.userLogoutAndReLogin: ActivityStack.clearAllActivityFinishNoCurrentActivity(LoginActivity.class)
        // finishes every activity but the login screen
        assertTrue("the main screen is finished when login takes over", activity.isFinishing());
    }

    /**
     * Forwards to JUnit's assertNull with a message, since that method is not among the static
     * imports.
     */
    private static void assertNull(String message, Object o) {
        org.junit.Assert.assertNull(message, o);
    }
}
