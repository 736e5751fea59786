/*
 * Runs the English listening-and-speaking exam screens in one activity. It reads a start mode from
 * the intent and checks that the user profile is complete, sending the user to LoginActivity if it
 * is not. It then places the fragment for that mode into R.id.test_content_fragment. Opening a
 * paper runs as a chain: refresh or reuse the cached paper detail, download its resources, then
 * either fetch an answer zip or go straight to the results screen. Uploads pass over EventBus: an
 * "uploadTestData" tag collects answers, zipTestParperDataForUpload packs the answer folder,
 * ZipFolderToUploadEvent status codes drive the zip and detail uploads, and a sticky
 * ProgressUploadResult reports the outcome. The steps share state through static fields on
 * PaperCacheDataHelper, GlobalSettings and HomeWorkHelper, so each step must store its data there
 * before the next one reads it.
 */
package com.dralatro.readboyenglishlisteningandspeaking.engspokentest;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.orhanobut.logger.Logger;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.dialog.TipsDialog;
import com.dralatro.examprocess.eventbus.ToNextPartEvent;
import com.dralatro.examprocess.fragment.ExamBaseFragment;
import com.dralatro.general.BaseApplication;
import com.dralatro.general.DataBase.DatabaseHelper;
import com.dralatro.general.DataBase.DatabaseManager;
import com.dralatro.general.DataCell.TestPaperAnswerResultLocal;
import com.dralatro.general.DataCell.TestPaperByCity;
import com.dralatro.general.DataCell.TestPaperDetail;
import com.dralatro.general.DataCell.TestPaperNetAnswerDetail;
import com.dralatro.general.DataCell.TestPaperUpload;
import com.dralatro.general.DataHelper.Constant;
import com.dralatro.general.DataHelper.EventBusUtil;
import com.dralatro.general.DataHelper.ZipAsyncTask;
import com.dralatro.general.FlavorParams;
import com.dralatro.general.GlobalSettings;
import com.dralatro.general.LocalThreadPools;
import com.dralatro.general.activity.BaseActivity;
import com.dralatro.general.activity.PaperExerciseResultActivity;
import com.dralatro.general.bean.homework.HomeWorkAnswer;
import com.dralatro.general.bean.homework.ProgressList;
import com.dralatro.general.dialog.LoadingDialog;
import com.dralatro.general.fragment.BaseFragment;
import com.dralatro.general.helper.ActivityStack;
import com.dralatro.general.helper.EngTestHomeWorkHelper;
import com.dralatro.general.helper.FragmentHelper;
import com.dralatro.general.helper.GsonInstance;
import com.dralatro.general.helper.PaperCacheDataHelper;
import com.dralatro.general.helper.PaperResourceHelper;
import com.dralatro.general.helper.PaperResourceLoadHelper;
import com.dralatro.general.helper.UploadHomeworkHelper;
import com.dralatro.general.manger.MediaPlayerManger;
import com.dralatro.general.retrofit.EnglishListening.MyRetrofit;
import com.dralatro.general.retrofit.EnglishListening.RequestPaper;
import com.dralatro.general.retrofit.backdata.BackData;
import com.dralatro.general.retrofit.backdata.FileUrl;
import com.dralatro.general.retrofit.backdata.ProgressResult;
import com.dralatro.general.utils.MyUtils;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.general.widget.AndroidBug5497Workaround;
import com.dralatro.homework.HomeWorkHelper;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.SettingsApp;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.ActivityExamBinding;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.fragments.BasePracticeFragment;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.fragments.ExamAnswerDetailFragment;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.fragments.ExamResultUploadFragment;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.fragments.ExamUserAnswerPaperFragment;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.fragments.ExerciseUserAnswerPaperFragment;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.fragments.MachineExamScoreFragment;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.fragments.PaperBriefFragment;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.fragments.PaperTypeFragment;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.fragments.SoundCheckFragment;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.fragments.SpecialSubjectFragment;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.fragments.scan.ScanRecordFragment;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.fragments.sync.SyncPracticeFragment;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.fragments.sync.SyncPracticeModeFragment;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.fragments.textbook.TextBookFragment;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.fragments.wrongqst.WrongQstTypeFragment;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.helper.RequestHelper;
import com.dralatro.readboyenglishlisteningandspeaking.userlogin.LoginActivity;
import com.dralatro.user.ModuleControlHelper;
import com.dralatro.user.Region;
import com.dralatro.user.UserInfo;
import com.dralatro.user.UserInfoHelper;
import com.dralatro.user.modulestatus.ModuleStatusHelper;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class ExamActivity extends BaseActivity<ActivityExamBinding> {

    private final String TAG = ExamActivity.class.getSimpleName();

    /**
     * Start modes carried in the "start_mode" extra and read by handleIntent; handleStart switches
     * on them, and a value outside 0 to 10 reaches the empty default branch, which shows no
     * fragment.
     */
    public static final int PAPER = 0;

    public static final int SPECIAL_SUBJECT = 1;

    public static final int WRONG_QST = 2;

    public static final int HOMEWORK = 3;

    public static final int PAPER_BRIEF = 4;

    public static final int LISTEN_SYNC = 5;

    public static final int READ_SYNC = 6;

    public static final int SCAN_RECORD = 7;

    public static final int TEXTBOOK = 8;

    /**
     * Set on a fresh ExamActivity intent by startPaperExerciseResultActivity when the result
     * screen reports "Revision Wrong button clicked"; a "moduleId" extra goes with it.
     */
    public static final int REVISE_WRONG = 9;

    public static final int MACHINE_EXAM = 10;

    /**
     * Set by handleIntent on every create and every new intent; it falls back to PAPER when the
     * extra is absent. handleStart, handleModuleStatus and getStartMode all read it.
     */
    private int startMode;

    /**
     * Counts automatic retries of the answer-detail upload after an 8002 response. The upload
     * subscriber sets it back to 0 on success and after a second 8002 in a row, so it only ever
     * holds 0 or 1.
     */
    private int retryCount = 0;

    /**
     * Set true in onPause and cleared at the end of onResume, so onResume can tell a return from
     * pause apart from the first resume after creation.
     */
    private boolean isPause = false;

    /**
     * Created lazily by the DownloadResourceEvent handler and reused for later progress updates,
     * so only one loading dialog of this kind exists per activity.
     */
    private LoadingDialog loadingDialog;

    /**
     * Milliseconds. Used both by the manual timestamp check in doUploadTestPaperAnswerDetail and
     * by throttleFirst on the upload observable.
     */
    private static final long THROTTLE_INTERVAL = 1000;

    /**
     * Static, so the throttle is shared by every ExamActivity instance and survives recreation of
     * the activity. Any doUploadTestPaperAnswerDetail call within THROTTLE_INTERVAL of the last
     * accepted one is dropped, except the single automatic retry after an 8002 response.
     */
    private static long lastUploadTime = 0L;

    /**
     * Opens LoginActivity when the profile is incomplete; the callback set in onCreate decides
     * whether the flow continues after the user returns.
     */
    private ActivityResultLauncher<Intent> mLauncher;



    @Override
    public ActivityExamBinding bindingInflater(LayoutInflater inflater) {
        return ActivityExamBinding.inflate(inflater);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The result code is ignored: only a fresh profile check decides whether to run
        // handleStart or close the activity, so backing out of the login screen without completing
        // the profile ends the exam screen.
        mLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (checkUserComplete()) {
                    handleStart();
                } else {
                    finish();
                }
            }
        });
        // AndroidX requires registerForActivityResult to be called before the activity reaches
        // STARTED, and handleIntent may call mLauncher.launch, so the launcher is registered
        // before the base class setup runs.
        super.onCreate(savedInstanceState);

    }

    /**
     * Returns true only when the region is non-null, getPname() and getCname() are non-empty, the
     * user stage is non-empty and the grade id is not 0; for example grade id 0 with everything
     * else filled in still returns false and sends the user to the login screen.
     */
    private boolean checkUserComplete() {
        UserInfo userInfo = UserInfoHelper.getInstance().getUserInfo();
        Region region = userInfo.getRegion();
        if (region != null
                && !TextUtil.isEmpty(region.getPname())
                && !TextUtil.isEmpty(region.getCname())
                && !TextUtil.isEmpty(userInfo.getUserStage())
                && userInfo.getUserGradeId() != 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void initView() {
        // handleIntent must run before handleModuleStatus, because it sets startMode and the
        // module check reads that field.
        AndroidBug5497Workaround.assistActivity(this);

        handleIntent(getIntent());

        handleModuleStatus(startMode);

        // Wires the debug buttons; they stay hidden, so this has no visible effect on normal use.
        initTestButton();
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // handleStart reads getIntent(), so the new intent must be stored first or the
        // mode-specific extras such as "testPaperByCity" would still come from the old intent.
        setIntent(intent);

        // Only the intent is handled again here; the teacher-control check in handleModuleStatus
        // runs only from initView.
        handleIntent(intent);
    }

    private void handleIntent(final Intent intent) {
        startMode = intent.getIntExtra("start_mode", PAPER);
        // When set, every other activity in ActivityStack is finished so this screen becomes the
        // only one left.
        boolean cleanOtherActivity = intent.getBooleanExtra("cleanOtherActivity", false);
        if (cleanOtherActivity) {
            ActivityStack.getInstance().clearAllActivityFinishNoCurrentActivity(this.getClass());
        }
        Logger.i("ExamActivity  start_mode: " + startMode);

        // With an incomplete profile no fragment is shown yet; handleStart runs later from the
        // mLauncher callback if the user completes the profile.
        if (!(checkUserComplete())) {
            // 跳转到用户信息页面
            Intent intent1 = new Intent(ExamActivity.this, LoginActivity.class);
            intent1.putExtra("tag", ExamActivity.class.getSimpleName());
            // The "tag" and "type" extras are passed to LoginActivity as they are; their meaning
            // is decided there.
            intent1.putExtra("type", 10008);
            Toast.makeText(this, "请先完善个人信息", Toast.LENGTH_LONG).show();
            mLauncher.launch(intent1);
        } else {
            handleStart();
        }

    }

    /**
     * 根据启动模式跳转到对应模块
     */
    private void handleStart() {
        // Reads the current intent, which onNewIntent replaces, so repeated launches pick up their
        // own extras.
        Intent intent = getIntent();
        switch (startMode) {
            case PAPER:
                // Modes shown with (false, false) add the new fragment without a back-stack entry
                // and remove whatever was in the container, so back leaves the activity.
                switchFragment(PaperTypeFragment.newInstance(), false, false);
                break;
            case SPECIAL_SUBJECT:
                switchFragment(SpecialSubjectFragment.newInstance(), false, false);
                break;
            case WRONG_QST:
                switchFragment(WrongQstTypeFragment.newInstance(), false, false);
                break;
            case HOMEWORK:
                handleHomeWork();
                break;
            case PAPER_BRIEF:
                // For type 1 the brief opens with module -2 and the "code" extra; any other type
                // opens with module 6 and no code. "toBack" decides whether the brief goes on the
                // back stack.
                TestPaperByCity testPaper = (TestPaperByCity) intent.getSerializableExtra("testPaperByCity");
                int type = intent.getIntExtra("type", 0);
                boolean toBack = intent.getBooleanExtra("toBack", false);
                if (type == 1) {
                    String code = intent.getStringExtra("code");
                    toPaperBriefFragment(-2,
                            testPaper, toBack, false, type, code);
                } else {
                    toPaperBriefFragment(6,
                            testPaper, toBack, false, type);
                }
                break;
            case LISTEN_SYNC:
                switchFragment(SyncPracticeModeFragment.newInstance(LISTEN_SYNC), false, false);
                break;
            case READ_SYNC:
                switchFragment(SyncPracticeModeFragment.newInstance(READ_SYNC), false, false);
                break;
            case SCAN_RECORD:
                switchFragment(ScanRecordFragment.newInstance(), false, false);
                break;
            case TEXTBOOK:
                switchFragment(TextBookFragment.newInstance(), false, false);
                break;
            case REVISE_WRONG:
                // 错题练习，重置状态并清除已有作答
                GlobalSettings.reset();
                GlobalSettings.isWrongQst = true;
                PaperResourceHelper.removeAnswer(PaperCacheDataHelper.getInstance().getTestPaperDetail());
                int moduleId = intent.getIntExtra("moduleId", 6);
                switchFragment(ExerciseUserAnswerPaperFragment.getInstance(moduleId, false), false, false);
                break;
            case MACHINE_EXAM:
                switchFragment(new MachineExamScoreFragment(), false, false);
                break;
            // Unknown modes leave the container as it is.
            default:
        }
    }

    /**
     * Depends on HomeWorkHelper.f_data having been filled before this activity was started; when
     * it is null the activity shows a tip and closes.
     */
    private void handleHomeWork() {
        if (HomeWorkHelper.f_data == null) {
            Logger.i("handleHomeWork  no data");
            ToastUtil.showShortTip("获取数据失败，无数据");
            finish();
            return;
        }
        // Answer scenario 2 switches the whole flow into exam mode through GlobalSettings.isExam,
        // which several callbacks below check; in that mode a publish value of 1 ends the task
        // before anything loads.
        if (HomeWorkHelper.f_data.F_answer_scenario == 2) {
            GlobalSettings.isExam = true;

            if (HomeWorkHelper.f_data.F_publish == 1) {
                Logger.i("handleHomeWork  no publish");
                ToastUtil.showLongTip("请等待老师批改后公布成绩");
                finishAndRemoveTask();
                return;
            }
        }

        // The progress dialog shown here is closed by the callbacks, mostly by posting
        // LoadingDialog.DisMissDialog or by leaving the screen.
        PaperResourceLoadHelper.showProgressDialog(this, false);

        // The helper reports through these callbacks. Each callback that shows content first
        // stores the paper detail, the answer mode (0 exam, 1 exercise) and, where needed, the
        // answer detail in PaperCacheDataHelper, because the result and answer fragments read them
        // from there.
        EngTestHomeWorkHelper.getInstance().toEngSpokenTest(this, HomeWorkHelper.f_data, new EngTestHomeWorkHelper.OnHomeWorkLoadListener() {
            @Override
            public void onTimeOut() {
                Logger.i("onTimeOut");
                ToastUtil.showTip("作业已过期，无法作答", Toast.LENGTH_LONG);
                finishAndRemoveTask();
            }

            @Override
            public void onFinishNoUpload(TestPaperDetail testPaperDetail, HomeWorkAnswer homeWorkAnswer) {
                Logger.i("onFinishNoUpload");
                if (GlobalSettings.isExam) {
                    if (homeWorkAnswer == null) {
                        // onBackPressed pops the current fragment or, with an empty back stack,
                        // leaves the activity; the tip is shown afterwards.
                        onBackPressed();
                        ToastUtil.showLongTip("获取历史记录失败！");
                        return;
                    }
                    switchFragment(ExamResultUploadFragment.getInstance(homeWorkAnswer), false, true);
                } else {
                    if (testPaperDetail == null) {
                        onBackPressed();
                        ToastUtil.showLongTip("获取数据失败！");
                        return;
                    }
                    // 重新上传录音文件
                    UserInfo userInfo = UserInfoHelper.getInstance().getUserInfoForHomeWork();
                    String userId = userInfo.getUserId();
                    String userToken = userInfo.getSessionId();
                    // The first progress dialog is closed before a new one with its own message is
                    // shown, so the two do not stack.
                    EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
                    PaperResourceLoadHelper.showProgressDialog(ExamActivity.this, "重新上传结果中，请稍后", false);
                    UploadHomeworkHelper.uploadRecordFiles(ExamActivity.this, homeWorkAnswer, HomeWorkHelper.ebag_resId, userId, userToken, new HomeWorkHelper.UploadListener() {
                        @Override
                        public void onSuccess(boolean isNeedResubmit) {
                            // isNeedResubmit is not read here; success always leads to the results
                            // screen in exam mode 0 with state true and the current fragment
                            // replaced.
                            TestPaperNetAnswerDetail testPaperNetAnswerDetail = homeWorkAnswer.homeworkAnswer2TestPaperNetAnswerDetail(testPaperDetail);
                            PaperCacheDataHelper.getInstance().setTestPaperDetail(testPaperDetail);
                            PaperCacheDataHelper.getInstance().setCurrentMode(0);
                            PaperCacheDataHelper.getInstance().setAnswerDetail(testPaperNetAnswerDetail);

                            // The results module id comes from the homework's F_type_detail
                            // through ModuleControlHelper.
                            int moduleId = ModuleControlHelper.getModuleIdFromHomeWorkType(HomeWorkHelper.f_data.getF_type_detail());
                            toPaperExerciseResult(moduleId, true, -1, false, true);
                        }

                        @Override
                        public void onFail(String msg) {
                        }
                    });
                }
            }

            @Override
            public boolean checkAllReady(TestPaperDetail testPaperDetail, boolean isNeedGetHistory, ProgressList.Progress progress) {
                // 考试未批改，直接开始
                if (HomeWorkHelper.f_data.F_corrected == -1 &&
                        GlobalSettings.isExam
                        && isNeedGetHistory) {
                    if (testPaperDetail == null) {
                        onBackPressed();
                        ToastUtil.showLongTip("获取数据失败！");
                        return true;
                    }
                    Logger.i("checkAllReady  progress  "
                            + ((progress == null ? "null" : progress.getDetail_data().getLastQid())));
                    switchFragment(SoundCheckFragment.newInstance(testPaperDetail, progress), false, true);
                    EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
                    return true;
                }
                return false;
            }

            // Both the paper and the saved answers are required. In exam mode the results open
            // only when F_corrected is not 0 and F_publish is exactly 2; for example F_corrected 1
            // with F_publish 1 still ends the task with the waiting tip.
            @Override
            public void onExamAnswer(TestPaperDetail testPaperDetail, HomeWorkAnswer homeWorkAnswer) {
                Logger.i("onExamAnswer");
                if (testPaperDetail == null) {
                    onBackPressed();
                    ToastUtil.showLongTip("获取数据失败！");
                    return;
                }
                if (homeWorkAnswer == null) {
                    onBackPressed();
                    ToastUtil.showLongTip("获取历史记录失败！");
                    return;
                }
                if (GlobalSettings.isExam) {
                    if (HomeWorkHelper.f_data.F_corrected == 0) {
                        ToastUtil.showLongTip("请等待老师批改后公布成绩");
                        finishAndRemoveTask();
                        return;
                    } else if (HomeWorkHelper.f_data.F_publish != 2) {
                        ToastUtil.showLongTip("请等待老师批改后公布成绩");
                        finishAndRemoveTask();
                        return;
                    }
                }
                // The answer detail is rebuilt from the homework answers and stored together with
                // the paper and mode 0, the same way as after a successful re-upload.
                TestPaperNetAnswerDetail testPaperNetAnswerDetail = homeWorkAnswer.homeworkAnswer2TestPaperNetAnswerDetail(testPaperDetail);
                PaperCacheDataHelper.getInstance().setTestPaperDetail(testPaperDetail);
                PaperCacheDataHelper.getInstance().setCurrentMode(0);
                PaperCacheDataHelper.getInstance().setAnswerDetail(testPaperNetAnswerDetail);

                int moduleId = ModuleControlHelper.getModuleIdFromHomeWorkType(HomeWorkHelper.f_data.getF_type_detail());
                toPaperExerciseResult(moduleId, true, -1, false, true);
            }

            @Override
            public void onExam(TestPaperDetail testPaperDetail, ProgressList.Progress progress) {
                Logger.i("onExam");
                if (GlobalSettings.isExam) {
                    return;
                }
                if (testPaperDetail == null) {
                    onBackPressed();
                    ToastUtil.showLongTip("获取数据失败！");
                    return;
                }
                PaperCacheDataHelper.getInstance().setTestPaperDetail(testPaperDetail);
                PaperCacheDataHelper.getInstance().setCurrentMode(0);

                int moduleIdFromHomeWorkType = ModuleControlHelper.getModuleIdFromHomeWorkType(HomeWorkHelper.f_data.getF_type_detail());
                // The saved progress goes to the answer fragment so it can continue from where the
                // user stopped; mode 0 is set just before.
                ExamUserAnswerPaperFragment fragment = ExamUserAnswerPaperFragment.getInstance(moduleIdFromHomeWorkType, progress);
                switchFragment(fragment, false, true);
            }

            @Override
            public void onExercise(TestPaperDetail testPaperDetail, ProgressList.Progress progress) {
                Logger.i("onExercise");
                if (testPaperDetail == null) {
                    onBackPressed();
                    ToastUtil.showLongTip("获取数据失败！");
                    return;
                }
                PaperCacheDataHelper.getInstance().setTestPaperDetail(testPaperDetail);
                // Exercise mode 1, and a new answer detail is created for this paper before the
                // fragment starts writing answers into it.
                PaperCacheDataHelper.getInstance().setCurrentMode(1);
                PaperCacheDataHelper.getInstance().initTestPaperNetAnswerDetail(testPaperDetail);

                int moduleIdFromHomeWorkType = ModuleControlHelper.getModuleIdFromHomeWorkType(HomeWorkHelper.f_data.getF_type_detail());
                BasePracticeFragment fragment;
                // Module ids 17 and 18 both open the sync practice screen with id 18; every other
                // id opens the generic exercise answer fragment.
                if (moduleIdFromHomeWorkType == 18
                        || moduleIdFromHomeWorkType == 17) {
                    fragment = SyncPracticeFragment.getInstance(18, progress);
                } else {
                    fragment = ExerciseUserAnswerPaperFragment.getInstance(moduleIdFromHomeWorkType, progress);
                }
                switchFragment(fragment, false, true);
            }
        });
    }

    /**
     * 检查模块是否被老师管控
     *
     * @param mode 启动模式
     */
    private void handleModuleStatus(int mode) {
        // Only for the flavor named "dralatro" and only for the modes in isPocketMachineMainMode.
        // The blacklist is refreshed first, then the mode's module id is checked.
        if ("dralatro".equals(FlavorParams.KFlavor.NAME) && isPocketMachineMainMode(mode)) {
            // The blacklist is fetched first, so the isBan checks inside onSuccess run against
            // current data.
            ModuleStatusHelper.getInstance()
                    .updateBlackList(true,
                            new ModuleStatusHelper.OnModuleStatusUpdateListener() {
                                @Override
                                public void onSuccess() {
                                    boolean isBan = false;
                                    // Each guarded mode maps to a fixed module id: PAPER 6,
                                    // SPECIAL_SUBJECT 7, WRONG_QST 3, LISTEN_SYNC 17, READ_SYNC
                                    // 18. The default branch leaves isBan false.
                                    switch (mode) {
                                        case ExamActivity.PAPER:
                                            isBan = ModuleStatusHelper.getInstance().isBan(6, false);
                                            break;
                                        case ExamActivity.SPECIAL_SUBJECT:
                                            isBan = ModuleStatusHelper.getInstance().isBan(7, false);
                                            break;
                                        case ExamActivity.WRONG_QST:
                                            isBan = ModuleStatusHelper.getInstance().isBan(3, false);
                                            break;
                                        case ExamActivity.LISTEN_SYNC:
                                            isBan = ModuleStatusHelper.getInstance().isBan(17, false);
                                            break;
                                        case ExamActivity.READ_SYNC:
                                            isBan = ModuleStatusHelper.getInstance().isBan(18, false);
                                            break;
                                        default:
                                    }
                                    if (isBan) {
                                        // The dialog is built inside runOnUiThread, so it runs on
                                        // the main thread whichever thread calls onSuccess.
                                        runOnUiThread(() -> {
                                            TipsDialog tipsDialog = new TipsDialog(ExamActivity.this);
                                            // Both buttons dismiss the dialog and finish the
                                            // activity, and the dialog cannot be cancelled, so a
                                            // banned module always closes this screen.
                                            tipsDialog.setListener(new TipsDialog.OnButtonClickListener() {
                                                @Override
                                                public void OnNegativeClick() {
                                                    tipsDialog.dismiss();
                                                    finish();
                                                }

                                                @Override
                                                public void OnPositiveClick() {
                                                    tipsDialog.dismiss();
                                                    finish();
                                                }
                                            });
                                            // A dialog shown on a finishing activity would fail to
                                            // attach, so it is shown only while the activity is
                                            // still alive and not already showing.
                                            if (!isFinishing() && !tipsDialog.isShowing()) {
                                                tipsDialog.show();
                                            }
                                            tipsDialog.setCancelable(false);
                                            tipsDialog.setTips("该功能已被老师管控。");
                                            tipsDialog.setPositive("退出");
                                            tipsDialog.setNegativeVisibility(View.GONE);
                                        });
                                    }
                                }

                                @Override
                                public void onFailure() {
                                }

                                @Override
                                public void onPass() {
                                }
                            });
        }
    }


    /**
     * 调试用按钮，默认隐藏。
     */
    private void initTestButton() {
        // Scores the cached paper with MyUtils.calculatePaperScore, stores it back and opens the
        // results for module 6 without reloading answers.
        binding.fab.setOnClickListener(v -> {
            TestPaperDetail testPaperDetail = PaperCacheDataHelper.getInstance().getTestPaperDetail();
            MyUtils.calculatePaperScore(testPaperDetail);
            PaperCacheDataHelper.getInstance().setTestPaperDetail(testPaperDetail);
            toPaperExerciseResult(6, false, -1, false, false);
        });
        binding.fab1.setOnClickListener(v -> {
            // Posts the same refresh tag the answer screens listen to for skipping to the next
            // question.
            EventBus.getDefault().post(new EventBusUtil.EngSpkRefreshTag("jumpNextQst"));
        });
        binding.fab2.setOnClickListener(v -> {
            EventBus.getDefault().post(new ToNextPartEvent(null));
        });
        // While audio is playing it jumps to the end of the track; otherwise it posts
        // "passCountDown" to skip the countdown.
        binding.fab3.setOnClickListener(v -> {
            MediaPlayerManger mediaPlayerManger = MediaPlayerManger.getInstance();
            if (MediaPlayerManger.getInstance().isPlaying()) {
                mediaPlayerManger.seekTo(mediaPlayerManger.getDuration());
            } else {
                EventBus.getDefault().post(new EventBusUtil.EngSpkRefreshTag("passCountDown"));
            }
        });
        // All four buttons get click listeners and are hidden at once, so they can be used only
        // after their visibility is changed.
        binding.fab.setVisibility(View.GONE);
        binding.fab1.setVisibility(View.GONE);
        binding.fab2.setVisibility(View.GONE);
        binding.fab3.setVisibility(View.GONE);
    }

    /**
     * Both overloads build a PaperBriefFragment and pass the back-stack and replace flags straight
     * to switchFragment; this one has no code argument.
     */
    public void toPaperBriefFragment(int module, TestPaperByCity testPaper, boolean toBack, boolean replace,
                                     int type) {
        PaperBriefFragment fragment = PaperBriefFragment.newInstance(module, testPaper, type);
        switchFragment(fragment, toBack, replace);
    }

    public void toPaperBriefFragment(int module, TestPaperByCity testPaper, boolean toBack, boolean replace,
                                     int type, String code) {
        PaperBriefFragment fragment = PaperBriefFragment.newInstance(module, testPaper, type, code);
        switchFragment(fragment, toBack, replace);
    }

    /**
     * The mode must be set before the chain starts, because startExamAnswerDetail and
     * btnStartAnswerPaperDetailEvent pick the exam or exercise record from it.
     */
    public void toExamAnswerFragment(int module, TestPaperByCity testPaper, boolean isExamModule) {
        PaperCacheDataHelper.getInstance().setCurrentMode(isExamModule ? 0 : 1);
        btnStartExamAnswerDetailEvent(module, testPaper);
    }

    public void btnStartExamAnswerDetailEvent(final int module, final TestPaperByCity item) {
        // The progress dialog stays up through the whole load chain and is closed by DisMissDialog
        // or DownloadResourceEvent posts on the failure and success paths.
        PaperResourceLoadHelper.showProgressDialog(this, false);
        TestPaperDetail oldTestPaperDetail = DatabaseManager.getInstance().queryTestPaperDetail(item.getId());
        // A cached detail with children is checked against the server once its detail_updatetime
        // is at least 28800 seconds old; for example updated at t and checked at t + 30000 gives
        // 30000 >= 28800 and a server request. Newer or empty caches go straight to
        // startExamExercise.
        if (oldTestPaperDetail != null
                && oldTestPaperDetail.getChildren() != null
                && oldTestPaperDetail.getChildren().size() != 0
                && System.currentTimeMillis() / 1000 - oldTestPaperDetail.getDetail_updatetime() >= 28800L) {
            //获取试卷元信息
            RequestHelper.requestTestPaperDetailData(item, new Subscriber<BackData<TestPaperDetail>>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    Logger.e(e, "onError: " + e.getMessage());
                    EventBus.getDefault().post(new EventBusUtil.DownloadResourceEvent(false, item.getId(), 0));
                    EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
                    ToastUtil.showShortTip("获取试卷数据失败");
                }

                @Override
                public void onNext(BackData<TestPaperDetail> backData) {

                    if (backData != null && backData.getData() != null) {
                        // A newer server copy clears the stored detail and deletes the paper's
                        // resource folder, then passing null makes startExamExercise fetch
                        // everything again; otherwise the cached detail is used and saved again
                        // with the item.
                        if (backData.getData().getUpdateTime() > oldTestPaperDetail.getUpdateTime()) {
                            DatabaseManager.getInstance().updateOrInsertTestPaperDetail(item, null);
                            String paperPath = DatabaseHelper.PAPER_FOLDER_PATH + item.getId();
                            File file = new File(paperPath);
                            BaseApplication.getInstance().deleteDir(file);
                            startExamExercise(module, item, null);
                        } else {
                            startExamExercise(module, item, oldTestPaperDetail);
                            DatabaseManager.getInstance().updateOrInsertTestPaperDetail(item,
                                    oldTestPaperDetail);
                        }
                    } else {
                        // A response with no data closes the dialog here, because no later step
                        // will run to close it.
                        EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
                        ToastUtil.showShortTip("获取试卷数据失败");
                    }
                }
            });
        } else {
            startExamExercise(module, item, oldTestPaperDetail);
        }
    }

    /**
     * Works in two passes: without a usable detail (null or no children) it requests one and calls
     * itself again with the result; with one it downloads the paper resources and then moves on to
     * startExamAnswerDetail.
     */
    private void startExamExercise(final int module, final TestPaperByCity item, TestPaperDetail oldTestPaperDetail) {
        TestPaperDetail paperDetail = oldTestPaperDetail;
        if (paperDetail == null || paperDetail.getChildren() == null || paperDetail.getChildren().size() == 0) {//试卷数据为空，先请求试卷详情
            Logger.i("checkDataAndStart: " + "111");
            RequestHelper.requestTestPaperDetailData(item, new Subscriber<BackData<TestPaperDetail>>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    Logger.e(e, "onError: " + e.getMessage());
                    EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
                    ToastUtil.showShortTip("获取试卷数据失败");
                }

                @Override
                public void onNext(BackData<TestPaperDetail> backData) {
                    Logger.i("==divhee=============onNext===testPaperDetailBackData" + backData);
                    if (backData != null) {
                        try {
                            // A response without data closes the progress dialog and ends the
                            // chain.
                            if (backData.getData() == null) {
                                EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
                                ToastUtil.showShortTip("获取试卷数据失败");
                                return;
                            }
                            TestPaperDetail paperDetail = backData.getData();
                            if (paperDetail != null) {
                                // initReset is applied to the fresh detail before it is used or
                                // stored.
                                paperDetail.initReset();
                                if (paperDetail.getChildren() == null || paperDetail.getChildren().size() == 0) {
                                    EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
                                    ToastUtil.showShortTip("获取试卷数据失败");
                                    return;
                                }
                                // This recursive call takes the resource branch, because the
                                // children were just checked to be non-empty; the detail is stored
                                // only after that call.
                                startExamExercise(module, item, paperDetail);
                                DatabaseManager.getInstance().updateOrInsertTestPaperDetail(item, paperDetail);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else {//加载试卷资源
            new PaperResourceLoadHelper(this).loadPaperResource(paperDetail, new PaperResourceLoadHelper.OnPaperResourceLoadListener() {

                @Override
                public void onComplete(TestPaperDetail paperDetail1, int fileState, int flowState) {
                    // A fileState of 1 stops the chain with a retry tip; any other value
                    // continues. flowState is not read here.
                    if (fileState == 1) {
                        EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
                        ToastUtil.showTip("下载试卷资源失败，请重试", 1);
                        return;
                    }

                    // This post reaches the DownloadResourceEvent handler in this class, which
                    // dismisses the loading dialog before the next step.
                    EventBus.getDefault().post(new EventBusUtil.DownloadResourceEvent(false, item.getId(), 0));

                    PaperCacheDataHelper.getInstance().setTestPaperDetail(paperDetail1);
                    startExamAnswerDetail(module, item, paperDetail1);

                }
            });
        }
    }

    /**
     * Stores the loaded detail again, then looks for a saved answer zip for this user and paper
     * before showing results.
     */
    private void startExamAnswerDetail(final int module, final TestPaperByCity item, TestPaperDetail paperDetail) {
        UserInfo userInfo = UserInfoHelper.getInstance().getUserInfo();
        String userId = userInfo.getUserId();

        PaperCacheDataHelper.getInstance().setTestPaperDetail(paperDetail);

        TestPaperAnswerResultLocal testPaperAnswerResultLocal = DatabaseManager.getInstance()
                .queryAnswerResultLocal(item.getId(), userId);
        String url = null;
        // The record is chosen by mode: mode 0 takes the exam record, mode 1 the exercise record,
        // and the net record is used when the mode's own record is missing; for example mode 0
        // with a null exam record falls back to the net record's file url.
        if (testPaperAnswerResultLocal != null) {
            if ((PaperCacheDataHelper.getInstance().getCurrentMode() == 0)
                    && (testPaperAnswerResultLocal.getExamAnsRet() != null)) {
                url = testPaperAnswerResultLocal.getExamAnsRet().getFile_url();
            } else if ((PaperCacheDataHelper.getInstance().getCurrentMode() == 1)
                    && (testPaperAnswerResultLocal.getExerAnsRet() != null)) {
                url = testPaperAnswerResultLocal.getExerAnsRet().getFile_url();
            } else if (testPaperAnswerResultLocal.getNetAnsRet() != null) {
                url = testPaperAnswerResultLocal.getNetAnsRet().getFile_url();
            }
        }
        // With no url the results open at once. With a url the zip is fetched, and the flow goes
        // on in the UnzipFolderToUploadEvent handler once unzipping finishes.
        if (TextUtil.isEmpty(url)) {
            btnStartAnswerPaperDetailEvent(module, item);
        } else {
            RequestHelper.requestAnswerZipFileByPath(module, item.getId(), userId);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusUtil.UnzipFolderToUploadEvent event) {
        try {
            if (event.getRetStatus()) {
                TestPaperNetAnswerDetail detail = event.getNetAnswerDetail();
                if (detail != null) {
                    TestPaperByCity item = DatabaseManager.getInstance().queryTestPaperByCity(detail.getPaper_id());
                    if (item != null) {
                        btnStartAnswerPaperDetailEvent(event.getModule(), item);
                    } else {
                        Logger.i("====divhee==================UnzipFolderToUploadEvent====1=====");
                    }
                } else {
                    Logger.i("====divhee==================UnzipFolderToUploadEvent====3=====");
                }
            } else {
                ToastUtil.showShortTip("解压考试记录数据失败！");
                Logger.i("====divhee==================UnzipFolderToUploadEvent====2=====");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the saved answers for the current mode into the cache. When the record or the mode's
     * answers are missing, the answer detail already in PaperCacheDataHelper is left as it is and
     * used for the results.
     */
    public void btnStartAnswerPaperDetailEvent(final int module, final TestPaperByCity item) {
        String userId = UserInfoHelper.getInstance().getUserId();
        TestPaperAnswerResultLocal local = DatabaseManager.getInstance().queryAnswerResultLocal(item.getId(), userId);

        if (local != null) {
            if (PaperCacheDataHelper.getInstance().getCurrentMode() == 0) {
                if (local.getExamAnsRet() != null) {
                    PaperCacheDataHelper.getInstance().setAnswerDetail(local.getExamAnsRet());
                }
            }
            if (PaperCacheDataHelper.getInstance().getCurrentMode() == 1) {
                if (local.getExerAnsRet() != null) {
                    PaperCacheDataHelper.getInstance().setAnswerDetail(local.getExerAnsRet());
                }
            }
        }

        // Posted to the main handler because this method is also reached from other threads. The
        // results open with state true and a back-stack entry.
        SettingsApp.getInstance().getMainHandler().post(() -> {
            toPaperExerciseResult(module, true, -1, true, false);
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks the pause so onResume knows to ask the nested answer fragment whether it must
        // pause.
        isPause = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The nested fragment sits in the child container of the current content fragment;
        // checkNeedPause is called only on an ExamBaseFragment and only when this resume follows a
        // pause.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.test_content_fragment);
        if (fragment != null) {
            FragmentManager childFragmentManager = fragment.getChildFragmentManager();

            Fragment fg = childFragmentManager.findFragmentById(R.id.rl_left_exam_answer_checker_container);
            if (fg != null && isPause) {
                if (fg instanceof ExamBaseFragment) {
                    ((ExamBaseFragment) fg).checkNeedPause();
                }
            }
        }
        // Cleared after the check so the next resume without a pause does not trigger it again.
        isPause = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Shuts down the thread pool that LocalThreadPools keeps for the application instance.
        LocalThreadPools.getInstance(BaseApplication.getInstance()).shutDown();
    }

    /**
     * Adds through the activity's own fragment manager with the given container id, not through a
     * child manager; nothing is committed once the activity is finishing.
     */
    public void addChildFragment(int parentViewId, Fragment childFragment, Boolean isNeedToBack) {
        if (isFinishing()) {
            return;
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        fragmentTransaction.add(parentViewId, childFragment);
        if (isNeedToBack) {
            fragmentTransaction.addToBackStack(childFragment.getClass().getName());
        }
        fragmentTransaction.commit();
    }

    /**
     * The old fragment is hidden and, without a back-stack entry, removed. A fragment that is not
     * yet added is added or replaced under its class name as tag; one already added is only shown.
     * For example (f, true, false) hides the current fragment and pushes f, so back brings the
     * hidden one into view again.
     */
    public void switchFragment(Fragment fragment, boolean isNeedBackStack, boolean isNeedReplaceIfExist) {
        if (isFinishing()) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        Fragment oldFragment = getSupportFragmentManager().findFragmentById(R.id.test_content_fragment);

        if (oldFragment != null) {
            transaction.hide(oldFragment);
//            需要返回则hide，不需要返回则remove
            if (!isNeedBackStack) {
                transaction.remove(oldFragment);
            }
        }

        if (!fragment.isAdded()) {
            if (isNeedReplaceIfExist) {
                // Replace removes every fragment in the container, not just the one found above.
                transaction.replace(R.id.test_content_fragment, fragment, fragment.getClass().getName());
            } else {
                transaction.add(R.id.test_content_fragment, fragment, fragment.getClass().getName());
            }

            if (isNeedBackStack) {
                transaction.addToBackStack(fragment.getClass().getName());
            }
        } else {
            transaction.show(fragment);
        }

        transaction.commit();
    }

    @Override
    public void removeFragment(Fragment fragment) {
        if (isFinishing()) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        transaction.remove(fragment);

        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        // This transaction is committed only on the pop path; the other paths return without using
        // it.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.test_content_fragment);
        if (currentFragment != null) {
            if (currentFragment instanceof BaseFragment) {
                // The current fragment gets the first chance; a true result means it handled back
                // and nothing else runs.
                if (((BaseFragment) currentFragment).onBackPressedEvent()) {
                    return;
                }
            }
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        // With an empty back stack the default back behaviour runs, which leaves the activity.
        if (fragmentManager.getBackStackEntryCount() < 1) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ExamActivity.super.onBackPressed();
                }
            });
            return;
        }
        // 当有上一级退出
        fragmentManager.popBackStack();

        // After the pop, the current fragment is also hidden and removed in a separate
        // transaction; a failed commit is only printed.
        try {
            if (currentFragment != null) {
                transaction.hide(currentFragment);
                transaction.remove(currentFragment);
            }
            transaction.commit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusUtil.EngSpkRefreshTag refreshTagMessageEvent) {
        try {
            String refreshTag = refreshTagMessageEvent.getRefreshTag();
            if (!TextUtils.isEmpty(refreshTag)) {
                switch (refreshTag) {
//                上传试卷作答数据
                    case "uploadTestData": {
                        TestPaperDetail testPaperDetail;
                        try {
                            // When deepClone throws, the event's own detail object is used for the
                            // upload instead.
                            testPaperDetail = refreshTagMessageEvent.getTestPaperDetail().deepClone();
                        } catch (Exception e) {
                            testPaperDetail = refreshTagMessageEvent.getTestPaperDetail();
                        }
                        // Homework mode skips the upload when the homework has timed out and late
                        // submission is off. An unfinished value of 1 uploads progress with the
                        // last question id; any other value uploads the final result.
                        if (GlobalSettings.isHomeWork) {
                            if (GlobalSettings.isHomeWorkTimeout && !GlobalSettings.isHomeWorkExpiredSubmit) {
                                break;
                            }
                            if (refreshTagMessageEvent.getUnfinished() == 1) {
                                UploadHomeworkHelper.uploadUnFinishResult(testPaperDetail,
                                        refreshTagMessageEvent.getLast_qid(),
                                        EngTestHomeWorkHelper.getInstance().getProgress(),
                                        HomeWorkHelper.ebag_resId,
                                        HomeWorkHelper.ebag_homeworkId);
                            } else {// 上传结果
                                UserInfo userInfo = UserInfoHelper.getInstance().getUserInfoForHomeWork();
                                final String userId = userInfo.getUserId();
                                final String userToken = userInfo.getSessionId();
                                UploadHomeworkHelper.uploadFinishResult(this, testPaperDetail,
                                        EngTestHomeWorkHelper.getInstance().getProgress(),
                                        HomeWorkHelper.ebag_resId,
                                        userId,
                                        userToken, null);
                            }
                        } else if (GlobalSettings.isSpecialSubject) {
                            // Special-subject mode builds the local result record in memory, with
                            // the same answer detail as both exercise and net answers, uploads the
                            // recordings, then zips.
                            TestPaperNetAnswerDetail testPaperNetAnswerDetail = Constant.getTestPaperNetAnswerDetail(testPaperDetail,
                                    refreshTagMessageEvent.getUnfinished(),
                                    refreshTagMessageEvent.getIs_exercise(), refreshTagMessageEvent.getLast_qid());
                            TestPaperAnswerResultLocal testPaperAnswerResultLocal = new TestPaperAnswerResultLocal();
                            testPaperAnswerResultLocal.setUid(UserInfoHelper.getInstance().getUserId());
                            testPaperAnswerResultLocal.setPaper_id(testPaperDetail.getId());
                            testPaperAnswerResultLocal.setGrade(testPaperDetail.getGrade());
                            testPaperAnswerResultLocal.setName(testPaperDetail.getName());
                            testPaperAnswerResultLocal.setExerAnsRet(testPaperNetAnswerDetail);
                            testPaperAnswerResultLocal.setNetAnsRet(testPaperNetAnswerDetail);
                            // The zip step runs whatever boolean uploadRecordFile reports, so the
                            // answer data is always packed after the recording step.
                            PaperCacheDataHelper.uploadRecordFile(testPaperNetAnswerDetail, new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean success) {
                                    zipTestParperDataForUpload(testPaperAnswerResultLocal,
                                            refreshTagMessageEvent.getUnfinished(),
                                            refreshTagMessageEvent.getIs_exercise(), refreshTagMessageEvent.getLast_qid());
                                }
                            });
                        } else {
                            // Regular papers first collect the answers, then read the item and the
                            // local result record from the database; the upload goes on only when
                            // both exist.
                            Constant.collectTestPaperUserAnswers(testPaperDetail,
                                    refreshTagMessageEvent.getUnfinished(),
                                    refreshTagMessageEvent.getIs_exercise(), refreshTagMessageEvent.getLast_qid());
                            TestPaperByCity item = DatabaseManager.getInstance().queryTestPaperByPaperId(testPaperDetail.getId());
                            TestPaperAnswerResultLocal testPaperAnswerResultLocal = DatabaseManager.getInstance().queryAnswerResultLocal(testPaperDetail.getId(), UserInfoHelper.getInstance().getUserId());

                            if ((item != null) && (testPaperAnswerResultLocal != null)) {
                                PaperCacheDataHelper.uploadRecordFile(testPaperAnswerResultLocal.getNetAnsRet(), new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean success) {
                                        zipTestParperDataForUpload(testPaperAnswerResultLocal,
                                                refreshTagMessageEvent.getUnfinished(),
                                                refreshTagMessageEvent.getIs_exercise(), refreshTagMessageEvent.getLast_qid());
                                    }
                                });
                            }
                        }
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception in the upload preparation ends here with a toast carrying its message.
            ToastUtil.showShortTip("保存失败," + e.getMessage());
        }
    }

    /**
     * Prepares the upload for one paper. When the answer folder exists it is zipped in the
     * background and continues through a ZipFolderToUploadEvent from ZipAsyncTask; otherwise
     * status 0 is posted directly, which uploads the answer detail with an empty file url.
     */
    public void zipTestParperDataForUpload(TestPaperAnswerResultLocal testPaperAnswerResultLocal, int isUnfinished,
                                           int is_exercise, final long last_qid) {
        try {

            String userId = UserInfoHelper.getInstance().getUserId();
            // city_id falls back to 0 when the user has no region.
            long city_id = UserInfoHelper.getInstance().getUserInfo().getRegion() != null
                    ? UserInfoHelper.getInstance().getUserInfo().getRegion().getCid() : 0L;
            long paper_id = testPaperAnswerResultLocal.getPaper_id();
            // is_exercise 0 selects the exam folder, exam zip path and exam answer record; any
            // other value selects the exercise ones.
            String folderPath = Constant.getTestPaperDataUploadDataFolder(paper_id, userId,
                    (is_exercise == 0 ? true : false));
            String zipFilePath = Constant.getTestPaperDataUploadDataZipFilePath(paper_id, userId,
                    (is_exercise == 0 ? true : false));
            TestPaperUpload testPaperUpload = new TestPaperUpload();
            testPaperUpload.setPaper_id(paper_id);
            testPaperUpload.setFolderPath(folderPath);
            testPaperUpload.setCity_id(city_id);
            testPaperUpload.setZipFilePath(zipFilePath);
            // The current time in milliseconds, as a string, is stored through setOnlySigle.
            testPaperUpload.setOnlySigle(System.currentTimeMillis() + "");
            testPaperUpload.setUid(userId);
            if (is_exercise == 0) {
                testPaperUpload.setProgress(testPaperAnswerResultLocal.getExamAnsRet().getProgress());
                testPaperUpload.setScore_data(testPaperAnswerResultLocal.getExamAnsRet().getScore_data());
                testPaperUpload.setDetail_data(testPaperAnswerResultLocal.getExamAnsRet().getDetail_data());
                testPaperUpload.setExam_time(testPaperAnswerResultLocal.getExamAnsRet().getExam_time());
                testPaperUpload.setExam_duration(testPaperAnswerResultLocal.getExamAnsRet().getExam_duration());
            } else {
                testPaperUpload.setProgress(testPaperAnswerResultLocal.getExerAnsRet().getProgress());
                testPaperUpload.setScore_data(testPaperAnswerResultLocal.getExerAnsRet().getScore_data());
                testPaperUpload.setDetail_data(testPaperAnswerResultLocal.getExerAnsRet().getDetail_data());
                testPaperUpload.setExam_time(testPaperAnswerResultLocal.getExerAnsRet().getExam_time());
                testPaperUpload.setExam_duration(testPaperAnswerResultLocal.getExerAnsRet().getExam_duration());
                // section_id is set only in special-subject mode and only when it is not 0,
                // matching the condition used when the request map is built.
                if (GlobalSettings.isSpecialSubject && testPaperAnswerResultLocal.getExerAnsRet().getSection_id() != 0) {
                    testPaperUpload.setSection_id(testPaperAnswerResultLocal.getExerAnsRet().getSection_id());
                }
            }
            testPaperUpload.setIs_exercise(is_exercise);
            testPaperUpload.setUnfinished(isUnfinished);
            testPaperUpload.setLast_qid(last_qid);
            if (GlobalSettings.isScan) {
                testPaperUpload.setScan_paper(1);
            }

            if ((new File(folderPath)).exists()) {
                File oldZipFile = new File(zipFilePath);
                // An old zip at the same path is deleted first so the new archive starts from an
                // empty file.
                if (oldZipFile.exists()) {
                    try {
                        oldZipFile.delete();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                final ZipAsyncTask zipAsyncTask = new ZipAsyncTask();
                zipAsyncTask.execute(testPaperUpload);
            } else {
                EventBus.getDefault().post(new EventBusUtil.ZipFolderToUploadEvent(0, testPaperUpload));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(EventBusUtil.ZipFolderToUploadEvent zipFolderToUploadEvent) {
        try {
            if (zipFolderToUploadEvent.getRetStatus() == 1) {
                TestPaperUpload testPaperUpload = zipFolderToUploadEvent.getTestPaperUpload();
                if (testPaperUpload != null) {
                    if (SettingsApp.getInstance().isFileExistsNotEmpty(testPaperUpload.getZipFilePath())) {
                        doUploadTestPaperAnswerZipFile(testPaperUpload, testPaperUpload.getZipFilePath());
                    } else {
                        ToastUtil.showShortTip("考试数据上传失败！1");
                        // The result is posted as sticky so a subscriber that registers later
                        // still receives the last upload outcome.
                        EventBus.getDefault().postSticky(new EventBusUtil.ProgressUploadResult(false, null));
                    }
                } else {
                    ToastUtil.showShortTip("考试数据上传失败！1");
                    EventBus.getDefault().postSticky(new EventBusUtil.ProgressUploadResult(false, null));
                }
            } else if (zipFolderToUploadEvent.getRetStatus() == 0) {
                TestPaperUpload testPaperUpload = zipFolderToUploadEvent.getTestPaperUpload();
                if (testPaperUpload != null) {
                    doUploadTestPaperAnswerDetail(testPaperUpload, "");
                } else {
                    ToastUtil.showShortTip("考试数据上传失败！2");
                    EventBus.getDefault().postSticky(new EventBusUtil.ProgressUploadResult(false, null));
                }
            } else if (zipFolderToUploadEvent.getRetStatus() == -1) {
                ToastUtil.showShortTip("考试数据上传失败！3");
                EventBus.getDefault().postSticky(new EventBusUtil.ProgressUploadResult(false, null));
            } else if (zipFolderToUploadEvent.getRetStatus() == -2) {
                ToastUtil.showShortTip("考试数据上传失败！4");
                EventBus.getDefault().postSticky(new EventBusUtil.ProgressUploadResult(false, null));
            } else if (zipFolderToUploadEvent.getRetStatus() == 2) {
                ToastUtil.showShortTip("考试数据上传成功！");
                EventBus.getDefault().postSticky(new EventBusUtil.ProgressUploadResult(true, zipFolderToUploadEvent.getProgressResult()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the zip as a multipart "file" part on the io scheduler. Only errno 0 with a non-empty
     * file url leads on to the detail upload; every other outcome posts status -2.
     */
    public void doUploadTestPaperAnswerZipFile(final TestPaperUpload testPaperUpload, String zipFile) {
        File file = new File(zipFile);
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data;charset=UTF-8"), file);
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .addFormDataPart("file", file.getName(), body)
                .setType(MultipartBody.FORM);
        MultipartBody multipartBody = builder.build();

        RequestPaper requestPaper = MyRetrofit.getInstance().createRequest(RequestPaper.class);
        requestPaper.upLoadFile(multipartBody.parts())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<BackData<FileUrl>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e, "onError: " + e.getMessage());
                        EventBus.getDefault().post(new EventBusUtil.ZipFolderToUploadEvent(-2, testPaperUpload));
                    }

                    @Override
                    public void onNext(BackData<FileUrl> backData) {
                        if (backData.getErrno() == 0) {
                            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                                    .permitAll().build());
                            String fileUrl = backData.getData().getFile_url();
                            boolean flag = false;
                            if (!TextUtils.isEmpty(fileUrl) && testPaperUpload != null) {
                                flag = true;
                                doUploadTestPaperAnswerDetail(testPaperUpload, fileUrl);
                            }
                            if (!flag) {
                                EventBus.getDefault().post(new EventBusUtil.ZipFolderToUploadEvent(-2, testPaperUpload));
                            }
                        } else {
                            EventBus.getDefault().post(new EventBusUtil.ZipFolderToUploadEvent(-2, testPaperUpload));
                        }
                    }
                });
    }

    public void doUploadTestPaperAnswerDetail(final TestPaperUpload testPaperUpload, final String fileUrl) {

        // 记录点击或开始上传的时间
        long currentTime = System.currentTimeMillis();
        // 如果两次点击或上传的时间间隔太短，则忽略第二次点击或上传操作
        if (currentTime - lastUploadTime < THROTTLE_INTERVAL) {
            Logger.w("doUploadTestPaperAnswerDetail repeat submission");
            return;
        }
        // 更新最后一次上传时间
        lastUploadTime = currentTime;

        RequestPaper requestPaper = MyRetrofit.getInstance().createRequest(RequestPaper.class);

        HashMap<String, String> dataMap = new HashMap<>();
        dataMap.put("paper_id", String.valueOf(testPaperUpload.getPaper_id()));
        dataMap.put("city_id", String.valueOf(testPaperUpload.getCity_id()));
        // file_url is an empty string when no answer folder was zipped.
        dataMap.put("file_url", fileUrl);
        dataMap.put("score_data", GsonInstance.getInstance().getGson().toJson(testPaperUpload.getScore_data()));
        dataMap.put("detail_data", GsonInstance.getInstance().getGson().toJson(testPaperUpload.getDetail_data()));
        dataMap.put("exam_duration", String.valueOf(testPaperUpload.getExam_duration()));
        dataMap.put("exam_time", String.valueOf(testPaperUpload.getExam_time()));
        dataMap.put("unfinished", String.valueOf(testPaperUpload.getUnfinished()));
        dataMap.put("is_exercise", String.valueOf(testPaperUpload.getIs_exercise()));
        // last_qid and progress are sent only for an unfinished upload with a positive last
        // question id; for example unfinished 1 with last_qid 0 sends neither.
        if (testPaperUpload.getUnfinished() == 1 && testPaperUpload.getLast_qid() > 0) {
            dataMap.put("last_qid", String.valueOf(testPaperUpload.getLast_qid()));
            dataMap.put("progress", String.valueOf(testPaperUpload.getProgress()));
        }
        if (GlobalSettings.isSpecialSubject && testPaperUpload.getSection_id() != 0) {
            dataMap.put("section_id", String.valueOf(testPaperUpload.getSection_id()));
        }
        // scan_paper is always sent and is 0 unless zipTestParperDataForUpload set it for a
        // scanned paper.
        dataMap.put("scan_paper", String.valueOf(testPaperUpload.getScan_paper()));

        // Status 3 is announced before the request; the background handler here has no branch for
        // it.
        EventBus.getDefault().post(new EventBusUtil.ZipFolderToUploadEvent(3, testPaperUpload));

        // throttleFirst drops items within THROTTLE_INTERVAL of the first; the response is handled
        // on an io thread.
        requestPaper.upLoadTestPaperAnswerDetail(dataMap)
                .subscribeOn(Schedulers.io())
                .throttleFirst(THROTTLE_INTERVAL, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<BackData<ProgressResult>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e, "onError: " + e.getMessage());
                        EventBus.getDefault().post(new EventBusUtil.ZipFolderToUploadEvent(-2, testPaperUpload));
                    }

                    @Override
                    public void onNext(BackData<ProgressResult> backData) {
                        // Success resets the retry counter and posts status 2, which the
                        // background handler turns into a success toast and a sticky
                        // ProgressUploadResult.
                        if (backData.getErrno() == 0) {
                            retryCount = 0;
                            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                                    .permitAll().build());
                            EventBus.getDefault().post(new EventBusUtil.ZipFolderToUploadEvent(2,
                                    testPaperUpload, backData.getData()));
                        } else if (backData.getErrno() == 8002) {
                            // 账号登录失效，重试一次
                            if (retryCount != 0) {
                                retryCount = 0;
                                ToastUtil.showTip("您的账号已在别地登录，请重新登录后再试", 1);
                                return;
                            }
                            retryCount += 1;
                            lastUploadTime = 0L;
                            doUploadTestPaperAnswerDetail(testPaperUpload, fileUrl);
                        } else {
                            // Any other errno posts status -2 with the server data.
                            EventBus.getDefault().post(new EventBusUtil.ZipFolderToUploadEvent(-2,
                                    testPaperUpload, backData.getData()));
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusUtil.DownloadResourceEvent downloadResourceEvent) {
        try {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(ExamActivity.this);
            }
            if (downloadResourceEvent.isAddMode()) {
                if (!BaseApplication.getInstance().isNetworkAvailable()) {
                    loadingDialog.dismiss();
                    EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
                    ToastUtil.showTip("网络连接断开，请连接网络后再试", 1);
                    return;
                }
                if (loadingDialog.isShowing()) {
                    loadingDialog.upDateProcess(downloadResourceEvent.getProgress());
                } else {
                    loadingDialog.show();
                }
            } else {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lets fragments read which start mode this activity was opened with.
     */
    public int getStartMode() {
        return startMode;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // 不保存fragment的任何状态
        outState.clear();
    }

    /**
     * 跳转到作答结果
     *
     * @param module 功能
     * @param state  是否重新加载作答
     * @param type   内部功能
     * @param isBack 返回时是否回去
     * @return 是否启动了结果页面
     */
    public boolean toPaperExerciseResult(int module, boolean state, int type, boolean isBack, boolean isReplace) {
        // Same as the full overload with no extra callback for the results activity.
        return toPaperExerciseResult(module, state, type, isBack, isReplace, null);
    }

    public boolean toPaperExerciseResult(int module, boolean state, int type, boolean isBack, boolean isReplace,
                                         ActivityResultCallback<ActivityResult> callback) {
        // When canUseFunction(module, 2) is true the answer detail fragment is shown in place and
        // false is returned; otherwise the separate results activity is started and true is
        // returned.
        if (ModuleControlHelper.canUseFunction(module, 2)) {
            ExamAnswerDetailFragment fragment = ExamAnswerDetailFragment.getInstance(module, state, type);
            switchFragment(fragment, isBack, isReplace);
            return false;
        } else {
            startPaperExerciseResultActivity(this, module, type, R.id.test_content_fragment, state, isBack, isReplace, callback);
            return true;
        }
    }

    /**
     * Static form for other hosts: the fragment goes into the given container through
     * FragmentHelper instead of switchFragment.
     */
    public static boolean toPaperExerciseResult(AppCompatActivity activity, int resId, int module, boolean state, int type, boolean isBack, boolean isReplace) {
        if (ModuleControlHelper.canUseFunction(module, 2)) {
            ExamAnswerDetailFragment fragment = ExamAnswerDetailFragment.getInstance(module, state, type);
            FragmentHelper.addToViewAndHandleLast(activity, resId, isReplace, isBack, fragment);
            return false;
        } else {
            startPaperExerciseResultActivity(activity, module, type, resId, state, isBack, isReplace, null);
            return true;
        }
    }

    /**
     * Reads the paper detail and answer detail from PaperCacheDataHelper, so both must be stored
     * before this is called. Scores are kept at ten times their shown value; for example a stored
     * total of 1000 is shown as 100.0.
     */
    public static void startPaperExerciseResultActivity(AppCompatActivity activity, int module, int type, int resId, boolean state, boolean isBack, boolean isReplace, ActivityResultCallback<ActivityResult> callback) {
        float bestScore;
        TestPaperDetail testPaperDetail = PaperCacheDataHelper.getInstance().getTestPaperDetail();
        TestPaperNetAnswerDetail answerDetail = PaperCacheDataHelper.getInstance().getAnswerDetail();
        HashMap reviseWrongQueryMap = PaperResourceHelper.getReviseWrongQueryMap(testPaperDetail);

        String btnBackText = "考试结果";
        // Type 1 labels the back button for viewing the analysis; any other type uses the exam
        // result label.
        if (type == 1) {
            btnBackText = "查看解析";
        }
        EventBus.getDefault().post(new LoadingDialog.DisMissDialog());

        PaperExerciseResultActivity.Builder builder = new PaperExerciseResultActivity.Builder();
        // The best score is set only when state is true.
        if (state) {
            bestScore = answerDetail.getBest_score() / 10;
            builder.setBestScore(bestScore);
        }
        boolean isHomeWork = GlobalSettings.isHomeWork;
        builder.setModule_2(module)
                .setIsHomeWork(isHomeWork)
                .setShowRevisionWrongBtn_2(true)
                .setReviseWrongQueryMap(reviseWrongQueryMap)
                .setBtnBackText(btnBackText)
                .setExerciseName(testPaperDetail.getName())
                .setTotalScore(answerDetail.getScore_data().getExamTotalScore() / 10F)
                .setUserScore(answerDetail.getScore_data().getTotalScore() / 10.0F)
                .setAnswerTime(answerDetail.getExam_duration())
                .start(activity, result -> {
                    // The caller's callback runs first, whatever the result code; the built-in
                    // handling below reacts only to RESULT_OK with a "result_message" extra.
                    if (callback != null) {
                        callback.onActivityResult(result);
                    }
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        if (data != null) {
                            String resultMessage = data.getStringExtra("result_message");
                            if (resultMessage != null) {
                                if (resultMessage.equals("View Analysis button clicked")) {
                                    // 查看解析
                                    ExamAnswerDetailFragment fragment = ExamAnswerDetailFragment.getInstance(module, state, type);
                                    if (activity instanceof ExamActivity) {
                                        // Inside ExamActivity a progress dialog is shown before
                                        // switching to the analysis fragment; other hosts add it
                                        // through FragmentHelper without one.
                                        PaperResourceLoadHelper.showProgressDialog(activity, false);
                                        ((ExamActivity) activity).switchFragment(fragment, isBack, isReplace);
                                    } else {
                                        FragmentHelper.addToViewAndHandleLast(activity, resId, isReplace, isBack, fragment);
                                    }
                                } else if (resultMessage.equals("Revision Wrong button clicked")) {
                                    // 错题练习
                                    Intent intent = new Intent(activity, ExamActivity.class);
                                    // Starts a new ExamActivity in REVISE_WRONG mode with the same
                                    // module id.
                                    intent.putExtra("start_mode", REVISE_WRONG);
                                    intent.putExtra("moduleId", module);
                                    activity.startActivity(intent);
                                } else if (resultMessage.equals("Back button clicked")) {
                                    // The back message only moves back a level for homework; for
                                    // other papers it does nothing.
                                    if (isHomeWork) {
                                        activity.onBackPressed(); // 返回到上一级页面
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 判断是否是小屏机模块
     *
     * @param mode 启动模式
     * @return 是否是小屏机模块
     */
    public boolean isPocketMachineMainMode(int mode) {
        // True for the five modes that handleModuleStatus can ban: PAPER, SPECIAL_SUBJECT,
        // WRONG_QST, LISTEN_SYNC and READ_SYNC.
        return mode == PAPER ||
                SPECIAL_SUBJECT == mode ||
                WRONG_QST == mode ||
                LISTEN_SYNC == mode ||
                READ_SYNC == mode;
    }

    public void isShowButton(boolean isShow) {
    }


    @Override
    public boolean needEventBus() {
        return true;
    }


}
