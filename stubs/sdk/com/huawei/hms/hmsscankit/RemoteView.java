// Stand-in for HMS Scan Kit (not the vendor's code), written from the app's calls.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

/**
 * The camera scanning view. No camera preview or frame decoding runs here (no camera device is
 * available), so OnResultCallback is not called from this view; pictures picked with
 * selectPictureFromLocalFile() come back to the activity and are decoded with ScanUtil. The
 * flashlight is switched through CameraManager's torch mode.
 */
public class RemoteView extends FrameLayout {
    private static final String TAG = "RemoteView";
    /** The request code of selectPictureFromLocalFile(); the activity's onActivityResult matches it. */
    public static final int REQUEST_CODE_PHOTO = 4371;

    private final Activity mActivity;
    private final Rect mBoundingBox;
    private final int mFormat;
    private OnResultCallback mOnResultCallback;
    private OnLightVisibleCallBack mOnLightVisibleCallBack;
    private boolean mScanning;
    private boolean mContinuousScanPaused;
    private boolean mLightOn;

    private RemoteView(Activity activity, Rect boundingBox, int format) {
        super(activity);
        mActivity = activity;
        mBoundingBox = boundingBox;
        mFormat = format;
        setBackgroundColor(Color.BLACK);
    }

    public void setOnResultCallback(OnResultCallback callback) {
        mOnResultCallback = callback;
    }

    public void setOnLightVisibleCallback(OnLightVisibleCallBack callback) {
        mOnLightVisibleCallBack = callback;
    }

    // ---- lifecycle, forwarded by the activity ----

    public void onCreate(Bundle savedInstanceState) {
        mScanning = false;
    }

    public void onStart() {
    }

    public void onResume() {
        mScanning = true;
    }

    public void onPause() {
        mScanning = false;
    }

    public void onStop() {
        if (mLightOn) {
            setTorch(false);
        }
    }

    public void onDestroy() {
        mOnResultCallback = null;
        mOnLightVisibleCallBack = null;
    }

    // ---- scanning ----

    public void pauseContinuouslyScan() {
        mContinuousScanPaused = true;
    }

    public void resumeContinuouslyScan() {
        mContinuousScanPaused = false;
    }

    /** Opens the gallery; the picked picture comes back to the activity with REQUEST_CODE_PHOTO. */
    public void selectPictureFromLocalFile() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        mActivity.startActivityForResult(intent, REQUEST_CODE_PHOTO);
    }

    // ---- flashlight ----

    public boolean getLightStatus() {
        return mLightOn;
    }

    public void switchLight() {
        setTorch(!mLightOn);
    }

    private void setTorch(boolean on) {
        CameraManager manager = (CameraManager) getContext().getSystemService(Context.CAMERA_SERVICE);
        if (manager == null) {
            return;
        }
        try {
            for (String id : manager.getCameraIdList()) {
                Boolean flash = manager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                if (Boolean.TRUE.equals(flash)) {
                    manager.setTorchMode(id, on);
                    mLightOn = on;
                    return;
                }
            }
        } catch (CameraAccessException | RuntimeException e) {
            Log.w(TAG, "torch not switched: " + e);
        }
    }

    public static class Builder {
        private Activity mActivity;
        private Rect mBoundingBox;
        private int mFormat;

        public Builder setContext(Activity activity) {
            mActivity = activity;
            return this;
        }

        /** The scan area in window pixels. */
        public Builder setBoundingBox(Rect boundingBox) {
            mBoundingBox = boundingBox;
            return this;
        }

        /** The code formats to look for (a bit mask). */
        public Builder setFormat(int format) {
            mFormat = format;
            return this;
        }

        public RemoteView build() {
            return new RemoteView(mActivity, mBoundingBox, mFormat);
        }
    }
}
