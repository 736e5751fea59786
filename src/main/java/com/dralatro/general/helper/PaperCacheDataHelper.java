/*
 * Holds the state of the paper being answered, shared through one lazily created instance: the
 * paper tree, its answer detail, the exam or exercise mode, the start time and the chosen question
 * id. Static helpers walk the paper tree (parts, their section detail, nested sections, questions,
 * role-1 sub-questions) to copy saved answers back into the questions, build papers out of
 * wrong-question lists and find the question before a given position. upLoadProcess clones the
 * paper, recomputes its score and caches the clone with a freshly built answer detail. It then
 * either uploads homework or posts an EventBus tag. Other helpers log per-question steps, upload
 * recorded audio files and save the latest result to the local database on a background thread.
 */
package com.dralatro.general.helper;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.BaseApplication;
import com.dralatro.general.DataBase.DatabaseManager;
import com.dralatro.general.DataCell.TestPaperAnswerResultLocal;
import com.dralatro.general.DataCell.TestPaperByCity;
import com.dralatro.general.DataCell.TestPaperDetail;
import com.dralatro.general.DataCell.TestPaperNetAnswerDetail;
import com.dralatro.general.DataHelper.Constant;
import com.dralatro.general.DataHelper.EventBusUtil;
import com.dralatro.general.DataPaperCell.AnsResultDetailData;
import com.dralatro.general.DataPaperCell.AnsResultScoreData;
import com.dralatro.general.DataPaperCell.QstDetail;
import com.dralatro.general.DataPaperCell.QstDetailLevel1;
import com.dralatro.general.DataPaperCell.QstDetailLevel2;
import com.dralatro.general.DataPaperCell.SecDetail;
import com.dralatro.general.DataPaperCell.Section;
import com.dralatro.general.GlobalSettings;
import com.dralatro.general.bean.homework.ProgressList;
import com.dralatro.general.bean.paper.ProcessRecord;
import com.dralatro.general.bean.wrongqst.WrongQst;
import com.dralatro.general.utils.MyUtils;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.general.utils.UploadFileQueue;
import com.dralatro.homework.HomeWorkHelper;
import com.dralatro.user.UserInfo;
import com.dralatro.user.UserInfoHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.function.Consumer;

import org.greenrobot.eventbus.EventBus;

public class PaperCacheDataHelper {

    private static final String TAG = "PaperCacheDataHelper";

    /**
     * Values of currentMode; reinitQstListUserAnswers treats mode 0 (EXAM) as a flag when it
     * builds a local recording path.
     */
    public static final int EXAM = 0;
    public static final int EXERCISE = 1;

    /**
     * These match the mode values that wrongQstList2TestPaperDetail handles: 1 builds one part, 2
     * groups by special subject, and any other value groups by section id.
     */
    public static final int Wrong_Qst_Redo = 0;
    public static final int Wrong_Qst_Book = 1;
    public static final int Wrong_Qst_Redo_Combo = 2;


    /**
     * Created on first use by getInstance; every static helper below reaches the cached paper and
     * answer detail through it.
     */
    private static PaperCacheDataHelper paperCacheDataHelper = null;

    private int currentMode = EXAM;

    /**
     * Builds the instance on the first call and returns that same object on later calls.
     */
    public static PaperCacheDataHelper getInstance() {
        if (paperCacheDataHelper == null) {
            paperCacheDataHelper = new PaperCacheDataHelper();
        }
        return paperCacheDataHelper;
    }

    public void setCurrentMode(int currentMode) {
        this.currentMode = currentMode;
    }

    public int getCurrentMode() {
        return this.currentMode;
    }

    /**
     * Milliseconds since the epoch, set by setStartExamTime. It stays 0 until then, and
     * upLoadProcess adds no elapsed time while it is 0.
     */
    private long startTime;

    public void setStartExamTime() {
        startTime = System.currentTimeMillis();
    }

    /**
     * Formats the given milliseconds, not the field, as year.month.day hour:minute, using a new
     * formatter on each call.
     */
    public String getStartTime(long startTime) {
        Date date = new Date(startTime);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        return simpleDateFormat.format(date);
    }

    public long getStartTime() {
        return startTime;
    }

    /*点取课程章节的按钮*/
    private long mCurrentChooseQuestionId = 0;

    public long getCurrentChooseQuestionId() {
        return mCurrentChooseQuestionId;
    }

    public void setCurrentChooseQuestionId(long currentChooseQuestionId) {
        this.mCurrentChooseQuestionId = currentChooseQuestionId;
    }

    /**
     * Replaced by upLoadProcess with its cloned, re-scored copy; getLastQst falls back to it when
     * no paper is passed.
     */
    private TestPaperDetail mTestPaperDetail = null;

    public TestPaperDetail getTestPaperDetail() {
        return mTestPaperDetail;
    }

    public void setTestPaperDetail(TestPaperDetail testPaperDetail) {
        this.mTestPaperDetail = testPaperDetail;
    }

