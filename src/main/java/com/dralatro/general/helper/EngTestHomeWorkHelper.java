/*
 * Prepares a homework spoken-English test for launch: it turns courseware JSON into a
 * TestPaperDetail, checks the textbook binding, the deadline and whether answers are published,
 * then fetches server progress and merges it with locally stored progress before downloading paper
 * resources and handing control to an OnHomeWorkLoadListener. All per-run state (paper, chosen
 * progress, two flags) lives in one lazily created singleton and is cleared by init at the start
 * of each toEngSpokenTest call. checkAllReadyAndStart is the join point, reached both
 * synchronously and from the async progress callback; it loads resources only once the paper
 * exists and progress is ready, and at most once per run. Inputs come largely from static fields
 * on HomeWorkHelper, and outcomes are written into GlobalSettings.
 */
package com.dralatro.general.helper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.dralatro.dialog.TipsDialog;
import com.dralatro.general.DataCell.TestPaperDetail;
import com.dralatro.general.GlobalSettings;
import com.dralatro.general.bean.homework.HomeWorkAnswer;
import com.dralatro.general.bean.homework.HomeWorkQuestionsBean;
import com.dralatro.general.bean.homework.HomeWorkUnFinishAnswer;
import com.dralatro.general.bean.homework.ProgressList;
import com.dralatro.general.dialog.LoadingDialog;
import com.dralatro.general.retrofit.EnglishListening.MyRetrofit;
import com.dralatro.general.retrofit.EnglishListening.RequestHomework;
import com.dralatro.general.retrofit.backdata.BackData;
import com.dralatro.general.room.paper.PaperDataBaseHelper;
import com.dralatro.general.room.paper.homework.MyHomeWorkProgress;
import com.dralatro.general.room.textbook.ActivatedTextBook;
import com.dralatro.general.room.textbook.ActivatedTextBookHelper;
import com.dralatro.general.room.textbook.Source;
import com.dralatro.general.room.textbook.TextBookData;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.homework.HomeWorkHelper;
import com.dralatro.homework.retrofit.bean.HomeworkCourseWare;
import com.dralatro.user.UserInfoHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EngTestHomeWorkHelper {

    private static String TAG = EngTestHomeWorkHelper.class.getSimpleName();
    private static EngTestHomeWorkHelper engTestHomeWorkHelper;

    private EngTestHomeWorkHelper(){
    }

    /**
     * Creates the shared instance on first call; every caller then shares its per-run fields, so
     * starting a new run resets the state of any earlier one.
     */
    public static EngTestHomeWorkHelper getInstance(){

        if (engTestHomeWorkHelper == null){
            engTestHomeWorkHelper = new EngTestHomeWorkHelper();
        }
        return engTestHomeWorkHelper;
    }

    /**
     * Progress used to resume the paper: the server entry matching HomeWorkHelper.ebag_resId, or
     * newer local progress converted to this type; null means no progress is passed on.
     */
    private ProgressList.Progress mProgress;
    private TestPaperDetail testPaperDetail;
    /**
     * True once the progress question is settled (answer-viewing mode, send-back, or server/local
     * merge done); resource loading waits for it.
     */
    private boolean isProcessReady = false;
    /**
     * Set when checkAllReadyAndStart first sees both the paper and ready progress; later calls in
     * the same run return at once.
     */
    private boolean isCheckComplete = false;

    private void init(HomeworkCourseWare F_data){

        // Global flags are cleared before being set, so exam or timeout flags from a previous
        // homework do not carry over.
        GlobalSettings.reset();
        GlobalSettings.isHomeWork = true;

        // Answer scenario 2 is the only value that turns on exam mode here.
        if (F_data.F_answer_scenario == 2) {
            GlobalSettings.isExam = true;
        }

        isProcessReady = false;
        mProgress = null;
        testPaperDetail = null;
        isCheckComplete = false;
    }

    public void toEngSpokenTest(
            final Activity activity,
            final HomeworkCourseWare F_data,
            final OnHomeWorkLoadListener listener
    ){
        // Order matters: init clears state, the paper is parsed, the textbook check may stop the
        // run with a dialog, then the deadline/progress check may stop it or start an async
        // progress request.
        init(F_data);

        // The courseware object is re-serialized to JSON so it can be parsed into the
        // type-specific paper class chosen from HomeWorkHelper.type.
        String data = GsonInstance.getInstance().getGson().toJson(F_data.getF_courseware_data());
        testPaperDetail = coursewareDataToTestPaperDetail(data);
        //教辅
        if(handleTextBook(activity,testPaperDetail,true)){return;}

        // True means the run stops here: the deadline passed without late submission allowed, or
        // answers are not yet published.
        if (checkTimeOutAndProgress(activity,F_data, listener)){
            return;
        }

        if (testPaperDetail != null){
            // When a progress request is in flight isProcessReady is still false, so this call
            // only consults the listener; the actual load happens from onCompleted.
            checkAllReadyAndStart(activity, listener);
        }else {
			ToastUtil.showTip("数据错误，跳转失败", Toast.LENGTH_LONG);
			activity.finishAndRemoveTask();
		}
    }

    private boolean checkTimeOutAndProgress(
            final Activity activity,
            HomeworkCourseWare F_data,
            final OnHomeWorkLoadListener listener
    ){

        // An empty HomeWorkHelper.answer means the student is doing the homework; a non-empty one
        // means viewing answers, which skips the deadline and progress steps.
        if (TextUtils.isEmpty(HomeWorkHelper.answer)){

            Logger.i("checkTimeOutAndProgress: 111");
            if (!TextUtils.isEmpty(HomeWorkHelper.endTime)){
                // The end time is parsed as "yyyy-MM-dd HH:mm:ss" in the device's default time
                // zone; an end time earlier than now marks the homework as timed out.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    // 字符串转date
                    Date date = sdf.parse(HomeWorkHelper.endTime);
                    if (date != null && date.getTime() < System.currentTimeMillis()){
                        GlobalSettings.isHomeWorkTimeout = true;
                        // With expiredSubmit equal to 0 this flag is true, and a timed-out
                        // homework still goes on to the progress check instead of stopping.
                        GlobalSettings.isHomeWorkExpiredSubmit = HomeWorkHelper.expiredSubmit == 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // An unparseable end time is treated as not timed out.
                    GlobalSettings.isHomeWorkTimeout = false;
                }
            }

            if (GlobalSettings.isHomeWorkTimeout && !GlobalSettings.isHomeWorkExpiredSubmit){
                Logger.i("checkTimeOutAndProgress: 222");
                if (listener != null){
                    listener.onTimeOut();
                }
                return true;
            }
            Logger.i("checkTimeOutAndProgress: 333");
            // The progress request is asynchronous; returning false lets the caller continue while
            // the result is pending.
            checkProgress(activity,F_data, listener);
            return false;
        }

        if (!HomeWorkHelper.isShowAnswer()){
            EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
            ToastUtil.showShortTip("请等待老师公布答案");

            // Outside the isFromEBag case the task stays open and the user simply remains on the
            // current screen.
            if (HomeWorkHelper.isFromEBag){
                activity.finishAndRemoveTask();
            }
            return true;
        }
        Logger.i("checkTimeOutAndProgress: 444");
        // Viewing answers needs no progress, so readiness is immediate.
        isProcessReady = true;
        return false;
    }

    private void checkProgress(
            final Activity activity,
            final HomeworkCourseWare fData,
            final OnHomeWorkLoadListener listener
    ){

        Logger.i("checkProgress");

        // Cleared before the request so a partial result from an earlier call is never used.
        isProcessReady = false;
        mProgress = null;

        MyRetrofit.getInstance().createRequest(RequestHomework.class)
                .getHomeWorkProgress(fData.F_homework_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BackData<ProgressList>>() {
                    @Override
                    public void onCompleted() {
                        // Send-back homework skips local progress entirely and uses whatever
                        // server entry onNext picked, possibly none.
                        if (HomeWorkHelper.isSendBack){
                            Logger.i("checkProgress  onCompleted  isSendBack");
                            isProcessReady = true;
                            checkAllReadyAndStart(activity, listener);
                            return;
                        }
                        //获取本地进度
                        MyHomeWorkProgress progress = PaperDataBaseHelper.getHomeWorkProgress(
                                HomeWorkHelper.ebag_resId,
                                UserInfoHelper.getInstance().getUserId(),
                                HomeWorkHelper.submit_times);
                        // The local record is looked up with submit_times; one whose upload count
                        // differs belongs to another submission and is deleted rather than
                        // resumed.
                        if (progress != null && progress.getUpload_count() != HomeWorkHelper.submit_times){
                            Logger.i("checkProgress: MyHomeWorkProgress upload_count != HomeWorkHelper.upload_count");
                            PaperDataBaseHelper.deleteHomeWorkProgress(progress);
                            progress = null;
                        }
                        if (mProgress == null && progress != null){
                            Logger.i("have local no net progress");
                            // A locally finished but never uploaded attempt goes to
                            // onFinishNoUpload; returning here skips checkAllReadyAndStart, so no
                            // resources are loaded in this path.
                            if (progress.isFinish() && !progress.isUpload()){
                                Logger.i("checkProgress: MyHomeWorkProgress isFinish but no Upload");
                                HomeWorkAnswer homeWorkAnswer = new GsonInstance().getGson().fromJson(progress.getDetail_data(), HomeWorkAnswer.class);
                                isProcessReady = true;
                                if (listener != null){
                                    listener.onFinishNoUpload(testPaperDetail, homeWorkAnswer);
                                }
                                return;
                            }

                            HomeWorkUnFinishAnswer homeWorkUnFinishAnswer = new GsonInstance().getGson().fromJson(progress.getDetail_data(), HomeWorkUnFinishAnswer.class);
                            // Local unfinished answers are converted into the server Progress
                            // shape so the rest of the flow handles a single type.
                            mProgress = homeWorkUnFinishAnswer.toProgress();
                            Logger.i("checkProgress: MyHomeWorkProgress updateTime: " + homeWorkUnFinishAnswer.getUpdateTime());
                        }else if (mProgress!= null && progress != null){
                            Logger.i("have local have net progress");
                            // The newer timestamp wins: with local updateTime 200 and server
                            // update_time 150, local progress replaces the server entry; on a tie
                            // the server entry is kept.
                            if (progress.getUpdateTime() > mProgress.getUpdate_time()){
                                Logger.i("use local progress");

                                if (progress.isFinish() && !progress.isUpload()){
                                    Logger.i("checkProgress: MyHomeWorkProgress isFinish but no Upload");
                                    HomeWorkAnswer homeWorkAnswer = new GsonInstance().getGson().fromJson(progress.getDetail_data(), HomeWorkAnswer.class);
                                    isProcessReady = true;
                                    if (listener != null){
                                        listener.onFinishNoUpload(testPaperDetail, homeWorkAnswer);
                                    }
                                    return;
                                }
                                HomeWorkUnFinishAnswer homeWorkUnFinishAnswer = new GsonInstance().getGson().fromJson(progress.getDetail_data(), HomeWorkUnFinishAnswer.class);
                                mProgress = homeWorkUnFinishAnswer.toProgress();
                                Logger.i("checkProgress: MyHomeWorkProgress updateTime: " + homeWorkUnFinishAnswer.getUpdateTime());
                            }else {
                                Logger.i("use net progress");
                            }
                        }else if (mProgress != null && progress == null){
                            Logger.i("use net progress");
                        }else if (mProgress == null && progress == null){
                            Logger.i("not progress");
                        }
                        // Every branch that did not return above ends here, marking progress ready
                        // and attempting the start.
                        isProcessReady = true;
                        checkAllReadyAndStart(activity, listener);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mProgress = null;

                        ToastUtil.showTip("获取进度数据错误！", Toast.LENGTH_LONG);
                        Logger.e(e, "checkProgress error");
                        // Any network or parsing failure ends the task; no local-only fallback is
                        // tried.
                        activity.finishAndRemoveTask();
                    }

                    @Override
                    public void onNext(BackData<ProgressList> progressListBackData) {

                        mProgress = null;
                        // A non-zero errno closes the task and leaves mProgress null; unsubscribing
                        // keeps onCompleted from going on to load the paper.
                        if (progressListBackData.getErrno() != 0) {
							ToastUtil.showTip("获取进度数据失败！ " + progressListBackData.getErrmsg(), Toast.LENGTH_SHORT);
                            Logger.i("requestHomeWorkProcess  onNext: errNo "
                                    + progressListBackData.getErrno()
                                    + "  errMsg  "
                                    + progressListBackData.getErrmsg());
                            activity.finishAndRemoveTask();
                            unsubscribe();
                            return;
                        }

                        ArrayList<ProgressList.Progress> progressList = progressListBackData.getData().getProgress_list();
                        // An empty or missing list leaves mProgress null, so onCompleted relies on
                        // local progress alone.
                        if (progressList == null || progressList.isEmpty()){
                            Logger.i("requestHomeWorkProcess progress is null");
                            return;
                        }
                        // The first entry whose resource ID matches the current homework is used;
                        // any later matches are ignored.
                        for (ProgressList.Progress p : progressList){
                            //有对应作业的进度就获取
                            if (p.getResource_id().equals(HomeWorkHelper.ebag_resId)){
                                Logger.i("requestHomeWorkProcess  onNext  get progress"
                                        + "  resId: " + p.getResource_id()
                                        + "  studentId: " + p.getUid()
                                        + "  updateTime: " + p.getUpdate_time());
                                mProgress = p;
                                break;
                            }
                        }
                    }
                });
    }

    public static TestPaperDetail coursewareDataToTestPaperDetail(String data){

        TestPaperDetail testPaperDetail = null;

        // Types -18, -223 and -229 are parsed directly as a plain paper; -19 and -224 go through
        // HomeWorkQuestionsBean as a combination paper; any other type returns null and leaves the
        // combination flag untouched.
        if (HomeWorkHelper.type == -18
                || HomeWorkHelper.type == -223
                || HomeWorkHelper.type == -229
        ) {
            GlobalSettings.isHomeWorkCombinationPaper = false;
            testPaperDetail = new Gson().fromJson(data, TestPaperDetail.class);
            testPaperDetail.initReset();
        } else if (HomeWorkHelper.type == -19
                || HomeWorkHelper.type == -224
        ) {
            GlobalSettings.isHomeWorkCombinationPaper = true;
            HomeWorkQuestionsBean homeWorkQuestionsBean = new Gson().fromJson(data, HomeWorkQuestionsBean.class);
            testPaperDetail = homeWorkQuestionsBean.toTestPaperDetail();
        }
        return testPaperDetail;
    }

    /**
     * 获取答案和获取资源同步
     * */
    private synchronized void checkAllReadyAndStart(final Activity activity, final OnHomeWorkLoadListener listener) {

        // This guard lets the synchronous call from toEngSpokenTest and the later one from
        // onCompleted share the method without loading twice.
        if (isCheckComplete){
            return;
        }
        // The flag is set before the listener is consulted, so a listener that takes over by
        // returning true still stops later calls from loading.
        if (testPaperDetail != null && isProcessReady){
            isCheckComplete = true;
        }
        // The listener is asked on every call, even before progress is ready, and can suppress the
        // built-in load by returning true.
        if (testPaperDetail != null && listener != null && listener.checkAllReady(testPaperDetail,isProcessReady,mProgress)){
            return;
        }
        if (isProcessReady) {
            if (testPaperDetail != null){
                // answerType and answer are read from HomeWorkHelper at this moment, not captured
                // when the run started.
                loadResourcesAndStart(activity, testPaperDetail, mProgress, HomeWorkHelper.answerType, HomeWorkHelper.answer, listener);
            }
        }
    }

    private void loadResourcesAndStart(
            final Activity activity,
            final TestPaperDetail testPaperDetail,
            final ProgressList.Progress progress,
            final int answerType,
            final String answer,
            final OnHomeWorkLoadListener listener
    ){

        Logger.i("loadResourcesAndStart");
        new PaperResourceLoadHelper(activity).loadPaperResource(
                activity, testPaperDetail, true, (detail, resultCode, subResultCode) -> {

            // Only result 2 with sub-result 2 starts the paper; result 1 is reported as a download
            // failure, any other combination as a flow failure, and both close the task after
            // dismissing the loading dialog.
            if (resultCode == 2
                    && subResultCode == 2){

                start(activity, detail, progress, answerType, answer, listener);
            } else if (resultCode == 1){

                ToastUtil.showTip("下载试卷资源失败，请重试",Toast.LENGTH_LONG);
                EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
                activity.finishAndRemoveTask();
            } else {

                ToastUtil.showTip("获取试卷流程失败，请重试",Toast.LENGTH_LONG);
                EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
                activity.finishAndRemoveTask();
            }
        });
    }

    private void start(
            final Activity activity,
            final TestPaperDetail testPaperDetail,
            final ProgressList.Progress progress,
            final int answerType,
            final String answer,
            final OnHomeWorkLoadListener listener
    ){

        // Precedence: a non-empty answer string opens answer viewing, else answerType 1 opens exam
        // mode, else exercise mode.
        if (!TextUtils.isEmpty(answer)){
            if (listener != null){
                listener.onExamAnswer(testPaperDetail, new Gson().fromJson(answer,HomeWorkAnswer.class));
            }
        }else if (answerType == 1){

            if (listener != null){
                listener.onExam(testPaperDetail,progress);
            }
        } else {

            if (listener != null){
                listener.onExercise(testPaperDetail,progress);
            }
        }

        // Runs whether or not a listener was given.
        HomeWorkHelper.loadingComplete(false, activity);
    }

    public ProgressList.Progress getProgress() {
        return mProgress;
    }

    public static boolean hasTextBook(TestPaperDetail testPaperDetail){

        // A null paper counts as having no textbook, so handleTextBook shows the dialog for it.
        if (testPaperDetail == null) {
            Logger.i("hasTextBook:  testPaperDetail is null");
            return false;
        }

        long bookId;
        try {

            // Only type -229 requires a bound textbook; every other type returns true below.
            if (HomeWorkHelper.type == -229) {
                ArrayList<Source> source = testPaperDetail.getBookSource();
                // Missing source data is let through; an empty list throws inside the try, and the
                // catch also ends in true.
                if (source == null || source.get(0) == null){
                    return true;
                }
                bookId = source.get(0).getBookId();
                ActivatedTextBook activatedTextBook = ActivatedTextBookHelper.getInstance().query(UserInfoHelper.getInstance().getUserId());
                if (activatedTextBook == null || activatedTextBook.getTextBookList() == null){
                    return false;
                }
                boolean isHas = false;
                for (TextBookData textBook : activatedTextBook.getTextBookList()){
                    // Matches the first source's book ID against the user's activated books, e.g.
                    // book 42 against activated IDs 7 and 42 returns true.
                    if (textBook.getId() == bookId) {
                        isHas = true;
                        break;
                    }
                }
                return isHas;
            }
        }catch (Exception e){
            Logger.e(e, "hasTextBook");
        }
        return true;
    }

    /**
     * 显示没有教辅图书的dialog
     * @param activity  activity
     * @param needFinish  是否要在点击按钮后finish本activity
     * */
    public static void showNoTextBookDialog(Activity activity, boolean needFinish){
        // Posted to the UI thread so the dialog can be requested from background callbacks.
        activity.runOnUiThread(() -> {
            TipsDialog dialog = new TipsDialog(activity);
            dialog.setTips("本作业仅绑定教辅图书的用户可使用，请先绑定图书吧");
            dialog.setTitle("温馨提示");
            // Not cancelable, so the user must pick one of the two buttons to leave the dialog.
            dialog.setCancelable(false);
            dialog.setNegativeVisibility(View.VISIBLE);
            dialog.setListener(new TipsDialog.OnButtonClickListener() {
                @Override
                public void OnNegativeClick() {
                    dialog.dismiss();
                    if (needFinish) {
                        activity.finishAndRemoveTask();
                    }
                }

                @Override
                public void OnPositiveClick() {
                    dialog.dismiss();

                    Intent intent = new Intent();
                    // The positive button opens the login activity by class name with a type extra
                    // of 10014.
                    intent.setComponent(new ComponentName(activity, "com.dralatro.readboyenglishlisteningandspeaking.userlogin.LoginActivity"));
                    intent.putExtra("type", 10014);
                    activity.startActivity(intent);
                    if (needFinish) {
                        activity.finishAndRemoveTask();
                    }
                }
            });
            dialog.show();
        });
    }

    /**
     * 检查是否有教辅图书，没有则显示提示dialog
     * @param activity  activity
     * @param testPaperDetail  试卷数据
     * @param needFinish  是否要在点击按钮后finish本activity
     * @return 没有教辅图书时返回true
     * */
    public static boolean handleTextBook(
            Activity activity,
            TestPaperDetail testPaperDetail,
            boolean needFinish)
    {

        //教辅
        if(!EngTestHomeWorkHelper.hasTextBook(testPaperDetail)){
            EngTestHomeWorkHelper.showNoTextBookDialog(activity, needFinish);
            return true;
        }
        return false;
    }

    /**
     * Callbacks through which the caller takes over once loading decides how the paper should
     * open.
     */
    public interface OnHomeWorkLoadListener {

        /**
         * Returning true stops the helper from loading resources itself; progress may still be
         * unresolved when this is called.
         */
        boolean checkAllReady(TestPaperDetail testPaperDetail, boolean isProcessReady, ProgressList.Progress progress);

        void onExamAnswer(TestPaperDetail testPaperDetail, HomeWorkAnswer answer);

        void onExam(TestPaperDetail testPaperDetail, ProgressList.Progress progress);

        void onExercise(TestPaperDetail testPaperDetail, ProgressList.Progress progress);

        void onFinishNoUpload(TestPaperDetail testPaperDetail, HomeWorkAnswer answer);

        void onTimeOut();
    }
}
