package com.dralatro.homework.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * timeConsumingTotal, totalScore and the inherited result list go through a parcel; a null list
 * comes back null.
 */
public class GeneralHomeWorkAnswer extends BaseHomeWorkAnswer<GeneralHomeWorkResult> implements Parcelable{
    public GeneralHomeWorkAnswer() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes a long, a float and then the result list. The Parcel constructor reads them back in
     * that same order.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(timeConsumingTotal);
        parcel.writeFloat(totalScore);
        parcel.writeTypedList(result);
    }

    protected GeneralHomeWorkAnswer(Parcel in) {
        timeConsumingTotal = in.readLong();
        totalScore = in.readFloat();
        result = in.createTypedArrayList(GeneralHomeWorkResult.CREATOR);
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
