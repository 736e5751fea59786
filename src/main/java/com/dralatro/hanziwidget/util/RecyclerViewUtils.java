/*
 * Configures RecyclerViews with a linear or grid layout manager, and provides a decoration that
 * puts the same fixed spacing around every item. Both init methods turn off the platform
 * overscroll glow, attach the manager they build and return it. A null RecyclerView makes them
 * return null and change nothing, so callers must check the result before using it.
 */
package com.dralatro.hanziwidget.util;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class RecyclerViewUtils {

    /**
     * Hides the scroll bar only along the chosen axis. When isNeedUpOverScroller is true, the
     * OverScrollDecoratorHelper bounce effect is attached after the layout manager, in the same
     * orientation.
     */
    public static LinearLayoutManager initLinearRecyclerView(RecyclerView recyclerView, boolean vertical,
                                                             boolean isNeedUpOverScroller) {
        LinearLayoutManager linearLayoutManager = null;
        if (recyclerView != null) {
            //关闭过度滚动
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            linearLayoutManager = new LinearLayoutManager(recyclerView.getContext());
            if (vertical) {
                recyclerView.setVerticalScrollBarEnabled(false);
            } else {
                recyclerView.setHorizontalScrollBarEnabled(false);
            }
            linearLayoutManager.setOrientation(vertical ? RecyclerView.VERTICAL : RecyclerView.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            if (isNeedUpOverScroller) {
                OverScrollDecoratorHelper.setUpOverScroll(recyclerView,
                        vertical ? OverScrollDecoratorHelper.ORIENTATION_VERTICAL :
                                OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
            }

        }

        return linearLayoutManager;
    }

    /**
     * When canScroll is false, an anonymous subclass reports that it cannot scroll vertically, so
     * the grid stays fixed. spanCount goes straight to GridLayoutManager, which throws
     * IllegalArgumentException for values below 1.
     */
    public static GridLayoutManager initGridRecyclerVIew(RecyclerView recyclerView, int spanCount,boolean canScroll) {
        GridLayoutManager layoutManager = null;
        if (recyclerView != null) {
            Context context = recyclerView.getContext();
            if(!canScroll) {
                layoutManager = new GridLayoutManager(context, spanCount) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
            }else{
                layoutManager = new GridLayoutManager(context, spanCount);
            }
            recyclerView.setLayoutManager(layoutManager);
            //关闭过度滚动
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        return layoutManager;
    }

    /**
     * Copies the four sides into its own Rect, so later changes to the caller's Rect do not alter
     * the spacing. Every item gets the same offsets, so the gap between neighbours is the sum of
     * their facing sides: right 8 plus left 8 gives 16 between two columns.
     */
    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private Rect rect = new Rect();

        public SpaceItemDecoration(Rect rect) {
            this.rect.left = rect.left;
            this.rect.right = rect.right;
            this.rect.top = rect.top;
            this.rect.bottom = rect.bottom;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = rect.left;
            outRect.right = rect.right;
            outRect.bottom = rect.bottom;
            outRect.top = rect.top;
        }
    }
}
