/*
 * Shows one reading-comprehension question: the section name and description, the passage, an
 * audio player, and a bottom selection panel whose ViewPager2 pages through the sub-questions.
 * updateUi fills these views from qstDetailLevel1 and qstDetailLevel2, wires the panel, loads the
 * show animation and opens the first sub-question. Choosing an option scores it, posts an
 * UpdateDataEvent and moves to the next sub-question. The panel height is set by dragging and kept
 * between minHeight and maxHeight by setSelectHeight. Page changes and jumps both record the
 * current sub-question id in PaperCacheDataHelper.
 */
package com.dralatro.practicemode.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import cn.jzvd.Jzvd;

import com.orhanobut.logger.Logger;
import com.dralatro.general.DataPaperCell.QstDetailLevel1;
import com.dralatro.general.DataPaperCell.QstDetailLevel2;
import com.dralatro.general.DataPaperCell.SecDetail;
import com.dralatro.general.helper.PaperCacheDataHelper;
import com.dralatro.general.utils.DensityUtil;
import com.dralatro.general.utils.MyUtils;
import com.dralatro.practicemode.R;
import com.dralatro.practicemode.adapter.SelectViewPageAdapter;
import com.dralatro.practicemode.databinding.FragmentReadComprehensionBinding;
import com.dralatro.practicemode.eventbus.UpdateDataEvent;

import org.greenrobot.eventbus.EventBus;

public class ReadComprehensionFragment extends PracticeQuestionFragment<FragmentReadComprehensionBinding> {

    /**
     * Minimum panel height in dp; updateSelectUi converts it to pixels for minHeight.
     */
    private static final int Select_View_Mini_Height = 200;

    private Animation animShow;

    /**
     * Raw screen Y and panel height captured on ACTION_DOWN; each ACTION_MOVE works out the new
     * height from both.
     */
    private int startY;

    private int startHeight;

    /**
     * Pixel bounds for the panel height; 0 means not yet computed, which is how updateSelectUi
     * decides whether to set each one.
     */
    private int minHeight;

    private int maxHeight;

    /**
     * Kept in a field so onDestroyView can unregister the same instance.
     */
    private ViewPager2.OnPageChangeCallback onPageChangeCallback;

