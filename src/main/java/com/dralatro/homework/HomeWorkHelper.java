/*
 * Loads one homework assignment from the homework service, checks whether the student may open it,
 * and launches the screen that matches its type; it also uploads finished answers and files.
 * eBagJump throttles taps, clears the static state and calls requestHomeWorkResource. Its onNext
 * copies the response into the public static fields, then runs a chain of gates (VIP, submit
 * limit, expiry, answer publishing, exam publishing) before it either shows a result screen or
 * calls handleJump. Later calls such as getCoursewareData, isShowAnswer, handleShowRebackDialog
 * and the result-screen callbacks all read whatever the most recent load stored. Answer uploads
 * pass through a chain of upLoadFinishedAnswer overloads that ends in a map-based request, guarded
 * by a set of in-flight resource ids.
 */
package com.dralatro.homework;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.util.Consumer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.dialog.AlertDialog;
import com.dralatro.dialog.ConfirmDialog;
import com.dralatro.general.BaseApplication;
import com.dralatro.general.DataCell.TestPaperDetail;
import com.dralatro.general.DataCell.TestPaperNetAnswerDetail;
import com.dralatro.general.DataHelper.H5Constant;
import com.dralatro.general.FlavorParams;
import com.dralatro.general.GlobalSettings;
import com.dralatro.general.activity.BaseExerciseResultActivity;
import com.dralatro.general.activity.PaperExerciseResultActivity;
import com.dralatro.general.activity.ReviewResultActivity;
import com.dralatro.general.bean.homework.HomeWorkAnswer;
import com.dralatro.general.dialog.LoadingDialog;
import com.dralatro.general.helper.ActivityStack;
import com.dralatro.general.helper.EngTestHomeWorkHelper;
import com.dralatro.general.helper.GsonInstance;
import com.dralatro.general.helper.JumpHelper;
import com.dralatro.general.helper.PaperCacheDataHelper;
import com.dralatro.general.helper.PaperResourceHelper;
import com.dralatro.general.retrofit.EnglishListening.MyRetrofit;
import com.dralatro.general.retrofit.EnglishListening.RequestPaper;
import com.dralatro.general.retrofit.EnglishListening.TextBookApi;
import com.dralatro.general.retrofit.backdata.BackData;
import com.dralatro.general.retrofit.backdata.FileUrl;
import com.dralatro.general.utils.NetWorkUtil;
import com.dralatro.general.utils.SaveConfig;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.general.utils.Utils;
import com.dralatro.homework.bean.AnswerBean;
import com.dralatro.homework.bean.EnglishWordInfo;
import com.dralatro.homework.bean.GeneralHomeWorkAnswer;
import com.dralatro.homework.bean.MicroVideoHomeworkBean;
import com.dralatro.homework.bean.WordCompat;
import com.dralatro.homework.retrofit.bean.EbagResult;
import com.dralatro.homework.retrofit.bean.HomeworkCourseWare;
import com.dralatro.homework.retrofit.bean.HomeworkOption;
import com.dralatro.homework.retrofit.bean.HomeworkUploadCallBack;
import com.dralatro.homework.retrofit.bean.SubmitAnswer;
import com.dralatro.rbvoicereview.util.RecordResultUtil;
import com.dralatro.user.ModuleControlHelper;
import com.dralatro.user.UserInfo;
import com.dralatro.user.UserInfoHelper;
import com.dralatro.user.vip.VipInfoHelper;

import java.io.File;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Holds only static members, so every caller shares one set of homework state. Starting a new load
 * replaces what the previous load stored.
 */
public class HomeWorkHelper {

    private static String TAG = HomeWorkHelper.class.getSimpleName();

    /**
     * Resource ids of uploads now in flight. An id is added before its request is sent and removed
     * in onCompleted or onError, so a second upload for the same resource made in between is
     * dropped. The set is concurrent because removal runs on the callback thread while adds come
     * from callers.
     */
    private static final Set<String> activeRequests = ConcurrentHashMap.newKeySet();

    public static final String F_data = "F_data";
    /**
     * True when the load was started from the ebag entry. Many exit paths then call
     * finishAndRemoveTask, which closes the whole task instead of returning to the launching
     * screen.
     */
    public static boolean isFromEBag = false;
    /**
     * Homework type code copied from F_type_detail. handleJump switches on it, and
     * requestHomeWorkResource compares it with -229 for the redo VIP exemption. The reset value 0
     * matches no case in handleJump.
     */
    public static int type = 0;
    public static int answerType = 0;
    /**
     * End time of the homework as the server sends it. The expiry check parses it with the pattern
     * yyyy-MM-dd HH:mm:ss.
     */
    public static String endTime;
    /**
     * Arguments of the last eBagJump call, plus the homework id taken from the response.
     * ebag_resId is the default resource id for the short upLoadFinishedAnswer overload and is
     * also passed to the -211 screen.
     */
    public static String ebag_resId, ebag_homeworkId, ebag_studentId, ebag_token;
    /**
     * Answer JSON already submitted, taken from the response, or null on a redo. A non-empty value
     * means the student has answered, which switches the flow from doing the homework to viewing
     * its results.
     */
    public static String answer;
    /**
     * Full payload of the last successful load. reset does not clear it, and a failed response
     * does not overwrite it, so until the next success it still holds the previous homework.
     */
    public static HomeworkCourseWare f_data;
    public static boolean isSendBack;
    public static int submit_times;
    /**
     * Mirrors isClearAnswer of the last load that passed the response-code check. reset does not
     * touch it.
     */
    public static boolean isRedo;
    /**
     * Copy of F_expired_submit, or -1 until a response arrives. Only 0 is treated specially: it
     * lets an expired homework still be answered.
     */
    public static int expiredSubmit = -1;
    /**
     * Captured by eBagJump and read only by the -229 branch of handleJump. There, true forces the
     * text book activation call even when the load did not start from the ebag entry.
     */
    private static boolean refreshLocalData;

    /**
     * Shortest entry point: forwards with both refresh and clear-answer set to false.
     */
    public static void eBagJump(boolean isFromEBag, AppCompatActivity activity, String resId, String studentId, String token) {
        eBagJump(isFromEBag, false, activity, resId, studentId, token);
    }

    /**
     * Time of the last accepted eBagJump call, shared by all overloads. A skipped call does not
     * update it, so the 500 ms window counts from the last call that went through.
     */
    private static long lastRequestTime = 0;

    /**
     * Forwards with isClearAnswer false, so any stored answer is kept.
     */
    public static void eBagJump(boolean isFromEBag, boolean isRefreshLocalData, AppCompatActivity activity, String resId, String studentId, String token) {
        eBagJump(isFromEBag, isRefreshLocalData, activity, resId, studentId, token, false);
    }

