/*
 * A popup offering two choices, man (0) and woman (1). It highlights the current choice and
 * reports each accepted click to a listener. The starting value comes from the constructor. Each
 * click passes a fast-click check, then sets selectSex, recolors both items and calls the
 * listener.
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
import com.dralatro.general.databinding.WindowSexSelectBinding;

public class SexSelectWindow extends PopupWindow {


    public final String TAG = SexSelectWindow.class.getName();
    private Context context;
    private WindowSexSelectBinding binding;
    private Consumer<Integer> selectListener;
    /**
     * 0 means man and 1 means woman. updateItems treats any value other than 1 as man.
     */
    private int selectSex = 0;

    public SexSelectWindow(Context context) {
        super(context);
        this.context = context;
        selectSex = 0;
        initView();
    }

    public SexSelectWindow(Context context, int selectSex) {
        super(context);
        this.context = context;
        this.selectSex = selectSex;
        initView();
    }

    public void initView() {
        setBackgroundDrawable(null);
        View inflate = LayoutInflater.from(context).inflate(R.layout.window_sex_select, null);
        binding = WindowSexSelectBinding.bind(inflate);
        updateItems();
        setContentView(inflate);
        binding.tvMan.setOnClickListener(v -> {
            // Clicks arriving faster than BaseApplication allows for this TAG are dropped. Both
            // items share the TAG, so a quick tap on the other item is dropped as well.
            if (BaseApplication.getInstance().isFastClick(TAG)) {
                return;
            }
            selectSex = 0;
            updateItems();
            if (selectListener != null) {
                selectListener.accept(selectSex);
            }
        });
        binding.tvWoman.setOnClickListener(v -> {
            if (BaseApplication.getInstance().isFastClick(TAG)) {
                return;
            }
            selectSex = 1;
            updateItems();
            if (selectListener != null) {
                selectListener.accept(selectSex);
            }
        });
        // Focusable and outside-touchable together let a tap outside the popup dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.WindowPopupAnim);
    }

    public void updateItems() {
        if (selectSex == 1) {
            binding.tvWoman.setTextColor(Color.parseColor("#5192FF"));
            binding.tvMan.setTextColor(Color.parseColor("#BDBDBD"));
        } else {
            binding.tvWoman.setTextColor(Color.parseColor("#BDBDBD"));
            binding.tvMan.setTextColor(Color.parseColor("#5192FF"));
        }
    }

    /**
     * The listener receives 0 or 1 on each accepted click. It is not called for the initial value.
     */
    public void setSelectListener(Consumer<Integer> listener) {
        selectListener = listener;
    }
}
