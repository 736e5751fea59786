package com.dralatro.rbvoicereview.bean

import com.google.gson.annotations.JsonAdapter
import com.dralatro.rbvoicereview.typeadapter.WordDetailAdapter

/**
 * 单字的测验结果
 */
@JsonAdapter(WordDetailAdapter::class)
data class WordDetail(
    /**单词文本*/
    val text:String?,
    val score:Float,
    /**
     * 1发音异常 【0，16，23，32，1，2，12】
     * 0 - 表示正常读但未识别 (false rejection).
     * 1 - 表示反射 (也许发音错误，反射多个单词).
     * 2 - 表示在vocab中但是未出现在语法中 (只有在grammar中使用vocab选择才是用这个值，并且只有单词被拒绝).
     * 12 - 表示不在vocab中 (提供在grammar中使用vocab选择, 同时单词被拒绝).
     * 16 - 表示正常读错误.
     * 23 - 表示增读.
     * 32 - 表示漏读
     */
    val dp_type:Int,
    /**
     * 1有为略过
     * 1表示略过（多回读、卡顿、重复等），0表示未略过
     * 同时上传略过时间段，wav中的略过时间为单词的start,end时间
     */
    val skip: Int,
    /**
     * 音素错误信息
     * 如果参数“phn_score”为“true”，则返回的 details 包含此参数
     */
    val phone: Any?
){
    /**
     * char takes text, and phone stays null unless the source phone is a list or a string.
     */
    fun toSSWordDetail() : SSWordDetail{
        val detail = SSWordDetail()
        detail.char = text
        detail.score = score
        // dp_type codes 16, 23 and 32 map to 10, 20 and 50; other codes keep their source values.
        detail.dp_type = when (dp_type) {
            16 -> 10
            23 -> 20
            32 -> 50
            else -> dp_type
        }
        if (phone is List<*>) {
            val list = ArrayList<PhoneticDetail.SSPhoneticDetail>()
            phone.forEach{
                // Elements that are not PhoneticDetail are skipped without error.
                if (it is PhoneticDetail) {
                    list.add(it.toSSPhoneticDetail())
                }
            }
            detail.phone = list
        }else if (phone is String){ //以空格分隔的音素字符串
            // Each space-separated token gets the whole word score, truncated to int, and pherr 0;
            // "a b" with score 87.6 gives two entries scored 87. Consecutive spaces yield entries
            // with empty text.
            val list = phone.split(" ")
            val list1 = ArrayList<PhoneticDetail.SSPhoneticDetail>()
            list.forEach {
                val phoneDetail = PhoneticDetail()
                phoneDetail.pherr = 0
                phoneDetail.score = score.toInt()
                phoneDetail.text = it
                list1.add(phoneDetail.toSSPhoneticDetail())
            }
            detail.phone = list1
        }
        return detail
    }

    class SSWordDetail{
        var char : String? = null
        var score : Float = 0.0F
        /**
         * 0, 10,20,50
         * 0 - 表示正常读但未识别 (false rejection).
         * 10 - 表示误读.
         * 20 - 表示增读.
         * 50 - 漏读
         */
        var dp_type : Int = 0
        /**
         * 音素错误信息
         * 如果参数“phn_score”为“true”，则返回的 details 包含此参数
         */
        var phone : ArrayList<PhoneticDetail.SSPhoneticDetail> ?= null
    }
}
