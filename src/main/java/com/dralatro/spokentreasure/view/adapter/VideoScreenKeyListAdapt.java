/*
 * Shows one row of selectable type names for a single label category and reports which row was
 * tapped. setData replaces the list and redraws everything. Each bound row shows a name or an "L"
 * number and is highlighted from its bean's selected flag. A tap marks only that row as selected
 * in the same list, passes its position to the registered listener and redraws all rows. Because
 * the list is kept by reference, these selection changes land in the caller's beans.
 */
package com.dralatro.spokentreasure.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dralatro.spokentreasure.R;
import com.dralatro.spokentreasure.bean.VideoLabelBean;

import java.util.List;

public class VideoScreenKeyListAdapt extends RecyclerView.Adapter<VideoScreenKeyListAdapt.ViewHolder> {

    private Context mContext;
    private List<VideoLabelBean.TypesBean> types;

    private boolean isCooperativeVideo = false;

    public VideoScreenKeyListAdapt(Context context) {
        this.mContext = context;
    }

    public VideoScreenKeyListAdapt(Context context, boolean isCooperative) {
        this.mContext = context;
        this.isCooperativeVideo = isCooperative;
    }

    /**
     * The list is kept as given; null yields zero items in getItemCount.
     */
    public void setData(List<VideoLabelBean.TypesBean> types) {
        this.types = types;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public VideoScreenKeyListAdapt.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(
                R.layout.adapt_video_screen_list_key_item, viewGroup, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull VideoScreenKeyListAdapt.ViewHolder holder,
                                 int position) {
        int pos = holder.getBindingAdapterPosition();
        // When the second type is named "慢速", every row from position 1 on shows "L" plus its
        // position instead of its name, so position 3 shows "L3"; row 0 keeps its own name.
        if (types.size() > 1 && types.get(1).getTypeName().equals("慢速") && pos >= 1) {
            holder.keyTxt.setText("L" + pos);
        } else {
            holder.keyTxt.setText(types.get(position).getTypeName());
        }
        holder.keyTxt.setSelected(types.get(position).isSelected());
        holder.keyTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Single selection: every other flag is cleared, so only the tapped row stays
                // selected. pos is the value captured when this row was bound.
                for (int i = 0; i < types.size(); i++) {
                    types.get(i).setSelected(i == pos);
                }
                if (itemClickListener != null) {
                    itemClickListener.itemOnClick(pos);
                }
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return types == null ? 0 : this.types.size();
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.key_txt)
        TextView keyTxt;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface ItemClickListener {
        void itemOnClick(int point);
    }

    private ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
