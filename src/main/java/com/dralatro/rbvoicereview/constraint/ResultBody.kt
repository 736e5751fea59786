/*
 * Carries one review outcome and makes it Parcelable so it can be passed between Android
 * components. The outcome is a numeric code, a message, four identifier strings and the raw json
 * payload. writeToParcel and the protected parcel constructor handle the fields in the same order:
 * code as an int, then six strings. CREATOR rebuilds instances through that constructor.
 */
package com.dralatro.rbvoicereview.constraint

import android.os.Parcel
import android.os.Parcelable

open class ResultBody() : Parcelable {

    var code = 0
    var message: String? = null
    var tokenId: String? = null
    var applicationId: String? = null
    var requestId: String? = null
    var recordId: String? = null
    var json: String? = null

    override fun toString(): String {
        return "ResultBody{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", tokenId='" + tokenId + '\'' +
                ", applicationId='" + applicationId + '\'' +
                ", requestId='" + requestId + '\'' +
                ", recordId='" + recordId + '\'' +
                ", json='" + json + '\'' +
                '}'
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(code)
        dest.writeString(message)
        dest.writeString(tokenId)
        dest.writeString(applicationId)
        dest.writeString(requestId)
        dest.writeString(recordId)
        dest.writeString(json)
    }

    /**
     * Reads fields back in writeToParcel's order. A new field must be added at the same position
     * in both methods, or later strings land on the wrong properties.
     */
    protected constructor(parcel: Parcel) : this() {
        code = parcel.readInt()
        message = parcel.readString()
        tokenId = parcel.readString()
        applicationId = parcel.readString()
        requestId = parcel.readString()
        recordId = parcel.readString()
        json = parcel.readString()
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ResultBody> = object : Parcelable.Creator<ResultBody> {
            override fun createFromParcel(source: Parcel): ResultBody {
                return ResultBody(source)
            }

            override fun newArray(size: Int): Array<ResultBody?> {
                return arrayOfNulls(size)
            }
        }
    }

}
