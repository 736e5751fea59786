/*
 * Plain data holder like the offline variant but without the index path and index size: one path,
 * its size and two timestamps, in public fields with pass-through accessors and no validation.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.tiku.feature;

public class TiKuFeatureOnline {

    public long updateTime;
    /**
     * Null until set by the setter or a direct field write.
     */
    public String dbPath;
    public long createTime;
    public long dbSize;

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

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getDbSize() {
        return dbSize;
    }

    public void setDbSize(long dbSize) {
        this.dbSize = dbSize;
    }
}
