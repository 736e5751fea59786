/*
 * Plain holder for three integer counts and an update timestamp, each stored in a public field and
 * exposed through accessors that copy values in and out without checks.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.tiku.stat;

public class TiKuScanStat {
    /**
     * Counts default to 0 when never set.
     */
    public int week;
    public long updateTime;
    public int yesterday;
    public int month;

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getYesterday() {
        return yesterday;
    }

    public void setYesterday(int yesterday) {
        this.yesterday = yesterday;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }


}
