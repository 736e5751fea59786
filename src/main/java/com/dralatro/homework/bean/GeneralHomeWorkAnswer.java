package com.dralatro.homework.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Only timeConsumingTotal and totalScore go through a parcel. The inherited result list is never
 * written, so it is not restored on the receiving side.
 */
public class GeneralHomeWorkAnswer extends BaseHomeWorkAnswer<GeneralHomeWorkResult> implements Parcelable{
    public GeneralHomeWorkAnswer() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes a long and then a float. The Parcel constructor reads them back in that same order.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(timeConsumingTotal);
        parcel.writeFloat(totalScore);
    }

    protected GeneralHomeWorkAnswer(Parcel in) {
        timeConsumingTotal = in.readLong();
        totalScore = in.readFloat();
    }

    public static final Creator<GeneralHomeWorkAnswer> CREATOR = new Creator<GeneralHomeWorkAnswer>() {
        @Override
        public GeneralHomeWorkAnswer createFromParcel(Parcel in) {
            return new GeneralHomeWorkAnswer(in);
        }

        @Override
        public GeneralHomeWorkAnswer[] newArray(int size) {
            return new GeneralHomeWorkAnswer[size];
        }
    };

    public ArrayList<GeneralHomeWorkResult> getResult() {
        return result;
    }

    public void setResult(ArrayList<GeneralHomeWorkResult> result) {
        this.result = result;
    }

    public long getTimeConsumingTotal() {
        return timeConsumingTotal;
    }

    public void setTimeConsumingTotal(long timeConsumingTotal) {
        this.timeConsumingTotal = timeConsumingTotal;
    }

    public float getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(float totalScore) {
        this.totalScore = totalScore;
    }
}
