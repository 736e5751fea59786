/*
 * Summarizes one user's pass through a conversation by keeping the chat item list and averaging
 * the scores of the items the user answered. The list constructor takes the info id and user id
 * from the first item, stamps the current time and computes the averages. calculateAverageScore
 * can be run again whenever chatDataList changes. Parcelable support writes and reads the fields
 * in one fixed order, with the chat list stored as a typed list.
 */
package com.dralatro.general.bean.aiconversation

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

class AiConversationRecord() : Parcelable {

    var userId = ""
    var progress = 0             //已闯关总数

    var chatDataList: List<AiConversationChatData>? = null  //问答列表

    var infoId = 0

    var updateTime: Long = 0

    var avgOverAll = 0          //平均 总发音分数
    var avgFluency = 0          //平均 流利度
    var avgPron = 0             //平均 准确度
    var avgRhythm = 0           //平均 节奏分
    var avgIntegrity = 0        //平均 完整度

    /**
     * Must read in writeToParcel's order: infoId, userId, progress, the five averages, the chat
     * list, then updateTime.
     */
    constructor(parcel: Parcel) : this() {
        infoId = parcel.readInt()
        userId = parcel.readString()!!
        progress = parcel.readInt()
        avgOverAll = parcel.readInt()
        avgFluency = parcel.readInt()
        avgPron = parcel.readInt()
        avgRhythm = parcel.readInt()
        avgIntegrity = parcel.readInt()
        // createTypedArrayList rebuilds each item with AiConversationChatData.CREATOR.
        chatDataList = parcel.createTypedArrayList(AiConversationChatData.CREATOR)
        updateTime = parcel.readLong()
    }

    constructor(progress: Int, list: List<AiConversationChatData>) : this() {
        // An empty list returns early and leaves every field at its default, including progress,
        // even though progress was passed in.
        if (list.isEmpty()) {
            return
        }
        this.progress = progress
        chatDataList = list
        // infoId and userId come from the first item only, and the other items are not checked
        // against them.
        infoId = list[0].conversation_info_id
        userId = list[0].userId
        updateTime = System.currentTimeMillis()

        calculateAverageScore()
    }

    /**
     * Averages the five scores over items with user_answer == 1 and a non-empty mJSONObjectStr.
     * Other items count in neither the sums nor the divisor, and a null list returns early and
     * leaves the previous averages in place.
     */
    fun calculateAverageScore() {
        if (chatDataList == null) {
            return
        }
        var index = 0
        avgOverAll = 0
        avgFluency = 0
        avgPron = 0
        avgRhythm = 0
        avgIntegrity = 0
        for (data in chatDataList!!) {
            if (data.user_answer == 1 && !TextUtils.isEmpty(data.mJSONObjectStr)) {
                index++
                avgOverAll += data.overall
                avgFluency += data.fluency
                avgPron += data.pron
                avgRhythm += data.rhythm
                avgIntegrity += data.integrity
            }
        }
        // A non-zero sum means at least one item was counted, so index is at least 1 here. Integer
        // division truncates: overall scores of 80 and 85 sum to 165, and 165 / 2 gives 82.
        if (avgOverAll != 0) {
            avgOverAll /= index
        }
        if (avgFluency != 0) {
            avgFluency /= index
        }
        if (avgPron != 0) {
            avgPron /= index
        }
        if (avgRhythm != 0) {
            avgRhythm /= index
        }
        if (avgIntegrity != 0) {
            avgIntegrity /= index
        }
    }

    /**
     * The field order here is the format that the Parcel constructor reads back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(infoId)
        parcel.writeString(userId)
        parcel.writeInt(progress)
        parcel.writeInt(avgOverAll)
        parcel.writeInt(avgFluency)
        parcel.writeInt(avgPron)
        parcel.writeInt(avgRhythm)
        parcel.writeInt(avgIntegrity)
        parcel.writeTypedList(chatDataList)
        parcel.writeLong(updateTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AiConversationRecord> {
        override fun createFromParcel(parcel: Parcel): AiConversationRecord {
            return AiConversationRecord(parcel)
        }

        override fun newArray(size: Int): Array<AiConversationRecord?> {
            return arrayOfNulls(size)
        }
    }
}
