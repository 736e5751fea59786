/*
 * Lists districts at one level of a school picker and highlights the row whose id equals selectId.
 * A tap, unless BaseApplication reports it as a fast click for this adapter's TAG, stores the
 * tapped id and attaches the parent name to the item. It then posts an EventMessage addressed to
 * SchoolSelectWindow.TAG on the default EventBus and redraws the list. The message code tells the
 * receiver which level the choice came from.
 */
package com.dralatro.general.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dralatro.general.BaseApplication;
import com.dralatro.general.R;
import com.dralatro.general.databinding.ItemDistrictSchoolBinding;
import com.dralatro.general.event.EventMessage;
import com.dralatro.general.retrofit.backdata.District;
import com.dralatro.general.widget.SchoolSelectWindow;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DistrictSelectAdapter extends BaseBindingAdapter {

    public final String TAG = DistrictSelectAdapter.class.getName();
    private Context context;
    private List<District> data;
    /**
     * Id of the highlighted district; clear and setData reset it to 0.
     */
    private long selectId;
    /**
     * Parent name supplied through setData and copied onto the tapped item before it is posted.
     */
    private String pName;
    /**
     * Picker level given at construction; the click handler maps 2 to code 2, 3 to code 3 and any
     * other value to code 1.
     */
    private int level;

    public DistrictSelectAdapter(Context context, List<District> districts, int level) {
        this.context = context;
        this.data = districts;
        this.level = level;
    }

    @NonNull
    @Override
    public BindingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_district_school, parent, false);
        return new BindingViewHolder(ItemDistrictSchoolBinding.bind(view));
    }

    @Override
    public void onBindViewHolder(@NonNull BindingViewHolder holder, int position) {
        ItemDistrictSchoolBinding binding = (ItemDistrictSchoolBinding) holder.binding;
        District item = data.get(position);
        binding.getRoot().setTag(position);
        binding.tvName.setText(item.name);
        // Rows are coloured by id rather than by position, so the highlight follows the item when
        // the list changes.
        if (selectId == item.id) {
            binding.tvName.setTextColor(Color.parseColor("#5192FF"));
        } else {
            binding.tvName.setTextColor(context.getColor(R.color.primaryTextColorBlack));
        }

        binding.getRoot().setOnClickListener(v -> {
            if (BaseApplication.getInstance().isFastClick(TAG)) {
                return;
            }
            selectId = item.id;
            EventMessage message = new EventMessage(SchoolSelectWindow.TAG);
            // This sets the parent name on the list's own item object, not on a copy, before it
            // becomes the message data.
            item.setpName(pName);
            message.data = item;
            if (level == 2) {
                message.code = 2;
            } else if (level == 3) {
                message.code = 3;
            } else {
                message.code = 1;
            }
            EventBus.getDefault().post(message);
            // A full refresh is used so the previously highlighted row, wherever it is, returns to
            // the default colour.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public void clear() {
        selectId = 0;
        notifyDataSetChanged();
    }

    public void select(long id) {
        // Highlights the district with this id without posting any event.
        this.selectId = id;
        notifyDataSetChanged();
    }

    public void setData(String pName, List<District> data) {
        this.pName = pName;
        this.data = data;
        // A new list starts with nothing highlighted.
        selectId = 0;
        notifyDataSetChanged();
    }
}
