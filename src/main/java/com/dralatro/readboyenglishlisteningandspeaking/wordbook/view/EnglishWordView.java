/*
 * Shows one English word in a collapsing layout: its translation, the book explanation, US and UK
 * phonetics with playable sounds, a spelling (pindu) area, tabs of derived vocabulary, a video
 * button and a button to add the word to the wordbook or remove it. The constructors call
 * initView, which starts three requests: derived vocabulary and the word search through
 * WordexplainView, and the wordbook membership query through WordBookNetUtils. Their callbacks set
 * the NetStatus fields and then send MSG_ codes or post runnables to mHandler, which updates the
 * views. The loading overlay is hidden only once neither the search nor the membership query is
 * still GETTING. The host must call setCollectionWidget before results arrive, because the
 * collection handlers use those widgets.
 */
package com.dralatro.readboyenglishlisteningandspeaking.wordbook.view;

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
import android.view.ViewGroup;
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
import com.orhanobut.logger.Logger;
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
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.wordbook.util.PublicUitls;
import com.dralatro.readboyenglishlisteningandspeaking.wordbook.util.WordBookNetUtils;
import com.dralatro.utils.JsonHelp_movie;
import com.dralatro.utils.ToastUtil;
import com.dralatro.utils.Utils;
import com.dralatro.view.ScaleOnTouchListener;
import com.dralatro.wordexplain.WordBaseView;
import com.dralatro.wordexplain.WordPinduModel;
import com.dralatro.wordexplain.WordSpellView;
import com.dralatro.wordexplain.WordexplainView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Properties;
import java.util.Stack;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 生词解释布局
 */
public class EnglishWordView extends WordBaseView implements View.OnClickListener, MediaPlayUtils.OnMediaPlayListener, WordPinduModel.OnWordPinduListener, WordBookNetUtils.WordAddListener, WordBookNetUtils.WordQueryListener, WordBookNetUtils.WordDeleteListener {

    /**
     * Limits derived-vocabulary requests. searchWordExtra adds one to mSearchWordExtraStatusTimes
     * before each request and retries after a failure only while the count is below this value.
     * With 3, that is the first call plus two retries, and reload sets the count back to zero.
     */
    public final int MAX_SEARCH_WORD_EXTRA_TIMES = 3;

    /**
     * Word being looked up. The constructors set it, MSG_SEARCHOVER replaces it with the keyword
     * the search returned, and the history, wordbook add/delete and video button all use it.
     */
    String mWord;

    TextView mTvWord,
            mTvTranslate, mBookExplain,//中文翻译，有道翻译
            mTvTranslateTtile, mBookExplainTitle,// 中文翻译标题，书本注释标题
            mEvaluate; //忽略本次测评
    //有道释义解析javabean
    YoudaoBean mYoudaoBean;
    /**
     * 动曼-----------------------------------------------------------------------------------------------------------------------------------------------------
     */
    String mVid = "";
    /**
     * MSG_WORDDMDC_OK shows this button only when mVid is non-empty and is not the literal text
     * "null". A click opens VideoActivity with mVid and mWord.
     */
    RelativeLayout mBtnDongman;
    TextView mTvWordVideoName;
    /**
     * 右下角美式发音-----------------------------------------------------------------------------------------------------------------------------------------------------
     */
    //美式发音美式音标
    private TextView quci_new_yinbiao_A_online;
    //美式发音的按钮
    private ImageButton quci_new_yinbiao_play_A_online;
    //美式音标view
    private View quci_new_yinbiao_an_online;


    /**
     * 右下角英式发音-----------------------------------------------------------------------------------------------------------------------------------------------------
     */
    //英式发音英式音标
    private TextView quci_new_yinbiao_E_online;
    //英式发音的按钮
    private ImageButton quci_new_yinbiao_play_E_online;
    //英式音标view
    private View quci_new_yinbiao_en_online;

    /**
     *拼读------------------------------------------------------------------------------------------------------------------------------------------------------
     */
    private ImageView gw_word_explain_pindu_btn;


    /**
     * 书本释义、有道释义
     */
    TextView mNetExplain;
    /**
     * 有道单词，衍生词汇的tab和viewpager
     */
    ViewPager mWordExtendsViewpager;
    /**
     * Tab strip bound to mWordExtendsViewpager. Its titles follow the order phrase, sentence,
     * synonym, discrimination, and kinds with empty data are left out.
     */
    SlidingTabLayout mWordExtendsTab;

    /**
     * Built in initView from a Callback and no explicit Looper, so it runs on the looper of the
     * thread that constructs the view. Network callbacks reach the views by sending MSG_ codes
     * here or posting runnables to it.
     */
    Handler mHandler;

    /**
     * App bar of the page. Its dragging is switched off when only a book explanation is available.
     */
    AppBarLayout mViewBar;
    View mRootView;
    WordexplainView mWordexplainView;
    RelativeLayout mNetErrorLayout;
    RelativeLayout mEmptyLayout;
    LinearLayout mPinduLayout;
    /**
     * Set only by the (Context, EnglishWordInfo) constructor and null otherwise. When present it
     * supplies the book explanation and receives the translation, sound paths and phonetics that
     * the search finds.
     */
    EnglishWordInfo mEnglishWordInfo;
    /**
     * Phonetic entries from the search callback. The phonetic handler clamps its message index
     * into data, and the click handlers pick their entry with getSoundIndex.
     */
    OnlineFayin mOnlineFayin = null;
    /**
     * State of the video-id lookup in toGetWord. GETTING and SUCCESS make new calls return at
     * once, while NON and FAIL let a lookup start.
     */
    NetStatus mGetDmdcNetStatus = NetStatus.NON;
    public NetStatus mGetOnlieFayinStatus = NetStatus.NON;
    /**
     * Base form of the word, taken from the derived-vocabulary result. searchOver uses it as proto
     * when it is set and uses the keyword otherwise.
     */
    String mWordProto = "";
    /**
     * Word whose video-id response was accepted last, either mWord or its proto.
     */
    String mDmdcWord = "";

    /**
     * 请求状态
     */
    public static enum NetStatus {
        /**
         * Lifecycle of one request: NON before the first attempt, GETTING while it runs, then
         * SUCCESS, FAIL, or DATA_EMPTY when the search answered with nothing. The start methods
         * accept only NON or FAIL, which is why reload forces FAIL to run a request again.
         */
        NON, GETTING, SUCCESS, FAIL, DATA_EMPTY
    }
    /**
     * 查询生词的状态
     */
     public NetStatus mSearchWordStatus = NetStatus.NON;
    /**
     * 查询生词是否在生词本中
     */
     public NetStatus mQueryWordCollectionStatus = NetStatus.NON;
    /**
     * 查询生词衍生词汇状态
     */
     public NetStatus mSearchWordExtraStatus = NetStatus.NON;
     /**
      * Number of derived-vocabulary requests made so far, compared with
      * MAX_SEARCH_WORD_EXTRA_TIMES. The reload click sets it back to 0.
      */
     int mSearchWordExtraStatusTimes = 0;

    /**
     * Created by the first result that builds the tab list, even when the list is empty. Later
     * results refresh it only when they carry at least one tab, so an empty later result keeps the
     * pages already shown.
     */
    WordExtendsAdapter mWordExtendsAdapter;

    /**
     * Book explanation copied from mEnglishWordInfo. When it is non-blank, the wordbook button is
     * shown and the text is sent along by addWord.
     */
    String mBookExplainStr;
    /**
     * Detailed explanation passed in by searchOver and sent to the wordbook by addWord.
     */
    String mDetailExplainStr;

    Context mContext;

    /**
     * Spelling-playback callback handed to WordPinduModel. When it reports playback, the host's
     * ViewInteractListener is told about the interaction.
     */
    public WordPinduModel.Callback_Play mPinduCallBack = new WordPinduModel.Callback_Play() {
        @Override
        public void isPlay() {
            if (mViewInteractListener != null) {
                mViewInteractListener.onViewInteract();
            }
        }
    };

    @Override
    public void onWordPindu(){
    }

    /**
     * Releases the pause that onPause put on the spelling model, so spelling playback can
     * continue.
     */
    @Override
    public void onResume() {
        if (wordPindu != null) {
            wordPindu.setPause(false);
        }
    }

