/*
 * Shows a focusable popup of thirteen grade buttons tagged 0 to 12, highlights the selected one
 * and reports taps through a Consumer. Construction inflates and binds the layout, attaches tags
 * and click handlers, then paints the current selection. A click is ignored when BaseApplication
 * reports a fast repeat for TAG or when no listener is set. Otherwise it stores the tapped grade,
 * repaints and passes the grade to the listener.
 */
package com.dralatro.general.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.core.util.Consumer;

import com.dralatro.general.BaseApplication;
import com.dralatro.general.R;
import com.dralatro.general.databinding.WindowPrimaryMiddleGradeSelectBinding;

public class PrimaryMiddleGradeSelectWindow extends PopupWindow implements View.OnClickListener {

    public final String TAG = PrimaryMiddleGradeSelectWindow.class.getName();

    private Context context;

    private WindowPrimaryMiddleGradeSelectBinding binding;

    private int selectGrade;

    private Consumer<Integer> selectListener;

    /**
     * initView paints the highlight while selectGrade still holds its default of 0, and the
     * assignment after it keeps that same value.
     */
    public PrimaryMiddleGradeSelectWindow(Context context) {
        super(context);
        this.context = context;
        initView();
        selectGrade = 0;
    }

    /**
     * selectGrade is assigned before initView so the first paint highlights the given grade.
     */
    public PrimaryMiddleGradeSelectWindow(Context context, int selectGrade) {
        super(context);
        this.context = context;
        this.selectGrade = selectGrade;
        initView();
    }

    public void initView() {

        setBackgroundDrawable(null);

        View view = LayoutInflater.from(context).inflate(R.layout.window_primary_middle_grade_select, null);
        binding = WindowPrimaryMiddleGradeSelectBinding.bind(view);

        setContentView(view);

        // Tags and listeners are attached before the first paint. updateItem only reads
        // selectGrade, so this order is not needed for the highlight itself.
        initClickEvent();
        updateItem();

        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setAnimationStyle(R.style.WindowPopupAnim);
    }

    private void initClickEvent() {
        // Each tag equals its grade number. onClick casts the tag to int, so every view wired to
        // this listener must carry an Integer tag.
        binding.grade0.setTag(0);
        binding.grade1.setTag(1);
        binding.grade2.setTag(2);
        binding.grade3.setTag(3);
        binding.grade4.setTag(4);
        binding.grade5.setTag(5);
        binding.grade6.setTag(6);
        binding.grade7.setTag(7);
        binding.grade8.setTag(8);
        binding.grade9.setTag(9);
        binding.grade10.setTag(10);
        binding.grade11.setTag(11);
        binding.grade12.setTag(12);

        binding.grade0.setOnClickListener(this);
        binding.grade1.setOnClickListener(this);
        binding.grade2.setOnClickListener(this);
        binding.grade3.setOnClickListener(this);
        binding.grade4.setOnClickListener(this);
        binding.grade5.setOnClickListener(this);
        binding.grade6.setOnClickListener(this);
        binding.grade7.setOnClickListener(this);
        binding.grade8.setOnClickListener(this);
        binding.grade9.setOnClickListener(this);
        binding.grade10.setOnClickListener(this);
        binding.grade11.setOnClickListener(this);
        binding.grade12.setOnClickListener(this);
    }

