/*
 * Shows a word-lookup panel inside a ViewGroup supplied by the host. The constructor inflates the
 * panel into that root, cleans and classifies the key, and for English words fetches the entry
 * over Retrofit/RxJava and fills the pronunciation, explanation and spelling views. Chinese keys
 * are not looked up here; they go to the OnWordExplainClickListener, as do audio, animation,
 * word-book and network-lookup taps. A static field holds the latest instance so the static
 * onDismiss can close it, and the iStartSearch flag blocks a second lookup until the current one
 * reports back. The host must call show() and should forward onPause/onResume, because a result
 * that arrives while the panel is hidden is dropped.
 */
package com.dralatro.englishwidget.ui;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;

import com.orhanobut.logger.Logger;
import com.dralatro.depict.data.HanziLib;
import com.dralatro.depict.model.HanziInfo;
import com.dralatro.depict.model.StrokeInfo;
import com.dralatro.depict.widget.HanziDemonstrationView;
import com.dralatro.englishwidget.R;
import com.dralatro.englishwidget.bean.network.BackListData;
import com.dralatro.englishwidget.data.WordInfo;
import com.dralatro.englishwidget.data.net.retrofit.MyRetrofit;
import com.dralatro.englishwidget.data.net.retrofit.Request_Words;
import com.dralatro.englishwidget.util.SoundManager;
import com.dralatro.englishwidget.util.StringUtil;
import com.dralatro.englishwidget.util.ToolUtil;
import com.dralatro.hanziwidget.bean.HanziPinyinBean;
import com.dralatro.hanziwidget.ui.DepictTrainingNewDialog;
import com.dralatro.hanziwidget.ui.view.MarqueeDynTextView;
import com.dralatro.wordexplain.WordPinduModel;
import com.dralatro.wordexplain.WordSpellView;
import com.dralatro.wordexplain.WordexplainView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WordExplainDialog implements HanziDemonstrationView.OnEndListener, View.OnClickListener {
    public static final String TAG = "WordExplainDialog";
    /**
     * Set to the newest instance in the constructor and cleared in dismiss only if it still points
     * at that instance, so closing an older panel never forgets a newer one.
     */
    private static WordExplainDialog explainDialog;
    // 汉字示范类
    private HanziInfo mHanziInfo;
    private HanziLib mHanziLib;
    private List<HanziPinyinBean> hanziInfo;
    private StrokeInfo[] mStrokeInfo;
    private final Object hanZiLocker = new Object();
    /**
     * Written by onPause and onResume to mirror the host's lifecycle state.
     */
    private boolean isResume = true;
    private Context context;

    /**
     * Shared container owned by the host; this panel is added to it and removed from it again, and
     * show() and isShowing() also depend on its visibility.
     */
    private ViewGroup id_root_sham_alter_dialog;
    /**
     * This panel's own inflated view; all view lookups go through it.
     */
    private ViewGroup id_word_sham_alter_dialog;

    private AppCompatButton dweMarkWord;
    private AppCompatImageView dweCheckNetExp;
    private HanziDemonstrationView dweCnDrawView;
    private LinearLayout dweEngExplainLayout;
    private RelativeLayout dweCnWordLayout;
    private FrameLayout dweLoadLayout;
    private ImageView dweLoadImg;
    /**
     * Kept as a field so dismiss can unregister the same listener instance from the view tree
     * observer.
     */
    private ViewTreeObserver.OnPreDrawListener loadPreDrawListener;
    private TextView dweFailText;
    private LinearLayout dweEngYinbiaoEn;
    private ImageButton dweEngAudio;
    private TextView dweEngAudioTxt;
    private LinearLayout dweEngYinbiaoAn;
    private ImageButton dweEngAudioUs;
    private TextView dweEngAudioUsTxt;
    private TextView dweEngAnimBtn;
    private Button dweEngPinduBtn;

    private MarqueeDynTextView dweCnPinduText;
    private ImageButton dweCnHanziAudio;
    private TextView dweWord;
    private WordexplainView dweEngExplain;
    private TextView dweCnStudyWord;
    private TextView dweCnWordExplain;

    private OnWordExplainClickListener onWordExplainListener;

    /**
     * The last English entry that was received; click handlers read its word, sound URLs and other
     * fields.
     */
    private WordInfo wordInfo;

    /**
     * True while a lookup is in progress; startSearchWord returns at once while it is set. It is
     * cleared by the request callbacks, by searchOver and directly in the Chinese branches.
     */
    private boolean iStartSearch = false;
    private KeyType mKeyType;

    /**
     * Error is used for empty input; the other values decide whether a key is fetched here
     * (English) or passed to the listener (Chinese).
     */
    private enum KeyType {
        Error, ChineseWord, EnglishWord, ChinesePhrase
    }
    /**
     * The current lookup key after cleaning; tapping the failure text searches for it again.
     */
    private String mQuciValue;
    private boolean showPindu = true;
    private WordPinduModel wordPindu = null;

    /**
     * The host does the real work behind each action (playback, animation, word book, Chinese
     * lookup); this class only forwards the relevant word or URL.
     */
    public static interface OnWordExplainClickListener {
        public void onDismiss();
        public void onNetWordClick(String chinese);//立即查词
        public void onAnimClick(WordInfo w);//动画
        public void onPinduClick(Object dp);//拼读
        public void onYinBiaoClick(String url);//音标
        public void onChnWordClick(String word);//中文二次查释意
        public void onMarkWord(String word,boolean b);//生词本
    }

    public DepictTrainingNewDialog mTrainingDialog;

    /**
     * Order matters: the panel is inflated with attachToRoot false and then added by hand, the
     * root stays INVISIBLE until show(), and initLayout must run before initData because the
     * search touches the views and wordPindu that initLayout creates.
     */
    public WordExplainDialog(Context context, ViewGroup id_root, String keyWord) {
        explainDialog = this;

        this.context = context;
        this.mQuciValue = keyWord;
        this.id_root_sham_alter_dialog = id_root;

        id_word_sham_alter_dialog = (ViewGroup) LayoutInflater.from(context)
                .inflate(R.layout.layout_view_word_explain,id_root_sham_alter_dialog, false);
        id_root_sham_alter_dialog.addView(id_word_sham_alter_dialog);
        id_root_sham_alter_dialog.setVisibility(View.INVISIBLE);
        initLayout();
        SoundManager.getInstance().elaSoundStop();
        initData(mQuciValue);
    }

    private void initData(String key){
        // Cleans the raw key first, then classifies it. For example, "12, hello world" becomes
        // "hello world", which is English, and getFirstEngWord reduces it to "hello".
        mQuciValue = passRule(key);
        mKeyType = getKeyType(mQuciValue);

        if(mKeyType == KeyType.EnglishWord) {
            mQuciValue = getFirstEngWord(mQuciValue);
        }else if(mKeyType == KeyType.ChinesePhrase){
            // Keeps only characters in the U+4E00–U+9FA5 range and classifies again. For example,
            // "好！" has length 2 and is a phrase, becomes "好", and is now a ChineseWord.
            mQuciValue = mQuciValue.replaceAll("[^\u4E00-\u9FA5]","");
            mKeyType = getKeyType(mQuciValue);
        }
        startSearchWord(mQuciValue);
    }

    private void initLayout(){
        // Views are looked up within this dialog's own view, not the shared root.
        ViewGroup id_root_sham_alter_dialog = id_word_sham_alter_dialog;
        RelativeLayout container = id_root_sham_alter_dialog.findViewById(R.id.dwe_dialog_container);
        container.setOnClickListener(this);
        dweLoadLayout = id_root_sham_alter_dialog.findViewById(R.id.dwe_load_layout);
        dweLoadImg = id_root_sham_alter_dialog.findViewById(R.id.dwe_load_img);
        // The loading image must be an AnimationDrawable, otherwise this cast throws. It is
        // started here and restarted from the pre-draw listener below.
        AnimationDrawable animationDrawable = ((AnimationDrawable)dweLoadImg.getDrawable());
        animationDrawable.start();
        // Runs before every frame is drawn: if the loading animation has stopped, for example
        // after the view was hidden and shown again, it is restarted. Returning true lets the
        // frame draw as normal.
        loadPreDrawListener = () -> {
            if(!animationDrawable.isRunning()){
                animationDrawable.start();
            }
            return true;
        };
        dweLoadImg.getViewTreeObserver().addOnPreDrawListener(loadPreDrawListener);
        dweFailText = id_root_sham_alter_dialog.findViewById(R.id.dwe_fail_text);
        dweFailText.setOnClickListener(this);

        dweEngExplainLayout = id_root_sham_alter_dialog.findViewById(R.id.dwe_eng_explain_layout);
        // A listener makes the container and the dialog body clickable, so taps inside the panel
        // are consumed here and do not reach views beneath it; onClick ignores them.
        id_root_sham_alter_dialog.findViewById(R.id.dwe_exp_dialog).setOnClickListener(this);
        dweEngAnimBtn = id_root_sham_alter_dialog.findViewById(R.id.dwe_eng_anim_btn);
        dweEngAnimBtn.setOnClickListener(this);
        dweEngYinbiaoEn = id_root_sham_alter_dialog.findViewById(R.id.dwe_eng_yinbiao_en);
        dweEngAudio = id_root_sham_alter_dialog.findViewById(R.id.dwe_eng_audio);
        dweEngAudio.setOnClickListener(this);
        dweEngAudioTxt = id_root_sham_alter_dialog.findViewById(R.id.dwe_eng_audio_txt);
        dweEngYinbiaoAn = id_root_sham_alter_dialog.findViewById(R.id.dwe_eng_yinbiao_an);
        dweEngAudioUs = id_root_sham_alter_dialog.findViewById(R.id.dwe_eng_audio_us);
        dweEngAudioUs.setOnClickListener(this);
        dweEngAudioUsTxt = id_root_sham_alter_dialog.findViewById(R.id.dwe_eng_audio_us_txt);

        ToggleButton getWordBtn = id_root_sham_alter_dialog.findViewById(R.id.dwe_get_word_btn);
        getWordBtn.setOnClickListener(this);
        dweEngPinduBtn = id_root_sham_alter_dialog.findViewById(R.id.dwe_eng_pindu_btn);
        dweWord = id_root_sham_alter_dialog.findViewById(R.id.dwe_word);
        WordSpellView dweEngSpellView = id_root_sham_alter_dialog.findViewById(R.id.dwe_eng_spell_view);
        dweEngExplain = id_root_sham_alter_dialog.findViewById(R.id.dwe_eng_explain);
        dweEngExplain.setFontSize(context.getResources().getDimensionPixelSize(R.dimen.dialog_eng_explain));
        // When the explanation view changes size, it redraws its current text.
        dweEngExplain.setOnViewSizeChangedCB(() -> {
            if(dweEngExplain != null){
                dweEngExplain.onResumeText();
            }
        });
        dweEngExplain.setOnTextSelectedListener(new WordexplainView.OnTextSelectedListener() {
            @Override
            public void onTextSelection(String key) {
                if(dweEngExplain == null){
                    return;
                }
                // Selecting text in the explanation starts a new lookup of that text through the
                // same cleaning path as the constructor, then stops any spelling audio.
                initData(key);

                if(wordPindu != null) {
                    wordPindu.stopSound();
                }
            }

            @Override
            public boolean getSelectAble() {
                return true;
            }
        });
        dweEngExplain.setOnSearchWordOverListener(new WordexplainView.OnSearchWordOverListener() {
            @Override
            public void searchOver(boolean isChineseSearch, String searchKey, String showKey, String fayin) {
                // The explanation view signals that its search has ended, so the busy flag is
                // cleared even if the view has since been released.
                iStartSearch = false;
                if (dweEngExplain == null) {
                    return;
                }
                SoundManager.getInstance().elaSoundStop();
                Log.d(TAG, "searchOver: keyword=" + showKey);
            }

            @Override
            public void showExpEnd() {
                Log.d(TAG, "showExpEnd: ");
                if(dweEngExplain == null){
                    return;
                }
            }

            @Override
            public boolean isFayin(String fayin) {
                return false;
            }
        });

        dweMarkWord = id_root_sham_alter_dialog.findViewById(R.id.dwe_mark_word);
        dweMarkWord.setOnClickListener(this);
        dweCheckNetExp = id_root_sham_alter_dialog.findViewById(R.id.dwe_check_net_exp);
        dweCheckNetExp.setOnClickListener(this);

        // Built last because it needs the spell view and pindu button found above. mPinduCallBack
        // and onWordPinduListener are field initialisers, so Java has set them before the
        // constructor body calls initLayout.
        wordPindu = new WordPinduModel(context,dweEngSpellView, dweEngPinduBtn,mPinduCallBack,onWordPinduListener);
        wordPindu.init();
    }
    /**
     * Pauses the stroke demo and the spelling model and records the paused state; each call is
     * guarded by a null check.
     */
    public void onPause() {
        if (dweCnDrawView != null) {
            dweCnDrawView.pause(true);
        }
        isResume = false;
        if(wordPindu != null){
            wordPindu.onPause();
        }
    }
    public void onResume() {
        isResume = true;
        if(wordPindu != null){
            wordPindu.onResume();
        }
        // If the training dialog is open it takes priority: it is shown again without its
        // first-run behaviour and resumed, and the demo view is left alone.
        if (mTrainingDialog != null && mTrainingDialog.isShowing()) {
            mTrainingDialog.show_Dialog(false);
            mTrainingDialog.getDemoView().isFirst = false;
            mTrainingDialog.onResume();
        } else if (dweCnDrawView != null) {
            boolean is = dweCnDrawView.isStrokeStartNotFinish();
            boolean isForceStopHanziSound = dweCnDrawView.isForceStopHanziSound();
            // A stroke that had started but not finished is put back into its paused state before
            // resume(); if hanzi sound had been force-stopped, the flag is cleared and the
            // demonstration restarts with sound.
            if (is) {
                dweCnDrawView.setPauseState();
            }
            dweCnDrawView.resume();
            if (isForceStopHanziSound) {
                dweCnDrawView.setForceStopHanziSound(false);
                dweCnDrawView.demonstration(true);
            }
        }
    }

    /**
     * Strips leading digits and symbols, maps each character through newCodeToOldCode, and
     * replaces five specific code points with a, ā, á, ǎ and à. If nothing is left after
     * stripping, the original string is returned unchanged.
     */
    private String passRule(String content) {
        Log.d(TAG, "passRule: arg0=" + content);
        String key = distillValidKey(content);
        if (null != key) {
            char[] keyArray = key.toCharArray();
            for (int i = 0; i < keyArray.length; i++) {
                keyArray[i] = newCodeToOldCode(keyArray[i]);
                // These constants lie inside the 1360–1466 range that newCodeToOldCode produces,
                // so a shifted character can be caught here. For example, 0xe289 shifts to 0x589
                // and becomes 'ā'.
                if (keyArray[i] == 0x58d) {
                    keyArray[i] = 'a';
                } else if (keyArray[i] == 0x589) {
                    keyArray[i] = 'ā';
                } else if (keyArray[i] == 0x58a) {
                    keyArray[i] = 'á';
                } else if (keyArray[i] == 0x58b) {
                    keyArray[i] = 'ǎ';
                } else if (keyArray[i] == 0x58c) {
                    keyArray[i] = 'à';
                }
            }
            String _key = new String(keyArray);
            Log.d(TAG, "passRule: return key=" + _key);
            return _key;
        }
        Log.d(TAG, "passRule: return arg0=" + content);
        return content;
    }
    /**
     * Drops leading characters while they are digits or symbols in checkIsSymbol. It returns null
     * when nothing remains, for example for "123" or "  ,.". Characters that are not listed, such
     * as '#' or '/', stop the stripping.
     */
    private String distillValidKey(String str) {
        while (str != null && str.length() > 0) {
            if ((str.charAt(0) >= '0' && str.charAt(0) <= '9')
                    || str.charAt(0) == '9') {
                str = str.substring(1);
                continue;
            } else if (checkIsSymbol(str.charAt(0))) {
                str = str.substring(1);
                continue;
            }
            break;
        }
        if (str == null || str.length() == 0) {
            return null;
        }
        // Strings of 16 characters or fewer are returned whole; a 17-character string comes back
        // as its first 15 characters.
        if (str.length() > 16) {
            return str.substring(0, 15);
        } else {
            return str;
        }
    }

    /**提取第一个english word
     * @param key
     * @return
     */
    private String getFirstEngWord(String key){
        if (TextUtils.isEmpty(key)) {
            return key;
        }
        StringBuilder sb = new StringBuilder();
        boolean isStart = false;
        boolean isEnd = false;
        for (int idx = 0; idx < key.length(); idx++) {
            char cc = key.charAt(idx);
            if (cc >= 'a' && cc <= 'z'
                    || cc >= 'A' && cc <= 'Z'
                    || cc == '\'' || cc == '&' || cc == '-') {
                // 单引号,&,连字号
                sb.append(cc);
                isStart = true;
            } else if (isStart) {
                isEnd = true;
            }
            if (isStart && isEnd) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * Unregisters the pre-draw listener first so it no longer restarts the animation on a detached
     * view, then hides the panel, removes it from the shared root, clears the static reference if
     * it is this instance, stops spelling audio and tells the listener.
     */
    public void dismiss(){
        dweLoadImg.getViewTreeObserver().removeOnPreDrawListener(loadPreDrawListener);
        id_word_sham_alter_dialog.setVisibility(View.GONE);
        id_root_sham_alter_dialog.removeView(id_word_sham_alter_dialog);
        if(explainDialog == this) {
            explainDialog = null;
        }
        if(wordPindu != null){
            wordPindu.stopSound();
        }
        if(onWordExplainListener != null){
            onWordExplainListener.onDismiss();
        }
    }

    // 关闭当前显示的查词窗口
    public static void onDismiss() {
        if (explainDialog != null) {
            explainDialog.dismiss();
            // dismiss() already clears the field when it refers to this instance; setting it here
            // again also covers the case where dismiss was reached another way.
            explainDialog = null;
        }
    }

    public void show(){
        if(explainDialog == null){
            onDismiss();
        }else{
            // Both levels are made visible, because the constructor left the shared root INVISIBLE
            // and isShowing() checks both.
            id_root_sham_alter_dialog.setVisibility(View.VISIBLE);
            id_word_sham_alter_dialog.setVisibility(View.VISIBLE);
        }
    }

    /**
     * True only when the shared root and this panel are both VISIBLE. requestEngWord uses it to
     * drop responses that arrive before show() or after dismiss.
     */
    public boolean isShowing(){
        if(id_root_sham_alter_dialog != null
                && id_root_sham_alter_dialog.getVisibility() == View.VISIBLE
                && id_word_sham_alter_dialog != null
                && id_word_sham_alter_dialog.getVisibility() == View.VISIBLE){
            return true;
        }
        return false;
    }
    /**开始查词
     * @param word
     */
    private void startSearchWord(String word) {
        Logger.d("WordExplainDialogstartSearchWord: iStartSearch=" + iStartSearch);
        if (iStartSearch) {
            return;
        }
        if(wordPindu != null){
            wordPindu.stopSound();
        }
        iStartSearch = true;
        mQuciValue = word;
        mKeyType = getKeyType(word);
        if (mKeyType == KeyType.EnglishWord) {
            //英文word
            //提取第一个english word
            mQuciValue = getFirstEngWord(mQuciValue);
            //查单词
            dweEngYinbiaoAn.setVisibility(View.GONE);
            dweEngYinbiaoEn.setVisibility(View.GONE);
            showLoading();
            requestEngWord(mQuciValue);
        } else if (mKeyType == KeyType.ChinesePhrase) {
            //中文短语 只保留汉字后交给监听者查词
            mQuciValue = mQuciValue.replaceAll("[^\u4E00-\u9FA5]","");
            mKeyType = getKeyType(mQuciValue);
            if (onWordExplainListener != null) {
                onWordExplainListener.onChnWordClick(mQuciValue);
            }
            iStartSearch = false;
        } else if (mKeyType == KeyType.ChineseWord) {
            //中文字
            if (onWordExplainListener != null) {
                onWordExplainListener.onChnWordClick(mQuciValue);
            }
            iStartSearch = false;
        }
    }

    /**请求单词
     * @param word
     */
    private void requestEngWord(String word) {
        // The request sends the key under "words". It runs on the IO scheduler and delivers on the
        // Android main thread, so the callbacks can update views directly.
        Map<String, Object> map = new HashMap<>();
        map.put("words", word);
        MyRetrofit.getInstance(context).createRequest(Request_Words.class)
                .getEngWords(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BackListData<WordInfo>>() {
                    @Override
                    public void onCompleted() {
                        // The busy flag is cleared in both terminal callbacks, so a new lookup is
                        // possible after either success or failure.
                        iStartSearch = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        iStartSearch = false;
                        showErrorTip(context.getResources().getString(R.string.str_no_network));
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(BackListData<WordInfo> backData) {
                        if(!isShowing()){
                            return;
                        }
                        // A status of 1 means success, and only the first element of the returned
                        // list is used.
                        if (backData.getStatus() == 1) {
                            wordInfo = backData.getData().get(0);
                            if(TextUtils.isEmpty(wordInfo.getExplain())){
                                showErrorTip("抱歉,未搜索到相关单词");
                            }
                            if(!TextUtils.isEmpty(wordInfo.getUk_word_sound())){
                                // Removes a fixed host prefix from the sound URLs before they are
                                // stored; the shortened URLs are what onYinBiaoClick later passes
                                // to the listener.
                                String url = wordInfo.getUk_word_sound().replace("http://content.example","");
                                wordInfo.setUk_word_sound(url);
                            }
                            if(!TextUtils.isEmpty(wordInfo.getUs_word_sound())){
                                String url = wordInfo.getUs_word_sound().replace("http://content.example","");
                                wordInfo.setUs_word_sound(url);
                            }
                            showWordInfoToEngView();
                        }else{
                            showErrorTip("抱歉,未搜索到相关单词");
                        }
                    }
                });
    }

    /**
     * Builds a request map keyed by "hanzi" from the word.
     */
    private void requestCnWord(String word) {
        Map<String, Object> mapKeyValue = new HashMap<>();
        mapKeyValue.put("hanzi", word);
    }

    /**
     * Loading and error states share dweLoadLayout and hide the explanation; showWordInfoToEngView
     * reverses this.
     */
    private void showLoading(){
        dweLoadLayout.setVisibility(View.VISIBLE);
        dweEngExplainLayout.setVisibility(View.GONE);
        dweLoadImg.setVisibility(View.VISIBLE);
        dweFailText.setVisibility(View.GONE);
    }

    private void showErrorTip(String errorTip) {
        dweLoadLayout.setVisibility(View.VISIBLE);
        dweEngExplainLayout.setVisibility(View.GONE);
        dweLoadImg.setVisibility(View.GONE);
        // An empty or null message falls back to the default "request failed, tap to retry" text,
        // because tapping dweFailText retries the search.
        if(!TextUtils.isEmpty(errorTip)) {
            dweFailText.setText(errorTip);
        }else{
            dweFailText.setText("请求失败，点击重试");
        }
        dweFailText.setVisibility(View.VISIBLE);
    }

    /**
     * Fills the English view from wordInfo. The animation button appears only when a vid is
     * present. Each accent row appears only when its phonetic text exists, and its audio button
     * only when that accent's sound URL exists.
     */
    private void showWordInfoToEngView() {
        dweLoadLayout.setVisibility(View.GONE);
        dweEngExplainLayout.setVisibility(View.VISIBLE);

        SoundManager.getInstance().elaSoundStop();
        dweWord.setText(wordInfo.getWord());
        if(TextUtils.isEmpty(wordInfo.getVid())){
            dweEngAnimBtn.setVisibility(View.GONE);
        }else{
            dweEngAnimBtn.setVisibility(View.VISIBLE);
        }
        //英式音标
        if (!TextUtils.isEmpty(wordInfo.getUk_bs())) {

            String showTxt = "英" + wordInfo.getUk_bs();
            dweEngAudioTxt.setText(showTxt);
            dweEngYinbiaoEn.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(wordInfo.getUk_word_sound())){
                dweEngAudio.setVisibility(View.VISIBLE);
            }else{
                dweEngAudio.setVisibility(View.GONE);
            }

        }else{

            dweEngYinbiaoEn.setVisibility(View.GONE);
        }
        //美式音标
        if (!TextUtils.isEmpty(wordInfo.getUs_bs())) {

            String showTxt = "美" + wordInfo.getUs_bs();
            dweEngAudioUsTxt.setText(showTxt);
            dweEngYinbiaoAn.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(wordInfo.getUs_word_sound())){
                dweEngAudioUs.setVisibility(View.VISIBLE);
            }else{
                dweEngAudioUs.setVisibility(View.GONE);
            }
        } else {
            dweEngYinbiaoAn.setVisibility(View.GONE);
        }
        StringBuffer explain = new StringBuffer();
        if(!TextUtils.isEmpty(wordInfo.getExplain())){
            explain.append(wordInfo.getExplain());
        }
        if(!TextUtils.isEmpty(wordInfo.getSentence())){
            explain.append("\n");
            explain.append("例句\n");
            explain.append(wordInfo.getSentence());
        }
        if(!TextUtils.isEmpty(wordInfo.getSentence_explain())){
            explain.append("\n");
            explain.append(wordInfo.getSentence_explain());
        }

        //兼容新字段
        if(TextUtils.isEmpty(explain)){
            if(wordInfo.getF_translate() != null){
                explain.append(StringUtil.listToString(wordInfo.getF_translate(),'\n'));
            }
            if(wordInfo.getF_sentence() != null){
                for(List<String> sentence:wordInfo.getF_sentence()){
                    if(sentence != null) {
                        explain.append("\n");
                        explain.append(StringUtil.listToString(sentence, '\n'));
                    }
                }

            }
        }

        dweEngExplain.setText(wordInfo.getWord(),explain.toString());
        wordPindu.refreshWord(wordInfo.getSubtitles_spelling(),wordInfo.getPhonetic_spelling());
        if(!TextUtils.isEmpty(wordInfo.getSubtitles_spelling())){
            // A non-empty subtitle spelling triggers a programmatic click on the pindu button, so
            // spelling starts without user input.
            dweEngPinduBtn.performClick();
        }
        // The spelling divider follows the pindu button's visibility after refreshWord, and the
        // phonetic divider is hidden only when both accent rows are gone.
        if(dweEngPinduBtn.getVisibility() != View.VISIBLE){
            id_word_sham_alter_dialog.findViewById(R.id.dwe_eng_spell_line).setVisibility(View.GONE);
        }else{
            id_word_sham_alter_dialog.findViewById(R.id.dwe_eng_spell_line).setVisibility(View.VISIBLE);
        }
        if(dweEngYinbiaoAn.getVisibility() != View.VISIBLE
                && dweEngYinbiaoEn.getVisibility() != View.VISIBLE){
            id_word_sham_alter_dialog.findViewById(R.id.dwe_yinbiao_line).setVisibility(View.GONE);
        }else{
            id_word_sham_alter_dialog.findViewById(R.id.dwe_yinbiao_line).setVisibility(View.VISIBLE);
        }
    }



    /**
     * Public callbacks handed to WordPinduModel in initLayout; both only log.
     */
    public WordPinduModel.Callback_Play mPinduCallBack = new WordPinduModel.Callback_Play() {
        @Override
        public void isPlay() {
            Log.d(TAG, "isPlay: ");
        }
    };

    public WordPinduModel.OnWordPinduListener onWordPinduListener = new WordPinduModel.OnWordPinduListener() {
        @Override
        public void onWordPindu() {
            Log.d(TAG, "onWordPindu: ");
        }
    };
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.dwe_dialog_container
                || id == R.id.dwe_exp_dialog){
            // 点击窗口本身不处理
        } else if (id == R.id.dwe_eng_anim_btn) {
            // The animation, audio and retry taps ignore rapid repeats through
            // ToolUtil.isFastDoubleClick.
            if(ToolUtil.isFastDoubleClick()){
                return;
            }
            //播放动画
            if(wordPindu != null){
                wordPindu.stopSound();
            }
            onWordExplainListener.onAnimClick(wordInfo);

        } else if (id == R.id.dwe_eng_audio) {
            //英语音标
            if(ToolUtil.isFastDoubleClick()){
                return;
            }
            wordPindu.stopSound();
            onWordExplainListener.onYinBiaoClick(wordInfo.getUk_word_sound());

        } else if (id == R.id.dwe_eng_audio_us) {
            //美语音标
            if(ToolUtil.isFastDoubleClick()){
                return;
            }
            wordPindu.stopSound();
            onWordExplainListener.onYinBiaoClick(wordInfo.getUs_word_sound());

        } else if (id == R.id.dwe_fail_text) {
            //重新搜索
            if(ToolUtil.isFastDoubleClick()){
                return;
            }
            Log.d(TAG, "onClick: fail_text");
            startSearchWord(mQuciValue);

        } else if (id == R.id.dwe_mark_word) {
            //生词本
            onWordExplainListener.onMarkWord(wordInfo.getWord(),true);
        }else if (id == R.id.dwe_get_word_btn) {
            // Toggles the button's selected state and switches the explanation view's
            // word-selection mode to match, which affects whether selecting text triggers lookups
            // through onTextSelection.
            if(v.isSelected()){
                v.setSelected(false);
                if(dweEngExplain != null) {
                    dweEngExplain.setQuciState(false);
                }
            }else{
                v.setSelected(true);
                if(dweEngExplain != null) {
                    dweEngExplain.setQuciState(true);
                }
            }
        } else if (id == R.id.dwe_check_net_exp) {
            //立即查词
            if(onWordExplainListener != null){
                // Forwards the displayed word rather than mQuciValue, so the network lookup uses
                // the word the server returned.
                onWordExplainListener.onNetWordClick(wordInfo.getWord());
            }
        }

    }

    @Override
    public void onDemonstrationEnd() {

    }
    /**
     * Stops the stroke demonstration view if there is one.
     */
    public void resetStatus(){
        if(dweCnDrawView != null){
            dweCnDrawView.stop();
        }
    }

    /**判断是中文word还是英文word
     * @param input
     * @return 查词类型
     */
    private KeyType getKeyType(String input) {

        if (TextUtils.isEmpty(input)) {
            // input为空 返回Error
            return KeyType.Error;
        }

        char first = input.charAt(0);
        if (first >= 'a' && first <= 'z' || first >= 'A' && first <= 'Z') {
            return KeyType.EnglishWord;
        } else {
            if (input.length() == 1) {
                return KeyType.ChineseWord;
            }
            return KeyType.ChinesePhrase;
        }
    }

    public void setOnWordExplainClickListener(OnWordExplainClickListener onWordExplainListener){
        this.onWordExplainListener = onWordExplainListener;
    }

    /**
     * Covers ASCII punctuation and common full-width Chinese punctuation. '\'', '&' and '-' count
     * as symbols here, so they are stripped at the start of a key, but getFirstEngWord keeps them
     * inside a word.
     */
    public static boolean checkIsSymbol(char c) {
        if (c == ' ' || c == ',' || c == '.' || c == '?' || c == '\'' || c == '"'
                || c == '+' || c == '-' || c == '\\' || c == '|' || c == '!'
                || c == '@' || c == '$' || c == '%' || c == '^' || c == '&'
                || c == '*' || c == '(' || c == ')' || c == '`' || c == '<'
                || c == '>' || c == ':'

                || c == '，' || c == '。' || c == '？' || c == ';' || c == '：'
                || c == '“' || c == '”' || c == '[' || c == ']' || c == '{'
                || c == '}' || c == '【' || c == '】' || c == '（' || c == '）'
                || c == '、' || c == '＋' || c == '－' || c == '—' || c == '×'
                || c == '÷'

                || c == '！' || c == '=' || c == '＝' || c == '…' || c == '《'
                || c == '》' || c == '；') {
            return true;
        }
        return false;
    }

    /**
     * Shifts the 107 code points from 0xe250 to 0xe2ba down to the range 1360–1466, and returns
     * all other characters unchanged. For example, 0xe250 becomes 1360 (0x550) and 0xe25d becomes
     * 1373 (0x55D).
     */
    public static char newCodeToOldCode(char newCharCode) {
        if (newCharCode >= 0xe250 && newCharCode < 0xe250 + 107) {
            newCharCode = (char) (newCharCode - 0xe250 + 780 + 580);
        }
        return newCharCode;
    }

}
