/*
 * Shows an update prompt built from a fixed layout: a version label, the update text, and a
 * positive and a negative button, all filled from values set before the dialog is first shown.
 * BaseDialog builds the dialog once, on the first show(), so setters called afterwards do not
 * change what is displayed. Two runnables resize the content area for landscape or portrait and
 * rely on getDialogView having already run.
 */
package com.dralatro.store.dialogs;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralatro.store.AppUpdate.R;

public class UpdateTipDialog extends BaseDialog {


    private String appName;
    private ImageView appIcon;
    private String appVersionName;
    private String updateConent;
    private int iconId = 0;
    private TextView updateContentTxt;
    private TextView appNameTxt;
    private TextView appVersionNameTxt;
    /**
     * Content comes from this layout rather than from any view or id passed to the constructors.
     * Its root must be a MiddleView and must contain every id looked up in getDialogView.
     */
    int layoutRes = R.layout.rb_app_update_update_dialog_view;

    LinearLayout contentLayout;

    public UpdateTipDialog(Context context, int theme) {
        super(context, theme);
    }

    public UpdateTipDialog(Context context, int theme, int dailogViewId) {
        super(context, theme, dailogViewId);
    }

    public UpdateTipDialog(Context context, int theme, View dailogView) {
        super(context, theme, dailogView);
    }

    @Override
    public View getDialogView() {
        // Inflates a fresh view on every call, with no caching, so the view fields always point at
        // the last view built.
        MiddleView rootView = (MiddleView) LayoutInflater.from(
                getContext()).inflate(layoutRes, null);


        contentLayout = (LinearLayout) rootView.findViewById(R.id.rb_app_update_content_layout);

        appVersionNameTxt = (TextView) rootView.findViewById(R.id.rb_app_update_version_name);
        // The version is shown with a V prefix, so 2.1 appears as V2.1.
        appVersionNameTxt.setText("V" + appVersionName);


        updateContentTxt = (TextView) rootView.findViewById(R.id.rb_app_update_updata_detail);
        updateContentTxt.setText(updateConent);



        positiveButton = (TextView) rootView.findViewById(R.id.rb_app_update_positive_btn);
        // A null or empty label falls back to "OK", and with no listener the button just
        // dismisses. A supplied listener replaces that behaviour, so it must dismiss the dialog
        // itself if the dialog should close.
        positiveButton.setText(TextUtils.isEmpty(positive) ? "OK" : positive);
        positiveButton.setOnClickListener(positiveButtonListener == null ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        } : positiveButtonListener);

        negativeButton = (TextView) rootView.findViewById(R.id.rb_app_update_negative_btn);
        negativeButton.setOnClickListener(negativeButtonListener == null ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        } : negativeButtonListener);
        // The negative button has the same fallback, with "Cancel" as its default label.
        negativeButton.setText(TextUtils.isEmpty(negative) ? "Cancel" : negative);
        return rootView;

    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    public void setUpdataConent(String updateConent) {
        this.updateConent = updateConent;
    }

    private String positive;
    private View.OnClickListener positiveButtonListener = null;
    private String negative;
    private View.OnClickListener negativeButtonListener = null;

    /**
     * Must be called before the first show() to take effect.
     */
    public void setPositiveButton(String text, View.OnClickListener listener) {

        this.positive = text;
        this.positiveButtonListener = listener;

    }

    public void setNegativeButton(String text, View.OnClickListener listener) {

        this.negative = text;
        this.negativeButtonListener = listener;
    }

    private TextView positiveButton;
    private TextView negativeButton;

    /**
     * Resizes the content layout to the landscape dimension width, left-aligned and vertical.
     * contentLayout is set only in getDialogView, so run this after the dialog has been shown.
     */
    Runnable setLandParamsAction = new Runnable() {

        @Override
        public void run() {

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    getContext().getResources().getDimensionPixelSize(R.dimen.rb_app_update_appupdate_dialog_width),
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.LEFT;
            contentLayout.setLayoutParams(params);
            contentLayout.setOrientation(LinearLayout.VERTICAL);

        }
    };

    /**
     * Portrait counterpart of the landscape action, using the portrait width dimension; it
     * likewise needs contentLayout to exist.
     */
    Runnable setPortParamsAction = new Runnable() {

        @Override
        public void run() {

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    getContext().getResources().getDimensionPixelSize(R.dimen.rb_app_update_appupdate_dialog_port_width),
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.LEFT;
            contentLayout.setLayoutParams(params);
            contentLayout.setOrientation(LinearLayout.VERTICAL);
        }
    };


}
