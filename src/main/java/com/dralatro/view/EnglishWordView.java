/*
 * Shows the full entry for one English word: translation, optional textbook explanation, US and UK
 * phonetics with playable sounds, spelling read-out, tabbed extra material, an animation-video
 * button and an add/remove word-book button. Construction starts three requests: extra word data,
 * the main explanation search and the word-book membership query. Each result is routed through
 * mHandler, and NetStatus fields record each request's progress. Handlers check the other
 * request's status, so the loading layout is hidden and the pronunciation auto-played only after
 * both the search and the membership query have finished. Playback goes through the MediaPlayUtils
 * singleton, whose play tag tells the shared listener callbacks which button to animate.
 */
package com.dralatro.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.dralatro.R;
import com.dralatro.activity.VideoActivity;
import com.dralatro.adapter.WordExtendsAdapter;
import com.dralatro.auth.Auth;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.data.EnglishWordHistory;
import com.dralatro.data.OnlineFayin;
import com.dralatro.data.WordAddData;
import com.dralatro.data.WordDeleteData;
import com.dralatro.data.WordExtendsData;
import com.dralatro.data.WordQueryData;
import com.dralatro.general.bean.YoudaoBean;
import com.dralatro.general.room.wordbook.EnglishWordEvent;
import com.dralatro.general.room.wordbook.EnglishWordHistoryHelper;
import com.dralatro.general.utils.SaveConfig;
import com.dralatro.homework.bean.EnglishWordInfo;
import com.dralatro.miediaplayer.FileUtils;
import com.dralatro.miediaplayer.MediaPlayUtils;
import com.dralatro.readboyenglishlisteningandspeaking.wordbook.util.PublicUitls;
import com.dralatro.readboyenglishlisteningandspeaking.wordbook.util.WordBookNetUtils;
import com.dralatro.utils.JsonHelp_movie;
import com.dralatro.utils.ToastUtil;
import com.dralatro.utils.Utils;
import com.dralatro.wordexplain.WordBaseView;
import com.dralatro.wordexplain.WordPinduModel;
import com.dralatro.wordexplain.WordSpellView;
import com.dralatro.wordexplain.WordexplainView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Properties;
import java.util.Stack;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * The view implements the media, spelling and word-book listener interfaces itself, so this
 * instance is handed as the callback to MediaPlayUtils, WordPinduModel and WordBookNetUtils.
 */
