package com.dralatro.readboyenglishlisteningandspeaking;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import stubserver.StubServer;

/**
 * The 'start' command: not part of `mvn test` (surefire excludes it), run with
 *   mvn -q test -Dtest=StartApp [-Dstart.activity=com.dralatro.readboyenglishlisteningandspeaking.userlogin.LoginActivity] [-Dstart.out=target/x.png]
 * Starts the stand-in server (stubs/server), then the manifest's MAIN/LAUNCHER activity (or
 * start.activity), and writes a PNG of its window.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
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

        try (ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup()) {
            shadowOf(Looper.getMainLooper()).idle();
            View root = controller.get().getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));

            File out = new File(System.getProperty("start.out",
                    "target/screenshots/" + cls.getSimpleName() + ".png")).getAbsoluteFile();
            out.getParentFile().mkdirs();
            try (OutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("[start] " + root.getWidth() + "x" + root.getHeight() + " screenshot: " + out);
        }
    }
}
