/*
 * Pairs a book's details with its list of tutor entries, as read from JSON by Gson, and looks up
 * tutor entries by their module number. Both lookups scan the tutor list in order and stop at the
 * first match, so when several entries share a module, later ones are never returned. Both return
 * null when the list is null or nothing matches.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans;

import com.google.gson.annotations.SerializedName;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.BookData.BookDetails;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.TutorData.TutorDetails;

import java.util.List;

/**
 * 将书籍基本信息和导学列表信息组合在一起
 */

public class BookInfo {
    /**
     * Gson fills this field from either the "book" key or the "books" key; the tutor field below
     * does the same with "tutor" and "tutors".
     */
    @SerializedName(value = "book", alternate = "books")
    private BookDetails book;            //从网络获取的书籍数据
    @SerializedName(value = "tutor", alternate = "tutors")
    private List<TutorDetails> tutor;        //获取到的导学列表数据，将这个数据转换为课时列表

    public BookInfo() {
    }

    public BookInfo(BookDetails book, List<TutorDetails> tutor) {
        this.book = book;
        this.tutor = tutor;
    }

    /**
     * 获取fta阶段的章节列表
     *
     * @return fta阶段的章节列表
     */
    public List<UnitTestInfo> getFtaUnits() {
        // A null tutor list gives null rather than an empty list, so callers must check for null
        // either way.
        if (tutor == null) {
            return null;
        }

        // Stays null unless an entry with module 14 is found, and only that first entry's units
        // are returned.
        List<UnitTestInfo> units = null;
        for (TutorDetails tutorDetails : tutor) {
            if (tutorDetails.getModule() == 14) {
                units = tutorDetails.getTutorFta2Units();
                break;
            }
        }
        return units;
    }

    public BookDetails getBook() {
        return book;
    }

    public void setBook(BookDetails book) {
        this.book = book;
    }

    public List<TutorDetails> getTutor() {
        return tutor;
    }

    public void setTutor(List<TutorDetails> tutor) {
        this.tutor = tutor;
    }

    /**
     * Looks for the first tutor entry whose module equals moduleType; for example, passing 14
     * returns the same entry that getFtaUnits reads from.
     */
    public TutorDetails getTutor(int moduleType) {
        if (tutor != null && tutor.size() > 0){
            for (TutorDetails tutor1 : tutor){
                if (tutor1.getModule() == moduleType){
                    return tutor1;
                }
            }
        }
        return null;
    }
}
