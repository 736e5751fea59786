/*
 * Shared base for character display holders. It builds or inflates the root view and loads a
 * typeface from assets once per process into a static field. It also offers helpers that
 * subclasses combine with their own request, lifecycle and audio logic. Paging state set by
 * setConfig lets isHanziShowing tell whether this holder is the current ViewPager page, and
 * HanziHolderListener gates behaviour on the host's resumed and selected state, defaulting to true
 * without a listener. Audio plays through a shared player whose completion calls the subclass
 * resetAudioStatus, while helper methods start and stop the button animation.
 */
package com.dralatro.hanziwidget.ui.view.holder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.dralatro.depict.data.DatabaseLib;
import com.dralatro.depict.data.HanziLib;
import com.dralatro.depict.model.HanziInfo;
import com.dralatro.depict.model.StrokeInfo;
import com.dralatro.hanziwidget.util.AppConfig;
import com.dralatro.hanziwidget.util.Constant;
import com.dralatro.hanziwidget.util.FileUtils;
import com.dralatro.hanziwidget.util.HanziUtils;
import com.dralatro.hanziwidget.util.MediaPlayUtils;
import com.dralatro.hanziwidget.util.StringLruCache;
import com.dralatro.hanziwidget.util.ToastUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

public abstract class HanziBaseHolder extends BaseHolder {

    /**
     * Guards initConstructor(View) so the root view is set up once. The field has no initialiser,
     * so a value set while BaseHolder's constructor runs the override is kept after this class's
     * field initialisers run.
     */
    protected boolean isInitConstructor;

    public static  Typeface mKaitiTypeface;

    protected HanziInfo mHanziInfo;
    protected HashMap<String , HanziInfo> mHanziInfoMap = new HashMap<>();
    protected String mHanziInfoString;

    protected StrokeInfo[] mStrokeInfo;

    protected HanziLib mHanziLib;
    /**
     * Static caches shared by every holder in the process.
     */
    public static StringLruCache sHanziLruCache = new StringLruCache();
    public static StringLruCache sHanziFenciLruCache = new StringLruCache();

    protected HanziLoadHolder mLoadHolder;

    protected final Object hanZiLocker = new Object();

    protected boolean isAutoRequest = true;
    protected boolean isNeedReinit = false;

    protected Runnable mAudioRunnable;

    protected String hanziStr;

    protected boolean isPreDraw = false;

    /**
     * 是否正在显示此View--用于ViewPage
     */
    protected ViewPager viewPager;
    protected int position;
    protected int resLayout;

    protected View.OnClickListener onFailClickListener;

    protected HanziHolderListener hanziHolderListener;

    /**
     * Time of the last click that isFastDoubleClick accepted as a single click.
     */
    protected long mLastDoubleClickTime;

    /**
     * Subclasses supply loading, lifecycle, reset and failure handling; requestNetDataFailed also
     * receives an error code, a message and a fast-error flag.
     */
    public abstract boolean requestNetData();
    public abstract boolean isFinished();
    public abstract void resetStatus();
    public abstract void restart();
    public abstract void onResume();
    public abstract void onPause(boolean isStopped);
    public abstract void resetScroller();
    public abstract void resetAudioStatus();
    public abstract void requestNetDataFailed(int code , String msg , boolean isFastError);
    public abstract View.OnClickListener getFailClickListener();


    /**
     * Builds an empty RelativeLayout filling its parent as the root, so initItemView can later add
     * the inflated layout into it.
     */
    public HanziBaseHolder(Context context) {
        this.context = context;
        initConstructor();
    }

    /**
     * BaseHolder's constructor calls the overridden initConstructor, so the typeface is loaded and
     * the flag is set during super().
     */
    public HanziBaseHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initConstructor(View itemView) {
        if(isInitConstructor){
            return;
        }
        super.initConstructor(itemView);
        loadKaitiTypeface(itemView.getContext());
        isInitConstructor = true;
    }
    public void initConstructor(){
        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        initConstructor(relativeLayout);
    }

