/*
 * Sets a typeface from a font file in the assets "fonts/" folder, named by the customFont XML
 * attribute or by a later setCustomFont call. It also shows a change between two scores as text.
 * The score method hides the view when the scores are equal. Otherwise it shows the negated
 * difference divided by ten, as a whole number when that is exact and with one decimal when it is
 * not.
 */
package com.dralatro.general.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.dralatro.general.R;

public class CustomFontTextView extends AppCompatTextView {
    private static final String TAG = "TextView";

    /**
     * Built from code, no attributes are read, so the font has to be set with setCustomFont.
     */
    public CustomFontTextView(Context context) {
        super(context);
    }

    public CustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCustomFont(context, attrs);
    }

    public CustomFontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setCustomFont(context, attrs);
    }

    private void setCustomFont(Context ctx, AttributeSet attrs) {
        TypedArray typedArray = ctx.obtainStyledAttributes(attrs, R.styleable.CustomFontTextView);
        String customFont = typedArray.getString(R.styleable.CustomFontTextView_customFont);
        setCustomFont(ctx, customFont);
        typedArray.recycle();
    }

    public boolean setCustomFont(Context ctx, String name) {
        try {
            // An empty or null name leaves the typeface unchanged and still returns true; only a
            // failed load returns false.
            if (!TextUtils.isEmpty(name)) {
                Typeface typeface = Typeface.createFromAsset(ctx.getAssets(), "fonts/" + name);
                setTypeface(typeface);
            }
        } catch (Exception e) {
            Log.e(TAG, "Unable to load typeface: " + e.getMessage());
            return false;
        }
        return true;
    }

    public void setText(float oldScore, float newScore) {
        if (oldScore == newScore) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            float differValue;
            // An old score of 0 uses the new score alone. For example, 0 to 25 gives 2.5 and shows
            // "-2.5", while 30 to 50 gives 2.0, whose tenths are 0, and shows "-2".
            if (oldScore == 0.0f) {
                differValue = newScore / 10;
            } else {
                differValue = (newScore - oldScore) / 10;
            }
            if ((differValue * 10) % 10 == 0) {
                setText(String.format("%d", -(int) differValue));
            } else {
                setText(String.format("%.1f", -differValue));
            }
        }
    }
}
