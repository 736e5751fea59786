/*
 * Decides what to do when another app or a deep link starts this app. It turns the incoming Intent
 * into a JumpResult plan and then carries that plan out. backCheckJump picks a handler by URL
 * scheme and host, then by the package_name extra. Each handler maps a module or type extra to a
 * target activity with extras, or to a deferred MyFunction. checkJump either starts the intent
 * directly, or first runs a fake login and/or a VIP info refresh and starts the target only from
 * the refresh success callback. The loading dialog is dismissed through an EventBus DisMissDialog
 * event on each non-login path, and just before a deferred intent starts.
 */
package com.dralatro.general.ThirdParty;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.BaseApplication;
import com.dralatro.general.DataCell.TestPaperByCity;
import com.dralatro.general.FlavorParams;
import com.dralatro.general.bean.speakpractice.BookSaveExtra;
import com.dralatro.general.bean.speakpractice.BookSaveResult;
import com.dralatro.general.dialog.LoadingDialog;
import com.dralatro.general.helper.AppSharedPreferencesHelper;
import com.dralatro.general.helper.GsonInstance;
import com.dralatro.general.helper.MachineHelper;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.homework.HomeWorkHelper;
import com.dralatro.homework.retrofit.bean.Homework;
import com.dralatro.user.UserInfoHelper;
import com.dralatro.user.UserInfoServiceManager;
import com.dralatro.user.vip.VipInfoHelper;

import org.greenrobot.eventbus.EventBus;

public class ThirdPartyHelper {
    private static final String TAG = "ThirdPartyHelper";
    /**
     * Deep links are recognised only when both the scheme and the host of the intent data match
     * these values exactly.
     */
    public static String scheme = "readboyenglistening";
    public static String host = "mainactivity";

    /**
     * Returns true when a jump was handled or is still pending behind an asynchronous login or VIP
     * refresh, so true does not mean the target has already started. False covers three cases: a
     * null result, needJump false, or a result carrying neither an intent nor a function. Only the
     * first two can finish the activity, through needFinishActivity.
     */
    public static boolean checkJump(Intent intent, AppCompatActivity activity) {
        JumpResult jumpResult = backCheckJump(intent, activity);
        if (jumpResult == null || !jumpResult.needJump) {
            EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
            if (jumpResult != null && jumpResult.needFinishActivity) {
                activity.finish();
            }
            return false;
        } else {
            // Every path below needs something to run. updateVipInfoAndRun relies on this check,
            // because it starts newIntent whenever myFunction is null.
            if (jumpResult.newIntent == null && jumpResult.myFunction == null) {
                EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
                return false;
            }
            // needReLogin puts a fake login before the VIP refresh. With needLogin false nothing
            // asynchronous happens and the launch is immediate.
            if (jumpResult.needLogin) {
                if (jumpResult.needReLogin) {
                    loginAndRun(activity, jumpResult);
                } else {
                    updateVipInfoAndRun(activity, jumpResult);
                }
            } else {
                EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
                // myFunction is never executed on this path; only newIntent is started.
                if (jumpResult.newIntent != null) {
                    activity.startActivity(jumpResult.newIntent);
                }
                if (jumpResult.needFinishActivity) {
                    activity.finish();
                }
            }
            return true;
        }
    }

    /**
     * Fake-logs in, passing whether the device is an eBag machine, and on success chains into the
     * VIP refresh, so the target runs only after both calls succeed. On failure it shows a toast
     * asking the user to log in to the student account again. It removes the whole task only when
     * failNeedFinish is set; otherwise the current activity stays open.
     */
    private static void loginAndRun(Activity activity, JumpResult jumpResult) {
        UserInfoServiceManager.fakeLogin(MachineHelper.getInstance().isEBagMachine(), new UserInfoServiceManager.OnResultListener() {
            @Override
            public void onSuccess(String cookie) {
                updateVipInfoAndRun(activity, jumpResult);
            }

            @Override
            public void onFail(String msg) {
                Logger.i("eBagJump fakeLogin onFail: ");
                ToastUtil.showLongTip("更新用户信息失败,请重新登录学生账号");
                if (jumpResult.failNeedFinish) {
                    activity.finishAndRemoveTask();
                }
            }
        });
    }

