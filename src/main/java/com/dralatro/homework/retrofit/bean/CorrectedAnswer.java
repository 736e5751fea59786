/*
 * Carries one corrected answer (a resource id, three integer codes and the answer text) across
 * Android Parcels. writeToParcel and the protected constructor form a pair that must keep the same
 * five fields in the same order: string, int, int, int, string. CREATOR is the hook Android uses
 * to call that constructor when it rebuilds instances from a parcel.
 */
package com.dralatro.homework.retrofit.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CorrectedAnswer implements Parcelable {
    public String F_homework_resource_id;
    public int F_homework_resource_type_detail;
    public int F_question_id;
    public int F_type_detail;
    public String F_answer;

    /**
     * Reads by position, and the stream holds no field names. A field added to only one of the two
     * methods shifts every later value onto the wrong field.
     */
    protected CorrectedAnswer(Parcel in) {
        F_homework_resource_id = in.readString();
        F_homework_resource_type_detail = in.readInt();
        F_question_id = in.readInt();
        F_type_detail = in.readInt();
        F_answer = in.readString();
    }

    /**
     * createFromParcel rebuilds one instance through the protected constructor, while newArray
     * only allocates an array of null slots of the given size.
     */
    public static final Creator<CorrectedAnswer> CREATOR = new Creator<CorrectedAnswer>() {
        @Override
        public CorrectedAnswer createFromParcel(Parcel in) {
            return new CorrectedAnswer(in);
        }

        @Override
        public CorrectedAnswer[] newArray(int size) {
            return new CorrectedAnswer[size];
        }
    };

    public String getF_homework_resource_id() {
        return F_homework_resource_id;
    }

    public void setF_homework_resource_id(String f_homework_resource_id) {
        F_homework_resource_id = f_homework_resource_id;
    }

    public int getF_homework_resource_type_detail() {
        return F_homework_resource_type_detail;
    }

    public void setF_homework_resource_type_detail(int f_homework_resource_type_detail) {
        F_homework_resource_type_detail = f_homework_resource_type_detail;
    }

    public int getF_question_id() {
        return F_question_id;
    }

    public void setF_question_id(int f_question_id) {
        F_question_id = f_question_id;
    }

    public int getF_type_detail() {
        return F_type_detail;
    }

    public void setF_type_detail(int f_type_detail) {
        F_type_detail = f_type_detail;
    }

    public String getF_answer() {
        return F_answer;
    }

    public void setF_answer(String f_answer) {
        F_answer = f_answer;
    }

    @Override
    public int describeContents() {
        // Zero declares that the written fields include no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(F_homework_resource_id);
        parcel.writeInt(F_homework_resource_type_detail);
        parcel.writeInt(F_question_id);
        parcel.writeInt(F_type_detail);
        parcel.writeString(F_answer);
    }
}
