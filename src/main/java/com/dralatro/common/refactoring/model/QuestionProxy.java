/*
 * Wraps a Question parsed from JSON and adds answering state on top of it: the learner's answer to
 * each blank, a self-rating result and a derived completion status. Reads pass through to the
 * wrapped Question, except getAnswer, which falls back to HTML built from the correct answers.
 * setAnswercount must be called before the first setUserAnswer, because the answer array is sized
 * from it.
 */
package com.dralatro.common.refactoring.model;

import static com.dralatro.common.refactoring.DataConstant.PLACEHOLDER_CN;
import static com.dralatro.common.refactoring.DataConstant.QST_TYPE_FILL_BLANK;
import static com.dralatro.common.refactoring.DataConstant.QST_TYPE_JUDGE;
import static com.dralatro.common.refactoring.DataConstant.QST_TYPE_MORE_CHOICE;
import static com.dralatro.common.refactoring.DataConstant.QST_TYPE_ONE_CHOICE;
import static com.dralatro.common.refactoring.DataConstant.QST_TYPE_UNABLE_ANSWER;
import static com.dralatro.common.refactoring.DataConstant.ROLE_B;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class QuestionProxy {
    Question question = null;

    private boolean isFillBlankSelfRating = true; //是否为自测类型的填空题

    public QuestionProxy() {
        super();
        question = new Question();
    }

    public QuestionProxy(JSONObject qstJobj) {
        super();
        question = new Question(qstJobj);
    }

    public void parseQstJobj(JSONObject qstJobj) {
        question.parseQstJobj(qstJobj);
    }

    public String getId() {
        return question.getQid();
    }

    public int getType() {
        return question.getType();
    }

    public int getRole() {
        return question.getRole();
    }

    public String getNo() {
        return question.getNo();
    }

    public void setNo(String no) {
        question.setNo(no);
    }

    public String getContent() {
        return question.getContent();
    }

    public void setContent(String content) {
        question.setContent(content);
    }

    public int getSubject() {
        return question.getSubject();
    }

    /**
     * An empty or null stored answer is replaced by the generated HTML. That HTML is itself an
     * empty string, with no paragraph tags, when there are no correct answers.
     */
    public String getAnswer() {
        String answer = question.getAnswer();
        if (TextUtils.isEmpty(answer)) {
            answer = correctAnswerToAnswer(); //由标准答案生成
        }
        return answer;
    }

    /**
     * Each answer is followed by PLACEHOLDER_CN, the last one included: ["A","C"] gives
     * <p>A&#12288;C&#12288;</p>. For judge questions "1" becomes &Chi; and any other value
     * &radic;.
     */
    private String correctAnswerToAnswer() {
        StringBuilder sb = new StringBuilder();
        int type = question.getType();
        ArrayList<String> correctAnswer = question.getCorrectAnswers();
        if (correctAnswer != null && correctAnswer.size() > 0) {
            sb.append("<p>");
            for (int i = 0; i < question.getCorrectAnswers().size(); i++) {
                if (QST_TYPE_JUDGE == type) {
                    sb.append(correctAnswer.get(i).equals("1") ? "&Chi;" : "&radic;");
                } else {
                    sb.append(correctAnswer.get(i));
                }
                sb.append(PLACEHOLDER_CN);
            }
            sb.append("</p>");
        }
        return sb.toString();
    }

    private int answercount = -1;

    public int getAnswercount() {
        return answercount;
    }

    public void setAnswercount(int answercount) {
        this.answercount = answercount;
    }

    /**
     * Length 0 means not yet initialized. getCompletionStatus uses this to choose between counting
     * answers and the role and type rule.
     */
    private String[] userAnswers = new String[0];

    public String getUserAnswer() {
        return getUserAnswer(0);
    }

    /**
     * Returns null for an index past the end, which covers every index before the first
     * setUserAnswer.
     */
    public String getUserAnswer(int idx) {
        if (userAnswers == null || idx >= userAnswers.length)
            return null;
        return userAnswers[idx];
    }

    /**
     * The array is allocated once, on the first call, filled with answercount empty strings. A
     * still -1 answercount makes that allocation throw NegativeArraySizeException, and an
     * answercount of 0 leaves the array empty so nothing is stored. Indexes at or above
     * answercount are ignored.
     */
    public void setUserAnswer(int index, String userAnswer) {
        if (userAnswers.length == 0) { //初始化填空题
            userAnswers = new String[answercount];
            for (int i = 0; i < userAnswers.length; ++i)
                userAnswers[i] = "";
        }
        if (index < answercount) { //填空题的子空
            userAnswers[index] = userAnswer;
        }
    }

    private int selfRatingStatus = -1; //自主批改按钮的状态,-1未批改,1正确
    public void setSelfRatingStatus(int status) {
        this.selfRatingStatus = status;
    }

    public boolean isSelfRatingRight() {
        return selfRatingStatus == 1;
    }

    /**
     * Returns false for single choice, multiple choice and judge types, and for fill-blank only
     * when isFillBlankSelfRating is false. Every other type counts as self-rated.
     */
    public boolean isSelfRatingType() {
        if (question.getType() == QST_TYPE_ONE_CHOICE ||
                question.getType() == QST_TYPE_MORE_CHOICE ||
                question.getType() == QST_TYPE_JUDGE) {
            return false;
        }
        if (question.getType() == QST_TYPE_FILL_BLANK && !isFillBlankSelfRating) {
            return false;
        }
        return true;
    }

    /**
     * Types that need no self-rating count as rated. For the others, any status other than -1
     * counts, not only 1.
     */
    public boolean hasSelfRated() {
        if (!isSelfRatingType()) {
            return true;
        }
        return selfRatingStatus != -1;
    }


    private int completionStatus = 0;

    /**
     * Recomputed on every call. An answer counts only if something remains after all whitespace is
     * stripped. Counting none gives 0, all gives 2, and otherwise 1, so ["A", " ", ""] gives 1.
     * With no answer array, ROLE_B or QST_TYPE_UNABLE_ANSWER gives 2 and anything else gives 0.
     */
    public int getCompletionStatus() {
        completionStatus = 0;
        int cnt = 0;
        if (userAnswers.length > 0) {
            for (String ans : userAnswers) {
                if (!TextUtils.isEmpty(ans) && !"".equalsIgnoreCase(ans.replaceAll("\\s*","").trim()))
                    ++cnt;
            }
            if (cnt == 0)
                completionStatus = 0;
            else if (cnt == userAnswers.length)
                completionStatus = 2;
            else
                completionStatus = 1;
        } else {
            if (question.getRole() == ROLE_B) {
                completionStatus = 2;
            }
            if (question.getType() == QST_TYPE_UNABLE_ANSWER) {
                completionStatus = 2;
            }
        }

        return completionStatus;
    }

    /**
     * Blanks each entry but keeps the array length, so completion is then counted from empty
     * answers and reads 0.
     */
    private void clearUserAnswers() {
        if (userAnswers != null && userAnswers.length > 0) {
            for (int i = 0; i < userAnswers.length; i++) {
                userAnswers[i] = "";
            }
        }
    }

    /**
     * Also resets self-rating to -1, so hasSelfRated turns false again for self-rating types.
     */
    public void clearAllUserAnswer() {
        clearUserAnswers();
        selfRatingStatus = -1;
    }
}
