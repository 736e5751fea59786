/*
 * Maps the delete-word response. Its errno and errmsg drive isError, isTokenValid and
 * getErrorMessage as in the other word responses, and it has no data payload.
 */
package com.dralatro.data;

import com.dralatro.baselibrary.utils.TextUtil;

/**
 * java Bean
 * delete word
 */
public class WordDeleteData {
    /**
     * errno : 0，8002
     * errmsg :
     */

    public int errno;
    public String errmsg;

    public boolean isError() {
        return errno != 0;
    }

    public boolean isTokenValid() {
        return errno != 8002;
    }

    /**
     * Stores the built message back into errmsg before returning it, and only errno 8002 gets the
     * re-login suffix.
     */
    public String getErrorMessage() {
        if (TextUtil.isEmpty(errmsg)) {
            errmsg = "";
        }
        errmsg = errno + "，" + errmsg;
        if (errno != 0) {
            if (errno == 8002) {
                errmsg += "，请重新登录";
            }
        }
        return errmsg;
    }
}
