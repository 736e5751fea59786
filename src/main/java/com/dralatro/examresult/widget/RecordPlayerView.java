/*
 * Player view for a recording, built on BasePlayerView, that adds a right-or-wrong icon and a
 * score text. inflateLayout returns this view's layout id, and initView finds the two extra views
 * after the base setup. On a dictionary-pen device, initView also hides the seek bar, shows the
 * divider and moves the score below the icon.
 */
package com.dralatro.examresult.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dralatro.examresult.R;
import com.dralatro.general.helper.MachineHelper;
import com.dralatro.general.widget.BasePlayerView;
import com.dralatro.general.widget.CustomFontTextView;
import com.dralatro.general.widget.RightOrWrongImageView;

/**
 * 录音播放View
 */
public class RecordPlayerView extends BasePlayerView {
    RightOrWrongImageView imageView;
    CustomFontTextView deductionScore;
    boolean isShowScore = true;

    public RecordPlayerView(Context context) {
        super(context);
    }

    public RecordPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecordPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int inflateLayout() {
        return R.layout.view_record_player;
    }

    @Override
    public void initView(Context context) {
        super.initView(context);
        imageView = findViewById(R.id.right_or_wrong);
        deductionScore = findViewById(R.id.deduction_score);
        //由于点读笔特殊性，进度条消失
        if (MachineHelper.getInstance().isDictionaryPen()) {
            seekBar.setVisibility(View.GONE);
            divide.setVisibility(View.VISIBLE);
            // The cast needs the score's parent to be a ConstraintLayout, or it throws
            // ClassCastException. After the change, the score's top follows the icon's bottom
            // instead of its old top-to-top anchor.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) deductionScore.getLayoutParams();
            layoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET;
            layoutParams.topToBottom = imageView.getId();
            deductionScore.setLayoutParams(layoutParams);
        }
    }

    /**
     * Both views get the same pair, for example 3 of 5. The icon takes its right-or-wrong look
     * from these values.
     */
    public void setScore(float score, float totalScore) {
        imageView.setScore(score , totalScore);
        deductionScore.setText(score, totalScore);
    }

    /**
     * Shows or hides the icon and score together without touching the stored flag; setShowScore
     * sets both.
     */
    public void isShowScore(boolean isShow) {
        if (isShow) {
            imageView.setVisibility(VISIBLE);
            deductionScore.setVisibility(VISIBLE);
        } else {
            imageView.setVisibility(GONE);
            deductionScore.setVisibility(GONE);
        }
    }

    public void setShowScore(boolean showScore) {
        isShowScore = showScore;
        isShowScore(showScore);
    }
    /**
     * Uses INVISIBLE rather than GONE, so the play icon, label, times and seek bar keep their
     * space and the rest of the layout does not move.
     */
    public void playerInvisible(){
        findViewById(R.id.player_icon).setVisibility(INVISIBLE);
        findViewById(R.id.text_my).setVisibility(INVISIBLE);
        findViewById(R.id.current_time).setVisibility(INVISIBLE);
        findViewById(R.id.seek_bar).setVisibility(INVISIBLE);
        findViewById(R.id.total_duration).setVisibility(INVISIBLE);
    }
}
