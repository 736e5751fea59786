/*
 * Maps the add-word response. errno 0 means success, 8002 marks an expired login, and data carries
 * the add time.
 */
package com.dralatro.data;

import com.dralatro.baselibrary.utils.TextUtil;

/**
 * java Bean
 * add word
 */
public class WordAddData {

    /**
     * errno : 0，8002
     * errmsg :
     */

    public int errno;
    public String errmsg;
    public Data data;

    public boolean isError() {
        return errno != 0;
    }

    /**
     * Returns true for every errno except 8002, including failures with other codes.
     */
    public boolean isTokenValid() {
        return errno != 8002;
    }

    /**
     * Rewrites errmsg as code plus text. For example, errno 8002 with an empty errmsg gives
     * "8002，" followed by the re-login prompt, and errno 0 still yields "0，" plus the text.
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

    public class Data {
        public String add_time;
    }
}
