/*
 * Holds one caption line of a video: id, Chinese and English text, check text, role and its begin
 * and end times. It is stored as given and nothing checks it.
 */
package com.dralatro.dubbing.bean;

public class VideoCaption {
    public long caption_id;
    public String cn_txt;
    public String en_txt;
    /**
     * check_txt is a field separate from en_txt, and nothing here derives one from the other.
     */
    public String check_txt;
    public String role;
    /**
     * Times are ints, and nothing enforces begin_time <= end_time or a unit; both default to 0.
     */
    public int begin_time;
    public int end_time;

    public long getCaption_id() {
        return caption_id;
    }

    public void setCaption_id(long caption_id) {
        this.caption_id = caption_id;
    }

    public String getCn_txt() {
        return cn_txt;
    }

    public void setCn_txt(String cn_txt) {
        this.cn_txt = cn_txt;
    }

    public String getEn_txt() {
        return en_txt;
    }

    public void setEn_txt(String en_txt) {
        this.en_txt = en_txt;
    }

    public String getCheck_txt() {
        return check_txt;
    }

    public void setCheck_txt(String check_txt) {
        this.check_txt = check_txt;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public int getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(int begin_time) {
        this.begin_time = begin_time;
    }

    public int getEnd_time() {
        return end_time;
    }

    public void setEnd_time(int end_time) {
        this.end_time = end_time;
    }
}
