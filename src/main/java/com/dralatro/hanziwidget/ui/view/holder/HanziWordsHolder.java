/*
 * Shows a word-group entry for the characters in hanziStr. requestNetData shows the load view and
 * hides the content root, then either replays a cached JSON response from sHanziLruCache or asks
 * NetworkAPIUtils for it; both paths end in the same callback. A response with ok == 1 is parsed
 * into HanziCizuBean objects, only the first is kept, and showHanziCizuData fills the labelled
 * text block and the per-character pinyin grid, auto-playing audio when the holder is showing,
 * resumed and selected. Failures go through requestNetDataFailed, which can attach a retry
 * listener that calls requestNetData again. Audio playback toggles the button icon, and a shared
 * mAudioRunnable resets it if playback has not started within 3 seconds or when it completes.
 */
package com.dralatro.hanziwidget.ui.view.holder;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dralatro.hanziwidget.R;
import com.dralatro.hanziwidget.bean.HanziCizuBean;
import com.dralatro.hanziwidget.net.NetworkAPIUtils;
import com.dralatro.hanziwidget.net.VelleyCallBack;
import com.dralatro.hanziwidget.util.MediaPlayUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 *     词组Holder
 * </p>
 */

public class HanziWordsHolder extends HanziBaseHolder implements View.OnClickListener{

    private ScrollView mContentScroller;
    private ViewGroup mContainer;
    private ImageView mAudioImg;
    private ImageView mNetBtn;
    private HorizontalScrollView mExtraScroller;
    private ViewGroup mRoot;

    private ViewGroup mBackRoot;
    private TextView mBackText;
    private TextView mContentText;

    /**
     * Holds only the first bean of the latest successful response. It is null until one arrives,
     * and while it is null the audio and net buttons do nothing.
     */
    private HanziCizuBean hanziCizuBean;

    public HanziWordsHolder(Context context) {
        super(context);
    }

    public HanziWordsHolder(View view) {
        super(view);
    }

    /**
     * Binds the views once and creates mLoadHolder. mRoot doubles as the already-initialized flag,
     * so repeated calls from requestNetData do nothing. Every method that touches these views
     * needs this to have run first, since they stay null until then.
     */
    public void initView() {
        if (mRoot != null) {
            return;
        }
        mRoot = (ViewGroup) itemView.findViewById(R.id.hanzi_dialog_words_content_root);
        mContainer = (ViewGroup) mRoot.findViewById(R.id.hanzi_study_cyb_container);
        mContentText = (TextView) mRoot.findViewById(R.id.hanzi_study_cyb_content_text);
        mAudioImg = (ImageView) mRoot.findViewById(R.id.hanzi_study_cyb_audio);
        mNetBtn = (ImageView) mRoot.findViewById(R.id.hanzi_study_cyb_net_btn);
        mExtraScroller = (HorizontalScrollView) mRoot.findViewById(R.id.hanzi_study_cyb_container_scroll_root);
        mContentScroller = (ScrollView) mRoot.findViewById(R.id.hanzi_study_cyb_content_scroll);

        mBackRoot = (ViewGroup) itemView.findViewById(R.id.hanzi_dialog_words_back_btn);
        mBackText = (TextView) itemView.findViewById(R.id.hanzi_dialog_word_ciyu_text);

        mLoadHolder = new HanziLoadHolder(itemView.findViewById(R.id.hanzi_dialog_words_load_root));

        mAudioImg.setOnClickListener(this);
        mNetBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Taps that fail the base class's fast-click check are dropped. The net button acts only
        // once a bean with a non-empty pinyin sound is loaded, and then passes the phrase to
        // intentNetExp.
        if (isFastDoubleClick()) {
            return;
        }
        if (v.getId() == R.id.hanzi_study_cyb_audio) {
            playCiyuAudio();
        } else if (v.getId() == R.id.hanzi_study_cyb_net_btn) {
            if (hanziCizuBean != null && !TextUtils.isEmpty(hanziCizuBean.getPinyinSound())) {
                intentNetExp(hanziCizuBean.getPhrase());
            }
        }
    }

