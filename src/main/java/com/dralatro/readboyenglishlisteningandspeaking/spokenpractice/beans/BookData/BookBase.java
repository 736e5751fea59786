package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.BookData;

import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.Edition;

/**
 * The descriptive fields every book carries: id, name, cover, edition, press, grade, subject and
 * status.
 */
public class BookBase {
    private String id;
    private String name;
    private String cover;
    private Edition edition;
    private String pressName;
    private int grade;
    private int subject;
    private transient int status; // BookDetails keeps its own "status"; a second JSON field of that name breaks Gson

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public Edition getEdition() {
        return edition;
    }

    public String getPressName() {
        return pressName;
    }

    public int getGrade() {
        return grade;
    }

    public int getSubject() {
        return subject;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
