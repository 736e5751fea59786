/*
 * Base for dialogs that cover the whole screen with the translucent full-screen theme. onCreate
 * sets the layout passed to the constructor, if any. It then lays the window out at match-parent
 * size behind transparent status and navigation bars, as an application panel, reaching into
 * display cutouts on Android P and later. Subclasses adjust this through getBackgroundDrawable and
 * getSystemUiVisibility. They call super.onCreate before looking up views, so that the content
 * exists.
 */
package com.dralatro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 全屏对话框基类
 */
public class BaseFullScreenDialog extends Dialog {
    Context mContext;
    Window window;

    /**
     * -1 marks that no layout was passed.
     */
    int mLayoutId = -1;

    /**
     * 构造方法，必须设置主题
     *
     * @param context
     */
    public BaseFullScreenDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        this.mContext = context;
        this.window = this.getWindow();
    }

    public BaseFullScreenDialog(Context mContext, int layoutId) {
        super(mContext, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

        this.mContext = mContext;
        this.window = this.getWindow();
        mLayoutId = layoutId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a layout id (the one-argument constructor) the caller sets the content view.
        if (mLayoutId != -1) {
            setContentView(mLayoutId);
        }


        // This local variable shadows the field and holds the same window.
        Window window = getWindow();

        window.getDecorView().setSystemUiVisibility(getSystemUiVisibility());

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);

        WindowManager.LayoutParams winParams = window.getAttributes();


        // The theme's background stays unless a subclass returns a drawable.
        if (this.getBackgroundDrawable() != null) {
            window.setBackgroundDrawable(this.getBackgroundDrawable());
        }

        winParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        winParams.height = WindowManager.LayoutParams.MATCH_PARENT;

        window.setNavigationBarColor(Color.TRANSPARENT);

        window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            winParams.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        window.setAttributes(winParams);
    }

    @Override
    public void show() {
        super.show();
    }

    protected Drawable getBackgroundDrawable() {
        return null;
    }

    /**
     * Lets content draw under the status bar while the layout stays stable when the bars change.
     * Subclasses may override it.
     */
    protected int getSystemUiVisibility() {
        return View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
    }

}
