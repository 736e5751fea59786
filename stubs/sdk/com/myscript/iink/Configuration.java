// Stand-in for MyScript iink (not the vendor's code), written from the app's calls.
package com.myscript.iink;

import java.util.HashMap;
import java.util.Map;

/** Engine settings by key. */
public class Configuration {
    private final Map<String, Object> mValues = new HashMap<>();

    Configuration() {
    }

    public synchronized void setBoolean(String key, boolean value) {
        mValues.put(key, value);
    }

    public synchronized void setString(String key, String value) {
        mValues.put(key, value);
    }

    public synchronized void setStringArray(String key, String[] value) {
        mValues.put(key, value.clone());
    }

    public synchronized boolean getBoolean(String key, boolean defaultValue) {
        Object value = mValues.get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }
}