    /**
     * Cuts at the last ASCII parenthesis, or failing that at the last full-width one, when it is
     * not at index 0. For example, "ab(c)" gives "ab", while "(c)" is returned unchanged.
     */
    protected String regularHanziString(String hanzi) {
        if(hanzi != null){
            int n = hanzi.lastIndexOf("(");
            if(n > 0){
                hanzi = hanzi.substring(0 , n);
            }else{
                n = hanzi.lastIndexOf("（");
                if(n > 0) {
                    hanzi = hanzi.substring(0 , n);
                }
            }
        }
        return hanzi;
    }

    protected String localBasePath;

    /**
     * Built once from the context's cache dir, a separator and a fixed folder name; any trailing
     * separator is then stripped on each call.
     */
    protected String getLocalBasePath() {
        if(TextUtils.isEmpty(localBasePath)){
            File externalFilesDir = null;
            Context context = itemView.getContext();
            if(context != null) {
                externalFilesDir = context.getCacheDir();
            }
            if(externalFilesDir != null){
                localBasePath = externalFilesDir.getAbsolutePath();
            }
            localBasePath = FileUtils.endWithFileSeparator(localBasePath);
            localBasePath += "bookwebview_hanzi";
        }
        localBasePath = FileUtils.endWithOutFileSeparator(localBasePath);
        return localBasePath;
    }
    protected void intentNetExp(String hanzi) {
        try {
            // If UTF-8 encoding throws, the unencoded text is used in the URL.
            hanzi = URLEncoder.encode(hanzi, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String urlStr = "https://hanyu.baidu.com/s?wd=" + hanzi;
        urlStr += "&ptype=zici";
        Context context = itemView.getContext();
        Uri url = Uri.parse(urlStr);
        Intent intent = new Intent(Intent.ACTION_VIEW, url);
        // When starting the view intent throws, a toast is shown and the store page of a browser
        // app is opened instead.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            String pkg = "cn.dream.android.greenbrowser";
            ToastUtil.showToast("未安装或已停用绿色上网");
            AppConfig.openAppStore(context, pkg);
        }
    }
    protected void playMediaAudio(String pinyinSound) {
        Log.i("lyh" , "playMediaAudio_pinyinSoundUrl="+pinyinSound);
        MediaPlayUtils.getInstance()
                .setBaseUrl(Constant.ADDRESS_RES_SEARCH)
                .setBasePath(getLocalBasePath())
                .setIsDownLoad(true)
                .play(pinyinSound);
        // The listener is set on the shared player, so the end of playback calls this holder's
        // resetAudioStatus.
        MediaPlayUtils.getInstance().setCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                resetAudioStatus();
            }
        });
    }
    protected void cleanHanZiLibCache(){
        HanziUtils.getHanZiInfo((DatabaseLib) mHanziLib, "穆(mù)");
    }
    /**
     * Null is returned as is; each char goes through the char overload.
     */
    protected static String changeCode(String strInput){
        if (strInput == null) {
            return strInput;
        }
        StringBuilder sb = new StringBuilder();
        for(int i =0;i<strInput.length();i++){
            sb.append(changeCode(strInput.charAt(i)));
        }
        return sb.toString();
    }
    /**
     * Plain 'a' and its four tone-marked forms become fixed substitute characters; all other chars
     * are returned unchanged.
     */
    protected static char changeCode(char a) {
        switch (a) {
            case 'a' :
                a = '\ue28d';
                break;
            case 'ā' :
                a = '\ue289';
                break;
            case 'á' :
                a = '\ue28a';
                break;
            case 'ǎ' :
                a = '\ue28b';
                break;
            case 'à' :
                a = '\ue28c';
                break;
        }
        return a;
    }
    /**
     * Returns true if this click comes 0 to 500 ms after the last accepted one, without moving
     * that time. For example, with the last click at 1000 ms, a click at 1300 gives true, and a
     * click at 1600 gives false and stores 1600. A negative gap, as after a clock change, counts
     * as a single click.
     */
    protected boolean isFastDoubleClick() {
        long now = System.currentTimeMillis(); //获取当前系统时间
        long timeInterval = now - mLastDoubleClickTime;
        if (0 <= timeInterval && timeInterval <= 500) {     //判断当前系统时间与上次点击时间是否在500ms以内,如果是则认为双击
            return true;
        } else {
            mLastDoubleClickTime = now;    //如果大于500，则将当前系统时间设置为上次点击时间值
        }
        return false;
    }
    public boolean isAutoRequest() {
        return isAutoRequest;
    }

    public void setAutoRequest(boolean autoRequest) {
        isAutoRequest = autoRequest;
    }
    /**
     * Static and loaded once; if loading fails, the field stays null and the next call tries
     * again.
     */
    public static void loadKaitiTypeface(Context context){
        if(mKaitiTypeface != null){
            return;
        }
        try {
            mKaitiTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/typeface_kaiti.ttf");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    protected LayoutInflater getLayoutInflater(){
        return LayoutInflater.from(this.itemView.getContext());
    }
    public String getHanziStr() {
        return hanziStr;
    }

    public void setHanziStr(String hanziStr) {
        this.hanziStr = hanziStr;
    }
    public boolean isHanziWordBean(){
        return this instanceof HanziWordHolder;
    }

    /**
     * 设置ViewPager配置
     */
    public void setConfig(ViewPager viewPager, int position, String hanziStr , int resLayout){
        setHanziStr(hanziStr);
        this.viewPager = viewPager;
        this.position = position;
        this.resLayout = resLayout;
    }

    /**
     * ViewPager是否显示当前Item
     * @return true:当前Item正在显示
     */
    public boolean isHanziShowing(){
        // Relies on setConfig having set viewPager and position; without a pager it returns false.
        return viewPager != null && viewPager.getCurrentItem() == position;
    }

    public boolean isNeedReinit() {
        return isNeedReinit;
    }

    public void setNeedReinit(boolean needReinit) {
        isNeedReinit = needReinit;
    }

    public HanziHolderListener getHanziHolderListener() {
        return hanziHolderListener;
    }

    public void setHanziHolderListener(HanziHolderListener hanziHolderListener) {
        this.hanziHolderListener = hanziHolderListener;
    }

    /**
     * Without a listener the holder is treated as resumed; isSelected defaults to true the same
     * way.
     */
    protected boolean isResume(){
        return hanziHolderListener == null || hanziHolderListener.isResumed();
    }

    protected boolean isSelected(){
        return hanziHolderListener == null || hanziHolderListener.isSelected();
    }

    /**
     * 播放音频按钮动画是否处于播放状态
     * @param audioBtn 播放音频按钮
     * @return true--正在播放
     */
    protected boolean isAudioBtnPlaying(ImageView audioBtn){
        // A non-null background must be an AnimationDrawable for the cast; no background means not
        // playing.
        Drawable drawable = audioBtn.getBackground();
        if(drawable != null) {
            AnimationDrawable audioAnim = (AnimationDrawable)drawable;
            if(audioAnim != null) {
                return audioAnim.isRunning();
            }
        }
        return false;
    }

    /**
     * 开启或者停止播放音频按钮的动画
     * @param audioBtn 播放音频按钮
     * @param isStart true--开始动画 false--停止动画
     */
    protected void toggleAudioBtnStatus(ImageView audioBtn , boolean isStart){
        Drawable background = audioBtn.getBackground();
        if(isStart){
            if(background != null){
                AnimationDrawable animationDrawable = (AnimationDrawable) background;
                if(animationDrawable != null) {
                    animationDrawable.start();
                }
            }
        }else {
            if(background != null){
                AnimationDrawable animationDrawable = (AnimationDrawable) background;
                if(animationDrawable != null) {
                    animationDrawable.stop();
                    // Going back to frame 0 leaves the button showing its first frame after
                    // stopping.
                    animationDrawable.selectDrawable(0);
                }
            }
        }
    }

    /**
     * resLayout must be set through setConfig first. When the root is already set up, the layout
     * is inflated but added only if the root, which must be a ViewGroup, has no children yet, so
     * repeated calls do not stack copies.
     */
    public void initItemView(Context context) {
        if(!isInitConstructor){
            initConstructor(LayoutInflater.from(context).inflate(resLayout, null));
        }else if(itemView != null){
            View viewLayout = LayoutInflater.from(context).inflate(resLayout, null);
            ViewGroup cacheView = (ViewGroup) this.itemView;
            if (cacheView.getChildCount() == 0) {
                cacheView.addView(viewLayout);
            }
            Log.i("lyh" , "initItemView_addView");
        }
    }

    /**
     * Implemented by the host to report whether it is resumed and whether this holder is selected.
     */
    public interface HanziHolderListener{
        boolean isResumed();
        boolean isSelected();
    }
}
