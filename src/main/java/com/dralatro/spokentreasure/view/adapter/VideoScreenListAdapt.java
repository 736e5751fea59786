/*
 * Drives a bar of at most three label categories, each cell showing the category name or the type
 * picked in it. posMap, keyed by cell position, holds the picked type index; binding copies it
 * into the beans' selected flags and chooses the cell text. Tapping a cell opens a LabelDialog
 * dropdown of that category's types, and tapping again while it shows closes it. Picking a type
 * writes posMap, closes the dialog, reports category and type positions to the ItemClickListener,
 * and rebinds only that cell.
 */
package com.dralatro.spokentreasure.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dralatro.baselibrary.utils.ScreenUtils;
import com.dralatro.general.utils.DensityUtil;
import com.dralatro.spokentreasure.R;
import com.dralatro.spokentreasure.bean.VideoLabelBean;
import com.dralatro.spokentreasure.util.DpPxSpUtil;
import com.dralatro.spokentreasure.view.dialog.LabelDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VideoScreenListAdapt extends RecyclerView.Adapter<VideoScreenListAdapt.ViewHolder> {

    private Context mContext;
    private int selPos = -1;
    private List<VideoLabelBean> videoLabelList = new ArrayList<>();
    private LabelDialog labelDialog;

    /**
     * Cell position to chosen type index; a position without an entry shows the category name.
     * setData swaps in the caller's map.
     */
    private HashMap<Integer, Integer> posMap = new HashMap<>();

    /**
     * Last chosen category and type positions, set by the setters and by a pick in the dialog.
     */
    private int curTagPos = 0;
    private int curTypePos = 0;

    public VideoScreenListAdapt(Context context) {
        super();
        this.mContext = context;
    }

    public void setCurTypePos(int curTypePos) {
        this.curTypePos = curTypePos;
    }

    public void setCurTagPos(int curTagPos) {
        this.curTagPos = curTagPos;
    }

    /**
     * Null or empty input is ignored and the old data stays. If the caller's list has a second
     * entry named "等级", that entry is removed from the caller's own list. A refresh happens only
     * when the list or the map is a different object.
     */
    public void setData(List<VideoLabelBean> tags, HashMap<Integer, Integer> posMap) {
        if (tags == null || tags.size() == 0) {
            return;
        }
        if (tags.size() > 1 && tags.get(1).getCategoryName().equals("等级")) {
            tags.remove(1);
        }
        if (this.videoLabelList != tags || this.posMap != posMap) {
            this.videoLabelList = tags;
            this.posMap = posMap;
            notifyDataSetChanged();
        }
    }

    /**
     * Selects, in every category, the types whose id is 0 and clears the rest, then redraws.
     * posMap is not touched, and binding a cell that has an entry writes that index back into the
     * flags.
     */
    public void resetData() {
        for (VideoLabelBean bean : videoLabelList) {
            for (VideoLabelBean.TypesBean typesBean : bean.getTypes()) {
                typesBean.setSelected(typesBean.getTypeId() == 0);
            }
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup,
                                         int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(
                R.layout.adapt_video_screen_list_item, viewGroup, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // Cells split the screen width minus 20dp on each side equally; on a 1080px screen at
        // density 3 with three cells, (1080 - 60*2) / 3 = 320px each.
        layoutParams.width = (ScreenUtils.getScreenWidth(mContext) - DensityUtil.dpToPx(20.0F) * 2) / getItemCount();
        holder.itemView.setLayoutParams(layoutParams);

        int pos = holder.getBindingAdapterPosition();
        // No recorded choice: the category name is shown, with "语速" shown as "难度".
        if (posMap.get(pos) == null) {
            if (videoLabelList.get(pos).getCategoryName().equals("语速")) {
                holder.keyTag.setText("难度");
            } else {
                holder.keyTag.setText(videoLabelList.get(pos).getCategoryName());
            }
        } else {
            // The stored index becomes the only selected type in this category, so the beans match
            // posMap.
            int currentPos = posMap.get(pos);
            for (int i = 0; i < videoLabelList.get(pos).getTypes().size(); i++) {
                videoLabelList.get(pos).getTypes().get(i).setSelected(i == currentPos);
            }

            // Index 0 falls back to the category label; for "语速" any other index n shows "L" + n,
            // so 2 gives "L2"; other categories show the picked type's name.
            if (currentPos == 0) {
                if (videoLabelList.get(pos).getCategoryName().equals("语速")) {
                    holder.keyTag.setText("难度");
                } else {
                    holder.keyTag.setText(videoLabelList.get(pos).getCategoryName());
                }
            } else if (videoLabelList.get(pos).getCategoryName().equals("语速")) {
                holder.keyTag.setText("L" + posMap.get(pos));
            } else {
                holder.keyTag.setText(videoLabelList.get(pos).getTypes().get(currentPos).getTypeName());
            }
        }

        // Reset on every bind because holders are reused and a tap sets #329AFF.
        holder.keyTag.setTextColor(Color.parseColor("#333333"));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // One dialog field serves all cells, so tapping any cell while a dialog is open
                // only closes it.
                if (labelDialog != null && labelDialog.isShowing()) {
                    labelDialog.dismiss();
                } else {
                    labelDialog = new LabelDialog(mContext);
                    labelDialog.setData(videoLabelList.get(pos).getTypes());
                    labelDialog.setWidth(DpPxSpUtil.dip2px(mContext, 120.0F));
                    labelDialog.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                    labelDialog.setOutsideTouchable(true);

                    holder.keyTag.setTextColor(Color.parseColor("#329AFF"));
                    Drawable drawableRight = mContext.getDrawable(R.drawable.arrow_up);
                    holder.keyTag.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight, null);
                    holder.keyTag.getWidth();
                    // Centred under the cell: the x offset is half the width difference, so a
                    // 320px cell and a 360px dialog give -20.
                    labelDialog.showAsDropDown(holder.itemView, (holder.itemView.getWidth() - labelDialog.getWidth()) / 2, 0);
                    // Any dismissal, including an outside touch, restores the grey text and down
                    // arrow.
                    labelDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            holder.keyTag.setTextColor(Color.parseColor("#333333"));
                            Drawable drawableRight2 = mContext.getDrawable(R.drawable.arrow_down);
                            holder.keyTag.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight2, null);
                        }
                    });

                    labelDialog.setOnDialogItemClick(new LabelDialog.OnDialogItemClick() {
                        @Override
                        public void itemOnclick(int point) {
                            // posMap is written before the rebind so onBindViewHolder reads the
                            // new choice; curTagPos equals pos here, so only this cell is redrawn.
                            curTagPos = pos;
                            curTypePos = point;
                            posMap.put(pos, point);

                            labelDialog.dismiss();
                            if (itemClickListener != null) {
                                itemClickListener.itemOnClick(pos, point);
                            }

                            notifyItemChanged(curTagPos);
                        }
                    });
                }
            }
        });
    }

    public interface ItemClickListener {
        void itemOnClick(int tagPos, int typePos);
    }

    private ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        if (videoLabelList == null) {
            return 0;
        }
        // Extra categories beyond three are not shown; the width calculation in binding divides by
        // this count.
        return Math.min(videoLabelList.size(), 3);
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.key_tag)
        TextView keyTag;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
