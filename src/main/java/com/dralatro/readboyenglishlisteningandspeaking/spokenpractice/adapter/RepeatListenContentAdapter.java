/*
 * Adapter for a checkable list of phases or words, each wrapped in a CheckWrapper whose isChecked
 * flag holds the checked state. Tapping either the checkbox or the row flips that flag, syncs the
 * checkbox and passes the wrapper to an optional listener. The list is held by reference, so flags
 * changed here are seen by the caller's list, and isSelectAll, selectAll and getSelectItems all
 * read or write those same flags.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.util.Consumer;

import com.dralatro.general.BaseApplication;
import com.dralatro.general.adapter.BaseBindingAdapter;
import com.dralatro.general.adapter.BindingViewHolder;
import com.dralatro.general.bean.speakpractice.PhaseCompat;
import com.dralatro.homework.bean.WordCompat;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.ItemRepeatListenContentBinding;
import com.dralatro.readboyenglishlisteningandspeaking.helper.CheckWrapper;

import java.util.ArrayList;
import java.util.List;

public class RepeatListenContentAdapter extends BaseBindingAdapter {
    /**
     * Built from the runtime class name and used as the key for the fast-click checks on the
     * checkbox and row taps.
     */
    public final String TAG = getClass().getName();
    private Context context;
    private Consumer<CheckWrapper> listener;
    private List<CheckWrapper> data;
    /**
     * Chooses how each wrapper's obj is cast and labelled in onBindViewHolder.
     */
    private int type;

    public RepeatListenContentAdapter(Context context, int type, List<CheckWrapper> data){
        this.context = context;
        this.type = type;
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return data==null?0:data.size();
    }

    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_repeat_listen_content,parent,false);
        return new BindingViewHolder(ItemRepeatListenContentBinding.bind(view));
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, int position) {
        ItemRepeatListenContentBinding binding = (ItemRepeatListenContentBinding)holder.binding;
        CheckWrapper checkWrapper = data.get(position);
        binding.getRoot().setTag(position);
        binding.checkContent.setChecked(checkWrapper.isChecked);
        // Only the last row shows the bottom line; others hide it because views are recycled.
        if(position == getItemCount()-1){
            binding.bottomLine.setVisibility(View.VISIBLE);
        }else {
            binding.bottomLine.setVisibility(View.GONE);
        }
        // type 1 holds phases, anything else holds words
        if(type == 1){
            PhaseCompat compat = (PhaseCompat)checkWrapper.obj;
            // Falls back to a numbered label when the phase has no title, e.g. position 2 shows
            // "Phase 3".
            if(compat.title!=null && compat.title.size()>0){
                binding.tvContent.setText(compat.title.get(0).eng_text);
            }else {
                binding.tvContent.setText(String.format("Phase %d", position+1));
            }
        }else {
            WordCompat compat = (WordCompat) checkWrapper.obj;
            binding.tvContent.setText(compat.word);
        }
        // The checkbox and the whole row toggle the same flag, and the listener sees the wrapper
        // after the change.
        binding.checkContent.setOnClickListener((view)->{
            if(BaseApplication.getInstance().isFastClick(TAG)){
                return;
            }
            checkWrapper.isChecked = !checkWrapper.isChecked;
            binding.checkContent.setChecked(checkWrapper.isChecked);
            if(listener!=null){
                listener.accept(checkWrapper);
            }
        });
        binding.getRoot().setOnClickListener((view)->{
            if(BaseApplication.getInstance().isFastClick(TAG)){
                return;
            }
            checkWrapper.isChecked = !checkWrapper.isChecked;
            binding.checkContent.setChecked(checkWrapper.isChecked);
            if(listener!=null){
                listener.accept(checkWrapper);
            }
        });
    }
    /**
     * An empty list counts as not all selected; otherwise true only when every wrapper is checked.
     */
    public boolean isSelectAll(){
        if(getItemCount()<1){
            return false;
        }
        for (CheckWrapper wrapper : data)
            if (!wrapper.isChecked)
                return false;
        return true;
    }
    /**
     * Does nothing on an empty list; otherwise sets every flag and rebinds all rows so the
     * checkboxes match.
     */
    public void selectAll(boolean isChecked){
        if(getItemCount()<1){
            return;
        }
        for (CheckWrapper wrapper : data)
            wrapper.isChecked = isChecked;
        notifyDataSetChanged();
    }
    /**
     * Returns the obj payloads of checked wrappers in list order, and an empty list when none are
     * checked or the list is empty.
     */
    public List getSelectItems(){
        List result = new ArrayList();
        if(getItemCount()>0){
            for (CheckWrapper wrapper : data)
                if (wrapper.isChecked)
                    result.add(wrapper.obj);
        }
        return result;
    }

    public void setListener(Consumer<CheckWrapper> listener) {
        this.listener = listener;
    }
}
