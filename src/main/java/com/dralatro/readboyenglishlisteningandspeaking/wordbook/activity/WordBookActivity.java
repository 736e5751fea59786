/*
 * Shows the user's saved word list, loaded from the server page by page through WordBookNetUtils
 * with pull-to-refresh and tap-to-load-more, and lets the user pick words for dictation, practice
 * or removal. Network results come back through the listener methods this activity implements.
 * Each is posted to the UI thread and merged into mEnglishWordInfos, the one list the adapter is
 * built on. EnglishWordEvent posts received over EventBus add or remove single words in that same
 * list. Edit mode is entered with bottomLayoutIn and left with bottomLayoutOut, which switch
 * paging on and off, swap the top bar, slide the bottom bar and tell the adapter.
 */
package com.dralatro.readboyenglishlisteningandspeaking.wordbook.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.dralatro.adapter.WordBookListAdapter;
import com.dralatro.data.WordDeleteData;
import com.dralatro.data.WordListData;
import com.dralatro.dialog.DeleteWordWaitingDialog;
import com.dralatro.dialog.DeleteWordsDialog;
import com.dralatro.dialog.TipsDialog;
import com.dralatro.general.FlavorParams;
import com.dralatro.general.activity.BaseActivity;
import com.dralatro.general.room.wordbook.EnglishWordEvent;
import com.dralatro.general.utils.SaveConfig;
import com.dralatro.homework.bean.EnglishWordInfo;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.ActivityWordBookBinding;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.WordListenWriteActivity;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.WordPracticeActivity;
import com.dralatro.readboyenglishlisteningandspeaking.wordbook.util.PublicUitls;
import com.dralatro.readboyenglishlisteningandspeaking.wordbook.util.WordBookNetUtils;
import com.dralatro.user.modulestatus.ModuleStatusHelper;
import com.dralatro.user.vip.VipInfoHelper;
import com.dralatro.utils.ToastUtil;
import com.dralatro.utils.Utils;
import com.dralatro.view.ScaleOnTouchListener;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements all four callback interfaces, so the activity itself is passed as the listener to
 * WordBookNetUtils.getWords, WordBookNetUtils.deleteWords and the adapter.
 */
public class WordBookActivity extends BaseActivity<ActivityWordBookBinding>  implements View.OnClickListener, WordBookNetUtils.WordListListener, WordBookListAdapter.OnItemClickListener,WordBookNetUtils.WordDeleteListener {

    /**
     * Null until there is something to show; it is built in onWordListSuccess or onWordAddDelete
     * around mEnglishWordInfos and then only notified, never rebuilt.
     */
    WordBookListAdapter mWordBookListAdapter;
    /**
     * These three are looked up by id in initView rather than through the binding, and the show
     * helpers null-check them before use.
     */
    RelativeLayout mLoadingLayout;
    RelativeLayout mLayoutNetError;
    RelativeLayout mEmptyLayout;
    /**
     * Sent with every page request and reused after a delete to work out the next page number from
     * how many words remain.
     */
    final int PAGE_SIZE = 50;
    /**
     * Number of the next page to request. It starts at 1, moves forward only after a non-empty
     * successful page, goes back to 1 on pull-to-refresh, and is recomputed from the list size
     * after a delete. Failures and empty pages leave it alone, so reload and load-more request
     * the same page again.
     */
    int mPage = 1;
    /**
     * The adapter is constructed with this list and notified after each change to it, so every
     * add, remove, clear or append here must be followed by notifyDataSetChanged.
     */
    ArrayList<EnglishWordInfo> mEnglishWordInfos = new ArrayList<>();
    /**
     * Holds the latest bottom-bar slide so the next slide can cancel it before starting.
     */
    ObjectAnimator mAnimator;
    /**
     * Shown while a delete request is in flight; both delete callbacks dismiss it.
     */
    DeleteWordWaitingDialog mDeleteWordWaitingDialog;
    SaveConfig mSaveConfig;

