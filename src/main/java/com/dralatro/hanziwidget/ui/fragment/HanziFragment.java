/*
 * Shows a text as a row of tabs, one per character or word, each paired with a ViewPager page
 * drawn by a HanziWordHolder or a HanziWordsHolder. newInstance stores the text and optionally a
 * pre-split list. initFinished and the toggle both call startLoadListData, which builds the list
 * through createTabData, on a pool thread when splitting is uncached. initListData then creates
 * the tab adapter, applies MatchFactor to choose the first page, and calls initViewPager, which
 * creates holders lazily into mPagerDataList. Page selection and resume are delayed through
 * mHandler, and only the page at mPosition is paused or resumed, with the tab highlight kept equal
 * to the pager's current item.
 */
package com.dralatro.hanziwidget.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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

public class HanziFragment extends BaseFragment {
    public static final String TAG = "HanziFragment";

    /**
     * Initial state of the split toggle; createTabData fills mFenCiDataList when its flag is true
     * and mDataList when false.
     */
    private boolean isFenci;
    /**
     * Combined with the toggle state to choose how the text is split and whether loading may go to
     * a background thread.
     */
    private boolean isSplitSingleWord;
    /**
     * Whole text shown; when newInstance gets several parts it is their non-empty parts joined in
     * order.
     */
    private String text;

    private ViewGroup mFenciCheckRoot;
    private ImageView mFenciCheckImg;
    private ViewGroup mContentRoot;
    private RecyclerView mTabList;
    private ViewPager mPager;
    private HanziLoadHolder mLoadHolder;

    private HanziTabAdapter mTabAdapter;
    /**
     * One slot per page, indexed like the tabs; a slot is null until its page is instantiated and
     * again after destroyItem.
     */
    private ArrayList<HanziBaseHolder> mPagerDataList;

    /**
     * Cached lists: once non-null, createTabData returns them as they are, so toggling back reuses
     * the earlier split.
     */
    private ArrayList<HanziBean> mDataList;
    private ArrayList<HanziBean> mFenCiDataList;
    private PagerAdapter mPagerAdapter;
    private LayoutInflater mInflater;
    private ViewPager.OnPageChangeListener onPageChangeListener;
    /**
     * Set by onResume and cleared by onPause; read by each holder's listener and by the
     * update-check callback.
     */
    private boolean isResume;
    /**
     * Page currently treated as selected; pause and resume act on this index only.
     */
    private int mPosition = 0;

    /**
     * Page shown first after each list load; set through its setter or overwritten by a
     * MatchFactor hit.
     */
    private int mPositionForInit;

    private MatchFactor mMatchFactor;
    private HanziWordHolder.HanziWordHolderListener wordHolderListener;

    /**
     * When true, onResume redraws all tabs before scheduling the resume.
     */
    private boolean isPharse = false;
    /**
     * True while a list load is outstanding; toggle clicks are ignored until initListData has run.
     */
    private boolean isLoadingLock;