    /**
     * Refreshes VIP info for the logged-in user, then runs myFunction if present. Otherwise it
     * dismisses the dialog and starts newIntent, which checkJump guarantees is non-null in that
     * case. With no logged-in user nothing is launched, and the failure toast is skipped on
     * dictionary pen devices although the error is still logged.
     */
    private static void updateVipInfoAndRun(Activity activity, JumpResult jumpResult) {
        if (UserInfoHelper.getInstance().isUserLogin()) {
            VipInfoHelper.getInstance().initVipInfo(UserInfoHelper.getInstance().getUserId(), new VipInfoHelper.onVipInfoUpdateListener() {
                @Override
                public void onSuccess() {
                    if (jumpResult.myFunction != null) {
                        jumpResult.myFunction.execute();
                    } else {
                        EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
                        activity.startActivity(jumpResult.newIntent);
                        if (jumpResult.needFinishActivity) {
                            activity.finish();
                        }
                    }
                }

                @Override
                public void onFail() {
                    ToastUtil.showShortTip("更新用户vip数据失败");
                    Logger.e("checkJump update vip info fail");
                    if (jumpResult.failNeedFinish) {
                        activity.finishAndRemoveTask();
                    }
                }
            });
        } else {
            if (!MachineHelper.getInstance().isDictionaryPen()) {
                ToastUtil.showShortTip("更新用户vip数据失败");
            }
            Logger.e("checkJump update vip info fail");
            if (jumpResult.failNeedFinish) {
                activity.finishAndRemoveTask();
            }
        }
    }


