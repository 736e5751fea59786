package com.dralatro.general.room.textbook;

import java.util.ArrayList;

/**
 * An activated textbook (教辅图书) as the book_paper API sends it. The active list gives the books
 * with their selected flag; the paper list of one book also fills paper_data. The list of books is
 * kept in ActivatedTextBook as JSON.
 */
public class TextBookData {

    long id;
    String name;
    /**
     * 1 for the book the user works in now, 0 otherwise
     */
    int selected;
    String description;
    /**
     * 横幅图片路径，相对于资源服务器
     */
    ArrayList<String> bannerImage;
    /**
     * 该书的试卷
     */
    ArrayList<TextbookPaper> paper_data;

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

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public ArrayList<String> getBannerImage() {
        return bannerImage;
    }

    public void setBannerImage(ArrayList<String> bannerImage) {
        this.bannerImage = bannerImage;
    }

    public ArrayList<TextbookPaper> getPaper_data() {
        return paper_data;
    }

    public void setPaper_data(ArrayList<TextbookPaper> paper_data) {
        this.paper_data = paper_data;
    }
}