    /**
     * The single-argument reinitTestPaperUserAnswers reads its detail list;
     * initTestPaperNetAnswerDetail and upLoadProcess overwrite it.
     */
    private TestPaperNetAnswerDetail mAnswerDetail = null;

    public TestPaperNetAnswerDetail getAnswerDetail() {
        return mAnswerDetail;
    }

    public void setAnswerDetail(TestPaperNetAnswerDetail testPaperNetAnswerDetail) {
        this.mAnswerDetail = testPaperNetAnswerDetail;
    }

    /*准备练习试卷缓存信息，不区分科目*/
    public void setExerciseDataCache(TestPaperDetail testPaperDetail) {
        // Caches the paper, replaces the answer detail with an empty one, then switches the mode
        // to EXERCISE.
        PaperCacheDataHelper.getInstance().setTestPaperDetail(testPaperDetail);
        initTestPaperNetAnswerDetail(testPaperDetail);
        PaperCacheDataHelper.getInstance().setCurrentMode(EXERCISE);
    }

    /*通过试卷内容，生成考试结果*/
    public void initTestPaperNetAnswerDetail(TestPaperDetail testPaperDetail) {
        // Starts an empty result for the paper: its id, a total of 0, the paper's own score as
        // exam total and an empty detail list. It replaces any earlier answer detail, and the
        // paper must not be null because getId is called directly.
        TestPaperNetAnswerDetail testPaperNetAnswerDetail = new TestPaperNetAnswerDetail();
        testPaperNetAnswerDetail.setPaper_id(testPaperDetail.getId());

        AnsResultScoreData ansResultScoreData = new AnsResultScoreData();
        ansResultScoreData.setTotalScore(0);
        ansResultScoreData.setExamTotalScore(testPaperDetail.getScore());
        testPaperNetAnswerDetail.setScore_data(ansResultScoreData);
        testPaperNetAnswerDetail.setDetail_data(new ArrayList<>());
        PaperCacheDataHelper.getInstance().setAnswerDetail(testPaperNetAnswerDetail);
    }

    /**
     * Positions name the current part, nested module (-1 for none) and question; they are used
     * only when isFinishedUpload is false, to find the question id to resume from.
     */
    public void upLoadProcess(Activity activity, TestPaperDetail testPaperDetail, boolean isFinishedUpload, int currentPartPosition, int currentModulePosition, int currentQuestionPosition, HomeWorkHelper.UploadListener uploadListener) {

        Logger.w("upLoadProcess: " + isFinishedUpload + "  " + currentPartPosition + "  " + currentModulePosition + "  " + currentQuestionPosition);

        try {
            // Stays -1 for a finished upload, so no current question is sent.
            long currentActionQstId = -1;
            // Nothing is cached or sent when homework cannot be answered, or when a special
            // subject is still in progress.
            if (!GlobalSettings.homeworkCanAnswer()) {
                return;
            }
            if (GlobalSettings.isSpecialSubject && !isFinishedUpload) {
                return;
            }
            // Works on a deep clone so the clamping, score recalculation and time fields below
            // leave the caller's tree as it was; the clone then becomes the cached paper.
            TestPaperDetail testPaperDetail1 = testPaperDetail.deepClone();
            if (!isFinishedUpload) {
                // Clamps the part index into 0..size-1, so part 5 of a 3-part paper becomes 2.
                // With no parts the index becomes -1, get throws, and the catch below handles it.
                if (currentPartPosition < 0) {
                    currentPartPosition = 0;
                } else if (currentPartPosition >= testPaperDetail1.getChildren().size()) {
                    currentPartPosition = testPaperDetail1.getChildren().size() - 1;
                }
                QstDetailLevel1 qstDetailLevel1 = testPaperDetail1.getChildren().get(currentPartPosition);
                SecDetail secDetail1;
                // Only node-subject parts with a module index step into a nested section, clamped
                // at its upper end; otherwise the part's top-level section detail holds the
                // questions.
                if (MyUtils.isNodeSubject(qstDetailLevel1) && currentModulePosition != -1) {
                    if (currentModulePosition >= qstDetailLevel1.getSec_detail().getChildren().size()) {
                        currentModulePosition = qstDetailLevel1.getSec_detail().getChildren().size() - 1;
                    }
                    secDetail1 = qstDetailLevel1.getSec_detail().getChildren().get(currentModulePosition);
                } else {
                    secDetail1 = qstDetailLevel1.getSec_detail();
                }
                // Clamps the question index at its upper end first and its lower end second, so an
                // empty list gives index 0, get throws, and the catch handles it.
                if (currentQuestionPosition >= secDetail1.getQst().size()) {
                    currentQuestionPosition = secDetail1.getQst().size() - 1;
                }
                if (currentQuestionPosition < 0) {
                    currentQuestionPosition = 0;
                }
                QstDetailLevel2 qstDetailLevel2 = secDetail1.getQst().get(currentQuestionPosition);
                currentActionQstId = qstDetailLevel2.getQid();
            }
            //重新计算一下总分
            MyUtils.calculatePaperScore(testPaperDetail1);
            // Exam time is stored in whole seconds.
            testPaperDetail1.setExamTime(PaperCacheDataHelper.getInstance().getStartTime() / 1000);

            ProgressList.Progress progress = EngTestHomeWorkHelper.getInstance().getProgress();
            // Duration is the total already saved in the homework progress (0 if none) plus the
            // milliseconds since startTime. For example, 60000 saved and a start 30000 ms ago
            // gives 90000.
            long consumingTime = progress != null && progress.getDetail_data() != null ? progress.getDetail_data().getTimeConsumingTotal() : 0;
            consumingTime += PaperCacheDataHelper.getInstance().getStartTime() > 0 ? System.currentTimeMillis() - PaperCacheDataHelper.getInstance().getStartTime() : 0;
            testPaperDetail1.setExamDuration(consumingTime);

            PaperCacheDataHelper.getInstance().setTestPaperDetail(testPaperDetail1);
            // Passes 0 for a finished upload and 1 otherwise, then 0, then the current question
            // id; the EventBus tag below receives the same values.
            TestPaperNetAnswerDetail testPaperNetAnswerDetail = Constant.getTestPaperNetAnswerDetail(testPaperDetail1,
                    isFinishedUpload ? 0 : 1,
                    0,
                    currentActionQstId);
            PaperCacheDataHelper.getInstance().setAnswerDetail(testPaperNetAnswerDetail);
            // The answer detail is already cached at this point, so a timed-out homework without
            // expired submission still keeps it locally. Only the finished branch gets the user's
            // session and the upload listener.
            if (GlobalSettings.isHomeWork) {
                if (GlobalSettings.isHomeWorkTimeout && !GlobalSettings.isHomeWorkExpiredSubmit) {
                    return;
                }
                if (!isFinishedUpload) {
                    UploadHomeworkHelper.uploadUnFinishResult(testPaperDetail1, currentActionQstId, EngTestHomeWorkHelper.getInstance().getProgress(), HomeWorkHelper.ebag_resId, HomeWorkHelper.ebag_homeworkId);
                } else {
                    UserInfo userInfo = UserInfoHelper.getInstance().getUserInfoForHomeWork();
                    String userId = userInfo.getUserId();
                    String sessionId = userInfo.getSessionId();
                    UploadHomeworkHelper.uploadFinishResult(activity, testPaperDetail1, EngTestHomeWorkHelper.getInstance().getProgress(), HomeWorkHelper.ebag_resId, userId, sessionId, uploadListener);
                }
            } else {
                // Outside homework, the upload is left to whatever EventBus subscriber handles
                // this tag.
                EventBusUtil.EngSpkRefreshTag tag = new EventBusUtil.EngSpkRefreshTag(isFinishedUpload,
                        "uploadTestData",
                        testPaperDetail1,
                        isFinishedUpload ? 0 : 1,
                        0,
                        currentActionQstId);
                EventBus.getDefault().post(tag);
            }
        } catch (Exception e) {
            Logger.e(e, TAG);
            ToastUtil.showShortTip(e.getMessage());
        }
    }

