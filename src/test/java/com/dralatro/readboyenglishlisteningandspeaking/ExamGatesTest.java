/*
 * Checks under Robolectric that tiles on MainActivity's learning-centre tab refuse a job before it
 * starts. Each test logs in its own account through ClassAccountLogin, opens the tab with
 * startMain from ExamTestBase and taps a tile. It then checks the toast, and either that no screen
 * was started or what the opened exam screen started instead. ExamTestBase's startMain clears
 * earlier start requests, so a null next-started intent means the tap started nothing.
 */
package com.dralatro.readboyenglishlisteningandspeaking;

import static com.dralatro.readboyenglishlisteningandspeaking.ClassAccountLogin.userPause;
import static com.dralatro.readboyenglishlisteningandspeaking.ClassAccountLogin.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.dialog.JumpVipDialog;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.ExamActivity;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.fragments.PaperTypeFragment;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.fragments.SelectPaperFragment;
import com.dralatro.readboyenglishlisteningandspeaking.userlogin.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The gates in front of the exam jobs: the teacher's ban list (class 2003 bans the mock exam 6,
 * topics 7, wrong answers 3 and the AI sync practice 17/18; class 2001 bans scanning 30), the
 * profile a paper needs (student03 has no region), the VIP papers and the class account the computer
 * room's scores need.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamGatesTest extends ExamTestBase {

    /**
     * Leaves the base login hook empty, so no account is logged in before each test's own
     * ClassAccountLogin.logIn call.
     */
    @Override
    protected void logIn() throws InterruptedException {
        // each test logs its own account in
    }

    @Test
    public void bannedModulesAreRefusedOnTheTab() throws Exception {
        // Every tile in the array must be refused for this class account.
        ClassAccountLogin.logIn("student04", "abc12345", 0);
        View tab = startMain();
        for (int tile : new int[]{R.id.btn_into_pager_view, R.id.btn_into_special_view, R.id.btn_into_question_book_view,
                R.id.btn_into_listen_speak_sync_view, R.id.btn_into_read_write_sync_view}) {
            // The toast is reset on each pass so that the assertion reads this tile's toast, not
            // the previous tile's. userPause lets any fast-click guard expire between taps.
            ShadowToast.reset();
            userPause();
            tab.findViewById(tile).performClick();
            // Runs the work the click posted, so that the toast is shown before it is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("该功能已被老师管控", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        }
    }

    @Test
    public void scanningIsRefusedWhenTheClassBansIt() throws Exception {
        // The default account, student01.
        ClassAccountLogin.logIn();
        View tab = startMain();
        tab.findViewById(R.id.btn_scan).performClick();
        userPause();
        assertEquals("该功能已被老师管控", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void computerRoomScoresNeedAClassAccount() throws Exception {
        // loginMode 1 logs in a phone account, not a class account.
        ClassAccountLogin.logIn("13800000001", "pad12345", 1);
        View tab = startMain();
        tab.findViewById(R.id.btn_into_machine_view).performClick();
        userPause();
        assertEquals("账号未登录或未绑定班级学生账号，无法使用此功能", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void papersWaitForACompleteProfile() throws Exception {
        // student03's class bans the mock exam: its scan record shows the same gate
        ClassAccountLogin.logIn("student03", "abc12345", 0);
        ExamActivity exam = openExam(startMain(), R.id.btn_into_scan_record_view, ExamActivity.SCAN_RECORD);
        assertEquals("请先完善个人信息", ShadowToast.getTextOfLatestToast());
        // The exam screen itself asks for the profile page: LoginActivity with INTO_CHANGE_DATA.
        // Its content container stays empty.
        Intent profile = shadowOf(exam).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(LoginActivity.INTO_CHANGE_DATA, profile.getIntExtra("type", -1));
        assertNull("no paper before the profile is complete", top(exam));
    }

    @Test
    public void vipPapersAreLocked() throws Exception {
        ClassAccountLogin.logIn();
        ExamActivity exam = openExam(startMain(), R.id.btn_into_pager_view, ExamActivity.PAPER);
        RecyclerView types = shown(exam, PaperTypeFragment.class).requireView().findViewById(R.id.paper_type_recycler);
        // The paper-type list must reach exactly two rows. The second row, at index 1, is the
        // column that is opened.
        waitFor("the paper columns", () -> types.getAdapter().getItemCount() == 2);
        assertEquals("期中测试卷", text(row(types, 1), R.id.type_name));
        row(types, 1).performClick();
        RecyclerView papers = shown(exam, SelectPaperFragment.class).requireView().findViewById(R.id.paper_recycler);
        // That column holds one paper, and its VIP lock icon is visible.
        waitFor("the column's papers", () -> papers.getAdapter().getItemCount() == 1);
        View vipPaper = row(papers, 0);
        assertEquals(View.VISIBLE, vipPaper.findViewById(R.id.icon_vip_lock).getVisibility());
        vipPaper.performClick();
        userPause();
        // Tapping a locked paper shows JumpVipDialog, and the paper list stays on top.
        assertTrue("the VIP offer", ShadowDialog.getLatestDialog() instanceof JumpVipDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue("the brief stays closed", top(exam) instanceof SelectPaperFragment);
    }
}
