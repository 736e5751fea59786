/*
 * Maps page events to shared audio strings. Each event field holds an AudioTip wrapper set through
 * its setter, and each getter unwraps it to the audio string. getAudio(key) dispatches on a key
 * equal to one of the field names and returns that getter's result. It returns null for an unknown
 * key, and also when the key is null or the matching AudioTip was never set, because the resulting
 * NullPointerException is caught and its stack trace printed.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.PageData;

public class PageTip {
    //页面音频表【有大量的音频被重复使用，所以单独列出】

    public class AudioTip {
        /**
         * AudioTip is a non-static inner class, so each instance needs an enclosing PageTip, as in
         * tips.new AudioTip().
         */
        private String audio;

        public String getAudio() {
            return audio;
        }

        public void setAudio(String audio) {
            this.audio = audio;
        }
    }

    private AudioTip exitTest;  //休息结束音频【进入下一个教学页】
    private AudioTip exitStudy; //学习讲解结束音频【进入休息页】
    private AudioTip enterReading; //跟读讲解音频
    private AudioTip enterStudy;//休息讲解音频
    private AudioTip gameWrong; //游戏错误音频【游戏答题错误】
    private AudioTip invalid;   //非法操作音频【点击操作非正确点或正确点,或多次重复点击测试】
    private AudioTip enterWord;//单词讲解音频
    private AudioTip enterTest;//进入休息页音频
    private AudioTip exitExplain;//讲解结束音频【结束讲解】
    private AudioTip exitWord;  //单词讲解结束音频【结束讲解进入下一页】
    private AudioTip gameRight; //游戏正确音频【游戏答题正确】
    private AudioTip exitSentence;//语句讲解结束音频【结束讲解】
    private AudioTip enterExplain;//知识讲解音频
    private AudioTip enterSentence; //讲解语句或小贴士的音频【点击小贴士】
    private AudioTip exitBook;  //整本书学习完成，播放音频【书本结束】

    /**
     * Fifteen keys are recognised, one per field; e.g. getAudio("gameRight") returns gameRight's
     * audio string.
     */
    public String getAudio(String page_tip_name_key) {
        // The catch turns a null key or an unset AudioTip into a null result; e.g.
        // getAudio("exitBook") with exitBook unset returns null instead of throwing.
        try {
            // Matching is exact and case-sensitive, so "ExitTest" matches nothing and falls
            // through to null.
            if (page_tip_name_key.equals("exitTest")) {
                return getExitTest();
            } else if (page_tip_name_key.equals("exitStudy")) {
                return getExitStudy();
            } else if (page_tip_name_key.equals("enterReading")) {
                return getEnterReading();
            } else if (page_tip_name_key.equals("enterStudy")) {
                return getEnterStudy();
            } else if (page_tip_name_key.equals("gameWrong")) {
                return getGameWrong();
            } else if (page_tip_name_key.equals("invalid")) {
                return getInvalid();
            } else if (page_tip_name_key.equals("enterWord")) {
                return getEnterWord();
            } else if (page_tip_name_key.equals("enterTest")) {
                return getEnterTest();
            } else if (page_tip_name_key.equals("exitExplain")) {
                return getExitExplain();
            } else if (page_tip_name_key.equals("exitWord")) {
                return getExitWord();
            } else if (page_tip_name_key.equals("gameRight")) {
                return getGameRight();
            } else if (page_tip_name_key.equals("exitSentence")) {
                return getExitSentence();
            } else if (page_tip_name_key.equals("enterExplain")) {
                return getEnterExplain();
            } else if (page_tip_name_key.equals("enterSentence")) {
                return getEnterSentence();
            } else if (page_tip_name_key.equals("exitBook")) {
                return getExitBook();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached for unmatched keys and after a caught exception, so callers must handle null.
        return null;
    }


    //region get和set方法
    public String getExitTest() {
        // Dereferences the wrapper without a check, so calling this directly before setExitTest
        // throws NullPointerException, unlike going through getAudio; every getter below behaves
        // the same way.
        return exitTest.getAudio();
    }

    /**
     * Stores the wrapper itself, so a later setAudio on it changes what getExitTest returns.
     */
    public void setExitTest(AudioTip exitTest) {
        this.exitTest = exitTest;
    }

    public String getExitStudy() {
        return exitStudy.getAudio();
    }

    public void setExitStudy(AudioTip exitStudy) {
        this.exitStudy = exitStudy;
    }

    public String getEnterReading() {
        return enterReading.getAudio();
    }

    public void setEnterReading(AudioTip enterReading) {
        this.enterReading = enterReading;
    }

    public String getEnterStudy() {
        return enterStudy.getAudio();
    }

    public void setEnterStudy(AudioTip enterStudy) {
        this.enterStudy = enterStudy;
    }

    public String getGameWrong() {
        return gameWrong.getAudio();
    }

    public void setGameWrong(AudioTip gameWrong) {
        this.gameWrong = gameWrong;
    }

    public String getInvalid() {
        return invalid.getAudio();
    }

    public void setInvalid(AudioTip invalid) {
        this.invalid = invalid;
    }

    public String getEnterWord() {
        return enterWord.getAudio();
    }

    public void setEnterWord(AudioTip enterWord) {
        this.enterWord = enterWord;
    }

    public String getEnterTest() {
        return enterTest.getAudio();
    }

    public void setEnterTest(AudioTip enterTest) {
        this.enterTest = enterTest;
    }

    public String getExitExplain() {
        return exitExplain.getAudio();
    }

    public void setExitExplain(AudioTip exitExplain) {
        this.exitExplain = exitExplain;
    }

    public String getExitWord() {
        return exitWord.getAudio();
    }

    public void setExitWord(AudioTip exitWord) {
        this.exitWord = exitWord;
    }

    public String getGameRight() {
        return gameRight.getAudio();
    }

    public void setGameRight(AudioTip gameRight) {
        this.gameRight = gameRight;
    }

    public String getExitSentence() {
        return exitSentence.getAudio();
    }

    public void setExitSentence(AudioTip exitSentence) {
        this.exitSentence = exitSentence;
    }

    public String getEnterExplain() {
        return enterExplain.getAudio();
    }

    public void setEnterExplain(AudioTip enterExplain) {
        this.enterExplain = enterExplain;
    }

    public String getEnterSentence() {
        return enterSentence.getAudio();
    }

    public void setEnterSentence(AudioTip enterSentence) {
        this.enterSentence = enterSentence;
    }

    public String getExitBook() {
        return exitBook.getAudio();
    }

    public void setExitBook(AudioTip exitBook) {
        this.exitBook = exitBook;
    }
    //endregion
}
