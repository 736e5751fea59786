// Stand-in for HMS Scan Kit (not the vendor's code), written from the app's calls.
package com.huawei.hms.hmsscankit;

/** Told when the flashlight button should be shown (dark scene) or hidden. */
public interface OnLightVisibleCallBack {
    void onVisibleChanged(boolean visible);
}
