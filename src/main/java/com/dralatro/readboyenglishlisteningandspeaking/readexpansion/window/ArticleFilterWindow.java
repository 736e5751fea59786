/*
 * Shows a popup filter sheet with four grids (CES level, difficulty, stage, theme), each backed by
 * an adapter over one list in the `FilterCheckData` passed in. Back clears the adapters'
 * selections and closes the popup, and Reset only clears them. Confirm copies each adapter's
 * checked values into the `isChecked` flags of that same conditions object, then hands it to the
 * consumer. The popup stays open after confirm, and the condition flags change only on confirm.
 */
package com.dralatro.readboyenglishlisteningandspeaking.readexpansion.window;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.general.BaseApplication;
import com.dralatro.general.utils.DensityUtil;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.WindowArticleFilterBinding;
import com.dralatro.readboyenglishlisteningandspeaking.helper.CheckWrapper;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.adapter.ReadFilterCesAdapter;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.adapter.ReadFilterDifficultAdapter;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.adapter.ReadFilterStageAdapter;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.adapter.ReadFilterThemeAdapter;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.beans.FilterCheckData;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.beans.ReadTopic;

import java.util.List;

public class ArticleFilterWindow extends PopupWindow {

    /**
     * Key for the fast-click guard, shared by all three buttons, so a quick tap on any of them
     * after another is dropped.
     */
    public final String TAG = ArticleFilterWindow.class.getName();

    private WindowArticleFilterBinding mBinding;

    private ReadFilterCesAdapter mCesAdapter;
    private ReadFilterStageAdapter mStageAdapter;
    private ReadFilterDifficultAdapter mDifficultAdapter;
    private ReadFilterThemeAdapter mThemeAdapter;

    private Context mContext;
    /**
     * Column count used by every grid.
     */
    private int mSpan = 3;
    /**
     * The caller's conditions object; confirm writes the selection back into it in place.
     */
    private FilterCheckData mConditions;

    /**
     * Called only by confirm; while unset, confirm does nothing.
     */
    private Consumer<FilterCheckData> mClickListener;

    public ArticleFilterWindow(Context context, FilterCheckData conditions) {
        super((context));
        mContext = context;
        mConditions = conditions;
        initView();
    }

    private void initView() {
        setBackgroundDrawable(mContext.getDrawable(R.drawable.bg_white_top_radius15));
        View view = LayoutInflater.from(mContext).inflate(R.layout.window_article_filter, null);
        mBinding = WindowArticleFilterBinding.bind(view);

        // The top spacer's height is the top-space dimension minus the status bar height. For
        // example, 120px − 60px gives 60px. If the system has no status_bar_height resource, the
        // id is 0 and the full dimension is used.
        int tsHeight = mContext.getResources().getDimensionPixelSize(R.dimen.book_practice_top_space);
        // 获取status_bar_height资源的ID
        int resourceId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        //根据资源ID获取响应的尺寸值
        int statusBarHeight = 0;
        if (resourceId > 0) {
            statusBarHeight = mContext.getResources().getDimensionPixelSize(resourceId);
        }
        ViewGroup.LayoutParams params = mBinding.vTopSpace.getLayoutParams();

        params.height = tsHeight - statusBarHeight;
        mBinding.vTopSpace.setLayoutParams(params);
        setContentView(view);
        // Focusable plus outside-touchable lets a touch outside the popup dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);

        mCesAdapter = new ReadFilterCesAdapter(mContext, mConditions.cesLevels);
        mBinding.rvCesList.setAdapter(mCesAdapter);
        // Vertical scrolling is turned off for this grid; the other three grids are set up the
        // same way.
        mBinding.rvCesList.setLayoutManager(new GridLayoutManager(mContext, mSpan, RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Every cell, including those in the first row, gets a 10dp top offset.
        mBinding.rvCesList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.top = DensityUtil.dpToPx(10);
            }
        });
        // The CES section is hidden when it has no levels. Its adapter is still created, and
        // confirm guards its loop against null.
        if (mConditions.cesLevels == null || mConditions.cesLevels.isEmpty()) {
            mBinding.llCesArea.setVisibility(View.GONE);
        }


