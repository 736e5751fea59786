/*
 * Shows a word list split into not-mastered and mastered words on two tabs of a pager, after
 * loading word details and a remember record over the network. onCreate reads the word lists and
 * module data from the arguments. onCreateView joins every word into one comma-separated string
 * and starts getWordsInfo. A successful details response fills mWordInfos and triggers the record
 * request, and a successful record response builds the pager through fillDatas. A failure at
 * either step shows the network-error layout, and its reload button restarts the chain from
 * getWordsInfo; every callback applies its view changes through runOnUiThread.
 */
package com.dralatro.readboyenglishlisteningandspeaking.wordremember.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.dralatro.general.BaseApplication;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.wordbook.bean.WordRememberRecordBean;
import com.dralatro.utils.ToastUtil;
import com.dralatro.view.ScaleOnTouchListener;
import com.dralatro.wordremember.adapter.WordMasterPagerAdapter;
import com.dralatro.wordremember.bean.WordDetailInfoBean;
import com.dralatro.wordremember.data.WordInfo;
import com.dralatro.wordremember.util.WordRememberNetUtils;

import java.util.ArrayList;

public class WordMasterFragment extends Fragment implements WordRememberNetUtils.WordInfoListener, WordRememberNetUtils.WordRememberRecordListener, View.OnClickListener {

    /**
     * Bundle keys written by getInstance and notifyWords and read back in onCreate.
     */
    static final String PARAM_MASTER_WORDS = "master_words";
    static final String PARAM_NOT_MASTER_WORDS = "not_master_words";
    static final String PARAM_MODULE_ID = "module_id";
    static final String PARAM_MODULE_NAME = "module_name";
    static final String PARAM_STAGE = "stage";

    View mRootView;
    SlidingTabLayout mTab;
    ViewPager mPager;
    ArrayList<String> mMasterWords;
    ArrayList<String> mNotMasterWords;
    public String mModuleId;
    public String mModuleName;

    WordMasterPagerAdapter mWordMasterPagerAdapter;
    /**
     * Index 0 holds the not-mastered list and index 1 the mastered list, matching the tab title
     * order; either entry may be null if the argument was absent.
     */
    ArrayList<ArrayList<String>> mWords;
    public RelativeLayout mLoadingLayout;
    public RelativeLayout mNetErrorLayout;
    ArrayList<WordInfo> mWordInfos;
    /**
     * Comma-joined form of every word, sent as the word-details request parameter.
     */
    String mAllWords;
    /**
     * Static, so it is shared by every instance and overwritten by whichever record response
     * arrives last.
     */
    public static WordRememberRecordBean mWordRememberRecordBean;
    Activity mActivity;
    int mStage;

    /**
     * The collections start empty rather than null, so onCreateView can call clear() and the
     * details callback can add into mWordInfos before any data exists.
     */
    public WordMasterFragment() {
        mAllWords = "";
        mWordInfos = new ArrayList<>();
        mWords = new ArrayList<>();
    }

    /**
     * Packs the lists, module id, module name and stage into arguments so onCreate can restore
     * them when the fragment is created.
     */
    public static WordMasterFragment getInstance(ArrayList<String> masterWords, ArrayList<String> notMasterWords, String moduleId, String moudleName, int stage) {
        WordMasterFragment fragment = new WordMasterFragment();
        Bundle args = new Bundle();
        args.putStringArrayList(PARAM_MASTER_WORDS, masterWords);
        args.putStringArrayList(PARAM_NOT_MASTER_WORDS, notMasterWords);
        args.putString(PARAM_MODULE_ID,moduleId);
        args.putString(PARAM_MODULE_NAME, moudleName);
        args.putInt(PARAM_STAGE, stage);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every network callback skips its view updates when this is null.
        mActivity = getActivity();
        if (getArguments() != null) {
            mMasterWords = getArguments().getStringArrayList(PARAM_MASTER_WORDS);
            mNotMasterWords = getArguments().getStringArrayList(PARAM_NOT_MASTER_WORDS);
            mModuleId = getArguments().getString(PARAM_MODULE_ID);
            mModuleName = getArguments().getString(PARAM_MODULE_NAME);
            mStage = getArguments().getInt(PARAM_STAGE, 0);
        }
    }

