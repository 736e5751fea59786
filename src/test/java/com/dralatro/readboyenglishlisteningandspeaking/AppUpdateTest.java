/*
 * Tests the app update flow: the check when MainActivity starts, the check from the settings row,
 * and the path from the update dialog through the download to the installer intent. Two tests
 * first place a .temp partial file where the download resumes, one damaged and one ending in
 * different bytes, and expect the served release to be installed anyway. The setup lets the app
 * request installs, registers free storage and clears FileProvider's static cache.
 * waitForUpdateDialog finds the shown tip, installIntent drains the recorded starts for an
 * ACTION_VIEW, and served reads the release bytes so the kept file can be compared byte by byte.
 */
package com.dralatro.readboyenglishlisteningandspeaking;

import static com.dralatro.readboyenglishlisteningandspeaking.ClassAccountLogin.userPause;
import static com.dralatro.readboyenglishlisteningandspeaking.ClassAccountLogin.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentUserSetUpBinding;
import com.dralatro.readboyenglishlisteningandspeaking.userlogin.LoginActivity;
import com.dralatro.readboyenglishlisteningandspeaking.userlogin.fragment.UserSetUpFragment;
import com.dralatro.store.AppUpdate.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;


/**
 * App update: the check at start (MainActivity) and from settings (type 10003), the update dialog,
 * the download and the installer intent. The stand-in's release list holds 1.8.23 (261026003); the
 * app is 261026002.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest extends LoggedInTest<Activity> {

    /**
     * The application whose package manager, cache folder and started activities every test and
     * helper reads.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void deviceAllowsTheInstall() throws Exception {
        // the device: installs from this app allowed, free space on the storage
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        // The block count, free blocks and available blocks are all 100_000, so the storage is
        // reported as entirely free.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100_000, 100_000, 100_000);
        // FileProvider keeps the folders of the first test that installs; each test has its own
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    private File apkFile() {
        // The download lands under the app's cache folder; the tests that resume put the same path
        // with a .temp suffix.
        return new File(app.getCacheDir(), "Android/data/" + app.getPackageName() + "/ApUpdate/listen-speak-1.8.23.apk");
    }

    @Test
    public void startFindsTheUpdateDownloadsAndInstalls() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        Dialog tip = waitForUpdateDialog();
        assertEquals("V1.8.23", ((TextView) tip.findViewById(R.id.rb_app_update_version_name)).getText().toString());
        tip.findViewById(R.id.rb_app_update_positive_btn).performClick();

        // A one-element array lets the lambda keep the Intent it found, because installIntent
        // consumes the starts it reads and cannot be called a second time for the same Intent.
        Intent[] install = new Intent[1];
        waitFor("the installer", () -> (install[0] = installIntent()) != null);
        assertTrue("the download shows its progress dialog", ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> d.findViewById(R.id.rb_app_update_updating_app_name) != null));
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        Uri uri = install[0].getData();
        assertEquals("content", uri.getScheme());
        assertEquals(app.getPackageName() + ".fileprovider", uri.getAuthority());
        // Without FLAG_GRANT_READ_URI_PERMISSION the installer could not read the content Uri.
        assertTrue((install[0].getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals("listen-speak-1.8.23.apk", uri.getLastPathSegment());
        assertArrayEquals("the kept apk is the served release", served(), Files.readAllBytes(apkFile().toPath()));
    }

    @Test
    public void settingsCheckWhenCurrentSaysLatest() throws Exception {
        // Makes the installed version code equal to the release's, so the check should find
        // nothing newer.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 261026003;
        Intent intent = new Intent(app, LoginActivity.class).putExtra("type", LoginActivity.INTO_SET_UP);
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, intent).setup();
        controller = login;
        userPause();
        // The settings page is the fragment placed in fcvContainer; reading it from the container
        // shows what type 10003 actually hosts.
        Fragment fragment = login.get().getSupportFragmentManager().findFragmentById(login.get().binding.fcvContainer.getId());
        assertTrue("type 10003 hosts the settings, got " + fragment, fragment instanceof UserSetUpFragment);
        RecyclerView rows = FragmentUserSetUpBinding.bind(fragment.requireView()).setFunctionRecycler;
        clickRow(rows, "检测更新");

        // The check's only visible answer is a toast, so the wait is on the latest toast text.
        waitFor("the check's answer", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
        assertTrue("no update dialog", ShadowDialog.getShownDialogs().stream()
                .noneMatch(d -> d.findViewById(R.id.rb_app_update_version_name) != null));
    }

    @Test
    public void corruptDownloadIsNotInstalled() throws Exception {
        // an earlier, interrupted download left a damaged partial file: the resume completes it,
        // its md5 differs from the release's, so it is dropped and the retry fetches the release
        byte[] apk = served();
        // Flipping one bit pattern at index 10 keeps the length of the release but changes its
        // contents, so the file completes to the full size and only the checksum can reject it.
        apk[10] ^= 0x55;
        File temp = new File(apkFile().getPath() + ".temp");
        temp.getParentFile().mkdirs();
        Files.write(temp.toPath(), apk);

        controller = Robolectric.buildActivity(MainActivity.class).setup();
        waitForUpdateDialog().findViewById(R.id.rb_app_update_positive_btn).performClick();

        // the retry waits on the device's clock, not on the main thread, which never stops a second
        long end = System.nanoTime() + 15_000_000_000L;
        long longest = 0;
        while (installIntent() == null) {
            assertTrue("timed out waiting for the installer", System.nanoTime() < end);
            Thread.sleep(20);
            long step = System.nanoTime();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            longest = Math.max(longest, System.nanoTime() - step);
        }
        assertTrue("the main thread stopped " + longest / 1_000_000 + " ms", longest < 1_000_000_000L);
        assertArrayEquals("the installed apk is the served release", served(), Files.readAllBytes(apkFile().toPath()));
    }

    @Test
    public void aResumeOverOtherBytesStartsAnew() throws Exception {
        // an earlier download left a first half whose last bytes differ from the release's: the
        // resume's check drops it and fetches the release from its start, with no failed try
        byte[] half = Arrays.copyOf(served(), served().length / 2);
        // Changes the final byte of the first half, so the partial file's tail no longer matches
        // the release at that offset.
        half[half.length - 1] ^= 0x55;
        File temp = new File(apkFile().getPath() + ".temp");
        temp.getParentFile().mkdirs();
        Files.write(temp.toPath(), half);

        controller = Robolectric.buildActivity(MainActivity.class).setup();
        waitForUpdateDialog().findViewById(R.id.rb_app_update_positive_btn).performClick();

        waitFor("the installer", () -> installIntent() != null);
        assertArrayEquals("the installed apk is the served release", served(), Files.readAllBytes(apkFile().toPath()));
        // A "net error" log from DownloadRunnable would mean a failed try was retried instead of
        // the file being started anew.
        assertTrue("no failed try is retried", ShadowLog.getLogsForTag("DownloadRunnable").stream()
                .noneMatch(log -> log.msg.startsWith("net error")));
    }

    /** The store's update tip (UpdateTipDialog's window) once it shows. */
    private static Dialog waitForUpdateDialog() throws InterruptedException {
        Dialog[] tip = new Dialog[1];
        // Only a dialog that is showing and contains the version name view counts; the lambda
        // stores the match so it can be returned.
        waitFor("the update dialog", () -> (tip[0] = ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing()
                && d.findViewById(R.id.rb_app_update_version_name) != null).findFirst().orElse(null)) != null);
        return tip[0];
    }

    private static byte[] served() throws IOException {
        // readAllBytes reads the whole release into memory; it is fetched again on every call.
        try (InputStream in = new URL("http://apkstore.example/apk/listen-speak-1.8.23.apk").openStream()) {
            return in.readAllBytes();
        }
    }

    /** The installer intent among the activities the app started, or null. */
    private Intent installIntent() {
        // Drains the recorded starts in order, discarding each one that is not ACTION_VIEW, and
        // returns the first ACTION_VIEW it finds; each call sees only starts recorded since the
        // previous drain.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (Intent.ACTION_VIEW.equals(i.getAction())) {
                return i;
            }
        }
        return null;
    }

    private static void clickRow(RecyclerView rows, String label) throws InterruptedException {
        // Only children that are currently laid out are searched, so a row scrolled off the screen
        // raises "no row".
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = rows.getChildAt(i).findViewById(
                    com.dralatro.readboyenglishlisteningandspeaking.R.id.function_name);
            // contentEquals compares the text's characters whatever CharSequence type getText
            // returns.
            if (label.contentEquals(name.getText())) {
                rows.getChildAt(i).performClick();
                userPause();
                return;
            }
        }
        throw new AssertionError("no row " + label);
    }
}
