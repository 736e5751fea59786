/*
 * Plain data holder for two paths, two sizes and two timestamps, kept in public fields that the
 * getters and setters read and write directly, with no checks or defaults.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.tiku.feature;

public class TiKuFeatureOffline {

    /**
     * Null until set, like dbPath; the size fields default to 0, so an unset size cannot be told
     * apart from a zero size by value alone.
     */
    public String indexPath;
    public long updateTime;
    public String dbPath;
    public long dbSize;
    public long createTime;
    public long indexSize;

    public String getIndexPath() {
        return indexPath;
    }

    public void setIndexPath(String indexPath) {
        this.indexPath = indexPath;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getDbPath() {
        return dbPath;
    }

    public void setDbPath(String dbPath) {
        this.dbPath = dbPath;
    }

    public long getDbSize() {
        return dbSize;
    }

    public void setDbSize(long dbSize) {
        this.dbSize = dbSize;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getIndexSize() {
        return indexSize;
    }

    public void setIndexSize(long indexSize) {
        this.indexSize = indexSize;
    }
}
