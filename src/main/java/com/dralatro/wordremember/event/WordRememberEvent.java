/*
 * Plain holder for a word list, position and module details; the string fields default to empty.
 */
package com.dralatro.wordremember.event;

import java.util.ArrayList;

/**
 * 听写、听说练习基本信息事件
 */
public class WordRememberEvent {
    public ArrayList<String> mWords;
    public int mPosition;
    public String mModuleId = "";
    public String mWordType = "";
    public String mModuleName = "";
}
