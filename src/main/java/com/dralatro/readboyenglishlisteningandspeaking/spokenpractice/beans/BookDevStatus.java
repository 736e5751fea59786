/*
 * A plain holder for two integer version numbers, one for the book and one for the repeat-reading
 * module, set together by the constructor and changeable one at a time.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans;

public class BookDevStatus {

    /**
     * 本对应版本
     */
    public int tse;

    /**
     * 跟读模块对应版本
     */
    public int tseRepeat;

    public BookDevStatus(int tse, int tseRepeat) {
        this.tse = tse;
        this.tseRepeat = tseRepeat;
    }

    public int getTse() {
        return tse;
    }

    public void setTse(int tse) {
        this.tse = tse;
    }

    public int getTseRepeat() {
        return tseRepeat;
    }

    public void setTseRepeat(int tseRepeat) {
        this.tseRepeat = tseRepeat;
    }
}
