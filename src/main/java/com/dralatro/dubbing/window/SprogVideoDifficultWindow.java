/*
 * Shows a popup listing difficulty levels, headed by a leading entry named 全部 with video_diff 0,
 * and passes a tapped level to the selection consumer. Everything is built in the constructor, and
 * setSelectListener, called afterwards, forwards the consumer to the adapter.
 */
package com.dralatro.dubbing.window;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.core.util.Consumer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dralatro.dubbing.adapter.VideoDifficultAdapter;
import com.dralatro.dubbing.bean.VideoDifficult;
import com.dralatro.spokentreasure.R;
import com.dralatro.spokentreasure.databinding.DialogLabelMenuBinding;

import java.util.List;

public class SprogVideoDifficultWindow extends PopupWindow {
    private Context context;
    private List<VideoDifficult> data;
    private DialogLabelMenuBinding binding;
    private Consumer<VideoDifficult> listener;
    private VideoDifficultAdapter adapter;

    public SprogVideoDifficultWindow(Context context, List<VideoDifficult> data) {
        super(context);
        this.context = context;
        this.data = data;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_label_menu, null);
        binding = DialogLabelMenuBinding.bind(view);
        setBackgroundDrawable(null);
        setContentView(view);

        VideoDifficult all = new VideoDifficult();
        all.video_diff = 0;
        all.name = "全部";
        // This inserts into the caller's list, not a copy, so the list must be modifiable and
        // keeps the extra entry at index 0.
        data.add(0, all);
        adapter = new VideoDifficultAdapter(context, data);
        // listener is null at this point, so selection callbacks only work after setSelectListener
        // is called.
        adapter.setClickListener(listener);
        binding.labelKeyList.setAdapter(adapter);
        binding.labelKeyList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void setSelectListener(Consumer<VideoDifficult> selectListener) {
        this.listener = selectListener;
        if (adapter != null) {
            adapter.setClickListener(selectListener);
        }
    }
}
