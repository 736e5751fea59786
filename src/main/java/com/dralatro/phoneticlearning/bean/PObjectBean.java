/*
 * Holder for the average-score list returned by getAvfScore; Gson fills phonetic_list from the
 * JSON key of the same name.
 */
package com.dralatro.phoneticlearning.bean;

import com.dralatro.general.room.phonetic.PhoneticAvgScoreBean;

import java.util.List;

public class PObjectBean {
    List<PhoneticAvgScoreBean>  phonetic_list;

    public List<PhoneticAvgScoreBean> getPhonetic_list() {
        return phonetic_list;
    }

    public void setPhonetic_list(List<PhoneticAvgScoreBean> phonetic_list) {
        this.phonetic_list = phonetic_list;
    }
}
