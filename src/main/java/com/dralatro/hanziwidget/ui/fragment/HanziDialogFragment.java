/*
 * Shows a dialog that turns a text into tabs of HanziBean entries, one ViewPager page per tab, and
 * drives each page's holder through loading, pausing, resuming and restarting. newInstance stores
 * the text and flags, and initFinished calls startLoadListData. That method builds the tab list
 * through createTabData, either at once or on a pool thread, and hands it to initListData.
 * initListData picks the start index from a MatchFactor or from the previously selected tab text,
 * then calls initViewPager, which builds holders lazily into mPagerDataList. Page changes and
 * lifecycle events go through delayed mHandler messages, so rapid swipes or pause/resume flips
 * only act on the last request; mPosition names the page that every pause and resume call targets.
 */
package com.dralatro.hanziwidget.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dralatro.HanziManager.HanziDataManager;
import com.dralatro.hanziwidget.R;
import com.dralatro.hanziwidget.adapter.HanziTabAdapter;
import com.dralatro.hanziwidget.bean.HanziBean;
import com.dralatro.hanziwidget.ui.DepictTrainingNewDialog;
import com.dralatro.hanziwidget.ui.view.holder.HanziBaseHolder;
import com.dralatro.hanziwidget.ui.view.holder.HanziLoadHolder;
import com.dralatro.hanziwidget.ui.view.holder.HanziWordHolder;
import com.dralatro.hanziwidget.ui.view.holder.HanziWordsHolder;
import com.dralatro.hanziwidget.util.AppConfig;
import com.dralatro.hanziwidget.util.HanziUtils;
import com.dralatro.hanziwidget.util.RecyclerViewUtils;
import com.dralatro.hanziwidget.util.ViewUtil;
import com.dralatro.hanziwidget.util.thread.ThreadPoolExecutorProxyFactory;

import java.util.ArrayList;
import java.util.List;

public class HanziDialogFragment extends BaseDialogFragment {

    public static final String TAG = "HanziDialogFragment";

    /**
     * Full text shown by the dialog; with several input strings it is their non-empty parts joined
     * in order.
     */
    private String text;
    /**
     * Index of the page treated as current; pausePage, resumePage and each holder listener's
     * isSelected compare against it, and onPageSelected moves it only after pausing the old page.
     */
    private int mPosition = 0;

    private ViewPager mPager;
    private RecyclerView mTabList;

    private ViewGroup mTitleMultiRoot;
    private ViewGroup mTitleSingleRoot;
    private ViewGroup mFenciCheckRoot;
    private ImageView mFenciCheckImg;
    private ViewGroup mContentRoot;

    private LayoutInflater mInflater;

    private Activity mActivity;

    /**
     * Optional rule that initListData reads on every load to choose the starting tab.
     */
    private MatchFactor mMatchFactor;

    /**
     * Start index used when no remembered tab text is found; checkMatchTextDetail or
     * setPositionForInit set it, and initViewPager resets it to 0 each time it runs.
     */
    private int mPositionForInit;
    /**
     * Text of the tab that was selected before a reload; createViewPagerNewPositionString sets it
     * and findViewPagerNewPosition consumes and clears it.
     */
    private String mPositionFindString;
    /**
     * True from the start of startLoadListData until the new tab list is installed; clicks on the
     * check root are ignored meanwhile.
     */
    private boolean isLoadingLock;
    private boolean isNotFenci;
    private boolean isSplitSingleWord;
    private boolean isSingleText;

    /**
     * Cached tab list for isNotFenci false, built once by createTabData or supplied by
     * newInstance.
     */
    private ArrayList<HanziBean> mDataList;
    /**
     * Cached tab list for isNotFenci true, filled the same way.
     */
    private ArrayList<HanziBean> mFenCiDataList;

    private HanziTabAdapter mTabAdapter;
    private PagerAdapter mPagerAdapter;

    /**
     * One slot per tab; a slot holds the page's holder once it is built and goes back to null when
     * the pager destroys that page.
     */
    private ArrayList<HanziBaseHolder> mPagerDataList;

    /**
     * Mirrors the fragment's resumed state; holders read it through their listener, and the update
     * callback only restarts the page while it is true.
     */
    private boolean isResume;
    /**
     * Handed only to the HanziWordHolder instances that initPagerItem creates, at the moment they
     * are created.
     */
    private HanziWordHolder.HanziWordHolderListener wordHolderListener;

    private OnFenciBtnChangedListener onFenciBtnChangedListener;
    private ViewPager.OnPageChangeListener onPageChangeListener;

    private HanziLoadHolder mLoadHolder;

