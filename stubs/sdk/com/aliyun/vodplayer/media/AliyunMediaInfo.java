// Stand-in for the Aliyun VOD player 3.x SDK (not the vendor's code), written from the app's calls.
package com.aliyun.vodplayer.media;

import java.util.List;

/**
 * What AliyunVodPlayer.getMediaInfo() describes about the prepared media. The video id is the vid
 * of a PlayAuth source, or the path or URL a local/URL source was prepared from.
 */
public class AliyunMediaInfo {
    private final String mVideoId;
    private final List<String> mQualities;

    AliyunMediaInfo(String videoId, List<String> qualities) {
        mVideoId = videoId;
        mQualities = qualities;
    }

    public String getVideoId() {
        return mVideoId;
    }

    public List<String> getQualities() {
        return mQualities;
    }
}
