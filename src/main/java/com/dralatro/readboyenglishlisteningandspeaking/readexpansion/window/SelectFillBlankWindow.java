/*
 * Shows a popup with a single row of `count` cells from `SelectFillBlankAdapter`. Tapping a cell
 * reports its position and closes the popup. The grid is measured at construction, so
 * `getMeasuredWidth`/`getMeasuredHeight` give its size before the popup is shown. Both return 0 if
 * the weakly held grid is gone.
 */
package com.dralatro.readboyenglishlisteningandspeaking.readexpansion.window;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.adapter.SelectFillBlankAdapter;

import java.lang.ref.WeakReference;

public class SelectFillBlankWindow extends PopupWindow {

    Context context;
    int count;
    private OnItemSelectListener listener;

    WeakReference<RecyclerView> rootView;

    public SelectFillBlankWindow(Context context, int count) {
        super(context);
        this.context = context;
        this.count = count;
        init(context);
    }

    private void init(Context context) {
        setOutsideTouchable(true);
        setAnimationStyle(R.style.WindowPopupAnim);
        setBackgroundDrawable(context.getDrawable(R.drawable.exam_sort_dialog_bg));
        // Only a weak reference is kept here; once `setContentView` runs, the popup itself holds
        // the grid.
        rootView = new WeakReference<>(new RecyclerView(context));
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rootView.get().setLayoutParams(layoutParams);
        SelectFillBlankAdapter adapter = new SelectFillBlankAdapter(context, count);
        rootView.get().setAdapter(adapter);
        rootView.get().setItemAnimator(null);
        // The span equals `count`, so all cells sit in one row. `count` must be at least 1, since
        // `GridLayoutManager` rejects a smaller span count.
        rootView.get().setLayoutManager(new GridLayoutManager(context, count));
        // The listener, if any, runs before the dismiss, and the popup closes even without a
        // listener.
        adapter.setOnItemClickListener(position -> {
            if (listener != null) {
                listener.itemSelect(position);
            }
            dismiss();
        });
        // A spec of 0 means UNSPECIFIED, so the grid is measured at its natural wrap-content size.
        rootView.get().measure(0, 0);
        setContentView(rootView.get());
        // Replaces the animation style set at the start of `init`, so this alpha style is the one
        // in effect.
        setAnimationStyle(R.style.WindowPopupAnim_alpha);
    }

    public void setItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    public int getMeasuredWidth() {
        if(rootView == null || rootView.get() == null) return 0;
        return rootView.get().getMeasuredWidth();
    }

    public int getMeasuredHeight() {
        if (rootView == null || rootView.get() == null) return 0;
        return rootView.get().getMeasuredHeight();
    }

    public interface OnItemSelectListener {
        void itemSelect(int num);
    }
}
