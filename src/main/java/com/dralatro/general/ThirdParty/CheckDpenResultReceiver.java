/*
 * Starts an external user service in another package to check or refresh its token, and receives
 * that service's result broadcast. Starting the service can also arm a one-shot 10-second timer,
 * which closes every activity if no reply arrives first. On a result the receiver cancels the
 * timer and stores the time in shared preferences. While the static start flag is set, it opens
 * the screen chosen by the static mode, or closes every activity on failure. Callers set mode and
 * the start flag before the reply arrives, and call registerReceiver so the application context
 * receives the broadcast.
 */
package com.dralatro.general.ThirdParty;

import static android.widget.Toast.LENGTH_LONG;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.orhanobut.logger.Logger;
import com.dralatro.general.BaseApplication;
import com.dralatro.general.dialog.LoadingDialog;
import com.dralatro.general.helper.ActivityStack;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.user.UserInfoHelper;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class CheckDpenResultReceiver extends BroadcastReceiver {

    /**
     * Only broadcasts with this action are handled; the KEY_ constants below name the extras read
     * from them.
     */
    public static final String ACTION_CHECK_DPEN_RESULT = "com.dralatro.personalsetting.dpen.ACTION_CHECK_RESULT";
    public static final String KEY_ACTION_CHECK_DPEN_RESULT_isFromService = "isFromService";
    public static final String KEY_ACTION_CHECK_DPEN_RESULT_IS_OK = "isOk";
    public static final String KEY_ACTION_CHECK_DPEN_RESULT_API_NAME = "api_name";
    public static final String KEY_ACTION_CHECK_DPEN_RESULT_ERRNO = "errno";
    public static final String KEY_ACTION_CHECK_DPEN_RESULT_ERRMSG = "errmsg";

    /**
     * Action, package and class used together by startDPenCheckService to address the external
     * service explicitly.
     */
    public static final String ACTION_CHECK_DPEN = "com.dralatro.personalsetting.dpen.ACTION_CHECK";
    public static final String DPEN_USER_SERVICE_PKG = "com.dralatro.personalsetting";
    public static final String DPEN_USER_SERVICE_CLZ = "com.dralatro.personalsetting.DPenUserService";
    public static final String KEY_CHECK_DPEN_FORCE_REFRESH_TOKEN = "isDPenForceRefreshToken";
    /**
     * Results are acted on only while this is true; a successful result sets it false, so later
     * broadcasts only update the stored time and log.
     */
    private static boolean isStart = true;
    /**
     * The default of -1 matches no case in onReceive, so a success received before setMode shows
     * an error toast and closes all activities.
     */
    private static int mode = -1;

    // 检测点读笔的 Token 使用记录
    private static final String PREFS_NAME = "CheckDpenResultPrefs";
    /**
     * Preference key for the time of the last result broadcast, written on every result whether it
     * succeeded or not.
     */
    private static final String KEY_LAST_REFRESH_TIME = "lastRefreshTime";
    /**
     * Only the latest timer and task pair is held, so cancelTimeoutTask reaches only the most
     * recently armed timeout.
     */
    private static Timer timer;
    private static TimerTask timeoutTask;
    /**
     * In milliseconds: 10000 ms is the 10 seconds the external service has to reply.
     */
    private static final long TIMEOUT_DURATION = 10000; // 10 秒
    /**
     * Preference key set to true once a service start call returns without throwing.
     */
    private static final String HAVE_START_SERVICE = "haveStartService";
    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_CHECK_DPEN_RESULT.equals(intent.getAction())) {

            // The timeout is cancelled before isOk is read, so any reply, even a failed one, stops
            // the app from being closed by the timer.
            cancelTimeoutTask();//收到广播即取消操作超时

            boolean isOk = intent.getBooleanExtra(KEY_ACTION_CHECK_DPEN_RESULT_IS_OK, false);
            String api_name = intent.getStringExtra(KEY_ACTION_CHECK_DPEN_RESULT_API_NAME);
            // errno falls back to -1 when the extra is absent.
            int errno = intent.getIntExtra(KEY_ACTION_CHECK_DPEN_RESULT_ERRNO, -1);
            String errmsg = intent.getStringExtra(KEY_ACTION_CHECK_DPEN_RESULT_ERRMSG);
            boolean isFromService = intent.getBooleanExtra(KEY_ACTION_CHECK_DPEN_RESULT_isFromService, false);

            // 更新上次刷新 Token 的时间
            setLastRefreshTime(context, System.currentTimeMillis());
            // The time is updated even when isStart is false, so getLastRefreshTime reflects the
            // latest reply rather than the latest launch.
            UserInfoHelper.getInstance().resetUpdateTime();
            Logger.i("MyToken 222:"+UserInfoHelper.getInstance().getToken());
            // With isStart false, nothing below runs except the debug logging.
            if (isStart){
                if (isOk){
                    Intent intentStart = new Intent();
                    // The receiver's context is not an activity, so starting an activity from it
                    // needs a new task.
                    intentStart.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Mode 6 opens the target with start_mode 0 and mode 7 with start_mode 1; any
                    // other mode leaves the intent without a component, so nothing is started.
                    switch (mode) {
                        case 6:
                            try {
                                intentStart.setClassName(context, "com.dralatro.readboyenglishlisteningandspeaking.engspokentest.ExamActivity");
                                intentStart.putExtra("start_mode", 0);
                            }catch (Exception e){
                                e.printStackTrace();
                                ToastUtil.showShortTip("数据错误,跳转失败");
                                ActivityStack.getInstance().clearAllActivityFinish(true);
                            }

                            break;
                        case 7:
                            try {
                                intentStart.setClassName(context, "com.dralatro.readboyenglishlisteningandspeaking.engspokentest.ExamActivity");
                                intentStart.putExtra("start_mode", 1);
                            }catch (Exception e){
                                e.printStackTrace();
                                ToastUtil.showShortTip("数据错误,跳转失败");
                                ActivityStack.getInstance().clearAllActivityFinish(true);
                            }

                            break;
                        default:
                            Logger.i("pocketMachineJump: error module: " + mode);
                            ToastUtil.showTip("数据错误，跳转失败", LENGTH_LONG);
                            ActivityStack.getInstance().clearAllActivityFinish(true);
                            break;
                    }

                    // Cleared on every successful result, including the default branch where no
                    // activity is started.
                    isStart = false;
                    intentStart.putExtra("cleanOtherActivity", true);
                    // The loading dialog is dismissed whether or not a target activity was set.
                    EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
                    // 未设置跳转目标时不启动
                    if (intentStart.getComponent() != null) {
                        context.startActivity(intentStart);
                    }
                }else {
                    // A failure leaves isStart true, so a later successful broadcast can still
                    // open the target.
                    Logger.i("D3Jump: error: "+errno+"  "+errmsg);
                    ToastUtil.showTip("刷新用户信息失败", LENGTH_LONG);
                    ActivityStack.getInstance().clearAllActivityFinish(true);
                }
            }
            Log.d("CheckDpenResultReceiver", "API Name: " + api_name);
            Log.d("CheckDpenResultReceiver", "Is OK: " + isOk);
            Log.d("CheckDpenResultReceiver", "Error No: " + errno);
            Log.d("CheckDpenResultReceiver", "Error Message: " + errmsg);
            Log.d("CheckDpenResultReceiver", "Is From Service: " + isFromService);
            Log.d("CheckDpenResultReceiver", "Is Start: " + isStart);
        }
    }

    /**
     * Each call registers a separate new instance on the application context; every registered
     * instance handles the same broadcast.
     */
    public static void registerReceiver() {
        CheckDpenResultReceiver receiver = new CheckDpenResultReceiver();
        IntentFilter intentFilter = new IntentFilter(ACTION_CHECK_DPEN_RESULT);
        BaseApplication.getInstance().registerReceiver(receiver, intentFilter);
    }

    /**
     * Returns false if the start call throws; in that case neither the preference flag nor the
     * timeout is set.
     */
    public static boolean startDPenCheckService(Context context, boolean dPenForceRefreshToken, boolean startTimeoutTask) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(DPEN_USER_SERVICE_PKG, DPEN_USER_SERVICE_CLZ));
        intent.setAction(ACTION_CHECK_DPEN);
        intent.putExtra(KEY_CHECK_DPEN_FORCE_REFRESH_TOKEN, dPenForceRefreshToken);

        try {
            // From Android O the service is started as a foreground service; older versions use a
            // plain start.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
            // 记录服务已启动
            setHaveStartService(context,true);
            // The timeout is armed only after the start call succeeded.
            if (startTimeoutTask) {
                //启动操作超时
                startTimeoutTask();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
    /**
     * 开启定时器
     */
    private static void startTimeoutTask() {
        // A new timer is created on each call; the one-shot task runs on that timer's thread.
        timer = new Timer();
        timeoutTask = new TimerTask() {
            @Override
            public void run() {
                // cancelTimeoutTask nulls both fields, so a task that fires after cancellation
                // does nothing.
                if (timer != null && timeoutTask != null) {
                    ToastUtil.showTip("操作超时，退出应用", LENGTH_LONG);
                    ActivityStack.getInstance().clearAllActivityFinish(true);
                }
            }
        };
        timer.schedule(timeoutTask, TIMEOUT_DURATION);
    }

    /**
     * 取消已开启的定时器
     */
    private static void cancelTimeoutTask() {
        // Does nothing when no timeout is armed, so onReceive can call it on every broadcast.
        if (timeoutTask != null) {
            timeoutTask.cancel();
            timeoutTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    /**
     * Must be called before the result broadcast arrives; only 6 and 7 lead to a launch.
     */
    public static void setMode(int mode) {
        CheckDpenResultReceiver.mode = mode;
    }

    /**
     * Passing true makes the next result broadcast open the target or close the app again.
     */
    public static void setIsStart(boolean isStart) {
        CheckDpenResultReceiver.isStart = isStart;
    }

    /**
     * Returns 0 if no result has ever been recorded.
     */
    public static long getLastRefreshTime(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getLong(KEY_LAST_REFRESH_TIME, 0);
    }

    public static void setLastRefreshTime(Context context, long time) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(KEY_LAST_REFRESH_TIME, time);
        // apply writes to disk asynchronously; the in-memory value is visible to
        // getLastRefreshTime right away.
        editor.apply();
    }

    /**
     * False until startDPenCheckService has once started the service without throwing.
     */
    public static boolean haveStartService(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getBoolean(HAVE_START_SERVICE, false);
    }

    public static void setHaveStartService(Context context, boolean haveStartService) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(HAVE_START_SERVICE, haveStartService);
        editor.apply();
    }
}
