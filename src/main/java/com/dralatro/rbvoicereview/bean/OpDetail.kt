package com.dralatro.rbvoicereview.bean

/**
 * "details":[
{"ref": "", "rec": "我怎么止", "op": "I", "read": "<SpAdd>", "score": 0.0, "dp_type": 23},
{"ref": "我", "rec": "我", "op": "O", "read": "wo3$2", "score": 88.82, "dp_type": 16},
 */
class OpDetail {
    /**
    应该读出的汉字
    例如 "我"
     */
    var ref: String? = null
    /**
    读出的汉字
     */
    var rec: String? = null

    /**
    操作类型，例如 "I"、"O"
     */
    var op: String? = null

    /**
    汉字的拼音
     */
    var read: String? = null
}
