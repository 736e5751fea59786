package com.dralatro.readboyenglishlisteningandspeaking;

import static com.dralatro.readboyenglishlisteningandspeaking.ClassAccountLogin.userPause;
import static com.dralatro.readboyenglishlisteningandspeaking.ClassAccountLogin.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.general.retrofit.SpeakRetrofit;
import com.dralatro.general.retrofit.result.RequestResult;
import com.dralatro.general.retrofit.vip.RequestVipApi;
import com.dralatro.general.retrofit.vip.VipPayCode;
import com.dralatro.general.retrofit.vip.VipRetrofit;

import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.ExamActivity;
import com.dralatro.user.vip.VipInfoHelper;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import rx.Subscriber;
import stubserver.StubServer;

/**
 * Test support for the exam jobs: the microphone hears a steady voice-like tone, the
 * media player plays a WAV file for as long as its header says, and the screens a job opens are
 * kept and closed after the test. Screens are reached from the learning-centre tab of MainActivity.
 */
abstract class ExamTestBase extends LoggedInTest<Activity> {

    protected final List<ActivityController<?>> screens = new ArrayList<>();
    protected ActivityController<MainActivity> main;

    @Before
    public void devices() {
        if (Boolean.getBoolean("exam.log")) {
            org.robolectric.shadows.ShadowLog.stream = System.out;
        }
        if (SHOTS != null) {
            RuntimeEnvironment.setQualifiers("w360dp-h640dp-xhdpi");
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            private long n;

            @Override
            public int readInByteArray(byte[] buffer, int offset, int size, boolean blocking) {
                for (int i = 0; i + 1 < size; i += 2, n++) {
                    short v = (short) (14000 * Math.sin(2 * Math.PI * 220 * n / 16000.0));
                    buffer[offset + i] = (byte) v;
                    buffer[offset + i + 1] = (byte) (v >> 8);
                }
                return size;
            }
        });
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(duration(source), 10));
    }

    @After
    public void closeScreens() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            screens.get(i).close();
        }
        if (main != null) {
            main.close();
        }
        ShadowAudioRecord.clearSource();
    }

    /**
     * With -Dexam.shots=DIR (and -Drobolectric.graphicsMode=NATIVE) each snap draws the screen and
     * its top dialog to DIR/name.png, as the start command draws its window, to look at by eye.
     */
    private static final String SHOTS = System.getProperty("exam.shots");

    protected static void snap(Activity activity, String name) throws Exception {
        if (SHOTS == null) {
            return;
        }
        run(300);
        View root = activity.getWindow().getDecorView();
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(),
                android.graphics.Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
        root.draw(canvas);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && (dialog.getOwnerActivity() == activity || activityOf(dialog.getContext()) == activity)) {
            View top = dialog.getWindow().getDecorView();
            if (top.getWidth() == 0) {
                // a dialog shown since the last frame is laid out as the next frame would
                top.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.AT_MOST));
                top.layout(0, 0, top.getMeasuredWidth(), top.getMeasuredHeight());
            }
            canvas.drawColor(0x66000000);
            canvas.translate((root.getWidth() - top.getWidth()) / 2f, (root.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        File out = new File(SHOTS, name + ".png");
        out.getParentFile().mkdirs();
        try (java.io.OutputStream stream = new java.io.FileOutputStream(out)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, stream);
        }
    }

    /** Like snap, with a popup window (a picker) drawn where it stands on the screen. */
    protected static void snap(Activity activity, android.widget.PopupWindow popup, String name) throws Exception {
        if (SHOTS == null) {
            return;
        }
        run(300);
        View root = activity.getWindow().getDecorView();
        View top = popup.getContentView().getRootView();
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(),
                android.graphics.Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
        root.draw(canvas);
        int[] at = new int[2];
        top.getLocationOnScreen(at);
        // kept inside the screen, as the window manager clips a popup
        canvas.translate(Math.max(0, Math.min(at[0], root.getWidth() - top.getWidth())),
                Math.max(0, Math.min(at[1], root.getHeight() - top.getHeight())));
        top.draw(canvas);
        try (java.io.OutputStream stream = new java.io.FileOutputStream(new File(SHOTS, name + ".png"))) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, stream);
        }
    }

    private static Activity activityOf(android.content.Context context) {
        while (context instanceof android.content.ContextWrapper && !(context instanceof Activity)) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /** The length of a local WAV file in ms (from its data size), or 1 s for anything else. */
    private static int duration(DataSource source) {
        try {
            java.lang.reflect.Field path = DataSource.class.getDeclaredField("dataSource");
            path.setAccessible(true);
            File file = new File((String) path.get(source));
            RandomAccessFile wav = new RandomAccessFile(file, "r");
            wav.seek(28);
            int bytesPerSecond = Integer.reverseBytes(wav.readInt());
            wav.close();
            return (int) ((file.length() - 44) * 1000 / bytesPerSecond);
        } catch (Exception e) {
            return 1000;
        }
    }

    /** Starts MainActivity, waits for the splash to go and returns the learning-centre tab's view. */
    protected View startMain() throws InterruptedException {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = main.get();
        for (int i = 0; i < 750 && activity.binding.rlLunchPage.getVisibility() != View.GONE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertEquals("the splash is gone", View.GONE, activity.binding.rlLunchPage.getVisibility());
        Fragment tab = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MainFragment).findFirst().get();
        userPause();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return tab.requireView();
    }

    /** Taps a tile of the tab and starts the exam screen it opens, in the given start mode. */
    protected ExamActivity openExam(View tab, int tile, int startMode) throws InterruptedException {
        tab.findViewById(tile).performClick();
        Intent next = nextStarted();
        assertEquals(ExamActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(startMode, next.getIntExtra("start_mode", -1));
        return start(ExamActivity.class, next);
    }

    protected <A extends Activity> A start(Class<A> type, Intent intent) {
        ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    protected static Intent nextStarted() throws InterruptedException {
        waitFor("a screen to start", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The next screen started within ms of real time (while timers and players run). */
    protected static Intent nextStartedWithin(long ms) throws InterruptedException {
        runUntil("a screen to start", ms, () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return nextStarted();
    }

    /** The exam screen's current page once it is of that type and resumed. */
    protected static <F extends Fragment> F shown(ExamActivity activity, Class<F> type) throws InterruptedException {
        waitFor(type.getSimpleName(), () -> type.isInstance(top(activity)) && top(activity).isResumed());
        userPause();
        return type.cast(top(activity));
    }

    protected static Fragment top(ExamActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.test_content_fragment);
    }

    /** A list's row; a list filled since the window's last layout pass is laid out as the next frame would. */
    protected static View row(RecyclerView list, int position) {
        if (list.findViewHolderForAdapterPosition(position) == null) {
            int l = list.getLeft(), t = list.getTop(), r = list.getRight(), b = list.getBottom();
            list.measure(View.MeasureSpec.makeMeasureSpec(r > l ? r - l : 1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(Math.max(b - t, 2000), View.MeasureSpec.EXACTLY));
            list.layout(l, t, r > l ? r : l + 1080, t + Math.max(b - t, 2000));
        }
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " is shown", holder);
        return holder.itemView;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Real time passes and the main looper's clock keeps pace (timers, players, delayed posts). */
    protected static void run(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 20) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Like waitFor, with the main looper's clock moving on in real time. */
    protected static void runUntil(String what, long maxMs, java.util.function.BooleanSupplier done) throws InterruptedException {
        for (long t = 0; !done.getAsBoolean(); t += 20) {
            if (t > maxMs) {
                throw new AssertionError("timed out waiting for " + what);
            }
            run(20);
        }
    }

    /**
     * A VIP month ordered with the app's request and paid on the billing stand-in; the app then
     * reads its VIP state again (its own refresh, which skips the throttle of a repeated read).
     */
    protected static void buyVip() throws Exception {
        AtomicReference<RequestResult<VipPayCode>> order = new AtomicReference<>();
        SpeakRetrofit.getInstance().createRequest(RequestVipApi.class)
                .getPlansPayCode(3, VipRetrofit.getSpeakRecordApiSignature())
                .subscribe(new Subscriber<RequestResult<VipPayCode>>() {
                    @Override public void onCompleted() { }
                    @Override public void onError(Throwable e) { throw new AssertionError(e); }
                    @Override public void onNext(RequestResult<VipPayCode> r) { order.set(r); }
                });
        waitFor("the VIP order", () -> order.get() != null);
        assertTrue(StubServer.markOrderPaid(order.get().data.order_flag));
        VipInfoHelper.getInstance().updateVipInfo();
        waitFor("VIP", () -> VipInfoHelper.getInstance().isRealVip());
    }
}
