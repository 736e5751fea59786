package com.dralatro.readboyenglishlisteningandspeaking.helper;

/**
 * Pairs an item with its depth (1, 2 or 3) in a flattened tree of units.
 */
public class LevelWrapper<T> {

    public int level;

    public T obj;

    public LevelWrapper(int level, T obj) {
        this.level = level;
        this.obj = obj;
    }

    public T getObj() {
        return obj;
    }
}
