/*
 * Integer codes that classify question sets by essay content: -1 unknown, 0 default, and 1 to 3
 * for essay-related kinds.
 */
package com.dralatro.general.constant;

public class SpecialQuestionType {
  public static final int UnKnow = -1;
  public static final int Default = 0;
  public static final int Only_Essay = 1;
  public static final int Have_Essay = 2;
  public static final int Have_Essay_Homework = 3;
}
