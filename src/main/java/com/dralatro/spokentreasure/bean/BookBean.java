/*
 * Parcelable model of a picture book that Gson fills from the F_ keys. The parcel constructor
 * reads the fields in exactly the order writeToParcel writes them (id, title, then the typed video
 * list), so the two must change together, and PassVideoBean must stay Parcelable for the list
 * step.
 */
package com.dralatro.spokentreasure.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A picture book of dubbing videos: its id and its videos (F_children), passed to the dubbing page
 * as the "book" extra.
 */
public class BookBean implements Parcelable {

    @SerializedName("F_book_id")
    private long bookId;

    @SerializedName("F_title")
    private String title;

    @SerializedName("F_children")
    private List<PassVideoBean> children;

    /**
     * No-argument constructor for Gson and for callers that build a book by hand.
     */
    public BookBean() {
    }

    protected BookBean(Parcel in) {
        bookId = in.readLong();
        title = in.readString();
        // Returns null when writeTypedList wrote a null list, so children can come back null;
        // getChildren covers that.
        children = in.createTypedArrayList(PassVideoBean.CREATOR);
    }

    public long getBookId() {
        return bookId;
    }

    public void setBookId(long bookId) {
        this.bookId = bookId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<PassVideoBean> getChildren() {
        // Never returns null: a missing list gives a fresh empty list that is not stored, so
        // adding to it does not change the book.
        return children != null ? children : new ArrayList<PassVideoBean>();
    }

    public void setChildren(List<PassVideoBean> children) {
        this.children = children;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(bookId);
        dest.writeString(title);
        dest.writeTypedList(children);
    }

    public static final Creator<BookBean> CREATOR = new Creator<BookBean>() {
        @Override
        public BookBean createFromParcel(Parcel in) {
            return new BookBean(in);
        }

        @Override
        public BookBean[] newArray(int size) {
            return new BookBean[size];
        }
    };
}
