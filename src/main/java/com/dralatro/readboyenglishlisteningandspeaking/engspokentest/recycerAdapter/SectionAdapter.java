/*
 * Shows exercise sections as cards, each with a shared background picture, the paper and subject
 * names, the stored score and a VIP lock. setSectionNameList appends pages of sections,
 * upDateScore patches one section's score in place, and cleanData empties the list. Each of these
 * moves its notify call onto the main thread. A tap on a card opens the section or, when the
 * module is locked, shows the VIP dialog. A tap on the score label passes the section to the
 * listener's score callback.
 */
package com.dralatro.readboyenglishlisteningandspeaking.engspokentest.recycerAdapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.dralatro.general.DataCell.TestPaperNetAnswerDetail;
import com.dralatro.general.DataPaperCell.AnsResultScoreData;
import com.dralatro.general.adapter.BaseBindingAdapter;
import com.dralatro.general.adapter.BindingViewHolder;
import com.dralatro.general.bean.specialsubject.Section;
import com.dralatro.general.helper.MachineHelper;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.SettingsApp;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.ItemSectionBinding;
import com.dralatro.user.vip.VipInfoHelper;

import java.util.ArrayList;

public class SectionAdapter extends BaseBindingAdapter {
    /**
     * Seven background pictures. bgCount picks one of them for every card, so it must stay between
     * 0 and 6.
     */
    private final int[] bgIdList = new int[]{
            R.mipmap.section_bg_0
            , R.mipmap.section_bg_1
            , R.mipmap.section_bg_2
            , R.mipmap.section_bg_3
            , R.mipmap.section_bg_4
            , R.mipmap.section_bg_5
            , R.mipmap.section_bg_6};
    private final Activity context;
    /**
     * Index into bgIdList, shared by all cards. setBgCount changes it without notifying, so the
     * new value takes effect on the next bind.
     */
    private int bgCount;
    private ArrayList<Section> sectionList;
    private OnItemClickListener listener;

    public SectionAdapter(Activity context, ArrayList<Section> sectionList, int bgCount) {
        this.context = context;
        this.sectionList = sectionList;
        this.bgCount = bgCount;
    }

    @NonNull
    @Override
    public BindingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_section, parent, false);
        return new BindingViewHolder(ItemSectionBinding.bind(view));
    }

    @Override
    public void onBindViewHolder(@NonNull BindingViewHolder holder, int position) {
        int pos = holder.getBindingAdapterPosition();
        Section section = sectionList.get(pos);
        ItemSectionBinding binding = (ItemSectionBinding) holder.binding;
        // Without score data the label reads unpracticed and has no click listener, so a tap on it
        // reaches the card as on a new card.
        if (section.getScore_data() == null) {
            binding.score.setText("未练习");
            binding.score.setOnClickListener(null);
            binding.score.setClickable(false);
        } else {
            // The stored total is divided by ten for display. 856 leaves a remainder of 6 and
            // shows as 85.6分, while 850 shows as 85分.
            float totalScore = section.getScore_data().getTotalScore();
            if (totalScore % 10 != 0) {
                binding.score.setText(String.format("%.1f分", totalScore / 10));
            } else {
                binding.score.setText(String.format("%d分", (int) (totalScore / 10)));
            }
            // The score tap reaches the listener only if the section also has a last record.
            binding.score.setOnClickListener(v -> {
                if (listener != null && section.getLast_record() != null) {
                    listener.onScoreClick(pos, section);
                }
            });
        }
        Glide.with(context).load(bgIdList[bgCount]).into(binding.sectionBg);
        String item = section.getPaper_name() + "\n" + section.getSpecial_subject_name();
        binding.sectionName.setText(item);
        // On devices MachineHelper reports as a dictionary pen, the name is drawn at 14sp.
        if(MachineHelper.getInstance().isDictionaryPen()){
            binding.sectionName.setTextSize(14f);
        }
        // Each branch sets both the lock visibility and the card's click listener, so a recycled
        // card never keeps the lock state or listener of another section.
        if (VipInfoHelper.getInstance().canUseModule(7, section.isVipRes())) {
            binding.getRoot().setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(pos, section.getPaper_id(), section.getId());
                }
            });
            binding.iconVipLock.setVisibility(View.GONE);
        } else {
            binding.iconVipLock.setVisibility(View.VISIBLE);
            binding.getRoot().setOnClickListener(v -> {
                VipInfoHelper.getInstance().showJumpVipDialog(context,null);
            });
        }
    }

    public void setSectionNameList(ArrayList<Section> sectionList) {
        // The first page is adopted as the list itself, so later pages are appended into the
        // caller's first list.
        if (this.sectionList == null || this.sectionList.size() == 0) {
            this.sectionList = sectionList;
        } else {
            this.sectionList.addAll(sectionList);
        }
        SettingsApp.getInstance().getMainHandler().post(() -> notifyDataSetChanged());
    }

    /**
     * Finds the first section whose id matches and stores the score data plus the whole answer
     * detail as its last record. It then posts a refresh of that one card; with no match, nothing
     * changes.
     */
    public void upDateScore(TestPaperNetAnswerDetail testPaperNetAnswerDetail) {
        long sectionId = testPaperNetAnswerDetail.getSection_id();
        AnsResultScoreData testPaperNetAnswerDetail1 = testPaperNetAnswerDetail.getScore_data();
        int i = -1;
        for (int j = 0; j < sectionList.size(); j++) {
            if (sectionList.get(j).getId() == sectionId) {
                sectionList.get(j).setScore_data(testPaperNetAnswerDetail1);
                sectionList.get(j).setLast_record(testPaperNetAnswerDetail);
                i = j;
                break;
            }
        }
        int finalI = i;
        SettingsApp.getInstance().getMainHandler().post(() -> {
            if (finalI < 0)
                return;
            notifyItemChanged(finalI);
        });
    }

    public void setBgCount(int bgCount) {
        this.bgCount = bgCount;
    }

    /**
     * Clears the list in place, which also empties a list shared with the caller, then notifies
     * through the activity's UI thread.
     */
    public void cleanData() {
        if (sectionList != null) {
            sectionList.clear();
        }
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return sectionList == null ? 0 : sectionList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int pos, long paperId, long sectionId);

        void onScoreClick(int pos, Section section);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.listener = onItemClickListener;
    }
}
