/*
 * Generic confirm and cancel dialog whose title, message and two button labels are filled in by
 * setDialog after the dialog is created. Both buttons share one click listener that dispatches by
 * view id to an optional OnBtnClickListener. No code in this class dismisses the dialog, so the
 * callbacks decide what happens after a tap.
 */
package com.dralatro.microcoursevideo.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dralatro.dialog.BaseFullScreenDialog;
import com.dralatro.microcoursevideo.R;
import com.dralatro.view.ScaleOnTouchListener;

public class MyTipDialog extends BaseFullScreenDialog {
    final String TAG = MyTipDialog.class.toString();

    private TextView mTitle;
    private TextView mContent;
    private Button mConfirm;
    private Button mCancel;

    private OnBtnClickListener mOnBtnClickListener;

    //下面的点击事件，默认一个点击，就执行相应的任务，需要调用几个回调接口完成几个任务
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.dialog_tip_confirm) {
                if (mOnBtnClickListener != null) {
                    mOnBtnClickListener.onConfirmDeal();
                }
            } else if (id == R.id.dialog_tip_cancel) {
                if (mOnBtnClickListener != null) {
                    mOnBtnClickListener.onCancelDeal();
                }
            }


        }
    };

    public MyTipDialog(Context context) {
        super(context, R.layout.dialog_tip);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void setOnBtnClickListener(OnBtnClickListener listener) {
        mOnBtnClickListener = listener;
    }

    /**
     * A single flag drives both cancel settings: false blocks the back key and outside taps alike.
     * Views are bound in onCreate, so this must be called after the dialog is created.
     */
    public void setDialog(boolean outside, String title, String content, String confirm, String cancel) {
        setCanceledOnTouchOutside(outside);
        setCancelable(outside);
        mTitle.setText(title);
        mContent.setText(content);
        mConfirm.setText(confirm);
        mCancel.setText(cancel);
    }

    private void init() {
        initViews();
    }

    private void initViews() {
        mTitle = (TextView) findViewById(R.id.dialog_tip_title);
        mContent = (TextView)findViewById(R.id.dialog_tip_content);
        mConfirm = (Button)findViewById(R.id.dialog_tip_confirm);
        mCancel = (Button)findViewById(R.id.dialog_tip_cancel);
        // Both buttons use the shared listener above and the same press-scaling touch effect.
        mConfirm.setOnClickListener(mOnClickListener);
        mConfirm.setOnTouchListener(new ScaleOnTouchListener());
        mCancel.setOnClickListener(mOnClickListener);
        mCancel.setOnTouchListener(new ScaleOnTouchListener());
    }

    public interface OnBtnClickListener {
        void onConfirmDeal();
        void onCancelDeal();
    }

}
