/*
 * Shows paper types as rows, each with an image chosen by type id and the type's name, and reports
 * taps with the row position. The list can be replaced or extended through upDataData, which does
 * its work on the main handler, or emptied through clearData. The adapter keeps the list it is
 * given rather than a copy, so clearing it here also empties the caller's list.
 */
package com.dralatro.readboyenglishlisteningandspeaking.engspokentest.recycerAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.dralatro.general.adapter.BaseBindingAdapter;
import com.dralatro.general.adapter.BindingViewHolder;
import com.dralatro.general.bean.paper.PaperTypeBean;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.SettingsApp;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.ItemPaperTypeBinding;

import java.util.ArrayList;

/**
 * 试卷类型列表适配器
 */
public class PaperTypeAdapter extends BaseBindingAdapter {

    private final Context context;

    private OnItemClickListener listener;

    private ArrayList<PaperTypeBean> paperTypeList;


    public PaperTypeAdapter(Context context, ArrayList<PaperTypeBean> paperTypeList) {
        this.context = context;
        this.paperTypeList = paperTypeList;
    }

    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_paper_type, parent, false);
        return new BindingViewHolder(ItemPaperTypeBinding.bind(view));
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, int position) {
        // The position is read once at bind time, and that value is what the listener receives on
        // a tap.
        int mPosition = holder.getBindingAdapterPosition();
        final PaperTypeBean paperTypeBean = paperTypeList.get(mPosition);
        ItemPaperTypeBinding binding = (ItemPaperTypeBinding) holder.binding;
        // 设置item图片
        int imgId = getImgId(paperTypeBean);
        Glide.with(context)
                .load(imgId)
                .into(binding.typeImage);
        binding.typeName.setText(paperTypeBean.getName());

        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null){
                    listener.onItemClick(mPosition, paperTypeBean);
                }
            }
        });
    }

    /**
     * Maps the known type ids to their images; any other id gets the default image.
     */
    private int getImgId(PaperTypeBean paperTypeBean) {
        long paperTypeId = paperTypeBean.getId();
        if (paperTypeId == 101L) {
            return R.mipmap.img_paper_unit;
        } else if (paperTypeId == 102L) {
            return R.mipmap.img_paper_midterm;
        } else if (paperTypeId == 103L) {
            return R.mipmap.img_paper_end;
        } else if (paperTypeId == 105L) {
            return R.mipmap.img_paper_middle_exam;
        } else if (paperTypeId == 106L) {
            return R.mipmap.img_paper_exam;
        } else if (paperTypeId == 108L) {
            return R.mipmap.img_paper_middle_test;
        } else if (paperTypeId == 109L) {
            return R.mipmap.img_paper_test2;
        } else if (paperTypeId == 118L) {
            return R.mipmap.img_paper_jiaqi;
        } else {
            return R.mipmap.img_paper_nor;
        }
    }

    @Override
    public int getItemCount() {
        return paperTypeList == null ? 0 : paperTypeList.size();
    }

    /**
     * Posts the change to the main handler, so the list is changed and the view notified on the
     * main thread whatever thread calls this. With isClearOldData the held list is emptied in
     * place before the new items are appended; without it they follow the old ones. If no list is
     * held yet, the given list is adopted as it is.
     */
    public void upDataData(ArrayList<PaperTypeBean> paperTypeList, boolean isClearOldData) {
        SettingsApp.getInstance().getMainHandler().post(()-> {
            if (isClearOldData) {
                if (this.paperTypeList != null) {
                    this.paperTypeList.clear();
                }
            }
            if (this.paperTypeList == null) {
                this.paperTypeList = paperTypeList;
            } else {
                this.paperTypeList.addAll(paperTypeList);
            }
            notifyDataSetChanged();
        });
    }

    /**
     * Unlike upDataData, this clears and notifies on the calling thread, so it belongs on the main
     * thread. The removal notice covers the row count from before the clear.
     */
    public void clearData() {
        if (paperTypeList == null) {
            return;
        }
        int oldSize = paperTypeList.size();
        paperTypeList.clear();
        notifyItemRangeRemoved(0, oldSize);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener{
        void onItemClick(int position, PaperTypeBean paperTypeBean);
    }

}
