/*
 * Public fields with no methods or checks. Unset number fields are 0 and isNew is false.
 */
package com.dralatro.general.bean.speakpractice;

/**
 * 上次所选课本的详情，以 JSON 存在 {@link BookSaveResult#extra_data} 中。
 */
public class BookSaveExtra {
    public String book_cover;
    public String book_edition;
    public String book_name;
    public int grade;
    public int semester;
    public int data_version;
    public boolean isNew;
    public int type;
}
