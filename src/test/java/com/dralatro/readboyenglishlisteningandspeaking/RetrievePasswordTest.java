/*
 * Drives the phone-account password reset through the real login screens against StubServer: the
 * login page's retrieve link opens the retrieve page, a code is requested and read back from the
 * server, and the new password is submitted. padLogin then checks which password the server
 * accepts. A second pass leaves the page before the reset reply arrives, to check the reply is
 * still handled. passwordChanged, set by the test and read in tearDown, decides whether
 * restoreSeedPassword puts the seeded password back through the same reset API, so later tests
 * find the account as seeded.
 */
package com.dralatro.readboyenglishlisteningandspeaking;

import static com.dralatro.readboyenglishlisteningandspeaking.ClassAccountLogin.call;
import static com.dralatro.readboyenglishlisteningandspeaking.ClassAccountLogin.into;
import static com.dralatro.readboyenglishlisteningandspeaking.ClassAccountLogin.userPause;
import static com.dralatro.readboyenglishlisteningandspeaking.ClassAccountLogin.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.dralatro.general.DataHelper.Constant;
import com.dralatro.general.helper.AppSharedPreferencesHelper;
import com.dralatro.general.retrofit.SpeakRetrofit;
import com.dralatro.general.utils.MD5Util;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentRetrievePasswordBinding;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentUserLoginBinding;
import com.dralatro.readboyenglishlisteningandspeaking.userlogin.LoginActivity;
import com.dralatro.readboyenglishlisteningandspeaking.userlogin.fragment.RetrievePasswordFragment;
import com.dralatro.readboyenglishlisteningandspeaking.userlogin.fragment.UserLoginFragment;
import com.dralatro.readboyenglishlisteningandspeaking.userlogin.retrofit.MobileVerifyResult;
import com.dralatro.readboyenglishlisteningandspeaking.userlogin.retrofit.RetrievePasswordResult;
import com.dralatro.readboyenglishlisteningandspeaking.userlogin.retrofit.UserAccountApi;
import com.dralatro.user.UserInfoServiceManager;
import com.dralatro.user.bean.PadLoginFBack;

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

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServer;

/** Retrieve a phone account's password by SMS code, from the login screen's "forgot password". */
@RunWith(RobolectricTestRunner.class)
public class RetrievePasswordTest {

    /**
     * Phone account and seeded password the server holds before the test; OLD_PASSWORD is also
     * what tearDown restores.
     */
    private static final String MOBILE = "13800000001";
    private static final String OLD_PASSWORD = "pad12345";
    private static final String NEW_PASSWORD = "Newpass88";

    private ActivityController<LoginActivity> controller;
    /**
     * Set only once the first reset has reported success, so tearDown resets the server only when
     * its state really changed, even if a later assertion fails.
     */
    private boolean passwordChanged;

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Before
    public void freshApp() {
        FreshApp.reset();
        AppSharedPreferencesHelper.setFirstUserAndDisagreementTerm(false);
    }

    @After
    public void tearDown() throws Exception {
        // The server is restored before the screen is closed and the app released, while the
        // retrofit setup the restore relies on is still in place.
        if (passwordChanged) {
            restoreSeedPassword();
        }
        if (controller != null) {
            controller.close();
        }
        FreshApp.release();
    }

    @Test
    public void smsCodeResetsThePassword() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("type", LoginActivity.INTO_LOGIN)
                .putExtra("loginMode", 1);
        // setup() runs the activity through create, start and resume, so its fragments are
        // attached before the views are bound.
        controller = Robolectric.buildActivity(LoginActivity.class, intent).setup();
        userPause();
        LoginActivity activity = controller.get();

        // "forgot password" on the login page opens the retrieve page
        FragmentUserLoginBinding login = FragmentUserLoginBinding.bind(shown(activity).requireView());
        login.tvRetrieve.performClick();
        userPause();
        Fragment fragment = shown(activity);
        assertTrue("forgot password opens the retrieve page, got " + fragment,
                fragment instanceof RetrievePasswordFragment);
        FragmentRetrievePasswordBinding views = FragmentRetrievePasswordBinding.bind(fragment.requireView());

        // The last code before asking, possibly null; checking against it proves the click issued
        // a fresh code rather than reusing an old one.
        String before = StubServer.lastSmsCode(MOBILE);
        views.inputPhoneNumber.setText(MOBILE);
        views.btnQueryCode.performClick();
        // The button is disabled as soon as the request goes out, and its re-enabling is then used
        // as the sign that the reply has arrived.
        assertTrue("asking for a code disables the button until the reply", !views.btnQueryCode.isEnabled());
        waitFor("the code request to come back", views.btnQueryCode::isEnabled);
        String code = StubServer.lastSmsCode(MOBILE);
        assertNotNull("mobile/verify2 issued a code for " + MOBILE, code);
        // Written as !code.equals(before) so a null before, when no code had been issued yet,
        // still passes.
        assertTrue("a new code was issued", !code.equals(before));