    /**
     * Wires the whole page: the handler that turns request outcomes into view changes, the search
     * callbacks that fill mYoudaoBean and mOnlineFayin, the three initial requests, and the
     * lookups and listeners for every child view. The inflated root is added to this view last.
     */
    private void initView(Context context) {
        Logger.v("hqb__EnglishWordView__initView__mWord = " + mWord);
        mContext = context;
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                //衍生词汇类型
                Stack<WordExtendsData> wordexlist = new Stack<>();
                //衍生词汇类型的ID
                int wordExtendIndex = -1;
                String explain;
                // Each case handles one MSG_ code. Most of them check mQueryWordCollectionStatus
                // or mSearchWordStatus so that loading stays up until both the search and the
                // membership query have answered.
                switch (msg.what)
                {
                    case MSG_SEARCHOVER:
                        // showCollection only counts its first call. Together with the
                        // membership-query success, this call is the second one, and it decides
                        // whether the wordbook button is shown.
                        showCollection();
                        explain = "";

                        {
                            Log.v("hqb", "hqb__dmdc--MSG_SEARCHOVER");
                            // Starts the video-id lookup for the returned keyword and allows the
                            // proto fallback. toGetWord returns at once when a lookup is already
                            // running or has succeeded.
                            toGetWord(mYoudaoBean.F_data.F_name, true);
                            if (mYoudaoBean.F_data.F_translate != null && !mYoudaoBean.F_data.F_translate.isEmpty()) {
                                //解析lisrList中的释义
                                for (int j = 0; j < mYoudaoBean.F_data.F_translate.size(); j++) {
                                    // Joins the translations with a newline between them and none
                                    // after the last. For ["n. cat", "v. hunt"] the text becomes
                                    // "n. cat\nv. hunt".
                                    if (j < mYoudaoBean.F_data.F_translate.size() - 1) {
                                        explain = explain + mYoudaoBean.F_data.F_translate.get(j) + "\n";
                                    } else {
                                        explain = explain + mYoudaoBean.F_data.F_translate.get(j);
                                    }

                                }
                            }
                            // The displayed word switches to the keyword returned by the search.
                            // Later history and wordbook calls then use that keyword.
                            mWord = mYoudaoBean.F_data.F_name;
                            mTvWord.setText(mWord);
                            mTvWordVideoName.setText(mWord);
                            mTvTranslate.setText(explain);
                            // When nothing was joined, the translation title and text stay hidden
                            // and mEnglishWordInfo keeps its earlier explanation.
                            if (!TextUtils.isEmpty(explain)) {
                                mTvTranslateTtile.setVisibility(VISIBLE);
                                mTvTranslate.setVisibility(VISIBLE);
                                if (mEnglishWordInfo!=null){
                                    mEnglishWordInfo.setExplain(explain);
                                }

                            }

                        }

                        if (mEnglishWordInfo!=null){
                            mBookExplainStr = mEnglishWordInfo.getBookExplain();
                            // The book explanation is shown only when it has non-whitespace text.
                            // For example, "  " passes the isEmpty check but fails once trimmed.
                            if (!TextUtils.isEmpty(mBookExplainStr)&&!TextUtils.isEmpty(mBookExplainStr.trim())){
                                mBookExplainTitle.setVisibility(VISIBLE);
                                mBookExplain.setVisibility(VISIBLE);
                                mBookExplain.setText(mBookExplainStr);
                            }
                        }

                        // Public copy of the joined translation for hosts; "" when the search gave
                        // none.
                        mWordExplain = explain;

                        if(mYoudaoBean.F_data != null){
                            //判断F_phrase数据是否为空
                            if(mYoudaoBean.F_data.F_phrase != null && !mYoudaoBean.F_data.F_phrase.isEmpty()){
                                WordExtendsData wordEx_phrase = new WordExtendsData();
                                wordEx_phrase.mData = mYoudaoBean.F_data.F_phrase;
                                wordEx_phrase.mDataTag = "phrase";
                                wordEx_phrase.mTitle = "词组短语";
                                wordexlist.add(wordEx_phrase);
                                wordExtendIndex = 0;
                            }
                            //判断F_sentence数据是否为空
                            if(mYoudaoBean.F_data.F_sentence != null && !mYoudaoBean.F_data.F_sentence.isEmpty()){
                                if(wordExtendIndex == -1){
                                    wordExtendIndex = 1;
                                }
                                WordExtendsData wordEx_sentence = new WordExtendsData();
                                wordEx_sentence.mData = mYoudaoBean.F_data.F_sentence;
                                wordEx_sentence.mDataTag = "sentence";
                                wordEx_sentence.mTitle = "双语例句";
                                wordexlist.add(wordEx_sentence);
                            }
                            //判断F_synonym数据是否为空
                            if(mYoudaoBean.F_data.F_synonym != null && !mYoudaoBean.F_data.F_synonym.isEmpty()){
                                WordExtendsData wordEx_synonym = new WordExtendsData();
                                wordEx_synonym.mData = mYoudaoBean.F_data.F_synonym;
                                wordEx_synonym.mDataTag = "synonym";
                                wordEx_synonym.mTitle = "同近义词";
                                wordexlist.add(wordEx_synonym);
                            }

                            //判断F_discrimination数据是否为空
                            if(mYoudaoBean.F_data.F_discrimination != null && !mYoudaoBean.F_data.F_discrimination.isEmpty()){
                                WordExtendsData wordEx_discrimination = new WordExtendsData();
                                wordEx_discrimination.mDiscrimination = mYoudaoBean.F_data.F_discrimination;
                                wordEx_discrimination.mDataTag = "discrimination";
                                wordEx_discrimination.mTitle = "词语辨析";
                                wordexlist.add(wordEx_discrimination);
                            }
                            // Refreshes the spelling view before the derived-vocabulary tabs are
                            // bound.
                            wordPindu.refresh();

                            if(wordexlist.size()>0){
                                mWordExtendsViewpager.setVisibility(View.VISIBLE);
                            }

                            // The first result creates and binds the adapter even when it has no
                            // tabs. Later results push new data only when at least one tab exists.
                            if(mWordExtendsAdapter == null){

                                mWordExtendsAdapter = new WordExtendsAdapter(getContext(),mYoudaoBean.F_data.F_name,wordexlist);

                                mWordExtendsAdapter.setEnglishWordView(EnglishWordView.this);
                                mWordExtendsViewpager.setAdapter(mWordExtendsAdapter);
                            }else {
                                if(wordexlist.size() > 0){
                                    mWordExtendsAdapter.notifyAdapter(mYoudaoBean.F_data.F_name,wordexlist);
                                }
                            }

                            // Titles mirror the list in order. For example, with phrases and
                            // synonyms present, titleArr is ["词组短语", "同近义词"]. The tab strip is
                            // bound only when there is at least one title.
                            String[] titleArr = new String[wordexlist.size()];
                            Iterator<WordExtendsData> it = wordexlist.iterator();
                            int index = 0;
                            while (it.hasNext()) {
                                titleArr[index] = it.next().mTitle;
                                index++;
                            }
                            if (titleArr.length > 0) {
                                mWordExtendsTab.setVisibility(View.VISIBLE);
                                mWordExtendsTab.setViewPager(mWordExtendsViewpager, titleArr);
                            }
                        }

                        Log.v("hqb", "hqb__tttt---stopLoadingAnimation0--mQueryWordCollectionStatus = " + mQueryWordCollectionStatus);
                        // Loading is hidden here only if the membership query has already
                        // answered. Otherwise the MSG_WORD_QUERY_SUCCESS or MSG_WORD_QUERY_FAIL
                        // case does it.
                        if(mQueryWordCollectionStatus != NetStatus.GETTING){
                            Log.v("hqb", "hqb__tttt---stopLoadingAnimation0");
                            stopLoadingAnimation();
                            //调用异步音标发音方法
                            mFayinIndex = 0;
                            // The phonetic message goes out here only when the wordbook button is
                            // visible. If it is not, the query-success path still sends the
                            // message once mFayinIndex is no longer -1.
                            if(mCollection.getVisibility() == View.VISIBLE){
                                Log.v("hqb", "hqb__tttt---stopLoadingAnimation0---send---MSG_WORD_ONLINDEFAYIN_OK");
                                Message message = new Message();
                                message.what = MSG_WORD_ONLINDEFAYIN_OK;
                                message.arg1 = mFayinIndex;
                                mHandler.sendMessage(message);
                            }
                        }

                        // Moves the word to the top of history. An existing record for mWord is
                        // deleted before the shared englishWordHistory is inserted, so the word is
                        // not listed twice. The posted EnglishWordEvent tells subscribers that
                        // history changed.
                        if(mIsAddToHistory){
                            EnglishWordHistory history = EnglishWordHistoryHelper.getInstance().queryWordHistroy(mWord);
                            if(history != null)
                            {
                                EnglishWordHistoryHelper.getInstance().deleteWordHistory(history);
                            }

                            englishWordHistory.setWord(mWord);
                            englishWordHistory.setDetailExplain(explain);
                            EnglishWordHistoryHelper.getInstance().insertWordHistory(englishWordHistory);

                            EnglishWordEvent addEnglishWordEvent = new EnglishWordEvent();
                            addEnglishWordEvent.word = mWord;
                            addEnglishWordEvent.isAddToHistory = true;//加入到历史记录
                            EventBus.getDefault().post(addEnglishWordEvent);
                        }
                        Logger.v("hqb__EnglishWordView__initView1__mOnViewListener = " + mOnViewListener);
                        break;
                    case MSG_SEARCHFAILWITHERRORNO:
                        // Counts toward the two-call threshold of showCollection in the same way
                        // as the success case.
                        showCollection();
                        //数据找不到，但是生词本中可能存在，再次处理
                        Log.v("hqb", "hqb__tttt---" + "MSG_SEARCHFAILWITHERRORNO");
                        mBookExplainStr = mEnglishWordInfo != null ? mEnglishWordInfo.getBookExplain() : null;
                        // No search data was found. If a non-blank book explanation exists, the
                        // page still shows the word, that explanation and a video lookup.
                        // Otherwise the empty layout is shown.
                        if(mEnglishWordInfo!=null&&!TextUtils.isEmpty(mBookExplainStr)&&!TextUtils.isEmpty(mBookExplainStr.trim())){
                            //有道数据找不到的情况下，还是要请求一次dmdc
                            Log.v("hqb", "hqb__dmdc--MSG_SEARCHFAILWITHERRORNO");
                            toGetWord(mWord, true);
                            mTvWord.setText(mWord);
                            mTvWordVideoName.setText(mWord);
                            // There is no searched translation here, so its title and text stay
                            // hidden.
                            mTvTranslateTtile.setVisibility(GONE);
                            mTvTranslate.setVisibility(GONE);

                            if(mEnglishWordInfo!=null){
                                mBookExplainStr = mEnglishWordInfo.getBookExplain();
                                if (!TextUtils.isEmpty(mBookExplainStr)&&!TextUtils.isEmpty(mBookExplainStr.trim())){
                                    mBookExplainTitle.setVisibility(VISIBLE);
                                    mBookExplain.setVisibility(VISIBLE);
                                    mBookExplain.setText(mBookExplainStr);
                                }
                            }

                                //让AppBarLayout无法拖动
                                CoordinatorLayout.LayoutParams params1 = (CoordinatorLayout.LayoutParams)  mViewBar.getLayoutParams();
                                // Installing a DragCallback whose canDrag returns false stops the
                                // user from dragging the app bar on this reduced page.
                                AppBarLayout.Behavior behavior1 = (AppBarLayout.Behavior) params1.getBehavior();

                                behavior1.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                                    @Override
                                    public boolean canDrag(AppBarLayout appBarLayout) {
                                        return false;
                                    }
                                });


                            getWordOnlineFayin(mWord);
                            Logger.v("hqb__EnglishWordView__initView2__mOnViewListener = " + mOnViewListener);
                        }else {
                            // The empty layout appears at once, but loading is hidden only if the
                            // membership query is not still running.
                            mEmptyLayout.setVisibility(VISIBLE);
                            Log.v("hqb", "hqb__tttt---stopLoadingAnimation1--mQueryWordCollectionStatus = " + mQueryWordCollectionStatus);
                            if(mQueryWordCollectionStatus != NetStatus.GETTING){
                                Log.v("hqb", "hqb__tttt---stopLoadingAnimation1");
                                stopLoadingAnimation();
                            }
                        }
                        break;
                    case MSG_SEARCHFAIL:
                        Log.v("hqb", "hqb__tttt---MSG_SEARCHFAIL");

