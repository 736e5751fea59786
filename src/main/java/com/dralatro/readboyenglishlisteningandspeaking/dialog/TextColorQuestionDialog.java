/*
 * Shows the dialog_text_color_question layout as a cancelable dialog whose confirm button only
 * dismisses it. Its width is a share of the screen width chosen by device type, and its window
 * background is transparent. Every constructor calls initView after the superclass constructor, so
 * the window already exists when its attributes are changed.
 */
package com.dralatro.readboyenglishlisteningandspeaking.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dralatro.general.FlavorParams;
import com.dralatro.general.helper.MachineHelper;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.DialogTextColorQuestionBinding;

public class TextColorQuestionDialog extends Dialog {

    private DialogTextColorQuestionBinding mBinding;

    public TextColorQuestionDialog(Context context) {
        super(context);
        initView();
    }

    public TextColorQuestionDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    protected TextColorQuestionDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView();
    }

    private void initView() {
        // Inflated with no parent, so the width comes from the window attributes set below.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_text_color_question, null);
        mBinding = DialogTextColorQuestionBinding.bind(view);
        setContentView(view);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        // The dictionary pen check comes first, so it wins even on a small-size flavor. On a 1280
        // px wide screen, the width is 1280 for the pen, 1152 for small size and 1024 otherwise.
        if (MachineHelper.getInstance().isDictionaryPen()) {
            lp.width = dm.widthPixels;
        } else if (FlavorParams.isSmallSize()) {
            lp.width = (int) (dm.widthPixels * 0.90);
        } else {
            lp.width = (int) (dm.widthPixels * 0.8);
        }
        // The changed attributes only take effect once they are set back on the window.
        window.setAttributes(lp);
        // A transparent window background keeps the default dialog background from showing around
        // the layout.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        setCancelable(true);
        mBinding.btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

}
