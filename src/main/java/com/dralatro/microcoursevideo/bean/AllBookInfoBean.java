/*
 * Holds a parsed book-list response: a status code, a message and a list of books, each tagged
 * with grade, semester and subject. getBookInfo narrows the list to one subject. Each BookInfo
 * derives display labels for its grade and semester. BookInfoComparator orders books by grade,
 * then semester, then by the label from getNewSemesterName.
 */
package com.dralatro.microcoursevideo.bean;

import com.dralatro.baselibrary.utils.TextUtil;

import java.util.ArrayList;
import java.util.Comparator;

public class AllBookInfoBean {

    public int ok;

    public String msg;

    public ArrayList<BookInfo> data;

    /**
     * Keeps the books whose subject equals the argument, in their original order, and returns them
     * in a new list.
     */
    public ArrayList<BookInfo> getBookInfo(int subject) {
        ArrayList<BookInfo> info = new ArrayList<>();
        // A missing or empty data list gives an empty list, never null, so callers can iterate
        // without a check.
        if (data == null || data.isEmpty()) {
            return info;
        }
        for (BookInfo bookInfo : data) {
            if (bookInfo.subject == subject) {
                info.add(bookInfo);
            }
        }
        return info;
    }

    /**
     * Indexed by BookInfo.semester: 0, 1 and 2 map to the three entries in order.
     */
    private static final String[] SEMESTER_NAME = new String[] {"全册", "上册", "下册"};
    public static final String[] GRADE_NAME = {"一年级", "二年级", "三年级", "四年级", "五年级", "六年级",
            "七年级", "八年级", "九年级", "高一", "高二", "高三"};

    public class BookInfo {
        public int id;
        // 年级
        public int grade;
        // 学期, 用0, 1, 2表示:全册, 上册, 下册
        public int semester;
        public int subject;
        public long packTime;
        public long packageSize;
        public String packageUri;
        public String name;

        /**
         * Picks a semester label in order of preference. For grades above 9 with a name, the label
         * is the last "_"-separated part, so "a_b_c" gives "c" and a name without "_" is returned
         * whole. Otherwise the label comes from the semester table, then falls back to the raw
         * name, then to "".
         */
        public String getNewSemesterName() {
            if (grade > 9 && !TextUtil.isEmpty(name)) {
                String[] semesterName = name.split("_");
                return semesterName[semesterName.length - 1];
            } else if (semester < SEMESTER_NAME.length) {
                return SEMESTER_NAME[semester];
            } else if (!TextUtil.isEmpty(name)) {
                return name;
            } else {
                return "";
            }
        }

        /**
         * Grade is 1-based and clamped into the table, so grade 0 gives "一年级" and grade 15 gives
         * "高三".
         */
        public String getGradeName() {
            int gradeIndex = grade - 1;
            if (gradeIndex < 0) {
                gradeIndex = 0;
            } else if (gradeIndex > GRADE_NAME.length - 1) {
                gradeIndex = GRADE_NAME.length - 1;
            }
            return GRADE_NAME[gradeIndex];
        }
    }

    /**
     * Sorts ascending by grade, then semester, then case-insensitive semester label.
     */
    public static class BookInfoComparator implements Comparator<BookInfo> {

        @Override
        public int compare(BookInfo o1, BookInfo o2) {
            // Plain subtraction is used; grade and semester are small non-negative codes, so the
            // difference cannot overflow.
            if (o1.grade != o2.grade) {
                return o1.grade - o2.grade;
            } else if (o1.semester != o2.semester) {
                return o1.semester - o2.semester;
            } else if (TextUtil.isEmpty(o1.getNewSemesterName())
                    || TextUtil.isEmpty(o2.getNewSemesterName())) {
                // If either label is empty, o1 is placed first whatever the order of the
                // arguments.
                return -1;
            } else {
                return o1.getNewSemesterName().compareToIgnoreCase(o2.getNewSemesterName());
            }
        }
    }

    /**
     * Returns the server message, or "" so the result is never null.
     */
    public String getErrorMsg() {
        if (!TextUtil.isEmpty(msg)) {
            return msg;
        } else {
            return "";
        }
    }
}