    /**
     * With more than one string, each non-empty part becomes a bean stored as the preset list for
     * the mode named by isSplitSingleWord, so createTabData returns it instead of splitting; e.g.
     * ("a", "", "b") gives beans "a" and "b" and text "ab". With one string, it becomes the text
     * and no list is preset. At least one string is needed, since text[0] is read.
     */
    public static HanziFragment newInstance(boolean isFenci , boolean isSplitSingleWord,
                                            HanziWordHolder.HanziWordHolderListener hanziWordHolderListener, String...text) {
        HanziFragment fragment = new HanziFragment();
        fragment.isFenci = isFenci;
        fragment.isSplitSingleWord = isSplitSingleWord;

        if (text.length > 1) {
            ArrayList<HanziBean> data = new ArrayList<>();
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < text.length; i++) {
                if (!TextUtils.isEmpty(text[i])) {
                    builder.append(text[i]);

                    HanziBean bean = new HanziBean();
                    bean.setText(text[i]);
                    data.add(bean);
                }
            }
            if (isSplitSingleWord) {
                fragment.mDataList = data;
            } else {
                fragment.mFenCiDataList = data;
            }
            fragment.text = builder.toString();
        } else {
            fragment.text = text[0];
        }
        fragment.setWordHolderListener(hanziWordHolderListener);

        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // A NullPointerException from the base implementation is only printed, so creation
        // continues.
        try {
            super.onActivityCreated(savedInstanceState);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        View root = inflaterViewLayout(R.layout.layout_hanzi, inflater, container);
        mTabList = root.findViewById(R.id.hanzi_dialog_title_list);
        RecyclerViewUtils.initLinearRecyclerView(mTabList, false, false);

        mFenciCheckRoot = root.findViewById(R.id.hanzi_check_root);
        mFenciCheckImg = root.findViewById(R.id.hanzi_check_img);

        mContentRoot = root.findViewById(R.id.hanzi_dialog_content_root);
        mLoadHolder = new HanziLoadHolder(root.findViewById(R.id.hanzi_dialog_load_root));

        ViewUtil.clearViewGroupClick(mFenciCheckRoot);

        mPager = root.findViewById(R.id.hanzi_dialog_content_pager);
        // Space in pixels between adjacent pages while swiping.
        int margin = getResources().getDimensionPixelSize(R.dimen.hanzi_content_margin_x);
        mPager.setPageMargin(margin);

        return root;
    }

