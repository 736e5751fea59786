/*
 * Makes the layout extend under the status bar and keeps that on every resume.
 */
package com.dralatro.general.activity;

import android.view.View;

/**
 * BaseImmersiveActivity，布局延伸到状态栏下的沉浸式Activity
 */
public class BaseImmersiveActivity extends TrueBaseActivity {

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on each resume, because the flags can be reset while the screen is away; the
        // light status bar flag draws dark status icons.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
