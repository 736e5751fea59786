/*
 * Shows a grade list in which row 0 is a header echoing the selected grade's name in blue, and
 * later rows list the grades with the selected one highlighted. mSelectGrade stores the selected
 * grade value, starting at 0. A click on a non-header row stores that row's grade and redraws
 * every row. selectGrade changes the selection from outside, but only to a grade that exists in
 * the list. The header takes a top-rounded background, and the last row takes a bottom-rounded one
 * in either its selected or plain colour.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dralatro.general.adapter.BaseBindingAdapter;
import com.dralatro.general.adapter.BindingViewHolder;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.ItemGradeSelectBinding;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.other.GradeSelectInfo;

import java.util.List;

public class GradeSelectAdapter extends BaseBindingAdapter {

    private List<GradeSelectInfo> mData;
    private final Context mContext;
    private OnItemClick mClickListener;
    /**
     * Stores a grade value, not a row position.
     */
    private int mSelectGrade;

    public GradeSelectAdapter(Context context, List<GradeSelectInfo> data) {
        mContext = context;
        mData = data;
        mSelectGrade = 0;
    }

    @NonNull
    @Override
    public BindingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_grade_select, parent, false);
        ItemGradeSelectBinding binding = ItemGradeSelectBinding.bind(view);
        return new BindingViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull BindingViewHolder holder, int position) {
        ItemGradeSelectBinding binding = (ItemGradeSelectBinding) holder.binding;
        GradeSelectInfo gradeInfo = mData.get(position);

        // The header's text comes from the first entry whose grade equals mSelectGrade, not from
        // row 0's own entry.
        GradeSelectInfo gradeName = getSelectItem();
        if (position == 0) {
            binding.imgSelect.setVisibility(View.VISIBLE);
            binding.getRoot().setBackgroundResource(R.drawable.bg_white_top_radius15);
            binding.tvGradeName.setText(gradeName.name);
            binding.tvGradeName.setTextColor(Color.parseColor("#329AFF"));
        } else {
            binding.imgSelect.setVisibility(View.GONE);
            binding.tvGradeName.setText(gradeInfo.name);

            // A selected row gets blue text on a light-blue background. When it is the last row,
            // the bottom-rounded light-blue drawable keeps the list's rounded corner; with 4 rows,
            // a selected row 3 gets bg_lightblue_bottom_radius15.
            if (gradeInfo.grade == mSelectGrade) {
                if (position == mData.size() - 1) {
                    binding.getRoot().setBackgroundResource(R.drawable.bg_lightblue_bottom_radius15);
                } else {
                    binding.getRoot().setBackgroundColor(Color.parseColor("#E8F3FF"));
                }

                binding.tvGradeName.setTextColor(Color.parseColor("#329AFF"));
            } else {
                if (position == mData.size() - 1) {
                    binding.getRoot().setBackgroundResource(R.drawable.bg_white_bottom_radius15);
                } else {
                    binding.getRoot().setBackgroundColor(Color.WHITE);
                }

                binding.tvGradeName.setTextColor(Color.parseColor("#AFAFAF"));
            }
        }
        // The listener hears every click, including the header's with row 0's grade. Only
        // non-header clicks change the selection and redraw all rows, since the old highlight and
        // the header text both move.
        binding.getRoot().setOnClickListener(v -> {

            if (mClickListener != null) {
                mClickListener.onCLick(gradeInfo.grade);
            }

            if (position != 0) {
                mSelectGrade = gradeInfo.grade;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Returns the first entry whose grade equals mSelectGrade, or null when the list is empty or
     * has no such grade.
     */
    private GradeSelectInfo getSelectItem() {
        if (getItemCount() > 0) {
            for (GradeSelectInfo gradeInfo : mData) {
                if (gradeInfo.grade == mSelectGrade) {
                    return gradeInfo;
                }
            }
        }
        return null;
    }

    public void setOnItemCLick(OnItemClick itemCLick) {
        mClickListener = itemCLick;
    }

    public void setData(List<GradeSelectInfo> data) {
        mData = data;
        notifyDataSetChanged();
    }

    /**
     * Ignores 0, the grade already selected and any grade absent from the list, so only a real
     * change causes a redraw.
     */
    public void selectGrade(int grade) {
        if (grade == 0 || grade == mSelectGrade) {
            return;
        }
        for (GradeSelectInfo gradeInfo : mData) {
            if (gradeInfo.grade == grade) {
                mSelectGrade = grade;
                notifyDataSetChanged();
                break;
            }
        }
    }

    public interface OnItemClick {
        void onCLick(int grade);
    }
}
