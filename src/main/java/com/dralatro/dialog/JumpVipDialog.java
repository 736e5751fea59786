/*
 * Shows a dialog whose buttons open an activity in another package, named by an explicit
 * component. Each constructor calls initView, so the layout, window styling and click listeners
 * are in place as soon as the dialog is built. The jump button opens that activity plainly. The
 * compare text and the arrow share one listener that opens the same activity with a "showCompare"
 * extra. In every case a missing target activity is ignored and the dialog is then dismissed.
 */
package com.dralatro.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dralatro.general.R;
import com.dralatro.general.databinding.DialogJumpVipBinding;

public class JumpVipDialog extends Dialog {

    /**
     * Binding over the inflated dialog_jump_vip view; it is set once in initView and gives access
     * to the buttons.
     */
    private DialogJumpVipBinding mBinding;

    public JumpVipDialog(Context context) {
        super(context);
        initView();
    }

    public JumpVipDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    protected JumpVipDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);

        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_jump_vip, null);
        mBinding = DialogJumpVipBinding.bind(view);
        setContentView(view);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        getContext().getResources().getDisplayMetrics();
        window.setAttributes(params);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // The transparent background leaves only the layout to draw, while the window behind is
        // dimmed at 0.65 (0 is no dim, 1 is fully dark).
        window.setDimAmount(0.65f);

        mBinding.btnJump.setOnClickListener(viewBtn -> {
            Intent intent = new Intent();
            //注意第一个参数是包名，第二个参数是包名+类名
            intent.setComponent(new ComponentName("com.dralatro.readboyenglishlisteningandspeaking","com.dralatro.readboyenglishlisteningandspeaking.vip.VipActivity"));
            // startActivity throws if the component cannot be resolved. That case is caught, so
            // dismiss() below is still reached.
            try {
                getContext().startActivity(intent);
            } catch (ActivityNotFoundException ignored) {
            }

            dismiss();
        });

        // One listener instance serves both tvCompare and rightArrow, so tapping either one gives
        // the same launch.
        View.OnClickListener lookCompareListener = (view1) -> {
            Intent intent = new Intent();
            //注意第一个参数是包名，第二个参数是包名+类名
            intent.setComponent(new ComponentName("com.dralatro.readboyenglishlisteningandspeaking","com.dralatro.readboyenglishlisteningandspeaking.vip.VipActivity"));
            // This extra is the only difference from the jump button's intent; the receiving
            // screen can read it to decide what to show.
            intent.putExtra("showCompare", true);
            try {
                getContext().startActivity(intent);
            } catch (ActivityNotFoundException ignored) {
            }

            dismiss();
        };

        mBinding.tvCompare.setOnClickListener(lookCompareListener);
        mBinding.rightArrow.setOnClickListener(lookCompareListener);
    }
}
