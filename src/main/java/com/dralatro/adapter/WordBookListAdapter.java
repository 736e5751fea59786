/*
 * Displays a word-book list of EnglishWordInfo entries and, in edit mode, lets the user toggle a
 * per-word selection kept in each entry's select_status (1 selected, 0 not). Binding reads that
 * status to draw the selection icon. A row tap either flips the status and reports it through
 * onEditClick or, outside edit mode, passes the row position to onWordDetailInfoClick. The
 * constructor's list is held by reference, so the selection helpers read and write those same
 * entries, and callers that change the list or the edit flag must refresh the adapter themselves.
 */
package com.dralatro.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.R;
import com.dralatro.homework.bean.EnglishWordInfo;

import java.util.ArrayList;

public class WordBookListAdapter extends RecyclerView.Adapter<WordBookListAdapter.ViewHolder> implements View.OnClickListener {

    Context mContext;
    ArrayList<EnglishWordInfo> mEnglishWordInfos = new ArrayList<>();
    EditType mEditType = EditType.NORMAL;
    public boolean mIsInEdit = false;
    OnItemClickListener mOnItemClickListener;

    public enum EditType {
        NORMAL,
        DICTATION,
        DELETE
    }

    public WordBookListAdapter(Context contex, ArrayList<EnglishWordInfo> englishWordInfos) {
        mContext = contex;
        mEnglishWordInfos = englishWordInfos;
    }

    public void setEditType(EditType editType) {
        mEditType = editType;
    }

    /**
     * Does not call notifyDataSetChanged, so rows already on screen keep showing or hiding the
     * selection icon until the caller refreshes the adapter.
     */
    public void setIsInEdit(boolean isInEdit, EditType editType) {
        mIsInEdit = isInEdit;
        setEditType(editType);
    }

    public boolean isInEdit() {
        return mIsInEdit;
    }

    /**
     * Writes 1 or 0 into every entry, redraws all rows, then calls onEditClick, so the listener
     * sees the same event as after a single toggle.
     */
    public void selectOrCancelAll(boolean isSelect) {
        for (EnglishWordInfo englishWordInfo : mEnglishWordInfos) {
            englishWordInfo.setSelect_status(isSelect ? 1 : 0);
        }
        notifyDataSetChanged();
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onEditClick();
        }
    }

    /**
     * Any entry with status 0 makes this false; an empty list has no such entry and so returns
     * true.
     */
    public boolean isSelectAll() {
        for (EnglishWordInfo englishWordInfo : mEnglishWordInfos) {
            if (englishWordInfo.getSelect_status() == 0) {
                return false;
            }
        }
        return true;
    }

    public int getSelectCount() {
        int count = 0;
        for (EnglishWordInfo englishWordInfo : mEnglishWordInfos) {
            if (englishWordInfo.getSelect_status() == 1) {
                count += 1;
            }
        }
        return count;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(mContext).inflate(R.layout.adapter_word_book_list, parent, false);
        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        EnglishWordInfo englishWordInfo = mEnglishWordInfos.get(position);
        String time = "";
        try {
            // Keeps the part before the first space of the trimmed add time, e.g. "day time" gives
            // "day". A null add time throws here, is caught and leaves time empty, so the text is
            // not set.
            time = englishWordInfo.getAddTime().trim().split(" ")[0];
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.mWord.setText(englishWordInfo.getWord());
        if (!TextUtils.isEmpty(time)) {
            holder.mAddTime.setText(time);
        }
        // Hides the divider under the last row only: with 5 entries, positions 0 to 3 show it and
        // position 4 does not.
        holder.mDivider.setVisibility(position < mEnglishWordInfos.size() - 1 ? View.VISIBLE : View.GONE);
        if (mIsInEdit) {
            holder.mSelectStatus.setVisibility(View.VISIBLE);
            if (englishWordInfo.getSelect_status() == 1) {
                holder.mSelectStatus.setBackgroundResource(R.drawable.word_select);
            } else {
                holder.mSelectStatus.setBackgroundResource(R.drawable.word_unselect);
            }
        } else {
            holder.mSelectStatus.setVisibility(View.GONE);
        }
        // The position is stored as the tag so the one listener shared by all rows can find which
        // entry was tapped.
        holder.mClickRoot.setTag(position);
        holder.mClickRoot.setClickable(true);
        holder.mClickRoot.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return mEnglishWordInfos == null ? 0 : mEnglishWordInfos.size();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.click_root) {
            // Unboxes the Integer that onBindViewHolder set as the tag.
            int position = (int) view.getTag();
            final EnglishWordInfo englishWordInfo = mEnglishWordInfos.get(position);
            if (isInEdit()) {
                //选择模式下切换选中状态
                englishWordInfo.setSelect_status(englishWordInfo.getSelect_status() == 1 ? 0 : 1);
                // Redraws every row rather than just this one, then notifies the listener of the
                // changed selection.
                notifyDataSetChanged();
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onEditClick();
                }
            } else {
                //进入单词详情界面
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onWordDetailInfoClick(position);
                }
            }
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout mClickRoot;
        TextView mWord;
        TextView mAddTime;
        ImageView mSelectStatus;
        ImageView mDivider;
        public ViewHolder(View itemView) {
            super(itemView);
            mClickRoot = (RelativeLayout) itemView.findViewById(R.id.click_root);
            mWord = (TextView) itemView.findViewById(R.id.word);
            mAddTime = (TextView) itemView.findViewById(R.id.add_time);
            mSelectStatus = (ImageView) itemView.findViewById(R.id.select_status);
            mDivider = (ImageView) itemView.findViewById(R.id.divider);
        }
    }

    //选中的单词
    public ArrayList<String> getSelectWords() {
        // Collects the word text of entries with status 1, in list order.
        ArrayList<String> selectWords = new ArrayList<>();
        for (EnglishWordInfo englishWordInfo : mEnglishWordInfos) {
            if (englishWordInfo.getSelect_status() == 1) {
                selectWords.add(englishWordInfo.getWord());
            }
        }
        return selectWords;
    }

    public ArrayList<EnglishWordInfo> getUnselectEnglishWordInfos() {
        // Returns the same entry objects whose status is 0, not copies, in list order.
        ArrayList<EnglishWordInfo> unselectEnglishWordInfos = new ArrayList<>();
        for (EnglishWordInfo englishWordInfo : mEnglishWordInfos) {
            if (englishWordInfo.getSelect_status() == 0) {
                unselectEnglishWordInfos.add(englishWordInfo);
            }
        }
        return unselectEnglishWordInfos;
    }

    public interface OnItemClickListener {
        public void onWordDetailInfoClick(int position);
        public void onEditClick();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
