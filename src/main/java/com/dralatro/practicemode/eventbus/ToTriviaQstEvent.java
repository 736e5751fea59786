/*
 * Holds one int naming the target sub-question, set at construction and replaceable through its
 * setter.
 */
package com.dralatro.practicemode.eventbus;

/*
    跳到某个小题
 */
public class ToTriviaQstEvent {

    int triviaCount;//小题下标

    public ToTriviaQstEvent(int triviaCount) {
        this.triviaCount = triviaCount;
    }

    public int getTriviaCount() {
        return triviaCount;
    }

    public void setTriviaCount(int triviaCount) {
        this.triviaCount = triviaCount;
    }
}
