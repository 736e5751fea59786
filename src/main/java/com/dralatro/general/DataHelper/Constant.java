package com.dralatro.general.DataHelper;

import com.dralatro.general.DataBase.DatabaseHelper;
import com.dralatro.general.DataBase.DatabaseManager;
import com.dralatro.general.DataCell.TestPaperAnswerResultLocal;
import com.dralatro.general.DataCell.TestPaperDetail;
import com.dralatro.general.DataCell.TestPaperNetAnswerDetail;
import com.dralatro.general.DataPaperCell.AnsResultDetailData;
import com.dralatro.general.DataPaperCell.AnsResultScoreData;
import com.dralatro.general.DataPaperCell.QstDetailLevel1;
import com.dralatro.general.DataPaperCell.QstDetailLevel2;
import com.dralatro.general.DataPaperCell.SecDetail;
import com.dralatro.general.retrofit.MyHttpLoggingInterceptor;
import com.dralatro.general.utils.MyUtils;
import com.dralatro.rbvoicereview.RBSingEngine;
import com.dralatro.rc4.RC4;
import com.dralatro.readboyenglishlisteningandspeaking.BuildConfig;
import com.dralatro.user.UserInfoHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Server hosts, build flags, score colours and the paths and answer records of downloaded papers.
 */
public class Constant {

    /** Test builds use the test H5 pages. */
    public static final boolean isTest = BuildConfig.DEBUG;

    public static final MyHttpLoggingInterceptor.Level HttpLoggingInterceptorLevel =
            isTest ? MyHttpLoggingInterceptor.Level.BODY : MyHttpLoggingInterceptor.Level.NONE;

    // Hosts. Each ends with '/', as Retrofit base URLs and the appended paths need.
    public static final String SAVE_DATA_URL = "https://api.example/";
    public static final String HOMEWORK_HOST = "https://homework.example/";
    public static final String SPEAK_RECORD_HOST = "https://speak-record.example/";
    public static final String QUANJIE_HOST = "https://quanjie.example/";
    public static final String TIKU_HOST = "https://tiku.example/";
    public static final String VIDEO_HOST = "https://video.example/";
    public static final String PERSONAL_HOST = "https://personal.example/";
    public static final String ORAL_HOST = "https://oral.example/";
    /** Prefix of the answer audio paths in machine-exam results. */
    public static final String ORAL_RES_HOST = "https://oral-res.example/";
    public static final String DRALATRO_ACCOUNT = "https://account.example/";
    /** Student-card service. */
    public static final String DOMAIN = "https://card.example/";
    public static final String LISTEN_BASE = "https://listen.example/";

    /**
     * The homework types this app can open (HomeWorkHelper routes each one), sent as
     * F_type_details when homework lists are requested.
     */
    public static final int[] PARAM_HOMEWORK_REQUEST_TYPE = {
            -18, -19,
            -201, -202, -203, -204, -205, -206, -207, -208, -209, -210,
            -211, -212, -213, -214, -215, -216, -217, -218, -219, -220,
            -221, -222, -223, -224, -227, -228, -229, -230, -231, -232, -233,
            -236, -239, -240, -241, -242, -243, -244, -245, -246
    };

    /**
     * Course ids of primary-school English. Grade 6 also exists in junior middle school, and the
     * scoring engine is told "6" only for these courses ("6m" otherwise).
     */
    private static final int[] PRIMARY_ENGLISH_COURSE_IDS = {3};

    // Score colours: 80 and above, 60 to 79, below 60, and words not read.
    public static final int COLOR_GREAT = 0xFF00B55C;
    public static final int COLOR_NORMAL = 0xFFFF9900;
    public static final int COLOR_BAD = 0xFFEA4338;
    public static final int COLOR_UNSPEAK = 0xFFBDBDBD;

    public static int getScoreColor(int score) {
        if (score >= 80) {
            return COLOR_GREAT;
        } else if (score >= 60) {
            return COLOR_NORMAL;
        }
        return COLOR_BAD;
    }

    /** dpType 1 marks a word that was not read. */
    public static int getScoreColor(int score, int dpType) {
        if (dpType == 1) {
            return COLOR_UNSPEAK;
        }
        return getScoreColor(score);
    }

    public static boolean isPrimary6(int courseId) {
        for (int id : PRIMARY_ENGLISH_COURSE_IDS) {
            if (id == courseId) {
                return true;
            }
        }
        return false;
    }

    // Paper files: PAPER_FOLDER_PATH/<paper id>/ holds the paper's resources under res/ and, per
    // user, an exam/ and an exercise/ folder of recordings with the zip made from each.

    private static String getUserFolder(long paperId, String uid) {
        return DatabaseHelper.PAPER_FOLDER_PATH + paperId + File.separator + uid + File.separator;
    }

    /** The folder zipped for upload; ends with a separator. */
    public static String getTestPaperDataUploadDataFolder(long paperId, String uid, boolean isExam) {
        return getUserFolder(paperId, uid) + (isExam ? "exam" : "exercise") + File.separator;
    }

    /** The upload zip beside its folder: unzipping ".../exam.zip" into ".../exam/" restores it. */
    public static String getTestPaperDataUploadDataZipFilePath(long paperId, String uid, boolean isExam) {
        return getUserFolder(paperId, uid) + (isExam ? "exam" : "exercise") + ".zip";
    }

