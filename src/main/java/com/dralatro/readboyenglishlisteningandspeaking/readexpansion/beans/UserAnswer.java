/*
 * Stores a user's answer to one question id both as a list and as a JSON string. The constructor
 * and setAnswerList rebuild the string from the list each time they run. getAnswerList fills the
 * list from the string only when the list is null or empty. setAnswer changes only the string, so
 * a non-empty list already held is still the one returned.
 */
package com.dralatro.readboyenglishlisteningandspeaking.readexpansion.beans;

import com.google.gson.reflect.TypeToken;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.BaseApplication;

import java.util.List;

public class UserAnswer {

   long qid;
   List<String> answerList ;
   String  answer ;

    public UserAnswer() {
    }

    /**
     * A null list gives a null answer string rather than a JSON "null".
     */
    public UserAnswer(long qid, List<String> userAnswer) {
        this.qid = qid;
        answerList = userAnswer;
        if (answerList != null) {
            answer = BaseApplication.getInstance().disableHtmlGson().toJson(answerList);
        } else {
            answer = null;
        }
    }

    public long getQid() {
        return qid;
    }

    public void setQid(long qid) {
        this.qid = qid;
    }

    public List<String> getAnswerList() {
        // Example: with no list held and answer ["A","C"], the list becomes A, C and is cached in
        // the field for later calls.
        if ((answerList == null || answerList.isEmpty()) && TextUtil.isNotEmpty(answer)) {
            answerList = BaseApplication.getInstance().disableHtmlGson().fromJson(answer, new TypeToken<List<String>>(){}.getType());
        }
        return answerList;
    }

    public void setAnswerList(List<String> answerList) {
        this.answerList = answerList;
        if (answerList != null) {
            answer = BaseApplication.getInstance().disableHtmlGson().toJson(answerList);
        } else {
            answer = null;
        }
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
