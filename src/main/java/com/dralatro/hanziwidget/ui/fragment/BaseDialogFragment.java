/*
 * Abstract DialogFragment base whose subclasses provide the view and setup through hooks called in
 * a fixed order. onCreateView calls initView, initData, initEvent and initFinished, then
 * onViewRendered once after the first layout pass; releaseResource runs on destroy. onStart shapes
 * the dialog window from overridable getters for size, background, soft-input mode, dim, animation
 * and cancelability. Click handlers can call isOnClickReturn to drop clicks while detached,
 * locked, disabled or repeated within 500 ms. show and dismiss log exceptions instead of throwing
 * them.
 */
package com.dralatro.hanziwidget.ui.fragment;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.dralatro.hanziwidget.R;

import java.util.HashMap;

public abstract class BaseDialogFragment extends DialogFragment implements View.OnClickListener {

    protected Activity mActivity;
    protected Context mContext;
    protected Handler mHandler;
    protected Handler mRequestHandler;
    /**
     * Set only through toggleUIInteractive; while true, isOnClickReturn rejects every click.
     */
    private boolean clickLock;
    protected boolean isNeedHideKBInDismiss;
    protected RelativeLayout.LayoutParams mOrgLayoutParams,mChangeLayoutParams;
    protected DialogInterface.OnDismissListener dismissListener;
    protected View mRootView;
    protected ViewGroup mContentViewGroup;
    protected boolean isViewRendered;
    /**
     * Read through getIgnoreFastClickIds, whose result isIgnoreFastClickId scans for a matching
     * view id.
     */
    protected int[] ignoreFastClickCheckIds;
    protected boolean isInitKeyboardListener,isInitKeyboardListenerDefault;
    protected boolean isNeedAutoSetSnap = true;
    protected boolean isNeedHideKBInClickBlank;
    protected HashMap<EditText, TextWatcher> textTextWatcherHashMap;

    protected abstract void initData();

    protected abstract View initView(LayoutInflater inflater, ViewGroup container);

    protected abstract void initEvent();

    protected abstract void initFinished();

    protected abstract void releaseResource();

    protected abstract void onViewRendered();

