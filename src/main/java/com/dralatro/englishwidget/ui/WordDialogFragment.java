/*
 * Hosts a word-explanation dialog for one picked word and routes the dialog's clicks to sound
 * playback, word-book storage, a Chinese character dialog, a video screen and an online
 * translation page. The word arrives through the argument bundle built by newInstance. initData
 * reads it and prepares a main-looper handler and the shared SoundManager player, and initFinished
 * shows the dialog in the container found by initView. The fragment keeps at most one dialog
 * reference, cleared when the dialog reports dismissal, and passes that dismissal on to an
 * optional OnDismissListener.
 */
package com.dralatro.englishwidget.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.orhanobut.logger.Logger;
import com.dralatro.HanziManager.HzUtil;
import com.dralatro.englishwidget.R;
import com.dralatro.englishwidget.data.RASoundList;
import com.dralatro.englishwidget.data.WordInfo;
import com.dralatro.englishwidget.util.SoundManager;
import com.dralatro.englishwidget.util.ToolUtil;
import com.dralatro.englishwidget.util.WordBookInfoUtils;
import com.dralatro.hanziwidget.bean.HanziVideoResponseBean;
import com.dralatro.hanziwidget.ui.fragment.BaseDialogFragment;
import com.dralatro.hanziwidget.ui.fragment.HanziDialogFragment;
import com.dralatro.hanziwidget.ui.view.holder.HanziWordHolder;
import com.dralatro.hanziwidget.util.HanziDialogManager;
import com.dralatro.hanziwidget.util.Util;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;

public class WordDialogFragment extends BaseDialogFragment {
    private static final String TAG = "WordDialogFragment";

    /**
     * This is the bundle key under which newInstance stores the picked word and initData reads it
     * back.
     */
    private static final String PICKED_WORD = "PickedWord";

    private OnDismissListener mOnDismissListener;
    private FrameLayout mWordDialogContainer;
    /**
     * This is non-null from the time showWordExplainDialog creates a dialog until that dialog's
     * onDismiss callback sets it back to null.
     */
    private WordExplainDialog mWordExplainDialog;

    private String mWord;
    private MainMsgHandler mMsgHandler;

