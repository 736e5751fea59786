/*
 * Holds a paragraph assessment with completeness, fluency, accuracy and per-sentence details.
 * toSingSound goes through toSSParagraphReviewResult, which copies the scores, writes pron into
 * both pron and accuracy, and turns each SentenceDetail into an SSSentenceDetail with
 * toSSSentenceDetail.
 */
package com.dralatro.rbvoicereview.bean

/**
 * 段落评测
 */
class ParagraphReviewResult : BaseReviewResult() {
    /**
     * 完整度
     * 取值范围：0 ~ 100
     */
    var integrity = 0F
    /**
     * 流利度
     * 取值范围：0 ~ 100
     */
    var fluency = 0F
    /**
     * 准确度
     */
    var pron = 0F

    var details : ArrayList<SentenceDetail>?=null

    override fun toSingSound(): SSParagraphReviewResult {
        return toSSParagraphReviewResult()
    }

    fun toSSParagraphReviewResult(): SSParagraphReviewResult {
        val result = SSParagraphReviewResult()
        result.overall = overall
        result.rank = rank
        result.fluency = fluency
        result.pron = pron
        // This class has no accuracy field of its own, so the SingSound accuracy repeats pron.
        result.accuracy = pron
        result.integrity = integrity
        val list = ArrayList<SentenceDetail.SSSentenceDetail>()
        // A null or empty details list gives an empty details list.
        details?.forEach{
            // Each sentence must have snt_details set, since toSSSentenceDetail throws
            // NullPointerException when it is null.
            list.add(it.toSSSentenceDetail())
        }
        result.details = list
        return result
    }

    class SSParagraphReviewResult : SSBaseReviewResult(){

        /**
         * 完整度
         * 取值范围：0 ~ 100
         */
        var integrity = 0F
        /**
         * 流利度
         * 取值范围：0 ~ 100
         */
        var fluency = 0F
        /**
         * 准确度
         */
        var pron = 0F
        /**
         * 准确度
         */
        var accuracy = 0F

        var details : ArrayList<SentenceDetail.SSSentenceDetail>?=null
    }
}
