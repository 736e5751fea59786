/*
 * Lists schools in the school picker and highlights the row whose id equals selectId. A tap,
 * unless BaseApplication reports it as a fast click for this adapter's TAG, stores the tapped
 * school's id. It then posts an EventMessage with code 4 and the school as data on the default
 * EventBus, addressed to SchoolSelectWindow.TAG. It uses the same row layout and binding as the
 * district list.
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
import com.dralatro.general.retrofit.backdata.School;
import com.dralatro.general.widget.SchoolSelectWindow;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SchoolSelectAdapter extends BaseBindingAdapter {

    public final String TAG = SchoolSelectAdapter.class.getName();
    private Context context;
    private List<School> data;
    /**
     * Id of the highlighted school; clear and setData reset it to 0.
     */
    private long selectId;

    public SchoolSelectAdapter(Context context, List<School> list) {
        this.context = context;
        this.data = list;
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
        School item = data.get(position);
        binding.getRoot().setTag(position);
        binding.tvName.setText(item.name);
        // Rows are coloured by comparing ids, not positions.
        if (selectId == item.id) {
            binding.tvName.setTextColor(Color.parseColor("#5192FF"));
        } else {
            binding.tvName.setTextColor(context.getColor(R.color.primaryTextColorBlack));
        }

        binding.getRoot().setOnClickListener(v -> {
            if (BaseApplication.getInstance().isFastClick(TAG)) {
                return;
            }
            // Only the field changes here; rows take the new colour when they are next bound, for
            // example after selectById.
            selectId = item.id;
            EventMessage message = new EventMessage(SchoolSelectWindow.TAG);
            message.code = 4;
            message.data = item;
            EventBus.getDefault().post(message);
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }


    public void selectById(long schoolId) {
        // Highlights by id and redraws every row without posting any event.
        selectId = schoolId;
        notifyDataSetChanged();
    }
    public void clear() {
        selectId = 0;
        notifyDataSetChanged();
    }

    public void setData(List<School> data) {
        this.data = data;
        this.selectId = 0;
        notifyDataSetChanged();
    }

    public List<School> getData() {
        // Returns the list held by the adapter itself.
        return this.data;
    }
}
