/*
 * Non-cancelable full-screen dialog that asks whether to retry a homework upload after the first
 * attempt failed. onCreate gives the negative and positive buttons a press-scaling effect and
 * routes their clicks to an optional OnBtnClick.
 */
package com.dralatro.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dralatro.general.R;
import com.dralatro.view.ScaleOnTouchListener;

/**
 * 用于作业本作业第一次提交失败后再次弹出确认对话框
 */
public class HomeworkUploadAgainDialog extends BaseFullScreenDialog implements View.OnClickListener{
    OnBtnClick mOnBtnClick;

    public HomeworkUploadAgainDialog(Context context) {
        super(context, R.layout.dialog_homework_upload_again);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);

        TextView tv = findViewById(R.id.tv_negative_btn);
        tv.setOnTouchListener(new ScaleOnTouchListener());
        tv.setOnClickListener(this);

        tv = findViewById(R.id.tv_positive_btn);
        tv.setOnTouchListener(new ScaleOnTouchListener());
        tv.setOnClickListener(this);
    }

    /**
     * Unlike the delete dialogs, neither button dismisses this dialog, so closing it is left to
     * the listener. Without a listener, a click does nothing.
     */
    @Override
    public void onClick(View v) {
        if (mOnBtnClick != null) {
            int id = v.getId();
            if (id == R.id.tv_negative_btn) {
                mOnBtnClick.onCancel();
            } else if (id == R.id.tv_positive_btn) {
                mOnBtnClick.onConfirm();
            }
        }
    }

    public void setOnBtnClick(OnBtnClick onBtnClick) {
        mOnBtnClick = onBtnClick;
    }

    public interface OnBtnClick {

        void onCancel();

        void onConfirm();

    }
}
