/*
 * Holds a sentence assessment with completeness, fluency, accuracy, speed, phonemes, recognised
 * text and word details. toSingSound calls toSSSentenceReviewResult, which copies the scores, puts
 * accuracy into both pron and accuracy, and wraps fluency in a Fluency object. It keeps only the
 * words that pass the skip and phone filter, converting each one with toSSWordDetail.
 */
package com.dralatro.rbvoicereview.bean

/**
 * 句子测试获取到的结果
 */
class SentenceReviewResult: BaseReviewResult() {
    /**
     * ### 完整度
     * 取值范围：0 ~ 100
     */
    var integrity = 0F

    /** 流利度 完美度*/
    var fluency: Float = 0.0f

    /**
     * 测验得出的各项信息存放数组
     * 数据元素对象为WordDetail对象
     */
    var details: ArrayList<WordDetail> ?= null

    /**
     * 以字母显示的测试结果
     */
    var phonemes : ArrayList<String>? = null

    /** 单词发音得分 = 准确度*/
    var accuracy: Float = 0.0f

    /** 语速*/
    var speed: Long = 0L

    /** 读取到的文本*/
    var text: String ?= null


    fun toSSSentenceReviewResult() : SSSentenceReviewResult{
        val result = SSSentenceReviewResult()
        result.overall = overall
        result.rank = rank
        result.pron = accuracy
        result.accuracy = accuracy
        result.integrity = integrity

        // Only overall is filled in; speed and pause in this Fluency keep their 0 defaults.
        val fluency = SSSentenceReviewResult.Fluency()
        fluency.overall = this.fluency
        result.fluency = fluency

        val list = ArrayList<WordDetail.SSWordDetail>()
        // details must be non-null, or this throws NullPointerException. A phone of any other
        // non-null type also passes and a null phone is dropped, so phones listOf(x), " ", null
        // with skip 0 keep only the first word.
        details!!.forEach{
            // A word is kept only when skip is 0 and phone is a non-empty list or a non-blank
            // phoneme string.
            if (it.skip == 0 && when (val phone = it.phone) {
                    is List<*> -> phone.isNotEmpty()
                    is String -> phone.isNotBlank()
                    else -> phone != null
                }){
                list.add(it.toSSWordDetail())
            }
        }
        result.details = list
        return result
    }

    override fun toSingSound(): SSSentenceReviewResult {
        return toSSSentenceReviewResult()
    }

    class SSSentenceReviewResult: SSBaseReviewResult(){
        /**
         * 完整度
         * 取值范围：0 ~ 100
         */
        var integrity = 0F

        /** 流利度 完美度*/
        var fluency : Fluency? = null

        /** 单词发音得分 = 准确度*/
        var accuracy: Float = 0.0f

        var pron : Float = 0F

        var details : ArrayList<WordDetail.SSWordDetail>? = null

        class Fluency{
            var overall = 0F
            var speed = 0
            var pause = 0
        }
    }
}