        // The difficulty and stage sections are never hidden, and confirm loops over their lists
        // without a null check, so both lists must be non-null.
        mDifficultAdapter = new ReadFilterDifficultAdapter(mContext, mConditions.difficult);
        mBinding.rvDifficultList.setAdapter(mDifficultAdapter);
        mBinding.rvDifficultList.setLayoutManager(new GridLayoutManager(mContext, mSpan, RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mBinding.rvDifficultList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.top = DensityUtil.dpToPx(10);
            }
        });

        mStageAdapter = new ReadFilterStageAdapter(mContext, mConditions.stages);
        mBinding.rvStageList.setAdapter(mStageAdapter);
        mBinding.rvStageList.setLayoutManager(new GridLayoutManager(mContext, mSpan, RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mBinding.rvStageList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.top = DensityUtil.dpToPx(10);
            }
        });



        mThemeAdapter = new ReadFilterThemeAdapter(mContext, mConditions.topics);
        mBinding.rvThemeList.setAdapter(mThemeAdapter);
        mBinding.rvThemeList.setLayoutManager(new GridLayoutManager(mContext, mSpan, RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mBinding.rvThemeList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.top = DensityUtil.dpToPx(10);
            }
        });
        // Theme section hidden when there are no topics; confirm null-checks topics as well.
        if (mConditions.topics == null || mConditions.topics.isEmpty()) {
            mBinding.llThemeArea.setVisibility(View.GONE);
        }

        // Back discards the on-screen choices and closes the popup. The condition flags keep their
        // last confirmed values, because only confirm writes them.
        mBinding.btnBack.setOnClickListener(v -> {
            if (BaseApplication.getInstance().isFastClick(TAG)) {
                return;
            }
            reset();
            dismiss();
        });

        // Clears the on-screen choices only; neither the conditions nor the listener are touched.
        mBinding.btnReset.setOnClickListener(v -> {
            if (BaseApplication.getInstance().isFastClick(TAG)) {
                return;
            }
            reset();
        });

        mBinding.btnSure.setOnClickListener(v -> {
            if (BaseApplication.getInstance().isFastClick(TAG)) {
                return;
            }
            if (mClickListener != null) {
                // Theme values are matched against each topic's id, and the other three against
                // the wrapped Integer value itself.
                List<Integer> checkTheme = mThemeAdapter.getCheckValues();
                List<Integer> checkCes = mCesAdapter.getCheckValues();
                List<Integer> checkStage = mStageAdapter.getCheckValues();
                List<Integer> checkDiffi = mDifficultAdapter.getCheckValues();

                if (mConditions.topics != null)
                for (CheckWrapper<ReadTopic> topic : mConditions.topics) {
                    // A wrapper is checked exactly when its value is among the adapter's checked
                    // values. For example, checkCes=[2] over levels 1, 2 and 3 marks only level 2.
                    if (checkTheme.contains(topic.obj.id)) {
                        topic.isChecked = true;
                    } else {
                        topic.isChecked = false;
                    }
                }
                if (mConditions.cesLevels != null)
                for (CheckWrapper<Integer> cesLevel : mConditions.cesLevels) {
                    if (checkCes.contains(cesLevel.obj)) {
                        cesLevel.isChecked = true;
                    } else {
                        cesLevel.isChecked = false;
                    }
                }
                for (CheckWrapper<Integer> stage : mConditions.stages) {
                    if (checkStage.contains(stage.obj)) {
                        stage.isChecked = true;
                    } else {
                        stage.isChecked = false;
                    }
                }
                for (CheckWrapper<Integer> difficult : mConditions.difficult) {
                    if (checkDiffi.contains(difficult.obj)) {
                        difficult.isChecked = true;
                    } else {
                        difficult.isChecked = false;
                    }
                }

                // Hands over the same object given to the constructor, now carrying the new flags.
                mClickListener.accept(mConditions);
            }
        });
    }

    /**
     * The null checks only matter before `initView` finishes, since the constructor creates all
     * four adapters.
     */
    private void reset() {
        if (mCesAdapter != null) {
            mCesAdapter.reset();
        }
        if (mStageAdapter != null) {
            mStageAdapter.reset();
        }
        if (mDifficultAdapter != null) {
            mDifficultAdapter.reset();
        }
        if (mThemeAdapter != null) {
            mThemeAdapter.reset();
        }
    }

    public void setClickListener(Consumer<FilterCheckData> consumer) {
        mClickListener = consumer;
    }
}
