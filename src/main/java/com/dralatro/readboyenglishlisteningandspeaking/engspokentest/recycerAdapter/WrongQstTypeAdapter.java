/*
 * Shows wrong-question categories as rows with a count and a name, drawn from one of two lists:
 * sections already revised or sections still to revise. A boolean flag picks the list, and both
 * getItemCount and onBindViewHolder read it, so the flag and the lists should only change together
 * with notifyDataSetChanged. Callers fill the lists through the two update methods, switch lists
 * with setRevised, and receive row taps through the listener interface.
 */
package com.dralatro.readboyenglishlisteningandspeaking.engspokentest.recycerAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dralatro.general.adapter.BaseBindingAdapter;
import com.dralatro.general.adapter.BindingViewHolder;
import com.dralatro.general.bean.wrongqst.WrongQstTypeBean;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.ItemWrongQstTypeBinding;

import java.util.ArrayList;

public class WrongQstTypeAdapter extends BaseBindingAdapter {

    /**
     * Used only to get a LayoutInflater for row views.
     */
    private final Context context;

    public WrongQstTypeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_wrong_qst_type, parent, false);
        return new BindingViewHolder(ItemWrongQstTypeBinding.bind(view));
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, int adapterPosition) {
        // The holder's current position indexes whichever list the flag selects, so changing the
        // flag without a refresh could index into the other list.
        int position = holder.getBindingAdapterPosition();
        WrongQstTypeBean wrongQstTypeBean;
        if (isRevised) {
            wrongQstTypeBean = revisedSectionList.get(position);
        } else {
            wrongQstTypeBean = toRevisedSectionList.get(position);
        }

        ItemWrongQstTypeBinding binding = (ItemWrongQstTypeBinding) holder.binding;
        binding.typeCount.setText(String.valueOf(wrongQstTypeBean.getCount()));
        binding.typeName.setText(wrongQstTypeBean.getName());
        // The lambda captures this bind's position and bean, so a tap reports the values from the
        // most recent bind of this row.
        binding.getRoot().setOnClickListener(view -> {
            if (listener != null) {
                listener.onItemClick(position, wrongQstTypeBean);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty; a list becomes null when an update method is given null
        // while the current list is empty.
        if (isRevised) {
            return revisedSectionList == null ? 0 : revisedSectionList.size();
        } else {
            return toRevisedSectionList == null ? 0 : toRevisedSectionList.size();
        }
    }

    /**
     * False shows the to-revise list, true the revised list.
     */
    private boolean isRevised = false;
    private ArrayList<WrongQstTypeBean> revisedSectionList = new ArrayList<>();
    private ArrayList<WrongQstTypeBean> toRevisedSectionList = new ArrayList<>();

    /**
     * A new list is stored by reference, so later changes by the caller show through. Only a
     * non-network update switches to this list and refreshes; a network update just stores the
     * data.
     */
    public void updateToRevisedData(boolean isNetData, ArrayList<WrongQstTypeBean> wrongQstTypeBeans) {
        // 仅在当前没有数据时替换列表
        if (toRevisedSectionList == null || toRevisedSectionList.size() == 0) {
            toRevisedSectionList = wrongQstTypeBeans;
        }
        if (!isNetData) {
            isRevised = false;
            notifyDataSetChanged();
        }
    }

    /**
     * This is the reverse of updateToRevisedData: only network data switches the view to the
     * revised list and refreshes, while local data is only stored.
     */
    public void updateRevisedData(boolean isNetData, ArrayList<WrongQstTypeBean> wrongQstTypeBeans) {
        // 仅在当前没有数据时替换列表
        if (revisedSectionList == null || revisedSectionList.size() == 0) {
            revisedSectionList = wrongQstTypeBeans;
        }
        if (isNetData) {
            isRevised = true;
            notifyDataSetChanged();
        }
    }

    public boolean isRevised() {
        return isRevised;
    }

    /**
     * The flag and the refresh change together, so the list view never reads the other list
     * before it is told.
     */
    public void setRevised(boolean revised) {
        isRevised = revised;
        notifyDataSetChanged();
    }

    /**
     * Checks only the to-revise list, whatever the flag currently shows.
     */
    public boolean haveWrongQst() {
        return toRevisedSectionList != null && toRevisedSectionList.size() > 0;
    }

    /**
     * May stay null, and taps then do nothing.
     */
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, WrongQstTypeBean wrongQstTypeBean);
    }
}
