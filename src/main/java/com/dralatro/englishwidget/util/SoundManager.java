package com.dralatro.englishwidget.util;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.dralatro.englishwidget.data.RASoundList;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * One shared MediaPlayer for the word dialogs' sounds. elaSoundPlay prepares a sound
 * asynchronously; the owner's prepared listener calls elaSoundContinue, which starts it at once
 * or, when the cell asks for a delay, sends MSG_SOUND_PLAY (arg1 1) to the owner's callback
 * handler after that delay, and the owner answers with elaSoundOnlyPlay.
 */
public class SoundManager {
	private static final String TAG = "SoundManager";
	public static final int MSG_SOUND_PLAY = 65802;
	/** Sound paths without a host are paths on the word service's content host. */
	private static final String RES_HOST = "http://content.example";

	private static SoundManager sInstance;

	public MediaPlayer mElaPlayer;
	public String mElaPlayerLabel;
	public WeakReference<Handler> mNowPlaySoundCallbackHandler;

	private Context mContext;
	private RASoundList.RASoundCell mCurrentCell;
	private String mOwner;
	private boolean mPrepared;

	public static synchronized SoundManager getInstance() {
		if (sInstance == null) {
			sInstance = new SoundManager();
		}
		return sInstance;
	}

	public void setContext(Context context) {
		mContext = context;
	}

	public void createPlayer(Context context) {
		mContext = context;
		mElaPlayer = new MediaPlayer();
		mElaPlayer.setAudioAttributes(new AudioAttributes.Builder()
				.setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
				.setUsage(AudioAttributes.USAGE_MEDIA)
				.build());
	}

	/** Prepares cell.respath (a URL, a local file or a content-host path) for owner. */
	public void elaSoundPlay(String owner, RASoundList.RASoundCell cell, boolean stopCurrent) {
		if (cell == null || TextUtils.isEmpty(cell.respath)) {
			return;
		}
		if (stopCurrent) {
			elaSoundStop();
		}
		if (mElaPlayer == null) {
			createPlayer(mContext);
		}
		mOwner = owner;
		mCurrentCell = cell;
		mPrepared = false;
		try {
			mElaPlayer.reset();
			mElaPlayer.setDataSource(resolve(cell.respath));
			mElaPlayer.prepareAsync();
		} catch (IOException | IllegalStateException | IllegalArgumentException e) {
			Log.e(TAG, "elaSoundPlay " + owner + " " + cell.respath, e);
		}
	}

	/** Called once the sound is prepared: plays it now, or after the cell's delay via the owner. */
	public void elaSoundContinue() {
		mPrepared = true;
		Handler handler = mNowPlaySoundCallbackHandler != null ? mNowPlaySoundCallbackHandler.get() : null;
		if (handler != null && mCurrentCell != null && mCurrentCell.delay > 0) {
			Message msg = handler.obtainMessage(MSG_SOUND_PLAY, 1, 0);
			handler.sendMessageDelayed(msg, mCurrentCell.delay);
		} else {
			elaSoundOnlyPlay();
		}
	}

	/** Starts the prepared sound. */
	public void elaSoundOnlyPlay() {
		if (mElaPlayer != null && mPrepared && !mElaPlayer.isPlaying()) {
			mElaPlayer.start();
		}
	}

	/** Stops the sound in progress and drops a delayed start. */
	public void elaSoundStop() {
		Handler handler = mNowPlaySoundCallbackHandler != null ? mNowPlaySoundCallbackHandler.get() : null;
		if (handler != null) {
			handler.removeMessages(MSG_SOUND_PLAY);
		}
		mPrepared = false;
		mCurrentCell = null;
		if (mElaPlayer != null) {
			try {
				if (mElaPlayer.isPlaying()) {
					mElaPlayer.stop();
				}
				mElaPlayer.reset();
			} catch (IllegalStateException e) {
				Log.e(TAG, "elaSoundStop " + mOwner, e);
			}
		}
	}

	/** True when path names an existing file that is not empty. */
	public static boolean isFileExistsNotEmpty(String path) {
		if (TextUtils.isEmpty(path)) {
			return false;
		}
		File file = new File(path);
		return file.isFile() && file.length() > 0;
	}

	private static String resolve(String path) {
		if (path.startsWith("http://") || path.startsWith("https://") || new File(path).exists()) {
			return path;
		}
		return RES_HOST + (path.startsWith("/") ? "" : "/") + path;
	}
}
