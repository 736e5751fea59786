/*
 * Shows reading articles as rows with difficulty, school stage, topic, an optional CSE level and
 * reading time, a word count, and a status label that depends on the article's saved record.
 * Tapping a row posts an EventBus message addressed to the reading screen for the article's type,
 * with the article as its data. notifyRecordDataSetChanged swaps in a new list and sends payload
 * updates only for rows that have records. The payload bind answers those by recomputing just the
 * status label.
 */
package com.dralatro.readboyenglishlisteningandspeaking.readexpansion.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.BaseApplication;
import com.dralatro.general.DataHelper.Constant;
import com.dralatro.general.adapter.BaseBindingAdapter;
import com.dralatro.general.adapter.BindingViewHolder;
import com.dralatro.general.event.EventMessage;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.ItemReadArticleBinding;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.ClassicReadActivity;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.PoemReadActivity;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.ThemeReadActivity;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.TimingReadActivity;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.beans.ReadArticle;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.beans.SpeakRecord;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ReadArticleAdapter extends BaseBindingAdapter {

    public final String TAG = ReadArticleAdapter.class.getName();

    private Context mContext;

    private List<ReadArticle> mData;
    /**
     * When false, the CSE level and reading time views are hidden; the two-argument constructor
     * leaves it true.
     */
    private boolean needCseAndTime = true;

    public ReadArticleAdapter(Context mContext, List<ReadArticle> mData) {
        this.mContext = mContext;
        this.mData = mData;
        needCseAndTime = true;
    }

    public ReadArticleAdapter(Context mContext, List<ReadArticle> mData,boolean needCseAndTime) {
        this.mContext = mContext;
        this.mData = mData;
        this.needCseAndTime = needCseAndTime;
    }

    @NonNull
    @Override
    public BindingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_read_article, parent, false);
        return new BindingViewHolder(ItemReadArticleBinding.bind(view));
    }

    @Override
    public void onBindViewHolder(@NonNull BindingViewHolder holder, int position) {
        ItemReadArticleBinding binding = (ItemReadArticleBinding) holder.binding;
        // The position argument is replaced by the holder's current adapter position, which is
        // then used for the lookup and the tag.
        position = holder.getBindingAdapterPosition();
        final ReadArticle obj = mData.get(position);
        binding.getRoot().setTag(position);
        setDifficulty(binding, obj.difficulty);
        setStage(binding, obj.recommendStage);
        binding.tvTheme.setText(obj.topic_name);

              if (needCseAndTime){
            // For example, cseLevel 3 and recommendTime 10 give "CSE等级：Level 3" and "预计阅读时长：10分钟".
            binding.tvCse.setText(String.format("CSE等级：Level %d", obj.cseLevel));
            binding.tvReadTime.setText(String.format("预计阅读时长：%d分钟", obj.recommendTime));
            binding.tvCse.setVisibility(View.VISIBLE);
            binding.tvReadTime.setVisibility(View.VISIBLE);
        }else{
            binding.tvCse.setVisibility(View.GONE);
            binding.tvReadTime.setVisibility(View.GONE);
        }
        binding.tvArticleName.setText(obj.title);
        // No space is inserted, so a wordCount of 250 shows as "250words".
        binding.tvWordCount.setText(String.format("%dwords", obj.wordCount));

        if (obj.getArticleRecord() != null) {

            // For types 4 and 5 a record alone is not enough. Its detail_data JSON is parsed into
            // a SpeakRecord, and the status shows if it has an entirety result, or a sentence
            // result whose score is zero or above. A new Gson is built on each bind.
            if (obj.type == 4 || obj.type == 5) {
                // If detail_data is empty, the status visibility is left as the recycled view had
                // it.
                if (TextUtil.isNotEmpty(obj.getArticleRecord().getDetail_data())){
                    SpeakRecord sr = new Gson().fromJson(obj.getArticleRecord().getDetail_data(), SpeakRecord.class);
                    if(sr.getEntirety()!=null){
                        binding.tvStatus.setVisibility(View.VISIBLE);
                    }else if(sr.getSentence()!=null&&sr.getSentence().getPhaseCompat().score>=0){
                        binding.tvStatus.setVisibility(View.VISIBLE);
                    } else {
                        binding.tvStatus.setVisibility(View.GONE);
                    }
                }
            }else{
                // Every other type shows the status as soon as a record exists.
                binding.tvStatus.setVisibility(View.VISIBLE);
            }
        } else {
            binding.tvStatus.setVisibility(View.GONE);
        }

        // The listener captures obj from this bind. A click is dropped when isFastClick returns
        // true for this adapter's TAG.
        binding.getRoot().setOnClickListener(v -> {
            if (BaseApplication.getInstance().isFastClick(TAG)) {
                return;
            }

            // Types 1 to 4 each post an EventMessage with code 1 and the article as data,
            // addressed by the TAG of the matching reading activity; type 5 and any other type do
            // nothing on click.
            switch (obj.type) {
                case 1:
                    EventMessage eventMessage = new EventMessage(TimingReadActivity.TAG);
                    eventMessage.code = 1;
                    eventMessage.data = obj;
                    EventBus.getDefault().post(eventMessage);
                    break;
                case 2:
                    EventMessage eventMessageTheme = new EventMessage(ThemeReadActivity.TAG);
                    eventMessageTheme.code = 1;
                    eventMessageTheme.data = obj;
                    EventBus.getDefault().post(eventMessageTheme);
                    break;
                case 3:
                    EventMessage eventMessageClassic = new EventMessage(ClassicReadActivity.TAG);
                    eventMessageClassic.code = 1;
                    eventMessageClassic.data = obj;
                    EventBus.getDefault().post(eventMessageClassic);
                    break;
                case 4:
                    EventMessage poem = new EventMessage(PoemReadActivity.TAG);
                    poem.code = 1;
                    poem.data = obj;
                    EventBus.getDefault().post(poem);
                    break;
            }
        });
    }

    /**
     * Maps difficulty codes 4, 6 and 8 to the labels easy, medium and hard, each with its own
     * colour and background. Any other value leaves the view untouched, so a recycled row keeps
     * the previous item's label.
     */
    private void setDifficulty(ItemReadArticleBinding binding, int difficulty) {
        switch (difficulty) {
            case 4:
                binding.tvDifficulty.setText("易");
                binding.tvDifficulty.setTextColor(Constant.COLOR_GREAT);
                binding.tvDifficulty.setBackgroundResource(R.drawable.tag_article_difficult_low);
                break;
            case 6:
                binding.tvDifficulty.setText("中");
                binding.tvDifficulty.setTextColor(Constant.COLOR_NORMAL);
                binding.tvDifficulty.setBackgroundResource(R.drawable.tag_article_difficult_middle);
                break;
            case 8:
                binding.tvDifficulty.setText("难");
                binding.tvDifficulty.setTextColor(Constant.COLOR_BAD);
                binding.tvDifficulty.setBackgroundResource(R.drawable.tag_article_difficult_high);
                break;
        }
    }

    /**
     * Stages 1, 2 and 3 become primary, junior and senior school. Any other value leaves stageStr
     * empty, so the label reads "学段：" with nothing after it.
     */
    private void setStage(ItemReadArticleBinding binding, int stage) {
        String stageStr = "";
        switch (stage) {
            case 1:
                stageStr = "小学";
                break;
            case 2:
                stageStr = "初中";
                break;
            case 3:
                stageStr = "高中";
                break;
        }
        binding.tvStage.setText(String.format("学段：%s", stageStr));
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public void setData(List<ReadArticle> data) {
        mData = data;
        notifyDataSetChanged();
    }

    /**
     * A null or empty list is ignored and the old list is kept. Otherwise the list is replaced and
     * only rows whose articleRecord is set are notified, with payload 1, so they take the
     * status-only bind. Rows without a record, and any change in list size, are not announced.
     */
    public void notifyRecordDataSetChanged(List<ReadArticle> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        mData = data;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).articleRecord != null) {
                notifyItemChanged(i, 1);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BindingViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list is a full rebind and goes to the superclass.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            ItemReadArticleBinding binding = (ItemReadArticleBinding) holder.binding;
            position = holder.getBindingAdapterPosition();
            final ReadArticle obj = mData.get(position);
            if (obj.getArticleRecord() != null) {
                // The status rules here differ from the full bind. Any type other than 4,
                // including 5, shows the status whenever a record exists. Type 4 checks only for
                // an entirety result and ignores the sentence score.
                if (obj.type != 4) {
                    binding.tvStatus.setVisibility(View.VISIBLE);
                } else {
                    // As in the full bind, an empty detail_data leaves the visibility unchanged.
                    if (TextUtil.isNotEmpty(obj.getArticleRecord().getDetail_data())){
                        SpeakRecord sr = new Gson().fromJson(obj.getArticleRecord().getDetail_data(), SpeakRecord.class);
                        if(sr.getEntirety()!=null){
                            binding.tvStatus.setVisibility(View.VISIBLE);
                        }else {
                            binding.tvStatus.setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                binding.tvStatus.setVisibility(View.GONE);
            }
        }
    }
}
