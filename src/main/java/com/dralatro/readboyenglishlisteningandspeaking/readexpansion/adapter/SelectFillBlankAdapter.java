/*
 * Shows count lettered options built wholly in code as plain TextViews. Each option is labelled
 * from its adapter position through MyUtils.positionToLetter. A tap is reported as that position
 * to the listener set with setOnItemClickListener. No item data is held: the count fixed at
 * construction is the only model, so labels depend on positions alone.
 */
package com.dralatro.readboyenglishlisteningandspeaking.readexpansion.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.general.utils.DensityUtil;
import com.dralatro.general.utils.MyUtils;
import com.dralatro.readboyenglishlisteningandspeaking.R;

public class SelectFillBlankAdapter extends RecyclerView.Adapter<SelectFillBlankAdapter.ViewHolder> {

    private final Context context;
    private OnItemClickListener listener;
    /**
     * Fixed at construction, so showing a different number of options needs a new adapter.
     */
    private final int count;

    public SelectFillBlankAdapter(Context context, int count) {
        this.context = context;
        this.count = count;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view starts unstyled; all styling is applied in onBindViewHolder.
        TextView textView = new TextView(parent.getContext());
        return new ViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TextView textView = (TextView) holder.itemView;
        // Styling is reapplied on every bind, which also covers recycled views.
        textView.setTextColor(Color.parseColor("#3482FF"));
        textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        // getDimension returns pixels, while setTextSize(float) takes sp, so the resource value
        // goes through pxToSp first to keep its intended size.
        textView.setTextSize(DensityUtil.pxToSp(context.getResources().getDimension(R.dimen.exam_25_sp)));
        int top = DensityUtil.dpToPx(5.0F);
        int bottom = DensityUtil.dpToPx(8.0F);
        int horizontal = DensityUtil.dpToPx(18.0F);
        textView.setPadding(horizontal, top, horizontal, bottom);
        // The position maps to a letter label, so the option at position 0 shows the first letter,
        // position 1 the next, and so on.
        textView.setText(MyUtils.positionToLetter(holder.getBindingAdapterPosition()));

        // The position is read when the tap happens, not when the row is bound; it can be
        // NO_POSITION (-1) if the holder is no longer bound to an item.
        holder.itemView.setOnClickListener(view -> {
            if (listener != null) {
                listener.itemClick(holder.getBindingAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return count;
    }

    /**
     * The listener can be set after rows are bound, because clicks read it at tap time; null makes
     * taps do nothing.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the zero-based adapter position of the tapped option.
     */
    public interface OnItemClickListener {
        void itemClick(int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
