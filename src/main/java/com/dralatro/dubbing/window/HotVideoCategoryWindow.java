/*
 * Shows a popup listing one category's filter types, headed by an added entry named 全部 with
 * type_id 0, and passes a tapped type to the selection consumer. The content view is inflated and
 * the list is built once, in the constructor. setSelectListener can be called afterwards and
 * forwards the consumer to the adapter.
 */
package com.dralatro.dubbing.window;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.core.util.Consumer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dralatro.dubbing.adapter.VideoFilterTypeAdapter;
import com.dralatro.dubbing.bean.VideoCategory;
import com.dralatro.dubbing.bean.VideoFilterType;
import com.dralatro.spokentreasure.R;
import com.dralatro.spokentreasure.databinding.DialogLabelMenuBinding;

import java.util.ArrayList;
import java.util.List;

public class HotVideoCategoryWindow extends PopupWindow {
    private Context context;
    private VideoCategory data;
    private DialogLabelMenuBinding binding;
    private Consumer<VideoFilterType> listener;
    private VideoFilterTypeAdapter adapter;

    public HotVideoCategoryWindow(Context context, VideoCategory data) {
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

        // A new list is built, so data.types itself is left unchanged. data.types must be non-null
        // or addAll throws.
        List<VideoFilterType> list = new ArrayList<>();
        VideoFilterType all = new VideoFilterType();
        all.type_id = 0L;
        all.type_name = "全部";
        list.add(all);
        list.addAll(data.types);
        adapter = new VideoFilterTypeAdapter(context, list);
        // listener is still null here because init runs from the constructor, so clicks reach a
        // consumer only after setSelectListener is called.
        adapter.setClickListener(listener);
        binding.labelKeyList.setAdapter(adapter);
        binding.labelKeyList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void setSelectListener(Consumer<VideoFilterType> selectListener) {
        this.listener = selectListener;
        if (adapter != null) {
            adapter.setClickListener(selectListener);
        }
    }
}
