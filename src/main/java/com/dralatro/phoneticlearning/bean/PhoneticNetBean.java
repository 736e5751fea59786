/*
 * Holder for the exercise list returned by getPhoneticExercise; Gson fills phonetic_list from the
 * matching JSON key.
 */
package com.dralatro.phoneticlearning.bean;

import com.dralatro.general.room.phonetic.PhoneticBean;

import java.util.List;

public class PhoneticNetBean {
    List<PhoneticBean>  phonetic_list;

    public List<PhoneticBean> getPhonetic_list() {
        return phonetic_list;
    }

    public void setPhonetic_list(List<PhoneticBean> phonetic_list) {
        this.phonetic_list = phonetic_list;
    }
}
