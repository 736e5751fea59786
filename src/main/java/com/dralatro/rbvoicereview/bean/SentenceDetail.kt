/*
 * Holds one sentence's score, text and word details, and converts them to an SSSentenceDetail that
 * leaves out skipped words.
 */
package com.dralatro.rbvoicereview.bean

class SentenceDetail {
    /**句子得分
     * 取值范围0–100*/
    var score = 0F

    /**句子文本*/
    var text :String? = null
    /**单词详细信息，一个句子可能返回多个单词*/
    var snt_details :ArrayList<WordDetail> ?= null

    fun toSSSentenceDetail():SSSentenceDetail{
        val detail = SSSentenceDetail()
        detail.score = score
        detail.text = text
        val list = ArrayList<WordDetail.SSWordDetail>()
        snt_details!!.forEach{
            // Words whose skip is not 0 are left out, so skip values 0, 1, 0 give two entries;
            // snt_details must be non-null.
            if (it.skip == 0){
                list.add(it.toSSWordDetail())
            }
        }
        detail.snt_details = list
        return detail
    }

    class SSSentenceDetail{
        var score = 0F
        var text: String? = null
        var snt_details: ArrayList<WordDetail.SSWordDetail>? = null
    }
}
