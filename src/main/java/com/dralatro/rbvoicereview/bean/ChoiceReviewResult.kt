/*
 * Holds a choice-question result with a keyword hit flag; toSingSound returns a plain
 * SSBaseReviewResult rather than a subclass, so only overall and rank reach the SingSound form.
 */
package com.dralatro.rbvoicereview.bean

/**
 * # 选择题
 * 没有 accuracy、fluency、options、phoneme_details、semantic、stress、text、word_details 字段
 */
class ChoiceReviewResult : BaseReviewResult(){
    /**
     * 命中关键字 1命中 0未命中
     * 辅助判断文本是否符合语义的命中关键字检查结果，0表示未命中，非0表示命中
     */
    var hit = 0

    override fun toSingSound(): SSBaseReviewResult {
        return toSSChoiceReviewResult()
    }

    fun toSSChoiceReviewResult() : SSBaseReviewResult {
        val result = SSBaseReviewResult()
        result.overall = overall
        result.rank = rank
        return result
    }
}
