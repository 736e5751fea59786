package com.dralatro.readboyenglishlisteningandspeaking.helper;

/**
 * Pairs an item with its checked state, for multi-select lists and right/wrong results.
 */
public class CheckWrapper<T> {

    public boolean isChecked;

    public T obj;

    public CheckWrapper() {
    }

    public CheckWrapper(T obj) {
        this.obj = obj;
    }

    public CheckWrapper(boolean isChecked, T obj) {
        this.isChecked = isChecked;
        this.obj = obj;
    }

    public T getObj() {
        return obj;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
