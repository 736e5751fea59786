// Stand-in for the Aliyun VOD player 3.x SDK (not the vendor's code), written from the app's calls.
package com.aliyun.vodplayer.media;

/**
 * A plain playable source: a local file path, a content:// uri or an http(s) URL.
 */
public class AliyunLocalSource {
    private final String mSource;

    private AliyunLocalSource(String source) {
        mSource = source;
    }

    public String getSource() {
        return mSource;
    }

    public static class AliyunLocalSourceBuilder {
        private String mSource;

        public void setSource(String source) {
            mSource = source;
        }

        public AliyunLocalSource build() {
            return new AliyunLocalSource(mSource);
        }
    }
}