    /**
     * Only the two list fields change immediately; module id, name and stage reach their fields
     * only when onCreate reads the arguments again, and the views are not rebuilt here.
     */
    public void notifyWords(ArrayList<String> masterWords, ArrayList<String> notMasterWords, String moduleId, String moduleName, int stage){
        this.mMasterWords = masterWords;
        this.mNotMasterWords = notMasterWords;
        Bundle args = new Bundle();
        args.putStringArrayList(PARAM_MASTER_WORDS, masterWords);
        args.putStringArrayList(PARAM_NOT_MASTER_WORDS, notMasterWords);
        args.putString(PARAM_MODULE_ID,moduleId);
        args.putString(PARAM_MODULE_NAME, moduleName);
        args.putInt(PARAM_STAGE, stage);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_word_master, container, false);
        mTab = (SlidingTabLayout) mRootView.findViewById(R.id.tab);
        // Cleared first so a recreated view does not append a second pair; the entries are the
        // same list objects held in the fields.
        mWords.clear();
        mWords.add(mNotMasterWords);
        mWords.add(mMasterWords);
        mPager = (ViewPager) mRootView.findViewById(R.id.pager);
        mPager.setBackgroundResource(R.drawable.bg_activity_content1);
        mLoadingLayout = (RelativeLayout) mRootView.findViewById(R.id.loading_layout);
        mLoadingLayout.setVisibility(View.GONE);
        mNetErrorLayout = (RelativeLayout) mRootView.findViewById(R.id.net_error_layout);
        mNetErrorLayout.setVisibility(View.GONE);
        TextView reload = (TextView) mRootView.findViewById(R.id.reload);
        reload.setOnTouchListener(new ScaleOnTouchListener());
        reload.setOnClickListener(this);
        // The tab strip stays hidden until the remember record has loaded and fillDatas has run.
        mTab.setVisibility(View.GONE);
        mAllWords = "";
        ArrayList<String> words = new ArrayList<>();
        if (mNotMasterWords != null && !mNotMasterWords.isEmpty()) {
            words.addAll(mNotMasterWords);
        }
        if (mMasterWords != null && !mMasterWords.isEmpty()) {
            words.addAll(mMasterWords);
        }
        // With no words at all, no request is made, the loading layout stays hidden and the pager
        // gets no adapter.
        if (words.size() > 0) {
            for (String word : words) {
                mAllWords = mAllWords + word + ",";
            }
            // Drops the trailing comma, for example not-mastered [apple, book] and mastered [cat]
            // build "apple,book,cat," and end as "apple,book,cat".
            mAllWords = mAllWords.substring(0, mAllWords.length() - 1);
            mLoadingLayout.setVisibility(View.VISIBLE);
            getWordsInfo();
        }
        return mRootView;
    }

    public void fillDatas() {
        // The pager is kept invisible until the delayed runnable selects page 0 and restores full
        // alpha 100 ms later.
        mPager.setAlpha(0);
        // With only two pages, a limit of 2 keeps both pages attached.
        mPager.setOffscreenPageLimit(2);
        // A new adapter is built on each call, so a reload after an earlier success replaces the
        // previous one.
        mWordMasterPagerAdapter = new WordMasterPagerAdapter(mActivity, mWords, mModuleId, mWordInfos, mModuleName);
        mPager.setAdapter(mWordMasterPagerAdapter);
        // Titles mean not mastered and mastered, in the same order as mWords.
        String[] titles = {"未掌握", "已掌握"};
        mTab.setViewPager(mPager, titles);
        BaseApplication.getInstance().getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mPager.setCurrentItem(0);
                mPager.setAlpha(1);
            }
        }, 100);
    }

    /**
     * Resets the screen to the loading state before each request, so a reload from the error
     * layout hides the error again.
     */
    public void getWordsInfo(){
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mLoadingLayout.setVisibility(View.VISIBLE);
                    mNetErrorLayout.setVisibility(View.GONE);
                }
            });
        }
        WordRememberNetUtils.getWordsInfo(mActivity, mAllWords, WordMasterFragment.this);
    }

    /**
     * Acts only when the id matches the shown module, and needs the view to exist because it uses
     * mPager and mTab.
     */
    public void refreshMasterWords(String moduleId, ArrayList<String> masterWords, ArrayList<String> notMasterWords) {
        if (mModuleId.equals(moduleId)) {
            this.mMasterWords = masterWords;
            this.mNotMasterWords = notMasterWords;

            // A fresh outer list is built so the adapter receives new index 0 and 1 entries.
            ArrayList<ArrayList<String>> words = new ArrayList<>();
            words.add(mNotMasterWords);
            words.add(mMasterWords);
            mWords = words;
            // No adapter yet means fillDatas has not run, so the pager and tab are wired here
            // instead.
            if (mWordMasterPagerAdapter == null) {
                mWordMasterPagerAdapter = new WordMasterPagerAdapter(mActivity, words, mModuleId, mWordInfos, mModuleName);
                mPager.setAdapter(mWordMasterPagerAdapter);
                String[] titles = {"未掌握", "已掌握"};
                mTab.setViewPager(mPager, titles);
            } else {
                mWordMasterPagerAdapter.notifyAdapter(words);
            }
        }
    }

    @Override
    public void onGetWordDetailInfoFail() {
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mLoadingLayout.setVisibility(View.GONE);
                    mNetErrorLayout.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    @Override
    public void onGetWordDetailInfoSuccess(String response) {
        try {
            // Gson returns null for an empty response, which is routed to the failure path below;
            // parse exceptions land in the catch block.
            final WordDetailInfoBean wordDetailInfoBean = new Gson().fromJson(response, WordDetailInfoBean.class);
            if(wordDetailInfoBean != null){
                if (mActivity != null) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (wordDetailInfoBean.isSuccess()){
                                // Refilled in place, so the list object handed to the adapter is
                                // the same one that holds the new details.
                                mWordInfos.clear();
                                if (wordDetailInfoBean.data != null && wordDetailInfoBean.data.words != null && wordDetailInfoBean.data.words.size() > 0) {
                                    for (WordInfo i: wordDetailInfoBean.data.words) {
                                        mWordInfos.add(i);
                                    }
                                }
                                // The total word count is sent with the record request, for
                                // example 2 not-mastered plus 1 mastered gives 3.
                                int total = 0;
                                if (mNotMasterWords != null) {
                                    total = total + mNotMasterWords.size();
                                }
                                if (mMasterWords != null) {
                                    total = total + mMasterWords.size();
                                }
                                WordRememberNetUtils.getWordRememberRecord(mStage, mModuleName, 1, 1, total, WordMasterFragment.this);
                            } else {
                                // The server answered but reported failure, so the error layout is
                                // shown along with the server's message.
                                mLoadingLayout.setVisibility(View.GONE);
                                mNetErrorLayout.setVisibility(View.VISIBLE);
                                ToastUtil.showToast(mActivity, wordDetailInfoBean.getErrmsg());
                            }
                        }
                    });
                }
            } else {
                onGetWordDetailInfoFail();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A parse failure is treated like a network failure and shows the reload option.
            onGetWordDetailInfoFail();
        }
    }

    @Override
    public void onClick(View v) {
        // Reload restarts from the details request, not the record request, because the record
        // step depends on the details succeeding.
        if (v.getId() == R.id.reload) {
            getWordsInfo();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any playing word sound when the fragment pauses; the adapter is null until data
        // has loaded.
        if (mWordMasterPagerAdapter != null) {
            mWordMasterPagerAdapter.stopSound();
        }
    }

    @Override
    public void onWordRememberRecordFail() {
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mLoadingLayout.setVisibility(View.GONE);
                    mNetErrorLayout.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    @Override
    public void onWordRememberRecordSuccess(String response) {
        try {
            // The parsed bean is not checked for null, so the pager is still filled when the
            // record body is empty.
            mWordRememberRecordBean = new Gson().fromJson(response, WordRememberRecordBean.class);
            if (mActivity != null) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mLoadingLayout.setVisibility(View.GONE);
                        mNetErrorLayout.setVisibility(View.GONE);
                        mTab.setVisibility(View.VISIBLE);
                        // Runs only after both responses have succeeded, so mWordInfos is already
                        // filled when the adapter is created.
                        fillDatas();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (mActivity != null) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A record parse failure shows the same error layout as a failed request,
                        // and its reload button starts again from the details request.
                        mLoadingLayout.setVisibility(View.GONE);
                        mNetErrorLayout.setVisibility(View.VISIBLE);
                    }
                });
            }
        }
    }
}
