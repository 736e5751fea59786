/*
 * Describes one list row that is either a section heading or a video, marked by its type. Section
 * fields and video fields sit side by side on the same object. It implements Parcelable so rows
 * can be passed between Android components, and the Parcel constructor must read fields in the
 * order writeToParcel writes them.
 */
package com.dralatro.microcoursevideo.data;

import android.os.Parcel;
import android.os.Parcelable;

public class JpspVideoData implements Parcelable {
    public static final int TYPE_SECTION = 1;
    public static final int TYPE_VIDEO = 2;
    /**
     * A new instance counts as a section row until setType changes it.
     */
    private int type = TYPE_SECTION;

    private long section_id;
    private String section_name;
    private String ali_vid;
    private String video_name;
    private String show_name;
    private double video_duration;


    public JpspVideoData(){

    }

    /**
     * The order is the int type, the long section id, four strings, then the double duration. It
     * mirrors writeToParcel exactly, and any mismatch would shift every later field.
     */
    protected JpspVideoData(Parcel in) {
        type = in.readInt();
        section_id = in.readLong();
        section_name = in.readString();
        ali_vid = in.readString();
        video_name = in.readString();
        show_name = in.readString();
        video_duration = in.readDouble();
    }


    /**
     * Must stay in step with the Parcel constructor above; a field added here needs the matching
     * read at the same position there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeLong(section_id);
        dest.writeString(section_name);
        dest.writeString(ali_vid);
        dest.writeString(video_name);
        dest.writeString(show_name);
        dest.writeDouble(video_duration);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<JpspVideoData> CREATOR = new Creator<JpspVideoData>() {
        @Override
        public JpspVideoData createFromParcel(Parcel in) {
            return new JpspVideoData(in);
        }

        @Override
        public JpspVideoData[] newArray(int size) {
            return new JpspVideoData[size];
        }
    };

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getSection_id() {
        return section_id;
    }

    public void setSection_id(long section_id) {
        this.section_id = section_id;
    }

    public String getSection_name() {
        return section_name;
    }

    public void setSection_name(String section_name) {
        this.section_name = section_name;
    }

    public String getAli_vid() {
        return ali_vid;
    }

    public void setAli_vid(String ali_vid) {
        this.ali_vid = ali_vid;
    }

    public String getVideo_name() {
        return video_name;
    }

    public void setVideo_name(String video_name) {
        this.video_name = video_name;
    }

    public String getShow_name() {
        return show_name;
    }

    public void setShow_name(String show_name) {
        this.show_name = show_name;
    }

    public double getVideo_duration() {
        return video_duration;
    }

    public void setVideo_duration(double video_duration) {
        this.video_duration = video_duration;
    }
}
