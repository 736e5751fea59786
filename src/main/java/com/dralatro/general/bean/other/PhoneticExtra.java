/*
 * Plain holder for one phonetic symbol's teaching material: the symbol, its letter and media voice
 * ids, sample words and sentences, a mouth video, and instruction text and voice. All fields are
 * public and are set either directly or through the full constructor.
 */
package com.dralatro.general.bean.other;

public class PhoneticExtra {

    public String ph;  //音标
    public String vid;  //字母语音id
    public String[] words; //单词
    public String[] sentence; //句子
    public String voice; //媒体语音id
    public String mouseVideo;    // 音标的视频
    public String instructionVoice, instructionText;    // 提示读和字读内容

    public PhoneticExtra() {
    }

    /**
     * Takes instructionText before instructionVoice, which is the reverse of the field declaration
     * order, so callers passing positional strings must follow this parameter list.
     */
    public PhoneticExtra(String ph, String vid, String[] words, String[] sentence, String voice, String mouseVideo, String instructionText,String instructionVoice) {
        this.ph = ph;
        this.vid = vid;
        this.words = words;
        this.sentence = sentence;
        this.voice = voice;
        this.mouseVideo = mouseVideo;
        this.instructionText = instructionText;
        this.instructionVoice = instructionVoice;
    }
}
