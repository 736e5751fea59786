/*
 * Holds one book's metadata and, once set, its cover bitmap. Every field starts at 0 or null
 * except the name, edition and press name, which start with fixed sample text until a setter or
 * the five-argument constructor replaces them. Cover loading progress is stored as one of three
 * int constants through setCoverState, and nothing in the class moves it between states.
 */
package com.dralatro.uqt.bean.data.item;

import android.graphics.Bitmap;

/**
 * 该类用于描述一本书的各种信息
 *
 */
public class BookInfo implements Cloneable {

    /**
     * Values for mCoverState; the setter accepts any int, so callers must keep to these three.
     */
    public static final int COVER_STATE_INIT = 0;
    public static final int COVER_STATE_LOADING = 1;
    public static final int COVER_STATE_LOAD_END = 2;

    //图书的ID编号
    private int mBookId = 0;

    //图书的所属年级
    private int mGrade = 0;

    //图书的学科分类
    private int mSubject = 0;

    //图书的版本id，具体和版本的字符串对应
    private int mEditionId = 0;

    //封面的加载状态
    private int mCoverState = 0;

    //图书封面图片的地址
    private String mCoverPath = null;

    //图书的名字
    private String mName = "语文一年级下册";

    //图书的版本名称
    private String mEdition = "人教版";

    //图书的出版社
    private String mPressName = "人民教育出版社";

    //图书的封面
    private Bitmap mCoverBtm = null;

    public BookInfo() {
    }

    public BookInfo(int id) {
        mBookId = id;
    }

    /**
     * Grade, subject and press name are not taken here, so they keep their defaults.
     */
    public BookInfo(int id, String coverPath, String name, int edtId, String edtName) {

        mBookId = id;
        mCoverPath = coverPath;
        mName = name;
        mEditionId = edtId;
        mEdition = edtName;
    }

    /**
     * Both overrides defer to Object, so equality is by identity: two instances with the same book
     * id are still unequal in list or set lookups.
     */
    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }

    /**
     * Object.clone copies fields shallowly, so the copy shares the same Bitmap and String
     * references; the exception is not thrown because the class implements Cloneable.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /// 以下是public方法
    public int getBookId() {
        return mBookId;
    }

    public String getCoverPath() {
        return mCoverPath;
    }

    public String getEdition() {
        return mEdition;
    }

    public String getName() {
        return mName;
    }

    public String getPressName() {
        return mPressName;
    }

    public void setSubject(int subject) {
        mSubject = subject;
    }

    public void setCoverState(int state) {
        mCoverState = state;
    }

    public int getCoverState() {
        return mCoverState;
    }

    public int getSubject() {
        return mSubject;
    }

    public int getGrade() {
        return mGrade;
    }

    public void setGrade(int grade) {
        mGrade = grade;
    }

    public Bitmap getCoverBitmap() {
        return mCoverBtm;
    }

    public void setBookId(int bookId) {
        mBookId = bookId;
    }

    public void setEditionId(int editionId) {
        mEditionId = editionId;
    }

    public void setCoverPath(String coverPath) {
        mCoverPath = coverPath;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setEdition(String edition) {
        mEdition = edition;
    }

    public void setPressName(String pressName) {
        mPressName = pressName;
    }

    public void setCoverBitmap(Bitmap bitmap) {
        mCoverBtm = bitmap;
    }
}
