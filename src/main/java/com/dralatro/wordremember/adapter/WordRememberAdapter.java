/*
 * Lists word-remember modules as cards showing the module name, how often it was practised and a
 * star rating of how many of its words are mastered. At construction it reads a VIP free policy
 * and an all-free flag, which together decide which cards are unlocked: with all-free every card
 * is unlocked, otherwise only positions below mFreeCount. onBindViewHolder applies the lock look
 * and tags each card with its data. onClick checks the same rule again and either hands the data
 * to the item listener or opens the VIP dialog.
 */
package com.dralatro.wordremember.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.R;
import com.dralatro.readboyenglishlisteningandspeaking.wordbook.util.PublicUitls;
import com.dralatro.user.vip.FreePolicy;
import com.dralatro.user.vip.FreePolicyDetail;
import com.dralatro.user.vip.VipInfoHelper;
import com.dralatro.view.ScaleOnTouchListener;
import com.dralatro.wordremember.data.WordRememberWordData;

import java.util.ArrayList;

public class WordRememberAdapter extends RecyclerView.Adapter<WordRememberAdapter.ViewHolder> implements View.OnClickListener {

    Context mContext;
    ArrayList<WordRememberWordData> mDatas = new ArrayList<>();


    public WordRememberAdapter(Context context, ArrayList<WordRememberWordData> datas) {
        mContext = context;
        mDatas = datas;


        // Usability 1 or permit_Diy keeps the default of one free card, 3 makes none free, and 2
        // takes free_count from extra_data when that is present; any other value, or a null
        // policy, also keeps the default.
        FreePolicy freePolicy = VipInfoHelper.getInstance().getVipFreePolicy(14);
        Log.v("hqb", "hqb__FreePolicy__WordRememberAdapter__freePolicy = " + freePolicy);
        if (freePolicy != null) {
            Log.v("hqb", "hqb__FreePolicy__WordRememberAdapter__freePolicy.permit_Diy = " + freePolicy.permit_Diy + "__freePolicy.usability = " + freePolicy.usability);
            if (freePolicy.permit_Diy || freePolicy.usability == 1) {
            } else if (freePolicy.usability == 3) {
                mFreeCount = 0;
            } else if (freePolicy.usability == 2) {
                FreePolicyDetail freePolicyDetail = freePolicy.extra_data;
                Log.v("hqb", "hqb__FreePolicy__WordRememberAdapter__freePolicyDetail = " + freePolicyDetail);
                if(freePolicyDetail != null){
                    mFreeCount = freePolicyDetail.free_count;
                    Log.v("hqb", "hqb__FreePolicy__WordRememberAdapter__freePolicyDetail.free_count = " + freePolicyDetail.free_count);
                }
            }
        }

        // When true, this overrides mFreeCount both when binding and when clicking.
        mIsALLFree = PublicUitls.isAllFree(14);
        Log.v("hqb", "hqb__FreePolicy__WordRememberAdapter__mIsALLFree = " + mIsALLFree + "__mFreeCount = " + mFreeCount);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_word_remember_item, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        WordRememberWordData data = mDatas.get(i);
        // Records the bound position on the data itself, since onClick only gets the data from the
        // tag and checks data.position against mFreeCount.
        data.setPosition(i);

        viewHolder.mItemName.setText(data.moduleName);
        viewHolder.mParent.setOnClickListener(this);
        viewHolder.mParent.setOnTouchListener(new ScaleOnTouchListener());
        viewHolder.mParent.setTag(data);


        if (mIsALLFree) {
            Log.v("hqb", "hqb__FreePolicy__WordRememberAdapter__onBindViewHolder__allfreee");
            viewHolder.mVipLockIcon.setVisibility(View.GONE);
            viewHolder.mMasterLayout.setVisibility(View.VISIBLE);
        } else {
            // For example, with mFreeCount 2 the cards at 0 and 1 are open and every later card is
            // locked; with 0, every card is locked.
            if (i < mFreeCount) {
                Log.v("hqb", "hqb__FreePolicy__WordRememberAdapter__onBindViewHolder__position = " + i + "__mFreeCount = " + mFreeCount + "__free");
                viewHolder.mVipLockIcon.setVisibility(View.GONE);
                viewHolder.mMasterLayout.setVisibility(View.VISIBLE);
            } else {
                Log.v("hqb", "hqb__FreePolicy__WordRememberAdapter__onBindViewHolder__position = " + i + "__mFreeCount = " + mFreeCount + "__lock");
                viewHolder.mVipLockIcon.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE hides the mastery area while keeping its space in the
                // card's layout.
                viewHolder.mMasterLayout.setVisibility(View.INVISIBLE);
            }
        }

        // A module with no practice shows a not-started text in grey instead of a count.
        if (data.exerciseCount > 0) {
            viewHolder.mStudyTimes.setText("已练习" + data.exerciseCount + "次");
            viewHolder.mStudyTimes.setTextColor(Color.parseColor("#63a0ff"));
        } else {
            viewHolder.mStudyTimes.setText("还没开始学习");
            viewHolder.mStudyTimes.setTextColor(Color.parseColor("#bdbdbd"));
        }


        // Null word lists count as zero, and a zero total gives zero stars instead of a division
        // by zero.
        int masterWordCount = data.graspWordList != null ? data.graspWordList.size() : 0;
        int totalWordCount = masterWordCount;
        totalWordCount += data.notGraspWordList != null ? data.notGraspWordList.size() : 0;
        //掌握状态的星星数量为掌握单词占总单词的百分比，最大5个星星
        float startNumber = totalWordCount > 0 ? masterWordCount * 1.0f / totalWordCount * 5.0f : 0.0f;
        startNumber = startNumber > 5 ? 5.0f : startNumber;
        // For example, 3 mastered words out of 8 give 1.875, which getStartNumber turns into 1.755
        // for the rating bar.
        startNumber = getStartNumber(startNumber);
        viewHolder.mRatingStars.setRating(startNumber);

        Log.v("hqb", "hqb__WordRememberAdapter__onBindViewHolder__position = " + i + "__startNumber = " + startNumber + "__masterWordCount = " + masterWordCount + "__totalWordCount = " + totalWordCount);
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.parent) {
            WordRememberWordData data = (WordRememberWordData) view.getTag();

            // Same rule as in binding: a locked card never reaches the listener and opens the VIP
            // dialog instead, whose dismiss callback does nothing; the context must be an Activity
            // for this cast.
            if (mIsALLFree || data.position < mFreeCount) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(data);
                }
            } else {
                VipInfoHelper.getInstance().showJumpVipDialog((Activity) mContext, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {

                    }
                });
            }
        }
    }

    /**
     * Views are looked up once per holder, and onBindViewHolder only sets their content.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mItemName;
        private TextView mStudyTimes;
        private RatingBar mRatingStars;
        private RelativeLayout mParent;
        private LinearLayout mMasterLayout;
        private ImageView mVipLockIcon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mParent = (RelativeLayout) itemView.findViewById(R.id.parent);
            mVipLockIcon = (ImageView) itemView.findViewById(R.id.vip_lock_icon);
            mItemName = (TextView) itemView.findViewById(R.id.item_name);
            mStudyTimes = (TextView) itemView.findViewById(R.id.study_times);
            mRatingStars = (RatingBar) itemView.findViewById(R.id.rating_stars);
            mMasterLayout = (LinearLayout) itemView.findViewById(R.id.master_layout);
        }
    }

    /**
     * Receives the module data of an unlocked card that was tapped.
     */
    public interface OnItemClickListener {
        public void onItemClick(WordRememberWordData itemId);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    OnItemClickListener mOnItemClickListener;


    /**
     * Number of leading cards open without VIP; the constructor may overwrite the default of 1.
     */
    public int mFreeCount = 1;
    public boolean mIsALLFree = false;

    // 把星星的小数部分换算到星星图片实际显示的范围
    public float getStartNumber(float startNumber) {
        if (startNumber > 5.0f) {
            startNumber = 5.0f;
        }
        // Whole stars stay as they are. A non-zero fraction f becomes f*51/75+0.16, mapping (0,1)
        // onto about (0.16,0.84), so 0.875 becomes 0.755. A zero fraction stays zero, so 5 stays
        // 5.
        int trueStarNumber = (int) startNumber;
        float absNUm = startNumber - trueStarNumber;
        if (absNUm > 0) {
            absNUm = absNUm * 51.0f / 75.0f + 0.16f;
        }
        startNumber = trueStarNumber + absNUm;
        return startNumber;
    }
}
