/*
 * Shows an array of strings as a single-choice list with one entry always marked, starting with
 * the first. A row tap reads the row's index from its view tag, stores it as the selection and
 * redraws every row so the old and new choices swap their check mark and border. getSelectItem
 * then returns the string at the stored index.
 */
package com.dralatro.readboyenglishlisteningandspeaking.userlogin.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dralatro.general.BaseApplication;
import com.dralatro.general.adapter.BaseBindingAdapter;
import com.dralatro.general.adapter.BindingViewHolder;
import com.dralatro.general.utils.DensityUtil;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.ItemReprotTypeBinding;

/**
 * 举报类型 适配器
 */
public class ComplaintTypeAdapter extends BaseBindingAdapter {

    private Context context;
    private String[] data;

    /**
     * Index into data of the marked row; it starts at 0, so the first entry is preselected, and
     * only a row tap changes it.
     */
    private int selection = 0;

    public ComplaintTypeAdapter(Context context, String[] data) {
        this.context = context;
        this.data = data;
    }

    @NonNull
    @Override
    public BindingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.item_reprot_type, parent, false);
        return new BindingViewHolder(ItemReprotTypeBinding.bind(contentView));
    }

    @Override
    public void onBindViewHolder(@NonNull BindingViewHolder holder, int position) {
        ItemReprotTypeBinding viewBinding = (ItemReprotTypeBinding) holder.binding;

        String dataStr = data[position];
        // The click listener reads the index back from this tag rather than capturing position.
        viewBinding.getRoot().setTag(position);

        viewBinding.name.setText(dataStr);

        viewBinding.checkTag.setVisibility(selection == position ? View.VISIBLE : View.GONE);
        // The marked row gets a 1.5dp blue border and others a 0.5dp grey one; a new drawable is
        // built on every bind.
        viewBinding.getRoot().setBackground(createItemStroke(selection == position));

        viewBinding.getRoot().setOnClickListener(v -> {
            // Taps judged too close together by isFastClick, keyed by this class's name, are
            // dropped.
            if (BaseApplication.getInstance().isFastClick(getClass().getName())) {
                return;
            }

            selection = (int) v.getTag();
            // A full refresh is needed because the previously marked row must also be redrawn
            // without its mark.
            notifyDataSetChanged();
        });
    }

    private Drawable createItemStroke(boolean checked) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(DensityUtil.dpToPx(6));
        if (checked) {
            drawable.setStroke(DensityUtil.dpToPx(1.5f), Color.parseColor("#3F87FF"));
        } else {
            drawable.setStroke(DensityUtil.dpToPx(0.5f), Color.parseColor("#BEBEBE"));
        }
        return drawable;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.length;
    }

    /**
     * 获取当前选择的项
     * @return 选择的项
     */
    public String getSelectItem() {
        // With a non-empty array this returns the string at selection, which is the first entry
        // until the user taps another row; with a null or empty array it returns null.
        return getItemCount() > 0 ? data[selection] : null;
    }

}
