/*
 * Entry activity for textbook sync practice. It hosts a fragment container, chooses the first
 * screen and routes later navigation. initView first checks that the user profile is complete, and
 * if it is not, launches LoginActivity and resumes through mLauncher. With a saved book and unit
 * it reads the "task" extra. For auto-entry tasks it records the target and asks the shared view
 * model to load the book. The selectBook observer then picks the saved unit and loads its data,
 * and the "action_unit_data_load_finish" broadcast opens the target after a VIP check. EventBus
 * messages carrying TAG swap fragments, while mIndex tracks depth so that pressing back can finish
 * the activity.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.Observer;

import com.orhanobut.logger.Logger;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.activity.BaseActivity;
import com.dralatro.general.dialog.LoadingDialog;
import com.dralatro.general.event.EventMessage;
import com.dralatro.general.helper.AppSharedPreferencesHelper;
import com.dralatro.general.helper.JumpHelper;
import com.dralatro.general.room.bookspeak.LocalUnitPhase;
import com.dralatro.general.room.bookspeak.LocalUnitVideoInfo;
import com.dralatro.general.room.helper.SpeakRecordHelper;
import com.dralatro.general.utils.RBPlayerUtil;
import com.dralatro.general.utils.SingEngineUtils;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.readboyenglishlisteningandspeaking.SettingsApp;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.ActivitySpeakPracticeBinding;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.other.BookDetailCompat;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.other.UnitCompat;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.fragment.BookSelectFragment;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.fragment.UnitMenuSelectFragment;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.fragment.UnitSelectFragment;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.fragment.UnitWordSettingFragment;
import com.dralatro.readboyenglishlisteningandspeaking.userlogin.LoginActivity;
import com.dralatro.readboyenglishlisteningandspeaking.viewmodel.SpeakPracticeViewModel;
import com.dralatro.spokentreasure.view.widget.AliVideoPlayer;
import com.dralatro.user.Region;
import com.dralatro.user.UserInfo;
import com.dralatro.user.UserInfoHelper;
import com.dralatro.user.vip.VipInfoHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <b>课本同步练入口页面</b>
 * */
public class SpeakPracticeActivity extends BaseActivity<ActivitySpeakPracticeBinding> {

    /**
     * Only EventMessages whose tag equals this value are handled here. The same value is also sent
     * to LoginActivity as the "tag" extra.
     */
    public static final String TAG = SpeakPracticeActivity.class.getName();

    /**
     * These codes serve both as EventMessage codes and as values of the "task" intent extra.
     */
    public static final int BOOK_SELECT_CHANGE = 10001;
    public static final int INTO_BOOK_SELECT_VIEW = 10002;
    public static final int PRACTICE_NEXT_UNIT = 10003;
    public static final int INTO_UNIT_SELECT_VIEW = 10004;
    public static final int INTO_UNIT_MENU_SELECT_VIEW = 10005;
    public static final int INTO_UNIT_SENTENCE_SPEAK_VIEW = 10006;
    public static final int INTO_UNIT_RAW_WORD_VIEW = 10007;
    public static final int INTO_UNIT_WORD_LISTEN_WRITE_VIEW = 10008;
    public static final int INTO_UNIT_RAW_WORD_APPRAISE_VIEW = 10009;
    public static final int INTO_UNIT_WORD_SETTINGS_VIEW = 10010;
    public static final int INTO_UNIT_WORD_PRACTICE_VIEW = 10011;
    public static final int INTO_VIDEO_VIEW = 10012;
    public static final int INTO_UNIT_RECITE_WORD = 10013;
    /**
     * BACK_VIEW is also read as the "action" value inside an INTO_UNIT_MENU_SELECT_VIEW message's
     * data map, where it asks for the current page to be popped first.
     */
    public static final int BACK_VIEW = -2;
    public static final int FINISH_ACTIVITY = -3;

