/*
 * Holds one paragraph sentence, its translation and a list of translation audio strings; the
 * setters store the given references, so a list passed in is shared, not copied.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.PageContentData;

import java.util.List;

public class PageSentence {
    //段落句子
    private String sent;    //语句
    private String trans;   //翻译
    private List<String> transAudio;

    //region get和set方法
    public String getSent() {
        return sent;
    }

    public void setSent(String sent) {
        this.sent = sent;
    }

    public String getTrans() {
        return trans;
    }

    public void setTrans(String trans) {
        this.trans = trans;
    }

    public List<String> getTransAudio() {
        return transAudio;
    }

    public void setTransAudio(List<String> transAudio) {
        this.transAudio = transAudio;
    }
    //endregion
}
