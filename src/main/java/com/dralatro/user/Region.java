/*
 * Holds a school's province, city and district, each as a numeric id plus a name, and an int type,
 * in public fields that also have getters and setters. It is Parcelable: writeToParcel writes the
 * seven fields in declaration order, the Parcel constructor reads them back in that order, and the
 * nested RegionCreator rebuilds single instances and arrays.
 */
package com.dralatro.user;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 地址信息: province, city and district of the user's school, the bean form of the
 * user_school_district JSON {"pid","pname","cid","cname","did","dname","type"}.
 */
public class Region implements Parcelable {
    public long pid;
    public String pname;
    public long cid;
    public String cname;
    public long did;
    public String dname;
    public int type;

    public Region() {
    }

    /**
     * Takes the ids in the order city, province, district, which is not the field order; the names
     * stay null and type stays 0.
     */
    public Region(long cid, long pid, long did) {
        this.cid = cid;
        this.pid = pid;
        this.did = did;
    }

    /**
     * Reads pid, pname, cid, cname, did, dname, type, the exact order writeToParcel uses; changing
     * either method alone misaligns every later field.
     */
    protected Region(Parcel in) {
        pid = in.readLong();
        pname = in.readString();
        cid = in.readLong();
        cname = in.readString();
        did = in.readLong();
        dname = in.readString();
        type = in.readInt();
    }

    /**
     * The platform looks up this public static CREATOR field to rebuild Regions from a Parcel.
     */
    public static final RegionCreator CREATOR = new RegionCreator();

    public long getPid() {
        return pid;
    }

    public void setPid(long pid) {
        this.pid = pid;
    }

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public long getCid() {
        return cid;
    }

    public void setCid(long cid) {
        this.cid = cid;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public long getDid() {
        return did;
    }

    public void setDid(long did) {
        this.did = did;
    }

    public String getDname() {
        return dname;
    }

    public void setDname(String dname) {
        this.dname = dname;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(pid);
        dest.writeString(pname);
        dest.writeLong(cid);
        dest.writeString(cname);
        dest.writeLong(did);
        dest.writeString(dname);
        dest.writeInt(type);
    }

    public static class RegionCreator implements Parcelable.Creator<Region> {
        @Override
        public Region createFromParcel(Parcel source) {
            return new Region(source);
        }

        @Override
        public Region[] newArray(int size) {
            return new Region[size];
        }
    }
}
