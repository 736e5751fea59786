/*
 * Public fields with no methods. extra_data stays a raw string and must be parsed on its own into
 * BookSaveExtra.
 */
package com.dralatro.general.bean.speakpractice;

/**
 * 上次所选的课本和单元（api/v1/book_data/get_last_book）。extra_data 是 {@link BookSaveExtra} 的 JSON。
 */
public class BookSaveResult {
    public String book_id;
    public int stage;
    public long section_id;
    public String section_name;
    public int type;
    public String extra_data;
}
