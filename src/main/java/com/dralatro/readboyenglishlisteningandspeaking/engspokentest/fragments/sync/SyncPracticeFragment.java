/*
 * Runs a synchronized practice paper and reports the user's answers. The two getInstance factories
 * fill the argument Bundle from the paper cached in PaperCacheDataHelper. When saved progress can
 * be placed, they set startMode 1 with subject/node/question indexes; otherwise startMode is 0. On
 * each upload, upLoadProcess scores and times a clone of the paper and caches it with its answer
 * detail. Homework then goes to UploadHomeworkHelper. Other practice uploads local recordings
 * first (uploadRecordFile), then posts progress (postProcessData), then stores it locally on
 * success (saveProcessDataToLocal). The stages share the data field and the PaperCacheDataHelper
 * singleton.
 */
package com.dralatro.readboyenglishlisteningandspeaking.engspokentest.fragments.sync;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.dralatro.general.DataCell.TestPaperDetail;
import com.dralatro.general.DataCell.TestPaperNetAnswerDetail;
import com.dralatro.general.DataHelper.Constant;
import com.dralatro.general.DataHelper.EventBusUtil;
import com.dralatro.general.DataPaperCell.AnsResultDetailData;
import com.dralatro.general.GlobalSettings;
import com.dralatro.general.bean.homework.ProgressList;
import com.dralatro.general.helper.AppSharedPreferencesHelper;
import com.dralatro.general.helper.EngTestHomeWorkHelper;
import com.dralatro.general.helper.GsonInstance;
import com.dralatro.general.helper.PaperCacheDataHelper;
import com.dralatro.general.helper.PaperResourceLoadHelper;
import com.dralatro.general.helper.UploadHomeworkHelper;
import com.dralatro.general.retrofit.EnglishListening.MyRetrofit;
import com.dralatro.general.retrofit.backdata.BackData;
import com.dralatro.general.retrofit.backdata.ProgressResult;
import com.dralatro.general.room.syncpractice.SyncPracticeProgress;
import com.dralatro.general.room.syncpractice.SyncPracticeProgressHelper;
import com.dralatro.general.utils.DensityUtil;
import com.dralatro.general.utils.MyUtils;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.general.utils.UploadFileQueue;
import com.dralatro.homework.HomeWorkHelper;
import com.dralatro.practicemode.QuestionTypeAnalysis;
import com.dralatro.practicemode.fragment.PracticeQuestionFragment;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.ContentExercisesUserAnswerPaperBinding;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.bean.syncpractice.ExexData;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.fragments.BasePracticeFragment;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.helper.LoadAnswerHelper;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.retrofit_http.RequestSyncPractice;
import com.dralatro.user.UserInfo;
import com.dralatro.user.UserInfoHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class SyncPracticeFragment extends
        BasePracticeFragment<ContentExercisesUserAnswerPaperBinding> {
    /**
     * Exercise info taken from the "ExexData" argument; supplies exex_id and the first resource id
     * for the server request and the local record. Only the ExexData factory puts it in the
     * Bundle, so it is null after the progress-based factory.
     */
    private ExexData data;

    /**
     * 获取初始化习题的Fragment，包含初始化Arguments
     *
     * @param exexData        练习信息
     */
    public static SyncPracticeFragment getInstance(int module, ExexData exexData) {
        SyncPracticeFragment syncPracticeFragment = new SyncPracticeFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("module", module);
        //加载本次测试的题目及答案
        TestPaperDetail paperDetail = PaperCacheDataHelper.getInstance().getTestPaperDetail();

        //加载上次记录的答题进度
        if (exexData.getProgress() != null) {
            TestPaperNetAnswerDetail answerDetail = exexData.getProgress().toTestPaperNetAnswerDetail();
            if (answerDetail.getUnfinished() == 1) {
                //更新上次做题截止的测试的测试用时
                paperDetail.setExamDuration(exexData.getProgress().getExam_duration());
                paperDetail.setExamTime(exexData.getProgress().getExam_time());

                arguments.putSerializable("testPaperDetail", paperDetail);
                arguments.putParcelable("ExexData", exexData);

                // Matches the saved answers to the paper using the last answered qid; the returned
                // subject/node/question indexes become the resume point.
                LoadAnswerHelper.LastQidPosition position = LoadAnswerHelper.loadLastAnswer(paperDetail,
                        answerDetail.getDetail_data(), answerDetail.getLast_qid());
                if (position != null) {
                    arguments.putParcelable("testPaperNetAnswerDetail", answerDetail);
                    arguments.putInt("startMode", 1);
                    arguments.putInt("subjectCount", position.subject);
                    arguments.putInt("nodeCount", position.node);
                    arguments.putInt("qstCount", position.qst);

                    syncPracticeFragment.setArguments(arguments);
                    return syncPracticeFragment;
                }
            }
        }

        arguments.putSerializable("testPaperDetail", paperDetail);
        arguments.putParcelable("ExexData", exexData);
        arguments.putInt("startMode", 0);
        syncPracticeFragment.setArguments(arguments);
        return syncPracticeFragment;
    }

    /**
     * Homework variant: the saved answers come from the homework progress list, are converted
     * against the cached paper, and no "ExexData" argument is stored.
     */
    public static SyncPracticeFragment getInstance(int module, ProgressList.Progress progress) {
        SyncPracticeFragment syncPracticeFragment = new SyncPracticeFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("module", module);
        //加载本次测试的题目及答案
        TestPaperDetail paperDetail = PaperCacheDataHelper.getInstance().getTestPaperDetail();

        arguments.putSerializable("testPaperDetail", paperDetail);
        //加载上次记录的答题进度
        if (progress != null && progress.getDetail_data() != null) {
            TestPaperNetAnswerDetail answerDetail = progress.getDetail_data().homeworkAnswer2TestPaperNetAnswerDetail(paperDetail);
            LoadAnswerHelper.LastQidPosition position = LoadAnswerHelper.loadLastAnswer(paperDetail,
                    answerDetail.getDetail_data(), answerDetail.getLast_qid());
            if (position != null) {
                arguments.putParcelable("testPaperNetAnswerDetail", answerDetail);
                arguments.putInt("startMode", 1);
                arguments.putInt("subjectCount", position.subject);
                arguments.putInt("nodeCount", position.node);
                arguments.putInt("qstCount", position.qst);

                syncPracticeFragment.setArguments(arguments);
                return syncPracticeFragment;
            }
        }

        arguments.putInt("startMode", 0);
        syncPracticeFragment.setArguments(arguments);
        return syncPracticeFragment;
    }


    @Override
    public void init(LayoutInflater inflater, View view, Bundle savedInstanceState) {
        // data is assigned before super.init runs; it stays null when no "ExexData" argument was
        // passed.
        if (getArguments() != null) {
            data = getArguments().getParcelable("ExexData");
        }
        super.init(inflater, view, savedInstanceState);
    }

    @Override
    protected void initAllView(View view) {
        super.initAllView(view);

        // The title is hidden and the back button carries the name instead.
        title.setVisibility(View.GONE);

        String name;
        // Uses the exercise name, and falls back to the paper name when data is null or its name
        // is empty, as with the homework factory.
        if (data != null && !TextUtils.isEmpty(data.getName())) {
            name = data.getName();
        } else {
            name = testPaperDetail.getName();
        }
        btnBack.setText(name);

        view.findViewById(R.id.bg_img).setVisibility(View.VISIBLE);
        answerAreaContainer.setBackground(getContext().getDrawable(R.drawable.bg_radius15_white));
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) answerAreaContainer.getLayoutParams();
        // Adds a 14dp top margin to the answer area, converted to pixels through DensityUtil.
        layoutParams.topMargin = DensityUtil.dpToPx(14);
        answerAreaContainer.setLayoutParams(layoutParams);
    }

    @Override
    protected void toResultFragment() {
        // Shows the progress dialog, then uploads the final result at the current
        // subject/node/question indexes with isEndFinish true.
        PaperResourceLoadHelper.showProgressDialog(requireActivity(), false);

        upLoadProcess(true, subjectCount, nodeCount, qstCount);
    }

    @Override
    protected void upLoadProcess(boolean isEndFinish, int lastSubjectIndex, int lastNodeIndex, int lastQstIndex) {
        // Scoring and timing are applied to the object returned by deepClone, not to
        // testPaperDetail. That result then replaces the cached paper.
        TestPaperDetail mTestPaperDetail = testPaperDetail.deepClone();

        // currentQid is the qid recorded as last_qid when the attempt is unfinished.
        long currentQid = getCurrentQid(isEndFinish, mTestPaperDetail, lastSubjectIndex, lastNodeIndex, lastQstIndex);
        MyUtils.calculatePaperScore(mTestPaperDetail);
        //更新测试开始时间与测试用时
        if (GlobalSettings.isHomeWork) {
            // In homework mode the start time is the cached start time divided by 1000, and the
            // duration is overwritten by the current session's value on every upload.
            mTestPaperDetail.setExamTime(PaperCacheDataHelper.getInstance().getStartTime() / 1000L);
            mTestPaperDetail.setExamDuration(getExamDuration());
        } else {
            if (mTestPaperDetail.getExamTime() <= 0 || mTestPaperDetail.getExamTime() <= 0)
                mTestPaperDetail.setExamTime(PaperCacheDataHelper.getInstance().getStartTime() / 1000L);
            // Outside homework, time accumulates across resumed sessions. Example: a saved
            // duration of 300 plus a getExamDuration() of 120 gives 420. A non-positive saved
            // value is replaced by the session value alone.
            if (mTestPaperDetail.getExamDuration() > 0) {
                mTestPaperDetail.setExamDuration(mTestPaperDetail.getExamDuration() + getExamDuration());
            } else {
                mTestPaperDetail.setExamDuration(getExamDuration());
            }
        }

        //将试卷得分结果缓存到PaperCacheDataHelper中
        PaperCacheDataHelper.getInstance().setTestPaperDetail(mTestPaperDetail);
        // The second argument is the unfinished flag: 1 while the user is still answering, 0 once
        // the paper is finished.
        TestPaperNetAnswerDetail testPaperNetAnswerDetail = Constant.getTestPaperNetAnswerDetail(mTestPaperDetail, !isEndFinish ? 1 : 0,
                1, currentQid);
        PaperCacheDataHelper.getInstance().setAnswerDetail(testPaperNetAnswerDetail);

        // When homework has timed out and expired submission is not allowed, the method returns
        // here; results stay cached but nothing is uploaded.
        if (GlobalSettings.isHomeWork) {
            if (GlobalSettings.isHomeWorkTimeout) {
                if (!GlobalSettings.isHomeWorkExpiredSubmit) {
                    return;
                }
            }
            // An unfinished homework upload passes currentQid so answering can resume later. A
            // finished one goes through uploadFinishResult with the homework user id and session
            // id.
            if (!isEndFinish) {
                UploadHomeworkHelper.uploadUnFinishResult(mTestPaperDetail, currentQid, EngTestHomeWorkHelper.getInstance().getProgress(),
                        HomeWorkHelper.ebag_resId, HomeWorkHelper.ebag_homeworkId);
            } else {
                UserInfo userInfo = UserInfoHelper.getInstance().getUserInfoForHomeWork();
                String mUserId = userInfo.getUserId();
                String mSessionId = userInfo.getSessionId();

                UploadHomeworkHelper.uploadFinishResult(requireActivity(), mTestPaperDetail, EngTestHomeWorkHelper.getInstance().getProgress(),
                        HomeWorkHelper.ebag_resId, mUserId, mSessionId, new HomeWorkHelper.UploadListener() {
                            @Override
                            public void onSuccess(boolean isReSeedBack) {
                                // isReSeedBack false opens the result screen behind the progress
                                // dialog. True enables exiting and goes back instead.
                                if (!isReSeedBack) {
                                    PaperResourceLoadHelper.showProgressDialog(requireActivity(), false);
                                    handleToResultFragment();
                                } else {
                                    isExitExamEnabled = true;
                                    requireActivity().onBackPressed();
                                }
                            }

                            @Override
                            public void onFail(String failMsg) {

                            }
                        });
            }
        } else {
            // The non-homework result screen opens before the upload starts, so it does not wait
            // for the network. The outcome arrives later as a sticky ProgressUploadResult event.
            if (isEndFinish) {
                handleToResultFragment();
            }

            uploadRecordFile(testPaperNetAnswerDetail, mTestPaperDetail, isEndFinish, currentQid);
        }
    }

    /**
     * Collects local recordings that still need uploading, uploads them, swaps their paths for
     * URLs, and then always ends in postProcessData.
     */
    private void uploadRecordFile(TestPaperNetAnswerDetail testPaperNetAnswerDetail,
                                  TestPaperDetail mTestPaperDetail,
                                  boolean isEndFinish, long currentQid) {
        Logger.i("uploadRecordFile: ");
        List<UploadFileQueue.TaskInfo> fileQueueList = new ArrayList<>();
        // haveFile becomes true as soon as any question has a non-empty answer list, even if that
        // answer is later skipped.
        boolean haveFile = false;
        for (AnsResultDetailData data : testPaperNetAnswerDetail.getDetail_data()) {
            if (data.getAnswerList() == null || data.getAnswerList().isEmpty()) {
                continue;
            }
            haveFile = true;
            // Only the first entry of the answer list is taken as the recording path.
            String answer = data.getAnswerList().get(0);
            if (TextUtils.isEmpty(answer)) {
                continue;
            }
            //已上传的录音无需再次上传
            if (answer.startsWith("http")) {
                continue;
            }

            // Questions without a record result are not uploaded, even when a local file exists.
            if (TextUtils.isEmpty(data.getRecordResult())) {
                continue;
            }
            File file = new File(answer);
            if (file.exists()) {
                // The task id is the qid as a string; onComplete relies on it to find the question
                // again.
                fileQueueList.add(new UploadFileQueue.TaskInfo(String.valueOf(data.getQid()), file));
            }
        }

        if (!haveFile) {
            Logger.i("uploadRecordFile: no answer");
            postProcessData(testPaperNetAnswerDetail, mTestPaperDetail, isEndFinish, currentQid);
            return;
        }

        // Both empty cases (no answers at all, or nothing left to upload) post the progress
        // straight away with the answers unchanged.
        if (fileQueueList.isEmpty()) {
            Logger.i("uploadRecordFile: no answer");
            postProcessData(testPaperNetAnswerDetail, mTestPaperDetail, isEndFinish, currentQid);
        } else {
            UploadFileQueue queue = new UploadFileQueue(3, true);
            queue.setListener(new UploadFileQueue.onUploadStateListener() {
                @Override
                public void onStartUploading(UploadFileQueue.TaskInfo taskInfo) {

                }

                @Override
                public void onComplete(UploadFileQueue.TaskInfo taskInfo) {
                    // Only tasks in COMPLETE state rewrite the answer. A task in any other state
                    // keeps its local path in the uploaded detail.
                    if (taskInfo.getState() == UploadFileQueue.TaskInfo.COMPLETE) {
                        //用上传后的地址替换本地录音路径
                        for (AnsResultDetailData data : testPaperNetAnswerDetail.getDetail_data()) {
                            if (String.valueOf(data.getQid()).equals(taskInfo.getId())) {
                                data.setAnswer(taskInfo.getUrl());
                                List<String> answerList = data.getAnswerList();
                                // Both the answer field and the first list entry get the URL. The
                                // "http" check in the loop above then skips this file on the next
                                // upload.
                                answerList.set(0, taskInfo.getUrl());
                                data.setAnswerList(answerList);
                                break;
                            }
                        }
                    }
                }

                @Override
                public void onAllComplete() {
                    // The progress is posted only after the whole queue has finished, so every URL
                    // swap is already in the detail by then.
                    postProcessData(testPaperNetAnswerDetail, mTestPaperDetail, isEndFinish, currentQid);
                }
            });
            queue.addTaskList(fileQueueList);
        }
    }

    private void postProcessData(TestPaperNetAnswerDetail testPaperNetAnswerDetail,
                                 TestPaperDetail mTestPaperDetail,
                                 boolean isEndFinish, long currentQid) {
        Logger.i("postProcessData: ");
        //展示用总分需减去作文题的分数
        AtomicReference<Float> score = new AtomicReference<>(testPaperNetAnswerDetail.getScore_data().getExamTotalScore());
        MyUtils.haveEssay(mTestPaperDetail).forEach((integer, questionStructure) -> {
            score.updateAndGet(v -> (v - questionStructure.getScore()));
        });
        testPaperNetAnswerDetail.getScore_data().setShow_exam_total_score(score.get());

        PaperCacheDataHelper.getInstance().setAnswerDetail(testPaperNetAnswerDetail);
        //上传练习进度
        Map<String, Object> requestMap = new HashMap<>();
        // The book and unit ids are read from shared preferences, not from the exercise, so they
        // reflect the last selected book and unit.
        long currentBookId = AppSharedPreferencesHelper.getLong("sync_select_book_id");
        long currentUnitId = AppSharedPreferencesHelper.getLong("last_sync_unit_id");
        Gson gson = GsonInstance.getInstance().getGson();
        requestMap.put("book_id", currentBookId);
        requestMap.put("section_id", currentUnitId);
        requestMap.put("exex_id", data.getId());
        requestMap.put("resource_id", data.getResourceIds().get(0));
        requestMap.put("paper_id", mTestPaperDetail.getId());

        // score_data and detail_data are sent as JSON strings through the shared Gson instance.
        requestMap.put("score_data", gson.toJson(testPaperNetAnswerDetail.getScore_data()));
        requestMap.put("detail_data", gson.toJson(testPaperNetAnswerDetail.getDetail_data()));

        requestMap.put("exam_duration", mTestPaperDetail.getExamDuration());
        requestMap.put("exam_time", mTestPaperDetail.getExamTime());
        requestMap.put("unfinished", !isEndFinish ? 1 : 0);

        // last_qid and progress are sent only for an unfinished attempt.
        if (!isEndFinish) {
            requestMap.put("last_qid", currentQid);
            requestMap.put("progress", testPaperNetAnswerDetail.getProgress());
        }

        // Both subscription and observation use the io scheduler, so these callbacks run off the
        // main thread.
        MyRetrofit.getInstance().createRequest(RequestSyncPractice.class)
                .upLoadSyncPaperResult(requestMap)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<BackData<ProgressResult>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // A network error posts a sticky failure event with null data, the same as
                        // a non-zero errno.
                        EventBus.getDefault().postSticky(new EventBusUtil.ProgressUploadResult(false, null));
                        Logger.i("onError: " + e.getMessage());
                        ToastUtil.showShortTip("练习结果上传错误");
                    }

                    @Override
                    public void onNext(BackData<ProgressResult> backData) {
                        Logger.i("onNext: ");
                        // Errno 0 counts as success. Only then is the record saved locally, with
                        // the server's best score, before the success event carries the server
                        // data.
                        if (backData.getErrno() == 0) {
                            saveProcessDataToLocal(testPaperNetAnswerDetail, mTestPaperDetail, isEndFinish, currentQid,
                                    currentBookId, currentUnitId, backData.getData().getBest_score());
                            EventBus.getDefault().postSticky(new EventBusUtil.ProgressUploadResult(true, backData.getData()));
                            Logger.i("onNext: 练习结果上传成功");
                        } else {
                            EventBus.getDefault().postSticky(new EventBusUtil.ProgressUploadResult(false, null));
                            ToastUtil.showShortTip("练习结果上传失败");
                        }
                    }
                });
    }

    /**
     * Builds a Room progress row for the current user from the uploaded values and inserts it
     * through SyncPracticeProgressHelper.
     */
    private void saveProcessDataToLocal(TestPaperNetAnswerDetail testPaperNetAnswerDetail, TestPaperDetail mTestPaperDetail, boolean isEndFinish, long currentQid, long currentBookId, long currentUnitId, float bestScore) {
        SyncPracticeProgress progress = new SyncPracticeProgress();
        progress.setUid(UserInfoHelper.getInstance().getUserId());
        progress.setBook_id(currentBookId);
        progress.setSection_id(currentUnitId);
        progress.setExex_id(data.getId());
        progress.setResource_id(data.getResourceIds().get(0));
        progress.setPaper_id(mTestPaperDetail.getId());
        progress.setScore_data(testPaperNetAnswerDetail.getScore_data());
        progress.setDetail_data(testPaperNetAnswerDetail.getDetail_data());
        progress.setExam_time(mTestPaperDetail.getExamTime());
        progress.setExam_duration(mTestPaperDetail.getExamDuration());
        progress.setUnfinished(!isEndFinish ? 1 : 0);
        progress.setBest_score(bestScore);
        // A finished attempt is stored with last_qid 0 and progress 100. An unfinished one keeps
        // the current qid and the computed progress.
        if (isEndFinish) {
            progress.setLast_qid(0);
            progress.setProgress(100);
        } else {
            progress.setLast_qid(currentQid);
            progress.setProgress(testPaperNetAnswerDetail.getProgress());
        }

        SyncPracticeProgressHelper.getInstance().insert(progress);
    }

    @Override
    protected void addQuestionFragment(int subPos, int nodePos, int qstPos, int role) {
        // QuestionTypeAnalysis picks the fragment class that matches the question's type at these
        // indexes.
        PracticeQuestionFragment questionFragment = QuestionTypeAnalysis.getTypeCorrespondFragment(subPos, nodePos, qstPos,
                role, testPaperDetail, false);

        changeNestScrollViewState(questionFragment);
        // The new fragment is stored in the nested list at subject, node and question, replacing
        // whatever held that slot.
        fragmentList.get(subPos).get(nodePos).set(qstPos, questionFragment);
        // The previous question is hidden rather than removed before the new one is added into the
        // answer area.
        if (lastFragment != null) {
            hideFragment(lastFragment);
        }
        addFragment(R.id.answer_area_container, questionFragment, false);

    }

    @Override
    public ContentExercisesUserAnswerPaperBinding bindingInflater(LayoutInflater inflater, ViewGroup container) {
        // attachToParent is false; the base fragment places the inflated root view itself.
        return ContentExercisesUserAnswerPaperBinding.inflate(inflater,container,false);
    }
}