        views.inputCode.setText(code);
        views.inputPassword.setText(NEW_PASSWORD);
        userPause();
        views.btnChange.performClick();
        // Waits for any toast and only then checks its text, so a wrong message fails on the
        // assertion rather than timing out.
        waitFor("the reset reply", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("重置密码成功", ShadowToast.getTextOfLatestToast());
        passwordChanged = true;
        userPause();
        assertTrue("after the reset the login page is back, got " + shown(activity),
                shown(activity) instanceof UserLoginFragment);

        // padLogin sends the plain password; 0 means accepted and 12101 is the refusal the
        // assertion expects for the replaced one.
        assertEquals("the new password logs in", 0, padLogin(NEW_PASSWORD));
        assertEquals("the old password is refused", 12101, padLogin(OLD_PASSWORD));

        // a reset whose reply comes after the user has left the page
        FragmentUserLoginBinding.bind(shown(activity).requireView()).tvRetrieve.performClick();
        userPause();
        views = FragmentRetrievePasswordBinding.bind(shown(activity).requireView());
        views.inputPhoneNumber.setText(MOBILE);
        views.btnQueryCode.performClick();
        waitFor("the code request to come back", views.btnQueryCode::isEnabled);
        views.inputCode.setText(StubServer.lastSmsCode(MOBILE));
        views.inputPassword.setText("Newpass99");
        userPause();
        // Clears the first reset's toast so the wait below can only be satisfied by the second
        // reply.
        ShadowToast.reset();
        views.btnChange.performClick();
        // Leaves the retrieve page right after submitting, so the reply lands after the page is
        // gone; the checks then require the toast, the login page and a live activity.
        activity.onBackPressed();
        waitFor("the reset reply", () -> ShadowToast.getTextOfLatestToast() != null);
        userPause();
        assertEquals("重置密码成功", ShadowToast.getTextOfLatestToast());
        assertTrue("the login page stays", shown(activity) instanceof UserLoginFragment && !activity.isFinishing());
        assertEquals("the newer password logs in", 0, padLogin("Newpass99"));
    }

    /**
     * The fragment currently in the activity's container, used to tell which page is showing.
     */
    private static Fragment shown(LoginActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(activity.binding.fcvContainer.getId());
    }

    /** UserInfoServiceManager.padLogin (as the app's phone login) with a plain password: the errno. */
    private static int padLogin(String password) throws InterruptedException {
        // into() fills this with either the login result or a Throwable, so the type is checked
        // before casting.
        AtomicReference<Object> answer = new AtomicReference<>();
        UserInfoServiceManager.padLogin(MOBILE, password, false, into(answer));
        waitFor("the login reply", () -> answer.get() != null);
        if (answer.get() instanceof Throwable) {
            throw new AssertionError("padLogin failed", (Throwable) answer.get());
        }
        return ((PadLoginFBack) answer.get()).getErrno();
    }

    /** Puts the seeded password back (through the app's own reset calls) for the tests that follow. */
    private static void restoreSeedPassword() throws InterruptedException {
        // Uses the app's own reset endpoints: first queryMobileVerify to get a new code and its
        // serial, then resetTelephonePassword with that code.
        UserAccountApi api = SpeakRetrofit.getInstance().createRequest(Constant.DRALATRO_ACCOUNT, UserAccountApi.class);
        Map<String, Object> ask = new HashMap<>();
        ask.put("mobile", MOBILE);
        MobileVerifyResult verify = call(api.queryMobileVerify(ask, 1, "YOUR_APP_SECRET"));
        Map<String, Object> reset = new HashMap<>();
        reset.put("mobile", MOBILE);
        reset.put("serial", verify.serial);
        // Read after queryMobileVerify, so this is the code issued for this serial, not the one
        // used by the test.
        reset.put("verify", StubServer.lastSmsCode(MOBILE));
        // Unlike padLogin, which takes the plain password, this API is given the MD5 of the
        // password.
        reset.put("password", MD5Util.getMd5(OLD_PASSWORD));
        RetrievePasswordResult result = call(api.resetTelephonePassword(reset, 1, "YOUR_APP_SECRET"));
        assertEquals("the seeded password is restored", 0, result.errno);
    }




}