    public static ReadComprehensionFragment newInstance(QstDetailLevel1 qstDetailLevel1, int position, int subjectCount, int nodeCount, int qstCount, boolean showSubtitle) {
        ReadComprehensionFragment fragment = new ReadComprehensionFragment();
        Bundle args = getArgs(qstDetailLevel1, subjectCount, nodeCount, qstCount, showSubtitle);
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 子类需要重写此方法，以自动调用更新UI的操作.
     */
    @Override
    protected void updateUi() {
        binding.nestedScroll.setChildGetFocusAutoScroll(false);
        SecDetail secDetail;
        // Node subjects take the child section at index nodeCount; other subjects use their own
        // section.
        if (MyUtils.isNodeSubject(qstDetailLevel1)) {
            secDetail = qstDetailLevel1.getSec_detail().getChildren().get(nodeCount);
        } else {
            secDetail = qstDetailLevel1.getSec_detail();
        }
        if (!TextUtils.isEmpty(secDetail.getName())) {
            binding.subtitle.setText(secDetail.getName());
            // With showSubtitle false the name is still shown, but without its background.
            if (!showSubtitle) {
                binding.subtitle.setBackground(null);
            }
        } else {
            binding.subtitle.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(secDetail.getDescription())) {
            binding.titleDescription.setText(secDetail.getDescription());
            binding.titleDescription.setVisibility(View.VISIBLE);
        } else {
            binding.titleDescription.setVisibility(View.GONE);
        }

        String qstDetailContent = qstDetailLevel2.getQst_detail().getContent();
        if (!TextUtils.isEmpty(qstDetailContent)) {
            // Posted so the content is set after the root has been laid out and getMaxImgWidth can
            // read its size; the null check covers the view being destroyed before the runnable
            // runs.
            binding.getRoot().post(() -> {
                if (binding == null) {
                    return;
                }
                String ackContent = MyUtils.addSerialNumber(qstDetailContent, qstDetailLevel2.getNo());
                binding.content.setTextMaxWidth(binding.content.getMaxImgWidth(binding.getRoot()));
                binding.content.setHtml(ackContent);
                binding.content.setVisibility(View.VISIBLE);
            });
        } else {
            binding.content.setVisibility(View.GONE);
        }

        // Stops any playing video before the player views are set up for this question.
        Jzvd.releaseAllVideos();
        String videoPath = qstDetailLevel2.getQst_detail().getVideoPath();
        // The audio player is used only when there is no video path, and listenVoice falls back to
        // subjectVoice when it is empty.
        if (TextUtils.isEmpty(videoPath)) {
            String listenVoice = qstDetailLevel2.getQst_detail().getListenVoice();
            if (TextUtils.isEmpty(listenVoice)) {
                listenVoice = qstDetailLevel2.getQst_detail().getSubjectVoice();
            }
            binding.playerView.setVisibility(View.VISIBLE);
            binding.playerView.resetPlayer();
            binding.playerView.setVoiceRes(listenVoice);
        } else {
            binding.playerView.setVisibility(View.GONE);
        }

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.content.getLayoutParams();
        // The 210 dp bottom margin is larger than the 200 dp minimum panel height.
        layoutParams.bottomMargin = DensityUtil.dpToPx(requireContext(), 210);
        binding.content.setLayoutParams(layoutParams);

        updateSelectUi();

        initAnime();
        toSelectSubject(0);
    }

    private void updateSelectUi() {
        // maxHeight is measured once, after layout; by the time the runnable runs, minHeight below
        // has already been set, so the panel is clamped to its minimum.
        if (maxHeight == 0) {
            binding.getRoot().post(() -> {
                if (binding == null) {
                    return;
                }
                maxHeight = binding.getRoot().getMeasuredHeight();
                setSelectHeight(minHeight);
            });
        }

        if (minHeight == 0) {
            minHeight = DensityUtil.dpToPx(requireContext(), Select_View_Mini_Height);
        }

        // A clickable panel consumes taps, so they do not pass through to the passage behind it.
        binding.select.setClickable(true);
        // Dragging up makes the panel taller. Example: startHeight 600 px and a finger moving from
        // Y 1000 to Y 900 gives offsetY -100 and newHeight 700, which setSelectHeight then clamps.
        // Returning true keeps the move events coming.
        binding.dragRect.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startY = (int) event.getRawY();
                    startHeight = binding.select.getHeight();
                    break;

                case MotionEvent.ACTION_MOVE:
                    int offsetY = (int) (event.getRawY() - startY);
                    int newHeight = startHeight - offsetY;
                    // Flooring at 0 keeps newHeight from reaching -1 or -2, which setSelectHeight
                    // would read as MATCH_PARENT or WRAP_CONTENT; 0 is then raised to minHeight.
                    newHeight = newHeight < 0 ? 0 : newHeight;
                    setSelectHeight(newHeight);
                    break;

                default:
                    break;
            }
            return true;
        });
        SelectViewPageAdapter adapter = new SelectViewPageAdapter(requireContext(), qstDetailLevel2);
        adapter.setOnItemSelect((position, optionPosition) -> {
            onOptionSelect(position, optionPosition);
            // Moves to the next sub-question; after the last one, toSelectSubject ignores the
            // out-of-range index.
            toSelectSubject(position + 1);
        });
        binding.viewPager.setAdapter(adapter);
        onPageChangeCallback = new ViewPager2.OnPageChangeCallback() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Swiping between pages updates the current question id, just as toSelectSubject
                // does for jumps.
                PaperCacheDataHelper.getInstance().setCurrentChooseQuestionId(qstDetailLevel2.getQst_detail().getRole1Qst().get(position).getQid());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        };
        binding.viewPager.registerOnPageChangeCallback(onPageChangeCallback);
    }

    /**
     * 选项被选择.
     *
     * @param position       小题的序号
     * @param optionPosition 选择的选项
     */
    public void onOptionSelect(int position, int optionPosition) {
        float currentUserScore;
        if (!MyUtils.isGeneral(qstDetailLevel2)) {
            currentUserScore = MyUtils.letterToPosition(qstDetailLevel2.getQst_detail().getRole1Qst().get(position).getQst_detail().getCorrectAnswer().get(0)) == optionPosition ? qstDetailLevel2.getQst_detail().getRole1Qst().get(position).getScore() : 0;
            qstDetailLevel2.getQst_detail().getRole1Qst().get(position).setUserScore(currentUserScore);
            qstDetailLevel2.getQst_detail().getRole1Qst().get(position).getQst_detail().setUserAnswer(MyUtils.positionToLetter(optionPosition));
            qstDetailLevel2.setUserScore(calculateQstScore(qstDetailLevel2));
        } else {
            currentUserScore = MyUtils.letterToPosition(qstDetailLevel2.getQst_detail().getCorrectAnswer().get(0)) == optionPosition ? qstDetailLevel2.getScore() : 0;
            qstDetailLevel2.setUserScore(currentUserScore);
            qstDetailLevel2.getQst_detail().setUserAnswer(MyUtils.positionToLetter(optionPosition));
        }
        EventBus.getDefault().post(new UpdateDataEvent(qstDetailLevel2, subjectCount, nodeCount, qstCount));
    }

    /**
     * Fixed heights are clamped to [minHeight, maxHeight]. Example with min 600 and max 2000: 2500
     * becomes 2000 and 100 becomes 600. WRAP_CONTENT or MATCH_PARENT is capped at maxHeight when
     * the panel is already taller. Otherwise the flag is applied, and after layout any height
     * above the midpoint is reduced to it. An unchanged height returns early. minHeight must not
     * exceed maxHeight.
     */
    public void setSelectHeight(int height) {
        if (binding == null) {
            return;
        }
        boolean autoHeight = false;
        ViewGroup.LayoutParams layoutParams = binding.select.getLayoutParams();
        int oldHeight = layoutParams.height;
        if (height == ViewGroup.LayoutParams.WRAP_CONTENT || height == ViewGroup.LayoutParams.MATCH_PARENT) {
            int viewHeight = binding.select.getHeight();
            if (viewHeight > maxHeight) {
                height = maxHeight;
            } else {
                autoHeight = true;
            }
        } else {
            if (minHeight > maxHeight) {
                throw new IllegalArgumentException("minHeight cannot be greater than maxHeight");
            }
            height = Math.max(Math.min(height, maxHeight), minHeight);
        }
        if (height == oldHeight) {
            return;
        }
        layoutParams.height = height;
        binding.select.setLayoutParams(layoutParams);
        if (autoHeight) {
            binding.select.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed first, so the check runs once per resize; its own setSelectHeight
                    // call passes a fixed height and does not add another listener.
                    binding.select.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int viewHeight = binding.select.getHeight();
                    // With min 600 and max 2000, a measured height of 1500 is over the midpoint of
                    // 1300, so it is reduced to 1300.
                    if (viewHeight > (maxHeight + minHeight) / 2) {
                        setSelectHeight((minHeight + maxHeight) / 2);
                    }
                }
            });
        }
    }

    @Override
    public boolean needEventBus() {
        // This fragment posts events but does not ask to subscribe to them.
        return false;
    }

    @Override
    public void findViewById(View view) {

    }

    @Override
    public FragmentReadComprehensionBinding bindingInflater(LayoutInflater inflater, ViewGroup container) {
        return FragmentReadComprehensionBinding.inflate(inflater, container, false);
    }

    /**
     * When the panel is hidden, the show animation is played and the page is set without smooth
     * scrolling; when it is already visible, the pager scrolls smoothly to the page.
     */
    private void showSelectSubject(int currentPosition) {
        boolean isNeedUpdatePosition = false;
        if (binding.select.getVisibility() != View.VISIBLE) {
            binding.select.setAnimation(animShow);
            animShow.start();
            isNeedUpdatePosition = true;
        }
        binding.viewPager.setCurrentItem(currentPosition, !isNeedUpdatePosition);
    }

    //选择题
    public void initAnime() {
        // The listener makes the panel visible when the animation starts, so it appears as it
        // slides in. initAnime must run before showSelectSubject uses animShow.
        animShow = AnimationUtils.loadAnimation(requireContext(), R.anim.anim_show_from_bottom);
        animShow.setInterpolator(new DecelerateInterpolator());
        animShow.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (binding.select.getVisibility() != View.VISIBLE) {
                    binding.select.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void toRoleQst(int currentPosition) {
        // After the base handling, the panel is moved to the matching sub-question.
        super.toRoleQst(currentPosition);
        //显示小题
        toSelectSubject(currentPosition);
    }

    /**
     * Indexes outside the sub-question list are ignored, and any exception is logged with TAG
     * rather than thrown.
     */
    private void toSelectSubject(int currentPosition) {
        try {
            if (currentPosition < 0 || currentPosition >= qstDetailLevel2.getQst_detail().getRole1Qst().size()) {
                return;
            }
            if (binding.select.getVisibility() != View.VISIBLE) {
                binding.select.setVisibility(View.VISIBLE);
            }
            // The id is recorded before the page changes, and the panel is then reset to its
            // minimum height.
            PaperCacheDataHelper.getInstance().setCurrentChooseQuestionId(qstDetailLevel2.getQst_detail().getRole1Qst().get(currentPosition).getQid());
            showSelectSubject(currentPosition);
            setSelectHeight(minHeight);
        } catch (Exception e) {
            Logger.e(e, TAG);
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters the callback added in updateSelectUi, so page changes stop reaching this
        // fragment once its view is gone.
        binding.viewPager.unregisterOnPageChangeCallback(onPageChangeCallback);
        super.onDestroyView();
    }
}
