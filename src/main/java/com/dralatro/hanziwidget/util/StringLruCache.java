/*
 * Keeps strings in memory under string keys, in an LRU cache bounded by the byte length of the
 * stored values.
 */
package com.dralatro.hanziwidget.util;

import android.util.LruCache;

public class StringLruCache {

    private LruCache<String,String> mLruCache;

    public StringLruCache(){
        int maxMemory= (int) Runtime.getRuntime().maxMemory();
        // A sixteenth of the heap limit in bytes, so a 256 MiB limit gives 16 MiB. sizeOf also
        // counts bytes, so the two units agree.
        int cacheSize=maxMemory/16;
        mLruCache=new LruCache<String,String>(cacheSize){
            @Override
            protected int sizeOf(String key, String value) {
                if(value!=null&&value.getBytes()!=null) {
                    return value.getBytes().length;
                }else{
                    return 0;
                }
            }
        };
    }

    /**
     * Keeps the first value stored for a key, and a later call with the same key does nothing. The
     * lookup also marks the entry as recently used.
     */
    public void addString(String key,String string) {
        if (getString(key) == null) {
            mLruCache.put(key, string);
        }
    }

    public String getString(String key){
        return mLruCache.get(key);
    }

    public void removeStringFromMemory(String key){
        mLruCache.remove(key);
    }
}
