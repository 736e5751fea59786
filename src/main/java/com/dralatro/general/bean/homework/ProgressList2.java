/*
 * Holds a list of progress records, each a plain bean pairing a user, homework and resource id
 * with a progress fraction and detail payload. The Parcel constructor reads nothing, so an
 * instance made through it keeps a null progress_list until setProgress_list is called.
 */
package com.dralatro.general.bean.homework;

import android.os.Parcel;

import java.util.ArrayList;

public class ProgressList2 {
    ArrayList<Progress> progress_list;

    protected ProgressList2(Parcel in) {
    }

    public ArrayList<Progress> getProgress_list() {
        return progress_list;
    }

    public void setProgress_list(ArrayList<Progress> progress_list) {
        this.progress_list = progress_list;
    }

    public static class Progress {
        long id;
        String uid;
        String homework_id;
        String resource_id;
        float progress;
        /**
         * Typed as Object, so it can hold any payload, such as a HomeWorkUnFinishAnswer.
         */
        Object detail_data;
        String detail_data_str;
        /**
         * Boxed, so it may be null when no time is set.
         */
        Long update_time;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getHomework_id() {
            return homework_id;
        }

        public void setHomework_id(String homework_id) {
            this.homework_id = homework_id;
        }

        public String getResource_id() {
            return resource_id;
        }

        public void setResource_id(String resource_id) {
            this.resource_id = resource_id;
        }

        public float getProgress() {
            return progress;
        }

        public void setProgress(float progress) {
            this.progress = progress;
        }

        public Object getDetail_data() {
            return detail_data;
        }

        public void setDetail_data(Object detail_data) {
            this.detail_data = detail_data;
        }

        public String getDetail_data_str() {
            return detail_data_str;
        }

        public void setDetail_data_str(String detail_data_str) {
            this.detail_data_str = detail_data_str;
        }

        public Long getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(Long update_time) {
            this.update_time = update_time;
        }
    }
}
