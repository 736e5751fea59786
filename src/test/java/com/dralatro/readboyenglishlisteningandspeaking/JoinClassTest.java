/*
 * Drives the join-class page of LoginActivity under Robolectric, starting from the logged-in
 * account the LoggedInTest base prepares before each test. openJoinClass opens the activity with
 * the join-class type, checks that its container holds a JoinClassFragment and binds that
 * fragment's views. Each test then types a class code and a student name and taps submit. A known
 * code must end in the success dialog with a generated account and password, the old session
 * logged out and the new account kept for the next login. An unknown code must leave the user
 * logged in on the same page.
 */
package com.dralatro.readboyenglishlisteningandspeaking;

import static com.dralatro.readboyenglishlisteningandspeaking.ClassAccountLogin.userPause;
import static com.dralatro.readboyenglishlisteningandspeaking.ClassAccountLogin.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dralatro.general.helper.AppSharedPreferencesHelper;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentJoinClassBinding;
import com.dralatro.readboyenglishlisteningandspeaking.userlogin.LoginActivity;
import com.dralatro.readboyenglishlisteningandspeaking.userlogin.dialog.JoinClassSuccessDialog;
import com.dralatro.readboyenglishlisteningandspeaking.userlogin.fragment.JoinClassFragment;
import com.dralatro.readboyenglishlisteningandspeaking.userlogin.fragment.UserLoginFragment;
import com.dralatro.user.UserInfoHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;



/** Join a class by its code on the join-class page (LoginActivity type 10016), logged in as a class account. */
@RunWith(RobolectricTestRunner.class)
public class JoinClassTest extends LoggedInTest<LoginActivity> {


    /**
     * setup() takes the activity through create, start and resume before the fragment is looked
     * up, and the pause lets pending fragment work run. Storing the controller in the inherited
     * field lets LoggedInTest.tearDown close it.
     */
    private FragmentJoinClassBinding openJoinClass() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("type", LoginActivity.INTO_JOIN_CLASS);
        controller = Robolectric.buildActivity(LoginActivity.class, intent).setup();
        userPause();
        Fragment fragment = shown(controller.get());
        assertTrue("type 10016 hosts the join-class page, got " + fragment, fragment instanceof JoinClassFragment);
        // requireView throws if the fragment has no view yet, so a page that has not finished
        // building fails here rather than later.
        return FragmentJoinClassBinding.bind(fragment.requireView());
    }

    /**
     * Reads whichever fragment currently sits in the activity's fcvContainer, so the same helper
     * reports the join page before submitting and the login page after the dialog is closed.
     */
    private static Fragment shown(LoginActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(activity.binding.fcvContainer.getId());
    }

    @Test
    public void classCodeJoinsTheClass() throws Exception {
        FragmentJoinClassBinding views = openJoinClass();
        views.classCode.setText("K7Q2M9A4");
        views.studentName.setText("张伟");
        views.btnSubmit.performClick();
        // Submitting is asynchronous, so the test polls for the success dialog instead of checking
        // right after the click.
        waitFor("the join success dialog", () -> ShadowDialog.getLatestDialog() instanceof JoinClassSuccessDialog);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String account = ((TextView) dialog.findViewById(R.id.student_account)).getText().toString();
        String pwd = ((TextView) dialog.findViewById(R.id.student_password)).getText().toString();
        // The expected account is "sk7q2m9a4" plus two digits: the class code "K7Q2M9A4"
        // lowercased with an "s" in front, as in "sk7q2m9a4" followed by 07, after the label and
        // whitespace.
        assertTrue("the new student account of class code K7Q2M9A4, got " + account,
                account.matches("学生账号:\\s+sk7q2m9a4\\d{2}"));
        assertTrue("its initial password, got " + pwd, pwd.matches("初始密码:\\s+\\d{6}"));
        // the old account is logged out and the new one is the default for the next login
        assertFalse(UserInfoHelper.getInstance().isUserLogin(false));
        // Removing the label and its whitespace leaves the bare account, which must equal the
        // stored userAccount. A loginMode of 0 matches the class-account mode.
        assertEquals(account.replaceAll("学生账号:\\s+", ""), AppSharedPreferencesHelper.getString("userAccount", ""));
        assertEquals(0, (int) AppSharedPreferencesHelper.getInt("loginMode", -1));
        // the old session's logout goes on in the background: let it end within this test
        waitFor("the old session's logout", () -> ShadowLog.getLogs().stream()
                .anyMatch(log -> log.msg != null && log.msg.contains("userLogout on")));

        // "got it" closes the dialog and the page turns into the login page
        dialog.findViewById(R.id.btn_know).performClick();
        // The pause lets the click's dialog dismissal and page change run before both are checked.
        userPause();
        assertFalse(dialog.isShowing());
        assertTrue("after joining, the login page shows, got " + shown(controller.get()),
                shown(controller.get()) instanceof UserLoginFragment);
    }

    @Test
    public void wrongClassCodeIsRefused() throws Exception {
        FragmentJoinClassBinding views = openJoinClass();
        views.classCode.setText("ZZ99ZZ99");
        views.studentName.setText("张伟");
        views.btnSubmit.performClick();
        // Any toast ends the wait, and the next line checks that its text is the refusal.
        waitFor("the join reply", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("班级码不存在", ShadowToast.getTextOfLatestToast());
        // Pausing before the checks gives any late navigation or logout time to happen, so the
        // page and login state that are checked are settled.
        userPause();
        assertTrue("the user stays logged in", UserInfoHelper.getInstance().isUserLogin(false));
        assertTrue(shown(controller.get()) instanceof JoinClassFragment);
    }
}