    /**
     * Main entry point. A tap within 500 ms of the last accepted one returns without any request:
     * after a call at 1000 ms, a call at 1300 ms is ignored and one at 1600 ms proceeds.
     * isClearAnswer true means a redo: the stored answer is dropped, and the VIP and submit-count
     * checks apply.
     */
    public static void eBagJump(boolean isFromEBag, boolean isRefreshLocalData, AppCompatActivity activity, String resId, String studentId, String token, boolean isClearAnswer) {
        Logger.i("eBagJump: " + isFromEBag);
        // 点击保护，增加间隔限制
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - lastRequestTime < 500) {
            Logger.i("eBagJump: 间隔小于500ms 跳过");
            return;
        }
        lastRequestTime = currentTimeMillis;
        // Stored before the request is sent because the -229 branch reads it later, possibly
        // inside an asynchronous callback.
        refreshLocalData = isRefreshLocalData;
        GlobalSettings.reset();
        reset(isFromEBag, resId, studentId, token);
        requestHomeWorkResource(activity, resId, studentId, token, isClearAnswer);
    }

    /**
     * Returns the per-load fields to their state before any response: no type, no answer,
     * expiredSubmit -1, not sent back, zero submissions. f_data, isRedo and ebag_homeworkId are
     * left as they are until the response overwrites them.
     */
    private static void reset(boolean isFromEBag, String resId, String studentId, String token) {
        HomeWorkHelper.isFromEBag = isFromEBag;
        ebag_resId = resId;
        ebag_studentId = studentId;
        ebag_token = token;
        type = 0;
        answerType = 0;
        endTime = null;
        answer = null;
        expiredSubmit = -1;
        isSendBack = false;
        submit_times = 0;
    }

    /**
     * Sends the resource id, student id and token as a form map. Both the subscription and its
     * callbacks run on the io thread, so the VIP dialogs are posted through the main handler, and
     * the loading dialog is closed by posting an EventBus event rather than touched directly.
     */
    private static void requestHomeWorkResource(AppCompatActivity activity, String resId, String studentId, String token, boolean isClearAnswer) {
        Logger.i("requestHomeWorkResource " + " resId: " + resId + "  studentId: " + studentId);
        Map<String, Object> map = new HashMap<>();
        map.put("F_homework_resource_id", resId);
        map.put("F_studentId", studentId);
        map.put("F_accesstoken", token);
        HomeworkRetrofit.getInstance().createRequest(RequestHomeworkApi.class)
                .getHomeworkCourseWare(map)
                .subscribeOn(Schedulers.io()) //指定订阅发生在io线程中
                .observeOn(Schedulers.io()) //指定订阅的回调处理发生在io线程中
                .subscribe(new Subscriber<EbagResult<HomeworkCourseWare>>() {
                    @Override
                    public void onCompleted() {
                        // onCompleted follows onNext, so the loading dialog is closed once more
                        // after any path through onNext.
                        EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A timeout gets a network hint; any other error shows its own message.
                        // For ebag entries the whole task is then closed.
                        Logger.e(e, "requestHomeWorkResource error");
                        // 请求超时单独提示
                        if (e instanceof SocketTimeoutException) {
                            ToastUtil.showTip("网络连接超时！,请确保网络通畅后再试", Toast.LENGTH_SHORT);
                        } else {
                            ToastUtil.showTip("获取数据失败！" + e.getMessage(), Toast.LENGTH_SHORT);
                        }
                        EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
                        // 从小易答进入时，接口错误返回，直接结束任务栈
                        if (isFromEBag) {
                            activity.finishAndRemoveTask();
                        }
                    }

                    @Override
                    public void onNext(EbagResult<HomeworkCourseWare> result) {
                        Logger.i("requestHomeWorkResource onNext: result");
                        // Any code other than 10000 counts as a failure. The server message is
                        // shown and nothing is stored, so the fields keep their reset values and
                        // f_data keeps the previous payload.
                        if (result.F_responseNo != 10000) {
                            EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
                            ToastUtil.showTip("获取数据失败！ " + result.F_responseMsg, Toast.LENGTH_SHORT);
                            Logger.i("requestHomeWorkResource onNext: " + "requestHomeWorkResource " + " responseNo: " + result.getF_responseNo() + "  responseMsg: " + result.F_responseMsg);
                            // 从小易答进入时，接口错误返回，直接结束任务栈
                            if (isFromEBag) {
                                activity.finishAndRemoveTask();
                            }
                            return;
                        }
                        // The response is copied into the shared fields before any gate runs, so
                        // even when a later check stops the flow, the fields describe this
                        // homework.
                        f_data = result.getF_data();
                        endTime = f_data.getF_end_datetime();
                        type = f_data.getF_type_detail();
                        answerType = f_data.getF_answer_type();
                        expiredSubmit = f_data.getF_expired_submit();
                        ebag_homeworkId = f_data.getF_homework_id();
                        submit_times = f_data.getF_submit_times();
                        // On a redo the stored answer is dropped, so every later check sees an
                        // unanswered homework. For example, the expiry check then applies and the
                        // F_vip check below takes its no-answer branch.
                        if (!isClearAnswer) {
                            answer = f_data.getF_answer();
                        } else {
                            // 新重做的时候将答案清空
                            answer = null;
                        }
                        isSendBack = f_data.getF_sendback() == 1;
                        isRedo = isClearAnswer;
                        EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
                        // Module id derived from the homework type. It picks which result-screen
                        // builder and callback are used. canUseFunction is asked with 1 when
                        // gating a fresh attempt and with 2 when gating the result screen.
                        int moduleIdFromHomeWorkType = ModuleControlHelper.getModuleIdFromHomeWorkType(f_data.F_type_detail);
                        // 如果是重做，需要判断vip，但是测试中默写作业可以无限制，需要特殊处理
                        if (isClearAnswer && !VipInfoHelper.getInstance().isVip() && type != -229) {
                            Logger.i("requestHomeWorkResource 非vip无法再来一次");
                            // Dialogs must be shown on the main thread while this callback runs on
                            // io, hence the post. The flow then stops without launching anything.
                            BaseApplication.getInstance().getMainHandler().post(() -> {
                                VipInfoHelper.getInstance().showJumpVipDialog(activity, null);
                            });
                            return;
                        }
                        // 所有类型做答次数都受限制
                        if (isClearAnswer && f_data.getF_multi_submit() > 0) {
                            // 超过最大提交次数不能再重做
                            if (f_data.getF_submit_times() >= f_data.getF_multi_submit()) {
                                Logger.i("requestHomeWorkResource " + " isClearAnswer " + isClearAnswer + " F_submit_times " + f_data.getF_submit_times() + " F_multi_submit " + f_data.getF_multi_submit());
                                ToastUtil.showShortTip("已超过最大提交次数，无法答题");
                                return;
                            }
                        }
                        // A VIP-only homework with no answer yet is blocked when the module denies
                        // function 1. showVipDialog with type 0 uses the wording for answering. A
                        // homework that already has an answer passes this check.
                        if (f_data.getF_vip() == 1 && !ModuleControlHelper.canUseFunction(moduleIdFromHomeWorkType, 1)
                                && TextUtil.isEmpty(answer)) {
                            Logger.i("requestHomeWorkResource 非vip无法做该作业");
                            BaseApplication.getInstance().getMainHandler().post(() -> {
                                showVipDialog(activity, isFromEBag, 0);
                            });
                            return;
                        }
                        // 比较服务器时间与本地时间
                        if (TextUtil.isNotEmpty(f_data.F_server_time)) {
                            // A server time that cannot be parsed is only logged, and the flow
                            // continues as if none had been sent.
                            try {
                                DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSSSSXXX");
                                Date localDate = new Date(System.currentTimeMillis());
                                Date remoteDate = format.parse(f_data.F_server_time);
                                if (remoteDate != null && Math.abs(remoteDate.compareTo(localDate)) > 30 * 1000) {
                                    EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
                                    ToastUtil.showShortTip("设备系统时间错误，请先校准时间后再使用");
                                    if (isFromEBag) {
                                        activity.finishAndRemoveTask();
                                    }
                                }
                            } catch (ParseException e) {
                                Logger.e(e, "");
                            }
                        } else {
                            Logger.e("F_server_time is null");
                        }
                        // expiredSubmit 0 allows an expired homework to be answered. Any other
                        // value, including the reset value -1, blocks it once the end time is
                        // past.
                        boolean isHomeWorkExpiredSubmit = expiredSubmit == 0;
                        boolean haveAnswer = TextUtil.isNotEmpty(answer);
                        Logger.i("requestHomeWorkResource " + " haveAnswer: " + haveAnswer);
                        // Without an answer, the question is whether the homework can still be
                        // done; with one, whether its results may be shown yet.
                        if (!haveAnswer) {
                            // 作业是否过期
                            boolean isHomeWorkTimeout = false;
                            // An empty or unparseable end time leaves the homework treated as not
                            // expired. An end time one minute in the past marks it expired.
                            if (!TextUtils.isEmpty(endTime)) {
                                try {
                                    Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(endTime);
                                    if (date != null && date.getTime() < System.currentTimeMillis()) {
                                        isHomeWorkTimeout = true;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            Logger.i("requestHomeWorkResource " + " isHomeWorkTimeout: " + isHomeWorkTimeout + "   isHomeWorkExpiredSubmit: " + isHomeWorkExpiredSubmit);
                            // isHomeWorkExpiredSubmit == true 无论是否过期 都可以做
                            // isHomeWorkExpiredSubmit == false 过期了就不可以做了 并且提示后退出
                            if (isHomeWorkTimeout && !isHomeWorkExpiredSubmit) {
                                EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
                                ToastUtil.showTip("作业已过期，无法作答", Toast.LENGTH_LONG);
                                if (isFromEBag) {
                                    activity.finishAndRemoveTask();
                                }
                                return;
                            }
                        } else {
                            // 老师未公布答案时，需等待老师公布答案后才能查看
                            if (!isShowAnswer()) {
                                EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
                                ToastUtil.showShortTip("请等待老师公布答案");
                                if (isFromEBag) {
                                    activity.finishAndRemoveTask();
                                }
                                return;
                            }
                            // 如果是考试 需要老师公布成绩
                            if (f_data.F_answer_scenario == 2) {
                                if (f_data.F_corrected == 0) {
                                    ToastUtil.showLongTip("请等待老师批改后公布成绩");
                                    if (isFromEBag) {
                                        activity.finishAndRemoveTask();
                                    }
                                    return;
                                }
                                if (f_data.F_publish != 2) {
                                    ToastUtil.showLongTip("请等待老师批改后公布成绩");
                                    if (isFromEBag) {
                                        activity.finishAndRemoveTask();
                                    }
                                    return;
                                }
                            }
                        }
                        // 有答案，有vip模块，有查看版块控制
                        if (TextUtil.isNotEmpty(answer) && !ModuleControlHelper.canUseFunction(moduleIdFromHomeWorkType, 2)
                                && !AnalyzeNoControlTypeHomework(type)) {
                            // 展示成绩
                            if (toExerciseResultActivity(activity, moduleIdFromHomeWorkType, f_data, isFromEBag)) {
                                return;
                            }
                        }
                        handleJump(activity);
                    }
                });
    }

    /**
     * Maps the stored type to a target screen using only the static fields and the activity, which
     * also lets the result-screen callbacks call it later. Some types hand off through JumpHelper
     * and return at once. The rest fill one Intent with a component named by a class-name string
     * and fall through to the single launch at the end. A class name that does not resolve
     * surfaces only when startActivity runs.
     */
    private static void handleJump(AppCompatActivity activity) {
        Intent intent = new Intent();
        Logger.i("requestHomeWorkResource " + " type: " + type);
        // Only the default case sets this to false. Together with a non-null component, it decides
        // whether anything is started.
        boolean isJump = true;
        switch (type) {
            // These five types hand off entirely to JumpHelper or a web page and return, skipping
            // the shared launch below, so each one closes the dialog and, for ebag entries, the
            // task itself.
            case -236:// AI 对话(课后)
                JumpHelper.toAiConversationHomework();
                EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
                if (isFromEBag) {
                    activity.finishAndRemoveTask();
                }
                return;
            case -242:// AI 词卡（随堂）
                JumpHelper.toReciteWord(true);
                EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
                if (isFromEBag) {
                    activity.finishAndRemoveTask();
                }
                return;
            case -233: //跟读美文
                JumpHelper.toWebHomework(H5Constant.getURL_LEVEL_READING_HOMEWORK(), 1);
                EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
                if (isFromEBag) {
                    activity.finishAndRemoveTask();
                }
                return;
            case -232: //跟读故事
                JumpHelper.toWebHomework(H5Constant.getURL_CHINESE_STORY_HOMEWORK(), 1);
                EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
                if (isFromEBag) {
                    activity.finishAndRemoveTask();
                }
                return;
            case -220:
                JumpHelper.toWebHomework(H5Constant.getURL_DRAW_BOOK());
                EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
                if (isFromEBag) {
                    activity.finishAndRemoveTask();
                }
                return;
            case -245:// AI 听说(课后)
            case -244:// AI 听说(随堂)
            case -241:// AI 学习(课后)
            case -240:// AI 学习(随堂)
            case -239:// AI 补强(课后)
                // One speaking screen serves three groups, told apart by the mode extra: 10 for
                // these AI types, 2 for the read-along group below and 5 for the sentence group.
                intent.setComponent(new ComponentName(activity,
                        "com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.SentenceSpeakActivity"));
                intent.putExtra("mode", 10);
                break;
            case -246:// 单词跟读
            case -243:// 单词跟读(随堂)
            case -231:
            case -230:
            case -228:
            case -227:
            case -204:
            case -203:
                intent.setComponent(new ComponentName(activity,
                        "com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.SentenceSpeakActivity"));
                intent.putExtra("mode", 2);
                break;
            case -219:
            case -218:
            case -217:
            case -216:
            case -210:
            case -209:
            case -208:
            case -207:
                intent.setComponent(new ComponentName(activity,
                        "com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.WordPracticeActivity"));
                intent.putExtra("mode", 2);
                break;
            case -215://单词听写（写单词）
            case -206://单词听写(音标听写)
                // Dictation opens with every word preselected, and with selecting and adding words
                // turned off.
                intent.setComponent(new ComponentName(activity,
                        "com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.WordListenWriteActivity"));
                intent.putExtra("mode", 2);
                intent.putExtra("selectAll", true);
                intent.putExtra("allowSelectWord", false);
                intent.putExtra("allowAddWord", false);
                break;
            case -222:
            case -221:
                // The courseware object is serialized by Gson and parsed back by fastjson, then
                // read into the video bean. Both branches do this the same way; only the submit
                // extra differs, true when no answer exists. A parse exception occurs before
                // setComponent, so the component stays unset and only the dialog is closed.
                try {
                    if (TextUtils.isEmpty(answer)) {
                        JSONObject jsonObject = JSON.parseObject(GsonInstance.getInstance().getGson().toJson(f_data.getF_courseware_data()));
                        MicroVideoHomeworkBean homeworkAnswer = new Gson().fromJson(jsonObject.toString(), MicroVideoHomeworkBean.class);
                        intent.setComponent(new ComponentName(activity,
                                "com.dralatro.microcoursevideo.activity.MicroHomeworkActivity"));
                        intent.putExtra("vid", homeworkAnswer.getVid());
                        intent.putExtra("title", homeworkAnswer.getVideoName());
                        intent.putExtra("submit", true);

                    } else {
                        JSONObject jsonObject = JSON.parseObject(GsonInstance.getInstance().getGson().toJson(f_data.getF_courseware_data()));
                        MicroVideoHomeworkBean homeworkAnswer = new Gson().fromJson(jsonObject.toString(), MicroVideoHomeworkBean.class);
                        intent.setComponent(new ComponentName(activity,
                                "com.dralatro.microcoursevideo.activity.MicroHomeworkActivity"));
                        intent.putExtra("vid", homeworkAnswer.getVid());
                        intent.putExtra("title", homeworkAnswer.getVideoName());
                        intent.putExtra("submit", false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case -214: {
                // The courseware name and speak_type are read separately, so a missing field
                // affects only its own value. No name gives "", and a missing speak_type leaves
                // -1.
                int speakType = -1;
                String homeworkName = "";
                try {
                    JSONObject jsonObject = JSON.parseObject(GsonInstance.getInstance().getGson().toJson(f_data.getF_courseware_data()));
                    try {
                        homeworkName = jsonObject.getString("name");
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.v("dev", "dev__HomeWorkHelper__WordRemember_FollowRead__Exception_homework_name");
                        homeworkName = "";
                    }
                    try {
                        speakType = jsonObject.getInteger("speak_type");
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.v("dev", "dev__HomeWorkHelper__WordRemember_FollowRead__Exception_speak_type");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.v("dev", "dev__HomeWorkHelper__WordRemember_FollowRead__Exception");
                }
                try {
                    // Unanswered: opens the word detail screen with the full courseware JSON and
                    // the extras that mark it as homework. The break leads to the shared launch.
                    if (TextUtils.isEmpty(answer)) {
                        JSONObject jsonObject = JSON.parseObject(GsonInstance.getInstance().getGson().toJson(f_data.getF_courseware_data()));
                        intent.setComponent(new ComponentName(activity,
                                "com.dralatro.readboyenglishlisteningandspeaking.wordbook.activity.WordDetailInfoActivity"));
                        intent.putExtra("position", 0);
                        intent.putExtra("isaddtohistory", false);
                        intent.putExtra("showhistoryevaluateresult", false);
                        intent.putExtra("from_homework", true);
                        intent.putExtra("json", jsonObject.toString());
                        intent.putExtra("homework_name", homeworkName);
                        intent.putExtra("from", "from_word_remember_homework");
                        intent.putExtra("speak_type", speakType);
                        break;
                    }
                    // 已作答，展示测评结果
                    AnswerBean answerBean = new Gson().fromJson(answer, AnswerBean.class);
                    ArrayList<EnglishWordInfo> wordInfoList = new ArrayList<>();
                    if (answerBean != null && answerBean.result != null && answerBean.result.size() > 0) {
                        for (AnswerBean.Result wordResult : answerBean.result) {
                            WordCompat wordCompat = new Gson().fromJson(wordResult.result, WordCompat.class);
                            EnglishWordInfo englishWordInfo = new EnglishWordInfo();
                            Logger.v("dev__WordReadingResultActivity__analyseAnswer__word = " + wordCompat.word);
                            englishWordInfo.setWord(wordCompat.word);
                            englishWordInfo.setScore(wordCompat.score);
                            englishWordInfo.setAccuracy_score(wordCompat.accuracy_score);
                            englishWordInfo.setFluency_score(wordCompat.fluency_score);
                            englishWordInfo.setComplete_score(wordCompat.complete_score);
                            englishWordInfo.setUploadRecordPath(wordCompat.my_voice_url);
                            englishWordInfo.setEvaluateResult(wordCompat.mJSONObjectStr);
                            englishWordInfo.setExplain(wordCompat.explain);
                            englishWordInfo.setUs_bs(wordCompat.us_bs);
                            englishWordInfo.setUs_word_sound(wordCompat.us_word_sound);
                            englishWordInfo.setUk_bs(wordCompat.uk_bs);
                            englishWordInfo.setUk_word_sound(wordCompat.uk_word_sound_path);
                            englishWordInfo.setPhonetic_score(wordCompat.phonetic_score);
                            if (!TextUtils.isEmpty(englishWordInfo.getUs_word_sound())) {
                                englishWordInfo.setWordSound(englishWordInfo.getUs_word_sound());
                            } else if (!TextUtils.isEmpty(englishWordInfo.getUk_word_sound())) {
                                englishWordInfo.setWordSound(englishWordInfo.getUk_word_sound());
                            }
                            wordInfoList.add(englishWordInfo);
                        }
                    }
                    // One review entry per parsed word, in answer order, each with exactly one
                    // sound URL and mode 2.
                    ReviewResultActivity.ReviewResult[] results = new ReviewResultActivity.ReviewResult[wordInfoList.size()];
                    for (int i = 0; i < wordInfoList.size(); i++) {
                        EnglishWordInfo englishWordInfo = wordInfoList.get(i);
                        String wordSound = "";
                        // 根据口音设置选择发音，缺失时使用另一种
                        if (!SaveConfig.getInstance(activity).isAccentEn(speakType)) {
                            if (!TextUtils.isEmpty(englishWordInfo.getUs_bs())
                                    && !TextUtils.isEmpty(englishWordInfo.getUs_word_sound())) {
                                wordSound = englishWordInfo.getUs_word_sound();
                            } else if (!TextUtils.isEmpty(englishWordInfo.getUk_bs())
                                    && !TextUtils.isEmpty(englishWordInfo.getUk_word_sound())) {
                                wordSound = englishWordInfo.getUk_word_sound();
                            }
                        } else if (!TextUtils.isEmpty(englishWordInfo.getUk_bs())
                                && !TextUtils.isEmpty(englishWordInfo.getUk_word_sound())) {
                            wordSound = englishWordInfo.getUk_word_sound();
                        } else if (!TextUtils.isEmpty(englishWordInfo.getUs_bs())
                                && !TextUtils.isEmpty(englishWordInfo.getUs_word_sound())) {
                            wordSound = englishWordInfo.getUs_word_sound();
                        }
                        // A relative sound path gets the resource host prefix; a path that already
                        // starts with it is kept. With no sound, an empty string is still added as
                        // the one entry of the list.
                        if (!TextUtils.isEmpty(wordSound)) {
                            if (!wordSound.startsWith("https://res.example")) {
                                wordSound = "https://res.example" + wordSound;
                            }
                        } else {
                            wordSound = "";
                        }
                        ArrayList<String> soundList = new ArrayList<>();
                        soundList.add(wordSound);
                        results[i] = new ReviewResultActivity.ReviewResult(englishWordInfo.getEvaluateResult(),
                                englishWordInfo.getWord(), soundList, englishWordInfo.getUploadRecordPath(), 2);
                    }
                    // Starting the review screen and returning skips the shared launch at the end.
                    // An exception on this answered path reaches the break with no component set,
                    // so only the dialog is closed.
                    ReviewResultActivity.start(activity, 2, true, reviewResult -> {
                        if (reviewResult.getResultCode() == Activity.RESULT_OK) {
                            Intent data = reviewResult.getData();
                            if (data != null) {
                                String resultMessage = data.getStringExtra("result_message");
                                if (resultMessage != null && !resultMessage.equals("back")) {
                                    resultMessage.equals("one_more_time");
                                }
                            }
                        }
                    }, results);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case -213://句子跟读
            case -212://句子认读
                intent.setComponent(new ComponentName(activity,
                        "com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.SentenceSpeakActivity"));
                intent.putExtra("mode", 5);
                break;
            case -211: {
                // The same courseware drives two screens: practice when there is no answer, the
                // completed view otherwise. The phonetic field goes in the word extra, with the
                // resource and homework ids taken from the static fields.
                intent.setClassName(activity, TextUtils.isEmpty(answer)
                        ? "com.dralatro.phoneticlearning.activity.PractiseActivity"
                        : "com.dralatro.phoneticlearning.activity.CompleteActivity");
                JSONObject jsonObject = JSON.parseObject(GsonInstance.getInstance().getGson().toJson(f_data.getF_courseware_data()));
                intent.putExtra("isFromHomework", true);
                intent.putExtra("resId", ebag_resId);
                intent.putExtra("homeworkId", ebag_homeworkId);
                intent.putExtra("word", (String) jsonObject.get("phonetic"));
                break;
            }
            case -205:
                intent.setComponent(new ComponentName(activity,
                        "com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.WordSpeakActivity"));
                intent.putExtra("mode", 2);
                break;
            case -202:
                // Both dubbing types open one screen and differ only in the type extra: 2 for -202
                // and 1 for -201.
                intent.setClassName(activity, "com.dralatro.dubbing.DubbingEvaluateActivity");
                intent.putExtra("invokeMode", 2);
                intent.putExtra("type", 2);
                break;
            case -201:
                intent.setClassName(activity, "com.dralatro.dubbing.DubbingEvaluateActivity");
                intent.putExtra("invokeMode", 2);
                intent.putExtra("type", 1);
                break;
            case -229: // 测试-默写
            case -224:
            case -223:
            case -19:
            case -18: {//全册/单元复习
                // Under exam scenario 2 the global exam flag is set, and a publish value of 1
                // stops here with the wait message.
                if (f_data.F_answer_scenario == 2) {
                    // 如果是考试 需要老师公布成绩
                    GlobalSettings.isExam = true;
                    if (f_data.F_publish == 1) {
                        ToastUtil.showLongTip("请等待老师批改后公布成绩");
                        if (isFromEBag) {
                            activity.finishAndRemoveTask();
                        }
                        return;
                    }
                }
                // 测试-默写 先处理课本单元
                if (type == -229) {
                    // For -229 the courseware is first converted into a TestPaperDetail.
                    // handleTextBook returning true means it has taken over, and nothing more is
                    // launched here.
                    TestPaperDetail testPaperDetail = EngTestHomeWorkHelper.coursewareDataToTestPaperDetail(GsonInstance.getInstance().getGson().toJson(f_data.getF_courseware_data()));
                    // 从小易答进来或需要刷新本地数据时，先调用激活课本接口
                    if (isFromEBag || refreshLocalData) {
                        // The activation call is asynchronous, so handleJump returns at once and
                        // the callback launches the exam itself; the shared launch is never
                        // reached on this path. A false result starts nothing. Afterward, ebag
                        // entries close their task only when the flavor name differs from the
                        // literal compared here.
                        TextBookApi.updateActivatedTextBook(result -> {
                            if (result) {
                                if (EngTestHomeWorkHelper.handleTextBook(activity, testPaperDetail, isFromEBag)) {
                                    return;
                                }
                                // The callback runs after handleJump has returned, so it builds
                                // and starts its own intent.
                                Intent intent1 = new Intent();
                                intent1.setComponent(new ComponentName(activity,
                                        "com.dralatro.readboyenglishlisteningandspeaking.engspokentest.ExamActivity"));
                                intent1.putExtra("start_mode", 3);
                                EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
                                activity.startActivity(intent1);
                            }
                            if (isFromEBag) {
                                if (!"dralatro".equals(FlavorParams.KFlavor.NAME)) {
                                    activity.finishAndRemoveTask();
                                }
                            }
                        });
                        return;
                    } else {
                        if (EngTestHomeWorkHelper.handleTextBook(activity, testPaperDetail, isFromEBag)) {
                            return;
                        }
                    }
                }
                // The other test types, and -229 when handleTextBook declines without the
                // activation call, open the exam screen in start mode 3.
                intent.setComponent(new ComponentName(activity, "com.dralatro.readboyenglishlisteningandspeaking.engspokentest.ExamActivity"));
                intent.putExtra("start_mode", 3);
                break;
            }
            default:
                isJump = false;
                ToastUtil.showShortTip("作业类型无法处理，跳转失败！");
                break;
        }
        // Starts a screen only when a case chose a target; ebag entries then finish their task.
        // Otherwise only the loading dialog is closed.
        if (isJump && intent.getComponent() != null) {
            EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
            activity.startActivity(intent);
            if (isFromEBag) {
                activity.finishAndRemoveTask();
            }
        } else {
            EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
        }
    }

    /**
     * Returns true only when a result screen was started. The callback factory never returns null,
     * so the builder decides. Modules without a builder, and any exception while building (for
     * example answer JSON that does not parse), return false, and the caller falls back to
     * handleJump.
     */
    private static boolean toExerciseResultActivity(AppCompatActivity activity, int moduleIdFromHomeWorkType, HomeworkCourseWare f_data, boolean isFromEBag) {
        try {
            ActivityResultCallback<ActivityResult> callback = createActivityResultCallback(activity, moduleIdFromHomeWorkType, f_data, isFromEBag);
            BaseExerciseResultActivity.BaseBuilder builder = createExerciseResultActivityBuilder(moduleIdFromHomeWorkType, f_data);
            if (callback != null && builder != null) {
                EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
                builder.setIsHomeWork(true);
                builder.start(activity, callback);
                return true;
            }
            Logger.w("toExerciseResultActivity callback is null: " + (callback == null) + " builder is null: " + (builder == null));
            return false;
        } catch (Exception e) {
            Logger.e(e, "toExerciseResultActivity");
            return false;
        }
    }

    /**
     * Builds the handler for what the result screen returns. Both variants answer the analysis
     * message by calling handleJump with the current static state. Modules 6, 7, 17 and 18 also
     * open the exam screen in start mode 9 with the module id for the wrong-answer message, and
     * for ebag entries turn the back message into a back press.
     */
    private static ActivityResultCallback<ActivityResult> createActivityResultCallback(AppCompatActivity activity, int moduleIdFromHomeWorkType, HomeworkCourseWare f_data, boolean isFromEBag) {
        switch (moduleIdFromHomeWorkType) {
            case 6:
            case 7:
            case 17:
            case 18:
                return result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        if (data != null) {
                            String resultMessage = data.getStringExtra("result_message");
                            if (resultMessage != null) {
                                if (resultMessage.equals("View Analysis button clicked")) {
                                    handleJump(activity);
                                } else if (resultMessage.equals("Revision Wrong button clicked")) {
                                    Intent intent = new Intent();
                                    intent.setComponent(new ComponentName(activity,
                                            "com.dralatro.readboyenglishlisteningandspeaking.engspokentest.ExamActivity"));
                                    intent.putExtra("start_mode", 9);
                                    intent.putExtra("moduleId", moduleIdFromHomeWorkType);
                                    activity.startActivity(intent);
                                } else if (resultMessage.equals("Back button clicked") && isFromEBag) {
                                    activity.onBackPressed();
                                }
                            }
                        }
                    }
                };
            default:
                return result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        if (data != null) {
                            String resultMessage = data.getStringExtra("result_message");
                            if (resultMessage != null) {
                                if (resultMessage.equals("View Analysis button clicked")) {
                                    handleJump(activity);
                                }
                            }
                        }
                    }
                };
        }
    }

    /**
     * Returns a builder for modules 14, 6, 7, 17 and 18, and null for every other module.
     */
    private static BaseExerciseResultActivity.BaseBuilder createExerciseResultActivityBuilder(int moduleIdFromHomeWorkType, HomeworkCourseWare f_data) {
        switch (moduleIdFromHomeWorkType) {
            case 14:
                // Module 14: the average overall score across words becomes the user score out of
                // 100. The string from Utils.numberToString loses a trailing ".0", so "85.0"
                // becomes "85" while "85.5" stays, and Float.valueOf parses it back.
                String resultJsonStr = f_data.getF_answer();
                AnswerBean answerBean = new Gson().fromJson(resultJsonStr, AnswerBean.class);
                String userScore = Utils.numberToString(getAverageScore(resultJsonStr), 1);
                if (userScore.endsWith(".0")) {
                    userScore = userScore.substring(0, userScore.length() - 2);
                }
                // A courseware with no name, or one that fails to parse, gives an empty exercise
                // name.
                String name = "";
                try {
                    JSONObject jsonObject = JSON.parseObject(GsonInstance.getInstance().getGson().toJson(f_data.getF_courseware_data()));
                    name = jsonObject.getString("name");
                } catch (Exception e) {
                    e.printStackTrace();
                    name = "";
                }
                BaseExerciseResultActivity.Builder builder = (BaseExerciseResultActivity.Builder) new BaseExerciseResultActivity.Builder()
                        .setModule_2(moduleIdFromHomeWorkType)
                        .setBtnBackText("练习结果")
                        .setExerciseName(name)
                        .setTotalScore(100f)
                        .setUserScore(Float.valueOf(userScore));
                // answerBean comes from the same answer JSON; its total time field is passed as
                // the answer time.
                return builder.setAnswerTime(answerBean.timeConsumingTotal);
            case 6:
            case 7:
            case 17:
            case 18:
                // Modules 6, 7, 17 and 18: the courseware becomes a test paper, and the stored
                // answer is converted against it. Both go into the paper cache with mode 0.
                // GlobalSettings.reset runs before the homework flag is set, so the reset cannot
                // clear that flag.
                TestPaperDetail testPaperDetail = EngTestHomeWorkHelper.coursewareDataToTestPaperDetail(GsonInstance.getInstance().getGson().toJson(f_data.getF_courseware_data()));
                TestPaperNetAnswerDetail answerDetail = new Gson().fromJson(f_data.getF_answer(), HomeWorkAnswer.class).homeworkAnswer2TestPaperNetAnswerDetail(testPaperDetail);
                PaperCacheDataHelper.getInstance().setTestPaperDetail(testPaperDetail);
                PaperCacheDataHelper.getInstance().setCurrentMode(0);
                PaperCacheDataHelper.getInstance().setAnswerDetail(answerDetail);
                GlobalSettings.reset();
                // 设置是否是作业
                GlobalSettings.isHomeWork = true;
                // 错题重做的信息
                boolean canUseReviseWrongFunction = true;
                HashMap<String, Object> reviseWrongQueryMap = PaperResourceHelper.getReviseWrongQueryMap(testPaperDetail);
                EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
                // Scores in the answer detail are divided by 10 for display. A stored total of 850
                // against an exam total of 1000 shows as 85 of 100.
                return ((PaperExerciseResultActivity.Builder) ((PaperExerciseResultActivity.Builder) ((PaperExerciseResultActivity.Builder) ((PaperExerciseResultActivity.Builder) new PaperExerciseResultActivity.Builder()
                        .setModule_2(moduleIdFromHomeWorkType)
                        .setIsHomeWork(GlobalSettings.isHomeWork)
                        .setShowRevisionWrongBtn_2(canUseReviseWrongFunction))
                        .setReviseWrongQueryMap(reviseWrongQueryMap))
                        .setBtnBackText("考试结果")
                        .setExerciseName(testPaperDetail.getName())
                        .setTotalScore(answerDetail.getScore_data().getExamTotalScore() / 10f))
                        .setUserScore(answerDetail.getScore_data().getTotalScore() / 10f))
                        .setAnswerTime(answerDetail.getExam_duration());
            default:
                return null;
        }
    }

    /**
     * Parses the word answers and averages their overall scores. The divisor is the number of
     * entries, not the number scored, so an entry whose result is empty, fails
     * RecordResultUtil.isSuccess or does not parse counts as 0. Scores 80 and 90 plus one failed
     * entry give (80 + 90) / 3 = 56.67. No entries, or an answer that parses to null, give 0.0.
     */
    public static double getAverageScore(String resultJsonStr) {
        AnswerBean answerBean = new Gson().fromJson(resultJsonStr, AnswerBean.class);
        ArrayList<EnglishWordInfo> result = new ArrayList<>();
        if (answerBean != null && answerBean.result != null) {
            if (answerBean.result.size() > 0) {
                for (AnswerBean.Result answer : answerBean.result) {
                    WordCompat wordCompat = new Gson().fromJson(answer.result, WordCompat.class);
                    EnglishWordInfo englishWordInfo = new EnglishWordInfo();
                    Logger.v("dev__WordReadingResultActivity__analyseAnswer__word = " + wordCompat.word);
                    englishWordInfo.setWord(wordCompat.word);
                    englishWordInfo.setScore(wordCompat.score);
                    englishWordInfo.setAccuracy_score(wordCompat.accuracy_score);
                    englishWordInfo.setFluency_score(wordCompat.fluency_score);
                    englishWordInfo.setComplete_score(wordCompat.complete_score);
                    englishWordInfo.setUploadRecordPath(wordCompat.my_voice_url);
                    englishWordInfo.setEvaluateResult(wordCompat.mJSONObjectStr);

                    englishWordInfo.setExplain(wordCompat.explain);
                    englishWordInfo.setUs_bs(wordCompat.us_bs);
                    englishWordInfo.setUs_word_sound(wordCompat.us_word_sound);
                    englishWordInfo.setUk_bs(wordCompat.uk_bs);
                    englishWordInfo.setUk_word_sound(wordCompat.uk_word_sound_path);
                    englishWordInfo.setPhonetic_score(wordCompat.phonetic_score);
                    // 美音优先，美式 -> 英式
                    if (!TextUtils.isEmpty(englishWordInfo.getUs_word_sound())) {
                        englishWordInfo.setWordSound(englishWordInfo.getUs_word_sound());
                    } else if (!TextUtils.isEmpty(englishWordInfo.getUk_word_sound())) {
                        englishWordInfo.setWordSound(englishWordInfo.getUk_word_sound());
                    }
                    result.add(englishWordInfo);
                }
            }
        }
        double totalScore = 0.0d;
        if (result.size() > 0) {
            for (EnglishWordInfo data : result) {
                // Only the evaluation JSON is scored; the other copied fields play no part in the
                // average.
                if (!TextUtil.isEmpty(data.getEvaluateResult())) {
                    // 综合评分 数值
                    double overAllScore = 0.0d;
                    try {
                        org.json.JSONObject object = new org.json.JSONObject(data.getEvaluateResult());
                        if (RecordResultUtil.isSuccess(object)) {
                            overAllScore = RecordResultUtil.getOverAll(object);
                            totalScore += overAllScore;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            totalScore = (totalScore * 1.0 / result.size());
        }
        return totalScore;
    }

    /**
     * The type chooses only the message: 1 for redoing, 2 for viewing, anything else for
     * answering. Either button dismisses the dialog and, for ebag entries, the task. The positive
     * button first opens the VIP screen by explicit package and class name.
     */
    private static void showVipDialog(final Activity activity, boolean isFromEBag, int type) {
        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setTitle("温馨提示");
        switch (type) {
            case 1:
                dialog.setContent("本作业仅VIP会员和体验会员学生可重复作答，请先开通会员权限。");
                break;
            case 2:
                dialog.setContent("本作业仅VIP会员和体验会员学生可查看，请先开通会员权限。");
                break;
            default:
                dialog.setContent("本作业仅VIP会员和体验会员学生可作答，请先开通会员权限。");
                break;
        }
        dialog.setPosition("去开通");
        dialog.setNegative("取消");
        dialog.setClickEvent(new ConfirmDialog.ClickEvent() {
            @Override
            public void onPositiveClicked() {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName("com.dralatro.readboyenglishlisteningandspeaking",
                        "com.dralatro.readboyenglishlisteningandspeaking.vip.VipActivity"));
                activity.startActivity(intent);

                dialog.dismiss();
                if (isFromEBag) {
                    activity.finishAndRemoveTask();
                }
            }

            @Override
            public void onNegativeClicked() {
                dialog.dismiss();
                if (isFromEBag) {
                    activity.finishAndRemoveTask();
                }
            }
        });
        dialog.show();
    }

    /**
     * Defaults to true: no options, unparseable options or an unparseable date all leave answers
     * visible, and publish modes other than the two handled add no restriction. after is strict,
     * so at exactly the publish time answers are still hidden. f_data must be set by a completed
     * load, since it is read outside the try.
     */
    public static boolean isShowAnswer() {
        boolean isShowAnswer = true;
        if (TextUtil.isNotEmpty(f_data.F_options)) {
            try {
                HomeworkOption homeworkOption = new Gson().fromJson(f_data.F_options, HomeworkOption.class);
                DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date now = new Date(System.currentTimeMillis());
                // 4：按答案公布时间；2：按作业截止时间
                if (homeworkOption.F_answer_publish == 4) {
                    isShowAnswer = now.after(format.parse(homeworkOption.F_answer_publish_time));
                } else if (homeworkOption.F_answer_publish == 2) {
                    isShowAnswer = now.after(format.parse(f_data.F_end_datetime));
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        return isShowAnswer;
    }

    /**
     * 当前以作业资源id为生成条件
     *
     * @param formMap 当前作业请求参数
     * @return 产生的ID
     */
    private static String generateRequestId(Map<String, Object> formMap) {
        // The key is the resource id alone. Uploads for different resources can run at the same
        // time, while a second upload for the same resource is refused until the first ends. A map
        // without the resource id gives null.
        if (formMap != null && formMap.get("F_homework_resource_id") != null) {
            return formMap.get("F_homework_resource_id").toString();
        }
        return null;
    }

    /**
     * passPercent fills the %d and %% prints a literal percent sign, so 60 yields "低于 60%时". A
     * null consumer sets no click handler on the dialog.
     */
    public static void showRebackDialog(Activity activity, int passPercent, Consumer<AlertDialog> consumer) {
        String format = String.format(
                "根据老师要求，学生成绩低于 %d%%时，自动退回重做，请重新完成。",
                passPercent);
        AlertDialog alertDialog = new AlertDialog(activity, format);
        alertDialog.setCancelable(false);
        if (consumer != null) {
            alertDialog.setClickEvent(consumer);
        }
        alertDialog.show();
    }

    /**
     * Callback for the listener-based upload overloads. onSuccess(true) follows every send-back
     * case, and onSuccess(false) a plain success.
     */
    public interface UploadListener {

        /**
         * 上传作业成功回调
         *
         * @param isNeedToEvaluate 是否需要到成绩界面
         */
        void onSuccess(boolean isNeedToEvaluate);

        /**
         * 上传失败
         *
         * @param msg 错误提示
         */
        void onFail(String msg);

    }

    /**
     * 上传作业完成后答案上传结果回调
     * 默认获取 {@link #ebag_resId}
     */
    public static void upLoadFinishedAnswer(Activity activity, Object object, int answerCorrect, long speedTime, UploadListener listener) {
        // Depends on ebag_resId from the last load, so eBagJump must already have stored the
        // resource id.
        upLoadFinishedAnswer(activity, object, ebag_resId, answerCorrect, speedTime, listener);
    }

    /**
     * Takes the student id and session from UserInfoHelper rather than the stored ebag values, and
     * adapts the Rx callbacks to the listener. Callbacks arrive on the main thread because the
     * map-based overload observes there. A null listener receives nothing.
     */
    public static void upLoadFinishedAnswer(Activity activity, Object object, String resourceId, int answerCorrect, long speedTime, UploadListener listener) {
        Logger.v("dev", "dev__WordDetailInfoActivity__submit__upLoadFinishedAnswer");
        UserInfo userInfo = UserInfoHelper.getInstance().getUserInfoForHomeWork();
        upLoadFinishedAnswer(object, resourceId, answerCorrect, speedTime, userInfo.getUserId(), userInfo.getSessionId(),
                new Subscriber<EbagResult<HomeworkUploadCallBack>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listener != null) {
                            // NetWorkUtil turns the exception into a readable tip for the
                            // listener.
                            listener.onFail(NetWorkUtil.getNetworkExceptionTip(e));
                        }
                    }

                    /**
                     * @param ebagResult 上传成绩是否成功
                     */
                    @Override
                    public void onNext(EbagResult<HomeworkUploadCallBack> ebagResult) {
                        // Code 10000 is success. A sendback value of 1 in the returned data goes
                        // through handleShowRebackDialog, which reports onSuccess(true) once
                        // handled. Other codes build a message from the server text and the code:
                        // an empty message with code 500 gives "提交失败，(500)".
                        if (ebagResult.F_responseNo == 10000) {
                            // 上传作业成功但是回调字段需要退回重做则显示弹窗
                            if (ebagResult.F_data != null && ebagResult.F_data.getSendback() == 1) {
                                handleShowRebackDialog(activity, listener);
                            } else {
                                if (listener != null) {
                                    listener.onSuccess(false);
                                }
                            }
                        } else {
                            String msg = TextUtils.isEmpty(ebagResult.F_responseMsg) ? "" : ebagResult.F_responseMsg;
                            msg += "(" + ebagResult.F_responseNo + ")";
                            Logger.w("upLoadFinishedAnswer" + msg);
                            if (listener != null) {
                                listener.onFail("提交失败，" + msg);
                            }
                        }
                    }
                }
        );
    }

    /**
     * Every path ends in onSuccess(true). A missing, finishing or destroyed activity skips the
     * dialog, and so does any exception while reading the pass percent from f_data's options,
     * which is logged. Otherwise the report waits for the dialog's click.
     */
    public static void handleShowRebackDialog(Activity activity, UploadListener listener) {
        if (activity == null) {
            if (listener != null) {
                listener.onSuccess(true);
            }
            return;
        }
        if (activity.isDestroyed() || activity.isFinishing()) {
            if (listener != null) {
                listener.onSuccess(true);
            }
            return;
        }
        try {
            Gson gson = new Gson();
            HomeworkOption homeworkOption = gson.fromJson(f_data.getF_options(), HomeworkOption.class);
            // 展示 退回弹窗
            showRebackDialog(activity, homeworkOption.F_return.F_pass_percent, dialog -> {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (listener != null) {
                    listener.onSuccess(true);
                }
            });
        } catch (Exception e) {
            Logger.e(e, "upLoadFinishedAnswer showRebackDialog");
            if (listener != null) {
                listener.onSuccess(true);
            }
        }
    }

    /**
     * 上传答案前调用，把答案打包成JSON
     *
     * @param object             答案信息
     * @param homeWorkResourceId 作业id
     * @param answerCorrect      答题正确情况
     * @param speedTime          上传数据，作业类型不同参数不同
     * @param studentId          学生userId
     * @param studentToken       学生sessionId
     * @param subscriber         上传成绩回调函数
     */
    public static void upLoadFinishedAnswer(Object object, String homeWorkResourceId, int answerCorrect, long speedTime, String studentId, String studentToken, Subscriber<EbagResult<HomeworkUploadCallBack>> subscriber) {
        // A plain Gson serializes the answer object, so the server gets JSON text as F_answer,
        // with the correctness flag and time passed through as given.
        String answer = new Gson().toJson(object);
        Map<String, Object> map = new HashMap<>();
        // Uses the same keys as requestHomeWorkResource, so generateRequestId finds the resource
        // id.
        map.put("F_homework_resource_id", homeWorkResourceId);
        map.put("F_studentId", studentId);
        map.put("F_accesstoken", studentToken);
        map.put("F_answer", answer);
        map.put("F_answer_correct", answerCorrect);
        map.put("F_speed_time", speedTime);
        upLoadFinishedAnswer(map, subscriber);
    }

    /**
     * 上传作业答案
     * 接受外部传入的参数，通过参数请求接口
     * 存在并发问题，请求前会通过 {@link #generateRequestId(Map)} 区别不同请求
     * 如果请求中产生相同的id，则本次请求不发出，等待上一条请求的完毕
     *
     * @param map        上传参数
     * @param subscriber 回调
     */
    public static void upLoadFinishedAnswer(Map<String, Object> map, Subscriber<EbagResult<HomeworkUploadCallBack>> subscriber) {
        // A null map is reported through onError rather than thrown.
        if (map == null) {
            if (subscriber != null) {
                subscriber.onError(new Exception("upLoadFinishedAnswer formMap is null"));
            }
            return;
        }
        String id = generateRequestId(map);
        Logger.i("upLoadFinishedAnswer: " + id + "    " + System.currentTimeMillis());
        // add returns false when the id is already in flight, and the new call is then only
        // logged; an empty id is also only logged. In both cases the subscriber gets no callback
        // at all.
        if (!TextUtil.isEmpty(id) && activeRequests.add(id)) {
            HomeworkRetrofit.getInstance().createRequest(RequestHomeworkApi.class)
                    .uploadHomeworkItemAnswer(map)
                    .subscribeOn(Schedulers.io()) //指定订阅发生在io线程中
                    .observeOn(AndroidSchedulers.mainThread()) //指定订阅的回调处理发生在主线程中
                    .subscribe(new Subscriber<EbagResult<HomeworkUploadCallBack>>() {
                        @Override
                        public void onCompleted() {
                            // The id is released on the two terminal events, onCompleted and
                            // onError, so a finished or failed upload lets the next upload for
                            // that resource go out.
                            activeRequests.remove(id);
                            if (subscriber != null) {
                                subscriber.onCompleted();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            activeRequests.remove(id);
                            Logger.e(e, "upLoadFinishedAnswer " + e.getMessage());
                            if (subscriber != null) {
                                subscriber.onError(e);
                            }
                        }

                        @Override
                        public void onNext(EbagResult<HomeworkUploadCallBack> ebagResult) {
                            // Only logs the server code; success and failure results are both
                            // passed on unchanged, leaving the decision to the caller's
                            // subscriber.
                            if (subscriber != null) {
                                if (ebagResult.F_responseNo == 10000) {
                                    Logger.i("upLoadFinishedAnswer: success");
                                } else {
                                    Logger.e("upLoadFinishedAnswer: " + ebagResult.getF_responseMsg());
                                }
                                subscriber.onNext(ebagResult);
                            } else {
                                Logger.e("upLoadFinishedAnswer: subscriber is null");
                            }
                        }
                    });
        } else {
            Logger.i("upLoadFinishedAnswer: 请求已经在进行中 ID: " + id);
        }
    }

    /**
     * Sends one file as a multipart form part named "file" through MyRetrofit, a different client
     * from the homework uploads, with no in-flight guard. Callbacks run on the io thread. A null
     * or missing file is only logged, and the subscriber is never called.
     */
    public static void uploadFile(File file, Subscriber<BackData<FileUrl>> subscriber) {
        if (file != null && file.exists()) {
            MediaType type = MediaType.parse("multipart/form-data;charset=UTF-8");
            RequestBody body = RequestBody.create(type, file);

            MultipartBody multipartBody = new MultipartBody.Builder()
                    .addFormDataPart("file", file.getName(), body)
                    .setType(MultipartBody.FORM)
                    .build();

            MyRetrofit.getInstance().createRequest(RequestPaper.class)
                    .upLoadFile(multipartBody.parts())
                    .subscribeOn(Schedulers.io()) //指定订阅发生在io线程中
                    .observeOn(Schedulers.io()) //指定订阅的回调处理发生在io线程中
                    .subscribe(subscriber);
        } else {
            Logger.d("uploadFile: file no exist");
        }
    }

    /**
     * 发起请求成功或者失败后，调用此方法关闭加载对话框，从小易答进入时清理其余界面
     */
    public static void loadingComplete(Activity activity) {
        // Same as the two-argument form, with the dialog dismissed.
        loadingComplete(true, activity);
    }

    /**
     * 发起请求成功或者失败后，调用此方法处理加载对话框，从小易答进入时清理其余界面
     *
     * @param needDismissDialog 是否销毁对话框
     */
    public static void loadingComplete(boolean needDismissDialog, Activity activity) {
        if (needDismissDialog) {
            EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
        }
        // For ebag entries, ActivityStack is asked to clear the other screens, passing the given
        // activity's class.
        if (isFromEBag) {
            ActivityStack.getInstance().clearAllActivityFinishNoCurrentActivity(activity.getClass());
        }
    }

    /**
     * 转换后台传递的作业数据为对应的实体类
     * 成功则返回对应的类，否则返回空
     *
     * @param clz 要转换的类
     * @param <T> 实体类类型
     * @return 转化后的实体类
     */
    public static <T> T getCoursewareData(Class clz) {
        // Round-trips the stored courseware through JSON: Gson serializes it and reads it back as
        // clz. A missing courseware, a null f_data or a failed conversion all give null. Because
        // the cast to T is unchecked, a T that does not match clz fails with ClassCastException at
        // the call site.
        T data = null;
        try {
            if (f_data.F_courseware_data == null) {
                return null;
            }
            String ori = new Gson().toJson(HomeWorkHelper.f_data.F_courseware_data);
            data = new Gson().fromJson(ori, (Type) clz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Parses the stored answer as a SubmitAnswer. A null answer gives null from Gson, and
     * malformed JSON is caught and also gives null.
     */
    public static SubmitAnswer getSubmitAnswer() {
        SubmitAnswer answer = null;
        try {
            answer = new Gson().fromJson(HomeWorkHelper.answer, SubmitAnswer.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return answer;
    }

    /**
     * Uses the shared, configured Gson instead of a fresh one; any parsing failure gives null.
     */
    public static GeneralHomeWorkAnswer getHomeworkAnswer() {
        try {
            return GsonInstance.getInstance().getGson().fromJson(HomeWorkHelper.answer, GeneralHomeWorkAnswer.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 是否为不需要独立控制模块查看权限的homework类型
     */
    private static boolean AnalyzeNoControlTypeHomework(int homeworkType) {
        // Lists the types that skip the result-screen gate in requestHomeWorkResource and go
        // straight to handleJump, even when answered and denied function 2. They are exactly the
        // WordPracticeActivity and WordListenWriteActivity types of handleJump.
        switch (homeworkType) {
            case -206: // 单词听写（音标）
            case -207:
            case -208:
            case -209:
            case -210:
            case -215: // 单词听写（单词）
            case -216:
            case -217:
            case -218:
            case -219:
                return true;
            default:
                return false;
        }
    }
}
