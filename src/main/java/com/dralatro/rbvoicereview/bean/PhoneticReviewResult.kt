/*
 * Holds a letter-based pronunciation result with recognised text, standard phonemes and
 * per-phoneme details; toSSPhoneticReviewResult carries overall, rank and each detail converted by
 * toSSPhoneticDetail.
 */
package com.dralatro.rbvoicereview.bean

/**
 以字母显示的测试结果
 */
class PhoneticReviewResult : BaseReviewResult() {
    /** 读取到的文本 */
    var text : String?= null
    /** 标准音标 */
    var phonemes : ArrayList<String>?=null
    var details : ArrayList<PhoneticDetail>?= null

    override fun toSingSound(): SSPhoneticReviewResult {
        return toSSPhoneticReviewResult()
    }

    fun toSSPhoneticReviewResult(): SSPhoneticReviewResult {
        val result = SSPhoneticReviewResult()
        result.overall = overall
        result.rank = rank
        val list = ArrayList<PhoneticDetail.SSPhoneticDetail>()
        // details must be set before conversion; a null list throws NullPointerException here.
        details!!.forEach{
            list.add(it.toSSPhoneticDetail())
        }
        result.details = list
        return result
    }

    class SSPhoneticReviewResult : SSBaseReviewResult(){
        var details : ArrayList<PhoneticDetail.SSPhoneticDetail>?= null
    }
}
