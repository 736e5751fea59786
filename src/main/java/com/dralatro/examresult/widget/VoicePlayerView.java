/*
 * Shows a listening-exercise player whose panel can reveal the listening transcript and its
 * translation as HTML text. initView wires both toggle buttons to this view's onClick, hides the
 * transcript panel, and on dictionary-pen devices drops the seek bar and moves the transcript
 * button below the player. setData then decides, from which of the two strings is empty, which
 * texts and buttons stay available. It clears two flags that onClick checks before it toggles
 * anything, so setData should run before the user can tap.
 */
package com.dralatro.examresult.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dralatro.examresult.R;
import com.dralatro.general.helper.MachineHelper;
import com.dralatro.general.utils.DensityUtil;
import com.dralatro.general.widget.BasePlayerView;
import com.dralatro.richtextview.table.HtmlTextView;

/**
 * 听力播放
 */

public class VoicePlayerView extends BasePlayerView {

    public TextView originalTextButton;//查看听力原文
    public LinearLayout originalTextView;//听力原文

    public HtmlTextView originalText;//听力原文
    public HtmlTextView translationText;//听力译文

    public TextView translationButton;//查看译文按钮

    /**
     * Gates the transcript toggle in onClick; only setData changes it, and only to false, so once
     * cleared it stays false for this view's lifetime.
     */
    private boolean isShowOriginalTextButton = true;//是否显示听力原文按钮
    /**
     * Gates the translation toggle; like the flag above, setData only ever clears it.
     */
    private boolean isShowTranslationText = true;//是否显示听力译文文本


    public VoicePlayerView(Context context) {
        super(context);
        initView(context);
    }

    public VoicePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VoicePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    public int inflateLayout() {
        return R.layout.view_exam_results_voice_player;
    }

    @Override
    public void initView(Context context) {
        super.initView(context);

        originalTextButton = findViewById(R.id.original_text_button);
        originalTextView = findViewById(R.id.original_text_view);
        originalText = findViewById(R.id.original_text);
        translationText = findViewById(R.id.translation_text);

        originalTextButton.setOnClickListener(this);
        translationButton = findViewById(R.id.see_translation);
        translationButton.setOnClickListener(this);

        // Transcript panel starts collapsed; the first tap on originalTextButton opens it.
        originalTextView.setVisibility(GONE);
        originalTextButton.setVisibility(VISIBLE);

        // On a dictionary pen the seek bar is hidden and the transcript button is re-anchored: top
        // constraint below the player view with a 10dp margin, start edge on the parent, bottom
        // and end constraints cleared so the new top anchor alone sets its vertical place.
        if (MachineHelper.getInstance().isDictionaryPen()) {
            seekBar.setVisibility(GONE);
            divide.setVisibility(VISIBLE);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) originalTextButton.getLayoutParams();
            params.topToTop = ConstraintLayout.LayoutParams.UNSET;
            params.topToBottom = findViewById(R.id.player).getId();
            params.topMargin = DensityUtil.dpToPx(10);
            params.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
            params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            params.endToEnd = ConstraintLayout.LayoutParams.UNSET;
            originalTextButton.setLayoutParams(params);
        }
    }

    /**
     * 设置数据
     *
     * @param original    听力原文
     * @param translation 听力译文
     */
    public void setData(String original, String translation) {

        // Translation only: the transcript button is relabeled and, when tapped, opens a panel
        // that shows the translation directly, since the separate translation toggle is hidden and
        // disabled. The 15dp top margin spaces the translation from the panel top, as the hidden
        // transcript no longer sits above it; the cast relies on translationText sitting in a
        // LinearLayout.
        if (TextUtils.isEmpty(original) && !TextUtils.isEmpty(translation)) {
            isShowTranslationText = false;
            originalTextButton.setText("听力翻译");
            translationButton.setVisibility(GONE);
            originalText.setVisibility(GONE);
            translationText.setVisibility(VISIBLE);
            translationText.setHtml(translation);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) translationText.getLayoutParams();
            layoutParams.topMargin = DensityUtil.dpToPx(15);
            translationText.setLayoutParams(layoutParams);

        } else if (TextUtils.isEmpty(translation) && !TextUtils.isEmpty(original)) {

            isShowTranslationText = false;
            translationButton.setVisibility(GONE);
            translationText.setVisibility(GONE);
            originalText.setHtml(original);
            originalText.setVisibility(VISIBLE);

        } else if (TextUtils.isEmpty(original) && TextUtils.isEmpty(translation)) {

            // Neither text: both buttons are hidden and both flags cleared, so onClick ignores any
            // click that still reaches either button.
            isShowOriginalTextButton = false;
            originalTextButton.setVisibility(GONE);
            isShowTranslationText = false;
            translationButton.setVisibility(GONE);
            translationText.setVisibility(GONE);

        } else {
            originalText.setHtml(original);
            originalText.setVisibility(VISIBLE);
            translationText.setHtml(translation);
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own player controls first; the id checks below only match
        // this view's two buttons.
        super.onClick(v);
        if (v.getId() == R.id.original_text_button) {//查看听力原文
            if (!isShowOriginalTextButton) {
                return;
            }
            if (originalTextView.getVisibility() == VISIBLE) {
                originalTextButton.setSelected(false);
                originalTextView.setVisibility(View.GONE);
            } else {
                originalTextButton.setSelected(true);
                originalTextView.setVisibility(View.VISIBLE);
            }
        } else if (v.getId() == R.id.see_translation) {//查看译文
            // The translation toggle also needs the transcript flag, because the translation is
            // shown inside the transcript panel.
            if (!isShowOriginalTextButton || !isShowTranslationText) {
                return;
            }
            if (translationText.getVisibility() == VISIBLE) {
                translationButton.setSelected(false);
                translationButton.setText("查看翻译");
                translationText.setVisibility(View.GONE);
            } else {
                translationButton.setSelected(true);
                translationButton.setText("隐藏翻译");
                translationText.setVisibility(View.VISIBLE);
            }
        }
    }
}
