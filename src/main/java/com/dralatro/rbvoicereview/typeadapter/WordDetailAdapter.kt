/*
 * Converts WordDetail to and from JSON with Gson, where phone can be an array of per-phoneme
 * objects, a plain string or null. write emits text, score, dp_type and skip, then phone in
 * whichever of those shapes the value holds. read walks the object key by key, skips unknown keys
 * and builds a WordDetail from what it collected.
 */
package com.dralatro.rbvoicereview.typeadapter

import com.google.gson.JsonParseException
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.dralatro.rbvoicereview.bean.PhoneticDetail
import com.dralatro.rbvoicereview.bean.WordDetail

class WordDetailAdapter : TypeAdapter<WordDetail>() {

    override fun write(out: JsonWriter, value: WordDetail) {
        out.beginObject()
        out.name("text").value(value.text)
        // The cast selects JsonWriter's Number overload, so score is written as a JSON number.
        out.name("score").value(value.score as Number)
        out.name("dp_type").value(value.dp_type)
        out.name("skip").value(value.skip)
        out.name("phone")
        if (value.phone is List<*>) {
            out.beginArray()
            val iterator = (value.phone as List<*>).iterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                // List entries that are not PhoneticDetail are dropped, so a three-item list
                // holding one other object writes a two-element array.
                if (item is PhoneticDetail) {
                    out.beginObject()
                    out.name("op").value(item.op)
                    out.name("score").value(item.score)
                    out.name("text").value(item.text)
                    out.name("pherr").value(item.pherr)
                    out.endObject()
                }
            }
            out.endArray()
        } else if (value.phone is String) {
            out.value(value.phone as String)
        } else if (value.phone == null) {
            out.nullValue()
        }
        out.endObject()
    }

    /**
     * Defaults apply when a key is absent: an object with only text yields score 0, dpType 0, skip
     * 0 and phone null.
     */
    override fun read(`in`: JsonReader): WordDetail {
        var text: String? = null
        var score = 0f
        var dpType = 0
        var skip = 0
        var phone: Any? = null
        `in`.beginObject()
        while (`in`.hasNext()) {
            // Score is read as a double and narrowed to float, so both 85 and 85.5 are accepted;
            // dp_type and skip go through nextInt, which rejects 1.5.
            when (`in`.nextName()) {
                "text" -> text = `in`.nextString()
                "score" -> score = `in`.nextDouble().toFloat()
                "dp_type" -> dpType = `in`.nextInt()
                "skip" -> skip = `in`.nextInt()
                "phone" -> {
                    // peek checks the token without consuming it, so the chosen branch can read
                    // the value itself.
                    if (`in`.peek() == JsonToken.BEGIN_ARRAY) {
                        val opList = arrayListOf<PhoneticDetail>()
                        `in`.beginArray()
                        while (`in`.hasNext()) {
                            `in`.beginObject()
                            val op = PhoneticDetail()
                            while (`in`.hasNext()) {
                                // Phoneme keys other than these four are skipped, and score and
                                // pherr must be integers.
                                when (`in`.nextName()) {
                                    "op" -> op.op = `in`.nextString()
                                    "text" -> op.text = `in`.nextString()
                                    "score" -> op.score = `in`.nextInt()
                                    "pherr" -> op.pherr = `in`.nextInt()
                                    else -> `in`.skipValue()
                                }
                            }
                            opList.add(op)
                            `in`.endObject()
                        }
                        `in`.endArray()
                        phone = opList
                    } else if (`in`.peek() == JsonToken.STRING) {
                        phone = `in`.nextString()
                    } else if (`in`.peek() == JsonToken.NULL) {
                        // nextNull consumes the null token; otherwise the following nextName call
                        // would fail on it.
                        `in`.nextNull()
                        phone = null
                    } else {
                        // Any other token ends parsing with this exception.
                        throw JsonParseException("Unexpected token type for 'phone'")
                    }
                }
                else -> `in`.skipValue()
            }
        }
        `in`.endObject()
        return WordDetail(text, score, dpType, skip, phone)
    }

}
