/*
 * Binds a fixed number of identical rows, each labelled only by its position, and passes clicks to
 * one listener. The listener can be set or replaced at any time, and while it is null clicks do
 * nothing.
 */
package com.dralatro.general.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dralatro.general.databinding.ItemExamSortDialogBinding;
import com.dralatro.general.utils.MyUtils;

/**
 * The options of the sort picker: one letter per option, A for position 0. A click hands the
 * option's position to the listener.
 */
public class SortDialogAdapter extends BaseBindingAdapter {
    private final Context context;
    private final int total;
    private OnItemClickListener listener;

    public SortDialogAdapter(Context context, int total) {
        this.context = context;
        this.total = total;
    }

    @NonNull
    @Override
    public BindingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BindingViewHolder(ItemExamSortDialogBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BindingViewHolder holder, int position) {
        ItemExamSortDialogBinding binding = (ItemExamSortDialogBinding) holder.binding;
        // A new click listener is set on every bind, replacing the one left from the view's
        // previous position.
        binding.text.setText(MyUtils.positionToLetter(position));
        binding.getRoot().setOnClickListener(v -> {
            if (listener != null) {
                // Reads the holder's position when the click happens instead of capturing position
                // at bind time, so clicks stay correct after items shift. During removal it can be
                // RecyclerView.NO_POSITION (-1).
                listener.onItemClick(holder.getBindingAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Fixed at construction, so a different number of options needs a new adapter.
        return total;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
