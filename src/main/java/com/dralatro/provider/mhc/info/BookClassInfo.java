/*
 * Holds the user's current textbook position (book, semester, chapter, section, edition, press,
 * cover, bar code) together with subject and class fields, and turns subjectId into a subject name
 * or field code. clearBookInfo and refreshBookInfo reset or copy the same sixteen book fields and
 * leave subjectId, subjectVisible, classId and className untouched, so a class or subject choice
 * survives a book change.
 */
package com.dralatro.provider.mhc.info;

public class BookClassInfo {

    /**
     * SUBJECT_NAME and SUBJECT_FIELD are parallel arrays indexed by subjectId - 1, so entries must
     * be added or reordered in both together.
     */
    public static final String[] SUBJECT_NAME = {"语文", "数学", "英语", "物理", "化学", "生物", "政治", "历史", "地理","科学"};
    /**
     * Holds the same names as SUBJECT_NAME positions 0 to 2 and 9.
     */
    public static final String[] SUBJECT_NAME_STAGE_1 = {"语文", "数学", "英语","科学"};
    public static final String[] SUBJECT_FIELD = {"yw", "sx", "yy", "wl", "hx", "sw", "zz", "ls", "dl","kx"};

    /**
     * Values for subjectVisible; a new instance starts as SUBJECT_VISIBLE.
     */
    public static final int SUBJECT_VISIBLE = 0;
    public static final int SUBJECT_GONE = 1;

    public String bookName = "";
    public int bookId = 0;
    public int chapterId = 0;
    public int chapterIndex = 0;
    public String chapterName = "";
    public int sectionId = 0;
    public int sectionIndex = 0;
    public String sectionName = "";
    public int semesterId = 0;
    public int gradeId = 0; // 高，初，小
    /**
     * One-based index into SUBJECT_NAME and SUBJECT_FIELD; it defaults to 1, not 0, so a fresh
     * instance maps to the first subject.
     */
    public int subjectId = 1;   // 语文，数学，英语...
    public int editionId = 0; // 版本ID
    public String editionName = "";
    public int pressId = 0; // 出版社ID
    public String pressName = "";
    public int subjectVisible = SUBJECT_VISIBLE;
    public String coverPath = "";
    public String barCode = "";                 //教材标识码
    public String classId = "";
    public String className = "";

    public static final int CLASS_NUMBER = 5;

    public void clearBookInfo() {
        bookName = "";
        bookId = 0;
        semesterId = 0;
        chapterId = 0;
        chapterIndex = 0;
        chapterName = "";
        sectionId = 0;
        sectionIndex = 0;
        sectionName = "";
        gradeId = 0;
        editionId = 0;
        editionName = "";
        coverPath = "";
        pressId = 0;
        pressName = "";
        barCode = "";
    }

    /**
     * Throws NullPointerException on a null info. Strings are shared by reference, which is
     * harmless because they are immutable.
     */
    public void refreshBookInfo(BookClassInfo info) {
        bookName = info.bookName;
        bookId = info.bookId;
        semesterId = info.semesterId;
        chapterId = info.chapterId;
        chapterIndex = info.chapterIndex;
        chapterName = info.chapterName;
        sectionId = info.sectionId;
        sectionIndex = info.sectionIndex;
        sectionName = info.sectionName;
        gradeId = info.gradeId;
        editionId = info.editionId;
        editionName = info.editionName;
        coverPath = info.coverPath;
        pressId = info.pressId;
        pressName = info.pressName;
        barCode = info.barCode;
    }

    /**
     * Plain concatenation with no separator, e.g. editionName "A" and bookName "B" give "AB".
     */
    public String getFullName() {
        return editionName + bookName;
    }

    public String getSubjectName() {
        // The bounds check keeps out-of-range ids from throwing: subjectId 2 gives "数学", while 0
        // or 11 gives "".
        return ((subjectId > 0) && (subjectId <= SUBJECT_NAME.length)) ? SUBJECT_NAME[subjectId - 1] : "";
    }

    public String getSubjectField() {
        // Uses the same index rule as getSubjectName, so subjectId 2 gives "sx".
        return ((subjectId > 0) && (subjectId <= SUBJECT_FIELD.length)) ? (SUBJECT_FIELD[subjectId - 1]) : "";
    }

    @Override
    public String toString() {
        // barCode and subjectVisible are not printed.
        return "书本信息：\n"
                + " \tbookName = " + bookName + "\n"
                + " \tbookId = " + bookId + "\n"
                + " \tsemeterId = " + semesterId + "\n"
                + " \tchapterId = " + chapterId + "\n"
                + " \tchapterIndex = " + chapterIndex + "\n"
                + " \tchapterName = " + chapterName + "\n"
                + " \tsectionId = " + sectionId + "\n"
                + " \tsectionIndex = " + sectionIndex + "\n"
                + " \tsectionName = " + sectionName + "\n"
                + " \tgradeId = " + gradeId + "\n"
                + " \tsubjectId = " + subjectId + "\n"
                + " \teditionId = " + editionId + "\n"
                + " \teditionName = " + editionName + "\n"
                + " \tpressId = " + pressId + "\n"
                + " \tpressName = " + pressName + "\n"
                + " \tcoverPath = " + coverPath + "\n"
                + " \tclassId = " + classId + "\n"
                + " \tclassName = " + className;
    }
}
