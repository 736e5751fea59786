/*
 * Displays a grid of phonetic symbols for one category, each tinted by the user's stored average
 * overall score and opening a practice or results screen when tapped. On every bind it looks up
 * the average for the symbol and uid through PhoneticAvgScoreBeanHelper and maps it to red, orange
 * or green styling. When no record exists it falls back to the layout's original colours. The
 * click intent carries the symbol, the type and both the category and symbol indices.
 */
package com.dralatro.phoneticlearning.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.general.BaseApplication;
import com.dralatro.general.room.phonetic.PhoneticAvgScoreBean;
import com.dralatro.general.room.phonetic.PhoneticAvgScoreBeanHelper;
import com.dralatro.phoneticlearning.R;
import com.dralatro.phoneticlearning.activity.CompleteActivity;
import com.dralatro.phoneticlearning.activity.PractiseActivity;

public class PhoneticAdapter extends RecyclerView.Adapter<PhoneticAdapter.MyHolder> {

    String TAG="jng_PhoneticAdapter";
    Context context;
    String[] phonetic;
    /**
     * parentIndex is the position of the enclosing category row, sent unchanged as the parentIndex
     * extra.
     */
    int parentIndex, type;
    String uid;

    public PhoneticAdapter(String[] vowels, Context context, int i, int type,String uid) {
        this.phonetic = vowels;
        this.context = context;
        this.type = type;
        this.uid=uid;
        parentIndex = i;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_phonetic, parent, false);
        return new MyHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        holder.init(position);
    }

    @Override
    public int getItemCount() {
        return phonetic == null ? 0 : phonetic.length;
    }


    public class MyHolder extends RecyclerView.ViewHolder {
        TextView letter;
        /**
         * Captured once from the inflated layout, so recycled holders can be restored when a
         * symbol has no score.
         */
        private final ColorStateList defaultTextColors;
        private final Drawable defaultBackground;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            letter = itemView.findViewById(R.id.pinyin_letter);
            defaultTextColors = letter.getTextColors();
            defaultBackground = letter.getBackground();
        }

        public void init(int position) {
            letter.setText(phonetic[position]);
            PhoneticAvgScoreBean phoneticAvgScoreBean = PhoneticAvgScoreBeanHelper.getInstance().getKeyWord(uid, phonetic[position]);
            // -1 means this phonetic has not been practised yet
            int num = phoneticAvgScoreBean != null ? (int) phoneticAvgScoreBean.getAvg_overall() : -1;
            // The average is truncated before bucketing, so 79.9 becomes 79 and gets the orange
            // styling while 80.0 gets green.
            if (num != -1) {
                if (num < 60) {
                    letter.setTextColor(ContextCompat.getColor(context, R.color.p_red_color));
                    letter.setBackgroundResource(R.drawable.item_p_main_red_bg);
                } else if (num < 80) {
                    letter.setTextColor(ContextCompat.getColor(context, R.color.p_origin_color));
                    letter.setBackgroundResource(R.drawable.item_p_main_black_bg);
                } else {
                    letter.setTextColor(ContextCompat.getColor(context, R.color.p_green_color));
                    letter.setBackgroundResource(R.drawable.item_p_main_green_bg);
                }

            } else {
                // Restoring is needed because a recycled holder may still carry a previous
                // symbol's colours.
                letter.setTextColor(defaultTextColors);
                letter.setBackground(defaultBackground);
            }
            itemView.setOnClickListener(v -> {
                // Returns without starting anything when isFastClick reports true for this tag and
                // a 3000 ms window.
                if (BaseApplication.getInstance().isFastClick(TAG, 3000L)) return;
                Intent intent = new Intent();
                intent.putExtra("word", phonetic[position]);
                intent.putExtra("type", type);
                intent.putExtra("parentIndex", parentIndex);
                intent.putExtra("childIndex", position);
                // num is fixed at bind time, so unscored symbols open PractiseActivity and scored
                // ones open CompleteActivity.
                intent.setClass(context, num == -1 ? PractiseActivity.class : CompleteActivity.class);
                context.startActivity(intent);
            });
        }
    }
}