    /**
     * The word travels in the arguments bundle, so initData reads it from getArguments rather than
     * from a constructor argument.
     */
    public static WordDialogFragment newInstance(String pickedWord) {
        WordDialogFragment fragment = new WordDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PICKED_WORD, pickedWord);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        View view = inflaterViewLayout(R.layout.layout_fragment_word_dialog, inflater, container);
        mWordDialogContainer = view.findViewById(R.id.layout_get_word_dialog_container);
        return view;
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        // With no arguments mWord stays null, and initFinished still creates the dialog with a
        // null word.
        if (getArguments() != null) {
            mWord = getArguments().getString(PICKED_WORD);
        }
        // The handler must exist before elaSoundInitMediaPlayer runs, because that method stores a
        // weak reference to mMsgHandler in SoundManager. In the opposite order SoundManager would
        // receive the previous handler or null.
        initHandler();
        elaSoundInitMediaPlayer();
    }

    @Override
    protected void onViewRendered() {

    }

    @Override
    protected void initFinished() {
        showWordExplainDialog(mWord);
    }

    @Override
    protected void releaseResource() {
        // The listener is replaced by null before dismiss, so the onDismiss handler installed in
        // showWordExplainDialog is not attached while the dialog is closed here.
        setOnWordExplainClickListener(null);
        if (mWordExplainDialog != null) {
            mWordExplainDialog.dismiss();
        }
        setOnDismissListener(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // This stops the dialog's spelling playback whenever the fragment pauses, and resumePindu
        // is the matching public call.
        pausePindu();
    }

    /**
     * This does nothing while no dialog exists, so a listener passed before the dialog is created
     * is not kept, and showWordExplainDialog installs its own listener anyway.
     */
    public void setOnWordExplainClickListener(WordExplainDialog.OnWordExplainClickListener listener) {
        if (mWordExplainDialog != null) {
            mWordExplainDialog.setOnWordExplainClickListener(listener);
        }
    }

    public void resumePindu() {
        if (mWordExplainDialog != null) {
            mWordExplainDialog.onResume();
        }
    }

    public void pausePindu() {
        if (mWordExplainDialog != null) {
            mWordExplainDialog.onPause();
        }
    }

    public void setOnDismissListener(OnDismissListener listener) {
        mOnDismissListener = listener;
    }

    /**
     * The new handler is bound to the main looper, so messages sent to it are handled on the main
     * thread whatever thread sends them.
     */
    private void initHandler() {
        if (mMsgHandler != null){
            mMsgHandler.removeCallbacks(null);
            mMsgHandler = null;
        }
        mMsgHandler = new MainMsgHandler(mActivity, Looper.getMainLooper());
    }

    /**
     * The class is static and keeps only a weak reference to the activity, so a queued message
     * does not keep the activity from being collected.
     */
    public static class MainMsgHandler extends Handler {
        WeakReference<Activity> mActivityReference;

        public Activity getActivityReference() {
            return mActivityReference != null ? mActivityReference.get() : null;
        }

        public MainMsgHandler(Activity activity, Looper looper) {
            super(looper);
            mActivityReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message message) {
            try {
                // Messages arriving after the activity has been collected are dropped.
                if (mActivityReference.get() == null) {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Sound callback from SoundManager; arg1 == 1 asks to start playback
                if (message.what == SoundManager.MSG_SOUND_PLAY) {
                    if (message.arg1 == 1) {
                        SoundManager.getInstance().elaSoundOnlyPlay();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Points the shared SoundManager at this fragment by giving it the application context, a weak
     * reference to the callback handler and this class's TAG as the player label. The player is
     * created if the field is null and is then given listeners. A prepared source continues
     * through elaSoundContinue. On a player error the sound is stopped and true is returned, which
     * marks the error as handled for MediaPlayer.
     */
    private void elaSoundInitMediaPlayer() {
        try {
            SoundManager.getInstance().setContext(mContext.getApplicationContext());
            SoundManager.getInstance().mNowPlaySoundCallbackHandler = new WeakReference<>(mMsgHandler);
            SoundManager.getInstance().mElaPlayerLabel = TAG;

            if (SoundManager.getInstance().mElaPlayer == null) {
                SoundManager.getInstance().createPlayer(mContext.getApplicationContext());
            }

            SoundManager.getInstance().mElaPlayer.setOnPreparedListener(mediaPlayer -> SoundManager.getInstance().elaSoundContinue());

            SoundManager.getInstance().mElaPlayer.setOnCompletionListener(mediaPlayer -> {
            });

            SoundManager.getInstance().mElaPlayer.setOnErrorListener((mediaPlayer, i, i1) -> {
                SoundManager.getInstance().elaSoundStop();
                return true;
            });

        } catch (IllegalArgumentException e) {
            Logger.i("elaSoundInitMediaPlayer: create failed1:" + e.getMessage());
        } catch (SecurityException e) {
            Logger.i("elaSoundInitMediaPlayer: create failed2:" + e.getMessage());
        }
    }

    /**
     * The method returns without effect when there is no context or a dialog is already showing,
     * so repeated calls never stack a second dialog on the container.
     */
    private void showWordExplainDialog(String word) {
        Logger.d("dev => showWordExplainDialog: 选中了: " + word);
        if (mContext == null) {
            return;
        }
        if (mWordExplainDialog != null && mWordExplainDialog.isShowing()) {
            return;
        }

        try {
            mWordExplainDialog = new WordExplainDialog(mContext, mWordDialogContainer, word);

            mWordExplainDialog.setOnWordExplainClickListener(new WordExplainDialog.OnWordExplainClickListener() {
                @Override
                public void onAnimClick(WordInfo wordInfo) {
                    goAnimVideo(wordInfo);
                }

                @Override
                public void onYinBiaoClick(String respath) {
                    Logger.d(TAG + " => onYinBiaoClick: path= "+respath);
                    // A single sound cell labelled SinglePlay wraps the clicked resource path and
                    // is handed to SoundManager with the activity's class name as the caller tag.
                    RASoundList.RASoundCell soundCell = new RASoundList.RASoundCell();
                    soundCell.lable = "SinglePlay";
                    soundCell.respath = respath;
                    SoundManager.getInstance().elaSoundPlay(mActivity.getLocalClassName(), soundCell, true);
                }

                @Override
                public void onNetWordClick(String word) {
                    goNetExp(word);
                }

                @Override
                public void onPinduClick(Object object) {
                }

                @Override
                public void onMarkWord(String word, boolean isBack) {
                    // The word is added only when it is not already in the current user's word
                    // book. A result of 0 shows a success toast and -1 a failure toast. A result
                    // of -2 opens the store page of the word-book app and pauses spelling playback
                    // when that page opens, or else shows a toast about the app store.
                    if(!WordBookInfoUtils.queryIsExist(mContext, HzUtil.getUid(), word)) {
                        int result = WordBookInfoUtils.add(mContext, HzUtil.getUid(), word, 0);

                        if (result == 0) {
                            ToastUtils.showShort("添加成功");
                        } else if (result == -1) {
                            ToastUtils.showShort("抱歉，添加失败了");
                        } else if (result == -2){
                            if (HzUtil.startRBStoreAppPage(HzUtil.getBaseContext(), "com.dralatro.wordbook")) {
                                ToastUtils.showShort("请先安装字词本应用");
                                pausePindu();
                            } else {
                                ToastUtils.showShort("请检查是否已安装应用市场");
                            }
                        }
                    } else {
                        ToastUtils.showShort("单词已添加过了");
                    }
                }

                @Override
                public void onChnWordClick(String word) {
                    // Opens the Chinese character dialog for the clicked word, with its fenci
                    // setting read through isHanziNotFenci. A later change of the fenci button is
                    // saved negated through setHanziNotFenci, matching the negated flag that is
                    // read.
                    HanziDialogManager.popupHanziFenciDialog(mActivity, word, 1, false,
                            false, true, ToolUtil.isHanziNotFenci(mContext), new HanziWordHolder.HanziWordHolderListener() {
                                @Override
                                public void onVideoBtnClick(HanziVideoResponseBean hanziVideoResponseBean) {
                                    // The video screen is opened only while isDetach reports that
                                    // the fragment is still attached.
                                    if (isDetach()) {
                                        return;
                                    }
                                    Util.goToHanziVideo(mActivity, hanziVideoResponseBean);
                                }
                            }, word).setOnFenciBtnChangedListener(new HanziDialogFragment.OnFenciBtnChangedListener() {
                                        @Override
                                        public void onFenciBtnChanged(boolean isFenci) {
                                            ToolUtil.setHanziNotFenci(mContext, !isFenci, true);
                                        }
                                    });
                }

                @Override
                public void onDismiss() {
                    // Hiding the container and clearing mWordExplainDialog lets a later
                    // showWordExplainDialog call pass its showing check and build a new dialog.
                    mWordDialogContainer.setVisibility(View.GONE);
                    mWordExplainDialog = null;
                    if (mOnDismissListener != null) {
                        mOnDismissListener.onDismiss();
                    }
                }
            });

            mWordExplainDialog.show();

        } catch (Exception e) {
            // Any exception while building or showing the dialog is logged and not rethrown.
            Logger.e("WordDialogFragment => showWordExplainDialog: 处理取词结果时发生错误: ", e);
        }
    }

    private void goAnimVideo(WordInfo wordInfo) {
        // The video id and the word come from the clicked WordInfo, while every other argument is
        // the same constant for each word.
        ToolUtil.startAliVideoActivity(mActivity, wordInfo.getVid(), wordInfo.getWord(), 0L, 1, 0, 0L, true, true);
    }

    private void goNetExp(String word) {
        // Without a network connection only a toast is shown and no page is opened.
        if (!ToolUtil.isNetworkAvailable(mActivity)) {
            ToastUtils.showShort("请检查网络是否正常连接8");
            return;
        }

        try {
            // The word is percent-encoded for the URL, so for example "ice cream" becomes
            // "ice+cream", and if encoding throws the raw word is used.
            word = URLEncoder.encode(word, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String url = "https://fanyi.baidu.com/#en/zh/" + word;
        Uri uri = Uri.parse(url);
        // When no activity can handle the view intent, a toast is shown and the store page of a
        // browser app is opened.
        if(!ActivityUtils.startActivity(new Intent(Intent.ACTION_VIEW, uri))) {
            ToastUtils.showLong("未安装或已停用绿色上网");
            HzUtil.startRBStoreAppPage(mContext, "cn.dream.android.greenbrowser");
        }
    }

    /**
     * This is called from the dialog's onDismiss callback after the container has been hidden and
     * the dialog reference cleared.
     */
    public interface OnDismissListener {
        void onDismiss();
    }
}
