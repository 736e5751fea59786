/*
 * The outer list has only a getter and a setter. Each Progress entry carries one resource's
 * progress and an optional unfinished answer, and it can travel in a Parcel or be copied with
 * deepClone. Progress fields are package-private and have no setters, so outside this package they
 * are read-only.
 */
package com.dralatro.general.bean.homework;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * 作业的答题进度（api/v1/homework/get_progress）：每个资源一条，detail_data 为未完成作答的详情。
 */
public class ProgressList {
    ArrayList<Progress> progress_list;

    public ArrayList<Progress> getProgress_list() {
        return progress_list;
    }

    public void setProgress_list(ArrayList<Progress> progress_list) {
        this.progress_list = progress_list;
    }

    public static class Progress implements Parcelable {
        long id;
        String uid;
        String homework_id;
        String resource_id;
        float progress;
        HomeWorkUnFinishAnswer detail_data;
        /**
         * Boxed so it can be null when no time was set.
         */
        Long update_time;

        public Progress() {
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them: id, uid, homework_id,
         * resource_id, progress, detail_data, update_time. Adding or reordering a field in one
         * method but not the other shifts every later read.
         */
        protected Progress(Parcel in) {
            id = in.readLong();
            uid = in.readString();
            homework_id = in.readString();
            resource_id = in.readString();
            progress = in.readFloat();
            // The class loader of HomeWorkUnFinishAnswer is needed to rebuild the nested
            // Parcelable. A null written by writeParcelable reads back as null.
            detail_data = in.readParcelable(HomeWorkUnFinishAnswer.class.getClassLoader());
            // readValue pairs with writeValue, which writes a type tag before the value. A null
            // update_time therefore comes back as null instead of 0.
            update_time = (Long) in.readValue(Long.class.getClassLoader());
        }

        public long getId() {
            return id;
        }

        public String getUid() {
            return uid;
        }

        public String getHomework_id() {
            return homework_id;
        }

        public String getResource_id() {
            return resource_id;
        }

        public float getProgress() {
            return progress;
        }

        public HomeWorkUnFinishAnswer getDetail_data() {
            return detail_data;
        }

        public Long getUpdate_time() {
            return update_time;
        }

        /**
         * Copies through a Gson JSON round trip, so detail_data is a new object too.
         */
        public Progress deepClone() {
            Gson gson = new Gson();
            // Gson copies fields, not getters, so every field, including the nested detail_data,
            // goes through JSON. A null field is left out of the JSON and comes back null. Each
            // call builds a new Gson.
            return gson.fromJson(gson.toJson(this), Progress.class);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(id);
            dest.writeString(uid);
            dest.writeString(homework_id);
            dest.writeString(resource_id);
            dest.writeFloat(progress);
            dest.writeParcelable(detail_data, flags);
            dest.writeValue(update_time);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android finds this static field by the name CREATOR when unparcelling, so it must stay
         * public, static and named CREATOR.
         */
        public static final Creator<Progress> CREATOR = new Creator<Progress>() {
            @Override
            public Progress createFromParcel(Parcel in) {
                return new Progress(in);
            }

            @Override
            public Progress[] newArray(int size) {
                return new Progress[size];
            }
        };
    }
}
