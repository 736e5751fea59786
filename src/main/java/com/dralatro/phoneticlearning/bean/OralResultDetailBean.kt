/*
 * Middle level of the result tree, one entry in OralResultBean.details, linking down to
 * phone-level entries.
 */
package com.dralatro.phoneticlearning.bean

import java.util.ArrayList

data class OralResultDetailBean(
    val char: String,
    val score: Int,
    val pherr: Int,
    val phone: ArrayList<OralResultPhoneBean>?,
    val accent: String,
    val start: Int,
    val end: Int,
    val dur: Int,
    val fluency: Float,
    val stressref: Int,
    val stressscore: Int,
    val toneref: Int,
    val tonescore: Int,
    val senseref: Int,
    val sensescore: Int,
    val liaisonref: Int,
    val liaisonscore: Int
)
