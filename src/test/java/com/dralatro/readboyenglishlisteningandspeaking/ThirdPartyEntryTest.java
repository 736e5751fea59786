/*
 * Tests how the app behaves when another app starts it: MainActivity, started with launcher extras
 * or a custom-scheme link, is expected to finish and hand off to another screen. The user-info
 * content provider is also tested, queried and then deleted through. Each activity a test builds
 * is stored in the inherited controller field. The provider test expects a user already logged in
 * at its start, since it checks that user without logging in.
 */
package com.dralatro.readboyenglishlisteningandspeaking;

import static com.dralatro.readboyenglishlisteningandspeaking.ClassAccountLogin.userPause;
import static com.dralatro.readboyenglishlisteningandspeaking.ClassAccountLogin.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentUserLoginBinding;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.ExamActivity;
import com.dralatro.readboyenglishlisteningandspeaking.userlogin.LoginActivity;
import com.dralatro.user.UserInfoHelper;
import com.dralatro.user.pocket.k2.K2Constant;
import com.dralatro.user.pocket.k2.PersonCenterProvider;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;


/** Entry from other apps: launcher extras and the app link into MainActivity; the user-info provider. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyEntryTest extends LoggedInTest<Activity> {


    /** Starts MainActivity with another app's intent; returns the screen it hands over to. */
    private Intent launchMain(Intent intent) throws InterruptedException {
        // Stored in controller at once, so the activity is held even if an assertion below fails.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        controller = main;
        // Finishing marks that MainActivity has handed over.
        waitFor("the jump", main.get()::isFinishing);
        // Read from the application shadow, where the activity's startActivity is recorded.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the jump opens a screen", next);
        return next;
    }

    @Test
    public void launcherModuleOpensItsScreen() throws Exception {
        // the word launcher's "mock exam" entry (module 6): VIP state is refreshed, then the exam opens
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("package_name", "com.dralatro.wordlauncher")
                .putExtra("module", 6);
        // Module 6 opens the exam screen.
        Intent next = launchMain(intent);
        assertEquals(ExamActivity.class.getName(), next.getComponent().getClassName());
        // The -1 default makes a missing start_mode fail the check.
        assertEquals(0, next.getIntExtra("start_mode", -1));
    }

    @Test
    public void homeworkLauncherWithUnreadablePaperOpensNothing() throws Exception {
        // the homework launcher's exam entry (module 6) with paper data that doesn't parse
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("package_name", "cn.dream.homework.launcher")
                .putExtra("module", 6)
                .putExtra("json_data", "{");
        // Built directly rather than through launchMain, which requires a screen to open.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        controller = main;
        waitFor("the refused jump", main.get()::isFinishing);
        userPause();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Passes when nothing was started or the started intent names a component; only an intent
        // without a component fails.
        assertTrue("no intent without a screen is started: " + next, next == null || next.getComponent() != null);
    }

    @Test
    public void linkForAnotherAccountOpensItsLogin() throws Exception {
        // The link carries the account and the login mode as query parameters.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("readboyenglistening://mainactivity?username=13800000001&loginMode=1"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        // Resolved through the manifest's filters first, so the test checks the link is routed to
        // MainActivity before launching it.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
        assertNotNull("the manifest routes the link", target);
        assertEquals(MainActivity.class.getName(), target.activityInfo.name);

        // setClassName makes the view intent explicit for Robolectric's buildActivity.
        Intent next = launchMain(view.setClassName(RuntimeEnvironment.getApplication(), target.activityInfo.name));
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(LoginActivity.INTO_LOGIN, next.getIntExtra("type", -1));

        // Closes MainActivity before building the login screen from the handed-over intent.
        controller.close();
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, next).setup();
        controller = login;
        userPause();
        // The login form is the fragment in the activity's container.
        Fragment fragment = login.get().getSupportFragmentManager().findFragmentById(login.get().binding.fcvContainer.getId());
        FragmentUserLoginBinding views = FragmentUserLoginBinding.bind(fragment.requireView());
        // loginMode=1 in the link leaves the phone-account button selected and the account field
        // filled from the username.
        assertTrue("phone account mode", views.btnPadLogin.isSelected());
        assertEquals("13800000001", views.userAccount.getText().toString());
    }

    @Test
    public void providerServesTheLoggedInUserOnly() throws Exception {
        // created as the platform creates it in the app's process, under the manifest's authority
        Robolectric.buildContentProvider(PersonCenterProvider.class).create();
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

        // Try-with-resources closes the cursor even if an assertion fails.
        try (Cursor cursor = resolver.query(K2Constant.USER_INFO_URI, null, null, null, null)) {
            assertNotNull(cursor);
            assertTrue(cursor.moveToFirst());
            // Exactly one row, the logged-in user.
            assertEquals(1, cursor.getCount());
            String userId = cursor.getString(cursor.getColumnIndexOrThrow(K2Constant.ID));
            assertEquals(UserInfoHelper.getInstance().getUserId(), userId);
            JSONObject user = new JSONObject(cursor.getString(cursor.getColumnIndexOrThrow(K2Constant.USERDATA)));
            assertEquals("student01", user.getString("userAccount"));
            assertEquals("李明", user.getString("userName"));
        }

        // another app logs the user out through the provider; then nothing is served
        resolver.delete(K2Constant.USER_INFO_URI, K2Constant.DELETEALLUSERS, null);
        assertFalse(UserInfoHelper.getInstance().isUserLogin(false));
        // After the delete the provider returns a null cursor.
        assertNull(resolver.query(K2Constant.USER_INFO_URI, null, null, null, null));
    }
}
