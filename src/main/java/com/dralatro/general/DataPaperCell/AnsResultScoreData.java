/*
 * Holds a user's total score, the paper's total score and a separate display total, with
 * percentage helpers, and moves between Android components as a Parcelable.
 */
package com.dralatro.general.DataPaperCell;

import android.os.Parcel;
import android.os.Parcelable;

public class AnsResultScoreData implements Parcelable {

    private float total_score;
    private float exam_total_score;
    /**
     * The rate helpers do not use this value; they use exam_total_score only.
     */
    private float show_exam_total_score;

    public AnsResultScoreData() { }

    protected AnsResultScoreData(Parcel in) {
        total_score = in.readFloat();
        exam_total_score = in.readFloat();
        show_exam_total_score = in.readFloat();
    }

    public float getTotalScore() {
        return total_score;
    }

    public void setTotalScore(float total_score) {
        this.total_score = total_score;
    }

    public float getExamTotalScore() {
        return exam_total_score;
    }

    public void setExamTotalScore(float exam_total_score) {
        this.exam_total_score = exam_total_score;
    }

    /**
     * Copies all three fields into a new object.
     */
    public AnsResultScoreData cloneData() {
        AnsResultScoreData data = new AnsResultScoreData();
        data.total_score = this.total_score;
        data.exam_total_score = this.exam_total_score;
        data.show_exam_total_score = this.show_exam_total_score;
        return data;
    }

    /**
     * Truncates toward zero: a total of 33 out of 45 gives 3300/45 = 73.33, which is returned as
     * 73. Returns 0 when the paper total is not positive or the user total is negative.
     */
    public int getMyScoreRate() {
        if (exam_total_score > 0 && total_score >= 0) {
            return (int) (total_score * 100 / exam_total_score);
        } else {
            return 0;
        }
    }

    /**
     * Keeps two decimals by truncation: 33 out of 45 gives 330000/45 = 7333.33, which is cut to
     * 7333 and then divided down to 73.33.
     */
    public float getMyScoreRateF() {
        if (exam_total_score > 0 && total_score >= 0) {
            return ((int) (total_score * 10000 / exam_total_score))/100f;
        } else {
            return 0;
        }
    }

    public float getShow_exam_total_score() {
        return show_exam_total_score;
    }

    public void setShow_exam_total_score(float show_exam_total_score) {
        this.show_exam_total_score = show_exam_total_score;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor's read order.
        dest.writeFloat(total_score);
        dest.writeFloat(exam_total_score);
        dest.writeFloat(show_exam_total_score);
    }

    public static final Creator<AnsResultScoreData> CREATOR = new Creator<AnsResultScoreData>() {
        @Override
        public AnsResultScoreData createFromParcel(Parcel in) {
            return new AnsResultScoreData(in);
        }

        @Override
        public AnsResultScoreData[] newArray(int size) {
            return new AnsResultScoreData[size];
        }
    };
}
