/*
 * Saves a student's homework answers to the local progress database and submits them to the
 * server, on one path for finished work and another for unfinished work. Each path first adds the
 * time spent this session, measured from PaperCacheDataHelper's start time, to the total stored in
 * the earlier progress record. It saves locally, then queues every local recording file for
 * upload. As each file finishes it swaps the result's path for the returned URL and saves again;
 * once all files are done, or none were queued, it posts the answer JSON. The finished path
 * reports the outcome through EventBus events, toasts and an optional listener, while the
 * unfinished path only toasts on failure.
 */
package com.dralatro.general.helper;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.DataCell.TestPaperDetail;
import com.dralatro.general.bean.homework.HomeWorkAnswer;
import com.dralatro.general.bean.homework.HomeWorkUnFinishAnswer;
import com.dralatro.general.bean.homework.ProgressList;
import com.dralatro.general.dialog.LoadingDialog;
import com.dralatro.general.retrofit.EnglishListening.MyRetrofit;
import com.dralatro.general.retrofit.EnglishListening.RequestHomework;
import com.dralatro.general.retrofit.backdata.BackData;
import com.dralatro.general.room.paper.PaperDataBaseHelper;
import com.dralatro.general.room.paper.homework.MyHomeWorkProgress;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.general.utils.UploadFileQueue;
import com.dralatro.homework.HomeWorkHelper;
import com.dralatro.homework.HomeworkAnswerUploadCompleteEvent;
import com.dralatro.homework.retrofit.bean.EbagResult;
import com.dralatro.homework.retrofit.bean.HomeworkUploadCallBack;
import com.dralatro.user.UserInfoHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UploadHomeworkHelper {

    private static final String TAG = "UploadHomeworkHelper";

    /**
     * Entry point for completed homework. For example, if the stored total is 50000 ms and the
     * cached start time was 10000 ms ago, the answer records 60000 ms. It is saved as finished but
     * not uploaded before any network work, so a local copy exists if the upload fails.
     */
    public static void uploadFinishResult(Activity activity, TestPaperDetail listBean, ProgressList.Progress mProgress, String resId, String studentId, String token, HomeWorkHelper.UploadListener uploadListener) {
        Logger.i("uploadResult: 11111111111");
        HomeWorkAnswer mHomeWorkAnswer = new HomeWorkAnswer(listBean);
        long timeUsed = 0;
        // A start time of zero or below means no timer is running, so this session adds nothing.
        if (PaperCacheDataHelper.getInstance().getStartTime() > 0) {
            timeUsed = System.currentTimeMillis() - PaperCacheDataHelper.getInstance().getStartTime();
        }
        long timeConsumingTotal = 0;
        // With no earlier progress or detail data, the total is this session's time alone.
        if (mProgress != null && mProgress.getDetail_data() != null) {
            timeConsumingTotal = mProgress.getDetail_data().getTimeConsumingTotal();
        }
        mHomeWorkAnswer.setTimeConsumingTotal(timeConsumingTotal + timeUsed);

        saveFinishProgress(resId, false, mHomeWorkAnswer);

        uploadRecordFiles(activity, mHomeWorkAnswer, resId, studentId, token, uploadListener);
    }

    /**
     * Wraps the paper and the last question id in an unfinished answer, then follows the same path
     * as the overload below.
     */
    public static void uploadUnFinishResult(TestPaperDetail listBean, long lastQid, ProgressList.Progress mProgress, String resId, String homeworkId) {
        Logger.i("uploadResult: 3333333333333333333");
        HomeWorkUnFinishAnswer mHomeWorkAnswer = new HomeWorkUnFinishAnswer(listBean, lastQid);
        uploadUnFinishResult(mHomeWorkAnswer, mProgress, resId, homeworkId);
    }

    /**
     * Works like the finished path, except the record is saved with finish false and the upload
     * reports nothing to a listener.
     */
    public static void uploadUnFinishResult(HomeWorkUnFinishAnswer mHomeWorkAnswer, ProgressList.Progress mProgress, String resId, String homeworkId) {
        Logger.i("uploadResult: 3333333333333333333");
        long timeUsed = 0;
        if (PaperCacheDataHelper.getInstance().getStartTime() > 0) {
            timeUsed = System.currentTimeMillis() - PaperCacheDataHelper.getInstance().getStartTime();
        }
        long timeConsumingTotal = 0;
        if (mProgress != null && mProgress.getDetail_data() != null) {
            timeConsumingTotal = mProgress.getDetail_data().getTimeConsumingTotal();
        }
        mHomeWorkAnswer.setTimeConsumingTotal(timeConsumingTotal + timeUsed);

        saveUnFinishProgress(resId, mHomeWorkAnswer);
        uploadRecordFiles(mHomeWorkAnswer, resId, homeworkId);
    }

    private static void uploadRecordFiles(HomeWorkUnFinishAnswer mHomeWorkAnswer, String resId, String homeworkId) {
        // Builds one upload task per result that has a local file; results with an empty path are
        // skipped.
        List<UploadFileQueue.TaskInfo> taskInfoList = new ArrayList<>();
        for (HomeWorkUnFinishAnswer.HomeWorkResult result : mHomeWorkAnswer.getResult()) {
            String path = result.getPath();
            if (!TextUtils.isEmpty(path)) {
                // already uploaded
                if (path.startsWith("http")) {
                    continue;
                }
                File file = new File(path);
                // A path whose file no longer exists is left as it is and not queued.
                if (file.exists()) {
                    // The task id is the result id as a string, which onComplete uses to find the
                    // matching result again.
                    UploadFileQueue.TaskInfo info = new UploadFileQueue.TaskInfo(String.valueOf(result.getId()), file);
                    info.setRetryCount(Integer.MAX_VALUE);
                    taskInfoList.add(info);
                }
            }
        }

        // With nothing to upload, the answer is submitted at once.
        if (taskInfoList.size() > 0) {
            UploadFileQueue uploadFileQueue = new UploadFileQueue(3, true);
            uploadFileQueue.setListener(new UploadFileQueue.onUploadStateListener() {
                @Override
                public void onComplete(UploadFileQueue.TaskInfo taskInfo) {
                    // Only a task in the COMPLETE state has its URL copied into the result. The
                    // progress is saved after every task either way, so the stored record tracks
                    // each URL as it arrives.
                    if (taskInfo.getState() == UploadFileQueue.TaskInfo.COMPLETE) {
                        for (HomeWorkUnFinishAnswer.HomeWorkResult result : mHomeWorkAnswer.getResult()) {
                            if (taskInfo.getId().equals(String.valueOf(result.getId()))) {
                                result.setPath(taskInfo.getUrl());
                                Logger.i("onResponsexxxxxxxxxxxxxxxxx: " + result.getPath());
                                break;
                            }
                        }
                    }
                    saveUnFinishProgress(resId, mHomeWorkAnswer);
                }

                @Override
                public void onAllComplete() {
                    // Runs once the queue reports that every task has ended, so the submitted
                    // answer holds whatever URLs were gathered by then.
                    upLoadUnfinishedAnswer(mHomeWorkAnswer, resId, homeworkId);
                }

                @Override
                public void onStartUploading(UploadFileQueue.TaskInfo taskInfo) {

                }
            });
            uploadFileQueue.addTaskList(taskInfoList);
        } else {
            upLoadUnfinishedAnswer(mHomeWorkAnswer, resId, homeworkId);
        }
    }

    /**
     * Same task-building and matching as the unfinished overload above, but each save marks the
     * record finished and the final step is the finished-answer submission with its listener.
     */
    public static void uploadRecordFiles(Activity activity, HomeWorkAnswer mHomeWorkAnswer, String resId, String studentId, String token, HomeWorkHelper.UploadListener uploadListener) {
        List<UploadFileQueue.TaskInfo> taskInfoList = new ArrayList<>();
        for (HomeWorkAnswer.HomeWorkResult result : mHomeWorkAnswer.getResult()) {
            String path = result.getPath();
            if (!TextUtils.isEmpty(path)) {
                // already uploaded
                if (path.startsWith("http")) {
                    continue;
                }
                Logger.i("uploadRecordFiles: " + path);
                File file = new File(path);
                if (file.exists()) {
                    UploadFileQueue.TaskInfo info = new UploadFileQueue.TaskInfo(String.valueOf(result.getId()), file);
                    info.setRetryCount(Integer.MAX_VALUE);
                    taskInfoList.add(info);
                }
            }
        }
        Logger.i("uploadRecordFiles: taskInfoList.size == " + taskInfoList.size());
        if (taskInfoList.size() > 0) {
            UploadFileQueue uploadFileQueue = new UploadFileQueue(3, true);
            uploadFileQueue.setListener(new UploadFileQueue.onUploadStateListener() {
                @Override
                public void onComplete(UploadFileQueue.TaskInfo taskInfo) {
                    if (taskInfo.getState() == UploadFileQueue.TaskInfo.COMPLETE) {
                        for (HomeWorkAnswer.HomeWorkResult result : mHomeWorkAnswer.getResult()) {
                            if (taskInfo.getId().equals(String.valueOf(result.getId()))) {
                                result.setPath(taskInfo.getUrl());
                                Logger.i("onResponsexxxxxxxxxxxxxxxxx: " + result.getPath());
                                break;
                            }
                        }
                    }
                    // Saved as finished but not uploaded; only a successful server reply flips the
                    // upload flag.
                    saveFinishProgress(resId, false, mHomeWorkAnswer);
                }

                @Override
                public void onAllComplete() {
                    // The activity and listener are carried through so the server reply can show a
                    // dialog or report back.
                    upLoadFinishedAnswer(activity, mHomeWorkAnswer, resId, studentId, token, uploadListener);
                }

                @Override
                public void onStartUploading(UploadFileQueue.TaskInfo taskInfo) {


                }
            });
            uploadFileQueue.addTaskList(taskInfoList);
        } else {
            upLoadFinishedAnswer(activity, mHomeWorkAnswer, resId, studentId, token, uploadListener);
        }
    }

    /**
     * Static synchronized, so calls from different threads take the class lock one at a time while
     * the answer is serialized, saved and the request is started.
     */
    private static synchronized void upLoadFinishedAnswer(Activity activity, HomeWorkAnswer mAnswer, String resourceId, String studentId, String token, HomeWorkHelper.UploadListener uploadListener) {
        Gson gson = new Gson();
        String answerStr = gson.toJson(mAnswer);

        // The exact JSON that is about to be sent is stored first, so the local record matches the
        // submission.
        saveFinishProgress(resourceId, false, answerStr);

        final Map<String, Object> params = new HashMap<>();
        params.put("F_homework_resource_id", resourceId);
        params.put("F_studentId", studentId);
        params.put("F_accesstoken", token);
        params.put("F_answer", answerStr);
        // The correctness flag is always sent as 0, and the elapsed time is the combined total
        // computed earlier.
        params.put("F_answer_correct", 0);
        params.put("F_speed_time", mAnswer.getTimeConsumingTotal());

        HomeWorkHelper.upLoadFinishedAnswer(params, new Subscriber<EbagResult<HomeworkUploadCallBack>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                ToastUtil.showShortTip("提交异常！"+e.getMessage());
                saveFinishProgress(resourceId, false, answerStr);

                EventBus.getDefault().post(new LoadingDialog.DisMissDialog());

                EventBus.getDefault().post(new HomeworkAnswerUploadCompleteEvent(false, e.getMessage(), params));

                if (uploadListener != null) {
                    uploadListener.onFail(e.getMessage());
                }
            }

            @Override
            public void onNext(EbagResult<HomeworkUploadCallBack> msgBean) {
                // Only response number 10000 counts as success; any other value goes to the
                // failure branch even though the request itself completed.
                if (msgBean.F_responseNo == 10000) {
                    Logger.i("upLoadFinishedAnswer  onNext: success");
                    EventBus.getDefault().post(new HomeworkAnswerUploadCompleteEvent(true));

                    // This is the only place where a finished record is saved with the upload flag
                    // set.
                    saveFinishProgress(resourceId, true, answerStr);

                    // When the server asks for a send-back (value 1), the dialog handler is called
                    // instead of the success toast and onSuccess.
                    if (msgBean.F_data != null && msgBean.F_data.getSendback() == 1) {
                        HomeWorkHelper.handleShowRebackDialog(activity, uploadListener);
                    } else {
                        ToastUtil.showLongTip("提交课件成功");
                        if (uploadListener != null) {
                            uploadListener.onSuccess(false);
                        }
                    }
                } else {
                    // A server-side rejection is handled like a transport error but also carries
                    // the response number in the event.
                    Logger.i("upLoadFinishedAnswer onNext: fail " + msgBean.getF_responseMsg());

                    EventBus.getDefault().post(new LoadingDialog.DisMissDialog());

                    EventBus.getDefault().post(new HomeworkAnswerUploadCompleteEvent(false, msgBean.F_responseMsg, msgBean.F_responseNo, params));

                    ToastUtil.showLongTip(String.format("提交课件失败：%s！", TextUtil.emptyIfNull(msgBean.F_responseMsg)));
                    saveFinishProgress(resourceId, false, answerStr);

                    // Builds the listener message from the server text and code, for example "bad
                    // answer(500)", or just "(500)" when the text is empty.
                    String err = "";

                    if (!TextUtils.isEmpty(msgBean.F_responseMsg)) {
                        err = msgBean.F_responseMsg;
                    }

                    err = err + "(" + msgBean.F_responseNo + ")";
                    if (uploadListener != null) {
                        uploadListener.onFail("提交失败，" + err);
                    }
                }
            }
        });
    }

    /**
     * Attaches the cached process records before serializing, so both the local copy and the
     * request include them.
     */
    private static void upLoadUnfinishedAnswer(HomeWorkUnFinishAnswer mAnswer, String resourceId, String homeworkId) {
        mAnswer.setProcessRecordList(PaperCacheDataHelper.getProcessRecordList());
        Gson gson = new Gson();
        String answerStr = gson.toJson(mAnswer);

        saveUnFinishProgress(resourceId, answerStr);

        Map<String, Object> map = new HashMap<>();
        map.put("homework_id", homeworkId);
        map.put("resource_id", resourceId);
        // Progress comes from the answer object, and the full JSON is sent as detail_data.
        map.put("progress", mAnswer.getProgress());
        map.put("detail_data", answerStr);

        // The request runs on an io thread, and replies are handled on the main thread, where the
        // toasts are shown.
        MyRetrofit.getHomeworkInstance()
                .createRequest(RequestHomework.class)
                .upLoadHomeWorkProgress(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BackData>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtil.showShortTip("提交课件异常！");
                    }

                    @Override
                    public void onNext(BackData msgBean) {
                        // A nonzero errno is reported only by toast; the local record stays
                        // unchanged and unuploaded.
                        if (msgBean.getErrno() != 0) {
                            ToastUtil.showShortTip(String.format("提交课件失败：%s！", TextUtil.emptyIfNull(msgBean.getErrmsg())));
                        }
                    }
                });

    }

    /**
     * @param homeWorkAnswer 只保存
     */
    public static void saveFinishProgress(String resourceId, boolean upload, HomeWorkAnswer homeWorkAnswer) {
        // A null answer writes nothing.
        if (homeWorkAnswer == null) {
            return;
        }
        // Serializes with the GsonInstance configuration rather than a plain Gson.
        Gson gson = new GsonInstance().getGson();
        String jsonTalkTest = gson.toJson(homeWorkAnswer);
        saveFinishProgress(resourceId, upload, jsonTalkTest);
    }

    /**
     * @param detail_data 已进行序列化的对象
     */
    public static void saveFinishProgress(String resourceId, boolean upload, String detail_data) {
        // An empty or null JSON string writes nothing, so an earlier record is never overwritten
        // with blank data.
        if (TextUtils.isEmpty(detail_data)) {
            return;
        }
        // Each save builds a fresh record keyed by resource and current user, stamped with the
        // shared submit count from HomeWorkHelper.
        MyHomeWorkProgress progress = new MyHomeWorkProgress();
        progress.setResourceId(resourceId);
        progress.setUpload(upload);
        progress.setDetail_data(detail_data);
        progress.setFinish(true);
        progress.setUserId(UserInfoHelper.getInstance().getUserId());
        progress.setUpload_count(HomeWorkHelper.submit_times);
        PaperDataBaseHelper.upDataHomeWorkProgress(progress);
    }


    /**
     * @param homeWorkUnFinishAnswer 只保存
     */
    public static void saveUnFinishProgress(String resourceId, HomeWorkUnFinishAnswer homeWorkUnFinishAnswer) {
        // A null answer writes nothing.
        if (homeWorkUnFinishAnswer == null) {
            return;
        }
        Gson gson = new GsonInstance().getGson();
        String jsonTalkTest = gson.toJson(homeWorkUnFinishAnswer);
        saveUnFinishProgress(resourceId, jsonTalkTest);
    }

    public static void saveUnFinishProgress(String resourceId, String detail_data) {
        // An empty string is ignored, the same as in the finished variant.
        if (TextUtils.isEmpty(detail_data)) {
            return;
        }
        MyHomeWorkProgress progress = new MyHomeWorkProgress();
        progress.setResourceId(resourceId);
        // Unfinished progress is always stored as neither uploaded nor finished.
        progress.setUpload(false);
        progress.setDetail_data(detail_data);
        progress.setFinish(false);
        progress.setUserId(UserInfoHelper.getInstance().getUserId());
        progress.setUpload_count(HomeWorkHelper.submit_times);
        PaperDataBaseHelper.upDataHomeWorkProgress(progress);
    }

}
