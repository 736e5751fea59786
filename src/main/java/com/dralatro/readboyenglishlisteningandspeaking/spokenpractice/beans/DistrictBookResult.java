/*
 * A plain result holder for a list of compact book entries and the current semester number. The
 * fields are public and also exposed through the getters and setters.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans;

import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.other.BookInfoCompat;

import java.util.List;

public class DistrictBookResult {
    public List<BookInfoCompat> bookDetailList;
    public int nowSemester; //当前学期

    public List<BookInfoCompat> getBookDetailList() {
        return bookDetailList;
    }

    public void setBookDetailList(List<BookInfoCompat> bookDetailList) {
        this.bookDetailList = bookDetailList;
    }

    public int getNowSemester() {
        return nowSemester;
    }

    public void setNowSemester(int nowSemester) {
        this.nowSemester = nowSemester;
    }
}