    private void clearSelectView() {
        // Resets all thirteen buttons to the normal background and black text, so only one
        // highlight is left after updateItem.
        binding.grade0.setBackgroundResource(R.drawable.bg_item_listen_write_word_normal);
        binding.grade1.setBackgroundResource(R.drawable.bg_item_listen_write_word_normal);
        binding.grade2.setBackgroundResource(R.drawable.bg_item_listen_write_word_normal);
        binding.grade3.setBackgroundResource(R.drawable.bg_item_listen_write_word_normal);
        binding.grade4.setBackgroundResource(R.drawable.bg_item_listen_write_word_normal);
        binding.grade5.setBackgroundResource(R.drawable.bg_item_listen_write_word_normal);
        binding.grade6.setBackgroundResource(R.drawable.bg_item_listen_write_word_normal);
        binding.grade7.setBackgroundResource(R.drawable.bg_item_listen_write_word_normal);
        binding.grade8.setBackgroundResource(R.drawable.bg_item_listen_write_word_normal);
        binding.grade9.setBackgroundResource(R.drawable.bg_item_listen_write_word_normal);
        binding.grade10.setBackgroundResource(R.drawable.bg_item_listen_write_word_normal);
        binding.grade11.setBackgroundResource(R.drawable.bg_item_listen_write_word_normal);
        binding.grade12.setBackgroundResource(R.drawable.bg_item_listen_write_word_normal);

        binding.grade0.setTextColor(context.getColor(R.color.primaryTextColorBlack));
        binding.grade1.setTextColor(context.getColor(R.color.primaryTextColorBlack));
        binding.grade2.setTextColor(context.getColor(R.color.primaryTextColorBlack));
        binding.grade3.setTextColor(context.getColor(R.color.primaryTextColorBlack));
        binding.grade4.setTextColor(context.getColor(R.color.primaryTextColorBlack));
        binding.grade5.setTextColor(context.getColor(R.color.primaryTextColorBlack));
        binding.grade6.setTextColor(context.getColor(R.color.primaryTextColorBlack));
        binding.grade7.setTextColor(context.getColor(R.color.primaryTextColorBlack));
        binding.grade8.setTextColor(context.getColor(R.color.primaryTextColorBlack));
        binding.grade9.setTextColor(context.getColor(R.color.primaryTextColorBlack));
        binding.grade10.setTextColor(context.getColor(R.color.primaryTextColorBlack));
        binding.grade11.setTextColor(context.getColor(R.color.primaryTextColorBlack));
        binding.grade12.setTextColor(context.getColor(R.color.primaryTextColorBlack));
    }

    /**
     * Values outside 0 to 12 match no case and leave every button unhighlighted. For example, a
     * selectGrade of 3 gives grade3 the select background and white text.
     */
    private void updateItem() {
        clearSelectView();
        switch (selectGrade) {
            case 0:
                binding.grade0.setBackgroundResource(R.drawable.bg_primary_middle_grade_select);
                binding.grade0.setTextColor(Color.WHITE);
                break;
            case 1:
                binding.grade1.setBackgroundResource(R.drawable.bg_primary_middle_grade_select);
                binding.grade1.setTextColor(Color.WHITE);
                break;
            case 2:
                binding.grade2.setBackgroundResource(R.drawable.bg_primary_middle_grade_select);
                binding.grade2.setTextColor(Color.WHITE);
                break;
            case 3:
                binding.grade3.setBackgroundResource(R.drawable.bg_primary_middle_grade_select);
                binding.grade3.setTextColor(Color.WHITE);
                break;
            case 4:
                binding.grade4.setBackgroundResource(R.drawable.bg_primary_middle_grade_select);
                binding.grade4.setTextColor(Color.WHITE);
                break;
            case 5:
                binding.grade5.setBackgroundResource(R.drawable.bg_primary_middle_grade_select);
                binding.grade5.setTextColor(Color.WHITE);
                break;
            case 6:
                binding.grade6.setBackgroundResource(R.drawable.bg_primary_middle_grade_select);
                binding.grade6.setTextColor(Color.WHITE);
                break;
            case 7:
                binding.grade7.setBackgroundResource(R.drawable.bg_primary_middle_grade_select);
                binding.grade7.setTextColor(Color.WHITE);
                break;
            case 8:
                binding.grade8.setBackgroundResource(R.drawable.bg_primary_middle_grade_select);
                binding.grade8.setTextColor(Color.WHITE);
                break;
            case 9:
                binding.grade9.setBackgroundResource(R.drawable.bg_primary_middle_grade_select);
                binding.grade9.setTextColor(Color.WHITE);
                break;
            case 10:
                binding.grade10.setBackgroundResource(R.drawable.bg_primary_middle_grade_select);
                binding.grade10.setTextColor(Color.WHITE);
                break;
            case 11:
                binding.grade11.setBackgroundResource(R.drawable.bg_primary_middle_grade_select);
                binding.grade11.setTextColor(Color.WHITE);
                break;
            case 12:
                binding.grade12.setBackgroundResource(R.drawable.bg_primary_middle_grade_select);
                binding.grade12.setTextColor(Color.WHITE);
                break;
        }
    }

    public void setSelectListener(Consumer<Integer> selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped before any state changes.
        if (BaseApplication.getInstance().isFastClick(TAG)) return;
        // Without a listener, taps change neither selectGrade nor the highlight.
        if (selectListener != null) {
            // The tag set in initClickEvent is the grade, so tapping grade7 stores 7, repaints and
            // passes 7 to the listener.
            int grade = (int) v.getTag();
            selectGrade = grade;
            updateItem();
            selectListener.accept(grade);
        }
    }
}
