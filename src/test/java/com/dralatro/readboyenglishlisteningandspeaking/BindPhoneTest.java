/*
 * Logs in class account student02, then walks LoginActivity's bind-phone flow under Robolectric
 * against the stub server, reading each page through the inherited controller and shown().
 * registerWithCode is the shared first half: it opens the bind page, follows its register link,
 * enters the phone, waits until the stub server has issued a code, fills PASSWORD and clicks the
 * terms control. One test finishes the registration and binds the phone, then checks the binding
 * both in the local UserInfo and on the server through boundMobile. Another sends a code that
 * differs from the issued one and checks that the phone cannot log in. A third rebuilds the bind
 * page with recreate.
 */
package com.dralatro.readboyenglishlisteningandspeaking;

import static com.dralatro.readboyenglishlisteningandspeaking.ClassAccountLogin.userPause;
import static com.dralatro.readboyenglishlisteningandspeaking.ClassAccountLogin.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.dralatro.general.retrofit.EnglishListening.MyRetrofit;
import com.dralatro.general.retrofit.EnglishListening.RequestUser;
import com.dralatro.general.retrofit.backdata.BackData;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentEbagBindBinding;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentUserRegisterBinding;
import com.dralatro.readboyenglishlisteningandspeaking.userlogin.LoginActivity;
import com.dralatro.readboyenglishlisteningandspeaking.userlogin.fragment.EbagBindFragment;
import com.dralatro.readboyenglishlisteningandspeaking.userlogin.fragment.UserRegisterFragment;
import com.dralatro.user.UserInfo;
import com.dralatro.user.UserInfoHelper;
import com.dralatro.user.UserInfoServiceManager;
import com.dralatro.user.bean.PadLoginFBack;
import com.dralatro.user.bean.RelateCenterInfoCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import rx.Subscriber;
import stubserver.StubServer;