    /**当前界面的index，用于判断用户按下返回按键时是否结束页面*/
    private int mIndex = 1;
    /**
     * Set to true while an auto-entry task waits for book and unit data. It is cleared when the
     * target opens, or when the saved unit is missing and unit selection is shown instead.
     */
    private boolean isAtoIntoView = false;
    /**
     * Tells mDataReceiver which screen or activity to open once unit data finishes loading; it
     * defaults to the unit menu.
     */
    private int mAutoIntoView = INTO_UNIT_MENU_SELECT_VIEW;

    private SpeakPracticeViewModel vm;

    private ActivityResultLauncher<Intent> mLauncher;

    /**
     * The view model comes from the application singleton rather than being created per activity,
     * so the selected book and unit outlive this activity.
     */
    public SpeakPracticeActivity() {
        vm = SettingsApp.getInstance().mSpeakPracticeVM;
    }

    private final BroadcastReceiver mNetChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Binding is checked because a connectivity broadcast can arrive before the layout is
            // bound. The container and the no-network image are toggled so that only one of them
            // is visible.
            if (binding != null) {
                if (SettingsApp.getInstance().isNetworkAvailable()) {
                    binding.imgNoNet.setVisibility(View.GONE);
                    binding.fcvContainer.setVisibility(View.VISIBLE);
                } else {
                    binding.fcvContainer.setVisibility(View.GONE);
                    binding.imgNoNet.setVisibility(View.VISIBLE);
                    ToastUtil.showShortTip("哦吼，网络开小差了！");
                }
            }
        }
    };

    private BroadcastReceiver mDataReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // The extra defaults to false, so a broadcast that does not carry "success" is treated
            // as a failed load and ignored.
            boolean success = intent.getBooleanExtra("success",false);
            if (!success) {//数据未加载成功
                return;
            }

            if (binding != null) {
                // This acts only when an auto-entry is pending and a unit is selected. The flag is
                // cleared right away, so a later load broadcast, such as one from a unit picked by
                // hand, does not repeat the jump.
                if (isAtoIntoView && vm.selectUnit.getValue() != null) {
                    isAtoIntoView = false;
                    mIndex = 1;
                    // The default label shares the unit-menu branch, so any unknown mAutoIntoView
                    // value opens the unit menu fragment.
                    switch (mAutoIntoView) {
                        case INTO_UNIT_MENU_SELECT_VIEW:
                        default:
                            getSupportFragmentManager().beginTransaction()
                                    .addToBackStack(null).add(binding.fcvContainer.getId(),UnitMenuSelectFragment.newInstance()).commit();
                            break;
                        case INTO_UNIT_SENTENCE_SPEAK_VIEW:
                            // A refused module returns without calling finish. Closing is left to
                            // the dismiss listener of the VIP dialog that canUseModule shows.
                            if (!canUseModule(2)) return;
                            // Sentences from all phases of the unit are collected only to test
                            // whether the unit has any; SentenceSpeakActivity is then started by
                            // unit rather than with this list.
                            List<com.dralatro.general.room.bookspeak.LocalUnitSentence> sentenceSpells = new ArrayList<>();
                            List<LocalUnitPhase> localUnitPhases = SpeakRecordHelper.queryUnitPhases(String.valueOf(vm.selectUnit.getValue().getId()));
                            for (LocalUnitPhase localUnitPhase : localUnitPhases) {
                                sentenceSpells.addAll(localUnitPhase.sentences);
                            }
                            if (sentenceSpells.size() > 0) {
                                // Passing zero for both animations suppresses the transition
                                // animation for the hand-off.
                                overridePendingTransition(0,0);
                                SentenceSpeakActivity.startByUnit(context);
                            } else {
                                ToastUtil.showShortTip("本单元无句子数据");
                            }
                            // The activity finishes whether or not a target was opened, because
                            // here it only forwards to another screen.
                            finish();
                            break;
                        case INTO_UNIT_RAW_WORD_VIEW:
                            if (!canUseModule(10)) return;
                            // A null or empty word list shows a toast instead of opening the word
                            // activity, and finish still follows.
                            if (vm.selectUnit.getValue().words != null && vm.selectUnit.getValue().words.size() > 0) {
                                // A new ArrayList copies the unit's word list into the intent
                                // helper. The 1 is passed through unchanged.
                                WordSpeakActivity.start(context, new ArrayList<>(vm.selectUnit.getValue().words),1);
                            } else {
                                ToastUtil.showShortTip("本单元无单词数据");
                            }
                            finish();
                            break;
                        case INTO_UNIT_WORD_LISTEN_WRITE_VIEW:
                            if (!canUseModule(11)) return;
                            if (vm.selectUnit.getValue().words != null && vm.selectUnit.getValue().words.size() > 0) {
                                WordListenWriteActivity.start(context, new ArrayList<>(vm.selectUnit.getValue().words),1,true);
                            } else {
                                ToastUtil.showShortTip("本单元无单词数据");
                            }
                            finish();
                            break;
                        case INTO_UNIT_WORD_PRACTICE_VIEW:
                            if (!canUseModule(12)) return;
                            if (vm.selectUnit.getValue().words != null && vm.selectUnit.getValue().words.size() > 0) {
                                WordPracticeActivity.start(context, new ArrayList<>(vm.selectUnit.getValue().words),1);
                            } else {
                                ToastUtil.showShortTip("本单元无单词数据");
                            }
                            finish();
                            break;
                        case INTO_VIDEO_VIEW:
                            if (!canUseModule(13)) return;
                            // Video entries are queried by the selected unit's id as a string, the
                            // same key used for the phase query above.
                            List<LocalUnitVideoInfo> videoInfos = SpeakRecordHelper.queryUnitVideoInfos(String.valueOf(vm.selectUnit.getValue().getId()));
                            if (videoInfos != null && videoInfos.size() > 0) {
                                List<String> vids = new ArrayList<>();
                                List<String> videoNames = new ArrayList<>();
                                for (LocalUnitVideoInfo videoInfo : videoInfos) {
                                    vids.add(videoInfo.vid);
                                    videoNames.add(videoInfo.name);
                                }
                                Intent intent1 = new Intent(context, AliVideoPlayer.class);
                                // The ids and titles are each sent as one string in
                                // Arrays.toString format; for example, ids a and b become "[a,
                                // b]". Both arrays are built in the same loop order, so position i
                                // of vids matches position i of titles.
                                intent1.putExtra("vids", Arrays.toString(vids.toArray(new String[videoInfos.size()])));
                                intent1.putExtra("titles", Arrays.toString(videoNames.toArray(new String[videoInfos.size()])));
                                // FLAG_ACTIVITY_NEW_TASK lets startActivity work even if the
                                // context given to onReceive is not an Activity.
                                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent1);
                            } else {
                                ToastUtil.showShortTip("本单元无同步视频！");
                            }
                            finish();
                            break;
                        case INTO_UNIT_RECITE_WORD:
                            if (!canUseModule(34)) return;
                            // The recite word screen is opened through JumpHelper with false
                            // passed as-is; no word list check is made here.
                            JumpHelper.toReciteWord(false);
                            finish();
                            break;
                    }
                }
            }
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        // Both receivers are registered in onStart and removed in onStop, so network changes and
        // data-load results are handled only while the activity is started.
        registerReceiver(mNetChangedReceiver,new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        SettingsApp.getInstance().registerLocalBroadcast(mDataReceiver, new IntentFilter("action_unit_data_load_finish"));
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(mNetChangedReceiver);
        SettingsApp.getInstance().unregisterLocalBroadcast(mDataReceiver);
        // This detaches this activity's observers from the shared view model, which outlives the
        // activity.
        vm.removeObservers(this);

        //尝试停止播放或录音，有可能回收页面时还在播放或录音途中，没有空指针异常
        try {
            // All three calls share one try block, so an exception from an earlier call skips the
            // later stop calls.
            SingEngineUtils.getInstance().cancelRecord();
            SingEngineUtils.getInstance().stopPlayRecord();
            RBPlayerUtil.getInstance().stopPlay();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // A dismiss event is posted so that any loading dialog still open is closed when the
        // activity is destroyed.
        EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
        // Unregistering is guarded so it runs only when this subscriber is actually registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public ActivitySpeakPracticeBinding bindingInflater(LayoutInflater inflater) {
        return ActivitySpeakPracticeBinding.inflate(inflater);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The launcher is registered before super.onCreate, because registerForActivityResult must
        // be called before the activity is started and initView may launch it.
        mLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                //判断用户信息是否完善
                if (checkUserComplete()) {
                    jumpBookSelectView();
                } else {
                    finish();
                }
            }
        });

        super.onCreate(savedInstanceState);

    }

    @Override
    public void initView() {
        if (checkUserComplete()) {
            // This observer only acts while an auto-entry is pending. It looks for the saved unit
            // among the book's leaf units, so a changed book without a pending task is left to the
            // fragments.
            vm.selectBook.observe(this, new Observer<BookDetailCompat>() {
                @Override
                public void onChanged(BookDetailCompat bookDetailCompat) {
                    if (binding != null) {
                        if (bookDetailCompat != null && isAtoIntoView) {
                            // -1 is the value used when no unit was saved.
                            long lastSelectUnitId = AppSharedPreferencesHelper.getLong("last_speak_unit_id", -1L);
                            List<UnitCompat> units = bookDetailCompat.getLeafUnits();
                            if (units != null && units.size() >= 1) {
                                int index = -1;
                                for (int i = 0; i < units.size(); i++) {
                                    UnitCompat unitCompat = units.get(i);
                                    if (lastSelectUnitId == unitCompat.id) {
                                        index = i;
                                        break;
                                    }
                                }
                                // With no saved unit, or a saved id not among the leaf unit ids
                                // (for example, saved 57 when the leaves are 12 and 13), index
                                // stays -1. The user then picks a unit by hand and the auto-entry
                                // is cancelled.
                                if (lastSelectUnitId == -1L || index == -1) {
                                    getSupportFragmentManager().beginTransaction()
                                            .addToBackStack(null)
                                            .add(binding.fcvContainer.getId(), UnitSelectFragment.newInstance())
                                            .commit();
                                    mIndex = 1;
                                    isAtoIntoView = false;
                                } else {
                                    // Once the unit is set, its data is loaded. The completion
                                    // broadcast reaches mDataReceiver, which opens mAutoIntoView.
                                    vm.selectUnit.setValue(units.get(index));
                                    vm.loadSelectUnitData();
                                }
                            } else {
                               // A book whose leaf unit list is null or empty cannot be practised,
                               // so the activity shows a toast and closes.
                               ToastUtil.showShortTip("课本单元数据为空！");
                               finish();
                            }
                        }
                    }
                }
            });

            String selectBookId = AppSharedPreferencesHelper.getString("speak_select_book_id");
            long selectUnitId = AppSharedPreferencesHelper.getLong("last_speak_unit_id",-1L);

            // The order is: with no saved book, go to book selection; with a book but no unit
            // (-1), go to unit selection; only when both are saved is the "task" extra honoured.
            if (TextUtil.isEmpty(selectBookId)) {
                jumpBookSelectView();
            } else if (selectUnitId == -1) {
                jumpUnitSelectView();
            } else {
                handleJumpTask();
            }
        } else {
            //跳转到登录页面，回来之后继续
            Intent intent = new Intent(this, LoginActivity.class);
            // The "tag" and "type" extras are passed to LoginActivity as they are.
            intent.putExtra("tag",TAG);
            intent.putExtra("type",10008);
            mLauncher.launch(intent);
        }
    }

    private void handleJumpTask() {
        // A missing "task" extra falls back to book selection.
        int task = getIntent().getIntExtra("task", INTO_BOOK_SELECT_VIEW);
        String selectBookId = AppSharedPreferencesHelper.getString("speak_select_book_id");

        switch (task) {
            case INTO_BOOK_SELECT_VIEW:
                jumpBookSelectView();
                break;
            case INTO_UNIT_SELECT_VIEW:
                jumpUnitSelectView();
                break;
            case INTO_UNIT_MENU_SELECT_VIEW:
                // Each auto-entry case records its target and then loads the saved book. The
                // selectBook observer and mDataReceiver carry the flow on from there.
                isAtoIntoView = true;
                mAutoIntoView = INTO_UNIT_MENU_SELECT_VIEW;
                vm.loadAndSetBookDetail(selectBookId);
                break;
            case INTO_UNIT_RAW_WORD_VIEW:
                isAtoIntoView = true;
                mAutoIntoView = INTO_UNIT_RAW_WORD_VIEW;
                vm.loadAndSetBookDetail(selectBookId);
                break;
            case INTO_UNIT_WORD_LISTEN_WRITE_VIEW:
                isAtoIntoView = true;
                mAutoIntoView = INTO_UNIT_WORD_LISTEN_WRITE_VIEW;
                vm.loadAndSetBookDetail(selectBookId);
                break;
            case INTO_UNIT_SENTENCE_SPEAK_VIEW:
                isAtoIntoView = true;
                mAutoIntoView = INTO_UNIT_SENTENCE_SPEAK_VIEW;
                vm.loadAndSetBookDetail(selectBookId);
                break;
            case INTO_UNIT_WORD_PRACTICE_VIEW:
                isAtoIntoView = true;
                mAutoIntoView = INTO_UNIT_WORD_PRACTICE_VIEW;
                vm.loadAndSetBookDetail(selectBookId);
                break;
            case INTO_VIDEO_VIEW:
                isAtoIntoView = true;
                mAutoIntoView = INTO_VIDEO_VIEW;
                vm.loadAndSetBookDetail(selectBookId);
                break;
            case INTO_UNIT_RECITE_WORD:
                isAtoIntoView = true;
                mAutoIntoView = INTO_UNIT_RECITE_WORD;
                vm.loadAndSetBookDetail(selectBookId);
                break;
            // An unknown task code also opens book selection.
            default:
                jumpBookSelectView();
                break;
        }
    }

    private void jumpBookSelectView() {
        // The fragment is added on top of the back stack rather than replacing the current one.
        getSupportFragmentManager().beginTransaction()
                .addToBackStack(null)
                .add(binding.fcvContainer.getId(), BookSelectFragment.newInstance())
                .commit();
    }

    private void jumpUnitSelectView() {
        getSupportFragmentManager().beginTransaction()
                .addToBackStack(null)
                .add(binding.fcvContainer.getId(), UnitSelectFragment.newInstance())
                .commit();
    }

    /**
     * The profile counts as complete only when the province name, city name and user stage are all
     * non-empty and the grade id is not 0. The user info itself is used without a null check.
     */
    private boolean checkUserComplete() {
        UserInfo ui = UserInfoHelper.getInstance().getUserInfo();
        Region region = ui.getRegion();
        return region != null && !TextUtil.isEmpty(region.getPname()) && !TextUtil.isEmpty(region.getCname()) && !TextUtil.isEmpty(ui.getUserStage()) && ui.getUserGradeId() != 0;
    }

    private boolean canUseModule(int moduleId) {
        // This reads both selectBook and selectUnit without a null check, so it must be called
        // only after both are set. The leaf index of the selected unit within the book is what
        // VipInfoHelper receives.
        boolean can = VipInfoHelper.getInstance().canUseModule(moduleId, vm.selectBook.getValue().getLeafUnitIndex(vm.selectUnit.getValue().id));
        if (!can) {
            // When the module is refused, the VIP dialog is shown, and dismissing it closes the
            // activity.
            VipInfoHelper.getInstance().showJumpVipDialog(this, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    //关闭Activity
                    finish();
                }
            });
        }
        return can;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent is stored so that handleJumpTask reads its "task" extra, and then the
        // whole entry flow in initView runs again.
        setIntent(intent);
        initView();
    }

    @Override
    public void onBackPressed() {
        // The index is decremented before the check. For example, mIndex 1 becomes 0 and finishes
        // the activity, while 2 becomes 1 and falls through to the default back handling, which
        // pops the top fragment.
        this.mIndex--;
        Logger.d(TAG + "课本同步练返回页面，当前页面索引为" + mIndex);
        // Playback is stopped on every back press, whether or not the activity finishes.
        RBPlayerUtil.getInstance().stopPlay();
        if (mIndex < 1) {
            this.finish();
        } else {
            super.onBackPressed();
        }
    }

    @SuppressWarnings(value = "unchecked")
    @Subscribe (threadMode = ThreadMode.MAIN)
    public void handleEventOnMain(EventMessage em) {

        // Messages meant for other screens share the same bus, so only those tagged with this
        // activity's TAG are handled.
        if (TAG.equals(em.tag)) {

            switch (em.code) {
                case BOOK_SELECT_CHANGE:
                    //切换课本后，选择单元框也会变，所以直接跳到单元选择界面
                    getSupportFragmentManager().beginTransaction()
                            .replace(binding.fcvContainer.getId(), UnitSelectFragment.newInstance())
                            .addToBackStack(null)
                            .commit();
                    mIndex = 1;
                    break;
                case PRACTICE_NEXT_UNIT://跳转下一个单元的练习
                    // The next-unit code is accepted but does nothing here.
                    break;
                case INTO_BOOK_SELECT_VIEW:
                    getSupportFragmentManager().beginTransaction()
                            .addToBackStack(null)
                            .replace(binding.fcvContainer.getId(), BookSelectFragment.newInstance())
                            .commit();
                    // Book selection raises the index, so pressing back returns to the previous
                    // page instead of finishing.
                    mIndex++;
                    break;
                case INTO_UNIT_SELECT_VIEW:
                    getSupportFragmentManager().beginTransaction()
                            .addToBackStack(null)
                            .replace(binding.fcvContainer.getId(), UnitSelectFragment.newInstance())
                            .commit();
                    mIndex = 1;
                    break;
                case INTO_UNIT_MENU_SELECT_VIEW://从不同界面携带返回值返回到单元菜单选择页面
                    boolean isRemove = false;
                    // Data such as {"action": -2}, which matches BACK_VIEW, pops the current entry
                    // before the menu is shown. Any other value, or any data that is not a Map,
                    // leaves the stack as it is.
                    if (em.data != null && em.data instanceof Map) {
                        Map<Object, Object> dataMap = (Map<Object, Object>) em.data;
                        if (dataMap.get("action") != null) {
                            if (dataMap.get("action") instanceof Integer) {
                                int status = (int) dataMap.get("action");
                                if (status == BACK_VIEW) {
                                    isRemove = true;
                                }
                            }
                        }
                    }
                    if (isRemove) {
                        getSupportFragmentManager().popBackStack();
                        mIndex--;
                    }
                    getSupportFragmentManager().beginTransaction()
                            .addToBackStack(null)
                            .replace(binding.fcvContainer.getId(), UnitMenuSelectFragment.newInstance())
                            .commit();
                    // Whatever the depth before, the index is reset to 1 once the unit menu is
                    // shown.
                    mIndex = 1;
                    break;
                case INTO_UNIT_WORD_SETTINGS_VIEW:
                    getSupportFragmentManager().beginTransaction()
                            .addToBackStack(null)
                            .replace(binding.fcvContainer.getId(), UnitWordSettingFragment.newInstance())
                            .commit();
                    // The word settings page raises the index, so back returns to the previous
                    // page.
                    mIndex++;
                    break;
                case FINISH_ACTIVITY:
                    this.finish();
                    break;
                case BACK_VIEW:
                    // Any text carried by the message is shown as a toast, and then the normal
                    // back handling runs, including the mIndex decrement.
                    if (TextUtil.isNotEmpty(em.text)) {
                        ToastUtil.showShortTip(em.text);
                    }
                    this.onBackPressed();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean needEventBus() {
        return true;
    }
}
