package com.dralatro.HanziManager;

/**
 * Grades of the hanzi content provider: their names, how many characters each holds, and where
 * each grade starts in the running index (filled in by the reader).
 */
public class GradeInfo {
	public int numberOfGrade;
	public int numberOfHanzi;
	public String[] hanziGradeStr;
	public int[] hanziNumberOfEachGrade;
	public int[] startIndexOfEachGrade;

	/** Number of characters of the grade at the given position of hanziGradeStr. */
	public int getHanziNumberOfGrade(int grade) {
		return hanziNumberOfEachGrade[grade];
	}
}
