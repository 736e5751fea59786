package com.dralatro.readboyenglishlisteningandspeaking;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentUserLoginBinding;
import com.dralatro.readboyenglishlisteningandspeaking.userlogin.LoginActivity;
import com.dralatro.readboyenglishlisteningandspeaking.userlogin.fragment.UserLoginFragment;
import com.dralatro.user.UserInfoHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Test support: logs a class account (student01 unless given) in through the app's login screen,
 * as LoginTest does (the login screen on top keeps the app's TokenInvalidEvent handler from
 * re-opening login while the logged-out requests run), then closes that screen and forgets the
 * activities it started.
 */
final class ClassAccountLogin {

    private ClassAccountLogin() {
    }

    static void logIn() throws InterruptedException {
        logIn("student01", "abc12345", 0);
    }

    /** The same for any account: loginMode 0 a class account, 1 a phone (pad) account. */
    static void logIn(String account, String password, int loginMode) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("type", LoginActivity.INTO_LOGIN)
                .putExtra("loginMode", loginMode);
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, intent).setup();
        userPause();
        LoginActivity activity = controller.get();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(activity.binding.fcvContainer.getId());
        assertTrue("the login screen hosts the login fragment, got " + fragment, fragment instanceof UserLoginFragment);
        FragmentUserLoginBinding views = FragmentUserLoginBinding.bind(fragment.requireView());
        views.userAccount.setText(account);
        views.userPassword.setText(password);
        views.termsButton.performClick();
        userPause();
        views.loginButton.performClick();
        waitFor("the login to finish", activity::isFinishing);
        assertTrue(UserInfoHelper.getInstance().isUserLogin(false));
        userPause();
        controller.pause().stop().destroy();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ShadowToast.reset();  // forget the login toast
    }

    /** Real time passes with the main looper running (replies arrive, fast-click guards expire). */
    static void userPause() throws InterruptedException {
        long end = System.nanoTime() + 1_000_000_000L;
        while (System.nanoTime() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.nanoTime() + 15_000_000_000L;
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Sends an app request on the io thread and waits for its answer; an error fails the test. */
    static <T> T call(Observable<T> request) {
        AtomicReference<Object> answer = new AtomicReference<>();
        request.subscribeOn(Schedulers.io()).subscribe(into(answer));
        return await(answer);
    }

    /** A subscriber that keeps the answer (or the error) in ref. */
    static <T> Subscriber<T> into(AtomicReference<Object> ref) {
        return new Subscriber<T>() {
            @Override public void onCompleted() { }
            @Override public void onError(Throwable e) { ref.set(e); }
            @Override public void onNext(T t) { ref.set(t); }
        };
    }

    /** Waits for the answer kept in ref; an error fails the test. */
    @SuppressWarnings("unchecked")
    static <T> T await(AtomicReference<Object> answer) {
        try {
            waitFor("a reply", () -> answer.get() != null);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        if (answer.get() instanceof Throwable) {
            throw new AssertionError((Throwable) answer.get());
        }
        return (T) answer.get();
    }
}
