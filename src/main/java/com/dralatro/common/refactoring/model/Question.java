/*
 * Holds one question's fields, which parseQstJobj fills from a JSON object either through the
 * constructor or through a later call on an empty instance. setNo and setContent can override two
 * of those fields afterwards. Missing keys yield empty strings or 0 through the org.json opt
 * methods.
 */
package com.dralatro.common.refactoring.model;

import static com.dralatro.common.refactoring.DataConstant.ANSWER_KEY;
import static com.dralatro.common.refactoring.DataConstant.CONTENT_KEY;
import static com.dralatro.common.refactoring.DataConstant.CORRECT_ANSWER_KEY;
import static com.dralatro.common.refactoring.DataConstant.NO_KEY;
import static com.dralatro.common.refactoring.DataConstant.QID_KEY;
import static com.dralatro.common.refactoring.DataConstant.ROLE_KEY;
import static com.dralatro.common.refactoring.DataConstant.SUBJECT_KEY;
import static com.dralatro.common.refactoring.DataConstant.TYPE_KEY;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/** One question as parsed from its JSON: id, type, role, number, content, subject and answers. */
public class Question {
    private String qid;
    private int type;
    private int role;
    private String no;
    private String content;
    private int subject;
    private String answer;
    private ArrayList<String> correctAnswers = new ArrayList<>();

    /**
     * Leaves every field null or 0, with an empty answer list, until parseQstJobj runs.
     */
    public Question() {
    }

    public Question(JSONObject qstJobj) {
        parseQstJobj(qstJobj);
    }

    public void parseQstJobj(JSONObject qstJobj) {
        // A null object changes nothing, so the instance keeps whatever it held before.
        if (qstJobj == null) {
            return;
        }
        qid = qstJobj.optString(QID_KEY);
        // type, role and subject fall back to 0 when absent or not convertible to a number.
        type = qstJobj.optInt(TYPE_KEY);
        role = qstJobj.optInt(ROLE_KEY);
        no = qstJobj.optString(NO_KEY);
        content = qstJobj.optString(CONTENT_KEY);
        subject = qstJobj.optInt(SUBJECT_KEY);
        answer = qstJobj.optString(ANSWER_KEY);
        // Clearing first makes a repeated parse replace the correct answers rather than add to
        // them.
        correctAnswers.clear();
        JSONArray correctJArray = qstJobj.optJSONArray(CORRECT_ANSWER_KEY);
        if (correctJArray != null) {
            for (int i = 0; i < correctJArray.length(); i++) {
                // Each element is taken as text, so a number 2 becomes "2".
                correctAnswers.add(correctJArray.optString(i));
            }
        }
    }

    public String getQid() {
        return qid;
    }

    public int getType() {
        return type;
    }

    public int getRole() {
        return role;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getSubject() {
        return subject;
    }

    public String getAnswer() {
        return answer;
    }

    public ArrayList<String> getCorrectAnswers() {
        return correctAnswers;
    }
}
