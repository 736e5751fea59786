/*
 * Holds one question's metadata in one of two shapes, chosen by which constructor builds it. The
 * int and long constructors fill the numeric form: id, type, role, org info, app type, grade,
 * semester, subject, extra type and source. The string constructor fills the sp-prefixed content
 * fields plus app type. Whatever the chosen constructor does not set keeps Java's default (0,
 * false or null), so readers must know how the object was built. The long constructor splits its
 * id between id and longId depending on whether it fits in an int.
 */
package com.dralatro.uqt.bean;

public class TinyQuestionInfo {
    private int id;
    private int type;
    private int role;
    private String orgInfo;

    /**
     * Fills only the numeric form, leaving longId at 0 and every sp field null.
     */
    public TinyQuestionInfo(int id, int type, int role, String orgInfo, int appType, int grade, int semester, int subject, int extraType, String source) {
        this.id = id;
        this.type = type;
        this.role = role;
        this.orgInfo = orgInfo;
        this.grade = grade;
        this.appType = appType;
        this.semester = semester;
        this.subject = subject;
        this.extraType = extraType;
        this.source = source;
    }

    private int grade;
    private int appType;
    private int semester;
    private int subject;
    private int extraType;
    private String source;
    /**
     * Set only through setArray; no constructor changes it.
     */
    private boolean isArray = false;
    /**
     * Non-zero only when the long constructor got an id too large for an int, or setLongId was
     * called.
     */
    private long longId;

    /**
     * Builds the numeric form from a long id, leaving every sp field null.
     */
    public TinyQuestionInfo(long lId, int type, int role, String orgInfo, int appType, int grade, int semester, int subject, int extraType, String source) {
        // An id up to 2147483647 goes into id and longId stays 0. For example, 3000000000 is
        // larger, so it lands in longId and id stays 0.
        if (lId <= Integer.MAX_VALUE) {
            this.id = Long.valueOf(lId).intValue();
        }else {
            this.longId = lId;
        }
        this.type = type;
        this.role = role;
        this.orgInfo = orgInfo;
        this.grade = grade;
        this.appType = appType;
        this.semester = semester;
        this.subject = subject;
        this.extraType = extraType;
        this.source = source;

    }

    /**
     * Returns 0 when the long constructor stored its id in the int field, so callers may need to
     * check both getters.
     */
    public long getLongId() {
        return longId;
    }

    public void setLongId(long longId) {
        this.longId = longId;
    }

    /**
     * Returns 0 for objects built by the string constructor, or when the long constructor put the
     * value in longId.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getOrgInfo() {
        return orgInfo;
    }

    public void setOrgInfo(String orgInfo) {
        this.orgInfo = orgInfo;
    }

    public boolean isArray() {
        return isArray;
    }

    public void setArray(boolean array) {
        isArray = array;
    }

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public int getSemester() {
        return semester;
    }

    public void setSemester(int semester) {
        this.semester = semester;
    }

    public int getSubject() {
        return subject;
    }

    public void setSubject(int subject) {
        this.subject = subject;
    }

    public int getExtraType() {
        return extraType;
    }

    public void setExtraType(int extraType) {
        this.extraType = extraType;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    /**
     * Filled only by the string constructor, which keys the question by a String id rather than an
     * int.
     */
    private String spId;
    private String spContent;
    private String spAnswer;
    private String spAnalysis;
    private String spKnowledge;
    private int spQuestionType;

    /**
     * Sets the sp fields and appType. The numeric id, type, role, grade and the other numeric-form
     * fields stay at their defaults.
     */
    public TinyQuestionInfo(String id, String content, String answer, String analysis, String knowledge, int spQt,int at) {
        this.spId = id;
        this.spContent = content;
        this.spAnswer = answer;
        this.spAnalysis = analysis;
        this.spKnowledge = knowledge;
        this.spQuestionType = spQt;
        // appType is the only field shared by both forms, so getAppType is meaningful whichever
        // constructor ran.
        this.appType = at;
    }

    public String getSpId() {
        return spId;
    }

    public void setSpId(String spId) {
        this.spId = spId;
    }

    public String getSpContent() {
        return spContent;
    }

    public void setSpContent(String spContent) {
        this.spContent = spContent;
    }

    public String getSpAnswer() {
        return spAnswer;
    }

    public void setSpAnswer(String spAnswer) {
        this.spAnswer = spAnswer;
    }

    public String getSpAnalysis() {
        return spAnalysis;
    }

    public void setSpAnalysis(String spAnalysis) {
        this.spAnalysis = spAnalysis;
    }

    public String getSpKnowledge() {
        return spKnowledge;
    }

    public void setSpKnowledge(String spKnowledge) {
        this.spKnowledge = spKnowledge;
    }

    public int getSpQuestionType() {
        return spQuestionType;
    }

    public void setSpQuestionType(int spQuestionType) {
        this.spQuestionType = spQuestionType;
    }
}
