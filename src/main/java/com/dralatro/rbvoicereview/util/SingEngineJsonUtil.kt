/*
 * Builds the JSON payloads for the speech-evaluation engine. buildStartJson assembles the start
 * configuration: audio format, an app block with the user id and a persisted device id, and the
 * caller's request. Each get*JsonObject method turns a finished ReviewResultBody into a payload.
 * It sets an optional refText, then adds the record id and the serialized result through
 * addGeneralParameters. Finally addParams writes a params.request block with the review type's
 * coreType and fields copied from the start config. refText must be set before addParams runs,
 * because addParams copies it from the payload being built.
 */
package com.dralatro.rbvoicereview.util

import android.content.Context
import android.text.TextUtils

import com.google.gson.Gson
import com.dralatro.rbvoicereview.PreferencesManager
import com.dralatro.rbvoicereview.bean.BaseReviewResult
import com.dralatro.rbvoicereview.bean.CNPinYinReviewResult
import com.dralatro.rbvoicereview.bean.ChoiceReviewResult
import com.dralatro.rbvoicereview.bean.EssayReviewResult
import com.dralatro.rbvoicereview.bean.ParagraphReviewResult
import com.dralatro.rbvoicereview.bean.PhoneticReviewResult
import com.dralatro.rbvoicereview.bean.ReviewResultBody
import com.dralatro.rbvoicereview.bean.SentenceReviewResult
import com.dralatro.rbvoicereview.bean.WordReviewResult
import com.dralatro.rbvoicereview.constraint.RBReviewType

import java.util.Random

import kotlin.jvm.JvmStatic

import org.json.JSONException
import org.json.JSONObject

object SingEngineJsonUtil {

    // Appkey
    const val mAppKey = "YOUR_APP_KEY"
    // Secretkey
    const val mSecretKey = "YOUR_SECRET_KEY"
    /**
     * Audio format sent in the start config: 16000 Hz, 2 bytes per sample, one channel, with
     * saveAudio set to 0.
     */
    const val audioType = "ogg"
    const val sampleRate = 16000
    const val sampleBytes = 2
    const val saveAudio = 0
    const val channel = 1

    /**
     * Throws JSONException from any of the org.json put calls.
     */
    @JvmStatic
    @Throws(JSONException::class)
    fun buildStartJson(context: Context, request: JSONObject?): JSONObject {
        // The userId is always the literal "guest"; only the deviceId differs per install.
        val userIp = "guest".trim()
        return JSONObject().apply {
            put("audio", JSONObject().apply {
                put("saveAudio", saveAudio)
                put("audioType", audioType)
                put("sampleRate", sampleRate)
                put("sampleBytes", sampleBytes)
                put("channel", channel)
            })
            put("app", JSONObject().apply {
                put("userId", userIp)
                put("deviceId", getUid(context))
            })
            // This writes attachAudioUrl=1 into the caller's own request object rather than a
            // copy. When request is null, org.json's put with a null value leaves the "request"
            // key out.
            put("request", request?.apply {
                put("attachAudioUrl", 1)
            })
        }
    }

    /**
     * Reads the stored uid. When it is empty, it builds a new one from a prefix, the app key, the
     * current millis and a random number from 10000 to 999999, hashes it with MD5Utils.getStrMD5
     * and stores it. Later calls then return the same id.
     */
    private fun getUid(context: Context): String? {
        var uid = PreferencesManager.getInstance(context).readUid()
        if (TextUtils.isEmpty(uid)) {
            val random = Random()
            uid = "Android2.2.0" + mAppKey + System.currentTimeMillis() + (10000 + random.nextInt(990000))
            uid = MD5Utils.getStrMD5(uid)
            PreferencesManager.getInstance(context).writeUid(uid)
        }
        return uid
    }

