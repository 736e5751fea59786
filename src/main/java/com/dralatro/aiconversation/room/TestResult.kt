/*
 * Holds five integer speech scores read from a JSON object and writes them back as a JSON string
 * with the same keys. A string from toJSONString, parsed into a JSONObject and passed to the
 * constructor, restores the same scores.
 */
package com.dralatro.aiconversation.room

import org.json.JSONObject

class TestResult (resultJson: JSONObject? = null) {

    var pron: Int = 0 //发音准确度

    var fluency:Int = 0 //流利度

    var overall:Int = 0//总体评分

    var integrity:Int = 0//完整度

    var rhythm:Int = 0//节奏

    init {
        // Without a result object the scores stay at 0
        if (resultJson != null) {
            // optInt gives 0 for a missing or non-numeric key, so a partial result leaves those
            // scores at 0.
            pron = resultJson.optInt("pron")
            fluency = resultJson.optInt("fluency")
            overall = resultJson.optInt("overall")
            integrity = resultJson.optInt("integrity")
            rhythm = resultJson.optInt("rhythm")
        }
    }

    fun toJSONString(): String {
        val jsonObject = JSONObject()
        jsonObject.put("pron", pron)
        jsonObject.put("fluency", fluency)
        jsonObject.put("overall", overall)
        jsonObject.put("integrity", integrity)
        jsonObject.put("rhythm", rhythm)
        return jsonObject.toString()
    }


}
