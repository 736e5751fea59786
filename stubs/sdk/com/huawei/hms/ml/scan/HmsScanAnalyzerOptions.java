// Stand-in for HMS Scan Kit (not the vendor's code), written from the app's calls.
package com.huawei.hms.ml.scan;

/** Options for decoding a still image. */
public class HmsScanAnalyzerOptions {
    private final boolean mPhotoMode;

    private HmsScanAnalyzerOptions(boolean photoMode) {
        mPhotoMode = photoMode;
    }

    /** true: the image is a photo (not a camera frame), so the decoder searches it harder. */
    public boolean isPhotoMode() {
        return mPhotoMode;
    }

    public static class Creator {
        private boolean mPhotoMode;

        public Creator setPhotoMode(boolean photoMode) {
            mPhotoMode = photoMode;
            return this;
        }

        public HmsScanAnalyzerOptions create() {
            return new HmsScanAnalyzerOptions(mPhotoMode);
        }
    }
}