    /**
     * Handler message codes 256, 257 and 258, each derived from the one before.
     */
    private int MSG_ON_PAGE_SELETED = 256;
    private int MSG_ON_PAUSE = MSG_ON_PAGE_SELETED + 1;
    private int MSG_ON_RESUME = MSG_ON_PAUSE + 1;

    public static HanziDialogFragment newInstance(Activity activity, boolean isNotFenci, boolean isSplitSingleWord,
                                                  boolean isSingleText, String... strings) {
        // Delegates with isAutoCheckSingleText set to true.
        return newInstance(activity, isNotFenci, isSplitSingleWord, isSingleText, true, strings);
    }

    public static HanziDialogFragment newInstance(Activity activity, boolean isNotFenci, boolean isSplitSingleWord,
                                                  boolean isSingleText, boolean isAutoCheckSingleText, String... strings) {
        HanziDialogFragment fragment = new HanziDialogFragment();
        fragment.mActivity = activity;
        fragment.isNotFenci = isNotFenci;
        fragment.isSplitSingleWord = isSplitSingleWord;
        fragment.isSingleText = isSingleText;

        // With several strings, each non-empty one becomes a tab and text is their concatenation;
        // for example "ab", "" and "c" give tabs "ab" and "c" and text "abc".
        if (strings.length > 1) {
            ArrayList<HanziBean> data = new ArrayList<>();
            StringBuilder builder = new StringBuilder();
            HanziBean base;
            for (int i = 0; i < strings.length; i++) {
                if (TextUtils.isEmpty(strings[i])) {
                    continue;
                }
                builder.append(strings[i]);
                base = new HanziBean();
                base.setText(strings[i]);
                data.add(base);
            }
            // The prebuilt list fills mDataList when isSplitSingleWord is set and mFenCiDataList
            // otherwise, so createTabData returns it unchanged for the matching isNotFenci mode
            // instead of building tabs from text.
            if (isSplitSingleWord) {
                fragment.mDataList = data;
            } else {
                fragment.mFenCiDataList = data;
            }
            fragment.text = builder.toString();
        } else {
            // With a single string and auto-check on, a one-character text forces the single-title
            // layout; for example "x" sets isSingleText even if the caller passed false.
            if (isAutoCheckSingleText && !TextUtils.isEmpty(strings[0]) && strings[0].length() == 1) {
                fragment.isSingleText = true;
            }
            fragment.text = strings[0];
        }

        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // A NullPointerException from the superclass is printed and the dialog dismissed, instead
        // of letting it propagate.
        try {
            super.onActivityCreated(savedInstanceState);
        } catch (NullPointerException e) {
            e.printStackTrace();
            dismiss();
        }
    }

