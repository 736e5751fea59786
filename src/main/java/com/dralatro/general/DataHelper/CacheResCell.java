/*
 * Four independent string slots for cached content: a paper-detail cache with a companion MD5
 * string, plus cacheRes and cacheMore. No code here computes or compares paperDetailMd5 against
 * paperDetailCache. All four fields start null.
 */
package com.dralatro.general.DataHelper;

public class CacheResCell {

    private String paperDetailCache;
    private String paperDetailMd5;

    public String getPaperDetailCache() {
        return paperDetailCache;
    }

    public void setPaperDetailCache(String paperDetailCache) {
        this.paperDetailCache = paperDetailCache;
    }

    public String getPaperDetailMd5() {
        return paperDetailMd5;
    }

    public void setPaperDetailMd5(String paperDetailMd5) {
        this.paperDetailMd5 = paperDetailMd5;
    }


    private String cacheRes;
    private String cacheMore;

    public String getCacheRes() {
        return cacheRes;
    }

    public void setCacheRes(String cacheRes) {
        this.cacheRes = cacheRes;
    }

    public String getCacheMore() {
        return cacheMore;
    }

    public void setCacheMore(String cacheMore) {
        this.cacheMore = cacheMore;
    }

}
