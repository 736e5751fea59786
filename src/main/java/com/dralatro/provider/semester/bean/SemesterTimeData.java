/*
 * Decides from the current time whether the user should be asked to switch to the first or second
 * term, using semester start dates read from a JSON config. parse(Context, uid) reads two config
 * strings through SemesterUtil: the year with its month-day entries, and the per-user time of the
 * last semester change, which it attaches as semesterUpdateBean. getTermTypeDialog turns the
 * latest and earliest entries into timestamps, builds three consecutive time windows and prompts
 * only for a window the user has not already handled since it began. isSameData compares two
 * configs by year, entry count and their extreme entries.
 */
package com.dralatro.provider.semester.bean;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dralatro.provider.semester.util.SemesterUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>学期时间封装类</p>
 */
public class SemesterTimeData {

    private String msg;

    private DataBean data;

    /**
     * Copied from the "ok" key; nothing in this class reads it back.
     */
    private int ok;

    /**
     * Read from the top-level JSON object, not from data; 0 means absent and may be replaced by a
     * default in getTermTypeDialog.
     */
    private long lastYearSummerTime;    // 上一个学年度的第一学期时间
    private long lastYearWinterTime;
    // 之前有做过配置更新的时间时间
    private SemesterUpdateTimeData.SemesterUpdateBean semesterUpdateBean;

    /**
     * Passes isFromSetting false, so the stored update time still blocks a repeat prompt.
     */
    public int getTermTypeDialog(long currentTime, boolean checkLastYear) {
        return getTermTypeDialog(currentTime, checkLastYear, false);
    }

