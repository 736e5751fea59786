/*
 * A paper type that can be passed between Android components as a Parcelable. filter is a plain
 * int with a setter, so values other than GRADE and YEAR are stored as they are.
 */
package com.dralatro.general.bean.paper;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 试卷类型（单元卷、期中卷……）。filter 决定该类型的试卷列表按什么筛选：
 * {@link #GRADE} 按年级，{@link #YEAR} 按年份，其他值不筛选。
 */
public class PaperTypeBean implements Parcelable {
    /**
     * Values for filter. A new bean has filter 0, which matches neither, so until it is set the
     * type means no filtering.
     */
    public static final int GRADE = 1;
    public static final int YEAR = 2;

    private long id;
    private String name;
    private int filter;

    public PaperTypeBean() {
    }

    /**
     * Must read id, name and filter in the order writeToParcel writes them; if the orders differ,
     * every later field is read wrong.
     */
    protected PaperTypeBean(Parcel in) {
        id = in.readLong();
        name = in.readString();
        filter = in.readInt();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getFilter() {
        return filter;
    }

    public void setFilter(int filter) {
        this.filter = filter;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeInt(filter);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks this field up by the name CREATOR to rebuild the bean. newArray only allocates
     * an empty array of the requested size.
     */
    public static final Creator<PaperTypeBean> CREATOR = new Creator<PaperTypeBean>() {
        @Override
        public PaperTypeBean createFromParcel(Parcel in) {
            return new PaperTypeBean(in);
        }

        @Override
        public PaperTypeBean[] newArray(int size) {
            return new PaperTypeBean[size];
        }
    };
}
