/*
 * Exercises the settings page and each page its rows open on real LoginActivity screens against
 * StubServer, as class account student01, as student04, or as the phone account. Each test opens
 * screens through open, which records their controllers, and taps rows by label with tapRow;
 * expectToast is the main way the test learns a server reply has arrived. Any server change a test
 * makes registers a Runnable in restore, and tearDown runs those before closing every recorded
 * screen and releasing the app, so each test finds the seeded server state. Direct server calls
 * (classLogin, call, restoreClassPassword) check results behind the screens' backs.
 */
package com.dralatro.readboyenglishlisteningandspeaking;

import static com.dralatro.readboyenglishlisteningandspeaking.ClassAccountLogin.await;
import static com.dralatro.readboyenglishlisteningandspeaking.ClassAccountLogin.into;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.dialog.TipsDialog;
import com.dralatro.general.helper.AppSharedPreferencesHelper;
import com.dralatro.general.retrofit.EnglishListening.MyRetrofit;
import com.dralatro.general.retrofit.backdata.BackData;
import com.dralatro.general.retrofit.backdata.FBackData;
import com.dralatro.general.databinding.WindowPrimaryMiddleGradeSelectBinding;
import com.dralatro.general.widget.VerificationCodeView;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentAboutUsBinding;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentCancelAccountBinding;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentChangePasswordBinding;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentChangeSexBinding;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentEbagBindBinding;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentQuestionUploadBinding;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentUserChangeDataBinding;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentUserLoginInfoBinding;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentUserSetUpBinding;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.ItemSetFunctionBinding;
import com.dralatro.readboyenglishlisteningandspeaking.userlogin.LoginActivity;
import com.dralatro.readboyenglishlisteningandspeaking.userlogin.fragment.AboutUsFragment;
import com.dralatro.readboyenglishlisteningandspeaking.userlogin.fragment.CancelAccountFragment;
import com.dralatro.readboyenglishlisteningandspeaking.userlogin.fragment.ChangePasswordFragment;
import com.dralatro.readboyenglishlisteningandspeaking.userlogin.fragment.ChangeSexFragment;
import com.dralatro.readboyenglishlisteningandspeaking.userlogin.fragment.EbagBindFragment;
import com.dralatro.readboyenglishlisteningandspeaking.userlogin.fragment.UserChangeDataFragment;
import com.dralatro.readboyenglishlisteningandspeaking.userlogin.fragment.UserLoginFragment;
import com.dralatro.readboyenglishlisteningandspeaking.userlogin.fragment.UserLoginInfoFragment;
import com.dralatro.readboyenglishlisteningandspeaking.userlogin.retrofit.UserAccountApi;
import com.dralatro.readboyenglishlisteningandspeaking.userlogin.retrofit.UserInfoData;
import com.dralatro.user.UserInfo;
import com.dralatro.user.UserInfoHelper;
import com.dralatro.user.UserInfoServiceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import rx.Observable;
import stubserver.StubServer;

