/*
 * Describes one selectable course entry: its kind, an id string, a display name, and integer ids
 * for its background and icon. All of these are set once in the constructor and exposed as public
 * fields.
 */
package com.dralatro.microcoursevideo.data;

public class MicroCourseVideoItemData {
    public enum  Type {
        TYPE_WKT_BOOK (1),
        TYPE_WKT_ID(2),
        TYPE_JPSP_ID(3);

        /**
         * Each constant carries a fixed integer code from 1 to 3, which callers read through
         * getValue.
         */
        private int value = 0;
        private Type(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

    }

    public static final String NAME_ZRPD = "自然拼读";
    public static final String NAME_GJYB = "国际音标";
    public static final String NAME_DMDC = "动漫单词";
    public static final String NAME_XGNYY = "新概念英语";

    public Type mType = Type.TYPE_WKT_BOOK;
    public String mId;
    public String mName;
    public int mBgId;
    public int mIconId;

    public  MicroCourseVideoItemData(Type type, String id, String name, int bgId, int iconId) {
        mType = type;
        mId = id;
        mName = name;
        mBgId = bgId;
        mIconId = iconId;
    }
}
