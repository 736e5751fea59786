/*
 * Root of a nested result tree: it holds one Fluency plus a details list of OralResultDetailBean,
 * each of which may carry OralResultPhoneBean entries.
 */
package com.dralatro.phoneticlearning.bean

import java.util.ArrayList

data class OralResultBean(
    val pron: Float,
    val overall: Float,
    val wavetime: Int,
    val details: ArrayList<OralResultDetailBean>,
    val accuracy: Float,
    val fluency: Fluency,
    val integrity: Float,
    val systime: Int,
    val version: String,
    val rank: Int,
    val precision: Float,
    val res: String,
    val forceout: Int,
    val pretime: Int,
    val delaytime: Int
)