/**
 * Settings (LoginActivity type 10003, UserSetUpFragment) and the pages its rows open, run on the
 * real screens against the stand-in server. Logged in as in ClassAccountLogin: the class account
 * student01, or the phone account 13800000001 (loginMode 1). Each test puts back the server state
 * it changes.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private static final String PHONE = "13800000001";
    private static final String PHONE_PASSWORD = "pad12345";

    /**
     * Controllers of every LoginActivity a test opened, so tearDown can close all of them,
     * including ones a test left open.
     */
    private final List<ActivityController<LoginActivity>> screens = new ArrayList<>();
    /**
     * Undo steps for server changes, added right after the change is made and run in tearDown
     * before the screens close.
     */
    private final List<Runnable> restore = new ArrayList<>();

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Before
    public void freshApp() {
        FreshApp.reset();
        AppSharedPreferencesHelper.setFirstUserAndDisagreementTerm(false);
    }

    @After
    public void tearDown() {
        // Restore runs first, while the login state and retrofit setup these calls use are still
        // in place.
        restore.forEach(Runnable::run);
        screens.forEach(ActivityController::close);
        FreshApp.release();
    }

    @Test
    public void classAccountChangesPassword() throws Exception {
        ClassAccountLogin.logIn();
        LoginActivity activity = openSettings();
        tapRow(activity, "修改密码");
        FragmentChangePasswordBinding views = FragmentChangePasswordBinding.bind(shown(activity, ChangePasswordFragment.class));

        // The first attempt is refused by the new-password rule and the second by a wrong old
        // password; neither logs the user out.
        fill(views, "abc12345", "abc12345678");
        expectToast("新密码不合规范,应该含有数字和大小写字母,且大于等于8位小于等于16位");
        fill(views, "wrong999", "Newpass88");
        expectToast("原密码错误");
        assertTrue(UserInfoHelper.getInstance().isUserLogin(false));

        fill(views, "abc12345", "Newpass88");
        expectToast("密码修改成功");
        // Registered only after the success toast, when the server really holds Newpass88; the
        // restore logs in with it to change it back.
        restore.add(() -> restoreClassPassword("Newpass88", "abc12345"));
        ClassAccountLogin.waitFor("the login page", () -> shownFragment(activity) instanceof UserLoginFragment);
        assertTrue("a changed password logs the user out", !UserInfoHelper.getInstance().isUserLogin(false));
        // The class login reports 10000 on acceptance and 12101 on refusal, as the assertions
        // expect.
        assertEquals("the new password logs in", 10000, classLogin("Newpass88").getResponseNo());
        assertEquals("the old password is refused", 12101, classLogin("abc12345").getResponseNo());
    }

    @Test
    public void genderIsSavedOnTheServer() throws Exception {
        ClassAccountLogin.logIn();
        LoginActivity activity = openSettings();
        tapRow(activity, "修改性别");
        FragmentChangeSexBinding views = FragmentChangeSexBinding.bind(shown(activity, ChangeSexFragment.class));

        // Each pass selects a gender, saves it, and checks both the local user and a fresh server
        // login, so both values are shown to round-trip.
        for (String gender : new String[]{"女", "男"}) {
            (gender.equals("女") ? views.viewWoman : views.viewMan).performClick();
            views.applyChange.performClick();
            expectToast("修改成功");
            assertEquals(gender, UserInfoHelper.getInstance().getUserInfo().getUserGender());
            assertEquals("the server keeps the gender", gender, classLogin("abc12345").getData().getUserGender());
        }
    }

    @Test
    public void phoneAccountSavesItsGrade() throws Exception {
        ClassAccountLogin.logIn(PHONE, PHONE_PASSWORD, 1);
        LoginActivity activity = openSettings();
        tapRow(activity, "编辑信息");
        FragmentUserLoginInfoBinding views = FragmentUserLoginInfoBinding.bind(shown(activity, UserLoginInfoFragment.class));
        ClassAccountLogin.waitFor("the profile to load", () -> "五年级".equals(views.tvGrade.getText().toString()));
        assertEquals("广东省中山市石岐街道", views.tvRegion.getText().toString());
        assertEquals("海滨实验小学", views.tvSchool.getText().toString());

        views.llGradeArea.performClick();
        PopupWindow grades = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        WindowPrimaryMiddleGradeSelectBinding.bind(grades.getContentView()).grade7.performClick();
        assertEquals("七年级", views.tvGrade.getText().toString());
        // Read before saving so the restore step can set grade 5, the grade loaded at the start,
        // back on the server with this token.
        String token = UserInfoHelper.getInstance().getToken();
        ClassAccountLogin.userPause();
        views.btnChange.performClick();
        // Added right after the click, before the toast is checked, so the grade is put back even
        // if the save's reply is not the one expected.
        restore.add(() -> call(MyRetrofit.getInstance().createRequest(UserAccountApi.class)
                .updateCenterAccount(map("token", token, "grade", 5))));
        expectToast("修改成功");

        assertEquals(7, UserInfoHelper.getInstance().getUserInfo().getUserGradeId());
        assertEquals("the gender is kept as the app reads it", "女", UserInfoHelper.getInstance().getUserInfo().getUserGender());
        // Reads the profile straight from the server instead of the app's copy, to prove the grade
        // was stored there.
        UserInfoData saved = call(MyRetrofit.getInstance().createRequest(UserAccountApi.class)
                .getUserInfo(map("token", token))).getData();
        assertEquals("the server keeps the grade", 7, saved.getUser_grade_id());
    }

    @Test
    public void classAccountAppliesToChangeItsDataOnceInThreeMonths() throws Exception {
        ClassAccountLogin.logIn();
        LoginActivity activity = openSettings();
        tapRow(activity, "编辑信息");
        FragmentUserChangeDataBinding views = FragmentUserChangeDataBinding.bind(shown(activity, UserChangeDataFragment.class));
        // Applying with nothing edited is refused locally.
        views.applyChange.performClick();
        expectToast("请修改后再申请");

        views.editName.setText("李小明");
        // Round 0 submits and is accepted; round 1 submits the same change again and must be
        // answered with the once-in-three-months refusal dialog.
        for (int round = 0; round < 2; round++) {
            views.applyChange.performClick();
            ShadowDialog.getLatestDialog().findViewById(com.dralatro.general.R.id.positive).performClick();
            if (round == 0) {
                expectToast("提交申请成功");
            } else {
                ClassAccountLogin.waitFor("the refusal", () -> ShadowDialog.getLatestDialog().isShowing()
                        && ((TipsDialog) ShadowDialog.getLatestDialog()).getTipsView().getText().toString().startsWith("账号在三个月内仅支持修改1次"));
            }
            ClassAccountLogin.userPause();
        }
        // the refusal that comes back after the user has left the page
        views.applyChange.performClick();
        ShadowDialog.getLatestDialog().findViewById(com.dralatro.general.R.id.positive).performClick();
        activity.onBackPressed();
        ClassAccountLogin.userPause();
        assertTrue("the settings page is back", !(shownFragment(activity) instanceof UserChangeDataFragment));
    }

    @Test
    public void recreatedProfilePageStillLoadsTheProfile() throws Exception {
        ClassAccountLogin.logIn(PHONE, PHONE_PASSWORD, 1);
        tapRow(openSettings(), "编辑信息");
        // a rotation or a process restore rebuilds the screen with its fragments
        screens.get(0).recreate();
        ClassAccountLogin.userPause();
        Fragment page = null;
        // Searches every fragment of the rebuilt manager, since the restored profile page is found
        // by type rather than through the container; the last match is kept.
        for (Fragment fragment : screens.get(0).get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof UserLoginInfoFragment) {
                page = fragment;
            }
        }
        assertNotNull("the profile page is restored", page);
        FragmentUserLoginInfoBinding views = FragmentUserLoginInfoBinding.bind(page.requireView());
        ClassAccountLogin.waitFor("the profile to load", () -> "五年级".equals(views.tvGrade.getText().toString()));
    }

    @Test
    public void phoneAccountBindsAndUnbindsTheClassAccount() throws Exception {
        ClassAccountLogin.logIn(PHONE, PHONE_PASSWORD, 1);
        LoginActivity activity = openSettings();
        tapRow(activity, "绑定账号");
        FragmentEbagBindBinding bind = FragmentEbagBindBinding.bind(shown(activity, EbagBindFragment.class));
        bind.inputAccount.setText("student01");
        bind.inputPassword.setText("abc12345");
        bind.inputName.setText("王小明");
        bind.btnBind.performClick();
        expectToast("绑定失败，学生姓名与账号不符");

        bind.inputName.setText("李明");
        ClassAccountLogin.userPause();
        bind.btnBind.performClick();
        expectToast("绑定成功");
        // Undo for the bind, using the token held at that moment; cleared below once the test's
        // own unbind has done the same.
        restore.add(() -> call(MyRetrofit.getInstance().createRequest(UserAccountApi.class)
                .unbindEbag(map("userAccount", "student01", "password", "abc12345"),
                        map("token", UserInfoHelper.getInstance().getToken()))));
        assertTrue(activity.isFinishing());
        UserInfo user = UserInfoHelper.getInstance().getUserInfo();
        // After binding, the app switches to the class account: loginMode 2 with the class
        // account's user id.
        assertEquals("the class account is in use", 2, user.getLoginMode());
        assertEquals("1-1-1001-20001", user.getUserId());

        activity = openSettings();
        tapRow(activity, "解绑账号");
        FragmentEbagBindBinding unbind = FragmentEbagBindBinding.bind(shown(activity, EbagBindFragment.class));
        unbind.inputAccount.setText("student01");
        unbind.inputPassword.setText("abc99999");
        unbind.btnBind.performClick();
        expectToast("学生账号或密码错误");
        unbind.inputPassword.setText("abc12345");
        ClassAccountLogin.userPause();
        unbind.btnBind.performClick();
        expectToast("解绑成功");
        // The successful unbind already returned the server to its seeded state, so the pending
        // undo must not run again.
        restore.clear();
        user = UserInfoHelper.getInstance().getUserInfo();
        assertEquals("the phone account is in use again", 1, user.getLoginMode());
        assertEquals("300001", user.getUserId());
    }

    @Test
    public void classAccountAppliesToBeClosedOnce() throws Exception {
        ClassAccountLogin.logIn();
        // First pass applies and succeeds; the second pass on the same account is refused because
        // an application is already pending.
        for (String answer : new String[]{"申请注销账号成功", "申请注销账号失败：已提交注销申请，请等待老师处理！"}) {
            LoginActivity activity = openSettings();
            tapRow(activity, "注销账号");
            FragmentCancelAccountBinding views = FragmentCancelAccountBinding.bind(shown(activity, CancelAccountFragment.class));
            views.applyCancellation.performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            EditText code = dialog.findViewById(R.id.edit_text);
            String shownCode = ((VerificationCodeView) dialog.findViewById(R.id.verification_code)).getVerificationText();
            // Types a code sure to differ from the shown one: shown "1000" gives "1001", anything
            // else gives "1000".
            code.setText(shownCode.equals("1000") ? "1001" : "1000");
            dialog.findViewById(R.id.apply_cancellation).performClick();
            expectToast("验证码错误！");

            code.setText(((VerificationCodeView) dialog.findViewById(R.id.verification_code)).getVerificationText());
            dialog.findViewById(R.id.apply_cancellation).performClick();
            expectToast(answer);
            // The success view is shown only for the accepted application, which is the answer
            // ending in the success word.
            assertEquals(answer.endsWith("成功") ? View.VISIBLE : View.GONE, views.applySuccess.getVisibility());
        }
    }

    @Test
    public void aCancellationAnsweredAfterThePageHasClosedIsToldAsSuccess() throws Exception {
        // Uses student04, whose application has not been made in this file, since student01 is
        // already answered with a refusal on a second application.
        ClassAccountLogin.logIn("student04", "abc12345", 0);
        LoginActivity activity = openSettings();
        tapRow(activity, "注销账号");
        FragmentCancelAccountBinding views = FragmentCancelAccountBinding.bind(shown(activity, CancelAccountFragment.class));
        views.applyCancellation.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_text)).setText(
                ((VerificationCodeView) dialog.findViewById(R.id.verification_code)).getVerificationText());
        dialog.findViewById(R.id.apply_cancellation).performClick();
        // the dialog closed and the page left before the reply comes
        dialog.findViewById(R.id.btn_disMiss).performClick();
        activity.onBackPressed();
        expectToast("申请注销账号成功");
    }

    @Test
    public void aboutUsShowsVersionAndTerms() throws Exception {
        ClassAccountLogin.logIn();
        LoginActivity activity = openSettings();
        tapRow(activity, "关于我们");
        FragmentAboutUsBinding views = FragmentAboutUsBinding.bind(shown(activity, AboutUsFragment.class));
        assertEquals("版本号1.8.22", views.appVersionName.getText().toString());

        views.useTerm.performClick();
        Intent terms = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the terms page opens", terms);
        assertEquals(LoginActivity.SHOW_TERM_VIEW, terms.getIntExtra("type", 0));
        assertEquals("《使用条款》", terms.getStringExtra("name"));
        assertTrue(terms.getStringExtra("url"), terms.getStringExtra("url").startsWith("https://"));
    }

    @Test
    public void feedbackUploadsTheLogs() throws Exception {
        ClassAccountLogin.logIn();
        LoginActivity activity = open(LoginActivity.INTO_REPORT_QUESTION);
        // The feedback page is looked up in the opened page's child fragment manager under tag
        // "f0", which the assertion treats as the first tab.
        Fragment page = shownFragment(activity).getChildFragmentManager().findFragmentByTag("f0");
        assertNotNull("the feedback page is the first tab", page);
        FragmentQuestionUploadBinding views = FragmentQuestionUploadBinding.bind(page.requireView());

        views.btnSubmit.performClick();
        expectToast("问题描述不能为空");
        views.inputDescribe.setText("点读页面声音断断续续");
        ClassAccountLogin.userPause();
        views.btnSubmit.performClick();
        expectToast("提交成功");

        // The last log upload StubServer received; it must carry the description, the class
        // account's user id and the log archive among its entries.
        Map<String, Object> upload = StubServer.lastLogUpload();
        assertEquals("点读页面声音断断续续", upload.get("question_description"));
        assertEquals("1-1-1001-20001", upload.get("user_id"));
        assertTrue("the upload holds the log archive: " + upload.get("entries"),
                upload.get("entries").toString().contains("logs.zip"));
        assertEquals(View.GONE, views.btnSubmit.getVisibility());
    }

    // ---- screens ----

    private LoginActivity openSettings() throws InterruptedException {
        return open(LoginActivity.INTO_SET_UP);
    }

    /** A LoginActivity page as JumpHelper.toLoginActivity(type) opens it. */
    private LoginActivity open(int type) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("type", type);
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, intent).setup();
        screens.add(controller);
        ClassAccountLogin.userPause();
        return controller.get();
    }

    private static Fragment shownFragment(LoginActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(activity.binding.fcvContainer.getId());
    }

    /**
     * Fails with the expected and actual fragment when the wrong page is showing; passing
     * Fragment.class accepts whatever page is shown.
     */
    private static View shown(LoginActivity activity, Class<? extends Fragment> type) {
        Fragment fragment = shownFragment(activity);
        assertTrue("expected " + type.getSimpleName() + ", got " + fragment, type.isInstance(fragment));
        return fragment.requireView();
    }

    /** Taps the settings row with this label, scrolling the list to it. */
    private static void tapRow(LoginActivity activity, String label) throws InterruptedException {
        // The settings list is bound from whatever page is shown, so this must be called while the
        // settings page is in the container.
        RecyclerView list = FragmentUserSetUpBinding.bind(shown(activity, Fragment.class)).setFunctionRecycler;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            // Idling the looper after each scroll lets the list lay out and bind the row; the
            // holder can still be null if it was not laid out, and that position is skipped.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            if (row != null && label.equals(ItemSetFunctionBinding.bind(row.itemView).functionName.getText().toString())) {
                row.itemView.performClick();
                ClassAccountLogin.userPause();
                return;
            }
        }
        // Reached only when no row's label matched.
        fail("no settings row " + label);
    }

    private static void fill(FragmentChangePasswordBinding views, String old, String password) throws InterruptedException {
        views.oldPassword.setText(old);
        views.newPassword.setText(password);
        // The confirmation field gets the same value, so only the old password and the
        // new-password rule can cause refusals.
        views.againNewPassword.setText(password);
        ClassAccountLogin.userPause();
        views.confirm.performClick();
    }

    /**
     * Waits for the exact text; if the wait times out, the equality assertion reports the expected
     * and actual toast instead of a bare timeout.
     */
    private static void expectToast(String text) throws InterruptedException {
        try {
            ClassAccountLogin.waitFor("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            assertEquals(text, ShadowToast.getTextOfLatestToast());
        }
        // Reset after each match so a later expectToast of the same text, as in the gender loop,
        // cannot be satisfied by the old toast.
        ShadowToast.reset();
        ClassAccountLogin.userPause();
    }

    // ---- direct calls to the server (checks and clean-up) ----

    private static FBackData classLogin(String password) {
        AtomicReference<Object> answer = new AtomicReference<>();
        UserInfoServiceManager.eBagLogin("student01", password, into(answer));
        return await(answer);
    }

    private static void restoreClassPassword(String now, String seed) {
        // Logging in with the current password supplies the user id and session id the change call
        // needs.
        FBackData login = classLogin(now);
        AtomicReference<Object> answer = new AtomicReference<>();
        UserInfoServiceManager.changeEBagPassWord(login.getData().getUserId(), now, seed, login.getData().getSessionId(),
                new Callback() {
                    // The callback stores either the IOException or the HTTP status code; only
                    // status 200 passes.
                    @Override public void onFailure(Call call, java.io.IOException e) { answer.set(e); }
                    @Override public void onResponse(Call call, Response response) { answer.set(response.code()); }
                });
        assertEquals(200, (int) await(answer));
    }

    /**
     * For BackData results, any errno other than 0 fails, with the server's errmsg as the message.
     */
    private static <T> T call(Observable<T> request) {
        T result = ClassAccountLogin.call(request);
        if (result instanceof BackData) {
            assertEquals(((BackData<?>) result).getErrmsg(), 0, ((BackData<?>) result).getErrno());
        }
        return result;
    }



    /**
     * Keys and values alternate: map("token", t, "grade", 5) gives {token=t, grade=5}; an odd
     * count of arguments fails at kv[i + 1], and a non-String key fails its cast.
     */
    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }
}
