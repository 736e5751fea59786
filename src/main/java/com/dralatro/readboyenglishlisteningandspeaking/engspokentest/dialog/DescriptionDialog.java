/*
 * Shows an explanation dialog whose width depends on the device type and whose two description
 * texts are chosen by mode. Mode 1 replaces the layout's texts with explanations of the
 * to-be-corrected and corrected records, and any other mode keeps the layout's own texts. The back
 * key cannot cancel it, and the cancel button dismisses it.
 */
package com.dralatro.readboyenglishlisteningandspeaking.engspokentest.dialog;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dralatro.general.FlavorParams;
import com.dralatro.general.dialog.BaseDialog;
import com.dralatro.general.helper.MachineHelper;
import com.dralatro.readboyenglishlisteningandspeaking.R;

public class DescriptionDialog extends BaseDialog {

    /**
     * 0 keeps the texts from the layout, and 1 switches to the correction-record texts.
     */
    int mode = 0;

    public DescriptionDialog(Context context, int mode) {
        super(context);
        this.mode = mode;
    }

    public DescriptionDialog(Context context) {
        super(context);
        this.mode = 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_mode_description);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        // On the dictionary pen the window takes the full screen width, and on small-size builds
        // it takes 90% of it (for example, 480 px becomes 432). Otherwise the window keeps its
        // default width.
        if (MachineHelper.getInstance().isDictionaryPen()) {
            layoutParams.width = displayMetrics.widthPixels;
        } else if (FlavorParams.isSmallSize()) {
            layoutParams.width = (int) (displayMetrics.widthPixels * 0.9);
        }
        dialogWindow.setAttributes(layoutParams);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        // Back presses cannot cancel the dialog; the cancel button wired below dismisses it.
        setCancelable(false);


        // On the dictionary pen the root view is stretched to match the full-width window set
        // above, with its height wrapping the content.
        if (MachineHelper.getInstance().isDictionaryPen()) {
            View rootView = findViewById(R.id.root_view);
            ViewGroup.LayoutParams params = rootView.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            rootView.setLayoutParams(params);
        }

        findViewById(R.id.cancel_button).setOnClickListener(v -> dismiss());

        TextView description1Title = findViewById(R.id.description_title_1);
        TextView description1 = findViewById(R.id.description_1);
        TextView description2Title = findViewById(R.id.description_title_2);
        TextView description2 = findViewById(R.id.description_2);
        if (mode == 1) {
            description1Title.setText("待订正");
            description1.setText("记录练习过程中答错的听力题目（选择填空等），以及得分低于90%的听说题目（录音类题目）。");
            description2Title.setText("已订正");
            description2.setText("记录待订正里重新答题正确的题目。");
        }
    }
}