    /**
     * 该弹出新的学期确认选择框了么？
     * @return 返回应该设置哪个学期,返回{@link SemesterUtil#TYPE_AUTO_FIRST_TERM_TIME}、{@link SemesterUtil#TYPE_AUTO_SECOND_TERM_TIME}或者{@link SemesterUtil#TYPE_AUTO_SKIP}
     */
    public int getTermTypeDialog(long currentTime, boolean checkLastYear, boolean isFromSetting) {
        // getMostDateBean(true) returns the entry with the largest timestamp and false the
        // smallest, so mostEarlyDate holds the later date and mostLatestDate the earlier one. Both
        // are null together, when there are no data or no non-null entries.
        DataBean.DateBean mostEarlyDate = getMostDateBean(true);
        DataBean.DateBean mostLatestDate = getMostDateBean(false);
        long lastSummerTime = lastYearSummerTime;
        long newWinterTime;
        long newSummerTime;
        long nextWinterTime;
        long lastInfoUpdateTime;
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(currentTime);
        int currentTimeYear = c.get(Calendar.YEAR);
        int nextWinterYear;

        // Without checkLastYear a missing value stays 0, and because isInTimeScope rejects
        // non-positive bounds, the first window below can then never match.
        if (0 == lastSummerTime && checkLastYear) { // lastSummer如果为0，默认使用上一年的秋季时间
            lastSummerTime = SemesterUtil.getDefaultFirstTermTime(currentTimeYear - 1);
        }
        // With no entries and checkLastYear false this is 0, which disables the first two windows.
        if (mostLatestDate == null) {
            newWinterTime = checkLastYear ? SemesterUtil.getDefaultSecondTermTime(currentTimeYear) : 0;
        } else {
            newWinterTime = mostLatestDate.getSolarTimestamp(mostLatestDate.getRootYear());
        }
        if (mostEarlyDate == null) {
            newSummerTime = checkLastYear ? SemesterUtil.getDefaultFirstTermTime(currentTimeYear) : 0;
        } else {
            // Uses the other entry's root year; parse(JSONObject) gives every entry the same root
            // year, so the result is the same.
            newSummerTime = mostEarlyDate.getSolarTimestamp(mostLatestDate.getRootYear());
        }
        // nextWinterYear is one past the calendar year of newWinterTime, e.g. year Y gives Y + 1;
        // nextWinterTime closes the third window.
        if (newWinterTime > 0) {
            Calendar c2 = Calendar.getInstance();
            c2.setTimeInMillis(newWinterTime);
            nextWinterYear = c2.get(Calendar.YEAR) + 1;
        } else {
            nextWinterYear = currentTimeYear + 1;   // +1用于获取下个学年第二学期的时间
        }
        nextWinterTime = SemesterUtil.getDefaultSecondTermTime(nextWinterYear);
        // A missing update record counts as 0, so every window with a positive start passes the
        // "not yet updated" test.
        lastInfoUpdateTime = (semesterUpdateBean != null ? semesterUpdateBean.getUpdateTime() : 0);

        Log.i("lyh", getClass().getSimpleName() + "_newSummerTime" + newSummerTime +
                "_newWinterTime=" + newWinterTime + "_nextWinterTime=" + nextWinterTime +
                "_lastSummerTime=" + lastSummerTime + "_lastInfoUpdateTime=" + lastInfoUpdateTime +
                "_currentTimeYear=" + currentTimeYear + "_nextWinterYear=" + nextWinterYear);
        // 判断是否在上学期或者下学期的范围
        if (lastInfoUpdateTime >= 0) {
            // Only the update-time test is lifted; currentTime must still fall inside a window.
            if (isFromSetting) {// 手动从设置中点击时，直接无视配置更新时间，让数据可设置
                lastInfoUpdateTime = 0;
            }

            // The windows are half-open and follow on: [lastSummerTime, newWinterTime),
            // [newWinterTime, newSummerTime) and [newSummerTime, nextWinterTime). Each one prompts
            // only when the last update came before its start, e.g. with newWinterTime 400,
            // lastInfoUpdateTime 500 and currentTime in the second window, that check fails and
            // SKIP results.
            if (isInTimeScope(lastSummerTime, newWinterTime, currentTime) && lastInfoUpdateTime < lastSummerTime) {
                return SemesterUtil.TYPE_AUTO_FIRST_TERM_TIME;
            } else if (isInTimeScope(newWinterTime, newSummerTime, currentTime) && lastInfoUpdateTime < newWinterTime) {
                return SemesterUtil.TYPE_AUTO_SECOND_TERM_TIME;
            } else if (isInTimeScope(newSummerTime, nextWinterTime, currentTime)
                    && lastInfoUpdateTime < newSummerTime) {
                return SemesterUtil.TYPE_AUTO_FIRST_TERM_TIME;
            }
        }
        // Reached for a negative update time, when no window holds currentTime, or when the
        // matching window was already handled after it began.
        return SemesterUtil.TYPE_AUTO_SKIP;
    }

