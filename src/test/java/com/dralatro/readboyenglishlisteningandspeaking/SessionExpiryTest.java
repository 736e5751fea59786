/*
 * Checks that a session the server rejects logs the user out locally and starts LoginActivity. The
 * test logs in as a class account, corrupts the stored session id, makes an ordinary request, then
 * checks the errno, the login state and the next started activity. await and into are local
 * helpers that move a single reply from an Rx subscriber into an AtomicReference while the main
 * looper keeps running.
 */
package com.dralatro.readboyenglishlisteningandspeaking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dralatro.general.retrofit.EnglishListening.MyRetrofit;
import com.dralatro.general.retrofit.EnglishListening.RequestUser;
import com.dralatro.general.retrofit.backdata.BackData;
import com.dralatro.general.retrofit.backdata.FBackData;
import com.dralatro.readboyenglishlisteningandspeaking.userlogin.LoginActivity;
import com.dralatro.user.UserInfo;
import com.dralatro.user.UserInfoHelper;
import com.dralatro.user.UserInfoServiceManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import rx.Subscriber;
import stubserver.StubServer;

/** A session the server no longer knows (errno 8002) logs the user out and opens the login page. */
@RunWith(RobolectricTestRunner.class)
public class SessionExpiryTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    /**
     * Polls up to 500 times with a 20 ms sleep, about ten seconds, idling the main looper each
     * round so work posted there runs; returns null if nothing arrived, which the callers'
     * assertNotNull reports.
     */
    private static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        for (int i = 0; i < 500 && ref.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return ref.get();
    }

    private static <T> Subscriber<T> into(AtomicReference<T> ref) {
        return new Subscriber<T>() {
            @Override public void onCompleted() { }
            // An error is rethrown as an AssertionError inside the subscriber and ref stays null,
            // so await ends only by timing out.
            @Override public void onError(Throwable e) { throw new AssertionError(e); }
            @Override public void onNext(T t) { ref.set(t); }
        };
    }

    @Test
    public void endedSessionLogsOutAndOpensLogin() throws Exception {
        AtomicReference<FBackData> login = new AtomicReference<>();
        UserInfoServiceManager.eBagLogin("student01", "abc12345", into(login));
        assertNotNull(await(login));
        UserInfo user = login.get().getData();
        // Prefixing the session id makes the server no longer know it, while the app still holds a
        // session and counts as logged in.
        user.setSessionId("ended-" + user.getSessionId());
        // Saved through UserInfoHelper so the request below sends the altered session id.
        UserInfoHelper.getInstance().upDateUserInfo(user);
        assertTrue(UserInfoHelper.getInstance().isUserLogin(false));

        AtomicReference<BackData<?>> answer = new AtomicReference<>();
        MyRetrofit.getInstance().createRequest(RequestUser.class).getRelateCenterInfo(1, "sec")
                .subscribe(into(answer));
        assertNotNull(await(answer));
        assertEquals(8002, answer.get().getErrno());
        // Idles the main looper once more so any handling of the 8002 reply posted to the main
        // thread runs before the logout and next-activity checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(UserInfoHelper.getInstance().isUserLogin(false));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
