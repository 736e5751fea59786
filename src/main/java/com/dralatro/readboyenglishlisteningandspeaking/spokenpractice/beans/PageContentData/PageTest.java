/*
 * Holds a question audio list and answer option ID, with no methods declared.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.PageContentData;

import java.util.List;

public class PageTest {
    //页面测试数据类
    private List<PageAudio> question;//题目
    private Long answer;//正确答案【选项ID号】
}
