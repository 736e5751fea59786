package com.dralatro.rbvoicereview.bean

/**
 * 音素的测验结果
 * {"op": "O", "text": "ae", "score": 87, "pherr": 0}
 */
class PhoneticDetail {
    /** 操作类型 */
    var op: String? = null
    /** 音素 */
    var text: String? = null
    /** 音素得分，0到100 */
    var score: Int = 0
    /** 1表示音素发音错误，0表示正确 */
    var pherr: Int = 0

    /**
     * The phoneme goes to char unchanged; readers turn it into the IPA symbol with
     * PhConverter.phRBTransform.
     */
    fun toSSPhoneticDetail(): SSPhoneticDetail {
        val detail = SSPhoneticDetail()
        detail.char = text
        detail.score = score
        detail.pherr = pherr
        return detail
    }

    class SSPhoneticDetail {
        var char: String? = null
        var score: Int = 0
        var pherr: Int = 0
    }
}
