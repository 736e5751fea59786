/*
 * Shows download progress for an update: the app name, a version line, a progress bar with a
 * percentage label and a cancel button. The view is inflated fresh when BaseDialog first shows the
 * dialog, so the name and version must be set before that first show. Progress can be pushed at
 * any time after it, and the last accepted value is reapplied when the views are built. Two
 * runnables adapt the content width and padding to landscape or portrait.
 */
package com.dralatro.store.dialogs;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.dralatro.store.AppUpdate.R;

import java.text.NumberFormat;

public class UpdatingDialog extends BaseDialog {


    private String appName;
    private String versionName;
    private LinearLayout contentLayout;
    private TextView appNameTxt;
    private TextView versionNameTxt;
    private TextView progressTxt;
    private ProgressBar mProgressBar;

    public UpdatingDialog(Context context, int theme) {
        super(context, theme);
    }

    public UpdatingDialog(Context context, int theme, int dailogViewId) {
        super(context, theme, dailogViewId);
    }

    public UpdatingDialog(Context context, int theme, View dailogView) {
        super(context, theme, dailogView);
    }

    private static final String TAG = "UpdatingDialog";

    @Override
    public View getDialogView() {

        // The layout's root must be a MiddleView or the cast throws; a new view is inflated on
        // each call.
        MiddleView rootView = (MiddleView) LayoutInflater.from(getContext()).inflate(R.layout.rb_app_update_updating_dialog_view, null);

        contentLayout = (LinearLayout) rootView.findViewById(R.id.rb_app_update_updating_content_layout);

        appNameTxt = (TextView) rootView.findViewById(R.id.rb_app_update_updating_app_name);
        appNameTxt.setText(appName);

        versionNameTxt = (TextView) rootView.findViewById(R.id.rb_app_update_updating_version_name);
        // The label is the string resource, three spaces, then the version name.
        versionNameTxt.setText(getContext().getString(R.string.rb_app_update_version) + "   " + versionName);

        mProgressBar = (ProgressBar) rootView.findViewById(R.id.rb_app_update_progressBar);
        progressTxt = (TextView) rootView.findViewById(R.id.rb_app_update_progress_txt);
        // Replays the stored progress into the freshly found bar and label; this works only
        // because both fields were just assigned.
        setProgress(mProgress);

        cancelBtn = (TextView) rootView.findViewById(R.id.rb_app_update_cancel_btn);
        // Closes through the underlying Dialog, so the BaseDialog dismiss listener still fires.
        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }

            }
        });

        return rootView;
    }

    private TextView cancelBtn;

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    private final View.OnClickListener cancelListener = null;

    private int mProgress = 0;

    /**
     * Before the views exist, the call is logged and dropped, and mProgress is left unchanged.
     * Otherwise progress is taken as 0 to 100 and shown as a whole percentage: 37 becomes 0.37 and
     * is formatted as "37%" in the default locale's style.
     */
    public void setProgress(int progress) {

        if (mProgressBar == null || progressTxt == null) {
            Logger.e("set progress error..");
            return;
        }
        mProgress = progress;
        mProgressBar.setProgress(progress);
        NumberFormat nf = NumberFormat.getPercentInstance();
        nf.setMaximumFractionDigits(0);
        String p = nf.format(progress / 100d);
        progressTxt.setText(p);
    }


    /**
     * Landscape layout: the landscape width dimension, left gravity, vertical stacking and 300 px
     * side padding. It needs contentLayout, so run it only after getDialogView.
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
            contentLayout.setPadding(300, 25, 300, 25);

        }
    };


    /**
     * Portrait variant, with the portrait width dimension, 120 px side padding and 20 px vertical
     * padding.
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
            contentLayout.setPadding(120, 20, 120, 20);
        }
    };
}
