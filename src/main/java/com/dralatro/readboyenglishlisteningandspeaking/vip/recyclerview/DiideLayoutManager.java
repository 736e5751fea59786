/*
 * Lays out RecyclerView items in a horizontally scrolling grid that fills each column top to
 * bottom: item i goes to column i/mSpan and row i%mSpan. On the first layout, onLayoutChildren
 * measures item 0 to fix one shared width and height. After that, every layout pass and every
 * scroll goes through onLayout, which rebuilds the visible columns from mOffset.
 * scrollHorizontallyBy updates mOffset before each relayout, and vertical scrolling is turned off.
 */
package com.dralatro.readboyenglishlisteningandspeaking.vip.recyclerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 横向分行显示布局
 */
public class DiideLayoutManager extends RecyclerView.LayoutManager {

    private Context mContext;
    /**
     * 完全显示一个Item的条件下，最多显示的列数
     */
    private int mMinVisibleCount;
    /**
     * 行数
     */
    private int mSpan;
    /**
     * Horizontal scroll distance in pixels from the left edge of the first column.
     * scrollHorizontallyBy keeps it at zero or above, and onLayout subtracts it from every
     * column's x.
     */
    private int mOffset;
    /**
     * 每个item的宽度或高度
     */
    private int mItemWidth;
    /**
     * Taken from item 0's decorated measured height and used as the row pitch for all items.
     */
    private int mItemHeight;
    /**
     * How many items one layout pass may place: the columns that fit in the width plus two partly
     * visible ones, times the number of rows.
     */
    private int mMaxLayoutCount;
    /**
     * 每个item的最大宽度
     */
    private int mItemMaxWidth;

    /**
     * Passing Integer.MAX_VALUE means the item width is limited only by
     * getWidth()/spanMinVisibleCount. Both span and spanMinVisibleCount are used as divisors, so
     * they must be non-zero.
     */
    public DiideLayoutManager(Context context, int span, int spanMinVisibleCount) {
        this(context,span,spanMinVisibleCount,Integer.MAX_VALUE);
    }
    public DiideLayoutManager(Context context,int span, int spanMinVisibleCount, int itemMaxWidth) {
        mContext = context;
        mSpan = span;
        mMinVisibleCount = spanMinVisibleCount;
        mItemMaxWidth=itemMaxWidth;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        // (n+span-1)/span rounds the column count up. For example, 7 items with span 2 give 4
        // columns; at 250 px per column that is 1000 px of content, so a 1000 px wide view cannot
        // scroll.
        return (getItemCount()+mSpan-1)/mSpan * mItemWidth > getWidth();
    }

    @Override
    public boolean canScrollVertically() {
        return false;//禁止垂直滑动
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            return;
        }
        // Returns without laying anything out in the pre-layout pass, so no predictive item
        // animations are prepared.
        if (state.isPreLayout()) {
            return;
        }
        //横向列表，用第一个item测量出item的宽高
        if (getChildCount() == 0) {
            mOffset = 0;
            // Overwrites the configured cap with the real width. For example, 1000 px with 4
            // visible columns gives 250 px.
            mItemMaxWidth = Math.min(getWidth()/mMinVisibleCount,mItemMaxWidth);
            View childAt = recycler.getViewForPosition(0);
            addView(childAt);
            measureChild(childAt, 0, 0);
            mItemWidth = getDecoratedMeasuredWidth(childAt);
            mItemHeight = getDecoratedMeasuredHeight(childAt);
            // The measured width of item 0 is discarded. Only its height is kept, and every column
            // uses the computed width.
            if (mItemWidth != mItemMaxWidth) {
                mItemWidth = mItemMaxWidth;
            }
            // With width 1000, item width 250 and span 2, this gives (4+2)*2 = 12 items.
            mMaxLayoutCount = (getWidth() / mItemWidth + 2)*mSpan;
            // Puts the measuring view into the scrap so that onLayout can reuse it for position 0.
            detachAndScrapView(childAt, recycler);
        }
        onLayout(recycler,state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int oldOffsets = mOffset;
        //计算实际的滑动大小
        mOffset += dx;

        if (mOffset < 0 ) {
            mOffset = 0;
        }
        // The upper bound is the content width minus the view width. For 4 columns of 250 px in a
        // 1000 px view, that bound is 0.
        if (mOffset > ((getItemCount()+mSpan-1)/mSpan*mItemWidth - getWidth()) ) {
            mOffset = (getItemCount()+mSpan-1)/mSpan*mItemWidth - getWidth();
        }
        onLayout(recycler,state);
        // Returns the distance actually applied after clamping, which RecyclerView uses to tell
        // how far the scroll went.
        return mOffset - oldOffsets;
    }

    private void onLayout(RecyclerView.Recycler recycler,RecyclerView.State state) {
        if (state.getItemCount() == 0) {
            return;
        }
        //先回收不可见的item
        if (getChildCount() > 0) {
            for (int i = 0; i < getChildCount(); i++) {
                View childAt = getChildAt(i);
                if(childAt!=null){
                    int pos = getPosition(childAt);
                    if (!isVisible(pos)) {
                        removeAndRecycleView(childAt,recycler);
                    }
                }

            }
        }
        //整理之前的view
        detachAndScrapAttachedViews(recycler);

        //要显示的最左边的item的位置Index
        int startIndex= 0;
        //要显示的最后一个item的位置Index
        int endIndex=0;
        // Takes the first item whose column overlaps the viewport as the start, and places the end
        // mMaxLayoutCount positions later.
        for (int i = 0; i < getItemCount(); i++) {
            if (isVisible(i)) {
                startIndex = i;
                endIndex = i + mMaxLayoutCount;
                break;
            }
        }

        startIndex = Math.min(state.getItemCount() - 1, startIndex);
        endIndex = Math.min(state.getItemCount() - 1, endIndex);
        //调整position
        for (int i = startIndex; i <= endIndex ; i++) {
            View scrap = recycler.getViewForPosition(i);
            //重新调整子控件的宽度
            ViewGroup.LayoutParams params=scrap.getLayoutParams();
            // Forces the shared column width onto each view before it is measured, so all columns
            // line up.
            params.width=mItemWidth;
            scrap.setLayoutParams(params);
            addView(scrap);
            measureChild(scrap, 0, 0);

            //调整坐标，（0,hs） (ws,hs*2)等
            int xPosition = i/mSpan * mItemWidth - mOffset;
            int sortPosition=calculateY(i);
            layoutDecorated(scrap, xPosition, sortPosition, xPosition + mItemWidth, sortPosition+mItemHeight);
        }
    }

    private int calculateY(int i){
        return i%mSpan * mItemHeight;
    }

    /**
     * 判断该位置的item是否在可见范围内
     */
    private boolean isVisible(int i){
        // An item counts as visible when its column's left edge is at or before the right border
        // and its right edge is at or after the left border.
        return i>=0 && i<getItemCount()
                && i/mSpan*mItemWidth - mOffset <= getWidth()
                && (i/mSpan + 1)*mItemWidth - mOffset >= 0;
    }
}
