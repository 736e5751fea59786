/*
 * Drives one VIP purchase from start to end against StubServer. First student01 logs in, and the
 * VIP info is refreshed and reports no VIP. Then an order for plan 1 is created, and VipActivity's
 * order list is used to reopen that order's pay code. Only after StubServer.markOrderPaid does the
 * screen's polling close the code dialog, and a final refresh reports VIP. The helpers turn
 * asynchronous calls into blocking steps: into stores an Rx result in an AtomicReference, await
 * polls that reference while running the main looper, and updateVipInfo waits on a latch. The
 * steps share one test because each check depends on the server state the step before it left.
 */
package com.dralatro.user.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.general.retrofit.SpeakRetrofit;
import com.dralatro.general.retrofit.backdata.FBackData;
import com.dralatro.general.retrofit.result.RequestResult;
import com.dralatro.general.retrofit.vip.RequestVipApi;
import com.dralatro.general.retrofit.vip.VipPayCode;
import com.dralatro.general.retrofit.vip.VipRetrofit;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.vip.VipActivity;
import com.dralatro.readboyenglishlisteningandspeaking.vip.dialog.VipPayCodeDialog;
import com.dralatro.user.UserInfoHelper;
import com.dralatro.user.UserInfoServiceManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import rx.Subscriber;
import stubserver.StubServer;

/** VIP status comes from the billing stand-in, which answers unpaid until a test pays. */
@RunWith(RobolectricTestRunner.class)
public class VipStatusTest {

    /**
     * Runs once before any test of this class, so StubServer is up for the login, the VIP queries,
     * the order request and markOrderPaid.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    /** The order paid here makes student01 VIP: the next tests begin from the server's data set again. */
    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    /**
     * Polls up to 500 times with 20 ms sleeps, about 10 s in all, and idles the main looper each
     * round so results delivered there can arrive; on timeout it returns null, which the callers'
     * assertNotNull reports as a failure.
     */
    private static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        for (int i = 0; i < 500 && ref.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return ref.get();
    }

    /**
     * onNext keeps only the latest value; onError throws on whichever thread delivers the error,
     * so the reference stays null and await gives up after its 10 s.
     */
    private static <T> Subscriber<T> into(AtomicReference<T> ref) {
        return new Subscriber<T>() {
            @Override public void onCompleted() { }
            @Override public void onError(Throwable e) { throw new AssertionError(e); }
            @Override public void onNext(T t) { ref.set(t); }
        };
    }

    /**
     * Both callbacks count down, so a failed refresh also ends the wait and shows up only in the
     * hasVipInfo and isVip checks that follow; no callback within 10 s fails the assertTrue.
     */
    private static void updateVipInfo() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        VipInfoHelper.getInstance().updateVipInfo(false, new VipInfoHelper.onVipInfoUpdateListener() {
            @Override public void onSuccess() { done.countDown(); }
            @Override public void onFail() { done.countDown(); }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void statusIsUnpaidUntilTheOrderIsPaid() throws Exception {
        AtomicReference<FBackData> login = new AtomicReference<>();
        UserInfoServiceManager.eBagLogin("student01", "abc12345", into(login));
        assertNotNull(await(login));
        assertEquals(10000, login.get().getResponseNo());
        // The login data is handed to UserInfoHelper before the first VIP refresh below.
        UserInfoHelper.getInstance().upDateUserInfo(login.get().getData());

        updateVipInfo();
        // hasVipInfo true together with isVip false shows that the refresh got an answer and that
        // the answer was not VIP, rather than that no answer came.
        assertTrue(VipInfoHelper.getInstance().hasVipInfo());
        assertFalse(VipInfoHelper.getInstance().isVip());

        Map<String, Object> sign = VipRetrofit.getSpeakRecordApiSignature();
        AtomicReference<RequestResult<VipPayCode>> order = new AtomicReference<>();
        // Creates an order for plan 1 with the signature built just above; its order_flag is used
        // later to mark this same order paid.
        SpeakRetrofit.getInstance().createRequest(RequestVipApi.class)
                .getPlansPayCode(1, sign).subscribe(into(order));
        assertNotNull(await(order));
        assertEquals(0, order.get().errno);

        updateVipInfo();
        assertFalse("an order nobody paid gives no VIP", VipInfoHelper.getInstance().isVip());

        // the order list shows it waiting for payment; a tap on it shows its pay code again
        ActivityController<VipActivity> screen = Robolectric.buildActivity(VipActivity.class).setup();
        try {
            screen.get().findViewById(R.id.btn_orders).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView list = screen.get().findViewById(R.id.rv_orders_list);
            // The order list is filled asynchronously after the click, so this waits up to 500
            // rounds of 20 ms until the adapter has rows.
            for (int i = 0; i < 500 && list.getAdapter().getItemCount() == 0; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            // Without a measure and layout pass the RecyclerView has bound no rows, and
            // findViewHolderForAdapterPosition(0) would give null; 720 by 1280 gives it room for
            // the first row.
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 720, 1280);
            // The test expects the row at position 0 to be the order created above.
            View row = list.findViewHolderForAdapterPosition(0).itemView;
            assertEquals("待付款", ((TextView) row.findViewById(R.id.tv_orders_status)).getText().toString());
            row.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(ShadowDialog.getLatestDialog() instanceof VipPayCodeDialog);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            assertNotNull("the order's code is drawn",
                    ((ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.imv_code)).getDrawable());
            updateVipInfo();
            assertFalse("showing the code pays nothing", VipInfoHelper.getInstance().isVip());

            // markOrderPaid must return true here, before the wait for the dialog to close begins.
            assertTrue(StubServer.markOrderPaid(order.get().data.order_flag));
            // the screen polls the reopened code's order: once paid, the code closes
            for (int i = 0; i < 500 && ShadowDialog.getLatestDialog().isShowing(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertFalse("the paid order is learned", ShadowDialog.getLatestDialog().isShowing());
            // the poll then refreshes the VIP status from its own thread: its posts to the main
            // thread are handled before the screen closes, so none is left for the next test
            for (int i = 0; i < 100; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } finally {
            // Closing in finally destroys the activity even when an assertion above fails.
            screen.close();
        }
        // Refreshed after the screen has closed, the VIP info now reflects the paid order.
        updateVipInfo();
        assertTrue(VipInfoHelper.getInstance().isVip());
    }
}
