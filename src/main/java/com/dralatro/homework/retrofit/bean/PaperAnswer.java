/*
 * Pairs a question id with its answer, mapped from the JSON keys object-key and object-val, and
 * lets the pair cross Android Parcels. The answer travels through the Parcel as a JSON string that
 * Gson produces and reads back, so QuestionAnswer needs no Parcelable support of its own.
 */
package com.dralatro.homework.retrofit.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class PaperAnswer implements Parcelable{

    /**
     * These names are the JSON keys Gson uses for this field and the next, for both reading and
     * writing.
     */
    @SerializedName(value = "object-key")
    public String questionId;
    @SerializedName(value = "object-val")
    public QuestionAnswer answer;

    /**
     * questionId and answer both cross a Parcel; answer is carried in its JSON form.
     */
    protected PaperAnswer(Parcel in) {
        questionId = in.readString();
        // A new Gson for each read; JSON keys that match no QuestionAnswer field are skipped, and
        // fields with no matching key keep their defaults.
        answer = new Gson().fromJson(in.readString(), QuestionAnswer.class);
    }

    public static final Creator<PaperAnswer> CREATOR = new Creator<PaperAnswer>() {
        @Override
        public PaperAnswer createFromParcel(Parcel in) {
            return new PaperAnswer(in);
        }

        @Override
        public PaperAnswer[] newArray(int size) {
            return new PaperAnswer[size];
        }
    };

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public QuestionAnswer getAnswer() {
        return answer;
    }

    public void setAnswer(QuestionAnswer answer) {
        this.answer = answer;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(questionId);
        // Order must match the constructor: questionId first, then the answer's JSON. A null
        // answer is written as the text null, which Gson reads back as null.
        parcel.writeString(new Gson().toJson(answer));
    }
}
