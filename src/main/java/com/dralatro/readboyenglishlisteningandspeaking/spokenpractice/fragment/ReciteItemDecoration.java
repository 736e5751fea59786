/*
 * Sets per-item offsets from each view's adapter position, so the spacing follows the list order
 * rather than the view order on screen; left and right offsets are left untouched.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.fragment;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.general.utils.DensityUtil;

/**
 * Spacing of the recite sentence list: a gap above every sentence but the first, and one below
 * the last.
 */
public class ReciteItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Converted from dp once, when the decoration is created, so the gap keeps the same physical
     * size at any screen density.
     */
    private final int mSpace = DensityUtil.dpToPx(12f);

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view being removed or not yet bound has no adapter position, so it gets no offset.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        if (position > 0) {
            outRect.top = mSpace;
        }
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        // With a single item, position 0 is also the last, so it gets only the bottom gap and no
        // top gap.
        if (adapter != null && position == adapter.getItemCount() - 1) {
            outRect.bottom = mSpace;
        }
    }
}
