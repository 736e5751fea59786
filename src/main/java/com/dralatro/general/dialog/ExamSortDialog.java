/*
 * A popup dialog shows a grid of choices with one column per item and reports the tapped position
 * to a listener before closing itself. The constructor builds the grid and works out pixel offsets
 * from the screen width. show(View) uses those offsets to place the window near the anchor view,
 * and the window flags let outside touches reach onTouchEvent, which closes it.
 */
package com.dralatro.general.dialog;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.general.R;
import com.dralatro.general.adapter.SortDialogAdapter;
import com.dralatro.general.utils.DensityUtil;

public class ExamSortDialog extends BaseDialog {
    /**
     * Subtracted from the anchor's screen x. It is half the screen width left after removing 80dp:
     * if dpToPx(80) gives 160 on a 1080-pixel-wide screen, amendX is (1080 - 160) / 2 = 460.
     */
    private final int amendX;
    private final int amendY;
    private OnItemSelectListener listener;
    public ExamSortDialog(Context context, int total) {
        super(context);
        setContentView(R.layout.dialog_exam_sort);

        SortDialogAdapter adapter = new SortDialogAdapter(context, total);
        // The listener is optional, and the dialog dismisses after every tap whether or not one is
        // set.
        adapter.setOnItemClickListener(pos -> {
            if (listener != null) {
                listener.itemSelect(pos);
            }
            dismiss();
        });
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(new GridLayoutManager(context, total));

        WindowManager wm = getWindow().getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        amendX = (dm.widthPixels - DensityUtil.dpToPx(80)) / 2;
        // Negative, so the window sits 80dp above the anchor's bottom edge.
        amendY = -DensityUtil.dpToPx(80);
    }

    public void show(View v) {
        Point p = getLocationOnScreen(v);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setBackgroundDrawableResource(R.color.transparent);
            // Assigned rather than OR-ed, so these two flags replace whatever flags the attributes
            // held before.
            lp.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
            lp.x = p.x - amendX;
            lp.y = p.y + v.getHeight() + amendY;
            dialogWindow.setGravity(Gravity.TOP);
            dialogWindow.setAttributes(lp);
            dialogWindow.setDimAmount(0);
            setCanceledOnTouchOutside(true);
        }
        show();
    }

    public static Point getLocationOnScreen(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new Point(location[0], location[1]);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true for every event. ACTION_OUTSIDE only arrives because show(View) sets
        // FLAG_WATCH_OUTSIDE_TOUCH.
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            dismiss();
        }
        return true;
    }

    public void setItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    public interface OnItemSelectListener {
        void itemSelect(int position);
    }
}
