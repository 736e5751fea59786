package com.dralatro.aliyunplayerlib.view;

import com.aliyun.vodplayer.media.IAliyunVodPlayer;

/**
 * Every player callback in one type, so one listener can be set for all of them.
 */
public interface IAliPlayerListener extends IAliyunVodPlayer.OnPreparedListener,
        IAliyunVodPlayer.OnFirstFrameStartListener,
        IAliyunVodPlayer.OnErrorListener,
        IAliyunVodPlayer.OnCompletionListener,
        IAliyunVodPlayer.OnSeekCompleteListener,
        IAliyunVodPlayer.OnTimeExpiredErrorListener,
        IAliyunVodPlayer.OnLoadingListener,
        IAliyunVodPlayer.OnChangeQualityListener {
}
