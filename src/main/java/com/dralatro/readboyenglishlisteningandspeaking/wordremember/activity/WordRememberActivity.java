/*
 * Loads the word-remember module list for one school stage from the network, merges it with study
 * records kept in the local store, and shows one row per module in a RecyclerView. The fetch
 * starts in onCreate and again on a stage change or reload, and its result comes back through the
 * NetListener callbacks. Tapping a row opens WordMasterFragment over the hidden list. EventBus
 * events open word detail or practice screens and return study results, which are saved locally
 * and then sent to the server in a chain of submits. mWordRememberWordDatas, mFragment and the two
 * submit counters are shared by these paths.
 */
package com.dralatro.readboyenglishlisteningandspeaking.wordremember.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.dralatro.adapter.StageAdapter;
import com.dralatro.general.BaseApplication;
import com.dralatro.general.FlavorParams;
import com.dralatro.general.activity.BaseImmersiveActivity;
import com.dralatro.general.event.WordRememberStudyResultEvent;
import com.dralatro.general.eventbus.VipUpdateEvent;
import com.dralatro.general.room.wordremember.WordRememberMasterData;
import com.dralatro.general.room.wordremember.WordRememberMasterHelper;
import com.dralatro.general.utils.SaveConfig;
import com.dralatro.homework.bean.EnglishWordInfo;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.WordListenWriteActivity;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.WordPracticeActivity;
import com.dralatro.readboyenglishlisteningandspeaking.wordbook.activity.WordDetailInfoActivity;
import com.dralatro.readboyenglishlisteningandspeaking.wordremember.fragment.WordMasterFragment;
import com.dralatro.user.UserInfo;
import com.dralatro.user.UserInfoHelper;
import com.dralatro.utils.ToastUtil;
import com.dralatro.view.ScaleOnTouchListener;
import com.dralatro.wordremember.adapter.WordRememberAdapter;
import com.dralatro.wordremember.bean.WordRememberBean;
import com.dralatro.wordremember.data.WordRememberSubmitBean;
import com.dralatro.wordremember.data.WordRememberWordData;
import com.dralatro.wordremember.event.WordRememberEvent;
import com.dralatro.wordremember.event.WordRememberStudyEvent;
import com.dralatro.wordremember.util.WordRememberNetUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WordRememberActivity extends BaseImmersiveActivity implements WordRememberNetUtils.NetListener, WordRememberAdapter.OnItemClickListener, View.OnClickListener {

    /**
     * Persists the chosen stage under "word_remember_stage" and the accent under "word_accent";
     * both are read back on the next launch.
     */
    SaveConfig mSaveConfig;

    TextView mTopBack,mBtnAccent,mReload,mBtnStage;
    RecyclerView mWordRememberList,mStageList;
    RelativeLayout mStageLayout;
    RelativeLayout mNetErrorLayout, mLoadingLayout;

    WordRememberBean mWordRememberBean;
    WordRememberAdapter mWordRememberAdapter;

    /**
     * Limit for chaining submits from onSubmitProcessSuccess; mCurSubmitContinueTimes counts
     * successful submit callbacks over the whole life of the activity, and nothing in this class
     * resets it.
     */
    final int MAX_CONTINUE_SUBMIT_TIMES = 5;
    int mCurSubmitContinueTimes = 0;

    /**
     * Failed submits are retried while the running count is below 3: failure 1 gives count 1 and a
     * retry, failure 2 gives count 2 and a retry, failure 3 gives count 3 and no retry.
     */
    final int MAX_ERROR_TIMES = 3;
    int mCurErrorTimes = 0;

    /**
     * Backs the row adapter; onWordRememberListSuccess replaces it with a new list, and a stage
     * change clears it first.
     */
    ArrayList<WordRememberWordData> mWordRememberWordDatas = new ArrayList<>();

    /**
     * Snapshot of stored study records, read on the UI thread and merged into the rows on a
     * background thread.
     */
    List<WordRememberMasterData> mLocalWordRememberMasterDatas;

    /**
     * Stage code as labelled by setStageName: 0 junior high (初中), 1 primary (小学), 2 senior high
     * (高中).
     */
    int mStage = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fullscreen flag is added before super.onCreate, so the small-size flavor builds its
        // window without the status bar.
        if (FlavorParams.isSmallSize()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onCreate(savedInstanceState);
        mSaveConfig = SaveConfig.getInstance(this);
        setContentView(R.layout.activity_word_remember);
        mTopBack = findViewById(R.id.top_back);
        mTopBack.setOnTouchListener(new ScaleOnTouchListener());
        mTopBack.setOnClickListener(this);

        mBtnAccent = findViewById(R.id.btn_accent);
        mBtnAccent.setOnTouchListener(new ScaleOnTouchListener());
        mBtnAccent.setOnClickListener(this);
        // Shows 英 when the British accent is configured, otherwise 美.
        mBtnAccent.setText(mSaveConfig.isAccentEn() ? "英" : "美");

        mWordRememberList = findViewById(R.id.word_remember_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mWordRememberList.setLayoutManager(linearLayoutManager);
        mLoadingLayout = findViewById(R.id.loading_layout);
        // Colour 0 is fully transparent, so the loading and error overlays do not hide the screen
        // behind them.
        mLoadingLayout.setBackgroundColor(0);
        mNetErrorLayout = findViewById(R.id.net_error_layout);
        mNetErrorLayout.setBackgroundColor(0);
        mReload = findViewById(R.id.reload);
        mReload.setOnClickListener(this);
        mReload.setOnTouchListener(new ScaleOnTouchListener());

        mBtnStage = findViewById(R.id.btn_stage);
        mBtnStage.setOnTouchListener(new ScaleOnTouchListener());
        mBtnStage.setOnClickListener(this);
        mStageLayout = findViewById(R.id.stage_layout);
        mStageLayout.setOnClickListener(this);
        mStageList = findViewById(R.id.stage_list);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mStageList.setLayoutManager(linearLayoutManager);
        StageAdapter stageAdapter = new StageAdapter(this);
        // Picking a stage hides the picker and saves the choice. The list is fetched again only if
        // the stage changed or the error layout is showing, so picking the same stage after a
        // failed load works as a retry.
        stageAdapter.setStageClick(new StageAdapter.StageClick() {
            @Override
            public void onStageChange(int stage) {
                mStageLayout.setVisibility(View.GONE);
                mSaveConfig.commitConfig("word_remember_stage",stage);
                Logger.v("hqb__WordRememberActivity__onStageChange__stage = " + stage);
                if (stage != mStage || mNetErrorLayout.getVisibility() == View.VISIBLE){
                    if (mWordRememberWordDatas != null){
                        // Clearing the rows and notifying the adapter empties the list on screen
                        // while the new stage loads.
                        mWordRememberWordDatas.clear();
                    }
                    if (mWordRememberAdapter != null){
                        mWordRememberAdapter.notifyDataSetChanged();
                    }
                    mStage = stage;
                    Logger.v("hqb__WordRememberActivity__onStageChange__getWordRememberList");
                    getWordRememberList(mStage);
                    setStageName();
                }
            }
        });
        mStageList.setAdapter(stageAdapter);
        // Stage comes from the saved value or, if none is saved, from the user's grade; see
        // getStage.
        mStage = getStage();
        setStageName();
        getWordRememberList(mStage);
        // EventBus throws when an object is registered twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Returns the saved stage, or derives one from the grade when none is saved (-1). Grades up to
     * 6 map to 1, 7 to 9 map to 0, higher grades map to 2. The result is then clamped to 0..2: a
     * saved 5 returns 2, and no saved value with no user returns 0. A grade of 8 returns 0. The
     * derived stage is not saved here.
     */
    public int getStage(){
        int stage = mSaveConfig.getConfigInt("word_remember_stage",-1);
        if (stage < 0){
            UserInfo userInfo = UserInfoHelper.getInstance().getUserInfo();
            if (userInfo != null){
                int grade = userInfo.getUserGradeId();
                Logger.v("hqb__WordRememberActivity__getStage__grade = " + grade);
                if (grade <= 6){
                    stage = 1;
                } else if (grade <= 9){
                    stage = 0;
                } else {
                    stage = 2;
                }
            }
        }
        if (stage >= 0){
            if (stage < 2){
                return stage;
            } else {
                return 2;
            }
        } else {
            return 0;
        }
    }

    /**
     * Any value other than 0 or 1 is labelled as senior high, matching the clamp in getStage.
     */
    public void setStageName(){
        if (mStage == 0){
            mBtnStage.setText("初中");
        } else if (mStage == 1){
            mBtnStage.setText("小学");
        } else {
            mBtnStage.setText("高中");
        }
    }

    /**
     * Shows loading, hides the error overlay and sends the request; the result arrives in
     * onWordRememberListSuccess or onWordRememberListFail.
     */
    public void getWordRememberList(int stage){
        showLoadingLayout(true);
        showNetErrorLayout(false);
        WordRememberNetUtils.getWordRememberList(this, stage);
    }

    /**
     * Posted to the UI thread because it is also called from the merge thread in
     * onWordRememberListSuccess.
     */
    public void showLoadingLayout(boolean show){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mLoadingLayout != null){
                    mLoadingLayout.setVisibility(show ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    public void showNetErrorLayout(boolean show){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mNetErrorLayout != null){
                    mNetErrorLayout.setVisibility(show ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    /**
     * mFragment is reused across row taps, and FRAGMENT_TAG lets onItemClick find a fragment that
     * is already attached.
     */
    Fragment mFragment;
    String FRAGMENT_TAG = "WordMasterFragment";

    /**
     * Adds the fragment on top of the container with a back-stack entry, so Back removes it.
     * commitAllowingStateLoss lets the commit go through even after state has been saved. The list
     * is hidden while the fragment shows and is shown again in onBackPressed.
     */
    public void addFragment(Fragment fragment){
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container,fragment,FRAGMENT_TAG)
                .addToBackStack(null)
                .commitAllowingStateLoss();
        mFragment = fragment;
        mWordRememberList.setVisibility(View.GONE);
    }


    /**
     * Builds EnglishWordInfo objects carrying only the word text, then opens the detail screen at
     * the tapped position with the current stage and the source tag "from_word_remember".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWordClick(WordRememberEvent wordRememberEvent){
        if (!BaseApplication.getInstance().isNetworkAvailable()) {
            ToastUtil.showToast(this, "网络不可用，请检查网络后再试");
            return;
        }
        ArrayList<EnglishWordInfo> list = new ArrayList<>();
        for (String str : wordRememberEvent.mWords){
            EnglishWordInfo englishWordInfo = new EnglishWordInfo();
            englishWordInfo.setWord(str);
            list.add(englishWordInfo);
        }
        WordDetailInfoActivity.start(this,list,
                wordRememberEvent.mPosition,
                false,
                wordRememberEvent.mModuleId,
                wordRememberEvent.mWordType,
                wordRememberEvent.mModuleName,
                mStage,
                "from_word_remember");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWordStudy(WordRememberStudyEvent wordRememberStudyEvent){
        if (!BaseApplication.getInstance().isNetworkAvailable()) {
            ToastUtil.showToast(this, "网络不可用，请检查网络后再试");
            return;
        }
        Intent intent = null;
        // The study type "diction" opens the listen-and-write screen; any other type opens the
        // practice screen. Both get book and unit 0, mode 6 and the source "wordremember".
        if (wordRememberStudyEvent.mStudyType.equals("diction")){
            intent = new Intent(this,WordListenWriteActivity.class);
            intent.putExtra("bookId",0);
            intent.putExtra("unitId",0);
            intent.putExtra("words",wordRememberStudyEvent.mWords);
            intent.putExtra("selectAll",true);
            intent.putExtra("from","wordremember");
            intent.putExtra("moduleId",wordRememberStudyEvent.mModuleId);
            intent.putExtra("wordType",wordRememberStudyEvent.mWordType);
            //是否添加生词
            intent.putExtra("allowAddWord",false);
            intent.putExtra("mode", 6);
        } else {
            intent = new Intent(this, WordPracticeActivity.class);
            intent.putExtra("bookId",0);
            intent.putExtra("unitId",0);
            intent.putStringArrayListExtra("words", wordRememberStudyEvent.mWords);
            intent.putExtra("from","wordremember");
            intent.putExtra("moduleId",wordRememberStudyEvent.mModuleId);
            intent.putExtra("wordType",wordRememberStudyEvent.mWordType);
            intent.putExtra("mode", 6);
        }
        if (intent != null){
            startActivity(intent);
        }
    }

    /**
     * A VIP change rebinds every row so the adapter can redraw it against the new status.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleVipUpdate(VipUpdateEvent vipEvent) {
        if (mWordRememberAdapter != null){
            mWordRememberAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(WordRememberWordData wordRememberWordData) {
        if (!BaseApplication.getInstance().isNetworkAvailable()) {
            ToastUtil.showToast(this, "网络不可用，请检查网络后再试");
            return;
        }
        // If a fragment with this tag is already attached, for example after a quick double tap,
        // the tap is ignored.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        Logger.v("hqb__WordRememberActivity__onItemClick__fragment = " + fragment);

        if (fragment != null) {
            return;
        }
        // The first tap creates the fragment. Later taps push the new module's word lists into the
        // same instance through notifyWords before it is added again.
        if (mFragment == null) {
            mFragment = WordMasterFragment.getInstance(wordRememberWordData.graspWordList, wordRememberWordData.notGraspWordList, wordRememberWordData.moduleId, wordRememberWordData.moduleName, mStage);
        } else {
            ((WordMasterFragment) mFragment).notifyWords(wordRememberWordData.graspWordList, wordRememberWordData.notGraspWordList, wordRememberWordData.moduleId, wordRememberWordData.moduleName, mStage);
        }
        // The title is blanked to spaces while the fragment shows; onBackPressed sets it back to
        // 课标词汇.
        mTopBack.setText("    ");
        mBtnAccent.setVisibility(View.GONE);
        mBtnStage.setVisibility(View.GONE);
        addFragment(mFragment);
    }

    /**
     * Hides loading and shows the error overlay, whose reload button refetches the current stage.
     */
    @Override
    public void onWordRememberListFail() {
        showLoadingLayout(false);
        showNetErrorLayout(true);
    }

    @Override
    public void onWordRememberListSuccess(String data) {
        // A parse failure leaves the bean null, which the UI-thread branch below reports with the
        // 数据返回异常 toast.
        try {
            mWordRememberBean = new Gson().fromJson(data, WordRememberBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            mWordRememberBean = null;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mWordRememberBean != null) {
                    if (mWordRememberBean.isSuccess()) {

                        // Stored records are read here, before the merge thread starts, and kept
                        // in mLocalWordRememberMasterDatas for that thread.
                        mLocalWordRememberMasterDatas = WordRememberMasterHelper.getInstance().getAllWordRememberMasterDatas();
                        Logger.v("hqb__WordRememberActivity__onWordRememberListSuccess__mLocalWordRememberMasterDatas = " + mLocalWordRememberMasterDatas);
                        mWordRememberWordDatas = new ArrayList<>();
                        for (WordRememberBean.Word word : mWordRememberBean.data) {
                            WordRememberWordData wordRememberWordData = new WordRememberWordData(word);
                            mWordRememberWordDatas.add(wordRememberWordData);
                        }
                        // For each stored record whose moduleId matches a row, a higher stored
                        // exerciseCount wins and overwrites the row. Otherwise the server is
                        // already up to date and the record is deleted. Example: stored 4 against
                        // server 3 refreshes the row; stored 3 against server 3 deletes the
                        // record.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                if (mLocalWordRememberMasterDatas != null && mLocalWordRememberMasterDatas.size() > 0) {
                                    for (WordRememberMasterData wordRememberMasterData : mLocalWordRememberMasterDatas) {
                                        wordRememberMasterData.splitWords();
                                        for (WordRememberWordData wordRememberWordData : mWordRememberWordDatas) {
                                            if (wordRememberMasterData.moduleId.equals(wordRememberWordData.moduleId)) {
                                                if (wordRememberMasterData.exerciseCount > wordRememberWordData.exerciseCount) {
                                                    wordRememberWordData.refreshData(wordRememberMasterData);
                                                } else {
                                                    WordRememberMasterHelper.getInstance().deleteWordRememberMasterData(wordRememberMasterData);
                                                }
                                            }
                                        }
                                    }
                                }
                                // The adapter is created only after the merge, so rows show merged
                                // counts. Then loading is hidden and the submit chain starts; null
                                // means the chain submits the first stored record.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mWordRememberAdapter = new WordRememberAdapter(WordRememberActivity.this, mWordRememberWordDatas);
                                        mWordRememberAdapter.setOnItemClickListener(WordRememberActivity.this);
                                        mWordRememberList.setAdapter(mWordRememberAdapter);
                                    }
                                });
                                showLoadingLayout(false);
                                submitStudyResult(null);
                            }
                        }).start();
                    } else {
                        // The server answered but reported failure; its message is shown and the
                        // error overlay offers a reload.
                        ToastUtil.showToast(WordRememberActivity.this, mWordRememberBean.getErrorMsg());
                        showLoadingLayout(false);
                        showNetErrorLayout(true);
                    }
                } else {
                    ToastUtil.showToast(WordRememberActivity.this, "数据返回异常");
                    showLoadingLayout(false);
                    showNetErrorLayout(true);
                }
            }
        });
    }

    /**
     * Finds the first row whose moduleId matches the result. It bumps that row's exerciseCount,
     * applies the result, stores a record for it, refreshes the list and any open fragment, then
     * starts the submit chain. If no row matches, the result is dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void studyFinish(WordRememberStudyResultEvent wordRememberStudyResultEvent) {
        if (wordRememberStudyResultEvent != null) {
            wordRememberStudyResultEvent.logInfo();
        }
        if (mWordRememberWordDatas != null && mWordRememberWordDatas.size() > 0) {
            for (WordRememberWordData wordRememberWordData : mWordRememberWordDatas) {
                if (wordRememberWordData.moduleId.equals(wordRememberStudyResultEvent.moduleId)) {
                    wordRememberWordData.exerciseCount++;
                    wordRememberWordData.refreshData(wordRememberStudyResultEvent);
                    WordRememberMasterData wordRememberMasterData = wordRememberWordData.createWordRememberMasterData();
                    WordRememberMasterHelper.getInstance().insertWordRememberMasterData(wordRememberMasterData);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mWordRememberAdapter != null){
                                mWordRememberAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                    if (mFragment != null && mFragment instanceof WordMasterFragment){
                        ((WordMasterFragment)mFragment).refreshMasterWords(wordRememberWordData.moduleId, wordRememberWordData.graspWordList, wordRememberWordData.notGraspWordList);
                    }
                    // Passing null submits the first stored record, which need not be the one just
                    // saved.
                    submitStudyResult(null);
                    break;
                }
            }
        }
    }

    /**
     * Nothing is sent once the activity is finishing or destroyed. A null argument picks the first
     * stored record, and with no stored records no request is made.
     */
    public void submitStudyResult(WordRememberWordData wordRememberWordData) {
        if (!isFinishing() && !isDestroyed()) {
            if (wordRememberWordData == null) {
                List<WordRememberMasterData> wordRememberMasterDatas = WordRememberMasterHelper.getInstance().getAllWordRememberMasterDatas();
                if (wordRememberMasterDatas != null && wordRememberMasterDatas.size() > 0) {
                    WordRememberMasterData wordRememberMasterData = wordRememberMasterDatas.get(0);
                    wordRememberWordData = new WordRememberWordData(wordRememberMasterData);
                }
            }
            if (wordRememberWordData != null) {
                WordRememberNetUtils.submitProcess(wordRememberWordData, this);
            }
        }
    }

    /**
     * Retries the same record until the shared failure count reaches MAX_ERROR_TIMES.
     */
    @Override
    public void onSubmitProcessFail(WordRememberWordData wordRememberWordData) {
        mCurErrorTimes++;
        if (mCurErrorTimes < MAX_ERROR_TIMES) {
            submitStudyResult(wordRememberWordData);
        }
    }

    /**
     * On a server success, deletes the stored record for this module only if its count is not
     * above the submitted count. Example: submitted 5 with stored 5 is deleted; stored 6, from
     * study finished while the request was out, is kept and submitted next. If the server does not
     * report success, the same first record stays and is submitted again, counting toward the
     * limit of five.
     */
    @Override
    public void onSubmitProcessSuccess(WordRememberWordData wordRememberWordData, String data) {
        mCurSubmitContinueTimes++;
        WordRememberSubmitBean wordRememberSubmitBean = null;
        try {
            wordRememberSubmitBean = new Gson().fromJson(data, WordRememberSubmitBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<WordRememberMasterData> wordRememberMasterDatas = WordRememberMasterHelper.getInstance().getAllWordRememberMasterDatas();
        try {
            if (wordRememberSubmitBean != null && wordRememberSubmitBean.isSuccess() && wordRememberMasterDatas != null && wordRememberMasterDatas.size() > 0) {
                for (WordRememberMasterData data1 : wordRememberMasterDatas){
                    if (wordRememberWordData.moduleId.equals(data1.moduleId) && wordRememberWordData.exerciseCount >= data1.exerciseCount){
                        WordRememberMasterHelper.getInstance().deleteWordRememberMasterData(data1);
                        // The loop breaks right after removing from the list it iterates, so the
                        // iterator never advances past the change.
                        wordRememberMasterDatas.remove(data1);
                        break;
                    }
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        // Chains to the next remaining stored record while under the limit; once the limit is hit,
        // leftover records wait for the next list load or study result.
        if (mCurSubmitContinueTimes < MAX_CONTINUE_SUBMIT_TIMES && wordRememberMasterDatas != null && wordRememberMasterDatas.size() > 0) {
            WordRememberMasterData wordRememberMasterData = wordRememberMasterDatas.get(0);
            wordRememberWordData = new WordRememberWordData(wordRememberMasterData);
            submitStudyResult(wordRememberWordData);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.top_back) {
            onBackPressed();
        } else if (id == R.id.reload) {
            getWordRememberList(mStage);
        } else if (id == R.id.btn_accent) {
            // Flips the saved accent, storing "accent_en" or "accent_us", and updates the button
            // label and a toast to match.
            boolean accentEn = !mSaveConfig.isAccentEn();
            mSaveConfig.commitConfig("word_accent", accentEn ? "accent_en" : "accent_us");
            mBtnAccent.setText(accentEn ? "英" : "美");
            com.dralatro.general.util.ToastUtil.showToast(this, accentEn ? "已切换到英式发音" : "已切换到美式发音");
        } else if (id == R.id.stage_layout){
            mStageLayout.setVisibility(View.GONE);
        } else if (id == R.id.btn_stage){
            mStageLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Unregistering in finish stops events from reaching the activity once it starts closing,
     * before it is destroyed.
     */
    @Override
    public void finish() {
        super.finish();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onBackPressed() {
        // An open stage picker is closed first. Otherwise the back stack is popped, and the list
        // and the stage and accent buttons are shown again.
        if (mStageLayout.getVisibility() == View.VISIBLE){
            mStageLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
            // Restores the title, list and buttons that onItemClick hid; this also runs when no
            // fragment was showing.
            mTopBack.setText("课标词汇");
            mWordRememberList.setVisibility(View.VISIBLE);
            mBtnStage.setVisibility(View.VISIBLE);
            mBtnAccent.setVisibility(View.VISIBLE);
        }
    }
}
