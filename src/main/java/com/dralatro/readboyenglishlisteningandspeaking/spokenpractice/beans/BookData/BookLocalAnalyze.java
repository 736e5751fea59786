/*
 * Keeps a book's local processing state: a status plus unzip and cache paths. Each field is
 * transient, so neither Java serialization nor Gson by default stores it; after deserialization,
 * status is 0 and both paths are null.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.BookData;

import java.io.Serializable;

public class BookLocalAnalyze implements Serializable {

    private transient int status = 0;
    private transient String local_unzip_path;
    private transient String local_cache_path;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getLocal_unzip_path() {
        return local_unzip_path;
    }

    public void setLocal_unzip_path(String local_unzip_path) {
        this.local_unzip_path = local_unzip_path;
    }

    public String getLocal_cache_path() {
        return local_cache_path;
    }

    public void setLocal_cache_path(String local_cache_path) {
        this.local_cache_path = local_cache_path;
    }
}
