// Stand-in for the Aliyun VOD player 3.x SDK (not the vendor's code), written from the app's calls.
package com.aliyun.vodplayer.media;

import android.util.Base64;

import org.json.JSONObject;

/**
 * A vid + play-auth source of the VOD service. The play auth is the token that the VOD auth
 * service issued for the vid: Base64 of a JSON object that carries the video's address
 * ("play_url"). AliyunVodPlayer.prepareAsync(AliyunPlayAuth) plays that address.
 */
public class AliyunPlayAuth {
    private final String mVid;
    private final String mPlayAuth;

    private AliyunPlayAuth(String vid, String playAuth) {
        mVid = vid;
        mPlayAuth = playAuth;
    }

    public String getVid() {
        return mVid;
    }

    public String getPlayAuth() {
        return mPlayAuth;
    }

    /** The video address the play auth carries, or null when the token can't be read. */
    String getPlayUrl() {
        try {
            JSONObject token = new JSONObject(new String(Base64.decode(mPlayAuth, Base64.DEFAULT), "UTF-8"));
            String url = token.optString("play_url", "");
            return url.isEmpty() ? null : url;
        } catch (Exception e) {
            return null;
        }
    }

    public static class AliyunPlayAuthBuilder {
        private String mVid;
        private String mPlayAuth;

        public void setVid(String vid) {
            mVid = vid;
        }

        public void setPlayAuth(String playAuth) {
            mPlayAuth = playAuth;
        }

        public AliyunPlayAuth build() {
            return new AliyunPlayAuth(mVid, mPlayAuth);
        }
    }
}
