/*
 * Renders books as list rows, each with a cover, a name label and a "selected" marker. The cover
 * is either a remote image or a drawn cover built from edition, grade and term. On each bind the
 * row asks the registered listener for the selected book id, or reads a stored preference when no
 * listener is set, and marks the row whose id matches. A row click hands the position, the book,
 * the edition name and the composed display name back to the listener. setData swaps the list and
 * posts the refresh through the main handler.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.adapter.BaseBindingAdapter;
import com.dralatro.general.adapter.BindingViewHolder;
import com.dralatro.general.helper.AppSharedPreferencesHelper;
import com.dralatro.general.utils.DensityUtil;
import com.dralatro.general.widget.BaseBookCoverView;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.SettingsApp;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.ItemBookBinding;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.other.BookInfoCompat;

import java.util.List;

public class BookSelectAdapter extends BaseBindingAdapter {

    private final Context mContext;
    private List<BookInfoCompat> mData;

    /**
     * Read on every bind. When true, rows show the Glide image view and hide the drawn cover; when
     * false (the default) it is the reverse. Changing it affects only rows bound afterwards, so a
     * notify is needed to redraw the visible ones.
     */
    public boolean showCover = false;
    private onBookClickListener onBookClickListener;

    public BookSelectAdapter(Context context, List<BookInfoCompat> data) {
        mContext = context;
        mData = data;
    }

    @NonNull
    @Override
    public BindingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_book, parent, false);
        ItemBookBinding binding = ItemBookBinding.bind(view);
        return new BindingViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull BindingViewHolder holder, int position) {
        ItemBookBinding binding = (ItemBookBinding) holder.binding;
        BookInfoCompat bookInfo = mData.get(position);

        if (showCover) {
            binding.bookCover.setVisibility(View.GONE);
            binding.imgBookCover.setVisibility(View.VISIBLE);
            // The book's cover path is appended to a fixed prefix. The placeholder shows while the
            // image loads, and the result is sized to 124x173 dp with 5 dp rounded corners.
            Glide.with(mContext)
                    .load("https://content.example" + bookInfo.getCover())
                    .placeholder(R.mipmap.bookshelf_book_face_default)
                    .override(DensityUtil.dpToPx(124), DensityUtil.dpToPx(173))
                    .transform(new RoundedCorners(DensityUtil.dpToPx(5)))
                    .into(binding.imgBookCover);
        } else {
            binding.bookCover.setVisibility(View.VISIBLE);
            binding.imgBookCover.setVisibility(View.GONE);
            // The drawn cover gets the edition name (empty when there is no edition) as its first
            // text, and the grade name joined directly to the term name as its second, then is
            // scaled by 1.3.
            String gradeName = BaseBookCoverView.getGradeName(mContext, bookInfo.grade);
            String termName = BaseBookCoverView.getTermName(bookInfo.semester, bookInfo.grade);
            binding.bookCover.initData(bookInfo.getEdition() != null ? bookInfo.getEdition().getName() : "", gradeName + termName);
            binding.bookCover.resize(1.3f);
        }
        String bookName;

        String temStr = "";
        // type 6: custom book, shown without edition name
        if (bookInfo.getType() == 6) {
            bookName = bookInfo.getName();
        } else {
            // Other books show two lines when the edition name is non-empty: edition "A" with book
            // "B" gives "A\nB". temStr keeps the edition name for the click callback and stays
            // empty in every other case.
            if(bookInfo.getEdition() != null && TextUtil.isNotEmpty(bookInfo.getEdition().getName())) {
                bookName = String.format("%s\n%s", bookInfo.getEdition().getName(), bookInfo.getName());
                temStr = bookInfo.getEdition().getName();
            } else {
                bookName = bookInfo.getName();
            }
        }
        binding.tvBookName.setText(bookName);

        // Copied into effectively final locals so the click lambda can capture them.
        String finalTemStr = temStr;
        String finalBookName = bookName;
        binding.getRoot().setOnClickListener(v -> {
            if (onBookClickListener != null) {
                onBookClickListener.onBookClick(position, bookInfo, finalTemStr, finalBookName);
            }
        });
        // The listener's answer takes precedence over the stored "speak_select_book_id"
        // preference.
        String selectId;
        if(onBookClickListener != null) {
            selectId = onBookClickListener.getSelectBookId();
        } else {
            selectId = AppSharedPreferencesHelper.getString("speak_select_book_id");
        }
        // A null or empty id marks no row. Both visibilities are set on every bind so a recycled
        // row never keeps a stale marker.
        if (TextUtil.isNotEmpty(selectId) && bookInfo.getId().equals(selectId)) {
            binding.tvSelected.setVisibility(View.VISIBLE);
        } else {
            binding.tvSelected.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public void setData(List<BookInfoCompat> data) {
        this.mData = data;
        // The list reference is replaced at once, but notifyDataSetChanged runs later on the main
        // handler.
        SettingsApp.getInstance().getMainHandler().post(this::notifyDataSetChanged);
    }

    public void setOnBookClickListener(onBookClickListener listener) {
        onBookClickListener = listener;
    }

    /**
     * getSelectBookId is queried on every bind, so it should be cheap.
     */
    public interface onBookClickListener {
        String getSelectBookId();

        void onBookClick(int position, BookInfoCompat bookInfo, String editionName, String bookName);
    }

}
