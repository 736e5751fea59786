/*
 * Bridge for question pages: page JavaScript calls the @JavascriptInterface methods, which pass
 * answers, self-ratings, read requests, focus position, content height, button clicks and linked
 * strings to one QuestionJsObjListener. Methods that return values hand the listener's result back
 * to the page. With no listener set, or after destory, the void calls do nothing, getDeviceScale
 * returns 1.0f and both linked-string getters return an empty string.
 */
package com.dralatro.common.jsobject;

import android.webkit.JavascriptInterface;

public class QuestionJsObject {

    public interface QuestionJsObjListener {
        public void onSetUserAnswer(String qstId, String ansText, String ansId);

        public void onRead(String id, String src);

        public void getFocusPostion(int postion);

        public float getDeviceScale();

        public void onGetWebContentHeight(String qstIds, int height);

        void onSetSelfRating(String qstId, String stars);

        void onCtBtnClick(String qstId);

        void onLinkedStr(String divQstId, String linkedStr);

        String getLinkedStr(String divQstId);

        String getAnswerLinkedStr(String divQstId);
    }


    @JavascriptInterface
    public void setUserAnswer(String qstId, String ansText, String ansId) {
        if (this.mListener != null) {
            this.mListener.onSetUserAnswer(qstId, ansText, ansId);
        }
    }

    @JavascriptInterface
    public void read(String id, String src) {
        if (this.mListener != null) {
            this.mListener.onRead(id, src);
        }

    }

    /**
     * Page scripts must call the exposed name getWebFocusPostion, which maps to the listener's
     * getFocusPostion.
     */
    @JavascriptInterface
    public void getWebFocusPostion(int postion) {
        if (mListener != null) {
            mListener.getFocusPostion(postion);
        }
    }

    @JavascriptInterface
    public float getDeviceScale() {
        if (this.mListener != null) {
            return this.mListener.getDeviceScale();
        } else {
            return 1.0f;
        }
    }

    /**
     * Single listener slot, checked for null by every exposed method before use.
     */
    private QuestionJsObjListener mListener = null;

    public void destory() {
        this.mListener = null;
    }

    @JavascriptInterface
    public void onGetWebContentHeight(String qstids, int height) {
        if (mListener != null) {
            mListener.onGetWebContentHeight(qstids, height);
        }
    }


    @JavascriptInterface
    public void setSelfRating(String qstId, String stars) {
        if (mListener != null) {
            mListener.onSetSelfRating(qstId, stars);
        }
    }

    @JavascriptInterface
    public void onCtBtnClick(String str) {
        if (mListener != null) {
            mListener.onCtBtnClick(str);
        }
    }

    @JavascriptInterface
    public void onLinkedStr(String divQstId, String linkedStr) {
        if (mListener != null) {
            mListener.onLinkedStr(divQstId, linkedStr);
        }
    }

    /**
     * Returning an empty string rather than null means the page always gets a string when no
     * listener is attached.
     */
    @JavascriptInterface
    public String getLinkedStr(String divQstId){
        if (mListener != null) {
            return mListener.getLinkedStr(divQstId);
        }
        return "";
    }
    @JavascriptInterface
    public String getAnswerLinkedStr(String divQstId){
        if (mListener != null) {
            return mListener.getAnswerLinkedStr(divQstId);
        }
        return "";
    }
    /**
     * Replacing the listener redirects all later page calls, and passing null has the same effect
     * as destory.
     */
    public void setQuestionJsObjListener(QuestionJsObjListener listener) {
        this.mListener = listener;
    }

}
