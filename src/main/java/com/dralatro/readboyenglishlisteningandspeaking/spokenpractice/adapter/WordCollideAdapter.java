/*
 * Drives a tap-to-pair matching grid. Adapter positions alternate between the data's word list
 * (even positions) and its option list (odd positions), so position p maps to index p/2 of one of
 * the two lists. Taps build up a selection in mSelectPos and mSelectViews. Once a word and an
 * option are both chosen, judgeAndAnimate records the outcome in the data's selected-word list and
 * in mFirstCollide, plays a shrink or shake animation, posts an EventBus message, then resets the
 * selection and rebinds every tile. Rebinding hides tiles whose word text matches an ended
 * selected-word entry, and the public getters read counts, check results and a JSON record from
 * that shared state.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.adapter;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.CycleInterpolator;

import com.orhanobut.logger.Logger;
import com.dralatro.general.BaseApplication;
import com.dralatro.general.adapter.BaseBindingAdapter;
import com.dralatro.general.adapter.BindingViewHolder;
import com.dralatro.general.event.EventMessage;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.ItemWordCollideBinding;
import com.dralatro.readboyenglishlisteningandspeaking.helper.CheckWrapper;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.WordCollideRecordPageDetail;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.fragment.UnitWordCollideFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WordCollideAdapter extends BaseBindingAdapter {

    public final static String TAG = WordCollideAdapter.class.getName();
    private final Context mContext;
    private WordCollideRecordPageDetail mData;
    /**
     * Maps each word text to the outcome of its first judged attempt (true right, false wrong);
     * getRightCount, collideRecordStr and getFirstCollideSize read it.
     */
    private final Map<String, Boolean> mFirstCollide;
    /**
     * Current selection: x is a word index, y an option index, and -1 on either axis means nothing
     * is chosen there.
     */
    private final Point mSelectPos;
    /**
     * Bindings of the selected tiles; judgeAndAnimate reads slot 0 and slot 1 as the two tiles to
     * animate.
     */
    private final List<ItemWordCollideBinding> mSelectViews;

    /**
     * Cleared while a pair is judged and animating, so taps are ignored until an animation
     * listener or the early return in judgeAndAnimate sets it back.
     */
    private boolean canClick;
    private long mLastClickTime;
    /**
     * Debounce window in milliseconds for tile taps.
     */
    private long mClickInterval;
    private int page;

    public WordCollideAdapter(Context context, WordCollideRecordPageDetail data) {
        mContext = context;
        mData = data;
        mSelectViews = new ArrayList<>();
        mSelectPos = new Point();
        mSelectPos.x = -1;
        mSelectPos.y = -1;
        canClick = true;
        mLastClickTime = 0;
        mClickInterval = 150;
        mFirstCollide = new HashMap<>();
    }

    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.item_word_collide, parent, false);
        return new BindingViewHolder(ItemWordCollideBinding.bind(view));
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, final int position) {
        boolean isWord;
        final ItemWordCollideBinding binding = (ItemWordCollideBinding) holder.binding;
        // The root tag holds the adapter position; judgeAndAnimate animates only views whose tag
        // is non-null.
        binding.getRoot().setTag(position);
        binding.getRoot().setVisibility(View.VISIBLE);

        // Even positions are words and odd ones are options, e.g. position 4 is word index 2 and
        // position 5 is option index 2.
        if (position % 2 == 0) {
            isWord = true;
        } else {
            isWord = false;
        }
        WordCollideRecordPageDetail.Word word;
        if (isWord) {
            word = mData.getWords().get(position / 2);
        } else {
            word = mData.getOptions().get(position / 2);
        }

        // For non-negative positions both branches give the same index as position / 2, e.g. 5
        // gives (5 - 1) / 2 = 2.
        final int positionReal;
        if (isWord) {
            positionReal = position / 2;
        } else {
            positionReal = (position - 1) / 2;
        }

        // Scans the selected-word entries; if an ended entry's word text equals this tile's word
        // text, the tile is hidden, so both the word and its matching option vanish.
        boolean isCleared = true;
        for (int i = 0; i < mData.getSelectedWords().size(); i++) {
            WordCollideRecordPageDetail.SelectedWord selectedWord = mData.getSelectedWords().get(i);
            WordCollideRecordPageDetail.Word wordItem
                    = mData.getWords().get(selectedWord.getIndex());
            if (selectedWord.isEnd() && word.getWord().equals(wordItem.getWord())) {
                isCleared = false;
                break;
            }
        }

        // Returns before the text and click listener are set, leaving the tile invisible but still
        // occupying its slot.
        if (!isCleared) {
            binding.getRoot().setVisibility(View.INVISIBLE);
            return;
        }

        // Resets the background first because a recycled holder may still carry a select, right or
        // error background.
        binding.tvWord.setBackgroundResource(R.drawable.bg_word_collide_nor);
        //如果没有选择position则都设为普通背景
        if (mSelectPos.x >= 0 || mSelectPos.y >= 0) {
            //已经有了两个选中的就判断是否是正确
            if (mSelectPos.x >= 0 && mSelectPos.y >= 0) {
                // With both axes chosen, rebinding a selected tile puts its current binding into
                // mSelectViews, the word in slot 0 and the option in slot 1, and colors it by
                // selectIsRight.
                if (isWord && mSelectPos.x == positionReal ||
                        !isWord && mSelectPos.y == positionReal) {
                    if (isWord) {
                        if (mSelectViews.size() > 0) {
                            mSelectViews.set(0, binding);
                        } else {
                            mSelectViews.add(binding);
                        }
                    } else {
                        if (mSelectViews.size() > 1) {
                            mSelectViews.set(1, binding);
                        } else {
                            mSelectViews.add(binding);
                        }
                    }
                    if (mData.selectIsRight(mSelectPos.x, mSelectPos.y)) {
                        binding.tvWord.setBackgroundResource(R.drawable.bg_word_collide_right);
                    } else {
                        binding.tvWord.setBackgroundResource(R.drawable.bg_word_collide_error);
                    }
                }
            } else if (isWord && mSelectPos.x == positionReal ||
                    !isWord && mSelectPos.y == positionReal) {
                // With only one axis chosen, the lone selected tile goes into slot 0 and gets the
                // select background.
                if (mSelectViews.size() > 0) {
                    mSelectViews.set(0, binding);
                } else {
                    mSelectViews.add(binding);
                }
                binding.tvWord.setBackgroundResource(R.drawable.bg_word_collide_select);
            }
        }

        binding.tvWord.setText(word.getContent());

        final boolean finalIsWord = isWord;
        binding.tvWord.setOnClickListener((v) -> {
            // Taps within 150 ms of the last accepted tap are dropped, e.g. one 100 ms later is
            // ignored and one 151 ms later is handled; mLastClickTime advances only on accepted
            // taps.
            if (!canClick || System.currentTimeMillis() - mLastClickTime <= mClickInterval) {
                return;
            }
            // First pick: records the axis and highlights the tile.
            if (mSelectPos.x < 0 && mSelectPos.y < 0) {
                if (finalIsWord) {
                    mSelectPos.x = positionReal;
                } else {
                    mSelectPos.y = positionReal;
                }
                mSelectViews.add(binding);
                notifyItemChanged(position);
            } else {
                // Switching to another word while no option is chosen: rebinding the old word's
                // position (x * 2, e.g. x = 3 gives 6) clears its highlight, and slot 0 is
                // replaced.
                if (finalIsWord && mSelectPos.x != positionReal && mSelectPos.y < 0) {
                    notifyItemChanged(mSelectPos.x * 2);
                    mSelectPos.x = positionReal;
                    mSelectViews.set(0, binding);
                    notifyItemChanged(position);
                } else if (!finalIsWord && mSelectPos.y != positionReal && mSelectPos.x < 0) {
                    // Same switch for options; an option index maps back to position y * 2 + 1,
                    // e.g. y = 3 gives 7.
                    notifyItemChanged(mSelectPos.y * 2 + 1);
                    mSelectPos.y = positionReal;
                    mSelectViews.set(0, binding);
                    notifyItemChanged(position);
                } else {
                    // Reached when the tap completes a word–option pair, or when the already
                    // selected tile is tapped again; in the latter case one axis is still -1 and
                    // judgeAndAnimate only re-enables clicks and refreshes.
                    if (finalIsWord) {
                        mSelectPos.x = positionReal;
                    } else {
                        mSelectPos.y = positionReal;
                    }
                    mSelectViews.add(binding);
                    canClick = false;
                    judgeAndAnimate();
                }
            }
            mLastClickTime = System.currentTimeMillis();
        });
    }

    /**
     * Judges the chosen pair, updates the selected-word entry and mFirstCollide, runs a right or
     * wrong animation, and posts the colliding event. It expects mSelectViews to hold two
     * bindings, in tap order.
     */
    private void judgeAndAnimate() {
        final int x = mSelectPos.x;
        final int y = mSelectPos.y;
        if (x < 0 || y < 0) {
            canClick = true;
            notifyDataSetChanged();
            return;
        }
        // The word's text is the key for mFirstCollide and is compared with the option's text for
        // the event payload.
        final String wordStr = mData.getWords().get(x).getWord();
        final String option = mData.getOptions().get(y).getWord();

        final ItemWordCollideBinding firstView = mSelectViews.get(0);
        final ItemWordCollideBinding secondView = mSelectViews.get(1);
        final Object tag0 = firstView.getRoot().getTag();
        final Object tag1 = secondView.getRoot().getTag();

        final boolean isRight = mData.selectIsRight(mSelectPos.x, mSelectPos.y);

        // Looks up an existing entry for word index x so repeated attempts on one word reuse a
        // single entry.
        WordCollideRecordPageDetail.SelectedWord selectedWord = null;
        for (int i = 0; i < mData.getSelectedWords().size(); i++) {
            WordCollideRecordPageDetail.SelectedWord temp =  mData.getSelectedWords().get(i);
            if (temp.getIndex() == x) {
                selectedWord = temp;
                break;
            }
        }
        // A new entry stores the option index and a correct code of 1 for right or 2 for wrong; an
        // existing entry keeps its earlier toIndex and code, and only its end flag is updated
        // below.
        if (selectedWord == null) {
            selectedWord = new WordCollideRecordPageDetail.SelectedWord();
            selectedWord.setIndex(x);
            selectedWord.setToIndex(y);
            selectedWord.setCorrect(isRight? 1 : 2);
            mData.getSelectedWords().add(selectedWord);
        }
        // Setting end to true is what makes onBindViewHolder hide both tiles of this word text on
        // the next refresh.
        selectedWord.setEnd(isRight);

        if (isRight) {
            // mFirstCollide keeps only the first outcome per word text. Later attempts never
            // overwrite it.
            if (mFirstCollide.get(wordStr) == null) {
                mFirstCollide.put(wordStr, true);
            }

            // Right answer: both tiles shrink from full size to zero over 1000 ms.
            AnimatorSet animation = new AnimatorSet();
            animation.setDuration(1000);
            List<Animator> animators = new ArrayList<>();
            if (tag0 != null) {
                firstView.tvWord.setBackgroundResource(R.drawable.bg_word_collide_right);
                animators.add(ObjectAnimator.ofFloat(firstView.getRoot(), "scaleX", 1, 0));
                animators.add(ObjectAnimator.ofFloat(firstView.getRoot(), "scaleY", 1, 0));
            }
            if (tag1 != null) {
                secondView.tvWord.setBackgroundResource(R.drawable.bg_word_collide_right);
                animators.add(ObjectAnimator.ofFloat(secondView.getRoot(), "scaleX", 1, 0));
                animators.add(ObjectAnimator.ofFloat(secondView.getRoot(), "scaleY", 1, 0));
            }
            animation.playTogether(animators);
            animation.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Scale is restored to 1 before refreshing because recycled holders would
                    // otherwise keep showing at zero size; the refresh then hides the cleared
                    // pair.
                    resetSelectPos();
                    mSelectViews.clear();
                    firstView.getRoot().setScaleX(1);
                    firstView.getRoot().setScaleY(1);
                    secondView.getRoot().setScaleX(1);
                    secondView.getRoot().setScaleY(1);
                    notifyDataSetChanged();
                    canClick = true;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    resetSelectPos();
                    mSelectViews.clear();
                    firstView.getRoot().setScaleX(1);
                    firstView.getRoot().setScaleY(1);
                    secondView.getRoot().setScaleX(1);
                    secondView.getRoot().setScaleY(1);
                    notifyDataSetChanged();
                    canClick = true;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animation.start();
        } else {
            // Wrong answer: records false only if this word text has no earlier outcome.
            if (mFirstCollide.get(wordStr) == null) {
                mFirstCollide.put(wordStr, false);
            }

            AnimatorSet animation = new AnimatorSet();
            animation.setDuration(1000);
            List<Animator> animators = new ArrayList<>();
            if (tag0 != null) {
                firstView.tvWord.setBackgroundResource(R.drawable.bg_word_collide_error);
                animators.add(ObjectAnimator.ofFloat(firstView.getRoot(), "x",
                        firstView.getRoot().getX(), firstView.getRoot().getX() + 10));
            }
            if (tag1 != null) {
                secondView.tvWord.setBackgroundResource(R.drawable.bg_word_collide_error);
                animators.add(ObjectAnimator.ofFloat(secondView.getRoot(), "x",
                        secondView.getRoot().getX(), secondView.getRoot().getX() + 10));
            }
            animation.playTogether(animators);
            // CycleInterpolator(5) maps time t to sin(2π·5·t), so x swings between getX − 10 and
            // getX + 10 five times in 1000 ms, e.g. it reaches +10 at 50 ms, and it ends back at
            // the start since sin(10π) is 0.
            animation.setInterpolator(new CycleInterpolator(5));
            animation.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Both listener paths clear the selection and re-enable taps; the refresh
                    // restores the normal background on the two tiles.
                    resetSelectPos();
                    mSelectViews.clear();
                    notifyDataSetChanged();
                    canClick = true;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    resetSelectPos();
                    mSelectViews.clear();
                    notifyDataSetChanged();
                    canClick = true;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animation.start();
        }
        // Posted right after the animation starts, not when it ends; the payload is text equality
        // of the two getWord values, not the isRight result.
        EventMessage message = new EventMessage(UnitWordCollideFragment.TAG);
        message.code = UnitWordCollideFragment.WORD_COLLIDING;
        message.data = wordStr.equals(option);
        EventBus.getDefault().post(message);
    }

    @Override
    public int getItemCount() {
        // Two tiles per word, with options read at the same half-positions as words; null data
        // yields an empty grid.
        return mData == null ? 0 : mData.getWords().size() * 2;
    }

    public void setData(int page, WordCollideRecordPageDetail data) {
        // The page is stored at once on the caller's thread, so getPage can report the new page
        // while getData still returns the old data until the posted swap runs.
        this.page = page;

        // The data swap and refresh are posted to the main handler, so setData may be called from
        // a background thread.
        BaseApplication.getInstance().getMainHandler().post(() -> {
            mData = data;
            notifyDataSetChanged();
        });
    }

    /**
     * Counts ended selected-word entries and doubles them because each cleared pair hides two
     * tiles, e.g. 3 ended entries give 6; returns 0 when there are no items.
     */
    public int getClearCount() {
        int count = 0;
        if (getItemCount() > 0) {
            for (WordCollideRecordPageDetail.SelectedWord word : mData.getSelectedWords()) {
                if (word.isEnd()) {
                    count++;
                }
            }
        }
        return count * 2;
    }

    /**
     * Counts word texts whose first recorded outcome was right, e.g. {cat: true, dog: false} gives
     * 1.
     */
    public int getRightCount() {
       AtomicInteger count = new AtomicInteger();
        for (Map.Entry<String, Boolean> entry : mFirstCollide.entrySet()) {
            if (entry.getValue()) {
                count.getAndIncrement();
            }
        }
        return count.get();
    }

    /**
     * Builds one check result per word, in word-list order, from the matching selected-word
     * entry's correctness.
     */
    public List<CheckWrapper<String>> getCheckWords() {
        List<CheckWrapper<String>> words = new ArrayList<>();
        for (int i = 0; i < mData.getWords().size(); i++) {
            WordCollideRecordPageDetail.Word word = mData.getWords().get(i);
            String wordStr = word.getWord();
            // This requires a selected-word entry for every word index i. Otherwise a
            // NullPointerException is thrown.
            WordCollideRecordPageDetail.SelectedWord selected = null;
            for (WordCollideRecordPageDetail.SelectedWord temp : mData.getSelectedWords()) {
                if (temp.getIndex() == i) {
                    selected = temp;
                    break;
                }
            }
            // Correctness comes from the entry's stored code, which judgeAndAnimate sets only when
            // it creates the entry.
            boolean isRight = selected.isCorrect();
            words.add(new CheckWrapper<>(isRight, wordStr));
        }
        return words;
    }

    /**
     * Serializes mFirstCollide as a JSON array of {isRight, word} objects; entry order follows the
     * HashMap and is unspecified.
     */
    public String collideRecordStr() {
        JSONArray jsonArray = new JSONArray();
        for (Map.Entry<String, Boolean> entry : mFirstCollide.entrySet()) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("isRight", entry.getValue());
                jsonObject.put("word", entry.getKey());
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                // A failed put is logged and that entry is left out of the array.
                Logger.e(e, TAG);
            }
        }
        return jsonArray.toString();
    }

    /**
     * Number of distinct word texts that have been judged at least once.
     */
    public int getFirstCollideSize() {
        return mFirstCollide.size();
    }

    /**
     * Sets both axes back to the -1 "nothing chosen" value.
     */
    private void resetSelectPos() {
        mSelectPos.x = -1;
        mSelectPos.y = -1;
    }

    public WordCollideRecordPageDetail getData() {
        return mData;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