                        Log.v("hqb", "hqb__tttt---stopLoadingAnimation2---mQueryWordCollectionStatus = " + mQueryWordCollectionStatus);
                        // On a search network failure, the error layout and loading change only
                        // when the membership query is no longer GETTING. If it still is, the
                        // query-result case shows the error, because mSearchWordStatus is FAIL by
                        // then.
                        if(mQueryWordCollectionStatus != NetStatus.GETTING){
                            mNetErrorLayout.setVisibility(VISIBLE);
                            Log.v("hqb", "hqb__tttt---stopLoadingAnimation2");
                            stopLoadingAnimation();
                            Logger.v("hqb__tttest__mNetErrorLayout__1");
                        }
                        break;
                    case MSG_WORDDMDC_OK:
                        if(mBtnDongman != null){
                            // The video id can arrive as the literal text "null". That value is
                            // treated as missing, the same as an empty string.
                            if(mVid != null && !TextUtils.isEmpty(mVid) && !mVid.equals("null")){
                                mBtnDongman.setVisibility(VISIBLE);
                            }else {
                                mBtnDongman.setVisibility(GONE);
                            }
                        }
                        break;
                    case MSG_WORDDMDC_FAIL:
                        break;
                    case MSG_WORD_ONLINDEFAYIN_OK:
                        Log.v("hqb", "hqb__tttt---" + "MSG_WORD_ONLINDEFAYIN_OK");
                        Log.v("hqb", "hqb__tttt---stopLoadingAnimation5--mQueryWordCollectionStatus = " + mQueryWordCollectionStatus);

                        // Phonetics can arrive after loading was left up for the query, so loading
                        // is hidden here under the same query check.
                        if(mQueryWordCollectionStatus != NetStatus.GETTING){
                            Log.v("hqb", "hqb__tttt---stopLoadingAnimation5");
                            stopLoadingAnimation();
                        }
                        if(mOnlineFayin != null){
                            //网络音标数据回调
                            int index = msg.arg1;
                            if(index < 0){
                                index = 0;
                            }
                            if(index >= mOnlineFayin.data.length){
                                index = 0;
                            }
                            boolean isPlay = false;
                            if(mOnlineFayin.data != null && mOnlineFayin.data.length > 0){
                                // mSpeakType decides the accent order. The preferred accent's
                                // phonetic is shown and auto-played through performClick. The
                                // other accent is shown, but it plays only when the preferred one
                                // lacks phonetic text or a sound path, and each accent needs both.
                                if(!SaveConfig.getInstance(mContext).isAccentEn(mSpeakType)){
                                    //美式发音
                                    if(!TextUtils.isEmpty(mOnlineFayin.data[index].us_bs) && !TextUtils.isEmpty(mOnlineFayin.data[index].us_word_sound)){
                                        quci_new_yinbiao_A_online.setText(mOnlineFayin.data[index].us_bs);

                                        quci_new_yinbiao_an_online.setVisibility(View.VISIBLE);

                                        quci_new_yinbiao_play_A_online.setOnClickListener(EnglishWordView.this);
                                        quci_new_yinbiao_an_online.setOnClickListener(EnglishWordView.this);
                                        // performClick goes through onClick, which chooses its own
                                        // entry with getSoundIndex instead of using this index.
                                        // isPlay then keeps the second accent from also
                                        // auto-playing.
                                        quci_new_yinbiao_play_A_online.performClick();
                                        isPlay = true;

                                        // mPhonetic and mPhoneticUrl record the accent that was
                                        // auto-played, with its sound path appended to the media
                                        // base address.
                                        mPhonetic =  mOnlineFayin.data[index].us_bs;
                                        mPhoneticUrl = "https://media.example" + mOnlineFayin.data[index].us_word_sound;

                                        englishWordHistory.setUsPhonetic(mOnlineFayin.data[index].us_bs);

                                    }

                                    //英式发音
                                    if(!TextUtils.isEmpty(mOnlineFayin.data[index].uk_bs) && !TextUtils.isEmpty(mOnlineFayin.data[index].uk_word_sound)){
                                        quci_new_yinbiao_E_online.setText(mOnlineFayin.data[index].uk_bs);

                                        quci_new_yinbiao_en_online.setVisibility(View.VISIBLE);
                                        quci_new_yinbiao_play_E_online.setOnClickListener(EnglishWordView.this);
                                        quci_new_yinbiao_en_online.setOnClickListener(EnglishWordView.this);
                                        if(!isPlay)
                                        {
                                            isPlay = true;
                                            quci_new_yinbiao_play_E_online.performClick();
                                            mPhonetic =  mOnlineFayin.data[index].uk_bs;
                                            mPhoneticUrl = "https://media.example"+mOnlineFayin.data[index].uk_word_sound;
                                        }

                                        // The UK phonetic goes into the history record even when
                                        // the US sound was the one played.
                                        englishWordHistory.setUkPhonetic(mOnlineFayin.data[index].uk_bs);

                                    }
                                }else {
                                    //英式发音
                                    if(!TextUtils.isEmpty(mOnlineFayin.data[index].uk_bs) && !TextUtils.isEmpty(mOnlineFayin.data[index].uk_word_sound)){
                                        quci_new_yinbiao_E_online.setText(mOnlineFayin.data[index].uk_bs);

                                        quci_new_yinbiao_en_online.setVisibility(View.VISIBLE);
                                        quci_new_yinbiao_play_E_online.setOnClickListener(EnglishWordView.this);
                                        quci_new_yinbiao_en_online.setOnClickListener(EnglishWordView.this);

                                        quci_new_yinbiao_play_E_online.performClick();
                                        isPlay = true;

                                        mPhonetic =  mOnlineFayin.data[index].uk_bs;
                                        mPhoneticUrl = "https://media.example"+mOnlineFayin.data[index].uk_word_sound;
                                        englishWordHistory.setUkPhonetic(mOnlineFayin.data[index].uk_bs);

                                    }


                                    //美式发音
                                    if(!TextUtils.isEmpty(mOnlineFayin.data[index].us_bs) && !TextUtils.isEmpty(mOnlineFayin.data[index].us_word_sound)){
                                        quci_new_yinbiao_A_online.setText(mOnlineFayin.data[index].us_bs);

                                        quci_new_yinbiao_an_online.setVisibility(View.VISIBLE);
                                        quci_new_yinbiao_play_A_online.setOnClickListener(EnglishWordView.this);
                                        quci_new_yinbiao_an_online.setOnClickListener(EnglishWordView.this);
                                        if(!isPlay)
                                        {
                                            isPlay = true;
                                            quci_new_yinbiao_play_A_online.performClick();
                                            mPhonetic =  mOnlineFayin.data[index].us_bs;
                                            mPhoneticUrl = "https://media.example"+mOnlineFayin.data[index].us_word_sound;
                                        }
                                        englishWordHistory.setUsPhonetic(mOnlineFayin.data[index].us_bs);

                                    }

                                }
                                // History is written only when an accent could be played. The
                                // record now carries the phonetic fields set above, and an
                                // EnglishWordEvent announces it.
                                if(mIsAddToHistory && isPlay)
                                {
                                    EnglishWordHistoryHelper.getInstance().insertWordHistory(englishWordHistory);
                                    EnglishWordEvent addEnglishWordEvent = new EnglishWordEvent();
                                    addEnglishWordEvent.word = mWord;
                                    addEnglishWordEvent.isAddToHistory = true;//加入到历史记录
                                    EventBus.getDefault().post(addEnglishWordEvent);
                                }
                            }

                            //拼读数据
                            if(!TextUtils.isEmpty(mOnlineFayin.data[index].phonetic_spelling) && !TextUtils.isEmpty(mOnlineFayin.data[index].subtitles_spelling )){
                                if(wordPindu != null){
                                    wordPindu.setInVis();
                                    wordPindu.refreshWord(mOnlineFayin.data[index].subtitles_spelling,mOnlineFayin.data[index].phonetic_spelling);
                                }

                                if(mPinduLayout != null){
                                    mPinduLayout.setVisibility(VISIBLE);
                                }


                            }
                        }
                        break;
                    case MSG_WORD_QUERY_FAIL:
                        Log.v("hqb", "hqb__tttt---" + "MSG_WORD_QUERY_FAIL");

                        Log.v("hqb", "hqb__tttt---stopLoadingAnimation3--mGetOnlieFayinStatus = " + mGetOnlieFayinStatus + "--mGetOnlieFayinStatus = " + mGetOnlieFayinStatus);
                        // The error layout is shown only once the word search status has moved
                        // past NON and GETTING.
                        if(mSearchWordStatus != NetStatus.NON && mSearchWordStatus != NetStatus.GETTING){
                            // Keeps a failed query from hiding loading while the search is still
                            // running. The search handlers show the error later, because they see
                            // the query is no longer GETTING.
                            mNetErrorLayout.setVisibility(VISIBLE);
                            Log.v("hqb", "hqb__tttt---stopLoadingAnimation3");
                            stopLoadingAnimation();
                        }
                        break;
                    case MSG_WORD_QUERY_SUCCESS:
                        Log.v("hqb", "hqb__tttt---MSG_WORD_QUERY_SUCCESS");
                        Log.v("hqb", "hqb__tttt---stopLoadingAnimation4--mSearchWordStatus = " + mSearchWordStatus);
                        // Action depends on where the search stands. On SUCCESS, loading is hidden
                        // and, if the phonetic data parsed (ok == 1), the phonetic message is
                        // sent. FAIL shows the error, DATA_EMPTY only hides loading, and NON or
                        // GETTING leave loading to the search cases.
                        if(mSearchWordStatus == NetStatus.SUCCESS){
                            Log.v("hqb", "hqb__tttt---stopLoadingAnimation4");
                            stopLoadingAnimation();

                            if(mOnlineFayin != null){
                                //数据解析成功
                                if(mOnlineFayin.ok == 1){
                                    Log.v("hqb", "hqb__tttt---stopLoadingAnimation4--send MSG_WORD_ONLINDEFAYIN_OK");
                                    Message message = new Message();
                                    message.what = MSG_WORD_ONLINDEFAYIN_OK;
                                    // mFayinIndex is still -1 if the search case ran while the
                                    // query was GETTING; the phonetic case clamps that value to 0.
                                    message.arg1 = mFayinIndex;
                                    mHandler.sendMessage(message);
                                }
                            }
                        }else if(mSearchWordStatus == NetStatus.FAIL){
                            Log.v("hqb", "hqb__tttt---stopLoadingAnimation4.1");
                            mNetErrorLayout.setVisibility(VISIBLE);

                            stopLoadingAnimation();
                        }else if(mSearchWordStatus == NetStatus.DATA_EMPTY){
                            stopLoadingAnimation();
                        }
                        break;
                    case MSG_GET_ONLINE_FAYIN_FAIL:
                        Log.v("hqb", "hqb__tttt---" + "MSG_GET_ONLINE_FAYIN_FAIL");
                        Log.v("hqb", "hqb__tttt---stopLoadingAnimation6---mQueryWordCollectionStatus = " + mQueryWordCollectionStatus);

                        // Phonetic failures follow the same rule: the error layout and hiding
                        // loading wait until the membership query has answered.
                        if(mQueryWordCollectionStatus != NetStatus.GETTING){
                            mNetErrorLayout.setVisibility(VISIBLE);
                            Log.v("hqb", "hqb__tttt---stopLoadingAnimation6");
                            stopLoadingAnimation();
                        }

