/*
 * Base class for fragments that stand in for dialogs. onCreateView runs the subclass hooks
 * initView, initData, initEvent and initFinished in that order, then waits for the first global
 * layout to call onViewRendered once. The attach callbacks capture the host Activity and Context
 * that isDetach checks, and onDestroy passes cleanup to releaseResource. Click filtering combines
 * the detach state, a 500 ms repeat-click window and a lock set by toggleUIInteractive, while
 * isIgnoreFastClickId reports views exempt from the window. Overridable getters supply window
 * defaults such as size, soft-input mode, background color and dim amount.
 */
package com.dralatro.hanziwidget.ui.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.dralatro.hanziwidget.R;

import java.util.HashMap;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    /**
     * Set by either onAttach overload; onDetach clears only mActivity, so mContext and mAppContext
     * keep the last host after detaching.
     */
    protected Context mContext;
    protected Context mAppContext;
    protected Activity mActivity;
    // 该视图事实上为一个ContentView
    protected View mRootView;
    // contentView，该视图为一个ViewGroup，即mRootView的第一个子View
    protected ViewGroup mContentViewGroup;

    // 输入框及其对应的TextWatcher
    protected HashMap<EditText, TextWatcher> textTextWatcherHashMap;
    // 是否需要在dismiss方法中隐藏键盘
    protected boolean isNeedHideKBInDismiss;
    /**
     * If this is still false when onCreateView finishes, isInitKeyboardListenerDefault is switched
     * on.
     */
    protected boolean isInitKeyboardListener;
    // 是否初始化默认的行为，即isInitKeyboardListener = false后，在View创建之后是否初始化键盘监听
    protected boolean isInitKeyboardListenerDefault;
    // 是否需要点击Dialog之外的部分时隐藏键盘
    protected boolean isNeedHideKBInClickBlank;

    protected RelativeLayout.LayoutParams mOrgLayoutParams;
    protected RelativeLayout.LayoutParams mChangeLayoutParams;
    // View是否渲染结束标志
    protected boolean isViewRendered;

    // 点击阻断标志，通过toggleUIInteractive进行操作
    private boolean clickLock;

    // 最后点击时间
    private long mLastDoubleClickTime;

    // 忽略双击检查的view，这部分view可重复多次点击
    protected int[] ignoreFastClickCheckIds;

    // 主线程Handler
    protected Handler mHandler;

    // 请求处理的Handler
    protected Handler mRequestHandler;

    /**
     * Only stored, through setPreOnDismissListener.
     */
    protected DialogInterface.OnDismissListener dismissListener;

    // Dialog拖动后是否自动吸附两边
    protected boolean isNeedAutoSetSnap = true;

    public int getWindowAnimate() {
        return 0;
    }

    public int getSoftInputMode() {
        return WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN;
    }

    /**
     * 标准使用的Layout配置，可在子类中重写
     *
     * @return <width, height>
     */
    public int[] getWindowLayoutSize() {
        return new int[]{ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT};
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
        mContext = activity;
        mAppContext = activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context != null) {
            mContext = context;
            if (context instanceof Activity) {
                mActivity = (Activity) context;
            }
            mAppContext = context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseResource();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The hooks run in a fixed order, so initData and initEvent can rely on views created by
        // initView.
        View rootView = initView(inflater, container);
        initData();
        initEvent();
        initFinished();
        // Subclasses that want to set up the keyboard listener themselves must set
        // isInitKeyboardListener during the init hooks, before this check.
        if (!isInitKeyboardListener) {
            isInitKeyboardListenerDefault = true;
        }
        /**
         * 在绘制完成后监听一下，用于初始化View的大小或者位置
         */
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // isViewRendered is never reset in this class, so onViewRendered fires only for
                // the first view this instance builds, even if onCreateView runs again.
                if (!isViewRendered) {
                    isViewRendered = true;
                    onViewRendered();
                }
                if (rootView != null && rootView.getViewTreeObserver() != null) {
                    // Removing the listener after the first pass keeps later layout passes from
                    // calling back.
                    rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
        return rootView;
    }

    /**
     * 初始化View的实现
     *
     * @param inflater  inflater
     * @param container ViewGroup
     * @return View
     */
    protected abstract View initView(LayoutInflater inflater, ViewGroup container);

    /**
     * Fragment销毁时释放资源
     */
    protected abstract void releaseResource();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 初始化事件
     */
    protected abstract void initEvent();

    /**
     * 初始化完成后的其他业务逻辑
     */
    protected abstract void initFinished();

    /**
     * View显示之后的处理逻辑，在OnGlobalLayoutListener中回调
     */
    protected abstract void onViewRendered();

    @Override
    public void onClick(View v) {
    }

    /**
     * 拦截onClick事件
     *
     * @param v View
     * @return true or false
     */
    public boolean isOnClickReturn(View v) {
        // 已脱离，返回true
        if (isDetach()) {
            return true;
        }
        // 双击，返回true
        if (isFastDoubleClick()) {
            return true;
        }
        // View为空，返回true
        if (v == null) {
            return true;
        }
        // clickLock或者组件为disable，返回true，否则返回false。
        return clickLock || !v.isEnabled();
    }

    /**
     * 返回内容部分的OnClickListener，该方法在{@link BaseFragment#inflaterViewLayout(int, LayoutInflater, ViewGroup)} 中被使用。
     *
     * @return {@link View.OnClickListener}
     */
    public View.OnClickListener getContentViewClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        };
    }

    /**
     * 加载布局文件实现
     *
     * @param resId            布局资源文件
     * @param inflater         inflater
     * @param root             ViewGroup
     * @return View
     */
    public View inflaterViewLayout(int resId, LayoutInflater inflater, ViewGroup root) {
        // Needs getActivity to be non-null, so it may only be called while attached; the themed
        // wrapper makes the inflated views pick up hanzi_dialog_theme.
        Context newContext = new ContextThemeWrapper(getActivity().getBaseContext(), R.style.hanzi_dialog_theme);
        mRootView = inflater.cloneInContext(newContext).inflate(resId, root, false);
        // The layout's root must be a ViewGroup whose first child is also a ViewGroup, otherwise
        // the cast fails or mContentViewGroup is null and the next line throws.
        mContentViewGroup = (ViewGroup) ((ViewGroup) mRootView).getChildAt(0);
        // Giving the content area its own listener makes taps on it reach that listener, separate
        // from taps on the surrounding root.
        mContentViewGroup.setOnClickListener(getContentViewClickListener());
        return mRootView;
    }

    /**
     * 判断距上次点击是否在500毫秒之内，不在则记录本次点击时间
     *
     * @return boolean
     */
    public boolean isFastDoubleClick() {
        // mLastDoubleClickTime starts at 0, so the first call is never fast. Example: clicks at
        // 1000, 1300 and 1600 ms give intervals of 1000 (false, stored), 300 (true, not stored)
        // and 600 (false). A negative interval from a clock moved back is also treated as not
        // fast.
        long currentTime = System.currentTimeMillis();
        long intervalTime = currentTime - mLastDoubleClickTime;
        if (0 <= intervalTime && intervalTime <= 500) {
            return true;
        } else {
            mLastDoubleClickTime = currentTime;
            return false;
        }
    }

    /**
     * 重点击针对的是UI，默认是对UI进行双击检查
     *
     * @param viewId 控件ID
     * @return 是否忽略
     */
    public boolean isIgnoreFastClickId(int viewId) {
        // A null ignore list means every view gets the repeat-click check.
        int[] ids = getIgnoreFastClickIds();
        if (ids != null) {
            for (int ignoreId : ids) {
                if (viewId == ignoreId) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 解锁点击
     *
     * @param bool true解锁，false锁定
     */
    public void toggleUIInteractive(boolean bool) {
        // The argument is inverted: true unlocks clicks, false makes isOnClickReturn reject every
        // click.
        clickLock = !bool;
    }

    /**
     * 获取忽略点击检测的ID集合
     *
     * @return ids
     */
    public int[] getIgnoreFastClickIds() {
        return ignoreFastClickCheckIds;
    }

    public boolean isNeedHideKBInDismiss() {
        return isNeedHideKBInDismiss;
    }

    public void setNeedHideKBInDismiss(boolean needHideKBInDismiss) {
        isNeedHideKBInDismiss = needHideKBInDismiss;
    }

    protected boolean getClickLock() {
        return clickLock;
    }

    protected void setClickLock(boolean clickLock) {

    }

    public boolean isCancelableTouchOutside() {
        return true;
    }

    /***
     * @param id 需要获得string的资源
     * @return 该资源对应的文本内容
     */
    public String getStringRes(int id) {
        // Fragment.getResources throws while detached, so an empty string is returned instead.
        if (isDetach()) {
            return "";
        }
        return getResources().getString(id);
    }

    /**
     * 提供设置OnDismissListener的方法
     *
     * @param dismissListener 用户自定义的dismiss回调接口
     */
    public void setPreOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * 判断Fragment是否已脱离Activity或Activity已结束
     *
     * @return 是否已脱离
     */
    public boolean isDetach() {
        // A fragment counts as detached if it is not added, has no stored Activity or Context, or
        // its Activity is finishing or destroyed.
        return !isAdded()
                || (mActivity == null && mContext == null)
                || (mActivity != null && (mActivity.isFinishing() || mActivity.isDestroyed()));
    }

    /**
     * 设置Fragment是否可见，用以替代Dialog中的setVisible
     *
     * @param visible true或者false
     */
    public void setVisible(boolean visible) {
        if (getView() != null) {
            // INVISIBLE keeps the view's layout space; before the view exists the call does
            // nothing.
            getView().setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public int getWindowBackgroundColor() {
        return Color.TRANSPARENT;
    }

    /**
     * 设置背景昏暗度，默认为-1，系统默认昏暗度，0.0-1.0，值越大昏暗度越深
     *
     * @return float
     */
    public float getDarkDegree() {
        return -1.0f;
    }
}