    /** The current user's recording for one question, inside the upload folder. */
    public static String getTestPaperDataPaperRecordResPath(long paperId, long qid, boolean isExam) {
        return getTestPaperDataUploadDataFolder(paperId, UserInfoHelper.getInstance().getUserId(), isExam)
                + qid + "." + RBSingEngine.getAudioType().getValue();
    }

    /** Local copy of a paper resource, kept under the URL's path. */
    public static String getTestPaperDataPaperResFullPath(long paperId, String url) {
        String path = url.replaceFirst("^[a-zA-Z][a-zA-Z0-9+.-]*://[^/]*", "");
        if (!path.startsWith("/")) {
            path = "/" + path;
        }
        return DatabaseHelper.PAPER_FOLDER_PATH + paperId + File.separator + "res" + path;
    }

    /**
     * Writes data to path, replacing the file and making its folders. With rc4 the bytes are
     * RC4-encrypted first.
     */
    public static void bookForNewCR4(String path, byte[] data, boolean rc4) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        byte[] bytes = rc4 ? RC4.crypt(data) : data;
        try (FileOutputStream out = new FileOutputStream(file, false)) {
            out.write(bytes);
        }
    }

    /**
     * The answer record of the paper as it stands: every answerable question (a plain question,
     * or each part of a composite one) with the user's answer and score, the total, the share of
     * questions answered (0 to 1), and the time fields of the paper.
     */
    public static TestPaperNetAnswerDetail getTestPaperNetAnswerDetail(TestPaperDetail testPaperDetail,
                                                                       int unfinished, int isExercise, long lastQid) {
        MyUtils.calculatePaperScore(testPaperDetail);
        List<AnsResultDetailData> detailData = new ArrayList<>();
        int answered = 0;
        for (QstDetailLevel1 qstDetailLevel1 : testPaperDetail.getChildren()) {
            List<SecDetail> sections = new ArrayList<>();
            if (MyUtils.isNodeSubject(qstDetailLevel1)) {
                sections.addAll(qstDetailLevel1.getSec_detail().getChildren());
            } else {
                sections.add(qstDetailLevel1.getSec_detail());
            }
            for (SecDetail secDetail : sections) {
                for (QstDetailLevel2 qstDetailLevel2 : secDetail.getQst()) {
                    List<QstDetailLevel2> answerable = new ArrayList<>();
                    if (MyUtils.isGeneral(qstDetailLevel2)) {
                        answerable.add(qstDetailLevel2);
                    } else {
                        answerable.addAll(qstDetailLevel2.getQst_detail().getRole1Qst());
                    }
                    for (QstDetailLevel2 question : answerable) {
                        detailData.add(new AnsResultDetailData(question));
                        if (isAnswered(question)) {
                            answered++;
                        }
                    }
                }
            }
        }

        AnsResultScoreData scoreData = new AnsResultScoreData();
        float total = 0;
        for (QstDetailLevel1 qstDetailLevel1 : testPaperDetail.getChildren()) {
            total += qstDetailLevel1.getUserScore();
        }
        scoreData.setTotalScore(total);
        scoreData.setExamTotalScore(testPaperDetail.getScore());

        TestPaperNetAnswerDetail answerDetail = new TestPaperNetAnswerDetail();
        answerDetail.setUid(UserInfoHelper.getInstance().getUserId());
        answerDetail.setPaper_id(testPaperDetail.getId());
        answerDetail.setUpdateTime(System.currentTimeMillis() / 1000);
        answerDetail.setExam_time(testPaperDetail.getExamTime());
        answerDetail.setExam_duration(testPaperDetail.getExamDuration());
        answerDetail.setUnfinished(unfinished);
        answerDetail.setIs_exercise(isExercise);
        answerDetail.setLast_qid(lastQid);
        answerDetail.setProgress(detailData.isEmpty() ? 0f : (float) answered / detailData.size());
        answerDetail.setScore_data(scoreData);
        answerDetail.setDetail_data(detailData);
        return answerDetail;
    }

    private static boolean isAnswered(QstDetailLevel2 question) {
        List<String> answers = question.getQst_detail().getUserAnswer();
        if (answers == null) {
            return false;
        }
        for (String answer : answers) {
            if (answer != null && !answer.trim().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the answer record of the paper and keeps it in the local answer table as the user's
     * latest exam (isExercise 0) or exercise record, and as the latest result.
     */
    public static void collectTestPaperUserAnswers(TestPaperDetail testPaperDetail, int unfinished,
                                                   int isExercise, long lastQid) {
        TestPaperNetAnswerDetail answerDetail = getTestPaperNetAnswerDetail(testPaperDetail,
                unfinished, isExercise, lastQid);
        String uid = UserInfoHelper.getInstance().getUserId();
        TestPaperAnswerResultLocal local = DatabaseManager.getInstance()
                .queryAnswerResultLocal(testPaperDetail.getId(), uid);
        if (local == null) {
            local = new TestPaperAnswerResultLocal();
            local.setUid(uid);
            local.setPaper_id(testPaperDetail.getId());
            local.setGrade(testPaperDetail.getGrade());
            local.setName(testPaperDetail.getName());
        }
        if (isExercise == 0) {
            local.setExamAnsRet(answerDetail);
        } else {
            local.setExerAnsRet(answerDetail);
        }
        local.setNetAnsRet(answerDetail);
        DatabaseManager.getInstance().updateOrInsertAnswerResult(local);
    }
}
