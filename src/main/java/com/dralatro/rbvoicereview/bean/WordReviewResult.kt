package com.dralatro.rbvoicereview.bean

/**
 * 英文单词评测结果
 * @property overall 分数
 * @property rank 等级
 */
class WordReviewResult : BaseReviewResult() {

    var pron = 0
    var speed = 0L
    var text: String? = null
    var ops: List<OpDetail>? = null
    var phonemes: ArrayList<String>? = null
    var details: ArrayList<WordDetail>? = null
    var full_details: ArrayList<WordDetail>? = null

    override fun toSingSound(): SSWordReviewResult = toSSWordReviewResult()

    fun toSSWordReviewResult(): SSWordReviewResult {
        return SSWordReviewResult().also {
            it.overall = this.overall
            it.rank = this.rank
            it.pron = this.pron
            it.ops = this.ops
            val details = arrayListOf<WordDetail.SSWordDetail>()
            val fullDetails = arrayListOf<WordDetail.SSWordDetail>()
            // details must be non-null or this throws; entries with non-zero skip or null/empty
            // phone are left out, so details can be shorter than the source list.
            this.details!!.forEach { detail ->
                if (detail.skip == 0 && detail.phone != null && (detail.phone as List<*>).isNotEmpty()) {
                    details.add(detail.toSSWordDetail())
                }
            }
            // full_details keeps every entry unfiltered; null yields an empty list, not null.
            this.full_details?.forEach { fd ->
                fullDetails.add(fd.toSSWordDetail())
            }
            it.details = details
            it.full_details = fullDetails
        }
    }

    /**
     * Converted form of the result; its details hold only entries that passed the skip and phone
     * filter.
     */
    class SSWordReviewResult : BaseReviewResult.SSBaseReviewResult() {
        var pron = 0
        var ops: List<OpDetail>? = null
        var details: ArrayList<WordDetail.SSWordDetail>? = null
        var full_details: ArrayList<WordDetail.SSWordDetail>? = null
    }

}
