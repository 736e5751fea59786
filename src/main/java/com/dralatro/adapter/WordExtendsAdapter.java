/*
 * Pages through a stack of WordExtendsData sections, each page being a vertical RecyclerView whose
 * WordExtendsListAdapyerNew renders that section for the current keyword. notifyAdapter swaps the
 * keyword and data. Because getItemPosition always answers POSITION_NONE, every page is then
 * rebuilt rather than reused. setPrimaryItem remembers the visible page so that onPause can reach
 * that page's list adapter.
 */
package com.dralatro.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.dralatro.R;
import com.dralatro.data.WordExtendsData;
import com.dralatro.wordexplain.WordBaseView;

import java.util.Stack;

public class WordExtendsAdapter extends PagerAdapter {

    Context mContext;
    String mKeyWord;
    /**
     * Read by index with Stack.get, so page 0 is the element at the bottom of the stack, the first
     * one pushed.
     */
    Stack<WordExtendsData> mDatas;
    View mCurrentView;
    /**
     * Handed to each list adapter when its page is created, so it must be set before pages are
     * instantiated to reach them.
     */
    WordBaseView mEnglishWordView;

    public WordExtendsAdapter(Context context, String keyWord, Stack<WordExtendsData> datas) {
        mContext = context;
        mKeyWord = keyWord;
        mDatas = datas;
    }

    public void setEnglishWordView(WordBaseView englishWordView) {
        mEnglishWordView = englishWordView;
    }

    public void notifyAdapter(String keyWord, Stack<WordExtendsData> datas) {
        mKeyWord = keyWord;
        mDatas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the inflated page view itself as the key object.
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        mCurrentView = (View) object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The context must be an Activity, since it is cast here to get its inflater.
        View view = ((Activity)mContext).getLayoutInflater().inflate(R.layout.adapter_word_extends, null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        RecyclerView list = (RecyclerView) view.findViewById(R.id.list);
        list.setLayoutManager(linearLayoutManager);
        WordExtendsListAdapyerNew welan = new WordExtendsListAdapyerNew(mContext, mKeyWord, mDatas.get(position));
        welan.setEnglishWordView(mEnglishWordView);
        list.setAdapter(welan);
        container.addView(view);
        // Starts each new page scrolled to its first row.
        linearLayoutManager.scrollToPositionWithOffset(0, 0);
        return view;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mDatas.get(position).mTitle;
    }

    public void onPause() {
        try {
            // Only the page last reported to setPrimaryItem is paused; any exception is printed
            // and swallowed.
            if (mCurrentView != null) {
                RecyclerView list = (RecyclerView) mCurrentView.findViewById(R.id.list);
                if (list != null) {
                    RecyclerView.Adapter listAdapter = list.getAdapter();
                    if (listAdapter != null && listAdapter instanceof WordExtendsListAdapyerNew) {
                        WordExtendsListAdapyerNew welan = (WordExtendsListAdapyerNew) listAdapter;
                        welan.onPause();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