    /**
     * Works as a toggle: if the button already shows the playing state it stops playback;
     * otherwise it resets other playback and starts the bean's sound URL. With an empty URL and an
     * idle button nothing starts, but the timeout below is still posted. Returns false only when
     * no bean is loaded.
     */
    private boolean playCiyuAudio() {
        if (hanziCizuBean == null) {
            return false;
        }
        String audioUrl = hanziCizuBean.getPinyinSound();
        if (isAudioBtnPlaying(mAudioImg)) {
            toggleAudioStatus(false);
            resetAudioStatus();
        } else if (!TextUtils.isEmpty(audioUrl)) {
            resetStatus();
            toggleAudioStatus(true);
            playMediaAudio(audioUrl);
        }
        //3秒内未开始播放则重置音频按钮状态
        if (mAudioRunnable != null) {
            mAudioImg.removeCallbacks(mAudioRunnable);
        } else {
            mAudioRunnable = new Runnable() {
                @Override
                public void run() {
                    // A timer that fires after detach is ignored, so a detached holder's audio
                    // state is left untouched.
                    if (isDetach()) {
                        return;
                    }
                    mAudioImg.removeCallbacks(mAudioRunnable);
                    resetAudioStatus();
                }
            };
        }
        mAudioImg.postDelayed(mAudioRunnable, 3000);

        // Completion runs the same runnable, so finishing playback cancels the pending timeout and
        // returns the button to idle.
        MediaPlayUtils.getInstance().setCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mAudioRunnable != null) {
                    mAudioRunnable.run();
                }
            }
        });
        // Set on the shared MediaPlayUtils instance on every play. Of its callbacks only
        // onPlayStart acts: it cancels the 3-second timeout so a clip that has started keeps its
        // playing icon.
        MediaPlayUtils.getInstance().setOnMediaPlayListener(new MediaPlayUtils.OnMediaPlayListener() {
            @Override
            public void onPlayStart() {
                if (mAudioRunnable != null) {
                    mAudioImg.removeCallbacks(mAudioRunnable);
                }
            }

            @Override
            public void onPlayError() {

            }

            @Override
            public void onSecurityException() {

            }

            @Override
            public void onLoadError(String errMsg) {

            }

            @Override
            public void onPlayFinish() {

            }
        });
        return true;
    }

    @Override
    public void resetAudioStatus() {
        toggleAudioStatus(false);
        MediaPlayUtils.getInstance().stop();
    }

    @Override
    public void resetStatus() {
        resetAudioStatus();
    }

    @Override
    public void resetScroller() {
        // The null checks let this run before initView has bound the scrollers.
        if (mExtraScroller != null) {
            mExtraScroller.scrollTo(0, 0);
        }
        if (mContentScroller != null) {
            mContentScroller.scrollTo(0, 0);
        }
    }

    @Override
    public void restart() {
        // Reloads through the normal path, so a cached response for hanziStr is replayed without a
        // network call.
        requestNetData();
    }

    @Override
    public void onPause(boolean cachePosition) {
        resetStatus();
    }

    @Override
    public void onResume() {
    }

    @Override
    public boolean isFinished() {
        // Reads mLoadHolder, which exists only after initView has run.
        return !mLoadHolder.isVisit();
    }

    @Override
    public View.OnClickListener getFailClickListener() {
        // The listener is created lazily and cached in onFailClickListener, so the same instance
        // is reused across failures.
        if (onFailClickListener != null) {
            return onFailClickListener;
        }
        onFailClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFastDoubleClick()) {
                    return;
                }
                requestNetData();
            }
        };
        return onFailClickListener;
    }

    @Override
    public boolean requestNetData() {
        if (isDetach()) {
            return false;
        }
        initItemView(context);
        initView();

        mLoadHolder.onLoad();
        // INVISIBLE rather than GONE keeps the content's layout space while the load view is
        // shown.
        mRoot.setVisibility(View.INVISIBLE);

        VelleyCallBack.ICallBack iCallBack = new VelleyCallBack.ICallBack() {
            @Override
            public void onResponse(JSONObject result) {
                // Responses arriving after detach are dropped.
                if (isDetach()) {
                    return;
                }
                if (result != null) {
                    List<HanziCizuBean> list = new ArrayList<>();
                    // Only ok == 1 counts as success. Any other value, including a missing field,
                    // for which optInt gives 0, reports the body's errno and msg.
                    int ok = result.optInt("ok");
                    if (ok == 1) {
                        JSONArray data = result.optJSONArray("data");
                        // Null entries and entries that toBean rejects are skipped, so the list
                        // can be shorter than data; for example, three objects with one unparsable
                        // give two beans.
                        if (data != null && data.length() > 0) {
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject jsonObject = data.optJSONObject(i);
                                if (jsonObject != null) {
                                    HanziCizuBean bean = HanziCizuBean.toBean(jsonObject);
                                    if (bean != null) {
                                        list.add(bean);
                                    }
                                }
                            }
                        }
                        // An empty list ends in a no-data failure. Otherwise the whole response is
                        // stored under hanziStr, even when it was itself read from the cache, and
                        // the first bean is displayed.
                        if (list.size() == 0 || list.get(0) == null) {
                            //汉字未找到相关数据
                            requestNetDataFailed(0, "没有找到相关数据", true);
                        } else {
                            //缓存数据
                            sHanziLruCache.addString(hanziStr, result.toString());

                            hanziCizuBean = list.get(0);
                            showHanziCizuData(hanziCizuBean);
                        }
                    } else {
                        int errno = result.optInt("errno");
                        String msg = result.optString("msg");
                        requestNetDataFailed(errno, msg, true);
                    }
                } else {
                    requestNetDataFailed(0, "请求失败", true);
                }
            }

            @Override
            public void onResponse(JSONArray result) {

            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (isDetach()) {
                    return;
                }
                requestNetDataFailed(errCode, errMsg, true);
            }
        };
        //加载缓存数据
        String result = sHanziLruCache.getString(hanziStr);
        // A cached string that is not valid JSON is only logged, and the method still returns
        // false without making a network request.
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                iCallBack.onResponse(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return false;
        }
        NetworkAPIUtils.requestHanziCizuData(hanziStr, iCallBack);
        return true;
    }

    @Override
    public void requestNetDataFailed(int errCode, String msg, boolean showRetry) {
        if (TextUtils.isEmpty(msg)) {
            msg = "请求失败";
        }
        if (showRetry) {
            msg += "，点击可重试请求";
            mLoadHolder.setFailClickListener(getFailClickListener());
        } else {
            mLoadHolder.setFailClickListener(null);
        }
        mLoadHolder.onFailed(msg);
    }

    /**
     * Builds the content text from up to five labelled fields, skipping empty ones and adding a
     * newline only between fields that are present; a bean with only phrase and explain gives two
     * lines. Pinyin goes through changeCode before display.
     */
    private void showHanziCizuData(HanziCizuBean hanziCizuBean) {
        mLoadHolder.toggle(false);
        mRoot.setVisibility(View.VISIBLE);

        hanziCizuBean.getPinyinSound();
        StringBuilder stringBuilder = new StringBuilder();
        String phrase = hanziCizuBean.getPhrase();
        String pinyin = hanziCizuBean.getPinyin();
        String explain = hanziCizuBean.getExplain();
        String origin = hanziCizuBean.getOrigin();
        String synonymStr = hanziCizuBean.getSynonymStr();

        if (!TextUtils.isEmpty(phrase)) {
            stringBuilder.append("【词语】  " + phrase);
        }
        if (!TextUtils.isEmpty(pinyin)) {
            if (!TextUtils.isEmpty(stringBuilder)) {
                stringBuilder.append("\n");
            }
            pinyin = changeCode(pinyin);
            stringBuilder.append("【读音】  " + pinyin);
        }
        if (!TextUtils.isEmpty(explain)) {
            if (!TextUtils.isEmpty(stringBuilder)) {
                stringBuilder.append("\n");
            }
            stringBuilder.append("【释义】  " + explain);
        }
        if (!TextUtils.isEmpty(origin)) {
            if (!TextUtils.isEmpty(stringBuilder)) {
                stringBuilder.append("\n");
            }
            stringBuilder.append("【出处】  " + origin);
        }
        if (!TextUtils.isEmpty(synonymStr)) {
            if (!TextUtils.isEmpty(stringBuilder)) {
                stringBuilder.append("\n");
            }
            stringBuilder.append("【近义词】  " + synonymStr);
        }
        mContentText.setText(stringBuilder.toString());

        setGridPharse(hanziCizuBean.getPhrase(), hanziCizuBean.getPinyin());

        // mLastDoubleClickTime is zeroed before the simulated click, which goes through onClick
        // and its isFastDoubleClick check.
        if (isHanziShowing() && isResume() && isSelected()) {
            mLastDoubleClickTime = 0;
            mAudioImg.performClick();
        }
    }

    /**
     * Adds inflated items until the container has one per character and never removes any; surplus
     * items are hidden, so children are reused across entries. Pinyin is trimmed, split on single
     * spaces and matched to characters by index. A four-character key with three syllables fills
     * three pinyin cells and leaves the fourth with its earlier text. A null key leaves the grid
     * untouched.
     */
    public void setGridPharse(String key, String pinYin) {

        ViewGroup grid = mContainer;

        if (key != null) {
            int count = key.length();
            String[] pinYinArr = null;
            if (pinYin != null) {
                pinYin = pinYin.trim();
                pinYinArr = pinYin.split(" ");
            }
            while (grid.getChildCount() < count) {
                // Each item stores its holder as the view tag, and the loop below casts the tag
                // back to read it.
                View item = getLayoutInflater().inflate(R.layout.activity_hanzi_study_ciyubiao_word_item, null, false);
                HanziCYBDetailItemHolder holder = new HanziCYBDetailItemHolder(item);
                item.setTag(holder);

                grid.addView(item);
            }

            for (int i = 0; i < grid.getChildCount(); i++) {
                View item = grid.getChildAt(i);
                if (i < key.length()) {
                    item.setVisibility(View.VISIBLE);
                    HanziCYBDetailItemHolder holder = (HanziCYBDetailItemHolder) item.getTag();
                    if (pinYinArr != null && i >= 0 && i < pinYinArr.length) {
                        holder.pinyinView.setText(changeCode(pinYinArr[i]));
                    }
                    holder.hanziView.setText(key.charAt(i) + "");
                    holder.holderView.setVisibility(i <= key.length() - 1 ? View.VISIBLE : View.GONE);
                } else {
                    item.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * Needs initView to have run first. The listener goes on the text view, not on mBackRoot.
     */
    public void showBackBtn(View.OnClickListener listener) {
        if (isDetach()) {
            return;
        }
        mBackText.setText("返回上级");
        mBackRoot.setVisibility(View.VISIBLE);
        mBackText.setOnClickListener(listener);
    }

    private void toggleAudioStatus(boolean isPlay) {
        // The null check covers calls made before initView.
        if (mAudioImg != null) {
            toggleAudioBtnStatus(mAudioImg, isPlay);
        }
    }

    @Override
    public void release() {
        super.release();
    }

    /**
     * Non-static so it can read the outer mKaitiTypeface, which is applied to the character text
     * when it is set.
     */
    private class HanziCYBDetailItemHolder {

        public View itemView;
        public TextView pinyinView;
        public TextView hanziView;
        public View holderView;

        public HanziCYBDetailItemHolder(View view) {
            this.itemView = view;
            this.pinyinView = (TextView) itemView.findViewById(R.id.hanzi_study_cyb_word_item_pinyin);
            this.hanziView = (TextView) itemView.findViewById(R.id.hanzi_study_cyb_word_item_hanzi);
            this.holderView = itemView.findViewById(R.id.hanzi_study_cyb_word_item_holder);
            if (mKaitiTypeface != null) {
                hanziView.setTypeface(mKaitiTypeface);
            }
        }

    }

}
