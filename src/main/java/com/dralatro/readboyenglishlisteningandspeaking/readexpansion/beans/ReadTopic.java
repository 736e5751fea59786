package com.dralatro.readboyenglishlisteningandspeaking.readexpansion.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A reading topic from the topic list. A top-level topic holds its child topics in topic; the
 * app sets parentId and iconResId on the children after loading.
 */
public class ReadTopic implements Parcelable {

    public int id;

    public String name;

    /** The reading type the topic belongs to. */
    public int type;

    public List<ReadTopic> topic;

    /** Set locally: the id of the parent topic. */
    public int parentId;

    /** Set locally: the icon drawn for this topic. */
    public int iconResId;

    public ReadTopic() {
    }

    protected ReadTopic(Parcel in) {
        id = in.readInt();
        name = in.readString();
        type = in.readInt();
        topic = in.createTypedArrayList(CREATOR);
        parentId = in.readInt();
        iconResId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeInt(type);
        dest.writeTypedList(topic);
        dest.writeInt(parentId);
        dest.writeInt(iconResId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ReadTopic> CREATOR = new Creator<ReadTopic>() {
        @Override
        public ReadTopic createFromParcel(Parcel in) {
            return new ReadTopic(in);
        }

        @Override
        public ReadTopic[] newArray(int size) {
            return new ReadTopic[size];
        }
    };
}
