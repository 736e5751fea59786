/*
 * Lists sentences in a RecyclerView, numbering each one, optionally showing its translation and
 * marking one selected row with a highlight colour and a running stop animation. A tap on a row's
 * horn button clears the current animation and posts an EventBus message with that row's position;
 * the adapter itself plays nothing. select, showTranslate and setData change state shared by all
 * rows and then rebind every row. selectBinding remembers which bound view shows the selection, so
 * cancelAnim can reset it at once without waiting for a rebind.
 */
package com.dralatro.readboyenglishlisteningandspeaking.readexpansion.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dralatro.general.BaseApplication;
import com.dralatro.general.adapter.BaseBindingAdapter;
import com.dralatro.general.adapter.BindingViewHolder;
import com.dralatro.general.event.EventMessage;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.ItemGoodSentenceBinding;
import com.dralatro.readboyenglishlisteningandspeaking.helper.HtmlParser;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.GoodSentenceActivity;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.beans.ParagraphsDetail;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GoodSentenceAdapter extends BaseBindingAdapter {

    public final String TAG = GoodSentenceAdapter.class.getName();
    
    /**
     * Index of the selected row; -1 means none, which setData restores.
     */
    private int selectPosition = -1;
    private boolean isTranslate = false;
    private Context context;
    private List<ParagraphsDetail> data;

    public GoodSentenceAdapter(Context context,List<ParagraphsDetail> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * View binding that currently shows the selected row, or null; kept so its animation can be
     * stopped directly.
     */
    private ItemGoodSentenceBinding selectBinding;

    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_good_sentence, parent, false);
        return new BindingViewHolder(ItemGoodSentenceBinding.bind(view));
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, int position) {
        ItemGoodSentenceBinding binding = (ItemGoodSentenceBinding)holder.binding;
        ParagraphsDetail paragraphsDetail = data.get(position);
        // The root tag holds the position this holder was last bound to, so the click listener
        // reads the current position rather than one captured earlier.
        binding.getRoot().setTag(position);

        if (selectPosition == position){
            selectBinding = binding;
        }

        // One-based number followed by the plain text parsed from the HTML content, e.g. position
        // 2 gives "3.text".
        binding.tvRaw.setText(String.format("%d.%s", position + 1, HtmlParser.parse(paragraphsDetail.content).text()));
        binding.tvTranslate.setText(paragraphsDetail.translation);
        binding.tvTranslate.setVisibility(isTranslate?View.VISIBLE:View.GONE);

        // 更新选中状态
        if (selectPosition == position) {
            selectBinding = binding;
            binding.tvRaw.setTextColor(Color.parseColor("#3F87FF"));
            binding.iconWordStop.playAnimation();
            binding.iconWordPlay.setVisibility(View.GONE);
            binding.iconWordStop.setVisibility(View.VISIBLE);
        } else {
            // A recycled holder that used to show the selection no longer does, so the reference
            // is dropped to avoid resetting the wrong row later.
            if (selectBinding == binding) selectBinding = null;
            binding.tvRaw.setTextColor(context.getColor(R.color.primaryTextColorBlack));
            binding.iconWordStop.cancelAnimation();
            binding.iconWordStop.setVisibility(View.GONE);
            binding.iconWordPlay.setVisibility(View.VISIBLE);
        }

        binding.btnHorn.setOnClickListener(v -> {
            // Ignores the tap when BaseApplication reports a fast click for this TAG.
            if (BaseApplication.getInstance().isFastClick(TAG))return;
            cancelAnim();

            EventMessage event = new EventMessage(GoodSentenceActivity.TAG);
            // Code 1, with data set to the row position taken from the root tag.
            event.code = 1;
            event.data = binding.getRoot().getTag();
            EventBus.getDefault().post(event);

        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return data == null?0:data.size();
    }

    public void select(int position) {
        // Resets the previously selected view right away, before the full rebind marks the new
        // row.
        cancelAnim();
        selectPosition = position;
        notifyDataSetChanged();
    }

    public void showTranslate(boolean isShow) {
        isTranslate = isShow;
        notifyDataSetChanged();
    }

    public void setData(List<ParagraphsDetail> data) {
        cancelAnim();

        selectPosition = -1;
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Restores the play icon on the remembered selected view and forgets it; nothing happens when
     * no view is remembered.
     */
    private void cancelAnim(){
        if (selectBinding != null) {
            selectBinding.iconWordStop.setVisibility(View.GONE);
            selectBinding.iconWordStop.cancelAnimation();
            selectBinding.iconWordPlay.setVisibility(View.VISIBLE);
        }
        selectBinding = null;
    }
}
