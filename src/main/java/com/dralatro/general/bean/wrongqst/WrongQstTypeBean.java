/*
 * One wrong-question category: its count, name, special-subject id, type and conquer state. It is
 * Parcelable, so it can travel in an Intent or Bundle. The Parcel constructor and writeToParcel
 * must read and write the same five values in the same order.
 */
package com.dralatro.general.bean.wrongqst;

import android.os.Parcel;
import android.os.Parcelable;

public class WrongQstTypeBean implements Parcelable {
  int count;
  String name;
  long special_subject;
  int type;
  int conquer;

  /**
   * Reads int, String, long, int, int, which mirrors writeToParcel. If one side adds or reorders a
   * field without the other, every later value is read at the wrong offset.
   */
  protected WrongQstTypeBean(Parcel in) {
    count = in.readInt();
    name = in.readString();
    special_subject = in.readLong();
    type = in.readInt();
    conquer = in.readInt();
  }

  /**
   * Parcelable needs this CREATOR to rebuild single instances and typed arrays from a Parcel.
   */
  public static final Creator<WrongQstTypeBean> CREATOR = new Creator<WrongQstTypeBean>() {
    @Override
    public WrongQstTypeBean createFromParcel(Parcel in) {
      return new WrongQstTypeBean(in);
    }

    @Override
    public WrongQstTypeBean[] newArray(int size) {
      return new WrongQstTypeBean[size];
    }
  };

  public int getCount() {
    return count;
  }

  public void setCount(int count) {
    this.count = count;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public long getSpecial_subject() {
    return special_subject;
  }

  public void setSpecial_subject(long special_subject) {
    this.special_subject = special_subject;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public int getConquer() {
    return conquer;
  }

  public void setConquer(int conquer) {
    this.conquer = conquer;
  }


  @Override
  public int describeContents() {
    // Returns 0 because no file descriptors are written into the parcel.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    parcel.writeInt(count);
    parcel.writeString(name);
    parcel.writeLong(special_subject);
    parcel.writeInt(type);
    parcel.writeInt(conquer);
  }
}
