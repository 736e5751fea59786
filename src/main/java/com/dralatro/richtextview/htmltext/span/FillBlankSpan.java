/*
 * Holds the state of one fill-in blank: its id, whether its underline is drawn, a minimum width in
 * characters, a bottom coordinate and the answer text. The answer may contain <tex>...</tex>
 * blocks, and display positions count each block as one character. The four-argument setAnswer and
 * insertFraction first map display positions to indexes in text through findAnswerPosWithFraction
 * and only then splice, so a block is kept or removed whole. getAnswerLen counts length the same
 * way.
 */
package com.dralatro.richtextview.htmltext.span;

import com.orhanobut.logger.Logger;
import com.dralatro.richtextview.Util;

public class FillBlankSpan {

    private static final String TAG = "FillBlankSpan";

    public int id;
    public float bottom;
    public boolean isDrawLine = true;
    public String text = "";            // 作答内容
    private int initSize = 3;        // 空不做作答时，最小也为3个字的大小

    public FillBlankSpan(int id, boolean isDrawLine, int blankSize) {
        this.id = id;
        this.isDrawLine = isDrawLine;
        // Sizes below 3 are raised to 3, e.g. 1 becomes 3.
        this.initSize = blankSize < 3 ? 3 : blankSize;
    }

    public float getBottom() {
        return bottom;
    }

    public void setBottom(float y) {
        bottom = y;
    }

    public String getAnswer() {
        return text;
    }

    public int getAnswerLen() {
        Logger.d("FillBlank getAnswerLen: text=>" + text);
        int len;
        // Only answers that contain a closing tag need the block-counting pass; otherwise the
        // plain length is the displayed length.
        if (!Util.isEmpty(text) && text.contains("</tex>")) {
            len = computeAnswerLen(text);
        } else {
            len = text.length();
        }
        return len;
    }

    // 每个 <tex>...</tex> 片段按一个字符计算长度
    public int computeAnswerLen(String text) {
        String changeText = "";
        int end = 0;
        // Each block is replaced by one space, e.g. "ab<tex>x</tex>c" becomes "ab " with end at
        // 14, then the trailing "c" is appended, giving length 4.
        while (end < text.length()) {
            int start = text.indexOf("<tex", end);
            int close = text.indexOf("</tex>", end);
            // Once no further open or close tag is found, whatever follows end is appended
            // unchanged after the loop.
            if (start == -1 || close == -1) {
                break;
            }
            changeText += (start != end ? text.substring(end, start) : "") + " ";
            end = close + "</tex>".length();
        }
        if (end != text.length()) {
            changeText += text.substring(end);
        }
        Logger.d("FillBlankSpan getAnswerLen: changeText=>" + changeText);
        return changeText.length();
    }

    public void setAnswer(String answer) {
        text = answer;
        Logger.d("FillBlankSpan setAnswer: " + text + "; length=>" + text.length());
    }

    // 输入框文本变化后，同步更新作答内容
    public void setAnswer(String answer, int start, int count, int before) {
        Logger.d("FillBlankSpan setAnswer: answer=>" + answer + "; start=>" + start + "; count=>" + count + "; before=>" + before);
        boolean fag;
        // More characters added than removed counts as an insertion; an equal or smaller count
        // goes through the replace-or-delete branch.
        if (count > before) {
            // 插入了
            fag = true;
        } else {
            // 删除了
            fag = false;
        }
        int i_start = findAnswerPosWithFraction(start);
        if (fag) {
            Logger.d("FillBlankSpan setAnswer: i_start=>" + i_start);
            // At the end of the stored text, everything from start onward in the displayed string
            // is appended.
            if (i_start == text.length()) {
                text += answer.substring(start);
            } else {
                // The replaced characters give way to the new ones: start 2, count 3, before 1
                // replaces display position 2 with answer[2..5).
                String insertText = answer.substring(start, start + count);
                int i_end = findAnswerPosWithFraction(start + before);
                text = (i_start != 0 ? text.substring(0, i_start) : "")
                        + insertText + text.substring(i_end);
            }
        } else {
            // The replaced display range maps to text range [i_start, i_end), so a tex block inside
            // it is removed whole, and any new characters take its place.
            int i_end = findAnswerPosWithFraction(start + before);
            text = (i_start != 0 ? text.substring(0, i_start) : "")
                    + answer.substring(start, start + count) + text.substring(i_end);
        }
        Logger.d("FillBlankSpan setAnswer: answer=>" + text + "; length=>" + text.length());
    }

    // 将显示位置换算为 text 中的下标，<tex>...</tex> 片段算作一个位置
    public int findAnswerPosWithFraction(int pos) {
        int index = 0;
        int sum = -1;
        // Each step moves one display position until sum reaches pos - 1, e.g. pos 3 in
        // "ab<tex>x</tex>c" passes 'a', 'b' and the whole block and returns 14; pos 0 returns 0,
        // and a position past the end returns text.length().
        while (index < text.length()) {
            if (sum == pos - 1) {
                break;
            }
            // A '<' among the last three characters counts as an ordinary position. Any other '<'
            // that does not open a closed "<tex" block also counts as an ordinary position.
            if (text.charAt(index) != '<' || index + 3 >= text.length()) {
                sum++;
                index++;
            } else if (text.substring(index, index + 4).equals("<tex")) {
                // A "<tex" with no closing tag after it counts as a single ordinary character.
                int end = text.indexOf("</tex>", index);
                if (end != -1) {
                    sum++;
                    index = end + "</tex>".length();
                } else {
                    sum++;
                    index++;
                }
            } else {
                sum++;
                index++;
            }
        }
        return index;
    }

    /**
     * 专门用于插入分数文本的方法：即使是编辑文本，也直接插入分数文本，而不是style
     *
     * @param position    插入分数在文本中的位置
     * @param fractionStr 分数生成的文本字符串
     */
    public void insertFraction(int position, String fractionStr) {
        Logger.d("FillBlankSpan insertFraction: position=>" + position + "; fractionStr=>" + fractionStr);
        // With no answer yet, the fraction becomes the whole answer whatever position is given.
        if (Util.isEmpty(text)) {
            text = fractionStr;
        } else {
            // The display position is turned into a text index first, e.g. position 3 in
            // "ab<tex>x</tex>c" inserts before the final "c".
            int index = findAnswerPosWithFraction(position);
            text = text.substring(0, index) + fractionStr + text.substring(index);
        }
        Logger.d("FillBlankSpan insertFraction: answer=>" + text);
    }

    public int getInitSize() {
        return initSize;
    }

    @Override
    public String toString() {
        return "FillBlankSpan{" +
                "id=" + id +
                ", bottom=" + bottom +
                ", isDrawLine=" + isDrawLine +
                ", initSize=" + initSize +
                ", text='" + text + '\'' +
                '}';
    }
}