    /**
     * Only builds the plan and does not start the target itself, although some handlers show
     * toasts, finish the activity, start services or register receivers along the way. The URL
     * scheme test runs first, so a matching deep link wins even when a package_name extra is also
     * present. An empty package_name falls back to the student card handler, which reads a
     * differently spelled extra key.
     */
    public static JumpResult backCheckJump(Intent intent, AppCompatActivity activity) {
        String packageName = intent.getStringExtra("package_name");
        if (intent.getData() != null &&
                scheme.equals(intent.getData().getScheme()) &&
                host.equals(intent.getData().getHost())) {
            return openByUrlScheme(intent, activity);
        }

        if (TextUtils.isEmpty(packageName)) {
            Logger.i("checkJump: package name is null");
            return studentCardJump(intent,activity);
        }
        Logger.i("checkJump  packageName: " + packageName);
        switch (packageName) {
            case "cn.dream.homework.launcher":
                return handleHomeWorkPadJump(intent, activity);
            case "cn.dream.ebag.studyModule":
            case "cn.dream.ebag.studyModule.publish":
            case "cn.dream.ebag.studyModule.studentProof":
                // The eBag study packages carry a homework resource id, a student id and an access
                // token. All three must be non-empty for the homework to open.
                String resId = intent.getStringExtra("F_homework_resource_id");
                String studentId = intent.getStringExtra("F_studentId");
                String token = intent.getStringExtra("F_accesstoken");
                if (TextUtils.isEmpty(resId) || TextUtils.isEmpty(studentId) || TextUtils.isEmpty(token)) {
                    // Without full homework data, module 586468 still opens the login screen
                    // without login. The exception is type Main_User_Info, which yields no jump.
                    if (intent.getIntExtra("module",-1) == 586468){
                        Intent launchIntent = new Intent();
                        launchIntent.setClassName(activity, "com.dralatro.readboyenglishlisteningandspeaking.userlogin.LoginActivity");
                        if (intent.getIntExtra("type",-1) == ThirdPartyConstant.PocketK2Params.Main_User_Info){
                            return new JumpResult(false);
                        } else {
                            return new JumpResult(launchIntent, true,false);
                        }
                    }else {
                        Logger.i("checkJump:   resId is null ? " + TextUtils.isEmpty(resId) +
                                "  studentId is null ? " + TextUtils.isEmpty(studentId) +
                                "  token is null ? " + TextUtils.isEmpty(token));
                        ToastUtil.showTip("数据错误，跳转失败", 1);
                        return new JumpResult(false);
                    }
                } else {
                    // Homework jumps take the deferred-function path: the caller is finished after
                    // the launch and failures remove the task. A fake login runs first unless the
                    // flavor name is dralatro or the device is a K2.
                    JumpResult jumpResult = new JumpResult(true);
                    jumpResult.needFinishActivity = true;
                    jumpResult.setNeedReLogin(!"dralatro".equals(FlavorParams.KFlavor.NAME));
                    jumpResult.failNeedFinish = true;
                    // Applied after the flavor check, so on a K2 device needReLogin ends up false
                    // whatever the flavor.
                    if (MachineHelper.getInstance().isK2()){
                        jumpResult.needReLogin = false;
                    }

                    // Runs after the VIP refresh. When re-login is set and user info exists, the
                    // current user's session id replaces the token supplied in the intent.
                    jumpResult.myFunction = () -> {
                        String newToken = intent.getStringExtra("F_accesstoken");
                        if (jumpResult.needReLogin && UserInfoHelper.getInstance().getUserInfo() != null) {
                            newToken = UserInfoHelper.getInstance().getUserInfo().getSessionId();
                        }
                        HomeWorkHelper.eBagJump(true, activity, resId, studentId, newToken);
                    };
                    return jumpResult;
                }
            case "com.dralatro.wordlauncher":
                return pocketMachineJump(intent, activity);
            case "com.dralatro.packetlauncher":
                return handlePocketK2Jump(intent,activity);
            case "com.dralatro.aipen":
                return handleDictionaryPenJump(intent, activity);
            case "com.dralatro.personalsetting":
                return handlePersonalSettingJump(intent, activity);
            default:
                Logger.i("checkJump: unknown package name: " + packageName);
                return new JumpResult(false);
        }
    }
    /**
     * Only module 586468 is accepted; it opens the login screen without login or VIP refresh and
     * finishes the caller. Any other value yields no jump. A missing module (-1) fails silently,
     * while a present but unknown value also shows a toast.
     */
    private static JumpResult handlePersonalSettingJump(Intent intent, Activity activity){
        int moduleNum = intent.getIntExtra("module", -1);
        if (moduleNum == -1) {
            Logger.i("handlePersonalSettingJump: error module: " + moduleNum);
            return new JumpResult(false);
        }
        Intent launchIntent = new Intent();
        switch (moduleNum) {
            case 586468:
                launchIntent.setClassName(activity, "com.dralatro.readboyenglishlisteningandspeaking.userlogin.LoginActivity");
                int type = intent.getIntExtra("type",-1);
                try {
                    return new JumpResult(launchIntent, true,false);
                } catch (Exception e) {
                    Logger.i("pocketMachineJump: error startActivity: " + e.getMessage());
                    return new JumpResult(false);
                }
            default:
                Logger.i("pocketMachineJump: error module: " + moduleNum);

                ToastUtil.showTip("数据错误，跳转失败", 1);
                return new JumpResult(false);
        }
    }
    /**
     * Maps the packet launcher's module to a screen, and both accepted modules launch without
     * login and finish the caller. For module 586468 the type extra is copied only for
     * INTO_JOIN_CLASS or INTO_REPORT_QUESTION. Main_User_Info means no jump, and any other type
     * opens the login screen with no type extra.
     */
    private static JumpResult handlePocketK2Jump(Intent intent, Activity activity){
        int moduleNum = intent.getIntExtra("module", -1);
        if (moduleNum == -1) {
            Logger.i("handlePocketK2Jump: error module: " + moduleNum);
            return new JumpResult(false);
        }
        Intent launchIntent = new Intent();
        switch (moduleNum) {

            case 586468:
                launchIntent.setClassName(activity, "com.dralatro.readboyenglishlisteningandspeaking.userlogin.LoginActivity");
                int type = intent.getIntExtra("type",-1);

                if (type==ThirdPartyConstant.PocketK2Params.Main_User_Info){
                    return new JumpResult(false);
                }else if (type==ThirdPartyConstant.PocketK2Params.INTO_JOIN_CLASS){
                    launchIntent.putExtra("type", ThirdPartyConstant.PocketK2Params.INTO_JOIN_CLASS);
                }else if (type==ThirdPartyConstant.PocketK2Params.INTO_REPORT_QUESTION){
                    launchIntent.putExtra("type", ThirdPartyConstant.PocketK2Params.INTO_REPORT_QUESTION);
                }
                break;
            // Module 16 opens the homework screen with fixed action and scenario extras.
            case 16:
                launchIntent.setClassName(activity, "com.dralatro.readboyenglishlisteningandspeaking.homework.HomeworkActivity");
                launchIntent.putExtra("action",10002);
                launchIntent.putExtra("scenario",0);
                break;

            default:
                Logger.i("pocketMachineJump: error module: " + moduleNum);
                ToastUtil.showTip("数据错误，跳转失败", 1);
                return new JumpResult(false);
        }
        try {
            return new JumpResult(launchIntent, true,false);
        } catch (Exception e) {
            Logger.e(e, e.getMessage() + "");
            Logger.i("pocketMachineJump: error startActivity: " + e.getMessage());
            return new JumpResult(false);
        }
    }
    /**
     * The homework launcher supports only module 6, an exam paper passed as JSON in json_data. The
     * result keeps needLogin true, so checkJump refreshes VIP info before starting the exam and
     * then finishes the caller.
     */
    private static JumpResult handleHomeWorkPadJump(Intent intent, Activity activity) {
        int moduleNum = intent.getIntExtra("module", -1);
        if (moduleNum == -1) {
            Logger.i("handleHomeWorkPadJump: error module: " + moduleNum);
            return new JumpResult(false);
        }
        Intent launchIntent = new Intent();
        switch (moduleNum) {
            case 6:
                String paperJsonStr = intent.getStringExtra("json_data");
                try {
                    TestPaperByCity city = GsonInstance.getInstance().getGson().fromJson(paperJsonStr, TestPaperByCity.class);
                    // Gson returns null for a null or empty string, so a missing json_data extra
                    // ends here with a toast, a finished caller and no jump.
                    if (city == null) {
                        ToastUtil.showShortTip("数据错误,跳转失败");
                        activity.finish();
                        return new JumpResult(false);
                    }
                    launchIntent.setClassName(activity, "com.dralatro.readboyenglishlisteningandspeaking.engspokentest.ExamActivity");
                    launchIntent.putExtra("start_mode", 4);
                    launchIntent.putExtra("testPaperByCity", city);

                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showShortTip("数据错误,跳转失败");
                    activity.finish();
                    return new JumpResult(false);
                }
                break;
            default:
                Logger.i("pocketMachineJump: error module: " + moduleNum);
                ToastUtil.showTip("数据错误，跳转失败", 1);
                return new JumpResult(false);
        }

        try {
            return new JumpResult(launchIntent, true);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.i("pocketMachineJump: error startActivity: " + e.getMessage());
            return new JumpResult(false);
        }
    }

