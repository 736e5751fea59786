package com.dralatro.readboyenglishlisteningandspeaking;

import static com.dralatro.readboyenglishlisteningandspeaking.ClassAccountLogin.userPause;
import static com.dralatro.readboyenglishlisteningandspeaking.ClassAccountLogin.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.dialog.JumpVipDialog;
import com.dralatro.dialog.TipsDialog;
import com.dralatro.general.activity.PaperExerciseResultActivity;
import com.dralatro.readboyenglishlisteningandspeaking.activity.ScanActivity;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.ExamActivity;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.fragments.ExamUserAnswerPaperFragment;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.fragments.PaperBriefFragment;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.fragments.scan.ScanRecordFragment;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Scanned paper, as student04 (student01's class bans scanning): the scanner reads a QR code
 * printed on a newspaper (a picture picked from the album, made here with zxing), the paper it
 * names is taken as an exam, and it is then listed in the scan record (ExamActivity mode 7). The
 * code's source lets a student without VIP practise a few scanned papers; LS3002's source none.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScanPaperTest.ShadowPictures.class)
public class ScanPaperTest extends ExamTestBase {

    /**
     * Robolectric's MediaStore.Images.Media.getBitmap hands back a blank 100x100 picture whatever
     * the URI; here it reads the picture behind the URI, as the platform does.
     */
    @Implements(MediaStore.Images.Media.class)
    public static class ShadowPictures {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    @Override
    protected void logIn() throws InterruptedException {
        ClassAccountLogin.logIn("student04", "abc12345", 0);
    }

    @Test
    public void aScannedPaperIsTakenAndListedInTheScanRecord() throws Exception {
        View tab = startMain();
        ScanActivity scan = openScanner(tab);
        snap(scan, "scan-paper-1-scanner");
        ExamActivity exam = examOf(scanPicture(scan, "https://listen-speak.example/paper?code=LS3001"));

        View brief = shown(exam, PaperBriefFragment.class).requireView();
        assertEquals("四年级英语 Unit 1-2 听说测试", text(brief, R.id.paper_name));
        brief.findViewById(R.id.exam_mode).performClick();
        ExamUserAnswerPaperFragment answering = shown(exam, ExamUserAnswerPaperFragment.class);
        // part 1 (listen and choose): B while the answer time runs; part 2 read into the microphone
        runUntil("the options", 20000, () -> {
            RecyclerView question = answering.requireView().findViewById(R.id.question);
            return question != null && question.isShown() && question.getAdapter().getItemCount() == 1;
        });
        RecyclerView question = answering.requireView().findViewById(R.id.question);
        row((RecyclerView) row(question, 0).findViewById(R.id.answers), 1).performClick();

        // at the end the scanner's record is pointed out once
        runUntil("the scan tip", 40000, () -> ShadowDialog.getLatestDialog() instanceof TipsDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("扫码做题记录可在学习中心-扫码练习里查看。", text(tip.getWindow().getDecorView(), R.id.tips));
        snap(exam, "scan-paper-2-tip");
        tip.findViewById(R.id.positive).performClick();
        Intent result = nextStartedWithin(30000);
        assertEquals(PaperExerciseResultActivity.class.getName(), result.getComponent().getClassName());

        // the scan record lists the paper with the exam's score
        ExamActivity record = openExam(tab, R.id.btn_into_scan_record_view, ExamActivity.SCAN_RECORD);
        View list = shown(record, ScanRecordFragment.class).requireView();
        RecyclerView papers = list.findViewById(R.id.paper_recycler);
        waitFor("the scanned papers", () -> papers.getAdapter().getItemCount() == 1);
        assertEquals("四年级英语 Unit 1-2 听说测试", text(row(papers, 0), R.id.paper_name));
        assertEquals(View.GONE, list.findViewById(R.id.view_no_data).getVisibility());
        snap(record, "scan-paper-3-record");
    }

    @Test
    public void aSourceWithoutFreeScansOffersVip() throws Exception {
        ExamActivity exam = examOf(scanPicture(openScanner(startMain()), "https://listen-speak.example/paper?code=LS3002"));
        View brief = shown(exam, PaperBriefFragment.class).requireView();
        brief.findViewById(R.id.exam_mode).performClick();
        waitFor("the VIP offer", () -> ShadowDialog.getLatestDialog() instanceof JumpVipDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        userPause();
        assertTrue("the paper stays closed", top(exam) instanceof PaperBriefFragment);
    }

    @Test
    public void picturesWithoutAPaperCodeAreRefused() throws Exception {
        ScanActivity scan = openScanner(startMain());
        // a code of another site
        scanPicture(scan, "https://example.com/paper?code=LS3001");
        assertEquals("请正确扫描报纸/练习上的二维码", ShadowToast.getTextOfLatestToast());
        // the site without a code
        scanPicture(scan, "https://listen-speak.example/paper");
        assertEquals("请正确扫描报纸/练习上的二维码", ShadowToast.getTextOfLatestToast());
        // a code the station does not know
        scanPicture(scan, "https://listen-speak.example/paper?code=NOPE");
        waitFor("the answer", () -> "获取试卷资源失败，无试卷资源".equals(ShadowToast.getTextOfLatestToast()));
        // a picture without a code
        scanPicture(scan, null);
        assertEquals("未找到对应的二维码", ShadowToast.getTextOfLatestToast());
        assertFalse(scan.isFinishing());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private static int pictures;

    private ScanActivity openScanner(View tab) throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        tab.findViewById(R.id.btn_scan).performClick();
        Intent next = nextStarted();
        assertEquals(ScanActivity.class.getName(), next.getComponent().getClassName());
        return start(ScanActivity.class, next);
    }

    /** Picks a picture of text as a QR code (null: a blank picture) from the album with the scanner's button. */
    private static ScanActivity scanPicture(ScanActivity scan, String text) throws Exception {
        ShadowToast.reset();
        scan.findViewById(R.id.img_btn).performClick();
        userPause();
        ShadowActivity.IntentForResult pick = shadowOf(scan).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // the album hands back a content URI of the media store with the picture's bytes
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(qr(text), "png", png);
        Uri picture = Uri.parse("content://media/external/images/media/" + (++pictures));
        shadowOf(scan.getContentResolver()).registerInputStreamSupplier(picture, () -> new ByteArrayInputStream(png.toByteArray()));
        // the pick intent was also counted as a started screen
        shadowOf(scan).getNextStartedActivity();
        shadowOf(scan).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));
        userPause();
        return scan;
    }

    private ExamActivity examOf(ScanActivity scan) throws InterruptedException {
        Intent next = nextStarted();
        assertEquals(ExamActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ExamActivity.PAPER_BRIEF, next.getIntExtra("start_mode", -1));
        assertTrue("the scanner closes", scan.isFinishing());
        return start(ExamActivity.class, next);
    }

    /** A 300 px picture: the QR code of text on white, with a quiet margin. */
    private static BufferedImage qr(String text) throws Exception {
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        BitMatrix code = text == null ? new BitMatrix(300) : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                image.setRGB(x, y, code.get(x, y) ? 0x000000 : 0xffffff);
            }
        }
        return image;
    }
}
