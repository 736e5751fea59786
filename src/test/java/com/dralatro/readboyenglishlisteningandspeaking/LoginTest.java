/*
 * Checks class-account login on LoginActivity under Robolectric against StubServer, plus the
 * phone-login requests made directly through Retrofit. Before each test, freshApp resets the app
 * with the terms already accepted. logIn opens the screen in class-account mode, fills in the
 * account and password, agrees to the terms and taps login. userPause and waitFor let real time
 * pass while running the main looper, so asynchronous replies land before the assertions. A good
 * password finishes the screen and starts MainActivity, and a wrong one leaves it open with a
 * toast. The last test records every request on its own client to show that the password never
 * appears in the URL query.
 */
package com.dralatro.readboyenglishlisteningandspeaking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.dralatro.baselibrary.retrofit.Converter.CustomGsonConverterFactory;
import com.dralatro.baselibrary.retrofit.ObservableCallAdapterFactory;
import com.dralatro.general.DataHelper.Constant;
import com.dralatro.general.helper.AppSharedPreferencesHelper;
import com.dralatro.general.retrofit.EnglishListening.RequestUser;
import com.dralatro.general.utils.AuthParamUtil;
import com.dralatro.general.utils.MD5Util;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentUserLoginBinding;
import com.dralatro.readboyenglishlisteningandspeaking.userlogin.LoginActivity;
import com.dralatro.readboyenglishlisteningandspeaking.userlogin.fragment.UserLoginFragment;
import com.dralatro.user.UserInfo;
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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;

import stubserver.StubServer;

/** Log in with a class account (loginMode 0) on the login screen, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Null until logIn runs, which the phone-account test never does, so tearDown checks for null
     * before closing.
     */
    private ActivityController<LoginActivity> controller;

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Before
    public void freshApp() {
        FreshApp.reset();
        // the terms were accepted on an earlier start
        AppSharedPreferencesHelper.setFirstUserAndDisagreementTerm(false);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.close();
        }
        FreshApp.release();
    }

    /** Opens the login screen in class-account mode, types the account and password, taps login. */
    private LoginActivity logIn(String account, String password) throws InterruptedException {
        // Type INTO_LOGIN with loginMode 0 opens the login fragment in class-account mode, which
        // the button check after binding confirms.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("type", LoginActivity.INTO_LOGIN)
                .putExtra("loginMode", 0);
        controller = Robolectric.buildActivity(LoginActivity.class, intent).setup();
        userPause();
        LoginActivity activity = controller.get();

        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(activity.binding.fcvContainer.getId());
        assertTrue("the login screen hosts the login fragment, got " + fragment, fragment instanceof UserLoginFragment);
        FragmentUserLoginBinding views = FragmentUserLoginBinding.bind(fragment.requireView());
        assertTrue("class account mode is selected", views.btnEbagLogin.isSelected());

        views.userAccount.setText(account);
        views.userPassword.setText(password);
        // The tap must leave the terms button selected, which the next line asserts. The pause
        // after it gets the next tap past the 300 ms fast-click guard.
        views.termsButton.performClick();  // agree to the terms
        assertTrue(views.termsButton.isSelected());
        userPause();
        views.loginButton.performClick();

        return activity;
    }

    /**
     * Lets real time pass with the main looper running, as while a user types: the requests the
     * screen starts come back, and the screen's fast-click guard (BaseApplication.isFastClick,
     * 300 ms on System.currentTimeMillis, which Robolectric does not fake here) lets the next tap through.
     */
    private static void userPause() throws InterruptedException {
        // One second of real time, measured with nanoTime, in 20 ms steps, is about 50 looper
        // passes. That is well over the 300 ms fast-click window.
        long end = System.nanoTime() + 1_000_000_000L;
        while (System.nanoTime() < end) {
            Thread.sleep(20);
            // idle() runs the tasks queued on Robolectric's paused main looper, so callbacks
            // posted by network replies actually run. Without it they would stay queued.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Checks the condition before each sleep, so a condition that is already true returns at once.
     * Otherwise it polls every 20 ms and throws an AssertionError naming what it waited for after
     * 15 seconds.
     */
    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.nanoTime() + 15_000_000_000L;
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void classAccountLogsIn() throws Exception {
        LoginActivity activity = logIn("student01", "abc12345");
        // On success the activity finishes itself, so isFinishing marks the end of the login flow.
        waitFor("the login to finish", activity::isFinishing);

        assertTrue(UserInfoHelper.getInstance().isUserLogin());
        UserInfo user = UserInfoHelper.getInstance().getUserInfo();
        assertEquals("student01", user.getUserAccount());
        assertEquals("1-1-1001-20001", user.getUserId());
        assertEquals(0, user.getLoginMode());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());

        // getNextStartedActivity removes the intent it returns, so a second call would see
        // nothing.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("a successful login opens the main screen", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The default passed here is true, so the check passes only if the extra was put with the
        // value false.
        assertFalse(next.getBooleanExtra("needUpdateToken", true));
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        LoginActivity activity = logIn("student01", "wrong999");
        waitFor("the refusal toast", () -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("账号或者密码不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(UserInfoHelper.getInstance().isUserLogin(false));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void phoneAccountLoginSendsThePasswordInTheBodyNotTheAddress() throws Exception {
        List<Request> sent = new ArrayList<>();
        // A separate Retrofit with the app's call adapter and converter factories, whose
        // interceptor records each request before passing it on unchanged. This lets the test
        // inspect the exact URLs sent.
        RequestUser api = new Retrofit.Builder().baseUrl(Constant.SAVE_DATA_URL)
                .addCallAdapterFactory(ObservableCallAdapterFactory.create())
                .addConverterFactory(CustomGsonConverterFactory.create())
                .client(new OkHttpClient.Builder().addInterceptor(chain -> {
                    sent.add(chain.request());
                    return chain.proceed(chain.request());
                }).build())
                .build().create(RequestUser.class);
        // The password sent is the lowercase hex MD5 of the plain password, not the plain text.
        String password = MD5Util.createMD5("pad12345").toLowerCase();
        // toBlocking().first() waits for the Observable's single reply, while getTokenPad returns
        // a Call that execute() runs in the same thread. An errno of 0 means the server accepted
        // each request.
        assertEquals(0, api.cryptoLoginPad("sn1", "13800000001", password, "dev1", 1, AuthParamUtil.Pad_Sec_Name)
                .toBlocking().first().getErrno());
        assertEquals(0, api.getTokenPad("sn1", "13800000001", password, "dev1", 1, AuthParamUtil.Pad_Sec_Name)
                .execute().body().getErrno());
        assertEquals(0, api.loginPad("sn1", "13800000001", password, "dev1").toBlocking().first().getErrno());
        // Three calls must give exactly three recorded requests, so none is missing or repeated.
        assertEquals(3, sent.size());
        for (Request request : sent) {
            // queryParameter returns null when the URL has no such parameter, and the full URL is
            // the failure message so a failing request can be seen.
            assertNull(request.url().toString(), request.url().queryParameter("password"));
        }
    }
}