public class EnglishWordView extends WordBaseView implements View.OnClickListener,
        MediaPlayUtils.OnMediaPlayListener, WordPinduModel.OnWordPinduListener,
        WordBookNetUtils.WordAddListener, WordBookNetUtils.WordQueryListener, WordBookNetUtils.WordDeleteListener {

    RelativeLayout mNetErrorLayout;
    RelativeLayout mEmptyLayout;
    TextView mTvWord;
    TextView mEvaluate;
    TextView mTvTranslateTtile;
    TextView mTvTranslate;
    TextView mBookExplainTitle;
    TextView mBookExplain;
    RelativeLayout mCollection;
    ImageView mCollectionImg;
    ProgressBar mCollectionLoading;
    TextView mCollectionTv;
    LinearLayout mPinduLayout;
    /**
     * Progress of the animation-id lookup in toGetWord. GETTING and SUCCESS make toGetWord return
     * at once; NON and FAIL let a new lookup start.
     */
    NetStatus mGetDmdcNetStatus = NetStatus.NON;
    RelativeLayout mBtnDongman;
    TextView mNetExplain;
    /**
     * Animation video id filled by toGetWord. An empty string or the literal text "null" both mean
     * there is no video, and the animation button then stays hidden.
     */
    String mVid = "";
    /**
     * The lookup call currently in flight, cancelled before toGetWord or onWordExtraSuccess start
     * a replacement lookup.
     */
    Call mDmdcCall;

    OnViewListener mOnViewListener;
    /**
     * The US row (an / A / play_A) and the UK row (en / E / play_E) each have a container, a
     * phonetic text and a play button. A row becomes visible only when MSG_WORD_ONLINDEFAYIN_OK
     * finds both a phonetic and a sound for that accent.
     */
    private View quci_new_yinbiao_an_online;
    private TextView quci_new_yinbiao_A_online;
    private ImageButton quci_new_yinbiao_play_A_online;
    private View quci_new_yinbiao_en_online;
    private TextView quci_new_yinbiao_E_online;
    private ImageButton quci_new_yinbiao_play_E_online;
    /**
     * Built in addWord, but posted on EventBus only from onWordAddSuccess once the server reports
     * no error, with add_time copied in when the reply carries one.
     */
    EnglishWordEvent mAddEnglishWordEvent;
    /**
     * Error text from the last failed word-book query, either the server message or the
     * parse-failure text, kept for callers to show.
     */
    public String mErrorMsg;
    TextView mTvWordVideoName;
    AppBarLayout mViewBar;
    private ImageView gw_word_explain_pindu_btn;

    /**
     * Progress of the main explanation search, the membership query and the extra-data search.
     * Handlers compare one request's status with another's to decide whether the loading layout
     * may be hidden.
     */
    public NetStatus mSearchWordStatus = NetStatus.NON;
    public NetStatus mQueryWordCollectionStatus = NetStatus.NON;
    public NetStatus mSearchWordExtraStatus = NetStatus.NON;
    /**
     * Counts extra-data attempts. searchWordExtra allows a retry after FAIL only while this is
     * below MAX_SEARCH_WORD_EXTRA_TIMES, and reload resets it to 0.
     */
    int mSearchWordExtraStatusTimes = 0;
    public final int MAX_SEARCH_WORD_EXTRA_TIMES = 3;
    WordExtendsAdapter mWordExtendsAdapter;
    /**
     * Message codes for the mHandler switch in initView. Network callbacks only set status fields
     * and queue one of these, and the switch does the view work.
     */
    final int MSG_SEARCHOVER = 0x00001000;
    final int MSG_SEARCHFAILWITHERRORNO = 0x00001001;
    final int MSG_SEARCHFAIL = 0x00001002;
    final int MSG_WORDDMDC_OK = 0x00001003;
    final int MSG_WORDDMDC_FAIL = 0x00001004;
    final int MSG_WORD_ONLINDEFAYIN_OK = 0x00001005;
    final int MSG_WORD_QUERY_FAIL = 0x00001006;
    final int MSG_WORD_QUERY_SUCCESS = 0x00001007;
    final int MSG_GET_ONLINE_FAYIN_FAIL = 0x00001008;
    final int MSG_GET_ONLINE_FAYIN_EMPTY = 0x00001009;

    /**
     * Base form reported by the extra-data search. It is kept in a field so that searchOver can
     * seed mYoudaoBean's proto even when the extra data arrives before the main search.
     */
    String mWordProto = "";
    /**
     * The word, either the input or its base form, whose lookup produced the latest animation
     * result.
     */
    String mDmdcWord = "";
    /**
     * Stays -1 until MSG_SEARCHOVER runs while the membership query is no longer in flight, which
     * sets it to 0. onWordQuerySuccess reads != -1 as "the search finished first" and then
     * triggers the pronunciation itself.
     */
    int mFayinIndex = -1;
    View mRootView;
    WordexplainView mWordexplainView;
    Call mWordOnlineFayinCall;
    /**
     * Pronunciation data delivered by searchOver. data[] may hold several entries, for example
     * case variants of the word, and getSoundIndex picks the best one.
     */
    OnlineFayin mOnlineFayin;

    /**
     * The button that onPlayStart animates when playback tagged "fayin" begins. It is set by
     * playOnlineFayin before playing.
     */
    ImageButton mCurBtnFayin;
    /**
     * Cache folder for downloaded sounds, computed on the first playOnlineFayin call and then
     * reused.
     */
    String localBasePath;
    Context mContext;
    String mWord;
    EnglishWordInfo mEnglishWordInfo;
    /**
     * Textbook explanation and detailed explanation. The click handler passes both to addWord when
     * the word is added to the word book.
     */
    String mBookExplainStr;
    String mDetailExplainStr;
    Handler mHandler;
    /**
     * Counts every sound started by playOnlineFayin; onPlayFinish compares it with 1.
     */
    public int mPlayFayinTimes = 0;
    private WordPinduModel wordPindu = null;
    /**
     * Built in searchOver from the search result. It drives MSG_SEARCHOVER, toGetWord's base-form
     * fallback and isDataEmpty.
     */
    YoudaoBean mYoudaoBean;
    /**
     * Public results for callers: the joined translations, plus the phonetic text and full sound
     * URL of the accent that was auto-played.
     */
    public String mWordExplain = "";
    public String mPhonetic = "";
    public String mPhoneticUrl = "";
    ViewPager mWordExtendsViewpager;
    SlidingTabLayout mWordExtendsTab;

    /**
     * One record reused across steps. MSG_SEARCHOVER fills in the word and explanation and inserts
     * it; MSG_WORD_ONLINDEFAYIN_OK adds the phonetics and inserts the same object again.
     */
    EnglishWordHistory englishWordHistory = new EnglishWordHistory();
    /**
     * When true, each finished search is written to word history and announced on EventBus.
     * setIsAddToHistory has to be called before the result arrives to have an effect.
     */
    boolean mIsAddToHistory = false;
    /**
     * Number of showCollection calls so far; the button appears from the second call onward.
     */
    int mCollectionNetTimes = 0;

    // 收藏按钮在单词查询和收藏状态查询都返回后才显示
    public void showCollection(){
        if(mCollectionNetTimes >= 1 && mCollection != null){
            mCollection.setVisibility(VISIBLE);
        }
        mCollectionNetTimes ++;
    }
    /**
     * Builds the view for a plain word; the requests start straight away inside initView.
     */
    public EnglishWordView(Context context, String word) {
        super(context);
        mWord = word;
        initView(context);
    }

    /**
     * The word comes from the EnglishWordInfo. The info also supplies the textbook explanation,
     * and searchOver writes the pronunciation fields back into it.
     */
    public EnglishWordView(Context context, EnglishWordInfo englishWordInfo) {
        super(context);
        mWord = englishWordInfo.getWord();
        mEnglishWordInfo = englishWordInfo;
        initView(context);
    }

    /**
     * The XML-inflation constructors do not set mWord, so initView starts its requests with a null
     * word.
     */
    public EnglishWordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EnglishWordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The handler and the search listener are created before the three requests start. View
     * lookups come after the requests but finish before any queued message can run, since results
     * reach the views only through handler messages.
     */
    private void initView(Context context) {
        Log.v("dbg", "dbg__EnglishWordView__initView__mWord = "+mWord);
        mContext = context;
        // All result handling runs here. The Handler is bound to the looper of the thread that
        // constructs the view.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_SEARCHOVER:
                        // The translations are joined with line breaks but none after the last
                        // one. For example, ["n. fruit", "v. pick"] becomes "n. fruit\nv. pick".
                        String detailsStr = "";
                        Log.v("dbg", "dbg__dmdc--MSG_SEARCHOVER");
                        showCollection();
                        toGetWord(mYoudaoBean.F_data.F_name, true);
                        if(mYoudaoBean.F_data.F_translate != null && !mYoudaoBean.F_data.F_translate.isEmpty()) {
                            for (int i = 0; i < mYoudaoBean.F_data.F_translate.size(); i++) {
                                if (i < mYoudaoBean.F_data.F_translate.size() - 1) {
                                    detailsStr = detailsStr + mYoudaoBean.F_data.F_translate.get(i) + "\n";
                                } else {
                                    detailsStr = detailsStr + mYoudaoBean.F_data.F_translate.get(i);
                                }
                            }
                        }
                        // mWord is replaced by the name the search returned. From here on getWord,
                        // history entries, the delete event and sound matching all use that form.
                        mWord = mYoudaoBean.F_data.F_name;
                        mTvWord.setText(mWord);
                        mTvWordVideoName.setText(mWord);
                        mTvTranslate.setText(detailsStr);
                        if(!TextUtils.isEmpty(detailsStr)){
                            mTvTranslateTtile.setVisibility(View.VISIBLE);
                            mTvTranslate.setVisibility(View.VISIBLE);
                        }
                        // The textbook explanation is shown only when it is non-blank after
                        // trimming.
                        if(mEnglishWordInfo != null) {
                            mBookExplainStr = mEnglishWordInfo.getBookExplain();
                            if (!TextUtils.isEmpty(mBookExplainStr) && !TextUtils.isEmpty(mBookExplainStr.trim())) {
                                mBookExplainTitle.setVisibility(VISIBLE);
                                mBookExplain.setVisibility(VISIBLE);
                                mBookExplain.setText(mBookExplainStr);
                            }
                        }
                        mWordExplain = detailsStr;
                        // Builds the extra-material tabs from the search data. The same steps run
                        // again in onWordExtraSuccess, and whichever arrives later sets the pages.
                        if(mYoudaoBean.F_data != null) {//youdao exp
                            // The Stack is only used as a list, and its iteration follows
                            // insertion order. So tabs always run phrase, sentence, synonym,
                            // discrimination, and empty sections are skipped. For example, only
                            // sentences and synonyms gives two tabs.
                            Stack<WordExtendsData> wordExtendsData = new Stack<>();
                            int curItem = -1;
                            if(mYoudaoBean.F_data.F_phrase != null && !mYoudaoBean.F_data.F_phrase.isEmpty()){
                                curItem = 0;
                                WordExtendsData wordExtendsDataItem = new WordExtendsData();
                                wordExtendsDataItem.mData = mYoudaoBean.F_data.F_phrase;
                                wordExtendsDataItem.mDataTag = "phrase";
                                wordExtendsDataItem.mTitle = "词组短语";
                                wordExtendsData.add(wordExtendsDataItem);
                            }

                            if(mYoudaoBean.F_data.F_sentence != null && !mYoudaoBean.F_data.F_sentence.isEmpty()){
                                if(curItem == -1){
                                    curItem = 1;
                                }
                                WordExtendsData wordExtendsDataItem = new WordExtendsData();
                                wordExtendsDataItem.mData = mYoudaoBean.F_data.F_sentence;
                                wordExtendsDataItem.mDataTag = "sentence";
                                wordExtendsDataItem.mTitle = "双语例句";
                                wordExtendsData.add(wordExtendsDataItem);
                            }

                            if(mYoudaoBean.F_data.F_synonym != null && !mYoudaoBean.F_data.F_synonym.isEmpty()){
                                WordExtendsData wordExtendsDataItem = new WordExtendsData();
                                wordExtendsDataItem.mData = mYoudaoBean.F_data.F_synonym;
                                wordExtendsDataItem.mDataTag = "synonym";
                                wordExtendsDataItem.mTitle = "同近义词";
                                wordExtendsData.add(wordExtendsDataItem);
                            }

                            if(mYoudaoBean.F_data.F_discrimination != null && !mYoudaoBean.F_data.F_discrimination.isEmpty()){
                                WordExtendsData wordExtendsDataItem = new WordExtendsData();
                                wordExtendsDataItem.mDiscrimination = mYoudaoBean.F_data.F_discrimination;
                                wordExtendsDataItem.mDataTag = "discrimination";
                                wordExtendsDataItem.mTitle = "词语辨析";
                                wordExtendsData.add(wordExtendsDataItem);
                            }
                            wordPindu.refresh();
                            if(wordExtendsData.size() > 0){
                                mWordExtendsViewpager.setVisibility(View.VISIBLE);
                            }

                            // The adapter is created once. Later results replace its pages only
                            // when they are non-empty, so an empty later result keeps the earlier
                            // pages.
                            if (mWordExtendsAdapter == null) {
                                mWordExtendsAdapter = new WordExtendsAdapter(getContext(), mYoudaoBean.F_data.F_name, wordExtendsData);
                                mWordExtendsAdapter.setEnglishWordView(EnglishWordView.this);
                                mWordExtendsViewpager.setAdapter(mWordExtendsAdapter);
                            } else {
                                if(wordExtendsData.size() > 0) {
                                    mWordExtendsAdapter.notifyAdapter(mYoudaoBean.F_data.F_name, wordExtendsData);
                                }
                            }

                            int tabSize = wordExtendsData.size();
                            String[] tabs = new String[tabSize];
                            int m = 0;
                            for (WordExtendsData item : wordExtendsData) {
                                tabs[m] = item.mTitle;
                                m++;
                            }

                            // The tab strip is bound to the pager with one title per page and is
                            // shown only when at least one page exists.
                            if (tabs.length > 0) {
                                mWordExtendsTab.setVisibility(View.VISIBLE);
                                mWordExtendsTab.setViewPager(mWordExtendsViewpager, tabs);
                            }
                        }
                        Log.v("dbg", "dbg__tttt---stopLoadingAnimation0--mQueryWordCollectionStatus = "+mQueryWordCollectionStatus);
                        // If the membership query is not in flight, this is the later of the two
                        // results, so loading ends and mFayinIndex becomes 0. Pronunciation is
                        // triggered here only once the collection button is visible, that is after
                        // showCollection has run twice. If the query is still running, the
                        // MSG_WORD_QUERY_SUCCESS branch triggers it instead.
                        if(mQueryWordCollectionStatus != NetStatus.GETTING) {
                            Log.v("dbg", "dbg__tttt---stopLoadingAnimation0");
                            stopLoadingAnimation();
                            mFayinIndex = 0;
                            if(mCollection.getVisibility() == VISIBLE) {
                                Log.v("dbg", "dbg__tttt---stopLoadingAnimation0---send---MSG_WORD_ONLINDEFAYIN_OK");
                                Message maseage = new Message();
                                maseage.what = MSG_WORD_ONLINDEFAYIN_OK;
                                maseage.arg1 = mFayinIndex;
                                mHandler.sendMessage(maseage);
                            }
                        }
                        // Any stored record for the word is removed before the fresh one is
                        // inserted, and then the change is announced on EventBus.
                        if (mIsAddToHistory) {
                            EnglishWordHistory history = EnglishWordHistoryHelper.getInstance().queryWordHistroy(mWord);
                            if (history != null) {
                                EnglishWordHistoryHelper.getInstance().deleteWordHistory(history);
                            }
                            englishWordHistory.setWord(mWord);
                            englishWordHistory.setDetailExplain(detailsStr);
                            EnglishWordHistoryHelper.getInstance().insertWordHistory(englishWordHistory);
                            EnglishWordEvent history_event = new EnglishWordEvent();
                            history_event.word = mWord;
                            history_event.isAddToHistory = true;
                            EventBus.getDefault().post(history_event);
                        }
                        Log.v("dbg", "dbg__EnglishWordView__initView1__mOnViewListener = "+mOnViewListener);
                        // Tells the owner that the word's content is now on screen. The
                        // textbook-explanation fallback below also calls this.
                        if(mOnViewListener != null) {
                            mOnViewListener.onWordSearchOver();
                        }
                        break;
                    // The search returned an error number. If the caller's EnglishWordInfo has a
                    // non-blank textbook explanation, the word is shown with that explanation
                    // only; otherwise the empty layout is shown.
                    case MSG_SEARCHFAILWITHERRORNO:
                        showCollection();

                        Log.v("dbg", "dbg__tttt---MSG_SEARCHFAILWITHERRORNO");
                            if(mEnglishWordInfo != null) {
                                mBookExplainStr = mEnglishWordInfo.getBookExplain();
                            }
                            if(mEnglishWordInfo != null && !TextUtils.isEmpty(mBookExplainStr) && !TextUtils.isEmpty(mBookExplainStr.trim())) {
                                Log.v("dbg", "dbg__dmdc--MSG_SEARCHFAILWITHERRORNO");
                                // The animation lookup still runs for this fallback, with
                                // base-form retry allowed.
                                toGetWord(mWord, true);
                                mTvWord.setText(mWord);
                                mTvWordVideoName.setText(mWord);
                                mTvTranslateTtile.setVisibility(View.GONE);
                                mTvTranslate.setVisibility(View.GONE);
                                if(mEnglishWordInfo != null && !TextUtils.isEmpty(mBookExplainStr) && !TextUtils.isEmpty(mBookExplainStr.trim())) {
                                    mBookExplainTitle.setVisibility(View.VISIBLE);
                                    mBookExplain.setVisibility(View.VISIBLE);
                                    mBookExplain.setText(mBookExplainStr);
                                }

                                // Dragging the app bar is turned off for this reduced layout. The
                                // cast expects view_bar to sit in a CoordinatorLayout with an
                                // AppBarLayout.Behavior set.
                                AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) mViewBar.getLayoutParams())
                                        .getBehavior();
                                behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                                    @Override
                                    public boolean canDrag(AppBarLayout appBarLayout) {
                                        return false;
                                    }
                                });
                                getWordOnlineFayin(mWord);
                                if (mQueryWordCollectionStatus != NetStatus.GETTING) {
                                    stopLoadingAnimation();
                                }
                                Log.v("dbg", "dbg__EnglishWordView__initView2__mOnViewListener = " + mOnViewListener);
                                if (mOnViewListener != null) {
                                    mOnViewListener.onWordSearchOver();
                                }
                                break;
                            }
                        Log.v("dbg", "dbg__tttt---stopLoadingAnimation1--mQueryWordCollectionStatus = "+mQueryWordCollectionStatus);
                        // No explanation from any source, so the empty layout is shown. The
                        // loading layout is hidden only if the membership query has finished.
                        mEmptyLayout.setVisibility(VISIBLE);
                        if(mQueryWordCollectionStatus != NetStatus.GETTING) {
                            Log.v("dbg", "dbg__tttt---stopLoadingAnimation1");
                            stopLoadingAnimation();
                        }
                        break;
                    // Network failure of the main search. The error layout is shown only when the
                    // membership query is not in flight; otherwise the query's result decides what
                    // appears.
                    case MSG_SEARCHFAIL:
                        Log.v("dbg", "dbg__tttt---stopLoadingAnimation2---mQueryWordCollectionStatus = "+mQueryWordCollectionStatus);
                        if(mQueryWordCollectionStatus != NetStatus.GETTING) {
                            mNetErrorLayout.setVisibility(VISIBLE);
                            Log.v("dbg", "dbg__tttt---stopLoadingAnimation2");
                            stopLoadingAnimation();
                            Log.v("dbg", "dbg__tttest__mNetErrorLayout__1");
                        }
                        break;
                    // The animation button is shown only for a usable id: one that is non-null,
                    // non-empty and not the literal text "null".
                    case MSG_WORDDMDC_OK:
                        if (mBtnDongman != null) {
                            if(mVid != null && !TextUtils.isEmpty(mVid) && !mVid.equals("null")) {
                                mBtnDongman.setVisibility(View.VISIBLE);
                            } else {
                                mBtnDongman.setVisibility(View.GONE);
                            }
                        }
                        break;
                    case MSG_WORDDMDC_FAIL:
                        break;
                    // Fills in and auto-plays the pronunciation. arg1 selects the data entry, and
                    // the preferred accent comes from SaveConfig.
                    case MSG_WORD_ONLINDEFAYIN_OK:
                        Log.v("dbg", "dbg__tttt---MSG_WORD_ONLINDEFAYIN_OK");

                        Log.v("dbg", "dbg__tttt---stopLoadingAnimation5--mQueryWordCollectionStatus = "+mQueryWordCollectionStatus);
                        if(mQueryWordCollectionStatus != NetStatus.GETTING) {
                            Log.v("dbg", "dbg__tttt---stopLoadingAnimation5");
                            stopLoadingAnimation();
                        }
                        if (mOnlineFayin != null) {
                            // Out-of-range indexes fall back to the first entry. For example, arg1
                            // -1 becomes 0, and arg1 5 with two entries also becomes 0.
                            int index = msg.arg1;
                            if (index < 0) {
                                index = 0;
                            }
                            if (index >= mOnlineFayin.data.length) {
                                index = 0;
                            }
                            boolean isPlay = false;
                            if (mOnlineFayin.data != null && mOnlineFayin.data.length > 0) {
                                // The non-EN setting prefers US. Example: an entry with both
                                // accents shows both rows, plays only US, and mPhonetic and
                                // mPhoneticUrl take the US values. If the entry has only a UK
                                // pair, the UK row is shown and played instead.
                                if (!SaveConfig.getInstance(mContext).isAccentEn()){
                                    Log.v("dbg", "dbg__EnglishWordView_MSG_WORD_ONLINDEFAYIN_OK_accent us");
                                    if (!TextUtils.isEmpty(mOnlineFayin.data[index].us_bs) && !TextUtils.isEmpty(mOnlineFayin.data[index].us_word_sound)) {
                                        Log.v("dbg", "dbg__EnglishWordView_MSG_WORD_ONLINDEFAYIN_OK_accent us__play us");
                                        isPlay = true;
                                        quci_new_yinbiao_A_online.setText(mOnlineFayin.data[index].us_bs);
                                        quci_new_yinbiao_an_online.setVisibility(VISIBLE);
                                        quci_new_yinbiao_play_A_online.setOnClickListener(EnglishWordView.this);
                                        quci_new_yinbiao_an_online.setOnClickListener(EnglishWordView.this);
                                        // performClick goes through onClick, which picks its own
                                        // entry with getSoundIndex before calling playOnlineFayin,
                                        // so the sound played may come from a different entry than
                                        // index.
                                        quci_new_yinbiao_play_A_online.performClick();
                                        mPhonetic = mOnlineFayin.data[index].us_bs;
                                        // The full sound URL is the fixed resource host followed
                                        // by the entry's relative sound path.
                                        mPhoneticUrl = "https://contres.publisher.example" + mOnlineFayin.data[index].us_word_sound;
                                        englishWordHistory.setUsPhonetic(mOnlineFayin.data[index].us_bs);
                                    }
                                    if (!TextUtils.isEmpty(mOnlineFayin.data[index].uk_bs) && !TextUtils.isEmpty(mOnlineFayin.data[index].uk_word_sound)) {
                                        quci_new_yinbiao_E_online.setText(mOnlineFayin.data[index].uk_bs);
                                        quci_new_yinbiao_en_online.setVisibility(VISIBLE);
                                        quci_new_yinbiao_play_E_online.setOnClickListener(EnglishWordView.this);
                                        quci_new_yinbiao_en_online.setOnClickListener(EnglishWordView.this);
                                        // The second accent is auto-played only when the preferred
                                        // accent had no phonetic-and-sound pair; otherwise it is
                                        // shown but left silent.
                                        if (!isPlay) {
                                            Log.v("dbg", "dbg__EnglishWordView_MSG_WORD_ONLINDEFAYIN_OK_accent us__play uk");
                                            quci_new_yinbiao_play_E_online.performClick();
                                            mPhonetic = mOnlineFayin.data[index].uk_bs;
                                            mPhoneticUrl = "https://contres.publisher.example" + mOnlineFayin.data[index].uk_word_sound;
                                        }
                                        englishWordHistory.setUkPhonetic(mOnlineFayin.data[index].uk_bs);
                                        isPlay = true;
                                    }
                                } else {
                                    Log.v("dbg", "dbg__EnglishWordView_MSG_WORD_ONLINDEFAYIN_OK_accent uk");
                                    if (!TextUtils.isEmpty(mOnlineFayin.data[index].uk_bs) && !TextUtils.isEmpty(mOnlineFayin.data[index].uk_word_sound)) {
                                        Log.v("dbg", "dbg__EnglishWordView_MSG_WORD_ONLINDEFAYIN_OK_accent uk__play uk");
                                        isPlay = true;
                                        quci_new_yinbiao_E_online.setText(mOnlineFayin.data[index].uk_bs);
                                        quci_new_yinbiao_en_online.setVisibility(VISIBLE);
                                        quci_new_yinbiao_play_E_online.setOnClickListener(EnglishWordView.this);
                                        quci_new_yinbiao_en_online.setOnClickListener(EnglishWordView.this);
                                        quci_new_yinbiao_play_E_online.performClick();
                                        mPhonetic = mOnlineFayin.data[index].uk_bs;
                                        mPhoneticUrl = "https://contres.publisher.example" + mOnlineFayin.data[index].uk_word_sound;
                                        englishWordHistory.setUkPhonetic(mOnlineFayin.data[index].uk_bs);
                                    }
                                    if (!TextUtils.isEmpty(mOnlineFayin.data[index].us_bs) && !TextUtils.isEmpty(mOnlineFayin.data[index].us_word_sound)) {
                                        quci_new_yinbiao_A_online.setText(mOnlineFayin.data[index].us_bs);
                                        quci_new_yinbiao_an_online.setVisibility(VISIBLE);
                                        quci_new_yinbiao_play_A_online.setOnClickListener(EnglishWordView.this);
                                        quci_new_yinbiao_an_online.setOnClickListener(EnglishWordView.this);
                                        if (!isPlay) {
                                            Log.v("dbg", "dbg__EnglishWordView_MSG_WORD_ONLINDEFAYIN_OK_accent uk__play us");
                                            quci_new_yinbiao_play_A_online.performClick();
                                            mPhonetic = mOnlineFayin.data[index].us_bs;
                                            mPhoneticUrl = "https://contres.publisher.example" + mOnlineFayin.data[index].us_word_sound;
                                        }
                                        englishWordHistory.setUsPhonetic(mOnlineFayin.data[index].us_bs);
                                        isPlay = true;
                                    }
                                }
                                // The history record is inserted again, now with phonetics, but
                                // only when at least one accent row was filled.
                                if (mIsAddToHistory && isPlay) {
                                    EnglishWordHistoryHelper.getInstance().insertWordHistory(englishWordHistory);
                                    EnglishWordEvent history_event = new EnglishWordEvent();
                                    history_event.word = mWord;
                                    history_event.isAddToHistory = true;
                                    EventBus.getDefault().post(history_event);
                                }
                            }
                            // Spelling read-out needs both spelling strings for the entry. The
                            // model is reset and given the new text before the layout is shown.
                            if (!TextUtils.isEmpty(mOnlineFayin.data[index].phonetic_spelling) && !TextUtils.isEmpty(mOnlineFayin.data[index].subtitles_spelling)) {
                                if (wordPindu != null) {
                                    wordPindu.setInVis();
                                    wordPindu.refreshWord(mOnlineFayin.data[index].subtitles_spelling, mOnlineFayin.data[index].phonetic_spelling);
                                }
                                if(mPinduLayout != null) {
                                    mPinduLayout.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        break;
                    // A failed membership query shows the error layout only once the main search
                    // is no longer in flight; while it is running, the search handlers decide what
                    // appears.
                    case MSG_WORD_QUERY_FAIL:
                        Log.v("dbg", "dbg__tttt---stopLoadingAnimation3--mSearchWordStatus = "+mSearchWordStatus);
                        if(mSearchWordStatus != NetStatus.GETTING) {
                            Log.v("dbg", "dbg__tttt---stopLoadingAnimation3");
                                mNetErrorLayout.setVisibility(VISIBLE);
                                Log.v("dbg", "dbg__tttest__mNetErrorLayout__2");
                                stopLoadingAnimation();
                        }
                        break;
                    // The search finished without failing, so loading ends and the pronunciation
                    // is triggered when the search data reports ok == 1. If the search failed, the
                    // error layout is shown.
                    case MSG_WORD_QUERY_SUCCESS:
                        if(mSearchWordStatus != NetStatus.GETTING && mSearchWordStatus != NetStatus.FAIL){
                            stopLoadingAnimation();
                            if (mOnlineFayin != null && mOnlineFayin.ok == 1) {
                                Log.v("dbg", "dbg__tttt---stopLoadingAnimation4--send MSG_WORD_ONLINDEFAYIN_OK");
                                Message maseage = new Message();
                                maseage.what = MSG_WORD_ONLINDEFAYIN_OK;
                                maseage.arg1 = mFayinIndex;
                                mHandler.sendMessage(maseage);
                            }
                        } else if(mSearchWordStatus == NetStatus.FAIL){
                            mNetErrorLayout.setVisibility(VISIBLE);
                            Log.v("dbg", "dbg__tttt---stopLoadingAnimation4.1");
                            stopLoadingAnimation();
                        }
                        break;
                    // Shows the error layout and ends loading, but only when the membership query
                    // is not still running.
                    case MSG_GET_ONLINE_FAYIN_FAIL:
                        Log.v("dbg", "dbg__tttt---MSG_GET_ONLINE_FAYIN_FAIL");
                            Log.v("dbg", "dbg__tttt---stopLoadingAnimation6---mQueryWordCollectionStatus = "+mQueryWordCollectionStatus);
                            if (mQueryWordCollectionStatus != NetStatus.GETTING) {
                                mNetErrorLayout.setVisibility(VISIBLE);
                                Log.v("dbg", "dbg__tttt---stopLoadingAnimation6");
                                stopLoadingAnimation();
                            }
                        break;
                    // Ends loading when the membership query is not in flight; nothing else is
                    // shown.
                    case MSG_GET_ONLINE_FAYIN_EMPTY:
                        Log.v("dbg", "dbg__tttt---MSG_GET_ONLINE_FAYIN_EMPTY");
                        Log.v("dbg", "dbg__tttt---stopLoadingAnimation7--mQueryWordCollectionStatus = "+mQueryWordCollectionStatus);
                            if(mQueryWordCollectionStatus != NetStatus.GETTING) {
                                Log.v("dbg", "dbg__tttt---stopLoadingAnimation7");
                                stopLoadingAnimation();
                            }
                        break;
                    default:
                        break;
                }
                // Returning false lets the Handler's own handleMessage run as well, and that
                // method does nothing on a plain Handler.
                return false;
            }
        });
        // The layout is inflated without a parent and attached at the end of initView with
        // match-parent size.
        mRootView = LayoutInflater.from(context).inflate(R.layout.view_english_word, null);
        mViewBar = mRootView.findViewById(R.id.view_bar);
        mWordexplainView = (WordexplainView)mRootView.findViewById(R.id.explain);
        mWordexplainView.setOnSearchWordOverListenerNew(new WordexplainView.OnSearchWordOverListenerNew() {
            @Override
            public void searchOver(boolean isLocalDict, String defaultDictRecommendWord, String keyWord, String youdaoExplain, OnlineFayin onlineFayin) {
                mDetailExplainStr = youdaoExplain;
                mYoudaoBean = new YoudaoBean();
                mYoudaoBean.F_data = new YoudaoBean.Youdao();
                mYoudaoBean.F_data.F_name = keyWord;
                mYoudaoBean.F_data.F_translate = new ArrayList<String>();
                mYoudaoBean.F_data.F_translate.add(onlineFayin.data[0].explain);
                mYoudaoBean.F_data.F_form = new YoudaoBean.F_form();
                // A base form stored earlier by onWordExtraSuccess wins. Otherwise the keyword
                // itself is used, and then toGetWord's base-form retry never fires because word
                // equals proto.
                if(!TextUtils.isEmpty(mWordProto)) {
                    mYoudaoBean.F_data.F_form.proto = mWordProto;
                } else {
                    mYoudaoBean.F_data.F_form.proto = keyWord;
                }
                Log.v("dbg", "dbg__dmdc--searchOver--mWordProto = "+mWordProto+"--mYoudaoBean.F_data.F_form.proto = "+mYoudaoBean.F_data.F_form.proto);
                // The status is set before the message is queued, so the membership handlers
                // already see the search as finished.
                mSearchWordStatus = NetStatus.SUCCESS;
                sendMessage(MSG_SEARCHOVER);
                mOnlineFayin = onlineFayin;
                // Copies pronunciation details into the caller's EnglishWordInfo. The general word
                // sound prefers the US sound and falls back to UK, and each field is written only
                // when non-empty.
                if(mEnglishWordInfo != null){
                    if (!TextUtils.isEmpty(mOnlineFayin.data[0].us_word_sound)) {
                        mEnglishWordInfo.setWordSound(mOnlineFayin.data[0].us_word_sound);
                    } else if(!TextUtils.isEmpty(mOnlineFayin.data[0].uk_word_sound)){
                        mEnglishWordInfo.setWordSound(mOnlineFayin.data[0].uk_word_sound);
                    }
                    if(!TextUtil.isEmpty(mOnlineFayin.data[0].us_bs)) {
                        mEnglishWordInfo.setUs_bs(mOnlineFayin.data[0].us_bs);
                    }
                    if(!TextUtil.isEmpty(mOnlineFayin.data[0].us_word_sound)) {
                        mEnglishWordInfo.setUs_word_sound("https://contres.publisher.example"+mOnlineFayin.data[0].us_word_sound);
                    }
                    if(!TextUtil.isEmpty(mOnlineFayin.data[0].uk_bs)) {
                        mEnglishWordInfo.setUk_bs(mOnlineFayin.data[0].uk_bs);
                    }
                    if(!TextUtil.isEmpty(mOnlineFayin.data[0].uk_word_sound)) {
                        mEnglishWordInfo.setUk_word_sound(mOnlineFayin.data[0].uk_word_sound);
                    }
                }
                // Adds a leading slash to the first entry's phonetic spelling when it lacks one.
                // For example, "abc" becomes "/abc", and "/abc" stays as it is.
                if(mHandler != null && mOnlineFayin.ok == 1){
                    if(!TextUtils.isEmpty(mOnlineFayin.data[0].phonetic_spelling) && !mOnlineFayin.data[0].phonetic_spelling.startsWith("/")) {
                        mOnlineFayin.data[0].phonetic_spelling = "/" + mOnlineFayin.data[0].phonetic_spelling;
                    }
                }
            }

            @Override
            public void searchFailWithErrorNo(int errorNo) {
                mSearchWordStatus = NetStatus.DATA_EMPTY;
                sendMessage(MSG_SEARCHFAILWITHERRORNO);
            }

            @Override
            public void searchFail() {
                // FAIL lets startSearchWord run again, for example from reload.
                mSearchWordStatus = NetStatus.FAIL;
                sendMessage(MSG_SEARCHFAIL);
            }

            @Override
            public boolean isFayin(String word) {
                return false;
            }

            @Override
            public void showExpEnd() {

            }

            @Override
            public void onWordExtraFailed(String result) {
                mSearchWordExtraStatus = NetStatus.FAIL;
                searchWordExtra();
            }

            @Override
            public void onWordExtraSuccess(final YoudaoBean youdaoBean) {
                Log.v("dbg", "dbg__dmdc--onWordExtraSuccess--youdaoBean = "+youdaoBean+"--youdaoBean.F_data = "+youdaoBean.F_data);
                mSearchWordExtraStatus = NetStatus.SUCCESS;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Log.v("dbg", "dbg__dmdc--onWordExtraSuccess--youdaoBean = " + youdaoBean + "--youdaoBean.F_data = " + youdaoBean.F_data);
                            if (youdaoBean.F_data != null) {
                                Log.v("dbg", "dbg__dmdc--onWordExtraSuccess--youdaoBean.F_data.F_form = " + youdaoBean.F_data.F_form);
                                // A reported base form is stored and pushed into mYoudaoBean, so
                                // the animation lookup can fall back to it.
                                if (youdaoBean.F_data.F_form != null && !TextUtils.isEmpty(youdaoBean.F_data.F_form.proto)) {
                                    mWordProto = youdaoBean.F_data.F_form.proto;
                                    Log.v("dbg", "dbg__dmdc--onWordExtraSuccess--mWordProto = " + mWordProto + "--mYoudaoBean = " + mYoudaoBean);
                                    if(mYoudaoBean != null && mYoudaoBean.F_data != null && mYoudaoBean.F_data.F_form != null){
                                        mYoudaoBean.F_data.F_form.proto = mWordProto;
                                        Log.v("dbg", "dbg__dmdc--onWordExtraSuccess--mWordProto = " + mWordProto+"--mGetDmdcNetStatus = "+mGetDmdcNetStatus+"--mVid = "+mVid);
                                        // The lookup is redone when it has not succeeded, or when
                                        // it succeeded without a video id. Resetting to NON gets
                                        // past toGetWord's guard, and the old call is cancelled
                                        // first. The new lookup can then retry with the base form.
                                        if(mGetDmdcNetStatus != NetStatus.SUCCESS
                                                ||
                                                (mGetDmdcNetStatus == NetStatus.SUCCESS && (TextUtils.isEmpty(mVid) || TextUtils.isEmpty(mVid.trim())))
                                        ) {
                                            mGetDmdcNetStatus = NetStatus.NON;
                                            if (mDmdcCall != null) {
                                                mDmdcCall.cancel();
                                            }
                                            Log.v("dbg", "dbg__dmdc--onWordExtraSuccess");
                                            toGetWord(mWord, true);
                                        }
                                    }
                                    Log.v("dbg", "dbg__EnglishWordView--onWordExtraSuccess--mWordProto = " + mWordProto);
                                }
                                // The same tab building as in MSG_SEARCHOVER, here fed from this
                                // reply.
                                Stack<WordExtendsData> wordExtendsData = new Stack<>();
                                int curItem = -1;
                                if(youdaoBean.F_data.F_phrase != null && !youdaoBean.F_data.F_phrase.isEmpty()){
                                    curItem = 0;
                                    WordExtendsData wordExtendsDataItem = new WordExtendsData();
                                    wordExtendsDataItem.mData = youdaoBean.F_data.F_phrase;
                                    wordExtendsDataItem.mDataTag = "phrase";
                                    wordExtendsDataItem.mTitle = "词组短语";
                                    wordExtendsData.add(wordExtendsDataItem);
                                }

                                if(youdaoBean.F_data.F_sentence != null && !youdaoBean.F_data.F_sentence.isEmpty()){
                                    if(curItem == -1){
                                        curItem = 1;
                                    }
                                    WordExtendsData wordExtendsDataItem = new WordExtendsData();
                                    wordExtendsDataItem.mData = youdaoBean.F_data.F_sentence;
                                    wordExtendsDataItem.mDataTag = "sentence";
                                    wordExtendsDataItem.mTitle = "双语例句";
                                    wordExtendsData.add(wordExtendsDataItem);
                                }

                                if(youdaoBean.F_data.F_synonym != null && !youdaoBean.F_data.F_synonym.isEmpty()){
                                    WordExtendsData wordExtendsDataItem = new WordExtendsData();
                                    wordExtendsDataItem.mData = youdaoBean.F_data.F_synonym;
                                    wordExtendsDataItem.mDataTag = "synonym";
                                    wordExtendsDataItem.mTitle = "同近义词";
                                    wordExtendsData.add(wordExtendsDataItem);
                                }

                                if(youdaoBean.F_data.F_discrimination != null && !youdaoBean.F_data.F_discrimination.isEmpty()){
                                    WordExtendsData wordExtendsDataItem = new WordExtendsData();
                                    wordExtendsDataItem.mDiscrimination = youdaoBean.F_data.F_discrimination;
                                    wordExtendsDataItem.mDataTag = "discrimination";
                                    wordExtendsDataItem.mTitle = "词语辨析";
                                    wordExtendsData.add(wordExtendsDataItem);
                                }

                                if(wordExtendsData.size() > 0){
                                    mWordExtendsViewpager.setVisibility(View.VISIBLE);
                                }

                                if (mWordExtendsAdapter == null) {
                                    mWordExtendsAdapter = new WordExtendsAdapter(getContext(), youdaoBean.F_data.F_name, wordExtendsData);
                                    mWordExtendsAdapter.setEnglishWordView(EnglishWordView.this);
                                    mWordExtendsViewpager.setAdapter(mWordExtendsAdapter);
                                } else {
                                    if(wordExtendsData.size() > 0) {
                                        mWordExtendsAdapter.notifyAdapter(youdaoBean.F_data.F_name, wordExtendsData);
                                    }
                                }

                                int tabSize = wordExtendsData.size();
                                String[] tabs = new String[tabSize];
                                int m = 0;
                                for (WordExtendsData item : wordExtendsData) {
                                    tabs[m] = item.mTitle;
                                    m++;
                                }

                                if (tabs.length > 0) {
                                    mWordExtendsTab.setVisibility(View.VISIBLE);
                                    mWordExtendsTab.setViewPager(mWordExtendsViewpager, tabs);
                                }
                            }
                        } catch (Exception e){
                            e.printStackTrace();
                            Log.e("dbg", "dbg--EnglishWordView--onWordExtraSuccess--Exception");
                        }
                    }
                });
            }
        });


        mNetErrorLayout = (RelativeLayout) mRootView.findViewById(R.id.net_error_layout);
        mEmptyLayout = (RelativeLayout) mRootView.findViewById(R.id.empty_layout);
        // The empty-result layout shows the searched word when one is known.
        TextView emptyContent = (TextView)mRootView.findViewById(R.id.empty_content);
        if(emptyContent != null && !TextUtils.isEmpty(mWord)) {
            emptyContent.setText(mWord);
            emptyContent.setVisibility(VISIBLE);
        }
        TextView reload = (TextView) mRootView.findViewById(R.id.reload);
        // The reload button reruns all three requests through onClick.
        reload.setOnTouchListener(new ScaleOnTouchListener());
        reload.setOnClickListener(this);
        // Starts the three requests. Each one checks its own NetStatus, so calling them again
        // later is harmless while a request is in flight.
        searchWordExtra();
        startSearchWord();
        queryWordCollectionStatus();
        mTvWord = mRootView.findViewById(R.id.tv_word);
        mTvWord.setText(mWord);
        mEvaluate = (TextView) mRootView.findViewById(R.id.evaluate);
        mEvaluate.setOnTouchListener(new ScaleOnTouchListener());
        mEvaluate.setOnClickListener(this);
        mTvTranslateTtile = mRootView.findViewById(R.id.tv_translate_title);
        mTvTranslate = mRootView.findViewById(R.id.tv_translate);
        mBookExplainTitle = mRootView.findViewById(R.id.tv_book_explain_title);
        mBookExplain = mRootView.findViewById(R.id.tv_book_explain);
        quci_new_yinbiao_an_online = mRootView.findViewById(R.id.quci_new_yinbiao_an_online);
        quci_new_yinbiao_A_online = (TextView) mRootView.findViewById(R.id.quci_new_yinbiao_A_online);
        quci_new_yinbiao_play_A_online = (ImageButton) mRootView.findViewById(R.id.quci_new_yinbiao_play_A_online);
        quci_new_yinbiao_play_A_online.setOnTouchListener(new ScaleOnTouchListener());
        quci_new_yinbiao_A_online.setOnClickListener(this);
        quci_new_yinbiao_en_online = mRootView.findViewById(R.id.quci_new_yinbiao_en_online);
        quci_new_yinbiao_E_online = (TextView) mRootView.findViewById(R.id.quci_new_yinbiao_E_online);
        quci_new_yinbiao_play_E_online = (ImageButton) mRootView.findViewById(R.id.quci_new_yinbiao_play_E_online);
        quci_new_yinbiao_play_E_online.setOnTouchListener(new ScaleOnTouchListener());
        quci_new_yinbiao_E_online.setOnClickListener(this);

        WordSpellView mWordExplainKeyWord = (WordSpellView) mRootView.findViewById(R.id.gw_word_explain_key_word__spell_view);
        // Touching the spell view plays no sound of its own; its click is forwarded to the
        // spelling button in onClick.
        mWordExplainKeyWord.setIsTouchPlaySound(false);
        mWordExplainKeyWord.setOnClickListener(this);

        gw_word_explain_pindu_btn = (ImageView) mRootView.findViewById(R.id.gw_word_explain_pindu_btn);
        gw_word_explain_pindu_btn.setOnTouchListener(new ScaleOnTouchListener());
        // The spelling model gets the spell view, its button and the play callback, and this view
        // as both of its listeners. init() is called before any message can reach refresh or
        // refreshWord.
        wordPindu = new WordPinduModel(getContext(), mWordExplainKeyWord, gw_word_explain_pindu_btn, mPinduCallBack, this, this);
        wordPindu.init();
        mPinduLayout = (LinearLayout)mRootView.findViewById(R.id.pindulayout);
        mBtnDongman = (RelativeLayout) mRootView.findViewById(R.id.btn_dongman);
        mBtnDongman.setOnTouchListener(new ScaleOnTouchListener());
        mBtnDongman.setOnClickListener(this);
        mTvWordVideoName = mRootView.findViewById(R.id.tv_word_video_name);

        mNetExplain = (TextView) mRootView.findViewById(R.id.net_explain);
        mNetExplain.setOnClickListener(this);
        mNetExplain.setOnTouchListener(new ScaleOnTouchListener());
        mWordExtendsViewpager = (ViewPager) mRootView.findViewById(R.id.word_extends_viewpager);
        // Keeps three pages on each side of the current one alive. With at most four tabs, every
        // page stays alive.
        mWordExtendsViewpager.setOffscreenPageLimit(3);
        mWordExtendsTab = (SlidingTabLayout) mRootView.findViewById(R.id.word_extends_tab);
        addView(mRootView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams
                .MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * 开始网络搜索单词
     */
    public void startSearchWord() {
        // Runs only from NON or FAIL. Calls made while the search is in flight, finished or empty
        // do nothing. The error layout is hidden and the loading layout shown until a result
        // handler hides it.
        if(mSearchWordStatus == NetStatus.NON || mSearchWordStatus == NetStatus.FAIL) {
            Log.v("dbg", "dbg__EnglishWordView__startSearchWord");
            mSearchWordStatus = NetStatus.GETTING;
            mNetErrorLayout.setVisibility(GONE);
            RelativeLayout loadingLayout = (RelativeLayout) mRootView.findViewById(R.id.loading_layout);
            loadingLayout.setVisibility(VISIBLE);
            mWordexplainView.setExplainYoudaoFirstNew(mWord, false);
        }
    }

    public void queryWordCollectionStatus(){
        // Same guard as startSearchWord. The result comes back through onWordQuerySuccess or
        // onWordQueryFail on this view.
        if(mQueryWordCollectionStatus == NetStatus.NON || mQueryWordCollectionStatus == NetStatus.FAIL) {
            mQueryWordCollectionStatus = NetStatus.GETTING;
            mNetErrorLayout.setVisibility(GONE);
            RelativeLayout loadingLayout = (RelativeLayout) mRootView.findViewById(R.id.loading_layout);
            loadingLayout.setVisibility(VISIBLE);
            WordBookNetUtils.queryWord(mContext, mWord, this);
        }
    }

    /**
     * 搜索单词扩展信息
     */
    public void searchWordExtra() {
        Log.v("dbg", "dbg__EnglishWordView--searchWordExtra__mSearchWordExtraStatus = "+mSearchWordExtraStatus+"---mSearchWordExtraStatusTimes = "+mSearchWordExtraStatusTimes);
        // The first call always runs. After a failure it retries while the count is below 3.
        // Example: the first call makes the count 1, a failure makes it 2, another makes it 3, and
        // the next failure stops the retries.
        if(mSearchWordExtraStatus == NetStatus.NON || (mSearchWordExtraStatus == NetStatus.FAIL && mSearchWordExtraStatusTimes < MAX_SEARCH_WORD_EXTRA_TIMES)) {
            Log.v("dbg", "dbg__EnglishWordView--searchWordExtra--now");
            mSearchWordExtraStatusTimes++;
            mSearchWordExtraStatus = NetStatus.GETTING;
            // Skipped after releaseResource has cleared the explain view.
            if(mWordexplainView != null) {
                mWordexplainView.searchWordExtra(mWord);
            }
        }
    }

    /**
     * 隐藏加载中布局
     */
    public void stopLoadingAnimation() {
        // The loading layout is looked up each time instead of being cached in a field.
        RelativeLayout loadingLayout = (RelativeLayout) mRootView.findViewById(R.id.loading_layout);
        loadingLayout.setVisibility(GONE);
    }

    /**
     * Scores entries whose word matches ignoring case: +2 for a US phonetic-and-sound pair, +2 for
     * a UK pair, +2 for a phonetic spelling and +1 for an exact-case match. Example for "apple":
     * "Apple" with both pairs scores 4, while "apple" with a US pair and a spelling scores 5, so
     * index 1 wins. Ties keep the earlier entry. With one entry or no match, the result is 0.
     */
    public int getSoundIndex(OnlineFayin onlineFayin, String word){
        int dataIndex = 0;
        if(onlineFayin.data.length > 1) {
            int soundIndexCount = 0;
            for (int index = 0; index < onlineFayin.data.length; index++) {
                if(!TextUtils.isEmpty(onlineFayin.data[index].word) && onlineFayin.data[index].word.equalsIgnoreCase(word)) {
                    int count = 0;
                    if(!TextUtils.isEmpty(onlineFayin.data[index].us_bs) && !TextUtils.isEmpty(onlineFayin.data[index].us_word_sound)){
                        count += 2;
                    }
                    if(!TextUtils.isEmpty(onlineFayin.data[index].uk_bs) && !TextUtils.isEmpty(onlineFayin.data[index].uk_word_sound)){
                        count += 2;
                    }
                    if(!TextUtils.isEmpty(onlineFayin.data[index].phonetic_spelling)){
                        count += 2;
                    }
                    if(onlineFayin.data[index].word.equals(word)){
                        count += 1;
                    }

                    if(count > soundIndexCount){
                        soundIndexCount = count;
                        dataIndex = index;
                    }
                }
            }
        }

        Log.v("dbg", "dbg__EnglishWordView__getSoundIndex__dataIndex = "+dataIndex);
        return dataIndex;
    }

    /**
     * 获取word动画id
     */
    public void toGetWord(final String word, final boolean isGetProto) {
        // An in-flight or successful lookup blocks new ones. Resetting to NON or FAIL is the only
        // way to force another lookup.
        Log.v("dbg", "dbg__dmdc__toGetWord__word1--mGetDmdcNetStatus = "+mGetDmdcNetStatus+"--isGetProto = "+isGetProto+"-----------------------------");
        if(mGetDmdcNetStatus == NetStatus.GETTING || mGetDmdcNetStatus == NetStatus.SUCCESS) {
            return;
        }
        Log.v("dbg", "dbg__dmdc__toGetWord__word2");
        mGetDmdcNetStatus = NetStatus.GETTING;
        if (!TextUtils.isEmpty(word)) {
            Log.v("dbg", "dbg__dmdc__toGetWord__word = " + word+"-------mWordProto = "+mWordProto);


            if (mDmdcCall != null) {
                mDmdcCall.cancel();
            }

            // The request parameters are the signature's sn, device_id and t. Only device_id is
            // URL-encoded; if encoding throws, the raw value is sent.
            Properties properties = Auth.getSignature();
            String sn = properties.getProperty("sn");
            String deviceId = properties.getProperty("device_id");
            try {
                deviceId = URLEncoder.encode(deviceId, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            String timeStamp = properties.getProperty("t");
            String postParam = "&sn=" + sn + "&device_id=" + deviceId + "&t=" + timeStamp;

            mDmdcCall = JsonHelp_movie.getInstance(getContext()).getWord(getContext(), word, postParam, new JsonHelp_movie.IJsonCallBack() {
                @Override
                public void onResponse(Object value) {
                    // The status is set to FAIL first, so every exit path except the success
                    // branch leaves the lookup retryable.
                    mGetDmdcNetStatus = NetStatus.FAIL;
                    Log.v("dbg", "dbg__dmdc__toGetWord__onResponse__word = "+word+"__value = " + value);
                    if (value != null) {
                        JSONObject jsonObject = (JSONObject) value;
                        if (jsonObject != null) {
                            Log.e("dbg", "dbg__dmdc__toGetWord__onResponse1 ");
                            try {
                                JSONArray vid = jsonObject.getJSONArray("vid");
                                // The first entry with a usable id stops the scan. Entries with
                                // unusable ids still overwrite mVid along the way.
                                if (vid != null && vid.size() > 0 && vid.toString().contains("vid")) {
                                    for (int index = 0; index < vid.size(); index++) {
                                        JSONObject object = vid.getJSONObject(index);
                                        if (object.containsKey("vid")) {
                                            mVid = object.getString("vid");
                                            if (mVid != null && !TextUtils.isEmpty(mVid) && !mVid.equals("null")) {
                                                break;
                                            }
                                        }
                                    }
                                    Log.v("dbg", "dbg__dmdc==============================="+"toGetWord__mVid = "+mVid+"__isGetProto = "+isGetProto);
                                    // 当前单词没有动画时，改用原型词再查一次
                                    if((TextUtils.isEmpty(mVid) || mVid.equals("null"))
                                            && isGetProto &&
                                        mYoudaoBean != null && mYoudaoBean.F_data != null && mYoudaoBean.F_data.F_form != null
                                            && !TextUtils.isEmpty(mYoudaoBean.F_data.F_form.proto) && !word.equals(mYoudaoBean.F_data.F_form.proto)){
                                        Log.v("dbg", "dbg__dmdc==============================="+"toGetWord__mVid = "+mVid+"__isGetProto = "+isGetProto+"__mYoudaoBean.F_data.F_form.proto = "+mYoudaoBean.F_data.F_form.proto);
                                        toGetWord(mYoudaoBean.F_data.F_form.proto, false);
                                        return;
                                    }

                                    // Success is recorded even when mVid is unusable; the
                                    // MSG_WORDDMDC_OK handler then keeps the button hidden.
                                    mDmdcWord = word;
                                    Message maseage = new Message();
                                    maseage.what = MSG_WORDDMDC_OK;
                                    mHandler.sendMessage(maseage);

                                    mGetDmdcNetStatus = NetStatus.SUCCESS;
                                    return;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    Log.v("dbg", "dbg__dmdc--isGetProto = "+isGetProto+"--mYoudaoBean = "+mYoudaoBean);
                    // A missing or unreadable "vid" array counts as an error, and the base-form
                    // retry is still tried afterwards.
                    onError(-1);
                    if(isGetProto &&
                            mYoudaoBean != null && mYoudaoBean.F_data != null && mYoudaoBean.F_data.F_form != null
                            && !TextUtils.isEmpty(mYoudaoBean.F_data.F_form.proto) && !word.equals(mYoudaoBean.F_data.F_form.proto)){
                        toGetWord(mYoudaoBean.F_data.F_form.proto, false);
                    }
                }

                @Override
                public void onError(int err) {
                    mGetDmdcNetStatus = NetStatus.FAIL;
                    Log.e("dbg", "dbg__dmdc__toGetWord__onError__errMessage = " + err);
                    Message maseage = new Message();
                    maseage.what = MSG_WORDDMDC_FAIL;
                    mHandler.sendMessage(maseage);
                }
            });
        } else {
            // An empty word only queues MSG_WORDDMDC_FAIL without sending any request.
            Log.e("dbg", "dbg__dmdc__toGetWord__onError-word---"+word);
            Message maseage = new Message();
            maseage.what = MSG_WORDDMDC_FAIL;
            mHandler.sendMessage(maseage);
        }
    }

    /**
     * Queues a bare message with only what set. It does nothing before mHandler exists.
     */
    private void sendMessage(int what) {
        if(mHandler != null) {
            Message maseage = new Message();
            maseage.what = what;
            mHandler.sendMessage(maseage);
        }
    }

    /**
     * The collection button switches to its spinner, and the add event is prepared. The result
     * arrives in onWordAddSuccess or onWordAddFail.
     */
    public void addWord(String word, String bookExplain, String newWordDetailExplain){
        showIsCollection(false, true);
        mAddEnglishWordEvent = new EnglishWordEvent();
        mAddEnglishWordEvent.isAdd = true;
        mAddEnglishWordEvent.word = word;
        mAddEnglishWordEvent.bookExplain = bookExplain;
        WordBookNetUtils.addWord(mContext, word, bookExplain, newWordDetailExplain, this);
    }

    /**
     * Shows the spinner while the removal runs. The result arrives in onWordDeleteSuccess or
     * onWordDeleteFail.
     */
    public void deleteWord(String word){
        showIsCollection(true, true);
        WordBookNetUtils.deleteWords(mContext, word, this);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.net_explain){
        } else if (v.getId() == R.id.quci_new_yinbiao_play_A_online || v.getId() == R.id.quci_new_yinbiao_A_online || v.getId() == R.id.quci_new_yinbiao_an_online) {
            stopPlayAnimation();
            if (mOnlineFayin != null && mOnlineFayin.data != null && mOnlineFayin.data.length > 0) {
                int dataIndex = getSoundIndex(mOnlineFayin, mWord);
                if (mViewInteractListener != null) {
                    mViewInteractListener.onViewInteract();
                }
                playOnlineFayin(mOnlineFayin.data[dataIndex].us_word_sound, quci_new_yinbiao_play_A_online, mOnlineFayin.data[dataIndex].word);
            }
        } else if (v.getId() == R.id.quci_new_yinbiao_play_E_online || v.getId() == R.id.quci_new_yinbiao_E_online || v.getId() == R.id.quci_new_yinbiao_en_online) {
            stopPlayAnimation();
            if (mOnlineFayin != null && mOnlineFayin.data != null && mOnlineFayin.data.length > 0) {
                int dataIndex = getSoundIndex(mOnlineFayin, mWord);
                if (mViewInteractListener != null) {
                    mViewInteractListener.onViewInteract();
                }
                playOnlineFayin(mOnlineFayin.data[dataIndex].uk_word_sound, quci_new_yinbiao_play_E_online, mOnlineFayin.data[dataIndex].word);
            }
        } else if (v.getId() == R.id.btn_dongman) {
            // Opens the animation video with the current id and word, then reports the
            // interaction.
            VideoActivity.startWithVid(getContext(), mVid, mWord);
            if(mViewInteractListener != null) {
                mViewInteractListener.onViewInteract();
            }
        } else if (v.getId() == R.id.collection) {
            try {
                // The tag is set only by showIsCollection in non-loading mode. Before that it is
                // unset, the unboxing throws, and the catch makes the click do nothing. While the
                // spinner shows, the user only gets a toast.
                boolean isCollection = (boolean) mCollection.getTag();
                if (mCollectionLoading != null && mCollectionLoading.getVisibility() == View.VISIBLE) {
                    ToastUtil.showToast(mContext, isCollection ? "正在移出字词，请稍后" : "正在加入字词本，请稍后");
                } else if (isCollection) {
                    deleteWord(mWord);
                } else {
                    addWord(mWord, mBookExplainStr, mDetailExplainStr);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.reload) {
            // Forces FAIL on both statuses and resets the retry count, so all three requests pass
            // their guards and run again.
            mQueryWordCollectionStatus = NetStatus.FAIL;
            mSearchWordStatus = NetStatus.FAIL;
            mSearchWordExtraStatusTimes = 0;
            searchWordExtra();
            startSearchWord();
            queryWordCollectionStatus();
        } else if(v.getId() == R.id.evaluate){
            // Evaluate stops all word sounds through onPause.
            onPause();
        } else if(v.getId() == R.id.gw_word_explain_key_word__spell_view){
            // Tapping the spelled word acts like the spelling button.
            gw_word_explain_pindu_btn.performClick();
        }
    }

    /**
     * The collection button lives outside this view. The search and membership handlers use these
     * fields directly, so they need to be set before those results arrive.
     */
    public void setCollectionWidget(RelativeLayout collection, ImageView collectionImg, ProgressBar collectionLoading, TextView collectionTv){
        mCollection = collection;
        mCollectionImg = collectionImg;
        mCollectionLoading = collectionLoading;
        mCollectionTv = collectionTv;
        collection.setOnTouchListener(new ScaleOnTouchListener());
        mCollection.setOnClickListener(this);
    }

    /**
     * In loading mode only the icon and spinner are swapped, and isCollection and the tag are left
     * alone. Otherwise the text and icon follow the state, and the tag records it for the click
     * handler.
     */
    public void showIsCollection(boolean isCollection, boolean isShowLoading){
       Log.v("dbg", "dbg__EnglishWordView__showIsCollection__isCollection = "+isCollection);
        if(!isShowLoading) {
            if (isCollection) {
                mCollectionTv.setText("移出字词本");
                mCollectionImg.setBackgroundResource(R.drawable.collection_exist);
            } else {
                mCollectionTv.setText("加入字词本");
                mCollectionImg.setBackgroundResource(R.drawable.collection_add);
            }
            mCollectionImg.setVisibility(View.VISIBLE);
            mCollectionLoading.setVisibility(View.GONE);
            mCollection.setTag(isCollection);
        } else {
            mCollectionImg.setVisibility(View.GONE);
            mCollectionLoading.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSecurityException() {
        // Security, load and play errors all just reset the play-button animations.
        stopPlayAnimation();
    }

    @Override
    public void onLoadError(String path) {
        stopPlayAnimation();
    }

    @Override
    public void onPlayStart() {
        String playTag = MediaPlayUtils.getInstance().getPlayTag();
        if (!TextUtils.isEmpty(playTag)) {
            if (playTag.equals("fayin")) {
                if (mCurBtnFayin != null) {
                    starPlayAnimation(mCurBtnFayin);
                }
            }
            else if (playTag.equals("pindu")) {
                startPlayPinduAnimation(gw_word_explain_pindu_btn);
            }
        }
    }

    @Override
    public void onPlayError() {
        stopPlayAnimation();
    }

    @Override
    public void onPlayFinish() {
        String playTag = MediaPlayUtils.getInstance().getPlayTag();
        if (!TextUtils.isEmpty(playTag)) {
            if (playTag.equals("fayin")) {
                if (mPlayFayinTimes <= 1 && gw_word_explain_pindu_btn.getVisibility() == VISIBLE) {
                    if (Utils.isScreenOn(getContext())) {
                    }
                }
            } else if (playTag.equals("pindu")) {
                stopPlayPinduAnimation();
            }
        }
        stopPlayAnimation();
    }

    @Override
    public void onResume() {
        if(wordPindu != null) {
            wordPindu.setPause(false);
        }
    }

    @Override
    public void onPause() {
        pauseDuyin();
        if(wordPindu != null) {
            wordPindu.pausPlayLrc();
        }
        if(mWordExtendsAdapter != null){
            mWordExtendsAdapter.onPause();
        }
    }

    @Override
    public void stopSound() {
        super.stopSound();
        pauseDuyin();
    }

    @Override
    public void releaseResource() {
        if (mWordexplainView != null) {
            mWordexplainView.onDestroy();
            mWordexplainView = null;
        }
        if(wordPindu != null) {
            wordPindu.onDestroy();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        releaseResource();
    }

    public void playOnlineFayin(final String url, final ImageButton playView, String word) {
        // A sound is played only for the word it belongs to. If the best entry for word has a
        // different spelling, ignoring case, the call returns. Example: word "apple" whose best
        // entry reads "apples" plays nothing.
        int index = getSoundIndex(mOnlineFayin, word);
        if (!TextUtils.isEmpty(word) && (mOnlineFayin != null && mOnlineFayin.data != null && mOnlineFayin.data.length > 0 && !TextUtils.isEmpty(mOnlineFayin.data[index].word)) && !word.equalsIgnoreCase(mOnlineFayin.data[index].word)) {
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            mCurBtnFayin = playView;
            // Stops an active spelling read-out first, so the two sounds never overlap.
            if(wordPindu != null && gw_word_explain_pindu_btn.getVisibility() == VISIBLE) {
                wordPindu.stopSpell();
            }
            ++mPlayFayinTimes;
            try {
                stopPlayAnimation();
                MediaPlayUtils.getInstance().stop();
                // The cache folder is built once as the app cache dir plus an "EnglishWordView"
                // subfolder.
                if(TextUtils.isEmpty(localBasePath)) {
                    localBasePath = PublicUitls.getCacheDir(getContext());
                    localBasePath = FileUtils.endWithFileSeparator(localBasePath) + "EnglishWordView";
                }
                // Configures the shared player for this view: listener, cache folder, resource
                // host, download-before-play and the "fayin" tag that onPlayStart checks.
                MediaPlayUtils.getInstance().setOnMediaPlayListener(this)
                        .setBasePath(localBasePath)
                        .setBaseUrl("https://contres.publisher.example")
                        .setIsDownLoad(true)
                        .setPlayTag("fayin");
                MediaPlayUtils.getInstance().play(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Replaces the background with the read animation and starts it; the resource has to be an
     * AnimationDrawable for the cast to hold.
     */
    public void starPlayAnimation(ImageButton play) {
        play.setBackgroundResource(R.drawable.animation_btn_read);
        AnimationDrawable drawable = (AnimationDrawable) play.getBackground();
        drawable.start();
    }

    @Override
    public void stopPlayAnimation() {
        super.stopPlayAnimation();
        if (quci_new_yinbiao_play_A_online != null) {
            quci_new_yinbiao_play_A_online.setBackgroundResource(R.drawable.btn_read2);
        }
        if (quci_new_yinbiao_play_E_online != null) {
            quci_new_yinbiao_play_E_online.setBackgroundResource(R.drawable.btn_read2);
        }
        if (wordPindu != null) {
            wordPindu.stopPlayPinduAnimation();
        }
    }

    public void startPlayPinduAnimation(ImageView playView) {
        playView.setBackgroundResource(R.drawable.animation_btn_read);
        AnimationDrawable drawable = (AnimationDrawable) playView.getBackground();
        drawable.start();
    }

    /**
     * Sets a new, unstarted copy of the read animation on the spelling button, which stops the
     * running one.
     */
    public void stopPlayPinduAnimation() {
        if (gw_word_explain_pindu_btn != null) {
            gw_word_explain_pindu_btn.setBackgroundResource(R.drawable.animation_btn_read);
        }
    }

    /**
     * Pauses the spelling model and resets every play animation.
     */
    public void pauseDuyin() {
        if (wordPindu != null) {
            wordPindu.onPause();
        }
        stopPlayAnimation();
        stopPlayPinduAnimation();
    }

    @Override
    public void playDuyin() {
        try {
            if (quci_new_yinbiao_an_online != null && quci_new_yinbiao_an_online.getVisibility() == View.VISIBLE) {
                if (quci_new_yinbiao_play_A_online != null) {
                    quci_new_yinbiao_play_A_online.performClick();
                }
            } else if (quci_new_yinbiao_en_online != null && quci_new_yinbiao_en_online.getVisibility() == View.VISIBLE) {
                if (quci_new_yinbiao_play_E_online != null) {
                    quci_new_yinbiao_play_E_online.performClick();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onWordPindu() {
    }

    @Override
    public String getWord(){
        return mWord;
    }

    @Override
    public void onWordAddFail() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(mContext, "加入生词本失败， 请检查你的网络");
                mCollection.setVisibility(VISIBLE);
                showIsCollection(false, false);
            }
        });
    }

    @Override
    public void onWordAddSuccess(final String result) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    WordAddData wordAddData = new Gson().fromJson(result, WordAddData.class);
                    if (!wordAddData.isError()) {
                        ToastUtil.showToast(mContext, "已加入生词本");
                        mCollection.setVisibility(VISIBLE);
                        showIsCollection(true, false);
                        if(mAddEnglishWordEvent != null) {
                            if(wordAddData.data != null && !TextUtils.isEmpty(wordAddData.data.add_time)){
                                mAddEnglishWordEvent.addTime = wordAddData.data.add_time;
                            }
                            EventBus.getDefault().post(mAddEnglishWordEvent);
                        }
                    } else {
                        ToastUtil.showToast(mContext, wordAddData.getErrorMessage());
                        showIsCollection(false, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onWordQueryFail() {
        mQueryWordCollectionStatus = NetStatus.FAIL;
        sendMessage(MSG_WORD_QUERY_FAIL);
        Log.v("dbg", "dbg__tttest__MSG_WORD_QUERY_FAIL__1");
    }

    @Override
    public void onWordQuerySuccess(final String result) {
        // The status is set before parsing, so checks on the handler thread already treat the
        // query as finished, even when the reply later turns out to be an error.
        mQueryWordCollectionStatus = NetStatus.SUCCESS;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    WordQueryData wordQueryData = new Gson().fromJson(result, WordQueryData.class);
                    Log.v("dbg", "dbg__EnglishWordView__onWordQuerySuccess__wordQueryData.isError() = "+wordQueryData.isError()+"__errno = "+wordQueryData.errno);
                    if (!wordQueryData.isError()) {
                        // This counts as the query's showCollection call, paired with the search's
                        // call.
                        showCollection();
                        showIsCollection(wordQueryData.isCollect(), false);
                        sendMessage(MSG_WORD_QUERY_SUCCESS);
                        // If the search already finished (mFayinIndex is 0), the query is the
                        // later result and triggers the pronunciation itself.
                        if(mFayinIndex != -1){
                            Message maseage = new Message();
                            maseage.what = MSG_WORD_ONLINDEFAYIN_OK;
                            maseage.arg1 = mFayinIndex;
                            mHandler.sendMessage(maseage);
                        }
                    } else {
                        // An invalid token closes the host Activity and shows the server message.
                        // Any other server error is handled as a query failure.
                        if (!wordQueryData.isTokenValid() && mContext instanceof Activity) {
                            ((Activity) mContext).finish();
                            ToastUtil.showToast(mContext, wordQueryData.getErrorMessage());
                        } else {
                            sendMessage(MSG_WORD_QUERY_FAIL);
                            Log.v("dbg", "dbg__tttest__MSG_WORD_QUERY_FAIL__2");
                            mErrorMsg = wordQueryData.getErrorMessage();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    sendMessage(MSG_WORD_QUERY_FAIL);
                    Log.v("dbg", "dbg__tttest__MSG_WORD_QUERY_FAIL__3");
                    // An unreadable reply is treated as a query failure, with a fixed error
                    // message.
                    mErrorMsg = "单词解析出错";
                }
            }
        });
    }

    public void getWordOnlineFayin(final String word){
    }

    @Override
    public void onWordDeleteFail() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(mContext, "移出生词本失败， 请检查你的网络");
                mCollection.setVisibility(VISIBLE);
                showIsCollection(true, false);
            }
        });
    }

    @Override
    public void onWordDeleteSuccess(final String result) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.v("dbg", "dbg__EnglishWordView__onWordDeleteSuccess__oresult = "+result);
                    WordDeleteData wordDeleteData = new Gson().fromJson(result, WordDeleteData.class);
                    Log.v("dbg", "dbg__EnglishWordView__onWordDeleteSuccess__wordDeleteData = "+wordDeleteData);
                    if (!wordDeleteData.isError()) {
                        ToastUtil.showToast(mContext, "已移出生词本");
                        mCollection.setVisibility(VISIBLE);
                        showIsCollection(false, false);
                        EnglishWordEvent deleteWordEvent = new EnglishWordEvent();
                        deleteWordEvent.word = mWord;
                        deleteWordEvent.isDelete = true;
                        EventBus.getDefault().post(deleteWordEvent);
                    } else {
                        ToastUtil.showToast(mContext, wordDeleteData.getErrorMessage());
                        showIsCollection(true, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The listener is told about user actions: accent plays, opening the animation and spelling
     * playback.
     */
    public void setViewInteractListener(ViewInteractListener viewInteractListener) {
        mViewInteractListener = viewInteractListener;
    }

    ViewInteractListener mViewInteractListener;

    public interface ViewInteractListener{
        void onViewInteract();
    }

    /**
     * Forwards the spelling model's play notice to the interaction listener.
     */
    public WordPinduModel.Callback_Play mPinduCallBack = new WordPinduModel.Callback_Play(){
        @Override
        public void isPlay() {
            if(mViewInteractListener != null) {
                mViewInteractListener.onViewInteract();
            }
        }
    };
    public void setOnViewListener(OnViewListener onViewListener) {
        mOnViewListener = onViewListener;
    }
    /**
     * Notified once the search result or the textbook-explanation fallback is on screen.
     */
    public interface OnViewListener{
        void onWordSearchOver();
    }

    /**
     * Request progress: NON means not started, GETTING in flight, SUCCESS done and FAIL retryable.
     * DATA_EMPTY is set when the search returns an error number.
     */
    public enum NetStatus{
        NON,
        GETTING,
        SUCCESS,
        FAIL,
        DATA_EMPTY,
    }

    public void setIsAddToHistory(boolean isAddToHistory){
        mIsAddToHistory = isAddToHistory;
    }

    /**
     * True only when the loading, error and empty layouts all exist and none of them is visible,
     * meaning real content is on screen.
     */
    public boolean isCanRecord(){
        if(mRootView != null) {
            RelativeLayout loadingLayout = mRootView.findViewById(R.id.loading_layout);
            if((loadingLayout != null && loadingLayout.getVisibility() != VISIBLE)
                    && (mNetErrorLayout != null && mNetErrorLayout.getVisibility() != VISIBLE)
                    && (mEmptyLayout != null && mEmptyLayout.getVisibility() != VISIBLE)
            ) {
                return true;
            }
        }
        return false;
    }

    /**
     * Opens the animation video, but only when content is showing and both the button and the id
     * are usable.
     */
    public void playKeydown(){
        if(isCanRecord()) {
            if(mBtnDongman != null && mBtnDongman.getVisibility() == VISIBLE && !(mVid == null || TextUtils.isEmpty(mVid) || mVid.equals("null"))) {
                mBtnDongman.performClick();
            }
        }
    }

    public boolean hasOnlineFayin(){
        Log.v("dbg", "dbg__test---hasOnlineFayin--mOnlineFayin = "+mOnlineFayin);
        if(mOnlineFayin != null){
            Log.v("dbg", "dbg__test---hasOnlineFayin--mOnlineFayin.data = "+mOnlineFayin.data);
            if(mOnlineFayin.data != null){
                Log.v("dbg", "dbg__test---hasOnlineFayin--mOnlineFayin.data.length = "+mOnlineFayin.data.length);
            }
        }
        if (mOnlineFayin != null && mOnlineFayin.data != null && mOnlineFayin.data.length > 0) {
            for(int index = 0; index < mOnlineFayin.data.length; index ++) {
                Log.v("dbg", "dbg__test---hasOnlineFayin--index = "+index
                        +"--mOnlineFayin.data[index].us_bs = "+mOnlineFayin.data[index].us_bs
                        +"--mOnlineFayin.data[index].us_word_sound = "+mOnlineFayin.data[index].us_word_sound
                        +"--mOnlineFayin.data[index].uk_bs = "+mOnlineFayin.data[index].uk_bs
                        +"mOnlineFayin.data[index].uk_word_sound = "+mOnlineFayin.data[index].uk_word_sound
                );
                // True as soon as any entry has a complete US or UK pair, meaning both a phonetic
                // and a sound. Entries with only one part do not count.
                if ((!TextUtils.isEmpty(mOnlineFayin.data[index].us_bs) && !TextUtils.isEmpty(mOnlineFayin.data[index].us_word_sound))
                        || (!TextUtils.isEmpty(mOnlineFayin.data[index].uk_bs) && !TextUtils.isEmpty(mOnlineFayin.data[index].uk_word_sound))) {
                    Log.v("dbg", "dbg__test---hasOnlineFayin--mOnlineFayin true");
                    return true;
                }
            }
        }
        Log.v("dbg", "dbg__test---hasOnlineFayin--mOnlineFayin false");
        return false;
    }

    public boolean isDataEmpty(){
        // The data counts as empty unless some translation is non-blank after trimming. For
        // example, ["  ", ""] trims to "" and returns true, as does a missing mYoudaoBean.
        if (mYoudaoBean != null && mYoudaoBean.F_data != null && mYoudaoBean.F_data.F_translate != null && !mYoudaoBean.F_data.F_translate.isEmpty()) {
            String details = "";
            for(String item : mYoudaoBean.F_data.F_translate){
                if(!TextUtils.isEmpty(item)) {
                    details += item.trim();
                }
            }
            if(!TextUtils.isEmpty(details)) {
                return false;
            }
        }
        return true;
    }
}
