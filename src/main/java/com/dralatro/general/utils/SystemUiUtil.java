/*
 * Applies window system-bar modes. fullScreen lays content behind a visible status bar with dark
 * icons. hideAll hides both status and navigation bars in sticky immersive mode. changeSystemUi
 * picks between these two using FlavorParams.isSmallSize(), and setDefaultSystemUiStyle applies
 * that choice and registers a decor-view listener that applies it again on every system UI
 * visibility change. The remaining methods set window flags directly, for full-screen layout or
 * focusability.
 */
package com.dralatro.general.utils;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dralatro.general.FlavorParams;

public class SystemUiUtil {

    /**
     * 设置系统栏的默认样式
     * @param window 要设置的窗口
     */
    public static void setDefaultSystemUiStyle(Window window) {
        changeSystemUi(window);
        // The listener holds the window and reapplies the chosen mode whenever the bars'
        // visibility changes, so bars revealed by the system or the user go back to that mode.
        window.getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                changeSystemUi(window);
            }
        });
    }

    /**
     * 以默认方式设置系统栏
     * @param window 窗体
     */
    public static void changeSystemUi(Window window) {
        if (FlavorParams.isSmallSize()) {
            hideAll(window);
        } else {
            // 非小屏幕默认全屏
            fullScreen(window);
        }
    }

    /**
     * 设置沉浸式布局，状态栏使用浅色样式
     * @param window window
     */
    public static void fullScreen(Window window) {
        View decorView = window.getDecorView();
        int systemUI = View.SYSTEM_UI_FLAG_VISIBLE;

        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        decorView.setSystemUiVisibility(systemUI);
        // LAYOUT_STABLE plus LAYOUT_FULLSCREEN let content extend under the status bar while the
        // bar stays shown; LIGHT_STATUS_BAR asks for dark status-bar icons suited to a light
        // background.
        systemUI = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decorView.setSystemUiVisibility(systemUI);
    }

    public static void hideAll(Window window) {
        View decorView = window.getDecorView();
        int systemUI = View.SYSTEM_UI_FLAG_VISIBLE;

        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        decorView.setSystemUiVisibility(systemUI);

        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // IMMERSIVE_STICKY lets a swipe from the edge show the bars only briefly, after which they
        // hide again without these flags being cleared.
        systemUI = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(systemUI);
    }

    public static void hideStatusBarByLP(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        window.setAttributes(params);
        // FLAG_LAYOUT_NO_LIMITS lets the window extend beyond the screen bounds, so its content
        // can also sit under the status bar area.
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    /**
     * 设置窗口不可获得焦点
     * @param window window
     */
    @Deprecated
    public static void setNotFocusableFlag(Window window) {
        // Passing the flag as both value and mask turns on only FLAG_NOT_FOCUSABLE and leaves
        // every other window flag unchanged.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    /**
     * 清除窗口的不可获得焦点标记，允许窗口获取焦点
     * @param window window
     */
    @Deprecated
    public static void cleanNotFocusableFlag(Window window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

}
