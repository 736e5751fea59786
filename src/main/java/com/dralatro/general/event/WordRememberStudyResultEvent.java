/*
 * Mutable holder for a source string, module id, word type and a list of word strings, with a
 * method that writes them all to the verbose log.
 */
package com.dralatro.general.event;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;

public class WordRememberStudyResultEvent {


    public String from;
    public String moduleId;

    public ArrayList<String> masterWords;
    public String wordType;

    public WordRememberStudyResultEvent() {
    }

    public void logInfo() {
        Logger.v("dev__WordRememberStudyResultEvent__logInfo__from = " + from + "__moduleId = " + moduleId + "__wordType = " + wordType);
        // A null or empty list logs only the summary line above; otherwise each word gets its own
        // log line.
        if (masterWords != null && masterWords.size() > 0) {
            for (String masterWord : masterWords) {
                Logger.v("dev__WordRememberStudyResultEvent__master word = " + masterWord);
            }
        }
    }
}