    @Override
    protected void onViewRendered() {

    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        View root = inflaterViewLayout(R.layout.layout_hanzi_dialog, inflater, container);

        mTabList = (RecyclerView) root.findViewById(R.id.hanzi_dialog_title_list);
        RecyclerViewUtils.initLinearRecyclerView(mTabList, false, false);

        mTitleMultiRoot = (ViewGroup) root.findViewById(R.id.hanzi_dialog_title_multi_root);
        mTitleSingleRoot = (ViewGroup) root.findViewById(R.id.hanzi_dialog_title_single_root);

        mFenciCheckRoot = (ViewGroup) root.findViewById(R.id.hanzi_check_root);
        mFenciCheckImg = (ImageView) root.findViewById(R.id.hanzi_check_img);

        mContentRoot = (ViewGroup) root.findViewById(R.id.hanzi_dialog_content_root);
        mLoadHolder = new HanziLoadHolder(root.findViewById(R.id.hanzi_dialog_load_root));

        ViewUtil.clearViewGroupClick(mFenciCheckRoot);
        mPager = (ViewPager) root.findViewById(R.id.hanzi_dialog_content_pager);
        mPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.hanzi_dialog_content_pager_margin_x));

        return root;
    }

    @Override
    protected void initData() {
        // Routes the three message codes to their handlers; onPageSelected and onResume send these
        // messages, onPause removes pending ones, and releaseResource drops them all.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == MSG_ON_PAGE_SELETED) {
                    onPageSelectedDetail(msg.arg1);
                } else if (msg.what == MSG_ON_PAUSE) {
                    onPauseControl();
                } else if (msg.what == MSG_ON_RESUME) {
                    onResumeControl();
                }
            }
        };
    }

    /**
     * 当重新获取HanziData时，需要重新检查当前的position，并重新创建数据源
     * 必须在重置adapter之前调用
     */
    private void createViewPagerNewPositionString() {
        // Cleared first, so a missing adapter or selection leaves no stale text for
        // findViewPagerNewPosition.
        mPositionFindString = null;
        if (mTabAdapter == null) {
            return;
        }
        int pos = mTabAdapter.getSelectPos();
        if (pos < 0) {
            return;
        }
        HanziBean base = mTabAdapter.getItem(pos);
        if (base != null) {
            mPositionFindString = base.getText();
        }
    }

    /**
     * 由于切换了获取HanziData数据的方式，所以需要重新定位position
     */
    private int findViewPagerNewPosition(final List<HanziBean> datas) {
        // Any missing input, including no remembered text, yields -1, and initListData then falls
        // back to mPositionForInit.
        if (mPagerDataList == null || mTabAdapter == null || datas == null
                || TextUtils.isEmpty(mPositionFindString)) {
            mPositionFindString = null;
            return -1;
        }
        String currentText = mPositionFindString;
        // The remembered text is used once and cleared before the scan.
        mPositionFindString = null;
        HanziBean h;
        String t;
        for (int i = 0; i < datas.size(); i++) {
            h = datas.get(i);
            if (h == null) {
                continue;
            }
            t = h.getText();
            if (TextUtils.isEmpty(t)) {
                continue;
            }
            // The longer string must contain the shorter, so a match works across tab modes; for
            // example remembered "ab" finds new tab "a" at index 0, and remembered "a" finds a tab
            // "ab".
            if (t.length() > currentText.length() ? t.contains(currentText) : currentText.contains(t)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 第一次进入recycleView只会执行当前position的请求网络的方法
     */
    private void initViewPager(final List<HanziBean> datas, int positionToSelect) {
        // The previous listener is removed first, so page logic is never attached twice after a
        // reload.
        if (onPageChangeListener != null) {
            mPager.removeOnPageChangeListener(onPageChangeListener);
        }

        if (mPager.getCurrentItem() != 0) {
            mPager.setCurrentItem(0);
        }

        // Every slot starts null, so pages are built only when they are instantiated or selected,
        // and the list size equals datas, which the adapter reports as its count.
        if (mPagerDataList == null) {
            mPagerDataList = new ArrayList<>();
        } else {
            mPagerDataList.clear();
        }
        for (int i = 0; i < datas.size(); i++) {
            mPagerDataList.add(null);
        }

        mPagerAdapter = new PagerAdapter() {

            @Override
            public int getCount() {
                return mPagerDataList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // If the lookup fails, an empty HanziBean is used so the page can still be built.
                HanziBean item;
                try {
                    item = mTabAdapter.getItem(position);
                } catch (Exception e) {
                    e.printStackTrace();
                    item = new HanziBean();
                }
                // A holder that already exists, for example one built by the delayed first load,
                // is reused instead of being created again.
                HanziBaseHolder holder = mPagerDataList.get(position);
                if (holder == null) {
                    holder = initPagerItem(item, position);
                }
                container.addView(holder.getItemView());
                return holder.getItemView();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The holder is released and its slot nulled, so returning to this page builds a
                // fresh holder.
                HanziBaseHolder holder = getHolder(position);
                if (holder != null) {
                    container.removeView(holder.getItemView());
                    holder.release();
                    resetHolder(position);
                }
            }
        };
        mPager.setAdapter(mPagerAdapter);

        mPager.addOnPageChangeListener(onPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab strip in step with swipes by redrawing the old and new tab rows
                // and scrolling the new one into view; a tab tap has already set the selection, so
                // this block is skipped in that case.
                if (mTabAdapter.getSelectPos() != position) {
                    int oldPos = mTabAdapter.getSelectPos();
                    mTabAdapter.setSelectPos(position);
                    mTabAdapter.notifyItemChanged(oldPos);
                    mTabAdapter.notifyItemChanged(position);
                    mTabList.scrollToPosition(position);
                }

                // The old page is paused, with its dialog dismissed, before mPosition moves on,
                // because pausePage looks the holder up by index.
                pausePage(mPosition, true);
                mPosition = position;

                // Loading waits 400 ms and any pending request is dropped, so a fast run of swipes
                // loads only the last page; without a handler it runs at once.
                if (mHandler != null) {
                    mHandler.removeMessages(MSG_ON_PAGE_SELETED);
                    Message message = Message.obtain();
                    message.what = MSG_ON_PAGE_SELETED;
                    message.arg1 = position;
                    mHandler.sendMessageDelayed(message, 400);
                } else {
                    onPageSelectedDetail(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The tab strip stays hidden until 500 ms after the start page is chosen; mPositionForInit
        // is reset so that later reloads start from 0 unless a match sets it again.
        mTabList.setVisibility(View.INVISIBLE);
        mPositionForInit = 0;
        // Runs after 250 ms and does nothing if the fragment has detached in the meantime.
        mPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isDetach()) {
                    return;
                }
                int p = positionToSelect;
                final int currentPosition = mPager.getCurrentItem();

                // p is pulled into the data range, and the check below skips the whole step when
                // the list is empty or p is still out of range.
                if (datas.size() > 0) {
                    if (p < 0) {
                        p = 0;
                    }
                    if (p > datas.size()) {
                        p = datas.size() - 1;
                    }
                }
                if (p < 0 || p >= datas.size()) {
                    ;
                } else {

                    // When p already equals the current item, the pager fires no selection event,
                    // so the holder is built here and its data requested directly; otherwise
                    // setCurrentItem fires onPageSelected, which schedules the load.
                    if (p == currentPosition) {
                        /*
                         * 进行第一个页面的初次获取数据
                         * */
                        try {
                            HanziBean base = mTabAdapter.getItem(p);
                            if (base != null) {
                                mPosition = p;
                                HanziBaseHolder holder = initPagerItem(base, p);
                                if (holder.isHanziWordBean()) {
                                    ((HanziWordHolder) holder).requestNetData();
                                } else {
                                    ((HanziWordsHolder) holder).requestNetData();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        mPager.setCurrentItem(p);
                    }
                }

                mTabList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mTabList != null) {
                            mTabList.setVisibility(View.VISIBLE);
                        }
                    }
                }, 500);
            }
        }, 250);
    }

    /**
     * 在滑动停止或调用setCurrentItem方法时，调用本方法
     */
    private void onPageSelectedDetail(int position) {
        List<HanziBean> datas = mTabAdapter.getData();
        HanziBaseHolder holder = getHolder(position);
        // A page that has not been instantiated yet is built here when the index is in range, then
        // looked up again.
        if (holder == null) {

            if (position < 0 || position >= datas.size()) {
                ;
            } else {
                initPagerItem(mTabAdapter.getItem(position), position);
            }

            holder = getHolder(position);
        }
        if (holder != null) {
            // A HanziWordHolder in word mode requests data until it is finished, restarts once
            // through resumePage when its reinit flag is set, and otherwise resumes; out of word
            // mode, loading goes through its hanziWordsHolder until finished. Any other holder
            // requests data on every selection and is then resumed.
            if (holder.isHanziWordBean()) {
                HanziWordHolder wordHolder = (HanziWordHolder) holder;
                if (wordHolder.isWordMode()) {
                    if (!wordHolder.isFinished()) {
                        wordHolder.requestNetData();
                    } else if (wordHolder.isNeedReinit()) {
                        wordHolder.setNeedReinit(false);
                        resumePage(position, true);
                    } else {
                        resumePage(position);
                    }
                } else {
                    if (!wordHolder.isFinished()) {
                        wordHolder.hanziWordsHolder.requestNetData();
                    } else {
                        resumePage(position);
                    }
                }
            } else {
                ((HanziWordsHolder) holder).requestNetData();
                resumePage(position);
            }
        }
    }

    /**
     * 初始化目标position的View
     */
    private HanziBaseHolder initPagerItem(final HanziBean bean, final int position) {
        // Returns the cached holder when one exists; otherwise bean.isSingleWord picks the holder
        // class and layout, and the new holder is stored in mPagerDataList so that getHolder,
        // pause and resume can find it.
        HanziBaseHolder holder = getHolder(position);

        if (holder == null) {
            int layoutId;
            if (mInflater == null) {
                mInflater = LayoutInflater.from(mContext);
            }
            String parseText = bean.getText();
            if (bean.isSingleWord()) {
                holder = new HanziWordHolder(mContext);
                ((HanziWordHolder) holder).setHanziWordHolderListener(wordHolderListener);
                layoutId = R.layout.layout_hanzi_dialog_word_item;
            } else {
                holder = new HanziWordsHolder(mContext);
                layoutId = R.layout.layout_hanzi_dialog_words_item;
            }
            // The listener captures this page's index, so isSelected is true only while mPosition
            // equals it.
            holder.setHanziHolderListener(new HanziBaseHolder.HanziHolderListener() {
                @Override
                public boolean isSelected() {
                    return mPager != null && mPosition == position;
                }

                @Override
                public boolean isResumed() {
                    return isResume;
                }
            });
            holder.setConfig(mPager, position, parseText, layoutId);

            mPagerDataList.set(position, holder);
        }
        return holder;
    }

    @Override
    protected void initEvent() {
        mFenciCheckRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored while a load is running or when they repeat too quickly.
                if (isLoadingLock || isFastDoubleClick()) {
                    return;
                }
                // A selected image means isNotFenci is false; for example, clicking a selected
                // image unselects it, the listener receives false, and the list reloads with
                // isNotFenci true.
                boolean isNotFen = mFenciCheckImg.isSelected();
                mFenciCheckImg.setSelected(!isNotFen);

                if (onFenciBtnChangedListener != null) {
                    onFenciBtnChangedListener.onFenciBtnChanged(!isNotFen);
                }

                startLoadListData(isNotFen);
            }
        });
    }

    @Override
    protected void initFinished() {
        // An empty text closes the dialog without loading anything.
        if (TextUtils.isEmpty(text)) {
            dismiss();
        } else {
            // With single text, the single title row shows the whole text in white, not clickable,
            // pinned to the bottom with a margin taken from a resource.
            if (isSingleText) {
                mTitleMultiRoot.setVisibility(View.GONE);
                mTitleSingleRoot.setVisibility(View.VISIBLE);
                Resources res = getResources();
                TextView dialog_tab_item_text = (TextView) mTitleSingleRoot.findViewById(R.id.hanzi_dialog_tab_item_text);
                dialog_tab_item_text.setText(text);
                dialog_tab_item_text.setClickable(false);
                dialog_tab_item_text.setTextColor(Color.WHITE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) dialog_tab_item_text.getLayoutParams();
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.bottomMargin = res.getDimensionPixelSize(R.dimen.hanzi_dialog_title_tab_text_single_margin_bottom);
                dialog_tab_item_text.requestLayout();
            } else {
                mTitleMultiRoot.setVisibility(View.VISIBLE);
                mTitleSingleRoot.setVisibility(View.GONE);
            }
            // The check image starts selected exactly when isNotFenci is false, which matches the
            // toggle logic in initEvent.
            mFenciCheckImg.setSelected(!isNotFenci);
            startLoadListData(isNotFenci);
        }
    }

    /**
     * The first hit in the chosen direction stores its index in mPositionForInit. With type 2 the
     * exact pass runs first and the contains pass only when it finds nothing. For example, with
     * entries "ab","a" and match text "a" (not reversed), the exact pass gives 1, which is kept.
     */
    private boolean checkMatchText(String matchText, boolean isBlurMatch, boolean isReverse,
                                   List<HanziBean> datas) {

        if (!isReverse) {
            for (int i = 0; i < datas.size(); i++) {

                if (checkMatchTextDetail(i, matchText, isBlurMatch, datas)) {
                    return true;
                }
            }
        } else {
            for (int i = datas.size() - 1; i >= 0; i--) {

                if (checkMatchTextDetail(i, matchText, isBlurMatch, datas)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Records i in mPositionForInit only for a non-null bean whose non-empty text equals
     * matchText, or contains it when blur matching.
     */
    private boolean checkMatchTextDetail(int i, String matchText, boolean isBlurMatch, List<HanziBean> datas) {
        HanziBean base = datas.get(i);
        if (base != null) {
            String c = base.getText();
            if (!TextUtils.isEmpty(c)) {
                if (isBlurMatch ? c.contains(matchText) : c.equals(matchText)) {
                    mPositionForInit = i;
                    return true;
                }
            }
        }
        return false;
    }

    private void startLoadListData(final boolean isNotFenci) {
        // The content is hidden and the loader shown until initListData restores them.
        mContentRoot.setVisibility(View.INVISIBLE);
        mLoadHolder.onLoad();
        // Must run before the tab data is cleared below, because it reads the selected tab's text
        // from the old adapter.
        createViewPagerNewPositionString();
        isLoadingLock = true;

        // A previous load is torn down: the current page is paused, the pager adapter detached,
        // which lets the pager destroy its pages, and the tab list emptied.
        if (mPager.getAdapter() != null) {
            onPauseControl();
            mPager.setAdapter(null);
            if (mTabAdapter != null) {
                mTabAdapter.setNewData(null);
                mTabAdapter.notifyDataSetChanged();
            }
        }

        boolean isNeedCreate;
        if (isNotFenci) {
            isNeedCreate = false;
        } else {
            isNeedCreate = true;
        }

        // Without the split, or when HanziUtils reports a cached split for text, the list is built
        // on this thread; otherwise createTabData runs on a pool thread, skipped if the fragment
        // has detached, and the result is posted back through mHandler, with isLoadingLock cleared
        // only after initListData.
        if (!isNeedCreate) {
            initListData(createTabData(text, isNotFenci, isSplitSingleWord));
            isLoadingLock = false;
        } else {

            if (HanziUtils.isHaveSplitHanziStringCache(text)) {
                initListData(createTabData(text, isNotFenci, isSplitSingleWord));
                isLoadingLock = false;
            } else {
                ThreadPoolExecutorProxyFactory.getNormalPoolExecutorProxy().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (isDetach()) {
                            return;
                        }
                        final ArrayList<HanziBean> data = createTabData(text, isNotFenci, isSplitSingleWord);
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                initListData(data);
                                isLoadingLock = false;
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * 初始化viewPager数据源
     * 根据MatchFactor初始化数据列表
     */
    private void initListData(List<HanziBean> datas) {
        mContentRoot.setVisibility(View.VISIBLE);
        mLoadHolder.toggle(false);

        // A new tab adapter is created for every load, which is why the remembered selection has
        // to be captured beforehand.
        mTabAdapter = new HanziTabAdapter(datas);
        mTabList.setAdapter(mTabAdapter);

        mTabAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // A tap selects the tab, redraws the old and new rows and moves the pager with
                // animation; onPageSelected then finds the selection already set.
                HanziTabAdapter hanziAdapter = (HanziTabAdapter) adapter;
                int oldPos = hanziAdapter.getSelectPos();
                if (oldPos != position) {
                    hanziAdapter.setSelectPos(position);
                    adapter.notifyItemChanged(position);
                    adapter.notifyItemChanged(oldPos);
                    mTabList.getLayoutManager().scrollToPosition(position);
                    mPager.setCurrentItem(position, true);
                }
            }
        });

        datas = mTabAdapter.getData();
        // A MatchFactor may overwrite mPositionForInit; with type 2, the contains pass runs only
        // when the exact pass found nothing, and any type other than 0, 1 or 2 changes nothing.
        MatchFactor factor = mMatchFactor;
        if (factor != null) {
            String matchText = factor.getMatchText();
            int matchType = factor.getMatchType();
            boolean isReverse = factor.isReverseMatch();
            // 0: exact match, 1: contains match, 2: both
            boolean isMatched = false;
            if (matchType == 0 || matchType == 2) {
                isMatched = checkMatchText(matchText, false, isReverse, datas);
            }
            if (!isMatched && (matchType == 1 || matchType == 2)) {
                checkMatchText(matchText, true, isReverse, datas);
            }
        }

        /* 需要获取所有HanziData后，比较数据，确定position的值 */
        int newPos = findViewPagerNewPosition(mTabAdapter.getData());

        datas = mTabAdapter.getData();
        // A remembered tab found at index 1 or later wins; a result of 0 or -1 falls back to
        // mPositionForInit, which is then floored at 0.
        int currentPosition = newPos > 0 ? newPos : mPositionForInit;
        if (currentPosition < 0) {
            currentPosition = 0;
        }
        // An index past the end is clamped to the last tab, so 5 with three tabs becomes 2; with
        // an empty list the index is kept and initViewPager selects nothing.
        int result = datas != null && datas.size() > 0
                && currentPosition >= datas.size() ? datas.size() - 1 : currentPosition;
        initViewPager(datas, result);
    }

    @Override
    public void onResume() {
        // Resume work waits 200 ms and replaces any pending pause or resume message, so quick
        // pause-resume cycles collapse into one resume.
        super.onResume();
        isResume = true;
        if (mHandler != null) {
            mHandler.removeMessages(MSG_ON_RESUME);
            mHandler.removeMessages(MSG_ON_PAUSE);
            mHandler.sendEmptyMessageDelayed(MSG_ON_RESUME, 200);
        } else {
            onResumeControl();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing happens at once, and any pending resume is cancelled so it cannot run after the
        // pause.
        isResume = false;
        if (mHandler != null) {
            mHandler.removeMessages(MSG_ON_RESUME);
            mHandler.removeMessages(MSG_ON_PAUSE);
            onPauseControl();
        } else {
            onPauseControl();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Detaching also pauses the current page and dismisses its training dialog.
        onPauseControl();
    }

    private void onResumeControl() {
        HanziDataManager.getInstance();
        // A nonzero data state from HanziDataManager triggers the update check before the current
        // page resumes.
        if (HanziDataManager.getDataState(mContext) != 0) {
            checkHanZiAnalysisState();
        }

        resumePage(mPosition);
    }

    private void onPauseControl() {
        // The page is paused without dismissing its dialog, and dismissTrainDialog then closes the
        // current page's training dialog separately.
        pausePage(mPosition, false);
        dismissTrainDialog();
    }

    private void resumePage(int position) {
        resumePage(position, false);
    }

    private void resumePage(int position, boolean isFromReinit) {
        // A missing holder makes this a no-op. For a word holder whose training dialog is showing,
        // show_Dialog(false) is called, the demo view's isFirst cleared and the dialog resumed; on
        // reinit the dialog is dismissed instead and the holder restarted. Other holders restart
        // on reinit and otherwise resume.
        HanziBaseHolder holder = getHolder(position);
        if (holder == null) {
            return;
        } else if (holder.isHanziWordBean()) {
            HanziWordHolder wordHolder = (HanziWordHolder) holder;
            boolean isTraining = false;
            DepictTrainingNewDialog dialog = wordHolder.mTrainingDialog;
            if (dialog != null && dialog.isShowing()) {
                isTraining = true;
            }
            if (isFromReinit && isTraining) {
                dialog.dismiss();
                isTraining = false;
            }
            if (isTraining) {
                dialog.show_Dialog(false);
                dialog.getDemoView().isFirst = false;
                dialog.onResume();
            } else {
                if (isFromReinit) {
                    wordHolder.restart();
                } else {
                    wordHolder.onResume();
                }
            }
        } else {
            HanziWordsHolder pagerHolder = (HanziWordsHolder) holder;
            if (isFromReinit) {
                pagerHolder.restart();
            } else {
                pagerHolder.onResume();
            }
        }
    }

    private void pausePagesBase(int position) {
        // Pauses every built holder except the one at position and resets its audio status; if
        // position is out of range, every built holder is paused.
        if (mPagerDataList == null) {
            return;
        }
        HanziBaseHolder holder;
        for (int i = 0; i < mPagerDataList.size(); i++) {
            if (i == position) {
                continue;
            }
            holder = mPagerDataList.get(i);
            if (holder != null) {
                holder.onPause(true);
                holder.resetAudioStatus();
            }
        }
    }

    private void pausePage(int position, boolean dismissDialog) {
        // dismissDialog is passed to the holder's onPause, and both holder types also reset their
        // audio status and scroller.
        HanziBaseHolder holder = getHolder(position);
        if (holder == null) {
            return;
        } else if (holder.isHanziWordBean()) {
            HanziWordHolder wordHolder = (HanziWordHolder) holder;
            wordHolder.onPause(dismissDialog);
            wordHolder.resetAudioStatus();
            wordHolder.resetScroller();
        } else {
            HanziWordsHolder pagerHolder = (HanziWordsHolder) holder;
            pagerHolder.onPause(dismissDialog);
            pagerHolder.resetAudioStatus();
            pagerHolder.resetScroller();
        }
    }

    public void dismissTrainDialog() {
        // Acts only when mPosition, pulled into the tab range, is the pager's current item; it
        // then fetches or builds that page's holder and dismisses a word holder's training dialog
        // if it has one.
        int p = mPosition;
        int current = mPager.getCurrentItem();
        if (mTabAdapter == null) {
            return;
        }
        List<HanziBean> datas = mTabAdapter.getData();
        if (datas.size() > 0) {
            if (p < 0) {
                p = 0;
            }
            if (p > datas.size()) {
                p = datas.size() - 1;
            }
        }
        if (p < 0 || p >= datas.size()) {
            ;
        } else if (p != current) {
            ;
        } else {
            HanziBean base = mTabAdapter.getItem(p);
            HanziBaseHolder holder = initPagerItem(base, p);
            if (holder.isHanziWordBean()) {
                HanziWordHolder wordHolder = (HanziWordHolder) holder;
                if (wordHolder.mTrainingDialog != null) {
                    wordHolder.mTrainingDialog.dismiss();
                }
            }
        }
    }

    @Override
    protected void releaseResource() {
        // All pending messages and posted runnables are dropped, so no delayed select, resume or
        // post-load step runs after release.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (onPageChangeListener != null) {
            mPager.removeOnPageChangeListener(onPageChangeListener);
        }
        // Every built holder is released; slots already nulled by destroyItem are skipped.
        if (mPagerDataList != null) {
            HanziBaseHolder holder;
            for (int i = 0; i < mPagerDataList.size(); i++) {
                holder = mPagerDataList.get(i);
                if (holder != null) {
                    holder.release();
                }
            }
        }

    }

    private ArrayList<HanziBean> createTabData(String text, boolean isNotFenci, boolean isSplitSingleWord) {
        // Results are cached per mode, so toggling the check back returns the same list without
        // recomputing it.
        ArrayList<HanziBean> data;
        // With isNotFenci, isSplitSingleWord gives one tab per char, for example "abc" gives "a",
        // "b" and "c"; otherwise there is a single tab holding the whole text.
        if (isNotFenci) {
            if (mFenCiDataList == null) {
                ArrayList<HanziBean> parseData = new ArrayList<>();
                HanziBean base;
                if (isSplitSingleWord) {
                    for (int i = 0; i < text.length(); i++) {
                        base = new HanziBean();
                        base.setText("" + text.charAt(i));
                        parseData.add(base);
                    }
                } else {
                    parseData = new ArrayList<>();
                    base = new HanziBean();
                    base.setText(text);
                    parseData.add(base);
                }
                mFenCiDataList = parseData;
            }
            data = mFenCiDataList;
        } else {
            // Otherwise the tabs come from the list that HanziUtils.splitHanziString returns for
            // text, in both branches of isSplitSingleWord.
            if (mDataList == null) {
                ArrayList<HanziBean> parseData = new ArrayList<>();
                HanziBean base;
                if (isSplitSingleWord) {
                    ArrayList<String> splitWord = HanziUtils.splitHanziString(text);
                    for (int i = 0; i < splitWord.size(); i++) {
                        base = new HanziBean();
                        base.setText(splitWord.get(i));
                        parseData.add(base);
                    }
                } else {
                    ArrayList<String> splitWord = HanziUtils.splitHanziString(text);
                    for (int i = 0; i < splitWord.size(); i++) {
                        base = new HanziBean();
                        base.setText(splitWord.get(i));
                        parseData.add(base);
                    }
                }
                mDataList = parseData;
            }
            data = mDataList;
        }

        return data;
    }

    private HanziBaseHolder getCurrentHolder() {
        return getHolder(mPosition);
    }

    private HanziBaseHolder getHolder(int position) {
        // Returns null for an out-of-range index, for a slot not yet built or already cleared by
        // destroyItem, and before the first initViewPager call.
        return mPagerDataList != null && position >= 0 && position < mPagerDataList.size()
                ? mPagerDataList.get(position) : null;
    }

    private void resetHolder(int position) {
        // Out-of-range indexes are ignored.
        if (mPagerDataList != null && position >= 0 && position < mPagerDataList.size()) {
            mPagerDataList.set(position, null);
        }
    }

    /**
     * 检查更新
     */
    private void checkHanZiAnalysisState() {
        final Context context = mContext;
        // Runs only when the package named here is installed, and the update check itself runs on
        // a pool thread.
        if (AppConfig.isPackageInstalled(context, "com.dralatro.hanzidataanalysis")) {
            final HanziDataManager manager = HanziDataManager.getInstance();
            ThreadPoolExecutorProxyFactory.getNormalPoolExecutorProxy().execute(new Runnable() {
                @Override
                public void run() {
                    // When the update finishes, whatever its result, the current page is restarted
                    // through mHandler if the fragment is still attached and resumed; attachment
                    // is checked both when the callback arrives and again after posting.
                    manager.updateCheck(context, new HanziDataManager.UpdateListener() {
                        @Override
                        public void updateDataFinish(boolean isUpdateSuccess) {
                            if (isDetach()) {
                                return;
                            }
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (isDetach()) {
                                        return;
                                    }
                                    if (isResume) {
                                        resumePage(mPosition, true);
                                    }
                                }
                            });
                        }
                    }, true);
                }
            });
        }
    }

    /**
     * Receives the check image's new selected state after each accepted click.
     */
    public interface OnFenciBtnChangedListener {
        void onFenciBtnChanged(boolean isFenci);
    }

    public int getPosition() {
        return mPosition;
    }

    /**
     * Overrides the page that pause and resume target; the next page change in onPageSelected
     * overwrites it again.
     */
    public void setPosition(int position) {
        mPosition = position;
    }

    /**
     * Must be set before pages are built, because initPagerItem hands it only to the
     * HanziWordHolder instances it creates.
     */
    public void setWordHolderListener(HanziWordHolder.HanziWordHolderListener listener) {
        wordHolderListener = listener;
    }

    public MatchFactor getMatchFactor() {
        return mMatchFactor;
    }

    /**
     * Read on each load in initListData, so setting it before initFinished or before a toggle
     * decides the next starting tab.
     */
    public void setMatchFactor(MatchFactor matchFactor) {
        mMatchFactor = matchFactor;
    }

    public int getPositionForInit() {
        return mPositionForInit;
    }

    /**
     * Takes effect only if set before the next initListData, which may overwrite it with a
     * MatchFactor hit, and initViewPager resets it to 0 afterwards.
     */
    public void setPositionForInit(int positionForInit) {
        mPositionForInit = positionForInit;
    }

    public void setOnFenciBtnChangedListener(OnFenciBtnChangedListener listener) {
        onFenciBtnChangedListener = listener;
    }

    /**
     * Match settings for initListData: matchType 0, 1 or 2 as noted there, matchText to compare
     * tab texts against, and isReverseMatch to scan from the last tab so the hit nearest the end
     * wins.
     */
    public static class MatchFactor {
        int matchType;
        String matchText;
        boolean isReverseMatch;

        public MatchFactor() {
        }

        public String getMatchText() {
            return matchText;
        }

        public void setMatchText(String matchText) {
            this.matchText = matchText;
        }

        public int getMatchType() {
            return matchType;
        }

        public void setMatchType(int matchType) {
            this.matchType = matchType;
        }

        public boolean isReverseMatch() {
            return isReverseMatch;
        }

        public void setReverseMatch(boolean reverseMatch) {
            isReverseMatch = reverseMatch;
        }
    }
}
