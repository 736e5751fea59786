/*
 * GridView that drives an optional go-to-top button. The button appears once the grid has scrolled
 * at least 50 pixels down and hides above that point. Tapping it scrolls smoothly to the first
 * item.
 */
package com.dralatro.spokentreasure.view.widget;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.annotation.RequiresApi;

public class GotoTopGridView extends GridView {

    private ImageView goTopBtn;

    public GotoTopGridView(Context context) {
        super(context);
    }

    public GotoTopGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GotoTopGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public GotoTopGridView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setGotoTopBtn(ImageView goTopBtn) {
        this.goTopBtn = goTopBtn;
        // Assumes a non-null button, since the listener is attached straight away.
        this.goTopBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls to item 0 with 0 offset from the top over 200 ms.
                smoothScrollToPositionFromTop(0, 0, 200);
                // 平滑滚动结束后再确保定位到顶部
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setSelection(0);
                    }
                }, 260);
            }
        });
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (goTopBtn != null) {
            // Uses the scroll offset in pixels: 49 hides the button, and 50 or more shows it.
            if (computeVerticalScrollOffset() >= 50) {
                goTopBtn.setVisibility(View.VISIBLE);
            } else {
                goTopBtn.setVisibility(View.GONE);
            }
        }
    }
}
