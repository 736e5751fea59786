/*
 * Builds a two-button message dialog whose layout is inflated and wired in every constructor, so
 * the message and button labels can be set right after construction. Taps on the left and right
 * button text views go to an optional CustomListener. With no listener set, a tap does nothing and
 * the dialog stays open.
 */
package com.dralatro.spokentreasure.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dralatro.spokentreasure.R;
import com.dralatro.spokentreasure.util.CommonUtil;

public class TipDialog extends Dialog {
    final String TAG = TipDialog.class.toString();

    private TextView title;
    private TextView message;
    private View leftBtn;
    private View rightBtn;
    private TextView leftBtnTxt;
    private TextView rightBtnTxt;
    private CustomListener customListener;

    public TipDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    public TipDialog(Context context, int themeResId, String msg) {
        super(context,themeResId);
        init();
        // The message view is already bound by init, so the text can be set immediately.
        this.message.setText(msg);
    }

    public TipDialog(Context context, int themeResId, String msg, String lt, String rt) {
        super(context, themeResId);
        init();
        this.message.setText(msg);
        this.leftBtnTxt.setText(lt);
        this.rightBtnTxt.setText(rt);
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.spoken_dialog_tip, null);
        title = view.findViewById(R.id.tip_title);
        message = view.findViewById(R.id.tip_message);
        leftBtnTxt = view.findViewById(R.id.tip_left_btn_txt);
        rightBtnTxt = view.findViewById(R.id.tip_right_btn_txt);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Click handlers sit on the label text views. The listener is read at click time, so
        // setCustomListener may be called after construction.
        leftBtnTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customListener != null) {
                    customListener.clickLeftBtn();
                }
            }
        });
        rightBtnTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customListener != null) {
                    customListener.clickRightBtn();
                }
            }
        });
        // Views are looked up on the inflated view rather than the dialog, so wiring them before
        // setContentView works.
        setContentView(view);
        CommonUtil.setViewZoom(leftBtnTxt, rightBtnTxt);
    }

    /**
     * Replaces the message text at any time, including while the dialog is showing.
     */
    public void setMessage(String message) {
        this.message.setText(message);
    }

    public void setCustomListener(CustomListener customListener) {
        this.customListener = customListener;
    }

    /**
     * Neither callback dismisses the dialog; the implementer decides whether to call dismiss.
     */
    public interface CustomListener {

        void clickLeftBtn();

        void clickRightBtn();
    }
}