/**
 * Bind a phone (LoginActivity type 10017) to the class account student02: the bind page's
 * "register" link registers the phone by SMS code, hands its account back and binds it.
 */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneTest extends LoggedInTest<LoginActivity> {

    /**
     * Typed on the register page. smsRegisteredPhoneIsBound expects it to reappear in the bind
     * page's password box, and wrongSmsCodeIsRefused logs in with it.
     */
    private static final String PASSWORD = "Bind2Phone";


    @Override
    protected void logIn() throws InterruptedException {
        // loginMode 0 is a class account. The bind test later expects the stored account to still
        // be student02.
        ClassAccountLogin.logIn("student02", "abc12345", 0);
    }

    /** Opens the bind-phone page, follows its register link and asks for an SMS code for mobile. */
    private FragmentUserRegisterBinding registerWithCode(String mobile) throws InterruptedException {
        // The type extra INTO_BIND_PHONE makes LoginActivity open on the bind page. The controller
        // is stored in the inherited field so that shown() reads this activity.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("type", LoginActivity.INTO_BIND_PHONE);
        controller = Robolectric.buildActivity(LoginActivity.class, intent).setup();
        // One second of real time with the main looper idled, so the fragment is in place and any
        // fast-click guard has expired before the first click.
        userPause();
        assertTrue("type 10017 hosts the bind page, got " + shown(), shown() instanceof EbagBindFragment);
        // Binds to the fragment's existing view to reach the register link without looking it up
        // by id.
        FragmentEbagBindBinding.bind(shown().requireView()).toRegister.performClick();
        userPause();
        assertTrue("the register link opens the register page, got " + shown(), shown() instanceof UserRegisterFragment);

        FragmentUserRegisterBinding views = FragmentUserRegisterBinding.bind(shown().requireView());
        views.inputPhoneNumber.setText(mobile);
        views.btnQueryCode.performClick();
        // The code button being enabled again is taken as the sign that the code request has come
        // back. waitFor fails after 15 s.
        waitFor("the code request to come back", views.btnQueryCode::isEnabled);
        // A null from the stub server means no code was issued for this number.
        assertNotNull("mobile/verify2 issued a code for " + mobile, StubServer.lastSmsCode(mobile));
        views.inputPassword.setText(PASSWORD);
        // Callers only set the code and press register after this.
        views.btnTerms.performClick();
        userPause();
        return views;
    }

    /**
     * The fragment now in the activity's container, or null if none has been added yet.
     */
    private Fragment shown() {
        LoginActivity activity = controller.get();
        return activity.getSupportFragmentManager().findFragmentById(activity.binding.fcvContainer.getId());
    }

    /** The phone the server has bound to the logged-in class account (relate_center_info), or null. */
    @SuppressWarnings("unchecked")
    private static String boundMobile() throws InterruptedException {
        // Holds either the reply or the error, because the subscriber runs on an io thread while
        // the test thread polls.
        AtomicReference<Object> answer = new AtomicReference<>();
        // Calls the app's request directly, with no UI, so the check reads what the server stores
        // rather than what a screen shows.
        MyRetrofit.getInstance().createRequest(RequestUser.class).getRelateCenterInfo(1, "sec")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(new Subscriber<BackData<RelateCenterInfoCallBack>>() {
                    @Override public void onCompleted() { }
                    @Override public void onError(Throwable e) { answer.set(e); }
                    @Override public void onNext(BackData<RelateCenterInfoCallBack> back) { answer.set(back); }
                });
        waitFor("relate_center_info", () -> answer.get() != null);
        // An error reply fails the test with its cause attached.
        if (answer.get() instanceof Throwable) {
            throw new AssertionError((Throwable) answer.get());
        }
        BackData<RelateCenterInfoCallBack> back = (BackData<RelateCenterInfoCallBack>) answer.get();
        // A non-zero errno fails the test before getData is read.
        assertEquals(0, back.getErrno());
        return back.getData().getMobile();
    }

    @Test
    public void smsRegisteredPhoneIsBound() throws Exception {
        // Each test uses its own number, so lastSmsCode returns the code that belongs to that
        // test.
        String mobile = "13912340017";
        FragmentUserRegisterBinding views = registerWithCode(mobile);
        // The code the stub server actually issued, so registration should succeed.
        views.inputCode.setText(StubServer.lastSmsCode(mobile));
        views.btnRegister.performClick();
        // A successful registration returns to the bind page rather than finishing the activity.
        waitFor("the bind page again", () -> shown() instanceof EbagBindFragment);

        // the new phone account is handed back to the bind page, ready to submit
        FragmentEbagBindBinding bind = FragmentEbagBindBinding.bind(shown().requireView());
        assertEquals(mobile, bind.inputAccount.getText().toString());
        assertEquals(PASSWORD, bind.inputPassword.getText().toString());
        assertTrue("the filled-in page can be submitted", bind.btnBind.isEnabled());
        userPause();
        bind.btnBind.performClick();
        // A successful bind finishes the activity. The toast checked next is the one it shows on
        // success.
        waitFor("the bind to finish", controller.get()::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());

        // The local user is still student02 after the bind, now with the phone in its pad user
        // info. boundMobile then confirms the same phone on the server side.
        UserInfo user = UserInfoHelper.getInstance().getUserInfo();
        assertEquals("student02", user.getUserAccount());
        assertEquals(3, user.getLoginMode());
        assertEquals(mobile, user.getPadUserInfo().mobile);
        assertEquals("the server has the phone bound to student02", mobile, boundMobile());
    }

    @Test
    public void recreatedBindPageKeepsThePhoneForm() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("type", LoginActivity.INTO_BIND_PHONE);
        controller = Robolectric.buildActivity(LoginActivity.class, intent).setup();
        userPause();
        // a rotation or a process restore rebuilds the screen with its fragments
        controller.recreate();
        userPause();
        // Counts every bind page in the fragment manager, not only the one in the container, and
        // requires at least one after the rebuild. Each one found must still show its title text.
        int pages = 0;
        for (Fragment page : controller.get().getSupportFragmentManager().getFragments()) {
            if (page instanceof EbagBindFragment) {
                pages++;
                assertEquals("绑定手机号", FragmentEbagBindBinding.bind(page.requireView()).tvBack.getText().toString());
            }
        }
        assertTrue("the bind page is there", pages > 0);
    }

    @Test
    public void wrongSmsCodeIsRefused() throws Exception {
        String mobile = "13912340018";
        FragmentUserRegisterBinding views = registerWithCode(mobile);
        String code = StubServer.lastSmsCode(mobile);
        // The sent code always differs from the issued one: 111111 if the issued code is 000000,
        // otherwise 000000.
        views.inputCode.setText(code.equals("000000") ? "111111" : "000000");
        views.btnRegister.performClick();
        // ShadowToast has no latest toast until the register reply shows one.
        waitFor("the register reply", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        userPause();
        // After the refusal the register page stays on screen.
        assertTrue("the register page stays", shown() instanceof UserRegisterFragment);
        AtomicReference<PadLoginFBack> login = new AtomicReference<>();
        // A direct pad login with the phone and password shows whether the refused registration
        // created an account.
        UserInfoServiceManager.padLogin(mobile, PASSWORD, false, new Subscriber<PadLoginFBack>() {
            @Override public void onCompleted() { }
            @Override public void onError(Throwable e) { throw new AssertionError(e); }
            @Override public void onNext(PadLoginFBack back) { login.set(back); }
        });
        waitFor("the login reply", () -> login.get() != null);
        // errno 12101 is what the test accepts as "not registered".
        assertEquals("the phone was not registered", 12101, login.get().getErrno());
    }
}
