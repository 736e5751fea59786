/*
 * Base class of WebView event hooks whose methods all have empty bodies, so a subclass overrides
 * only the events it needs.
 */
package com.dralatro.common.external;

import android.webkit.WebView;

public abstract class WebViewCallback {
    public void solveheight(int height, int type) {
    }

    public void onProgressChanged(WebView view, int newProgress) {

    }

    public void onCtBtnClick(String qstId){
    }
    public void onPageFinished(WebView view, String url){
    }
    public void startPlay() {
    }

    public void overheight(int height, boolean isQsTionNo) {
    }

    /**
     * web返回当前所在焦点位置
     */
    public void getFocusPostion(int height) {
    }


}
