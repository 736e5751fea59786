/*
 * Shows a unit score as both a progress bar and a number. Each constructor clamps the score to the
 * range 0 to 100 before initView runs, so -5 shows as 0 and 130 shows as 100. initView inflates
 * and binds the layout, sets the window to 80% of the screen width with a transparent background,
 * and then writes the score into both views.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.DialogUnitAppraiseBinding;

public class UnitAppraiseDialog extends Dialog {

    private int mScore = 0;
    private DialogUnitAppraiseBinding mBinding;

    public UnitAppraiseDialog(@NonNull Context context, int score) {
        super(context);
        // The clamp is repeated in every constructor because each calls initView directly.
        mScore = score < 0 ? 0 : score;
        mScore = mScore > 100 ? 100 : mScore;
        initView();
    }

    public UnitAppraiseDialog(@NonNull Context context, int themeResId, int score) {
        super(context, themeResId);
        mScore = score < 0 ? 0 : score;
        mScore = mScore > 100 ? 100 : mScore;
        initView();
    }

    protected UnitAppraiseDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener, int score) {
        super(context, cancelable, cancelListener);
        mScore = score < 0 ? 0 : score;
        mScore = mScore > 100 ? 100 : mScore;
        initView();
    }

    private void initView() {
        final View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_unit_appraise, null);
        mBinding = DialogUnitAppraiseBinding.bind(contentView);
        setContentView(contentView);

        final Window window = getWindow();
        WindowManager.LayoutParams attrs = window.getAttributes();
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        // E.g. a 1080-pixel-wide screen gives an 864-pixel dialog; the height is left unchanged.
        attrs.width = (int) (metrics.widthPixels * 0.8d);
        window.setAttributes(attrs);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        // The score is written only after clamping, so the progress bar and the label always show
        // the same value.
        mBinding.progressUnitScore.setProgress(mScore);
        mBinding.tvUnitScore.setText(String.valueOf(mScore));
    }

}
