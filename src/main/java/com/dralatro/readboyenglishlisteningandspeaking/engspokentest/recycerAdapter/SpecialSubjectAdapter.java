/*
 * Shows special subjects as named items, each with an icon chosen by cycling through seven
 * pictures. setSubjectNameList swaps the list on the main thread, and clearData empties it in
 * place. A tap reports the cycled icon index together with the subject.
 */
package com.dralatro.readboyenglishlisteningandspeaking.engspokentest.recycerAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.dralatro.general.adapter.BaseBindingAdapter;
import com.dralatro.general.adapter.BindingViewHolder;
import com.dralatro.general.bean.specialsubject.SpecialSubject;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.SettingsApp;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.ItemSpecialSubjectBinding;

import java.util.ArrayList;

public class SpecialSubjectAdapter extends BaseBindingAdapter {
    /**
     * Seven icons, reused in turn, so position 9 shows the icon at index 2.
     */
    private final int[] iconIdList = new int[]{
            R.mipmap.icon_special_subject_0
            , R.mipmap.icon_special_subject_1
            , R.mipmap.icon_special_subject_2
            , R.mipmap.icon_special_subject_3
            , R.mipmap.icon_special_subject_4
            , R.mipmap.icon_special_subject_5
            , R.mipmap.icon_special_subject_6};
    private final Context context;
    private ArrayList<SpecialSubject> subjectNameList;
    private OnItemClickListener listener;

    public SpecialSubjectAdapter(Context context, ArrayList<SpecialSubject> subjectNameList) {
        this.context = context;
        this.subjectNameList = subjectNameList;

    }

    @NonNull
    @Override
    public BindingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_special_subject, parent, false);
        return new BindingViewHolder(ItemSpecialSubjectBinding.bind(view));
    }

    @Override
    public void onBindViewHolder(@NonNull BindingViewHolder holder, int position) {
        int pos = holder.getBindingAdapterPosition();
        ItemSpecialSubjectBinding binding = (ItemSpecialSubjectBinding) holder.binding;
        SpecialSubject specialSubject = subjectNameList.get(pos);
        binding.specialSubjectName.setText(specialSubject.getName());
        Glide.with(context).load(iconIdList[pos % iconIdList.length]).into(binding.subjectTypeImage);
        binding.getRoot().setOnClickListener(v -> {
            if (listener != null) {
                // The first argument is the icon index, not the adapter position, so positions 2
                // and 9 both report 2.
                listener.onItemClick(pos % iconIdList.length, specialSubject);
            }
        });
    }

    public void setSubjectNameList(ArrayList<SpecialSubject> subjectNameList) {
        // Both the swap and the notify run inside the posted task, so the list the adapter reads
        // changes only on the main thread.
        SettingsApp.getInstance().getMainHandler().post(() -> {
            this.subjectNameList = subjectNameList;
            notifyDataSetChanged();
        });
    }

    public void clearData() {
        if (subjectNameList == null) {
            return;
        }
        // The size is read before clearing because the removed range must cover the old count.
        // Unlike setSubjectNameList, the notify runs on the calling thread rather than being
        // posted.
        int size = subjectNameList.size();
        subjectNameList.clear();
        notifyItemRangeRemoved(0, size);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return subjectNameList == null ? 0 : subjectNameList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int pos, SpecialSubject item);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.listener = onItemClickListener;
    }
}
