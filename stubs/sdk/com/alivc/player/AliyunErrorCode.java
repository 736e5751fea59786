// Stand-in for the Aliyun VOD player 3.x SDK (not the vendor's code), written from the app's calls.
package com.alivc.player;

/**
 * Error codes the player reports through IAliyunVodPlayer.OnErrorListener. The numbers are the
 * ones the app's tip strings are named after (player_tips_4003, _4008, _4013, _4501, _4502).
 */
public enum AliyunErrorCode {
    /** The source could not be opened or read. */
    ALIVC_ERR_INVALID_INPUTFILE(4003, "invalid input file"),
    /** Loading or buffering took too long. */
    ALIVC_ERROR_LOADING_TIMEOUT(4008, "loading timeout"),
    /** The media could not be decoded (malformed or unsupported). */
    ALIVC_ERROR_DECODE_FAILED(4013, "decode failed"),
    /** Playback stopped on bad or missing data. */
    ALIVC_ERR_DATA_ERROR(4501, "data error"),
    /** A vid + PlayAuth source could not be resolved (its play auth can't be read). */
    ALIVC_ERR_QEQUEST_SAAS_SERVER_ERROR(4502, "request vod server error");

    private final int mCode;
    private final String mDescription;

    AliyunErrorCode(int code, String description) {
        mCode = code;
        mDescription = description;
    }

    public int getCode() {
        return mCode;
    }

    public String getDescription() {
        return mDescription;
    }
}
