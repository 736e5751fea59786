/*
 * Renders book cards for one course title: it picks a local default cover per title, loads a
 * remote cover for only one title, and reformats names for another. mBooks belongs to the adapter,
 * since the constructor and notifyAdapter copy entries into it instead of keeping the caller's
 * list. Each card's CardView stores its BookBean as tag and routes taps through onClick to the
 * optional OnItemClickListener. mTitle is fixed at construction and decides the cover, the info
 * overlay and the name text for every row.
 */
package com.dralatro.microcoursevideo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.microcoursevideo.R;
import com.dralatro.microcoursevideo.bean.JpspBookBean;
import com.dralatro.view.ScaleOnTouchListener;

import java.util.ArrayList;

public class JpspBookAdapter extends RecyclerView.Adapter<JpspBookAdapter.ViewHolder>
        implements View.OnClickListener {

    ArrayList<JpspBookBean.BookBean> mBooks = new ArrayList<>();
    /**
     * Compared against exact literal strings, so any other value, including empty or null, falls
     * back to the generic cover and the plain name layout.
     */
    String mTitle = "";
    public Context mContext;
    public JpspBookAdapter(Context context, ArrayList<JpspBookBean.BookBean> datas, String title) {
        this.mContext = context;
        if(datas != null && datas.size() > 0) {
            mBooks.addAll(datas);
        }
        this.mTitle = title;
    }

    /**
     * Replaces the contents rather than the list object, so a null or empty argument just clears
     * the grid before the full refresh.
     */
    public void notifyAdapter(ArrayList<JpspBookBean.BookBean> datas) {
        mBooks.clear();
        if(datas != null && datas.size() > 0) {
            mBooks.addAll(datas);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.adapter_jpsp_book,parent,false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        CardView mBookCoverLayout;
        ImageView mBookCover;
        TextView mBookName;
        RelativeLayout mBookInfoLayout;
        TextView mBookInfoTitle;
        public ViewHolder(View v) {
            super(v);
            mBookCoverLayout = v.findViewById(R.id.book_cover_layout);
            mBookCover = v.findViewById(R.id.book_cover);
            mBookName = v.findViewById(R.id.book_name);
            mBookInfoLayout = v.findViewById(R.id.book_info_layout);
            mBookInfoTitle = v.findViewById(R.id.book_info_title);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        JpspBookBean.BookBean book = mBooks.get(position);
        // A new ScaleOnTouchListener is attached on every bind, together with the shared click
        // handler and the row's book as tag.
        holder.mBookCoverLayout.setClickable(true);
        holder.mBookCoverLayout.setOnTouchListener(new ScaleOnTouchListener());
        holder.mBookCoverLayout.setOnClickListener(this);
        holder.mBookCoverLayout.setTag(book);
        // The default drawable is set before anything else so a recycled card never keeps an old
        // cover; for example the title "自然拼读" yields cover_book_zrpd_default, while an
        // unrecognised title keeps cover_jpsp_book.
        int bookCover = R.drawable.cover_jpsp_book;
        if(!TextUtil.isEmpty(mTitle)) {
            if (mTitle.equals("新概念英语")) {
                bookCover = R.drawable.cover_book_xngyy_default;
            } else if (mTitle.equals("动漫单词")) {
                bookCover = R.drawable.cover_book_dmdc_default;
            }else if(mTitle.equals("自然拼读")){
                bookCover = R.drawable.cover_book_zrpd_default;
            }
        }
        holder.mBookCover.setImageResource(bookCover);
        // Only for the "新概念英语" title is the book's own cover URL loaded, with the title's default
        // drawable as placeholder and error image; every other title shows only the local
        // drawable.
        if(!TextUtil.isEmpty(book.cover) && !TextUtil.isEmpty(mTitle)) {
            if(mTitle.equals("新概念英语")) {
                Glide.with(mContext)
                        .load(book.cover)
                        .placeholder(bookCover)
                        .error(bookCover)
                        .into(holder.mBookCover);
            }
        }
        if(!TextUtil.isEmpty(mTitle) && mTitle.equals("动漫单词")) {
            holder.mBookInfoLayout.setVisibility(View.VISIBLE);
            if(!TextUtil.isEmpty(book.book_name)) {
                // For "动漫单词" the overlay title is the text after the last hyphen, so "A-B-C" gives
                // "C" and a name without a hyphen is shown whole; the name label drops every "小学"
                // substring.
                String split[] = book.book_name.trim().split("-");
                if(split != null && split.length > 0) {
                    holder.mBookInfoTitle.setText(split[split.length - 1]);
                }
                holder.mBookName.setText(book.book_name.replace("小学",""));
            }
        } else {
            // For all other titles the overlay is hidden and the name is shown unchanged.
            holder.mBookInfoLayout.setVisibility(View.GONE);
            holder.mBookName.setText(book.book_name);
        }
    }

    @Override
    public int getItemCount() {
        return mBooks == null ? 0 : mBooks.size();
    }

    @Override
    public void onClick(View v) {
        // The tag is the BookBean stored during bind; with no listener registered a tap produces
        // only the touch effect.
        JpspBookBean.BookBean book = (JpspBookBean.BookBean) v.getTag();
        if(mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(book);
        }
    }

    public interface OnItemClickListener{
        void onItemClick(JpspBookBean.BookBean data);
    }

    OnItemClickListener mOnItemClickListener;
    public void setOnItemClickListener(OnItemClickListener lisemer) {
        mOnItemClickListener = lisemer;
    }
}
