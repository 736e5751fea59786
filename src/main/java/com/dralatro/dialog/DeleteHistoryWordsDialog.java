/*
 * Full-screen confirmation for deleting history words, built on BaseFullScreenDialog with a fixed
 * layout. onCreate wires the cancel and delete buttons to this click listener and gives them a
 * press-scaling touch effect. onClick reports the choice to an optional OnBtnClick and then
 * dismisses the dialog.
 */
package com.dralatro.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dralatro.R;
import com.dralatro.view.ScaleOnTouchListener;

public class DeleteHistoryWordsDialog extends BaseFullScreenDialog implements View.OnClickListener {

    OnBtnClick mOnBtnClick;

    public DeleteHistoryWordsDialog(Context context) {
        super(context, R.layout.dialog_delete_history_words);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These views exist only after super.onCreate has set the layout.
        TextView view = (TextView) findViewById(R.id.btn_cancel);
        view.setOnClickListener(this);
        view.setOnTouchListener(new ScaleOnTouchListener());

        view = (TextView) findViewById(R.id.btn_delete);
        view.setOnClickListener(this);
        view.setOnTouchListener(new ScaleOnTouchListener());

    }

    /**
     * The callback runs before dismiss, and clicks from any other id do nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.btn_cancel) {
            if (mOnBtnClick != null) {
                mOnBtnClick.onCancel();
            }
            this.dismiss();

        } else if (id == R.id.btn_delete) {
            if (mOnBtnClick != null) {
                mOnBtnClick.onDelete();
            }
            this.dismiss();

        }


    }

    public void setOnBtnClick(OnBtnClick onBtnClick) {
        mOnBtnClick = onBtnClick;
    }

    public interface OnBtnClick {

        public void onCancel();

        public void onDelete();

    }

}