    /**
     * Returns a blank instance when the semester string is empty. If the update string is empty or
     * has no record for uid, semesterUpdateBean stays null.
     */
    public static SemesterTimeData parse(Context context, int uid) {
        SemesterTimeData data = new SemesterTimeData();
        try {
            // 生成对应的学期配置 bean
            String semesterTimeString = SemesterUtil.getBaseConfigSemesterTime(context);
            if (!TextUtils.isEmpty(semesterTimeString)) {
                data = parse(new JSONObject(semesterTimeString));
                String updateTimeString = SemesterUtil.getBaseConfigSemesterUpdateTime(context);
                if (!TextUtils.isEmpty(updateTimeString)) { // 生成对应的semesterUpdate bean
                    SemesterUpdateTimeData updateTimeData = SemesterUpdateTimeData.parse(new JSONObject(updateTimeString));
                    SemesterUpdateTimeData.SemesterUpdateBean updateBean = updateTimeData.getSemesterUpdateBean(uid);
                    data.setSemesterUpdateBean(updateBean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * The opt* readers supply defaults: a missing msg becomes "", and ok, year and both last-year
     * times become 0.
     */
    public static SemesterTimeData parse(JSONObject object) {
        SemesterTimeData data = new SemesterTimeData();
        if (object == null) {
            return data;
        }
        data.setMsg(object.optString("msg"));
        data.setOk(object.optInt("ok"));
        JSONObject dataObject = object.optJSONObject("data");
        data.lastYearSummerTime = object.optLong("lastYearSummerTime", 0);
        data.lastYearWinterTime = object.optLong("lastYearWinterTime", 0);
        // Without a "data" object the data field stays null, and getMostDateBean then returns null
        // for both ends.
        if (dataObject != null) {
            DataBean dataBean = new DataBean();
            dataBean.setYear(dataObject.optInt("year"));
            List<DataBean.DateBean> dateBeanList = new ArrayList<>();
            dataBean.setDate(dateBeanList);
            JSONArray dateArray = dataObject.optJSONArray("date");
            if (dateArray != null) {
                for (int i = 0; i < dateArray.length(); i++) {
                    JSONObject dateEntry = dateArray.optJSONObject(i);
                    // Non-object array elements are skipped, so the list can be shorter than the
                    // JSON array.
                    if (dateEntry == null) {
                        continue;
                    }
                    DataBean.DateBean dateBean = new DataBean.DateBean();
                    dateBean.setDateType(dateEntry.optInt("dateType"));
                    dateBean.setStartDate(dateEntry.optString("startDate"));
                    // Every entry gets the same root year, the config year, which
                    // getTermTypeDialog uses to build its timestamps.
                    dateBean.setRootYear(dataBean.getYear());
                    dataBean.getDate().add(dateBean);
                }
            }
            data.setData(dataBean);
        }
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getOk() {
        return ok;
    }

    public void setOk(int ok) {
        this.ok = ok;
    }

    public SemesterUpdateTimeData.SemesterUpdateBean getSemesterUpdateBean() {
        return semesterUpdateBean;
    }

    public void setSemesterUpdateBean(SemesterUpdateTimeData.SemesterUpdateBean semesterUpdateBean) {
        this.semesterUpdateBean = semesterUpdateBean;
    }

    /**
     * Only the year, the list size and the latest and earliest entries are compared; middle
     * entries are ignored, so [A,B,C] and [A,X,C] count as the same. A null argument, or data
     * present on only one side, gives false.
     */
    public boolean isSameData(SemesterTimeData semesterTimeData) {
        if (semesterTimeData != null) {
            DataBean thisData = getData();
            DataBean otherData = semesterTimeData.getData();
            if (thisData == null && otherData == null) {
                return true;
            } else if (thisData != null && otherData != null) {
                if (thisData.getYear() != otherData.getYear()) {
                    return false;
                }
                List<DataBean.DateBean> thisDateBeans = thisData.getDate();
                List<DataBean.DateBean> otherDateBeans = otherData.getDate();

                if (thisDateBeans == null && otherDateBeans == null) {
                    return true;
                } else if (thisDateBeans != null && otherDateBeans != null) {
                    if (thisDateBeans.size() != otherDateBeans.size()) {
                        return false;
                    }
                    // 只关注第一项和最后一项
                    DataBean.DateBean otherFirstBean = semesterTimeData.getMostDateBean(true);
                    DataBean.DateBean otherLastBean = semesterTimeData.getMostDateBean(false);
                    DataBean.DateBean thisFirstBean = this.getMostDateBean(true);
                    DataBean.DateBean thisLastBean = this.getMostDateBean(false);
                    boolean nullOtherFirst = otherFirstBean == null;
                    boolean nullOtherLast = otherLastBean == null;
                    boolean nullThisFirst = thisFirstBean == null;
                    boolean nullThisLast = thisLastBean == null;

                    // The null flags cover the cases where both sides lack entries, or where just
                    // the first or just the last entry is present on both sides; any other mix
                    // falls through to false.
                    if (nullOtherFirst && nullThisFirst && nullOtherLast && nullThisLast) {
                        return true;
                    } else if (!nullOtherFirst && !nullThisFirst && nullOtherLast && nullThisLast) {
                        return otherFirstBean.getDateType() == thisFirstBean.getDateType()
                                && otherFirstBean.getStartDate().equals(thisFirstBean.getStartDate());
                    } else if (nullOtherFirst && nullThisFirst && !nullOtherLast && !nullThisLast) {
                        return otherLastBean.getDateType() == thisLastBean.getDateType()
                                && otherLastBean.getStartDate().equals(thisLastBean.getStartDate());
                    } else if (!nullOtherFirst && !nullThisFirst && !nullOtherLast && !nullThisLast) {
                        return otherFirstBean.getDateType() == thisFirstBean.getDateType()
                                && otherFirstBean.getStartDate().equals(thisFirstBean.getStartDate())
                                && otherLastBean.getDateType() == thisLastBean.getDateType()
                                && otherLastBean.getStartDate().equals(thisLastBean.getStartDate());
                    }
                }
            }
        }
        return false;
    }

    /**
     * isFirst为true时获取日期最晚的一项，一般来说就是新的第一学期；为false时获取日期最早的一项
     */
    public DataBean.DateBean getMostDateBean(boolean isFirst) {
        // Single pass that skips null entries; because the comparison is strict, a tie keeps the
        // earlier index. Timestamps are computed with data.getYear(), not with each entry's
        // rootYear.
        if (data != null) {
            int year = data.getYear();
            List<DataBean.DateBean> dateBeans = data.getDate();
            if (dateBeans != null) {
                DataBean.DateBean currentBean = null;
                for (int i = 0; i < dateBeans.size(); i++) {
                    DataBean.DateBean dateBean = dateBeans.get(i);
                    if (dateBean == null) {
                        continue;
                    }
                    if (currentBean == null) {
                        currentBean = dateBean;
                    } else {
                        long timestampThis = dateBean.getSolarTimestamp(year);
                        long timestampCurrent = currentBean.getSolarTimestamp(year);
                        if ((isFirst && timestampThis > timestampCurrent) || (!isFirst && timestampThis < timestampCurrent)) {
                            currentBean = dateBean;
                        }
                    }
                }
                return currentBean;
            }
        }
        return null;
    }

    /**
     * Half-open [start, end) with both bounds positive: start 100 and end 200 accept 100 to 199
     * and reject 200, and a 0 bound always gives false.
     */
    private boolean isInTimeScope(long startTimestamp, long endTimestamp, long currentTimestamp) {
        if (endTimestamp < startTimestamp) {
            return false;
        }
        if (startTimestamp > 0 && endTimestamp > 0
                && currentTimestamp < endTimestamp && currentTimestamp >= startTimestamp) {
            return true;
        }
        return false;
    }

    /**
     * Mirrors the JSON "data" object: the config year and its start-date entries.
     */
    public static class DataBean {
        private int year;
        private List<DateBean> date;

        public int getYear() {
            return year;
        }

        public void setYear(int year) {
            this.year = year;
        }

        public List<DateBean> getDate() {
            return date;
        }

        public void setDate(List<DateBean> date) {
            this.date = date;
        }

        public static class DateBean {
            private int dateType;
            private String startDate;

            // just for inner
            private int rootYear;

            public String getStartDate() {
                return startDate;
            }

            public void setStartDate(String startDate) {
                this.startDate = startDate;
            }

            public int getDateType() {
                return dateType;
            }

            public void setDateType(int dateType) {
                this.dateType = dateType;
            }

            /**
             * startDate is read as "month-day", so "09-01" gives month 9 and day 1; a value that
             * does not split into exactly two parts returns 0, and a non-numeric part throws
             * NumberFormatException.
             */
            public long getSolarTimestamp(int year) {
                String[] array = startDate.split("-");
                if (array == null || array.length != 2) {
                    return 0;
                }
                int month = Integer.parseInt(array[0]);
                int date = Integer.parseInt(array[1]);
                // dateType 1 builds a Lunar date and converts it to a solar timestamp; any other
                // value is treated as a solar date.
                if (dateType == 1) {    // 农历
                    Lunar lunar = new Lunar(year, month, date);
                    return lunar.toSolarTimestamp();
                } else {    // 公历
                    Solar solar = new Solar(year, month, date);
                    return solar.toTimestamp();
                }
            }

            public int getRootYear() {
                return rootYear;
            }

            public void setRootYear(int rootYear) {
                this.rootYear = rootYear;
            }
        }
    }
}
