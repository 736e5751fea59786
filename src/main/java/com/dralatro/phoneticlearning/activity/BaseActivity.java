/*
 * Base for this module's screens: on create it lets content draw under a light status bar in
 * immersive mode, and on small-size builds it also hides the status bar with the fullscreen window
 * flag.
 */
package com.dralatro.phoneticlearning.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.dralatro.general.FlavorParams;
import com.dralatro.general.activity.TrueBaseActivity;

public class BaseActivity extends TrueBaseActivity {

    /**
     * 设置沉浸式状态栏
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().getDecorView().setSystemUiVisibility(
                // 浅色状态栏
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        // 沉浸模式
                        | View.SYSTEM_UI_FLAG_IMMERSIVE
                        // 布局延伸到状态栏下
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        );

        // The window flag is added on top of the decor flags, so small-size builds get both.
        if (FlavorParams.isSmallSize()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

}
