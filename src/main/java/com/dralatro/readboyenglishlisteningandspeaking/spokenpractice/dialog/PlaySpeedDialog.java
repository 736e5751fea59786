/*
 * Dialog that inflates a speed layout, binds it, sizes itself to 80 percent of the screen width
 * and forwards rate changes from the embedded progress bar to one optional listener. Every
 * constructor runs initView, so the binding exists before setRate is called; setRate pushes a
 * value into the bar, and changes the bar reports come back through onRateChanged.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dralatro.general.widget.SpeakSpeedProgressBar;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.DialogPlaySpeedBinding;

public class PlaySpeedDialog extends Dialog {

    private DialogPlaySpeedBinding mBinding;

    public PlaySpeedDialog(Context context) {
        super(context);
        initView();
    }

    public PlaySpeedDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    protected PlaySpeedDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_play_speed, null);
        mBinding = DialogPlaySpeedBinding.bind(view);
        setContentView(view);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // For a 1080-pixel-wide screen this gives 864; the int cast drops any fraction.
        lp.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8);
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        mBinding.seekSpeed.setOnRateChangedListener(new SpeakSpeedProgressBar.OnRateChangedListener() {
            @Override
            public void onRateChanged(float rate) {
                // The field is read at each change, so a listener set after construction still
                // receives events; with none set, changes are dropped.
                if (mListener != null) {
                    mListener.onRateChanged(rate);
                }
            }
        });
    }

    public void setRate(float rate) {
        // Values outside 0 to 1 are ignored silently, so 1.5 leaves the bar unchanged.
        if (rate < 0 || rate > 1) {
            return;
        }
        mBinding.seekSpeed.setRate(rate);
    }

    public interface OnSpeedRateChangedListener {
        void onRateChanged(float rate);
    }

    private OnSpeedRateChangedListener mListener;
    public void setOnSpeedRateChangedListener(OnSpeedRateChangedListener l) {
        mListener = l;
    }
}
