/*
 * Signals a local storage problem as an IOException; toString shows only the localized message, or
 * the class name when that message is empty or null.
 */
package com.dralatro.bbs.http;

import android.text.TextUtils;

import java.io.IOException;

public class StorageException extends IOException{

	private static final long serialVersionUID = 5266035150694930550L;

    public StorageException(String message) {
        super(message);
    }

    @Override
    public String toString() {
        String message = getLocalizedMessage();
        return !TextUtils.isEmpty(message) ? message : getClass().getName();
    }
}