    /*
    * 从 AnsResultDetailData 中拿出 答案生成QST
    * for test paper data
    * */
    public static boolean reinitTestPaperUserAnswers(TestPaperDetail testPaperDetail) {
        if (testPaperDetail != null) {
            TestPaperNetAnswerDetail examAnswerDetail = PaperCacheDataHelper.getInstance().getAnswerDetail();
            try {
                if (testPaperDetail.getChildren() != null && testPaperDetail.getChildren().size() > 0) {
                    if (examAnswerDetail != null) {
                        for (int i = 0; i < testPaperDetail.getChildren().size(); i++) {
                            QstDetailLevel1 qstDetailLevel1 = testPaperDetail.getChildren().get(i);
                            if (qstDetailLevel1 != null) {
                                // The detail list is cast to ArrayList; a failing cast or any
                                // other exception is printed and ends the loop.
                                reinitQstDetailLevel1UserAnswers(testPaperDetail, qstDetailLevel1, (ArrayList<AnsResultDetailData>) examAnswerDetail.getDetail_data());
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /* test paper real answers data be used for result  */
    public static boolean reinitTestPaperUserAnswers(TestPaperDetail testPaperDetail, TestPaperNetAnswerDetail testPaperNetAnswerDetail) {
        try {
            if (testPaperDetail != null && testPaperNetAnswerDetail != null) {
                if (testPaperDetail.getChildren() != null && testPaperDetail.getChildren().size() > 0) {
                    for (int i = 0; i < testPaperDetail.getChildren().size(); i++) {
                        QstDetailLevel1 qstDetailLevel1 = testPaperDetail.getChildren().get(i);
                        if (qstDetailLevel1 != null) {
                            reinitQstDetailLevel1UserAnswers(testPaperDetail, qstDetailLevel1, (ArrayList<AnsResultDetailData>) testPaperNetAnswerDetail.getDetail_data());
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * A part may hold questions both under its section detail and directly in its own qst list, so
     * both are filled.
     */
    public static void reinitQstDetailLevel1UserAnswers(TestPaperDetail testPaperDetail, QstDetailLevel1 qstDetailLevel1, ArrayList<AnsResultDetailData> ansResultDetailDataArrayList) {
        if (qstDetailLevel1 != null) {
            SecDetail secDetail = qstDetailLevel1.getSec_detail();
            if (secDetail != null) {
                reinitSecDetailUserAnswers(testPaperDetail, secDetail, ansResultDetailDataArrayList);
            }
            if (qstDetailLevel1.getQst() != null && qstDetailLevel1.getQst().size() > 0) {
                List<QstDetailLevel2> qstDetailLevel2List = qstDetailLevel1.getQst();
                reinitQstListUserAnswers(testPaperDetail, qstDetailLevel2List, ansResultDetailDataArrayList);
            }
        }
    }

    /**
     * Fills a section's own questions first, then recurses depth-first into each nested section.
     */
    public static void reinitSecDetailUserAnswers(TestPaperDetail testPaperDetail, SecDetail secDetail, ArrayList<AnsResultDetailData> ansResultDetailDataArrayList) {
        if (null != secDetail) {
            if (secDetail.getQst() != null && secDetail.getQst().size() > 0) {
                reinitQstListUserAnswers(testPaperDetail, secDetail.getQst(), ansResultDetailDataArrayList);
            }
            if (secDetail.getChildren() != null && secDetail.getChildren().size() > 0) {
                for (int i = 0; i < secDetail.getChildren().size(); i++) {
                    SecDetail secDetailChild = secDetail.getChildren().get(i);
                    reinitSecDetailUserAnswers(testPaperDetail, secDetailChild, ansResultDetailDataArrayList);
                }
            }
        }
    }

    /**
     * Questions with role 1 get no answer of their own, but the role-1 sub-question list is
     * recursed into for every question. Each question has its own try, so one failure does not
     * stop the rest of the list.
     */
    public static void reinitQstListUserAnswers(TestPaperDetail testPaperDetail, List<QstDetailLevel2> qstDetailLevel2List, ArrayList<AnsResultDetailData> ansResultDetailDataArrayList) {
        if (qstDetailLevel2List != null && qstDetailLevel2List.size() > 0) {
            for (int i = 0; i < qstDetailLevel2List.size(); i++) {
                try {
                    QstDetailLevel2 qstDetailLevel2 = qstDetailLevel2List.get(i);
                    if (qstDetailLevel2 != null && qstDetailLevel2.getQst_detail() != null) {
                        if (qstDetailLevel2.getQst_detail().getRole() != 1) {
                            // Matching is by qid only, so the first detail entry with that qid
                            // wins.
                            AnsResultDetailData ansResultDetailData = findoutAnsResultDetailData(ansResultDetailDataArrayList, qstDetailLevel2.getQid());
                            if (ansResultDetailData != null) {
                                qstDetailLevel2.setUserScore(ansResultDetailData.getScore());

                                // A non-empty answer list is used as is; otherwise the answer
                                // string is parsed as a JSON string array. If parsing throws, the
                                // raw string goes to the single-string setUserAnswer overload.
                                if (ansResultDetailData.getAnswerList() != null && ansResultDetailData.getAnswerList().size() > 0) {
                                    qstDetailLevel2.getQst_detail().setUserAnswer(ansResultDetailData.getAnswerList());
                                } else {
                                    List<String> userAnswers = null;
                                    try {
                                        userAnswers = new Gson().fromJson(ansResultDetailData.getAnswer(), new TypeToken<List<String>>() {
                                        }.getType());
                                        qstDetailLevel2.getQst_detail().setUserAnswer(userAnswers);
                                    } catch (Exception e) {
                                        qstDetailLevel2.getQst_detail().setUserAnswer(ansResultDetailData.getAnswer());
                                    }
                                }

                                if (qstDetailLevel2.getQst_detail().getUserAnswer() != null && qstDetailLevel2.getQst_detail().getUserAnswer().size() > 0 && !TextUtil.isEmpty(qstDetailLevel2.getQst_detail().getUserAnswer().get(0))) {
                                    String filePath = qstDetailLevel2.getQst_detail().getUserAnswer().get(0);
                                    if ((filePath.toLowerCase().endsWith("wav") || filePath.toLowerCase().endsWith("mp3")) && !filePath.contains(BaseApplication.getInstance().getCacheDir().getAbsolutePath()) && !filePath.contains("http")) {
                                        filePath = Constant.getTestPaperDataPaperRecordResPath(testPaperDetail.getId(), qstDetailLevel2.getQid(), PaperCacheDataHelper.getInstance().getCurrentMode() == 0);
                                        qstDetailLevel2.getQst_detail().setUserAnswer(filePath);
                                    }
                                }
                                // The record result is copied even when the answer was not
                                // rewritten.
                                qstDetailLevel2.getQst_detail().setRecordResult(ansResultDetailData.getRecordResult());
                            } else {
                                Logger.i("===dev=================reinitQstListUserAnswers===error=not=find=");
                            }

                        }
                        if (qstDetailLevel2.getQst_detail().getRole1Qst() != null && qstDetailLevel2.getQst_detail().getRole1Qst().size() > 0) {
                            reinitQstListUserAnswers(testPaperDetail, qstDetailLevel2.getQst_detail().getRole1Qst(), ansResultDetailDataArrayList);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Linear search that returns the first entry with a matching qid, or null for a null or empty
     * list or when nothing matches.
     */
    public static AnsResultDetailData findoutAnsResultDetailData(ArrayList<AnsResultDetailData> ansResultDetailDataArrayList, long qid) {
        if (ansResultDetailDataArrayList != null && ansResultDetailDataArrayList.size() > 0) {
            for (int i = 0; i < ansResultDetailDataArrayList.size(); i++) {
                AnsResultDetailData ansResultDetailData = ansResultDetailDataArrayList.get(i);
                if (ansResultDetailData.getQid() == qid) {
                    return ansResultDetailData;
                }
            }
        }
        return null;
    }

    /**
     * Builds a paper with id -1 and flow not ready from wrong questions. The input list is copied
     * so grouping can remove from the copy, but the question objects themselves are shared and
     * changed by initQst.
     */
    public static TestPaperDetail wrongQstList2TestPaperDetail(int mode, String name, boolean showAnswer, ArrayList<WrongQst> wrongQsts) {
        TestPaperDetail testPaperDetail = new TestPaperDetail();
        testPaperDetail.setId(-1);
        testPaperDetail.setName(name);
        testPaperDetail.setFlowReady(false);
        List<QstDetailLevel1> qstDetailLevel1List = new ArrayList<>();
        ArrayList<WrongQst> mutableCopyList = new ArrayList<>(wrongQsts);
        if (mode == 1) {
            long id = -1;
            float score = 0;
            qstDetailLevel1List.add(initQstDetailLevel1(id, name, showAnswer, score, mutableCopyList));
        } else if (mode == 2) {
            while (mutableCopyList.size() > 0) {
                // Takes the first remaining question's first section as the group key; removeIf
                // moves every question with the same special subject into the group in order. Each
                // pass removes at least that first question, so the loop ends.
                Section section = mutableCopyList.get(0).getQuestion_detail().getSection().get(0);
                String subSectionName = section.getSpecial_subject_name();
                long sectionId = section.getSpecialSubject();
                ArrayList<WrongQst> wrongQstArrayList = new ArrayList<>();
                mutableCopyList.removeIf(item -> {
                    if (item.getQuestion_detail().getSection().get(0).getSpecialSubject() == sectionId) {
                        wrongQstArrayList.add(item);
                        return true;
                    } else {
                        return false;
                    }
                });
                float score = 0;
                // The part id comes from the first question's section id, while grouping is by
                // special subject.
                qstDetailLevel1List.add(initQstDetailLevel1(section.getId(), subSectionName, showAnswer, score, wrongQstArrayList));
            }
            // Parts are ordered by id, not by the order in which the groups were first seen.
            qstDetailLevel1List.sort(Comparator.comparingLong(QstDetailLevel1::getId));
        } else {
            while (mutableCopyList.size() > 0) {
                // Groups by section id. For example, questions in sections A, B, A give parts [A,
                // A] and [B], which are then sorted by id.
                Section section = mutableCopyList.get(0).getQuestion_detail().getSection().get(0);
                long sectionId = section.getId();
                String subSectionName = section.getName();
                if (mode == 2) {
                    subSectionName = TextUtil.removeChineseNumberPrefix(subSectionName);
                }
                ArrayList<WrongQst> wrongQstArrayList = new ArrayList<>();
                mutableCopyList.removeIf(item -> {
                    if (item.getQuestion_detail().getSection().get(0).getId() == sectionId) {
                        wrongQstArrayList.add(item);
                        return true;
                    } else {
                        return false;
                    }
                });
                float score = 0;
                qstDetailLevel1List.add(initQstDetailLevel1(sectionId, subSectionName, showAnswer, score, wrongQstArrayList));
            }
            qstDetailLevel1List.sort(Comparator.comparingLong(QstDetailLevel1::getId));
        }
        testPaperDetail.setChildren(qstDetailLevel1List);
        // The score starts at 0 and is recomputed only when answers are filled in.
        testPaperDetail.setScore(0);
        if (showAnswer) {
            MyUtils.calculatePaperScore(testPaperDetail);
        }
        return testPaperDetail;
    }

    /**
     * The part and its single section detail share the id and name; the speech and description
     * fields are cleared, and both get the given score.
     */
    public static QstDetailLevel1 initQstDetailLevel1(long sectionId, String subSectionName, boolean showAnswer, float score, ArrayList<WrongQst> wrongQstArrayList) {
        QstDetailLevel1 qstDetailLevel1 = new QstDetailLevel1();
        qstDetailLevel1.setId(sectionId);
        qstDetailLevel1.setName(subSectionName);
        SecDetail secDetail = new SecDetail();
        secDetail.setId(sectionId);
        secDetail.setName(subSectionName);
        secDetail.setTitleSpeech(null);
        secDetail.setDescription(null);
        secDetail.setDescriptionSpeech(null);
        secDetail.setQst(initQst(showAnswer, score, wrongQstArrayList));
        secDetail.setScore(score);
        qstDetailLevel1.setSec_detail(secDetail);
        qstDetailLevel1.setScore(score);
        return qstDetailLevel1;
    }

    /**
     * Makes one question per wrong question, in list order, with no number and the first section's
     * score. With showAnswer, it also sets the user score to full marks and fills the correct
     * answer, including each role-1 sub-question of non-general questions.
     */
    public static List<QstDetailLevel2> initQst(boolean showAnswer, float score, ArrayList<WrongQst> wrongQstArrayList) {
        List<QstDetailLevel2> qstDetailLevel2s = new ArrayList<>();
        for (WrongQst wrongQst : wrongQstArrayList) {
            QstDetail qstDetail = wrongQst.getQuestion_detail();
            // Called before the question is used, so the role-1 list read below is already in
            // place; this changes the shared question detail.
            qstDetail.SubQst2Role1Qst();
            QstDetailLevel2 qstDetailLevel2 = new QstDetailLevel2();
            qstDetailLevel2.setNo(null);
            qstDetailLevel2.setQid(qstDetail.getId());
            float score1 = qstDetail.getSection().get(0).getScore();
            qstDetailLevel2.setScore(score1);
            if (showAnswer) {
                qstDetailLevel2.setUserScore(score1);
                setAnswer(qstDetail);
                if (!MyUtils.isGeneral(qstDetail)) {
                    for (QstDetailLevel2 qstDetailLevel21 : qstDetail.getRole1Qst()) {
                        setAnswer(qstDetailLevel21);
                    }
                }
            }
            qstDetailLevel2.setQst_detail(qstDetail);
            qstDetailLevel2s.add(qstDetailLevel2);
        }
        return qstDetailLevel2s;
    }

    /**
     * Fills the correct answer and gives the sub-question the full score of its first section.
     */
    public static void setAnswer(QstDetailLevel2 qstDetailLevel2) {
        setAnswer(qstDetailLevel2.getQst_detail());
        qstDetailLevel2.setUserScore(qstDetailLevel2.getQst_detail().getSection().get(0).getScore());
    }

    /**
     * Only evaluation type 0 gets an answer; other types keep whatever user answer they had.
     */
    public static void setAnswer(QstDetail qstDetail) {
        List<String> answers = new ArrayList<>();
        if (qstDetail.getEvaluationType() == 0) {
            // Type 405 keeps only the text before the first "/" of each correct answer, trimmed;
            // "colour / color" gives "colour".
            if (qstDetail.getType() == 405) {
                for (String ans : qstDetail.getCorrectAnswer()) {
                    answers.add(ans.split("/")[0].trim());
                }
            } else if (qstDetail.getType() == 406) {
                // Options come from the plain list, else the composite list, else an empty list,
                // which produces no answers.
                List<String> answerOptions;
                if (qstDetail.getPlainAnswerOptions() != null) {
                    answerOptions = qstDetail.getPlainAnswerOptions();
                } else if (qstDetail.getCompositeAnswerOptions() != null) {
                    answerOptions = qstDetail.getCompositeAnswerOptions();
                } else {
                    answerOptions = new ArrayList<>();
                }
                List<String> changesAnswerOptions = new ArrayList<>(answerOptions);
                // Answers become positions in a reordered copy: for each option in original order,
                // the index where it sits in the copy is added.
                changesAnswerOptions.sort((o1, o2) -> new Random((o1.length() - o2.length()) * 3L).nextInt());
                for (String correctAnswer : answerOptions) {
                    for (int index = 0; index < changesAnswerOptions.size(); index++) {
                        if (correctAnswer.equals(changesAnswerOptions.get(index))) {
                            answers.add(String.valueOf(index));
                            break;
                        }
                    }
                }
            } else {
                // Any other type uses the correct-answer list object itself as the user answer.
                answers = qstDetail.getCorrectAnswer();
            }
            qstDetail.setUserAnswer(answers);
        }
    }

    /**
     * Holds one record per qid in first-seen order. It is null before the first save and after
     * cleanProcessRecord, so getProcessRecordList can return null.
     */
    private static ArrayList<ProcessRecord> processRecordList;
    private static SimpleDateFormat sdf;

    /**
     * Appends a timestamped step to the record for qid, creating the record if none exists. For
     * example, saving qid 7 with "a" and then "b" gives one record with two steps.
     */
    public static void saveProcessRecord(long qid, String processName) {
        if (processRecordList == null) {
            processRecordList = new ArrayList<>();
        }
        long currentTime = System.currentTimeMillis();
        String time = null;
        Date date = new Date(currentTime);
        if (sdf == null) {
            sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
        }
        time = sdf.format(date);
        for (int i = 0; i < processRecordList.size(); i++) {
            ProcessRecord processRecord = processRecordList.get(i);
            if (processRecord.getQid() == qid) {
                ArrayList<ProcessRecord.RunFlow> runFlows = processRecord.getRunFlows();
                if (runFlows == null) {
                    runFlows = new ArrayList<>();
                    processRecord.setRunFlows(runFlows);
                }
                runFlows.add(new ProcessRecord.RunFlow(time, processName));
                return;
            }
        }
        ProcessRecord processRecord = new ProcessRecord();
        processRecord.setQid(qid);
        ArrayList<ProcessRecord.RunFlow> runFlows = new ArrayList<>();
        runFlows.add(new ProcessRecord.RunFlow(time, processName));
        processRecord.setRunFlows(runFlows);
        processRecordList.add(processRecord);
    }

    /**
     * Drops the records and the formatter; the next save creates both again.
     */
    public static void cleanProcessRecord() {
        processRecordList = null;
        sdf = null;
    }

    public static ArrayList<ProcessRecord> getProcessRecordList() {
        return processRecordList;
    }

    /**
     * Uses the cached paper.
     */
    public static QstDetailLevel2 getLastQst(int paperPos, int sectionPos, int qstPos) {
        return getLastQst(null, paperPos, sectionPos, qstPos);
    }

    /**
     * Returns the question before the given position, or null when all three positions are at or
     * below 0. An image-description part always moves to the previous part, because its index is
     * forced to -1.
     */
    public static QstDetailLevel2 getLastQst(TestPaperDetail testPaperDetail, int paperPos, int sectionPos, int qstPos) {
        if (paperPos <= 0 && sectionPos <= 0 && qstPos <= 0) {
            return null;
        }
        if (testPaperDetail == null) {
            testPaperDetail = PaperCacheDataHelper.getInstance().getTestPaperDetail();
        }

        int qstDetailLevel2Pos = qstPos - 1;
        if (MyUtils.isImageDescription(testPaperDetail.getChildren().get(paperPos))) {
            qstDetailLevel2Pos = -1;
        }

        // Parts with nested sections step back one section at a section's start, or into the
        // previous part's last section; other parts step back one part. The new index is the
        // previous container's size, then decremented, so it lands on its last question.
        if (testPaperDetail.getChildren().get(paperPos).getSec_detail().getChildren() != null && testPaperDetail.getChildren().get(paperPos).getSec_detail().getChildren().size() > 0) {
            if (qstDetailLevel2Pos < 0) {
                sectionPos--;
                if (sectionPos < 0) {
                    paperPos--;
                    if (MyUtils.isNodeSubject(testPaperDetail, paperPos)) {
                        sectionPos = testPaperDetail.getChildren().get(paperPos).getSec_detail().getChildren().size() - 1;
                        qstDetailLevel2Pos = testPaperDetail.getChildren().get(paperPos).getSec_detail().getChildren().get(sectionPos).getQst().size();
                    } else {
                        sectionPos = 0;
                        qstDetailLevel2Pos = testPaperDetail.getChildren().get(paperPos).getSec_detail().getQst().size();
                    }
                } else {
                    qstDetailLevel2Pos = testPaperDetail.getChildren().get(paperPos).getSec_detail().getChildren().get(sectionPos).getQst().size();
                }
                qstDetailLevel2Pos--;
            }
        } else {
            if (qstDetailLevel2Pos < 0) {
                paperPos--;
                if (MyUtils.isNodeSubject(testPaperDetail, paperPos)) {
                    sectionPos = testPaperDetail.getChildren().get(paperPos).getSec_detail().getChildren().size() - 1;
                    qstDetailLevel2Pos = testPaperDetail.getChildren().get(paperPos).getSec_detail().getChildren().get(sectionPos).getQst().size();
                } else {
                    qstDetailLevel2Pos = testPaperDetail.getChildren().get(paperPos).getSec_detail().getQst().size();
                }
                qstDetailLevel2Pos--;
            }
        }
        // For example, qstPos 0 in part 1, after a plain part 0 with 4 questions, gives paperPos 0
        // and index 3. An image-description target part returns its last question whatever the
        // index.
        QstDetailLevel1 qstDetailLevel1 = testPaperDetail.getChildren().get(paperPos);
        if (MyUtils.isImageDescription(qstDetailLevel1)) {
            return qstDetailLevel1.getSec_detail().getQst().get(qstDetailLevel1.getSec_detail().getQst().size() - 1);
        } else if (MyUtils.isNodeSubject(qstDetailLevel1)) {
            return qstDetailLevel1.getSec_detail().getChildren().get(sectionPos).getQst().get(qstDetailLevel2Pos);
        } else {
            return qstDetailLevel1.getSec_detail().getQst().get(qstDetailLevel2Pos);
        }
    }

    public String getUserInputExamNoNotEmpty() {
        return "12345678";
    }

    /**
     * Uploads a recorded answer file only when its first answer is non-empty, does not start with
     * "http", has a record result and exists on disk. The task id is the qid as text.
     */
    public static void uploadRecordFile(TestPaperNetAnswerDetail testPaperNetAnswerDetail, Consumer<Boolean> consumer) {
        Logger.i("uploadRecordFile: ");
        List<UploadFileQueue.TaskInfo> tasks = new ArrayList<>();
        boolean hasCompleteRecord = false;
        for (AnsResultDetailData detailData : testPaperNetAnswerDetail.getDetail_data()) {
            if (detailData.getAnswerList() == null || detailData.getAnswerList().isEmpty()) {
                continue;
            }
            hasCompleteRecord = true;
            String path = detailData.getAnswerList().get(0);
            if (!TextUtils.isEmpty(path) && !path.startsWith("http")) {
                if (!TextUtils.isEmpty(detailData.getRecordResult())) {
                    File file = new File(path);
                    if (file.exists()) {
                        UploadFileQueue.TaskInfo info = new UploadFileQueue.TaskInfo(String.valueOf(detailData.getQid()), file);
                        tasks.add(info);
                    }
                }
            }
        }
        // With nothing to upload, the consumer receives true at once and no queue is created.
        if (!hasCompleteRecord || tasks.isEmpty()) {
            Logger.i("uploadRecordFile: no answer");
            consumer.accept(true);
            return;
        }
        UploadFileQueue uploadFileQueue = new UploadFileQueue(3, true);
        uploadFileQueue.setListener(new UploadFileQueue.onUploadStateListener() {
            @Override
            public void onComplete(UploadFileQueue.TaskInfo task) {
                Logger.i("onComplete: ");
                // A completed task's URL replaces both the answer string and the first entry of
                // the answer list for the entry whose qid matches the task id.
                if (task.getState() == UploadFileQueue.TaskInfo.COMPLETE) {
                    for (AnsResultDetailData detailData : testPaperNetAnswerDetail.getDetail_data()) {
                        if (String.valueOf(detailData.getQid()).equals(task.getId())) {
                            detailData.setAnswer(task.getUrl());
                            List<String> urlList = detailData.getAnswerList();
                            urlList.set(0, task.getUrl());
                            detailData.setAnswerList(urlList);
                            break;
                        }
                    }
                }
            }

            @Override
            public void onStartUploading(UploadFileQueue.TaskInfo task) {

            }

            @Override
            public void onAllComplete() {
                Logger.i("onAllComplete: xxxxxxxxxxx");
                consumer.accept(true);
            }
        });
        uploadFileQueue.addTaskList(tasks);
    }

    /**
     * Runs on a new thread, loading the saved result for this paper and the current user, or
     * starting one with user, paper id, grade and name.
     */
    public static void updateScoreToLocal(TestPaperByCity testPaperByCity, TestPaperNetAnswerDetail finalExamAnswerDetail, TestPaperNetAnswerDetail lastExerciseAnswerDetail) {
        new Thread(() -> {
            TestPaperAnswerResultLocal testPaperAnswerResultLocal = DatabaseManager.getInstance().queryAnswerResultLocal(testPaperByCity.getId(), UserInfoHelper.getInstance().getUserId());
            if (testPaperAnswerResultLocal == null) {
                testPaperAnswerResultLocal = new TestPaperAnswerResultLocal();
                testPaperAnswerResultLocal.setUid(UserInfoHelper.getInstance().getUserId());
                testPaperAnswerResultLocal.setPaper_id(testPaperByCity.getId());
                testPaperAnswerResultLocal.setGrade(testPaperByCity.getGrade());
                testPaperAnswerResultLocal.setName(testPaperByCity.getName());
            }
            // Only exercise: it becomes both the net and the exercise result. Only exam: it
            // becomes the net and the exam result. Both: both are kept, and the net result is
            // whichever has the later exam_time, with ties going to exercise; for example, exam
            // 200 against exercise 150 picks the exam. Neither: the record is saved unchanged.
            if (finalExamAnswerDetail == null && lastExerciseAnswerDetail != null) {
                testPaperAnswerResultLocal.setNetAnsRet(lastExerciseAnswerDetail);
                testPaperAnswerResultLocal.setExerAnsRet(lastExerciseAnswerDetail);
            } else if (finalExamAnswerDetail != null && lastExerciseAnswerDetail == null) {
                testPaperAnswerResultLocal.setNetAnsRet(finalExamAnswerDetail);
                testPaperAnswerResultLocal.setExamAnsRet(finalExamAnswerDetail);
            } else if (finalExamAnswerDetail != null) {
                if (finalExamAnswerDetail.getExam_time() > lastExerciseAnswerDetail.getExam_time()) {
                    testPaperAnswerResultLocal.setNetAnsRet(finalExamAnswerDetail);
                } else {
                    testPaperAnswerResultLocal.setNetAnsRet(lastExerciseAnswerDetail);
                }
                testPaperAnswerResultLocal.setExamAnsRet(finalExamAnswerDetail);
                testPaperAnswerResultLocal.setExerAnsRet(lastExerciseAnswerDetail);
            }
            DatabaseManager.getInstance().updateOrInsertAnswerResult(testPaperAnswerResultLocal);
        }).start();
    }
}
