/*
 * Lists one category of a word's extra data, chosen by the fixed type: phrases, example sentences,
 * synonyms or discrimination notes. getItemCount sizes the list from the matching collection. Each
 * bind method reads the row index back from the position tag on the root view and fetches that
 * entry. Every entry is read as a pair of strings, shown either on one line or across two lines
 * depending on the category.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.orhanobut.logger.Logger;
import com.dralatro.general.adapter.BaseBindingAdapter;
import com.dralatro.general.adapter.BindingViewHolder;
import com.dralatro.general.bean.YoudaoBean;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.ItemUnitWordExpandBinding;

import java.util.ArrayList;

public class UnitWordExpandAdapter extends BaseBindingAdapter {


    private Context context;
    private YoudaoBean.Youdao data;
    private int type;   //当前显示的分页数据  1 词组  2 例句  3 同义词  4 辨析

    public UnitWordExpandAdapter(Context context, YoudaoBean.Youdao data, int type) {
        this.context = context;
        this.data = data;
        this.type = type;
    }

    @Override
    public BindingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_unit_word_expand, parent, false);
        return new BindingViewHolder(ItemUnitWordExpandBinding.bind(view));
    }

    @Override
    public void onBindViewHolder(@NonNull BindingViewHolder holder, int position) {
        ItemUnitWordExpandBinding binding = (ItemUnitWordExpandBinding) holder.binding;
        // The bind methods read this tag back as their index, so it has to be set before the
        // switch.
        binding.getRoot().setTag(position);

        // A type outside 1 to 4 binds nothing, and getItemCount returns 0 for it as well.
        switch (type) {
            case 1:
                bindPhaseView(binding);
                return;
            case 2:
                bindSentenceView(binding);
                return;
            case 3:
                bindSynonymView(binding);
                return;
            case 4:
                bindDiscriminationView(binding);
                return;
        }

    }

    private void bindPhaseView(ItemUnitWordExpandBinding binding) {
        ArrayList<String> outlineData = data.F_phrase.get((int) binding.getRoot().getTag());
        if (outlineData == null || outlineData.isEmpty()) {
            Logger.e("bindPhaseView: data is null  " + data.F_name);
            return;
        }
        // The phrase and its meaning share one line, separated by four spaces, and the second line
        // is hidden.
        SpannableStringBuilder spannable = new SpannableStringBuilder(outlineData.get(0) + "    " + outlineData.get(1));
        binding.tvLine1.setText(spannable);
        binding.tvLine2.setVisibility(View.GONE);
    }

    private void bindSentenceView(ItemUnitWordExpandBinding binding) {
        ArrayList<String> outlineData = data.F_sentence.get((int) binding.getRoot().getTag());
        if (outlineData == null || outlineData.isEmpty()) {
            Logger.e("bindSentenceView: data is null  " + data.F_name);
            return;
        }
        SpannableStringBuilder spannable = new SpannableStringBuilder(outlineData.get(0));
        int start = outlineData.get(0).indexOf(data.F_query);
        if (start != -1) {
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#239AFF")),
                    start,
                    start + data.F_query.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        binding.tvLine1.setText(spannable);
        binding.tvLine2.setText(outlineData.get(1));
        binding.tvLine2.setTextColor(context.getColor(R.color.primaryTextColorBlack));
        binding.tvLine2.setVisibility(View.VISIBLE);
    }

    private void bindSynonymView(ItemUnitWordExpandBinding binding) {
        ArrayList<String> outlineData = data.F_synonym.get((int) binding.getRoot().getTag());
        if (outlineData == null || outlineData.isEmpty()) {
            Logger.e("bindSynonymView: data is null  " + data.F_name);
            return;
        }
        binding.tvLine1.setText(outlineData.get(0));
        binding.tvLine2.setText(outlineData.get(1));
        binding.tvLine2.setTextColor(Color.parseColor("#329AFF"));
        binding.tvLine2.setVisibility(View.VISIBLE);
    }

    private void bindDiscriminationView(ItemUnitWordExpandBinding binding) {
        // Uses only the first discrimination group, whose explain list holds one pair per row.
        YoudaoBean.Discrimination discrimination = data.F_discrimination.get(0);
        if (discrimination == null) {
            Logger.e("bindDiscriminationView: data is null  " + data.F_name);
            return;
        }
        ArrayList<String> detail = discrimination.explain.get((int) binding.getRoot().getTag());
        // Colors the first string of the pair, then appends a space and the second string
        // uncolored.
        SpannableStringBuilder spannable = new SpannableStringBuilder(detail.get(0) + " " + detail.get(1));
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#329AFF")), 0,
                detail.get(0).length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        binding.tvLine1.setText(spannable);
        binding.tvLine2.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        switch (type) {
            case 1:
                return data.F_phrase == null ? 0 : data.F_phrase.size();
            case 2:
                return data.F_sentence == null ? 0 : data.F_sentence.size();
            case 3:
                return data.F_synonym == null ? 0 : data.F_synonym.size();
            case 4:
                // Counts rows from the first group's explain list, the same list
                // bindDiscriminationView indexes; a null or empty collection gives 0.
                if (data.F_discrimination == null || data.F_discrimination.isEmpty() || data.F_discrimination.get(0).explain == null) {
                    return 0;
                } else {
                    return data.F_discrimination.get(0).explain.size();
                }
        }

        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row shares the adapter's single type, so only one view type exists.
        return type;
    }
}
