/*
 * Integer codes for the stages an audio item passes through: idle, downloading, downloaded,
 * preparing, prepared, playing, paused, stopped and completed. Each code is the previous one plus
 * one, so they run from 0 to 8.
 */
package com.dralatro.general.bean;

public class VoiceState {

    /**
     * 空闲
     */
    public static int Idle = 0;

    /**
     * 正在下载
     */
    public static int DownLoading = Idle + 1;

    /**
     * 下载完成
     */
    public static int DownLoaded = DownLoading + 1;

    /**
     * 初始化第一个正在准备的音频
     */
    public static int Preparing = DownLoaded + 1;

    /**
     * 当前音频准备完成
     */
    public static int Prepared = Preparing + 1;

    /**
     * 正在播放
     */
    public static int Playing = Prepared + 1;

    /**
     * 已暂停
     */
    public static int Pause = Playing + 1;

    /**
     * 已停止
     */
    public static int Stop = Pause + 1;

    /**
     * 当前音频播放完成
     */
    public static int Completion = Stop + 1;

}