    /**
     * refText comes from result.result?.text. If that is null, put drops the key, and addParams
     * then leaves refText out of params.request too.
     */
    fun getWordJsonObject(startCfg: JSONObject, result: ReviewResultBody<WordReviewResult>): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put("refText", result.result?.text)
        addGeneralParameters(result, jsonObject)
        // Must follow the refText put so that addParams can copy it.
        addParams(startCfg, RBReviewType.Word, jsonObject)
        return jsonObject
    }

    fun getSentenceJsonObject(startCfg: JSONObject, result: ReviewResultBody<SentenceReviewResult>): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put("refText", result.result?.text)
        addGeneralParameters(result, jsonObject)
        addParams(startCfg, RBReviewType.Sentence, jsonObject)
        return jsonObject
    }

    /**
     * Unlike the word and sentence builders, this one takes refText from the start config, and
     * only when that key is present.
     */
    fun getParagraphJsonObject(startCfg: JSONObject, result: ReviewResultBody<ParagraphReviewResult>): JSONObject {
        val jsonObject = JSONObject()
        if (startCfg.has("refText")) {
            jsonObject.put("refText", startCfg.getString("refText"))
        }
        addGeneralParameters(result, jsonObject)
        addParams(startCfg, RBReviewType.Paragraph, jsonObject)
        return jsonObject
    }

    /**
     * Has no refText; only the record id, result and params are sent.
     */
    fun getQuestionsAndAnswersJsonObject(startCfg: JSONObject, result: ReviewResultBody<EssayReviewResult>): JSONObject {
        val jsonObject = JSONObject()
        addGeneralParameters(result, jsonObject)
        addParams(startCfg, RBReviewType.QuestionsAndAnswers, jsonObject)
        return jsonObject
    }

    fun getEssayJsonObject(startCfg: JSONObject, result: ReviewResultBody<EssayReviewResult>): JSONObject {
        val jsonObject = JSONObject()
        addGeneralParameters(result, jsonObject)
        addParams(startCfg, RBReviewType.Essay, jsonObject)
        return jsonObject
    }

    fun geStoryRetellJsonObject(startCfg: JSONObject, result: ReviewResultBody<EssayReviewResult>): JSONObject {
        val jsonObject = JSONObject()
        addGeneralParameters(result, jsonObject)
        addParams(startCfg, RBReviewType.StoryRetell, jsonObject)
        return jsonObject
    }

    fun getSingleChoiceQuestionJsonObject(startCfg: JSONObject, result: ReviewResultBody<ChoiceReviewResult>): JSONObject {
        val jsonObject = JSONObject()
        addGeneralParameters(result, jsonObject)
        addParams(startCfg, RBReviewType.SingleChoiceQuestion, jsonObject)
        return jsonObject
    }

    fun getPhoneticJsonObject(startCfg: JSONObject, result: ReviewResultBody<PhoneticReviewResult>): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put("refText", result.result?.text)
        addGeneralParameters(result, jsonObject)
        addParams(startCfg, RBReviewType.Phonetic, jsonObject)
        return jsonObject
    }

    /**
     * Passes RBReviewType.Phonetic to addParams, so the payload carries the Phonetic coreType.
     */
    fun getCNPinYinJsonObject(startCfg: JSONObject, result: ReviewResultBody<CNPinYinReviewResult>): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put("refText", result.result?.text)
        addGeneralParameters(result, jsonObject)
        addParams(startCfg, RBReviewType.Phonetic, jsonObject)
        return jsonObject
    }

    /**
     * Puts taskid as recordId. The result is converted with toSingSound, serialized by Gson and
     * parsed back into a JSONObject, so it nests as an object rather than a string.
     */
    private fun addGeneralParameters(result: ReviewResultBody<out BaseReviewResult>, jsonObject: JSONObject) {
        jsonObject.put("recordId", result.taskid)
        jsonObject.put("result", JSONObject(Gson().toJson(result.result?.toSingSound())))
    }

    /**
     * Wraps a request object under "params". lm and key are copied as-is only when the start
     * config has them.
     */
    private fun addParams(startCfg: JSONObject, reviewType: RBReviewType, jsonObject: JSONObject) {
        jsonObject.put("params", JSONObject()
                .apply {
                    put("request", JSONObject()
                        .apply {
                            put("coreType", reviewType.coreType)
                            // optInt gives 0 when the start config has no rank.
                            put("rank", startCfg.optInt("rank"))
                            if (jsonObject.has("refText")) {
                                put("refText", jsonObject.getString("refText"))
                            }
                            if (startCfg.has("lm")) {
                                put("lm", startCfg.get("lm"))
                            }
                            if (startCfg.has("key")) {
                                put("key", startCfg.get("key"))
                            }
                        })
                })
    }
}
