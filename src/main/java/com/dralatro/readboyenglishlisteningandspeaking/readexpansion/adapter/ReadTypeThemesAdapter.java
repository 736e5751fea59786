/*
 * Shows the sub-topics of one parent ReadTopic as rows with an icon and a title. A tap opens a
 * screen chosen by the sub-topic's parentId: 2 opens ThemeReadActivity, 5 opens
 * GoodSentenceActivity, and any other value does nothing. These are the same two ids for which
 * ReadTypeListAdapter posts a topic over EventBus instead of opening a screen. Fast repeated taps
 * are dropped through BaseApplication's isFastClick, keyed by this class's name.
 */
package com.dralatro.readboyenglishlisteningandspeaking.readexpansion.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dralatro.general.BaseApplication;
import com.dralatro.general.adapter.BaseBindingAdapter;
import com.dralatro.general.adapter.BindingViewHolder;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.ItemReadTypeThemesBinding;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.GoodSentenceActivity;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.ThemeReadActivity;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.beans.ReadTopic;

public class ReadTypeThemesAdapter extends BaseBindingAdapter {
    /**
     * This is an instance field, but every instance holds the same class name, so all of them pass
     * the same key to isFastClick.
     */
    public final String TAG = ReadTypeThemesAdapter.class.getName();

    private Context context;
    /**
     * The parent topic; rows come from its topic list, not from the parent itself.
     */
    private ReadTopic data;

    public ReadTypeThemesAdapter(Context context, ReadTopic data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_read_type_themes, parent, false);
        return new BindingViewHolder(ItemReadTypeThemesBinding.bind(view));
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, int position) {
        ItemReadTypeThemesBinding binding = (ItemReadTypeThemesBinding) holder.binding;
        // Indexes the parent's sub-topic list; getItemCount keeps position below that list's size.
        ReadTopic topic = data.topic.get(position);
        binding.getRoot().setTag(position);
        binding.imgIcon.setBackgroundResource(topic.iconResId);
        binding.tvTitle.setText(topic.name);
        binding.getRoot().setOnClickListener(view -> {
            if (BaseApplication.getInstance().isFastClick(TAG)) {
                return;
            }
            // Switches on the sub-topic's parentId, not its own id, so a sub-topic whose parentId
            // is 5 opens GoodSentenceActivity whatever its own id is.
            switch (topic.parentId) {
                case 2:
                    ThemeReadActivity.start(context, topic);
                    break;
                case 5:
                    GoodSentenceActivity.start(context, topic);
                    break;
                default:
                    break;
            }
        });
    }

    @Override
    public int getItemCount() {
        // There are zero rows when either the parent or its sub-topic list is null, so
        // onBindViewHolder never reads a null list.
        return data != null && data.topic != null ? data.topic.size() : 0;
    }

}
