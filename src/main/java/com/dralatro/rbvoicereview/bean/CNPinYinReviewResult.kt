/*
 * Holds a Chinese pinyin assessment result with its recognised text; toSingSound returns an
 * SSPinYinReviewResult built by toSSPinYinReviewResult, which fills in the overall score.
 */
package com.dralatro.rbvoicereview.bean

class CNPinYinReviewResult : BaseReviewResult() {

    var text :String? = null
    override fun toSingSound(): SSBaseReviewResult {
        return toSSPinYinReviewResult()
    }

    fun toSSPinYinReviewResult(): SSPinYinReviewResult {
        val result = SSPinYinReviewResult()
        result.overall = overall
        return result
    }

    class SSPinYinReviewResult : SSBaseReviewResult() {
        /**
         * 10普通话 20标准水平  30标准母语水平
         */
        var pron = 0

        /**
         * 汉字单字的测试结果
         */
        var details : ArrayList<WordDetail.SSWordDetail> ?= null
    }
}
