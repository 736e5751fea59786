/*
 * Submit response; success when ok is 1 or msg equals "success", either alone suffices.
 */
package com.dralatro.wordremember.data;

import com.dralatro.baselibrary.utils.TextUtil;

/**
 * 提交结果
 */
public class WordRememberSubmitBean {

    public int ok;
    public String msg;

    public boolean isSuccess() {
        return ok == 1 || !TextUtil.isEmpty(msg) && msg.equals("success");
    }
}
