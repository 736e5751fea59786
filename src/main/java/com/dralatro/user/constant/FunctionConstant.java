/*
 * Int ids 1 to 4 for app functions, matched by value.
 */
package com.dralatro.user.constant;

public class FunctionConstant {
    /**
     * 功能id
     */
    //课后作业
    public static final int HOMEWORK = 1;
    //首页学习数据的解析
    public static final int ANALYZE = 2;
    //错题本下的专项练习，订正列表
    public static final int REVISE = 3;
    //使用课后作业和研究模块下的专项练习（纠错量）
    public static final int CORRECT = 4;
}
