/*
 * Lets callers share one Gson object through getInstance, which creates it on the first call.
 */
package com.dralatro.general.helper;

import com.google.gson.Gson;

/**
 * desc   : 全局共用的 Gson 实例
 */
public class GsonInstance {
    /**
     * volatile makes the double-checked locking in getInstance pass a fully built object to other
     * threads.
     */
    private static volatile GsonInstance instance;
    private final Gson gson;

    /**
     * Public, so new GsonInstance() creates a separate Gson apart from the shared one.
     */
    public GsonInstance() {
        gson = new Gson();
    }

    public static GsonInstance getInstance() {
        if (instance == null) {
            synchronized (GsonInstance.class) {
                if (instance == null) {
                    instance = new GsonInstance();
                }
            }
        }
        return instance;
    }

    public Gson getGson() {
        return gson;
    }
}