    /**
     * Handles the dictionary pen, where the launch is often handed to the pen check service and
     * its receiver instead of starting at once. The receiver is registered on every call, before
     * the network check. The empty function returned on some paths makes checkJump report the jump
     * as handled while launching nothing, because needLogin is false and the immediate path never
     * runs myFunction.
     */
    private static JumpResult handleDictionaryPenJump(Intent intent, Activity activity) {
        CheckDpenResultReceiver.registerReceiver();
        // When offline it shows a toast and returns no jump, and checkJump then finishes the
        // caller because needFinishActivity is set.
        if (!BaseApplication.getInstance().isNetworkAvailable()) {
            ToastUtil.showTip("请连接网络后再试", 1);
            JumpResult jumpResult = new JumpResult(false);
            jumpResult.needFinishActivity = true;
            return jumpResult;
        }
        JumpResult jumpResult = new JumpResult(true);
        jumpResult.needLogin = false;
        jumpResult.myFunction = () -> {

        };

        // With no logged-in user, the check service is started and a non-cancelable dialog is
        // shown. Its only button removes the task.
        if (!UserInfoHelper.getInstance().isUserLogin()) {
            CheckDpenResultReceiver.startDPenCheckService(activity, true, true);
            new AlertDialog.Builder(activity)
                    .setCancelable(false)
                    .setMessage("当前网络连接失败，请刷新再试试吧~")
                    .setPositiveButton("确定", (di, i) -> {
                        activity.finishAndRemoveTask();
                    })
                    .create()
                    .show();
            return jumpResult;
        }

        // Unlike the other handlers, this one reads the module as a string extra, and an empty
        // value yields no jump.
        String moduleNum = intent.getStringExtra("module");

        if (TextUtil.isEmpty(moduleNum)) {
            Logger.i("handleHomeWorkPadJump: error module: " + moduleNum);
            return new JumpResult(false);
        }
        // the check service ran within the last three minutes
        if (CheckDpenResultReceiver.haveStartService(activity) && (System.currentTimeMillis() - CheckDpenResultReceiver.getLastRefreshTime(activity)) < 3 * 60 * 1000) {
            // Reached when the service has started and the last refresh is under 180000 ms old.
            // For example, a refresh 100000 ms ago launches directly, while one 200000 ms ago
            // takes the else branch and restarts the check.
            Logger.i("MyToken 111:" + UserInfoHelper.getInstance().getToken() + "  module: " + moduleNum);
            Intent launchIntent = new Intent();
            // Integer.parseInt throws on a non-numeric module, and that exception is not caught in
            // this method. Modules 6 and 7 open the exam screen in start modes 0 and 1.
            switch (Integer.parseInt(moduleNum)) {
                case 6:
                    try {
                        launchIntent.setClassName(activity, "com.dralatro.readboyenglishlisteningandspeaking.engspokentest.ExamActivity");
                        launchIntent.putExtra("start_mode", 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showShortTip("数据错误,跳转失败");
                        activity.finish();
                    }
                    break;
                case 7:
                    try {
                        launchIntent.setClassName(activity, "com.dralatro.readboyenglishlisteningandspeaking.engspokentest.ExamActivity");
                        launchIntent.putExtra("start_mode", 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showShortTip("数据错误,跳转失败");
                        activity.finish();
                    }
                    break;
                default:
                    Logger.i("pocketMachineJump: error module: " + moduleNum);
                    ToastUtil.showTip("数据错误，跳转失败", 1);
                    return new JumpResult(false);
            }
            try {
                // needLogin is cleared so checkJump starts the exam at once, then finishes the
                // caller.
                JumpResult jumpResult2 = new JumpResult(launchIntent, true);
                jumpResult2.needLogin = false;
                return jumpResult2;
            } catch (Exception e) {
                e.printStackTrace();
                Logger.i("pocketMachineJump: error startActivity: " + e.getMessage());
                return new JumpResult(false);
            }
        } else {
            // The check is stale or has never run, so the service is restarted. The requested
            // module and a started flag are stored on CheckDpenResultReceiver, and the no-op
            // result is returned.
            Logger.i("SSSSSSSSS22222222222");
            CheckDpenResultReceiver.startDPenCheckService(activity, true, true);
            CheckDpenResultReceiver.setIsStart(true);
            CheckDpenResultReceiver.setMode(Integer.parseInt(moduleNum));
            return jumpResult;
        }

    }


    /**
     * Maps the word launcher's module number to a screen and extras. Every accepted module keeps
     * needLogin true, so checkJump refreshes VIP info before starting the screen and then finishes
     * the caller. Unknown modules show a toast and return no jump; a missing module (-1) returns
     * no jump silently.
     */
    private static JumpResult pocketMachineJump(Intent intent, Activity activity) {
        int moduleNum = intent.getIntExtra("module", -1);
        if (moduleNum == -1) {
            Logger.i("pocketMachineJump: error module: " + moduleNum);
            return new JumpResult(false);
        }
        Intent launchIntent = new Intent();
        switch (moduleNum) {
            case 2:
                launchIntent.setClassName(activity, "com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.SpeakPracticeActivity");
                AppSharedPreferencesHelper.getString("speak_select_book_id");
                launchIntent.putExtra("task", 10006);
                break;
            case 9:
                launchIntent.setClassName(activity, "com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.SentenceSpeakActivity");
                launchIntent.putExtra("mode", 4);
                break;
            // Modules 6, 7 and 3 share the exam screen and differ only in start_mode: 0, 1 and 2.
            case 6:
                launchIntent.setClassName(activity, "com.dralatro.readboyenglishlisteningandspeaking.engspokentest.ExamActivity");
                launchIntent.putExtra("start_mode", 0);
                break;
            case 7:
                launchIntent.setClassName(activity, "com.dralatro.readboyenglishlisteningandspeaking.engspokentest.ExamActivity");
                launchIntent.putExtra("start_mode", 1);
                break;
            case 3:
                launchIntent.setClassName(activity, "com.dralatro.readboyenglishlisteningandspeaking.engspokentest.ExamActivity");
                launchIntent.putExtra("start_mode", 2);
                break;
            case 5:
                launchIntent.setClassName(activity, "com.dralatro.phoneticlearning.PhoneticActivity");
                break;
            case 8:
                launchIntent.setClassName(activity, "com.dralatro.readboyenglishlisteningandspeaking.wordbook.activity.WordBookActivity");
                break;
            // The homework screen opens in every case. The action, flag and homework id extras are
            // added only when data parses to a Homework with a non-empty id. Parse exceptions are
            // swallowed, so a bad payload still opens the plain screen.
            case 16:
                launchIntent.setClassName(activity, "com.dralatro.readboyenglishlisteningandspeaking.homework.HomeworkActivity");
                String str = intent.getStringExtra("data");
                try {
                    Homework homework = new Gson().fromJson(str, Homework.class);
                    if (homework != null && TextUtil.isNotEmpty(homework.F_homework_id)) {
                        launchIntent.putExtra("action",10003);
                        launchIntent.putExtra("isFromEBag",false);
                        launchIntent.putExtra("refreshLocalData",true);
                        launchIntent.putExtra("homeworkId",homework.F_homework_id);
                        Logger.i("pocketMachineJump: 有作业json，跳转到作业课件列表界面！");
                    }
                }catch (Exception e){}
                break;
            case 15:
                launchIntent.setClassName(activity, "com.dralatro.aiconversation.ui.activity.ConversationThemeActivity");
                break;
            default:
                Logger.i("pocketMachineJump: error module: " + moduleNum);
                ToastUtil.showTip("数据错误，跳转失败", 1);
                return new JumpResult(false);
        }
        try {
            return new JumpResult(launchIntent, true);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.i("pocketMachineJump: error startActivity: " + e.getMessage());
            return new JumpResult(false);
        }
    }

    /**
     * Builds a login screen launch from the username and loginMode query parameters, copying each
     * only when it is non-empty, and always adds type 10004. The result skips login and finishes
     * the caller.
     */
    private static JumpResult openByUrlScheme(Intent intent, Activity activity) {
        Log.i(TAG, "openByUrlScheme: ");
        Uri data = intent.getData();
        String userName = data.getQueryParameter("username");
        // The account comparison runs only for a non-empty username and a logged-in user, so an
        // empty username always proceeds to the login screen.
        if (!TextUtils.isEmpty(userName) && UserInfoHelper.getInstance().isUserLogin(false)
                && UserInfoHelper.getInstance().getUserInfo().getUserAccount().equals(userName)) {
            //相同用户不用在登录界面重复登录
            return new JumpResult(false);
        }
        String loginMode = data.getQueryParameter("loginMode");
        Intent launchIntent = new Intent();
        launchIntent.setClassName(activity, "com.dralatro.readboyenglishlisteningandspeaking.userlogin.LoginActivity");
        if (!TextUtils.isEmpty(userName)) {
            launchIntent.putExtra("username", userName);
        }
        if (!TextUtils.isEmpty(loginMode)) {
            // loginMode must be numeric; parseInt throws otherwise, and the exception is not
            // caught here.
            launchIntent.putExtra("loginMode", Integer.parseInt(loginMode));
        }
        launchIntent.putExtra("type", 10004);

        JumpResult jumpResult = new JumpResult(launchIntent, true);
        jumpResult.needLogin = false;
        return jumpResult;
    }
    /**跳转学生卡
     * @param intent 跳转带来的intent
     * @param activity 跳转到的界面
     * @return 是否需要跳转
     */
    private  static JumpResult studentCardJump(Intent intent,Activity activity){
        // Reads the packagename extra, spelled without the underscore that backCheckJump uses.
        // Only the student card launcher package is handled, and only types 1 and 0 can produce a
        // jump.
        String packageName = intent.getStringExtra("packagename");
        if (TextUtils.isEmpty(packageName)) {
            Log.i(TAG, "studentCardJump: packageName is Empty");
            return new JumpResult(false);
        }
        if (packageName != null && packageName.equals("com.dralatro.studentcard.launcher")) {
            int type = intent.getIntExtra("type",-1);
            // Type 1 opens an exam paper from jsonData in start mode 4, the same target the
            // homework launcher uses for module 6, but without login.
            if(type == 1){
                String data = intent.getStringExtra("jsonData");
                try {
                    TestPaperByCity city = GsonInstance.getInstance().getGson().fromJson(data, TestPaperByCity.class);
                    if (city == null) {
                        ToastUtil.showShortTip("数据错误,跳转失败");
                        activity.finish();
                        return new JumpResult(false);
                    }
                    Intent launchIntent = new Intent();
                    launchIntent.setClassName(activity, "com.dralatro.readboyenglishlisteningandspeaking.engspokentest.ExamActivity");
                    launchIntent.putExtra("start_mode", 4);
                    launchIntent.putExtra("testPaperByCity", city);
                    return new JumpResult(launchIntent, true,false);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showShortTip("数据错误,跳转失败");
                    activity.finish();
                }
            }else if (type == 0){
                // Type 0 parses bookData, then parses its nested extra_data string a second time
                // into BookSaveExtra. The book and unit are saved to preferences before the launch
                // is planned. A null or malformed payload throws inside the try and ends in a
                // toast, a finished caller and no jump.
                try {
                    String data = intent.getStringExtra("bookData");
                    BookSaveResult bookSaveResult = new Gson().fromJson(data,BookSaveResult.class);
                    BookSaveExtra bookSaveExtra = new Gson().fromJson(bookSaveResult.extra_data, BookSaveExtra.class);
                    AppSharedPreferencesHelper.saveSelectBookInfo(bookSaveResult.book_id,bookSaveExtra.book_edition,bookSaveExtra.book_name,bookSaveExtra.book_cover, bookSaveExtra.grade, bookSaveExtra.semester, bookSaveExtra.data_version);
                    AppSharedPreferencesHelper.saveSelectUnitInfo(bookSaveResult.section_id,bookSaveResult.section_name);
                    Intent launchIntent = new Intent();
                    launchIntent.setComponent(new ComponentName(activity, "com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.SpeakPracticeActivity"));
                    launchIntent.putExtra("task", 10006);
                    return new JumpResult(launchIntent, true,false);
                }catch (Exception e){
                    e.printStackTrace();
                    ToastUtil.showShortTip("数据错误,跳转失败");
                    activity.finish();
                }
            }
        }
        // Reached both for input that does not match and after a caught parse failure, in which
        // case the activity has already been finished.
        return  new JumpResult(false);
    }

    /**
     * Plan produced by the handlers and consumed by checkJump. needJump gates everything, and
     * newIntent and myFunction are the two launch forms, with myFunction preferred after a VIP
     * refresh. needLogin (default true) routes the launch through the VIP refresh, needReLogin
     * adds a fake login before it, and failNeedFinish decides whether a failed login or refresh
     * removes the task.
     */
    static class JumpResult {
        boolean needJump = false;
        Intent newIntent;
        boolean needFinishActivity = false;
        MyFunction myFunction;
        boolean needReLogin = false;
        boolean needLogin = true;
        boolean failNeedFinish = false;

        /**
         * needLogin stays true, so a launch built this way waits for a VIP refresh.
         */
        public JumpResult(Intent newIntent, boolean needFinishActivity) {
            this.needJump = true;
            this.newIntent = newIntent;
            this.needFinishActivity = needFinishActivity;
        }
        /**
         * Passing needLogin false lets checkJump start newIntent immediately.
         */
        public JumpResult(Intent newIntent, boolean needFinishActivity,boolean needLogin) {
            this.needJump = true;
            this.newIntent = newIntent;
            this.needFinishActivity = needFinishActivity;
            this.needLogin = needLogin;
        }

        public JumpResult(MyFunction myFunction) {
            this.needJump = true;
            this.myFunction = myFunction;

        }

        /**
         * With false this is the standard no-jump result. With true it carries nothing to run, so
         * checkJump treats it as no jump unless an intent or function is set afterwards.
         */
        public JumpResult(boolean needJump) {
            this.needJump = needJump;
        }

        public boolean isNeedJump() {
            return needJump;
        }

        public Intent getNewIntent() {
            return newIntent;
        }

        public boolean isNeedFinishActivity() {
            return needFinishActivity;
        }

        public MyFunction getMyFunction() {
            return myFunction;
        }

        public boolean isNeedReLogin() {
            return needReLogin;
        }

        public void setNeedReLogin(boolean needReLogin) {
            this.needReLogin = needReLogin;
        }

        public void setFailNeedFinish(boolean failNeedFinish) {
            this.failNeedFinish = failNeedFinish;

        }

        public boolean isNeedLogin() {
            return needLogin;
        }

        public void setNeedLogin(boolean needLogin) {
            this.needLogin = needLogin;
        }
    }

    /**
     * Deferred launch step. checkJump's immediate path ignores it, so it runs only from
     * updateVipInfoAndRun after a successful VIP refresh.
     */
    public interface MyFunction {
        void execute();
    }

}