    @Override
    protected void initView() {
        // Must be set before the accent label below reads isAccentEn.
        mSaveConfig = SaveConfig.getInstance(this);
        binding.topBack.setOnTouchListener(new ScaleOnTouchListener());
        binding.wordBookSearch.setOnTouchListener(new ScaleOnTouchListener());
        binding.wordBookDictation.setOnTouchListener(new ScaleOnTouchListener());
        binding.wordBookDelete.setOnTouchListener(new ScaleOnTouchListener());
        binding.selectAll.setOnTouchListener(new ScaleOnTouchListener());
        binding.cancel.setOnTouchListener(new ScaleOnTouchListener());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        binding.wordList.setLayoutManager(layoutManager);
        //下拉刷新
        binding.wordListSrl.setRefreshHeader(new ClassicsHeader(this));
        binding.wordListSrl.setRefreshFooter(new ClassicsFooter(this));
        //不支持列表自动上拉加载
        binding.wordListSrl.setEnableAutoLoadMore(false);
        //支持列表上拉加载
        binding.wordListSrl.setEnableLoadMore(true);
        binding.wordListSrl.finishLoadMore();
        //点击上拉加载的监听
        binding.wordListSrl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // mPage is the next page not yet received, so load-more continues the list, and a
                // failed attempt retries the same page.
                getWordList(mPage);
            }
        });
        binding.wordListSrl.setEnableRefresh(true);
        binding.wordListSrl.finishRefresh();
        binding.wordListSrl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Going back to page 1 makes onWordListSuccess clear and replace the list instead
                // of appending, and it skips duplicate filtering.
                mPage = 1;
                getWordList(mPage);
                binding.wordListSrl.setEnableLoadMore(true);
            }
        });
        binding.wordDiction.setOnTouchListener(new ScaleOnTouchListener());
        binding.wordPractice.setOnTouchListener(new ScaleOnTouchListener());
        binding.btnBottomDelete.setOnTouchListener(new ScaleOnTouchListener());
        binding.btnAccent.setVisibility(View.GONE);
        // The label shows 英 for British or 美 for American, matching the toggle handled in onClick.
        binding.btnAccent.setText(mSaveConfig.isAccentEn() ? "英" : "美");
        binding.btnAccent.setOnTouchListener(new ScaleOnTouchListener());

        mLoadingLayout = findViewById(R.id.loading_layout);
        mLayoutNetError = findViewById(R.id.net_error_layout);
        mEmptyLayout = findViewById(R.id.empty_layout);
        TextView reload =findViewById(R.id.reload);
        reload.setClickable(true);
        // Reload goes through onClick, which refetches mPage. After a failure that is still the
        // page that failed.
        reload.setOnClickListener(this);
        reload.setOnTouchListener(new ScaleOnTouchListener());
        TextView emptyTips = findViewById(R.id.empty_tips);
        emptyTips.setText("还没有收藏的单词");

        // Initial fetch. The list is empty here, so getWordList shows the loading layout.
        getWordList(mPage);

        /**
         * 生词本被管控时弹窗提示并退出
         */
        if ("dralatro".equals(FlavorParams.KFlavor.NAME)) {
            ModuleStatusHelper.getInstance().updateBlackList(true, new ModuleStatusHelper.OnModuleStatusUpdateListener() {
                @Override
                public void onSuccess() {
                    if (ModuleStatusHelper.getInstance().isBan(8, false)) {
                        // The dialog is built and shown on the UI thread, since the listener
                        // callback is not posted there by the code shown.
                        runOnUiThread(() -> {
                            TipsDialog tipsDialog = new TipsDialog(WordBookActivity.this);
                            tipsDialog.setListener(new TipsDialog.OnButtonClickListener() {
                                @Override
                                public void OnNegativeClick() {
                                    tipsDialog.dismiss();
                                    WordBookActivity.this.finish();
                                }

                                @Override
                                public void OnPositiveClick() {
                                    tipsDialog.dismiss();
                                    WordBookActivity.this.finish();
                                }
                            });
                            // A dialog must not be shown over an activity that is already
                            // finishing.
                            if (!WordBookActivity.this.isFinishing() && !tipsDialog.isShowing()) {
                                tipsDialog.show();
                            }
                            // These settings are applied after show, so they change the dialog
                            // that is already on screen.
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
     * Delivered on the main thread, so it can change the list and the adapter directly. Matching
     * is by exact word text, and an entry whose comparison throws is logged and skipped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWordAddDelete(EnglishWordEvent event) {
        try {
            if (event != null && event.isDelete) {
                Logger.v(TAG + "hqb__WordBookActivity__EventBus__onWordAddDelete_delete");
                for (EnglishWordInfo englishWordInfo : mEnglishWordInfos) {
                    try{
                        if(englishWordInfo.getWord().equals(event.word)) {
                            mEnglishWordInfos.remove(englishWordInfo);
                            if (mWordBookListAdapter != null) {
                                mWordBookListAdapter.notifyDataSetChanged();
                            }
                        }
                    }catch (Exception e){
                        Logger.v(TAG + "hqb__WordBookActivity__EventBus__onWordAddDelete_delete__exception");
                    }
                }
            } else if (event != null && event.isAdd) {
                // With an adapter present, an add is ignored when the word is already listed.
                // Otherwise it is inserted at index 0, so the newest word shows first.
                if (mWordBookListAdapter != null) {
                    for(EnglishWordInfo englishWordInfo : mEnglishWordInfos){
                        try{
                            if(englishWordInfo.getWord().equals(event.word)) {
                                return;
                            }
                        }catch (Exception e){
                            Logger.v(TAG + "hqb__WordBookActivity__EventBus__onWordAddDelete_add__exception");
                        }
                    }
                    EnglishWordInfo englishWordInfo = new EnglishWordInfo();
                    englishWordInfo.setWord(event.word);
                    englishWordInfo.setAddTime(event.addTime);
                    englishWordInfo.setBookExplain(event.bookExplain);
                    mEnglishWordInfos.add(0,englishWordInfo);
                    mWordBookListAdapter.notifyDataSetChanged();
                    mEmptyLayout.setVisibility(View.GONE);
                    showDeleteAndDictation(true);
                    binding.wordListSrl.setEnableLoadMore(true);
                } else {
                    EnglishWordInfo englishWordInfo = new EnglishWordInfo();
                    englishWordInfo.setWord(event.word);
                    englishWordInfo.setAddTime(event.addTime);
                    englishWordInfo.setBookExplain(event.bookExplain);
                    mEnglishWordInfos.add(0,englishWordInfo);
                    mWordBookListAdapter = new WordBookListAdapter(this, mEnglishWordInfos);
                    mWordBookListAdapter.setOnItemClickListener(this);
                    binding.wordList.setAdapter(mWordBookListAdapter);
                    mEmptyLayout.setVisibility(View.GONE);
                    showDeleteAndDictation(true);
                    binding.wordListSrl.setEnableLoadMore(true);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The full-screen loader appears only when nothing is listed yet. When the list is not empty,
     * the refresh header or footer shows progress instead. The result arrives in onWordListSuccess
     * or onWordListFail.
     */
    public void getWordList(int page) {
        if (mEnglishWordInfos.isEmpty()) {
            showLoadingLayout(true);
        }
        showNetErrorLayout(false);
        WordBookNetUtils.getWords(this,page,PAGE_SIZE,this);
    }

    /**
     * 显示加载中界面。
     * @param show 是否显示
     */
    public void showLoadingLayout(boolean show){
        if(mLoadingLayout != null) {
            mLoadingLayout.setVisibility(show ? View.VISIBLE: View.GONE);
        }
    }

    public void showNetErrorLayout(boolean show){
        if(mLayoutNetError != null) {
            mLayoutNetError.setVisibility(show ? View.VISIBLE: View.GONE);
        }
    }

    /**
     * Clears any selection first, then disables refresh and load-more so paging cannot change the
     * list while words are being picked. Any running refresh or load indicator is also closed.
     */
    private void bottomLayoutIn(WordBookListAdapter.EditType editType) {
        mWordBookListAdapter.selectOrCancelAll(false);

        //禁用顶部下拉刷新和加载更多
        binding.wordListSrl.setEnableLoadMore(false);
        binding.wordListSrl.setEnableRefresh(false);
        binding.wordListSrl.finishRefresh();
        binding.wordListSrl.finishLoadMore();

        showTopLayout(true);
        // Cancel runs first because Android calls onAnimationEnd on cancel as well. The exit
        // listener's onAnimationEnd hides the bar, and the visibility set just below then shows it
        // again.
        if(mAnimator != null && mAnimator.isRunning()){
            mAnimator.cancel();
        }
        binding.bottomLayout.setVisibility(View.VISIBLE);
        if (editType == WordBookListAdapter.EditType.DICTATION) {
            binding.bottomDictationLayout.setVisibility(View.VISIBLE);
        } else {
            // The selection was just cleared, so the label starts without a count.
            binding.btnBottomDelete.setText("删除");
            binding.bottomDeleteLayout.setVisibility(View.VISIBLE);
        }
        // Slides the bar from 120dp below its resting place up to 0 over 300 ms.
        mAnimator = ObjectAnimator.ofFloat(binding.bottomLayout,"translationY", Utils.dip2px(this,120), 0);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.setDuration(300);
        mAnimator.start();
        // The adapter is put into edit mode with the given type and notified.
        mWordBookListAdapter.setIsInEdit(true, editType);
        mWordBookListAdapter.notifyDataSetChanged();
    }

    /**
     * Undoes bottomLayoutIn: clears the selection, turns paging back on, restores the normal top
     * bar and slides the bottom bar 120dp down.
     */
    public void bottomLayoutOut(WordBookListAdapter.EditType editType) {
        mWordBookListAdapter.selectOrCancelAll(false);

        //恢复顶部下拉刷新和加载更多
        binding.wordListSrl.setEnableLoadMore(true);
        binding.wordListSrl.setEnableRefresh(true);

        showTopLayout(false);
        if(mAnimator != null && mAnimator.isRunning()){
            mAnimator.cancel();
        }
        mAnimator = ObjectAnimator.ofFloat(binding.bottomLayout,"translationY",0, Utils.dip2px(this,120));
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.setDuration(300);
        mAnimator.start();
        // The bar and both sub-layouts are hidden only when the slide ends, so they stay visible
        // while moving. Each new entry therefore starts with both sub-layouts hidden.
        mAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(@NonNull Animator animation) {

            }

            @Override
            public void onAnimationEnd(@NonNull Animator animation) {
                binding.bottomLayout.setVisibility(View.GONE);
                binding.bottomDictationLayout.setVisibility(View.GONE);
                binding.bottomDeleteLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(@NonNull Animator animation) {
            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animation) {
            }
        });
        mWordBookListAdapter.setIsInEdit(false, editType);
        mWordBookListAdapter.notifyDataSetChanged();
    }

    /**
     * With isEdit true, the edit bar replaces the normal top bar. With false, the normal bar comes
     * back.
     */
    public void showTopLayout(boolean isEdit) {
        binding.topLayout.setVisibility(isEdit ? View.GONE : View.VISIBLE);
        binding.topEditLayout.setVisibility(isEdit ? View.VISIBLE : View.GONE);
    }


    /**
     * Time of the last click that was acted on. A click within 500 ms of it is dropped and does
     * not update it. For example, a click at 1000 is taken, one at 1300 is dropped, and one at
     * 1600 is taken. Math.abs means a clock that moved backward still blocks only clicks within
     * 500 ms.
     */
    long mLastClickTime = 0;
    @Override
    public void onClick(View view) {
        if (Math.abs(System.currentTimeMillis() - mLastClickTime) < 500) {
            return;
        }
        mLastClickTime = System.currentTimeMillis();
        int id = view.getId();
        if(id == R.id.top_back){
            finish();
        }else if(id == R.id.word_book_search){
            // Search returns quietly when the ban check for id 31 is true. It then opens the VIP
            // dialog instead when PublicUitls.isAllFree(8) is false.
            if (ModuleStatusHelper.getInstance().isBan(31)) {
                return;
            }
            if(!PublicUitls.isAllFree(8)) {
                VipInfoHelper.getInstance().showJumpVipDialog(this, null);
                return;
            }
            startActivity(new Intent(this, WordSearchActivity.class));
        }else if(id == R.id.word_book_dictation){
            // Dictation mode has the same free-use check. Delete mode has none.
            if(!PublicUitls.isAllFree(8)) {
                VipInfoHelper.getInstance().showJumpVipDialog(this, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {

                    }
                });
                return;
            }
            bottomLayoutIn(WordBookListAdapter.EditType.DICTATION);
        }else if(id == R.id.word_book_delete){
            bottomLayoutIn(WordBookListAdapter.EditType.DELETE);
        }else if(id == R.id.reload){
            getWordList(mPage);
        }else if(view.getId() == R.id.word_diction) {
            // Both practice actions need at least one selected word and pass the selected words on
            // to the next screen.
            ArrayList<String> selectWords = mWordBookListAdapter.getSelectWords();
            if (selectWords == null || selectWords.isEmpty()) {
                ToastUtil.showToast(this, "请先选择你要听写的单词");
                return;
            }
            WordListenWriteActivity.start(this, selectWords);
        }else if (view.getId() == R.id.word_practice) {
            ArrayList<String> selectWords = mWordBookListAdapter.getSelectWords();
            if (selectWords == null || selectWords.isEmpty()) {
                ToastUtil.showToast(this, "请先选择你要练习的单词");
                return;
            }
            WordPracticeActivity.start(this, selectWords);
        }else if(id == R.id.select_all){
            // Toggles between selecting every word and none.
            if(mWordBookListAdapter.isSelectAll()){
                mWordBookListAdapter.selectOrCancelAll(false);
            }else{
                mWordBookListAdapter.selectOrCancelAll(true);
            }
        }else if(id == R.id.cancel){
            bottomLayoutOut(WordBookListAdapter.EditType.NORMAL);
        }else if(id == R.id.btn_bottom_delete){
            // Asks for confirmation first. Confirming with an empty selection only shows a toast.
            DeleteWordsDialog deleteWordsDialog = new DeleteWordsDialog(this, R.layout.dialog_delete_words);
            deleteWordsDialog.setOnBtnClick(new DeleteWordsDialog.OnBtnClick() {
                @Override
                public void onDelete() {
                    ArrayList<String> selectWords = mWordBookListAdapter.getSelectWords();
                    if (selectWords.isEmpty()) {
                        ToastUtil.showToast(WordBookActivity.this,"请先选择你要移除的单词");
                    } else {
                        mDeleteWordWaitingDialog = new DeleteWordWaitingDialog(WordBookActivity.this);
                        mDeleteWordWaitingDialog.show();
                        // Joins the words with commas and drops the trailing one, so
                        // ["apple","pear"] becomes "apple,pear". The empty check before it keeps
                        // the substring end from reaching -1.
                        StringBuilder builder = new StringBuilder();
                        for (String word : selectWords) {
                            builder.append(word).append(",");
                        }
                        String remove = builder.substring(0, builder.length() - 1);
                        // The answer arrives in onWordDeleteSuccess or onWordDeleteFail, and both
                        // dismiss the waiting dialog.
                        WordBookNetUtils.deleteWords(WordBookActivity.this, remove,WordBookActivity.this);
                    }
                }

                @Override
                public void onCancel() {

                }
            });
            deleteWordsDialog.show();

        }else if(id == R.id.btn_accent){
            // Flips the stored accent, writing "accent_en" or "accent_us" under "word_accent",
            // then updates the label and shows a toast.
            boolean val = !mSaveConfig.isAccentEn();
            mSaveConfig.commitConfig("word_accent", val ? "accent_en" : "accent_us");
            binding.btnAccent.setText(val ? "英" : "美");
            com.dralatro.general.util.ToastUtil.showToast(this, val ? "已切换到英式发音" : "已切换到美式发音");
        }
    }

    @Override
    public void onBackPressed() {
        // Back leaves edit mode first, and only a second press closes the screen.
        if(mWordBookListAdapter != null && mWordBookListAdapter.isInEdit()){
            bottomLayoutOut(WordBookListAdapter.EditType.NORMAL);
        }else{
            super.onBackPressed();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected ActivityWordBookBinding bindingInflater(LayoutInflater inflater) {
        return ActivityWordBookBinding.inflate(inflater);
    }

    /**
     * With an empty list, the full network-error layout with its reload button is shown. With
     * words already listed, they stay and a toast is shown. mPage is unchanged, so the next
     * attempt asks for the same page. Both indicators are closed on either path.
     */
    @Override
    public void onWordListFail() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLoadingLayout(false);
                if (mEnglishWordInfos.isEmpty()) {
                    showNetErrorLayout(true);
                } else {
                    ToastUtil.showToast(WordBookActivity.this,"网路异常，请检查你的网络");
                }
                binding.wordListSrl.finishLoadMore();
                binding.wordListSrl.finishRefresh();
            }
        });

    }

    /**
     * Hides the delete and dictation entry buttons when there are no words to act on.
     */
    public void showDeleteAndDictation(boolean isShow) {
        binding.wordBookDelete.setVisibility(isShow ? View.VISIBLE : View.GONE);
        binding.wordBookDictation.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * The JSON is parsed with Gson, the loader and both indicators are cleared, and then the list
     * is updated. A server error only shows its message and leaves the list and mPage untouched.
     */
    @Override
    public void onWordListSuccess(String result) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WordListData wordListData = new Gson().fromJson(result, WordListData.class);
                showLoadingLayout(false);
                binding.wordListSrl.finishLoadMore();
                binding.wordListSrl.finishRefresh();
                if (!wordListData.isError()) {
                    // An empty page 1 clears the list and shows the empty layout. After earlier
                    // pages it is treated as the end of the list.
                    if (wordListData.data == null || wordListData.data.word_list == null || wordListData.data.word_list.size() <= 0) {
                        if (mPage == 1) {
                            mEnglishWordInfos.clear();
                            if (mWordBookListAdapter != null) {
                                mWordBookListAdapter.notifyDataSetChanged();
                            }
                        }
                        // After an empty page, load-more stays enabled when words are listed, so
                        // the user can pull up again.
                        if (mEnglishWordInfos.isEmpty()) {
                            showDeleteAndDictation(false);
                            mEmptyLayout.setVisibility(View.VISIBLE);
                        } else {
                            ToastUtil.showToast(WordBookActivity.this,"数据加载完成");
                            showDeleteAndDictation(true);
                            binding.wordListSrl.setEnableLoadMore(true);
                        }
                    } else {
                        /**
                         * 使要添加的数据List和已有的List去重，规则为添加的数据与已有的数据对比，不相同的就添加到列表中。
                         */
                        ArrayList<EnglishWordInfo> englishWordInfos = new ArrayList<>();
                        // Duplicates are checked only for pages after the first and only against
                        // words already listed, by word text. Duplicates within one page are kept,
                        // and the cost is new words times listed words.
                        for (WordListData.Word word : wordListData.data.word_list) {
                            EnglishWordInfo englishWordInfo = new EnglishWordInfo();
                            englishWordInfo.setWord(word.word);
                            englishWordInfo.setAddTime(word.add_time);
                            englishWordInfo.setBookExplain(word.explain);
                            boolean isAdd = true;
                            if (mPage != 1 && !mEnglishWordInfos.isEmpty()) {
                                for (EnglishWordInfo englishWordInfo1 : mEnglishWordInfos) {
                                    if (englishWordInfo1.getWord().equals(englishWordInfo.getWord())) {
                                        isAdd = false;
                                        break;
                                    }
                                }
                            }
                            if (isAdd) {
                                englishWordInfos.add(englishWordInfo);
                            }
                        }
                        // Page 1 replaces the whole list. Later pages append after the existing
                        // words.
                        if (mPage == 1) {
                            mEnglishWordInfos.clear();
                            if (!englishWordInfos.isEmpty()) {
                                mEnglishWordInfos.addAll(englishWordInfos);
                            }
                        } else {
                            if (!englishWordInfos.isEmpty()) {
                                if (!englishWordInfos.isEmpty()) {
                                    mEnglishWordInfos.addAll(englishWordInfos);
                                }
                            }
                        }
                        // The first non-empty page creates the adapter. Later pages only notify
                        // it.
                        if (mWordBookListAdapter == null) {
                            mWordBookListAdapter = new WordBookListAdapter(WordBookActivity.this, mEnglishWordInfos);
                            mWordBookListAdapter.setOnItemClickListener(WordBookActivity.this);
                            binding.wordList.setAdapter(mWordBookListAdapter);
                        } else {
                            mWordBookListAdapter.notifyDataSetChanged();
                        }
                        showDeleteAndDictation(true);
                        // Advances even when every word on the page was filtered as a duplicate,
                        // since the server page itself was not empty.
                        mPage++;
                        // total comes from the server. Once the list holds at least that many
                        // words, a completion toast is shown, and load-more remains enabled.
                        if (mEnglishWordInfos.size() >= wordListData.data.total) {
                            binding.wordListSrl.setEnableLoadMore(true);
                            ToastUtil.showToast(WordBookActivity.this,"数据加载完成");
                        }
                        Logger.v(TAG + "hqb__WordBookActivity__onWordListSuccess__mEnglishWordInfos size = " + mEnglishWordInfos.size());
                    }
                } else {
                    Logger.v(TAG + "hqb__WordBookActivity__onWordListSuccess__error = " + wordListData.data);
                    ToastUtil.showToast(WordBookActivity.this,wordListData.getErrorMessage());
                }
            }
        });
    }

    /**
     * Passes the whole list and the tapped index, so the detail screen can open at that word. The
     * "from" extra marks the word book as the source.
     */
    @Override
    public void onWordDetailInfoClick(int position) {
        Intent intent = new Intent(WordBookActivity.this, WordDetailInfoActivity.class);
        intent.putParcelableArrayListExtra("data", mEnglishWordInfos);
        intent.putExtra("position", position);
        intent.putExtra("from", "from_word_book");
        startActivity(intent);
    }

    /**
     * Called by the adapter after the selection changes. It keeps the select-all label in step and
     * shows the count only in delete mode; 3 selected gives "删除  (3个)" and 0 gives "删除".
     */
    @Override
    public void onEditClick() {
        if (mWordBookListAdapter.isSelectAll()) {
            binding.selectAll.setText("全不选");
        } else {
            binding.selectAll.setText("全选");
        }
        if (binding.bottomLayout.getVisibility() == View.VISIBLE && binding.bottomDeleteLayout.getVisibility() == View.VISIBLE) {
            int count = mWordBookListAdapter.getSelectCount();
            binding.btnBottomDelete.setText(count == 0 ? "删除" : "删除  (" + count + "个)");
        }
    }

    /**
     * The list is left as it was. The dialog is dismissed only while the activity is alive.
     */
    @Override
    public void onWordDeleteFail() {
        runOnUiThread(()->{
            ToastUtil.showToast(this,"移除失败，请检查你的网络");
            if (mDeleteWordWaitingDialog != null && Utils.isActivityAlive(this)) {
                mDeleteWordWaitingDialog.dismiss();
            }
        });
    }

    /**
     * On server success, the list is rebuilt from the adapter's unselected entries, which drops
     * the words sent for removal. Parse or other exceptions show the same failure toast as a
     * network error.
     */
    @Override
    public void onWordDeleteSuccess(String result) {
        runOnUiThread(() -> {
            try {
                if (mDeleteWordWaitingDialog != null && Utils.isActivityAlive(WordBookActivity.this)) {
                    mDeleteWordWaitingDialog.dismiss();
                }
                WordDeleteData wordDeleteData = new Gson().fromJson(result, WordDeleteData.class);
                if (!wordDeleteData.isError()) {
                    ArrayList<EnglishWordInfo> unselectEnglishWordInfos = mWordBookListAdapter.getUnselectEnglishWordInfos();
                    mEnglishWordInfos.clear();
                    if (!unselectEnglishWordInfos.isEmpty()) {
                        mEnglishWordInfos.addAll(unselectEnglishWordInfos);
                    }
                    // Recomputes the next page from what remains. 97 words left gives 97/50+1 = 2,
                    // so load-more asks for page 2 and duplicate filtering drops any overlap with
                    // the listed words.
                    mPage = mEnglishWordInfos.size() / PAGE_SIZE + 1;
                    mWordBookListAdapter.notifyDataSetChanged();
                    ToastUtil.showToast(WordBookActivity.this,"已移除单词");
                    // Runs after the unselected entries were read, because bottomLayoutOut calls
                    // selectOrCancelAll(false) on the adapter.
                    bottomLayoutOut(WordBookListAdapter.EditType.NORMAL);
                    if (mEnglishWordInfos.isEmpty()) {
                        showDeleteAndDictation(false);
                    }
                } else {
                    ToastUtil.showToast(WordBookActivity.this,wordDeleteData.getErrorMessage());
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showToast(WordBookActivity.this,"移除失败，请检查你的网络");
            }
        });
    }

    /**
     * Returns true to BaseActivity's hook. onWordAddDelete is the EventBus subscriber in this
     * class.
     */
    @Override
    protected boolean needEventBus() {
        return true;
    }
}
