/*
 * Shows a list of words, one row each, and turns a tap on a row into a WordRememberEvent posted on
 * EventBus, carrying the whole list and the index of the tapped word.
 */
package com.dralatro.wordremember.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.R;
import com.dralatro.wordremember.event.WordRememberEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class WordRememberWordAdapter extends RecyclerView.Adapter<WordRememberWordAdapter.ViewHolder> implements View.OnClickListener {

    public Context mContext;
    public ArrayList<String> mWords = new ArrayList<>();


    public WordRememberWordAdapter(Context context, ArrayList<String> words) {
        mContext = context;
        mWords = words;
    }

    @NonNull
    @Override
    public WordRememberWordAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_word_remember_word, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull WordRememberWordAdapter.ViewHolder viewHolder, int i) {
        viewHolder.mRoot.setOnClickListener(this);
        // The row index is kept as the tag so that onClick can tell which word was tapped.
        viewHolder.mRoot.setTag(i);
        viewHolder.mWord.setText(mWords.get(i));
        // The divider shows under every row except the last; with four words, rows 0 to 2 show it
        // and row 3 does not.
        viewHolder.mDivider.setVisibility(i < mWords.size() - 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return mWords == null ? 0 : mWords.size();
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.root) {
            // Taps within 500 ms of the last accepted tap on any row are dropped, so a quick
            // double tap posts only one event.
            if (Math.abs(System.currentTimeMillis() - mLastClickTime) < 500) {
                return;
            }
            mLastClickTime = System.currentTimeMillis();

            int position = (int) view.getTag();
            WordRememberEvent event = new WordRememberEvent();
            // The event holds this adapter's own list, not a copy, so later changes to mWords are
            // visible through it.
            event.mWords = mWords;
            event.mPosition = position;
            EventBus.getDefault().post(event);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout mRoot;
        private TextView mWord;
        private ImageView mDivider;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mRoot = (RelativeLayout) itemView.findViewById(R.id.root);

            mWord = (TextView) itemView.findViewById(R.id.word);
            mDivider = (ImageView) itemView.findViewById(R.id.divider);
        }
    }

    public long mLastClickTime = 0;
}