                        break;
                    case MSG_GET_ONLINE_FAYIN_EMPTY:
                        Log.v("hqb", "hqb__tttt---MSG_GET_ONLINE_FAYIN_EMPTY");
                        Log.v("hqb", "hqb__tttt---stopLoadingAnimation7--mQueryWordCollectionStatus = " + mQueryWordCollectionStatus);

                        // Missing phonetics are not an error; loading is only hidden, again only
                        // when the membership query has answered.
                        if(mQueryWordCollectionStatus != NetStatus.GETTING){
                            Log.v("hqb", "hqb__tttt---stopLoadingAnimation7");
                            stopLoadingAnimation();
                        }
                        break;
                }

                // Returning false makes the Handler go on to its own handleMessage, which does
                // nothing in a plain Handler.
                return false;
            }
        });


        // Inflated without a parent. It is attached at the end of initView with MATCH_PARENT in
        // both directions.
        mRootView = LayoutInflater.from(context).inflate(com.dralatro.readboyenglishlisteningandspeaking.R.layout.view_english_word, null);

        //主题栏
        mViewBar = mRootView.findViewById(com.dralatro.readboyenglishlisteningandspeaking.R.id.view_bar);

        mWordexplainView = mRootView.findViewById(R.id.explain);
        //监听mWordexplainView中查词情况的进度
        mWordexplainView.setOnSearchWordOverListenerNew(new WordexplainView.OnSearchWordOverListenerNew() {

            @Override
            public void searchOver(boolean isLocalDict, String defaultDictRecommendWord, String keyWord, String youdaoExplain, OnlineFayin onlineFayin) {
                //查词成功
                mDetailExplainStr = youdaoExplain;

                mYoudaoBean = new YoudaoBean();
                mYoudaoBean.F_data = new YoudaoBean.Youdao();
                mYoudaoBean.F_data.F_name = keyWord;

                mYoudaoBean.F_data.F_translate = new ArrayList<>();
                mYoudaoBean.F_data.F_translate.add(onlineFayin.data[0].explain);

                mYoudaoBean.F_data.F_form = new YoudaoBean.F_form();
                if (!TextUtils.isEmpty(mWordProto)){
                    mYoudaoBean.F_data.F_form.proto = mWordProto;
                }else {
                    mYoudaoBean.F_data.F_form.proto = keyWord;
                }
                Log.v("hqb", "hqb__dmdc--searchOver--mWordProto = " + mWordProto + "--mYoudaoBean.F_data.F_form.proto = "+ mYoudaoBean.F_data.F_form.proto);

                mSearchWordStatus = NetStatus.SUCCESS;
                sendMessage(MSG_SEARCHOVER);

                mOnlineFayin = onlineFayin;

                // Copies the phonetics of entry 0 into mEnglishWordInfo. The word sound uses the
                // US path first and falls back to the UK path, and the US sound is also stored
                // with the media base address in front.
                if(mEnglishWordInfo!=null){
                    if (!TextUtils.isEmpty(mOnlineFayin.data[0].us_word_sound)){
                        mEnglishWordInfo.setWordSound(mOnlineFayin.data[0].us_word_sound);
                    }else if (!TextUtils.isEmpty(mOnlineFayin.data[0].uk_word_sound)){
                        mEnglishWordInfo.setWordSound(mOnlineFayin.data[0].uk_word_sound);
                    }
                    if (!TextUtil.isEmpty(mOnlineFayin.data[0].us_bs)){
                        mEnglishWordInfo.setUs_bs(mOnlineFayin.data[0].us_bs);
                    }
                    if (!TextUtil.isEmpty(mOnlineFayin.data[0].us_word_sound)){
                        mEnglishWordInfo.setUs_word_sound("https://media.example"+mOnlineFayin.data[0].us_word_sound);
                    }
                    if (!TextUtil.isEmpty(mOnlineFayin.data[0].uk_bs)){
                        mEnglishWordInfo.setUk_bs(mOnlineFayin.data[0].uk_bs);
                    }
                    if (!TextUtil.isEmpty(mOnlineFayin.data[0].uk_word_sound)){
                        mEnglishWordInfo.setUk_word_sound(mOnlineFayin.data[0].uk_word_sound);
                    }
                }

                // Makes the phonetic spelling start with "/": for example, "ab/" becomes "/ab/",
                // and values already starting with "/" are left as they are.
                if (mHandler != null && mOnlineFayin.ok == 1 && !TextUtils.isEmpty(mOnlineFayin.data[0].phonetic_spelling)) {
                    if (!mOnlineFayin.data[0].phonetic_spelling.startsWith("/")) {
                        //左边没有/时在这里补全
                        mOnlineFayin.data[0].phonetic_spelling = "/" + mOnlineFayin.data[0].phonetic_spelling;
                    }
                }

            }

            @Override
            public void showExpEnd() {

            }

            @Override
            public boolean isFayin(String key) {
                return false;
            }

            @Override
            public void searchFailWithErrorNo(int errorNo) {
                //查词失败
                mSearchWordStatus = NetStatus.DATA_EMPTY;
                sendMessage(MSG_SEARCHFAILWITHERRORNO);

            }

            @Override
            public void searchFail() {
                //网络问题
                mSearchWordStatus = NetStatus.FAIL;
                sendMessage(MSG_SEARCHFAIL);

            }

            @Override
            public void onWordExtraFailed(String word) {
                //衍生词汇查询失败
                mSearchWordExtraStatus = NetStatus.FAIL;
                searchWordExtra();
            }

            @Override
            public void onWordExtraSuccess(final YoudaoBean youdaoBean) {
                //衍生词汇查询成功
                Log.v("hqb","hqb--EnglishWordView--onWordExtraSuccess--youdaoBean = "+ youdaoBean);
                mSearchWordExtraStatus = NetStatus.SUCCESS;

                // The work runs through mHandler so that view changes happen on its thread. Any
                // exception inside is caught and logged, and the views stay as they were.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            Log.v("hqb", "hqb__dmdc--onWordExtraSuccess--youdaoBean = " + youdaoBean + "--youdaoBean.F_data = " + youdaoBean.F_data);
                            if(youdaoBean.F_data != null){
                                //更新F_form
                                Log.v("hqb", "hqb__dmdc--onWordExtraSuccess--youdaoBean.F_data.F_form = " + youdaoBean.F_data.F_form);
                                // A non-empty proto replaces mWordProto and the proto held in
                                // mYoudaoBean, so later video lookups can fall back to the base
                                // form.
                                if((youdaoBean.F_data.F_form != null) && (!TextUtils.isEmpty(youdaoBean.F_data.F_form.proto))){
                                    mWordProto = youdaoBean.F_data.F_form.proto;
                                    Log.v("hqb", "hqb__dmdc--onWordExtraSuccess--mWordProto = " + mWordProto + "--mYoudaoBean = " + mYoudaoBean);
                                    if (mYoudaoBean != null && (mYoudaoBean.F_data != null) && mYoudaoBean.F_data.F_form != null) {
                                        mYoudaoBean.F_data.F_form.proto = mWordProto;
                                        Log.v("hqb", "hqb__dmdc--onWordExtraSuccess--mWordProto = " + mWordProto + "--mGetDmdcNetStatus = " + mGetDmdcNetStatus + "--mVid = " + mVid);
                                        // The video lookup runs again if it has not succeeded, or
                                        // if it succeeded with a blank id. Setting the status to
                                        // NON lets toGetWord pass its guard, the pending call is
                                        // cancelled, and the new lookup may fall back to the proto
                                        // just stored.
                                        if (mGetDmdcNetStatus != NetStatus.SUCCESS || (mGetDmdcNetStatus == NetStatus.SUCCESS && (TextUtils.isEmpty(mVid) || TextUtils.isEmpty(mVid.trim())))) {
                                            mGetDmdcNetStatus = NetStatus.NON;
                                            if (mDmdcCall != null) {
                                                mDmdcCall.cancel();
                                            }
                                            //如果前面dmdc查询失败，这里重新连接一次dmdc尝试获取单词生词本
                                            Log.v("hqb", "hqb__dmdc--onWordExtraSuccess");
                                            toGetWord(mWord, true);
                                        }
                                    }
                                    Log.v("hqb","hqb__EnglishWordView__onWordExtraSuccess--mWordProto = "+mWordProto);
                                }

                                //衍生词汇类型
                                Stack<WordExtendsData> wordexlist = new Stack<>();
                                //衍生词汇类型的ID
                                int wordExtendIndex = -1;
                                //判断F_phrase数据是否为空
                                if(youdaoBean.F_data.F_phrase != null && !youdaoBean.F_data.F_phrase.isEmpty()){
                                    WordExtendsData wordEx_phrase = new WordExtendsData();
                                    wordEx_phrase.mData = youdaoBean.F_data.F_phrase;
                                    wordEx_phrase.mDataTag = "phrase";
                                    wordEx_phrase.mTitle = "词组短语";
                                    wordExtendIndex = 0;//有衍生词汇，置位
                                    wordexlist.add(wordEx_phrase);
                                }
                                //判断F_sentence数据是否为空
                                if(youdaoBean.F_data.F_sentence != null && !youdaoBean.F_data.F_sentence.isEmpty()){
                                    if(wordExtendIndex == -1){
                                        wordExtendIndex = 1;//有衍生词汇，置位
                                    }
                                    WordExtendsData wordEx_sentence = new WordExtendsData();
                                    wordEx_sentence.mData = youdaoBean.F_data.F_sentence;
                                    wordEx_sentence.mDataTag = "sentence";
                                    wordEx_sentence.mTitle = "双语例句";
                                    wordexlist.add(wordEx_sentence);
                                }
                                //判断F_synonym数据是否为空
                                if(youdaoBean.F_data.F_synonym != null && !youdaoBean.F_data.F_synonym.isEmpty()){
                                    WordExtendsData wordEx_synonym = new WordExtendsData();
                                    wordEx_synonym.mData = youdaoBean.F_data.F_synonym;
                                    wordEx_synonym.mDataTag = "synonym";
                                    wordEx_synonym.mTitle = "同近义词";
                                    wordexlist.add(wordEx_synonym);
                                }

                                //判断F_discrimination数据是否为空
                                if(youdaoBean.F_data.F_discrimination != null && !youdaoBean.F_data.F_discrimination.isEmpty()){
                                    WordExtendsData wordEx_discrimination = new WordExtendsData();
                                    wordEx_discrimination.mDiscrimination = youdaoBean.F_data.F_discrimination;
                                    wordEx_discrimination.mDataTag = "discrimination";
                                    wordEx_discrimination.mTitle = "词语辨析";
                                    wordexlist.add(wordEx_discrimination);
                                }

                                if(wordexlist.size()>0){
                                    mWordExtendsViewpager.setVisibility(View.VISIBLE);
                                }

                                if(mWordExtendsAdapter == null){
                                    mWordExtendsAdapter = new WordExtendsAdapter(getContext(),youdaoBean.F_data.F_name,wordexlist);
                                    mWordExtendsAdapter.setEnglishWordView(EnglishWordView.this);
                                    mWordExtendsViewpager.setAdapter(mWordExtendsAdapter);
                                }else {
                                    if(wordexlist.size() > 0){
                                        mWordExtendsAdapter.notifyAdapter(youdaoBean.F_data.F_name,wordexlist);
                                    }
                                }

                                String[] titleArr = new String[wordexlist.size()];
                                Iterator<WordExtendsData> it = wordexlist.iterator();
                                int index = 0;
                                while (it.hasNext()) {
                                    titleArr[index] = it.next().mTitle;
                                    index++;
                                }
                                if (titleArr.length > 0) {
                                    mWordExtendsTab.setVisibility(View.VISIBLE);
                                    mWordExtendsTab.setViewPager(mWordExtendsViewpager, titleArr);
                                }
                            }

                        }catch (Exception e){
                            e.printStackTrace();
                            Log.e("hqb","hqb--EnglishWordView--onWordExtraSuccess--Exception");
                        }
                    }
                });
            }

        });

        //加载遇到的异常布局
        mNetErrorLayout = mRootView.findViewById(com.dralatro.readboyenglishlisteningandspeaking.R.id.net_error_layout);
        mEmptyLayout = mRootView.findViewById(com.dralatro.readboyenglishlisteningandspeaking.R.id.empty_layout);

        TextView tvEmptyContent = mRootView.findViewById(R.id.empty_content);
        // The word constructors set mWord before initView runs. The AttributeSet constructors
        // leave it null, and then this text is left unset.
        if (tvEmptyContent != null && !TextUtils.isEmpty(mWord)) {
            tvEmptyContent.setText(mWord);
	    tvEmptyContent.setVisibility(View.VISIBLE);	
        }

        TextView textView = mRootView.findViewById(R.id.reload);
        textView.setOnTouchListener(new ScaleOnTouchListener());
        textView.setOnClickListener(this);


        // The three requests start here, before the rest of the views are looked up below. Their
        // results reach the views through mHandler.
        searchWordExtra();
        startSearchWord();
        queryWordCollectionStatus();


        //界面内容

        mTvWord = mRootView.findViewById(com.dralatro.readboyenglishlisteningandspeaking.R.id.tv_word);
        mTvWord.setText(mWord);

        //evaluate
        mEvaluate = mRootView.findViewById(com.dralatro.readboyenglishlisteningandspeaking.R.id.evaluate);
        mEvaluate.setOnTouchListener( new ScaleOnTouchListener());
        mEvaluate.setOnClickListener(this);


        mTvTranslateTtile = mRootView.findViewById(com.dralatro.readboyenglishlisteningandspeaking.R.id.tv_translate_title);
        mTvTranslate = mRootView.findViewById(com.dralatro.readboyenglishlisteningandspeaking.R.id.tv_translate);

        mBookExplainTitle = mRootView.findViewById(com.dralatro.readboyenglishlisteningandspeaking.R.id.tv_book_explain_title);
        mBookExplain = mRootView.findViewById(com.dralatro.readboyenglishlisteningandspeaking.R.id.tv_book_explain);

        //美式发音
        //美式音标外层布局
        quci_new_yinbiao_an_online = mRootView.findViewById(com.dralatro.readboyenglishlisteningandspeaking.R.id.quci_new_yinbiao_an_online);
        //美式音标英语内容
        quci_new_yinbiao_A_online = mRootView.findViewById(com.dralatro.readboyenglishlisteningandspeaking.R.id.quci_new_yinbiao_A_online);

        //美式发音
        //美式发音按钮
        quci_new_yinbiao_play_A_online = mRootView.findViewById(R.id.quci_new_yinbiao_play_A_online);
        quci_new_yinbiao_play_A_online.setOnTouchListener( new ScaleOnTouchListener());
        quci_new_yinbiao_A_online.setOnClickListener(this);

        //英式发音
        //英式音标外层视图
        quci_new_yinbiao_en_online = mRootView.findViewById(R.id.quci_new_yinbiao_en_online);
        //英式音标英文内容
        quci_new_yinbiao_E_online = mRootView.findViewById(R.id.quci_new_yinbiao_E_online);

        //英式发音按钮
        quci_new_yinbiao_play_E_online = mRootView.findViewById(R.id.quci_new_yinbiao_play_E_online);
        quci_new_yinbiao_play_E_online.setOnTouchListener(new ScaleOnTouchListener());
        quci_new_yinbiao_E_online.setOnClickListener(this);


        //拼读
        //拼读视图
        WordSpellView wordSpellView = mRootView.findViewById(R.id.gw_word_explain_key_word__spell_view);
        // Touching the spell view does not play sound directly; onClick forwards its clicks to the
        // pindu button.
        wordSpellView.setIsTouchPlaySound(false);

        wordSpellView.setOnClickListener(this);
        //按钮
        gw_word_explain_pindu_btn = mRootView.findViewById(R.id.gw_word_explain_pindu_btn);
        gw_word_explain_pindu_btn.setOnTouchListener(new ScaleOnTouchListener());
        //拼读实现
        wordPindu = new WordPinduModel(getContext(), wordSpellView, gw_word_explain_pindu_btn,mPinduCallBack, this, this);

        //调用拼读方法，初始化
        wordPindu.init();

        mPinduLayout = mRootView.findViewById(R.id.pindulayout);


        mBtnDongman = mRootView.findViewById(R.id.btn_dongman);

        mBtnDongman.setOnTouchListener(new ScaleOnTouchListener());
        mBtnDongman.setOnClickListener(this);

        mTvWordVideoName = mRootView.findViewById(R.id.tv_word_video_name);

        mNetExplain  = mRootView.findViewById(R.id.net_explain);

        mNetExplain.setOnClickListener(this);
        mNetExplain.setOnTouchListener(new ScaleOnTouchListener());
        mWordExtendsViewpager = mRootView.findViewById(R.id.word_extends_viewpager);
        // With a limit of 3 on each side and at most four tab kinds, every page stays alive once
        // it has been created.
        mWordExtendsViewpager.setOffscreenPageLimit(3);
        mWordExtendsTab = mRootView.findViewById(R.id.word_extends_tab);
        //rootview添加到外层布局
        addView(mRootView,new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));

    }
    public EnglishWordView(Context context, EnglishWordInfo englishWordInfo) {
        super(context);
        // Reads the word from englishWordInfo and keeps the object to read its book explanation
        // later.
        mWord = englishWordInfo.getWord();
        mEnglishWordInfo = englishWordInfo;
        initView(context);
    }
    public EnglishWordView(Context context, String word) {
        super(context);
        mWord = word;
        initView(context);
    }

    public EnglishWordView(Context context, AttributeSet attrs) {
        // XML inflation leaves mWord null, so the requests started in initView run without a word.
        super(context, attrs);
        initView(context);
    }

    public EnglishWordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    /**
     * 开始查询单词
     */
    public void startSearchWord() {
        Log.v("hqb", "hqb__tttt---startSearchWord__mSearchWordStatus = " + mSearchWordStatus);
        // Runs only from NON or FAIL, so a search that is in flight or already done is not
        // repeated. It clears the error layout and shows loading before the request.
        if(mSearchWordStatus == NetStatus.NON || mSearchWordStatus == NetStatus.FAIL){
            Logger.v("hqb__EnglishWordView__startSearchWord");
            mSearchWordStatus = NetStatus.GETTING;
            mNetErrorLayout.setVisibility(GONE);
            final RelativeLayout loadingLayout = mRootView.findViewById(R.id.loading_layout);
            loadingLayout.setVisibility(VISIBLE);
            mWordexplainView.setExplainYoudaoFirstNew(mWord, false);
        }
    }

    public void queryWordCollectionStatus(){
        Log.v("hqb", "hqb__tttt---startSearchWord__mQueryWordCollectionStatus = " + mQueryWordCollectionStatus);
        // Uses the same guard as startSearchWord. WordBookNetUtils answers through
        // onWordQuerySuccess or onWordQueryFail on this listener.
        if(mQueryWordCollectionStatus == NetStatus.NON || mQueryWordCollectionStatus == NetStatus.FAIL){
            mQueryWordCollectionStatus = NetStatus.GETTING;
            mNetErrorLayout.setVisibility(GONE);
            final RelativeLayout loadingLayout = mRootView.findViewById(R.id.loading_layout);
            loadingLayout.setVisibility(VISIBLE);
            WordBookNetUtils.queryWord(mContext,mWord,this);
        }
    }

    public void searchWordExtra(){
        Log.v("hqb", "hqb__EnglishWordView--searchWordExtra__mSearchWordExtraStatus = " + mSearchWordExtraStatus + "---mSearchWordExtraStatusTimes = " + mSearchWordExtraStatusTimes);
        // Runs on the first call, or after a failure while attempts remain. The counter goes up
        // before the request, so three failures stop the retries.
        if(mSearchWordExtraStatus == NetStatus.NON || (mSearchWordExtraStatus == NetStatus.FAIL && mSearchWordExtraStatusTimes < MAX_SEARCH_WORD_EXTRA_TIMES)){
            Log.v("hqb", "hqb__EnglishWordView--searchWordExtra--now");
            mSearchWordExtraStatusTimes++;
            mSearchWordExtraStatus = NetStatus.GETTING;

            mWordexplainView.searchWordExtra(mWord);
        }

    }

    /**
     * Hides loading and tells mOnViewListener. Several handler cases call it, so it can run more
     * than once for one lookup.
     */
    public void stopLoadingAnimation(){
        final RelativeLayout loadingLayout = mRootView.findViewById(R.id.loading_layout);
        loadingLayout.setVisibility(GONE);
        if(mOnViewListener != null){
            mOnViewListener.onWordSearchOver();
        }
    }

    /**
     * When there are several entries, picks the best one for word; with one entry or none, it
     * returns 0. Entries whose word matches ignoring case score 2 for a complete US pair, 2 for a
     * complete UK pair, 2 for a spelling and 1 for an exact-case match.
     */
    public int getSoundIndex(OnlineFayin onlineFayin,String word){
        int dataIndex = 0;
        if(onlineFayin.data != null && onlineFayin.data.length > 1) {
            //当前有多个单词的数据，需要进行筛选
            int score = 0;
            for (int i = 0; i < onlineFayin.data.length; i++) {
                if(!TextUtils.isEmpty(onlineFayin.data[i].word)){
                    if(onlineFayin.data[i].word.equalsIgnoreCase(word)){
                        int temp = 0;
                        //如果有发音，加2分
                        if(!TextUtils.isEmpty(onlineFayin.data[i].us_bs) && !TextUtils.isEmpty(onlineFayin.data[i].us_word_sound)){
                            temp = temp + 2;
                        }

                        if(!TextUtils.isEmpty(onlineFayin.data[i].uk_bs) && !TextUtils.isEmpty(onlineFayin.data[i].uk_word_sound)){
                            temp = temp + 2;
                        }

                        //如果有拼读，加2分
                        if(!TextUtils.isEmpty(onlineFayin.data[i].phonetic_spelling)){
                            temp = temp + 2;
                        }

                        //如果单词一模一样，加1分
                        if(onlineFayin.data[i].word.equals(word)){
                            temp++;
                        }

                        // Only a strictly higher score wins, so ties keep the earlier entry.
                        // Example for "Lead": entry "lead" with US and UK pairs scores 4, while
                        // entry "Lead" with US only plus a spelling scores 2+2+1 = 5 and wins. A
                        // score of 0 leaves the index at 0.
                        if(temp > score){
                            //分数最高的被选中
                            score = temp;
                            dataIndex = i;
                        }
                    }
                }
            }
        }
        Logger.v("hqb__EnglishWordView__getSoundIndex__dataIndex = " + dataIndex);
        return dataIndex;
    }

    /**
     * Pending video-id request, cancelled before a new one starts.
     */
    Call mDmdcCall;

    /**
     * Error text from a failed membership query, or "单词解析出错" when its response could not be
     * parsed.
     */
    public String mErrorMsg;

    /**
     * Asks JsonHelp_movie for a video id for word. If no usable id comes back and isGetProto is
     * true, it tries once more with mYoudaoBean's proto when that differs from word. The retry
     * passes false, so it cannot chain further.
     */
    public void toGetWord(final String word, final boolean isGetProto) {
        //准备开始获取单词数据
        Log.v("hqb", "hqb__dmdc__toGetWord__word1--mGetDmdcNetStatus = " + mGetDmdcNetStatus + "--isGetProto = " + isGetProto + "-----------------------------");
        // Allows one lookup at a time and none after a success. onWordExtraSuccess resets the
        // status to NON when it needs a new lookup.
        if(mGetDmdcNetStatus == NetStatus.GETTING || mGetDmdcNetStatus == NetStatus.SUCCESS){
            return;
        }
        Log.v("hqb", "hqb__dmdc__toGetWord__word2");
        mGetDmdcNetStatus = NetStatus.GETTING;


        if (!TextUtils.isEmpty(word)) {
            Log.v("hqb", "hqb__dmdc__toGetWord__word = " + word + "-------mWordProto = " + mWordProto);
            if(mDmdcCall != null){
                mDmdcCall.cancel();
            }
            Auth auth = new Auth(getContext());
            Properties properties = auth.getSignature();
            String sn = properties.getProperty("sn");
            String newId = properties.getProperty("device_id");
            Logger.d("toGetWord: device_id  "+newId);
            try {
                newId = URLEncoder.encode(newId, "UTF-8");
            }catch (Exception e){
                e.printStackTrace();
            }
            // Query tail built from the device signature: "&sn=<sn>&device_id=<encoded id>&t=<t>".
            // If encoding throws, the raw id is used.
            String auth_ex = "sn=" + sn;
            auth_ex += "&device_id=" + newId;
            auth_ex += "&t=" + properties.getProperty("t");
            mDmdcCall = JsonHelp_movie.getInstance(getContext()).getWord(getContext(), word, "&" + auth_ex, new JsonHelp_movie.IJsonCallBack() {

                @Override
                public void onResponse(Object response) {
                    // The status becomes FAIL first so the proto retry below passes the guard. It
                    // is raised to SUCCESS only when an id is accepted.
                    mGetDmdcNetStatus = NetStatus.FAIL;
                    Log.v("hqb", "hqb__dmdc__toGetWord__onResponse__word = " + word + "__value = " + response);
                    if (response != null) {
                        JSONObject jsonObject = (JSONObject) response;
                        if (jsonObject != null) {
                            Logger.e("hqb__dmdc__toGetWord__onResponse1 ");

                            try {
                                JSONArray jsonArray = jsonObject.getJSONArray("vid");
                                if(jsonArray!=null&&jsonArray.size()>0){
                                    /*
                                     * vid动画赋值
                                     */
                                    if(jsonArray.toString().contains("vid")){
                                        // Takes the first entry with a usable vid. If there is
                                        // none, mVid keeps the last value read, which may be empty
                                        // or "null".
                                        for (int i = 0; i < jsonArray.size(); i++) {
                                            JSONObject vidObject = jsonArray.getJSONObject(i);
                                            if(vidObject.containsKey("vid")) {
                                                mVid = vidObject.getString("vid");
                                                if(mVid != null && !TextUtils.isEmpty(mVid) && !mVid.equals("null")){
                                                    break;
                                                }
                                            }
                                        }
                                        Log.v("hqb", "hqb__dmdc===============================toGetWord__mVid = " + mVid + "__isGetProto = " + isGetProto);
                                        // With no usable id, the proto lookup replaces this
                                        // result. Otherwise the word is recorded, MSG_WORDDMDC_OK
                                        // is sent and the status becomes SUCCESS.
                                        if( (TextUtils.isEmpty(mVid) || mVid.equals("null")) && isGetProto && (mYoudaoBean != null) && (mYoudaoBean.F_data != null) && (mYoudaoBean.F_data.F_form != null) && !TextUtils.isEmpty(mYoudaoBean.F_data.F_form.proto) &&
                                                !word.equals(mYoudaoBean.F_data.F_form.proto)){
                                            Log.v("hqb", "hqb__dmdc===============================toGetWord__mVid = " + mVid + "__isGetProto = " + isGetProto + "__mYoudaoBean.F_data.F_form.proto = "+ mYoudaoBean.F_data.F_form.proto);
                                            toGetWord(mYoudaoBean.F_data.F_form.proto, false);
                                        }else {
                                            mDmdcWord = word;
                                            final Message m = new Message();
                                            m.what = MSG_WORDDMDC_OK;
                                            mHandler.sendMessage(m);
                                            mGetDmdcNetStatus = NetStatus.SUCCESS;
                                        }
                                        return;
                                    }
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }

                    // Reached when there is no usable vid array or parsing threw. The failure
                    // message is sent, then the same proto fallback is tried.
                    onError(-1);
                    Log.v("hqb", "hqb__dmdc--isGetProto = " + isGetProto + "--mYoudaoBean = " + mYoudaoBean);
                    if( isGetProto && (mYoudaoBean != null) && (mYoudaoBean.F_data != null) && (mYoudaoBean.F_data.F_form != null) && !TextUtils.isEmpty(mYoudaoBean.F_data.F_form.proto) &&
                            !word.equals(mYoudaoBean.F_data.F_form.proto)){
                        toGetWord(mYoudaoBean.F_data.F_form.proto, false);
                    }
                }

                @Override
                public void onError(int errMessage) {
                    mGetDmdcNetStatus = NetStatus.FAIL;
                    Logger.e("hqb__dmdc__toGetWord__onError__errMessage = " + errMessage);
                    final Message m = new Message();
                    m.what = MSG_WORDDMDC_FAIL;
                    mHandler.sendMessage(m);
                }
            });
        } else {
            // An empty word sends the failure message without making a request.
            Logger.e("hqb__dmdc__toGetWord__onError-word---" + word);
            final Message m = new Message();
            m.what = MSG_WORDDMDC_FAIL;
            mHandler.sendMessage(m);
        }

    }

    public void getWordOnlineFayin(final String keyword){

    }


    /**
     * Distinct what codes for mHandler, sent through sendMessage or as messages built directly.
     */
    final int MSG_SEARCHOVER = 4096;
    final int MSG_SEARCHFAILWITHERRORNO = 4097;
    final int MSG_SEARCHFAIL = 4098;
    final int MSG_WORDDMDC_OK = 4099;
    final int MSG_WORDDMDC_FAIL = 4100;
    final int MSG_WORD_ONLINDEFAYIN_OK = 4101;
    final int MSG_WORD_QUERY_FAIL = 4102;
    final int MSG_WORD_QUERY_SUCCESS = 4103;
    final int MSG_GET_ONLINE_FAYIN_FAIL = 4104;
    final int MSG_GET_ONLINE_FAYIN_EMPTY = 4105;


    @Override
    public void onClick(View v) {
        Log.v("hqb", "hqb---onClick---gw_word_explain_pindu_btn.getVisibility() = " + gw_word_explain_pindu_btn.getVisibility());
        // Clicks on net_explain are ignored.
        if(v.getId() == R.id.net_explain){
            return;
        }
        else if(v.getId() == R.id.quci_new_yinbiao_play_A_online
                || v.getId() == R.id.quci_new_yinbiao_A_online
                || v.getId() == R.id.quci_new_yinbiao_an_online){
            //美式发音
            stopPlayAnimation();
            if(mOnlineFayin != null){
                if(mOnlineFayin.data != null && mOnlineFayin.data.length > 0){
                    int index = getSoundIndex(mOnlineFayin,mWord);
                    if(mViewInteractListener != null){
                        mViewInteractListener.onViewInteract();
                    }
                    playOnlineFayin(mOnlineFayin.data[index].us_word_sound,quci_new_yinbiao_play_A_online, mOnlineFayin.data[index].word);
                }
            }

        }else if(v.getId() == R.id.quci_new_yinbiao_play_E_online
                || v.getId() == R.id.quci_new_yinbiao_E_online
                || v.getId() == R.id.quci_new_yinbiao_en_online){
            //英式发音
            stopPlayAnimation();
            if(mOnlineFayin != null){
                if(mOnlineFayin.data != null && mOnlineFayin.data.length > 0){
                    int index = getSoundIndex(mOnlineFayin,mWord);
                    if(mViewInteractListener != null){
                        mViewInteractListener.onViewInteract();
                    }
                    playOnlineFayin(mOnlineFayin.data[index].uk_word_sound,quci_new_yinbiao_play_E_online,mOnlineFayin.data[index].word);
                }
            }
        }
        else if (v.getId() == R.id.btn_dongman)
        {
            // Opens the video for mVid even if it is empty; playKeydown checks the id before
            // clicking.
            VideoActivity.startWithVid(getContext(), mVid, mWord);
            if(mViewInteractListener != null){
                mViewInteractListener.onViewInteract();
            }

        }else if(v.getId() == R.id.collection){
            //开始处理加入和移出生词本
            try{
                // The tag holds the last confirmed state written by showIsCollection. Before any
                // tag is set, unboxing null throws and the catch drops the click. While the
                // spinner shows, a toast names the pending action and no second request is sent.
                boolean isCollection = (boolean)mCollection.getTag();
                if(mCollectionLoading != null && mCollectionLoading.getVisibility() == VISIBLE){
                    if(isCollection){
                        ToastUtil.showToast(mContext,"正在移出字词，请稍后");
                    }else {
                        ToastUtil.showToast(mContext,"正在加入字词本，请稍后");
                    }
                    return;
                }
                if(isCollection){
                    //当前已经加入到生词本中，准备移出
                    deleteWord(mWord);
                }else {
                    //当前还没有加入到生词本中，准备加入
                    addWord(mWord,mBookExplainStr,mDetailExplainStr);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }else if(v.getId() == R.id.reload){
            //点击重新加载
            Log.v("hqb", "hqb__tttt---" + "reload");

            //重新查询书本释义和有道释义
            mQueryWordCollectionStatus = NetStatus.FAIL;
            mSearchWordStatus = NetStatus.FAIL;
            mSearchWordExtraStatusTimes = 0;
            searchWordExtra();
            startSearchWord();
            queryWordCollectionStatus();

            return;

        }else if(v.getId() == R.id.evaluate){
            // The evaluate button pauses sound, spelling and tab playback through onPause.
            onPause();
        }
        else if (v.getId()==R.id.gw_word_explain_key_word__spell_view){
            // Clicks on the spell view are forwarded to the pindu button.
            gw_word_explain_pindu_btn.performClick();
        }
    }

    /**
     * Button whose animation starts when a "fayin" clip begins playing.
     */
    ImageButton mCurBtnFayin;
    /**
     * Returns early when the best entry's word differs from word (ignoring case) or the path is
     * empty. Otherwise it stops spelling and current playback, then has MediaPlayUtils download
     * the path, relative to the media base address, into a cache folder and play it with the tag
     * "fayin".
     */
    public void playOnlineFayin(String fayinUrl, ImageButton btn_fayin, String word){
        int index = getSoundIndex(mOnlineFayin,word);
        //首先进行校验
        if(!TextUtils.isEmpty(word) && mOnlineFayin != null && mOnlineFayin.data != null && mOnlineFayin.data.length > 0 && !TextUtils.isEmpty(mOnlineFayin.data[index].word)){
            if(!word.equalsIgnoreCase(mOnlineFayin.data[index].word)){
                return;
            }
        }

        if(TextUtils.isEmpty(fayinUrl)){
            return;
        }

        mCurBtnFayin = btn_fayin;

        if(wordPindu != null && gw_word_explain_pindu_btn.getVisibility() == View.VISIBLE){
            wordPindu.stopSpell();
        }


        // Counts phonetic plays; onPlayFinish uses it to react only to the first one.
        mPlayFayinTimes++;
        try {
            stopPlayAnimation();
            MediaPlayUtils.getInstance().stop();
            // Cache folder worked out once: the app cache directory, a separator, then
            // "EnglishWordView".
            if(TextUtils.isEmpty(localBasePath)){
                localBasePath = PublicUitls.getCacheDir(getContext());
                localBasePath = FileUtils.endWithFileSeparator(localBasePath) + "EnglishWordView";
            }
            MediaPlayUtils.getInstance().setOnMediaPlayListener(this)
                    .setBasePath(localBasePath)
                    .setBaseUrl("https://media.example")
                    .setIsDownLoad(true)
                    .setPlayTag("fayin");
            MediaPlayUtils.getInstance().play(fayinUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void starPlayAnimation(ImageButton btn_fayin){
        btn_fayin.setBackgroundResource(R.drawable.animation_btn_read);
        // The cast assumes animation_btn_read is an AnimationDrawable; starting it animates the
        // button while the clip plays.
        AnimationDrawable animationDrawable = (AnimationDrawable) btn_fayin.getBackground();
        animationDrawable.start();
    }

    @Override
    public void stopPlayAnimation(){
        // Besides the base behaviour, resets both phonetic buttons to the still icon and stops the
        // spelling animation.
        super.stopPlayAnimation();
        if(quci_new_yinbiao_play_A_online != null){
            quci_new_yinbiao_play_A_online.setBackgroundResource(R.drawable.btn_read2);
        }
        if(quci_new_yinbiao_play_E_online != null){
            quci_new_yinbiao_play_E_online.setBackgroundResource(R.drawable.btn_read2);
        }
        if(wordPindu != null){
            wordPindu.stopPlayPinduAnimation();
        }
    }

    public void startPlayPinduAnimation(ImageView btn_pindu){
        btn_pindu.setBackgroundResource(R.drawable.animation_btn_read);
        AnimationDrawable animationDrawable = (AnimationDrawable) btn_pindu.getBackground();
        animationDrawable.start();
    }

    public void stopPlayPinduAnimation(){
        if(gw_word_explain_pindu_btn != null){
            gw_word_explain_pindu_btn.setBackgroundResource(R.drawable.animation_btn_read);
        }
    }

    @Override
    public void onSecurityException() {
        stopPlayAnimation();
    }

    /**
     *音频加载错误回调
     * @param errorUrl 网络路径
     */
    @Override
    public void onLoadError(String errorUrl) {
        stopPlayAnimation();
    }

    /**
     * 音频开始播放回调
     */
    @Override
    public void onPlayStart() {
        // The tag set at play time chooses the animation: "fayin" animates mCurBtnFayin and
        // "pindu" animates the pindu button.
        String tag = MediaPlayUtils.getInstance().getPlayTag();
        if(!TextUtils.isEmpty(tag)){
            if(tag.equals("fayin")){
                if(mCurBtnFayin != null){
                    starPlayAnimation(mCurBtnFayin);
                }
            }else if(tag.equals("pindu")){
                startPlayPinduAnimation(gw_word_explain_pindu_btn);
            }
        }
    }

    /**
     * 音频播放错误回调
     */
    @Override
    public void onPlayError() {
        stopPlayAnimation();
    }

    /**
     * 音频播放结束回调
     */
    @Override
    public void onPlayFinish() {
        String tag = MediaPlayUtils.getInstance().getPlayTag();
        if(!TextUtils.isEmpty(tag)){
            if(tag.equals("fayin")){
                // For phonetic clips, only the first play with the pindu button visible leads to
                // the Utils.isScreenOn call.
                if(mPlayFayinTimes <= 1){
                    if(gw_word_explain_pindu_btn.getVisibility() == VISIBLE){
                        Utils.isScreenOn(getContext());
                    }
                }
            }else if(tag.equals("pindu")){
                stopPlayPinduAnimation();
            }
        }
        // Every finished clip, whatever its tag, resets the phonetic buttons and the spelling
        // animation.
        stopPlayAnimation();
    }

    public void pauseDuyin() {
        if(wordPindu != null){
            // Pauses the spelling model, then resets both phonetic and spelling animations.
            wordPindu.onPause();
        }
        stopPlayAnimation();
        stopPlayPinduAnimation();
    }

    @Override
    public void playDuyin() {
        try {
            // Plays the US sound when its row is visible, otherwise the UK sound when that row is
            // visible, and nothing when neither is shown.
            if(quci_new_yinbiao_an_online != null && quci_new_yinbiao_an_online.getVisibility() == VISIBLE){
                if(quci_new_yinbiao_play_A_online != null){
                    quci_new_yinbiao_play_A_online.performClick();
                }
            }else {
                if(quci_new_yinbiao_en_online != null && quci_new_yinbiao_en_online.getVisibility() == VISIBLE){
                    if(quci_new_yinbiao_play_E_online != null){
                        quci_new_yinbiao_play_E_online.performClick();
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }



    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching releases the search view and the spelling model. mWordexplainView is set to
        // null, so a second release skips it.
        releaseResource();
    }

    @Override
    public void releaseResource() {
        if(mWordexplainView != null){
            mWordexplainView.onDestroy();
            mWordexplainView = null;
        }
        if(wordPindu != null){
            wordPindu.onDestroy();
        }
    }

    @Override
    public void onPause() {
        // Pauses phonetic and spelling audio, the spelling model's lyric playback and the tab
        // pages.
        pauseDuyin();
        if(wordPindu != null){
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

    /**
     * 拼读
     */
    private WordPinduModel wordPindu = null;
    /**
     * Public copies of the translation and the auto-played phonetic and sound address, filled in
     * by the handler cases.
     */
    public String mWordExplain = "";
    public String mPhonetic = "";
    public String mPhoneticUrl = "";


    /**
     * Shared history record filled in by the handler: word and explanation on search success,
     * phonetics on the phonetic message. Both places insert it.
     */
    EnglishWordHistory englishWordHistory = new EnglishWordHistory();

    public void setViewInteractListener(ViewInteractListener viewInteractListener){
        mViewInteractListener = viewInteractListener;
    }
    ViewInteractListener mViewInteractListener;
    /**
     * Notified when the user triggers a sound, the spelling playback or the video.
     */
    public interface ViewInteractListener{
        void onViewInteract();
    }
    OnViewListener mOnViewListener;
    public void setOnViewListener(OnViewListener onViewListener){
        mOnViewListener = onViewListener;
    }

    /**
     * Notified each time stopLoadingAnimation hides the loading layout.
     */
    public interface OnViewListener{
        void onWordSearchOver();
    }

    /**
     * Must be set before results arrive for the search and phonetic cases to write history.
     */
    public void setIsAddToHistory(boolean bool)
    {
        mIsAddToHistory = bool;
    }

    boolean mIsAddToHistory = false;

    /**
     * Number of showCollection calls so far; it is not reset on reload.
     */
    int mCollectionNetTimes = 0;

    /**
     * Called by MSG_SEARCHOVER, MSG_SEARCHFAILWITHERRORNO and a successful query. The first call
     * only counts. From the second on, the wordbook button shows when mEnglishWordInfo has a
     * non-blank book explanation and is hidden otherwise; for example, search done (count 0 to 1),
     * then query success (decided at count 1).
     */
    public void showCollection(){
        if(mCollectionNetTimes >=1){
            if(mEnglishWordInfo==null){
                mBookExplainStr=null;
            }else {
                mBookExplainStr = mEnglishWordInfo.getBookExplain();
            }
            if (mEnglishWordInfo != null&&!TextUtils.isEmpty(mBookExplainStr)&&!TextUtils.isEmpty(mBookExplainStr.trim())) {
                //当前数据有书本释义，显示收藏
                if(mCollection != null){
                    mCollection.setVisibility(VISIBLE);
                }

            } else {
                //数据没有书本释义，不需要显示收藏
                mCollection.setVisibility(GONE);
            }
        }
        mCollectionNetTimes++;

    }

    /**
     * True only when the loading, error and empty layouts exist and are all hidden, meaning a
     * result is on screen.
     */
    public boolean isCanRecord(){
        if(mRootView != null){
            RelativeLayout loadingLayout = mRootView.findViewById(R.id.loading_layout);
            if(loadingLayout != null && loadingLayout.getVisibility() != VISIBLE){
                if(mNetErrorLayout != null && mNetErrorLayout.getVisibility() != VISIBLE){
                    if(mEmptyLayout != null && mEmptyLayout.getVisibility() != VISIBLE){
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Once a result is on screen and the video button shows with a usable id, clicks that button.
     */
    public void playKeydown(){
        if(isCanRecord()){
            if(mBtnDongman != null && mBtnDongman.getVisibility() == VISIBLE){
                if(mVid != null && !TextUtils.isEmpty(mVid) && !mVid.equals("null") ){
                    mBtnDongman.performClick();
                }
            }
        }
    }


    /**
     * Passed to SaveConfig.isAccentEn to choose the accent order; it is -1 until a host sets it.
     */
    public void setSpeakType(int type){
        mSpeakType = type;
    }
    int mSpeakType = -1;

    /**
     * True when at least one entry has a complete US pair or UK pair of phonetic text and sound
     * path.
     */
    public boolean hasOnlineFayin(){
        if(mOnlineFayin != null && mOnlineFayin.data != null && mOnlineFayin.data.length > 0){
            for (int i = 0;i < mOnlineFayin.data.length; i++){
                if((!TextUtils.isEmpty(mOnlineFayin.data[i].us_bs) && !TextUtils.isEmpty(mOnlineFayin.data[i].us_word_sound))
                        ||(!TextUtils.isEmpty(mOnlineFayin.data[i].uk_bs) && !TextUtils.isEmpty(mOnlineFayin.data[i].uk_word_sound))){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断当前生词的中文意思是否全部为空
     */
    public boolean isDataEmpty(){
        // Joins the trimmed non-empty translations. For [" ", "  "], each passes isEmpty but trims
        // to "", so the result is "" and the method returns true. It also returns true when there
        // is no bean or no list.
        if(mYoudaoBean != null && mYoudaoBean.F_data != null && mYoudaoBean.F_data.F_translate != null && !mYoudaoBean.F_data.F_translate.isEmpty()){
            String explain = "";
            for (String translateStr:mYoudaoBean.F_data.F_translate) {
                if(!TextUtils.isEmpty(translateStr)){
                    explain = explain + translateStr.trim();
                }
            }
            if(!TextUtils.isEmpty(explain)){
                return false;
            }
        }

        return true;
    }

    @Override
    public String getWord() {
        return mWord;
    }


    public void addWord(String word,String bookExplain,String detailExplain){
        // Shows the spinner and prepares the add event, which is posted only on success with the
        // server's add time, then sends the request.
        showIsCollection(false,true);

        mAddEnglishWordEvent = new EnglishWordEvent();
        mAddEnglishWordEvent.isAdd  =true;
        mAddEnglishWordEvent.word = word;//加入动作需要更新界面
        mAddEnglishWordEvent.bookExplain = bookExplain;

        WordBookNetUtils.addWord(mContext,word,bookExplain,detailExplain,this);
    }

    EnglishWordEvent mAddEnglishWordEvent;

    //生词加入的监听回调
    @Override
    public void onWordAddFail() {
        // Failure handling runs on the handler thread: it shows a toast, shows the button and
        // restores the not-in-wordbook state.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(mContext,"加入生词本失败， 请检查你的网络");
                mCollection.setVisibility(VISIBLE);
                showIsCollection(false,false);

            }
        });

    }

    @Override
    public void onWordAddSuccess(final String result) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {

                try {
                    WordAddData wordAddData = new Gson().fromJson(result,WordAddData.class);
                    // A parsed response without an error marks the word as in the wordbook and
                    // broadcasts the prepared event. An error response shows its message and
                    // restores the not-in-wordbook state.
                    if(!wordAddData.isError()){
                        ToastUtil.showToast(mContext,"已加入生词本");
                        mCollection.setVisibility(VISIBLE);
                        showIsCollection(true,false);
                        if(mAddEnglishWordEvent != null){
                            if(wordAddData.data != null && !TextUtils.isEmpty(wordAddData.data.add_time)){
                                mAddEnglishWordEvent.addTime = wordAddData.data.add_time;
                            }

                            EventBus.getDefault().post(mAddEnglishWordEvent);
                        }
                    }else {
                        ToastUtil.showToast(mContext,wordAddData.getErrorMessage());
                        showIsCollection(false,false);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }


            }
        });



    }

    @Override
    public void onWordQueryFail() {
        // FAIL is set before the message, so queryWordCollectionStatus can run again and the
        // search cases no longer wait for this query.
        mQueryWordCollectionStatus = NetStatus.FAIL;
        sendMessage(MSG_WORD_QUERY_FAIL);
        Logger.v("hqb__tttest__MSG_WORD_QUERY_FAIL__1");
    }

    @Override
    public void onWordQuerySuccess(final String result) {
        // SUCCESS is set before posting, so search cases handled in between treat the query as
        // finished.
        mQueryWordCollectionStatus = NetStatus.SUCCESS;
        mHandler.post(new Runnable() {
            @Override
            public void run() {

                try {
                    WordQueryData wordQueryData = new Gson().fromJson(result, WordQueryData.class);
                    Log.v("hqb", "hqb__EnglishWordView__onWordQuerySuccess__wordQueryData.isError() = " + wordQueryData.isError() + "__errno = " + wordQueryData.errno + "--mFayinIndex = " + mFayinIndex);
                    if(!wordQueryData.isError()){
                        showCollection();
                        showIsCollection(wordQueryData.isCollect(),false);
                        sendMessage(MSG_WORD_QUERY_SUCCESS);
                        // Shows the phonetics again once the search handler has set mFayinIndex,
                        // covering the case where the search finished before this answer.
                        if(mFayinIndex != -1){
                            //补充一次音标显示
                            final Message message = new Message();
                            message.what = MSG_WORD_ONLINDEFAYIN_OK;
                            message.arg1 = mFayinIndex;
                            mHandler.sendMessage(message);
                        }
                    }else {
                        // An invalid token with an Activity context finishes that Activity and
                        // shows the error message instead of the failure page.
                        if(!wordQueryData.isTokenValid() && mContext instanceof Activity){
                            ((Activity) mContext).finish();
                            ToastUtil.showToast(mContext,wordQueryData.getErrorMessage());
                        }else {
                            sendMessage(MSG_WORD_QUERY_FAIL);
                            Logger.v("hqb__tttest__MSG_WORD_QUERY_FAIL__2");
                            mErrorMsg = wordQueryData.getErrorMessage();
                            mQueryWordCollectionStatus = NetStatus.FAIL;
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    sendMessage(MSG_WORD_QUERY_FAIL);
                    Logger.v("hqb__tttest__MSG_WORD_QUERY_FAIL__3");
                    mErrorMsg = "单词解析出错";
                    mQueryWordCollectionStatus = NetStatus.FAIL;
                }

            }
        });


    }



    public void deleteWord(String word){
        // Shows the spinner while keeping the in-wordbook state, then sends the delete request.
        showIsCollection(true,true);
        WordBookNetUtils.deleteWords(mContext,word,this);
    }

    @Override
    public void onWordDeleteFail() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(mContext,"移出生词本失败， 请检查你的网络");
                mCollection.setVisibility(VISIBLE);
                showIsCollection(true,false);
            }
        });
    }

    @Override
    public void onWordDeleteSuccess(final String result) {
        // On success the word is marked as not in the wordbook and an EnglishWordEvent with
        // isDelete is posted. An error response keeps the in-wordbook state.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Logger.v("hqb__EnglishWordView__onWordDeleteSuccess__oresult = " + result);
                    WordDeleteData wordDeleteData = new Gson().fromJson(result, WordDeleteData.class);
                    Logger.v("hqb__EnglishWordView__onWordDeleteSuccess__wordDeleteData = " + wordDeleteData);
                    if(!wordDeleteData.isError()){
                        ToastUtil.showToast(mContext,"已移出生词本");
                        mCollection.setVisibility(VISIBLE);
                        showIsCollection(false,false);

                        EnglishWordEvent englishWordEvent = new EnglishWordEvent();
                        englishWordEvent.word = mWord;
                        englishWordEvent.isDelete = true;
                        EventBus.getDefault().post(englishWordEvent);

                    }else {
                        ToastUtil.showToast(mContext,wordDeleteData.getErrorMessage());
                        showIsCollection(true,false);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
//加入和移出生词本都需要修改这里
    RelativeLayout mCollection;
    ImageView mCollectionImg;
    ProgressBar mCollectionLoading;
    TextView mCollectionTv;
    /**
     * Receives the host's wordbook button, icon, spinner and label, and makes this view the
     * button's click listener.
     */
    public void setCollectionWidget(RelativeLayout collection,ImageView collectionImg,ProgressBar collectionLoading,TextView collectionTv){
        mCollection = collection;
        mCollectionImg = collectionImg;
        mCollectionLoading = collectionLoading;
        mCollectionTv = collectionTv;
        mCollection.setOnTouchListener(new ScaleOnTouchListener());
        mCollection.setOnClickListener(this);

    }


    /**
     * isCollection true means the word is already in the wordbook and the button offers removal.
     * With isLoading, only the spinner replaces the icon and the tag is left alone, so onClick
     * still reads the last confirmed state.
     */
    public void showIsCollection(boolean isCollection,boolean isLoading){// true = 移出，false = 加入
        //单词查询成功、创建成功、以及移出成功后需要显示
        Logger.v("hqb__EnglishWordView__showIsCollection__isCollection = " + isCollection);
        if(!isLoading){
            if(isCollection){
                //当前已经加入到生词本中
                mCollectionTv.setText("移出字词本");
                mCollectionImg.setBackgroundResource(R.drawable.collection_exist);
            }else {
                //当前还没有加入到生词本中
                mCollectionTv.setText("加入字词本");
                mCollectionImg.setBackgroundResource(R.drawable.collection_add);
            }
            mCollectionImg.setVisibility(VISIBLE);
            mCollectionLoading.setVisibility(GONE);

            mCollection.setTag(isCollection);
        }else {
            mCollectionImg.setVisibility(GONE);
            mCollectionLoading.setVisibility(VISIBLE);
        }
    }

    /**
     * Sends an empty message carrying this code. Nothing is sent before mHandler exists.
     */
    private void sendMessage(int what){
        if(mHandler != null){
            final Message message = new Message();
            message.what = what;
            mHandler.sendMessage(message);
        }
    }

    public int mPlayFayinTimes = 0;
    String localBasePath;
    /**
     * Stays -1 until the search case runs after the query has answered, which sets it to 0.
     */
    int mFayinIndex = -1;
}
