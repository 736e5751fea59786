package com.dralatro.readboyenglishlisteningandspeaking;

import android.app.Activity;

import com.dralatro.general.helper.AppSharedPreferencesHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/**
 * Test support: the base of the tests that start from a logged-in app. Before each test the
 * stand-in server runs, the app is freshly installed ({@link FreshApp}) with the first-run terms
 * accepted, and {@link #logIn()} has logged the account in through the login screen; after it, the
 * screen the test keeps in {@link #controller} is closed and the Application leaves the EventBus.
 */
abstract class LoggedInTest<A extends Activity> {

    protected ActivityController<? extends A> controller;

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Before
    public void freshApp() throws Exception {
        FreshApp.reset();
        AppSharedPreferencesHelper.setFirstUserAndDisagreementTerm(false);
        logIn();
    }

    /** The account the tests start with: the class account student01. */
    protected void logIn() throws InterruptedException {
        ClassAccountLogin.logIn();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.close();
        }
        FreshApp.release();
    }
}
