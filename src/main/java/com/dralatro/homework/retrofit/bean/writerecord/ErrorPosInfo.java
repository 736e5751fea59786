/*
 * Describes one error chunk in an essay: a String type plus three int type codes, the chunk's
 * start and end offsets in the whole essay, the original and corrected text, a reason, a validity
 * flag and an analysis string. It is a plain holder without Parcelable support. Its accessors read
 * and write the public fields directly.
 */
package com.dralatro.homework.retrofit.bean.writerecord;

/**
 * 错误相关信息
 */

public class ErrorPosInfo {

    /**
     * Stored as a String although its codes are digits, so compare it with "1", "2" or "3", not
     * with int values.
     */
    public String type;  //错误类型，1=拼写,2=语法结构,3=词汇选择
    /**
     * Offsets count from the start of the whole essay, not the sentence. For a chunk at 25 inside
     * a sentence whose EssayFeedback sentStartPos is 20, the position within the sentence is 25 -
     * 20 = 5.
     */
    public int startPos; //chunk在整篇作文中开始位置
    public int endPos;   //chunk在整篇作文中结束位置
    public String orgChunk; //原始chunk
    public String correctChunk; //修改后的chunk
    /**
     * Three int codes held beside the String type; nothing here keeps them consistent with one
     * another or with type.
     */
    public int error_type;
    public int new_error_type;
    public int new_sub_error_type;
    public String reason; //修改原因
    public boolean isValidLangChunk;

    public String analysis;//解析

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getStartPos() {
        return startPos;
    }

    public void setStartPos(int startPos) {
        this.startPos = startPos;
    }

    public int getEndPos() {
        return endPos;
    }

    public void setEndPos(int endPos) {
        this.endPos = endPos;
    }

    public String getOrgChunk() {
        return orgChunk;
    }

    public void setOrgChunk(String orgChunk) {
        this.orgChunk = orgChunk;
    }

    public String getCorrectChunk() {
        return correctChunk;
    }

    public void setCorrectChunk(String correctChunk) {
        this.correctChunk = correctChunk;
    }

    public int getError_type() {
        return error_type;
    }

    public void setError_type(int error_type) {
        this.error_type = error_type;
    }

    public int getNew_error_type() {
        return new_error_type;
    }

    public void setNew_error_type(int new_error_type) {
        this.new_error_type = new_error_type;
    }

    public int getNew_sub_error_type() {
        return new_sub_error_type;
    }

    public void setNew_sub_error_type(int new_sub_error_type) {
        this.new_sub_error_type = new_sub_error_type;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public boolean isValidLangChunk() {
        return isValidLangChunk;
    }

    /**
     * Drops the is prefix from the field name, so setValidLangChunk writes isValidLangChunk.
     */
    public void setValidLangChunk(boolean validLangChunk) {
        isValidLangChunk = validLangChunk;
    }

    public String getAnalysis() {
        return analysis;
    }

    public void setAnalysis(String analysis) {
        this.analysis = analysis;
    }
}
