// Stand-in for the Aliyun VOD player 3.x SDK (not the vendor's code), written from the app's calls.
package com.aliyun.vodplayer.media;

/**
 * A vid + play-auth source of the Aliyun VOD cloud. That service cannot be reached from this
 * build, so AliyunVodPlayer.prepareAsync(AliyunPlayAuth) reports
 * AliyunErrorCode.ALIVC_ERR_QEQUEST_SAAS_SERVER_ERROR through the OnErrorListener.
 */
public class AliyunPlayAuth {
}
