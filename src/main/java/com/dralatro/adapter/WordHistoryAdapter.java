/*
 * Shows a list of previously looked-up English words in a RecyclerView, with one row per
 * EnglishWordHistory holding its word, phonetic and explanation. Each bound row stores its history
 * object as the root view's tag and sends clicks to the adapter itself. onClick reads the tag
 * back, wraps only the word in a new EnglishWordInfo and hands it to the listener given through
 * setOnItemClickListener. The constructor keeps the caller's list reference rather than copying
 * it.
 */
package com.dralatro.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.R;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.data.EnglishWordHistory;
import com.dralatro.homework.bean.EnglishWordInfo;

import java.util.ArrayList;

public class WordHistoryAdapter extends RecyclerView.Adapter<WordHistoryAdapter.ViewHolder> implements View.OnClickListener{
    Context mContext;
    ArrayList<EnglishWordHistory> mEnglishWordHistories = new ArrayList<>();
    public WordHistoryAdapter(Context context,ArrayList<EnglishWordHistory> englishWordHistories){
        this.mContext = context;
        mEnglishWordHistories = englishWordHistories;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_word_history,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        EnglishWordHistory englishWordHistory = mEnglishWordHistories.get(position);
        // The tag lets the single shared click handler find which history item was tapped without
        // tracking adapter positions.
        holder.mRoot.setTag(englishWordHistory);
        holder.mRoot.setClickable(true);
        holder.mRoot.setOnClickListener(this);
        holder.mWord.setText(englishWordHistory.getWord());
        // The US phonetic is used alone when present; otherwise the UK phonetic follows a space.
        // For example, an empty US value with UK "ab" gives " ab", and both empty gives "".
        String phonetic = "";
        if(!TextUtil.isEmpty(englishWordHistory.getUsPhonetic())){
            phonetic = phonetic + englishWordHistory.getUsPhonetic();
        }
        if(TextUtils.isEmpty(phonetic) && !TextUtil.isEmpty(englishWordHistory.getUkPhonetic())){
            phonetic = phonetic +  " " + englishWordHistory.getUkPhonetic();
        }
        // Both branches set the text so a recycled holder never keeps the previous row's phonetic.
        if(!TextUtils.isEmpty(phonetic)){
            holder.mPhonetic.setText(phonetic);
        } else {
            holder.mPhonetic.setText("");
        }
        if(!TextUtils.isEmpty(englishWordHistory.getDetailExplain())){
            holder.mDetailExplain.setText(englishWordHistory.getDetailExplain());
        } else {
            holder.mDetailExplain.setText("");
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as zero rows.
        return mEnglishWordHistories == null ? 0 : mEnglishWordHistories.size();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // This relies on the clicked view carrying the R.id.root id and the tag set in
            // onBindViewHolder.
            case R.id.root:
                EnglishWordHistory englishWordHistory = (EnglishWordHistory) v.getTag();
                EnglishWordInfo englishWordInfo = new EnglishWordInfo();
                englishWordInfo.setWord(englishWordHistory.getWord());
                // Clicks are silently ignored until a listener is set.
                if(mOnItemClickListener != null){
                    mOnItemClickListener.onItemClick(englishWordInfo);
                }
                break;
            default:break;
        }
    }

    /**
     * Looks up the row's four child views once per inflated row, so binding does not repeat
     * findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{
        LinearLayout mRoot;
        TextView mWord,mPhonetic,mDetailExplain;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mRoot = itemView.findViewById(R.id.root);
            mWord = itemView.findViewById(R.id.word);
            mPhonetic = itemView.findViewById(R.id.phonetic);
            mDetailExplain = itemView.findViewById(R.id.detail_explain);
        }
    }


    /**
     * Read at click time, so it may be set or replaced after the adapter is attached.
     */
    OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener){
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener{
        void onItemClick(EnglishWordInfo englishWordInfo);
    }

}
