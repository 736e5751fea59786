/*
 * Holds several agreement and policy text fields plus an upDateTime long, and implements
 * Parcelable so it can be passed between Android components. writeToParcel and the Parcel
 * constructor form a pair that must read and write the values in the same sequence. That sequence
 * is privacy_policy, useragreement, children_privacy, upDateTime, buyagreement,
 * personal_useragreement, which differs from the field declaration order. A new field must be
 * added at the same position in both methods.
 */
package com.dralatro.general.DataCell;

import android.os.Parcel;
import android.os.Parcelable;

public class WebUrl implements Parcelable {

    private String privacy_policy;
    private String useragreement;
    private String children_privacy;
    private String personal_useragreement;
    private String buyagreement;
    private long upDateTime;

    public WebUrl() {
    }

    /**
     * Reads must mirror writeToParcel exactly; upDateTime sits fourth, so moving it would shift
     * every later value into the wrong field or misread the string data as a long.
     */
    protected WebUrl(Parcel in) {
        privacy_policy = in.readString();
        useragreement = in.readString();
        children_privacy = in.readString();
        upDateTime = in.readLong();
        buyagreement = in.readString();
        personal_useragreement = in.readString();
    }

    /**
     * Parcelable requires this static CREATOR to rebuild instances; newArray returns an array of
     * the given size with every slot null.
     */
    public static final Creator<WebUrl> CREATOR = new Creator<WebUrl>() {
        @Override
        public WebUrl createFromParcel(Parcel in) {
            return new WebUrl(in);
        }

        @Override
        public WebUrl[] newArray(int size) {
            return new WebUrl[size];
        }
    };

    public String getPrivacy_policy() {
        return privacy_policy;
    }

    public void setPrivacy_policy(String privacy_policy) {
        this.privacy_policy = privacy_policy;
    }

    public String getUseragreement() {
        return useragreement;
    }

    public void setUseragreement(String useragreement) {
        this.useragreement = useragreement;
    }

    public String getChildren_privacy() {
        return children_privacy;
    }

    public void setChildren_privacy(String children_privacy) {
        this.children_privacy = children_privacy;
    }

    public long getUpDateTime() {
        return upDateTime;
    }

    public void setUpDateTime(long upDateTime) {
        this.upDateTime = upDateTime;
    }

    public String getBuyagreement() {
        return buyagreement;
    }

    public void setBuyagreement(String buyagreement) {
        this.buyagreement = buyagreement;
    }

    public String getPersonal_useragreement() {
        return personal_useragreement;
    }

    public void setPersonal_useragreement(String personal_useragreement) {
        this.personal_useragreement = personal_useragreement;
    }

    @Override
    public int describeContents() {
        // 0 tells the platform the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(privacy_policy);
        parcel.writeString(useragreement);
        parcel.writeString(children_privacy);
        // The long is written fourth, between children_privacy and buyagreement, matching the read
        // in the constructor.
        parcel.writeLong(upDateTime);
        parcel.writeString(buyagreement);
        parcel.writeString(personal_useragreement);
    }

}