    @Override
    protected void initData() {
        // Runs the delayed page-selection and resume events queued by the listener and lifecycle
        // methods; arg1 carries the selected page.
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
     * Rebuilds the pager for list and shows position. The old listener is removed first so that
     * resetting to page 0 and swapping adapters does not pause or load pages through
     * onPageSelected.
     */
    private void initViewPager(final List<HanziBean> list, int position) {
        if (onPageChangeListener != null) {
            mPager.removeOnPageChangeListener(onPageChangeListener);
        }
        if (mPager.getCurrentItem() != 0) {
            mPager.setCurrentItem(0);
        }

        // Placeholders make getCount equal the list size while holders are created only when a
        // page is needed.
        if (mPagerDataList == null) {
            mPagerDataList = new ArrayList<>();
        } else {
            mPagerDataList.clear();
        }
        // 页面按需创建，先占位
        for (int i = 0; i < list.size(); ++i) {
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
                HanziBean bean;
                try {
                    // Bean comes from the tab adapter at the same index; if that lookup throws, an
                    // empty bean is used so the page can still be built.
                    bean = mTabAdapter.getItem(position);
                } catch (Exception e) {
                    e.printStackTrace();
                    bean = new HanziBean();
                }
                // A holder may already exist, for example one created by initPagerItem for the
                // initial page.
                HanziBaseHolder holder = mPagerDataList.get(position);
                if (holder == null) {
                    holder = initPagerItem(bean, position);
                }
                View view = holder.getItemView();
                container.addView(view);
                // The view itself is the page key, which is what isViewFromObject compares by
                // identity.
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Releasing the holder and clearing its slot makes a later instantiateItem build a
                // fresh holder for this page.
                HanziBaseHolder holder = getHolder(position);
                if (holder != null) {
                    container.removeView(holder.getItemView());
                    holder.release();
                    resetHolder(position);
                }
            }
        };
        mPager.setAdapter(mPagerAdapter);

        onPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(final int position) {
                // Syncs the tab highlight when the page changes by swiping; after a tab click
                // selectPos already equals position and this is skipped.
                if (mTabAdapter.getSelectPos() != position) {
                    int selectPos = mTabAdapter.getSelectPos();
                    mTabAdapter.setSelectPos(position);
                    mTabAdapter.notifyItemChanged(selectPos);
                    mTabAdapter.notifyItemChanged(position);
                    mTabList.scrollToPosition(position);
                }
                // The previous page is paused with its dialog dismissed before mPosition moves to
                // the new page.
                pausePage(mPosition, true);
                mPosition = position;
                // Debounces selection: a pending event is dropped and a new one runs 400 ms later,
                // so swiping 1 to 2 to 3 within 400 ms loads only page 3.
                if (mHandler != null) {
                    mHandler.removeMessages(MSG_ON_PAGE_SELETED);
                    Message msg = Message.obtain();
                    msg.what = MSG_ON_PAGE_SELETED;
                    msg.arg1 = position;
                    mHandler.sendMessageDelayed(msg, 400);
                } else {
                    onPageSelectedDetail(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        };
        mPager.addOnPageChangeListener(onPageChangeListener);

        // setCurrentItem does not call onPageSelected for the page already shown, so when position
        // equals the current item (0 after the reset) the holder is built and its data requested
        // here. Any other in-range position goes through the listener and its delay; an
        // out-of-range position selects nothing and leaves mPosition unchanged.
        int currentItem = mPager.getCurrentItem();
        if (position >= 0 && position < list.size()) {
            if (position == currentItem) {
                mPosition = position;
                HanziBaseHolder holder = initPagerItem(mTabAdapter.getItem(position), position);
                if (holder.isHanziWordBean()) {
                    ((HanziWordHolder) holder).requestNetData();
                } else {
                    ((HanziWordsHolder) holder).requestNetData();
                }
            } else {
                mPager.setCurrentItem(position);
            }
        }
    }

    /**
     * Makes sure the selected page has a holder, then either requests its data or resumes it. A
     * HanziWordsHolder always requests data and resumes. A HanziWordHolder requests data while
     * unfinished, using its inner hanziWordsHolder when not in word mode, and resumes once
     * finished.
     */
    private void onPageSelectedDetail(int position) {
        List<HanziBean> list = mTabAdapter.getData();
        HanziBaseHolder holder = getHolder(position);
        HanziBean bean = null;
        if (position >= 0 && position < list.size()) {
            bean = mTabAdapter.getItem(position);
        }
        // The holder may be missing when the pager has not instantiated this page yet or has
        // destroyed it.
        if (holder == null && bean != null) {
            initPagerItem(bean, position);
            holder = getHolder(position);
        }

        if (holder != null) {
            if (!holder.isHanziWordBean()) {
                ((HanziWordsHolder) holder).requestNetData();

                resumePage(position);
            } else {
                HanziWordHolder wordHolder = ((HanziWordHolder) holder);
                if (wordHolder.isWordMode()) {
                    if (!wordHolder.isFinished()) {
                        wordHolder.requestNetData();
                    } else {
                        // The reinit flag is cleared here, and a flagged page is restarted.
                        if (wordHolder.isNeedReinit()) {
                            wordHolder.setNeedReinit(false);
                            resumePage(position, true);
                        } else {
                            resumePage(position);
                        }
                    }
                } else {
                    if (!wordHolder.isFinished()) {
                        wordHolder.hanziWordsHolder.requestNetData();
                    } else {
                        resumePage(position);
                    }
                }
            }
        }

    }

    /**
     * Returns the existing holder for position or builds one. Single-word beans get a
     * HanziWordHolder wired to wordHolderListener; others get a HanziWordsHolder. position must
     * fall inside mPagerDataList, since the new holder is stored in that slot.
     */
    private HanziBaseHolder initPagerItem(HanziBean bean, final int position) {
        int layoutId;

        HanziBaseHolder holder = getHolder(position);
        if (holder == null) {
            if (mInflater == null) {
                mInflater = LayoutInflater.from(mContext);
            }

            String text = bean.getText();
            if (bean.isSingleWord()) {
                holder = new HanziWordHolder(mContext);
                ((HanziWordHolder) holder).setHanziWordHolderListener(wordHolderListener);
                layoutId = R.layout.layout_hanzi_dialog_word_item;
            } else {
                holder = new HanziWordsHolder(mContext);
                layoutId = R.layout.layout_hanzi_dialog_words_item;
            }

            // isSelected compares mPosition with the index captured here, so each holder can tell
            // whether it is the page now shown.
            holder.setHanziHolderListener(new HanziBaseHolder.HanziHolderListener() {
                @Override
                public boolean isResumed() {
                    return isResume;
                }

                @Override
                public boolean isSelected() {
                    return mPager != null && mPosition == position;
                }
            });
            holder.setConfig(mPager, position, text, layoutId);

            mPagerDataList.set(position, holder);
        }

        return holder;
    }

    @Override
    protected void initEvent() {
        // Flips the toggle and reloads the tabs in the new mode; clicks during a load are dropped
        // so two loads never overlap.
        mFenciCheckRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isLoadingLock) {
                    return;
                }
                mFenciCheckImg.setSelected(!mFenciCheckImg.isSelected());
                startLoadListData(mFenciCheckImg.isSelected());
            }
        });
    }

    @Override
    protected void initFinished() {
        // Empty or null text shows a failure message and loads nothing; otherwise the typeface is
        // loaded and the list built in the initial mode.
        if (TextUtils.isEmpty(text)) {
            mLoadHolder.onFailed("没有关联的相关数据");
        } else {
            ViewUtil.loadKaitiTypeface(mContext);

            mFenciCheckImg.setSelected(isFenci);
            startLoadListData(isFenci);
        }
    }

    /**
     * Shows the loading view and locks the toggle. On a reload the current page is paused, the
     * pager adapter is detached and the tabs are emptied before the new list arrives.
     */
    private void startLoadListData(final boolean isFenci) {
        mContentRoot.setVisibility(View.INVISIBLE);
        mLoadHolder.onLoad();

        isLoadingLock = true;
        boolean isReLoad = mPager.getAdapter() != null;
        if (isReLoad) {
            onPauseControl();
            mPager.setAdapter(null);
            if (mTabAdapter != null) {
                mTabAdapter.setNewData(null);
                mTabAdapter.notifyDataSetChanged();
            }
        }

        // True exactly when the two flags differ, which are the cases where createTabData calls
        // HanziUtils.splitHanziString; e.g. toggle on with isSplitSingleWord false splits into
        // words, while toggle on with it true splits per character.
        boolean isFromLocal = isFenci ? !isSplitSingleWord : isSplitSingleWord;

        if (isFromLocal) {
            // A cached split is built inline; otherwise the split runs on a pool thread and the
            // result is posted through mHandler to the thread that created it.
            if (HanziUtils.isHaveSplitHanziStringCache(text)) {
                initListData(createTabData(text, isFenci, isSplitSingleWord));
                isLoadingLock = false;
            } else {
                ThreadPoolExecutorProxyFactory.getNormalPoolExecutorProxy().execute(new Runnable() {
                    @Override
                    public void run() {
                        // Skips the split if isDetach() reports true.
                        if (isDetach()) return;

                        final ArrayList<HanziBean> data = createTabData(text, isFenci, isSplitSingleWord);
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                initListData(data);
                                // The lock is released only after the list is applied, so a toggle
                                // click cannot start a second load meanwhile.
                                isLoadingLock = false;
                            }
                        });
                    }
                });
            }

        } else {
            // The remaining cases split per character or keep the whole text, so they are built
            // inline.
            initListData(createTabData(text, isFenci, isSplitSingleWord));
            isLoadingLock = false;
        }
    }

    /**
     * Applies a freshly built list: a new tab adapter replaces the old one, MatchFactor may move
     * mPositionForInit to a matching bean, and the pager is rebuilt to open on that page.
     */
    private void initListData(List<HanziBean> list) {
        mContentRoot.setVisibility(View.VISIBLE);
        mLoadHolder.toggle(false);

        mTabAdapter = new HanziTabAdapter(R.layout.layout_hanzi_tab_item, list);
        mTabList.setAdapter(mTabAdapter);
        mTabAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // A click on the selected tab does nothing; otherwise the highlight moves and the
                // pager scrolls, after which onPageSelected finds selectPos already equal and
                // skips re-highlighting.
                HanziTabAdapter tabAdapter = (HanziTabAdapter) adapter;
                int oldPosition = tabAdapter.getSelectPos();
                if (oldPosition == position) {
                    return;
                }
                view.setSelected(true);
                tabAdapter.setSelectPos(position);
                adapter.notifyItemChanged(position);
                adapter.notifyItemChanged(oldPosition);

                mTabList.getLayoutManager().scrollToPosition(position);
                mPager.setCurrentItem(position, true);
            }
        });

        List<HanziBean> dataList = mTabAdapter.getData();
        // Exact matching runs first and fuzzy matching only if it found nothing; e.g. beans "ab",
        // "abc" with text "bc" and type 2 fail exactly, then contains picks index 1. With no hit,
        // mPositionForInit keeps its earlier value.
        if (mMatchFactor != null) {
            String text = mMatchFactor.getMatchText();
            int matchType = mMatchFactor.getMatchType();
            boolean isReverse = mMatchFactor.isReverseMatch();

            // 匹配类型：0 精确匹配，1 模糊匹配，2 两者都做
            boolean isMatched = false;
            if (matchType == 0 || matchType == 2) {
                isMatched = checkMatchText(text, false, isReverse, dataList);
            }
            if (!isMatched && (matchType == 1 || matchType == 2)) {
                checkMatchText(text, true, isReverse, dataList);
            }
        }

        initViewPager(mTabAdapter.getData(), mPositionForInit);
    }

    /**
     * Returns at the first matching bean, scanning from the front or, when reverseCheck is set,
     * from the back; e.g. beans "a", "ab", "b" with fuzzy text "b" give index 1 forward and 2 in
     * reverse.
     */
    private boolean checkMatchText(String text, boolean isBlurText, boolean reverseCheck, List<HanziBean> list) {
        if (!reverseCheck) {
            for (int i = 0; i < list.size(); ++i) {
                if (checkMatchTextDetail(i, text, isBlurText, list)) {
                    return true;
                }
            }
        } else {
            for (int i = list.size() - 1; i >= 0; --i) {
                if (checkMatchTextDetail(i, text, isBlurText, list)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * On a hit this also stores i in mPositionForInit; null beans and beans with empty text never
     * match.
     */
    private boolean checkMatchTextDetail(int i, String text, boolean isBlur, List<HanziBean> list) {
        HanziBean bean = list.get(i);
        if (bean != null) {
            String text2 = bean.getText();
            if (!TextUtils.isEmpty(text2) && (isBlur ? text2.contains(text) : text2.equals(text))) {
                mPositionForInit = i;
                return true;
            }
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isResume = true;

        if (isVisible()) {
            if (mHandler != null) {
                if (mTabAdapter != null && isPharse) {
                    mTabAdapter.notifyDataSetChanged();
                }
                mHandler.removeMessages(MSG_ON_RESUME);
                mHandler.removeMessages(MSG_ON_PAUSE);
                mHandler.sendEmptyMessageDelayed(MSG_ON_RESUME, 200);
            } else {
                onResumeControl();
            }
        }
    }

    @Override
    public void onPause() {
        // Cancelling the pending resume keeps a resume scheduled just before pausing from running
        // afterwards; the current page is paused at once.
        super.onPause();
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
        // Pauses the current page again when the fragment leaves its activity.
        super.onDetach();
        onPauseControl();
    }

    /**
     * When the manager's data state is nonzero an update check is started, whose callback may
     * restart the page later; the current page is resumed now either way.
     */
    private void onResumeControl() {
        HanziDataManager manager = HanziDataManager.getInstance();
        if (manager.getDataState(mContext) != 0) {
            checkHanZiAnalysisState();
        }
        resumePage(mPosition);
    }

    /**
     * Passes false, so a showing training dialog stays open, unlike a page change, which passes
     * true.
     */
    private void onPauseControl() {
        pausePage(mPosition, false);
    }

    private void resumePage(int position) {
        resumePage(position, false);
    }

    /**
     * fromCheckState true restarts the page: a showing training dialog is dismissed first, then
     * the holder restarts. Otherwise a showing dialog is shown and resumed in place of the holder,
     * and with no dialog the holder resumes.
     */
    private void resumePage(int position, boolean fromCheckState) {
        HanziBaseHolder holder = getHolder(position);
        if (holder != null) {
            if (holder.isHanziWordBean()) {
                HanziWordHolder wordHolder = (HanziWordHolder) holder;
                DepictTrainingNewDialog wordDialog = wordHolder.mTrainingDialog;
                boolean isShowing = wordDialog != null && wordDialog.isShowing();
                if (fromCheckState && isShowing) {
                    wordDialog.dismiss();
                    isShowing = false;
                }
                if (isShowing) {
                    wordDialog.show_Dialog(false);
                    wordDialog.getDemoView().isFirst = false;
                    wordDialog.onResume();
                } else {
                    if (fromCheckState) {
                        wordHolder.restart();
                    } else {
                        wordHolder.onResume();
                    }
                }
            } else {
                HanziWordsHolder wordsHolder = (HanziWordsHolder) holder;
                if (fromCheckState) {
                    wordsHolder.restart();
                } else {
                    wordsHolder.onResume();
                }
            }
        }
    }

    /**
     * Pauses every instantiated holder except the one at ignore, dismissing dialogs and resetting
     * audio.
     */
    private void pausePagesBase(int ignore) {
        if (mPagerDataList != null) {
            for (int i = 0; i < mPagerDataList.size(); ++i) {
                if (i != ignore) {
                    HanziBaseHolder holder = mPagerDataList.get(i);
                    if (holder != null) {
                        holder.onPause(true);
                        holder.resetAudioStatus();
                    }
                }
            }
        }
    }

    /**
     * Pauses the holder at position and resets its audio and scroll state; dismissDialog is
     * forwarded. Empty slots are skipped.
     */
    private void pausePage(int position, boolean dismissDialog) {
        HanziBaseHolder bean = getHolder(position);
        if (bean != null) {
            if (bean.isHanziWordBean()) {
                ((HanziWordHolder) bean).onPause(dismissDialog);
                ((HanziWordHolder) bean).resetAudioStatus();
                ((HanziWordHolder) bean).resetScroller();
            } else {
                ((HanziWordsHolder) bean).onPause(dismissDialog);
                ((HanziWordsHolder) bean).resetAudioStatus();
                ((HanziWordsHolder) bean).resetScroller();
            }
        }
    }

    @Override
    protected void releaseResource() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (onPageChangeListener != null) {
            mPager.removeOnPageChangeListener(onPageChangeListener);
        }

        if (mPagerDataList != null) {
            for (int i = 0; i < mPagerDataList.size(); ++i) {
                HanziBaseHolder holder = mPagerDataList.get(i);
                if (holder != null) {
                    holder.release();
                }
            }
        }
    }

    @Override
    protected void onViewRendered() {

    }

    /**
     * Builds a fixed sample split per character in fenci mode; if mFenCiDataList is already set,
     * that list is returned instead, otherwise the sample is cached into it.
     */
    private ArrayList<HanziBean> getTabTestData() {
        return createTabData("我们去了游乐园", true, true);
    }

    /**
     * The cached list for the mode is returned when present; otherwise one is built and cached.
     * For text "abc": fenci with isSplitSingleWord gives "a", "b", "c"; fenci without it and
     * non-fenci with it give the words from splitHanziString; non-fenci without it gives one bean
     * "abc".
     */
    private ArrayList<HanziBean> createTabData(String text, boolean isFenci, boolean isSplitSingleWord) {
        ArrayList<HanziBean> list = isFenci ? mFenCiDataList : mDataList;
        if (isFenci) {
            if (list == null) {
                list = new ArrayList<>();
                if (isSplitSingleWord) {
                    for (int i = 0; i < text.length(); ++i) {
                        HanziBean bean = new HanziBean();
                        bean.setText("" + text.charAt(i));
                        list.add(bean);
                    }
                } else {
                    ArrayList<String> data = HanziUtils.splitHanziString(text);
                    for (int i = 0; i < data.size(); ++i) {
                        HanziBean bean = new HanziBean();
                        bean.setText(data.get(i));
                        list.add(bean);
                    }
                }

                mFenCiDataList = list;
            }
        } else {
            if (list == null) {
                list = new ArrayList<>();
                if (isSplitSingleWord) {
                    ArrayList<String> data = HanziUtils.splitHanziString(text);
                    for (int i = 0; i < data.size(); ++i) {
                        HanziBean bean = new HanziBean();
                        bean.setText(data.get(i));
                        list.add(bean);
                    }
                } else {
                    list = new ArrayList<>();
                    HanziBean bean = new HanziBean();
                    bean.setText(text);
                    list.add(bean);
                }

                mDataList = list;
            }
        }

        return list;
    }

    private HanziBaseHolder getCurrentHolder() {
        return getHolder(mPosition);
    }

    /**
     * Returns null when there is no list, the index is out of range or the page has no holder yet;
     * callers depend on this rather than on exceptions.
     */
    private HanziBaseHolder getHolder(int position) {
        if (mPagerDataList != null && position >= 0 && position < mPagerDataList.size()) {
            return mPagerDataList.get(position);
        }
        return null;
    }

    /**
     * Out-of-range positions are ignored, matching getHolder.
     */
    private void resetHolder(int position) {
        if (mPagerDataList != null && position >= 0 && position < mPagerDataList.size()) {
            mPagerDataList.set(position, null);
        }
    }

    /**
     * Runs only when the companion analysis package is installed. The update check runs on a pool
     * thread; when it finishes, whatever the changed value, the current page is restarted if the
     * fragment is still attached and resumed.
     */
    private void checkHanZiAnalysisState() {
        final Context context = mContext;
        if (AppConfig.isPackageInstalled(context, "com.dralatro.hanzidataanalysis")) {
            final HanziDataManager manager = HanziDataManager.getInstance();
            ThreadPoolExecutorProxyFactory.getNormalPoolExecutorProxy().execute(new Runnable() {
                @Override
                public void run() {
                    manager.updateCheck(context, new HanziDataManager.UpdateListener() {
                        @Override
                        public void updateDataFinish(final boolean changed) {
                            // Attachment is checked before posting and again when the post runs,
                            // since the fragment may detach in between.
                            if (isDetach()) return;
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (isDetach()) return;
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

    //静态类
    public static class MatchFactor {
        /**
         * Text compared with each bean's text; read once per list load in initListData.
         */
        String matchText;
        /**
         * Any value other than 0, 1 or 2 skips matching, leaving mPositionForInit unchanged.
         */
        int matchType;
        /**
         * When true the scan starts from the last bean, so the last match wins.
         */
        boolean isReverseMatch;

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

    /**
     * Index of the page currently treated as selected.
     */
    public int getPosition() {
        return mPosition;
    }

    /**
     * Moves the pause and resume target without moving the pager.
     */
    public void setPosition(int position) {
        mPosition = position;
    }

    public HanziWordHolder.HanziWordHolderListener getWordHolderListener() {
        return wordHolderListener;
    }

    public void setWordHolderListener(HanziWordHolder.HanziWordHolderListener wordHolderListener) {
        this.wordHolderListener = wordHolderListener;
    }

    public MatchFactor getMatchFactor() {
        return mMatchFactor;
    }

    /**
     * Applied on the next list load only, including loads started by the toggle.
     */
    public void setMatchFactor(MatchFactor matchFactor) {
        mMatchFactor = matchFactor;
    }

    public int getPositionForInit() {
        return mPositionForInit;
    }

    /**
     * Used by the next list load, unless MatchFactor finds a matching bean first.
     */
    public void setPositionForInit(int positionForInit) {
        mPositionForInit = positionForInit;
    }

    public boolean isPharse() {
        return isPharse;
    }

    /**
     * Controls whether onResume redraws the tabs.
     */
    public void setPharse(boolean pharse) {
        isPharse = pharse;
    }

    /**
     * Event codes for mHandler; the three values differ so removeMessages can cancel each kind
     * separately.
     */
    private int MSG_ON_PAGE_SELETED = 0x00000100;
    private int MSG_ON_PAUSE = 0x00000101;
    private int MSG_ON_RESUME = 0x00000102;
}
