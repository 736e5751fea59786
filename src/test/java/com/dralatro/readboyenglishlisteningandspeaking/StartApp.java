package com.dralatro.readboyenglishlisteningandspeaking;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.dralatro.dialog.UserTermDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import stubserver.StubServer;

/**
 * The 'start' command: not part of `mvn test` (surefire excludes it), run with
 *   mvn -q test -Dtest=StartApp [-Dstart.activity=com.dralatro.readboyenglishlisteningandspeaking.userlogin.LoginActivity] [-Dstart.out=target/x.png] [-Dstart.log=true]
 *   [-Dstart.user=student01 -Dstart.password=abc12345 [-Dstart.loginMode=1 for a phone account]]
 * Starts the stand-in server (stubs/server), then the manifest's MAIN/LAUNCHER activity (or
 * start.activity), and writes a PNG of its window. With start.user the account is first
 * logged in through the app's login screen and the first-run terms are accepted there, so the
 * launcher shows the main screen instead of the terms and the login screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @BeforeClass
    public static void startServer() throws Exception {
        if (Boolean.getBoolean("start.log")) {
            ShadowLog.stream = System.out;
            System.setProperty("stub.verbose", "true");  // the server's request lines too
        }
        StubServer.start();
    }

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DeviceFiles.place();  // the device's shared storage: dictionaries, word spelling (stubs/device)
        // the device's data partition reports this machine's free space (the app asks for 2 GB at start)
        int freeBlocks = (int) Math.min(Integer.MAX_VALUE, new File(".").getUsableSpace() / 4096);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), freeBlocks, freeBlocks, freeBlocks);
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        String wanted = System.getProperty("start.activity", "");
        if (!wanted.isEmpty()) {
            intent = new Intent(Intent.ACTION_MAIN).setComponent(new ComponentName(context, wanted));
        }
        if (intent == null || intent.getComponent() == null) {
            throw new AssertionError("no MAIN/LAUNCHER activity in the manifest");
        }
        String name = intent.getComponent().getClassName();
        System.out.println("[start] launching " + name + " in " + context.getApplicationContext().getClass().getName());
        Class<? extends Activity> cls = Class.forName(name).asSubclass(Activity.class);
        registerStandInProviders();
        String user = System.getProperty("start.user", "");
        if (!user.isEmpty()) {
            logInAndAcceptTerms(user, System.getProperty("start.password", ""));
        }

        try (ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!user.isEmpty()) {
                // the screens' requests answer in real time; the splash keeps at least 2 s of app time
                ClassAccountLogin.userPause();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
                ClassAccountLogin.userPause();
            }
            View root = controller.get().getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            root.draw(canvas);
            // a dialog (the first-run terms, a tip) is a window of its own: draw it on top, centred
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                View top = dialog.getWindow().getDecorView();
                canvas.drawColor(0x66000000);
                canvas.save();
                canvas.translate((root.getWidth() - top.getWidth()) / 2f, (root.getHeight() - top.getHeight()) / 2f);
                top.draw(canvas);
                canvas.restore();
            }

            File out = new File(System.getProperty("start.out",
                    "target/screenshots/" + cls.getSimpleName() + ".png")).getAbsoluteFile();
            out.getParentFile().mkdirs();
            try (OutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                System.out.println("[start] it started " + next.getComponent().getClassName());
            }
            System.out.println("[start] " + root.getWidth() + "x" + root.getHeight() + " screenshot: " + out);
        }
    }

    /**
     * Other apps' content providers that the app reads: the stand-ins listed on the class path
     * (stubs/server/data/providers.txt) each register themselves (their static register()).
     */
    private static void registerStandInProviders() throws Exception {
        try (InputStream in = StartApp.class.getResourceAsStream("/stubdata/providers.txt")) {
            if (in == null) {
                return;
            }
            for (String name : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\\s+")) {
                if (!name.isEmpty()) {
                    Class.forName(name).getMethod("register").invoke(null);
                }
            }
        }
    }

    /** Logs the account in on the login screen, where the first-run terms dialog is accepted. */
    private static void logInAndAcceptTerms(String user, String password) throws InterruptedException {
        ClassAccountLogin.logIn(user, password, Integer.getInteger("start.loginMode", 0));
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof UserTermDialog && dialog.isShowing()) {
                dialog.findViewById(com.dralatro.general.R.id.positive).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("[start] logged in as " + user);
    }
}
