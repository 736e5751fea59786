/*
 * Draws divider strips for a RecyclerView and, under a GridLayoutManager, reserves spacing around
 * each item. The orientation decides which drawing passes onDraw runs: drawVertical paints a band
 * under each child, drawHorizontal paints a band to the right of each child, and the grid mode
 * runs both. Both passes and getItemOffsets share one thickness and one ColorDrawable. That
 * drawable is fully transparent unless the three-argument constructor supplies a colour.
 */
package com.dralatro.readboyenglishlisteningandspeaking.engspokentest.recycerAdapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.logger.Logger;

public class RecycerViewGridDividerItem extends RecyclerView.ItemDecoration {
    public static final int HORIZONTAL_LIST = LinearLayout.HORIZONTAL;
    public static final int VERTICAL_LIST = LinearLayout.VERTICAL;
    /**
     * Kept apart from the LinearLayout values 0 and 1, so the three modes stay distinct.
     */
    public static final int VERTICAL_GRID = 3;
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };
    /**
     * Divider thickness in pixels. It is used for the painted band and, halved, for each item
     * offset.
     */
    private int iDividerHeight = 0;
    private final Drawable mDivider;
    /**
     * Starts at 0, the same value as HORIZONTAL_LIST, so without setOrientation only the
     * right-side bands are drawn.
     */
    private int mOrientation;

    public RecycerViewGridDividerItem(Context context, int dividerHeight) {
        mDivider = new ColorDrawable(0x00000000);
        iDividerHeight = dividerHeight;
    }

    public RecycerViewGridDividerItem(Context context, int dividerHeight, int color) {
        mDivider = new ColorDrawable(color);
        iDividerHeight = dividerHeight;
    }

    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST && orientation != VERTICAL_GRID) {
            throw new IllegalArgumentException("invalid orientation");
        }
        mOrientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        Logger.v("recyclerview - itemdecoration", "onDraw()");
        if (mOrientation == VERTICAL_GRID) {
            drawVertical(c, parent);
            drawHorizontal(c, parent);
        } else if (mOrientation == VERTICAL_LIST) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    public void drawVertical(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent
                .getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView v = new RecyclerView(parent.getContext());
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            // The band starts below the child's bottom margin and spans the padded width. With
            // bottom 200, margin 0 and thickness 4, it covers rows 200 to 204.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + iDividerHeight;
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    public void drawHorizontal(Canvas canvas, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            // Mirrors drawVertical: the band starts right of the child's right margin and spans
            // the padded height.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + iDividerHeight;
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(canvas);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        // Offsets apply only to grid layouts. Each side gets half the thickness, so two neighbours
        // end up a full thickness apart; with integer division a thickness of 5 gives 2 per side,
        // 4 in all.
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            outRect.top = iDividerHeight / 2;
            outRect.bottom = iDividerHeight / 2;
            outRect.left = iDividerHeight / 2;
            outRect.right = iDividerHeight / 2;
        }
    }
}
