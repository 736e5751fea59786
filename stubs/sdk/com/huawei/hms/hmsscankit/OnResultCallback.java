// Stand-in for HMS Scan Kit (not the vendor's code), written from the app's calls.
package com.huawei.hms.hmsscankit;

import com.huawei.hms.ml.scan.HmsScan;

/** Receives the codes found by the camera scan. */
public interface OnResultCallback {
    void onResult(HmsScan[] result);
}
