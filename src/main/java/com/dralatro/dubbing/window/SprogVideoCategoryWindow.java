/*
 * Shows a popup listing video categories, headed by a leading entry named 全部 with category_id 0,
 * and passes a tapped category to the selection consumer. Layout and list are set up once, in the
 * constructor, and setSelectListener later hands the consumer to the adapter.
 */
package com.dralatro.dubbing.window;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.core.util.Consumer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dralatro.dubbing.adapter.VideoCategoryAdapter;
import com.dralatro.dubbing.bean.VideoCategory;
import com.dralatro.spokentreasure.R;
import com.dralatro.spokentreasure.databinding.DialogLabelMenuBinding;

import java.util.List;

public class SprogVideoCategoryWindow extends PopupWindow {
    private Context context;
    private List<VideoCategory> data;
    private DialogLabelMenuBinding binding;
    private Consumer<VideoCategory> listener;
    private VideoCategoryAdapter adapter;

    public SprogVideoCategoryWindow(Context context, List<VideoCategory> data) {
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

        VideoCategory all = new VideoCategory();
        all.category_id = 0;
        all.category_name = "全部";
        // The entry is inserted into the caller's list itself, so that list must be modifiable and
        // the caller will see the new entry at index 0.
        data.add(0, all);
        adapter = new VideoCategoryAdapter(context, data);
        // This is still null during construction; the consumer set later through setSelectListener
        // replaces it on the adapter.
        adapter.setClickListener(listener);
        binding.labelKeyList.setAdapter(adapter);
        binding.labelKeyList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void setSelectListener(Consumer<VideoCategory> selectListener) {
        this.listener = selectListener;
        if (adapter != null) {
            adapter.setClickListener(selectListener);
        }
    }
}
