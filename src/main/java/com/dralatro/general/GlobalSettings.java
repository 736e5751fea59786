package com.dralatro.general;

/**
 * Which kind of paper session is running. The entry screens call reset() and then set the one
 * mode they start.
 */
public class GlobalSettings {

    public static boolean isHomeWork = false;
    public static boolean isExam = false;
    public static boolean isPaper = false;
    public static boolean isSpecialSubject = false;
    public static boolean isWrongQst = false;
    public static boolean isSyncPaper = false;
    public static boolean isScan = false;
    /** The homework's deadline has passed. */
    public static boolean isHomeWorkTimeout = false;
    /** The teacher allows answers after the deadline. */
    public static boolean isHomeWorkExpiredSubmit = false;
    public static boolean isHomeWorkCombinationPaper = false;

    public static void reset() {
        isHomeWork = false;
        isExam = false;
        isPaper = false;
        isSpecialSubject = false;
        isWrongQst = false;
        isSyncPaper = false;
        isScan = false;
        isHomeWorkTimeout = false;
        isHomeWorkExpiredSubmit = false;
        isHomeWorkCombinationPaper = false;
    }

    /**
     * False only for homework whose deadline has passed without late answers allowed.
     */
    public static boolean homeworkCanAnswer() {
        return !(isHomeWork && isHomeWorkTimeout && !isHomeWorkExpiredSubmit);
    }
}
