/*
 * Enumerates an idle state plus four audio activity states for an item.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.unit;

public enum ItemStatus {

    NONE,

    PLAYING_RAW_VOICE,//播放原声

    RECORDING_VOICE,//录音中

    ANALYSING_VOICE,//分析中

    PLAYING_MY_VOICE//播放录音
}
