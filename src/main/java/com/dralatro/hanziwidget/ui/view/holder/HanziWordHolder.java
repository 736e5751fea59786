/*
 * Shows the detail page for the character in hanziStr, with its readings, stroke-order grid,
 * explanatory text, word chips, audio and an animated stroke demonstration. requestNetData first
 * fetches video info and then chains to requestHanziPinyinData, which reads from the LRU cache or
 * the network. It hands the first reading to showHanziPinyinData, which either parses stroke data
 * at once or defers it through parseDataStatus until onResume. readHanziData loads stroke data on
 * a pool thread under hanZiLocker, sharing mHanziInfo, mStrokeInfo and mHanziInfoMap with the base
 * holder, then posts the view update back. Tapping a word chip hands the page to the nested
 * hanziWordsHolder, and isWordMode then routes pause, resume, finish and retry calls to it until
 * its back button restores this view.
 */
package com.dralatro.hanziwidget.ui.view.holder;

import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.dralatro.HanziManager.HanziDataManager;
import com.dralatro.depict.data.DatabaseLib;
import com.dralatro.depict.model.HanziInfo;
import com.dralatro.depict.model.StrokeInfo;
import com.dralatro.depict.widget.HanziDemonstrationView;
import com.dralatro.hanziwidget.R;
import com.dralatro.hanziwidget.adapter.HanziBiHuaAdapter;
import com.dralatro.hanziwidget.bean.HanziPinyinBean;
import com.dralatro.hanziwidget.bean.HanziVideoBean;
import com.dralatro.hanziwidget.bean.HanziVideoResponseBean;
import com.dralatro.hanziwidget.net.NetworkAPIUtils;
import com.dralatro.hanziwidget.net.VelleyCallBack;
import com.dralatro.hanziwidget.ui.DepictDialog;
import com.dralatro.hanziwidget.ui.DepictTrainingNewDialog;
import com.dralatro.hanziwidget.ui.view.FlowLayout;
import com.dralatro.hanziwidget.util.AppConfig;
import com.dralatro.hanziwidget.util.Constant;
import com.dralatro.hanziwidget.util.HanziUtils;
import com.dralatro.hanziwidget.util.MediaPlayUtils;
import com.dralatro.hanziwidget.util.RecyclerViewUtils;
import com.dralatro.hanziwidget.util.ToastUtil;
import com.dralatro.hanziwidget.util.WordBookInfoUtils;
import com.dralatro.hanziwidget.util.thread.ThreadPoolExecutorProxyFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HanziWordHolder extends HanziBaseHolder implements HanziDemonstrationView.OnEndListener,
        View.OnClickListener{

    /**
     * Content root found in initView; isViewInit treats a non-null value as proof that every view
     * field below has been looked up.
     */
    private ViewGroup mRoot;

    public ViewGroup mHanziViewGroup;
    public HanziDemonstrationView mHanziView;
    public TextView mHanziViewText;
    public boolean mHanziViewDisableFirstSound = true;
    /**
     * Chooses between the animated demonstration view and the plain text view, read when initView
     * sets visibility. It is also read by the stroke-intercept callback, the demo button, onResume
     * and initHanziInfoText.
     */
    public boolean mHanziViewEnable;
    /**
     * Parse progress for the current reading: 1 means data was shown while isHanziShowing was
     * false and parsing waits for onResume, and 2 means parseHanziData has run.
     */
    public int parseDataStatus;
    private ViewGroup mHanziContainer;
    /**
     * Holds at most one stroke-training dialog; the stroke button dismisses any open one before
     * building a new dialog.
     */
    public DepictTrainingNewDialog mTrainingDialog;
    private View mDemoBtn;
    private View mStrokeBtn;
    private ImageView mAudioBtn;
    private TextView mNamText;
    private RecyclerView mNameList;
    private HanziSelectNameAdapter mSelectNameAdapter;
    private TextView mContentText;
    private TextView mContentSecondText;
    private RecyclerView mBiHuaList;
    private GridLayout mBiHuaGrid;
    private FlowLayout  mContentFlow;
    private TextView mPinduText;
    private ImageView mPreBtn;
    private ImageView mNextBtn;
    private RecyclerView mPreviewList;
    /**
     * Five-second fallback posted on mAudioBtn by playPinduAudio; completion, error, a new
     * playback and release each remove it before it can fire.
     */
    public Runnable playAudioTimeOutRunnable;
    private MediaPlayUtils mediaPlayUtils;
    /**
     * Built on the thread that constructs the holder and given to the stroke grid adapter; release
     * clears every message queued on it.
     */
    public Handler mHandler = new Handler();
    private NestedScrollView mContentScroller;
    /**
     * Nested word-list holder shown after a word chip is tapped; while it is visible, isWordMode
     * returns false.
     */
    public HanziWordsHolder hanziWordsHolder;

    private boolean isLoadBihuaStub;
    public HanziVideoResponseBean hanziVideoResponseBean;
    private ImageView mNetBtn;
    /**
     * Reading currently on screen, read by parseHanziData(null), the word-book button and the
     * post-load text rebuild.
     */
    private HanziPinyinBean mInitHanziBean;
    private TextView mAddZCBBtn;
    private TextView mVideoBtn;
    private HanziWordHolderListener hanziWordHolderListener;

    public HanziWordHolder(Context context) {
        super(context);
    }

    public HanziWordHolder(View itemView) {
        super(itemView);
    }

    /**
     * Does nothing before initView has run. The argument only decides whether the training dialog
     * gets its own onPause call before it is dismissed.
     */
    @Override
    public void onPause(boolean isDepictDissMiss){
        if (!isViewInit()){
            return;
        }

        boolean isShowDlg = mTrainingDialog != null && mTrainingDialog.isShowing();
        if (isShowDlg) {
            if (isDepictDissMiss) {
                mTrainingDialog.dismiss();
            } else {
                mTrainingDialog.onPause();
                mTrainingDialog.dismiss();
            }
        }

        if (mHanziView != null) {
            mHanziView.pause(true);
        }

        // In word-list mode the nested holder is paused as well, so its own playback stops
        // together with this page.
        if (!isWordMode()){
            hanziWordsHolder.onPause(true);
        }

        toggleAudioStatus(false);
    }

    @Override
    public void onDemonstrationEnd() {

    }

    /**
     * Reports false before init, false while the loading view is visible in word mode, and
     * otherwise defers to the nested holder when it is showing.
     */
    @Override
    public boolean isFinished() {
        if (!isViewInit()){
            return false;
        }
        if (isWordMode()){
            if (mLoadHolder.isVisit()){
                return false;
            }
        } else {
            if (!hanziWordsHolder.isFinished()){
                return false;
            }
        }
        return true;
    }

    /**
     * Runs only for the resumed and selected page with initialised views. In word mode an open
     * training dialog is re-shown and resumed; otherwise the demonstration view resumes, or
     * parsing starts if it was deferred. In word-list mode any open dialog is closed.
     */
    @Override
    public void onResume(){
        if (!isResume() || !isSelected()){
            return;
        }
        if (!isViewInit()){
            return;
        }

            boolean isShowDlg = mTrainingDialog != null && mTrainingDialog.isShowing();

            if (isWordMode()){
                if (isShowDlg) {
                    mTrainingDialog.show_Dialog(false);
                    mTrainingDialog.getDemoView().isFirst = false;
                    mTrainingDialog.onResume();
                } else {
                    if(mHanziView != null){
                        boolean isNotFinish = mHanziView.isStrokeStartNotFinish();
                        boolean isForceStop = mHanziView.isForceStopHanziSound();
                        mHanziView.getState().intValue();
                        // A stroke left half drawn is put into the paused state before resume, so
                        // the demonstration continues from where it stopped.
                        if (mHanziViewEnable && isNotFinish) {
                            mHanziView.setPauseState();
                        }

                        // Status 1 means showHanziPinyinData skipped parsing, so the first resume
                        // after that starts the database load instead of resuming an empty view.
                        if (parseDataStatus == 1){
                            parseHanziData(null);
                        } else {
                            mHanziView.resume();

                            // A demonstration whose sound was force-stopped is restarted from the
                            // beginning, after the flag is cleared so it can play sound again.
                            if (mHanziViewEnable && isForceStop) {
                                mHanziView.setForceStopHanziSound(false);
                                mHanziView.demonstration(true);
                            }
                        }
                    }
                }
            } else {
                if (isShowDlg) {
                    mTrainingDialog.dismiss();
                }
            }

            // Hands focus back to the reading text, in line with the focus listener set in
            // initView.
            if (mPinduText != null) {
                mPinduText.requestFocus();
            }
    }

    /**
     * Runs the whole load chain again, starting with the video request.
     */
    @Override
    public void restart() {
        requestNetData();
    }

    /**
     * Brings the reading selector back to its first item and the right-hand text back to the top.
     */
    @Override
    public void resetScroller() {
        if (mNameList != null) {
            mNameList.getLayoutManager().scrollToPosition(0);
        }
        if (mContentScroller != null) {
            mContentScroller.scrollTo(0, 0);
        }
    }

    /**
     * Stops the stroke animation and any audio, used before a new reading or a demonstration
     * begins.
     */
    @Override
    public void resetStatus() {
        if (mHanziView != null) {
            mHanziView.stop();
        }

        resetAudioStatus();
    }

    @Override
    public void resetAudioStatus() {
        toggleAudioStatus(false);
        // MediaPlayUtils is a shared instance, so this stops whatever it is playing, not just this
        // page's audio.
        MediaPlayUtils.getInstance().stop();
    }

    private void toggleAudioStatus(boolean isPlaying) {
        if (mAudioBtn != null) {
            toggleAudioBtnStatus(mAudioBtn, isPlaying);
        }
    }

    /**
     * Always returns false, because results arrive through the callbacks. Each callback checks
     * isDetach so that a late response cannot touch views of a holder that is no longer attached.
     */
    @Override
    public boolean requestNetData() {
        if (isDetach()){
            return false;
        }

        // Both init calls come first because initView returns early once mRoot is set. This lets
        // restart and retry reuse the views already found.
        initItemView(context);
        initView();

        mLoadHolder.onLoad();
        // The content stays hidden behind the loading view until showHanziPinyinData makes it
        // visible again.
        mRoot.setVisibility(View.INVISIBLE);
        mContentFlow.setVisibility(View.INVISIBLE);

        VelleyCallBack.ICallBack iCallBack = new VelleyCallBack.ICallBack() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (isDetach()) {
                    return;
                }

                boolean isExist = false;
                try {
                    HanziVideoResponseBean bean = new Gson().fromJson(jsonObject.toString(), HanziVideoResponseBean.class);
                    // Any bean whose status is not -1 counts as success and starts the pinyin
                    // request. A null bean, status -1 or a Gson exception leaves isExist false and
                    // shows the retryable failure.
                    isExist = bean != null && bean.getStatus() != -1;
                    if (isExist) {
                        // isExist is already true before the chained call, so an exception thrown
                        // later inside requestHanziPinyinData is only printed and does not show
                        // the failure view.
                        hanziVideoResponseBean = bean;
                        requestHanziPinyinData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!isExist) {
                    requestNetDataFailed(0, "请求失败", true);
                }
            }

            @Override
            public void onError(int errCode, String errorMsg) {

                if (isDetach()) {
                    return;
                }

                requestNetDataFailed(errCode, errorMsg, true);
            }

            @Override
            public void onResponse(JSONArray jsonArray) {

            }
        };

        NetworkAPIUtils.requestHanziVideo(hanziStr, iCallBack);
        return false;
    }

    /**
     * Returns false when detached or when the answer came from the cache, which runs the callback
     * synchronously, and true once a network request is sent.
     */
    private boolean requestHanziPinyinData() {
        if (isDetach()) {
            return false;
        }

        VelleyCallBack.ICallBack iCallBack = new VelleyCallBack.ICallBack() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (isDetach()) {
                    return;
                }
                if (jsonObject != null) {
                    ArrayList<HanziPinyinBean> arrayList = new ArrayList<>();

                    // Only ok == 1 is read as success. Array items that are null or that toBean
                    // rejects are skipped, so a response with three items of which one is rejected
                    // shows two readings.
                    if (jsonObject.optInt("ok") == 1) {
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.optJSONObject(i);
                                if (object != null) {
                                    HanziPinyinBean zName = HanziPinyinBean.toBean(object);
                                    if (zName != null) {
                                        arrayList.add(zName);
                                    }
                                }
                            }
                        }
                        // An empty result is shown as a failure and is not cached, so the next
                        // attempt goes back to the network.
                        if (arrayList.size() == 0){
                            requestNetDataFailed(0,"没有找到相关数据",true);
                        } else {
                            // Caches the raw JSON under hanziStr only after at least one reading
                            // was parsed, so a later load of the same character skips the request.
                            sHanziLruCache.addString(hanziStr, jsonObject.toString());

                            // The first reading is shown at selector position 0, which matches the
                            // adapter's initial selPos of 0.
                            showHanziPinyinData(arrayList, arrayList.get(0), 0);
                        }
                    } else {
                        // On a non-ok reply the server's errno and msg are passed on; an empty msg
                        // becomes the default text in requestNetDataFailed.
                        int errorCode = jsonObject.optInt("errno");
                        String errorMessage = jsonObject.optString("msg");

                        requestNetDataFailed(errorCode, errorMessage, true);
                    }
                } else {
                    requestNetDataFailed(0, "请求失败", true);
                }
            }

            @Override
            public void onError(int errCode, String errorMsg) {
                if (isDetach()){
                    return;
                }

                requestNetDataFailed(errCode,errorMsg,true);
            }

            @Override
            public void onResponse(JSONArray jsonArray) {

            }
        };

        String jsonStr = sHanziLruCache.getString(hanziStr);
        // A cached string that fails to parse is only printed. The method then returns false
        // without calling the callback, so the loading view stays up.
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                iCallBack.onResponse(new JSONObject(jsonStr));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return false;
        } else {
            NetworkAPIUtils.requestHanziPinyinData(hanziStr, iCallBack);
        }
        return true;
    }

    protected boolean isViewInit(){
        return mRoot != null;
    }

    /**
     * Idempotent, since the first line returns once mRoot is set. Two of the views are looked up
     * from itemView rather than from mRoot.
     */
    private void initView(){
        if (mRoot !=null){
            return;
        }

        Context context = itemView.getContext();

        mRoot = itemView.findViewById(R.id.hanzi_dialog_word_content_root);
        mHanziContainer = mRoot.findViewById(R.id.hanzi_study_wohuixue_left_side_root);
        mHanziView = mRoot.findViewById(R.id.hanzi_study_wohuixue_grid_hanzi);
        mHanziViewText = mRoot.findViewById(R.id.hanzi_study_wohuixue_grid_hanzi_text);
        mHanziViewGroup = mRoot.findViewById(R.id.hanzi_study_wohuixue_grid_container);
        mDemoBtn = mRoot.findViewById(R.id.hanzi_btn_function_demo);
        mStrokeBtn = mRoot.findViewById(R.id.hanzi_btn_function_stroke);
        mNameList = mRoot.findViewById(R.id.hanzi_study_wohuixue_select_pindu_list);
        mNamText = mRoot.findViewById(R.id.hanzi_study_wohuixue_select_pindu_name);
        mAudioBtn = mRoot.findViewById(R.id.hanzi_study_whx_audio);
        mContentText = mRoot.findViewById(R.id.hanzi_study_wohuixue_content_text);
        mContentSecondText = mRoot.findViewById(R.id.hanzi_study_wohuixue_content_second_text);
        mBiHuaList = mRoot.findViewById(R.id.hanzi_study_bihua_list);
        mBiHuaGrid = mRoot.findViewById(R.id.hanzi_study_bihua_grid_list);
        mContentFlow = mRoot.findViewById(R.id.hanzi_study_wohuixue_content_flow);
        mPinduText = mRoot.findViewById(R.id.hanzi_study_whx_pindu_text);
        mPreBtn = mRoot.findViewById(R.id.hanzi_study_preview_left);
        mNextBtn = mRoot.findViewById(R.id.hanzi_study_preview_right);
        mNetBtn = itemView.findViewById(R.id.hanzi_study_wohuixue_net_btn);
        mContentScroller = itemView.findViewById(R.id.hanzi_study_wohuixue_right_side_root);
        mAddZCBBtn = mRoot.findViewById(R.id.hanzi_study_add_zcb_btn);
        mVideoBtn = mRoot.findViewById(R.id.hanzi_study_video_btn);
        // The word-book button stays disabled until showHanziPinyinData knows the character and
        // its word-book status.
        toggleViewEnable(mAddZCBBtn, false);
        mNetBtn.setOnClickListener(this);
        mDemoBtn.setOnClickListener(this);
        mStrokeBtn.setOnClickListener(this);
        mAudioBtn.setOnClickListener(this);
        mAddZCBBtn.setOnClickListener(this);
        mVideoBtn.setOnClickListener(this);

        if (mKaitiTypeface != null){
            mHanziViewText.setTypeface(mKaitiTypeface);
        }

        // Visibility follows mHanziViewEnable only at this moment; changing the flag later does
        // not swap the two views here.
        if (mHanziViewEnable) {
            mHanziView.setVisibility(View.VISIBLE);
            mHanziViewText.setVisibility(View.GONE);
        } else {
            mHanziView.setVisibility(View.GONE);
            mHanziViewText.setVisibility(View.VISIBLE);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mNameList.setLayoutManager(layoutManager);
        mNameList.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        mNameList.setHorizontalScrollBarEnabled(false);

        mHanziLib = new DatabaseLib(context);
        mHanziView.setOnEndListener(this);
        // Database sound is turned off for the demonstration view, and audio is played separately
        // through playPinduAudio.
        mHanziView.setNeedDBSound(false);

        // The audio button starts disabled, and the onStroke callback below enables it once the
        // demonstration reports a stroke.
        toggleAudioBtn(false);

        mLoadHolder = new HanziLoadHolder(itemView.findViewById(R.id.hanzi_dialog_word_load_root));

        // The nested holder is created once. Its back button shows this page again, hides the
        // nested list and calls onResume so the demonstration picks up again.
        hanziWordsHolder = new HanziWordsHolder(itemView.findViewById(R.id.hanzi_dialog_word_words_root));
        hanziWordsHolder.initView();
        // Passes the listener value held at this moment; a later setHanziHolderListener call does
        // not reach the nested holder.
        hanziWordsHolder.setHanziHolderListener(hanziHolderListener);
        hanziWordsHolder.showBackBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRoot.setVisibility(View.VISIBLE);
                hanziWordsHolder.toggle(false);
                onResume();
            }
        });

        mHanziView.setHanziViewCallback(new HanziDemonstrationView.HanziViewCallback() {
            @Override
            public boolean isResumed() {
                return isResume();
            }

            @Override
            public boolean isSelected() {
                return HanziWordHolder.this.isSelected();
            }

            @Override
            public void onStroke(int rank, int rankMax) {
                toggleAudioBtn(true);
            }

            // Returning true intercepts strokes, which happens whenever the animated view is
            // turned off.
            @Override
            public boolean oStrokeIntercept() {
                return !mHanziViewEnable;
            }
        });
        // Paired with the demo button, which clears the finished state when this skip flag is set
        // so a finished character can be demonstrated again.
        mHanziView.setMisStrokeFinishedSkip(true);

        // While isLoadBihuaStub is false, the reading text takes focus back whenever it loses it.
        mPinduText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (!isLoadBihuaStub) {
                        v.requestFocus();
                    }
                }
            }
        });
    }

    @Override
    public void requestNetDataFailed(int err, String errMsg, boolean isFail) {
        if (TextUtils.isEmpty(errMsg)){
            errMsg = "请求失败";
        }

        if (isFail){
            errMsg += "，点击可重试请求";
            mLoadHolder.setFailClickListener(getFailClickListener());
        } else {
            mLoadHolder.setFailClickListener(null);
        }

        mLoadHolder.onFailed(errMsg);
    }

    /**
     * Built lazily once and kept in the base field, so every failure view reuses the same
     * listener. It retries this page in word mode and the nested holder otherwise.
     */
    @Override
    public View.OnClickListener getFailClickListener() {
        if (this.onFailClickListener != null) {
            return this.onFailClickListener;
        }

        this.onFailClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFastDoubleClick()) {
                    return;
                }

                if (isWordMode()){
                    requestNetData();
                } else {
                    hanziWordsHolder.requestNetData();
                }
            }
        };
        return this.onFailClickListener;
    }

    /**
     * Called with the full list and position 0 after a load, and with a null list and the tapped
     * position from the selector. A null list keeps the adapter's current data.
     */
    private void showHanziPinyinData(final ArrayList<HanziPinyinBean> hanziPinyinBeanArrayList,
                                     HanziPinyinBean hanziPinyinBean, int position) {

        mLoadHolder.toggle(false);
        mRoot.setVisibility(View.VISIBLE);
        toggleAudioBtn(false);

        String name = hanziPinyinBean.getName();
        String pindu = hanziPinyinBean.getPindu();
        String pindupath = hanziPinyinBean.getPindupath();
        boolean isVideoLoad = false;
        HanziVideoResponseBean.DataBean dataBean;
        List<HanziVideoBean> beanList;
        // Video support is decided from the cached video response: a non-empty video list shows
        // the video button, and anything else moves the word-book button to the single-button top
        // margin instead.
        if (hanziVideoResponseBean != null
                && (dataBean = hanziVideoResponseBean.getData()) != null
                && (beanList = dataBean.getVideos()) != null
                && beanList.size() > 0) {
            isVideoLoad = true;
        }
        boolean isExist = WordBookInfoUtils.queryIsExist(context, name);
        toggleViewEnable(mAddZCBBtn, true);
        // The label shows the current word-book state, and the click handler later reads that same
        // label to choose between add and remove.
        if (isExist) {
            mAddZCBBtn.setTag(0x01);
            mAddZCBBtn.setText("移出字词本");
        } else {
            mAddZCBBtn.setTag(null);
            mAddZCBBtn.setText("加入字词本");
        }
        if (!isVideoLoad) {
            ((ViewGroup.MarginLayoutParams) mAddZCBBtn.getLayoutParams()).topMargin =
                    context.getResources().getDimensionPixelSize(R.dimen.hanzi_btn_margin_top_single);
        } else {
            mVideoBtn.setVisibility(View.VISIBLE);
        }

        // The shared player is configured with the base address and local path only once per
        // holder, and each reading's audio file is pre-downloaded so playback can start sooner.
        if (mediaPlayUtils == null) {
            mediaPlayUtils = MediaPlayUtils.getInstance()
                    .setBaseUrl(Constant.ADDRESS_RES_SEARCH)
                    .setBasePath(getLocalBasePath())
                    .setIsDownLoad(true);
        }
        mediaPlayUtils.preDownload(pindupath);

        // This first text pass can run before stroke data is loaded; readHanziData repeats it
        // afterwards so the stroke-order grid is filled in.
        initHanziInfoText(hanziPinyinBean);

        mPinduText.setText(changeCode(pindu));
        mNamText.setText(name);

        Context context = itemView.getContext();
        // The adapter is created on the first call only. Later calls swap in a new list when given
        // one, refresh the rows, and then record the selected position.
        if (mNameList.getAdapter() == null) {
            mSelectNameAdapter = new HanziSelectNameAdapter(context, hanziPinyinBeanArrayList);
            mNameList.setAdapter(mSelectNameAdapter);
            mSelectNameAdapter.setItemClickListener(new HanziNameSelectListener() {
                @Override
                public void onItemClick(int position, HanziPinyinBean hanziPinyinBean) {
                    resetStatus();
                    showHanziPinyinData(null, hanziPinyinBean, position);
                }
            });
        } else {
            mSelectNameAdapter = (HanziSelectNameAdapter) mNameList.getAdapter();
            if (hanziPinyinBeanArrayList != null) {
                mSelectNameAdapter.data = hanziPinyinBeanArrayList;
            }
            mSelectNameAdapter.notifyDataSetChanged();
        }
        mSelectNameAdapter.selPos = position;
        mNameList.smoothScrollToPosition(position);

        String spell = "(" + hanziPinyinBean.getSpell() + ")";

        if (mHanziView != null) {
            mHanziView.reset();
        }

        // Stored before parsing so parseHanziData(null), the deferred path, and the post-load text
        // rebuild all use this reading.
        mInitHanziBean = hanziPinyinBean;
        // When the character view is not showing, parsing is postponed by setting status 1, and
        // onResume performs it later.
        if (isHanziShowing()) {
            parseHanziData(hanziPinyinBean);
        } else {
            this.parseDataStatus = 1;
        }
    }

    /**
     * Builds two text blocks: the left one holds reading, shape, structure, stroke count and
     * stroke order, and the right one holds the Wubi code, meaning, example sentence and word
     * label. Within each block a newline is added before a label only when the builder already
     * holds text.
     */
    private void initHanziInfoText(HanziPinyinBean hanziPinyinBean) {
        if (hanziPinyinBean == null) {
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        StringBuilder rightBuilder = new StringBuilder();

        String spell = hanziPinyinBean.getSpell();
        String jiexing = hanziPinyinBean.getJiexing();
        String jiegou = hanziPinyinBean.getStructure();
        // This string is never empty: a count of 5 becomes "5画", so the stroke-count line is
        // always added.
        String bihua = hanziPinyinBean.getStrokecount() + "画";
        String wubi = hanziPinyinBean.getWubi();
        String explain = hanziPinyinBean.getExplain();
        String ciyu = hanziPinyinBean.getWordstone();
        String zaoju = hanziPinyinBean.getSentence();
        String name = hanziPinyinBean.getName();

        if (!TextUtils.isEmpty(spell)) {
            stringBuilder.append("【读音】  " + changeCode(spell));
        }
        if (!TextUtils.isEmpty(jiexing)) {
            if (!TextUtils.isEmpty(stringBuilder)) {
                stringBuilder.append("\n");
            }
            stringBuilder.append("【解形】  " + jiexing);
        }

        if (!TextUtils.isEmpty(jiegou)) {
            if (!TextUtils.isEmpty(stringBuilder)) {
                stringBuilder.append("\n");
            }
            stringBuilder.append("【结构】  " + jiegou);
        }
        if (!TextUtils.isEmpty(bihua)) {
            if (!TextUtils.isEmpty(stringBuilder)) {
                stringBuilder.append("\n");
            }
            stringBuilder.append("【笔画】  " + bihua);
        }
        // The stroke-order grid appears only once mStrokeInfo holds strokes. In practice that
        // means the pass that readHanziData triggers after loading them.
        if (mStrokeInfo != null && mStrokeInfo.length > 0) {
            if (!TextUtils.isEmpty(bihua)) {
                if (!TextUtils.isEmpty(stringBuilder)) {
                    stringBuilder.append("\n");
                }
                stringBuilder.append("【笔画笔顺】");
            }

            ArrayList<StrokeInfo> bihuaInfo = new ArrayList<>();
            for (int i = 0; i < mStrokeInfo.length; i++) {
                bihuaInfo.add(mStrokeInfo[i]);
            }
            mBiHuaList.setVisibility(View.VISIBLE);
            HanziBiHuaAdapter adapter = new HanziBiHuaAdapter(mHandler, mStrokeInfo, name, bihuaInfo);
            mBiHuaList.setAdapter(adapter);
            // Lays the stroke adapter out as a grid of 6 columns, so a 14-stroke character fills
            // three rows of 6, 6 and 2.
            RecyclerViewUtils.initGridRecyclerVIew(mBiHuaList, 6, false);
            // Keeps up to 30 stroke cells cached so that scrolling does not rebind them.
            mBiHuaList.setItemViewCacheSize(30);
        }
        if (!TextUtils.isEmpty(wubi)) {
            if (!TextUtils.isEmpty(rightBuilder)) {
                rightBuilder.append("\n");
            }
            rightBuilder.append("【五笔】  " + wubi);
        }
        if (!TextUtils.isEmpty(explain)) {
            if (!TextUtils.isEmpty(rightBuilder)) {
                rightBuilder.append("\n");
            }
            rightBuilder.append("【释义】  " + explain);
        }
        if (!TextUtils.isEmpty(zaoju)) {
            if (!TextUtils.isEmpty(rightBuilder)) {
                rightBuilder.append("\n");
            }
            rightBuilder.append("【造句】  " + zaoju);
        }
        if (!TextUtils.isEmpty(ciyu)) {
            if (!TextUtils.isEmpty(rightBuilder)) {
                rightBuilder.append("\n");
            }
            // Only the label goes into the right-hand text; the words themselves become clickable
            // chips in the flow layout.
            rightBuilder.append("【组词】  ");
            initContentFlow(ciyu);
        }

        mContentText.setText(stringBuilder.toString());
        mContentSecondText.setText(rightBuilder.toString());

        // With the animated view turned off, the plain text view shows the character name instead.
        if (!mHanziViewEnable) {
            mHanziViewText.setText(name);
        }
    }

    /**
     * Row holder for the reading selector; the second view is hidden on the last row by
     * onBindViewHolder.
     */
    private class HanziSelectNameHolder extends RecyclerView.ViewHolder {

        TextView textView;
        View holder;

        public HanziSelectNameHolder(View itemView) {
            super(itemView);

            textView = itemView.findViewById(R.id.hanzi_study_wyx_select_item_text);
            holder = itemView.findViewById(R.id.hanzi_study_wyx_select_item_holder);
        }
    }

    /**
     * Adapter for the reading selector. The outer class may replace data directly, and selPos
     * marks the highlighted row.
     */
    private class HanziSelectNameAdapter extends RecyclerView.Adapter<HanziSelectNameHolder> {

        private LayoutInflater inflater;
        ArrayList<HanziPinyinBean> data;
        private int selPos = 0;
        private HanziNameSelectListener onClickListener;

        public HanziSelectNameAdapter(Context context, ArrayList<HanziPinyinBean> data) {
            this.data = data;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public HanziSelectNameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.layout_hanzi_dialog_select_name_item, parent, false);
            return new HanziSelectNameHolder(view);
        }

        @Override
        public void onBindViewHolder(final HanziSelectNameHolder holder, final int position) {
            Context context = holder.itemView.getContext();
            final HanziPinyinBean wyxNameBean = getItem(position);

            // The separator view is hidden only on the last item, so n readings show n-1
            // separators.
            holder.holder.setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);

            holder.textView.setText(HanziBaseHolder.changeCode(wyxNameBean.getSpell()));
            holder.textView.setBackgroundResource(selPos == position ? R.drawable.hanzi_name_bg_click : R.drawable.hanzi_name_bg);

            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the row that is already selected does nothing. Any other row moves
                    // the highlight, rebinds every row and then tells the listener, which reloads
                    // the page for that reading.
                    if (selPos != position) {
                        selPos = position;
                        notifyDataSetChanged();

                        if (onClickListener != null) {
                            onClickListener.onItemClick(position, wyxNameBean);
                        }
                    }
                }
            });
        }

        public void setItemClickListener(HanziNameSelectListener listener) {
            onClickListener = listener;
        }

        public HanziPinyinBean getItem(int position) {
            return data.get(position);
        }

        @Override
        public int getItemCount() {
            return data != null ? data.size() : 0;
        }

        /**
         * Returns null when the list is empty or selPos falls outside it, so callers must check
         * before using the result.
         */
        public HanziPinyinBean getCurItem() {
            if (getItemCount() > 0 && selPos >= 0 && selPos < getItemCount()) {
                return data.get(selPos);
            }
            return null;
        }
    }

    @Override
    public void setHanziHolderListener(HanziHolderListener hanziHolderListener) {
        this.hanziHolderListener = hanziHolderListener;
    }

    public HanziWordHolderListener getHanziWordHolderListener() {
        return hanziWordHolderListener;
    }

    public void setHanziWordHolderListener(HanziWordHolderListener hanziWordHolderListener) {
        this.hanziWordHolderListener = hanziWordHolderListener;
    }

    /**
     * A null argument means "use the current reading", which is what the deferred call from
     * onResume passes. The status becomes 2 at once, even though loading goes on in the
     * background.
     */
    private void parseHanziData(HanziPinyinBean hanziPinyinBean) {
        if (hanziPinyinBean == null) {
            hanziPinyinBean = mInitHanziBean;
        }

        // The lookup key is regularHanziString(name) followed by the spell in parentheses, for
        // example a spell of "a" gives the name part followed by "(a)". Each reading of the same
        // character therefore gets its own key.
        String spell = "(" + hanziPinyinBean.getSpell() + ")";
        readHanziData(regularHanziString(hanziPinyinBean.getName()) + spell);
        this.parseDataStatus = 2;
    }

    /**
     * Runs on a pool thread, and all shared stroke state is read and written inside hanZiLocker.
     * Any view work is handed to startRunnableSafely instead of being done on the pool thread.
     */
    private void readHanziData(final String hanzi) {
        ThreadPoolExecutorProxyFactory.getNormalPoolExecutorProxy().execute(new Runnable() {
            @Override
            public void run() {
                if (mHanziView == null) {
                    return;
                }
                synchronized (hanZiLocker) {
                    //清除页面缓存数据
                    cleanHanZiLibCache();

                    //这里判断是用map对应 还是取数据库 查找
                    HanziInfo hanzi1 = mHanziInfoMap.get(hanzi);
                    // A map hit reuses parsed info. Otherwise the database is queried when nothing
                    // is loaded yet or the key differs from the last one, since && binds tighter
                    // than ||. A successful query is then added to the map.
                    if (hanzi1 != null) {
                        mHanziInfo = hanzi1;
                        mHanziInfoString = hanzi;
                    } else if (mHanziInfo == null || !TextUtils.isEmpty(hanzi) && !hanzi.equals(mHanziInfoString)) {
                        mHanziInfo = HanziUtils.getHanZiInfo((DatabaseLib) mHanziLib, hanzi);
                        mHanziInfoString = hanzi;
                        if (mHanziInfo != null) {
                            mHanziInfoMap.put(hanzi, mHanziInfo);
                        }
                    }

                    // When the character or its resource is not found, the strokes are cleared and
                    // nothing is drawn. The posted task only checks whether a specific companion
                    // package is installed and, if so, asks its data manager for state.
                    if (mHanziInfo == null || mHanziLib.getHanziResource(mHanziInfo) == null) {
                        mStrokeInfo = null;
                        startRunnableSafely(new Runnable() {
                            @Override
                            public void run() {
                                if (isDetach()) {
                                    return;
                                }
                                Context context = itemView.getContext();
                                if (AppConfig.isPackageInstalled(context, "com.dralatro.hanzidataanalysis")) {
                                    HanziDataManager.getInstance();
                                    HanziDataManager.getDataState(context);
                                }
                            }

                        });
                    } else {

                        // Strokes are read from the database only when none are held.
                        if(mStrokeInfo == null){
                            mStrokeInfo = mHanziLib.getStrokes(mHanziInfo);
                        }

                        // The view update runs after 500 ms. It draws the strokes, rebuilds the
                        // text so the stroke grid appears, and auto-plays the reading audio only
                        // on the resumed and selected page.
                        startRunnableSafely(new Runnable() {
                            @Override
                            public void run() {
                                if (mHanziView != null) {
                                    mHanziView.setHanzi(mHanziLib, mHanziInfo, mStrokeInfo);
                                    initHanziInfoText(mInitHanziBean);

                                    if (isResume() && isSelected()) {
                                        playPinduAudio();
                                    }
                                }
                            }
                        }, 500L);
                    }
                }
            }
        });
    }

    /**
     * Clears old chips and then splits on single spaces, skipping empty pieces. For example "a b
     * c" gives "a", "b", "" and "c", which produces three chips.
     */
    private void initContentFlow(String ciyu) {
        if (mContentFlow == null) {
            return;
        }
        if (mContentFlow.getChildCount() > 0) {
            mContentFlow.removeAllViews();
        }
        mContentFlow.setVisibility(View.VISIBLE);

        String[] array = ciyu.split(" ");
        if (array != null) {
            LayoutInflater inflater = LayoutInflater.from(itemView.getContext());
            for (String aStr : array) {
                if (!TextUtils.isEmpty(aStr)) {
                    // Inflated without a parent, so the chip gets its layout params from the flow
                    // layout when it is added.
                    View zNameItem = inflater.inflate(R.layout.layout_hanzi_dialog_word_ciyu_item, null);
                    TextView ciyuText = (TextView) zNameItem.findViewById(R.id.hanzi_dialog_word_ciyu_text);
                    ciyuText.setText(aStr);
                    mContentFlow.addView(zNameItem);
                    ciyuText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (v != null && v instanceof TextView){
                                TextView textView = (TextView) v;
                                onFlowTextClick(textView.getText().toString());
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Switches to word-list mode: this page is paused, the nested holder is set up with the tapped
     * word and loads it, and this page's content and loading views are hidden.
     */
    private void onFlowTextClick(String text) {
        if (isFastDoubleClick()){
            return;
        }

        onPause(true);
        hanziWordsHolder.setConfig(viewPager,position,text, R.layout.layout_hanzi_dialog_words_item);
        hanziWordsHolder.requestNetData();
        hanziWordsHolder.toggle(true);

        mRoot.setVisibility(View.INVISIBLE);
        mLoadHolder.toggle(false);
    }

    /**
     * Every button goes through the double-click guard first. Both the demo and stroke buttons do
     * nothing until readHanziData has loaded mHanziInfo.
     */
    @Override
    public void onClick(final View v) {
        if (isFastDoubleClick()){
            return;
        }

        if (v.getId() == R.id.hanzi_btn_function_demo){
            if (mHanziInfo != null) {

                // Stops audio and any running animation before the demonstration restarts from the
                // first stroke.
                resetStatus();

                if (mHanziView != null && mHanziViewEnable) {

                    if (mHanziView.isMisStrokeFinishedSkip()) {
                        mHanziView.setStrokeFinished(false);
                    }

                    mHanziView.demonstration(true);

                    mHanziView.resume();
                }
            }
        } else if (v.getId() == R.id.hanzi_btn_function_stroke){
            // The training dialog needs all three of the library, the character info and the
            // strokes. Closing it calls onResume, and its onStart stops this page's animation and
            // audio.
            if (mHanziLib != null && mHanziInfo != null && mStrokeInfo != null) {
                if (mTrainingDialog != null && mTrainingDialog.isShowing()) {
                    mTrainingDialog.dismiss();
                }

                Context context = itemView.getContext();
                mTrainingDialog = new DepictTrainingNewDialog(context, mHanziLib, mHanziInfo, mStrokeInfo);
                mTrainingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        onResume();
                    }
                });
                mTrainingDialog.setDepictDialogListener(new DepictDialog.DepictDialogListener() {
                    @Override
                    public void onStart() {
                        resetStatus();
                    }
                });
                mTrainingDialog.show_Dialog(true);
            }
        } else if (v.getId() == R.id.hanzi_study_whx_audio) {
            playPinduAudio();
        } else if (v.getId() == R.id.hanzi_study_wohuixue_net_btn){
            // Looks up the currently highlighted reading's name.
            if (mSelectNameAdapter != null
                    && mSelectNameAdapter.getItemCount() > 0){
                intentNetExp(mSelectNameAdapter.getCurItem().getName());
            }
        } else if (v.getId() == R.id.hanzi_study_add_zcb_btn) {
            // The action is chosen from the button label rather than the tag. Toast, label and
            // alpha change only when the word-book call reports success.
            final boolean isCheckStatus = mAddZCBBtn.getText() != null
                    && mAddZCBBtn.getText().equals("移出字词本");
            if (mInitHanziBean != null) {
                String name = mInitHanziBean.getName();
                if (!TextUtils.isEmpty(name)) {
                    boolean addOrDelete = false;
                    if (isCheckStatus) {
                        addOrDelete = WordBookInfoUtils.delete(context, name);
                    } else {
                        addOrDelete = WordBookInfoUtils.add(context, name, 1);
                    }
                    if (addOrDelete) {
                        v.setAlpha(isCheckStatus ? 0.5f : 1f);
                        if (isCheckStatus) {
                            mAddZCBBtn.setText("加入字词本");
                            ToastUtil.showToast("已从字词本中移出");
                            mAddZCBBtn.setTag(0x01);
                        } else {
                            mAddZCBBtn.setText("移出字词本");
                            ToastUtil.showToast("已添加到字词本");
                            mAddZCBBtn.setTag(null);
                        }
                    }
                }
            }
        } else if (v.getId() == R.id.hanzi_study_video_btn){
            // Passes the whole cached video response to the listener, which may be null.
            if (hanziWordHolderListener != null) {
                hanziWordHolderListener.onVideoBtnClick(hanziVideoResponseBean);
            }
        }
    }

    /**
     * Returns true whenever the selector has items, even when no audio path exists. It pauses the
     * page and stops the shared player first, and a button that reports playing is only reset and
     * resumed.
     */
    private boolean playPinduAudio() {
        if (isDetach()) {
            return false;
        }

        if (mSelectNameAdapter != null
                && mSelectNameAdapter.getItemCount() > 0) {
            HanziPinyinBean hanziPinyinBean = mSelectNameAdapter.getCurItem();
            if (hanziPinyinBean != null && !TextUtils.isEmpty(hanziPinyinBean.getPindupath())) {
                onPause(true);
                MediaPlayUtils playUtil = MediaPlayUtils.getInstance();
                playUtil.stop();
                if (isAudioBtnPlaying(mAudioBtn)) {
                    toggleAudioStatus(false);
                    onResume();
                } else {

                    toggleAudioStatus(true);

                    playMediaAudio(hanziPinyinBean.getPindupath());

                    // Any earlier timeout is removed before a new one is posted, so only one
                    // fallback is pending at a time.
                    if (mAudioBtn != null && playAudioTimeOutRunnable != null) {
                        mAudioBtn.removeCallbacks(playAudioTimeOutRunnable);
                    }

                    // Completion and error both clear the timeout, resume the page and reset the
                    // icon, so the demonstration continues after the audio ends.
                    playUtil.setCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            if (mAudioBtn != null && playAudioTimeOutRunnable != null) {
                                mAudioBtn.removeCallbacks(playAudioTimeOutRunnable);
                            }
                            onResume();
                            toggleAudioStatus(false);
                        }
                    });

                    playUtil.setErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mp, int what, int extra) {
                            if (mAudioBtn != null && playAudioTimeOutRunnable != null) {
                                mAudioBtn.removeCallbacks(playAudioTimeOutRunnable);
                            }
                            onResume();
                            toggleAudioStatus(false);
                            return false;
                        }
                    });

                    // If neither callback arrives within 5000 ms, the page is resumed and the icon
                    // reset anyway, though only when it is still the resumed and selected page.
                    mAudioBtn.postDelayed(playAudioTimeOutRunnable = new Runnable() {
                        @Override
                        public void run() {
                            if (isResume() && isSelected()) {
                                onResume();
                                toggleAudioStatus(false);
                            }
                        }
                    }, 5000);
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Word mode is the default: it holds when the nested holder was never created or is not
     * currently visible.
     */
    public boolean isWordMode(){
        return hanziWordsHolder == null || !hanziWordsHolder.isVisit();
    }

    /**
     * Reloads the current data into the demonstration view. Any exception is only printed, for
     * example when no data has been loaded yet.
     */
    public void resetHanziView(){
        if (mHanziViewEnable) {
            if (mHanziView != null) {
                mHanziView.reset();

                try {
                    mHanziView.setHanzi(mHanziLib, mHanziInfo, mStrokeInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Resets the old first child and replaces every child with a fresh, full-size demonstration
     * view. The new view is kept in no field, so mHanziView still refers to the view found in
     * initView.
     */
    public void reInitHanziView(){
        if (mHanziViewGroup != null) {
            Context context = itemView.getContext();
            if (mHanziViewGroup.getChildCount() > 0) {
                View view = mHanziViewGroup.getChildAt(0);
                if (view != null && view instanceof HanziDemonstrationView) {
                    ((HanziDemonstrationView) view).reset();
                }
            }
            mHanziViewGroup.removeAllViews();
            HanziDemonstrationView hanziDemonstrationView = new HanziDemonstrationView(context);
            mHanziViewGroup.addView(hanziDemonstrationView,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * The base release runs first. The timeout and every message on mHandler are then removed so
     * that no delayed work reaches this holder afterwards.
     */
    @Override
    public void release(){
        super.release();

        toggleAudioStatus(false);

        if (mHanziView != null) {
            mHanziView.release();
        }

        if (mAudioBtn != null && playAudioTimeOutRunnable != null) {
            mAudioBtn.removeCallbacks(playAudioTimeOutRunnable);
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Does nothing when the enabled state already matches. A call from another thread, such as the
     * stroke callback, re-posts itself to the button so the change happens on the main thread.
     * Enabled buttons are fully opaque and disabled ones are drawn at half alpha.
     */
    public void toggleAudioBtn(final boolean b){
        if (mAudioBtn == null){
            return;
        }
        if (mAudioBtn.isEnabled() != b) {
            if (!isMainThread()) {
                mAudioBtn.post(new Runnable() {
                    @Override
                    public void run() {
                        toggleAudioBtn(b);
                    }
                });
            } else {
                mAudioBtn.setAlpha(b ? 1f : 0.5f);
                mAudioBtn.setEnabled(b);
            }
        }
    }

    @Override
    public boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    /**
     * Callback from the reading selector with the tapped position and its reading.
     */
    public interface HanziNameSelectListener {
        void onItemClick(int position, HanziPinyinBean hanziPinyinBean);
    }

    /**
     * Receives the cached video response when the video button is tapped.
     */
    public interface HanziWordHolderListener{
        void onVideoBtnClick(HanziVideoResponseBean hanziVideoResponseBean);
    }
}
