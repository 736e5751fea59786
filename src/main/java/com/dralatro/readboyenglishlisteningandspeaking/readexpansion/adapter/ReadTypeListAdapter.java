/*
 * Binds a list of ReadTopic entries into rows that show an icon and a title, and turns a row tap
 * into navigation chosen by the topic's id. Ids 1, 3 and 4 each open their own reading screen with
 * the tapped topic. Ids 2 and 5 open no screen here: they post an EventMessage addressed with
 * ReadExpansionActivity.TAG over the default EventBus, and only when the topic has sub-topics. A
 * tap that BaseApplication's isFastClick flags for this adapter's TAG is dropped before any of
 * this happens.
 */
package com.dralatro.readboyenglishlisteningandspeaking.readexpansion.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dralatro.general.BaseApplication;
import com.dralatro.general.adapter.BaseBindingAdapter;
import com.dralatro.general.adapter.BindingViewHolder;
import com.dralatro.general.event.EventMessage;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.ItemReadTypeListBinding;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.ClassicReadActivity;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.PoemReadActivity;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.ReadExpansionActivity;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.TimingReadActivity;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.beans.ReadTopic;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ReadTypeListAdapter extends BaseBindingAdapter {
    /**
     * Passed as the key to isFastClick, so every row of this adapter uses the same key.
     */
    public static final String TAG = ReadTypeListAdapter.class.getName();

    private Context context;
    /**
     * Stored as given, not copied; it may be null, in which case getItemCount reports no rows.
     */
    private List<ReadTopic> data;

    public ReadTypeListAdapter(Context context, List<ReadTopic> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // still passed so the row's layout params are resolved against it.
        View view = LayoutInflater.from(context).inflate(R.layout.item_read_type_list, parent, false);
        return new BindingViewHolder(ItemReadTypeListBinding.bind(view));
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever builds holders from
        // ItemReadTypeListBinding.
        ItemReadTypeListBinding binding = (ItemReadTypeListBinding) holder.binding;
        ReadTopic topic = data.get(position);
        binding.getRoot().setTag(position);
        binding.imgIcon.setBackgroundResource(topic.iconResId);
        binding.tvTitle.setText(topic.name);
        // The lambda captures this bind's topic, so when a recycled holder is bound again its
        // listener is replaced and a tap acts on the topic the row shows now.
        binding.getRoot().setOnClickListener(view -> {
            // Checked before the switch, so a flagged tap neither opens a screen nor posts an
            // event.
            if (BaseApplication.getInstance().isFastClick(TAG)) {
                return;
            }
            // For example, id 3 opens ClassicReadActivity, while an id of 6 or any other unlisted
            // value falls to default and the tap does nothing.
            switch (topic.id) {
                case 1:
                    TimingReadActivity.start(context, topic);
                    break;
                case 2:
                case 5:
                    // A null or empty sub-topic list shows a short toast instead of posting, so
                    // the event only ever carries a topic with at least one sub-topic.
                    if (topic.topic != null && topic.topic.size() > 0) {
                        EventMessage msg = new EventMessage(ReadExpansionActivity.TAG);
                        msg.code = 1;
                        // The whole topic travels as data, so a subscriber gets its sub-topic list
                        // along with it.
                        msg.data = topic;
                        EventBus.getDefault().post(msg);
                    } else {
                        ToastUtil.showShortTip("话题列表为空");
                    }
                    break;
                case 3:
                    ClassicReadActivity.start(context, topic);
                    break;
                case 4:
                    PoemReadActivity.start(context, topic);
                    break;
                default:
                    break;
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return data == null ? 0 : data.size();
    }
}