    @Override
    public void dismiss(){
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
        mContext = activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context != null) {
            mContext = context;
            if (context instanceof Activity) {
                mActivity = (Activity) context;
            }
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView runs first so the later hooks can use its views; it must return a non-null
        // view, because the observer registration below calls a method on it.
        View rootView = initView(inflater, container);
        initData();
        initEvent();
        initFinished();

        // Marks that no init hook turned on keyboard listening.
        if (!isInitKeyboardListener){
            isInitKeyboardListenerDefault = true;
        }

        // onViewRendered fires on the first global layout only; the listener then removes itself,
        // so later layouts do not repeat it.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!isViewRendered) {
                    isViewRendered = true;
                    onViewRendered();
                }
                if (rootView != null && rootView.getViewTreeObserver() != null) {
                    rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }

            }
        });
        return rootView;
    }

    /**
     * Returns true when a click should be ignored. The fast-click test runs before the null and
     * lock tests and records the time when it passes, so a click rejected later by those tests
     * still starts a new 500 ms window.
     */
    public boolean isOnClickReturn(View v){
        if (isDetach()){
            return true;
        }
        if (isFastDoubleClick()){
            return true;
        }
        if (v == null){
            return true;
        }
        if(clickLock||!v.isEnabled()){
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
    }

    public View.OnClickListener getRootViewClickListener() {
        // Tapping the root, which fills the window by default, dismisses the dialog.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
    }

    public View.OnClickListener getContentViewClickListener() {
        // The empty listener makes the content child clickable, so taps inside the content are
        // consumed there and do not reach the root's dismiss listener.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        };
    }

    /**
     * Feeds both setCancelable and setCanceledOnTouchOutside, so returning false also stops the
     * back key from cancelling.
     */
    public boolean isCancelableTouchOutside() {
        return true;
    }

    public int[] getWindowLayoutSize(){
        return new int[]{
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        };
    }

    public int getWindowBackgroundColor(){
        return Color.TRANSPARENT;
    }

    /**
     * -1 leaves dimming as it is; any other value becomes the dim amount, with dimming turned on,
     * in onStart.
     */
    public float getDarkDegree(){
        return -1;
    }

    /**
     * Returning -1 keeps the window's existing soft-input mode.
     */
    public int getSoftInputMode(){
        return WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN;
    }

    /**
     * Only a positive style id is applied as the window animation; 0 keeps the default.
     */
    public int getWindowAnimate(){
        return 0;
    }

    @Override
    public void onStart() {
        super.onStart();
        // When there is no dialog, none of the window setup below runs.
        if (getDialog() == null) {
            return;
        }

        getDialog().setCancelable(isCancelableTouchOutside());
        getDialog().setCanceledOnTouchOutside(isCancelableTouchOutside());

        Window window = getDialog().getWindow();

        WindowManager.LayoutParams wl = window.getAttributes();
        int[] windowSize = getWindowLayoutSize();
        window.setLayout(windowSize[0], windowSize[1]);
        window.setBackgroundDrawable(new ColorDrawable(getWindowBackgroundColor()));


        if (getSoftInputMode() != -1){
            window.setSoftInputMode(getSoftInputMode());
        }

        // The dim amount goes into wl and only takes effect through the setAttributes call at the
        // end.
        if (getDarkDegree() != -1f){
            wl.dimAmount = getDarkDegree();
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }

        if(getWindowAnimate() > 0){
            window.setWindowAnimations(getWindowAnimate());
        }

        window.setAttributes(wl);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, before the dialog is built, so the theme applies to the dialog this
        // fragment creates.
        setStyle(STYLE_NORMAL, R.style.hanzi_dialog_theme);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null){
            dismissListener.onDismiss(dialog);
        }
    }

    /**
     * Inflates through a copy of the inflater bound to the dialog theme. The view returned by
     * inflate is taken as the root and must be a ViewGroup whose first child is the content area,
     * because the root gets the dismiss listener and that child gets the content listener.
     */
    public View inflaterViewLayout(int layoutResId,LayoutInflater inflater, ViewGroup container){
        Context contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.hanzi_dialog_theme);
        inflater = inflater.cloneInContext(contextThemeWrapper);
        View rootView = inflater.inflate(layoutResId, container);

        mRootView = rootView;
        mRootView.setOnClickListener(getRootViewClickListener());

        mContentViewGroup = (ViewGroup) ((ViewGroup) mRootView).getChildAt(0);
        mContentViewGroup.setOnClickListener(getContentViewClickListener());

        return mRootView;
    }

    /**
     * Counts as detached when the fragment is not added, when both stored contexts are null, or
     * when the stored activity is finishing or destroyed.
     */
    public boolean isDetach(){
        boolean isDetach = !isAdded();
        boolean contextGone = mActivity == null && mContext == null;
        boolean activityGone = mActivity != null && (mActivity.isFinishing()
                || mActivity.isDestroyed());

        return isDetach || contextGone || activityGone;
    }

    private long mLastDoubleClickTime;

    // Clicks within 500 ms of the last accepted one count as a double click
    public boolean isFastDoubleClick(){
        long time = System.currentTimeMillis();
        // A click is treated as a repeat only when diff is between 0 and 500 ms. With the last
        // accepted click at 1000, a click at 1400 is rejected and one at 1600 is accepted; a
        // negative diff from a clock change is also accepted.
        long diff = time - mLastDoubleClickTime;
        if ( 0 <= diff && diff <= 500) {
            return true;
        }
        mLastDoubleClickTime = time;
        return false;
    }

    public boolean isIgnoreFastClickId(int id){
        int[] ids = getIgnoreFastClickIds();
        if (ids != null){
            for (int i=0; i<ids.length; i++){
                if(id == ids[i]){
                    return true;
                }
            }
        }
        return false;
    }

    public int[] getIgnoreFastClickIds(){
        return ignoreFastClickCheckIds;
    }

    public boolean isNeedHideKBInDismiss() {
        return isNeedHideKBInDismiss;
    }

    public void setNeedHideKBInDismiss(boolean needHideKBInDismiss) {
        isNeedHideKBInDismiss = needHideKBInDismiss;
    }

    public boolean isShowing() {
        // Reports false when no dialog exists yet.
        return getDialog()!= null?getDialog().isShowing():false;
    }

    public void hide(){
        if (getDialog() != null){
            getDialog().hide();
        }
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {

        // Returns 0 when the show fails; otherwise it returns the id of the committed transaction.
        int id = 0;
        try {
            id = super.show(transaction, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return id;
    }

    @Override
    public void show(FragmentManager manager, String tag) {

        try {
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void toggleUIInteractive(boolean inEnable) {
        // false locks clicks and true unlocks them.
        clickLock = !inEnable;
    }

    protected void setClickLock(boolean isClickLock){
    }

    protected boolean getClickLock(){
        return clickLock;
    }

    public String getStringRes(int id) {
        String s = "";
        // Returns an empty string while detached, so no resource lookup happens without a host.
        if (isDetach()) {
            return s;
        }
        return getResources().getString(id);
    }

    public void setPreOnDismissListener(DialogInterface.OnDismissListener listener){
        // This listener runs after the framework's own onDismiss handling.
        this.dismissListener = listener;
    }


}
