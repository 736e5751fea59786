/*
 * Pairs an int id with a book string and exposes InfoItem's subject arrays under book-specific
 * names.
 */
package com.dralatro.uqt.bean.data;

public class BookItem {
    //依该项关联的数据类，若要使用InfoItem.SUBJECTS_KEY变量，需要定义一个如SUBJECTS_KEY的变量
    public static String[] BOOK_STR = InfoItem.SUBJECTS_TOTAL_STR;
    /**
     * Both statics point at InfoItem's arrays rather than copies, so editing an element through
     * either name shows in both.
     */
    public static String[] BOOK_PRE_STR = InfoItem.SUBJECTS_KEY;

    private int id;
    private String bookStr;

    public BookItem(int id, String bookStr) {
        this.id = id;
        this.bookStr = bookStr;
    }

    public int getId(){
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBookStr(){
        return this.bookStr;
    }

    public void setBookStr(String bookStr){
        this.bookStr = bookStr;
    }

}
