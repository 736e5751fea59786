// Stand-in for HMS Scan Kit (not the vendor's code), written from the app's calls.
package com.huawei.hms.ml.scan;

/** One decoded code. */
public class HmsScan {
    private final String mOriginalValue;

    public HmsScan(String originalValue) {
        mOriginalValue = originalValue;
    }

    /** The code's text as encoded. */
    public String getOriginalValue() {
        return mOriginalValue;
    }
}
