/*
 * Holds an essay assessment of completeness, fluency, accuracy, grammar error count, semantic
 * relevance and recognised text, on top of the base overall, rank and server. toSingSound returns
 * toSSEssayReviewResult, which copies every field except server, one to one, into
 * SSEssayReviewResult.
 */
package com.dralatro.rbvoicereview.bean

/**
 * 作文获取到的结果
 */
class EssayReviewResult : BaseReviewResult() {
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
     * 语法错误数目
     */
    var grammar = 0

    /**
     * 语义相关度
     */
    var semantic = 0F

    /**
     * 读取到的文本
     */
    var text: String? = null


    /**
     * Each call builds a new object, so later changes to this instance do not reach a result
     * already returned.
     */
    fun toSSEssayReviewResult(): SSEssayReviewResult {
        val result = SSEssayReviewResult()
        result.overall = overall
        result.rank = rank
        result.integrity = integrity
        result.fluency = fluency
        result.pron = pron
        result.grammar = grammar
        result.semantic = semantic
        result.text = text
        return result
    }

    /**
     * The narrowed return type gives callers holding an EssayReviewResult an SSEssayReviewResult
     * without a cast.
     */
    override fun toSingSound(): SSEssayReviewResult {
        return toSSEssayReviewResult()
    }

    class SSEssayReviewResult : SSBaseReviewResult() {
        /**
         * # 完整度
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
         * 语法错误数目
         */
        var grammar = 0

        /**
         * 语义相关度
         */
        var semantic = 0F

        /**
         * 读取到的文本
         */
        var text: String? = null
    }
}
