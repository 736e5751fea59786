/*
 * Row type for micro_course_book_progress, keyed by the pair book_type and book_id, with
 * section_id as the stored value. It is also Parcelable, so a record can be passed between Android
 * components. The Parcel constructor reads the fields in exactly the order writeToParcel writes
 * them.
 */
package com.dralatro.general.room.microcoursevideo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.room.Entity;

@Entity(tableName = "micro_course_book_progress", primaryKeys = {"book_type", "book_id"})
public class MicroCourseBookProgressData implements Parcelable {
    /**
     * 课本类型
     */
    @NonNull
    private String book_type;
    /**
     * 课本id
     */
    private long book_id;
    /**
     * 章节id
     */
    private long section_id;

    // The DAO needs this constructor: it creates an empty record and fills it through the setters.
    public MicroCourseBookProgressData() {
    }

    protected MicroCourseBookProgressData(Parcel in) {
        book_type = in.readString();
        book_id = in.readLong();
        section_id = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order string, long, long must stay in step with the Parcel constructor.
        // Swapping the two longs on one side only would exchange book_id and section_id.
        dest.writeString(book_type);
        dest.writeLong(book_id);
        dest.writeLong(section_id);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    public String getBook_type() {
        return book_type;
    }

    public void setBook_type(String book_type) {
        this.book_type = book_type;
    }

    public long getBook_id() {
        return book_id;
    }

    public void setBook_id(long book_id) {
        this.book_id = book_id;
    }

    public long getSection_id() {
        return section_id;
    }

    public void setSection_id(long section_id) {
        this.section_id = section_id;
    }

    // Android uses this to rebuild records, and arrays of records, from a Parcel.
    public static final Creator<MicroCourseBookProgressData> CREATOR = new Creator<MicroCourseBookProgressData>() {
        @Override
        public MicroCourseBookProgressData createFromParcel(Parcel in) {
            return new MicroCourseBookProgressData(in);
        }

        @Override
        public MicroCourseBookProgressData[] newArray(int size) {
            return new MicroCourseBookProgressData[size];
        }
    };
}
