/*
 * Pages of a word-mastery pager, one page per word list in mDatas, each showing its words in a
 * vertical RecyclerView backed by a WordRememberWordAdapterNew. instantiateItem builds a page,
 * stores that page's word adapter by position and tags the bottom buttons with the page index.
 * onClick turns a button press into a WordRememberEvent or a WordRememberStudyEvent posted on
 * EventBus, labelling page 0 not_master and any other page master. notifyAdapter swaps in new
 * lists, and stopSound reaches every stored word adapter.
 */
package com.dralatro.wordremember.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.dralatro.R;
import com.dralatro.view.ScaleOnTouchListener;
import com.dralatro.wordremember.data.WordInfo;
import com.dralatro.wordremember.event.WordRememberEvent;
import com.dralatro.wordremember.event.WordRememberStudyEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class WordMasterPagerAdapter extends PagerAdapter implements View.OnClickListener {
    public static final boolean IS_USE_NEW_LAYOUT = true;

    Context mContext;
    /**
     * Word lists by page, copied into this adapter's own outer list, so clearing it in
     * notifyAdapter leaves the caller's outer list intact.
     */
    ArrayList<ArrayList<String>> mDatas = new ArrayList<>();
    /**
     * Set from the constructor's title argument and sent as the module id in every posted event.
     */
    public String mModuleId;
    public String mModuleName;
    ArrayList<WordInfo> mWordInfos = new ArrayList<>();
    /**
     * One word adapter per page, indexed by page position and replaced whenever that page is
     * rebuilt; it has two slots, for page 0 and page 1.
     */
    WordRememberWordAdapterNew[] mWordRememberWordAdapterNews = new WordRememberWordAdapterNew[2];

    public WordMasterPagerAdapter(Context context, ArrayList<ArrayList<String>> contentItems, String title, ArrayList<WordInfo> wordInfos, String moduleName) {
        mContext = context;
        mModuleId = title;
        if (contentItems != null && contentItems.size() > 0) {
            mDatas.addAll(contentItems);
        }
        mWordInfos = wordInfos;
        mModuleName = moduleName;
    }

    /**
     * Replaces all page lists; a null or empty argument leaves zero pages.
     */
    public void notifyAdapter(ArrayList<ArrayList<String>> contentItems) {
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        mDatas.clear();
        if (contentItems != null && contentItems.size() > 0) {
            mDatas.addAll(contentItems);
        }
        // Because getItemPosition returns POSITION_NONE, this makes the pager drop every page and
        // instantiate it again with the new lists.
        notifyDataSetChanged();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ArrayList<String> contentItems = mDatas.get(position);

        RecyclerView wordRecyclerView;
        // The context must be an Activity for this cast; the view is inflated without a parent and
        // attached by addView below.
        View view = ((Activity)mContext).getLayoutInflater().inflate(R.layout.adapter_word_master_pager, null);
        wordRecyclerView = view.findViewById(R.id.word_list);
        LinearLayoutManager wordLinearLayoutManager = new LinearLayoutManager(mContext);
        wordLinearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        wordRecyclerView.setLayoutManager(wordLinearLayoutManager);
        WordRememberWordAdapterNew wordRememberWordAdapterNew = new WordRememberWordAdapterNew(mContext, contentItems, mWordInfos);
        wordRecyclerView.setAdapter(wordRememberWordAdapterNew);
        // Stored so that onClick and stopSound can reach the list shown on this page.
        mWordRememberWordAdapterNews[position] = wordRememberWordAdapterNew;
        container.addView(view);
        wordLinearLayoutManager.scrollToPositionWithOffset(0, 0);

        RelativeLayout bottomBtnLayout = (RelativeLayout) view.findViewById(R.id.bottom_btn_layout);
        TextView bottomBtnDiction = (TextView) view.findViewById(R.id.word_diction);
        bottomBtnDiction.setOnClickListener(this);
        bottomBtnDiction.setOnTouchListener(new ScaleOnTouchListener());
        // Each button carries its page index as its tag, which onClick reads back to pick the list
        // and the word type.
        bottomBtnDiction.setTag(position);
        TextView bottomBtnPractice = (TextView) view.findViewById(R.id.word_practice);
        bottomBtnPractice.setOnClickListener(this);
        bottomBtnPractice.setOnTouchListener(new ScaleOnTouchListener());
        bottomBtnPractice.setTag(position);

        RelativeLayout bottomBtnLayoutNew = (RelativeLayout) view.findViewById(R.id.bottom_btn_layout_new);
        ImageView bottomBtnReadNew = (ImageView) view.findViewById(R.id.btn_word_read);
        bottomBtnReadNew.setOnClickListener(this);
        bottomBtnReadNew.setOnTouchListener(new ScaleOnTouchListener());
        bottomBtnReadNew.setTag(position);
        ImageView bottomBtnDictionNew = (ImageView) view.findViewById(R.id.btn_word_diction);
        bottomBtnDictionNew.setOnClickListener(this);
        bottomBtnDictionNew.setOnTouchListener(new ScaleOnTouchListener());
        bottomBtnDictionNew.setTag(position);
        ImageView bottomBtnPracticeNew = (ImageView) view.findViewById(R.id.btn_word_practice);
        bottomBtnPracticeNew.setOnClickListener(this);
        bottomBtnPracticeNew.setOnTouchListener(new ScaleOnTouchListener());
        bottomBtnPracticeNew.setTag(position);


        // Only the newer button row is shown, but listeners are set on both rows, which is why
        // onClick accepts both the old ids and the new ones.
        bottomBtnLayout.setVisibility(View.GONE);
        bottomBtnLayoutNew.setVisibility(View.VISIBLE);



        RelativeLayout emptyLayout = (RelativeLayout) view.findViewById(R.id.empty_layout);
        // A null or empty list shows the empty layout; page 0's text says every word is mastered,
        // while other pages say none is mastered yet and prompt the user to study.
        if (contentItems == null || contentItems.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            emptyLayout.setBackgroundResource(R.drawable.bg_activity_content1);
            TextView emptyTips = (TextView) view.findViewById(R.id.empty_tips);
            emptyTips.setText(position == 0 ? "单词已全部掌握" : "还没有掌握的单词，快去学习吧");
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public int getItemPosition(Object object) {
        // Treats every page as changed, so notifyDataSetChanged recreates all of them instead of
        // keeping stale word adapters.
        return POSITION_NONE;
    }

    @Override
    public void onClick(View view) {
        // Presses within 500 ms of the last accepted press on any button of this pager are
        // ignored; because of Math.abs, a clock that moves back by 500 ms or more lets the press
        // through.
        if (Math.abs(System.currentTimeMillis() - mLastClickTime) < 500) {
            return;
        }
        mLastClickTime = System.currentTimeMillis();
        int id = view.getId();
        WordRememberStudyEvent event = new WordRememberStudyEvent();

        if (id == R.id.btn_word_read) {
            int position = (int) view.getTag();
            WordRememberEvent event2 = new WordRememberEvent();
            event2.mWords = mDatas.get(position);
            event2.mModuleId = mModuleId;
            event2.mWordType = position == 0 ? "not_master" : "master";
            // The read event starts from the position that this page's word adapter reports for
            // this module and word type.
            event2.mPosition = mWordRememberWordAdapterNews[position].getCurShowPosition(mModuleId, event2.mWordType);
            event2.mModuleName = mModuleName;
            EventBus.getDefault().post(event2);
        } else if (id == R.id.word_diction || id == R.id.btn_word_diction) {
            int position = (int) view.getTag();
            event.mWords = mDatas.get(position);
            event.mStudyType = "diction";
            event.mWordType = position == 0 ? "not_master" : "master";
            event.mModuleId = mModuleId;
            EventBus.getDefault().post(event);
        } else if (id == R.id.word_practice || id == R.id.btn_word_practice) {
            int position = (int) view.getTag();
            event.mWords = mDatas.get(position);
            event.mStudyType = "practice";
            event.mWordType = position == 0 ? "not_master" : "master";
            event.mModuleId = mModuleId;
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Stops sound on each stored page adapter and skips empty slots.
     */
    public void stopSound() {
        if (mWordRememberWordAdapterNews != null && mWordRememberWordAdapterNews.length > 0)
        for (int i = 0; i < mWordRememberWordAdapterNews.length; i++) {
            if (mWordRememberWordAdapterNews[i] != null) {
                mWordRememberWordAdapterNews[i].stopSound();
            }
        }
    }

    public long mLastClickTime = 0;
}
