/*
 * A BaseSelectDialog shown as a drop-down below a view, measured at 120dp wide, with its height
 * capped at maxHeight (300dp by default).
 */
package com.dralatro.readboyenglishlisteningandspeaking.engspokentest.dialog;

import android.content.Context;
import android.view.View;

import com.dralatro.general.utils.DensityUtil;

public class LabelDialog extends BaseSelectDialog {

    private int maxHeight = DensityUtil.dpToPx(300);

    public LabelDialog(Context context) {
        super(context);
    }

    public void show(View view) {
        showAsDropDown(view);
    }

    @Override
    protected void init() {
        super.init();
        setWidth(DensityUtil.dpToPx(120));
        // resizeHeight passes a width of 0, so the content is measured against 120dp, the width
        // then becomes WRAP_CONTENT, and the height is capped at maxHeight.
        resizeHeight(maxHeight);
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }
}
